/*
 * Holds one push message with one field per payload key. Being Serializable, the whole message can
 * be put into a Bundle or Intent extra. Every String field is null when its key is absent, and
 * Time is 0.
 */
package com.obvetor.reedlgsapp.common.bean;

import java.io.Serializable;

/**
 * A push message, from the JPush payload or the message list. Type picks the target (edition,
 * company, product, session, news, web page, text, Jublia match); Time is in milliseconds.
 */
public class NotificationBean implements Serializable {

    /**
     * A fixed id, so a serialized message stays readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -191565417012281865L;

    private String Id;
    /**
     * A String, not a number, so callers compare its text to choose the target.
     */
    private String Type;
    private String Title;
    private String Content;
    private String Icon;
    private String EventEditionId;
    private String EventCode;
    /**
     * Id of the object that Type points to; with EventEditionId it names the exact item to open.
     */
    private String TargetId;
    private String Language;
    /**
     * A primitive long, so a message without a time reads as 0 rather than null.
     */
    private long Time;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        EventEditionId = eventEditionId;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }
}
