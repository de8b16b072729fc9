/*
 * Holds a next and a current string, each with an int color; no setters exist, so the values stay
 * as passed to the constructor. copy builds a new holder from the same four fields.
 */
package com.evtanix.ifind.weituo.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoDrawRollTextData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nextValue;
    private String currentValue;
    private int nextColor;
    private int currentColor;

    public WeituoDrawRollTextData(String nextValue, String currentValue, int nextColor, int currentColor) {
        // These "--" and -1 defaults are overwritten right away below, so a null argument is
        // stored as null and does not fall back to "--".
        this.nextValue = "--";
        this.currentValue = "--";
        this.nextColor = -1;
        this.currentColor = -1;
        this.nextValue = nextValue;
        this.currentValue = currentValue;
        this.nextColor = nextColor;
        this.currentColor = currentColor;
    }

    public String getNextValue() {
        return this.nextValue;
    }

    public String getCurrentValue() {
        return this.currentValue;
    }

    public int getNextColor() {
        return this.nextColor;
    }

    public int getCurrentColor() {
        return this.currentColor;
    }

    public WeituoDrawRollTextData copy() {
        // PatchProxy returns a patched result when a patch is registered for this method;
        // otherwise the normal body below runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89881, new Class[0], WeituoDrawRollTextData.class);
        if (patchProxyResult.isSupported) {
            return (WeituoDrawRollTextData) patchProxyResult.result;
        }
        // Both strings are shared with the source instance, which is harmless because String is
        // immutable.
        return new WeituoDrawRollTextData(this.nextValue, this.currentValue, this.nextColor, this.currentColor);
    }
}
