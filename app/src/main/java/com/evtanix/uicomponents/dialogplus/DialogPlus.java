/*
 * Wraps a library dialog and forwards show, dismiss, isShowing and release to it. Callers get a
 * builder from newBuilder, configure it, and build instances from it. Each method first offers its
 * call to PatchProxy and returns its result when supported.
 */
package com.evtanix.uicomponents.dialogplus;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DialogPlus {
    public static ChangeQuickRedirect changeQuickRedirect;
    private com.evtanix.ifind.dialog.dialogplus.DialogPlus delegate;

    /**
     * Each construction makes its own library dialog from the builder's delegate, so two instances
     * built from one builder are separate dialogs.
     */
    public DialogPlus(DialogPlusBuilder dialogPlusBuilder) {
        delegate = new com.evtanix.ifind.dialog.dialogplus.DialogPlus(dialogPlusBuilder.delegate);
    }

    public static DialogPlusBuilder newBuilder(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110474, new Class[]{Context.class}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        // The builder's constructor is package-private, so code outside this package gets builders
        // only through here.
        return new DialogPlusBuilder(context);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.show();
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dismiss();
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110472, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean)proxy.result).booleanValue();
        }
        return delegate.isShowing();
    }

    /**
     * Releases through the library dialog's dismissNow: it is removed at once, without listeners.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dismissNow();
    }

}
