// Stand-in for the banner library's (1.4) ImageLoader: the app's image loader for the Banner pages
// extends it and fills each page's ImageView in displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
