/*
 * Starts outgoing audio or video calls, or opens the screen for an incoming one, through the audio
 * and video call activities of the imported calling library. The caller's own details come from
 * the logged-in UserBean. The other party comes either from a TRTCCallingBean already in hand or
 * from a GET to "api/v6/live/account/getUserInformation" by user id. A call type of 2 opens the
 * video activity and 1 opens the audio activity; any other value does nothing. Outgoing calls pass
 * the other party in a one-element list to startCallSomeone, while incoming ones pass it alone to
 * startBeingCall.
 */
package com.obvetor.reslib.common.manager;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.obvetor.reslib.common.bean.TRTCCallingBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.UserMsgBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.pellator.oklib.callback.JsonBeanCallBack2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 视频通话
 *
 * @ClassName: TRTCCallingManager
 */

public class TRTCCallingManager {
    /**
     * Shared instance, created on the first getInstance call; the class keeps no other state.
     */
    private static TRTCCallingManager instance;

    public static TRTCCallingManager getInstance() {
        if (instance == null) {
            instance = new TRTCCallingManager();
        }
        return instance;
    }

    /**
     * Expects a logged-in user, because the caller's id, avatar and nickname are read straight
     * from the UserBean returned for this context.
     */
    public void TRTCCalling(Context context, TRTCCallingBean trtcCallingBean) {
        UserBean userBean = BaseMyApplication.getUserInfoBean(context);
        String userAvatar = "";
        // The fallback image applies only to the remote party; the caller's own avatar is always
        // the UserBean head image.
        if (StringUtil.isEmpty(trtcCallingBean.getUserAvatar())) {
            userAvatar = "https://static.example/app/img/img_default_r3.png";
        } else {
            userAvatar = trtcCallingBean.getUserAvatar();
        }

        // Type 2 builds video UserInfo objects and type 1 builds audio ones; each activity has its
        // own UserInfo class, so the two branches fill the same three fields separately.
        if (trtcCallingBean.getCallingType() == 2) {
            TRTCVideoCallActivity.UserInfo loginInfo = new TRTCVideoCallActivity.UserInfo();
            loginInfo.userId = userBean.getUserId();
            loginInfo.userAvatar = userBean.getHeadImgUrl();
            loginInfo.userName = userBean.getNickName();
            // startCallSomeone takes a list of callees; here it holds only the one user described
            // by the bean.
            List<TRTCVideoCallActivity.UserInfo> trtcCallingBeans = new ArrayList<>();
            TRTCVideoCallActivity.UserInfo trtcCallingBean1 = new TRTCVideoCallActivity.UserInfo();
            trtcCallingBean1.userId = trtcCallingBean.getUserId();
            trtcCallingBean1.userAvatar = userAvatar;
            trtcCallingBean1.userName = trtcCallingBean.getUserName();
            trtcCallingBeans.add(trtcCallingBean1);
            //视频
            TRTCVideoCallActivity.startCallSomeone(context, loginInfo, trtcCallingBeans);
        } else if (trtcCallingBean.getCallingType() == 1) {
            TRTCAudioCallActivity.UserInfo loginInfo = new TRTCAudioCallActivity.UserInfo();
            loginInfo.userId = userBean.getUserId();
            loginInfo.userAvatar = userBean.getHeadImgUrl();
            loginInfo.userName = userBean.getNickName();

            List<TRTCAudioCallActivity.UserInfo> trtcCallingBeans = new ArrayList<>();
            TRTCAudioCallActivity.UserInfo trtcCallingBean1 = new TRTCAudioCallActivity.UserInfo();
            trtcCallingBean1.userId = trtcCallingBean.getUserId();
            trtcCallingBean1.userAvatar = userAvatar;
            trtcCallingBean1.userName = trtcCallingBean.getUserName();
            trtcCallingBeans.add(trtcCallingBean1);
            //音频
            TRTCAudioCallActivity.startCallSomeone(context, loginInfo, trtcCallingBeans);
        }
    }


    /**
     * Works like the bean-based overload, except the callee's id, avatar and nickname are fetched
     * from the server by userId first, so the call screen opens only after the response arrives.
     * callType is final because the anonymous callback reads it.
     */
    public void TRTCCalling(Context context, final int callType, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/account/getUserInformation")
                .params(params)
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<UserMsgBean>>() {
                    @Override
                    public void onResponse(BaseResp4<UserMsgBean> response) {
                        // Code 0 means the lookup succeeded; any other code shows the server
                        // message as a long toast and starts no call.
                        if (response.getCode() == 0) {
                            UserMsgBean userMsgBean = response.getData();
                            // The logged-in user is read when the response arrives, not when the
                            // request was sent.
                            UserBean userBean = BaseMyApplication.getUserInfoBean(context);
                            if (callType == 2) {
                                TRTCVideoCallActivity.UserInfo loginInfo = new TRTCVideoCallActivity.UserInfo();
                                loginInfo.userId = userBean.getUserId();
                                loginInfo.userAvatar = userBean.getHeadImgUrl();
                                loginInfo.userName = userBean.getNickName();
                                List<TRTCVideoCallActivity.UserInfo> trtcCallingBeans = new ArrayList<>();
                                TRTCVideoCallActivity.UserInfo trtcCallingBean1 = new TRTCVideoCallActivity.UserInfo();
                                trtcCallingBean1.userId = userMsgBean.getUserId();
                                // The avatar is used as returned, with no default image like the
                                // one the bean-based overload supplies.
                                trtcCallingBean1.userAvatar = userMsgBean.getHeadImgUrl();
                                trtcCallingBean1.userName = userMsgBean.getNickname();
                                trtcCallingBeans.add(trtcCallingBean1);
                                //视频
                                TRTCVideoCallActivity.startCallSomeone(context, loginInfo, trtcCallingBeans);
                            } else if (callType == 1) {
                                TRTCAudioCallActivity.UserInfo loginInfo = new TRTCAudioCallActivity.UserInfo();
                                loginInfo.userId = userBean.getUserId();
                                loginInfo.userAvatar = userBean.getHeadImgUrl();
                                loginInfo.userName = userBean.getNickName();
                                List<TRTCAudioCallActivity.UserInfo> trtcCallingBeans = new ArrayList<>();
                                TRTCAudioCallActivity.UserInfo trtcCallingBean1 = new TRTCAudioCallActivity.UserInfo();
                                trtcCallingBean1.userId = userMsgBean.getUserId();
                                trtcCallingBean1.userAvatar = userMsgBean.getHeadImgUrl();
                                trtcCallingBean1.userName = userMsgBean.getNickname();
                                trtcCallingBeans.add(trtcCallingBean1);
                                //音频
                                TRTCAudioCallActivity.startCallSomeone(context, loginInfo, trtcCallingBeans);
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request shows the exception message as a long toast and starts
                        // no call.
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    /**
     * Fetches the remote party's details by userId the same way as TRTCCalling, then opens the
     * incoming-call screen through startBeingCall instead of placing a call.
     */
    public void TRTCInvited(Context context, final int callType, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/account/getUserInformation")
                .params(params)
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<UserMsgBean>>() {
                    @Override
                    public void onResponse(BaseResp4<UserMsgBean> response) {
                        if (response.getCode() == 0) {
                            UserMsgBean userMsgBean = response.getData();
                            UserBean userBean = BaseMyApplication.getUserInfoBean(context);
                            if (callType == 2) {
                                TRTCVideoCallActivity.UserInfo loginInfo = new TRTCVideoCallActivity.UserInfo();
                                loginInfo.userId = userBean.getUserId();
                                loginInfo.userAvatar = userBean.getHeadImgUrl();
                                loginInfo.userName = userBean.getNickName();
                                // The remote user is passed on its own rather than in a list, and
                                // the last startBeingCall argument is null.
                                TRTCVideoCallActivity.UserInfo trtcCallingBean1 = new TRTCVideoCallActivity.UserInfo();
                                trtcCallingBean1.userId = userMsgBean.getUserId();
                                trtcCallingBean1.userAvatar = userMsgBean.getHeadImgUrl();
                                trtcCallingBean1.userName = userMsgBean.getNickname();
                                //视频
                                TRTCVideoCallActivity.startBeingCall(context, loginInfo, trtcCallingBean1, null);
                            } else if (callType == 1) {
                                TRTCAudioCallActivity.UserInfo loginInfo = new TRTCAudioCallActivity.UserInfo();
                                loginInfo.userId = userBean.getUserId();
                                loginInfo.userAvatar = userBean.getHeadImgUrl();
                                loginInfo.userName = userBean.getNickName();
                                TRTCAudioCallActivity.UserInfo trtcCallingBean1 = new TRTCAudioCallActivity.UserInfo();
                                trtcCallingBean1.userId = userMsgBean.getUserId();
                                trtcCallingBean1.userAvatar = userMsgBean.getHeadImgUrl();
                                trtcCallingBean1.userName = userMsgBean.getNickname();
                                //音频
                                TRTCAudioCallActivity.startBeingCall(context, loginInfo, trtcCallingBean1, null);
                            }
                        } else {
                            // A non-zero code shows the server message and opens no screen.
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request shows the exception message as a long toast.
                        ToastUtils.showLong(e.getMessage());
                    }
                });

    }
}
