/*
 * Pairs thirdUserId with pass as two plain strings that read null until set; the class has no
 * other behaviour.
 */
package com.obvetor.reslib.common.bean;

public class PelvadorUserBean {
    private String thirdUserId;
    private String pass;

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
