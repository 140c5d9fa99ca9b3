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

    //收藏的新闻，字段与新闻列表的条目相同
    public static class CollectionData extends NewsBean.NewsListBean {
    }
}
