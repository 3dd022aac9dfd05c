// Stand-in for Banner 1.x's OnBannerListener: tells which page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
