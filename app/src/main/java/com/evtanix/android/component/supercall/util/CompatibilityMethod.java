/*
 * Wraps three Android calls whose API changed at level 16, picking the newer or older method from
 * Build.VERSION.SDK_INT. Each method first passes its arguments to PatchProxy.proxy with the
 * shared changeQuickRedirect field, and runs its own branch only when the result is not
 * isSupported.
 */
package com.evtanix.android.component.supercall.util;

import android.app.Notification;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * CompatibilityMethod.
 * 用于处理一些兼容性性问题
 * 
 */
public class CompatibilityMethod {

    /**
     * Take advantage of the unified api for version 16 and above.
     * 
     * @param view The view whose view tree observer the listener is to be removed from.
     * @param listener The listener to remove.
     */
    @SuppressWarnings("deprecation")
    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // When the proxy reports isSupported, the whole removal is skipped.
        if (!PatchProxy.proxy(new Object[] { view, listener }, null, changeQuickRedirect, true, 35311, new Class[] { View.class, ViewTreeObserver.OnGlobalLayoutListener.class }, Void.TYPE).isSupported) {
        // A null view returns quietly, before any observer is touched.
        if (null == view) {
            return;
        }
        // Both branches remove the same listener; the older name is deprecated from level 16.
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
        }
    }
    
    /**
     * build notification
     * @param builder builder
     * @return Notification
     */
    @SuppressWarnings("deprecation")
    public static Notification buildNotification(Notification.Builder builder) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { builder }, null, changeQuickRedirect, true, 35310, new Class[] { Notification.Builder.class }, Notification.class);
        // When supported, the proxy's result is returned cast to Notification, so builder is never
        // used.
        if (!patchResult.isSupported) {
        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        } else {
            return builder.getNotification();
        }
        } else {
            return (Notification) patchResult.result;
        }
    }
    
    /**
     * set background
     * @param view target view
     * @param drawableId resource id
     */
	@SuppressWarnings("deprecation")
    public static void setViewBackground(View view, int drawableId) {
		if (!PatchProxy.proxy(new Object[] { view, new Integer(drawableId) }, null, changeQuickRedirect, true, 35309, new Class[] { View.class, Integer.TYPE }, Void.TYPE).isSupported) {
        // The context is checked as well as the view, before the drawable is looked up.
        if (null == view || view.getContext() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
        	// The drawable comes from the SkinManager instance by resource id.
        	view.setBackground(SkinManager.getInstance().getDrawable(drawableId));
        } else {
        	view.setBackgroundDrawable(SkinManager.getInstance().getDrawable(drawableId));
        }
		}
	}

	/**
	 * Shared by all three methods; as a static field it starts null.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
}
