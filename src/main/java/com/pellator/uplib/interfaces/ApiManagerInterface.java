/*
 * Server requests: reporting a package switch and asking whether a newer package exists.
 */
package com.pellator.uplib.interfaces;

import com.pellator.uplib.interfaces.callback.OnUpdateRequestCallback;

public interface ApiManagerInterface {
    void pullLog(String appId, String secret, String oldPackageId, String newPackageId, String uid);
    /**
     * Reports the outcome asynchronously through callback; callback may be null.
     */
    void updatePackage(String appId, String secret, String packageId, String appVersion,final OnUpdateRequestCallback callback);
}
