/*
 * Serves a list of strings to a wheel-style picker by position, with a fixed visible count of 15.
 * getItem and getCount first offer the call to PatchProxy and return its result when it is
 * reported as supported.
 */
package com.evtanix.hexinuilib.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StringWheelAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> contentList;
    public StringWheelAdapter(List<String> list) {
        this.contentList = list;
    }
    public int getVisibleItemCount() {
        return 15;
    }

    public String getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57835, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An index outside 0..getCount()-1 gives null instead of throwing. A null list has count
        // 0, so every index then returns null.
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return contentList.get(i);
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57836, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<String> list = this.contentList;
        return list != null ? list.size() : 0;
    }
}
