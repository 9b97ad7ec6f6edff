// Stand-in for the live SDK's UserInfoDataSource: the sign-in callback.
package com.pelvador.business.data.source;

import com.pelvador.business.data.UserInfo;

public interface UserInfoDataSource {
    interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(int code, String message);
    }
}
