/*
 * Configures a SocketSession subclass whose inherited ip and port point at one speech server.
 */
package com.zenvivo.customSynthesize.library.session;

public class SpeechSession extends SocketSession{
    public SpeechSession(int sessionType) {
        super(sessionType);
        ip = "speech-server.example";
        port = 8000;
    }
}
