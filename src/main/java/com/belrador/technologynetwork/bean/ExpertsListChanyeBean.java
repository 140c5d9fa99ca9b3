package com.belrador.technologynetwork.bean;

import java.io.Serializable;

/**
 * Serializable entry with an ind_code, an ind_name and an ischeck flag. The flag starts false, so
 * a newly built entry is unchecked until setIscheck is called.
 */
public class ExpertsListChanyeBean implements Serializable {
    private String ind_code;
    private String ind_name;
    private boolean ischeck;

    public String getInd_code() {
        return ind_code;
    }

    public void setInd_code(String ind_code) {
        this.ind_code = ind_code;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
