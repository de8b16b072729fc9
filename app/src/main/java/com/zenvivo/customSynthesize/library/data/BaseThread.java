/*
 * Thread base for the session workers: subclasses poll isDone to leave their loop and set running
 * around their run body. Both flags are volatile, so a stop set from another thread is seen by the
 * loop.
 */
package com.zenvivo.customSynthesize.library.data;

/**
 * 会话收发线程：run 循环直到 setDone(true)；running 标记线程是否在循环中
 */
public class BaseThread extends Thread {

    private volatile boolean done;
    private volatile boolean running;

    public BaseThread(String name) {
        super(name);
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
