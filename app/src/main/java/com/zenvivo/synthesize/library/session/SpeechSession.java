/*
 * Session for key 0, bound to a fixed synthesis host and port 6002.
 */
package com.zenvivo.synthesize.library.session;

public class SpeechSession extends SocketSession {
    public SpeechSession(int sessionId) {
        super(sessionId);
        host = "synth.example";
        port = 6002;
    }
}
