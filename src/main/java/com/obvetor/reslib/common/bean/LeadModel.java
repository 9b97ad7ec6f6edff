/*
 * Holds one lead's contact details as seven independent strings. All of them are null until set,
 * and there is no formatting or validation of phone, fax or email.
 */
package com.obvetor.reslib.common.bean;

public class LeadModel {
    private String name;
    private String company;
    private String position;
    /**
     * phone and fax are free text; nothing here normalises country codes or separators.
     */
    private String phone;
    private String email;
    private String fax;
    /**
     * address is one string, not split into parts, unlike BusinessCard, which also keeps
     * postalCode in a column of its own.
     */
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
