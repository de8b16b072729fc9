/*
 * Thread subclass that adds two flags, done and running, beside pass-through versions of the usual
 * Thread constructors. Nothing in the class sets either flag on its own: callers drive them
 * through the setters, separately from whatever the thread runs.
 */
package com.evtanix.netmodule.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 线程基类
 */
public class BaseThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 线程完成标志
     */
    private volatile boolean done;
    /**
     * 线程运行标志
     */
    private boolean running;

    public BaseThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    /**
     * done is volatile, so a value set by one thread is seen by a later isDone call on another
     * thread.
     */
    public boolean isDone() {
        return this.done;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setDone(boolean isDone) {
        this.done = isDone;
    }

    public void setRunning(boolean isRunning) {
        this.running = isRunning;
    }

    public BaseThread(Runnable runnable) {
        super(runnable);
    }

    public BaseThread(String threadName) {
        super(threadName);
    }

    public BaseThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
    }

    public BaseThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public BaseThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public BaseThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    /**
     * Both flags already default to false, so every constructor starts with them cleared; this one
     * only says so explicitly.
     */
    public BaseThread() {
        this.done = false;
        this.running = false;
    }
}
