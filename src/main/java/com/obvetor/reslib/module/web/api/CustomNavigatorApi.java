/*
 * Subclasses NavigatorApi only to keep the Context passed in by its creator; it adds no bridge
 * methods of its own.
 */
package com.obvetor.reslib.module.web.api;

import android.content.Context;

import com.obvetor.bridge.api.NavigatorApi;

public class CustomNavigatorApi extends NavigatorApi {
 private Context mContext;
    public CustomNavigatorApi(Context mContext) {
        this.mContext = mContext;
    }
}
