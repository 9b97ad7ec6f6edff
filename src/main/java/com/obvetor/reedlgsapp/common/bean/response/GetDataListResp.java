/*
 * Extends BaseResp3 and holds resultList as one raw String, so any structure inside it has to be
 * parsed by whoever reads it.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

public class GetDataListResp extends BaseResp3 {
    private String resultList;

    public String getResultList() {
        return resultList;
    }

    public void setResultList(String resultList) {
        this.resultList = resultList;
    }
}
