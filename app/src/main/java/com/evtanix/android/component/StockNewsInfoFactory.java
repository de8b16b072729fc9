/*
 * Holds commodity instrument code strings as public constants named after commodities. Some codes
 * start with @ and others don't, so callers must match them exactly as written.
 */
package com.evtanix.android.component;

public class StockNewsInfoFactory {
    public static final String CRUDE_OIL_CODE = "@CL0Y";
    public static final String GOLD_CODE = "@GC0Y";
    public static final String COPPER_CODE = "@HG0Y";
    public static final String SILVER_CODE = "@SI0Y";
    public static final String SOYBEAN_OIL_CODE = "BO0Y";
    public static final String CORN_CODE = "C0Y";
    public static final String SOYBEAN_CODE = "S0Y";
    public static final String SOYBEAN_MEAL_CODE = "SM0Y";
    public static final String TT_CODE = "TT0Y";
    public static final String WHEAT_CODE = "W0Y";
    public static final String YO_CODE = "YO0Y";

}
