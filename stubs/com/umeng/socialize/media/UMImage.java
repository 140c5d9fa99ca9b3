// Stand-in for the Umeng share SDK's UMImage: an image attached to a share. The share board is not
// rebuilt (see ShareAction), so nothing reads it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;


    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
