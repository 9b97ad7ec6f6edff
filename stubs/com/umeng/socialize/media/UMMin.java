// Stand-in for UMeng share's UMMin: a WeChat mini program page to share (url is the fallback web page).
package com.umeng.socialize.media;

public class UMMin {
    public final String url;
    private String title, description, path, userName;
    private UMImage thumb;

    public UMMin(String url) { this.url = url; }

    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setThumb(UMImage thumb) { this.thumb = thumb; }
    public void setPath(String path) { this.path = path; }
    public void setUserName(String userName) { this.userName = userName; }
}
