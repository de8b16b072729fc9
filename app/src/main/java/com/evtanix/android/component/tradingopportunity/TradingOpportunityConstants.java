/*
 * Holds string constants that share an "i_" prefix: one page key, a group of click keys all
 * prefixed "i_click_mmsj_", and two further "i_mmsj_" keys. The class has no state or methods, so
 * each value is read directly through its static field.
 */
package com.evtanix.android.component.tradingopportunity;

public class TradingOpportunityConstants {
    public final static String pageMmsj = "i_page_mmsj";
    public final static String clickMmsjHsag = "i_click_mmsj_hsag";
    public final static String clickMmsjQbhy = "i_click_mmsj_qbhy";
    public final static String clickMmsjQbgn = "i_click_mmsj_qbgn";
    public final static String clickMmsjSq = "i_click_mmsj_sq";
    public final static String clickMmsjGd = "i_click_mmsj_gd";
    public final static String clickMmsjJghyd = "i_click_mmsj_jghyd";
    public final static String clickMmsjQsxzs = "i_click_mmsj_qsxzs";
    public final static String clickMmsjJgdl = "i_click_mmsj_jgdl";
    public final static String clickMmsjJgyy = "i_click_mmsj_jgyy";
    public final static String clickMmsjJgcc = "i_click_mmsj_jgcc";

    public final static String mmsjSy = "i_mmsj_sy";
    public final static String mmsjGg = "i_mmsj_gg";
}
