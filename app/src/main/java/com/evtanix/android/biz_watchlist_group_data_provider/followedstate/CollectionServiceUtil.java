/*
 * Removes every element a caller-supplied Predicate accepts from a collection, walking it with its
 * own iterator and reporting whether anything was removed.
 */
package com.evtanix.android.biz_watchlist_group_data_provider.followedstate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Iterator;

public class CollectionServiceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Predicate<T> {
        boolean test(T t);
    }

    public CollectionServiceUtil() {
    }

    public static <T> boolean removeIf(Collection<T> collection, Predicate<T> condition) {
        // When the patch proxy reports support, its result replaces the loop below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection, condition}, null, changeQuickRedirect, true, 17360,
                new Class[]{Collection.class, Predicate.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean removed = false;
        Iterator<T> each = collection.iterator();
        while (each.hasNext()) {
            if (condition.test(each.next())) {
                // Removing through the iterator keeps the walk valid; an iterator that cannot
                // remove throws here.
                each.remove();
                removed = true;
            }
        }
        // False for an empty collection or when nothing matches.
        return removed;
    }
}
