/*
 * Extends BaseResp3 with one nested ResultList object that holds a visitor account's details as
 * plain fields. The outer resultList is a single object, not a list, and is null until it is set.
 * ResultList only stores values: it does no validation or formatting and derives no field from
 * another.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

public class GetVipInfoResp extends BaseResp3 {

    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    /**
     * Static, so it can be instantiated without an enclosing GetVipInfoResp instance.
     */
    public static class ResultList {

        private String axonVisitorAccountId;
        private String axonVisitorVipName;
        private String nickName;
        private String headImgUrl;
        /**
         * totalIntegral and couponNum are int, so when left unset they read as 0, which cannot be
         * told apart from a real zero; the other seven fields are Strings and read as null
         * instead.
         */
        private int totalIntegral;
        /**
         * qrcode, barcode and barcodeValue are three independent Strings; nothing here derives one
         * from another or keeps them consistent.
         */
        private String qrcode;
        private String barcode;
        private String barcodeValue;
        private int couponNum;

        public String getAxonVisitorAccountId() {
            return axonVisitorAccountId;
        }

        public void setAxonVisitorAccountId(String axonVisitorAccountId) {
            this.axonVisitorAccountId = axonVisitorAccountId;
        }

        public String getAxonVisitorVipName() {
            return axonVisitorVipName;
        }

        public void setAxonVisitorVipName(String axonVisitorVipName) {
            this.axonVisitorVipName = axonVisitorVipName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(int totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getBarcodeValue() {
            return barcodeValue;
        }

        public void setBarcodeValue(String barcodeValue) {
            this.barcodeValue = barcodeValue;
        }

        public int getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }
    }
}
