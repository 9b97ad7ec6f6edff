// Stand-in for the Tencent TRTC calling module's TRTCCallingDelegate: the call events the app listens to (the service raises them).
package com.tencent.liteav.trtccalling.model;

import java.util.List;

public interface TRTCCallingDelegate {
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onLineBusy(String userId);
}
