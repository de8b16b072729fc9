package com.evtanix.android.theme.attrmodel;

/**
 * Pairs an attribute name with the resource id it refers to.
 */
public class DynamicAttr {
    public String attrName;
    public int refResId;

    public DynamicAttr(String str, int i) {
        this.attrName = str;
        this.refResId = i;
    }
}
