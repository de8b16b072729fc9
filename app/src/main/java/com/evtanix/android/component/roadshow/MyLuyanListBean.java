/*
 * Mutable holder for a data list, errno and error strings, and a total count. Unset fields stay
 * null, or 0 for total. getData returns the stored list itself.
 */
package com.evtanix.android.component.roadshow;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MyLuyanListBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Object> data;
    private String errno;
    private String error;
    private int total;

    public List<Object> getData() {
        return this.data;
    }

    public String getErrno() {
        return this.errno;
    }

    public String getError() {
        return this.error;
    }

    public int getTotal() {
        return this.total;
    }

    public void setData(List<Object> list) {
        this.data = list;
    }

    public void setErrno(String str) {
        this.errno = str;
    }

    public void setError(String str) {
        this.error = str;
    }

    public void setTotal(int i) {
        this.total = i;
    }
}
