/*
 * Wrapper holding a list of MyModelItem under data; the list is null until set and is stored by
 * reference, not copied.
 */
package com.evtanix.android.component.mypages.model.bean;

import java.util.List;

public class MyModelItems {
    public List<MyModelItem> data;

    public List<MyModelItem> getData() {
        return data;
    }

    public void setData(List<MyModelItem> data) {
        this.data = data;
    }
}
