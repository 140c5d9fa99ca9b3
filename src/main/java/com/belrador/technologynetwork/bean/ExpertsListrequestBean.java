/*
 * Holds one page of results: two filter lists, the list of records and paging values kept as text.
 * Each accessor only stores or returns the reference, so a list passed in or read out is shared,
 * not copied.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

public class ExpertsListrequestBean implements Serializable{
    private List<ExpertsListChanyeBean> chanye;
    private List<ExpertsListAreaBean> area;
    private List<ExpertsListBean> list;
    /**
     * The count and the page number are strings, so any arithmetic on them needs Integer.parseInt
     * first, which throws NumberFormatException on null or non-numeric text.
     */
    private String totalCount;
    private String pageNum;

    public List<ExpertsListChanyeBean> getChanye() {
        return chanye;
    }

    public void setChanye(List<ExpertsListChanyeBean> chanye) {
        this.chanye = chanye;
    }

    public List<ExpertsListAreaBean> getArea() {
        return area;
    }

    public void setArea(List<ExpertsListAreaBean> area) {
        this.area = area;
    }

    public List<ExpertsListBean> getList() {
        return list;
    }

    public void setList(List<ExpertsListBean> list) {
        this.list = list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public String toString() {
        // Appends each list through its own toString, so each element's toString decides how the
        // records look; a null list prints as null.
        return "ExpertsListrequestBean{" +
                "chanye=" + chanye +
                ", area=" + area +
                ", list=" + list +
                ", totalCount='" + totalCount + '\'' +
                ", pageNum='" + pageNum + '\'' +
                '}';
    }
}
