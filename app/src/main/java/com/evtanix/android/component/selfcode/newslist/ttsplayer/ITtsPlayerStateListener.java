package com.evtanix.android.component.selfcode.newslist.ttsplayer;

// loading tts对seq进行播放状态的干预
public interface ITtsPlayerStateListener {

    // 第一个开始播放
    void onFirstPlayStart(String seq, int playType);

    // 最后一个播放完毕
    void onLastPlayStop(String seq, int playType);

    // 准备播放
    void onReadyToStart(String seq, int playType);

    // 开始播放
    void onPlayStart(String seq, int playType);

    // 过滤时停止播放
    void onPlayStop(String seq, int playType);

    // 暂停播放
    void onPlayPause(String seq, int playType);

    // 恢复播放
    void onPlayResume(String seq, int playType);

    // tts引擎初始化失败
    void onInitFail(String seq, int playType);

    // 播放出错
    void onPlayError(String seq, int playType);

    // 过滤/更新时停止播放
    void onPlayStopByNoOrUpdateData(boolean needSendStat, String seq, int playType);
}
