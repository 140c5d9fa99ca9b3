/*
 * Declares a serializable type with no fields or methods, so it holds no data.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class PlatformSearchBean implements Serializable {
}
