/*
 * Tab counterpart of MyModelViewItem: pairs a MyModelTab with its View and click listener, all
 * fixed at construction since there are no setters.
 */
package com.evtanix.android.component.mypages.model;

import android.view.View;

import com.evtanix.android.component.mypages.model.bean.MyModelTab;

public class MyModelViewTabItem {

    private View view;
    private IModelClickListener listener;
    private MyModelTab item;

    public MyModelViewTabItem(MyModelTab item, View view, IModelClickListener listener) {
        this.item = item;
        this.view = view;
        this.listener = listener;
    }

    public MyModelTab getItem() {
        return item;
    }

    public IModelClickListener getListener() {
        return listener;
    }

    public View getView() {
        return view;
    }
}
