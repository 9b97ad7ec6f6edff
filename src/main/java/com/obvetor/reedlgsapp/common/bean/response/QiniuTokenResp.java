/*
 * Returns the two strings an upload needs, the token and the picture key, inside one ResultList.
 * Nothing here requests, checks or refreshes them.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

/**
 * A Qiniu upload token and the key (pictureUrl) the picture is uploaded under.
 */
public class QiniuTokenResp extends BaseResp3 {

    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList {

        /**
         * Both strings are null until set, and the class does not require them to arrive together.
         */
        private String upToken;
        private String pictureUrl;

        public String getUpToken() {
            return upToken;
        }

        public void setUpToken(String upToken) {
            this.upToken = upToken;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
