/*
 * A plain mutable holder of six strings: object, title, shareLink, shareLogo, smallProgramLink and
 * description. Every field starts null and changes only through its setter. Nothing here checks
 * the values or ties them to each other, so a caller must fill every field its reader uses.
 */
package com.obvetor.reslib.common.bean;

public class ShareBean {
    private String object;//分享对象
    private String title;

    private String shareLink;

    private String shareLogo;
    private String smallProgramLink;//小程序路径
    private String description;

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallProgramLink() {
        return smallProgramLink;
    }

    public void setSmallProgramLink(String smallProgramLink) {
        this.smallProgramLink = smallProgramLink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
