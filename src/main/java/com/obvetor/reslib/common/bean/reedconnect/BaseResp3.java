/*
 * Base of the response beans: holds the result and its description as plain strings with no check
 * of the value, and subclasses add their payload.
 */
package com.obvetor.reslib.common.bean.reedconnect;

/**
 * 联网返回json基本字段: result ("OK", "INVALID", ...) and its description
 */
public class BaseResp3 {

    private String result;
    private String resultDesc;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
