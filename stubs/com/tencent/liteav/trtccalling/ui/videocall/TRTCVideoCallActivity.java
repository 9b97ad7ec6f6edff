// Stand-in for the Tencent TRTC calling module's video call screen: shows who is called or calling; no call is connected here.
package com.tencent.liteav.trtccalling.ui.videocall;

import android.content.Context;

import com.obvetor.reedlgsapp.R;
import com.tencent.liteav.trtccalling.ui.CallActivity;

import java.util.ArrayList;
import java.util.List;

public class TRTCVideoCallActivity extends CallActivity {

    public static class UserInfo extends CallActivity.UserInfo {
    }

    public static void startCallSomeone(Context context, UserInfo selfInfo, List<UserInfo> callUserInfoList) {
        start(context, TRTCVideoCallActivity.class, selfInfo, callUserInfoList, false);
    }

    public static void startBeingCall(Context context, UserInfo selfInfo, UserInfo sponsorUserInfo,
                                      List<UserInfo> otherInvitingUserInfoList) {
        List<UserInfo> users = new ArrayList<>();
        users.add(sponsorUserInfo);
        if (otherInvitingUserInfoList != null) {
            users.addAll(otherInvitingUserInfoList);
        }
        start(context, TRTCVideoCallActivity.class, selfInfo, users, true);
    }

    @Override
    protected int titleRes() {
        return R.string.sdk_call_video;
    }
}
