/*
 * Handles navigation requests from page script. navigate parses a route, extra JSON, config and
 * request code and opens the matching ARouter destination, sending H5 page routes to the shared
 * web page route. pop either steps back in the WebView, restarts the app's root activity, or
 * finishes activities from the WebActManager stack. Work that touches the WebView or activities is
 * posted to the main looper. Results of screens opened with a request code return through
 * onActivityResult, which packs them into JSON for the page's App.pageResult handler.
 */
package com.obvetor.bridge.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.api.interfaces.INavigatorApi;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.bean.H5PopParams;
import com.obvetor.bridge.loglib.FLog;
import com.obvetor.bridge.utils.BarUtils;
import com.obvetor.bridge.utils.JsonUtil;
import com.obvetor.bridge.utils.WebActManager;
import com.obvetor.bridge.web.ITitle;
import com.obvetor.dsbridge.CompletionHandler;
import com.obvetor.dsbridge.DWebView;

import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigatorApi extends INavigatorApi {

    /**
     * Created in the constructor, so it is ready before init. JS calls post UI work to it.
     */
    private Handler mainHandler;
    private WebView webView;
    private Context context;
    /**
     * Optional. When set, it sees every navigate message before parsing and can consume it.
     */
    private BridgeInterceptor navigateInterceptor;

    public NavigatorApi() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(Context context, WebView webView) {
        // The hashCode in the log tells apart instances bound to different pages.
        Log.d("NavigatorApi", hashCode() + "__init() called with: context = [" + context + "], webView = [" + webView + "]");
        this.webView = webView;
        // context serves as the launching Activity for result-based navigation, pop and
        // setResultFinish. Each of these acts on it only when it is an Activity.
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public void navigate(Object msg) {
        // The one-argument overloads pass a null handler, which the paths below check before
        // completing it.
        navigate(msg, null);
    }

    @JavascriptInterface
    @Override
    public void navigate(Object msg, final CompletionHandler<String> handler) {

        String str = msg.toString();
        FLog.json("Navigator", str);
        // If the interceptor returns true, navigation stops here and the handler completes with no
        // value.
        if (navigateInterceptor != null) {
            boolean isInterceptor = navigateInterceptor.interceptor(msg, handler);
            if (isInterceptor) {
                if (handler != null)
                    handler.complete();
                return;
            }
        }
        if (str == null && handler != null) {
            handler.complete();
            return;
        }

        // Fields are read on the calling thread and captured as finals for the posted runnable.
        H5NavigatorParams h5NavigatorParams = JSON.parseObject(str, H5NavigatorParams.class);
        final String route = h5NavigatorParams.getRoute();
        final String extraJson = h5NavigatorParams.getExtra();
        final H5NavigatorParams.Config config = h5NavigatorParams.getConfig();
        final int requestCode = h5NavigatorParams.getRequestCode();
        // WebView getters and ARouter navigation run here on the main thread, because WebView
        // methods must be called on its UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The two URLs are read only for the log line.
                String currentUrl = webView.getUrl();
                String originalUrl = webView.getOriginalUrl();
                FLog.json("url:" + currentUrl, "originalUrl:" + originalUrl);

                // Both H5 route names are sent as the h5PageType extra. extra and config are
                // attached even when null.
                if ("H5PageInnerRoute".equals(route) || "H5PageOuterRoute".equals(route)) {
                    /**
                     * web 页面的跳转交给 /BASE/H5PAGE 路由
                     */
                    Postcard postcard = ARouter.getInstance().build("/BASE/H5PAGE")
                            .withString("h5PageType", route)
                            .withString("extra", extraJson)
                            .withSerializable("config", config);
                    // A positive requestCode with an Activity context opens for result, so
                    // onActivityResult later reports back to the page. A requestCode of 0, or a
                    // non-Activity context, opens without a result.
                    if (requestCode > 0 && NavigatorApi.this.context instanceof Activity) {
                        postcard.navigation((Activity) NavigatorApi.this.context, requestCode);
                    } else {
                        postcard.navigation();
                    }
                } else {
                    /**
                     * 其它的界面在原生上
                     */
                    Postcard build = ARouter.getInstance().build(route);
                    // Native routes receive extra and config only when they are present, unlike
                    // the H5 branch.
                    if (extraJson != null) {
                        build.withString("extra", extraJson);
                    }
                    if (config != null) {
                        build.withSerializable("config", config);
                    }
                    if (requestCode > 0 && NavigatorApi.this.context instanceof Activity) {
                        build.navigation((Activity) NavigatorApi.this.context,requestCode);
                    } else {
                        build.navigation();
                    }

                }
            }
        });

    }


    @JavascriptInterface
    @Override
    public void pop(Object msg) {
        pop(msg, null);
    }

    @JavascriptInterface
    @Override
    public void pop(Object msg, final CompletionHandler<String> handler) {
        // -9: 不处理, 0: 回到根页面, 1: WebView 后退, -1: 关闭若干个页面
        int type = -9;
        int num = 0;
        // A null msg or a route other than the three names leaves type at -9, and the posted
        // runnable then does nothing.
        if (msg != null) {
            H5PopParams h5PopParams = JSON.parseObject(msg.toString(), H5PopParams.class);
            if (h5PopParams != null) {
                String route = h5PopParams.getRoute();
                if ("ToRootPage".equals(route)) {
                    type = 0;
                    num = 0;
                } else if ("WebViewGoBack".equals(route)) {
                    type = 1;
                    num = 0;
                } else if ("ToPreviousPage".equals(route)) {
                    // Only ToPreviousPage reads num; the other routes ignore it.
                    num = h5PopParams.getNum();
                    type = -1;
                }
            }
        }
        final int type1 = type;
        final int num1 = num;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // WebViewGoBack steps back through the WebView's history when there is any.
                // Otherwise it finishes the hosting activity, if context is one.
                if (type1 == 1) {
                    if (webView.canGoBack())
                        webView.goBack();//返回WebView的上一页面
                    else if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }

                } else if (type1 == 0) {
//                pop到"home"界面
                    ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Looks at up to five running tasks and takes the first one whose base
                    // activity belongs to this app's package. That base activity is started again
                    // with pop=true, and no intent flags are added.
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = m.getRunningTasks(5); //获得当前运行的task

                    ActivityManager.RunningTaskInfo rootTaskInfo = null;
                    for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                        if (context.getPackageName().equals(taskInfo.baseActivity.
                                getPackageName())) {
                            rootTaskInfo = taskInfo;
                            break;
                        }
                    }
                    if (rootTaskInfo != null) {
                        String className = rootTaskInfo.baseActivity.getClassName();
                        try {
                            // The class comes from the task's base activity name. If it cannot be
                            // loaded, the error is printed and nothing starts.
                            Class<?> aClass = Class.forName(className);
                            Intent intent = new Intent(context, aClass);
                            intent.putExtra("pop", true);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (type1 == -1) {
                    // Pops from the top of the WebActManager stack. A num at or above the stack
                    // size closes everything, a num from 1 to size-1 closes num pages, and 0 or
                    // below closes one. With 4 pages, num 2 closes 2, num 9 closes 4 and num 0
                    // closes 1. An empty stack with num 0 closes none.
                    Stack<Activity> stackList = getActTask();
                    int size = stackList.size();
                    int count = 1;
                    if (num1 >= size) {
                        count = size;
                    } else {
                        if (num1 > 0) {
                            count = num1;
                        }
                    }
                    for (int i = 0; i < count; i++) {
                        Activity pop = stackList.pop();
                        pop.finish();
                    }

                }
            }
        });

    }

    public BridgeInterceptor getNavigateInterceptor() {
        return navigateInterceptor;
    }

    /**
     * 设置跳转拦截器
     */
    public void setNavigateInterceptor(BridgeInterceptor navigateInterceptor) {
        // Replaces any earlier interceptor; null turns interception off.
        this.navigateInterceptor = navigateInterceptor;
    }

    //    获取 web 页面的 activity 栈
    private Stack<Activity> getActTask() {
        // This is the same stack that CodeBridge.webPageCreate and webPageDestroy maintain through
        // the WebActManager singleton.
        return WebActManager.getInstance().getStackList();
    }

    @JavascriptInterface
    @Override
    public float getStatusBarHeight(Object msg) {
        // msg is ignored. The BarUtils height is returned to the page as a float.
        float statusBarHeight = (float) BarUtils.getStatusBarHeight(context);
        return statusBarHeight;
    }

    @Override
    public boolean title(String title) {
        // Always returns false and has no side effect; setTitle below does the title work.
        return false;
    }

    @JavascriptInterface
    @Override
    public void setTitle(Object msg, CompletionHandler<String> handler) {
        String title;
        try {
            // The handler is completed only after a title has been set. Malformed JSON completes
            // it with the exception message instead.
            JSONObject jsonObject = new JSONObject(msg.toString());
            title = jsonObject.optString("title");
            if (!TextUtils.isEmpty(title)) {
                if (context instanceof ITitle) {
                    ((ITitle) context).setTitleText(title);
                    handler.complete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.complete(e.getMessage());
        }
    }

    @JavascriptInterface
    @Override
    public void setResultFinish(Object msg, CompletionHandler<String> handler) {
        // Does nothing unless context is an Activity.
        if (!(context instanceof Activity)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String key = jsonObject.optString("key");
            String data = jsonObject.optString("data");
            // data travels as a String extra under the key the page chooses. resultCode defaults
            // to RESULT_OK when absent, so {"key":"id","data":"7"} gives extra id="7" with
            // RESULT_OK.
            int resultCode = jsonObject.optInt("resultCode",Activity.RESULT_OK);
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra(key,data);
            // setResult comes before finish so the result reaches the activity that started this
            // one.
            activity.setResult(resultCode,intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {requestCode, resultCode, data} for the page. With RESULT_OK every extra is added
     * under data, while any other result code sends only the two codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSONObject root = new JSONObject();
        if (Activity.RESULT_OK == resultCode) {
            Bundle bundle = data == null ? null : data.getExtras();
            // An OK result without extras returns here, and the page is not notified.
            if (bundle == null) {
                return;
            }
            Set<String> keys = bundle.keySet();
            JSONObject object = new JSONObject();

            try {
                for (String name : keys) {
                    // Each extra is converted by JsonUtil.wrap and stored under its bundle key.
                    object.put(name, JsonUtil.wrap(bundle.get(name)));
                }
                root.put("requestCode", requestCode);
                root.put("resultCode", resultCode);
                root.put("data", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                root.put("requestCode", requestCode);
                root.put("resultCode", resultCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //通知前端，异步回调
        callHandler(root.toString());
    }

    /**
     * Sends the JSON string as the single argument of the page's App.pageResult handler. The cast
     * requires webView to be a DWebView.
     */
    private void callHandler(String rootJson) {
        Log.d("NavigatorApi", "callHandler() called with: rootJson = [" + rootJson + "]");
        ((DWebView) webView).callHandler("App.pageResult", new Object[]{rootJson});
    }


}
