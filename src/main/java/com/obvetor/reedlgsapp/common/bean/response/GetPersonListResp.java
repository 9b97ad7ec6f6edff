/*
 * Holds a response whose resultList is a plain list of speaker entries. Each entry carries an id,
 * a name, a portrait string and a company name, and every accessor only stores or returns a field.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The speakers of an edition.
 */
public class GetPersonListResp extends BaseResp3 {

    /**
     * Stays null until setResultList is called. The getter returns this same list rather than a
     * copy, so edits made through it change the response.
     */
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        private String personId;
        private String name;
        private String portrait;
        private String companyName;

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
