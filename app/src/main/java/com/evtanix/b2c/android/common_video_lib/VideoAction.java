/*
 * Holds action-name strings for video and live playback events. Fields of an annotation type are
 * implicitly public static final, so these act as plain constants.
 */
package com.evtanix.b2c.android.common_video_lib;

/**
 * 视频播放器行为支持
 */
public @interface VideoAction {

    //视频准备行为
    String prepareAction = "prepare";
    String firstFrameAction = "first_frame";
    String clientParseAction = "client_parse";
    String videoShowAction = "video_show";
    String leaveLiveAction = "leave_live";
    String failedAction = "failed";

    //直播播放卡顿
    String lagAction = "lag";
    //直播开始时卡顿
    String lagStartAction = "lag_start";
    //直播开始首帧前冻结一定时间
    String freezeStartFirstFrameAction = "freeze_start_first_frame";

    // 进入时地址为null
    String enterUrlIsNullAction = "enter_url_is_null";

}
