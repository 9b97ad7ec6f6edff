/*
 * Models the signed-in user as one Serializable object holding credentials, profile text, account
 * flags, chosen event codes and categories, and the exhibitor company profiles bound to the
 * account. Because the object is saved and restored whole, every field type, including the nested
 * CompanyproFile, must stay Serializable or the write fails. The two isSetting methods derive
 * setup status from the lists. selectedCompanyproFile is held apart from companyprofileList, and
 * nothing here checks that it is one of the list's entries.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The logged-in user; kept in Sp "UserInfo" through ObjectSerializer.
 */
public class UserBean implements Serializable {
    private String userId;
    /**
     * sessionId, token, imToken and imAccount are stored as received; nothing in this class
     * refreshes or clears them.
     */
    private String sessionId;
    private String token;
    private String imToken;
    private String imAccount;
    private String nickName;
    private String headImgUrl;
    private String phoneNumber;
    /**
     * areaCode and phoneNumber are kept apart, and areaCodeAndPhone is a third field set on its
     * own. No setter rebuilds it, so changing phoneNumber leaves areaCodeAndPhone unchanged until
     * it is set too.
     */
    private String areaCode;
    private String areaCodeAndPhone;
    private String region;
    private String position;
    private String department;
    private String companyName;
    private String email;
    private String fullName;
    private String fullCardNumber;
    /**
     * identityType is a String here and in Contacts, where it is one part of the composite id.
     */
    private String identityType;
    private String loginType;
    /**
     * isExistAccount, completed and registered are int flags, not booleans. Each reads 0 until
     * set, so an unset value cannot be told apart from an explicit 0.
     */
    private int isExistAccount;
    private int completed;
    private int registered;
    /**
     * openid, unionid, wxNickname and wxHeadimgurl form a second set of identity and profile
     * values next to nickName and headImgUrl; nothing here copies one set into the other.
     */
    private String openid;
    private String unionid;
    private String wxNickname;
    private String wxHeadimgurl;
    /**
     * privacy is a primitive boolean, so it is false until set, and it is saved along with the
     * rest of the object.
     */
    private boolean privacy;
    /**
     * evenCodeList and catogoryList are null until set. The isSetting methods treat null and empty
     * the same way, so clearing a list with null or with an empty ArrayList gives the same false
     * result.
     */
    private ArrayList<String> evenCodeList;
    private ArrayList<String> catogoryList;
    /**
     * companyprofileList may be null; when present, its CompanyproFile entries are serialized
     * together with the user.
     */
    private ArrayList<CompanyproFile> companyprofileList;
    private CompanyproFile selectedCompanyproFile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCodeAndPhone() {
        return areaCodeAndPhone;
    }

    public void setAreaCodeAndPhone(String areaCodeAndPhone) {
        this.areaCodeAndPhone = areaCodeAndPhone;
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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullCardNumber() {
        return fullCardNumber;
    }

    public void setFullCardNumber(String fullCardNumber) {
        this.fullCardNumber = fullCardNumber;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getIsExistAccount() {
        return isExistAccount;
    }

    public void setIsExistAccount(int isExistAccount) {
        this.isExistAccount = isExistAccount;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getWxHeadimgurl() {
        return wxHeadimgurl;
    }

    public void setWxHeadimgurl(String wxHeadimgurl) {
        this.wxHeadimgurl = wxHeadimgurl;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    /**
     * This returns the stored list object itself, so a caller that adds to it changes this user's
     * state directly, without going through the setter.
     */
    public ArrayList<String> getEvenCodeList() {
        return evenCodeList;
    }

    public void setEvenCodeList(ArrayList<String> evenCodeList) {
        this.evenCodeList = evenCodeList;
    }

    public ArrayList<String> getCatogoryList() {
        return catogoryList;
    }

    public void setCatogoryList(ArrayList<String> catogoryList) {
        this.catogoryList = catogoryList;
    }

    public ArrayList<CompanyproFile> getCompanyprofileList() {
        return companyprofileList;
    }

    public void setCompanyprofileList(ArrayList<CompanyproFile> companyprofileList) {
        this.companyprofileList = companyprofileList;
    }

    public CompanyproFile getSelectedCompanyproFile() {
        return selectedCompanyproFile;
    }

    /**
     * Setting this field does not touch companyprofileList, and replacing the list leaves this
     * field pointing at whatever object was stored before.
     */
    public void setSelectedCompanyproFile(CompanyproFile selectedCompanyproFile) {
        this.selectedCompanyproFile = selectedCompanyproFile;
    }
    /**
     * Event codes count as set only when the list exists and has at least one entry. For example,
     * null or an empty list returns false, while a list holding a single code returns true;
     * entries are not inspected, so duplicates or blank codes still count.
     */
    public boolean isSettingEventCode() {
        return evenCodeList != null && !evenCodeList.isEmpty();
    }

    /**
     * Interest categories count as set once the user has chosen at least one.
     */
    public boolean isSettingCatogory() {
        // Entries are not inspected, so a list holding only empty strings still returns true.
        return catogoryList != null && !catogoryList.isEmpty();
    }

    /**
     * One exhibitor account bound to the user; passed in Intents as "COMPANY".
     */
    public static class CompanyproFile implements Serializable {
        private String companyName;
        /**
         * companyProfileId and eventEditionId sit beside the display text companyName and
         * eventEditionName; nothing here keeps an id and its name in step.
         */
        private String companyProfileId;
        private String companyRef;
        /**
         * created is kept as text, not as a parsed time.
         */
        private String created;
        private String eventEditionId;
        private String eventEditionName;
        private String standRef;
        /**
         * Each profile carries its own passcode, sessionId and userId, separate from the outer
         * UserBean's sessionId and userId, so code must choose which one it reads.
         */
        private String passcode;
        private String sessionId;
        private String userId;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyProfileId() {
            return companyProfileId;
        }

        public void setCompanyProfileId(String companyProfileId) {
            this.companyProfileId = companyProfileId;
        }

        public String getCompanyRef() {
            return companyRef;
        }

        public void setCompanyRef(String companyRef) {
            this.companyRef = companyRef;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getEventEditionName() {
            return eventEditionName;
        }

        public void setEventEditionName(String eventEditionName) {
            this.eventEditionName = eventEditionName;
        }

        public String getStandRef() {
            return standRef;
        }

        public void setStandRef(String standRef) {
            this.standRef = standRef;
        }

        public String getPasscode() {
            return passcode;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
