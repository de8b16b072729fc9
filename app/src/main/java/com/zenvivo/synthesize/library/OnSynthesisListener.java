/*
 * Reports synthesis lifecycle events, plus errors given as a code and message.
 */
package com.zenvivo.synthesize.library;

public interface OnSynthesisListener {

    void onError(int errorCode, String msg);

    void onStart();

    void onComplete() ;

    void onPause() ;

    void onResume() ;

    void onSpeakStop() ;
}
