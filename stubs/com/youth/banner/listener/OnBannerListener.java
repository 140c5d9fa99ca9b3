// Stand-in for the banner library's (1.4) OnBannerListener: called with the 0-based position of the
// page the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
