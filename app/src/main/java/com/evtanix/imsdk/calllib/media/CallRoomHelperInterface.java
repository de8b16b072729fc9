package com.evtanix.imsdk.calllib.media;

import com.evtanix.imsdk.calllib.notice.OnCallErrorListener;
import com.evtanix.imsdk.calllib.view.SurfaceViewRendererSimpleWrapper;

/**
 * Contract for one call room: joinRoom first, then the audio, video and sink calls; leaveRoom or
 * destroy ends it.
 */
public interface CallRoomHelperInterface {
    /**
     * 加入房间
     *
     * @param callback     加入房间完成回调
     */
    void joinRoom(String myCode, String myName, String roomId, boolean produceAudio, boolean produceVideo, Runnable callback);

    /**
     * 退出房间
     */
    void leaveRoom();

    /**
     * @return 语音是否打开
     */
    boolean isAudioEnable();

    /**
     * @param enable 语音是否打开
     */
    void enableAudio(boolean enable);

    /**
     * @return 视频是否打开
     */
    boolean isVideoEnable();

    /**
     * @param enable 视频是否打开
     */
    void enableVideo(boolean enable);

    /**
     * 添加视频渲染
     *
     * @param code    与会者唯一 ID
     * @param isLocal 是否是本地视频
     * @param sink    视频渲染资源
     */
    boolean addSink(String code, boolean isLocal, SurfaceViewRendererSimpleWrapper sink);

    /**
     * Receives the connection state when the link drops or fails.
     */
    void setOnCallErrorListener(OnCallErrorListener onCallErrorListener);

    /**
     * 参会人员变更监听
     *
     * @param userChangeListener {@link UserChangeListener}
     */
    void setmUserChangeListener(UserChangeListener userChangeListener);

    /**
     * 关闭视频引擎
     */
    void destroy();
}
