/*
 * A Browser view that starts loading whatever getCustomerUrl returns as soon as its layout has
 * been inflated, so no caller code is needed after inflation to show the page.
 */
package com.evtanix.ifind.istrategymodule.component.plot_setting;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrowserWithInitURL extends Browser {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BrowserWithInitURL(Context context) {
        super(context);
    }

    public BrowserWithInitURL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWithInitURL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // When the patch proxy reports this call as handled, the body below is skipped, including
        // the super call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Comes after super.onFinishInflate, so the base class finishes its own inflation work
        // before the load starts.
        loadCustomerUrl(getCustomerUrl());
    }
}
