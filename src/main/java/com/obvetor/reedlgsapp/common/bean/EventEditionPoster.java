/*
 * Mutable holder for the poster's three strings. All three are null until their setters run, and
 * there is no logic beyond getters and setters.
 */
package com.obvetor.reedlgsapp.common.bean;

/**
 * The edition's popup poster: picture, link opened on click, and type.
 */
public class EventEditionPoster {

    /**
     * Picture address kept as text; no check that it is a valid URL.
     */
    private String activityPictureUrl;
    private String activityLink;
    /**
     * A String, so callers must compare its value with equals, not ==.
     */
    private String activityType;

    public String getActivityPictureUrl() {
        return activityPictureUrl;
    }

    public void setActivityPictureUrl(String activityPictureUrl) {
        this.activityPictureUrl = activityPictureUrl;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
