package com.zenvivo.recognize.library.longSpeech.session.status;

/**
 * Reports connection status changes for a session type.
 */
public interface ConnectionStatusListener2 {

    /**
     * 连接状态回调
     *
     * @param sessionType 服务类型
     * @param status      状态值
     */
    void onStatusChanged(int sessionType, int status);
}
