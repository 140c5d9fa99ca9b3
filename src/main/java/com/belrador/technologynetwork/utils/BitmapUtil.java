/*
 * Writes a bitmap to path as JPEG at quality 100, creating missing parent folders first and
 * overwriting any file already there. The stream is closed in finally, so it is released even when
 * compress or flush throws.
 */
package com.belrador.technologynetwork.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap保存
 */
public class BitmapUtil {

    //把bitmap以JPEG写入path(目录不存在时创建)
    public static void fileToBitmapComp(Bitmap bitmap, String path) throws FileNotFoundException, IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "a.jpg", which has no folder to create.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
