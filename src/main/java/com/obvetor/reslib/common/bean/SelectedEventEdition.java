/*
 * A mutable holder for an event edition's code, id, name, two URLs, an About text and a channel
 * number. Most fields are public, so callers may read or assign them directly as well as through
 * the getters and setters, and both ways see the same value. The constructors fill only the code,
 * the id and optionally the name.
 */
package com.obvetor.reslib.common.bean;

/**
 * 选中展会，点击进入展会时保存的展会信息
 * EventCode：展会的EventCode
 * EventEditionId：展会的EventEditionId
 * EventEditionName：展会的名称
 */
public class SelectedEventEdition {
    //展会的EventCode
    public  String EventCode;
    //展会的EventEditionId
    public   String EventEditionId;
    //展会的EventEditionName
    public   String EventEditionName;
    /**
     * Public like the fields above, so a direct assignment and setLoginIndexUrl change the same
     * value.
     */
    public   String LoginIndexUrl;
    public  String StandReservationUrl;  //展位预定
    /**
     * The only private field, so it can be reached only through getAbout and setAbout.
     */
    private String About;
    /**
     * An int, so it reads 0 until setChannel or a direct assignment changes it.
     */
    public int channel;

    public SelectedEventEdition(){

    }

    /**
     * Leaves EventEditionName, both URLs and About null, and channel at 0.
     */
    public SelectedEventEdition(String EventCode, String EventEditionId) {
        this.EventCode = EventCode;
        this.EventEditionId = EventEditionId;
    }
    public SelectedEventEdition(String EventCode, String EventEditionId,String EventEditionName) {
        this.EventCode = EventCode;
        this.EventEditionId = EventEditionId;
        this.EventEditionName = EventEditionName;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getEventEditionName() {
        return EventEditionName;
    }

    public void setEventEditionName(String eventEditionName) {
        EventEditionName = eventEditionName;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        EventEditionId = eventEditionId;
    }

    public String getLoginIndexUrl() {
        return LoginIndexUrl;
    }

    public void setLoginIndexUrl(String loginIndexUrl) {
        LoginIndexUrl = loginIndexUrl;
    }

    public String getStandReservationUrl() {
        return StandReservationUrl;
    }

    public void setStandReservationUrl(String standReservationUrl) {
        StandReservationUrl = standReservationUrl;
    }

    public  String getAbout() {
        return About;
    }

    public  void setAbout(String about) {
        About = about;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
