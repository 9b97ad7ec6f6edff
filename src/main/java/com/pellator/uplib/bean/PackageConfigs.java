/*
 * Holds a list of PackageConfig entries plus an isLocal flag that starts false.
 */
package com.pellator.uplib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PackageConfigs
 * @Description 模块配置信息
 */
public class PackageConfigs {

    List<PackageConfig> configs = new ArrayList<>();
    private boolean isLocal = false;

    /**
     * Replaces the default empty list with the given one, so passing null leaves configs null.
     */
    public PackageConfigs(List<PackageConfig> configList) {
        this.configs = configList;
    }

    public List<PackageConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<PackageConfig> configs) {
        this.configs = configs;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
