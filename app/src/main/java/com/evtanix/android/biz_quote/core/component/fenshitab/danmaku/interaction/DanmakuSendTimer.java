/*
 * Runs a send button through a five-second cooldown. startCountdown sets the count to 5, redraws
 * the button and posts a tick on GlobalHandler; each tick lowers the count, redraws and posts the
 * next tick one second later until the count reaches 0. refreshButton shows either the enabled
 * state (SEND_LABEL, red, clickable) or the disabled countdown state (for example "3s", gray, not
 * clickable), with colors and drawables themed for the current activity. bindButton must run
 * before anything is drawn; unbindButton only drops the view, so a running countdown keeps ticking
 * without touching it.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction;

import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DanmakuSendTimer {
    private static final String SEND_LABEL = "\u53d1\u9001";
    private static final String TIME_UNIT_SUFFIX = "s";
    private static final int COUNTDOWN_SECONDS = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TICK_INTERVAL_MS = 1000;
    private TextView button;
    /**
     * Created lazily on the first startCountdown and reused by every later countdown and every
     * tick it reposts.
     */
    private ColdRunnable tickRunnable;
    /**
     * Seconds left in the cooldown; 0 or below means the button is in the send state.
     * startCountdown writes it and each tick lowers it by one.
     */
    private int remainingSeconds = 0;

    public class ColdRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        ColdRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            // When the proxy result reports isSupported, the method returns at once and the rest
            // of the body is skipped; the same check opens the other methods here.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11582, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DanmakuSendTimer danmakuSendTimer = DanmakuSendTimer.this;
            // Decrementing before redrawing makes the ticks read 5s at start, then 4s, 3s, 2s, 1s,
            // and at five seconds the count hits 0 and the send state comes back.
            danmakuSendTimer.remainingSeconds--;
            DanmakuSendTimer.this.refreshButton();
            // The tick that brings the count to 0 posts nothing more, which ends the chain.
            if (DanmakuSendTimer.this.remainingSeconds > 0) {
                GlobalHandler.postDelayed(DanmakuSendTimer.this.tickRunnable, 1000L);
            }
        }
    }

    private int resolveColor(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11580, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Resolves the color for the current activity's theme through CommonThemeManager, so the
        // button follows theme changes on each redraw.
        return CommonThemeManager.getColor(ActivityUtil.getCurrentActivity(), i);
    }

    private int resolveDrawable(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11581, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CommonThemeManager.getDrawableRes(ActivityUtil.getCurrentActivity(), i);
    }

    private void refreshButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.button;
        // With no bound view (before bindButton or after unbindButton), ticks still change
        // remainingSeconds but nothing is drawn.
        if (textView == null) {
            return;
        }
        // Using <= 0 rather than == 0 also covers the initial 0 before any countdown has started.
        if (this.remainingSeconds <= 0) {
            textView.setBackgroundResource(resolveDrawable(R.drawable.danmaku_send_btn));
            this.button.setTextColor(resolveColor(com.fennevex.R.color.red_E93030));
            this.button.setText(SEND_LABEL);
            this.button.setClickable(true);
            return;
        }
        textView.setBackgroundResource(resolveDrawable(R.drawable.danmaku_send_disable));
        this.button.setTextColor(resolveColor(com.fennevex.R.color.gray_CCCCCC));
        // The label is the count plus "s", for example 3 gives "3s".
        this.button.setText(this.remainingSeconds + TIME_UNIT_SUFFIX);
        this.button.setClickable(false);
    }

    public void bindButton(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 11577, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.button = textView;
        // Redrawing at bind time makes a newly bound view show the current state at once,
        // including the seconds left in a countdown that is already running.
        refreshButton();
    }

    public void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.tickRunnable == null) {
            this.tickRunnable = new ColdRunnable();
        }
        this.remainingSeconds = 5;
        refreshButton();
        // The first tick fires 1000 ms after the "5s" drawn just above.
        GlobalHandler.postDelayed(this.tickRunnable, 1000L);
    }

    public void unbindButton() {
        // Pending ticks are not removed from GlobalHandler here.
        this.button = null;
    }
}
