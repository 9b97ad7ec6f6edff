/*
 * Extends BaseResp3 with one UserBean field, resultList, and adds a fixed serialVersionUID for
 * Java serialization.
 */
package com.obvetor.reslib.common.bean;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;

public class LoginBean extends BaseResp3 implements Serializable {

    private static final long serialVersionUID = -191565417012281830L;

    private UserBean resultList;

    public UserBean getResultList() {
        return resultList;
    }

    public void setResultList(UserBean resultList) {
        this.resultList = resultList;
    }
}
