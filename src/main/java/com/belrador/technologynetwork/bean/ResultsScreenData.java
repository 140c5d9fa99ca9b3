/*
 * Groups three option lists: industries as ResultsIndustryFirstBean objects, each carrying its own
 * second-level lists and checked flag, and areas and disciplines as bare Strings.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

public class ResultsScreenData implements Serializable {
    /**
     * All three lists start null, and the setters store the caller's references, so a list changed
     * after it was passed to its setter shows the change here as well.
     */
    private List<ResultsIndustryFirstBean> resultIndustryList;
    private List<String> resultAreaList;
    private List<String> resultDisciplineList;

    public List<ResultsIndustryFirstBean> getResultIndustryList() {
        return resultIndustryList;
    }

    public void setResultIndustryList(List<ResultsIndustryFirstBean> resultIndustryList) {
        this.resultIndustryList = resultIndustryList;
    }

    public List<String> getResultAreaList() {
        return resultAreaList;
    }

    public void setResultAreaList(List<String> resultAreaList) {
        this.resultAreaList = resultAreaList;
    }

    public List<String> getResultDisciplineList() {
        return resultDisciplineList;
    }

    public void setResultDisciplineList(List<String> resultDisciplineList) {
        this.resultDisciplineList = resultDisciplineList;
    }

    /**
     * Prints each list via List.toString; a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "ResultsScreenData{" +
                "resultIndustryList=" + resultIndustryList +
                ", resultAreaList=" + resultAreaList +
                ", resultDisciplineList=" + resultDisciplineList +
                '}';
    }
}
