/*
 * Browser subclass that turns a page's close-window request into navigation. closeWindow builds
 * EQBackAction(1) and executes it through MiddlewareProxy on the activity resolved from the view's
 * context. It does not call super.closeWindow, so the back navigation is the only effect of the
 * request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WYDGBrowser extends Browser {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WYDGBrowser(Context context) {
        super(context);
    }

    public WYDGBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WYDGBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void closeWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBackAction backAction = new EQBackAction(1);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
    }
}
