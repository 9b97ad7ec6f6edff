/*
 * Holds the RESULT and DESC strings shared by responses that extend it, such as SynLGToAppResp;
 * both stay null until set.
 */
package com.obvetor.reslib.common.bean.reed;

public class BaseResp {
    private String RESULT;
    private String DESC;


    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }
}
