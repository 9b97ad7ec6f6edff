/*
 * Generic envelope: result takes the type argument the caller chooses, response is an int that
 * stays 0 until set, and desc and result start null.
 */
package com.pellator.uplib.bean.resp;

/**
 * Envelope of the code-package server: response code, result and a description.
 */
public class PackBaseResp<T> {
    private int response;
    private T result;
    private String desc;

    public int getResponse() { return response; }
    public void setResponse(int response) { this.response = response; }
    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
