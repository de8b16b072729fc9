/*
 * Keeps, as string constants, the names of preference files and the keys stored inside them, and
 * wraps Android SharedPreferences in static read, write and remove helpers that take a group (the
 * file name) and a key. Each helper first offers the call to the Robust PatchProxy through the
 * shared changeQuickRedirect field. Only when no patch takes the call does it open the group's
 * file in private mode and read or change the entry. Reads fall back to null, 0 or the caller's
 * default when the context is null or the key is absent. Writes go through an editor that is
 * committed synchronously. Every declared field and method is static, so the class holds no
 * per-instance state.
 */
package com.evtanix.ifind.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Used only through static members; the implicit public constructor would build an object with no
 * state of its own. A key string names an entry only together with the group passed to the
 * helpers, so the same key in two groups refers to two separate values.
 */
public class SPConfig {

    /**
     * Public, static and non-final so the Robust runtime can assign it when a patch is loaded.
     * While it is null, PatchProxy.proxy reports isSupported as false and each helper runs its own
     * body. Every helper below reads it on every call, which makes it the one piece of mutable
     * state they share.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Like every String field here, this is a compile-time constant: javac copies the literal into
     * each class that reads it, so changing a value takes effect in callers only after they are
     * recompiled. Values already stored on a device under the old literal are not found through a
     * new one.
     */
    public static final String StatisticCache = "sp_statistic_cache";

    /**
     * Carries a file extension, unlike the key-style literals around it; none of the helpers below
     * refer to it or to any other constant in this class.
     */
    public static final String HardwareInfoFile = "hardwareinfo.dat";

    public static final String AppStartPushTime = "app_start_push_time";
    /**
     * A key holds meaning only inside the group it is written to; reading it from a different
     * group gives the fallback value, not the stored one.
     */
    public static final String PushId = "sp_key_push_id";

    public static final String AppVersion = "sp_key_app_version";

    public static final String IsSetting = "sp_key_is_setting";
    public static final String RotateScreen = "sp_key_rotate_screen";

    public static final String FirstPageCache = "sp_key_first_page_cache";
    public static final String MinidataheadForce = "sp_key_minidatahead_force";
    public static final String MinidataheadKey = "sp_key_minidatahead";
    public static final String FirstpageToolsItems = "sp_key_firstpage_tools_items";
    public static final String Status = "sp_status";
    public static final String FirstpageLuyanGuide = "sp_key_firstpage_luyan_guide";
    public static final String CurrentDialog = "sp_key_current_dialog";
    public static final String MinidataheadName = "sp_name_minidatahead";
    public static final String PrivacyAgreeName = "sp_name_privacy_agree";
    public static final String IsAgree = "sp_key_is_agree";

    /**
     * The leading underscore is part of the stored name, so this literal and one without it name
     * different files or keys.
     */
    public static final String AppStartInfoName = "_sp_app_start_info";
    public static final String LogKeyIsOpen = "log_key_is_open";
    public static final String LogKeyProIsOpen = "log_key_pro_is_open";
    public static final String LastUsername = "last_username";
    public static final String LogNameProIsOpen = "log_name_pro_is_open";

    public static final String DzdtName = "sp_name_dzdt";
    public static final String LoginRecordState = "_sp_login_record_state";
    public static final String GroupUserInfoName = "sp_name_group_user_info";
    public static final String UserInfoName = "sp_name_user_info";
    public static final String ChannelId = "sp_channel_id";
    public static final String ChannelType = "sp_channel_type";
    public static final String MyCapitalTipTongbu = "mycapitaltiptongbu";
    public static final String ShowApplyResultView = "show_apply_result_view";
    public static final String MyCapitalTipChakan = "mycapitaltipchakan";
    public static final String ApplyHelpTips = "apply_help_tips";

    public static final String DebugToolsName = "sp_name_debug_tools";
    public static final String LogLevel = "sp_key_log_level";

    public static final String LastAnalysisTime = "sp_key_last_analysis_time";

    public static final String ChangeServerIp = "sp_key_change_server_ip";
    public static final String ChangeServerPort = "sp_key_change_server_port";
    public static final String ImageloaderLog = "sp_key_imageloader_log";

    public static final String Version = "sp_key_version";
    public static final String CheckUpdateKey = "sp_key_check_update";
    public static final String CheckUpdateName = "sp_name_check_update";

    public static final String DialogPushNotOpen = "sp_key_dialog_push_not_open";
    public static final String CardStatus = "sp_key_card_status";
    public static final String TextStatus = "sp_key_text_status";
    public static final String BigpicStatus = "sp_key_bigpic_status";

    public static final String GgtName = "_sp_ggt";
    public static final String GgtShowChicangGuideViewPrefix = "ggt_show_chicang_guide_view_";

    public static final String PushTokenName = "_sp_push_token";
    public static final String AddShortCut = "add_short_cut";
    public static final String PushTokenTestName = "_sp_push_token_test";

    public static final String FirstEnterCondition = "sp_key_first_enter_condition";
    public static final String BankuaiGroup1SelectIndex = "bankuai_group1_select_index";
    public static final String BankuaiGroup2SelectIndex = "bankuai_group2_select_index";
    public static final String SelfStock = "sp_self_stock";
    public static final String MultipriceShowtimes = "multiprice_showtimes";
    public static final String SelftableShowtimes = "selftable_showtimes";
    public static final String SelfsetShowtimes = "selfset_showtimes";
    public static final String TransferShowtimes = "transfer_showtimes";

    public static final String WtmoduleName = "sp_name_wtmodule";
    public static final String WtflagRequestTime = "sp_key_wtflag_requesttime";
    public static final String RotateScreenName = "sp_hexin_rotate_screen";

    public static final String NewloginName = "sp_name_newlogin";
    public static final String LoginReciveState = "login_recive_state";
    public static final String LoginReciveTime = "login_recive_time";
    public static final String LoginConfigStateName = "sp_login_config_state_name";
    public static final String LoginConfigStateKey = "sp_login_config_state_key";
    public static final String HkFirstPageEntry = "sp_hk_first_page_entry";
    public static final String HkFirstPageEntryRedpoint = "sp_key_hk_first_page_entry_redpoint";
    public static final String WeituoBindingAccount = "sp_weituo_binding_account";
    public static final String LogoutChangeTesturl = "sp_key_logout_change_testurl";
    public static final String UserSid = "sp_key_user_sid";
    public static final String UserSidName = "sp_user_sid";

    public static final String MoniName = "sp_name_moni";
    public static final String ZxTradeLoginName = "sp_name_zx_trade_login";
    /**
     * The %s is a format slot, so one constant yields a family of keys. For example, String.format
     * with the argument "abc" gives "sp_key_zx_trade_login_abc", and each distinct argument gets
     * its own entry.
     */
    public static final String ZxTradeLoginFormat = "sp_key_zx_trade_login_%s";
    /**
     * Differs from ZxTradeLoginFormat only by "_close" before the slot. With the same argument
     * "abc", the two give "sp_key_zx_trade_login_abc" and "sp_key_zx_trade_login_close_abc", so
     * their entries never overlap.
     */
    public static final String ZxTradeLoginCloseFormat = "sp_key_zx_trade_login_close_%s";

    public static final String LuaversionRequestTime = "sp_key_luaversion_requesttime";
    public static final String SocketLibRemoteServerSwitch = "sp_key_socket_lib_remote_server_switch";
    public static final String GuozhaiJiaoyiShouye = "guozhai_jiaoyi_shouye";
    public static final String GuozhaiYindaoTip = "guozhai_yindao_tip";
    public static final String GuozhaiStocksRequestTime = "sp_key_guozhai_stocks_requesttime";
    public static final String KhGainCodeTime = "sp_key_kh_gain_code_time";

    public static final String RequestInterceptName = "sp_name_request_intercept";
    public static final String NewuserOptstock = "sp_key_newuser_optstock";
    public static final String NewCbasOpenKey = "sp_key_new_cbas_open";

    public static final String FloatSwitchKey = "sp_float_switch_key";
    public static final String StockChatroom = "sp_key_stock_chatroom";
    public static final String AimeCloseGetPageInfoKey = "sp_key_aime_close_get_page_info";
    public static final String FloatSwitchName = "sp_float_switch_name";
    public static final String FindTypeName = "sp_find_type";
    public static final String JaoyiRzrqBuyandsell = "sp_jaoyi_rzrq_buyandsell";
    public static final String FirstEnterVoiceCondition = "sp_key_first_enter_voice_condition";
    public static final String WebUserCtrlTagName = "sp_name_web_user_ctrl_tag";
    public static final String WebUserCtrlTagKey = "sp_key_web_user_ctrl_tag";
    public static final String GrayTuijianName = "sp_name_gray_tuijian";
    public static final String ZjlxLiquidityOrderBy = "zjlx_liquidity_order_by";
    public static final String ZjlxLiquidityOrderById = "zjlx_liquidity_order_by_id";
    public static final String ZjlxBankuaiOrderOrderId = "zjlx_bankuai_order_order_id";
    public static final String ZjlxBankuaiOrderBy = "zjlx_bankuai_order_by";
    public static final String ZjlxBankuaiOrderById = "zjlx_bankuai_order_by_id";
    /**
     * These literals contain an upper-case letter. SharedPreferences keys are compared
     * case-sensitively, so a lookup must match this exact casing.
     */
    public static final String SelfCodeOrderById = "selfCode_order_by_id";
    public static final String SelfCodeOrderTitle = "selfCode_order_title";
    public static final String SelfCodeHName = "selfCode_h_name";
    public static final String SelfCodeOrder = "selfCodeOrder";
    public static final String SelfCodeOrderDirection = "selfCode_order_direction";
    public static final String ZjlxLiquidityName = "zjlx_liquidity_name";
    public static final String ZjlxBankuaiName = "zjlx_bankuai_name";
    public static final String BankuaiOrderId = "bankuai_order_id";
    public static final String ImageloaderName = "sp_name_imageloader";

    public static final String NewCbasOpenName = "sp_name_new_cbas_open";
    public static final String ChangeServerName = "sp_name_change_server";
    public static final String WtSettingName = "sp_name_wt_setting";
    public static final String ChangeLawCookie = "sp_key_change_law_and_regualtions_cookie";
    public static final String WtQsRecommend = "sp_wt_qs_recommend";

    public static final String WtPluginName = "sp_wt_plugin";

    public static final String ForceSwitchServer = "sp_key_force_switch_server";
    public static final String CurrentIndex = "sp_key_current_index";

    public static final String OnlineCoverageKey = "sp_key_online_coverage";
    public static final String LivingRoomTipDisplayUser = "sp_key_living_room_tip_display_user";

    public static final String StockGroupUpdate = "sp_key_stock_group_update";
    public static final String SupportSdkUpdateTime = "sp_key_support_sdk_update_time";
    public static final String UserNetworkAnalysis = "sp_user_network_analysis";

    /**
     * The camelCase literal isFirstIn is stored exactly as written. A lower-case or snake_case
     * spelling of it would address a different entry.
     */
    public static final String IsSynchronized = "is_synchronized";
    public static final String Weituo = "sp_weituo";
    public static final String LetterMaxid = "letter_maxid";
    public static final String IsFirstIn = "isFirstIn";
    public static final String MessageCenterName = "sp_name_message_center";
    public static final String AhTipsShow = "ah_tips_show";
    public static final String VoiceUrl = "sp_voice_url";
    public static final String NewsFontSizeEx = "news_font_size_ex";
    public static final String GzMarketidValue = "sp_gz_marketid_value";
    public static final String HasAgreeDisclaimer = "has_agree_disclaimer";
    public static final String YywJson = "sp_yyw_json";
    public static final String XcsHk = "sp_xcs_hk";
    public static final String ReportFormGuide = "sp_report_form_guide";
    public static final String RzrqBuyorsellGuideFlag = "sp_rzrq_buyorsell_guide_flag";
    public static final String ReportAuthStatusEx = "sp_report_auth_status_ex";
    public static final String BondAuthRequestStatus = "sp_bond_auth_request_status";
    public static final String JxIstrategyHasRead = "sp_key_jx_istrategy_has_read";
    public static final String HardwareUnique = "sp_key_hardware_unique";
    public static final String OfficialMarket = "sp_key_ths_market_official";
    public static final String HardwareImei = "sp_key_hardware_imei";
    public static final String HardwareImeiFromPlugin = "sp_key_hardware_imei_from_plugin";
    public static final String HardwareImeiNew = "sp_key_hardware_imei_new";
    public static final String HardwareImsi = "sp_key_hardware_imsi";
    public static final String HardwareIccidNew = "sp_key_hardware_iccid_new";
    public static final String HardwareMac = "sp_key_hardware_mac";
    public static final String HardwareMacResetFlag = "sp_key_hardware_mac_reset_flag";
    public static final String NoticeStatus = "sp_key_notice_status";
    public static final String NoticePermissionName = "sp_name_notice_permission";
    public static final String FirstpageCacheName = "sp_name_firstpage_cache";
    public static final String TopToutiaoUpdateTimeKey = "sp_key_top_toutiao_update_time";
    public static final String TopToutiaoUpdateTimeName = "sp_name_top_toutiao_update_time";
    public static final String DefaultYqUrlKey = "sp_key_default_yq_url";
    public static final String DefaultYqUrlName = "sp_name_default_yq_url";
    public static final String HideHsgtKey = "sp_key_hide_hsgt";
    public static final String HideHsgtName = "sp_name_hide_hsgt";
    public static final String YqUrlKey = "sp_key_yq_url";
    public static final String YqUrlName = "sp_name_yq_url";
    public static final String UsercontrolStatus = "sp_usercontrol_status";
    public static final String TjbbName = "sp_name_tjbb";
    public static final String BondStockMappingName = "sp_name_bond_stock_mapping";
    public static final String BondStockMappingRequestTime = "sp_key_bond_stock_mapping_request_time";
    public static final String BjsXsbStockMappingRequestTime = "sp_key_bjs_xsb_stock_mapping_request_time";
    public static final String StockMappingRequestTime = "sp_key_stock_mapping_request_time";
    public static final String RsaPublicKeyPrefs = "sp_name_rsa_publickey";
    public static final String UserSet = "sp_user_set";
    public static final String MoniGoldFlagName = "sp_name_moni_gold_flag";
    public static final String BjsXsbStockMappingName = "sp_name_bjs_xsb_stock_mapping";
    public static final String AimeCloseGetPageInfoName = "sp_name_aime_close_get_page_info";
    public static final String RunTimePermissionName = "sp_name_runtime_permission";
    public static final String StockMappingName = "sp_name_stock_mapping";
    public static final String BondCsiValuationName = "sp_name_bond_csi_valuation";
    /**
     * Formatting with "x" gives "sp_key_dzdt_index_click_guide_x". The DzdtHasInTimeFormat
     * template below has the same shape, so one argument yields one key from each template.
     */
    public static final String DzdtIndexClickGuideFormat = "sp_key_dzdt_index_click_guide_%s";
    /**
     * Shares the slot convention of DzdtIndexClickGuideFormat: the argument is appended after the
     * final underscore, so both templates key off the same argument without clashing.
     */
    public static final String DzdtHasInTimeFormat = "sp_key_dzdt_has_in_time_%s";
    public static final String DzdtSupportMaxMonth = "sp_key_dzdt_support_max_month";
    public static final String LoginTip = "sp_key_login_tip";
    public static final String HkusNoticeStatus = "sp_key_hkus_notice_status";
    public static final String HkusCardStatus = "sp_key_hkus_card_status";
    public static final String HkusTextStatus = "sp_key_hkus_text_status";
    public static final String HkusBigpicStatus = "sp_key_hkus_bigpic_status";
    public static final String HkusNewEntranceTime = "sp_key_hkus_new_entrance_time";
    public static final String HkusFeedbackStatus = "sp_key_hkus_feedback_status";
    public static final String HkusYunying = "sp_hkus_yunying";
    public static final String HkusWeituo = "sp_hkus_weituo";
    public static final String FundEtfHideSwitch = "sp_fund_etf_hide_switch ";
    public static final String FundEtfName = "sp_name_fund_etf";
    public static final String LastOpeningadReqTime = "sp_last_openingad_req_time";
    public static final String FundTemplateState = "sp_fund_template_state";
    public static final String FundTemplateBByALand = "sp_fund_template_b_by_a_land";
    public static final String MoniGoldJiaoyiTip = "sp_key_moni_gold_jiaoyi_tip";
    public static final String MoniGoldNewTag = "sp_key_moni_gold_new_tag";
    public static final String ChicangListZcShow = "sp_key_chicang_list_zc_show";
    public static final String ChicangTjdReddot = "sp_key_chicang_tjd_reddot";
    public static final String ChicangLiebiaoScrollGuideTimes = "sp_key_chicang_liebiao_scroll_guide_times";
    public static final String BannerAdDeleteTime = "sp_bannerad_delete_time";
    public static final String BannerAdReqParameterTime = "sp_bannerad_req_parameter_time";
    public static final String BannerAdRefreshTime = "sp_bannerad_refresh_time";
    public static final String BannerAdListReqSuccess = "sp_bannerad_list_req_success";
    public static final String BannerAdName = "_sp_bannerad";

    public static final String FloatBallLocationX = "sp_key_float_ball_location_x";
    public static final String FloatBallLocationY = "sp_key_float_ball_location_y";
    public static final String FloatBallLocationName = "sp_name_float_ball_location";
    public static final String JiaguInfoStep = "jiagu_info_step";
    public static final String JiaguInfoStartTime = "jiagu_info_start_time";
    public static final String JiaguCostTime = "jiagu_cost_time";
    public static final String JiaguDex2oatTime = "jiagu_dex2oat_time";
    public static final String JiaguInfoName = "_sp_jiagu_info";
    public static final String MonicgconfigLastRequest = "sp_key_monicgconfig_lastrequest";
    public static final String IsOpenVoice = "is_open_voice";
    public static final String ReportEditGuide = "sp_key_report_edit_guide";
    public static final String ReportSearchGuide = "sp_key_report_search_guide";
    public static final String ReportFirstpageGuide = "sp_key_report_firstpage_guide";
    public static final String NewsEventGuide = "sp_news_event_guide";
    public static final String ReportTitleGuide = "sp_key_report_title_guide";
    public static final String OpinionTimeOneName = "sp_opinion_time_one";
    public static final String OpinionTimeTwoName = "sp_opinion_time_two";
    public static final String OpinionTypeName = "sp_opinion_type";
    public static final String OpinionMsgName = "sp_opinion_msg";
    public static final String OpinionVoiceName = "sp_opinion_voice";
    public static final String ShowHkTips = "show_hk_tips";
    public static final String ShowHkTipsForeign = "show_hk_tips_foreign";
    public static final String ShowGgHkTips = "show_gg_hk_tips";
    public static final String ShowGgHkTipsForeign = "show_gg_hk_tips_foreign";
    public static final String F10SelectedUrl = "f10_selected_url";
    public static final String F10SelectedButton = "f10_selected_button";
    public static final String OptionTable = "sp_option_table";
    public static final String OptionButton = "sp_option_button";
    public static final String OptionQiquanweb = "sp_option_qiquanweb";
    public static final String OptionQiquanwebTitle = "sp_option_qiquanweb_title";
    public static final String OptionMd5 = "sp_option_md5";
    public static final String OptionTimelist = "sp_option_timelist";
    public static final String OptionVoiceKey = "sp_key_opinion_voice";
    public static final String OptionTimeOne = "sp_key_opinion_time_one";
    public static final String OptionTimeTwo = "sp_key_opinion_time_two";
    public static final String OptionType = "sp_key_opinion_type";
    public static final String OptionMsg = "sp_key_opinion_msg";
    public static final String InformationSelectedUrl = "information_selected_url";
    public static final String LineSelectedButton = "line_selected_button";
    public static final String SwitchDaynight = "switch_daynight";
    public static final String SystemTheme = "system_theme";
    public static final String MyCapitalUserId = "mycapital_userid";
    public static final String LoginShowTime = "login_show_time";
    public static final String CodeSwitch = "sp_code_switch";
    public static final String MyDirect = "sp_key_my_direct";
    public static final String AutoOrderSettingAutoBootGuide = "sp_key_auto_order_setting_auto_boot_guide";
    public static final String MarketName = "market_name";
    public static final String MarketOrderByName = "market_order_by_name";
    public static final String MarketOrderById = "market_order_by_id";
    public static final String MarketSortOrderId = "market_sort_order_id";
    public static final String MarketGroup1SelectIndex = "market_group1_select_index";
    public static final String MarketGroup2SelectIndex = "market_group2_select_index";
    public static final String MarketGroup3SelectIndex = "market_group3_select_index";
    public static final String SystemProperty = "sp_system_property";
    public static final String SystemPropertyStr = "sp_key_system_property_str";
    public static final String SystemMiuiCode = "sp_key_system_miui_code";
    public static final String SystemKeyPropertyStrFlag = "system_key_property_str_flag";
    public static final String YybdetailRequestTime = "sp_key_yybdetail_requesttime";
    public static final String XinguRequestTime = "sp_key_xingu_request_time";
    public static final String FirstStartMills = "sp_key_first_start_hexin_mills";
    public static final String NeedDeleteRecord = "sp_key_need_delete_record";
    public static final String RecordPcmSave = "sp_key_record_pcm_save";
    public static final String RecordLogTags = "sp_key_record_log_tags";
    public static final String RecordUploadDeleteState = "sp_key_record_upload_delete_state";
    /**
     * A boolean compile-time constant. javac folds it into every reader, and an if on it in
     * another class can be removed at compile time, so flipping it only takes effect once those
     * readers are rebuilt.
     */
    public static final boolean FlagEnabledA = true;
    public static final String FloatNews = "sp_key_float_news";
    public static final String FindTypeKey = "sp_key_find_type";
    public static final String BankuaiGgOrder = "bankuaiGGOrder";
    public static final String ZjlxBkGgOrderKey = "zjlxBkGgOrder";
    public static final String MarketOrderKey = "marketOrder";
    public static final String ZjlxBankuaiOrderKey = "zjlxBankuaiOrder";
    public static final String ZjlxLiquidityOrderKey = "zjlxLiquidityOrder";
    public static final String ZjlxGgOrderKey = "zjlxGgOrder";
    public static final String UserControlName = "sp_name_user_control";
    public static final String PadFoldFloatSwitchKey = "sp_pad_fold_float_switch_key";
    public static final String ZixunNewsYunyingwei = "sp_zixun_news_yunyingwei";
    public static final String ZixunNewsYunyingweiKey = "sp_key_zixun_news_yunyingwei";
    public static final String UserControlSupportIpv6 = "sp_key_user_control_support_ipv6";
    public static final String UserControlCustomDns = "sp_key_user_control_ths_dns";
    public static final String UserControlSwitchIfindTcpLog = "sp_key_user_control_switch_ifind_tcp_log";
    /**
     * Upper-case literals like these are stored exactly as written. Because keys are
     * case-sensitive, "ifind_audit_register" would be a separate entry.
     */
    public static final String IfindAuditRegister = "IFIND_AUDIT_REGISTER";
    public static final String IfindHqZhiShuHeGui = "IFIND_HQ_ZhiShuHeGui";
    public static final String IfindHqZixuanFuyaoHead = "IFIND_HQ_ZIXUAN_FUYAO_HEAD";
    public static final String IfindNewUiFrame = "IFIND_NEW_UI_FRAME";
    public static final String IfindNewUiFrameDowngrade = "IFIND_NEW_UI_FRAME_DOWNGRADE";
    public static final String IfindNewUiFrameDowngradeEnable = "IFIND_NEW_UI_FRAME_DOWNGRADE_ENABLE";
    public static final String IfindNewUiFrameLocal = "IFIND_NEW_UI_FRAME_LOCAL";
    public static final String UiFrameDontRemoveViewName = "sp_name_ui_frame_dont_remove_view";
    public static final String UiFrameDontRemoveViewKey = "sp_key_ui_frame_dont_remove_view";
    public static final String GmgjyAccountName = "_sp_gmgjy_account";
    public static final String IfindSession = "sp_ifind_session";
    public static final String IfindSessionValue = "sp_ifind_session_value";
    public static final String IfindPushIdValue = "sp_ifind_push_id_value";
    public static final String LivingRoomTipRecords = "sp_key_living_room_tip_records";
    public static final String LivingRoomTipName = "sp_name_living_room_tip";
    public static final String DxjlSetting = "sp_key_dxjl_setting";
    public static final String MultiCommandName = "sp_name_multi_command";
    /**
     * Has two slots filled in order. Formatting with "a" and "b" gives "a_b_multi_command".
     * Arguments that themselves contain underscores can make two pairs produce the same key, for
     * example ("a_b","c") and ("a","b_c") both give "a_b_c_multi_command".
     */
    public static final String MultiCommandFormat = "%s_%s_multi_command";
    public static final String DxjlSettingTopmode = "sp_key_dxjl_setting_topmode";
    public static final String CancelOpenmultiCount = "sp_key_cancel_openmulti_count";
    public static final String CancelOpenmultiClick = "sp_key_cancel_openmulti_click";
    public static final String SpecialToolsTipEdit = "sp_key_special_tools_tip_edit";
    public static final String SpecialToolsTipLimit = "sp_key_special_tools_tip_limit";
    public static final String SyncByFlagName = "sp_sync_byflag";
    public static final String SyncByFlag = "sp_key_sync_byflag";
    public static final String PureEntrustmen = "sp_key_pure_entrustmen";
    public static final String LcpuSwitch = "sp_key_lcpu_switch";
    public static final String SelfFenshiIsInFenshi = "self_fenshi_is_in_fenshi";
    public static final String SelfFenshiHadShowSecondGuide = "self_fenshi_had_show_second_guide";
    public static final String SelfFenshiFirstGuideTime = "self_fenshi_first_guide_time";
    public static final String WebviewClearTime = "sp_key_webview_clear_time";
    public static final String AppTableName = "_sp_hexin_table";
    public static final String IsDiyServer = "is_diy_server";
    public static final String DiyServerIndex = "sp_diy_server_index";
    public static final String ServiceTimeSwitch = "sp_service_time_switch";
    public static final String F9Name = "sp_name_f9";
    public static final String ServicetimeIsOn = "sp_key_servicetime_is_on";
    public static final String RzrqBuyIndicator = "rzrq_buy_indicator";
    public static final String RzrqSellIndicator = "rzrq_sell_indicator";
    public static final String LargeFindTrendSetting = "sp_large_find_trend_setting";
    public static final String LogOffOnStateInfo = "log_off_on_state_info";
    public static final String GgStockPageIsFirstEnter = "sp_gg_stock_page_is_first_enter";
    public static final String CcykIsFirstEnter = "sp_ccyk_is_first_enter";
    public static final String MyCraftIsFirstEnter = "sp_my_craft_is_first_enter";
    public static final String BankuaiDdeGroup1SelectIndex = "bankuai_dde_group1_select_index";
    public static final String BankuaiDdeGroup2SelectIndex = "bankuai_dde_group2_select_index";
    public static final String GgDdeGroup1SelectIndex = "gg_dde_group1_select_index";
    public static final String GgDdeGroup2SelectIndex = "gg_dde_group2_select_index";
    public static final String JishiDdeGroup1SelectIndex = "jishi_dde_group1_select_index";
    /**
     * Another folded boolean constant. Code that tests it against false is fixed at compile time
     * in each reader, just as with the true-valued flags.
     */
    public static final boolean FlagDisabledC = false;
    public static final boolean FlagDisabledE = false;
    public static final boolean FlagDisabledG = false;
    public static final boolean FlagDisabledI = false;
    public static final boolean FlagDisabledK = false;
    public static final boolean FlagEnabledL = true;
    public static final boolean FlagEnabledR = true;
    public static final boolean FlagDisabledT = false;
    /**
     * The only int constant in the class. Being negative, it cannot equal any zero-based position,
     * and it also differs from -1, the value List.indexOf and String.indexOf return when nothing
     * is found, so both outcomes can be told apart.
     */
    public static final int InvalidIndex = -2;

    public static final String VoiceAssistantInfoName = "sp_name_voice_assistant_info";
    public static final String GznhgGuideShowFlag = "sp_key_gznhg_guide_show_flag";
    public static final String FirstInDzdPage = "sp_key_first_in_dzd_page";
    public static final String HotupdateCheckTimeKey = "sp_key_hotupdate_check_time";
    public static final String SelfCodeGroupRecentUseName = "sp_name_self_code_group_recent_use";
    public static final String WeituoOfflineTestTime = "sp_key_weituo_offline_test_time";
    public static final String ShowSelfcodeSlidingmenuEditTips = "sp_key_show_selfcode_slidingmenu_edit_tips";
    public static final String QualifiedInvestorsAuthResult = "sp_key_qualified_investors_auth_result";
    /**
     * A prefix rather than a full key: appending a suffix, for example "1", gives
     * "sp_key_voice_assistant_1", one entry per suffix in whatever group it is used with.
     */
    public static final String VoiceAssistantPrefix = "sp_key_voice_assistant_";
    public static final String LogSwitchName = "sp_name_log_switch";
    public static final String WeituoOfflineSwitch = "sp_key_weituo_offline_switch";
    public static final String StockGroupFileName = "sp_name_stock_group_file";
    public static final String GrayTuijianKey = "sp_key_gray_tuijian";
    public static final String WeituoChaxunYiqingcangCount = "sp_key_weituo_chaxun_yiqingcang_count";
    /**
     * Prefix ending in an underscore; concatenating an id such as "77" gives
     * "sp_key_message_detail_77". An empty suffix leaves the bare prefix as the key.
     */
    public static final String MessageDetailPrefix = "sp_key_message_detail_";
    public static final String WeituoChaxunDuizhangdanCount = "sp_key_weituo_chaxun_duizhangdan_count";
    public static final String ReportUserBehavior = "sp_key_report_user_behavior";
    public static final String GroupUserInfoKey = "sp_key_group_user_info";
    public static final String WeituoYzzzChaxunLszzjlIsShowRedPoint = "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point";
    public static final String LocalCacheUserControlSwitchName = "sp_name_local_cache_user_control_switch";
    public static final String CloseSyfpAutoRefreshName = "sp_name_close_syfp_auto_refresh";
    public static final String ConditionConfigName = "sp_name_condition_config";
    /**
     * Appended suffixes produce keys such as "weituo_verify_phone_info_fail_abc". The prefix
     * WeituoVerifyPhoneInfoPrefix is the start of this one, so the suffix "fail_abc" on that
     * prefix gives the same string.
     */
    public static final String WeituoVerifyPhoneInfoFailPrefix = "weituo_verify_phone_info_fail_";
    public static final String CloseSyfpAutoRefreshKey = "sp_key_close_syfp_auto_refresh";
    public static final String ConditionJunxianName = "sp_name_condition_junxian";
    public static final String WeituologinPermissionConfig = "sp_key_weituologin_permission_config";
    public static final String ConditionMairuTimeName = "sp_name_condition_mairu_time";
    public static final String WeituologinPermissionConfigFlag = "sp_key_weituologin_permission_config_flag";
    public static final String BondCsiValuationKey = "sp_key_bond_csi_valuation";
    public static final String ForeignLoginTimeOut = "sp_key_forieign_login_time_out";
    public static final String MgReinstallRefreshWtflag = "sp_key_mg_reinstall_refresh_wtflag";
    public static final String TtoCurveSingleLayer = "sp_key_tto_curve_single_layer";
    public static final String ConditionMaichuTimeName = "sp_name_condition_maichu_time";
    public static final String WeituologinRequestPermissionTimes = "sp_key_weituologin_requestpermissiontimes";
    public static final String TrendActiveBuy = "sp_key_trend_active_buy";
    public static final String VideoSdkName = "sp_name_video_sdk";
    public static final String RiskMonitorName = "sp_name_risk_monitor";
    public static final String FirstPage = "sp_key_first_page";
    public static final String ConditionMairuName = "sp_name_condition_mairu";
    public static final String WeituologinLastRequestPermissionTime = "sp_key_weituologin_lastrequestpermissiontime";
    public static final String TrendPassiveBuy = "sp_key_trend_passive_buy";
    public static final String VideoSdkKey = "sp_key_video_sdk";
    public static final String LeakCanaryName = "sp_name_leak_canary";
    public static final String ConditionMaichuName = "sp_name_condition_maichu";
    public static final String TrendActiveSell = "sp_key_trend_active_sell";
    public static final String OnlineCoverageName = "sp_name_online_coverage";
    public static final String LeakCanaryKey = "sp_key_leak_canary";
    public static final String ConditionPlaceBuyPriceName = "sp_name_condition_place_buy_price";
    public static final String TrendPassiveSell = "sp_key_trend_passive_sell";
    public static final String IfindSelfStockStickyTop = "IFIND_SELF_STOCK_STICKY_TOP";
    public static final String LuyanReport = "sp_luyan_report";
    public static final String ConditionPlaceSellPriceName = "sp_name_condition_place_sell_price";
    public static final String ZixunPushTipClose = "sp_key_zixun_push_tip_close";
    public static final String UseLocalTimeName = "sp_name_use_local_time";
    public static final String IfindSelfStockAddDefaultGroup = "IFIND_SELF_STOCK_ADD_DEFAULT_GROUP";
    public static final String OppoPushName = "sp_name_oppo_push";
    public static final String GznhgChaxunCount = "sp_key_gznhg_chaxun_count";
    public static final String HardwareUniqueServer = "sp_key_hardware_unique_server";
    public static final String ConditionPlaceBuyMoneyName = "sp_name_condition_place_buy_money";
    public static final String UseLocalTimeKey = "sp_key_use_local_time";
    public static final String OppoPushKey = "sp_key_oppo_push";
    public static final String GznhgHsgzCount = "sp_key_gznhg_hsgz_count";
    public static final String LuyanLivingGuide = "sp_luyan_living_guide";
    public static final String PushStatSendTimeName = "sp_name_push_stat_send_time";
    public static final String ConditionPlaceSellMoneyName = "sp_name_condition_place_sell_money";
    public static final String AccountLogoutName = "sp_name_account_logout";
    public static final String SupercallShowName = "sp_name_supercall_show";
    public static final String FindDataType = "find_data_type";
    public static final String LuyanLivingGroupNoDisturbGuide = "sp_luyan_living_group_no_disturb_guide";
    /**
     * Template with one slot: formatting with "v2" gives "sp_key_config_update_v2", so each
     * argument gets a separate update entry.
     */
    public static final String ConfigUpdateFormat = "sp_key_config_update_%s";
    public static final String ConditionConfirmTimeName = "sp_name_condition_confirm_time";
    public static final String CapitalStatus = "sp_key_capital_status";
    public static final String SupercallShowKey = "sp_key_supercall_show";
    public static final String FundTemplateBByA = "sp_fund_template_b_by_a";
    public static final String GznhgHistoryTime = "sp_key_gznhg_history_time";
    public static final String ConfigIsInitConfig = "sp_key_config_is_init_config";
    public static final String ConditionTriggerModeName = "sp_name_condition_trigger_mode";
    public static final String TopicStatus = "sp_key_topic_status";
    public static final String CellsStatus = "sp_key_cells_status";
    public static final String CapitalTabModuleExpandStatusName = "sp_name_capital_tab_module_expand_status";
    public static final String IfindSessionKey = "sp_ifind_session_key";
    public static final String BidSwitchStatusName = "sp_name_bid_switch_statu";
    public static final String CloseableTabsStatus = "sp_key_closeable_tabs_status";
    public static final String CodeSwitchFilediff = "sp_code_switch_filediff";
    public static final String FloatJumpName = "sp_name_float_jump";
    public static final String LogWtmodule = "sp_key_log_wtmudule";
    public static final String BidSwitchSetting = "sp_key_bid_switch_setting";
    /**
     * Prefix for per-suffix keys; "weituo_transfer_in_tip_" plus "99" gives
     * "weituo_transfer_in_tip_99".
     */
    public static final String WeituoTransferInTipPrefix = "weituo_transfer_in_tip_";
    public static final String WebviewDebugEnableKey = "sp_key_webview_debug_enable";
    public static final String AddSalesLastSearch = "sp_key_add_sales_last_search";
    public static final String GroupId = "groupid";
    public static final String WebviewDebugEnableName = "sp_name_webview_debug_enable";
    public static final String TradedateRequestTime = "tradedate_request_time";
    public static final String QuitDialogShow = "sp_key_quit_dialog_show";
    public static final String EdbTime = "sp_edb_time";
    public static final String ConditionJunxian = "sp_key_condition_junxian";
    public static final String SupercalUseNewServerName = "sp_name_supercal_use_new_server";
    public static final String EdbOrderDialogCancelTime = "sp_edb_order_dialog_cancel_time";
    public static final String ToolsItemsKey = "sp_key_tools_items";
    public static final String LoginUserId = "login_userid";
    public static final String ConditionMairuTime = "sp_key_condition_mairu_time";
    public static final String SupercalUseNewServerKey = "sp_key_supercal_use_new_server";
    public static final String DynamicGroup = "sp_key_dynamic_group";
    public static final String ToolsRecentUseItems = "sp_key_tools_recent_use_items";
    public static final String ConditionMaichuTime = "sp_key_condition_maichu_time";
    public static final String CookieUserName = "sp_name_cookie_user";
    public static final String DynamicGroupSearchHistoryName = "sp_name_dynamic_group_search_history";
    /**
     * Holds the same literal as NewuserOptstockNameFormat2 and NewuserOptstockNameFormat3, so all
     * three, formatted with the same argument, name the same file. Changing one literal does not
     * change the others, after which they would address different files.
     */
    public static final String NewuserOptstockNameFormat = "sp_name_newuser_optstock_%s";
    public static final String ConditionMairu = "sp_key_condition_mairu";
    public static final String ExitMarketWarning = "sp_key_exitmarketwarning";
    public static final String CountryCodeMd5 = "sp_key_country_code_md5";
    public static final String CookieUserKey = "sp_key_cookie_user";
    public static final String RiseDownModeName = "sp_name_rise_down_mode";
    public static final String ResearchReportDepartment = "sp_research_report_department";
    public static final String WeituoVerifyPhoneInfoPrefix = "weituo_verify_phone_info_";
    /**
     * Identical text to NewuserOptstockNameFormat; for example, the argument "u1" gives
     * "sp_name_newuser_optstock_u1" through either constant.
     */
    public static final String NewuserOptstockNameFormat2 = "sp_name_newuser_optstock_%s";
    public static final String ConditionMaichu = "sp_key_condition_maichu";
    public static final String CookieTicketName = "sp_name_cookie_ticket";
    public static final String RiseDownModeKey = "sp_key_rise_down_mode";
    public static final String IfindFindData = "sp_ifind_find_data";
    public static final String JishiDdeGroup2SelectIndex = "jishi_dde_group2_select_index";
    public static final String FirstpageShowtimes = "firstpage_showtimes";
    public static final String FindDataTingpai = "find_data_tingpai";
    public static final String IstrategyPersonalMyIstrategy = "istrategy_personal_myistrategy";
    public static final String ReportTableMyCollectionTip = "sp_key_report_table_my_collection_tip";
    public static final String VoiceUrlTest = "sp_voice_url_TEST";
    public static final String WeituoConnection = "weituo_conntection";
    /**
     * Third constant with this same template text; as compile-time Strings with equal contents,
     * all three are the same interned String object.
     */
    public static final String NewuserOptstockNameFormat3 = "sp_name_newuser_optstock_%s";
    public static final String ConditionPlaceBuyPrice = "sp_key_condition_place_buy_price";
    public static final String MuldataUpdate = "_muldata_update";
    public static final String RzrqBuyGuideFlag = "sp_key_rzrq_buy_guide_flag";
    public static final String SelfFenshiIsInFenshiForeground = "self_fenshi_is_in_fenshi_foreground";
    public static final String RequestInterceptKey = "sp_key_request_intercept";
    public static final String DxjlSettingTopmodeV2 = "sp_key_dxjl_setting_topmodev2";
    public static final String CookieTicketKey = "sp_key_cookie_ticket";
    public static final String UseNewAuthName = "sp_name_use_new_auth";
    public static final String FontSizeName = "_sp_font_size";
    public static final String IfindChicangSynchronize = "sp_ifind_chicang_synchronize";
    public static final String MarketSelectMenuId1 = "market_select_menuid1";
    public static final String DdeGuideShowtimes = "dde_guide_showtimes";
    public static final String AddressHttp = "sp_address_http";
    public static final String IstrategyPersonalMyIstrategyTitle = "istrategy_personal_myistrategy_title";
    public static final String ReportMyBookTip = "sp_key_report_my_book_tip";
    public static final String SuperCallTalkIpEx = "sp_super_call_talk_ip_ex";
    public static final String WeituoConnectionQs = "weituo_conntection_qs";
    public static final String GroupAd = "sp_group_ad";
    public static final String ConditionPlaceSellPrice = "sp_key_condition_place_sell_price";
    public static final String YybdetailUpdate = "_yybdetail_update";
    public static final String RzrqSellGuideFlag = "sp_key_rzrq_sell_guide_flag";
    public static final String SelfStockCols = "sp_key_self_stock_cols";
    public static final String QdcUrlTestName = "sp_name_qdc_url_test";
    public static final String DxjlSettingZhedie = "sp_key_dxjl_setting_zhedie";
    public static final String StockPriceWarningPushStateName = "sp_name_stock_price_warning_push_state";
    public static final String UseNewAuthKey = "sp_key_use_new_auth";
    public static final String DisclaimerName = "_sp_disclaimer";
    public static final String IfindChicangFirstIn = "sp_ifind_chicang_firstin";
    public static final String MarketSelectMenuId2 = "market_select_menuid2";
    public static final String IsAutoRotate = "is_auto_rotate";
    public static final String AddressHttpType = "sp_address_http_type";
    public static final String IstrategyPersonalProduct = "istrategy_personal_product";
    public static final String TestFirstpageTitleChangeName = "sp_test_firstpage_title_chagne";
    public static final String SetPushType = "sp_key_set_push_type";
    public static final String ControlData = "controlData";
    public static final String GroupTradeAd = "sp_group_trade_ad";
    public static final String ConditionPlaceBuyMoney = "sp_key_condition_place_buy_money";
    public static final String KaihuConfigTabText = "sp_key_kaihu_config_tab_text";
    public static final String FlashTradeMmdl = "flash_trade_mmdl";
    public static final String TechConfig = "sp_tech_config";
    public static final String QdcUrlTestKey = "sp_key_qdc_url_test";
    public static final String DxjlTabIndex = "sp_key_dxjl_tab_index";
    public static final String StockPriceWarningPushStateKey = "sp_key_stock_price_warning_push_state";
    public static final String UseNewAuthBackdoorName = "sp_name_use_new_auth_backdoor";
    public static final String LastUsernameFile = "_sp_last_username";
    public static final String GzMarketid = "sp_gz_marketid";
    public static final String MarketSelectMenuId3 = "market_select_menuid3";
    public static final String QuitWeituoTimeout = "quitweituo_timeout";
    public static final String AddressHttpIndex = "sp_address_http_index";
    public static final String IstrategyPersonalProductTitle = "istrategy_personal_product_title";
    public static final String TestFirstpageTitleChangeKey = "sp_key_test_firstpage_title_chagne";
    public static final String PushType = "sp_key_push_type";
    public static final String XinguAllInfoRequestTime = "sp_key_xingu_all_info_request_time";
    public static final String UninterestingAdType = "sp_unintersting_ad_type";
    public static final String ConditionPlaceSellMoney = "sp_key_condition_place_sell_money";
    public static final String KaihuConfigUrl = "sp_key_kaihu_config_url";
    public static final String FirstUseBuyAndSell = "first_use_buyandsell";
    public static final String VoiceAssistantUserInfo = "sp_voice_assistant_user_info";
    public static final String DnsCountStatics = "sp_dns_count_statics";
    public static final String DxjlCapsuleIndex = "sp_key_dxjl_capsule_index";
    public static final String StockPriceWarningOrderSwitch = "sp_key_stock_price_warning_order_switch";
    public static final String UseNewAuthBackdoorKey = "sp_key_use_new_auth_backdoor";
    public static final String ShortcutName = "_sp_shortcut";
    public static final String IfindTingpaiData = "sp_ifind_tingpai_data";
    public static final String BankuaiName = "bankuai_name";
    public static final String IsTransAutoKeepAlive = "is_trans_auto_keep_alive";
    public static final String AddressHttpIndexType = "sp_address_http_index_type";
    public static final String IfindIstrategy = "sp_key_ifind_istrategy";
    public static final String ExtraSettingFile = "sp_file_extral_setting";
    public static final String MyPageRnSwitchType = "sp_key_my_page_rn_switch_type";
    public static final String StockApplyConditionRequestTime = "sp_key_stock_apply_condition_request_time";
    /**
     * Has the same literal as GroupId, so within one group both constants read and write a single
     * entry; a write through one is visible through the other.
     */
    public static final String GroupIdKey = "groupid";
    public static final String ConditionConfirmTime = "sp_key_condition_confirm_time";
    public static final String KaihuConfigImgVisibility = "sp_key_kaihu_config_img_visibility";
    public static final String WeituoTransferFirstpage = "weituo_transfer_firstpage";
    public static final String VoiceAssistantUserImage = "sp_voice_assistant_user_image";
    public static final String DnsRequestCount = "sp_key_dns_request_count";
    public static final String DxjlShowDetail = "sp_key_dxjl_show_detail";
    public static final String FundContrastGuide = "sp_key_fund_contrast_guide";
    public static final String ParallelWindowName = "sp_name_parallel_window";
    public static final String TradeCapitalName = "_sp_trade_capital";
    public static final String LastStartAppVersionName = "sp_last_start_hexin_version";
    public static final String BankuaiOrderBy = "bankuai_order_by";
    public static final String IsZhenguClicked = "is_zhengu_clicked";
    public static final String AddressDnsIndexType = "sp_address_DNS_index_type";
    public static final String IstrategyFirst = "sp_key_istrategy_first";
    public static final String UploadServerAddressSwitchType = "sp_key_upload_server_address_switch_type";
    public static final String CloudSearchServerType = "sp_key_cloud_search_server_type";
    public static final String ApplyTouchTipShowTime = "sp_key_applSP_KEY_STOCK_APPLY_CONDITION_REQUEST_TIMEy_touch_tip_show_time";
    /**
     * A short generic literal; because keys are unique only within a group, it picks out one value
     * only when paired with the group it is used in.
     */
    public static final String Flag = "flag";
    public static final String ConditionSwitch = "sp_key_condition_switch";
    public static final String KaihuConfigBtnText = "sp_key_kaihu_config_btn_text";
    public static final String FlashOrderUserTradeType = "flash_order_user_trade_type";
    public static final String VoiceAssistantUserId = "sp_voice_assistant_user_id";
    public static final String DnsSuccessCount = "sp_key_dns_success_count";
    public static final String DxjlSelfShared = "sp_key_dxjl_self_shared";
    public static final String CustomSearchHistoryKey = "sp_key_custom_search_history";
    public static final String ParallelWindowKey = "sp_key_parallel_window";
    public static final String AdTimeRecordName = "_sp_ad_time_record";
    public static final String WeituoPopupState = "sp_weituo_popup_state";
    public static final String BankuaiOrderById = "bankuai_order_by_id";
    public static final String ZdySelfShortNameIstrategy = "zdy_self_short_name_istrategy";
    public static final String AddressWebDnsIndexType = "sp_address_web_dns_index_type";
    public static final String IstrategyCenter = "sp_key_istrategy_center";
    /**
     * Concatenating an identifier, for example "list", gives "sp_key_dragable_edit_pre_list", one
     * stored entry per identifier.
     */
    public static final String DragableEditPrefix = "sp_key_dragable_edit_pre_";
    public static final String RoadshowTranslateServerType = "sp_key_roadshow_translate_server_type";
    public static final String ApplyAddTipShowTime = "sp_key_apply_add_tip_show_time";
    public static final String WtYunying = "sp_wt_yunying";
    public static final String ConditionBrokers = "sp_key_condition_brokers";
    public static final String KaihuConfigBtnVisibility = "sp_key_kaihu_config_btn_visibility";
    public static final String UserSelectedTradeType = "user_selected_trade_type";
    public static final String VoiceAssistantNickname = "sp_voice_assistant_nickname";
    public static final String DnsFailureCount = "sp_key_dns_failure_count";
    public static final String DxjlShowDeclare = "sp_key_dxjl_show_declare";
    public static final String CustomSearchHistoryName = "sp_name_custom_search_history";
    public static final String UserVipTipName = "sp_name_user_vip_tip";
    public static final String DynamicServerAddressName = "_sp_dynamic_server_address";
    public static final String IstrategyGuide = "sp_istrategy_guide`";
    public static final String BankuaiHName = "bankuai_h_name";
    public static final String ZdySelfShortName = "zdy_self_short_name";
    public static final String AddressNoHttpsAddress = "sp_address_no_https_address";
    public static final String IstrategyPerson = "sp_key_istrategy_person";
    public static final String BlockWatcherSwitchType = "sp_key_block_watcher_switch_type";
    public static final String LoginTypeKey = "sp_key_login_type";
    public static final String ApplyOrderSelectHour = "sp_key_apply_order_select_hour";
    public static final String CurUserId = "sp_key_cur_userid";
    public static final String ConditionUserId = "sp_key_condition_userid";
    public static final String KaihuConfigTimeFlag = "sp_key_kaihu_config_time_flag";
    public static final String FlashDisplayCount = "sp_flash_display_count";
    public static final String BindPhoneTradeName = "sp_name_bind_phone_trade";
    public static final String DnsTimeoutCount = "sp_key_dns_timeout_count";
    public static final String DxjlShowSettingRed = "sp_key_dxjl_show_setting_red";
    public static final String MeiguIndexShowKey = "sp_key_meigu_index_show";
    public static final String UserVipAboutToExpireTip = "sp_key_user_vip_about_to_expire_tip";
    public static final String SynTimeAfterAuthSuccess = "_sp_syn_time_after_auth_success";
    public static final String HangqingTabGuide = "sp_hangqing_tab_guide";
    public static final String BankuaiHOrderBy = "bankuai_h_order_by";
    public static final String ZdySelfNameJson = "zdy_self_name_json";
    public static final String AddressNoHttpsAddressContent = "sp_address_no_https_address_content";
    public static final String IstrategyDetail = "sp_key_istrategy_detail";
    public static final String LeakWatcherSwitchType = "sp_key_leak_watcher_switch_type";
    public static final String LoginTypeNew = "sp_key_login_type_new";
    public static final String ApplyOrderSelectMinute = "sp_key_apply_order_select_minute";
    public static final String WeituoLoginRzrqPwdSameHs = "weituo_login_rzrq_pwd_same_hs";
    public static final String WtBusinessAddressRequestTime = "sp_key_wt_business_address_requesttime";
    public static final String HkusHangqingZhenguVisibility = "sp_key_hkus_hangqing_zhengu_visibility";
    public static final String FlashContainerShow = "sp_key_flash_container_show";
    public static final String BindPhoneTradeKey = "sp_key_bind_phone_trade";
    public static final String DnsJsonErrorCount = "sp_key_dns_jasonerror_count";
    public static final String DxjlShowDetailRed = "sp_key_dxjl_show_detail_red";
    public static final String MeiguIndexShowName = "sp_name_meigu_index_show";
    public static final String UserVipExpireTip = "sp_key_user_vip_expire_tip";
    public static final String ConfigTransaction = "_sp_config_transaction";
    public static final String FirstpageToolsItemsName = "sp_firstpage_tools_items";
    public static final String BankuaiHOrderById = "bankuai_h_order_by_id";
    public static final String IsZdySelf = "is_zdy_self";
    public static final String RefreshTable = "sp_refresh_table";
    public static final String IstrategyCreateElementEdit = "sp_key_istrategy_create_element_edit";
    public static final String SupercallServer = "sp_key_supercall_server";
    public static final String LoginTypeInCookie = "sp_key_login_type_in_cookie";
    public static final String AutoApplyGuide = "sp_key_auto_apply_guide";
    public static final String ChicangGuideCgts = "sp_key_chicang_guide_cgts";
    public static final String Fingerprint = "sp_fingerprint";
    public static final String YybDetailName = "sp_name_yyb_detail";
    public static final String FlashTradeWdNew = "flash_trade_wd_new";
    public static final String FullSearchKeyboardTypeName = "sp_name_full_search_keyboard_type";
    public static final String DnsInvalidIpCount = "sp_key_dns_invalid_ip_count";
    public static final String DxjlHkSetting = "sp_key_dxjl_hk_setting";
    public static final String MeiguPageNewKey = "sp_key_meigu_page_new";
    public static final String UseSynthesizeLocalLogName = "sp_name_use_synthesize_local_log";
    public static final String WapConnectivityFlag = "sp_wap_connectivity_flag";
    public static final String ToolsItemsName = "sp_tools_items";
    public static final String WeituoIsInitSp = "weituo_is_init_sp";
    public static final String IsZdySelfIstrategy = "is_zdy_self_istrategy";
    public static final String BondMd5 = "sp_bond_md5";
    public static final String IstrategyLiveroom = "sp_key_istrategy_liveroom";
    public static final String CompanyNoticeIndex = "sp_key_company_notice_index";
    public static final String LastLoginPhoneKey = "sp_key_last_login_phone";
    public static final String EngineVersionName = "sp_engine_version_name";
    public static final String ChicangYindaoSortTip = "chicang_yindao_sort_tip";
    public static final String StartFingerprintDialog = "sp_key_start_fingerprint_dialog";
    public static final String YybDetailUpdateTimeInterval = "sp_key_yyb_detail_update_time_interval";
    public static final String FlashTradeChicangClick = "flash_trade_chicang_click";
    public static final String FullSearchKeyboardTypeKey = "sp_key_full_search_keyboard_type";
    public static final String DnsRequestTime = "sp_key_dns_request_time";
    public static final String DxjlHkSettingZhedie = "sp_key_dxjl_hk_setting_zhedie";
    public static final String MeiguPageNewName = "sp_name_meigu_page_new";
    public static final String UseSynthesizeLocalLogKey = "sp_key_use_synthesize_local_log";
    public static final String IsRestoreSelfcode = "is_restore_selfcode";
    public static final String SpecialToolsTip = "sp_special_tools_tip";
    public static final String WeituoSaveAccount = "weituo_save_account";
    public static final String SelfSelectedTab = "self_selected_tab";
    public static final String QsappMzsm = "_sp_qsapp_mzsm";
    public static final String IfindFirstpageNew = "sp_key_ifind_firstpage_new";
    public static final String SearchViewGonggaoFile = "sp_file_search_view_gonggao";
    public static final String LastLoginPhoneCode = "sp_key_last_login_phone_code";
    public static final String EngineVersionKey = "sp_engine_version_key";
    /**
     * Prefix that gets a suffix appended; ChicangSortOrderPrefix follows the same pattern, so one
     * suffix such as "7" yields "chicang_sort_id_7" and "chicang_sort_order_7" as a pair of
     * separate keys.
     */
    public static final String ChicangSortIdPrefix = "chicang_sort_id_";
    public static final String AddFingerprintDialog = "sp_key_add_fingerprint_dialog";
    public static final String YybDetailRequestTimePrefix = "sp_key_yyb_detail_request_time_";
    public static final String FlashTradeWdClick = "flash_trade_wd_click";
    public static final String FullSearchCustomKeyboardType = "sp_key_full_search_ths_keyboard_type";
    public static final String SendDnsInfoTimeForTestName = "send_dns_info_time_for_test";
    public static final String DxjlHkTabIndex = "sp_key_dxjl_hk_tab_index";
    public static final String FirstPageToolKycName = "sp_name_first_page_tool_kyc";
    public static final String PushRegisterInfoName = "sp_name_push_register_info";
    public static final String IsRestoreSelfcodeDde = "is_restore_selfcode_dde";
    public static final String CompanyNoticeFile = "sp_file_company_notice";
    public static final String WeituoSaveComPassword = "weituo_save_com_password";
    public static final String SelfSelectedUrl = "self_selected_url";
    public static final String RequestQueryAccount = "sp_key_request_queryaccount";
    public static final String IfindFirstpageNewToolsAndMine = "sp_key_ifind_firstpage_new_tools_and_mine";
    public static final String FirstpageAdImgMd5 = "sp_firstpage_ad_img_md5";
    public static final String LoginTypeName = "sp_login_type";
    public static final String ChicangIfundAccount = "sp_key_chicang_ifund_account";
    /**
     * Companion prefix to ChicangSortIdPrefix; the two share no common start beyond
     * "chicang_sort_", so their keys cannot collide for any suffix.
     */
    public static final String ChicangSortOrderPrefix = "chicang_sort_order_";
    public static final String ShowOpenQuickDialogWt = "sp_key_show_open_quick_dialog_wt";
    public static final String WtKeepLogin = "sp_wt_keep_login";
    public static final String FlashTradeMultipleButton = "flash_trade_multiple_button";
    public static final String FullSearchCustomKeyboardTypeChange = "sp_key_full_search_ths_keyboard_type_change";
    public static final String SendDnsInfoTimeForTestKey = "sp_key_send_dns_info_time_for_test";
    public static final String DxjlHkShowSettingRed = "sp_key_dxjl_hk_show_setting_red";
    public static final String FirstPageToolKycKey = "sp_key_first_page_tool_kyc";
    public static final String PushTokenKey = "sp_key_push_token";
    public static final String MasterStationSalesDepartment = "sp_master_station_sales_department";
    public static final String SearchViewFile = "sp_file_search_view";
    public static final String WeituoAccount = "weituo_account";
    public static final String SelfSelectedReportUrl = "self_selected_reqport_url";
    public static final String RequestTimeName = "_sp_request_time";
    public static final String IfindFirstpageNewDz = "sp_key_ifind_firstpage_new_dz";
    public static final String UpdateFrameData = "_sp_update_frame_data";
    public static final String LastLoginPhoneName = "sp_last_login_phone";
    public static final String ChicangIfundAccountYkinfo = "sp_key_chicang_ifund_account_ykinfo";
    public static final String VoiceTransClickName = "sp_name_voice_trans_click";
    public static final String ShowBindingManageGuideFingerprint = "sp_key_show_binding_manage_guide_fingerprint";
    public static final String WtKeepLoginNew = "sp_wt_keep_login_new";
    public static final String WeituoMigrateYyb = "sp_weituo_migrate_yyb";
    public static final String TtoBottomGuideName = "sp_name_tto_bottom_guide";
    public static final String IfindAccountAuthName = "sp_name_ifind_account_auth";
    public static final String DxjlUsSettingZhedie = "sp_key_dxjl_us_setting_zhedie";
    public static final String HummerLoadType = "sp_key_hummer_load_type";
    public static final String TabSelectedIdName = "sp_name_tab_selected_id";
    public static final String SalesDepartmentVersion = "sales_department_version";
    public static final String SocialFile = "sp_file_social";
    public static final String WeituoComPassword = "weituo_com_password";
    public static final String SelfSelectedHead = "self_selected_head";
    public static final String UserSettingInfo = "sp_user_setting_info";
    public static final String IfindZixun = "sp_key_ifind_zixun";
    public static final String FrameIdCollection = "sp_key_frameid_collection";
    public static final String LastMillesKey = "sp_key_last_milles";
    public static final String ChicangIfundAccountSync = "sp_key_chicang_ifund_account_sync";
    public static final String VoiceTransClickKey = "sp_key_voice_trans_click";
    public static final String ShowBindingManageGuideQuick = "sp_key_show_binding_manage_guide_quick";
    public static final String ClickKeepNotice = "click_keep_notice";
    public static final String UdataUpdate = "_udata_update";
    public static final String NeedShowBottomMoreGuideView = "sp_key_need_show_bottom_more_guide_view";
    public static final String SkipAuthTimestamp = "sp_key_skip_auth_timestamp";
    public static final String DxjlUsShowSettingRed = "sp_key_dxjl_us_show_setting_red";
    public static final String F9OldVersionKey = "sp_key_f9_old_version";
    public static final String TabSelectedIdKey = "sp_key_tab_selected_id";
    public static final String SalesDepartmentInfo = "sales_department_info";
    public static final String AdviewIndex = "sp_adview_index";
    public static final String ZjlxGgName = "zjlx_gg_name";
    public static final String SelfSelectedReportDate = "self_selected_reqport_date";
    public static final String ChicangYindaoDeleteTip = "chicang_yindao_delete_tip";
    public static final String IfindSelfcode = "sp_key_ifind_selfcode";
    public static final String TimestampYanbao = "sp_key_timestamp_yanbao";
    public static final String LastMillesName = "sp_last_milles";
    public static final String HsgtSwitchName = "_sp_hsgt_switch_name";
    public static final String VoiceTransName = "sp_name_voice_trans";
    public static final String ZcfxCount = "sp_key_zcfx_count";
    public static final String SixPwdKeepStatus = "sixpwd_keep_status";
    public static final String YybListName = "sp_name_yyb_list";
    public static final String NeedShowBottomMoreGuideViewCastScreen = "sp_key_need_show_bottom_more_guide_view_cast_screen";
    public static final String DomainSwitchName = "sp_name_domain_switch";
    public static final String DxjlUsTabIndex = "sp_key_dxjl_us_tab_index";
    public static final String F9OldVersionName = "sp_name_f9_old_version";
    /**
     * Upper-case literal; the key form HqLevel2TabKey starts with "SP_KEY_", so the two literals
     * differ and cannot be mixed up by a case-sensitive lookup.
     */
    public static final String HqLevel2TabName = "SP_HQ_LEVEL2_TAB";
    public static final String DiyServerName = "sp_diy_server";
    public static final String MyPageRn = "sp_my_page_rn";
    public static final String ZjlxGgOrderBy = "zjlx_gg_order_by";
    public static final String SelfSelectedSource = "self_selected_source";
    public static final String ChicangYindaoZixuanTip = "chicang_yindao_zixuan_tip";
    public static final String IfindFirstpageLuyan = "sp_key_ifind_firstpage_luyan";
    public static final String TimestampGonggao = "sp_key_timestamp_gonggao";
    public static final String LastTimeKey = "sp_key_last_time";
    public static final String HsgtSwitchKey = "_sp_hsgt_switch_key";
    public static final String VoiceTransKey = "sp_key_voice_trans";
    public static final String GroupIdTradeMain = "groupid_trade_main";
    public static final String ShowSpannableTextTimes = "show_spannable_text_times";
    public static final String YybListFirstDownload = "sp_key_yyb_list_first_download";
    public static final String Ipv6Switch = "sp_key_ipv6_switch";
    public static final String TestDomainSwitchName = "sp_name_test_domain_switch";
    public static final String DxjlUsSetting = "sp_key_dxjl_us_setting";
    public static final String HummerName = "sp_name_hummer";
    public static final String HqLevel2TabKey = "SP_KEY_HQ_LEVEL2_TAB";
    public static final String WidgetState = "_sp_widget_state";
    public static final String SpecialUrlServer = "sp_special_url_server";
    public static final String ZjlxGgOrderById = "zjlx_gg_order_by_id";
    public static final String SelfOpenUrl = "self_open_url";
    public static final String ChicangYindaoShuaxinTip = "chicang_yindao_shuaxin_tip";
    public static final String IfindLuyanCenter = "sp_key_ifind_luyan_center";
    public static final String MessageCenterTime = "sp_messagecenter_time";
    public static final String LastTimeName = "sp_last_time";
    public static final String ApplyStocklistTime = "apply_stocklist_time";
    public static final String WeituoSoftKeyboardType = "sp_key_weituo_soft_key_board_type";
    public static final String WtmainFuncRequestTime = "sp_key_wtmain_func_requesttime";
    public static final String KeepLoginFingerBugfixName = "sp_name_keeplogin_finger_bugfix";
    public static final String ToolSwitchName = "sp_name_tool_switch";
    public static final String LuyanSimuConfirmRecordName = "sp_name_luyan_simu_comfirm_record";
    public static final String NewDomainSwitchName = "sp_name_new_domain_switch";
    public static final String LandJetonParams = "sp_land_jeton_params";
    public static final String HummerLoadHost = "sp_key_hummer_load_host";
    public static final String HqLevel2TabFrameId = "SP_KEY_HQ_LEVEL2_TAB_FRAMEID";
    public static final String WidgetPageRequest = "_sp_widget_page_request";
    public static final String RecordPcmSaveName = "sp_record_pcm_save";
    public static final String ZjlxGgMarketName = "zjlx_gg_market_name";
    public static final String CaibaoCompanyType = "caibao_company_type";
    public static final String ChicangShezhiYellowPointTip = "chicang_shezhi_yellow_point_tip";
    public static final String IfindTtof = "sp_key_ifind_ttof";
    /**
     * Despite ending in "prefix_", the string is used as written; appending "inbox" would give
     * "sp_key_message_center_prefix_inbox".
     */
    public static final String MessageCenterPrefix = "sp_key_message_center_prefix_";
    public static final String SupercallTopNoticeView = "sp_supercall_top_notice_view";
    public static final String ApplyCacheTime = "apply_cache_time";
    public static final String HkusNewEntranceLastShowIdName = "sp_hkus_new_entrance_lastshow_id";
    public static final String ZtNewAccount = "sp_key_zt_new_account";
    public static final String WtExpectedLoginAccount = "sp_wt_expected_login_account";
    public static final String ZhongqianSwitch = "sp_key_zhongqian_switch";
    public static final String UseNewSelfCodeCustomGroupName = "sp_name_use_new_self_code_custom_group";
    public static final String BondHistoryValuationMoreGuideName = "sp_name_bond_history_valuation_more_guide";
    public static final String PcHeadVersion = "pc_head_version";
    public static final String BondApplySwitchStatusName = "sp_name_bond_apply_switch_status";
    public static final String IfindAimeChat = "sp_key_ifind_aime_chat";
    public static final String RecommendRequestTime = "_sp_recommend_request_time";
    public static final String TtoCurve = "sp_tto_curve";
    public static final String ZjlxGgBankuaiName = "zjlx_gg_bankuai_name";
    public static final String CaibaoSelectStockCode = "caibao_select_stockcode";
    public static final String ChicangSelfcodeYellowPointTip = "chicang_selfcode_yellow_point_tip";
    public static final String IfindMyPage = "sp_key_ifind_my_page";
    public static final String ReportSort = "report_sort";
    public static final String TopNoticeTime = "sp_key_top_notice_time";
    public static final String ApplyStock = "apply_stock";
    public static final String HkusNewEntranceUsmore = "sp_key_hkus_new_entrance_usmore";
    public static final String TjdNewFlag = "sp_key_tjd_new_flag";
    /**
     * Prefix for per-suffix keys. Appending the suffix "cachetime" gives exactly
     * "sp_key_wt_expected_login_account2_cachetime", the WtExpectedLoginAccount2CacheTime literal,
     * so that suffix in the same group would share the entry with that constant.
     */
    public static final String WtExpectedLoginAccount2Prefix = "sp_key_wt_expected_login_account2_";
    public static final String NotificationStateName = "sp_name_notification_state";
    public static final String UseNewSelfCodeCustomGroupKey = "sp_key_use_new_self_code_custom_group";
    public static final String BondHistoryValuationMoreGuideKey = "sp_key_bond_history_valuation_more_guide";
    public static final String PcOtherPlan = "pc_other_plan";
    public static final String Level2DowngradeSwitch = "sp_key_level2_downgrade_switch";
    public static final String IfindTopicTree = "sp_key_ifind_topic_tree";
    public static final String ZdySelfTable = "_sp_zdy_self_table";
    public static final String SocketLibRemoteServer = "sp_socket_lib_remote_server";
    public static final String GgBankuaiName = "gg_bankuai_name";
    public static final String CaibaoSelectInternalCode = "caibao_select_hexincode";
    public static final String MoreAccountTip = "moreaccount_tip";
    public static final String IfindSelfCode = "sp_key_ifind_self_code";
    public static final String ReportTabSort = "sp_key_report_tab_sort";
    public static final String TopNoticeCount = "sp_key_top_notice_count";
    public static final String ApplyStockShare = "apply_stock_share";
    public static final String HkusRtCrjStatus = "sp_key_hkus_rt_crj_status";
    public static final String RzrqNewAccount = "sp_key_rzrq_new_account";
    public static final String WtExpectedLoginAccount2CacheTime = "sp_key_wt_expected_login_account2_cachetime";
    public static final String NotificationStateKey = "sp_key_notification_state";
    public static final String GlobalCardName = "sp_name_global_card";
    public static final String BondHistoryValuationPermissionDialogName = "sp_name_bond_history_valuation_permission_dialog";
    public static final String MobileHeadVersion = "mobile_head_version";
    public static final String Level2DowngradeTips = "sp_key_level2_downgrade_tips";
    public static final String BondNcdLevelOne = "SP_KEY_BOND_NCD_LEVEL_ONE";
    public static final String VoiceName = "_sp_voice";
    public static final String MaidianStatusName = "sp_name_maidian_status";
    public static final String ZjlxGgMarketId = "zjlx_gg_market_id";
    public static final String CaibaoSelectStockName = "caibao_select_stockname";
    public static final String MoreAccountTipName = "_sp_moreaccount_tip";
    public static final String IfindReportCenter = "sp_key_ifind_report_center";
    public static final String SelfTab = "sp_key_self_tab";
    public static final String LastStartVersionName = "sp_last_start_version";
    public static final String HkusKaihuConfigName = "sp_name_hkus_kaihu_config";
    public static final String HkusNewEntranceLastShowIdKey = "sp_key_hkus_new_entrance_lastshow_id";
    public static final String WtXianjinbao = "sp_wt_xianjinbao";
    /**
     * Formatting with "p" gives the file name "sp_name_xcs_local_protocol_p", so each argument
     * selects its own preference file rather than a key within one.
     */
    public static final String XcsLocalProtocolNameFormat = "sp_name_xcs_local_protocol_%s";
    public static final String ZhongzhaiPermissionHasTipName = "sp_name_zhongzhai_permission_has_tip";
    public static final String HqListName = "sp_name_hq_list";
    public static final String BondHistoryValuationPermissionDialogKey = "sp_key_bond_history_valuation_permission_dialog";
    public static final String HqNewHeadVersion = "hq_new_head_version";
    public static final String L2DowngradeEventName = "SP_L2_DOWNGRADE_EVENT";
    public static final String IfindNcdOneQuote = "IFIND_NCD_OneQuote_XinTang";
    public static final String F10Button = "_sp_f10_button";
    public static final String MaidianStatusKey = "sp_key_maidian_status";
    public static final String GgMarketId = "gg_market_id";
    public static final String CaibaoStockMarket = "caibao_stock_market";
    public static final String MyCapitalHaveUsed = "mycapital_have_used";
    public static final String IfindMySubscribe = "sp_key_ifind_my_subscribe";
    public static final String SelfTabInfo = "sp_key_self_tab_info";
    public static final String LastStartVersionKey = "sp_key_last_start_version";
    public static final String SalesListName = "sp_name_sales_list";
    public static final String WeituoTransfer = "sp_weituo_transfer";
    public static final String XianjinbaoGuideClickCount = "sp_key_xianjinbao_guide_click_count";
    public static final String HsgtNewVerTab = "sp_key_hsgt_new_ver_tab";
    public static final String ZhongzhaiPermissionHasTipKey = "sp_key_zhongzhai_permission_has_tip";
    public static final String HqListKey = "sp_key_hq_list";
    public static final String WeituoOfflineName = "sp_name_weituo_offline";
    public static final String AddSelfHead = "sp_add_self_head";
    public static final String L2DowngradeEventKey = "SP_KEY_L2_DOWNGRADE_EVENT";
    public static final String RecommendFeatureName = "sp_name_recommend_feature";
    public static final String ViewpagerButton = "_sp_viewpager_button";
    public static final String ForeignExchange = "sp_foreign_exchange";
    public static final String ZjlxGgBankuaiId = "zjlx_gg_bankuai_id";
    public static final String CaibaoStockMflag = "caibao_stock_mflag";
    public static final String MyCapitalUpdateTime = "mycapital_updatetime";
    public static final String IfindFirstpageToolsGuide = "sp_key_ifind_firstpage_tools_guide";
    public static final String AppConfig = "sp_app_config";
    public static final String UserInfoSessionState = "sp_userinfo_session_state";
    public static final String MarqueeClosedId = "sp_key_marquee_closed_id";
    public static final String WeituoTransferButtonbarQuery = "weituo_transfer_buttonbar_query";
    public static final String CapitalGradeName = "sp_name_capital_grade";
    public static final String HsgtNewVerGzdx = "sp_key_hsgt_new_ver_gzdx";
    public static final String AgreementServerName = "sp_name_agreement_server";
    public static final String AddIndexStockCode = "add_index_stock_code";
    /**
     * Prefix; appending "abc" gives "sp_key_weituo_offline_dialog_show_abc". The sibling
     * WeituoOfflineTipClosePrefix has a different text after "sp_key_weituo_offline_", so their
     * keys stay apart.
     */
    public static final String WeituoOfflineDialogShowPrefix = "sp_key_weituo_offline_dialog_show_";
    /**
     * Appended with a suffix such as "x" it gives "sp_key_base_data_ver_x", one version entry per
     * suffix.
     */
    public static final String BaseDataVerPrefix = "sp_key_base_data_ver_";
    public static final String HqBondName = "sp_name_hq_bond";
    public static final String RecommendFeatureKey = "sp_key_recommend_feature";
    public static final String HqFile = "sp_hq_file";
    public static final String ForeignExchangePermission = "sp_key_foreign_exchange_permission";
    public static final String GgBankuaiId = "gg_bankuai_id";
    public static final String CaibaoSelectTableType = "caibao_select_table_type";
    public static final String MyCapitalRequestTime = "mycapital_requesttime";
    public static final String LastStartAppVersionKey = "sp_key_last_start_hexin_version";
    public static final String RsaPublicKey = "sp_key_rsa_publickey";
    /**
     * Concatenated with an id, for example "42", to give "sp_key_usersessionid_42", one entry per
     * id in the group it is stored in.
     */
    public static final String UserSessionIdPrefix = "sp_key_usersessionid_";
    public static final String BrokerlistPopClosedId = "sp_key_brokerlist_pop_closed_id";
    public static final String YiqingcangStocksGuideClickCount = "sp_key_yiqingcang_stocks_guide_click_count";
    public static final String WeituoUpdateDb = "sp_weituo_update_db";
    public static final String HsgtNewVerHsgt = "sp_key_hsgt_new_ver_hsgt";
    public static final String AgreementServerKey = "sp_key_agreement_server";
    public static final String PushOrderTimeName = "sp_name_push_order_time";
    /**
     * Prefix for per-suffix keys; "sp_key_weituo_offline_tip_close_" plus "9" gives
     * "sp_key_weituo_offline_tip_close_9".
     */
    public static final String WeituoOfflineTipClosePrefix = "sp_key_weituo_offline_tip_close_";
    public static final String AddExtraHeader = "sp_key_add_extra_header";
    public static final String HqBondWss = "sq_key_hq_bond_wss";
    public static final String TuijianSettingName = "sp_name_tuijian_setting";
    public static final String PhoneStateFile = "sp_file_phone_state";
    public static final String SimpleDatabase = "simple_database";
    public static final String DbxgPageId = "dbxg_page_id";
    public static final String GzComponentStockMflag = "gz_component_stock_mflag";
    public static final String MyCapitalIsChicangData = "mycapital_ischicangdata";
    public static final String JxIstrategyHasReadKey = "sp_key_jx_istrategy_has_read_key";
    public static final String RsaPublicKeyVersion = "sp_key_rsa_publickey_version";
    public static final String RecordName = "sp_name_record";
    public static final String LogSwitchKey = "sp_key_log_switch";
    public static final String WtGgtGuideName = "sp_name_wt_ggt_guide";
    public static final String CalendarGuideClick = "calender_guide_click";
    public static final String FirstInDzdtPage = "sp_key_first_in_dzdt_page";
    public static final String HotupdateCheckTimeName = "sp_name_hotupdate_check_time";
    public static final String PushOrderTimeKey = "sp_key_push_order_time";
    public static final String WeituoOfflineTestSwitch = "sp_key_weituo_offline_test_switch";
    public static final String SelfstockXwTip = "_sp_selfstock_xw_tip";
    public static final String QualifiedInvestorsAuthName = "sp_name_qualified_investors_auth";
    public static final String TuijianSettingKey = "sp_key_tuijian_setting";


    /**
     * 返回一个字符串类型的配置
     */
    public static String readString(Context context, String group, String key) {
        // Gives a loaded Robust patch the first chance to run. The arguments, their declared types
        // and the return type go to PatchProxy.proxy, with true marking a static call and null as
        // the receiver. If a patch takes the call, its result replaces this whole method.
        // Otherwise the stored string comes back, or null when the context or key is null or the
        // key is absent; for example, readString(ctx, "g", "k") gives null until writeString(ctx,
        // "g", "k", "v") has run, and "v" after.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, group, key}, null, changeQuickRedirect, true, 84587, new Class[]{Context.class, String.class, String.class}, String.class);
        // isSupported is true only when a patch handled the call; in that case nothing below runs,
        // including the null-context check.
        if (result.isSupported) {
            // The patch's Object result is cast to String; a patch that produced another type
            // would fail this cast at run time.
            return (String) result.result;
        }
        // A null context cannot open a preference file, so the method returns null. That is the
        // same value a missing key produces, so callers cannot tell the two cases apart.
        if (context == null) {
            return null;
        }
        // Routed through normalizeKey, the same step writeString applies, so a string written by
        // writeString is read back under the same transformed key; readInt and readLong skip this
        // step.
        key = normalizeKey(key);
        // Opens the preference file named by group, creating it on first use, in private mode so
        // only this app's uid can access it. Repeated calls with the same name in one process
        // return the same shared instance, and the first read may wait until the file has loaded
        // from disk.
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        // Starts as null and stays null unless the lookup below runs and finds a string.
        String s = null;
        // A null key skips the lookup entirely, so readString(ctx, "g", null) returns null without
        // reading the file's entries.
        if(prefs != null && key != null) {
            // With null as the default, an absent key yields null. If the entry holds another
            // type, such as an int stored by writeInt, getString throws ClassCastException instead
            // of returning null.
            s = prefs.getString(key, null);
        }
        return s;
    }

    public static int readInt(Context context, String group, String key, int defValue) {
        // Reads an int, returning defValue when the context is null or the key is absent. For
        // example, readInt(ctx, "g", "count", 5) gives 5 before any write and 8 after
        // writeInt(ctx, "g", "count", 8). The primitive argument is boxed into the argument array,
        // while Integer.TYPE declares the primitive int for both the parameter and the return
        // type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, group, key, new Integer(defValue)}, null, changeQuickRedirect, true, 84588, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            // The patch's result is cast to Integer and unboxed to int for the return.
            return (Integer) result.result;
        }
        // With no context there is no file to read, so the caller's fallback is returned
        // unchanged.
        if (context == null) {
            return defValue;
        }
        // Same private, per-name shared file as in the other helpers; writeInt must use the same
        // group string for its value to be seen here.
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        // Preloaded with defValue so that the fallback holds even if the lookup below is skipped.
        int value = defValue;
        if(prefs != null) {
            // No normalizeKey call and no null check on the key here, unlike readString; this
            // matches writeInt, which also stores the key as given. getInt throws
            // ClassCastException if the entry holds a non-int value, for example a long from
            // writeLong.
            value = prefs.getInt(key, defValue);
        }
        return value;
    }

    public static boolean readBoolean(Context context, String group, String key, boolean defValue) {
        // Reads a boolean, returning defValue when the context is null or the key is absent. In
        // the argument array the boolean travels as a Byte, 1 for true and 0 for false, while the
        // type array still declares the parameter and the return as primitive boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, group, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84589, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            // Unboxes the patch's Boolean result; the byte encoding applies only to the argument
            // array, not to the returned value.
            return (Boolean) result.result;
        }
        // A null context yields the caller's fallback, the same as an absent key.
        if (context == null) {
            return defValue;
        }
        // Normalized the same way as in writeBoolean, so the pair reads and writes one entry for a
        // given key.
        key = normalizeKey(key);
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        // Set to defValue first, so the fallback is returned if no file is available.
        boolean value = defValue;
        if(prefs != null) {
            // For example, readBoolean(ctx, "g", "flag", true) gives true while the key is absent,
            // and false after writeBoolean(ctx, "g", "flag", false). An entry of another type
            // makes getBoolean throw ClassCastException.
            value = prefs.getBoolean(key, defValue);
        }
        return value;
    }

    public static long readLong(Context context, String group, String key) {
        // Reads a long with a fixed fallback of 0 and no default parameter, so a stored 0 and a
        // missing key look the same to the caller. The Long.TYPE argument declares a primitive
        // long return, and the patch's boxed Long result is unboxed below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, group, key}, null, changeQuickRedirect, true, 84586, new Class[]{Context.class, String.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (context == null) {
            // The int literal 0 widens to 0L here, matching the fallback used for a missing key.
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        long l = 0L;
        // A null key skips the lookup and returns 0, the same guard readString applies; unlike
        // readString, the key is not passed through normalizeKey.
        if(prefs != null && key != null) {
            // getLong does not widen stored ints: a value written with writeInt under this key is
            // an Integer, so this call throws ClassCastException rather than returning it as a
            // long.
            l = prefs.getLong(key, 0L);
        }
        return l;
    }

    public static void writeInt(Context context, String group, String key, int value) {
        // Stores an int under key in group. When a patch takes the call, the body is skipped
        // entirely, and because the declared return is Void.TYPE there is no result to pass back.
        if (PatchProxy.proxy(new Object[]{context, group, key, new Integer(value)}, null, changeQuickRedirect, true, 84584, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null context makes the write a silent no-op; nothing signals to the caller that the
        // value was not stored.
        if (context == null) {
            return;
        }
        // Opens the same per-name file that readInt uses, so the group string must match exactly
        // for the value to be read back.
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        // A fresh editor per call, so the single put below is applied as one self-contained
        // change.
        SharedPreferences.Editor edit = prefs.edit();
        // The key is stored as given, without normalizeKey, consistent with readInt. Writing an
        // int over an entry of another type replaces that entry and its type.
        edit.putInt(key, value);
        // commit writes the file synchronously on the calling thread and returns whether it
        // succeeded. The result is discarded, so a failed write is not reported, and a call on the
        // main thread blocks it until the disk write finishes.
        edit.commit();
    }

    public static void writeBoolean(Context context, String group, String key, boolean value) {
        // Stores a boolean under key in group, after offering the call to a patch. The boolean is
        // encoded as a Byte of 1 or 0 in the argument array, the same scheme readBoolean uses.
        if (PatchProxy.proxy(new Object[]{context, group, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84590, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no context the call returns without writing, and a later readBoolean keeps
        // returning its default.
        if (context == null) {
            return;
        }
        // Normalized so the entry lines up with readBoolean, which applies the same step before
        // its lookup.
        key = normalizeKey(key);
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Overwrites any existing entry with this key, whatever its previous type; a later readInt
        // on the same key would then throw ClassCastException.
        edit.putBoolean(key, value);
        // Synchronous commit; the boolean result is ignored, so callers get no success signal.
        edit.commit();
    }

    // Keys are currently stored unchanged.
    private static String normalizeKey(String key) {
        // Returns its argument unchanged. readString, readBoolean, writeString and writeBoolean
        // route keys through it, while the int, long and remove helpers use the key as given, so
        // any change here would make those two sets store under different keys for the same input.
        return key;
    }

    public static void writeString(Context context, String group, String key, String value) {
        // Stores a string under key in group once no patch has taken the call. Because the return
        // type is Void.TYPE, a patched call simply returns.
        if (PatchProxy.proxy(new Object[]{context, group, key, value}, null, changeQuickRedirect, true, 84583, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context leaves storage untouched and returns quietly.
        if (context == null) {
            return;
        }
        // Matches the normalization readString performs, so the written string is found by the
        // reader for the same input key.
        key = normalizeKey(key);
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // SharedPreferences treats a null value as a removal, so writeString(ctx, "g", "k", null)
        // deletes the entry and a later readString(ctx, "g", "k") returns null.
        edit.putString(key, value);
        // The commit result is discarded, so a disk failure is not visible to the caller.
        edit.commit();
    }

    public static void writeLong(Context context, String group, String key, long defValue) {
        // Despite its name, defValue is the value stored, not a fallback; the primitive is boxed
        // into a Long for the patch's argument array.
        if (PatchProxy.proxy(new Object[]{context, group, key, new Long(defValue)}, null, changeQuickRedirect, true, 84585, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without writing when there is no context.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // The key is stored as given, like readLong, which finds it only under the identical
        // string; a later readInt on this key throws ClassCastException because the entry is a
        // Long.
        edit.putLong(key, defValue);
        // Committed synchronously on the calling thread; a failure is not reported.
        edit.commit();
    }

    public static void removeKey(Context context, String group, String key) {
        // Deletes one entry from group after offering the call to a patch. Only the named key is
        // affected, and other entries in the same file stay as they are.
        if (PatchProxy.proxy(new Object[]{context, group, key}, null, changeQuickRedirect, true, 84591, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context makes the removal a no-op, so the entry stays in place.
        if (context == null) {
            return;
        }
        // Must name the same group the value was written to; removing from another file leaves the
        // original entry untouched.
        SharedPreferences prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Removes the key as given, without normalizeKey. Removing a key that is absent leaves the
        // file's contents unchanged, and a later read returns that reader's fallback.
        edit.remove(key);
        // Synchronous commit, as in the write helpers; its success flag is ignored.
        edit.commit();
    }

}
