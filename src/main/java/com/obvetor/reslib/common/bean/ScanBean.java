/*
 * Holds an id and a type along with eventEditionId, eventCode and qrContent. All of them are
 * strings, so type is compared as text, for example "2", not as an int.
 */
package com.obvetor.reslib.common.bean;

/**
 * type: "1" exhibitor, "2" product, "3" micro-site.
 */
public class ScanBean {
    private String id;
    private String type;
    private String eventEditionId;
    private String eventCode;
    /**
     * qrContent is stored separately from id and type; nothing here derives one from the other.
     */
    private String qrContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventEditionId() {
        return eventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        this.eventEditionId = eventEditionId;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getQrContent() {
        return qrContent;
    }

    public void setQrContent(String qrContent) {
        this.qrContent = qrContent;
    }
}
