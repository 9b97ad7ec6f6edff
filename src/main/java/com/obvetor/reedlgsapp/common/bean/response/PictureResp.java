/*
 * Adds one URL string to BaseResp2. The field is named Url, but its bean property, taken from
 * getUrl and setUrl, is url.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;

public class PictureResp extends BaseResp2 {
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
