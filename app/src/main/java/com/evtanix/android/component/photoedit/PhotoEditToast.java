/*
 * Keeps one photo-edit toast in a static field. show(...) first dismisses the current toast, then
 * builds a new frame with the given window params, view and duration, and returns it without
 * displaying it. Calling show() on that instance displays it and posts dismissRunnable on the
 * inherited handler after duration milliseconds. An optional CallBack is told when the toast is
 * shown and when it is dismissed.
 */
package com.evtanix.android.component.photoedit;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.uicomponents.toast.HXInteractionFrame;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PhotoEditToast extends HXInteractionFrame {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int duration;
    private CallBack callBack;
    /**
     * The toast most recently made with window params; dismissToast clears it only when it still
     * points to the toast being dismissed.
     */
    private static PhotoEditToast current;

    public static final int DEFAULT_DURATION = 10 * 1000;

    public PhotoEditToast(Context context) {
        super(context);
    }

    public PhotoEditToast(Context context, WindowManager.LayoutParams lp) {
        super(context);
        // Constructing with params alone makes this instance current.
        current = this;
        setLayoutParams(lp);
    }

    public static PhotoEditToast show(Context context, View view, int duration, WindowManager.LayoutParams lp) {
        // When the redirect handles the call, its PhotoEditToast is returned as it is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, view, new Integer(duration), lp}, null, changeQuickRedirect, true, 28186, new Class[]{Context.class, View.class, Integer.TYPE, WindowManager.LayoutParams.class}, PhotoEditToast.class);
        if (proxyResult.isSupported) {
            return (PhotoEditToast) proxyResult.result;
        }
        if (current != null) {
            // The previous toast gets onDismissed and is removed before the new one is made.
            current.dismissToast();
        }
        current = new PhotoEditToast(context, lp);
        current.setView(view);
        current.setDuration(duration);
        return current;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        // Removing first makes a repeated show restart the timer instead of queuing a second one.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, duration);
        if (callBack != null) {
            callBack.onShown();
        }
    }

    public void dismissToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callBack != null) {
            callBack.onDismissed();
        }
        handler.removeCallbacks(dismissRunnable);
        dismiss();
        // A toast dismissed late does not clear a newer current toast.
        if (current == this) {
            current = null;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setDuration(int duration) {
        // Zero or a negative value falls back to 10 000 ms, e.g. setDuration(0) keeps the toast
        // for 10 seconds.
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        this.duration = duration;
    }

    //回调
    public interface CallBack {
        void onShown();

        void onDismissed();
    }
}
