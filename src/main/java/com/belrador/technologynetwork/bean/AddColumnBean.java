package com.belrador.technologynetwork.bean;

import java.io.Serializable;

/**
 * Serializable entry for one column, holding icon, title and code strings and an isoperation flag.
 * The flag has a getter but no setter, so it stays false unless a subclass, this package or
 * deserialization sets it.
 */
public class AddColumnBean implements Serializable {
    private String icon;
    private String title;
    private String code;
    protected boolean isoperation;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isoperation() {
        return isoperation;
    }
}
