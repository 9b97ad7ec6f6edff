/*
 * Flat holder of a user's identity, session and profile strings. Every field is null until set,
 * and there is no behaviour beyond the getters and setters and no validation of any value.
 */
package com.obvetor.reslib.common.bean;

public class H5UserInfo {
    private String userId;
    /**
     * areaCode and phoneNumber are separate fields; unlike UserBean, there is no combined
     * area-code-and-phone field here.
     */
    private String areaCode;
    private String phoneNumber;
    /**
     * sessionId and token are stored exactly as given; nothing here ties them together, checks
     * expiry or clears them.
     */
    private String sessionId;
    private String token;
    /**
     * nickName and fullName are independent fields, so the name a caller shows depends on which
     * one it reads.
     */
    private String nickName;
    private String region;
    private String headImgUrl;
    /**
     * companyName, position and department match the same-named fields of UserBean, so copying
     * between the two classes is done one field at a time.
     */
    private String companyName;
    private String position;
    private String department;
    private String fullName;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
