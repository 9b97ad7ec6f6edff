/*
 * Extends BaseResp like DataPackUpdateResp, but keeps its payload in a field named DATA rather
 * than RESULTDATA, and that payload is a nested FileBean. FileBean stores four Strings and does no
 * conversion, so every value, including ISFOOLPLANUPDED and ISEXHIBITIONUPDED, reaches callers as
 * raw text or null.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reed.BaseResp;

public class FileUpdateResp extends BaseResp {


    private FileBean DATA;

    public FileBean getDATA() {
        return DATA;
    }

    public void setDATA(FileBean DATA) {
        this.DATA = DATA;
    }

    public static class FileBean {

        /**
         * The four fields are independent of one another; nothing here relates any of the flag
         * fields to either of the file id fields or checks that the two agree.
         */
        private String ISFOOLPLANUPDED;
        private String FLOORPLANFILEID;
        private String ISEXHIBITIONUPDED;
        private String EXHIBITIONFILEID;

        public String getISFOOLPLANUPDED() {
            return ISFOOLPLANUPDED;
        }

        public void setISFOOLPLANUPDED(String ISFOOLPLANUPDED) {
            this.ISFOOLPLANUPDED = ISFOOLPLANUPDED;
        }

        public String getFLOORPLANFILEID() {
            return FLOORPLANFILEID;
        }

        public void setFLOORPLANFILEID(String FLOORPLANFILEID) {
            this.FLOORPLANFILEID = FLOORPLANFILEID;
        }

        public String getISEXHIBITIONUPDED() {
            return ISEXHIBITIONUPDED;
        }

        public void setISEXHIBITIONUPDED(String ISEXHIBITIONUPDED) {
            this.ISEXHIBITIONUPDED = ISEXHIBITIONUPDED;
        }

        public String getEXHIBITIONFILEID() {
            return EXHIBITIONFILEID;
        }

        public void setEXHIBITIONFILEID(String EXHIBITIONFILEID) {
            this.EXHIBITIONFILEID = EXHIBITIONFILEID;
        }
    }
}
