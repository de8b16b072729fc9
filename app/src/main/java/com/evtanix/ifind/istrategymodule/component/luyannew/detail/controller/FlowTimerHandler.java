/*
 * Drives a running clock display. Message 1 loops on this handler; each time it reads the push
 * duration from AudioFlowController and writes it as mm:ss into both the timer text and the flow
 * button. start clears the paused flag, sends the first tick and sets the running background.
 * pause halts the loop; stop halts it and hides the timer; detach stops it and drops the timer
 * view. Visibility and background changes are posted to the main handler, while ticks run on the
 * looper this handler was created on.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 直播计时
 */

public class FlowTimerHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak references, so a pending tick does not keep the views alive; a collected or cleared
     * view ends the loop.
     */
    private WeakReference<TextView> timerViewRef;

    private WeakReference<Button> flowViewRef;

    /**
     * Checked in handleMessage, so a tick that is already being handled does not reschedule after
     * pause or stop.
     */
    private boolean paused;

    public FlowTimerHandler(TextView timerView, Button flowView) {
        timerViewRef = new WeakReference<>(timerView);
        flowViewRef = new WeakReference<>(flowView);
    }

    /**
     * The change is posted to the main handler and skipped if the timer view is gone by the time
     * it runs.
     */
    private void postTimerVisibility(final int v) {
        if (PatchProxy.proxy(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 66432, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66437, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (timerViewRef != null && timerViewRef.get() != null) {
                    timerViewRef.get().setVisibility(v);
                }
            }
        });
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the timer view is cleared, handleMessage no longer updates or reschedules, even if
        // start is called again.
        stop();
        timerViewRef = null;
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paused = true;
        // Drops pending ticks but leaves the timer's visibility alone, unlike stop.
        removeCallbacksAndMessages(null);
    }

    public void setTimerVisibility(int visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 66430, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        postTimerVisibility(visiable);
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paused = false;
        // The first tick is sent immediately, so the text updates at once rather than after a
        // delay.
        sendEmptyMessage(1);
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66436, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (timerViewRef != null && timerViewRef.get() != null) {
                    timerViewRef.get().setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_luyan_timer_ing));
                }
            }
        });
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paused = true;
        // The hide is queued on the main handler, while the pending ticks are removed right away
        // on this handler.
        postTimerVisibility(View.GONE);
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66435, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!paused && timerViewRef != null && timerViewRef.get() != null
                && flowViewRef != null && flowViewRef.get() != null) {
            // A value of -1 ends the loop without rescheduling; start must be called again to
            // resume it.
            int duration = AudioFlowController.getPushDuration();
            if (duration == -1) {
                return;
            }
            // The duration is split into whole minutes and seconds: 125 gives "02:05". Minutes are
            // not capped, so 6000 gives "100:00".
            String content = String.format("%02d:%02d", duration / 60, duration % 60);
            timerViewRef.get().setText(content);
            flowViewRef.get().setText(content);
            // The duration is polled every 890 ms, a little faster than once per second, so every
            // one-second interval contains at least one update and no second is skipped on the
            // display.
            sendEmptyMessageDelayed(1, 890);
        }
    }

}
