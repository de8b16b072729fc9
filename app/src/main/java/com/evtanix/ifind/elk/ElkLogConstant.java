/*
 * Holds shared ELK log type names, numeric ids and two lookup maps keyed by the self-code type
 * names.
 */
package com.evtanix.ifind.elk;

import java.util.HashMap;
import java.util.Map;

public class ElkLogConstant {
        /**
         * Both maps are filled only by the static block below; a lookup with any key other than
         * the two self-code types returns null.
         */
        public static final Map<String,Integer> SELF_CODE_PRIORITY_MAP = new HashMap<String,Integer>();
        public static final Map<String,Integer> SELF_CODE_ID_MAP = new HashMap<String,Integer>();
        public static final int SELF_CODE_HEAD_PRIORITY = 3 ;
        public static final  int SELF_CODE_WENCAI_DATA_PRIORITY = 2;

    public static final String TCP_CONNECT_TYPE = "tcp_connect";
    public static final String APP_ID = "YOUR_ELK_APP_ID";
    public static final String AUTH_LOGIN_TYPE = "auth_login";
    public static final String TCP_REQ_TYPE = "tcp_req";
    public static final String DNS_PARSE_TYPE = "dns_parse";
    public static final String SELF_CODE_HEAD_TYPE = "self_code_head";
    public static final String SELF_CODE_WENCAI_DATA_TYPE = "self_code_wencai_data";
    public static final String APP_BOOT_TIME_TYPE = "app_boot_time";

    public final static int SELF_STOCK_ID = 35498;
    public final static int SELF_CODE_HEAD_ID = 25968;
    public final static int SELF_CODE_WENCAI_DATA_ID = 179;
    public static final String SELF_STOCK_TABLE_TYPE = "SelfStockTable";
    public static final String SELF_HEAD_CLOUD_TYPE = "SelfHeadCloud";
    public static final String PUSH_TYPE_KEY = "PushType";

    static {
        // Priorities come out as self_code_head → 3 and self_code_wencai_data → 2. The ids come
        // out as self_code_head → 25968 and self_code_wencai_data → 179.
        SELF_CODE_PRIORITY_MAP.put(SELF_CODE_HEAD_TYPE,SELF_CODE_HEAD_PRIORITY);
        SELF_CODE_PRIORITY_MAP.put(SELF_CODE_WENCAI_DATA_TYPE,SELF_CODE_WENCAI_DATA_PRIORITY);
        SELF_CODE_ID_MAP.put(SELF_CODE_HEAD_TYPE,SELF_CODE_HEAD_ID);
        SELF_CODE_ID_MAP.put(SELF_CODE_WENCAI_DATA_TYPE,SELF_CODE_WENCAI_DATA_ID);
    }
}
