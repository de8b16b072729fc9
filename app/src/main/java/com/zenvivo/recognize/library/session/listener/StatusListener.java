/*
 * Receives a status code paired with the engine type it applies to.
 */
package com.zenvivo.recognize.library.session.listener;

//显示当前状态
public interface StatusListener {
    void onStatusChanged(int engineType, int status);
}
