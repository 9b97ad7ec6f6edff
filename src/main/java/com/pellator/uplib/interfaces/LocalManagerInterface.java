/*
 * Contract for local package storage: reading the default and local package configs, resolving
 * where an app's package and the temporary download folder live, preparing storage in setup, and
 * installing a downloaded package over an old one.
 */
package com.pellator.uplib.interfaces;

import android.content.Context;

import com.pellator.uplib.bean.PackageConfig;
import com.pellator.uplib.bean.PackageConfigs;
import com.pellator.uplib.bean.PackageInfo;
import com.pellator.uplib.interfaces.callback.OnPackageInstallCallback;

/**
 * Install results arrive through OnPackageInstallCallback, whose success carries both package ids
 * so they can be passed on to pullLog.
 */
public interface LocalManagerInterface {
    // 获取配置
    PackageConfigs getPackageConfigs();
    // 获取代码包本地地址
    String getPackPath(String appName);
    // 获取缓存文件夹
    String getTmpPackagePath();
    // 获取默认配置
    PackageConfigs defaultConfig(Context context);
    // 获取本地配置
    PackageConfigs localConfig(Context context);
    // 初始化
    void setup(Context context);
    // 安装新包
    void installPackage(PackageInfo newPackageInfo, PackageConfig oldPackageConfig, String downloadedPackagePath, OnPackageInstallCallback callback);

}
