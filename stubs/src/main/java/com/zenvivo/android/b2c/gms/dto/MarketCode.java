/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.dto;

/** A security: its market and its code. */
public class MarketCode {

    public final String market;
    public final String code;

    public MarketCode(String market, String code) {
        this.market = market;
        this.code = code;
    }
}
