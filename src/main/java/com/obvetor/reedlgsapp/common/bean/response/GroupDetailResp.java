/*
 * Holds one chat group's detail in a ResultList that implements Serializable, as do its nested
 * Member entries, so the group and its members can be written out as one object graph. The group
 * fields cover the ids (groupId, tid, groupNumber), the name, image and introduction, two int
 * membership flags, an official marker, a member total, a created string and an ArrayList of
 * members. Accessors store and return fields directly, with no validation.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chat group's detail and members. isAdded: 1 member, 0 not joined, 2 in review; isOwner 1 for the owner.
 */
public class GroupDetailResp extends BaseResp3 {

    /**
     * The outer response is not Serializable; only the ResultList held here is.
     */
    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList implements Serializable {

        /**
         * A fixed version stamp for Java serialization. Changing it, or changing the fields in an
         * incompatible way, stops previously serialized ResultList data from being read back.
         */
        private static final long serialVersionUID = -191565417012281867L;

        private String groupId;
        private String tid;
        private String name;
        private String chatGroupImg;
        private String introduce;
        /**
         * isAdded and isOwner are ints, not booleans, so the three-way isAdded state fits. Both
         * default to 0 when absent, which for isAdded reads the same as the 0 code.
         */
        private int isAdded;
        private int isOwner;
        private boolean isOfficialed;
        /**
         * Nothing here keeps totalNumber equal to members.size(), so a total of 50 and a list of
         * 10 members can both be stored.
         */
        private int totalNumber;
        private String groupNumber;
        private String created;
        /**
         * Declared as ArrayList, a Serializable class, so any list stored here can be serialized
         * along with ResultList. It is null until set, and the getter returns this same list.
         */
        private ArrayList<Member> members;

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

        public int isAdded() {
            return isAdded;
        }

        public void setIsAdded(int isAdded) {
            this.isAdded = isAdded;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public boolean isOfficialed() {
            return isOfficialed;
        }

        public void setOfficialed(boolean isOfficialed) {
            this.isOfficialed = isOfficialed;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public ArrayList<Member> getMembers() {
            return members;
        }

        public void setMembers(ArrayList<Member> members) {
            this.members = members;
        }

        public static class Member implements Serializable {

            /**
             * Member has its own version stamp, separate from the enclosing class. Member must
             * stay Serializable because members are written out with ResultList.
             */
            private static final long serialVersionUID = -191565417012281868L;

            private String userId;
            private String imAccount;
            private String nickName;
            private String headImgUrl;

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
        }
    }
}
