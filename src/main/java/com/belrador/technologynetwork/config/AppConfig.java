/*
 * Builds a root folder on external storage and two subfolders from it; init creates whichever
 * subfolder is missing, and mkdirs creates the missing root along with it. init has to run before
 * any file is written into either subfolder.
 */
package com.belrador.technologynetwork.config;

import android.os.Environment;

import java.io.File;

/**
 * 图片保存目录
 */
public class AppConfig {

    //应用根目录
    private static final File TECHNOLOGY_FILE = new File(Environment.getExternalStorageDirectory(), "technologynetwork");
    //意见反馈、建言献策的图片
    public static File TECHNOLOGY_PHOTO_FILE = new File(TECHNOLOGY_FILE, "photo");
    //头像
    public static File TECHNOLOGY_HEADPHOTO_FILE = new File(TECHNOLOGY_FILE, "headphoto");

    //创建目录
    public static void init() {
        if (!TECHNOLOGY_PHOTO_FILE.exists()) {
            TECHNOLOGY_PHOTO_FILE.mkdirs();
        }
        if (!TECHNOLOGY_HEADPHOTO_FILE.exists()) {
            TECHNOLOGY_HEADPHOTO_FILE.mkdirs();
        }
    }
}
