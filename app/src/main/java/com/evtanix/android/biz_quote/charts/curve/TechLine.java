/*
 * Serializable holder for one technical line: a hide flag, an isHor flag, a line description from
 * CurveLineParser and a raw properties string. copy fills either an existing instance or a new one
 * from a source. It takes the description through copy2 and assigns the other fields directly.
 */
package com.evtanix.android.biz_quote.charts.curve;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class TechLine implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serial version, so stored instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1;
    private boolean isHide;
    private boolean isHor = false;
    private CurveLineParser.EQCurveLineDesc lineDesc;
    private String lineProperties;

    /**
     * Overwrites all four fields of dest, or of a new TechLine when dest is null, and returns that
     * object. A null src returns null and leaves dest untouched. The description comes from
     * src.lineDesc.copy2() rather than a plain assignment.
     */
    public static TechLine copy(TechLine src, TechLine dest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true, 6166, new Class[]{TechLine.class, TechLine.class}, TechLine.class);
        if (proxy.isSupported) {
            return (TechLine) proxy.result;
        }
        if (src == null) {
            return null;
        }
        if (dest == null) {
            dest = new TechLine();
        }
        dest.isHide = src.isHide;
        dest.isHor = src.isHor;
        dest.lineDesc = src.lineDesc.copy2();
        dest.lineProperties = src.lineProperties;
        return dest;
    }

    public CurveLineParser.EQCurveLineDesc getLineDesc() {
        return this.lineDesc;
    }

    public String getLineProperties() {
        return this.lineProperties;
    }

    public boolean isHide() {
        return this.isHide;
    }

    public boolean isHor() {
        return this.isHor;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setHor(boolean isHor) {
        this.isHor = isHor;
    }

    public void setLineDesc(CurveLineParser.EQCurveLineDesc lineDesc) {
        this.lineDesc = lineDesc;
    }

    public void setLineProperties(String lineProperties) {
        this.lineProperties = lineProperties;
    }
}
