/*
 * Extends BaseResp with one nested DATABean held in RESULTDATA, which stays null until its setter
 * runs. DATABean keeps three String values, LASTUPDATETIME, RELEASEDATA and ISDATAUPDATED, and
 * parses none of them.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reed.BaseResp;

public class DataPackUpdateResp extends BaseResp {


    private DATABean RESULTDATA;


    public DATABean getRESULTDATA() {
        return RESULTDATA;
    }

    public void setRESULTDATA(DATABean RESULTDATA) {
        this.RESULTDATA = RESULTDATA;
    }

    public static class DATABean {

        private String LASTUPDATETIME;
        private String RELEASEDATA;
        /**
         * ISDATAUPDATED is a String, not a boolean, so readers must compare its text and must also
         * handle the case where it is null.
         */
        private String ISDATAUPDATED;

        public String getLASTUPDATETIME() {
            return LASTUPDATETIME;
        }

        public void setLASTUPDATETIME(String LASTUPDATETIME) {
            this.LASTUPDATETIME = LASTUPDATETIME;
        }

        public String getRELEASEDATA() {
            return RELEASEDATA;
        }

        public void setRELEASEDATA(String RELEASEDATA) {
            this.RELEASEDATA = RELEASEDATA;
        }

        public String getISDATAUPDATED() {
            return ISDATAUPDATED;
        }

        public void setISDATAUPDATED(String ISDATAUPDATED) {
            this.ISDATAUPDATED = ISDATAUPDATED;
        }
    }
}
