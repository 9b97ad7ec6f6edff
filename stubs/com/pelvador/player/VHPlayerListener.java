// Stand-in for the live SDK's player listener.
package com.pelvador.player;

public interface VHPlayerListener {
    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int what, int extra, String msg);
}
