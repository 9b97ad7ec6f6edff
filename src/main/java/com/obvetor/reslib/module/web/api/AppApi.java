/*
 * Exposes JavaScript-callable methods that hand a page the parameters supplied by native code,
 * plus a helper that shows a toast from any thread. Native code sets the params when it constructs
 * the object or later through setParams. Each bridge call answers through its CompletionHandler
 * with the first param.
 */
package com.obvetor.reslib.module.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.dsbridge.CompletionHandler;

public class AppApi {

    /**
     * Only element 0 is ever read; a null or empty array makes both getters answer {}.
     */
    private String[] params;
    private static final String TAG = "AppApi";
    private Context context;

    public AppApi(Context context, String... params) {
        this.params = params;
        this.context = context;
    }

    public void setParams(String... params) {
        this.params = params;
    }

    /**
     * 获取参数
     */
    @JavascriptInterface
    public void getParams(Object msg, CompletionHandler<String> handler) {
        FLog.d("获取参数", msg.toString());
        if (params != null && params.length > 0) {
            String s = params[0].toString();
            FLog.json("返回参数：", s);
            handler.complete(s);
        } else {
            handler.complete("{}");
        }
    }

    /**
     * 获取展会id
     */
    @JavascriptInterface
    public void getEdittionId(Object msg, CompletionHandler<String> handler) {
        Log.d(TAG, "getEdittionId() called with: msg = [" + msg + "], handler = [" + handler + "]");
        if (params != null && params.length > 0) {
            String s = params[0].toString();
            FLog.json("返回参数：", s);
            handler.complete(s);
        } else {
            handler.complete("{}");
        }
    }

    /**
     * Posting to the main Looper lets this be called from a JavaScript bridge thread, because
     * toasts have to be shown on the UI thread.
     */
    public static void hint(final Context context, final String str) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(context, str);
            }
        });

    }
}
