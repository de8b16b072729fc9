/*
 * A Thread subclass with two volatile flags, running and stopRequested, plus getters and setters
 * so another thread can mark it as running or ask it to stop. The class never reads the flags
 * itself; run() and its callers decide what they mean.
 */
package com.evtanix.android.common.net;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 控制线程开和关的父类，包括判断线程是否在运行的标志，否需要停止。
 * <b>一般子类需要自己实现run()方法。</b>
 */
public class BaseThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;

    private volatile boolean running;

    private volatile boolean stopRequested;

    /**
     * Both flags are set to false here; the other constructors leave them at the Java default,
     * which is also false.
     */
    public BaseThread() {
        running = false;
        stopRequested = false;
    }

    public BaseThread(Runnable target, String name) {
        super(target, name);
    }

    public BaseThread(Runnable target) {
        super(target);
    }

    public BaseThread(String name) {
        super(name);
    }

    public BaseThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public BaseThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public BaseThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public BaseThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public boolean getRunning() {
        return running;
    }

    public boolean getStopRequested() {
        return stopRequested;
    }

    /**
     * Fields are volatile, so a write from another thread is seen by the running thread.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Only sets the flag; the thread stops only if its run() checks getStopRequested.
     */
    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

}
