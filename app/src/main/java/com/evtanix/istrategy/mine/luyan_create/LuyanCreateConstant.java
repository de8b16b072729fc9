/*
 * Shared keys, status codes, field names and a cache file path used by the roadshow-creation
 * screens. Keys and values are plain strings compared by value, so two constants with equal text,
 * such as STATUS_VALUE_0 and STATUS_VALUE_0_ALT, are interchangeable in any equals check.
 */
package com.evtanix.istrategy.mine.luyan_create;

import com.evtanix.middleware.MiddlewareProxy;

public class LuyanCreateConstant {
    /**
     * String keys for passing and storing data between the creation screens; changing a value
     * breaks any data already saved or sent under the old key.
     */
    public final static String NEW_KEY = "luyan_create_new";
    public final static String EDIT_URL_KEY="luyan_edit_url";
    public final static String COVER_TITLE_KEY="luyan_create_cover_title";
    public final static String STATE_DATA_KEY="istrategy_create_luyan_state_data";
    /**
     * Integer marker kept apart from the state codes below.
     */
    public final static int INVALID_VALUE = -10;

    /**
     * Numeric state codes, unlike the string type, role and status values that follow.
     */
    public static final int STATE_CODE_1200 = 1200;
    public static final int STATE_CODE_1210 = 1210;
    public static final int STATE_CODE_1220 = 1220;

    /**
     * Type values are strings, so they must be compared with equals and not ==.
     */
    public final static String  TYPE_VALUE_6 = "6";
    public final static String  TYPE_VALUE_1 = "1";
    public final static String  TYPE_VALUE_2 = "2";
    public final static String  TYPE_VALUE_5 = "5";
    public final static String  TYPE_VALUE_7 = "7";
    public final static String  TYPE_VALUE_8 = "8";

    public final static String  ROLE_VALUE_1 = "1";
    public final static String  ROLE_VALUE_2 = "2";
    public final static String  ROLE_VALUE_3 = "3";

    public final static String  STATUS_VALUE_0 = "0";
    public final static String  STATUS_VALUE_2 = "2";
    public final static String  STATUS_VALUE_1 = "1";
    public final static String  STATUS_VALUE_0_ALT = "0";
    public final static String  STATUS_VALUE_1_ALT = "1";

    /**数据key**/
    public final static String  TYPE_KEY = "type";
    public final static String  TITLE_KEY = "title";
    public final static String  TIME_KEY = "time";
    public final static String  USER_INTRODUCTION_KEY = "user_introduction";
    public final static String  ROADSHOW_INTRODUCTION_KEY = "roadshow_introduction";
    public final static String  ATTACHMENT_KEY = "attachment";
    public final static String  WHITELIST_NUM_KEY = "whitelist_num";

    /**
     * Computed once at class load and needs the app context by then; getCacheDir() has no trailing
     * separator, so one is added before "luyan_create/" to form a subfolder of the cache directory.
     */
    public   final static  String COVER_TEMP_PATH = MiddlewareProxy.getAppContext().getCacheDir() + "/luyan_create/" + "cover_temp.jpg";
    public   final static String WHITELIST_VERIFICATION_KEY = "luyan_create_whitelist_verification";
    /**
     * Not final, so any code can reassign the database name at runtime.
     */
    public   static String dbName = "search.db";
}
