/*
 * Wraps one list of ResultsListBean rows together with totalCount and pageNuml, both kept as
 * Strings.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

public class ResultsDataBean implements Serializable {
    /**
     * Text, not a number: Integer.parseInt on it throws NumberFormatException when it is null or
     * not numeric, so callers must guard the conversion.
     */
    private String totalCount;
    private String pageNuml;
    /**
     * Null until setList runs; the setter keeps the caller's list reference rather than a copy.
     */
    private List<ResultsListBean>list;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageNuml() {
        return pageNuml;
    }

    public void setPageNuml(String pageNuml) {
        this.pageNuml = pageNuml;
    }

    public List<ResultsListBean> getList() {
        return list;
    }

    public void setList(List<ResultsListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ResultsDataBean{" +
                "totalCount='" + totalCount + '\'' +
                ", pageNuml='" + pageNuml + '\'' +
                ", list=" + list +
                '}';
    }
}
