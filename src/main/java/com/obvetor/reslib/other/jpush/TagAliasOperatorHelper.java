/*
 * Sends JPush alias and tag requests under a caller-chosen sequence number and keeps each request
 * in pending until its result comes back. handleAction stores the bean and issues the matching
 * JPush call; every result callback funnels into onResult, which finds the bean by the returned
 * sequence and either schedules the same request again or forgets it. All of this shares the
 * singleton's pending map, main-thread handler and stored application context.
 */
package com.obvetor.reslib.other.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.obvetor.base.utils.log.FLog;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends alias and tag operations to JPush and handles their results: an operation that timed out
 * or found the service busy is sent again a minute later.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_BUSY = 6014;

    private static TagAliasOperatorHelper instance;
    private Context context;
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }

    /**
     * Only alias SET and DELETE and tag SET and CLEAN reach JPush; the bean is stored first in
     * every case, and a reused sequence replaces the earlier bean.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        init(context);
        pending.put(sequence, bean);
        if (bean.isAliasAction) {
            if (bean.action == ACTION_SET) {
                JPushInterface.setAlias(context, sequence, bean.alias);
            } else if (bean.action == ACTION_DELETE) {
                JPushInterface.deleteAlias(context, sequence);
            }
        } else if (bean.action == ACTION_SET) {
            JPushInterface.setTags(context, sequence, bean.tags);
        } else if (bean.action == ACTION_CLEAN) {
            JPushInterface.cleanTags(context, sequence);
        }
    }

    private void onResult(String what, JPushMessage message) {
        final int sequence = message.getSequence();
        final TagAliasBean bean = pending.get(sequence);
        FLog.d("JPush " + what + " sequence " + sequence + " errorCode " + message.getErrorCode());
        // Only TIMEOUT and BUSY results of a known sequence are retried, after 60 * 1000 = 60000
        // ms, with the application context stored when handleAction ran; the bean stays in pending
        // meanwhile and is put again under the same sequence.
        if (bean != null && (message.getErrorCode() == ERROR_TIMEOUT || message.getErrorCode() == ERROR_BUSY)) {
            handler.postDelayed(() -> handleAction(context, sequence, bean), 60 * 1000);
        } else {
            // Success, other error codes and sequences not in pending all end here; removing an
            // absent key does nothing.
            pending.remove(sequence);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        onResult("tags", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        onResult("check tag", message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        onResult("alias", message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        onResult("mobile number", message);
    }
}
