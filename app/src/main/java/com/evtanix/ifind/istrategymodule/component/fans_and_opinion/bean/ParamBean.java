/*
 * Stores parameters in a SparseArray keyed by int, plus one extra object that is set only through
 * the one-argument constructor.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.bean;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParamBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Initialized at declaration, so both constructors start with an empty, non-null array.
     */
    private SparseArray<Object> params = new SparseArray<>();
    private Object extra;

    public ParamBean() {
    }

    /**
     * Putting the same key twice replaces the earlier value.
     */
    public void putParam(int key, Object value) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 64067, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported)
            return;
        params.put(key, value);
    }

    public ParamBean(Object extra) {
        this.extra = extra;
    }
}
