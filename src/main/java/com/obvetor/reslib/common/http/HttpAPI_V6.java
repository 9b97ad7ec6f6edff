/*
 * Mirrors HttpAPI2, with the same URL joining, path tags and case-insensitive OK checks, except
 * that the builders and cancellation go through HttpUtil rather than FHttp.
 */
package com.obvetor.reslib.common.http;

import com.obvetor.reslib.common.bean.reed.BaseResp;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.pellator.oklib.req.FRequest;

/**
 * 网络请求方法
 */
public class HttpAPI_V6 {

    public static final int SUCCESS = 0;

    public static FRequest.Builder post(String protocol, String path) {
        return HttpUtil.post().url(protocol + path).tag(path);
    }

    public static FRequest.Builder get(String protocol, String path) {
        return HttpUtil.get().url(protocol + path).tag(path);
    }

    public static FRequest.Builder put(String protocol, String path) {
        return HttpUtil.put().url(protocol + path).tag(path);
    }

    public static void cancelAllRequest() {
        // Cancels through HttpUtil; the forced logout in InvalidUserCallBack calls
        // HttpAPI2.cancelAllRequest instead.
        HttpUtil.cancelAllTag();
    }

    public static boolean isSuccess(BaseResp3 resp) {
        String result = resp.getResult();
        if ("OK".equalsIgnoreCase(result)) {
            return true;
        }
        return false;
    }

    /**
     * resp is dereferenced directly, so a null BaseResp throws rather than returning false.
     */
    public static boolean isSuccess(BaseResp resp) {
        String result = resp.getRESULT();
        if ("OK".equalsIgnoreCase(result)) {
            return true;
        }
        return false;
    }
    public static boolean isSuccess(BaseResp2 resp) {
        return resp != null && "OK".equalsIgnoreCase(resp.getResult());
    }

}
