/*
 * Builds the horizontal tab strip for the "my" page. It inflates a container layout and adds one
 * equal-width tab view per MyModelTab, each built by MyModelItemViewFactory with the shared click
 * listener. Each built tab item is also kept in a map keyed by its tab string, which getTabItems
 * exposes. A non-null list clears that map first, so the map only reflects the most recent strip.
 * Instances are shared per Context through getInstance.
 */
package com.evtanix.android.component.mypages.view.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.component.mypages.model.IModelClickListener;
import com.evtanix.android.component.mypages.model.MyModelViewTabItem;
import com.evtanix.android.component.mypages.model.bean.MyModelTab;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

/**
 * 我的模块Tab视图
 */
public class MyModelTabCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by getItem().getTab(); if two tabs share a key, the later one replaces the earlier in
     * the map while both views are still added to the strip.
     */
    private HashMap<String, MyModelViewTabItem> tabItems;
    /**
     * Used both for inflating the container and for looking up the item view factory.
     */
    private Context context;
    private static volatile MyModelTabCreator instance;

    private MyModelTabCreator(Context context) {
        this.context = context;
        this.tabItems = new HashMap<>();
    }

    public static MyModelTabCreator getInstance(Context context) {
        // When the Robust redirect supports this method, the patched result is returned and the
        // body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27187, new Class[]{Context.class}, MyModelTabCreator.class);
        if (proxyResult.isSupported) {
            return (MyModelTabCreator) proxyResult.result;
        }
        // Double-checked lazy singleton; a call with a different non-null context builds a new
        // instance for that context.
        if (instance == null || (context != null && instance.context != context)) {
            synchronized (MyModelTabCreator.class) {
                if (instance == null || (context != null && instance.context != context)) {
                    instance = new MyModelTabCreator(context);
                }
            }
        }
        return instance;
    }

    public View createTabView(List<MyModelTab> tList, IModelClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tList, listener}, this, changeQuickRedirect, false, 27188, new Class[]{List.class, IModelClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A null list returns null and leaves the previous tabItems untouched.
        ViewGroup tabView = null;
        if (tList != null) {
            tabItems.clear();//在build之前要将原有的tab item清空
            tabView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.component_my_page_tab, null);
            for (int i = 0; i < tList.size(); i++) {
                MyModelViewTabItem tabItem = MyModelItemViewFactory.getInstance(context).createTabItemView(tList.get(i), listener);
                // Width 0 with weight 1 splits the strip evenly; for example, 4 tabs each get a
                // quarter of the width. LinearLayout params assume the inflated container is a
                // LinearLayout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1f;
                tabItem.getView().setLayoutParams(lp);
                tabItems.put(tabItem.getItem().getTab(), tabItem);
                tabView.addView(tabItem.getView());
            }
        }
        return tabView;
    }

    public HashMap<String, MyModelViewTabItem> getTabItems() {
        return tabItems;
    }

}
