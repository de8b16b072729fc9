/*
 * Builds the pop-up windows of the "my" page. createDefaultPopUpWindow fixes the layout and
 * isFillParent, then delegates to createPopUpWindow. createPopUpWindow inflates the given layout,
 * finds its content container and adds the grouped item view that MyModelListCreator builds from
 * the items and click listener. The resulting IndicatorPopUpWindow wraps its content and is
 * configured for touches inside and outside it. Instances are shared per Context through
 * getInstance, and that context drives both inflation and list building.
 */
package com.evtanix.android.component.mypages.view.creator;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtanix.android.component.mypages.model.IModelClickListener;
import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.android.component.mypages.view.IndicatorPopUpWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import popup.resources.R;

import java.util.List;

public class MyPopUpWindowCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The context every window is inflated with; a new instance is created when getInstance
     * receives a different non-null context.
     */
    private Context context;
    private static volatile MyPopUpWindowCreator instance;

    private MyPopUpWindowCreator(Context context) {
        this.context = context;
    }

    /**
     * Same lazy singleton pattern; a call with a different non-null context builds a new instance
     * for that context.
     */
    public static MyPopUpWindowCreator getInstance(Context context) {
        // A supported Robust redirect returns the patched instance instead of running the
        // singleton logic.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27189, new Class[]{Context.class}, MyPopUpWindowCreator.class);
        if (proxyResult.isSupported) {
            return (MyPopUpWindowCreator) proxyResult.result;
        }
        if (instance == null || (context != null && instance.context != context)) {
            synchronized (MyPopUpWindowCreator.class) {
                if (instance == null || (context != null && instance.context != context)) {
                    instance = new MyPopUpWindowCreator(context);
                }
            }
        }
        return instance;
    }

    /**
     * The default pop-up is layout1 with isFillParent false.
     */
    public IndicatorPopUpWindow createDefaultPopUpWindow(List<MyModelItem> modelItemList, IModelClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modelItemList, listener}, this, changeQuickRedirect, false, 27190, new Class[]{List.class, IModelClickListener.class}, IndicatorPopUpWindow.class);
        if (proxyResult.isSupported) {
            return (IndicatorPopUpWindow) proxyResult.result;
        }
        return createPopUpWindow(modelItemList, listener, com.evtanix.ifind.android.R.layout.component_my_page_pop_up_layout1, false);
    }

    public IndicatorPopUpWindow createPopUpWindow(List<MyModelItem> modelItemList, IModelClickListener listener, int layoutId, boolean isFillParent) {
        // The boolean is passed to the patch proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modelItemList, listener, new Integer(layoutId), new Byte(isFillParent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27191, new Class[]{List.class, IModelClickListener.class, int.class, boolean.class}, IndicatorPopUpWindow.class);
        if (proxyResult.isSupported) {
            return (IndicatorPopUpWindow) proxyResult.result;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup popupWindowView = (ViewGroup) layoutInflater.inflate(layoutId, null);
        // layoutId must name a layout holding a ViewGroup with id content, because the lookup
        // result is used without a null check.
        ViewGroup content = (ViewGroup) popupWindowView.findViewById(R.id.content);
        // isFillParent is passed through unchanged to the list builder.
        ViewGroup view = (ViewGroup) MyModelListCreator.getInstance(context).buildGroupView(modelItemList, listener, true, isFillParent);
        content.addView(view);

        // The window is sized to wrap its inflated content in both directions.
        IndicatorPopUpWindow popupWindow = new IndicatorPopUpWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable gives the window a non-null background, set before the touch
        // flags and update.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        return popupWindow;
    }
}
