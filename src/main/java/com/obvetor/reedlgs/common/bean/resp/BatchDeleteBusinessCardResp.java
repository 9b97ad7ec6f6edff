/*
 * Response bean for a batch business-card delete: BaseResp3 plus a nested resultList holding the
 * IDs of the cards that were deleted.
 */
package com.obvetor.reedlgs.common.bean.resp;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 批量删除名片   --   返回实体
 */
public class BatchDeleteBusinessCardResp extends BaseResp3 {

    /**
     * Stays null unless the response carries it, so check it before reading the ID list.
     */
    private ResultList resultList;

    public static class ResultList implements Serializable{

        private static final long serialVersionUID = -191565417012281863L;

        /**
         * Likewise null when absent; an empty list means no card was reported as deleted.
         */
        private ArrayList<String> delSuccessCardIdList;

        public ArrayList<String> getDelSuccessCardIdList() {
            return delSuccessCardIdList;
        }
        public void setDelSuccessCardIdList(ArrayList<String> delSuccessCardIdList) {
            this.delSuccessCardIdList = delSuccessCardIdList;
        }
    }

    public ResultList getResultList() {
        return resultList;
    }
    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

}
