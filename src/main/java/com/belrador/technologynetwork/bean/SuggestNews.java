/*
 * Holds a suggestion response as info and status strings plus a body list of SuggestNewsList
 * entries, each pairing one News record with a similar string. The body list is created empty with
 * the object, so a fresh instance reports an empty body instead of null, whereas the nested news
 * and similar fields start null. SuggestNewsList and News are non-static inner classes, so they
 * are built from an enclosing SuggestNews instance. The toString at the end prints the whole tree
 * by delegating to each entry.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuggestNews implements Serializable {
    private String info;
    /**
     * A String, unlike the boolean success flag of the other beans; nothing here interprets its
     * value.
     */
    private String status;
    /**
     * Starts as an empty ArrayList so getBody can be iterated without a null check; setBody
     * replaces it with whatever is passed, including null, after which that no longer holds.
     */
    private List<SuggestNewsList> body = new ArrayList<SuggestNewsList>();

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SuggestNewsList> getBody() {
        return body;
    }

    public void setBody(List<SuggestNewsList> body) {
        this.body = body;
    }

    /**
     * Non-static inner class: create it as outer.new SuggestNewsList(), which ties the entry to
     * that SuggestNews.
     */
    public class SuggestNewsList {
        private News news;

        @Override
        public String toString() {
            return "SuggestNewsList{" +
                    "news=" + news +
                    ", similar='" + similar + '\'' +
                    '}';
        }

        /**
         * Declared after toString; it holds text only, with no numeric handling here.
         */
        private String similar;

        public News getNews() {
            return news;
        }

        public void setNews(News news) {
            this.news = news;
        }

        public String getSimilar() {
            return similar;
        }

        public void setSimilar(String similar) {
            this.similar = similar;
        }
    }

    /**
     * Eight String fields with get/set pairs; newsId and newsNid are distinct fields, and labels
     * is a single String rather than a list.
     */
    public class News {
        private String newsId;
        private String newsNid;
        private String grade;
        private String newsTime;
        private String labels;
        private String newsImgs;
        private String newsAbstract;
        private String newsTitle;

        @Override
        public String toString() {
            return "News{" +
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
    }

    @Override
    public String toString() {
        return "SuggestNews{" +
                "info='" + info + '\'' +
                ", status='" + status + '\'' +
                ", body=" + body +
                '}';
    }

}
