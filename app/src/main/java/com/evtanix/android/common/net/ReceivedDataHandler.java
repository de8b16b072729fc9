/*
 * Callback that receives each parsed packet from ConnectionManager, which may be null.
 */
package com.evtanix.android.common.net;

public interface ReceivedDataHandler {

	public void onReceived(StuffBaseStruct struct);
}
