/*
 * Holds one response made of an info message, a status flag and a list of entries, where each
 * entry pairs a news item with a similarity value. Data is read top-down: getBody() gives the
 * entries, getNews() on an entry gives its NewsData, and the news getters give the values. Each
 * setter stores its value unchanged and each getter returns it with no checks, so nulls and empty
 * strings pass through as given. Both nested types are inner classes, not static ones, so each of
 * their instances is tied to an enclosing AssociatedBean.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class AssociatedBean implements Serializable {
    /**
     * Null until setInfo runs; toString then prints it as info='null'.
     */
    private String info;
    private boolean status;
    /**
     * Null until set; getBody returns this same list reference, so changes made through the
     * returned list show up here.
     */
    private List<BodyData> body;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<BodyData> getBody() {
        return body;
    }

    public void setBody(List<BodyData> body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so nulls print as null and the list prints
        // through its own toString, which calls BodyData.toString and then NewsData.toString; for
        // info "ok", status true and no body the result is AssociatedBean{info='ok', status=true,
        // body=null}.
        return "AssociatedBean{" +
                "info='" + info + '\'' +
                ", status=" + status +
                ", body=" + body +
                '}';
    }

    /**
     * As an inner class, a BodyData can only be created from an existing AssociatedBean, as
     * outer.new BodyData(), and it keeps a hidden reference to that instance.
     */
    public class BodyData implements Serializable {
        private NewsData news;
        /**
         * Kept as text, not as a number, so any comparison or ordering by it needs parsing first.
         */
        private String similar;

        public NewsData getNews() {
            return news;
        }

        public void setNews(NewsData news) {
            this.news = news;
        }

        public String getSimilar() {
            return similar;
        }

        public void setSimilar(String similar) {
            this.similar = similar;
        }

        @Override
        public String toString() {
            return "BodyData{" +
                    "news=" + news +
                    ", similar='" + similar + '\'' +
                    '}';
        }
    }

    /**
     * All eight values are plain strings, the time and grade included, so no format is checked or
     * converted here.
     */
    public class NewsData implements Serializable {
        private String newsId;
        private String newsNid;
        private String grade;
        private String newsTime;
        private String labels;
        private String newsImgs;
        private String newsAbstract;
        private String newsTitle;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getNewsNid() {
            return newsNid;
        }

        public void setNewsNid(String newsNid) {
            this.newsNid = newsNid;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getNewsImgs() {
            return newsImgs;
        }

        public void setNewsImgs(String newsImgs) {
            this.newsImgs = newsImgs;
        }

        public String getNewsAbstract() {
            return newsAbstract;
        }

        public void setNewsAbstract(String newsAbstract) {
            this.newsAbstract = newsAbstract;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        @Override
        public String toString() {
            return "NewsData{" +
                    "newsId='" + newsId + '\'' +
                    ", newsNid='" + newsNid + '\'' +
                    ", grade='" + grade + '\'' +
                    ", newsTime='" + newsTime + '\'' +
                    ", labels='" + labels + '\'' +
                    ", newsImgs='" + newsImgs + '\'' +
                    ", newsAbstract='" + newsAbstract + '\'' +
                    ", newsTitle='" + newsTitle + '\'' +
                    '}';
        }
    }
}
