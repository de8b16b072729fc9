/*
 * Gives the shared swipe menu a local type, which SwipeMenuListView.createMenu returns.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;

/**
 * 持仓列表一行的侧滑菜单。
 */
public class SwipeMenu extends com.evtanix.android.component.supercall.view.swipe.SwipeMenu {

    public SwipeMenu(Context context) {
        super(context);
    }
}
