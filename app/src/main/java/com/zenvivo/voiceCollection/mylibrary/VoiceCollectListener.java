/*
 * Callbacks for collection outcomes: an error with code and message, started, stopped and
 * finished.
 */
package com.zenvivo.voiceCollection.mylibrary;

public interface VoiceCollectListener {

    void onError(int code, String error);

    void onStarted();

    void onStopped();
    void onFinished();
}
