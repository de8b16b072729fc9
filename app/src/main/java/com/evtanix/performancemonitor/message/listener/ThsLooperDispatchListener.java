package com.evtanix.performancemonitor.message.listener;

/**
 * Listens to the main looper's dispatches as ThsLooperMonitor reports them from the looper's log
 * lines: a start (a line beginning with '>') and its matching end (a line beginning with '<').
 * isHasDispatchStart records that a start was delivered, so the monitor sends an end only after a
 * start and a start only after an end.
 */
public abstract class ThsLooperDispatchListener {

    public boolean isHasDispatchStart = false;

    /**
     * Whether this listener still wants dispatches; the monitor passes over invalid ones.
     */
    public abstract boolean isValid();

    public void dispatchStart(String taskName) {
    }

    public void dispatchEnd(String taskName) {
    }

    public void onDispatchStart(String log) {
        isHasDispatchStart = true;
        dispatchStart(log);
    }

    public void onDispatchEnd(String log) {
        isHasDispatchStart = false;
        dispatchEnd(log);
    }
}
