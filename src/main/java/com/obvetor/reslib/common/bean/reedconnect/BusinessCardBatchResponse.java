/*
 * Wraps a batch of business card entries under a BaseResp3 response. The response holds one
 * ResultList, which holds an ArrayList of BusinessCardList items, each with an id and a name. Each
 * of the three levels implements Serializable with its own serialVersionUID, so the nested objects
 * can be serialized together with the response.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessCardBatchResponse extends BaseResp3 implements Serializable {
    /**
     * Stays null until setResultList is called, so getResultList().getBusinessCardList() throws
     * NullPointerException on an unset response.
     */
    private ResultList resultList;


    public static class ResultList implements Serializable{
        /**
         *序列Id
         */
        private static final long serialVersionUID = -191565417010281860L;

        public ArrayList<BusinessCardList> getBusinessCardList() {
            return businessCardList;
        }

        public void setBusinessCardList(ArrayList<BusinessCardList> businessCardList) {
            this.businessCardList = businessCardList;
        }

        private ArrayList<BusinessCardList> businessCardList;


        /**
         * Each instance is one card entry holding only a String id and a String name, both null
         * until set.
         */
        public static class BusinessCardList implements Serializable{
            /**
             * 序列ID
             */
            private static final long serialVersionUID = -191565417110281860L;
            private String businessCardId;
            private String name;
            public String getBusinessCardId() {
                return businessCardId;
            }

            public void setBusinessCardId(String businessCardId) {
                this.businessCardId = businessCardId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }
    /**
     * 序列ID
     */
    private static final long serialVersionUID = -191565417017281830L;


}
