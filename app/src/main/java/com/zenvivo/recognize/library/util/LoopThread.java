/*
 * Named thread that holds two volatile flags, running and paused, which other threads set and read
 * without locking.
 */
package com.zenvivo.recognize.library.util;

/**
 * 会话收发线程：run 循环直到 setRunning(true) 置上停止标记；paused 标记线程是否在循环中
 */
public class LoopThread extends Thread {

    /**
     * volatile makes a write from one thread visible to another thread's next read.
     */
    private volatile boolean running;
    private volatile boolean paused;

    public LoopThread(String name) {
        super(name);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean getRunning() {
        return running;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
