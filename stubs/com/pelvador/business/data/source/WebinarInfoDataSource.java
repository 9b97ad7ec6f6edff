// Stand-in for the live SDK's WebinarInfoDataSource: the webinar set-up callback.
package com.pelvador.business.data.source;

import com.pelvador.business.data.WebinarInfo;

public interface WebinarInfoDataSource {
    interface LoadWebinarInfoCallback {
        void onWebinarInfoLoaded(String tag, WebinarInfo webinarInfo);

        void onError(int code, String message);
    }
}
