/*
 * Offers register and unregister methods for IDataReceiveListener and IStateChangeListener, plus
 * selectItem, which takes an id and a click flag.
 */
package com.evtanix.android.component.yidong;

import com.meituan.robust.ChangeQuickRedirect;

public class YidongDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void registerDataListener(IDataReceiveListener listener) {
    }

    public void unregisterDataListener(IDataReceiveListener listener) {
    }

    public void registerStateListener(IStateChangeListener listener) {
    }

    public void unregisterStateListener(IStateChangeListener listener) {
    }

    public void selectItem(String id, boolean click) {
    }
}
