/*
 * Callback for a user-control response string, with a flag telling whether it came from cache.
 */
package com.evtanix.android.service.usercontrol;

public interface IUserControlResponseReceiver {

    void onReceiveResponse(String response, boolean isFromCache);
}
