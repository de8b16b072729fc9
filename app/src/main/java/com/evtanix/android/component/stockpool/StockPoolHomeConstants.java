/*
 * Holds tag strings for usage statistics sent from the stock pool pages; the two format strings
 * each take one positional argument.
 */
package com.evtanix.android.component.stockpool;

public class StockPoolHomeConstants {
    public static final String HOME_CBAS_ID = "i_gpc_sy";
    public static final String SUBSCRIBE_CBAS_ID = "i_gpc.sub";
    public static final String XG_CBAS_FORMAT = "i_gpc.xg.%1$s";
    public static final String DY_CBAS_FORMAT = "i_gpc.dy.%1$s";
}
