/*
 * Adapts the title-bar builder interface to the static factory methods of TitleBarViewBuilder, so
 * callers holding only the interface can get text, icon, sized-text and two-icon views. Each
 * method first asks PatchProxy whether a replacement body is registered through
 * changeQuickRedirect and returns that view if so. Otherwise it forwards its arguments unchanged
 * to the matching builder method. No state is kept apart from the static redirect field, so the
 * methods can be called in any order.
 */
package com.evtanix.middleware.imp;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.interfacemoudle.proxy.callback.TitleBarViewBuilderInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TitleBarViewBuilderInterfaceImp implements TitleBarViewBuilderInterface {
    /**
     * Shared by all four methods; when PatchProxy reports isSupported, the patched result is
     * returned in place of the builder call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitleBarViewBuilderInterfaceImp() {
    }

    @Override
    public View buildTextTitle(Context context, String textContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, textContent}, this, changeQuickRedirect, false, 106162, new Class[]{Context.class, String.class}, View.class);
        return result.isSupported ? (View)result.result : TitleBarViewBuilder.buildTitleText(context, textContent);
    }

    @Override
    public View buildResTitle(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resId}, this, changeQuickRedirect, false, 106160, new Class[]{Context.class, Integer.TYPE}, View.class);
        // A single resource id becomes an icon view, not a text title.
        return result.isSupported ? (View)result.result : TitleBarViewBuilder.buildIconView(context, resId);
    }

    @Override
    public View buildTextTitleWithIcon(Context context, String textContent, int paramsResName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, textContent, paramsResName}, this, changeQuickRedirect, false, 106159, new Class[]{Context.class, String.class, Integer.TYPE}, View.class);
        // paramsResName is passed to buildTitleTextWithSize as its size argument, so it ends up as
        // a size rather than as an icon resource.
        return result.isSupported ? (View)result.result : TitleBarViewBuilder.buildTitleTextWithSize(context, textContent, paramsResName);
    }

    @Override
    public View buildButton(Context context, int resId1, int resId2, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resId1, resId2, listener}, this, changeQuickRedirect, false, 106161, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, View.class);
        // Both resource ids and the click listener go unchanged into one two-icon view.
        return result.isSupported ? (View)result.result : TitleBarViewBuilder.buildTwoIconView(context, resId1, resId2, listener);
    }
}
