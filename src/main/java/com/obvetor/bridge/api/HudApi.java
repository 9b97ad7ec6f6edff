/*
 * Bridges HUD calls from web pages in a WebView to native Android toasts and a loading dialog.
 * Every bridge method parses its JSON argument on the calling thread, then posts the UI work to a
 * Handler on the main looper, since JavaScript interface calls do not arrive on the main thread.
 * init must run before any bridge call, because it builds the toast, dialog and text view that the
 * others use. Timed hides go through the same Handler, so clearing it also cancels pending hides.
 */
package com.obvetor.bridge.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.bridge.api.interfaces.IHudApi;
import com.obvetor.bridge.bean.H5HudLoadingParams;
import com.obvetor.bridge.bean.H5HudToastParams;
import com.obvetor.bridge.loglib.FLog;
import com.obvetor.dsbridge.CompletionHandler;
import com.pellator.bridge.R;

public class HudApi extends IHudApi {
    private static final String TAG = "HudApi";
    private Context context;
    private Toast toast;
    private Dialog loadingDialog;
    /**
     * Shared main-thread queue for all UI posts and delayed hides; clearing it drops every pending
     * post, not only hides.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper());
    private TextView loadingTextView;

    /**
     * The context comes from the WebView, not the context argument. The dialog is sized to 40% of
     * screen width and made square: a 1080 px wide screen gives 432 x 432.
     */
    @Override
    public void init(Context context, WebView webView) {
        this.context = webView.getContext();
        toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        loadingDialog = new Dialog(this.context, R.style.DialogBgTranDim);
        View view = LayoutInflater.from(this.context).inflate(R.layout.common_loading, null);
        loadingTextView = view.findViewById(R.id.tv_loading);
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.width = (int) (getScreenWidth() * 0.4f);
        params.height = params.width;
        loadingDialog.setContentView(view);
    }

    @JavascriptInterface
    @Override
    public void show(Object msg) {
        show(msg, null);
    }

    @JavascriptInterface
    @Override
    public void show(Object msg, CompletionHandler<String> handler) {
        Log.d(TAG, "show() called with: msg = [" + msg + "], handler = [" + handler + "]");
        FLog.json(msg.toString());
        // Any visible loading dialog is dismissed before the toast appears.
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
        H5HudToastParams h5HudToastParams = JSON.parseObject(msg.toString(), H5HudToastParams.class);
        String text = h5HudToastParams.getText();
        int after = h5HudToastParams.getAfter();
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                toast.setText(text);
                // "after" chooses the duration: 0 or 1 gives LENGTH_SHORT, and 2 or more gives
                // LENGTH_LONG.
                if (after < 2) {
                    toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void showLoading(Object msg) {
        showLoading(msg, null);
    }

    /**
     * Fields are read inside the posted runnable, on the main thread.
     */
    @JavascriptInterface
    @Override
    public void showLoading(Object msg, CompletionHandler<String> handler) {
        Log.d(TAG, "showLoading() called with: msg = [" + msg + "], handler = [" + handler + "]");
        FLog.json(msg.toString());
        H5HudLoadingParams h5HudLoadingParams = JSON.parseObject(msg.toString(), H5HudLoadingParams.class);
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = h5HudLoadingParams.getText();
                long during = h5HudLoadingParams.getDuration();
                // With empty or missing text, the label is hidden so only the spinner layout
                // shows.
                if (!TextUtils.isEmpty(text)) {
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadingTextView.setText(text);
                } else {
                    loadingTextView.setVisibility(View.GONE);
                }

                loadingDialog.show();
                // Duration is in seconds. A value of 3 schedules hide() after 3000 ms, and 0 or
                // less leaves the dialog up until a hide call.
                if (during > 0) {
                    // Clearing first means a new duration replaces an earlier pending auto-hide.
                    // It also drops any queued toast runnables that have not run yet.
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide();
                        }
                    }, during * 1000);
                }
            }
        });

    }

    /**
     * Dismisses only the dialog. It leaves any scheduled timed hide in the queue, which may later
     * cancel a toast.
     */
    @JavascriptInterface
    @Override
    public void hideLoading(Object msg, CompletionHandler handler) {
        Log.d(TAG, "hideLoading() called with: msg = [" + msg + "], handler = [" + handler + "]");
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void hideLoading(Object msg) {
        Log.d(TAG, "hideLoading() called with: msg = [" + msg + "]");
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void hide(Object msg) {
        hide(msg, null);
    }

    /**
     * A null or empty message hides at once. Otherwise the JSON "after" field delays the hide by
     * that many seconds.
     */
    @JavascriptInterface
    @Override
    public void hide(Object msg, CompletionHandler<String> handler) {
        Log.d(TAG, "hide() called with: msg = [" + msg + "], handler = [" + handler + "]");
        if (msg != null) {
            FLog.json(msg.toString());
        }
        if (msg == null || TextUtils.isEmpty(msg.toString())) {
            hide();
            return;
        }
        // A missing "after" key reads as 0 through getIntValue, so the hide happens immediately.
        JSONObject json = JSON.parseObject(msg.toString());
        int after = json.getIntValue("after");
        if (after > 0) {
            // This delay uses a Handler on the calling thread's looper, not hideHandler, so hide()
            // clearing hideHandler does not cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, after * 1000);
        } else {
            hide();
        }
    }

    /**
     * Returns the default display's width in pixels. It needs context, so it is only valid after
     * init has set it.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }


    /**
     * Removes pending delayed hides so none fire after teardown, then closes the dialog.
     */
    @Override
    public void onDestroy() {
        hideHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Cancels both the toast and the loading dialog on the main thread.
     */
    private void hide() {
        // Clearing first stops an earlier timed hide from firing again after this one.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


}
