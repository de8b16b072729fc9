/*
 * Wraps an ILoadLocsCallBack in a Runnable and keeps it in a public field for whoever runs the
 * task.
 */
package com.evtanix.android.bank.nativewebview.manager;

import com.evtanix.android.bank.nativewebview.engine.ILoadLocsCallBack;

public class TaskRunnable implements Runnable {

    public ILoadLocsCallBack callBack;

    public TaskRunnable(ILoadLocsCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
    }
}
