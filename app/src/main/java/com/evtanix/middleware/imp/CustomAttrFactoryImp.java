/*
 * Maps theme attribute names to skin attribute handlers for the theme engine. isCustomAttr accepts
 * exactly seven names, and get returns a matching SkinAttr for those same seven names and null for
 * any other. Both methods first offer the call to the Robust hot-patch proxy and return its result
 * when a patch handles it; otherwise the local switch logic runs. The two switches must stay in
 * step, because a name accepted by isCustomAttr but unmapped in get would yield null.
 */
package com.evtanix.middleware.imp;

import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.evtanix.android.theme.listener.IAttrFactory;
import com.evtanix.ifind.market.detail.curve.CurveGridSkinAttr;
import com.evtanix.middleware.imp.skinattr.CalendarViewSkinAttr;
import com.evtanix.middleware.imp.skinattr.CardViewSkinAttr;
import com.evtanix.middleware.imp.skinattr.CommonSkinAttr;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomAttrFactoryImp implements IAttrFactory {
    /**
     * Patch redirect consulted by every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.theme.listener.IAttrFactory
    public boolean isCustomAttr(String attrType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrType}, this, changeQuickRedirect, false, 105858, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null attrType throws NullPointerException here, since switching on a String calls its
        // hashCode.
        switch (attrType) {
            case "text_color":
            case "current_month_text_color":
            case "other_month_text_color":
            case "month_background_text_color":
            case "selected_theme_color":
            case "cardBackgroundColor":
            case "gridColor":
                return true;
            default:
                return false;
        }
    }

    @Override // com.evtanix.android.theme.listener.IAttrFactory
    public SkinAttr get(String attrType) {
        int attrIndex;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrType}, this, changeQuickRedirect, false, 105859, new Class[]{String.class}, SkinAttr.class);
        if (proxy.isSupported) {
            return (SkinAttr) proxy.result;
        }
        switch (attrType) {
            case "text_color":
                attrIndex = 0;
                break;
            case "current_month_text_color":
                attrIndex = 1;
                break;
            case "other_month_text_color":
                attrIndex = 2;
                break;
            case "month_background_text_color":
                attrIndex = 3;
                break;
            case "selected_theme_color":
                attrIndex = 4;
                break;
            case "cardBackgroundColor":
                attrIndex = 5;
                break;
            case "gridColor":
                attrIndex = 6;
                break;
            default:
                attrIndex = -1;
                break;
        }
        // Index 0 gives CommonSkinAttr, 1 to 4 give CalendarViewSkinAttr, 5 gives
        // CardViewSkinAttr, 6 gives CurveGridSkinAttr and -1 gives null. For example, "gridColor"
        // becomes 6 and yields a new CurveGridSkinAttr on each call.
        return attrIndex != 0 ? (attrIndex == 1 || attrIndex == 2 || attrIndex == 3 || attrIndex == 4) ? new CalendarViewSkinAttr() : attrIndex != 5 ? attrIndex != 6 ? null : new CurveGridSkinAttr() : new CardViewSkinAttr() : new CommonSkinAttr();
    }
}
