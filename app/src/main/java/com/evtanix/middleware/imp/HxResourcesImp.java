/*
 * Implements the dialog module's resource lookups by delegating each one to the SkinManager
 * singleton, so colors, drawables, image sources and backgrounds come from the skin layer. Each of
 * the four methods first gives the Robust patch proxy a chance to handle the call and skips the
 * delegation when it does.
 */
package com.evtanix.middleware.imp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.dialog.IResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxResourcesImp implements IResources {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.ifind.dialog.IResources
    public int getColor(Context context, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, this, changeQuickRedirect, false, 106052, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        // A patch returns the int boxed, and it is unboxed here; otherwise SkinManager resolves
        // resId.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : SkinManager.getInstance().getColor(resId);
    }

    @Override // com.evtanix.ifind.dialog.IResources
    public Drawable getDrawable(Context context, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, this, changeQuickRedirect, false, 106053, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        return proxy.isSupported ? (Drawable) proxy.result : SkinManager.getInstance().getDrawable(resId);
    }

    @Override // com.evtanix.ifind.dialog.IResources
    public void setImage(ImageView imageView, int resId) {
        // Void methods only check isSupported, so a patched call returns without touching the
        // ImageView.
        if (!PatchProxy.proxy(new Object[]{imageView, new Integer(resId)}, this, changeQuickRedirect, false, 106054, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            SkinManager.getInstance().setImageResource(imageView, resId);
        }
    }

    @Override // com.evtanix.ifind.dialog.IResources
    public void setBackground(View view, int resId) {
        // As in setImage, the view background is set through SkinManager only when no patch
        // handled the call.
        if (!PatchProxy.proxy(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, 106055, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            SkinManager.getInstance().setViewBackground(view, resId);
        }
    }
}
