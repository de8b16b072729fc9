/*
 * Callbacks for the stages of a call: remote ringing, remote mic and camera changes, timeout,
 * users joining and leaving, stream add and removal, and disconnect with an integer reason.
 */
package com.evtanix.imsdk.calllib.notice;

public interface HXCallNotification {

    void onRemoteUserRing(String userId);

    void remoteUserDidDisableMic(String userId, boolean isClose);

    void remoteUserDidDisableCamera(String userId, boolean isClose);

    void callTimeout();

    // 呼叫中
    void onOutCalling();

    // 邀请参与通话
    void onUserJoin(String userId);

    // 站位渲染
    void onStreamAdded(String userId);

    // 通话中
    void onCallInCall();

    // 站位释放
    void onStreamRemoved(String userId);

    // 用户离开
    void onUserLeft(String userId);

    // 通话结束
    void onCallDisconnect(int reason);
}
