/*
 * Extends BaseResp2 rather than BaseResp3, and holds a List of NotificationBean in the capitalized
 * field ResultList, which is null until it is set.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;

import java.util.List;

public class NotificationListResp extends BaseResp2 {

    private List<NotificationBean> ResultList;

    public List<NotificationBean> getResultList() {
        return ResultList;
    }

    public void setResultList(List<NotificationBean> ResultList) {
        this.ResultList = ResultList;
    }

}
