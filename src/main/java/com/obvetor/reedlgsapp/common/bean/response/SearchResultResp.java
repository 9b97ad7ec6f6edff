/*
 * Carries a search result as one ResultListBean with two separate lists: user matches and chat
 * group matches. User entries hold an id, a nickname, a head image and a region. ChatGroup entries
 * hold two ids, a name, an image, an introduction, a count and an official flag. The two lists are
 * filled and read independently, and either may be absent.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * Users and chat groups found by a search.
 */
public class SearchResultResp extends BaseResp3 {

    /**
     * A single object holding both lists. It is null until set, so callers reach user or chatGroup
     * only after a null check.
     */
    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * These lists have singular names but hold many entries. Each may be null when never set,
         * and each getter returns the stored reference, not a copy.
         */
        private List<User> user;
        private List<ChatGroup> chatGroup;

        public List<User> getUser() {
            return user;
        }

        public void setUser(List<User> user) {
            this.user = user;
        }

        public List<ChatGroup> getChatGroup() {
            return chatGroup;
        }

        public void setChatGroup(List<ChatGroup> chatGroup) {
            this.chatGroup = chatGroup;
        }

        public static class User {

            private String userId;
            private String nickName;
            private String headImgUrl;
            private String region;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }
        }

        public static class ChatGroup {

            private String groupId;
            /**
             * tid sits beside groupId as a second identifier. Both are plain strings, and the
             * class keeps no link between them.
             */
            private String tid;
            private String name;
            private String chatGroupImg;
            private String introduce;
            /**
             * An int that defaults to 0, so a missing count reads as zero.
             */
            private int count;
            /**
             * A primitive boolean, so an absent flag is false rather than unknown. It is read
             * through isIsOfficialed.
             */
            private boolean isOfficialed;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getChatGroupImg() {
                return chatGroupImg;
            }

            public void setChatGroupImg(String chatGroupImg) {
                this.chatGroupImg = chatGroupImg;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public boolean isIsOfficialed() {
                return isOfficialed;
            }

            public void setIsOfficialed(boolean isOfficialed) {
                this.isOfficialed = isOfficialed;
            }
        }
    }
}
