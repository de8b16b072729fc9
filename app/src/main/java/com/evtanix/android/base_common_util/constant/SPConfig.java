/*
 * Holds only public static final String constants, mostly lowercase underscore-separated
 * identifiers, and adds them to those inherited from com.evtanix.ifind.tool.SPConfig. There are no
 * methods and no mutable state, so callers read the values directly and in any order. Each value
 * is a compile-time constant, which the Java compiler copies into every class that reads it, so a
 * changed value reaches a caller only after that caller is recompiled. Most values are whole
 * identifiers, but some hold %s slots for String.format and some begin or end with an underscore,
 * forming a full string only when joined to other text.
 */
package com.evtanix.android.base_common_util.constant;

/**
 * Extending the parent lets code reach both sets of constants through this class name. A field
 * declared here with the same name as a parent field would hide the parent's one for references
 * made through this class, while references through the parent still see the parent's value.
 */
public class SPConfig extends com.evtanix.ifind.tool.SPConfig {

    /**
     * Only the string value matters at runtime: renaming a field leaves behavior unchanged, while
     * editing a value hands a different string to every user of that field.
     */
    public static final String SP_IS_CHANGE_FROM_HFQ = "sp_is_change_from_hfq";

    public static final String SP_HFQ_DIALOG = "sp_hfq_dialog";

    public static final String KGAPTECHGUID_TIP = "kgaptechguid_tip";

    public static final String ADDTECHGUID_TIP = "addtechguid_tip";

    public static final String ADDTECHGUID_CJE_TIP = "addtechguid_cje_tip";

    public static final String KLINE_DK_ZHIBIAO_TIP = "kline_dk_zhibiao_tip";

    public static final String KLINE_CJE_SETTING_YINDAO_TIP = "kline_cje_setting_yindao_tip";

    public static final String SP_KEY_FLAG = "sp_key_flag";

    public static final String SP_KEY_HEXIN_USER_CONTROL_SWITCH_STATE = "sp_key_hexin_user_control_switch_state";

    /**
     * Has two %s slots, filled in order by String.format; for example
     * String.format(SP_KEY_USERCONTROL_VALIDTIME_TEMPLATE, "a", "b") gives
     * "sp_key_usercontrol_validtime_a_b". With fewer than two arguments String.format throws
     * MissingFormatArgumentException, extra arguments are ignored, and a null argument is written
     * as the text "null".
     */
    public static final String SP_KEY_USERCONTROL_VALIDTIME_TEMPLATE = "sp_key_usercontrol_validtime_%s_%s";

    public static final String SP_NAME_LAND_CURVE_GUIDE = "sp_name_land_curve_guide";

    public static final String SP_KEY_LAND_CURVE_GUIDE_SHOWN_COUNTS = "sp_key_land_curve_guide_shown_counts";

    public static final String SP_KEY_NEW_TRADE_DATE = "sp_key_new_trade_date";

    public static final String SP_KEY_ADD_SELF_DATE = "sp_key_add_self_date";

    public static final String SP_KEY_NEW_CFQ_SETTING = "sp_key_new_cfq_setting";

    public static final String SP_ADD_STOCK_OPE = "sp_add_stock_ope";

    public static final String SP_KEY_STOCK_OPE = "sp_key_stock_ope";

    /**
     * Differs from SP_KEY_ADD_SELF_DATE only in "name" versus "key". The same sp_name_/sp_key_
     * pairing of otherwise equal tails recurs through the class, as with WEITUO_STRENGTH,
     * PRICE_CAGE and WEITUO_DISTRI just below, so the two strings of a pair never coincide.
     */
    public static final String SP_NAME_ADD_SELF_DATE = "sp_name_add_self_date";

    public static final String SP_NAME_WEITUO_STRENGTH = "sp_name_weituo_strength";

    public static final String SP_KEY_WEITUO_STRENGTH = "sp_key_weituo_strength";

    public static final String SP_NAME_PRICE_CAGE = "sp_name_price_cage";

    public static final String SP_KEY_PRICE_CAGE = "sp_key_price_cage";

    public static final String SP_NAME_WEITUO_DISTRI = "sp_name_weituo_distri";

    public static final String SP_KEY_WEITUO_DISTRI = "sp_key_weituo_distri";

    /**
     * Equals SP_KEY_WEITUO_DISTRI followed by "_guide", so the shorter value is a leading part of
     * this one; a prefix match on the shorter string would also accept this one, while an equality
     * check keeps them apart.
     */
    public static final String SP_KEY_WEITUO_DISTRI_GUIDE = "sp_key_weituo_distri_guide";

    public static final String SP_KEY_KLINE_EXCEPTIONDATA_UPLOAD_TIME = "sp_key_kline_exceptiondata_upload_time";

    public static final String SP_NAME_KLINE_EXCEPTIONDATA = "sp_name_kline_exceptiondata";

    public static final String SP_NAME_CFXF_TECH = "sp_name_cfxf_tech";

    public static final String SP_NAME_CFXF_MM_TECH = "sp_name_cfxf_mm_tech";

    public static final String SP_NAME_SQJZ = "sp_name_sqjz";

    public static final String SP_KEY_SQJZ = "sp_key_sqjz";

    public static final String SP_NAME_QUOTE = "sp_name_quote";

    public static final String SP_LEVEL2_HAS_CLOSED_TIPS = "sp_level2_has_closed_tips";

    /**
     * SP_LEVEL2_HAS_CLOSED_TIPS + "_key" gives exactly this value, so the two constants are
     * related by a fixed suffix but remain distinct strings.
     */
    public static final String SP_LEVEL2_HAS_CLOSED_TIPS_KEY = "sp_level2_has_closed_tips_key";

    public static final String SP_KLINE_STRATEGY = "sp_kline_strategy";

    public static final String SP_KEY_KLINE_STRATEGY = "sp_key_kline_strategy";

    public static final String SP_NAME_KLINE_CANDLE = "sp_name_kline_candle";

    public static final String SP_KEY_KLINE_CANDLE = "sp_key_kline_candle";

    public static final String KLINE_FORMSTOCK_YINDAO_TIP = "kline_formstock_yindao_tip";

    public static final String SP_KLINE_TECH_SETTING = "sp_kline_tech_setting";

    /**
     * Equals SP_KLINE_TECH_SETTING with "2" appended; an exact lookup by one never matches the
     * other.
     */
    public static final String SP_KLINE_TECH_SETTING2 = "sp_kline_tech_setting2";

    public static final String SP_KLINE_TECH_COUNT_SETTING = "sp_kline_tech_count_setting";

    public static final String SP_KEY_KLINE_DK_SETTING = "sp_key_kline_dk_setting";

    public static final String SP_TECH_SETTING = "sp_tech_setting";

    public static final String SP_KGAP_SETTING = "sp_kgap_setting";

    public static final String SP_COSTLINE_SETTING = "sp_costline_setting";

    public static final String SP_COSTLINE_DISPLAY_COUNT = "sp_costline_display_count";

    public static final String SP_FENSHI_TAB = "sp_fenshi_tab";

    /**
     * Ends with an underscore and is only a leading part of a key, e.g. SP_KEY + "x" gives
     * "sp_key_x". Many other values here also begin with "sp_key_", so a suffix such as "gs"
     * yields "sp_key_gs", the same string as SP_KEY_GS; suffixes joined to this prefix must not
     * repeat the tails of those constants.
     */
    public static final String SP_KEY = "sp_key_";

    /**
     * 记录分时指标
     */
    public static final String SP_FENSHI_TECH_SETTING_MAP = "sp_fenshi_tech_setting_map";
    /**
     * 记录分时指标数量
     */
    public static final String SP_FENSHI_TECH_COUNT_SETTING = "sp_fenshi_tech_count_setting";

    public static final String SP_FENSHI_TAB_ZIJIN_FEED_BACK = "sp_fenshi_tab_zijin_feed_back";

    /**
     * Begins with an underscore, unlike ADDTECHGUID_TIP, so it is a different string. Placed after
     * other text it forms a joined value, e.g. "abc" + ADDTECHGUID_TIP_SP gives
     * "abc_sp_addtechguid_tip".
     */
    public static final String ADDTECHGUID_TIP_SP = "_sp_addtechguid_tip";

    public static final String SP_SCREEN_SWITCH_GUIDE = "sp_screen_switch_guide";

    public static final String SP_KEY_KBSPOINT_SHOW_SWITCH = "sp_key_kbspoint_show_switch";

    public static final String SP_KEY_RZRQ_KBSPOINT_SHOW_SWITCH = "sp_key_rzrq_kbspoint_show_switch";

    public static final String SP_NAME_KBS_POINT_SEND_INVALID_DATA_TIME = "sp_name_kbs_point_send_invalid_data_time";

    public static final String SP_KEY_RZRQ_KBS_TIP_ADD = "sp_key_rzrq_kbs_tip_add";

    public static final String SP_KEY_RZRQ_KBS_TIP_OPEN_ZCFX = "sp_key_rzrq_kbs_tip_open_zcfx";

    public static final String SP_STATUS = "sp_status";
    public static final String SP_KEY_STATUS_CFXF = "sp_key_status_cfxf";

    public static final String SP_KEY_PARALLEL = "sp_key_parallel";

    public static final String SP_KEY_GS = "sp_key_gs";

    public static final String SP_NAME_GS = "sp_name_gs";

    public static final String SP_KEY_LAND_FENSHI = "sp_key_land_fenshi";

    public static final String SP_SHOW_CURVECOVER_FORGUIDE = "sp_show_curvecover_forguide";

    public static final String SP_NAME_LAND_CURVE_PAGE_LIST = "sp_name_land_curve_page_list";

    public static final String AH_TIPS_SHOW = "ah_tips_show";

    public static final String SP_KEY_PHOTO_EDIT_SPNAME = "sp_key_photo_edit_spname";

    public static final String SP_KEY_PHOTOEDIT_HAS_SHOW = "sp_key_photoedit_has_show";

    public static final String AH_INDEX_MEMBERS_TIPS_SHOW = "ah_index_members_tips_show";

    public static final String SP_NAME_HEXIN_USER_CONTROL_KEYS = "sp_name_hexin_user_control_keys";

    /**
     * ETF联动列表获取数据的时间
     */
    public static final String SP_KEY_INDEX_RELATE_ETF_REQUEST_TIME = "sp_key_index_relate_etf_request_time";

    public static final String SP_OVERRIDE_INSTALL = "sp_override_install";

    /**
     * 股权质押新手引导提示
     */
    public static final String GUQUANZHIYA_YINDAO_TIP = "guquanzhiya_yindao_tip";

    public static final String KLINE_GUQUANZHIYA_YINDAO_TIP = "kline_guquanzhiya_yindao_tip";

    public static final String KLINE_PREDICTION_YINDAO_TIP = "kline_prediction_yindao_tip";

    /**
     * Equals KLINE_PREDICTION_YINDAO_TIP with "_new" appended, so the two values are separate
     * strings and an exact lookup by one does not see the other.
     */
    public static final String KLINE_PREDICTION_YINDAO_TIP_NEW = "kline_prediction_yindao_tip_new";

    public static final String SP_NAME_MINGXI_YIDANG_MODEL = "sp_name_mingxi_yidang_model";

    public static final String SP_KEY_MINGXI_YIDANG_MODEL = "sp_key_mingxi_yidang_model";

    /**
     * 贡献度说明_用户是否已关闭
     */
    public static final String SP_KEY_CONTRIBUTION_EXPLAIN_CLOSE = "sp_key_contribution_explain_close";

    /**
     * 贡献度_上次选择的标签
     */
    public static final String SP_KEY_CONTRIBUTION_LAST_LABLE = "sp_key_contribution_last_lable";

    public static final String SP_KEY_QUOTE_DETAIL_GUIDE = "sp_key_quote_detail_guide";

    public static final String SP_KEY_QUOTE_HEAD_PRICE_GUIDE = "sp_key_quote_head_price_guide";

    public static final String SP_NAME_GUIDE = "sp_name_guide";

    /**
     * 删除广告图片的时间
     */
    public static final String SP_DELETE_AD_IMG_TIME = "sp_delete_ad_img_time";

    /**
     * AI信号广告位
     */
    public static final String SP_NAME_AI_SIGNAL_AD = "sp_name_ai_signal_ad";
    public static final String SP_KEY_AI_SIGNAL_AD = "sp_key_ai_signal_ad";

    public static final String SP_NAME_AI_SIGNAL = "sp_name_ai_signal";
    public static final String SP_KEY_AI_SIGNAL = "sp_key_ai_signal";

    /**
     * The value begins with "sp_key_" although the field name has no KEY, and it differs from both
     * SP_FENSHI_TAB ("sp_fenshi_tab") and SP_NAME_FENSHI_TAB. Searches for the string in use must
     * go by the value, not the field name.
     */
    public static final String SP_FENSHI_TAB_FLAG = "sp_key_fenshi_tab_flag";

    public static final String SP_NAME_FENSHI_TAB = "sp_name_fenshi_tab";

    public static final String SP_NAME_DANMAKU = "sp_name_danmaku";

    public static final String SP_KEY_DANMAKU_GG_SWITCH = "sp_key_danmaku_gg_switch";

    public static final String SP_KEY_DANMAKU_DP_SWITCH = "sp_key_danmaku_dp_switch";

    public static final String SP_KEY_DANMAKU_GG = "sp_key_danmaku_gg";

    public static final String SP_KEY_DANMAKU_DP = "sp_key_danmaku_dp";

    public static final String SP_KEY_DANMAKU_QUICK_SETTING = "sp_key_danmaku_quick_setting";

    public static final String SP_KEY_LAST_PACK_UP_TIME = "sp_key_last_pack_up_time";

    /**
     * 记录键盘高度的key
     */
    public static final String SP_KEY_KEYBOARD_HEIGHT = "sp_key_keyboard_height";

    public static final String FULL_SPEED_FLAG = "full_speed_flag";

    public static final String SP_KEY_FULL_SPEED_CHANCE = "sp_key_full_speed_chance";

    public static final String SP_KEY_FULL_SPEED_TIME = "sp_key_full_speed_time";

    public static final String SP_KEY_FULL_SPEED_CLOSE = "sp_key_full_speed_close";

    public static final String SP_KEY_FULL_SPEED_STATUS = "sp_key_full_speed_status";

    public static final String SP_KEY_FULL_SPEED_SHARE = "sp_key_full_speed_share";

    public static final String SP_KEY_SQJZ_GUIDE = "sp_key_sqjz_guide";

    public static final String SP_NAME_SQJZ_GUIDE = "sp_name_sqjz_guide";

    public static final String SP_KEY_GZY_GUIDE = "sp_key_gzy_guide";
    public static final String SP_NAME_GZY = "sp_name_gzy";

    public static final String SP_KEY_DRAW_LINE_GUIDE = "sp_key_draw_line_guide";

    public static final String SP_KEY_DRAW_LINE = "sp_key_draw_line";

    public static final String SP_KEY_DRAW_LINE_SYNC_STATE = "sp_key_draw_line_sync_state";

    public static final String SP_KEY_DRAW_LINE_SHOW_STATE = "sp_key_draw_line_show_state";

    public static final String SP_NAME_DDTX = "sp_name_ddtx";

    public static final String SP_KEY_DDTX_GUIDE_WDMM = "sp_key_ddtx_guide_wdmm";

    public static final String SP_WEITUO_BINDING_ACCOUNT = "sp_weituo_binding_account";

    public static final String SP_NAME_FENSHI_KLINE_ENTRANCE = "sp_name_fenshi_kline_entrance";

    public static final String SP_NAME_CALENDAR_REMINDER_EVENT = "sp_name_calendar_reminder_event";

    public static final String SP_WEITUO_UPDATE_DB = "sp_weituo_update_db";

    public static final String SP_WEITUO = "sp_weituo";

    /**
     * 下单红点
     */
    public static final String SP_KEY_XIADAN_REDDOT = "sp_key_xiadan_reddot";

    public static final String SP_KEY_CHICANG_TJD_REDDOT = "sp_key_chicang_tjd_reddot";

    /**
     * ETF IOPV SP Name
     */
    public static final String SP_NAME_ETF_IOPV = "sp_name_etf_iopv";
    public static final String SP_KEY_ETF_IOPV = "sp_key_etf_iopv";

    public static final String SP_KEY_CHICANG_STOCK_LOG_REDDOT = "sp_key_chicang_stock_log_reddot";

    public static final String SP_NAME_VIRTUAL_VOL = "sp_name_virtual_vol";
    public static final String SP_KEY_VIRTUAL_VOL = "sp_key_virtual_vol";

    public static final String SP_KEY_MONI_LATEST_USER_NAME = "sp_key_moni_latest_user_name";

    public static final String SP_KEY_MONI_FUTURE_NEW_TAG = "sp_key_moni_future_new_tag";

    public static final String SP_KEY_MONI_FUTURE_INSTALLED_TAG = "sp_key_moni_future_installed_tag";

    /**
     * Ends with an underscore and needs a suffix: SP_KEY_MONI_ORDER + "u1" gives
     * "sp_key_moni_order_u1". An empty suffix leaves "sp_key_moni_order_" itself, and a null
     * suffix joined with + gives "sp_key_moni_order_null".
     */
    public static final String SP_KEY_MONI_ORDER = "sp_key_moni_order_";

    public static final String SP_KEY_MONI_GUZHI_NEW_TAG = "sp_key_moni_guzhi_new_tag";

    public static final String SP_NAME_MONI_FUTURE_FLAG = "sp_name_moni_future_flag";

    public static final String SP_NAME_HX_ROBOT_GUIDE = "sp_name_hx_robot_guide";

    public static final String SP_KEY_HX_ROBOT_GUIDE = "sp_key_hx_robot_guide";

    /**
     * Ends with an underscore. SP_KEY_VOICE_ASSISTANT_FENSHI_GUIDE starts with this same text, so
     * SP_KEY_VOICE_ASSISTANT + "fenshi_guide" yields exactly that constant's value.
     */
    public static final String SP_KEY_VOICE_ASSISTANT = "sp_key_voice_assistant_";

    public static final String SP_VOICE_ASSISTANT = "sp_voice_assistant";

    /**
     * 存储文本转语音 是否首次引导 sp key
     */
    public static final String SP_KEY_VOICE_ASSISTANT_FENSHI_GUIDE = "sp_key_voice_assistant_fenshi_guide";

    public static final String SP_ENTER_TXXX_SKIM = "sp_enter_txxx_skim";

    public static final String SP_KEY_JETON_BTN_CLICKED = "sp_key_jeton_btn_clicked";

    public static final String SP_KEY_JETON_HELP_IS_SHOW_GUIDE = "sp_key_jeton_help_is_show_guide";

    public static final String SP_KEY_HAS_GOTO_VOICE_ASSISTANT = "sp_key_has_goto_voice_assistant";

    public static final String SP_LAND_JETON_PARAMS = "sp_land_jeton_params";

    public static final String SP_KEY_GMG_PRODUCT_REQUESTTIME = "sp_key_gmg_product_requesttime";

    public static final String SP_KEY_LAND_CURVE_PAGE_STOCK_LIST = "sp_key_land_curve_page_stock_list";

    public static final String SP_KEY_LAND_CURVE_PAGE_TECH_LIST = "sp_key_land_curve_page_tech_list";

    public static final String SP_KEY_KCBZ_STOCKINFO = "sp_key_kcbz_stockinfo";
    public static final String SP_NAME_KCBZ_STOCKINFO = "sp_name_kcbz_stockinfo";

    public static final String SP_KEY_KCBZ_EXPIRED = "sp_key_kcbz_expired";

    public static final String LOG_OFF_ON_STATE_INFO = "log_off_on_state_info";

    public static final String NOT_USE_NEWWT_OFF_ON_STATE_INFO = "not_use_newwt_off_on_state_info";

    public static final String SP_NAME_QH_FENSHI_GRAPH_FOLD = "sp_name_qh_fenshi_graph_fold";
    public static final String SP_KEY_QH_FENSHI_GRAPH_FOLD = "sp_key_qh_fenshi_graph_fold";

    /**
     * 字体设置
     */
    public static final String SP_NAME_FONT_SETTING = "sp_name_font_setting";
    public static final String SP_KEY_FENSHI_FONT_DIALOG = "sp_key_fenshi_font_dialog";

    public static final String SP_NAME_MULTIPLE_ACTIVITY = "sp_name_multiple_activity";

    public static final String SP_KEY_QH_CCL_GUIDE = "sp_key_qh_ccl_guide";
    public static final String SP_NAME_QH_CCL_GUIDE = "sp_name_qh_ccl_guide";

    public static final String KEY_OPEN_PERSONAL_ZHENGU = "key_open_personal_zhengu";

    public static final String PERSONAL_ZHENGU_CONFIG = "personal_zhengu_config";

    public static final String SP_NAME_PLATFORM_LIST_FLAG = "sp_name_platform_list_flag";

    /**
     * One %s slot: String.format(SP_KEY_PLATFORM_LIST_FLAG_TEMPLATE, "1") gives
     * "sp_key_platform_list_flag_1"; a null argument gives "sp_key_platform_list_flag_null".
     */
    public static final String SP_KEY_PLATFORM_LIST_FLAG_TEMPLATE = "sp_key_platform_list_flag_%s";

    public static final String SP_NAME_LEVEL2_TIP = "sp_name_level2_tip";

    /**
     * A prefix ending in an underscore, e.g. SP_KEY_LEVEL2_TIP + "x" gives "sp_key_level2_tip_x".
     * It does not share a leading part with SP_LEVEL2_HAS_CLOSED_TIPS_KEY, which begins
     * "sp_level2".
     */
    public static final String SP_KEY_LEVEL2_TIP = "sp_key_level2_tip_";

    /**
     * 叠加设置
     */
    public static final String SP_NAME_OVERLAP = "sp_name_overlap_";
    /**
     * These four prefixes each end with an underscore, and none is a leading part of another: the
     * custom variants insert "custom_" right after "sp_key_", and the rest split at "kline" versus
     * "fenshi". Strings built by appending suffixes to different prefixes therefore can never be
     * equal.
     */
    public static final String SP_KEY_OVERLAP_KLINE = "sp_key_overlap_kline_";
    public static final String SP_KEY_CUSTOM_OVERLAP_FENSHI = "sp_key_custom_overlap_fenshi_";
    public static final String SP_KEY_OVERLAP_FENSHI = "sp_key_overlap_fenshi_";
    public static final String SP_KEY_CUSTOM_OVERLAP_KLINE = "sp_key_custom_overlap_kline_";

    /**
     * This value and SP_SS_TOP_PREFIX both end in "_prefix_" but differ from their seventh
     * character on, so "sp_ss_noraml_prefix_" + x and "sp_ss_top_prefix_" + y never form the same
     * string.
     */
    public static final String SP_SS_NORAML_PREFIX = "sp_ss_noraml_prefix_";
    public static final String SP_TECH_UNLOCK = "sp_tech_unlock";
    public static final String SP_TECH_BSPOINT = "sp_tech_bspoint";

    public static final String SP_TECH_COSTLINE_STATE = "sp_tech_costline_state";
    /**
     * The value starts with "sp_key_" although the field name has no KEY; SP_SWITCH_BSPOINT below
     * follows the same form, so both are found by searching for their values.
     */
    public static final String SP_TECH_HKUS_AI_FENSHI = "sp_key_tech_hkus_ai_fenshi";
    public static final String SP_SS_TOP_PREFIX = "sp_ss_top_prefix_";
    public static final String SP_KEY_IS_OPEN = "sp_key_is_open";
    public static final String SP_KEY_FEED_TOUTIAO_TIMESTAMP = "sp_key_feed_toutiao_timestamp";

    public static final String SP_KEY_COMPOSITESTOCK_LASTTAB = "sp_key_compositestock_lasttab";

    public static final String SP_KEY_HKUS_COMPOSITESTOCK_LASTTAB = "sp_key_hkus_compositestock_lasttab";

    public static final String SP_KEY_SHOW_AMOUNT = "sp_key_show_amount";

    public static final String SP_KEY_FIRST_SHOW_AMOUNT = "sp_key_first_show_amount";

    /**
     * 刷新数据时间间隔
     */
    public static final String SP_KEY_FEED_REFRESH_RATE = "sp_key_feed_refresh_rate";

    public static final String SP_KEY_FEED_ONBACKGROUND = "sp_key_feed_onbackground";

    public static final String SP_KEY_FEED_RECOMMEND_ONBACKGROUND = "sp_key_feed_recommend_onbackground";

    /**
     * Equals SP_KEY_FEED_DEL_NEWS_TIMESTAMP with "_last" appended; the two are distinct strings,
     * and only an exact comparison keeps them apart.
     */
    public static final String SP_KEY_FEED_DEL_NEWS_TIMESTAMP_LAST = "sp_key_feed_del_news_timestamp_last";

    public static final String SP_KEY_FEED_DEL_NEWS_TIMESTAMP = "sp_key_feed_del_news_timestamp";

    public static final String SP_NAME_CURVE_ZOOM_TOOL_BAR = "sp_name_curve_zoom_tool_bar";

    public static final String SP_KEY_CURVECOVER_TECH = "sp_key_curvecover_tech";

    public static final String PC_HEAD_VERSION = "pc_head_version";

    public static final String MOBILE_HEAD_VERSION = "mobile_head_version";

    public static final String HQ_NEW_HEAD_VERSION = "hq_new_head_version";

    public static final String PC_OTHER_PLAN = "pc_other_plan";

    public static final String MOBILE_GAILV_FABU_SELFHEAD_FLAG = "mobile_gailv_fabu_selfhead_flag";

    public static final String SELF_WENCAI_HEAD_FLAG = "self_wencai_head_flag";

    public static final String SELF_STOCK_FENSHI_FLAG = "self_stock_fenshi_flag";

    public static final String SP_SWITCH_BSPOINT = "sp_key_switch_bspoint";

    /**
     * 保存app版本号的sp key
     */
    public static final String ENTRY_APP_VERSION = "entry_app_version";

    /**
     * 首页入口列表自动滚动sp key
     */
    public static final String SP_KEY_FIRSTPAGE_ENTRYLIST_AUTOSCROLL = "sp_key_firstpage_entrylist_autoscroll";

    public static final String SP_FIRSTPAGE = "sp_firstpage";

    public static final String SP_NEW_PLAN_GUIDE_ALREADY_DISPLAY = "sp_new_plan_guide_already_display";

    public static final String SP_KEY_STOCK_RANKING_VERSION = "sp_key_stock_ranking_version";

    /**
     * 个股排行版本本地存入的sp
     */
    public static final String SP_NAME_STOCK_RANKING_VERSION = "sp_name_stock_ranking_version";

    public static final String SP_NAME_STOCK_RANKING = "sp_name_stock_ranking";

    public static final String SP_NAME_OPERATING_SHOW = "sp_name_operating_show";

    /**
     * The field name splits SU_DI, but the value reads "sudi", so text searches for the string in
     * use must use the value form.
     */
    public static final String SP_NAME_SU_DI = "sp_name_sudi";
    public static final String SP_KEY_SUDI_CLOSE = "sp_key_sudi_close";

    public static final String SP_KEY_AI_RADAR = "sp_key_ai_radar";
    public static final String SP_NAME_AI_RADAR = "sp_name_ai_radar";
    public static final String SP_KEY_ZYZS = "sp_key_zyzs";
    public static final String SP_NAME_ZYZS = "sp_name_zyzs";

    /**
     * Three cfq setting strings exist: this one, SP_CFQ_SETTING and SP_KEY_NEW_CFQ_SETTING. Each
     * differs in its leading part, so none matches another.
     */
    public static final String SP_KEY_CFQ_SETTING = "sp_key_cfq_setting";
    public static final String SP_CFQ_SETTING = "sp_cfq_setting";
    public static final String SP_NAME_SQDB = "sp_name_sqdb";

    public static final String SP_KEY_CFXF_POP = "sp_key_cfxf_pop";

    public static final String SP_KEY_CFXF_TECH_TYPE = "sp_key_cfxf_tech_type";
    public static final String SP_KEY_CFXF_MM_TECH_TYPE = "sp_key_cfxf_mm_tech_type";

    // 开屏图片显示信息
    public static final String KAIPING_IMAGE_SHOW_INFO_SP = "_sp_kaiping_image_show_info";

    public static final String SP_KEY_CBOND_FENSHIOVERLAP_SETTING = "sp_key_cbond_fenshioverlap_setting";
    public static final String SP_CBOND_FENSHIOVERLAP_SETTING = "sp_cbond_fenshioverlap_setting";

    /**
     * Unlike the underscore-only identifiers around it, this value contains a dot, ending in
     * ".dat".
     */
    public static final String PUSH_SETTING_DAT = "push_setting.dat";

    public static final String SET_VERSION = "set_version";

    public static final String SYSTEM_BRIGHT = "system_bright";

    /**
     * Shares the leading "_sp_" form with CONFIG_HANGQING_MORE_SP, KAIPING_IMAGE_SHOW_INFO_SP and
     * ADDTECHGUID_TIP_SP, so it completes a string only after other text, e.g. "u1" +
     * HEXIN_HANGQING_SP gives "u1_sp_hexin_hangqing".
     */
    public static final String HEXIN_HANGQING_SP = "_sp_hexin_hangqing";

    public static final String CONFIG_HANGQING_MORE_SP = "_sp_config_hangqing_more";

    public static final String SP_NAME_FENSHI_AL = "sp_name_fenshi_al";
    public static final String SP_KEY_FENSHI_AL = "sp_key_fenshi_al";
    public static final String SP_NAME_KLINE_AL = "sp_name_kline_al";
    public static final String SP_KEY_KLINE_AL = "sp_key_kline_al";

    public static final String SP_NAME_MOVE = "sp_name_move";

    public static final String APP_FONT_SIZE = "app_font_size";

    public static final String SP_NAME_ZBWT_MENU = "sp_name_zbwt_menu";
    public static final String SP_KEY_ZBWT_IS_SINGLE_QUEUE = "sp_key_zbwt_is_single_queue";

    public static final String SP_MESSAGECENTER_TIME = "sp_messagecenter_time";

    public static final String SP_MESSAGENOTIFY_SETTING = "sp_messagenotify_setting";

    public static final String SP_KEY_NEW_USER_RECOMMEND = "sp_key_new_user_recommend";
    public static final String SP_NAME_NEW_USER_RECOMMEND = "sp_name_new_user_recommend";

    public static final String SP_HISTORY_FENSHI_GUIDE = "sp_history_fenshi_guide";

    public static final String SP_NAME_KLINE_LATEST_PRICE_LINE = "sp_name_kline_latest_price_line";
    public static final String SP_KEY_KLINE_LATEST_PRICE_LINE_SHOW = "sp_key_kline_latest_price_line_show";

    /**
     * Differs from SP_KEY_KLINE_AVERAGE_OPEN by the "key_" inserted after "sp_" in that one, so
     * the two never match.
     */
    public static final String SP_KLINE_AVERAGE_OPEN = "sp_kline_average_open";
    public static final String SP_KEY_KLINE_AVERAGE_OPEN = "sp_key_kline_average_open";

    public static final String SP_NAME_JI_TU = "sp_name_ji_tu";
    public static final String SP_KEY_JI_TU = "sp_key_ji_tu";

    public static final String SP_KEY_ANIMATION_SWITCH_DATA = "sp_key_animation_switch_data";

    public static final String SP_NAME_MAIN_INDICATOR = "sp_name_main_indicator";
    public static final String SP_KEY_MAIN_INDICATOR_TYPE = "sp_key_main_indicator_type";

    public static final String SP_FEEDBACK_TABLE = "sp_feedback_table";

    public static final String SP_VALUE_LAST_EXIT_TIME = "sp_value_last_exit_time";

    public static final String SP_NAME_KLINE_TYPE_INDICATOR = "sp_name_kline_type_indicator";
    public static final String SP_KEY_KLINE_TYPE_INDICATOR_TYPE = "sp_key_kline_type_indicator_type";

    /**
     * Like SYSTEM_BRIGHT, APP_FONT_SIZE and SET_VERSION, this value has no "sp_" lead, so a search
     * for that lead does not find it.
     */
    public static final String BRS_OPEN_DATA = "brs_open_data";
}
