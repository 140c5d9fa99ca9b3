/*
 * Adds only a public setter for the isoperation flag it inherits from AddColumnBean.
 */
package com.belrador.technologynetwork.bean;

/**
 * 我的栏目：与添加栏目的字段相同，另可设置isoperation
 */
public class MyColumnBean extends AddColumnBean {

    public void setIsoperation(boolean isoperation) {
        this.isoperation = isoperation;
    }
}
