/*
 * Holds one record keyed by UserCompanyRef that pairs a user id with company name, stand, url and
 * phone text and three int flags, and it inherits a Result string from BaseResp2. It implements
 * Serializable, so instances can be written with Java object serialization. Changing
 * serialVersionUID makes data serialized under the old value fail to deserialize with
 * InvalidClassException.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;
import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * BaseResp2 does not implement Serializable, so its Result field is left out of the serialized
 * form and comes back null after deserialization, as set by BaseResp2's no-arg constructor.
 */
public class WebBean extends BaseResp2 implements Serializable {
    /**
     * 序列id
     */
    private static final long serialVersionUID = -191565412072282830L;
    @Column @Primarykey private String UserCompanyRef;
    @Column private String UserId;
    @Column private int IsCollect;
    @Column private String CompanyRef;
    @Column private String CompanyName;
    @Column private String Stand;
    @Column private String Url;
    @Column private String Phone;
    /**
     * IsUpdata, IsCollect and IsDeleted are ints, not booleans; any int value is accepted and
     * stored as given.
     */
    @Column private int IsUpdata;
    @Column private int IsDeleted;

    public int getIsUpdata() {
        return IsUpdata;
    }

    public void setIsUpdata(int isUpdata) {
        IsUpdata = isUpdata;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserCompanyRef() {
        return UserCompanyRef;
    }

    public void setUserCompanyRef(String userCompanyRef) {
        UserCompanyRef = userCompanyRef;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public String getCompanyRef() {
        return CompanyRef;
    }

    public void setCompanyRef(String companyRef) {
        CompanyRef = companyRef;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getStand() {
        return Stand;
    }

    public void setStand(String stand) {
        Stand = stand;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

}
