/*
 * Session categories of an edition: BaseResp3 with resultList as a list of categories, each with
 * its id, name, edition and session count.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * Session categories with their session counts; sessionTypeId is a String, read back with getStringExtra.
 */
public class GetCategoryListResp extends BaseResp3 {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        private String sessionTypeId;
        private String name;
        /**
         * The edition the category belongs to, as text.
         */
        private String eventEditionId;
        /**
         * A primitive int, so a category without a count reads 0.
         */
        private int count;

        public String getSessionTypeId() {
            return sessionTypeId;
        }

        public void setSessionTypeId(String sessionTypeId) {
            this.sessionTypeId = sessionTypeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
