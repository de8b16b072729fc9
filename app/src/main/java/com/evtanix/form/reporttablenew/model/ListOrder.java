/*
 * Classifies a list of long values as ascending, descending or unordered by scanning each step
 * between neighbours. Equal neighbours count as neither direction.
 */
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
     * Returns ASCENDING (0) when every non-equal step goes up, DESCENDING (1) when every one goes
     * down, UNORDERED (2) on mixed steps or all-equal values, and -1 for a null list or fewer than
     * two elements. A null element throws when unboxed. Example: [1, 2, 2, 3] gives 0; [3, 1, 2]
     * gives 2.
     */
    public static int checkOrder(List<Long> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 51875, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (list == null || list.size() <= 1) {
            return -1;
        } else {
            long longValue = list.get(0).longValue();
            boolean seenDescending = false;
            boolean seenAscending = false;
            // The first element is compared with itself, which changes nothing. seenDescending
            // records a descending step and seenAscending an ascending step. A step against the
            // recorded direction returns 2 at once.
            for (Long l : list) {
                if (longValue < l.longValue()) {
                    if (!seenDescending) {
                        seenAscending = true;
                    }
                    if (seenDescending) {
                        return 2;
                    }
                } else if (longValue > l.longValue()) {
                    if (!seenAscending) {
                        seenDescending = true;
                    }
                    if (seenAscending) {
                        return 2;
                    }
                }
                longValue = l.longValue();
            }
            if (seenDescending) {
                return 1;
            }
            // No step in either direction means every value was equal, such as [5, 5], which is
            // reported as 2.
            return seenAscending ? 0 : 2;
        }
    }
}
