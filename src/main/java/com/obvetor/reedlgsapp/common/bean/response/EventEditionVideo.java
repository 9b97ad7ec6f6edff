/*
 * Plain holder for one video of an edition: ids, topic, play and cover addresses, and the
 * collected flag.
 */
package com.obvetor.reedlgsapp.common.bean.response;

/**
 * A recommended exhibitor video of an edition; collected is 1 when the user collected it.
 */
public class EventEditionVideo {

    private String liveVideoId;
    private String eventEditionId;
    private String topic;
    /**
     * Kept as plain text with no validation; an empty or null value reaches the player unchanged.
     */
    private String playUrl;
    private String coverUrl;
    /**
     * An int rather than a boolean; it reads 0 when the reply leaves it out, and callers compare
     * it with 1.
     */
    private int collected;

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public String getEventEditionId() {
        return eventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        this.eventEditionId = eventEditionId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }
}
