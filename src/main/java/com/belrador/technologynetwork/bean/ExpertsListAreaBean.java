/*
 * Holds one area entry as a name, a code and an ischeck string, each stored and returned unchanged
 * by its accessors.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class ExpertsListAreaBean implements Serializable {
    private String dis_name;
    private String dis_code;
    /**
     * Kept as a string rather than a boolean, so callers test it by comparing text.
     */
    private String ischeck;

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    @Override
    public String toString() {
        return "ExpertsListAreaBean{" +
                "dis_name='" + dis_name + '\'' +
                ", dis_code='" + dis_code + '\'' +
                '}';
    }

    public String getDis_name() {
        return dis_name;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
    }

    public String getDis_code() {
        return dis_code;
    }

    public void setDis_code(String dis_code) {
        this.dis_code = dis_code;
    }
}
