// Stand-in for the Tencent TRTC calling module's TRTCCallingDelegate (call event listener; no event is called in the tree).
package com.tencent.liteav.trtccalling.model;

public interface TRTCCallingDelegate {
}
