package com.belrador.technologynetwork.bean;

import java.io.Serializable;

/**
 * Serializable record of four strings, id, title, introduce and image, each with a plain getter
 * and setter and no checks, so any of them may be null.
 */
public class IndexListBean implements Serializable {
    private String id;
    private String title;
    private String introduce;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
