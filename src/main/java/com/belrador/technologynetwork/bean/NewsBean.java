/*
 * A Serializable holder of one page with two nested item types: NewsListBean carries title,
 * abstract, images and video fields, and BannerBean carries only id, title and images. Each class
 * has plain getters and setters with no checks, so absent values stay null. Accessor names keep
 * the underscores of their fields, e.g. getNews_id for news_id.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of getNewsList / getVideoList: totalCount (text), the news list and the banner list.
 * news_imgs holds image URLs joined with "&&".
 */
public class NewsBean implements Serializable {
    /**
     * Text, not a number: a caller comparing it with a loaded count must parse it, and a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    private String totalCount;
    /**
     * Null until set, so check before iterating, like banner below.
     */
    private List<NewsListBean> list;
    private List<BannerBean> banner;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<NewsListBean> getList() {
        return list;
    }

    public void setList(List<NewsListBean> list) {
        this.list = list;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public static class NewsListBean implements Serializable {
        private String news_id;
        private String news_title;
        private String news_abstract;
        /**
         * Split on "&&" to get single URLs, e.g. "a.jpg&&b.jpg".split("&&") gives ["a.jpg",
         * "b.jpg"]; & has no special meaning in the regular expression split takes, so no escaping
         * is needed.
         */
        private String news_imgs;
        private String video_url;
        private String video_img;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_abstract() {
            return news_abstract;
        }

        public void setNews_abstract(String news_abstract) {
            this.news_abstract = news_abstract;
        }

        public String getNews_imgs() {
            return news_imgs;
        }

        public void setNews_imgs(String news_imgs) {
            this.news_imgs = news_imgs;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }
    }

    /**
     * A separate class from NewsListBean even though its three fields share names with
     * NewsListBean fields, so one cannot be passed where the other is expected.
     */
    public static class BannerBean implements Serializable {
        private String news_id;
        private String news_title;
        private String news_imgs;

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_imgs() {
            return news_imgs;
        }

        public void setNews_imgs(String news_imgs) {
            this.news_imgs = news_imgs;
        }
    }
}
