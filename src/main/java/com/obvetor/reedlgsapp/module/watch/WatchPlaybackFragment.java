/*
 * The replay player area; it looks and behaves just like the live player.
 */
package com.obvetor.reedlgsapp.module.watch;

/**
 * The replay player area of the watch screen.
 */
public class WatchPlaybackFragment extends WatchLiveFragment {

    public static WatchPlaybackFragment newInstance() {
        return new WatchPlaybackFragment();
    }
}
