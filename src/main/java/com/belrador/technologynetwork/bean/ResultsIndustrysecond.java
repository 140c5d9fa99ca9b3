/*
 * Holds an industry_second string together with an ischecked flag that starts false; the reader is
 * named ischecked() and the writer setIschecked.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class ResultsIndustrysecond implements Serializable {
    private String industry_second;
    private boolean ischecked;

    public String getIndustry_second() {
        return industry_second;
    }

    public void setIndustry_second(String industry_second) {
        this.industry_second = industry_second;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
