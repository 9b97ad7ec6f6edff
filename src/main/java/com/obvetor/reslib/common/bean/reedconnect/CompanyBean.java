/*
 * Holds one company entry as a Serializable bean: name, profile id, stand ref, logo, int flags, a
 * sort order, two sort-letter strings and a list of tags. No accessor checks or copies values;
 * setTagList keeps the very list passed in, so later changes to that list show through getTagList.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import java.io.Serializable;
import java.util.List;

public class CompanyBean implements Serializable {
    /**
     * 序列ID
     */
    private static final long serialVersionUID = -191565417072282810L;
    private String Name;
    private String CompanyProfileId;
    private String StandRef;
    private int IsNew;
    private int IsVip;
    private String Logo;
    /**
     * sortLetterscn and sortLettersen are kept as separate strings; nothing in this class fills
     * them in from Name.
     */
    private String sortLetterscn;
    private String sortLettersen;
    private int IsCollect;
    /**
     * tagList stays null until set, so callers must check it before iterating.
     */
    private List<String> tagList;

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public String getSortLetterscn() {
        return sortLetterscn;
    }

    public void setSortLetterscn(String sortLetterscn) {
        this.sortLetterscn = sortLetterscn;
    }

    public String getSortLettersen() {
        return sortLettersen;
    }

    public void setSortLettersen(String sortLettersen) {
        this.sortLettersen = sortLettersen;
    }
    /**
     * SortOrder is declared here among the accessors but is an ordinary instance field like the
     * others, reading 0 until set.
     */
    private int SortOrder;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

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

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

}
