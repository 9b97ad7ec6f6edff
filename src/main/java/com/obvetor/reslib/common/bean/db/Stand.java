/*
 * Holds one stand record as a plain bean whose fields all carry @Column, with StandId as the
 * @Primarykey field. FloorPlanId and CompanyProfileId are plain Strings, and no setter checks them
 * against anything.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class Stand {
    /**
     * The key is a String, so unlike the int key of SessionType it stays null, not 0, until
     * setStandId is called.
     */
    @Primarykey @Column private String StandId;
    @Column private String FloorPlanId;
    @Column private String CompanyProfileId;
    @Column private String StandRef;
    /**
     * LocationX and LocationY are ints, so any fractional position has to be rounded by the caller
     * before it is stored here.
     */
    @Column private int LocationX;
    @Column private int LocationY;
    @Column private int IsDeleted;

    public String getStandId() {
        return StandId;
    }

    public void setStandId(String standId) {
        StandId = standId;
    }

    public String getFloorPlanId() {
        return FloorPlanId;
    }

    public void setFloorPlanId(String floorPlanId) {
        FloorPlanId = floorPlanId;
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

    public int getLocationX() {
        return LocationX;
    }

    public void setLocationX(int locationX) {
        LocationX = locationX;
    }

    public int getLocationY() {
        return LocationY;
    }

    public void setLocationY(int locationY) {
        LocationY = locationY;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

}
