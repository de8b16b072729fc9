/*
 * Plain holder pairing an attribute name with the resource id it refers to.
 */
package com.evtanix.android.theme.attrmodel;

public class DynamicAttr {
    public String attrName;
    public int refResId;

    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
