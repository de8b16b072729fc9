/*
 * Same single-list shape as MyModelItems, kept as its own type; data is null until set and stored
 * by reference.
 */
package com.evtanix.android.component.mypages.model.bean;

import java.util.List;

public class MyModelPopItems {

    public List<MyModelItem> data;

    public List<MyModelItem> getData() {
        return data;
    }

    public void setData(List<MyModelItem> data) {
        this.data = data;
    }
}
