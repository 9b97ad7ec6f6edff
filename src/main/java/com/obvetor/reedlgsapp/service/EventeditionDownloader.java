package com.obvetor.reedlgsapp.service;

import android.content.Context;

/**
 * Brings in the basic-data packages that an edition's RELEASEDATA names (one tag each).
 * The tree names no endpoint for a tag's package, so every run ends in onErr and the caller
 * keeps the old update time; ShowInitService.updateDataPacket, its only user, is never called.
 */
public class EventeditionDownloader {

    public interface OnTaskListener {
        void onFinish();

        void onErr(Exception e);

        void onLoading(int size, int position);
    }

    private final String[] tags;
    private final String eventEditionId;
    private OnTaskListener listener;

    public EventeditionDownloader(Context context, String[] tags, String eventEditionId, String lastUpdateTime) {
        this.tags = tags;
        this.eventEditionId = eventEditionId;
    }

    public void setOnTagsListener(OnTaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (tags.length > 0) {
                    listener.onLoading(tags.length, 0);
                }
                listener.onErr(new UnsupportedOperationException("no package source for edition " + eventEditionId));
            }
        }).start();
    }
}
