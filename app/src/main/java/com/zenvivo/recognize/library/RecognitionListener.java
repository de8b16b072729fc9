package com.zenvivo.recognize.library;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

/**
 * 语音识别结果 callback
 */
public interface RecognitionListener {
    /**
     * 返回音量值
     *
     * @param volume 音量
     */
    void onVolumeChanged(int volume);

    /**
     * 返回异常信息
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 返回最终语音识别结果
     *
     * @param result 语音识别结果
     */
    void onResult(RecognizeResult result);

    /**
     * 返回中间语音识别结果
     *
     * @param result 语音识别结果
     */
    void onPartialResult(String result);

    /**
     * 音频输入结束回调
     */
    void onEndOfSpeech();
}
