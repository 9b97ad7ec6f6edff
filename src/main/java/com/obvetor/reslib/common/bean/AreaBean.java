/*
 * Serializable holder for a list of area entries. Each entry is a nested Serializable record with
 * a Chinese and an English name, an area value, a domain, and two sort-letter strings. Every
 * accessor stores or returns its field unchanged, with no checks or derived values.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 区号
 */

public class AreaBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps existing serialized data readable while the class shape stays
     * compatible; changing it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = -191565417042682830L;

    /**
     * This field shares its name with the nested type Area; Java keeps field and type names in
     * separate namespaces, so both can coexist.
     */
    private ArrayList<Area> Area;

    public ArrayList<Area> getArea() {
        return Area;
    }

    public void setArea(ArrayList<Area> area) {
        // Stores the list reference itself, so later changes to the caller's list show through
        // getArea.
        Area = area;
    }

    /**
     * Static nested, so it can be created and serialized without an outer AreaBean instance; it
     * declares its own serialVersionUID.
     */
    public static class Area implements Serializable{
        private static final long serialVersionUID = -191565417042212830L;
        private String cnName;
        private String area;
        private String domain;
        private String enName;
        /**
         * Both sort-letter fields are stored as set; nothing here derives them from cnName or
         * enName.
         */
        private String sortLetterscn;
        private String sortLettersen;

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

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }
    }


}
