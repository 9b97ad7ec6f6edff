/*
 * Holds the two strings given to the constructor; only the code has a getter, and toString is the
 * one place where the state value is read back.
 */
package com.obvetor.reslib.common.event;

/**
 * WeChat authorisation result (code and state) handed from WXEntryActivity to the login screen.
 */
public class WxLoginEvent {
    private String code;
    private String state;

    public WxLoginEvent(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "WxLoginEvent{code='" + code + "', state='" + state + "'}";
    }
}
