package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.4's OnBannerListener: a tap on the image at a position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
