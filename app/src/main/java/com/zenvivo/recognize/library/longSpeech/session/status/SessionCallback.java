/*
 * Callback that reports only whether an operation succeeded or failed.
 */
package com.zenvivo.recognize.library.longSpeech.session.status;

public interface SessionCallback {

    void onSuccess();

    void onFailure();

}
