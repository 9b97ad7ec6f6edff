/*
 * Gathers one user's profile into a single ResultListBean: identity and chat ids, nickname, head
 * image, identity type, region and position, and a follow flag. It also holds the chat groups the
 * user belongs to, a list of ParticipantTagsBean entries and a list of category strings.
 * ChatGroupBean has the same fields as SearchResultResp.ChatGroup except the introduction. All
 * members are plain stored fields with direct accessors; no value is computed or checked.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.bean.ParticipantTagsBean;

import java.util.List;

/**
 * A user's profile, follow state, groups, tags and interest categories.
 */
public class UserInfoResp extends BaseResp3 {

    /**
     * Null until set, and all profile fields are reached through it, so a missing body needs a
     * null check first.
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
         * id, tid and imAccount are three separate identifier strings; nothing here derives one
         * from another.
         */
        private String id;
        private String tid;
        private String imAccount;
        private String nickName;
        private String headImgUrl;
        private String identityType;
        private String region;
        private String position;
        /**
         * A primitive boolean, so a response without it reads as not followed. The accessor is
         * isIsFollowed.
         */
        private boolean isFollowed;
        /**
         * These lists are independent of each other. Each is null until set and returned without
         * copying, and iterating a null one throws NullPointerException where an empty one would
         * simply yield nothing.
         */
        private List<ChatGroupBean> chatGroup;
        /**
         * The element type is imported from the reslib package rather than nested here.
         */
        private List<ParticipantTagsBean> participantTags;
        /**
         * Plain strings, unlike the wrapped categoryId entries of
         * GetUserEventCodeAndCategoryResponse, so code moving between the two must map each entry.
         */
        private List<String> showcategory;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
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

        public String getIdentityType() {
            return identityType;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public boolean isIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
        }

        public List<ChatGroupBean> getChatGroup() {
            return chatGroup;
        }

        public void setChatGroup(List<ChatGroupBean> chatGroup) {
            this.chatGroup = chatGroup;
        }

        public List<ParticipantTagsBean> getParticipantTags() {
            return participantTags;
        }

        public void setParticipantTags(List<ParticipantTagsBean> participantTags) {
            this.participantTags = participantTags;
        }

        public List<String> getShowcategory() {
            return showcategory;
        }

        public void setShowcategory(List<String> showcategory) {
            this.showcategory = showcategory;
        }

        /**
         * A separate nested type even though its fields match part of SearchResultResp.ChatGroup,
         * so a change to one does not reach the other.
         */
        public static class ChatGroupBean {

            private String groupId;
            private String tid;
            private String name;
            private String chatGroupImg;
            /**
             * Defaults to 0 when absent. It is stored as sent and not tied to any list size here.
             */
            private int count;
            /**
             * False when absent, because it is a primitive boolean.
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
