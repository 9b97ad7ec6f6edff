/*
 * Application subclass that keeps the application context and a cached user object in static
 * fields. onCreate stores the context. The user getters return the cache, or deserialize the
 * "UserInfo" preference string through that static context and cache the result. setUserInfo
 * writes the preference and the cache together.
 */
package com.obvetor.reslib.framework.base;

import android.content.Context;

import com.obvetor.base.app.BaseApplication;
import com.obvetor.base.sp.Sp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.ObjectSerializer;

public class BaseMyApplication extends BaseApplication {
    public static Context aContext;

    public static UserBean aUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        aContext = getApplicationContext();
    }

    public static UserBean getUserInfoBean(Context ctx) {
        if (aUserInfo != null) {
            return aUserInfo;
        }

        // ctx is not used; reading through getContext() means onCreate or setContext must have run
        // first.
        aUserInfo = (UserBean) ObjectSerializer.deserialize(Sp.getString(getContext(), "UserInfo", ""));
        // If deserialization yields null the cache stays null, so the next call reads storage
        // again.
        return aUserInfo;
    }

    public static UserBean getUserInfoBean() {
        if (aUserInfo != null) {
            return aUserInfo;
        }

        aUserInfo = (UserBean) ObjectSerializer.deserialize(Sp.getString(getContext(), "UserInfo", ""));
        return aUserInfo;
    }

    /**
     * Writes to storage and updates aUserInfo, so the getters return the new user.
     */
    public static void setUserInfo(Context ctx, UserBean user) {
        Sp.putString(ctx, "UserInfo", ObjectSerializer.serialize(user));
        aUserInfo = user;
    }


    public static void setContext(Context context) {
        aContext = context;
    }

    public static Context getContext() {
        return aContext;
    }

}
