/*
 * FrameLayout that chooses its one child view from a "view" attribute in the app namespace, read
 * when the frame is inflated from XML. When inflation ends, onFinishInflate calls
 * onPageFinishInflate, which adds either a LoginView it builds itself or a contentView set
 * earlier.
 */
package com.evtanix.android.component.supercall.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.android.component.supercall.view.BaseView;
import com.evtanix.android.component.supercall.view.LoginView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonImComponent extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseView contentView;
    /**
     * Stays null with the one-argument constructor, so no child is added in that case.
     */
    private String viewName;

    public CommonImComponent(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        // Runs the base inflation step first, then adds the chosen child.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33920, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            onPageFinishInflate();
        }
    }

    public void onPageFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33921, new Class[0], Void.TYPE).isSupported) {
            // Only "login", "main" and "userinfo" add a child; any other name, or none, leaves the
            // frame empty. contentView must be set before inflation finishes for "main" and
            // "userinfo"; "login" builds its own.
            if ("login".equals(this.viewName)) {
                this.contentView = new LoginView(getContext());
                addView(this.contentView.getView());
            } else if ("main".equals(this.viewName)) {
                addView(this.contentView.getView());
            } else if ("userinfo".equals(this.viewName)) {
                addView(this.contentView.getView());
            }
        }
    }

    public CommonImComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AttributeSet returns null when the attribute is absent, so the frame stays empty.
        this.viewName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "view");
    }

    public CommonImComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "view");
    }
}
