/*
 * Shows the time elapsed since a base instant on the SystemClock.elapsedRealtime clock, formatted
 * by DateUtils.formatElapsedTime and optionally wrapped in a format string. It ticks once a second
 * through a Handler message, but only while it is both started and attached to a window.
 * updateRunning compares those two flags with running and either posts the first tick or removes
 * pending ones. Each tick recomputes the text from the clock, notifies the tick listener and posts
 * the next tick.
 */
package com.evtanix.ifind.hxrecord.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 可计时的textView（引用系统自带）
 */
public class MyChronometer extends TextView {
    private static final String TAG = "Chronometer";
    private static final int TICK_MESSAGE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start instant on the elapsedRealtime clock. resetBase sets it to construction time, so the
     * display starts at 00:00.
     */
    private long base;
    private boolean started;
    /**
     * The handler is ticking. updateRunning brings this in line with started and attached.
     */
    private boolean running;
    /**
     * Keeps a bad format string from logging a warning on every tick.
     */
    private boolean formatErrorLogged;
    private boolean attached;
    private String format;
    /**
     * Cached together with the locale it was built for, and rebuilt in updateText when the default
     * locale changes.
     */
    private Formatter formatter;
    private java.util.Locale locale;
    private StringBuilder formatBuilder;
    /**
     * Reused one-element array holding the elapsed text for the format call.
     */
    private Object[] formatArgs = new Object[1];
    /**
     * Reused buffer passed to formatElapsedTime, so no new builder is needed on each tick.
     */
    private StringBuilder timeBuilder = new StringBuilder(8);
    private OnChronometerTickListener tickListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so ticks run
     * on that thread. Each handled tick posts the next one only while running is true, so clearing
     * running together with removeMessages ends the chain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if (PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 63500, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (running) {
                updateText(SystemClock.elapsedRealtime());
                dispatchTick();
                Log.d("MyChronometer", "dispatchChronometerTick 111");
                // The next tick is timed from when this one is handled, so intervals can stretch
                // slightly. The text is always computed from the clock, not from a count of ticks.
                sendMessageDelayed(Message.obtain(this, TICK_MESSAGE), 1000);
            }
        }
    };

    public MyChronometer(Context paramContext) {
        this(paramContext, (AttributeSet) null, 0);
    }

    public MyChronometer(Context paramContext, AttributeSet attrs) {
        this(paramContext, attrs, 0);
    }

    public MyChronometer(Context paramContext, AttributeSet attrs, int defStyle) {
        super(paramContext, attrs, defStyle);
        resetBase();
    }

    private void resetBase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        base = SystemClock.elapsedRealtime();
        updateText(base);
    }

    private void updateRunning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ticking needs both flags. For example, a started view that is detached stops ticking and
        // resumes when it is attached again.
        boolean bool = this.started && this.attached;
        // Acts only on a change, so repeated start calls do not post extra tick messages.
        if (bool != this.running) {
            if (bool) {
                updateText(SystemClock.elapsedRealtime());
                dispatchTick();
                Log.d("MyChronometer", "dispatchChronometerTick 222");
                this.handler.sendMessageDelayed(Message.obtain(this.handler, TICK_MESSAGE), 1000L);
            } else {
                this.handler.removeMessages(TICK_MESSAGE);
            }
            this.running = bool;
        }
    }

    private synchronized void updateText(long now) {
        if (PatchProxy.proxy(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 63495, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division drops the fraction. For example, base 10000 and now 75500 give 65
        // seconds, shown as 01:05.
        long seconds = (now - base) / 1000L;//秒数
        String text = DateUtils.formatElapsedTime(timeBuilder, seconds);
        if (format != null) {
            Locale loc = Locale.getDefault();
            if (formatter == null || !loc.equals(locale)) {
                locale = loc;
                formatter = new Formatter(formatBuilder, loc);
            }
            // Formatter appends to formatBuilder, so the builder is cleared before each use.
            formatBuilder.setLength(0);
            formatArgs[0] = text;
            try {
                // formatBuilder exists here because setFormat creates it whenever a non-null
                // format is set.
                formatter.format(format, formatArgs);
                text = formatBuilder.toString();
            } catch (IllegalFormatException ex) {
                if (!formatErrorLogged) {
                    Log.w(TAG, "Illegal format string: " + format);
                    formatErrorLogged = true;
                }
            }
        }
        setText(text);
    }

    /**
     * Package-private and also called by setBase, so listeners see a base change right away, not
     * only on the next tick.
     */
    void dispatchTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnChronometerTickListener local = this.tickListener;
        if (local != null) {
            local.onChronometerTick(this);
        }
    }

    public long getBase() {
        return base;
    }

    public String getFormat() {
        return format;
    }

    public OnChronometerTickListener getOnChronometerTickListener() {
        return tickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateRunning();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();

        // Clears the flag so updateRunning stops ticking while the view is detached.
        attached = false;
        updateRunning();
        Log.d("MyChronmeter", "onDetachedFromWindow()" + attached);
    }

    @Override
    @SuppressLint("NewApi")
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 63498, new Class[]{AccessibilityEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MyChronometer.class.getName());
    }

    @Override
    @SuppressLint("NewApi")
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 63499, new Class[]{AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MyChronometer.class.getName());
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 63494, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Visibility is not part of the running condition, so this only rechecks the existing
        // started and attached flags.
        updateRunning();
    }

    public void setBase(long base) {
        if (PatchProxy.proxy(new Object[]{new Long(base)}, this, changeQuickRedirect, false, 63488, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener runs before the text is refreshed for the new base.
        this.base = base;
        dispatchTick();
        Log.d("MyChronometer", "dispatchChronometerTick 333");
        updateText(SystemClock.elapsedRealtime());
    }

    public void setFormat(String format) {
        if (PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 63489, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.format = format;
        // The builder is created once, sized at twice the length of the first non-null format, and
        // reused for later formats. For example, "Time: %s" with 01:05 shows "Time: 01:05".
        if ((format != null) && (formatBuilder == null)) {
            formatBuilder = new StringBuilder(format.length() * 2);
        }
    }

    public void setOnChronometerTickListener(
            OnChronometerTickListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * Behaves like start or stop, chosen by the argument.
     */
    public void setStarted(boolean started) {
        if (PatchProxy.proxy(new Object[]{new Byte(started ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63492, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.started = started;
        updateRunning();
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        started = true;
        updateRunning();
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        started = false;
        updateRunning();
    }

    /**
     * Called each second while running, and also whenever setBase is called.
     */
    public interface OnChronometerTickListener {
        void onChronometerTick(MyChronometer paramChronometer);
    }
}
