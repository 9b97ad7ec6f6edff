// Stand-in for the live SDK's Broadcast (camera push): no live service or camera here, so build() reports an error to the player listener.
package com.pelvador.business;

import com.pelvador.player.VHPlayerListener;
import com.pelvador.push.VHLivePushConfig;
import com.pelvador.push.VHVideoCaptureView;

public class Broadcast {
    private final VHPlayerListener callback;

    private Broadcast(Builder builder) {
        callback = builder.callback;
    }

    public void changeCamera() {
    }

    public void destroy() {
    }

    public static class Builder {
        private VHVideoCaptureView cameraView;
        private VHLivePushConfig config;
        private VHPlayerListener callback;
        private ChatServer.Callback chatCallback;

        public Builder cameraView(VHVideoCaptureView cameraView) {
            this.cameraView = cameraView;
            return this;
        }

        public Builder config(VHLivePushConfig config) {
            this.config = config;
            return this;
        }

        public Builder callback(VHPlayerListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder chatCallback(ChatServer.Callback chatCallback) {
            this.chatCallback = chatCallback;
            return this;
        }

        public Broadcast build() {
            Broadcast broadcast = new Broadcast(this);
            if (callback != null) {
                callback.onError(PelvadorSDK.ERROR_NO_SERVICE, 0, PelvadorSDK.NO_SERVICE);
            }
            return broadcast;
        }
    }
}
