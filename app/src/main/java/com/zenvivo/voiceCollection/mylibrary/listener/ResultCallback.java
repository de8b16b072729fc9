/*
 * Receives either a result string or an error code with its message.
 */
package com.zenvivo.voiceCollection.mylibrary.listener;

/**
 * 录音上传（识别）的结果回调
 */
public interface ResultCallback {
    void onResult(String result);

    void onError(int code, String message);
}
