/*
 * Extends BaseResp3, with resultList typed as a single EventEditionPoster object rather than a
 * collection; it stays null until setResultList runs.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reedlgsapp.common.bean.EventEditionPoster;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

public class GetPosterResp extends BaseResp3 {

    private EventEditionPoster resultList;

    public EventEditionPoster getResultList() {
        return resultList;
    }

    public void setResultList(EventEditionPoster resultList) {
        this.resultList = resultList;
    }

}
