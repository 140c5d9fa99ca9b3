/*
 * Holds a recommendation payload as plain mutable objects: a success flag and a RecommendData that
 * carries a list of RecommendnewList entries, a list of BannerList entries and a message string.
 * Each RecommendnewList wraps one RecommendNews plus two strings, so a caller reaches an article's
 * fields through getData().getNewsList().get(i).getNews(). The nested classes are non-static inner
 * classes, so each of their instances is created from an enclosing RecommendBean and keeps a
 * reference to it. No method validates or copies anything: getters return exactly what the setters
 * stored. Each toString delegates down the tree, so printing the outer bean prints the whole
 * payload.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {
    /**
     * Primitive, so it reads false until setSuccess is called; nothing here ties it to whether
     * data is null.
     */
    private boolean success;
    /**
     * Null until setData is called; callers walking getData().getNewsList() must check each level
     * for null, since the lists below are not initialized either.
     */
    private RecommendData data;

    /**
     * The concatenation calls data's toString, so one call here renders the nested news and banner
     * lists; a null data prints as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "RecommendBean{" +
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

    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }

    /**
     * Non-static inner class: outside an instance method of RecommendBean it is built as
     * outerBean.new RecommendData(), and the enclosing bean stays reachable from it.
     */
    public class RecommendData {

        /**
         * Stays null until setNewsList runs; the setter stores the caller's list itself, so later
         * changes to that list show through getNewsList.
         */
        private List<RecommendnewList> newsList;

        /**
         * Prints the two lists through List.toString, which calls each element's toString, then
         * the message in single quotes; a null message prints as message='null'.
         */
        @Override
        public String toString() {
            return "RecommendData{" +
                    "newsList=" + newsList +
                    ", bannerList=" + bannerList +
                    ", message='" + message + '\'' +
                    '}';
        }

        /**
         * Declared after toString but still a field of every instance; like newsList it starts
         * null.
         */
        private List<BannerList> bannerList;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Plain text kept next to the two lists; nothing here sets it except setMessage.
         */
        private String message;

        /**
         * Leaves all three fields null; as an inner-class constructor it still receives the
         * enclosing RecommendBean implicitly.
         */
        public RecommendData() {
        }

        public List<BannerList> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerList> bannerList) {
            this.bannerList = bannerList;
        }


        public List<RecommendnewList> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<RecommendnewList> newsList) {
            this.newsList = newsList;
        }

    }

    /**
     * Flat record of eight strings, each with its own get/set pair; id, news_id and the two time
     * fields are Strings, so comparing or ordering them as numbers or times needs parsing by the
     * caller.
     */
    public class BannerList {
        private String id;
        private String news_id;
        private String news_title;
        private String news_imgs;
        private String news_type;
        private String news_location;
        private String create_time;
        private String update_time;

        /**
         * The printed label starts with lowercase bannerList rather than the class name, so log
         * searches need that spelling; every field is quoted, and an unset one shows as 'null'.
         */
        @Override
        public String toString() {
            return "bannerList{" +
                    "id='" + id + '\'' +
                    ", news_id='" + news_id + '\'' +
                    ", news_title='" + news_title + '\'' +
                    ", news_imgs='" + news_imgs + '\'' +
                    ", news_type='" + news_type + '\'' +
                    ", news_location='" + news_location + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_location() {
            return news_location;
        }

        public void setNews_location(String news_location) {
            this.news_location = news_location;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Pairs one RecommendNews with two strings, similar and rType; none of the three is required,
     * and each stays null until its setter runs.
     */
    public class RecommendnewList {
        private RecommendNews news;

        public RecommendNews getNews() {
            return news;
        }

        public void setNews(RecommendNews news) {
            this.news = news;
        }

        public String getSimilar() {
            return similar;
        }

        public void setSimilar(String similar) {
            this.similar = similar;
        }

        /**
         * Spelled getrType and setrType with a lowercase r, so callers must use exactly that
         * spelling.
         */
        public String getrType() {
            return rType;
        }

        public void setrType(String rType) {
            this.rType = rType;
        }

        private String similar;
        private String rType;

        /**
         * news is printed through RecommendNews.toString, putting all of its fields on one line,
         * while similar and rType are quoted.
         */
        @Override
        public String toString() {
            return "RecommendnewList{" +
                    "news=" + news +
                    ", similar='" + similar + '\'' +
                    ", rType='" + rType + '\'' +
                    '}';
        }
    }

    /**
     * Eighteen String fields with a get/set pair each: fifteen declared here, and id, newsLabel
     * and newsImgs declared after toString. No field has a default or derived value, so every
     * getter returns the last value set, or null.
     */
    public class RecommendNews {
        private String newsAbstract;
        private String newsTime;
        private String newsAuthor;
        private String newsVideo;
        private String videoImg;
        private String newsSoucre;
        /**
         * Stored as a String rather than a boolean; nothing in this class interprets its value.
         */
        private String videoFlag;
        private String newsTag;
        private String newsType;
        private String newsId;
        private String videoUrl;
        private String createTime;
        private String newsUrl;
        private String newsTitle;
        private String labelGrade;

        public String getNewsAbstract() {
            return newsAbstract;
        }

        public void setNewsAbstract(String newsAbstract) {
            this.newsAbstract = newsAbstract;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public String getNewsAuthor() {
            return newsAuthor;
        }

        public void setNewsAuthor(String newsAuthor) {
            this.newsAuthor = newsAuthor;
        }

        public String getNewsVideo() {
            return newsVideo;
        }

        public void setNewsVideo(String newsVideo) {
            this.newsVideo = newsVideo;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public String getNewsSoucre() {
            return newsSoucre;
        }

        public void setNewsSoucre(String newsSoucre) {
            this.newsSoucre = newsSoucre;
        }

        public String getVideoFlag() {
            return videoFlag;
        }

        public void setVideoFlag(String videoFlag) {
            this.videoFlag = videoFlag;
        }

        public String getNewsTag() {
            return newsTag;
        }

        public void setNewsTag(String newsTag) {
            this.newsTag = newsTag;
        }

        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getLabelGrade() {
            return labelGrade;
        }

        public void setLabelGrade(String labelGrade) {
            this.labelGrade = labelGrade;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNewsLabel() {
            return newsLabel;
        }

        public void setNewsLabel(String newsLabel) {
            this.newsLabel = newsLabel;
        }

        public String getNewsImgs() {
            return newsImgs;
        }

        public void setNewsImgs(String newsImgs) {
            this.newsImgs = newsImgs;
        }

        /**
         * Prints all eighteen fields in a fixed order with the three trailing ones last, each in
         * single quotes; a missing field shows as 'null' rather than being skipped.
         */
        @Override
        public String toString() {
            return "RecommendNews{" +
                    "newsAbstract='" + newsAbstract + '\'' +
                    ", newsTime='" + newsTime + '\'' +
                    ", newsAuthor='" + newsAuthor + '\'' +
                    ", newsVideo='" + newsVideo + '\'' +
                    ", videoImg='" + videoImg + '\'' +
                    ", newsSoucre='" + newsSoucre + '\'' +
                    ", videoFlag='" + videoFlag + '\'' +
                    ", newsTag='" + newsTag + '\'' +
                    ", newsType='" + newsType + '\'' +
                    ", newsId='" + newsId + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", newsUrl='" + newsUrl + '\'' +
                    ", newsTitle='" + newsTitle + '\'' +
                    ", labelGrade='" + labelGrade + '\'' +
                    ", id='" + id + '\'' +
                    ", newsLabel='" + newsLabel + '\'' +
                    ", newsImgs='" + newsImgs + '\'' +
                    '}';
        }

        /**
         * Declared after toString, which can still use them because a method body may refer to any
         * field of its class, wherever that field is declared.
         */
        private String id;
        private String newsLabel;
        private String newsImgs;
    }
}
