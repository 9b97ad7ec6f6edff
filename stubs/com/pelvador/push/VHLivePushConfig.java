// Stand-in for the live SDK's push configuration: definition, orientation and frame rate.
package com.pelvador.push;

public class VHLivePushConfig {
    public final int definition;
    public int screenOri;
    public int videoFrameRate;

    public VHLivePushConfig(int definition) {
        this.definition = definition;
    }
}
