/*
 * Declares start and stop notifications for a connection, with no arguments.
 */
package com.zenvivo.recognize.library.session.listener;

public interface ConnectionCallback {
    void onStart();
    void onStop();
}
