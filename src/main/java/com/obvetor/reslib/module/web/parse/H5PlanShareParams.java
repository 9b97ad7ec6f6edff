/*
 * Plain holder of a share page's event edition name and a list of ListBean entries, each with id,
 * name, logo, stands and companyProfile; it has no logic, and every field is null until set.
 */
package com.obvetor.reslib.module.web.parse;

import java.util.List;

/**
 * Data of the visit-plan share page: the collected exhibitors or products.
 */
public class H5PlanShareParams {
    private String eventEditionName;
    /**
     * The getter and setter pass this list by reference, so the bean and its caller share one list
     * object.
     */
    private List<ListBean> list;

    public String getEventEditionName() {
        return eventEditionName;
    }

    public void setEventEditionName(String eventEditionName) {
        this.eventEditionName = eventEditionName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances need no outer object; stand is a list, so one entry may carry
     * several stand values.
     */
    public static class ListBean {
        private String id;
        private String name;
        private String logo;
        private List<String> stand;
        private String companyProfile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<String> getStand() {
            return stand;
        }

        public void setStand(List<String> stand) {
            this.stand = stand;
        }

        public String getCompanyProfile() {
            return companyProfile;
        }

        public void setCompanyProfile(String companyProfile) {
            this.companyProfile = companyProfile;
        }
    }
}
