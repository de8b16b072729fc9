/*
 * Reads app switches from two places: the live configuration held by the HxLogManager singleton,
 * and a cached copy in the "sp_code_config" store written through SPConfig with the application
 * context. The isSwitch*, getSwitchValue, getSwitchFlag* and getSwitchText* methods query the live
 * configuration on every call, while the getStored* methods only read the cache. That cache
 * changes only through refreshSwitchValue, refreshSwitchFlag or setSwitchFlag. Callers that read
 * one key often are expected to call a refresh method first and then the matching getStored
 * method; without the refresh, the stored read returns whatever was last written or its own
 * default. Every method first offers the call to PatchProxy.proxy with changeQuickRedirect and
 * runs its own body only when that call reports isSupported as false.
 */
package com.evtanix.ifind.tool.log.config;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 全局开关存取管理类
 */
/*
* 1.代码全局开关存取管理类(CodeSwitch)
* 2.通常取值的时候优先调用refreshSwitchFlag或者refreshSwitchValue进行刷新
* 3.然后调用getStoredSwitchFlag或者getStoredSwitchValue来进行获取
* 4.注意，只推荐在需要频繁使用到同一开关key的情况下使用，否则场景不适用
* 5.如果只是单次获取，可调用getSwitchFlag或者getSwitchValue
* */

public class CodeSwitch {
    /**
     * Shared redirect handle passed to PatchProxy.proxy by every method in this class; it is
     * public and static and nothing shown here assigns it, so whatever sets it decides whether
     * calls are answered by the redirect or by the method bodies below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Readable boolean literals for defaultValue arguments such as getSwitchFlagWithDefault(key,
     * DEFAULT_OFF); of these nine, only DEFAULT_ON and ENABLED are true, and the other seven,
     * including OFF_BY_DEFAULT, are false.
     */
    public static final boolean DEFAULT_OFF = false;
    public static final boolean DISABLED = false;
    public static final boolean FLAG_OFF = false;
    public static final boolean STATE_OFF = false;
    public static final boolean CLOSED = false;
    public static final boolean INACTIVE = false;
    public static final boolean DEFAULT_ON = true;
    public static final boolean OFF_BY_DEFAULT = false;
    public static final boolean ENABLED = true;

    /**
     * Each string below is a key passed as key to the methods of this class; one string addresses
     * both the live configuration and the entry of the same name in the "sp_code_config" store, so
     * a key cached as a boolean and a key cached as an int should not share a string.
     */
    public static final String ZIXUN_PUSH_SWITCH = "zixun_push_switch";
    public static final String SWITCH_SELF_CODE_REAL_DATE = "switch_self_code_real_date";
    public static final String MAIDIAN_SWITCH = "maidian_switch";
    public static final String ZIXUN_NEWS_PUSH_SWITCH = "zixun_news_push_switch";
    public static final String SWITCH_LUYAN_REMOVE_HOOK = "switch_luyan_remove_hook";
    public static final String OPINION_CONFIG_SWITCH = "opinion_config_switch";
    public static final String SHARE_ENCRYPT_SWITCH = "share_encrypt_switch";
    public static final String WX_SHARE_TOAST = "wx_share_toast";
    public static final String HANGQING_STOCK_LIST_PARAM = "hangqing_stock_list_param";
    public static final String SWITCH_CODE_DISTINGUISH_LOGIN_INSTANCEID = "switch_code_distinguish_login_instanceid";
    public static final String SWITCH_SELF_CODE_CHANGE_NOTICE = "switch_self_code_change_notice";
    public static final String SWITCH_FIRST_PAGE_JUMP_AUTH = "switch_first_page_jump_auth";
    public static final String SWITCH_CODE_PERFORMANCE = "switch_code_performance";
    public static final String SWITCH_CODE_NATIVE_PERFORMANCE = "switch_code_native_performance";
    public static final String SWITCH_CODE_USE_NEW_CBAS_SEND_LOGIC = "switch_code_use_new_cbas_send_logic";
    public static final String SWITCH_CODE_SELF_CODE_CUSTOM_GROUP = "switch_code_self_code_custom_group";
    public static final String SWITCH_CODE_FULL_SEARCH_DATA_TAB_RESULT_RATE_TREND = "switch_code_full_search_data_tab_result_rate_trend";
    public static final String SWITCH_CODE_SUPPORT_THS_SCROLL_WEB = "switch_code_support_ths_scroll_web";
    public static final String SWITCH_BROWSER_USE_URL_INTENT = "switch_browser_use_url_intent";
    public static final String SWITCH_WENCAI_HEADER_SORT = "switch_wencai_header_sort";
    public static final String SWITCH_VIDEO_LIVE_IP = "switch_video_live_ip";
    public static final String SWITCH_CHANGE_USER_REMOVE_COOKIE = "switch_change_user_remove_cookie";
    public static final String SWITCH_CURVE_DEFAULT_WIDTH = "switch_curve_default_width";
    public static final String SWITCH_HANGQING_SUSPEND_STATE = "switch_hangqing_suspend_state";
    public static final String SWITCH_ODEX_OPEN = "switch_odex_open";
    public static final String SWITCH_ROADSHOW_TRANSLATE = "switch_roadshow_translate";
    public static final String SWITCH_ROADSHOW_TRANSLATE_TIMEOUT = "switch_roadshow_translate_timeout";
    public static final String SWITCH_SELF_JUDGE_MARKET_NEW = "switch_self_judge_market_new";
    public static final String SWITCH_HANGQING_BZ_BOND = "switch_hangqing_bz_bond";
    public static final String SWITCH_SELF_JUDGE_BIG_MARKET_NEW = "switch_self_judge_big_market_new";
    /**
     * The key text starts with a capital L, unlike the lowercase keys around it, so code should
     * pass this constant instead of retyping the text.
     */
    public static final String LOGIN_MODE = "Login_mode";
    public static final String SWITCH_GONGGAO_DOWNLOAD_TYPE = "switch_gonggao_download_type";
    public static final String SWITCH_REPORT_TABLE_QHQQ = "switch_report_table_qhqq";
    public static final String SWITCH_REPORT_USE_LOCAL = "switch_report_use_local";
    public static final String HANGQING_WAITING_DIALOG_CONTINUE_SWITCH = "hangqing_waiting_dialog_continue_switch";
    public static final String SWITCH_REPORT_FORM_UPDATE = "switch_report_form_update";
    public static final String ZIXUN_COPYRIGHT_PARSE_SWITCH = "zixun_copyright_parse_switch";
    public static final String HTTP_HTTPS_SWITCH = "http_https_switch";
    public static final String RECORD_NOTE_SWITH = "record_note_swith";
    public static final String SWITCH_LOGIN_INTERCEPT = "switch_login_intercept";
    public static final String SWITCH_INTERCEPT_XIAOMI_TOUCHUAN = "switch_intercept_xiaomi_touchuan";
    public static final String SWITCH_USE_THS_FONT_SWITCH = "switch_use_ths_font_switch";
    public static final String SWITCH_BEIJIAO = "switch_beijiao";
    public static final String SWITCH_TOAST_HOOK = "switch_toast_hook";
    public static final String SWITCH_IPV6_SUPPORT = "switch_ipv6_support";
    public static final String SWITCH_AI_UPLOAD = "switch_ai_upload";
    public static final String SWITCH_MULTI_TOUCH_FORCE = "switch_multi_touch_force";
    public static final String SUPERCALL_PAGE_CONFIG_SWITCH = "supercall_page_config_switch";
    public static final String SWITCH_HEXIN_JUDGE_KILLED = "switch_hexin_judge_killed";
    public static final String SWITCH_EDB_ORDER = "switch_edb_order";
    public static final String SWITCH_QUOTATION_REQUEST_JGBSESSIONID = "switch_quotation_request_jgbsessionid";
    public static final String SWITCH_NASDAQ_FORCED_SWITCH = "switch_nasdaq_forced_switch";
    public static final String HK_LEVEL2_FREE_SWITCH = "hk_level2_free_switch";
    public static final String SWITCH_AI_RECORD_BUG = "switch_ai_record_bug";
    public static final String SWITCH_GRAP_LOGIN = "switch_grap_login";
    public static final String SWITCH_PAD_HUSHEN_OVERALL_REVEIW = "switch_pad_hushen_overall_reveiw";
    public static final String SWITCH_FULL_SEARCH_MARKET_UK = "switch_full_search_market_uk";
    public static final String SWITCH_COCKROACH = "switch_cockroach";
    public static final String SWITCH_URL_BASE = "switch_url_base";
    public static final String TIMEOUT_NEWS_WEB_RESPONSE = "timeout_news_web_response";
    public static final String SWITCH_HANGQING_TAB_ITEM_DRAW_WIDTH = "switch_hangqing_tab_item_draw_width";
    public static final String SWITCH_SHOW_TITLE_BAR = "switch_show_title_bar";
    public static final String SWITCH_PAD_ADAPTION = "switch_pad_adaption";
    public static final String TTO_FIRST_SCREEN_CODE_SWITCH = "tto_first_screen_code_switch";
    public static final String TTO_CODE_SWITCH = "tto_code_switch";
    public static final String SWITCH_MAIN_THREAD_UPDATE_LOGIN_DB = "switch_main_thread_update_login_db";
    public static final String SWITCH_LAUNCH_OPTIMIZE = "switch_launch_optimize";
    public static final String SWITCH_HOSTNAME_VERIFIER = "switch_hostname_verifier";
    /**
     * The constant's name lacks the switch_ prefix that its key text carries, so searching by text
     * finds "switch_hangqing_kcb", not "hangqing_kcb".
     */
    public static final String HANGQING_KCB = "switch_hangqing_kcb";
    public static final String SWITCH_NASDAQ_QUESTIONNAIRE = "switch_nasdaq_questionnaire";
    public static final String SWITCH_GLOBAL_INTERCEPT = "switch_global_intercept";
    public static final String SWITCH_BROWSER_NOT_REMOVE_JSBRIDGE_ONDETACHED = "switch_browser_not_remove_jsbridge_ondetached";
    public static final String SWITCH_HANGQING_KCB_QX = "switch_hangqing_kcb_qx";
    public static final String SWITCH_PUSH_EXPIRED = "switch_push_expired";
    public static final String SWITCH_COMMUNICATION_NOTIFYSTATUSCHANGE_SYNC_SWITCH = "switch_communication_notifystatuschange_sync_switch";
    public static final String SWITCH_COMMUNICATION_ADDTOREQBUF_SYNC_SWITCH = "switch_communication_addtoreqbuf_sync_switch";
    public static final String SWITCH_HANGQING_GDR = "switch_hangqing_gdr";
    public static final String SWITCH_WT_IMEI_AUTH = "switch_wt_imei_auth";
    public static final String SWITCH_TEMPLATE_SELECT_INIT = "switch_template_select_init";
    public static final String PHONE_NEW_RSA = "phone_new_rsa";
    public static final String SWITCH_HANGQING_CYB = "switch_hangqing_cyb";
    public static final String SWITCH_TTO_HOME_PAGE_CARD_IS_SHOW = "switch_tto_home_page_card_is_show";
    public static final String SWITCH_HANGQING_CYB_REGISTER_DATE = "switch_hangqing_cyb_register_date";
    public static final String CDR_START_CODE_SWITCH = "cdr_start_code_switch";
    public static final String SWITCH_PUSH_SETTINGS = "switch_push_settings";
    public static final String SWITCH_PUSH_ZIXUAN_ANNOUNCE_COOKIE = "switch_push_zixuan_announce_cookie";
    public static final String SWITCH_HOT_UPDATE_INTERVAL = "switch_hot_update_interval";
    public static final String SWITCH_LME_OPEN = "switch_lme_open";
    public static final String SWITCH_KLINE_REAL_DATA = "switch_kline_real_data";
    public static final String PDF_CONSTANTS = "pdf_constants";

    public static final String SWITCH_BROWSER_LAYERTYPE_SOFTWARE = "switch_browser_layertype_software";

    public static final String HOT_UPDATE_PROMPT = "hot_update_prompt";

    public static final String SWITCH_TOOL_CONFIG_FOR_105 = "switch_tool_config_for_105";

    public static final String SWITCH_CODE_NEW_JUDGE_FILE_TYPE = "switch_code_new_judge_file_type";

    public static final String SWITCH_YYW_TITLE_BAR_CLOSE_SWITCH = "switch_yyw_title_bar_close_switch";

    public static final String SWITCH_BROWSER_SSL_ERROR = "switch_browser_ssl_error";

    /**
     * The field name mixes case, while its key text is all lowercase.
     */
    public static final String YAsea_rtmp_fix = "yasea_rtmp_fix";

    public static final String ANNOUNCER_DIVIDE = "announcer_divide";

    public static final String SWITCH_CLEAR_TITLE_BAR_LISTENER = "switch_clear_title_bar_listener";
    public static final String WEB_PLATFORM_SWITCH = "web_platform_switch";
    public static final String SWITCH_NEW_SELF_STOCK_LIST = "switch_new_self_stock_list";
    public static final String CJTJ_LAYER_TYPE_SOFTWARE = "cjtj_layer_type_software";
    public static final String SWITCH_NEW_FOREIGN_EXCHANGE = "switch_new_foreign_exchange";
    public static final String OPERATOR_AGREEMENT_SELF = "operator_agreement_self";
    public static final String APP_NET_OPERATION_MANAGER_SWICH = "app_net_operation_manager_swich";
    public static final String BANK_BOND_SECOND_SWITCH = "bank_bond_second_switch";
    public static final String SWITCH_MOSHI_LENIENT = "switch_moshi_lenient";
    public static final String SWITCH_ORGANIZATION = "switch_organization";

    public static final String SWITCH_UPLOAD_ROADSHOW_LOG = "switch_upload_roadshow_log";

    public static final String RESET_PASSWD_SWITCH = "reset_passwd_switch";
    public static final String SWITCH_FENSHI_DAYS_INVALID = "switch_fenshi_days_invalid";
    public static final String SWITCH_SUPERCALL_NEW_SERVER = "switch_supercall_new_server";
    public static final String SWITCH_AUTH_MANAGER_RETRY_SWITCH = "switch_auth_manager_retry_switch";
    public static final String SWITCH_COMPANY_NOTICE_LOGIN_LIMIT = "switch_company_notice_login_limit";
    public static final String SHARE_APPEND_TITLE_AND_DES = "share_append_title_and_des";
    public static final String ROAD_SHOW_EVENT_SWITCH = "road_show_event_switch";
    public static final String SWITCH_XIAOMI_TOUCHUAN_PUSH = "switch_xiaomi_touchuan_push";
    public static final String MY_PAGE_RN_SWITCH = "my_page_rn_switch";
    public static final String SESSION_CLOSED_RECONNECT = "session_closed_reconnect";
    public static final String TRADE_BIND_PHONE_TIP = "trade_bind_phone_tip";
    public static final String TRADE_BIND_PHONE_MEMORY = "trade_bind_phone_memory";
    public static final String SWITCH_TTO_SHARE_LOG = "switch_tto_share_log";
    public static final String SWITCH_OPEN_KLINE_CACHE = "switch_open_kline_cache";
    public static final String SWITCH_FENSHI_LAND_TAB_CHANGE_CLEAR_GRAPH = "switch_fenshi_land_tab_change_clear_graph";
    public static final String SWITCH_TTO_CURVE_SINGLE_LAYER = "switch_tto_curve_single_layer";
    public static final String SWITCH_CODE_TRADE_RISK_EVALUATE = "switch_code_trade_risk_evaluate";
    public static final String SWITCH_LOGIN_REQUEST_TYPE = "switch_login_request_type";
    public static final String LISTHEAD_CONFIG_SWITCH = "listhead_config_switch";
    public static final String SWITCH_CODE_COMPANY_NOTICE_NEW_TIME = "switch_code_company_notice_new_time";
    public static final String TTO_CODE_SCROLLER_SWITCH = "tto_code_scroller_switch";
    public static final String SWITCH_CAL_JUNJIA = "switch_cal_junjia";
    public static final String SWITCH_FENSHI_REAL_DATA = "switch_fenshi_real_data";
    public static final String GANGGU_REFRESH_TIP_FORCE_SWITCH = "ganggu_refresh_tip_force_switch";
    public static final String GANGGU_REFRESH_TIP_FORCE_STATE_SWITCH = "ganggu_refresh_tip_force_state_switch";
    public static final String GANGGU_FIRSTPAGE_REFRESH_ICON_SWITCH = "ganggu_firstpage_refresh_icon_switch";
    public static final String SWITCH_UPLOAD_DELETE_SELF_CODE_LOG = "switch_upload_delete_self_code_log";
    public static final String LIVING_ROOM_TIP_RECORD_LIMIT = "living_room_tip_record_limit";
    public static final String SWITCH_BROWSER_REDIRECT_SWITCH = "switch_browser_redirect_switch";
    public static final String LUYAN_LIVING_PLAYER_TYPE_CODE_SWITCH = "luyan_living_player_type_code_switch";
    public static final String SWITCH_BEHAVIOR_NUM = "switch_behavior_num";
    public static final String SWITCH_SUPERCALL_USE_COMMON_BROWSER_LAYOUT = "switch_supercall_use_common_browser_layout";
    public static final String LIVING_PLAYER_TYPE_SWITCH = "living_player_type_switch";
    public static final String SWITCH_TTO_NEW_REPORT = "switch_tto_new_report";
    public static final String SWITCH_TTO_QUOTATION_HOLD_FUND = "switch_tto_quotation_hold_fund";

    /**
     * 配置中该开关是否打开
     *
     * @param key
     * @return true-开 / false-关
     */
    public static boolean isSwitchOn(String key) {
        // PatchProxy.proxy receives the argument array, a null target with true to match a static
        // method, the redirect handle, an integer constant specific to this method, the parameter
        // types and the return type; each method in the class passes a different constant, so the
        // redirect can tell them apart.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 85157, new Class[]{String.class}, Boolean.TYPE);
        // When the redirect handles the call, its result is unboxed straight to boolean, so it has
        // to supply a non-null Boolean; the live lookup below is then skipped entirely.
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Answers from the live configuration through isConfigEnabled; isSwitchActive asks
            // isConfigFlagSet instead, so the two methods are not interchangeable even for the
            // same key.
            return HxLogManager.getInstance().isConfigEnabled(key);
        }
    }

    /**
     * 开关是否激活
     *
     * @param key
     * @return true-开 / false-关
     */
    public static boolean isSwitchActive(String key) {
        // Same redirect check as isSwitchOn, with its own constant, and only if it declines does
        // the isConfigFlagSet lookup run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 85160, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return HxLogManager.getInstance().isConfigFlagSet(key);
        }
    }

    /**
     * 获取开关的整型配置值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 相应的开关值
     */
    public static int getSwitchValue(String key, int defaultValue) {
        // The int default is boxed into an Integer for the argument array, while the declared
        // parameter type stays Integer.TYPE, so the redirect sees the primitive signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 85156, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // No cache is touched here: each call goes to the live configuration via getConfigInt,
            // which receives defaultValue to fall back on; for repeated reads of one key, call
            // refreshSwitchValue once and then getStoredSwitchValue.
            return HxLogManager.getInstance().getConfigInt(key, defaultValue);
        }
    }

    /**
     * 获取开关的配置值，默认值为false
     *
     * @param key key
     * @return true-开 / false-关
     */
    public static boolean getSwitchFlag(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 85154, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Delegation goes through getSwitchFlagWithDefault's public entry, so that method's
            // own redirect check runs too; getSwitchFlag(key) behaves like
            // getSwitchFlagWithDefault(key, false) unless this method's redirect answers first.
            return getSwitchFlagWithDefault(key, false);
        }
    }

    /**
     * 获取开关的配置值（需要与getSwitchValue区分开来，两者取值类型不同）
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return true-开 / false-关
     */
    public static boolean getSwitchFlagWithDefault(String key, boolean defaultValue) {
        // The boolean default travels in the argument array as a Byte, 1 for true and 0 for false,
        // while the Class array still declares Boolean.TYPE; every boolean-taking method in this
        // class packs its flag this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85155, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Falls back to getConfigBoolean with the caller's default; this yields a boolean
            // flag, unlike getSwitchValue, which yields an int for the same kind of key.
            return HxLogManager.getInstance().getConfigBoolean(key, defaultValue);
        }
    }

    /**
     * 获取开关的文本类型的配置值，默认值为空串
     *
     * @param key key
     * @return 相应的文本型开关值
     */
    public static String getSwitchText(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 85158, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The default handed on is the empty string rather than null, and the call passes
            // through getSwitchTextWithDefault's own redirect check before the live lookup.
            return getSwitchTextWithDefault(key, "");
        }
    }

    /**
     * 获取开关的文本类型的配置值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 相应的文本型开关值
     */
    public static String getSwitchTextWithDefault(String key, String defaultValue) {
        // Here the redirect's String result is returned as is, with no unboxing, so a null from
        // the redirect reaches the caller unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 85159, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Live lookup of text values; defaultValue, which nothing here checks for null, is
            // passed through to getConfigString untouched.
            return HxLogManager.getInstance().getConfigString(key, defaultValue);
        }
    }

    /**
     * 获取开关的缓存配置值
     * <p>
     * 需要外部通过调用refreshSwitchValue对缓存数据进行更新
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 相应的开关值
     */
    public static int getStoredSwitchValue(String key, int defaultValue) {
        // Reads only the cache, never the live configuration, so the value stays as last stored
        // until refreshSwitchValue runs again for this key.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 85165, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // The defaultValue here applies only when "sp_code_config" has no entry for key; once
        // refreshSwitchValue has stored a value, that stored value wins. For example, a
        // refreshSwitchValue(key, 5) whose live lookup returns 5 stores 5, and a later
        // getStoredSwitchValue(key, 0) returns 5, not 0.
        return SPConfig.readInt(HXCommonContext.getAppContext(), "sp_code_config", key, defaultValue);
    }

    /**
     * 获取开关的缓存配置值
     * <p>
     * 需要外部通过调用refreshSwitchFlag对存储数据进行更新
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return true-开 / false-关
     */
    public static boolean getStoredSwitchFlag(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85162, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Same store and key space as the int cache; both refreshSwitchFlag and setSwitchFlag
        // write here, so the result is whichever of the two wrote last, or defaultValue if neither
        // has.
        return SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_code_config", key, defaultValue);
    }

    /**
     * 存储开关值到缓存中
     *
     * @param key        key
     * @param codeSwitch 开关值
     */
    public static void setSwitchFlag( String key , boolean codeSwitch) {
        // Unlike refreshSwitchFlag, this writes the caller's value without consulting the live
        // configuration, so getStoredSwitchFlag can disagree with getSwitchFlagWithDefault until
        // the next refreshSwitchFlag for the key overwrites it. The redirect is told the return
        // type is Void.TYPE, and only its isSupported flag is checked.
        if (PatchProxy.proxy( new Object[]{key, new Byte( codeSwitch ? (byte) 1 : (byte) 0 )},null,changeQuickRedirect,true,85163,new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", key, codeSwitch);
    }


    /**
     * 刷新开关的缓存配置值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public static void refreshSwitchValue(String key, int defaultValue) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 85164, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The value comes from getSwitchValue, which runs its own redirect check and then the live
        // getConfigInt lookup; that result, including a returned default, is then stored under the
        // same key in "sp_code_config", replacing any earlier stored int.
        int value = getSwitchValue(key, defaultValue);

        // 存入SP中，供getStoredSwitchValue读取
        SPConfig.writeInt(HXCommonContext.getAppContext(), "sp_code_config", key, value);
    }

    /**
     * 刷新开关的缓存配置值
     *
     * @param key          key
     * @param defaultValue 默认值
     */
    public static void refreshSwitchFlag(String key, boolean defaultValue) {
        // Boolean counterpart of refreshSwitchValue; run it before getStoredSwitchFlag whenever
        // the cached flag should match the current live configuration.
        if (PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 85161, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Reads through getSwitchFlagWithDefault, so the live value, or defaultValue when
        // getConfigBoolean falls back to it, is what gets written below; a true default stored
        // here outlasts later calls of getStoredSwitchFlag(key, false), which then return true.
        boolean flag = getSwitchFlagWithDefault(key, defaultValue);

        // 存入SP中，供getStoredSwitchFlag读取
        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", key, flag);
    }

}
