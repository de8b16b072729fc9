package com.zenvivo.voiceCollection.mylibrary.session.status;

/**
 * Observer for connection status changes, keyed by session type.
 */
public interface StatusListener {

    /**
     * 触发改变connection的状态，产生回调。
     *
     * @param sessionType
     *            会话类型
     * @param connectionStatus
     *            状态值
     */
    public void onStatusChanged(int sessionType,
                                int connectionStatus);

}
