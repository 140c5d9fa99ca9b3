/*
 * Two separate steps for images: ratio shrinks a bitmap to fit a box while keeping its aspect
 * ratio, and compressAndGenImage lowers the JPEG quality until the output fits a size limit and
 * then writes it to a file.
 */
package com.belrador.technologynetwork.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与压缩
 */
public class ImageFactory {

    public ImageFactory() {
    }

    //按比例缩小到不超过pixelW x pixelH
    public Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        int w = image.getWidth();
        int h = image.getHeight();
        // The smaller factor keeps both sides inside the box, e.g. 4000x3000 into 1000x1000 gives
        // min(0.25, 0.333) = 0.25, so 1000x750.
        float scale = Math.min(pixelW / w, pixelH / h);
        // No upscaling: an image already inside the box comes back as the same object.
        if (scale >= 1f) {
            return image;
        }
        int newW = Math.max(1, Math.round(w * scale));
        int newH = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(image, newW, newH, true);
    }

    //JPEG压缩到不超过maxSize(KB)后写入outPath
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Size is counted in whole KB by integer division, so up to 1023 extra bytes pass; quality
        // steps 100, 90 … 10 and stops at 10, so the file can still exceed maxSize.
        while (os.toByteArray().length / 1024 > maxSize && options > 10) {
            os.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, os);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
