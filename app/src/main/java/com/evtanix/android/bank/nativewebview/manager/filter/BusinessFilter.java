/*
 * Matches a business entry to a spot only when the spot equals the entry's business name and the
 * entry has a non-empty loc list that does not contain "launch".
 */
package com.evtanix.android.bank.nativewebview.manager.filter;

import android.text.TextUtils;

import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;

import java.util.List;

public class BusinessFilter implements ISpotFilter {
    @Override
    public boolean filter(String spot, NwVersionInfo.BusinessInfo info) {
        // TextUtils.equals counts two nulls as equal, so a null spot matches an entry whose
        // business name is null.
        if (!TextUtils.equals(spot, info.getBusiness())) {
            return false;
        }
        List<String> locs = info.getLocs();
        if (locs == null || locs.isEmpty() || locs.contains("launch")) {
            return false;
        }
        return true;
    }
}
