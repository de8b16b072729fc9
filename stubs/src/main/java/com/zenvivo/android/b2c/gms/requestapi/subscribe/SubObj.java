/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.requestapi.subscribe;

/** One subscription entry: its group (market), method ("add"/"cancel"), key and body. */
public class SubObj {

    private String group;
    private String method;
    private String objKey;
    private Object obj;

    public SubObj group(String group) {
        this.group = group;
        return this;
    }

    public SubObj method(String method) {
        this.method = method;
        return this;
    }

    public SubObj objKey(String objKey) {
        this.objKey = objKey;
        return this;
    }

    public SubObj obj(Object obj) {
        this.obj = obj;
        return this;
    }
}
