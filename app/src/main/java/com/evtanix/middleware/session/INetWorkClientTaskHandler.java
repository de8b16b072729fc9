/*
 * Callback with a single method that receives one NetWorkClientTask to handle.
 */
package com.evtanix.middleware.session;

import com.evtanix.common.net.NetWorkClientTask;

public interface INetWorkClientTaskHandler {

    public void handleTask(NetWorkClientTask task);
}
