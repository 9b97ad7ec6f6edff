/*
 * Holds one section of the contact list: a title, a type code and the rows shown under it, which
 * callers can replace after the section is built.
 */
package com.obvetor.reedlgsapp.module.im.main.contact;

import java.util.List;

/**
 * A group of the contact list: type 1 holds ChatGroup rows, type 0 Contacts rows, hence the raw list.
 */
public class ContactGroupBean {

    private String name;
    /**
     * Type 1 means the list holds ChatGroup rows and type 0 means Contacts rows; callers read this
     * to know how to cast the list's items.
     */
    private int type;
    /**
     * Left as a raw List because its element type depends on type.
     */
    private List contactItemBeanList;

    public ContactGroupBean(String name, int type, List contactItemBeanList) {
        this.name = name;
        this.type = type;
        this.contactItemBeanList = contactItemBeanList;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List getContactItemBeanList() {
        return contactItemBeanList;
    }

    public void setContactItemBeanList(List contactItemBeanList) {
        this.contactItemBeanList = contactItemBeanList;
    }
}
