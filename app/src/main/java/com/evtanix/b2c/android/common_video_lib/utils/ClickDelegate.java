/*
 * Wraps a View.OnClickListener to filter taps. DelayClickListener forwards a click only when more
 * than its interval has passed since the last forwarded one. DoubleClickListener forwards only the
 * second of two taps 400 ms apart or closer. debounce, delayClick and doubleClick build these
 * wrappers and return null for a null listener. Each wrapper keeps its last click time in an
 * unsynchronized field, so views sharing one instance also share that timing.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClickDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class DelayClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final long delayMillis;
        /**
         * Time of the last forwarded click; it starts at 0, so the first click always passes.
         */
        private long lastClickTime;
        private final View.OnClickListener listener;

        public DelayClickListener(View.OnClickListener onClickListener, long delayMillis) {
            this.listener = onClickListener;
            // Intervals below 100 ms are raised to 100, so 0 or a negative value still gives a 100
            // ms gap.
            this.delayMillis = Math.max(100L, delayMillis);
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 47205, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only forwarded clicks update lastClickTime, so dropped taps do not extend the
            // window: with 500 ms, taps at T, T+300 and T+600 forward the first and the third.
            if (System.currentTimeMillis() - this.lastClickTime > this.delayMillis) {
                this.lastClickTime = System.currentTimeMillis();
                View.OnClickListener onClickListener = this.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        }
    }

    public static class DoubleClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Time of an unmatched first tap, or 0 when none is pending.
         */
        private long lastClickTime;
        private final View.OnClickListener listener;

        public DoubleClickListener(View.OnClickListener onClickListener) {
            this.listener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 47206, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Two taps 400 ms apart or closer form a pair, and the listener receives only the
            // second tap's view.
            if (currentTimeMillis - this.lastClickTime <= 400) {
                View.OnClickListener onClickListener = this.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                // Resetting to 0 keeps a third quick tap from pairing with the second; taps at T,
                // T+300 and T+600 fire once, at T+300.
                this.lastClickTime = 0;
                return;
            }
            this.lastClickTime = currentTimeMillis;
        }
    }

    public static View.OnClickListener debounce(@Nullable View.OnClickListener onClickListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{onClickListener}, null, changeQuickRedirect, true, 47203, new Class[]{View.OnClickListener.class}, View.OnClickListener.class);
        if (patchProxyResult.isSupported) {
            return (View.OnClickListener) patchProxyResult.result;
        }
        // A fixed 500 ms gap through delayClick, which also returns null for a null listener.
        return delayClick(onClickListener, 500);
    }

    @Nullable
    public static View.OnClickListener delayClick(@Nullable View.OnClickListener onClickListener, long delayMillis) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{onClickListener, Long.valueOf(delayMillis)}, null, changeQuickRedirect, true, 47202, new Class[]{View.OnClickListener.class, Long.TYPE}, View.OnClickListener.class);
        if (patchProxyResult.isSupported) {
            return (View.OnClickListener) patchProxyResult.result;
        }
        if (onClickListener == null) {
            return null;
        }
        return new DelayClickListener(onClickListener, delayMillis);
    }

    @Nullable
    public static View.OnClickListener doubleClick(@Nullable View.OnClickListener onClickListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{onClickListener}, null, changeQuickRedirect, true, 47204, new Class[]{View.OnClickListener.class}, View.OnClickListener.class);
        if (patchProxyResult.isSupported) {
            return (View.OnClickListener) patchProxyResult.result;
        } else if (onClickListener == null) {
            return null;
        } else {
            return new DoubleClickListener(onClickListener);
        }
    }
}
