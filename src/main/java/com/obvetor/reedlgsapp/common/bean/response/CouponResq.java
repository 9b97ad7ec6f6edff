/*
 * Reply with the user's coupons: BaseResp3 with resultList as a list of Coupon, each holding an
 * id, a status and an expiry.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The user's coupons.
 */
public class CouponResq extends BaseResp3 {

    private List<Coupon> resultList;

    public List<Coupon> getResultList() {
        return resultList;
    }

    public void setResultList(List<Coupon> resultList) {
        this.resultList = resultList;
    }

    /**
     * One coupon; status is a primitive int and reads 0, which is none of the listed values, when
     * the reply leaves it out.
     */
    public static class Coupon {

        /**
         * 1 usable, 2 used, 3 expired.
         */
        private int status;
        /**
         * Kept as the reply's text; no date parsing happens here.
         */
        private String expiredTime;
        /**
         * The coupon's id as given by the server; null when absent.
         */
        private String couponId;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }
}
