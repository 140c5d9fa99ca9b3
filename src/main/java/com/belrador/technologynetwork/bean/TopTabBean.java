/*
 * Wraps a success flag and a TopTabData holding a message and two DrawerBean lists, unlist and
 * myList. Both lists are created empty with each TopTabData, so they can be read without null
 * checks until a setter replaces them, while data itself starts null on the outer bean.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopTabBean implements Serializable {

    private boolean success;
    private TopTabData data;

    @Override
    public String toString() {
        return "TopTabBean{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TopTabData getData() {
        return data;
    }

    public void setData(TopTabData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it is created as tabBean.new TopTabData() and keeps a reference
     * to that outer bean.
     */
    public class TopTabData {
        private String message;
        /**
         * The setters store the passed list itself, so moving an item between unlist and myList
         * through the getters changes these stored lists directly.
         */
        private List<DrawerBean> unlist = new ArrayList<DrawerBean>();
        private List<DrawerBean> myList = new ArrayList<DrawerBean>();

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<DrawerBean> getUnlist() {
            return unlist;
        }

        public void setUnlist(List<DrawerBean> unlist) {
            this.unlist = unlist;
        }

        public List<DrawerBean> getMyList() {
            return myList;
        }

        public void setMyList(List<DrawerBean> myList) {
            this.myList = myList;
        }

        @Override
        public String toString() {
            return "TopTabData{" +
                    "message='" + message + '\'' +
                    ", unlist=" + unlist +
                    ", myList=" + myList +
                    '}';
        }
    }
}
