// Stand-in for the live UI module's FinishLiveBean: what the broadcast screen hands to the end-of-live screen.
package com.pelvador.uilibs.bean;

import java.io.Serializable;

public class FinishLiveBean implements Serializable {
    private String avatar;
    private String webinarId;

    public String getAvatar() {
        return avatar;
    }

    public String getWebinarId() {
        return webinarId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setWebinarId(String webinarId) {
        this.webinarId = webinarId;
    }
}
