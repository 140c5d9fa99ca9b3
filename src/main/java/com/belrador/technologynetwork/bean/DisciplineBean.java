package com.belrador.technologynetwork.bean;

import java.io.Serializable;

/**
 * Serializable pair of a discip string and an ischeck flag that stays false until setIscheck
 * changes it.
 */
public class DisciplineBean implements Serializable {
    private String discip;
    private boolean ischeck;

    public String getDiscip() {
        return discip;
    }

    public void setDiscip(String discip) {
        this.discip = discip;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
