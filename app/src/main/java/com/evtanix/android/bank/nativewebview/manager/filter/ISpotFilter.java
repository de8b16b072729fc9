/*
 * Common test that decides whether a business entry matches a given spot.
 */
package com.evtanix.android.bank.nativewebview.manager.filter;

import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;

public interface ISpotFilter {

    boolean filter(String spot, NwVersionInfo.BusinessInfo info);
}
