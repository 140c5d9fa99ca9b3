/*
 * Represents one first-level entry with its name, two independent second-level lists and a checked
 * flag; nothing links secondList to industrySecondList, so keeping them consistent is up to the
 * caller.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

public class ResultsIndustryFirstBean implements Serializable {
    private String  industryFirst;
    private List<ResultsIndustrysecond> secondList;
    private List<String> industrySecondList;
    /**
     * False for every new instance and changed only by setIschecked; it is read through
     * ischecked(), which has no is or get prefix.
     */
    private boolean  ischecked;

    public List<ResultsIndustrysecond> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<ResultsIndustrysecond> secondList) {
        this.secondList = secondList;
    }

    public List<String> getIndustrySecondList() {
        return industrySecondList;
    }

    public void setIndustrySecondList(List<String> industrySecondList) {
        this.industrySecondList = industrySecondList;
    }

    public String getIndustryFirst() {
        return industryFirst;
    }

    public void setIndustryFirst(String industryFirst) {
        this.industryFirst = industryFirst;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * Prints both lists before industryFirst, so the output order differs from the order the
     * fields are declared in.
     */
    @Override
    public String toString() {
        return "ResultsIndustryFirstBean{" +
                "secondList=" + secondList +
                ", industrySecondList=" + industrySecondList +
                ", industryFirst='" + industryFirst + '\'' +
                ", ischecked=" + ischecked +
                '}';
    }
}
