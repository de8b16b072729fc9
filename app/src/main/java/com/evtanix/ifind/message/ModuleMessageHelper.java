/*
 * Defines the shared vocabulary of the message package: string keys that label values passed
 * between modules, and integer message ids. Every member is a public static final field set from a
 * literal, so the class has no state, no methods and no call order to follow, and code elsewhere
 * reads the fields directly. Each field is a Java constant variable, so the compiler copies its
 * value into every class that uses it. A changed value therefore only reaches callers that are
 * recompiled against the new class. The ids are written as decimal literals whose names spell the
 * same number in hexadecimal.
 */
package com.evtanix.ifind.message;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing because every field is static.
 */
public class ModuleMessageHelper {

    /**
     * The first keys use camelCase text such as "frameId" or "StuffBaseStruct", unlike the
     * snake_case text of most later keys. String matching is exact and case-sensitive, so a value
     * stored under one spelling is never found under another.
     */
    public static final String stuffBaseStructKey = "StuffBaseStruct";
    public static final String frameIdKey = "frameId";
    public static final String instanceIdKey = "instanceId";
    public static final String pageIdKey = "pageId";
    /**
     * pageIdKey and pageIdUnderscoreKey hold two different strings, "pageId" and "page_id", so
     * they are two separate keys even though both name a page id. A writer and a reader must pick
     * the same field, or the lookup misses.
     */
    public static final String pageIdUnderscoreKey = "page_id";
    public static final String isServiceTimeKey = "isServiceTime";
    /**
     * The six bound keys use short texts ("minH", "minM", "minS", "maxH", "maxM", "maxS") that
     * differ from their field names. Searching the code for the text will not turn up the field
     * name, and searching for the name will not turn up the text.
     */
    public static final String minHourKey = "minH";
    public static final String minMinuteKey = "minM";
    public static final String minSecondKey = "minS";
    public static final String maxHourKey = "maxH";
    public static final String maxMinuteKey = "maxM";
    public static final String maxSecondKey = "maxS";

    /************************************************** 通用 ********************************************************/
    public static final String executeWeituoStockName = "execute_weituo_stock_name";//指定股票名称
    public static final String executeWeituoStockCode = "execute_weituo_stock_code";//指定股票代码
    public static final String executeWeituoState = "execute_weituo_state";//股票状态type
    public static final String executeCameraImageModel = "execute_camera_image_model";//设置圖片類型CameraType
    public static final String executeCameraIsEdit = "execute_camera_is_edit";//设置圖片类型是否可以编辑
    /**
     * executeCameraMap and executeCameraBackListener have no note of their own; their texts follow
     * the same "execute_camera_" pattern as the two keys above them.
     */
    public static final String executeCameraMap = "execute_camera_map";
    public static final String executeCameraBackListener = "execute_camera_back_listener";
    public static final String executeRuntimedataData = "execute_runtimedata_data";//runtimedata接口返回的数据
    public static final String executeTransStockNull = "execute_trans_stock_null";//转换股票码为null
    public static final String executeShareTitle = "execute_share_title";//设置分享标题
    public static final String executeShareDescription = "execute_share_description";
    public static final String executeShareUrl = "execute_share_url";
    /**
     * The text "execute_share_urlFrientster" mixes underscores with a camelCase tail. It must be
     * matched exactly as spelled, including case, and it is a different key from
     * "execute_share_url" above it.
     */
    public static final String executeShareUrlFrientster = "execute_share_urlFrientster";
    public static final String executeShareAppendTop = "execute_share_append_top";
    public static final String executeShareDefaultImage = "execute_share_default_image";
    public static final String executeShareBitmap = "execute_share_bitmap";//设置分享图片
    public static final String executeShareContextType = "execute_share_context_type";//上下文类型
    public static final String executeShareContentType = "execute_share_content_type";
    /**
     * "execute_webPageBean" joins its last part in camelCase, while "execute_webPage_type" and the
     * three keys after it separate it with underscores. The two forms are distinct strings.
     */
    public static final String executeWebPageBean = "execute_webPageBean";//webPageBean
    public static final String executeWebPageType = "execute_webPage_type";
    public static final String executeWebPageStockName = "execute_webPage_stock_name";
    public static final String executeWebPageHexinCode = "execute_webPage_hexin_code";//股票code
    public static final String executeWebPageUrl = "execute_webPage_url";
    public static final String executeChatRoomStockInfo = "execute_chatRoom_stockInfo";
    public static final String executeChatRoomStockType = "execute_chatRoom_stock_type";
    public static final String executeJumpAnncDetailNeedCheckLogin = "execute_jump_annc_detail_need_check_login";//跳到公告详情是否需要判断登录
    public static final String executeJumpSpecialPage = "execute_jump_special_page";//跳到特殊页面
    public static final String executeJumpKey = "execute_jump_key";//保存跳转key
    /**
     * The seven keys from here down to executeJumpToHexin share the same short note, yet each
     * holds its own distinct text, from "execute_jump_param" to "execute_jump_to_hexin". They are
     * told apart only by the string value, never by their comments.
     */
    public static final String executeJumpParam = "execute_jump_param";//保存参数
    public static final String executeJumpType = "execute_jump_type";//保存参数
    public static final String executeJumpUrl = "execute_jump_url";//保存参数
    public static final String executeJumpTitle = "execute_jump_title";//保存参数
    public static final String executeJumpExtraData = "execute_jump_extra_data";//保存参数
    public static final String executeJumpInHexin = "execute_jump_in_hexin";//保存参数
    public static final String executeJumpToHexin = "execute_jump_to_hexin";//保存参数
    public static final String executeImagePath = "execute_image_path";//图片路径
    public static final String executeIndex = "execute_index";//index
    /**
     * Unlike the execute keys around it, this one is a sentence-length text. A caller must
     * reproduce all of it exactly to match.
     */
    public static final String executeViewDetailNotRefresh = "execute_view_detail_not_refresh";//更新帧id后detail详情不刷新
    public static final String executeEditWidth = "execute_edit_width";//数据编辑宽度
    public static final String executeEditHeight = "execute_edit_height";
    public static final String executeChangeOrientationParam = "execute_change_orientation_param";
    /**
     * getFunctionSwitchParam starts with "get_" but sits in the execute group. Its placement here
     * carries no meaning; only its text identifies it.
     */
    public static final String getFunctionSwitchParam = "get_function_switch_param";

    /**
     * getUrl and getUrlComplete differ only by the suffix "_complete". As exact-match keys they
     * are unrelated strings, and so are getCookies and getUrlCookies.
     */
    public static final String getUrl = "get_url";
    public static final String getUrlComplete = "get_url_complete";
    public static final String getUrlProperty = "get_url_property";
    public static final String getCookies = "get_cookies";
    public static final String getUrlCookies = "get_url_cookies";

    /*************************************************** 股票信息 ********************************************************/
    public static final String getStockMarket = "get_stock_market";//返回股票所属市场
    public static final String getStockMarketRequest = "get_stock_market_request";//请求股票所属市场
    /**
     * getStockCode and stockCode are different keys, "get_stock_code" and "stock_code". Data
     * written under one is not visible under the other.
     */
    public static final String getStockCode = "get_stock_code";//返回股票code(没有市场id)
    public static final String getStockName = "get_stock_name";//返回股票名称
    public static final String getStockNameParam = "get_stock_name_param";//返回股票名称带参数
    public static final String getStockCodeFromHexin = "get_stock_code_from_hexin";//从同花顺的资讯客户端中，获取股票代码
    public static final String stockCode = "stock_code";
    public static final String stockHangQingCode = "stock_hang_qing_code";
    /**
     * The seven getSelfCode keys share the prefix "get_self_code_". Two of them keep camelCase
     * segments in their text ("frameId", "instanceId"), while the rest use snake_case. Case
     * matters when matching.
     */
    public static final String getSelfCodeFrameId = "get_self_code_frameId";
    public static final String getSelfCodeInstanceId = "get_self_code_instanceId";
    public static final String getSelfCodeStockCode = "get_self_code_stock_code";
    public static final String getSelfCodeStockName = "get_self_code_stock_name";
    public static final String getSelfCodeStockHexinCode = "get_self_code_stock_hexin_code";
    public static final String getSelfCodeStockMarket = "get_self_code_stock_market";
    public static final String getSelfCodeStockShowToast = "get_self_code_stock_show_toast";
    /**
     * NULL_VALUE_ID is the only int among the string keys of this block. Its value 41 equals none
     * of the MSG_ID constants below, which jump from 40 to 49, so an int comparison against them
     * never confuses it with a message id.
     */
    public static final int NULL_VALUE_ID = 41;

    /*************************************************** 加自选的鹰眼统计 ********************************************************/
    public static final String supercallIsreview = "supercall_isreview";//加自选鹰眼统计
    public static final String supercallIslogin = "supercall_islogin";//加自选鹰眼统计是否登录

    /*************************************************** 跳转相关 ********************************************************/
    public static final String getExceptionType = "get_exception_type";//异常类型
    public static final String getSubType = "get_sub_type";
    public static final String getAuthListener = "get_auth_listener";//listener

    /*************************************************** 登录/用户信息 ********************************************************/
    public static final String getUserInfoSid = "get_user_info_sid";//用户信息-userInfo
    public static final String getUserInfoUserId = "get_user_info_userId";//userId
    public static final String getUserInfoMacdCloudBuy = "get_user_info_macd_cloud_buy";//用户信息-macd_cloud_buy
    public static final String getUserInfoKdjCloudBuy = "get_user_info_kdj_cloud_buy";//用户信息-kdj_cloud_buy
    public static final String getUserInfoWrCloudBuy = "get_user_info_wr_cloud_buy";//用户信息-wr_cloud_buy
    public static final String getUserInfoRsiCloudBuy = "get_user_info_rsi_cloud_buy";//用户信息-rsi_cloud_buy
    public static final String getUserInfoCheckMacdCover = "get_user_info_check_macd_cover";//check_macd_cover
    public static final String getUserInfoCheckKdjCover = "get_user_info_check_kdj_cover";//checkKdjCover
    public static final String getUserInfoCheckWrCover = "get_user_info_check_wr_cover";//checkWrCover
    public static final String getUserInfoCheckRsiCover = "get_user_info_check_rsi_cover";//checkRsiCover
    public static final String getUserInfoCheckLogin = "get_user_info_check_login";
    public static final String getUserInfoPhone = "get_user_info_phone";//新的dataHandle参数phone
    public static final String getUserInfoName = "get_user_info_name";//新的dataHandle参数name
    public static final String getUserInfoTemp = "get_user_info_temp";//新的dataHandle参数temp
    public static final String getUserInfoWebKey = "get_user_info_web_key";//新的dataHandle参数webkey
    public static final String getUserInfoOnlineTime = "get_user_info_online_time";//在线时间
    /**
     * The two login keys carry the prefix "key_execute_", unlike the bare "execute_" keys above.
     * loginRequestType is stored as "loginRequestType", identical to its field name.
     */
    public static final String keyExecuteLoginAccount = "key_execute_login_account";//登录的账号
    public static final String keyExecuteLoginTime = "key_execute_login_time";//登录的时间
    public static final String loginRequestType = "loginRequestType";

    //规划js和java交互的详细信息
    public static final String keyGetSelfcodeGroupInfoAddListener = "key_get_selfcode_group_info_add_listener";//key 调自选组添加自选前获取的groupInfo
    public static final String keyGetSelfcodeGroupInfoRemoveListener = "key_get_selfcode_group_info_remove_listener";//key 调自选组删除自选前获取的groupInfo
    public static final String keyGetSelfcodeGroupCustomGroup = "key_get_selfcode_group_custom_group";//key 调自选组查看自选组的传递的customGroup

    /**
     * These keys spell "selfcode" as one word and end with "iscustom", "group_name" and
     * "group_id", so each is a separate exact-match string.
     */
    public static final String keyJumpAddSelfcodeIscustom = "key_jump_add_selfcode_iscustom";//key 调自选组hexincustomcode类型为改行情类型
    public static final String keyJumpAddSelfcodeGroupName = "key_jump_add_selfcode_group_name";//key 调自选组改自选组名字为改行情类型
    public static final String keyJumpAddSelfcodeGroupId = "key_jump_add_selfcode_group_id";//key 调自选组改自选组id为改行情类型


    /**
     * executeContent, executeTypeInt and executeTypeBoolean are three unrelated strings. Nothing
     * in this class ties a value type to either of the last two.
     */
    public static final String executeContent = "execute_content";
    public static final String executeTypeInt = "execute_type_int";
    public static final String executeTypeBoolean = "execute_type_boolean";

    public static final String jumpPageForType = "jump_page_for_type";//跳转类型

    /*********************************super call start********************************************************************/
    public static final String jumpSupercall = "jump_supercall";
    public static final String jumpSupercallParam = "jump_supercall_param";
    public static final String jumpSupercallIntent = "jump_supercall_intent";
    public static final String jumpSupercallActivity= "jump_supercall_activity";
    /**********************************super call end********************************************************************/

    public static final String sysEventType = "sys_event_type";//系统类型

    /**
     * searchView and searchViewTwo hold "search_view" and "search_view_two". The word "Two" in the
     * field name becomes lowercase "two" in the text.
     */
    public static final String searchView = "search_view";//searchView
    public static final String searchViewTwo = "search_view_two";//searchViewTwo
    /**
     * In these three texts "viewsearch" is one lowercase word ("execute_viewsearch",
     * "lock_viewsearch", "unlock_viewsearch"). That differs from "search_view" just above, so
     * these are separate keys.
     */
    public static final String executeViewSearch = "execute_viewsearch";
    public static final String lockViewSearch = "lock_viewsearch";
    public static final String unlockViewSearch = "unlock_viewsearch";

    public static final String getViewContext = "get_view_context";
    public static final String getViewResId = "get_view_res_id";
    public static final String getViewClickListener = "get_view_click_listener";
    /**
     * getViewClickListener1 holds "get_view_click_listener_1". The trailing digit is set off by an
     * underscore in the text but not in the field name.
     */
    public static final String getViewClickListener1 = "get_view_click_listener_1";
    public static final String getViewIsRobot = "get_view_is_robot";
    /**
     * resIdKey holds "res_id", a different key from getViewResId ("get_view_res_id"). Code must
     * use the same one on both sides of an exchange.
     */
    public static final String resIdKey = "res_id";

    public static final String gotoFrameId = "goto_frame_id";//跳转外部pageId
    public static final String switchType = "switch_type";//切换类型
    public static final String marketId = "market_id";//市场id
    /**
     * The six Ly keys share the prefix "execute_ly_". executeLyDataComplete's text extends
     * executeLyData's text with "_complete", but the two are still distinct exact-match keys.
     */
    public static final String executeLyFileName = "execute_ly_file_name";//官方渠道,androidTv文件名称
    public static final String executeLyDownloadUrl = "execute_ly_download_url";//官方渠道,androidTv下载地址
    public static final String executeLyDownloadPos = "execute_ly_download_pos";//官方渠道,androidTv下载到哪里
    public static final String executeLyData = "execute_ly_data";//官方渠道,androidTv中携带的广播发送的值
    public static final String executeLyThreadId = "execute_ly_thread_id";//官方渠道,androidTv下发id
    public static final String executeLyDataComplete = "execute_ly_data_complete";
    /**
     * The six long-image share keys share the prefix "key_share_long_image_". The last one ends in
     * "informationid", all lowercase, while its field name writes InformationId.
     */
    public static final String keyShareLongImageUrl = "key_share_long_image_url";
    public static final String keyShareLongImageWidth = "key_share_long_image_width";
    public static final String keyShareLongImageHeight = "key_share_long_image_height";
    public static final String keyShareLongImageContentHeight = "key_share_long_image_content_height";
    public static final String keyShareLongImageMeasureHeight = "key_share_long_image_measure_height";
    public static final String keyShareLongImageInformationId = "key_share_long_image_informationid";

    public static final String isRoboticon = "is_roboticon";
    public static final String isInflateRootView = "is_inflate_root_view";

    public static final String dialogDismissPageId = "dialog_dismiss_page_id";
    public static final String dialogDismissDialogId = "dialog_dismiss_dialog_id";
    public static final String firstInSearchPageTabIndex = "first_in_search_page_tab_index";

    /**
     * The CBAS texts mix upper and lower case, for example "ExtraTargid_CBAS" and
     * "Extra_String_CBAS_type". Matching is case-sensitive, so every letter must agree.
     * "Extra_String_CBAS" is also a prefix of the next three texts without being the same key.
     */
    public static final String extraTargidCbas = "ExtraTargid_CBAS";
    public static final String extraStringCbas = "Extra_String_CBAS";
    public static final String extraStringCbasType = "Extra_String_CBAS_type";
    public static final String extraStringCbasCoastTime = "Extra_String_CBAS_coast_time";
    public static final String extraStringCbasExtmap = "Extra_String_CBAS_extmap";
    /**
     * The field name and its text both read "FUNTION", so a lookup must use that exact spelling.
     */
    public static final String standardFuntionCbas = "STANDARD_FUNTION_CBAS";
    public static final String executeCbasmodel = "execute_cbasmodel";

    /*************************************************** sql ********************************************************/
    public static final String sqlQueryData="sql_query_data";
    public static final String sqlData="sql_data";
    public static final String sqlDelIAllData="sql_del_i_all_data";
    public static final String sqlUpdateIData="sql_update_i_data";
    public static final String sqlDelIHisData="sql_del_i_his_data";
    public static final String sqlUpdateIHisData="sql_update_i_his_data";
    public static final String sqlId="sql_id";
    public static final String sqlName="sql_name";
    public static final String sqlType="sql_type";
    /*************************************************** 推送 ********************************************************/
    public static final String getPushType = "get_push_type";//推送类型

    /**
     * Both keys begin with "key_save_key_down_operation_"; only the last segment, "event" or
     * "pageid", tells them apart.
     */
    public static final String keySaveKeyDownOperationEvent = "key_save_key_down_operation_event";//保存空格键操作
    public static final String keySaveKeyDownOperationPageid = "key_save_key_down_operation_pageid";//保存空格键的操作pageId
    /**************************************** 零股、牛牛 ******************************************************/
    public static final String keyFragmentManager = "key_fragment_manager";//fragmentManager
    public static final String keyFragmentActivity = "key_fragment_activity";
    public static final String keyFragmentNeedCreateView = "key_fragment_need_create_view";//fragmentManager 创建文本控件
    public static final String keyUiController = "key_uicontroller";

    /********************************** 首次好友推荐传递的参数 *******************************************************/
    public static final String keyFlagSyncRequestSyncflag = "key_flag_sync_request_syncflag";// flag 是否同步
    public static final String keyFlagSyncRequestOp = "key_flag_sync_request_op";// op 操作当前为 search 是搜索相关页面

    /*******************************************查询微财迷交易表的信息******************************************************/
    public static final String key_execute_hangqing_login_tip_frameid = "key_execute_hangqing_login_tip_frameid";//关闭界面的dialog
    public static final String key_execute_hangqing_login_tip_task = "key_execute_hangqing_login_tip_task";//根据run_time_task查微财迷的逻辑
    public static final String key_execute_hangqing_login_tip_msg = "key_execute_hangqing_login_tip_msg";//稍后看还是开启微财迷
    public static final String key_execute_hangqing_login_tip_wxts = "key_execute_hangqing_login_tip_wxts";//微信推送的文字
    public static final String key_execute_hangqing_login_tip_userinfo = "key_execute_hangqing_login_tip_userinfo";//新版登录方式的传值
    public static final String key_execute_hangqing_login_tip_show_login_error = "key_execute_hangqing_login_tip_show_login_error";//显示微财迷的登录失败提示

    /*************************************************** 消息id ********************************************************/
    // 名称中的数字为该id的十六进制值
    public static final int MSG_ID_0X01 = 1;
    public static final int MSG_ID_0X03 = 3;
    public static final int MSG_ID_0X04 = 4;
    public static final int MSG_ID_0X05 = 5;
    public static final int MSG_ID_0X06 = 6;
    public static final int MSG_ID_0X07 = 7;
    public static final int MSG_ID_0X08 = 8;
    public static final int MSG_ID_0X09 = 9;
    public static final int MSG_ID_0X10 = 16;
    public static final int MSG_ID_0X11 = 17;
    public static final int MSG_ID_0X12 = 18;
    public static final int MSG_ID_0X13 = 19;
    public static final int MSG_ID_0X14 = 20;
    public static final int MSG_ID_0X15 = 21;
    public static final int MSG_ID_0X16 = 22;
    public static final int MSG_ID_0X17 = 23;
    public static final int MSG_ID_0X18 = 24;
    public static final int MSG_ID_0X19 = 25;
    public static final int MSG_ID_0X20 = 32;
    public static final int MSG_ID_0X21 = 33;
    public static final int MSG_ID_0X22 = 34;
    public static final int MSG_ID_0X23 = 35;
    public static final int MSG_ID_0X24 = 36;
    public static final int MSG_ID_0X25 = 37;
    public static final int MSG_ID_0X26 = 38;
    /**
     * 0x27 is absent, so the values go from 38 to 40. 0x29 and 0x30 are absent too, so the next
     * value after 40 is 49.
     */
    public static final int MSG_ID_0X28 = 40;
    public static final int MSG_ID_0X31 = 49;
    public static final int MSG_ID_0X32 = 50;
    public static final int MSG_ID_0X33 = 51;
    public static final int MSG_ID_0X34 = 52;
    public static final int MSG_ID_0X35 = 53;
    public static final int MSG_ID_0X36 = 54;
    public static final int MSG_ID_0X37 = 55;
    public static final int MSG_ID_0X38 = 56;
    public static final int MSG_ID_0X39 = 57;
    public static final int MSG_ID_0X40 = 64;
    public static final int MSG_ID_0X41 = 65;
    public static final int MSG_ID_0X42 = 66;
    public static final int MSG_ID_0X43 = 67;
    public static final int MSG_ID_0X44 = 68;
    public static final int MSG_ID_0X45 = 69;
    public static final int MSG_ID_0X46 = 70;
    public static final int MSG_ID_0X47 = 71;
    public static final int MSG_ID_0X48 = 72;
    public static final int MSG_ID_0X49 = 73;
    public static final int MSG_ID_0X50 = 80;
    public static final int MSG_ID_0X51 = 81;
    public static final int MSG_ID_0X52 = 82;
    public static final int MSG_ID_0X53 = 83;
    public static final int MSG_ID_0X54 = 84;
    public static final int MSG_ID_0X55 = 85;
    public static final int MSG_ID_0X56 = 86;
    public static final int MSG_ID_0X57 = 87;
    public static final int MSG_ID_0X58 = 88;
    public static final int MSG_ID_0X59 = 89;
    /**
     * 0x61 is absent, so the value 96 is followed directly by 98.
     */
    public static final int MSG_ID_0X60 = 96;
    public static final int MSG_ID_0X62 = 98;

    /**
     * This run sits on 0x1000 = 4096. For example, MSG_ID_0X1015 = 4096 + 0x15 = 4096 + 21 = 4117.
     * Several names are skipped, such as 0x1003, 0x1007 and 0x1016, so the values are not
     * contiguous.
     */
    public static final int MSG_ID_0X1000 = 4096;
    public static final int MSG_ID_0X1001 = 4097;
    public static final int MSG_ID_0X1002 = 4098;
    public static final int MSG_ID_0X1004 = 4100;
    public static final int MSG_ID_0X1005 = 4101;
    public static final int MSG_ID_0X1006 = 4102;
    public static final int MSG_ID_0X1008 = 4104;
    public static final int MSG_ID_0X1009 = 4105;
    public static final int MSG_ID_0X1010 = 4112;
    public static final int MSG_ID_0X1011 = 4113;
    public static final int MSG_ID_0X1012 = 4114;
    public static final int MSG_ID_0X1013 = 4115;
    public static final int MSG_ID_0X1014 = 4116;
    public static final int MSG_ID_0X1015 = 4117;
    public static final int MSG_ID_0X1017 = 4119;
    public static final int MSG_ID_0X1018 = 4120;
    public static final int MSG_ID_0X1019 = 4121;
    public static final int MSG_ID_0X1020 = 4128;
    public static final int MSG_ID_0X1021 = 4129;
    public static final int MSG_ID_0X1022 = 4130;
    public static final int MSG_ID_0X1023 = 4131;
    public static final int MSG_ID_0X1024 = 4132;
    public static final int MSG_ID_0X1025 = 4133;
    public static final int MSG_ID_0X1027 = 4135;
    public static final int MSG_ID_0X1028 = 4136;
    public static final int MSG_ID_0X1030 = 4144;
    public static final int MSG_ID_0X1031 = 4145;
    public static final int MSG_ID_0X1032 = 4146;
    public static final int MSG_ID_0X1033 = 4147;
    public static final int MSG_ID_0X1034 = 4148;
    public static final int MSG_ID_0X1035 = 4149;
    public static final int MSG_ID_0X1036 = 4150;
    public static final int MSG_ID_0X1037 = 4151;
    public static final int MSG_ID_0X1038 = 4152;
    public static final int MSG_ID_0X1039 = 4153;
    public static final int MSG_ID_0X1040 = 4160;
    public static final int MSG_ID_0X1041 = 4161;
    public static final int MSG_ID_0X1042 = 4162;
    public static final int MSG_ID_0X1043 = 4163;
    public static final int MSG_ID_0X1044 = 4164;
    public static final int MSG_ID_0X1045 = 4165;
    public static final int MSG_ID_0X1046 = 4166;
    public static final int MSG_ID_0X1047 = 4167;
    public static final int MSG_ID_0X1048 = 4168;
    public static final int MSG_ID_0X1049 = 4169;
    public static final int MSG_ID_0X1050 = 4176;
    public static final int MSG_ID_0X1051 = 4177;
    public static final int MSG_ID_0X1052 = 4178;
    public static final int MSG_ID_0X1053 = 4179;
    /**
     * After 0x1053 (4179) the next declared id is 0x1058 = 4096 + 88 = 4184, because 0x1054 to
     * 0x1057 have no constant.
     */
    public static final int MSG_ID_0X1058 = 4184;
    public static final int MSG_ID_0X1060 = 4192;
    public static final int MSG_ID_0X1061 = 4193;
    public static final int MSG_ID_0X1062 = 4194;
    public static final int MSG_ID_0X1064 = 4196;
    public static final int MSG_ID_0X1066 = 4198;
    public static final int MSG_ID_0X1068 = 4200;
    public static final int MSG_ID_0X1069 = 4201;
    public static final int MSG_ID_0X1070 = 4208;
    public static final int MSG_ID_0X1071 = 4209;
    public static final int MSG_ID_0X1072 = 4210;
    public static final int MSG_ID_0X1073 = 4211;
    public static final int MSG_ID_0X1074 = 4212;
    public static final int MSG_ID_0X1075 = 4213;
    public static final int MSG_ID_0X1076 = 4214;
    public static final int MSG_ID_0X1077 = 4215;
    /**
     * MSG_ID_0X1077_ALIAS holds the same value, 4215, as MSG_ID_0X1077, so the two names compare
     * equal as ints. A switch cannot list both as case labels, because Java rejects duplicate case
     * constants.
     */
    public static final int MSG_ID_0X1077_ALIAS = 4215;
    public static final int MSG_ID_0X1078 = 4216;
    public static final int MSG_ID_0X1079 = 4217;
    public static final int MSG_ID_0X1080 = 4224;
    public static final int MSG_ID_0X1081 = 4225;
    public static final int MSG_ID_0X1082 = 4226;
    public static final int MSG_ID_0X1083 = 4227;
    public static final int MSG_ID_0X1084 = 4228;
    public static final int MSG_ID_0X1085 = 4229;
    public static final int MSG_ID_0X1086 = 4230;
    public static final int MSG_ID_0X1087 = 4231;
    public static final int MSG_ID_0X1089 = 4233;
    public static final int MSG_ID_0X1090 = 4240;
    public static final int MSG_ID_0X1091 = 4241;
    public static final int MSG_ID_0X1092 = 4242;
    public static final int MSG_ID_0X1093 = 4243;
    public static final int MSG_ID_0X1094 = 4244;
    public static final int MSG_ID_0X1095 = 4245;
    public static final int MSG_ID_0X1096 = 4246;
    public static final int MSG_ID_0X1097 = 4247;
    public static final int MSG_ID_0X1098 = 4248;
    public static final int MSG_ID_0X1099 = 4249;
    /**
     * From 0x1099 (4249) the next name is 0x1100 = 4096 + 256 = 4352. The 102 values from 4250 to
     * 4351 (0x109A to 0x10FF) have no decimal-digit name, so none is declared.
     */
    public static final int MSG_ID_0X1100 = 4352;
    public static final int MSG_ID_0X1101 = 4353;
    public static final int MSG_ID_0X1102 = 4354;
    public static final int MSG_ID_0X1103 = 4355;
    public static final int MSG_ID_0X1104 = 4356;
    public static final int MSG_ID_0X1105 = 4357;
    public static final int MSG_ID_0X1106 = 4358;
    public static final int MSG_ID_0X1107 = 4359;
    public static final int MSG_ID_0X1108 = 4360;
    public static final int MSG_ID_0X1109 = 4361;
    public static final int MSG_ID_0X1110 = 4368;
    public static final int MSG_ID_0X1111 = 4369;
    public static final int MSG_ID_0X1112 = 4370;
    public static final int MSG_ID_0X1113 = 4371;
    public static final int MSG_ID_0X1114 = 4372;
    public static final int MSG_ID_0X1115 = 4373;
    public static final int MSG_ID_0X1116 = 4374;
    public static final int MSG_ID_0X1117 = 4375;
    public static final int MSG_ID_0X1118 = 4376;
    public static final int MSG_ID_0X1119 = 4377;
    public static final int MSG_ID_0X1120 = 4384;
    public static final int MSG_ID_0X1121 = 4385;

    /**
     * 0x10001 = 65536 + 1 = 65537. Every id in this run exceeds 65535, so it does not fit in a
     * char or short. A cast would wrap it, for example (char) 65537 is 1, which equals
     * MSG_ID_0X01. These ids must be kept as int.
     */
    public static final int MSG_ID_0X10001 = 65537;
    public static final int MSG_ID_0X10002 = 65538;
    public static final int MSG_ID_0X10003 = 65539;
    public static final int MSG_ID_0X10004 = 65540;
    public static final int MSG_ID_0X10005 = 65541;
    public static final int MSG_ID_0X10006 = 65542;
    public static final int MSG_ID_0X10007 = 65543;
    public static final int MSG_ID_0X10008 = 65544;
    public static final int MSG_ID_0X10009 = 65545;
    public static final int MSG_ID_0X10010 = 65552;
    public static final int MSG_ID_0X10011 = 65553;
    public static final int MSG_ID_0X10012 = 65554;
    public static final int MSG_ID_0X10013 = 65555;
    public static final int MSG_ID_0X10014 = 65556;
    /**
     * 0x10015 is absent, so the values go from 65556 to 65558.
     */
    public static final int MSG_ID_0X10016 = 65558;
    public static final int MSG_ID_0X10017 = 65559;
    public static final int MSG_ID_0X10018 = 65560;
    public static final int MSG_ID_0X10019 = 65561;
    public static final int MSG_ID_0X10020 = 65568;
    public static final int MSG_ID_0X10021 = 65569;
    public static final int MSG_ID_0X10022 = 65570;
    public static final int MSG_ID_0X10023 = 65571;
    public static final int MSG_ID_0X10024 = 65572;
    public static final int MSG_ID_0X10025 = 65573;
    public static final int MSG_ID_0X10026 = 65574;
    public static final int MSG_ID_0X10027 = 65575;
    public static final int MSG_ID_0X10028 = 65576;
    public static final int MSG_ID_0X10029 = 65577;
    public static final int MSG_ID_0X10030 = 65584;
    public static final int MSG_ID_0X10031 = 65585;
    public static final int MSG_ID_0X10032 = 65586;
    public static final int MSG_ID_0X10033 = 65587;
    /**
     * 0x10034 and 0x10035 are absent, so the values go from 65587 to 65590.
     */
    public static final int MSG_ID_0X10036 = 65590;
    public static final int MSG_ID_0X10037 = 65591;
    public static final int MSG_ID_0X10038 = 65592;
    public static final int MSG_ID_0X10039 = 65593;
    public static final int MSG_ID_0X10040 = 65600;
    public static final int MSG_ID_0X10041 = 65601;
    public static final int MSG_ID_0X10042 = 65602;
    public static final int MSG_ID_0X10043 = 65603;
    public static final int MSG_ID_0X10044 = 65604;
    public static final int MSG_ID_0X10045 = 65605;
    public static final int MSG_ID_0X10046 = 65606;
    public static final int MSG_ID_0X10047 = 65607;
    public static final int MSG_ID_0X10048 = 65608;
    /**
     * MSG_ID_0X10048_ALIAS repeats 65608, the value of MSG_ID_0X10048. As with the 0x1077 pair,
     * the two are equal ints and cannot both appear as switch case labels.
     */
    public static final int MSG_ID_0X10048_ALIAS = 65608;
    public static final int MSG_ID_0X10049 = 65609;
    public static final int MSG_ID_0X10050 = 65616;
    /**
     * 0x10051 is absent, so the values go from 65616 to 65618.
     */
    public static final int MSG_ID_0X10052 = 65618;
    public static final int MSG_ID_0X10053 = 65619;
    public static final int MSG_ID_0X10054 = 65620;
    public static final int MSG_ID_0X10055 = 65621;
    public static final int MSG_ID_0X10056 = 65622;
    public static final int MSG_ID_0X10057 = 65623;
    public static final int MSG_ID_0X10058 = 65624;
    public static final int MSG_ID_0X10059 = 65625;
    public static final int MSG_ID_0X10060 = 65632;
    public static final int MSG_ID_0X10061 = 65633;
    public static final int MSG_ID_0X10062 = 65634;
    public static final int MSG_ID_0X10063 = 65635;
    public static final int MSG_ID_0X10064 = 65636;
    public static final int MSG_ID_0X10065 = 65637;
    public static final int MSG_ID_0X10066 = 65638;
    public static final int MSG_ID_0X10067 = 65639;
    public static final int MSG_ID_0X10068 = 65640;
    public static final int MSG_ID_0X10069 = 65641;
    public static final int MSG_ID_0X10070 = 65648;
    public static final int MSG_ID_0X10071 = 65649;
    public static final int MSG_ID_0X10072 = 65650;
    public static final int MSG_ID_0X10073 = 65651;
    public static final int MSG_ID_0X10074 = 65652;
    public static final int MSG_ID_0X10075 = 65653;
    public static final int MSG_ID_0X10076 = 65654;
    /**
     * The last two ids leave a wide gap: 0x10173 = 65536 + 0x173 = 65536 + 371 = 65907, far past
     * 0x10076 = 65654. The largest value, 65908, still fits comfortably in an int.
     */
    public static final int MSG_ID_0X10173 = 65907;
    public static final int MSG_ID_0X10174 = 65908;
}
