/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.requestapi.subscribe;

import com.zenvivo.android.b2c.gms.dto.MarketCode;
import com.zenvivo.android.b2c.gms.util.ObjKeyGenerator;

import java.util.Map;

/** K-line subscriptions of one period and adjustment. */
public class KlineSubBatch extends BaseSubBatch {

    private String timePeriod;
    private String adjustType;

    public KlineSubBatch() {
        dataClass = "kline";
    }

    public KlineSubBatch timePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
        return this;
    }

    public KlineSubBatch adjustType(String adjustType) {
        this.adjustType = adjustType;
        return this;
    }

    @Override
    protected String objKey(MarketCode marketCode) {
        return ObjKeyGenerator.create(marketCode.market, marketCode.code, dataClass, tradeClass,
                timePeriod, adjustType);
    }

    @Override
    protected void putExtra(Map<String, Object> obj) {
        obj.put("time_period", timePeriod);
        obj.put("adjust_type", adjustType);
    }
}
