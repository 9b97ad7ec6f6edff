/*
 * Serializable holder of public fields for room identifiers, tokens and stream settings. Defaults
 * include videoBitrate 500, videoFrameRate 20 and bufferSecond 6. Fields without an initializer
 * start as null or 0.
 */
package com.pelvador.uilibs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Param implements Serializable {
    public String webinar_id;
    public String join_id;
    public String broId = "";
    public String broToken = "";
    public int pixel_type = 1;
    public int videoBitrate = 500;
    public int videoFrameRate = 20;
    public int screenOri = 1;
    public String watchId = "";
    public String key = "";
    public int bufferSecond = 6;
    public List<String> filters = new ArrayList<>();
    public String vssToken;
    public String vssRoomId;
    public String noticeContent;
    public int beautyLevel;
}
