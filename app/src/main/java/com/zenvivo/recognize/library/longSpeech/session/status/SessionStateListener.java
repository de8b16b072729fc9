/*
 * Listener that is told a BaseSession's new state as an integer code.
 */
package com.zenvivo.recognize.library.longSpeech.session.status;

import com.zenvivo.recognize.library.longSpeech.session.BaseSession;

public interface SessionStateListener {
    void onSessionStatusChange(BaseSession session, int state);
}
