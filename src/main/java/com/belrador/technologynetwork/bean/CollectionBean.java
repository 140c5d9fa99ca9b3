package com.belrador.technologynetwork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of favoriteList: the favourite news. news_imgs holds image URLs joined with "&&".
 */
public class CollectionBean implements Serializable {
    private List<CollectionData> list;

    public List<CollectionData> getList() {
        return list;
    }

    public void setList(List<CollectionData> list) {
        this.list = list;
    }

    public static class CollectionData implements Serializable {
        private String news_id;
        private String news_title;
        private String news_abstract;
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
    }
}
