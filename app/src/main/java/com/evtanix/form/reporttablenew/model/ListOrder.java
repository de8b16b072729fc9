package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 列表顺序的归属
 */
public class ListOrder {
    public static final int UNORDERED = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;

    /**
     * Returns ASCENDING, DESCENDING or UNORDERED, or -1 for null or fewer than two values. Equal
     * neighbours are ignored. For example, [1,2,2,3] gives 0, [3,1,2] gives 2, and [5,5] gives 2
     * because no direction was seen.
     */
    public static int checkOrder(List<Long> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 51875, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (list == null || list.size() <= 1) {
            return -1;
        } else {
            long longValue = list.get(0).longValue();
            boolean z = false;
            boolean z2 = false;
            // The first element is compared with itself, which changes nothing. z records a
            // descending step and z2 an ascending step. A step against the recorded direction
            // returns 2 at once.
            for (Long l : list) {
                if (longValue < l.longValue()) {
                    if (!z) {
                        z2 = true;
                    }
                    if (z) {
                        return 2;
                    }
                } else if (longValue > l.longValue()) {
                    if (!z2) {
                        z = true;
                    }
                    if (z2) {
                        return 2;
                    }
                }
                longValue = l.longValue();
            }
            if (z) {
                return 1;
            }
            return z2 ? 0 : 2;
        }
    }
}
