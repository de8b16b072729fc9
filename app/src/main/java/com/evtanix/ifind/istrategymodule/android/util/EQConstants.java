/*
 * Shared string and integer constants for the module: message-prompt action names, lookup keys,
 * request codes, cache file names, and small option, tab, mode and state codes.
 */
package com.evtanix.ifind.istrategymodule.android.util;

/**
 * Fields before FILE_UPDATE_CACHE_DIR are static but not final, so they are not compile-time
 * constants: they cannot serve as switch case labels and can be reassigned at run time. The later
 * ones are final.
 */
public class EQConstants {
    // action
    public static String ROADSHOW_HOMEPAGE_ACTION = "goRoadshowHomepage";
    public static String FINANCE_HOMEPAGE_ACTION = "goFinanceHomepage";
    public static String FINANCE_REPORT_ACTION = "goFinanceReport";
    public static String ROADSHOW_COMMENT_ACTION = "goRoadshowComment";
    /**
     * Named like the four above ("go" and the constant's words): the message prompt's actions that
     * open a robot post's detail and a road show's report.
     */
    public static String ROBOT_DETAIL_ACTION = "goRobotDetail";
    public static String ROADSHOW_REPORT_ACTION = "goRoadshowReport";

    /**
     * The VALUE_, OPTION_, TAB_ and STATE_ groups reuse the same digit strings, so equals against
     * one group's value is also true for the same digit in another group.
     */
    public static String VALUE_ZERO = "0";
    public static String VALUE_ONE = "1";
    public static String VALUE_TWO = "2";
    public static String VALUE_THREE = "3";
    public static String VALUE_FOUR = "4";

    /**
     * Each request code equals the number in its name.
     */
    public static int REQUEST_CODE_30002 = 30002;
    public static int REQUEST_CODE_30003 = 30003;
    public static int REQUEST_CODE_30004 = 30004;
    public static int REQUEST_CODE_30005 = 30005;

    public static String SELF_CODE_KEY = "selfcode";
    public static String IFIND_SOURCE = "ifind";
    public static String BBC_SOURCE = "bbc";
    public static String FROM_IFIND_AD_KEY = "fromifindad";

    public static String GO_USER_NAME_KEY = "gousername";
    public static String GO_POST_NAME_KEY = "gopostname";
    public static String GO_STRATEGY_NAME_KEY = "gostrategyname";

    public static String GO_IFIND_ID_KEY = "goifindid";
    public static String GO_TIP_KEY = "gotip";
    public static String GO_ROBOT_POST_NAME_KEY = "gorobotpostname";

    public static String OPTION_ONE = "1";
    public static String OPTION_TWO = "2";
    public static String OPTION_THREE = "3";
    public static String OPTION_FOUR = "4";
    public static String OPTION_FIVE = "5";
    public static String OPTION_SIX = "6";

    /**
     * These names are relative and need a base directory from the caller, whereas
     * NET_PICTURE_TEMP_PATH below is an absolute path.
     */
    public static final String FILE_UPDATE_CACHE_DIR = "fileupdate_cache";
    public static final String FILE_UPDATE_TEMP_DIR = "fileupdate_cache_temp";
    public static final String INTER_BANK_JSON_FILE = "inter_bank.json";
    public static final String REPORT_CENTER_NODES_FILE = "report_center_nodes.json";
    public static final String NET_IMAGE_TEMP_DIR = "net_image_cache_temp";
    public static final String NET_PICTURE_TEMP_PATH = "/mnt/sdcard/ifind/netpicture_temp";

    public static final int NONE_VALUE = -1;
    public static final String EMPTY_STRING = "";
    public static final int DEFAULT_LIMIT = 100;

    public static final String TAB_1 = "1";
    public static final String TAB_2 = "2";
    public static final String TAB_3 = "3";
    public static final String TAB_4 = "4";

    /**
     * Integer counterparts of the TAB_ strings: MODE_n equals Integer.parseInt(TAB_n) for n from 1
     * to 4.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    /**
     * 引导页显示次数key;
     */
    public static final String GUIDE_TIMES_PREF_KEY = "sp_guide_times";
    public static final int PAGE_SIZE = 25;
    public static final String STATE_ONE = "1";
    public static final String STATE_TWO = "2";
}
