// Stand-in for the live UI module's LiveBean: the anchor and webinar shown on the broadcast screen.
package com.pelvador.uilibs.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {
    private String name;
    private String avatar;
    private String subject;
    private String webinarId;
    private int cameraOri;

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setWebinarId(String webinarId) {
        this.webinarId = webinarId;
    }

    public void setCameraOri(int cameraOri) {
        this.cameraOri = cameraOri;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubject() {
        return subject;
    }

    public String getWebinarId() {
        return webinarId;
    }
}
