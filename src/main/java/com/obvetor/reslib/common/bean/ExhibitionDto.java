/*
 * Holds one exhibition edition's display data on top of whatever ScanRecordDto adds. It implements
 * Serializable so instances can be written with Java object serialization, which means every field
 * added here must stay serializable too.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class ExhibitionDto extends ScanRecordDto implements Serializable {
    private String eventEditionId;
    private String name;
    private String address;
    /**
     * time is text kept apart from the numeric startTime and endTime, and nothing here keeps the
     * text and the numbers consistent.
     */
    private String time;
    private String eventCode;
    /**
     * isCollect is an int rather than a boolean; it reads 0 until set.
     */
    private int isCollect;
    /**
     * Both longs read 0 until set; this class sets no unit for them and does not check that
     * startTime comes before endTime.
     */
    private long startTime;
    private long endTime;

    public String getEventEditionId() {
        return eventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        this.eventEditionId = eventEditionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
