/*
 * Holds one session type record as a plain mutable bean: each annotated field has a getter and
 * setter, and nothing is checked or derived.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class SessionType {
    @Column @Primarykey private int SessionTypeId;
    @Column private String Name;
    @Column private int IsDeleted;
    @Column private int IsPublished;


    public int getIsPublished() {
        return IsPublished;
    }

    public void setIsPublished(int isPublished) {
        IsPublished = isPublished;
    }

    public int getSessionTypeId() {
        return SessionTypeId;
    }

    public void setSessionTypeId(int sessionTypeId) {
        SessionTypeId = sessionTypeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

}
