/*
 * Contract for building the views of one display style: a tab row from a MyModelTab, and a popup
 * row or a list row from a MyModelItem, each wired to call the given click listener.
 */
package com.evtanix.android.component.mypages.view.creator;

import com.evtanix.android.component.mypages.model.IModelClickListener;
import com.evtanix.android.component.mypages.model.MyModelViewItem;
import com.evtanix.android.component.mypages.model.MyModelViewTabItem;
import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.android.component.mypages.model.bean.MyModelTab;

public interface IModelItemGenerator {
    MyModelViewTabItem createTabItemView(MyModelTab bean, IModelClickListener listener);
    MyModelViewItem createPopItemView(MyModelItem bean, IModelClickListener listener);
    MyModelViewItem createListItemView(MyModelItem bean, IModelClickListener listener);
}
