/*
 * Lists recent chat entries as a flat list of ResultList rows, each tagged by an int objType. Each
 * row carries ids, display names, two image fields, an identity string, the last message text, an
 * unread count and a time string. Which of the id and name fields applies to a row is left to the
 * caller reading objType; the class never checks it.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The recent chats' peers: objType 0 a user, 1 a group, 2 the admin notices; time is milliseconds as text.
 */
public class MessageListResp extends BaseResp3 {

    /**
     * The getter returns this list itself. It is null until set, which differs from an empty list
     * with no chats.
     */
    private List<ResultList> resultList;

    public List<ResultList> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultList> resultList) {
        this.resultList = resultList;
    }

    public static class ResultList {

        /**
         * An int code that defaults to 0 when absent, the same as the first documented code, so a
         * missing value cannot be told apart from that case.
         */
        private int objType;
        private String objId;
        private String groupId;
        private String userId;
        private String nickName;
        private String name;
        private String headImgUrl;
        private String chatGroupImg;
        private String identityType;
        private String lastMessage;
        /**
         * Defaults to 0. No bound is applied, so any badge or total built from it takes the value
         * as sent.
         */
        private int unreadCount;
        /**
         * Kept as text, so using it as a time needs a parse such as Long.parseLong, which throws
         * NumberFormatException on null or non-digit text. For example, "60000" becomes 60000
         * milliseconds.
         */
        private String time;

        public int getObjType() {
            return objType;
        }

        public void setObjType(int objType) {
            this.objType = objType;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getChatGroupImg() {
            return chatGroupImg;
        }

        public void setChatGroupImg(String chatGroupImg) {
            this.chatGroupImg = chatGroupImg;
        }

        public String getIdentityType() {
            return identityType;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public String getLastMessage() {
            return lastMessage;
        }

        public void setLastMessage(String lastMessage) {
            this.lastMessage = lastMessage;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
