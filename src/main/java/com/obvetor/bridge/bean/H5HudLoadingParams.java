/*
 * Plain bean filled from a JSON argument through its setters, holding a message and a duration.
 * Fields the JSON omits stay null and 0.
 */
package com.obvetor.bridge.bean;

/**
 * Argument of Hud.showLoading: {text, duration} (duration in seconds).
 */
public class H5HudLoadingParams {
    private String text;
    private long duration;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
