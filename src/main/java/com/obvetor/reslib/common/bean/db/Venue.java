/*
 * Holds one venue record as a plain bean with a String primary key, text fields for place and
 * description, int coordinates, an int IsDeleted flag, a sort value and an event edition id. Every
 * field but Select carries @Column. No getter or setter checks or converts its value; each one
 * only reads or writes its own field.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class Venue {
    @Primarykey @Column private String VenueId;
    @Column private String Province;
    @Column private String City;
    @Column private String Description;
    @Column private String Address;
    /**
     * LocationLon and LocationLat are ints, so a coordinate with a fraction cannot be stored as
     * is; any fractional part must be handled before calling the setter.
     */
    @Column private int LocationLon;
    @Column private int LocationLat;
    @Column private int IsDeleted;
    @Column private String Name;
    @Column private String EventEditionId;
    /**
     * SortOrder has no range check; negative or repeated values are kept exactly as given.
     */
    @Column private int SortOrder;
    private int Select;

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getVenueId() {
        return VenueId;
    }

    public void setVenueId(String venueId) {
        VenueId = venueId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getLocationLon() {
        return LocationLon;
    }

    public void setLocationLon(int locationLon) {
        LocationLon = locationLon;
    }

    public int getLocationLat() {
        return LocationLat;
    }

    public void setLocationLat(int locationLat) {
        LocationLat = locationLat;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        EventEditionId = eventEditionId;
    }


}
