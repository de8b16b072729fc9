/*
 * String keys naming remote commands; each value equals its constant name except
 * FORCE_CONTROL_WTS_TEST, whose value is lowercase. MultiCommandController declares its own copies
 * of the same strings, and its executor map and the parser's switch compare against those copies.
 */
package com.evtanix.android.multicommand;

public class MultiCommandConstants {
    public static final String BASE_COLLECT_FILE = "BASE_COLLECT_FILE";
    public static final String BASE_DELETE_FILE = "BASE_DELETE_FILE";
    public static final String BASE_HQ_DUANXIAN = "BASE_HQ_DUANXIAN";
    public static final String BASE_HQ_EXIT = "BASE_HQ_EXIT";
    public static final String BASE_WT_DUANXIAN = "BASE_WT_DUANXIAN";
    public static final String BASE_WT_EXIT = "BASE_WT_EXIT";
    public static final String DIRECT_PROXY_REDUCE = "DIRECT_PROXY_REDUCE";
    /**
     * Keys are compared as exact strings, so this lowercase value does not match an uppercase
     * spelling.
     */
    public static final String FORCE_CONTROL_WTS_TEST = "force_control_wts_test";
    public static final String FORCE_REDUCE_ZL = "FORCE_REDUCE_ZL";
    public static final String FORCE_REQUEST_PROMPT = "FORCE_REQUEST_PROMPT";
    public static final String FORCE_REQUEST_SWITCH = "FORCE_REQUEST_SWITCH";
    public static final String FORCE_REQUEST_WTFLAG = "FORCE_REQUEST_WTFLAG";
    public static final String FORCE_REQUEST_WT_HOME_FUNC = "FORCE_REQUEST_WT_HOME_FUNC";
    public static final String FORCE_VIP_CONTROL = "FORCE_VIP_CONTROL";
    public static final String REPAIR_DRYK = "REPAIR_DRYK";
    public static final String REPAIR_DYYK = "REPAIR_DYYK";
    public static final String REPAIR_HISTORY_BS_POINT = "REPAIR_HISTORY_BS_POINT";
    public static final String REPAIR_NEW_STOCK = "REPAIR_NEW_STOCK";
    public static final String SALVAGE_LOG = "SALVAGE_LOG";
    public static final String UPDATE_WTMODULE_CONFIG = "UPDATE_WTMODULE_CONFIG";
}
