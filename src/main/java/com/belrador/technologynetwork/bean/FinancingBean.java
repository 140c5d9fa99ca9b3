/*
 * Declares a serializable type with no fields or methods, so it carries no data of its own.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class FinancingBean implements Serializable {
}
