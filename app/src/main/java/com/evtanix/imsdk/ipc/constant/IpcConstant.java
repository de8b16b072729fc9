/*
 * Holds the Bundle key under which IpcService stores a failed request's IpcExcption.
 */
package com.evtanix.imsdk.ipc.constant;

public class IpcConstant {

    public static final String EXTRA_IPC_EXCEPTION = "ipc_exception";

}
