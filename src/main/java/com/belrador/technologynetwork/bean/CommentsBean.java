/*
 * Declares a serializable type with no fields or methods, so it carries no data.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class CommentsBean implements Serializable {
}
