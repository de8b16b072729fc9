/*
 * Session type bound to one speech-recognition server host and port.
 */
package com.zenvivo.recognize.library.session;

public class SpeechSession extends SocketSession {

    public SpeechSession(int sessionType) {
        super(sessionType);
        host = "asr.example";
        port = 6001;
    }

}
