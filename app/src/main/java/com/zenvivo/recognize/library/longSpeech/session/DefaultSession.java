/*
 * Session preset with a fixed host and port 8002 for connections.
 */
package com.zenvivo.recognize.library.longSpeech.session;

public class DefaultSession extends BaseSession {

    public DefaultSession(int type) {
        super(type);
        this.ip = "speech-test.example";
        this.port = 8002;
    }

}
