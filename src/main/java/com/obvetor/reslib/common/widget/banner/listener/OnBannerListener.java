/*
 * Click callback for Banner; position indexes the list given to setImages.
 */
package com.obvetor.reslib.common.widget.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
