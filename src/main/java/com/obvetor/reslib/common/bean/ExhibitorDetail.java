/*
 * Plain holder of an exhibitor's detail values, with a default constructor and a getter/setter
 * pair for each field and no logic of its own.
 */
package com.obvetor.reslib.common.bean;

/**
 * collect is the follower count; collected, completed, published are 0/1 flags.
 */
public class ExhibitorDetail {
    /**
     * All int fields default to 0, so an unset flag or count reads the same as an explicit 0.
     */
    private int collect;
    private int collected;
    private int completed;
    /**
     * coverUrl and description stay null when unset; nothing here checks or trims them.
     */
    private String coverUrl;
    private String description;
    private int published;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }
}
