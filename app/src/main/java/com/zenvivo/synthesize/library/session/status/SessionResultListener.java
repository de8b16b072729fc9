/*
 * Callback receiving a SocketSession together with an integer result code.
 */
package com.zenvivo.synthesize.library.session.status;

import com.zenvivo.synthesize.library.session.SocketSession;

public interface SessionResultListener {

    void onResult(SocketSession socketSession, int code);
}
