/*
 * Binds one MyModelItem to the View that renders it and to the listener for its clicks, so a
 * handler can get all three from one object.
 */
package com.evtanix.android.component.mypages.model;

import android.view.View;

import com.evtanix.android.component.mypages.model.bean.MyModelItem;

public class MyModelViewItem {

    private  View view;
    private IModelClickListener listener;
    private MyModelItem item;


    public MyModelViewItem(MyModelItem item ,View view, IModelClickListener listener) {
        this.item = item;
        this.view = view;
        this.listener = listener;
    }

    public MyModelItem getItem() {
        return item;
    }

    public IModelClickListener getListener() {
        return listener;
    }

    public View getView() {
        return view;
    }

    /**
     * Only the listener can be replaced after construction; item and view stay fixed.
     */
    public void setListener(IModelClickListener listener) {
        this.listener = listener;
    }
}
