/*
 * Receives long-speech recognition output: errors, intermediate text while speaking, and each
 * segment's final RecognizeResult.
 */
package com.zenvivo.recognize.library.longSpeech.listener;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

/**
 * 长语音识别结果回调
 */
public interface RecognizeListener {

    void onError(int code, String msg);

    /**
     * 当前（中间）识别结果
     */
    void onIntermediateResult(String result);

    /**
     * 一段语音的最终识别结果
     */
    void onResult(RecognizeResult result);
}
