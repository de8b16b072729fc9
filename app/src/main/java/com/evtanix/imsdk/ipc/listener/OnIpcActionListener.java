/*
 * Callback pair that receives either a result Bundle or an IpcExcption for one IPC request.
 */
package com.evtanix.imsdk.ipc.listener;

import android.os.Bundle;

import com.evtanix.imsdk.ipc.exception.IpcExcption;

public interface OnIpcActionListener {
    void onFailure(IpcExcption throwable);

    void onSuccess(Bundle bundle);
}
