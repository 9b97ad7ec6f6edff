/*
 * Builds requests on the FHttp client by joining a host from HttpAPI to a relative path and
 * tagging each request with that path. It counts a response as a success when its result field
 * equals OK in any letter case.
 */
package com.obvetor.reslib.common.http;

import com.obvetor.reslib.common.bean.reed.BaseResp;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp2;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.pellator.oklib.FHttp;
import com.pellator.oklib.req.FRequest;

/**
 * 网络请求方法
 */
public class HttpAPI2 {

    public static final int SUCCESS = 0;

    public static FRequest.Builder post(String protocol, String path) {
        // Tagging by path lets cancelAllRequest drop the requests together; the protocol must end
        // in a slash because no separator is added.
        return FHttp.post().url(protocol + path).tag(path);
    }

    public static FRequest.Builder get(String protocol, String path) {
        return FHttp.get().url(protocol + path).tag(path);
    }

    public static FRequest.Builder put(String protocol, String path) {
        return FHttp.put().url(protocol + path).tag(path);
    }

    public static void cancelAllRequest() {
        FHttp.cancelAllTag();
    }

    /**
     * Unlike the BaseResp2 overload, this calls resp.getResult() directly, so resp must not be
     * null.
     */
    public static boolean isSuccess(BaseResp3 resp) {
        String result = resp.getResult();
        if ("OK".equalsIgnoreCase(result)) {
            return true;
        }
        return false;
    }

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
