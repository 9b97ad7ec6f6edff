/*
 * Holds a reply whose payload is a list of WxAuthBean entries, each holding WeChat identity fields
 * and a bind flag, with status fields inherited from BaseResp3. Setters fill the list and its
 * entries, and readers take them through the getters.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The WeChat authorisation reply: the WeChat user and whether it is already bound to an account.
 */
public class WxAuthResq extends BaseResp3 {

    /**
     * Stays null until setResultList is called, so readers must handle a null list as well as an
     * empty one.
     */
    private List<WxAuthBean> resultList;

    public List<WxAuthBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<WxAuthBean> resultList) {
        this.resultList = resultList;
    }

    public static class WxAuthBean {

        /**
         * The field is named isExistBind, but its accessors are isExistBind/setExistBind.
         * Field-based mapping sees the name isExistBind, while bean-property mapping sees
         * existBind.
         */
        private boolean isExistBind;
        private String openid;
        private String unionid;
        private String nickname;
        private String headimgurl;

        public boolean isExistBind() {
            return isExistBind;
        }

        public void setExistBind(boolean existBind) {
            isExistBind = existBind;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
