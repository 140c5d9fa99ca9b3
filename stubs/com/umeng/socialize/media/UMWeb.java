// Stand-in for the Umeng share SDK's UMWeb: a web link to share. The share board is not rebuilt
// (see ShareAction), so nothing reads what is set on it.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
