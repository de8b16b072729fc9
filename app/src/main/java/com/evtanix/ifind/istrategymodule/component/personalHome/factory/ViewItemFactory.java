/*
 * Chooses and inflates the header layout for a personal page from its settled and flag states, and
 * returns the inflated root as a Component. An installed Robust patch can take over the call
 * before any layout is chosen.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.factory;

import android.content.Context;
import android.view.LayoutInflater;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * View 组件工厂，用来生成 PageContainer 中每一项单独的 View
 */

public class ViewItemFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Component createView(Context context, boolean isSelf, boolean isSettled, boolean isFlag){

        // 热修复补丁入口，布尔参数以 Byte 传递
        Object[] args = new Object[]{context, Byte.valueOf(isSelf ? (byte) 1 : (byte) 0),
                Byte.valueOf(isSettled ? (byte) 1 : (byte) 0), Byte.valueOf(isFlag ? (byte) 1 : (byte) 0)};
        PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 67660,
                new Class[]{Context.class, boolean.class, boolean.class, boolean.class}, Component.class);
        if (result.isSupported){
            return (Component) result.result;
        }

        // This check runs first, so an unsettled page gets the no-settle layout whatever isFlag
        // is; for example, isSettled false with isFlag true gives personal_base_no_settle.
        if (!isSettled){
            // The view is inflated with no parent, so the caller must attach it to a container.
            // The cast needs each of the three layouts to have a Component as its root, otherwise
            // a ClassCastException is thrown.
            Component component = (Component) LayoutInflater.from(context).inflate(R.layout.personal_base_no_settle,null);
            return component;
        }

        if (isFlag){
            Component component = (Component) LayoutInflater.from(context).inflate(R.layout.person_flag_base_settle_external,null);
            return component;
        }

        // Reached only when the page is settled and not flagged, as in isSettled true with isFlag
        // false.
        Component component = (Component)LayoutInflater.from(context).inflate(R.layout.person_base_settle_external,null);
        return component;
    }



}
