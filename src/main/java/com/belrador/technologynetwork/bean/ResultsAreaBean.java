/*
 * Holds a single region_first string with a plain getter and setter; toString quotes it, so a
 * value X prints as ResultsAreaBean{region_first='X'} and null prints as 'null'.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class ResultsAreaBean implements Serializable {
    private String  region_first;

    public String getRegion_first() {
        return region_first;
    }

    public void setRegion_first(String region_first) {
        this.region_first = region_first;
    }

    @Override
    public String toString() {
        return "ResultsAreaBean{" +
                "region_first='" + region_first + '\'' +
                '}';
    }
}
