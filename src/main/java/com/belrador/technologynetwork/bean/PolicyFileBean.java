/*
 * Holds one page of a catalogue response: a success flag and a payload with the total count, the
 * page number and the list of IndexListBean entries. The payload is an inner class, so it needs an
 * enclosing PolicyFileBean, and the count and page number stay strings that callers must parse.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class PolicyFileBean implements Serializable {

    /**
     * Defaults to false; the outer class has no toString of its own, so printing it shows only
     * Object's class name and hash.
     */
    private boolean success;
    private PolicyFileData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public PolicyFileData getData() {
        return data;
    }

    public void setData(PolicyFileData data) {
        this.data = data;
    }

    public class PolicyFileData {
        private String countSubjectCatalogue;
        private String pageNum;
        private List<IndexListBean> subjectCatalogueList;

        public String getCountSubjectCatalogue() {
            return countSubjectCatalogue;
        }

        public void setCountSubjectCatalogue(String countSubjectCatalogue) {
            this.countSubjectCatalogue = countSubjectCatalogue;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public List<IndexListBean> getSubjectCatalogueList() {
            return subjectCatalogueList;
        }

        public void setSubjectCatalogueList(List<IndexListBean> subjectCatalogueList) {
            this.subjectCatalogueList = subjectCatalogueList;
        }

        @Override
        public String toString() {
            // Prints the count and the page number in quotes and the list through its elements'
            // own toString.
            return "IndexData{" +
                    "countSubjectCatalogue='" + countSubjectCatalogue + '\'' +
                    ", pageNum='" + pageNum + '\'' +
                    ", subjectCatalogueList=" + subjectCatalogueList +
                    '}';
        }
    }
}
