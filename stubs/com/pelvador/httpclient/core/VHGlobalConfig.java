// Stand-in for the live SDK's network configuration (log switch, tag and callback).
package com.pelvador.httpclient.core;

public class VHGlobalConfig {
    public final boolean enableLog;
    public final String logTag;
    public final IVHNetLogCallback logCallback;

    private VHGlobalConfig(Builder b) {
        enableLog = b.enableLog;
        logTag = b.logTag;
        logCallback = b.logCallback;
    }

    public static class Builder {
        private boolean enableLog;
        private String logTag;
        private IVHNetLogCallback logCallback;

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setVHNetLogCallback(IVHNetLogCallback logCallback) {
            this.logCallback = logCallback;
            return this;
        }

        public VHGlobalConfig build() {
            return new VHGlobalConfig(this);
        }
    }
}
