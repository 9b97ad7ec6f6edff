/*
 * Configures NetEase NIM chat behaviour through static calls. init installs forward and revoke
 * filters that exclude tip messages, a revoke observer, a custom tip view holder, header buttons
 * for team and one-to-one sessions, and an avatar click listener. The two session customizations
 * are built lazily and cached in static fields, so each call to init hands the kit the same
 * instances. Both the avatar click and the one-to-one header button open UserInfoActivity with the
 * account under the OBJ_ID extra key.
 */
package com.obvetor.reedlgsapp.module.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.module.im.groupinfo.GroupInfoActivity;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;

import java.util.ArrayList;

public class IMHelper {

    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;
    /**
     * This extra key is shared by the avatar listener and the one-to-one session button, so both
     * put the account under the same key.
     */
    private static final String OBJ_ID = "OBJ_ID";

    /**
     * =================================聊天================================
     */
    public static void init() {
        // 注册转发过滤器
        registerMsgForwardFilter();
        // 注册撤回消息过滤器
        registerMsgRevokeFilter();
        // 注册撤回消息观察者
        registerMsgRevokeObserver();
        // 添加自定义通知消息
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        // 设置群聊界面的点击事件
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization());
        // 设置单聊界面的点击事件
        NimUIKit.setCommonP2PSessionCustomization(getP2PCustomization());
        // 设置会话界面的点击事件
        NimUIKit.setSessionListener(getSessionListener());
    }

    // 设置会话界面的点击事件
    private static SessionEventListener getSessionListener() {
        // A new listener object is built on each call. Only a plain avatar click navigates, using
        // the sender's account taken from the message.
        return new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra(OBJ_ID, message.getFromAccount());
                context.startActivity(intent);
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                System.out.print("");
            }
        };
    }

    // 注册转发过滤器
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Only tip messages return true here, so every other message type stays
                // forwardable.
                if (message.getMsgType().equals(MsgTypeEnum.tip)) {
                    // 群通知消息不支持转发，可在此拦截
                    return true;
                }
                return false;
            }
        });
    }

    // 注册撤回消息过滤器
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Only tip messages return true here, so every other message type can still be
                // revoked.
                if (message.getMsgType().equals(MsgTypeEnum.tip)) {
                    // 群通知消息不支持撤回，可在此设置
                    return true;
                }
                return false;
            }
        });
    }

    // 注册撤回消息观察者
    private static void registerMsgRevokeObserver() {
        // The true flag registers the UIKit's revoke observer with the SDK's message service.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    // 设置群聊界面的点击事件
    private static SessionCustomization getTeamCustomization() {
        // The customization is built only on the first call; later calls return the cached
        // instance with its one button.
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization();
            ArrayList<SessionCustomization.OptionsButton> list = new ArrayList<>();

            SessionCustomization.OptionsButton optionsButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String tid, String groupId) {
                    // The group id and the tid are both passed on, each under its own extra key.
                    Intent intent = new Intent(context, GroupInfoActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("tid", tid);
                    context.startActivity(intent);
                    LogHelper.logE("ATU", "群的ID为：" + tid);
                }
            };
            // The icon is set after the button is constructed and before it is added to the list
            // the session shows.
            optionsButton.iconId = R.drawable.group_icon;
            list.add(optionsButton);
            teamCustomization.buttons = list;
        }
        return teamCustomization;
    }

    // 设置单聊界面的点击事件
    private static SessionCustomization getP2PCustomization() {
        // This follows the same lazy pattern as the team customization, kept in its own static
        // field.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            ArrayList<SessionCustomization.OptionsButton> list = new ArrayList<>();

            SessionCustomization.OptionsButton optionsButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String tid, String account) {
                    // The account given to the button goes under OBJ_ID, the same key the avatar
                    // listener uses.
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra(OBJ_ID, account);
                    context.startActivity(intent);
                }
            };

            optionsButton.iconId = R.drawable.user_icon;
            list.add(optionsButton);
            p2pCustomization.buttons = list;
        }
        return p2pCustomization;
    }

}
