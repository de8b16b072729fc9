/*
 * Base for the call component's screens that wrap an inflated layout rather than being Views
 * themselves. A subclass sets layoutId, then inflateView builds rootView, which getView returns
 * and which is null before inflation. The three abstract hooks are left to each subclass.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup rootView;
    protected int layoutId;

    public View getView() {

        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are dropped, and the cast needs a
     * ViewGroup root.
     */
    public void inflateView(Context context) {

        if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 35926, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        this.rootView = (ViewGroup) layoutInflater.inflate(this.layoutId, null);
    }

    public abstract void setupViews();

    public abstract void setupListeners();

    public abstract void refreshData();
}
