/*
 * Top-level entry: set up with a Context, resolve a package's local path, and run the
 * check-download-install flow.
 */
package com.pellator.uplib.interfaces;

import android.content.Context;

import com.pellator.uplib.interfaces.callback.OnCheckUpdateCallback;

public interface PackageManagerInterface {
    // 获取本地包地址
    String getPackPath(String packageId);
    // 初始化
    void setup(Context context);
    // 更新,下载,安装
    void checkUpdate(OnCheckUpdateCallback callback);

}
