/*
 * Serializable holder of a single title string with a plain getter and setter.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class PlatformBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
