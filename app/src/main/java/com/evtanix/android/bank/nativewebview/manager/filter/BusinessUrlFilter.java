/*
 * Turns a page URL into a business name and then applies BusinessFilter's check to that name. The
 * name is stored on each call that gets past the URL check, so getLoadSpot returns it.
 */
package com.evtanix.android.bank.nativewebview.manager.filter;

import android.text.TextUtils;

import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;
import com.evtanix.android.bank.nativewebview.common.Utils;

public class BusinessUrlFilter extends BusinessFilter {

    /**
     * Not updated when info is null or the real URL is empty, so it can still hold an earlier
     * call's value.
     */
    private String loadSpot;

    @Override
    public boolean filter(String url, NwVersionInfo.BusinessInfo info) {
        if (info == null) {
            return false;
        }
        url = Utils.getRealUrl(url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A URL that contains the entry's offline URL counts as that entry's business; any other
        // URL has its business name derived from the URL itself.
        if (info.getOfflineUrl() != null && url.contains(info.getOfflineUrl())) {
            loadSpot = info.getBusiness();
        } else {
            loadSpot = Utils.getBusinessName(url);
        }
        if (TextUtils.isEmpty(loadSpot)) {
            return false;
        }
        return super.filter(loadSpot, info);
    }

    public String getLoadSpot() {
        return loadSpot;
    }
}
