// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.4.x): a tap on the image at
// a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
