/*
 * Reply to the WeChat binding check: BaseResp3 plus a resultList with the account's openid and
 * whether that account is already bound.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

/**
 * Whether a WeChat account is already bound to a phone.
 */
public class BindWechatCheckResp extends BaseResp3 {

    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * The WeChat account id the check was made for.
         */
        private String openid;
        /**
         * A primitive boolean, so a reply that leaves it out reads as not bound. The accessors
         * keep the field name after the prefix, as isIsExistBind and setIsExistBind.
         */
        private boolean isExistBind;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public boolean isIsExistBind() {
            return isExistBind;
        }

        public void setIsExistBind(boolean isExistBind) {
            this.isExistBind = isExistBind;
        }
    }
}
