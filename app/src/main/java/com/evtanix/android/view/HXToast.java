/*
 * Creates simple toast objects that hold a context and a message and pass the message to
 * ToastUtil.showTextToastOnMain when shown. Every instance comes from the private constructor,
 * which stores it in the static currentToast. Each factory calls dismiss on the previous current
 * toast first, and cancelCurrent forwards to that same instance. makeToast and makeToastWithOffset
 * both route to makeToastInternal, the only path that sets a message. showUnlessBusy adds a gate
 * based on CommunicationService state.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXToast {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * makeToast passes this to makeToastInternal as the offset.
     */
    public static final int defaultYOffset = 50;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_INFO = 4;
    public static final int TYPE_CUSTOM = 5;

    /**
     * show, showNow and showUnlessBusy each pass DURATION_LONG to ToastUtil, whatever setDuration
     * stored.
     */
    public static final int DURATION_SHORT = 1000;
    public static final int DURATION_LONG = 2000;
    public static final int DURATION_LONGER = 4000;

    private CharSequence message = "";

    private static ImageView iconView;

    /**
     * Replaced by every constructor call and not cleared anywhere in this class.
     */
    private static HXToast currentToast;

    private int duration;

    private Context context;

    private HXToast(Context context) {
        this.context = context;
        HXToast.currentToast = this;
    }

    public static void cancelCurrent() {
        if (PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true,
                        45130, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (currentToast != null) {
            currentToast.dismiss();
        }
    }

    /**
     * Only the context is kept. The message keeps its initial value, so show posts that.
     */
    public static HXToast makeViewToast(Context context, View toastView,
                                        int duration, int xOffset, int yOffset, int gravity) {

        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{context, toastView, duration, xOffset,
                        yOffset, gravity}, null, changeQuickRedirect,
                true, 45127,
                new Class[]{Context.class, View.class, int.class,
                        int.class, int.class, int.class},
                HXToast.class);
        if (proxyResult.isSupported) {
            return (HXToast) proxyResult.result;
        }
        if (currentToast != null) {
            currentToast.dismiss();
        }

        HXToast result = new HXToast(context);
        return result;
    }

    public static HXToast makeToast(final Context context, CharSequence message, int duration, int type) {

        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{context, message, duration, type}, null,
                changeQuickRedirect, true, 45128,
                new Class[]{Context.class, CharSequence.class,
                        int.class, int.class},
                HXToast.class);
        if (proxyResult.isSupported) {
            return (HXToast) proxyResult.result;
        }
        return makeToastInternal(context, message, duration, type, Gravity.BOTTOM, defaultYOffset);
    }

    public static HXToast makeToastWithOffset(final Context context, CharSequence message, int duration, int type,
                                              int yOffset) {

        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{context, message, duration, type, yOffset},
                null, changeQuickRedirect, true, 45129,
                new Class[]{Context.class, CharSequence.class,
                        int.class, int.class, int.class},
                HXToast.class);
        if (proxyResult.isSupported) {
            return (HXToast) proxyResult.result;
        }
        return makeToastInternal(context, message, duration, type, Gravity.BOTTOM, yOffset);
    }

    /**
     * Synchronized on the class, so concurrent callers of this method cannot interleave dismissing
     * the old toast and installing the new one.
     */
    public static synchronized HXToast makeToastInternal(final Context context, CharSequence message, int duration,
                                                         int type, int gravity, int yOffset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{context, message, duration, type, gravity,
                        yOffset}, null, changeQuickRedirect, true, 45126,
                new Class[]{Context.class, CharSequence.class, int.class,
                        int.class, int.class, int.class},
                HXToast.class);
        if (proxyResult.isSupported) {
            return (HXToast) proxyResult.result;
        }
        if (currentToast != null) {
            currentToast.dismiss();
        }

        HXToast result = new HXToast(context);
        HXToast.currentToast = result;

        // A null message is stored as-is. Any show method would then throw on message.toString().
        result.message = message;

        return result;
    }

    public void show() {
        if (PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 45133, new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(context, message.toString(), DURATION_LONG);
    }

    public void dismiss() {
    }

    public void setDuration(int duration) {
        // Non-positive values fall back to DURATION_LONG, so 0 becomes 2000 and 500 stays 500.
        this.duration = duration > 0 ? duration : DURATION_LONG;
    }

    public void showUnlessBusy() {
        if (PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 45131, new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        final CommunicationService service = CommunicationService
                .getInstance();
        int state;
        // A missing service counts as state 1, which passes the gate below. Only states 3 and 4
        // suppress the toast.
        if (service == null) {
            state = 1;
        } else {
            state = service.getCommunicationState();
        }

        if (state != 3 && state != 4) {
            ToastUtil.showTextToastOnMain(context, message.toString(),
                    DURATION_LONG);
        }
    }

    public void showNow() {
        if (PatchProxy
                .proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 45132, new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(context, message.toString(), DURATION_LONG);
    }
}
