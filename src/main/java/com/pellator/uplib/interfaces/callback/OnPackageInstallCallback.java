package com.pellator.uplib.interfaces.callback;

public interface OnPackageInstallCallback {
    void onInstallFail(Exception e);
    /**
     * Reports the downloaded path together with the new package's identity.
     */
    void onInstallSuccess(String downloadedPackagePath, String packageUrl, String packageId , String appVersion);
}
