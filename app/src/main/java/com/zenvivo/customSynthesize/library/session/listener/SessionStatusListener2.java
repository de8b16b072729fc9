/*
 * Listener told of integer events on a specific SocketSession instance.
 */
package com.zenvivo.customSynthesize.library.session.listener;

import com.zenvivo.customSynthesize.library.session.SocketSession;

public interface SessionStatusListener2 {
    void onStatusChanged(SocketSession session, int event);
}
