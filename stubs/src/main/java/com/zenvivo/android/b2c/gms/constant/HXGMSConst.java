/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.constant;

public final class HXGMSConst {

    private HXGMSConst() {
    }

    /** Whether a subscription is added or cancelled. */
    public enum SubMethod {
        METHOD_ADD("add"),
        METHOD_CANCEL("cancel");

        private final String value;

        SubMethod(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
