/*
 * Records one view and the skin attributes to reapply on it, tagged with a pageId. refresh walks
 * attrs in order and calls each SkinAttr.apply on the view, which is held only through a
 * WeakReference so the item does not keep a discarded view alive.
 */
package com.evtanix.android.theme.attrmodel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SkinItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SkinAttr> attrs = new ArrayList();
    public int pageId;
    public WeakReference<View> viewRef;

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<SkinAttr> list = this.attrs;
        if (list == null || list.size() == 0) {
            return;
        }
        for (SkinAttr skinAttr : this.attrs) {
            WeakReference<View> weakReference = this.viewRef;
            View view = weakReference != null ? weakReference.get() : null;
            // The reference is re-read for every attribute; once the view has been collected or
            // its reference enqueued, the remaining attributes are skipped silently.
            if (view != null && !weakReference.isEnqueued()) {
                skinAttr.apply(view);
            }
        }
    }

    public void checkAttrs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<SkinAttr> list = this.attrs;
        if (list == null || list.size() != 0) {
            return;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43644, new Class[0], String.class);
        // Prints only the view's simple class name, or null when the view is gone, e.g. "SkinItem
        // [pageId = 3, attrs=[...]]view=TextView".
        View view = this.viewRef != null ? this.viewRef.get() : null;
        return proxy.isSupported ? (String) proxy.result : "SkinItem [pageId = " + this.pageId + ", attrs=" + this.attrs + "]view=" + (view != null ? view.getClass().getSimpleName() : null);
    }
}
