/*
 * Adds no behaviour of its own; the constructor only passes the context to the parent item.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;

/**
 * 持仓列表侧滑菜单的按钮，与超级电话列表用同一套侧滑实现。
 */
public class SwipeMenuItem extends com.evtanix.android.component.supercall.view.swipe.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
