/*
 * An ImageView that routes both its background and its image resource to SkinManager, each through
 * its own override, instead of the platform setters. Both overrides keep the same order:
 * PatchProxy.proxy first, then SkinManager only when the proxy does not report the call as
 * supported. The constructors forward all four forms.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeImageView extends ImageView {
    /**
     * Shared by both overrides, and each override passes its own method constant along with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeImageView(Context context) {
        super(context);
    }

    public ThemeImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // A supported proxy result leaves the background untouched by this method.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SkinManager.getInstance().setViewBackground(this, resid);
    }

    @Override // android.widget.ImageView
    public void setImageResource(int resId) {
        // Same early return as setBackgroundResource, keyed by a different constant.
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 43748, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses setImageResource rather than setViewBackground, and super.setImageResource is never reached, so the image comes
        // only from this call.
        SkinManager.getInstance().setImageResource(this, resId);
    }
}
