/*
 * Has the same six-string shape as ShareBean, except that the first field is param instead of
 * object. The two classes share no type beyond Object, so moving data from one to the other means
 * copying field by field.
 */
package com.obvetor.reslib.common.bean;

public class ShareParam {
    private String param;//参数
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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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
