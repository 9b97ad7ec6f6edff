/*
 * Plain bean of six strings with getters and setters; nothing is validated, and each field is null
 * until set.
 */
package com.pellator.uplib.bean;

/**
 * A new package version announced by updatePackage: uri is the zip, md5 its checksum.
 */
public class PackageInfo {
    private String appId;
    private String packageId;
    private String packageName;
    /**
     * Stored as text, so ordering versions needs explicit parsing rather than string comparison.
     */
    private String version;
    private String uri;
    private String md5;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    /**
     * FileUtil.getFileMD5ToString yields upper-case hex, so comparing it with this value by plain
     * equals is case-sensitive.
     */
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
