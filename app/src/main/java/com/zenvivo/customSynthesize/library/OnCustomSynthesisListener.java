package com.zenvivo.customSynthesize.library;

import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * 定制化合成 播放监听类
 */
public interface OnCustomSynthesisListener {

    /** 播放失败 */
    void onError2(int code, String message);

    /** 播放开始 */
    void onStart2();

    /** 播放暂停 */
    void onPause2();

    /** 播放恢复 */
    void onResume2();

    /** 播放完毕 */
    void onComplete();

    /**
     * 接收音频信息
     *
     * @param audioInfo 音频信息
     */
    void onAudioInfo(AudioInfo audioInfo);

    /**
     * 接收TTS文本
     *
     * @param text TTS要合成的文本
     */
    void onText(String text);

    /**
     * 语音播放的文本以及进度信息的回调
     *
     * @param offset 开头文字在整个文字中的偏移
     * @param index 起始文字在整个文字中的位置
     * @param length 当前片段的字符串长度
     * @param sentence 文本合成内容
     */
    void onSpeakChane(float offset, int index, int length, String sentence);

    /**
     * 语音播放的文本、进度以及音频信息的回调
     *
     * @param offset 开头文字在整个文字中的偏移
     * @param index 起始文字在整个文字中的位置
     * @param length 当前片段的字符串长度
     * @param sentence 文本合成内容
     * @param audioInfo 音频信息
     */
    void onAudioData(float offset, int index, int length, String sentence, AudioInfo audioInfo);

    /**
     * 播放停止回调
     */
    void onSpeakStop();


}
