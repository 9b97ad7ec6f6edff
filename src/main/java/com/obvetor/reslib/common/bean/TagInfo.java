/*
 * Pairs a list of ContactsTag with a list of id strings. The no-argument form starts both as empty
 * ArrayLists, so the getters do not return null unless a setter or the constructor stores null.
 * Nothing keeps the two lists the same length or in matching order.
 */
package com.obvetor.reslib.common.bean;

import com.obvetor.reslib.common.bean.db.ContactsTag;

import java.util.ArrayList;
import java.util.List;

public class TagInfo {

    List<ContactsTag> tagList = new ArrayList<>();
    List<String> tagIdList = new ArrayList<>();

    public TagInfo() {
    }

    /**
     * Stores the given list references as they are, so later changes the caller makes to those
     * lists show through this object.
     */
    public TagInfo(List<ContactsTag> tagList, List<String> tagIdList) {
        this.tagList = tagList;
        this.tagIdList = tagIdList;
    }

    public List<ContactsTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<ContactsTag> tagList) {
        this.tagList = tagList;
    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
