// Stand-in for Banner 1.4's click listener, which no registry serves; written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
