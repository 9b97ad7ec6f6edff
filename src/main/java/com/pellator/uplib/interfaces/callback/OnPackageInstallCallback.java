package com.pellator.uplib.interfaces.callback;

public interface OnPackageInstallCallback {
    void onInstallFail(Exception e);
    /**
     * Reports the app id and secret with the replaced and the installed package ids, as pullLog takes them.
     */
    void onInstallSuccess(String appId, String appSecret, String oldPackageId , String newPackageId);
}
