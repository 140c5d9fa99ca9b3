/*
 * Deletes a file, or a folder depth first, because File.delete does not remove a folder that still
 * has entries. Null or missing input returns at once, and a null from listFiles skips straight to
 * deleting the folder itself.
 */
package com.belrador.technologynetwork.utils;

import java.io.File;

/**
 * 目录操作
 */
public class DirUtils {

    //删除文件或整个目录
    public static void DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    DeleteFile(child);
                }
            }
        }
        file.delete();
    }
}
