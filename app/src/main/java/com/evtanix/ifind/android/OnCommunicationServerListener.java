/*
 * Callbacks matching a service's lifecycle: start, stop, destroy and each start command.
 */
package com.evtanix.ifind.android;

import android.content.Intent;

public interface OnCommunicationServerListener {

    void onStart();

    void onStop();

    void onDestroy();

    void onStartCommand(Intent intent, int flags, int startId);
}
