/*
 * Wraps one page of visitors for an exhibitor: the page fields limits, tipNum, pageNo and
 * totalPage, plus a list of UserListBean rows. Each row keeps the raw participantTags string
 * beside a tagList that starts as null, so the list means something only after other code has set
 * it. The class itself does no parsing, paging or validation.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * One page of an exhibitor's visitors; participantTags is JSON text, tagList is filled from it after parsing.
 */
public class GetVisitorByExhibitorResp extends BaseResp3 {

    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * limits and tipNum are plain ints stored as received. Nothing here gives them a range,
         * and both default to 0.
         */
        private int limits;
        private int tipNum;
        /**
         * pageNo and totalPage are not tied together by any check here. The caller compares them,
         * for example testing whether pageNo 2 is below totalPage 3 before asking for another
         * page.
         */
        private int pageNo;
        private int totalPage;
        private List<UserListBean> userList;

        public int getLimits() {
            return limits;
        }

        public void setLimits(int limits) {
            this.limits = limits;
        }

        public int getTipNum() {
            return tipNum;
        }

        public void setTipNum(int tipNum) {
            this.tipNum = tipNum;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public static class UserListBean {

            private String id;
            private String nickName;
            private String headImgUrl;
            private String imAccount;
            private int type;
            /**
             * Setting participantTags does not touch tagList, and setting tagList does not touch
             * participantTags. After the text is replaced, whatever builds tagList must run again,
             * or the two will disagree.
             */
            private String participantTags;
            /**
             * Null until setTagList is called. The getter returns the stored list itself, not a
             * copy.
             */
            private List<String> tagList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getImAccount() {
                return imAccount;
            }

            public void setImAccount(String imAccount) {
                this.imAccount = imAccount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getParticipantTags() {
                return participantTags;
            }

            public void setParticipantTags(String participantTags) {
                this.participantTags = participantTags;
            }

            public List<String> getTagList() {
                return tagList;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }
        }
    }
}
