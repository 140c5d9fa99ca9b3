/*
 * Holds one item as a mix of public fields and private fields with accessors, all strings except
 * the isoperation flag. The accessors only store and return values, so writing a public field
 * directly has the same effect as calling its setter.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class DrawerBean implements Serializable {
  /**
   * A fixed version id keeps the serialized form readable across rebuilds as long as the fields
   * stay compatible; ManagementBean uses the same value.
   */
  private static final long serialVersionUID = -6465237897027410019L;

  /**
   * These five fields are public, so other code may change them without going through a setter.
   */
  public String selected;
  public String color;
  public String orderId;
  public String id;
  public boolean isoperation;

  private String create_time;
  private String s_flag;
  private String s_imgs;
  private String s_location;
  private String s_name;
  private String s_pop_image;

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  public String getS_pop_image() {
    return s_pop_image;
  }

  public void setS_pop_image(String s_pop_image) {
    this.s_pop_image = s_pop_image;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getS_flag() {
    return s_flag;
  }

  public void setS_flag(String s_flag) {
    this.s_flag = s_flag;
  }

  public String getS_imgs() {
    return s_imgs;
  }

  public void setS_imgs(String s_imgs) {
    this.s_imgs = s_imgs;
  }

  public String getS_location() {
    return s_location;
  }

  public void setS_location(String s_location) {
    this.s_location = s_location;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getS_name() {
    return s_name;
  }

  public void setS_name(String s_name) {
    this.s_name = s_name;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getSelected() {
    return selected;
  }

  public void setSelected(String selected) {
    this.selected = selected;
  }

  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  /**
   * Returns false until setIsoperation(true) runs, because the field starts at the boolean
   * default.
   */
  public boolean isoperation() {
    return isoperation;
  }

  public void setIsoperation(boolean isoperation) {
    this.isoperation = isoperation;
  }

  /**
   * Lists all ten fields with each string in single quotes, so an unset string prints as, for
   * example, s_name='null', while isoperation prints bare, as isoperation=false.
   */
  @Override public String toString() {
    return "ManagementBean{" +
        "create_time='" + create_time + '\'' +
        ", s_flag='" + s_flag + '\'' +
        ", s_imgs='" + s_imgs + '\'' +
        ", s_location='" + s_location + '\'' +
        ", id='" + id + '\'' +
        ", s_name='" + s_name + '\'' +
        ", orderId='" + orderId + '\'' +
        ", selected='" + selected + '\'' +
        ", color='" + color + '\'' +
        ", isoperation=" + isoperation +
        '}';
  }
}
