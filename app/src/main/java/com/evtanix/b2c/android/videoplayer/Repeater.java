package com.evtanix.b2c.android.videoplayer;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  A repeater class that will execute a listener every interval milliseconds.
 */
public class Repeater {
    /**
     * Runs a listener repeatedly on a Handler, either the creating thread's Looper, a supplied
     * Handler, or a dedicated HandlerThread started in start.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String THREAD_NAME = "HX_Repeater_HandlerThread";
    protected static final int DEFAULT_INTERVAL_MS = 500;
    protected boolean threaded;
    protected HandlerThread thread;
    protected Handler handler;
    protected int interval = DEFAULT_INTERVAL_MS;
    protected RepeatListener listener;
    protected volatile boolean running;
    @SuppressWarnings("WeakerAccess")
    protected PollRunnable poller = new PollRunnable();

    public Repeater() {
        this(true);
    }

    /**
     * Creates a Repeater
     *
     * @param useCurrentThread whether you'd like to use the current thread or have this repeater use a separate thread
     */
    public Repeater(final boolean useCurrentThread) {
        // Handler() binds to the calling thread's Looper, so the true branch must be constructed
        // on a thread that has one.
        if (useCurrentThread) {
            handler = new Handler();
        } else {
            // In threaded mode no handler exists until start runs, so stop must not be called
            // before start.
            threaded = true;
        }
    }

    /**
     * Creates a Repeater that uses the given handlers message queue.
     *
     * @param handler the Handler to use for post/delayed
     */
    public Repeater(Handler handler) {
        this.handler = handler;
    }

    /* The runnable that wil post a delayed self, and execute the listener on each run */
    public class PollRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

       /**
        * Runs the listener first and reschedules only while running, so a tick that sees stop does
        * not post another.
        */
       @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48212, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // The field is copied to a local so the null check and the call use the same value.
            RepeatListener listener = Repeater.this.listener;
            if (listener != null) {
                listener.onRepeat();
            }
            if (running) {
                schedule();
            }
        }

        public void schedule() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48213, new Class[0],
                    void.class).isSupported) {
                return;
            }
            handler.postDelayed(this, getInterval());
        }
    }

    private void notifyListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48211, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRepeat();
        }
    }

    public int getInterval() {
        return interval;
    }

    public boolean isRunning() {
        return running;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /* Set the listener that will be executed on each tick */
    public void setListener(final @Nullable RepeatListener listener) {
        this.listener = listener;
    }

    /* Begin a repeat cycle if not already running. **/
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48209, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Calling start again while running does nothing; each start in threaded mode creates a
        // new thread and handler.
        if (!running) {
            running = true;
            if (threaded) {
                thread = new HandlerThread(THREAD_NAME);
                thread.start();
                handler = new Handler(thread.getLooper());
            }

            // The first tick is delayed by one interval, not run immediately.
            poller.schedule();
        }
    }

    /* Stop repeating. */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48210, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Pending ticks are removed before the thread quits safely; the handler keeps its
        // reference to the stopped looper.
        handler.removeCallbacks(poller);
        if (running) {
            running = false;
            // Sends one final notification ahead of any queued work, only when the repeater was
            // actually running.
            handler.postAtFrontOfQueue(this::notifyListener);
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }

    /* Implement to receive poll events from this Repeater */
    public interface RepeatListener {
        void onRepeat();
    }
}
