package com.evtanix.android.component.annuncer;

/**
 * Callbacks for the voice announcer: its open/close state, speech progress, and network or data
 * errors.
 */
public interface AnnouncerListener {

    /**
     * 展示语音播报的网络异常
     * 
     * @param code
     */
    void showNetError(final int code);

    /**
     * 展示语音播报的数据错误
     * 
     * @param type
     */
    void showPopError(final String type);
    
    /**
     * 播放完成时调用
     * 
     * @param popStr
     */
    void onSpeekCompleted(final String popStr);
    
    /**
     * 播报功能打开
     */
    void hasOpened();
    
    /**
     * 播报功能关闭
     */
    void hasClosed();

    void onSpeakStarted();

    void onSpeakResumed();

    void onSpeakPaused();
}
