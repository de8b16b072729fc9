/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.dto;

/** Times (ms since the epoch, 0 when not marked) of a request's steps in the data center. */
public class HXGMSMetrics {

    public long dataCenterResponseTime;
    public long dataCenterParseTime;
    public long dataCenterModelConvertTime;
}
