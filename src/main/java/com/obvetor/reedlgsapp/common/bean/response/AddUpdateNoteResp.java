/*
 * Reply to adding or updating a note: BaseResp3 plus a resultList object whose id is the saved
 * note's id.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

/**
 * The reply to saving a note: the note's id on the server.
 */
public class AddUpdateNoteResp extends BaseResp3 {

    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * Reached through getResultList().getId(); getResultList is null when the reply has no
         * resultList.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
