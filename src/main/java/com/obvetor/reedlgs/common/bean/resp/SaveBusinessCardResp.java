/*
 * Reply to saving or updating a business card: BaseResp3 plus a resultList object carrying the
 * card's id.
 */
package com.obvetor.reedlgs.common.bean.resp;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;

/**
 * 保存/修改名片   --   返回实体
 */
public class SaveBusinessCardResp extends BaseResp3 {

    private ResultList resultList;

    public static class ResultList implements Serializable {

        /**
         * A fixed id, so a serialized ResultList stays readable while its fields stay compatible.
         */
        private static final long serialVersionUID = -191565417012281864L;

        /**
         * The id to use for later edits of the same card; null when the reply left it out.
         */
        private String businessCardId;

        public String getBusinessCardId() {
            return businessCardId;
        }
        public void setBusinessCardId(String businessCardId) {
            this.businessCardId = businessCardId;
        }
    }

    public ResultList getResultList() {
        return resultList;
    }
    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

}
