package com.evtanix.ifind.hxrecord.control;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

/**
 * Callbacks may arrive on SDK threads. Implementations should not assume the calling thread.
 */
public interface  VoiceRecordListener {

    /**
     * 录音流程监听回调
     * @param state  0=开始录音，1=暂停录音，2=继续录音，3=停止录音，4=取消录音
     */
    void onStateChanged(int state);

    /**
     * 音量大小回调监听
     * @param volume  音量值大小
     */
    void onVolumeChanged(int volume);

    /**
     * 录音文件回调事件
     * @param path 录音文件地址
     */
    void onRecordFile(String path);

    /**
     * 实时结果回调监听
     * @param result  实时识别结果
     */
    void onRealtimeResult(String result);

    /**
     * 最终结果回调监听
     * @param resultBean 最终识别结果
     */
    void onFinalResult(RecognizeResult resultBean);

    /**
     * 识别错误回调监听
     * @param statusCode 错误code
     * @param errorMessage 错误信息
     */
    void onError(int statusCode, String errorMessage);
}
