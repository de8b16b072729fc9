/*
 * A named Thread with two volatile flags that other threads set to steer a subclass's loop, so
 * each change is seen at once.
 */
package com.zenvivo.voiceCollection.mylibrary.util;

/**
 * 循环工作的线程：子类的run在isRunning()为false时循环，setStopped(true)后isRunning()为true，循环结束；
 * run执行期间paused标记为true
 */
public class LoopThread extends Thread {
    private volatile boolean stopped = false;
    /**
     * This class only stores this flag and never reads it.
     */
    private volatile boolean paused = false;

    public LoopThread(String threadName) {
        super(threadName);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * 是否已被要求结束循环
     */
    public boolean isRunning() {
        return stopped;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
