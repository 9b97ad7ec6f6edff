/*
 * Flat record of a company plan entry: profile id, stand reference, name, new and VIP flags, logo,
 * event code and edition id. Each field carries the db package's @Column marker, but none is
 * marked @Primarykey, unlike BaseTag and DbQProductAndCompany. Accessors copy values in and out
 * with no checks.
 */
package com.obvetor.reslib.common.bean;

import com.obvetor.reslib.common.db.Column;

public class CompanyPlanBean {
    /**
     * The field names are capitalised, so code reading the fields sees CompanyProfileId, while the
     * bean accessors expose companyProfileId.
     */
    @Column
    private String CompanyProfileId;
    @Column
    private String StandRef;
    @Column
    private String Name;
    /**
     * IsNew and IsVip are ints defaulting to 0; no allowed values are checked.
     */
    @Column
    private int IsNew;
    @Column
    private int IsVip;
    @Column
    private String Logo;
    @Column
    private String EventCode;
    @Column
    private String EventEditionId;

    public String getCompanyProfileId() {
        return CompanyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        CompanyProfileId = companyProfileId;
    }

    public String getStandRef() {
        return StandRef;
    }

    public void setStandRef(String standRef) {
        StandRef = standRef;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        EventEditionId = eventEditionId;
    }
}
