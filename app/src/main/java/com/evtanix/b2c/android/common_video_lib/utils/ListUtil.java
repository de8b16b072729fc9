/*
 * Removes later duplicates from a mutable list in place, keeping the first occurrence and the
 * original order, and returns that same list. A null list, or one with fewer than two elements,
 * comes back unchanged.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import androidx.annotation.Nullable;

import java.util.List;

public class ListUtil {

    /**
     * list去重
     */
    @Nullable
    public static <T> List<T> removeDuplicates(@Nullable List<T> old) {
        if (old == null) {
            return old;
        }
        if (old.size() < 2) {
            return old;
        }
        for (int i = 0; i < old.size() - 1; i++) {
            final T a = old.get(i);
            // Scanning j downward means a removal only shifts elements that were already checked;
            // for example, [1,2,1,3,2] becomes [1,2,3].
            for (int j = old.size() - 1; j > i; j--) {
                final T b = old.get(j);
                // Null elements are deduplicated like any other value; the first null stays.
                if (b == null ? a == null : b.equals(a)) {
                    old.remove(j);
                }
            }
        }
        return old;
    }


}
