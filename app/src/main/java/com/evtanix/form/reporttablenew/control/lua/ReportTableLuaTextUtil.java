/*
 * Static checks for whether a filter text matches one of the option labels held in allText and
 * allRatingText.
 */
package com.evtanix.form.reporttablenew.control.lua;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReportTableLuaTextUtil {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String allRatingText = "全部评级";
    private static final String allText = "全部";
    
    public static boolean isAllText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 51483, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // TextUtils.isEmpty guards the equals call, so null or empty text returns false instead of
        // throwing.
        if (TextUtils.isEmpty(text) || !text.equals(allText)) {
            return false;
        }
        return true;
    }
    
    public static boolean isAllOrAllRating(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 51484, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Accepts either constant; for example, allRatingText gives true here but false from
        // isAllText, and null gives false in both.
        if (TextUtils.isEmpty(text) || !(text.equals(allText) || text.equals(allRatingText))) {
            return false;
        }
        return true;
    }
}
