/*
 * Plain bean of five strings with getters and setters and no checks; each is null until set.
 */
package com.pellator.uplib.bean;

/**
 * One entry of cpa_config.json: the package an identifier names and the credentials to update it.
 */
public class PackageConfig {
    private String appId;
    private String identifier;
    private String secret;
    private String packageId;
    /**
     * Kept beside packageId as a separate value; this bean never fills one from the other.
     */
    private String oldPackageId;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    /**
     * Held as plain text and returned unchanged by its getter.
     */
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public String getOldPackageId() { return oldPackageId; }
    public void setOldPackageId(String oldPackageId) { this.oldPackageId = oldPackageId; }
}
