// Stand-in for the live SDK's network client: keeps the global configuration.
package com.pelvador.httpclient.api;

import com.pelvador.httpclient.core.VHGlobalConfig;

public class VHNetApi {
    private static final VHNetApi INSTANCE = new VHNetApi();
    private VHGlobalConfig config;

    public static VHNetApi getNetApi() {
        return INSTANCE;
    }

    public void setGlobalConfig(VHGlobalConfig config) {
        this.config = config;
    }
}
