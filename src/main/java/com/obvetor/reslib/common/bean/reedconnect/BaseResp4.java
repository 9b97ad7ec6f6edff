/*
 * Generic envelope whose data type T is fixed by the caller; code is an int, so a code that is
 * never set stays 0, which is the success value.
 */
package com.obvetor.reslib.common.bean.reedconnect;

/**
 * code/message/data envelope of the live (v6) endpoints; code 0 means success
 */
public class BaseResp4<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
