/*
 * Listener interface with no-argument start and stop notifications.
 */
package com.zenvivo.customSynthesize.library.session.listener;

public interface SessionCallback {

    void onStart();

    void onStop();
}
