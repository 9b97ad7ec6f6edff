/*
 * Immutable holder of one picture URL, which getUrl returns to the preview library unchanged.
 */
package com.obvetor.bridge.bean;

import com.previewlibrary.IThumbViewInfo;

/**
 * One picture handed to the preview gallery.
 */
public class ThumbViewInfo implements IThumbViewInfo {
    private final String url;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
