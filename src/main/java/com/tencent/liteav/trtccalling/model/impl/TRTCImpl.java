/*
 * Backs the TRTCCalling API with the TRTCCloud shared instance and an internal listener manager,
 * both obtained in the constructor. Delegates registered through addDelegate and removeDelegate
 * are handed to that manager, and login records the SDK app id, user id and signature in fields
 * before reporting success.
 */
package com.tencent.liteav.trtccalling.model.impl;

import android.content.Context;

import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.base.TRTCInternalListenerManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

public class TRTCImpl extends TRTCCalling {
    private static final String TAG = "TRTCImpl";

    /**
     * Taken from TRTCCloud.sharedInstance with the constructor's context rather than created here,
     * so it is the SDK's shared object, not one owned by this instance.
     */
    private TRTCCloud                   mTRTCCloud;
    /**
     * Set once in the constructor and not reassigned in this class, so the null checks below only
     * matter if that changes; each TRTCImpl gets its own manager, so delegates added to one are
     * not seen by another.
     */
    private TRTCInternalListenerManager mTRTCInternalListenerManager;
    /**
     * Starts as an empty string and holds whatever login passed, including null, until the next
     * login.
     */
    private String                      mCurUserId                   = "";                    //当前用户id
    private String                      mCurUserSig;
    private int                         mSdkAppId;
    private boolean                     isOnCalling                  = false;                 //当前是否在通话
    private String                      mCurCallID                   = "";                    //当前通话id
    private int                         mCurRoomID                   = 0;                     //单聊房间号
    private boolean                     mIsInRoom                    = false;                 //是否在房间中
    private long                        mEnterRoomTime               = 0;
    private int                         mCurCallType                 = 0;                     //当前通话类型
    private Context                     mContext;

    public TRTCImpl(Context context) {
        mContext = context;
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        mTRTCInternalListenerManager = new TRTCInternalListenerManager();
    }


    @Override
    public void addDelegate(TRTCCallingDelegate delegate) {
        if (null != mTRTCInternalListenerManager){
            mTRTCInternalListenerManager.addDelegate(delegate);
        }
    }

    @Override
    public void removeDelegate(TRTCCallingDelegate delegate) {
        if (null != mTRTCInternalListenerManager){
            mTRTCInternalListenerManager.removeDelegate(delegate);
        }
    }

    /**
     * No check is made on the id, user or signature, and success is reported synchronously on the
     * calling thread; a null callBack is allowed and simply skipped.
     */
    @Override
    public void login(int sdkAppID, String userId, String userSig, ActionCallBack callBack) {
        mSdkAppId = sdkAppID;
        mCurUserId = userId;
        mCurUserSig = userSig;

        if (null != callBack){
            callBack.onSuccess();
        }
    }

    @Override
    public void logout(ActionCallBack callBack) {

    }

    @Override
    public void call(String userId, int callType) {

    }

    @Override
    public void groupCall(List<String> userIdList, int callType, String groupId) {

    }

    @Override
    public void accept() {

    }

    @Override
    public void reject() {

    }

    @Override
    public void hangup() {

    }

    @Override
    public void setHandsFree(boolean isHandsFree) {

    }

    @Override
    public void setMicMute(boolean isMute) {

    }

    @Override
    public void switchCamera(boolean isFrontCamera) {

    }

    @Override
    public void closeCamera() {

    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView view) {

    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {

    }

    @Override
    public void stopRemoteView(String userId) {

    }

    @Override
    public void destroy() {

    }

}
