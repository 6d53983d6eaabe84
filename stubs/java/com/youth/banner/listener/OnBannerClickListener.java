// Stand-in for youth Banner 1.x's OnBannerClickListener (library not served here).
package com.youth.banner.listener;

public interface OnBannerClickListener {

    /**
     * @param position 1-based: the first image is position 1
     */
    void OnBannerClick(int position);
}
