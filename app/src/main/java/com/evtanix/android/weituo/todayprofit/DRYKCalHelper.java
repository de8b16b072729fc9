/*
 * Holds currency codes, and their symbols for HK and US, plus a profit formatting method.
 * getInstance returns one shared instance held in a nested holder class.
 */
package com.evtanix.android.weituo.todayprofit;

public class DRYKCalHelper {
    public static final String CURRENCY_HK = "HK";
    public static final String CURRENCY_US = "US";
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_EMPTY = "";

    public static final String CURRENCY_HK_SYMBOL = "HK$";
    public static final String CURRENCY_US_SYMBOL = "$";

    public String formatProfit(String originProfit, boolean onlyRMBCheck) {
        return "";
    }

    /**
     * The JVM creates INSTANCE once, when SingleHolder is first used, so the object is only built
     * on the first call here.
     */
    public static DRYKCalHelper getInstance() {
        return DRYKCalHelper.SingleHolder.INSTANCE;
    }

    public static class SingleHolder {
        private static final DRYKCalHelper INSTANCE = new DRYKCalHelper();

        private SingleHolder() {
        }
    }
}
