/*
 * Holds the data returned by a login as a flat set of private fields, plus a list of nested
 * company profile records. Each field is read and written only through its own getter and setter.
 * No method validates, converts or links fields: each setter just stores its argument and each
 * getter returns it, so a value stays null, 0 or false until it is set. Both the outer class and
 * the nested static class implement Serializable, so any field added must itself be serializable
 * or be marked transient for an instance to be written out whole.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;
import java.util.List;

/** 登陆信息返回对象2  **/
public class LoginBean2 implements Serializable{

    /**
     * Counters and flags such as this one are plain ints with no range check, so any value a
     * caller or mapper supplies is kept as it is, and an unset one reads as 0.
     */
    private int completed;
    private int identityType;
    private int isExistAccount;
    private String loginType;
    /**
     * As a primitive boolean this cannot represent an absent value, so unset reads as false. Its
     * getter is named isPrivacy, so tools following bean naming see the property as privacy.
     */
    private boolean privacy;
    private int registered;
    private String wxNickname;
    private String imToken;
    private String companyName;
    private String department;
    private String email;
    private String fullCardNumber;
    private String imAccount;
    private String nickName;
    private String token;
    private String areaCode;
    private String region;
    private String sessionId;
    private String unionid;//		微信唯一
    private String openid;//		微信唯一
    private String fullName;//		名字
    /**
     * Kept apart from areaCode and phoneNumber: setting those two does not update this field, and
     * setting this one does not fill them in.
     */
    private String areaCodeAndPhone;//区号和电话号
    private String wxHeadImgUrl;//		微信头像
    private String headImgUrl;//		头像
    private String position;//		职位
    private String phoneNumber;//		电话号码

    private String userId;

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * Under JavaBeans naming this getter exposes the property as isExistAccount, so renaming the
     * method changes the name that convention-based mappers read or write.
     */
    public int getIsExistAccount() {
        return isExistAccount;
    }

    public void setIsExistAccount(int isExistAccount) {
        this.isExistAccount = isExistAccount;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullCardNumber() {
        return fullCardNumber;
    }

    public void setFullCardNumber(String fullCardNumber) {
        this.fullCardNumber = fullCardNumber;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAreaCodeAndPhone() {
        return areaCodeAndPhone;
    }

    public void setAreaCodeAndPhone(String areaCodeAndPhone) {
        this.areaCodeAndPhone = areaCodeAndPhone;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }

    public void setWxHeadImgUrl(String wxHeadImgUrl) {
        this.wxHeadImgUrl = wxHeadImgUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Declared after the other accessors but part of the same object; it stays null until
     * setCompanyProfileList is called, so readers must handle null.
     */
    private List<CompanyProfileListBean> companyProfileList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<CompanyProfileListBean> getCompanyProfileList() {
        return companyProfileList;
    }

    /**
     * Stores the caller's list reference directly, so later changes made through either that
     * reference or getCompanyProfileList are seen by both.
     */
    public void setCompanyProfileList(List<CompanyProfileListBean> companyProfileList) {
        this.companyProfileList = companyProfileList;
    }

    /**
     * One entry of companyProfileList. Being static, it can be created and deserialized without an
     * outer LoginBean2 instance, and its companyName is separate from the outer class's
     * companyName.
     */
    public static class CompanyProfileListBean implements Serializable {

        private String companyName;
        private String companyProfileId;
        private String eventEditionId;
        private String eventEditionName;
        /**
         * These is-prefixed flags are ints rather than booleans, so the bean accepts any number;
         * it never checks them against 0 or 1.
         */
        private int isDeleted;
        private int isNew;
        private int isOpenLg;
        private int isPublished;
        private int isVip;
        private String logo;
        private String passcode;
        /**
         * Only stored: nothing here sorts companyProfileList by this value, so the list keeps
         * whatever order it was set with.
         */
        private int sortOrder;
        private String standRef;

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

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsOpenLg() {
            return isOpenLg;
        }

        public void setIsOpenLg(int isOpenLg) {
            this.isOpenLg = isOpenLg;
        }

        public int getIsPublished() {
            return isPublished;
        }

        public void setIsPublished(int isPublished) {
            this.isPublished = isPublished;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPasscode() {
            return passcode;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getStandRef() {
            return standRef;
        }

        public void setStandRef(String standRef) {
            this.standRef = standRef;
        }
    }
}
