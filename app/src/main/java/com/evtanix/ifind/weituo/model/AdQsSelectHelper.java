/*
 * Offers static entry points over AdSelectForQs. shouldShowAd runs one item through the filter.
 * sortAds filters the given list in place and then orders it. selectBestAd does the same on a copy
 * and returns the first survivor, or null.
 */
package com.evtanix.ifind.weituo.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 *  广告选择策略对外的帮助工具
 */
public class AdQsSelectHelper<T extends BaseAdItemForQs> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AdQsSelectHelper() {
    }

    public static <T extends BaseAdItemForQs> boolean shouldShowAd(T item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(Object) item}, (Object) null, changeQuickRedirect, true, 95287, new Class[]{BaseAdItemForQs.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return new AdSelectForQs<>(item).passesFilter();
    }

    public static <T extends BaseAdItemForQs> T selectBestAd(List<T> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 95289, new Class[]{List.class}, BaseAdItemForQs.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (list == null || list.size() <= 0) {
            return null;
        }
        // Works on a copy, because AdSelectForQs removes failing items from the list it is given
        // and sorts that list in place. Working on the copy leaves the caller's list untouched.
        List<T> copy = new ArrayList<>();
        copy.addAll(list);
        sortAds(copy);
        // Filtering can remove every item, so the copy may be empty here even when the input was
        // not.
        if (copy.size() > 0) {
            return copy.get(0);
        }
        return null;
    }

    public static <T extends BaseAdItemForQs> void sortAds(List<T> list) {
        if (!PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 95288, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Constructing the selector already drops null and failing entries from list;
            // sortItems then reorders what remains.
            new AdSelectForQs<>(list).sortItems();
        }
    }
}
