/*
 * Matches a business entry when its loc list is non-null, non-empty and contains the given spot.
 */
package com.evtanix.android.bank.nativewebview.manager.filter;

import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;

import java.util.List;

public class LoadSpotFilter implements ISpotFilter {


    @Override
    public boolean filter(String spot, NwVersionInfo.BusinessInfo info) {
        // info must be non-null, because it is dereferenced here without a check.
        List<String> locs = info.getLocs();
        if (locs == null || locs.isEmpty() || !locs.contains(spot)) {
            return false;
        }
        return true;
    }
}
