// Stand-in for the live SDK's WebinarInfo: what webinar set-up answers, as public fields.
package com.pelvador.business.data;

import java.io.Serializable;
import java.util.List;

public class WebinarInfo implements Serializable {
    public String webinar_id;
    public String join_id;
    public String vss_token;
    public String vss_room_id;
    public int question_status;
    public int status;
    public List<String> filters;
    public Notice notice;

    public static class Notice implements Serializable {
        public String content;
    }
}
