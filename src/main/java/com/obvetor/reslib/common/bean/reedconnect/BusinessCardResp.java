/*
 * Carries a list of BusinessCard beans inside a nested ResultList, on top of BaseResp3's result
 * fields.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import com.obvetor.reslib.common.bean.db.BusinessCard;
import java.util.List;

/**
 * Response of api/user/getBusinessCardList.
 */
public class BusinessCardResp extends BaseResp3 {
    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    /**
     * This wrapper's only content is the card list, and getBusinessCardList returns the stored
     * list itself, not a copy.
     */
    public static class ResultList {
        private List<BusinessCard> businessCardList;

        public List<BusinessCard> getBusinessCardList() {
            return businessCardList;
        }

        public void setBusinessCardList(List<BusinessCard> businessCardList) {
            this.businessCardList = businessCardList;
        }
    }
}
