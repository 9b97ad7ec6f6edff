/*
 * Extends BaseResp3 and implements Serializable, and carries one nested ResultList whose only
 * value is the boolean isDisable, which is false until it is set.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;

public class GroupIsViolationResp extends BaseResp3 implements Serializable{


    private static final long serialVersionUID = -191565417012281890L;


    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList implements Serializable{

        private static final long serialVersionUID = -191565417812281860L;

        /**
         * The accessors isDisable and setDisable follow the JavaBeans boolean pattern, so bean
         * introspection names this property disable even though the field itself is called
         * isDisable.
         */
        private boolean isDisable;

        public boolean isDisable() {
            return isDisable;
        }

        public void setDisable(boolean disable) {
            isDisable = disable;
        }
    }
}
