/*
 * Simple bean pairing a log tag, which defaults to "FtLog", with a flag for showing thread info.
 * It has no behaviour beyond getters and setters.
 */
package com.obvetor.bridge.loglib.config;

public class LogConfig {
    private String Tag = "FtLog";
    private boolean isShowThreadInfo;

    public LogConfig() {
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public boolean isShowThreadInfo() {
        return isShowThreadInfo;
    }

    public void setShowThreadInfo(boolean showThreadInfo) {
        isShowThreadInfo = showThreadInfo;
    }
}
