/*
 * Extends BaseResp3 with one nested ResultList that carries version details; resultList is a
 * single object and stays null until it is set.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

public class NewVersionResp extends BaseResp3 {

    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList {

        private String versionDescription;
        private String path;
        /**
         * versionNo is an int and can be compared numerically, while versionName is free text; an
         * unset versionNo reads as 0, so in a comparison such as 5 > 0 a missing value counts as
         * the lowest version.
         */
        private int versionNo;
        private String versionName;

        public String getVersionDescription() {
            return versionDescription;
        }

        public void setVersionDescription(String versionDescription) {
            this.versionDescription = versionDescription;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
