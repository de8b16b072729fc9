/*
 * Runs a repeating tick on a background thread that, on each pass where it is not paused, does two
 * things and then sleeps for intervalMillis. It posts a tick to a main-looper Handler, which calls
 * the UI listener on the main thread, and it calls the sub-thread listener directly on the worker
 * thread. The running and paused flags are set by callers and read by both threads; pause and
 * resume only gate the callbacks, while stop ends the loop after its current sleep. When the loop
 * exits, run drops queued ticks and clears the sub-thread listener.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeCounter implements Runnable {

    private static final int MSG_TICK = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean running = false;
    private boolean paused = false;
    private Thread thread;
    //时间间隔
    private int intervalMillis = 1000;
    /**
     * UI线程的监听器
     */
    private OnTimeCounterUIThreadListener uiThreadListener;

    private OnTimeCounterSubThreadListener subThreadListener;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66882, new Class[]{Message.class},
                    void.class).isSupported) {
                return;
            }

            super.handleMessage(msg);

            final int what = msg.what;

            // Checks paused again because a tick posted just before pause or stop can still be
            // delivered afterwards.
            if (what == MSG_TICK && uiThreadListener != null && !paused) {
                uiThreadListener.onTimeCounterUIThreadAction(TimeCounter.this);
            }
        }
    };

    /**
     * A new thread is created when none is alive, so a later start() runs the loop again and posts
     * UI ticks once the listeners are set again.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66880, new Class[0], void.class).isSupported) {
            return;
        }
        running = true;
        paused = false;
        // If stop was called but the old thread is still in its sleep, that thread is still alive,
        // so no new thread starts; it simply goes on looping because running is true again.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Does not interrupt the thread; the loop sees running as false only after its sleep ends, up
     * to one interval later.
     */
    public void stop() {
        paused = true;
        running = false;
        uiThreadListener = null;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66881, new Class[0], void.class).isSupported) {
            return;
        }

        // The tick is sent before the sleep, so the first callbacks come right after start.
        while (running) {
            try {
                if (!paused) {

                    if (handler != null) {
                        Message m = handler.obtainMessage(MSG_TICK);
                        handler.sendMessage(m);
                    }

                    //通过副线程的接口，将当前对象返回，这样外部就可以拿到这个TimeCounter对象

                    if (subThreadListener != null) {
                        subThreadListener.onTimeCounterSubThreadAction(TimeCounter.this);
                    }
                }
                // An interrupt during this sleep is caught below and the loop goes on; only
                // running becoming false ends it.
                Thread.sleep(intervalMillis);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Runs on the worker thread once the loop ends and removes ticks not yet handled, so no UI
        // callback follows the stop.
        handler.removeMessages(MSG_TICK);
        this.subThreadListener = null;

    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public interface OnTimeCounterUIThreadListener {
        void onTimeCounterUIThreadAction(TimeCounter timeCounter);
    }

    public interface OnTimeCounterSubThreadListener {
        void onTimeCounterSubThreadAction(TimeCounter timeCounter);
    }

    public void setUIThreadListener(OnTimeCounterUIThreadListener timeCounterUIThreadListener) {
        this.uiThreadListener = timeCounterUIThreadListener;
    }

    public void setSubThreadListener(OnTimeCounterSubThreadListener timeCounterSubThreadListener) {
        this.subThreadListener = timeCounterSubThreadListener;
    }

    /**
     * Read before each sleep, so a new value applies from the next pass.
     */
    public void setIntervalMillis(int time_space) {
        this.intervalMillis = time_space;
    }

}
