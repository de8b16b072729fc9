/*
 * Pairs a session, fixed at construction, with the FutureTask for its connection; the task starts
 * null and is attached later through setTask, so getTask can return null before then.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.middleware.session.Session;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.FutureTask;

public class ConnectionFuture<S extends Session> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FutureTask<Void> task;
    private S session;

    public ConnectionFuture(S s) {
        this.session = s;
    }

    public S getSession() {
        return this.session;
    }

    public FutureTask<Void> getTask() {
        return this.task;
    }

    public void setTask(FutureTask<Void> futureTask) {
        this.task = futureTask;
    }
}
