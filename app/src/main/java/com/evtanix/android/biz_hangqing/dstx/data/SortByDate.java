/*
 * Orders FenshiDstxData entries by descending string comparison of their dates, treating a null
 * entry or a null date as the empty string.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public class SortByDate implements Comparator<FenshiDstxData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compare(FenshiDstxData o1, FenshiDstxData o2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4041, new Class[]{FenshiDstxData.class, FenshiDstxData.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Operands are swapped to get descending order: if o1 has date "a" and o2 has date "b",
        // the result is positive, so o1 sorts after o2; an empty date sorts last.
        String rhsDate = o2 != null ? o2.getDate() : "";
        String lhsDate = o1 != null ? o1.getDate() : "";
        return (rhsDate == null ? "" : rhsDate).compareTo(lhsDate != null ? lhsDate : "");
    }
}
