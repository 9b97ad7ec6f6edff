/*
 * Receives JPush callbacks. Custom messages are logged as JSON, and their text is passed to
 * NotificationHelper.notifyJPush. Results of tag, alias and mobile-number operations are forwarded
 * to TagAliasOperatorHelper and then logged. Each callback serialises the library object with
 * fastjson only for the log line; the helpers receive the original object.
 */
package com.obvetor.reedlgsapp.receiver;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.receiver.jpush.NotificationHelper;
import com.obvetor.reslib.other.jpush.TagAliasOperatorHelper;

public class ReedJPushMessageReceiver extends JPushMessageReceiver {
    private final String TAG = "JPUSH";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Only the message body is forwarded. notifyJPush parses it as a JSON NotificationBean, so
        // the other fields of the CustomMessage are not used here.
        String content = customMessage.message;
        FLog.json("极光推送消息:", JSON.toJSONString(customMessage));
        NotificationHelper.getInstance().notifyJPush(context, content);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper handles the result before the log line is written; the three callbacks below
        // keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
        FLog.json("JPUSH-onTagOperatorResult-", JSON.toJSONString(jPushMessage));
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        FLog.json("JPUSH-onCheckTagOperatorResult-", JSON.toJSONString(jPushMessage));
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        FLog.json("JPUSH-onAliasOperatorResult-", JSON.toJSONString(jPushMessage));
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        FLog.json("JPUSH-onMobileNumberOperatorResult-", JSON.toJSONString(jPushMessage));
    }



}
