/*
 * Static helpers for callers outside the Java UI code. They run frame actions and back navigation
 * through MiddlewareProxy, resolve drawables by resource name through ResFinder, report the screen
 * width and push a new struct into the current title bar. No method keeps state, and each first
 * lets PatchProxy supply its result.
 */
package com.evtanix.util;

import android.content.Context;
import android.widget.ImageView;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LuaCallMethodProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs the action against UIFrameUtils.getCurrentHexin(), whereas goBack takes its target from
     * MiddlewareProxy.getHexin().
     */
    public static void executorAction(EQGotoFrameAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 111038, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    public static void goBack() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.performBackAction(MiddlewareProxy.getHexin());
    }

    /**
     * Resolves name to a drawable resource id through ResFinder using the given context.
     */
    public static int getDrawableResIdByName(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 111041, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResFinder.getDrawableResourceId(context, name);
    }

    /**
     * The name is resolved straight to a drawable and set on the view; no numeric resource id
     * passes through here.
     */
    public static void setImageResId(ImageView imageView, Context context, String name) {
        if (PatchProxy.proxy(new Object[]{imageView, context, name}, null, changeQuickRedirect, true, 111042, new Class[]{ImageView.class, Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageDrawable(ResFinder.getDrawable(context, name));
    }

    public static int getWindowWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111043, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return HexinUtils.getScreenWidth();
    }

    /**
     * Does nothing when the current activity has no title bar; otherwise it applies the struct
     * with an empty string as the second argument.
     */
    public static void refreshTitleBar(TitleBarStruct titleBarStruct) {
        if (PatchProxy.proxy(new Object[]{titleBarStruct}, null, changeQuickRedirect, true, 111039, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = MiddlewareProxy.getTitleBar(AppProvider.instance.getActivity());
        if (titleBar != null) {
            titleBar.setTitleBarStruct(titleBarStruct, "");
        }
    }
}
