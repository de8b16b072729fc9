/*
 * Picks the head id set by market and returns a new instance on each call, either the seven-id
 * subclass or the six-id subclass.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.headdata;

import com.evtanix.android.base_common_util.StockMarketUtils;

public class ZoneStatHeadDataFactory {

    public BaseZoneStatHeadData create(String market) {
        if (StockMarketUtils.isI2Market(market)) {
            return new AhBaseZoneStatHeadData();
        } else {
            return new OtherBaseZoneStatHeadData();
        }
    }
}
