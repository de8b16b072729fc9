/*
 * Carries one curve event: an int type chosen by the caller, an untyped param, and, through the
 * three-argument constructor only, an extra ArrayMap of named values. getParam casts without
 * checking, so a wrong T surfaces as a ClassCastException where the caller assigns the result.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;

public class CurveEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CurveEvent(int type) {
        this(type, null);
    }

    public <T> T getParam() {
        return (T) this.param;
    }

    public int getType() {
        return type;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type = 0;
    private Object param = null;

    public CurveEvent(int type, Object param) {
        this.type = type;
        this.param = param;
    }

    public CurveEvent(int type, Object param, ArrayMap<String, Object> extParam) {
        this.type = type;
        this.param = param;
        this.extParam = extParam;
    }

    private ArrayMap<String, Object> extParam;
}
