/*
 * Returns two selections for the current user: a list of category entries and a list of event
 * entries, each entry wrapping one string. The lists are independent. Nothing links a category to
 * an event or requires the two lists to be the same length.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The user's chosen interest categories and events.
 */
public class GetUserEventCodeAndCategoryResponse extends BaseResp3 {

    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * Either list may be null if never set, which differs from an empty list, so code
         * iterating them must allow for both.
         */
        private List<ShowcategoryListBean> showcategoryList;
        private List<ShoweventListBean> showeventList;

        public List<ShowcategoryListBean> getShowcategoryList() {
            return showcategoryList;
        }

        public void setShowcategoryList(List<ShowcategoryListBean> showcategoryList) {
            this.showcategoryList = showcategoryList;
        }

        public List<ShoweventListBean> getShoweventList() {
            return showeventList;
        }

        public void setShoweventList(List<ShoweventListBean> showeventList) {
            this.showeventList = showeventList;
        }

        /**
         * A one-field wrapper, so collecting the plain id strings means mapping each entry through
         * getCategoryId.
         */
        public static class ShowcategoryListBean {

            private String categoryId;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }
        }

        public static class ShoweventListBean {

            private String eventCode;

            public String getEventCode() {
                return eventCode;
            }

            public void setEventCode(String eventCode) {
                this.eventCode = eventCode;
            }
        }
    }
}
