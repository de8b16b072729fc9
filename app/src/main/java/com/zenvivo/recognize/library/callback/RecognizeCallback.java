/*
 * Callback for recognition output: running text while recognizing, a final RecognizeResult, and an
 * error code with its message.
 */
package com.zenvivo.recognize.library.callback;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

/**
 * 识别结果回调
 */
public interface RecognizeCallback {

    /**
     * 当前识别结果
     */
    void onText(String text);

    /**
     * 最终识别结果
     */
    void onRecognizeResult(RecognizeResult result);

    void onError(int errorCode, String msg);
}
