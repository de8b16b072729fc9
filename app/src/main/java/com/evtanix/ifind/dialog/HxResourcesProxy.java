/*
 * Process-wide singleton that looks up colors and drawables and applies background and image
 * resources. Each call goes to an IResources set through setResources, or, when none is set, to
 * the context's Resources or the view's own setters. getInstance and each lookup and setter method
 * first call PatchProxy.proxy. When the result reports isSupported, the method returns that result
 * or skips its body instead of running its own logic. Callers such as ViewFactory reach it through
 * getInstance.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HxResourcesProxy implements IResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Optional delegate; while it is null, every method uses the platform call in its fallback
     * branch, and passing null to setResources brings that behavior back.
     */
    private IResources resources;
    
    private static HxResourcesProxy instance;

    private HxResourcesProxy() {
    }

    public static HxResourcesProxy getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 62545, new Class[0], HxResourcesProxy.class);
        if (proxy.isSupported) {
            return (HxResourcesProxy) proxy.result;
        }
        // Checked again inside the class lock so two threads that both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (HxResourcesProxy.class) {
                if (instance == null) {
                    instance = new HxResourcesProxy();
                }
            }
        }
        return instance;
    }

    public void setResources(IResources resources) {
        this.resources = resources;
    }

    @Override
    public int getColor(Context context, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId)}, this, changeQuickRedirect, false, 62546, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.resources != null) {
            return this.resources.getColor(context, resId);
        }
        // Fallback reads the color straight from the context's Resources with no theme argument.
        return context.getResources().getColor(resId);
    }

    @Override
    public Drawable getDrawable(Context context, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId)}, this, changeQuickRedirect, false, 62547, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (this.resources != null) {
            return this.resources.getDrawable(context, resId);
        }
        return context.getResources().getDrawable(resId);
    }

    @Override
    public void setBackground(View view, int backgroundResId) {
        // When PatchProxy reports support, nothing else runs, so neither the delegate nor
        // setBackgroundResource is called.
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(backgroundResId)}, this, changeQuickRedirect, false, 62549, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.resources != null) {
                this.resources.setBackground(view, backgroundResId);
            } else {
                view.setBackgroundResource(backgroundResId);
            }
        }
    }

    @Override
    public void setImage(ImageView view, int resId) {
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(resId)}, this, changeQuickRedirect, false, 62548, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.resources != null) {
                this.resources.setImage(view, resId);
            } else {
                view.setImageResource(resId);
        }
        }
    }
}
