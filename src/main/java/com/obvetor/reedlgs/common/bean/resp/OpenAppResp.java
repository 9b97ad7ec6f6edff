/*
 * Response bean extending BaseResp. Its RESULTLIST holds OpenApp entries, each with a link, an
 * image address and a notification flag, all kept as strings.
 */
package com.obvetor.reedlgs.common.bean.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvetor.reslib.common.bean.reed.BaseResp;

import java.util.ArrayList;

public class OpenAppResp extends BaseResp {

    private ArrayList<OpenApp> RESULTLIST; //[{"URL":"1","ADVERTISEIMAGE":"","SOFT":"1"}

    public ArrayList<OpenApp> getRESULTLIST() {
        return RESULTLIST;
    }
    public void setRESULTLIST(ArrayList<OpenApp> RESULTLIST) {
        this.RESULTLIST = RESULTLIST;
    }

    /*
              RESULTLIST内参数
     */
    public static class OpenApp{

        /**
         * The JSON key "URL" is mapped onto ADVERTISEURL here and on both accessors, so parsing
         * and serialising both use "URL" rather than the field name.
         */
        @JSONField(name = "URL")
        private String ADVERTISEURL;  //跳转的链接URL
        private String ADVERTISEIMAGE;  //广告图的URL
        private String SOFT;    //是否给点击“进入app”的软件通知   是:1  否:0

        @JSONField(name = "URL")
        public String getADVERTISEURL() {
            return ADVERTISEURL;
        }

        /**
         * The setter repeats the mapping, so deserialisation that goes through the setter also
         * reads the "URL" key.
         */
        @JSONField(name = "URL")
        public void setADVERTISEURL(String ADVERTISEURL) {
            this.ADVERTISEURL = ADVERTISEURL;
        }

        public String getADVERTISEIMAGE() {
            return ADVERTISEIMAGE;
        }
        public void setADVERTISEIMAGE(String ADVERTISEIMAGE) {
            this.ADVERTISEIMAGE = ADVERTISEIMAGE;
        }
        public String getSOFT() {
            return SOFT;
        }
        public void setSOFT(String SOFT) {
            this.SOFT = SOFT;
        }
    }

}
