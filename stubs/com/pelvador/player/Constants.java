// Stand-in for the live SDK's player Constants: the player state type.
package com.pelvador.player;

public class Constants {
    public enum State {
    }
}
