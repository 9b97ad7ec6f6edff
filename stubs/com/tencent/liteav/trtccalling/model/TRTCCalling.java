// Stand-in for the Tencent TRTC calling module's TRTCCalling, the calling model that TRTCImpl fills in.
package com.tencent.liteav.trtccalling.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public abstract class TRTCCalling {

    /**
     * Only onSuccess is declared here, so no failure can reach the caller through this callback,
     * unlike the module's ActionCallBack, which also has onError.
     */
    public interface ActionCallBack {
        void onSuccess();
    }

    public abstract void addDelegate(TRTCCallingDelegate delegate);

    public abstract void removeDelegate(TRTCCallingDelegate delegate);

    public abstract void login(int sdkAppID, String userId, String userSig, ActionCallBack callBack);

    public abstract void logout(ActionCallBack callBack);

    public abstract void call(String userId, int callType);

    public abstract void groupCall(List<String> userIdList, int callType, String groupId);

    public abstract void accept();

    public abstract void reject();

    public abstract void hangup();

    public abstract void setHandsFree(boolean isHandsFree);

    public abstract void setMicMute(boolean isMute);

    public abstract void switchCamera(boolean isFrontCamera);

    public abstract void closeCamera();

    public abstract void openCamera(boolean isFrontCamera, TXCloudVideoView view);

    public abstract void startRemoteView(String userId, TXCloudVideoView view);

    public abstract void stopRemoteView(String userId);

    public abstract void destroy();
}
