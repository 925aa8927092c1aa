/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (Banner library, not served here):
 * told the position of the banner image that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
