/*
 * Adds a list of Event records to the Result string inherited from BaseResp2; the list is null
 * until set.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import com.obvetor.reslib.common.bean.db.Event;

import java.util.List;

public class EventsResponse extends BaseResp2{
    private List<Event> ResultList;

    public List<Event> getResultList() {
        return ResultList;
    }

    public void setResultList(List<Event> resultList) {
        ResultList = resultList;
    }
}
