/*
 * Callback contract for a recognition session: start and stop, volume progress, intermediate text,
 * whole sentences, a final RecognizeResult, and errors with a code and a message.
 */
package com.zenvivo.recognize.library.longSpeech;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

public interface RecognitionListener {

    void onStart();

    void onProgress(int volume);

    void onIntermediateResult(String result);

    void onSentence(String sentence);

    void onResult(RecognizeResult result);

    void onError(int errorCode, String errorMessage);

    void onStop();
}
