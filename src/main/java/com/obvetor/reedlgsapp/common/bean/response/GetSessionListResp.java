/*
 * Carries one page of session entries inside a ResultList wrapper that also reports the total page
 * count. Each Session holds an id, a name, start and end times as long values, a location and an
 * image address. No method computes anything, so all reading and checking falls to the caller.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * One page of sessions; dates are in milliseconds.
 */
public class GetSessionListResp extends BaseResp3 {

    /**
     * The field is public and also has accessors, so code may read or replace it either way. Both
     * paths touch the same reference, and it is null until set.
     */
    public ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList {

        /**
         * An int that defaults to 0, so a missing value and a real count of zero look the same
         * here.
         */
        private int totalPage;
        private List<Session> sessionList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<Session> getSessionList() {
            return sessionList;
        }

        public void setSessionList(List<Session> sessionList) {
            this.sessionList = sessionList;
        }

        public static class Session {

            private String sessionId;
            private String name;
            /**
             * With millisecond values, endDate minus startDate gives a session's length; for
             * example, 5,400,000 is ninety minutes. Both fields default to 0 when never set.
             */
            private long startDate;
            private long endDate;
            private String location;
            private String imageUrl;

            public String getSessionId() {
                return sessionId;
            }

            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
