/*
 * Reports whether downloading the given package succeeded.
 */
package com.pellator.uplib.interfaces.callback;

import com.pellator.uplib.bean.PackageInfo;

public interface OnDownloadCallback {
    void onFail(PackageInfo packageInfo);
    void onSuccess(PackageInfo packageInfo);
}
