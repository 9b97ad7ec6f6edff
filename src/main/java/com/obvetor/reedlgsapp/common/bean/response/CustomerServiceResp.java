/*
 * Reply listing the exhibition's customer-service accounts: BaseResp3 with resultList as a list of
 * ResultList. Each entry holds a user id, an IM account and display data: nickname, avatar URL and
 * company.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The exhibition's customer-service accounts to chat with.
 */
public class CustomerServiceResp extends BaseResp3 {

    private List<ResultList> resultList;

    public List<ResultList> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultList> resultList) {
        this.resultList = resultList;
    }

    /**
     * One account; every field is a String and is null when the reply leaves it out.
     */
    public static class ResultList {

        private String userId;
        /**
         * Kept apart from userId; nothing here ties one to the other.
         */
        private String imAccount;
        private String nickName;
        /**
         * Avatar address as text, with no check that it is a valid URL.
         */
        private String headImgUrl;
        private String companyName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImAccount() {
            return imAccount;
        }

        public void setImAccount(String imAccount) {
            this.imAccount = imAccount;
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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
