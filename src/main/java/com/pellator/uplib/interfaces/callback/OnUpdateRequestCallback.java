/*
 * Outcomes of the update request alone, before any download happens.
 */
package com.pellator.uplib.interfaces.callback;

import com.pellator.uplib.bean.PackageInfo;

/**
 * 检查更新回调
 */
public interface OnUpdateRequestCallback {
    void onError(Exception e, String errorDesc);
    void onFail(int code, String desc);
    void onNotUpdate();
    void onNewVersion(PackageInfo newPacketInfo);
}
