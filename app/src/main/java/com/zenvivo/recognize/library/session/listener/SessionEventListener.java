/*
 * Receives an integer event code together with the socket session it concerns.
 */
package com.zenvivo.recognize.library.session.listener;

import com.zenvivo.recognize.library.session.SocketSession;

//会话状态变化回调
public interface SessionEventListener {
    void onSessionEvent(SocketSession session, int event);
}
