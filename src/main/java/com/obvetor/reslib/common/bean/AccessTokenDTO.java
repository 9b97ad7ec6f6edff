/*
 * Holds an access token string with an int time-left value; they stay null and zero until their
 * setters are called.
 */
package com.obvetor.reslib.common.bean;

public class AccessTokenDTO {
    private String accessToken;
    /**
     * Stored exactly as given; no unit or range is enforced here.
     */
    private int timeLeft;


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }
}
