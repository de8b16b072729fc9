/*
 * Session type used for id 0, connecting to a fixed host and port.
 */
package com.zenvivo.voiceCollection.mylibrary.session;

public class SpeechSession extends BaseSession {
    public SpeechSession(int id) {
        super(id);
        ip = "voice-server.example";
        port = 2915;
    }
}
