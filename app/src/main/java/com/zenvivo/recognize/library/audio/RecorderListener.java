package com.zenvivo.recognize.library.audio;

/**
 * 录音状态回调
 */
public interface RecorderListener {

    /**
     * 录音已开始
     */
    void onStarted();

    /**
     * 录音失败：初始化录音失败 -2005，开始录音出错 -2006
     */
    void onError(int errorCode, String msg);
}
