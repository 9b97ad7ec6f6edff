/*
 * A WebView that carries calls both ways between registered native objects and page script. Page
 * calls arrive through the _dsbridge interface. DWebView.call splits the name into namespace and
 * method, uses reflection to find a matching @JavascriptInterface method on the registered object,
 * and returns JSON {code, data}. Async methods answer later through a CompletionHandler that runs
 * the page's callback. Native-to-page calls from callHandler are held in pendingCalls from a page
 * load until the page calls _dsb.dsinit, then go to window._handleMessageFromNative. The page's
 * replies come back through _dsb.returnValue and are matched by id in handlerMap.
 */
package com.obvetor.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView speaking the DSBridge v3 page protocol. The page calls _dsbridge.call("namespace.method", argJson)
 * where argJson is {"data": arg, "_dscbstub": "callbackName"} (the stub only for async calls); native calls
 * page handlers through window._handleMessageFromNative and gets values back through _dsb.returnValue.
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    /**
     * Registered objects by namespace; the empty string is the root namespace, used when a page
     * name has no dot.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Reply handlers by callback id; an entry stays until a reply with complete true arrives, so
     * handlers of calls the page never answers stay here.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls waiting for the page's dsinit; null means the page is ready and calls go straight out.
     * It starts non-null, so calls made before any loadUrl are held as well.
     */
    private List<String> pendingCalls = new ArrayList<>();
    /**
     * Source of callback ids; it increases on every callHandler, with or without a handler.
     */
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Script must be enabled, or neither bridge interface is reachable from the page.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Every page call enters through this _dsbridge object and is routed by DWebView.call; it
        // goes through super, which bypasses any override of addJavascriptInterface.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
        // The protocol's own methods sit in the _dsb namespace and are found by reflection like
        // any other registered object.
        addJavascriptObject(new InnerJavascriptObject(), "_dsb");
    }

    /** Objects of the built-in "_dsb" namespace the page script talks to. */
    private class InnerJavascriptObject {
        /**
         * Answers whether a native method exists for args {name, type}. Type "all" (the default)
         * accepts either signature, "syn" checks only the synchronous one, and any other type
         * checks only the async one. Example: {"name":"a.b","type":"syn"} looks for b(Object) on
         * the object in namespace "a".
         */
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) throws Exception {
            JSONObject json = new JSONObject(args.toString());
            String[] nameStr = parseNamespace(json.getString("name"));
            Object obj = javaScriptNamespaceInterfaces.get(nameStr[0]);
            String type = json.optString("type", "all");
            if (obj != null && "all".equals(type)) {
                return findMethod(obj, nameStr[1], false) != null || findMethod(obj, nameStr[1], true) != null;
            }
            return obj != null && findMethod(obj, nameStr[1], !"syn".equals(type)) != null;
        }

        /**
         * Sent by the page once its bridge script is ready; flushes the held calls in their
         * original order, on the main thread.
         */
        @JavascriptInterface
        public void dsinit(Object args) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    List<String> calls = pendingCalls;
                    // Nulling the queue before sending makes every later callHandler dispatch at
                    // once, and a second dsinit finds null and sends nothing.
                    pendingCalls = null;
                    if (calls != null) for (String call : calls) dispatchJavascriptCall(call);
                }
            });
        }

        /**
         * Takes the page's reply to a callHandler call: args holds id, data and complete, and
         * complete defaults to true.
         */
        @JavascriptInterface
        public void returnValue(Object args) throws Exception {
            JSONObject json = new JSONObject(args.toString());
            final int id = json.getInt("id");
            final boolean complete = json.optBoolean("complete", true);
            // A JSON null data reaches the handler as Java null, not JSONObject.NULL.
            final Object data = json.isNull("data") ? null : json.get("data");
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // A final reply removes the handler, so later replies with the same id are
                    // dropped; a progress reply (complete false) leaves it in place for more.
                    OnReturnValue handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
                    if (handler != null) handler.onValue(data);
                }
            });
        }
    }

    /**
     * Runs one page call and returns JSON text {code, data} to the page at once. code stays -1
     * when no method matches or an exception is caught. 0 means a sync method returned, with its
     * result in data, or an async method was started.
     */
    private String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String[] nameStr = parseNamespace(methodName.trim());
            Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
            // Null or empty argument text reads as an empty object, so data is null and no
            // callback stub is present.
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            // The callback stub picks the signature: with it, method(Object, CompletionHandler) is
            // looked up; without it, method(Object).
            final String callback = args.optString("_dscbstub", null);
            Object arg = args.isNull("data") ? null : args.get("data");
            Method method = jsb == null ? null : findMethod(jsb, nameStr[1], callback != null);
            if (method == null) {
                ret.put("data", "Js bridge called, but can't find a method named " + methodName);
                return ret.toString();
            }
            // This skips the access check, which invoking a public method of a private class such
            // as InnerJavascriptObject would otherwise fail.
            method.setAccessible(true);
            if (callback == null) {
                ret.put("code", 0).put("data", JSONObject.wrap(method.invoke(jsb, arg)));
            } else {
                // The handler holds the page's callback name, so the native method may answer any
                // time later and more than once.
                method.invoke(jsb, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object value) {
                        send(value, true);
                    }

                    @Override
                    public void complete() {
                        send(null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        send(value, false);
                    }

                    // Every reply runs window[callback] on {code:0, data}, guarded so a missing
                    // callback does nothing. Example: callback cb1 and value 5 give window.cb1 &&
                    // window.cb1({"code":0,"data":5}.data); followed by deletion when final.
                    private void send(Object value, boolean complete) {
                        try {
                            JSONObject result = new JSONObject().put("code", 0).put("data", JSONObject.wrap(value));
                            String script = String.format("window.%s && window.%s(%s.data);", callback, callback, result);
                            // A final reply deletes the page callback, so progress data sent after
                            // complete finds nothing to call.
                            if (complete) script += "delete window." + callback;
                            evaluateJavascriptOnMain(script);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // An async call reports success once started; its result comes later through the
                // callback.
                ret.put("code", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method findMethod(Object obj, String name, boolean async) {
        try {
            Method m = async ? obj.getClass().getMethod(name, Object.class, CompletionHandler.class)
                    : obj.getClass().getMethod(name, Object.class);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Splits at the last dot: "a.b.c" gives namespace "a.b" and method "c"; a name without a dot
     * gives namespace "" and the whole name.
     */
    private static String[] parseNamespace(String method) {
        int pos = method.lastIndexOf('.');
        return pos < 0 ? new String[]{"", method} : new String[]{method.substring(0, pos), method.substring(pos + 1)};
    }

    /** Makes obj's @JavascriptInterface methods callable from the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace maps to the root namespace "". A second object under the same namespace
        // replaces the first. A null object is ignored.
        if (namespace == null) namespace = "";
        if (object != null) javaScriptNamespaceInterfaces.put(namespace, object);
    }

    /**
     * Null maps to the root namespace as in addJavascriptObject; removing "_dsb" would leave the
     * page without hasNativeMethod, dsinit and returnValue.
     */
    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * Each call gets a new id, sent as callbackId and matched in returnValue. The args travel as
     * JSON array text inside data: method add with args {1, 2} and id 0 gives method add,
     * callbackId 0 and data the string [1,2].
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = callID++;
        if (handler != null) handlerMap.put(id, handler);
        try {
            String call = new JSONObject().put("method", method).put("callbackId", id)
                    .put("data", new JSONArray(args == null ? new ArrayList<>() : Arrays.asList(args)).toString())
                    .toString();
            // Before the page's dsinit the call waits in the queue; afterwards it is evaluated
            // right away.
            if (pendingCalls != null) pendingCalls.add(call);
            else dispatchJavascriptCall(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No handler is stored, but an id is still used up.
     */
    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * With no arguments, data is sent as the empty array text.
     */
    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    @Override
    public void loadUrl(String url) {
        // Loading a new page (not a javascript: URL) reopens the queue, because the new page must
        // send dsinit again before it can take calls; a queue that already exists is kept.
        if (url != null && !url.startsWith("javascript:") && pendingCalls == null) pendingCalls = new ArrayList<>();
        super.loadUrl(url);
    }

    private void dispatchJavascriptCall(String call) {
        // The call is a JSON object literal and is inserted into the script as it is.
        evaluateJavascriptOnMain(String.format("window._handleMessageFromNative(%s)", call));
    }

    private void evaluateJavascriptOnMain(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Page calls arrive on a WebView background thread, so script evaluation and handler lookup
     * are moved to the main thread; work already on the main thread runs at once.
     */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }
}
