/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.dto;

import java.util.Map;

public class PushResponse {

    /** One pushed row: the security and data class it belongs to, and its fields. */
    public static class PushData {
        public final String market;
        public final String code;
        public final String dataClass;
        public final String tradeClass;
        public final String timePeriod;
        public final Map<String, Object> data;

        public PushData(String market, String code, String dataClass, String tradeClass,
                        String timePeriod, Map<String, Object> data) {
            this.market = market;
            this.code = code;
            this.dataClass = dataClass;
            this.tradeClass = tradeClass;
            this.timePeriod = timePeriod;
            this.data = data;
        }
    }
}
