/*
 * Carries one exhibitor's account and display values together with the company profile and event
 * edition it belongs to. All fields are plain strings that read null until set, and the class has
 * no behaviour beyond its accessors.
 */
package com.obvetor.reslib.common.bean;

public class LiveExhibitorBean {
    private String account;
    private String password;
    /**
     * companyProfileId and eventEditionId use the same names as fields of UserBean.CompanyproFile;
     * nothing here compares or checks those values.
     */
    private String companyProfileId;
    private String eventEditionId;
    /**
     * logo and name are display values kept as given.
     */
    private String logo;
    private String name;
    /**
     * pelvadorUserId is stored as given and is not derived from any other field.
     */
    private String pelvadorUserId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPelvadorUserId() {
        return pelvadorUserId;
    }

    public void setPelvadorUserId(String pelvadorUserId) {
        this.pelvadorUserId = pelvadorUserId;
    }
}
