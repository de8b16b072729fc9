/*
 * A Thread subclass that adds two boolean flags, enabled and finished, which callers set and read
 * through the accessors. The class itself never reads the flags, and run comes from Thread
 * unchanged.
 */
package com.evtanix.lib.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled;
    private boolean finished;

    public BaseThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public BaseThread(Runnable target, String name) {
        super(target, name);
    }

    public BaseThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public BaseThread(String name) {
        super(name);
    }

    public BaseThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public BaseThread(Runnable target) {
        super(target);
    }

    public BaseThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    /**
     * Only this constructor assigns the flags explicitly; in the other constructors they keep
     * Java's default of false, which is the same value.
     */
    public BaseThread() {
        this.enabled = false;
        this.finished = false;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getFinished() {
        return this.finished;
    }

    public void setEnabled(boolean param) {
        this.enabled = param;
    }

    public void setFinished(boolean param) {
        this.finished = param;
    }
}
