/*
 * Holds the Result string inherited by WebBean, EventsResponse and NewsBean; it is null until set.
 */
package com.obvetor.reslib.common.bean.reedconnect;

/**
 * 联网返回json基本字段
 */
public class BaseResp2 {


    private String Result;


    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
