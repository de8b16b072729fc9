/*
 * Holds the buttons of one row's menu; the list view creates it, sets the wrapped adapter's view
 * type, then hands it to the creator, which adds items.
 */
package com.evtanix.android.component.supercall.view.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按行的 view type 由 {@link SwipeMenuCreator} 填充按钮。
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        // Items keep insertion order, which becomes the left-to-right button order and the index
        // reported on click.
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The list view sets this before calling the creator, so create can branch on it.
     */
    void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
