/*
 * Plain getter and setter bean for a toast request. Fields the JSON omits stay null text and 0 for
 * after.
 */
package com.obvetor.bridge.bean;

/**
 * Argument of Hud.show: {text, after}.
 */
public class H5HudToastParams {
    private String text;
    private int after;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAfter() {
        return after;
    }

    public void setAfter(int after) {
        this.after = after;
    }
}
