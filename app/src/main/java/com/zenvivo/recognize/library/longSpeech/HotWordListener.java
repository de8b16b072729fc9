/*
 * Callback contract for hot-word results: partial and final HotWordResult deliveries, plus error
 * reports with a code and a message.
 */
package com.zenvivo.recognize.library.longSpeech;

import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;

public interface HotWordListener {
    void onPartialResult(HotWordResult result);

    void onResult(HotWordResult result);

    void onError(int errorCode, String errorMessage);
}
