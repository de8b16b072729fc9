/*
 * Callback for clicks on a tab or an item, with a ClickType passed alongside to tell the source
 * kind; each overload returns an Object to its caller.
 */
package com.evtanix.android.component.mypages.model;

import android.view.View;

import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.android.component.mypages.model.bean.MyModelTab;

public interface IModelClickListener {
    Object onClick(View view, MyModelTab tab, ClickType type);

    Object onClick(View view, MyModelItem item, ClickType type);
    enum ClickType {
        TAB,
        POP_ITEM,
        LIST_ITEM,
        ICON,
        TOGGLE,
        GRID_ITEM;
    }
}
