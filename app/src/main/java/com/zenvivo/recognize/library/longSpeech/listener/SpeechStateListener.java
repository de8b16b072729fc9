package com.zenvivo.recognize.library.longSpeech.listener;

/**
 * 解码令牌状态回调
 */
public interface SpeechStateListener {

    /**
     * 令牌状态：2 排队中，-2101 权限验证未通过
     */
    void onStateChanged(int state);

    /**
     * 获得解码令牌
     *
     * @param min 状态
     * @param max 令牌时长（秒）
     */
    void onRangeChanged(int min, int max);
}
