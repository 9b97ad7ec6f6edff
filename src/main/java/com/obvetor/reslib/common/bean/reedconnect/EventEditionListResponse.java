/*
 * Holds a Result string and a list of EventEdition records; it declares its own Result instead of
 * extending BaseResp2, so it cannot be passed where a BaseResp2 is expected.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import com.obvetor.reslib.common.bean.db.EventEdition;

import java.util.List;

public class EventEditionListResponse {
    private String Result;
    private List<EventEdition> ResultList;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public List<EventEdition> getResultList() {
        return ResultList;
    }

    public void setResultList(List<EventEdition> resultList) {
        ResultList = resultList;
    }
}
