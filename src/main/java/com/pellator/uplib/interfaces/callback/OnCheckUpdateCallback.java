/*
 * Outcomes of a full update check, including new-version details and final install success.
 */
package com.pellator.uplib.interfaces.callback;

/**
 * 检查更新回调
 */
public interface OnCheckUpdateCallback {
    void onError(Exception e, String errorDesc);
    void onFail(int code, String desc);
    void onNotUpdate(String packageId, String appVersion);
    void onNewVersion(String newPackageId, String packageUrl, String appVersion , String timestamp);
    void onUpdateSuccess();
}
