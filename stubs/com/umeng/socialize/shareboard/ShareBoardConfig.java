// Stand-in for the Umeng share SDK's ShareBoardConfig: the look of the share board (which is not
// rebuilt, see ShareAction).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;


    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}
