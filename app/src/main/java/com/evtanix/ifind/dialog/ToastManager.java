/*
 * Static toast helpers that each end in one of two ToastUtil calls. showTextToast and
 * showCenteredToast call showTextToastOnMain with a fixed 2000, while showToastOnMain forwards the
 * caller's duration and cancel flag to ToastUtil.showToastOnMain. The long, short and activity
 * variants pick a duration constant and go through showTextToast, so those constants do not change
 * display time. Activity variants fetch the current Activity from ModuleProxy and do nothing when
 * it is null. Each method except showToast checks PatchProxy first.
 */
package com.evtanix.ifind.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastManager {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Millisecond durations chosen by the long and short helpers; for example, showLongToast
	 * passes 5000, yet the toast still gets 2000 from showTextToast.
	 */
	public static final int DURATION_LONG = 5000;
	public static final int DURATION_SHORT = 3000;
	
	private static Toast toast;

	public static void showLongToast(Context context, String text) {
	    if (!PatchProxy.proxy(new Object[]{context, text}, (Object) null, changeQuickRedirect, true, 62600, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
	        showTextToast(context, text, DURATION_LONG, (View) null);
	    }
	}

	public static void showShortToast(Context context, String text) {
	    if (!PatchProxy.proxy(new Object[]{context, text}, (Object) null, changeQuickRedirect, true, 62599, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
	        showTextToast(context, text, DURATION_SHORT, (View) null);
	    }
	}

	// The requested duration is ignored; a fixed 2000 ms is used
	public static void showTextToast(Context context, String text, int duration, View view) {
	    if (!PatchProxy.proxy(new Object[]{context, text, Integer.valueOf(duration), view}, (Object) null, changeQuickRedirect, true, 62601, new Class[]{Context.class, String.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
	        ToastUtil.showTextToastOnMain(context, text, 2000);
	    }
	}

	/**
	 * Behaves like showTextToast: duration, view and addLoc reach only PatchProxy, and the text is
	 * shown for 2000 ms with no centering applied here.
	 */
	public static void showCenteredToast(Context context, String text, int duration, View view, boolean addLoc) {
	    if (!PatchProxy.proxy(new Object[]{context, text, Integer.valueOf(duration), view, new Byte(addLoc ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 62602, new Class[]{Context.class, String.class, Integer.TYPE, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            ToastUtil.showTextToastOnMain(context, text, 2000);
        }
	}

	public static void showToastOnMain(Context context, String text, int duration, View view, boolean addLoc, boolean isCancel) {
	    // Booleans are boxed as Byte 1 or 0 for the PatchProxy argument array, matched by
	    // Boolean.TYPE in the type array.
	    if (!PatchProxy.proxy(new Object[]{context, text, Integer.valueOf(duration), view, new Byte(addLoc ? (byte) 1 : (byte) 0), new Byte(isCancel ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 62603, new Class[]{Context.class, String.class, Integer.TYPE, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The one path that passes the caller's duration through; view and addLoc are dropped.
            ToastUtil.showToastOnMain(context, text, duration, isCancel);
        }
	}

	/**
	 * Shows text for duration ms; view and addLoc are not used, as in showToastOnMain.
	 */
	public static void showToast(Context context, String text, int duration, View view, boolean addLoc) {
		showToastOnMain(context, text, duration, view, addLoc, false);
	}

	public static void showActivityToastWithDuration(String text, int duration) {
	    if (!PatchProxy.proxy(new Object[]{text, Integer.valueOf(duration)}, (Object) null, changeQuickRedirect, true, 62607, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
	        // Uses the Activity that ModuleProxy reports as current rather than a context from the
	        // caller; when none is available, no toast is shown.
	        Activity activity = ModuleProxy.getCurrentActivity();
	        if (activity != null) {
	            // duration only reaches showTextToast, which replaces it with 2000.
	            showTextToast(activity, text, duration, (View) null);
	        }
	    }
	}

	public static void showActivityToast(String text, int duration, View view) {
	    if (!PatchProxy.proxy(new Object[]{text, Integer.valueOf(duration), view}, (Object) null, changeQuickRedirect, true, 62608, new Class[]{String.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
	        Activity activity = ModuleProxy.getCurrentActivity();
	    if (activity != null) {
	        // view is forwarded, but showTextToast does not use it.
	        showTextToast(activity, text, duration, view);
	    }
	}

	}

	public static void showShortActivityToast(String text) {
	    if (!PatchProxy.proxy(new Object[]{text}, (Object) null, changeQuickRedirect, true, 62604, new Class[]{String.class}, Void.TYPE).isSupported) {
	        Activity activity = ModuleProxy.getCurrentActivity();
	    if (activity != null) {
	        showTextToast(activity, text, DURATION_SHORT, (View) null);
	    }
	}

	}

	public static void showLongResActivityToast(int resID) {
	    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(resID)}, (Object) null, changeQuickRedirect, true, 62606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
	        Activity activity = ModuleProxy.getCurrentActivity();
	    if (activity != null) {
	        // resID is resolved against the activity, so an id missing from its resources throws
	        // Resources.NotFoundException before any toast is shown.
	        showTextToast(activity, activity.getString(resID), DURATION_LONG, (View) null);
	    }
	}

	}

	public static void showLongActivityToast(String text) {
	    if (!PatchProxy.proxy(new Object[]{text}, (Object) null, changeQuickRedirect, true, 62605, new Class[]{String.class}, Void.TYPE).isSupported) {
	        Activity activity = ModuleProxy.getCurrentActivity();
	    if (activity != null) {
	        showTextToast(activity, text, DURATION_LONG, (View) null);
	    }
	}

	}
}
