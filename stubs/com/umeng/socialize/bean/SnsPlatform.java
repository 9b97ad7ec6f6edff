// Stand-in for UMeng share's SnsPlatform: a platform on the share board (mKeyword names it).
package com.umeng.socialize.bean;

public class SnsPlatform {
    public String mKeyword;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String keyword, SHARE_MEDIA platform) {
        mKeyword = keyword;
        mPlatform = platform;
    }
}
