/*
 * Holds the result of one news detail request: a success flag and a data payload that carries the
 * article, a favourite marker, suggested news and a message. Data is read top-down, getData() then
 * getDetail() then the article getters, and any level may be null if it was never set. Both nested
 * types are inner classes, not static ones, so each instance needs an enclosing NewsDetailsBean
 * and is created as outer.new Details(). Every value below the flag is a string, so flags, times
 * and addresses pass through without parsing or checking.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class NewsDetailsBean implements Serializable {

    /**
     * Defaults to false; nothing here links it to whether data is set, so a caller checks both.
     */
    private boolean success;
    private NewsDetailsData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public NewsDetailsData getData() {
        return data;
    }

    public void setData(NewsDetailsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NewsDetailsBean{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }

    public class NewsDetailsData {
        /**
         * A string, not a boolean, so callers decide by comparing its text.
         */
        private String isfavorite;
        private Details detail;
        /**
         * Held as one string rather than a list, so turning it into separate items is up to the
         * reader.
         */
        private String suggestNews;
        /**
         * Stored and returned unchanged by its accessors like the other fields.
         */
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getIsfavorite() {
            return isfavorite;
        }

        public void setIsfavorite(String isfavorite) {
            this.isfavorite = isfavorite;
        }

        public Details getDetail() {
            return detail;
        }

        public void setDetail(Details detail) {
            this.detail = detail;
        }

        public String getSuggestNews() {
            return suggestNews;
        }

        public void setSuggestNews(String suggestNews) {
            this.suggestNews = suggestNews;
        }

        @Override
        public String toString() {
            return "NewsDetailsBean{" +
                    "isfavorite='" + isfavorite + '\'' +
                    ", detail=" + detail +
                    ", suggestNews='" + suggestNews + '\'' +
                    '}';
        }
    }

    /**
     * Holds one article's fields and is the type of NewsDetailsData.detail; all sixteen values are
     * strings with plain accessors.
     */
    public class Details{
        private String create_time;
        private String id;
        private String news_abstract;
        private String news_author;
        /**
         * Holds the whole article body as one string, which can be long, and toString prints it in
         * full.
         */
        private String news_content;
        private String news_id;
        private String news_imgs;
        private String news_source;
        private String news_time;
        private String news_title;
        private String news_type;
        private String news_url;
        private String news_video;
        /**
         * Kept as text; no rule here links this flag to whether video_url or video_img is set.
         */
        private String video_flag;
        private String video_img;
        private String video_url;

        public String getNews_url() {
            return news_url;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNews_abstract() {
            return news_abstract;
        }

        public void setNews_abstract(String news_abstract) {
            this.news_abstract = news_abstract;
        }

        public String getNews_author() {
            return news_author;
        }

        public void setNews_author(String news_author) {
            this.news_author = news_author;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_imgs() {
            return news_imgs;
        }

        public void setNews_imgs(String news_imgs) {
            this.news_imgs = news_imgs;
        }

        public String getNews_source() {
            return news_source;
        }

        public void setNews_source(String news_source) {
            this.news_source = news_source;
        }

        public String getNews_time() {
            return news_time;
        }

        public void setNews_time(String news_time) {
            this.news_time = news_time;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_video() {
            return news_video;
        }

        public void setNews_video(String news_video) {
            this.news_video = news_video;
        }

        public String getVideo_flag() {
            return video_flag;
        }

        public void setVideo_flag(String video_flag) {
            this.video_flag = video_flag;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order, not in accessor order, so news_url
            // comes between news_type and news_video; an unset field prints as, for example,
            // news_id='null'.
            return "Details{" +
                    "create_time='" + create_time + '\'' +
                    ", id='" + id + '\'' +
                    ", news_abstract='" + news_abstract + '\'' +
                    ", news_author='" + news_author + '\'' +
                    ", news_content='" + news_content + '\'' +
                    ", news_id='" + news_id + '\'' +
                    ", news_imgs='" + news_imgs + '\'' +
                    ", news_source='" + news_source + '\'' +
                    ", news_time='" + news_time + '\'' +
                    ", news_title='" + news_title + '\'' +
                    ", news_type='" + news_type + '\'' +
                    ", news_url='" + news_url + '\'' +
                    ", news_video='" + news_video + '\'' +
                    ", video_flag='" + video_flag + '\'' +
                    ", video_img='" + video_img + '\'' +
                    ", video_url='" + video_url + '\'' +
                    '}';
        }
    }
}
