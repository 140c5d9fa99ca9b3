/*
 * Wraps a success flag and a SuggestNewsData whose only content is one suggestNews string; data is
 * null until setData runs, so getData().getSuggestNews() throws NullPointerException on an
 * instance that was never filled.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class SuggestNewsBean implements Serializable {
    private boolean success;
    private SuggestNewsData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public SuggestNewsData getData() {
        return data;
    }

    public void setData(SuggestNewsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SuggestNewsBean{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, created as bean.new SuggestNewsData(); unlike SuggestNews it carries
     * a single string, not a list.
     */
    public class SuggestNewsData {
        private String suggestNews;

        public String getSuggestNews() {
            return suggestNews;
        }

        public void setSuggestNews(String suggestNews) {
            this.suggestNews = suggestNews;
        }

        @Override
        public String toString() {
            return "SuggestNewsData{" +
                    "suggestNews='" + suggestNews + '\'' +
                    '}';
        }
    }
}
