/*
 * Carries one event or navigation payload between screens. It holds a type code with a single
 * value, an integer-keyed SparseArray of values, a lazily created string-to-string map, a lazily
 * created object extra map, and an optional Bundle of arguments. The single value and the keyed
 * list are separate storage: setValue(Object) and getValue() never touch the list, and
 * setValue(int, Object) and getValue(int) never touch the single value. writeToBundle wraps the
 * instance in a ParcelableEQParam under a private key, and the static readFromBundle reads it back
 * from the same key. Several methods first ask PatchProxy whether a patch handles the call and
 * return its result instead of running their own body.
 */
package com.evtanix.ifind.tool.bean.param;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * getClassType returns the constant 0, the same number as TYPE_EQPARAM below, so code that
 * switches on ClassType can recognise this class by that value.
 */
public class EQParam implements ClassType, com.evtanix.android.uiframe.event.param.EQParam {
    /**
     * String constants like this one are key names, and the int constants further down are numeric
     * codes; no method of this class reads any of them except the private bundle key EXTRA_PARAM.
     */
    public static final String PARAM_IS_MAIN_INDICATOR = "is_main_indicator";

    public static final int FOLLOW_OPRATION_GOTO_PAGE = 240; // 自动关注后带valueStr 跳转到价值投资页
    /**
     * Equal to what getClassType returns, so comparing getClassType() with TYPE_EQPARAM is true
     * for every instance of this class.
     */
    public static final int TYPE_EQPARAM = 0;
    public static final String PARAM_EXTRA_KEY_ACCOUNT = "account";
    public static final String PARAM_EXTRA_KEY_URL = "url";
    public static final String PARAM_EXTRA_KEY_NEED_SAVE_TECHSETTING = "need_save_techsetting";
    public static final String PARAM_EXTRA_KEY_FENSHI_TAB_LAYOUT_KEY = "tab_layout_key";
    public static final String PARAM_EXTRA_EDB_FUNCTION_TYPE = "edb_function_type";
    public static final String PARAM_EXTRA_KEY_SAVE_FINGERPRINT = "save_fingerprint";
    public static final String PARAM_EXTRA_KEY_QUICK_PWD_LISTENER = "quick_pwd_listener";
    /**
     * 资金流向-板块详情 tab 多个ETF的索引标识
     */
    public static final String PARAM_EXTRA_KEY_ETF_MEMBER_INDEX = "etf_member_index";
    /**
     * 融资融券-多个ETF的索引标识
     */
    public static final String PARAM_EXTRA_KEY_RZRQ_MULTIPLE_INDEX = "rzrq_multiple_index";
    /**
     * 表格中的 index
     */
    public static final String PARAM_EXTRA_TABLE_TAB_INDEX = "tab_index";
    /**
     * 表格中的 sortId
     */
    public static final String PARAM_EXTRA_TABLE_SORT_ID = "sort_id";
    /**
     * 表格中的 sortOrder
     */
    public static final String PARAM_EXTRA_TABLE_SORT_ORDER = "sort_order";
    /**
     * 是否是2804页面
     */
    public static final String PARAM_EXTRA_KEY_PAGE_2804 = "is_page_2804";

    /**
     * 绑定查询类型，1.手机号，2.微信号
     */
    public static final String PARAM_EXTRA_KEY_BIND_TYPE = "bindType";
    public static final String PARAM_EXTRA_KEY_HAS_IFUND = "hasIfund";
    public static final int PARAM_FROM = 155;
    public static final int PARAM_STRATEGY_ID = 148;
    public static final int PARAM_TYPE_STOCKINFO = 1;
    public static final int PARAM_TYPE_NEWSHOLDER = 2;
    public static final int PARAM_TYPE_UPDATE_STRUCT = 3;
    public static final int PARAM_TYPE_STOCK_NEWS_URL = 4;
    public static final int PARAM_TYPE_FRAME_ID = 5;
    public static final int PARAM_TYPE_STOCKCODE = 6;
    public static final int PARAM_TYPE_TOAST_TEXT = 7;
    public static final int PARAM_TYPE_DATAID = 8;
    public static final int PARAM_TYPE_CHANGE_FRAME_TITLE = 9;
    public static final int PARAM_TYPE_TITLE_QS_NAME = 10;
    public static final int PARAM_TYPE_TITLE_QS_DQ_NAME = 11;
    public static final int PARAM_TYPE_GOTO = 12;
    public static final int PARAM_TYPE_DIALOGINFO = 13;
    public static final int PARAM_TYPE_STOCK_PERIOD_ID = 14;
    public static final int PARAM_TYPE_TOAST_TEXT_DURATION = 15;
    public static final int PARAM_TYPE_SELECT_STOCK_ID = 16;
    public static final int PARAM_TYPE_DIALOG_CONTENT = 17;
    public static final int PARAM_TYPE_RUNTIME = 18;
    public static final int PARAM_TYPE_TECHID = 20;
    public static final int PARAM_TYPE_URL = 19;
    public static final int PARAM_TYPE_DIALOG_TO_PROTOCOL = 238;
    public static final int PARAM_TYPE_DIALOG_SEARCH = 666;
    public static final int PARAM_TYPE_TECH_STOCKINFO = 21;
    public static final int PARAM_TYPE_BUTTONBAR_SELECT_ITEMID = 22;
    public static final int PARAM_TYPE_PAGENAVI_DISPLAY_CONTROLLER_ID = 23;
    public static final int PARAM_TYPE_NEWS_WEBVIEW_LIST = 24;
    public static final int PARAM_TYPE_CTRLID = 25;
    public static final int PARAM_TYPE_DATA_TEXT = 26;
    public static final int PARAM_TYPE_CHANGE_TOP_CONTROLLER_INFO = 27;
    public static final int PARAM_TYPE_REFRESH_REQ_STR = 28;
    public static final int PARAM_TYPE_WEB_INVOKE_APP_DATA = 29;
    public static final int PARAM_TYPE_MENU_EVENT_INFO = 30;
    public static final int PARAM_TYPE_SELECTSTOCKLIST_TYPE = 31;
    public static final int PARAM_TYPE_PUSH_SAVEID = 33;
    public static final String PARAM_KEY_STOCK_TAB_SCROLL_TO_TOP = "stock_tab_scroll_to_top";
    public static final String PARAM_KEY_STOCK_TAB_INDEX = "stock_tab_index";
    public static final String PARAM_KEY_STOCK_LIST = "stock_list";
    public static final int PARAM_KEY_STOCK_LIST_TAB_INDEX = 272;
    public static final String PARAM_KEY_IS_CURRENT = "stock_current";
    public static final String PARAM_KEY_HIDE_PAGE_TITLE = "hide_page_title";
    public static final String PARAM_KEY_CONFIG = "config";
    /**
     * 资金流向-全部概念板块-概念板块index
     */
    public static final String PARAM_KEY_INDEX = "index";
    public static final String PARAM_KEY_FILE_FUNCTIONS = "file_functions";
    public static final String PARAM_KEY_FILE_BEAN = "file_bean";
    public static final String PARAM_KEY_FILE_LOCATION_POSITION = "file_location_position";
    public static final String PARAM_KEY_FILE_CATALOG_MODEL = "file_catalog_model";
    public static final String PARAM_KEY_PAGE_TITLE = "page_title";
    public static final String PARAM_KEY_PAGE_CBAS_ID = "page_cbas_id";
    public static final String KEY_PUSH_CONDITION = "condi";
    public static final String KEY_LAND_TAB = "landTabIndex";
    public static final String KEY_LAND_STOCK_INFO = "landStockInfo";
    public static final int PARAM_TYPE_BUNDLE = 237;
    public static final int PARAM_TYPE_NEWS_WEBVIEW_URL = 41;
    public static final int PARAM_TYPE_HANGQING_SHARE_URL = 60;
    public static final int PARAM_TYPE_MARKET = 40;
    public static final int PARAM_TYPE_ZHENGU = 39;
    public static final int PARAM_TYPE_THREE = 43;
    public static final int PARAM_TYPE_HQ_CTRLID = 42;
    public static final int PARAM_TYPE_GZ_CTRLID = 43;
    public static final int PARAM_TYPE_OPTIONAL_INDEX = 44;
    public static final int PARAM_TYPE_FIND_WX = 45;
    public static final int PARAM_TYPE_RZRQ = 46;
    public static final int PARAM_TYPE_DATA_REMINDER_PUSH = 47;
    public static final int PARAM_TYPE_DATA_REMINDER_URL = 48;
    public static final int PARAM_TYPE_HQ_SANBAN_CTRLID = 49;
    public static final int PARAM_TYPE_SGT_CTRLID = 167;
    public static final int PARAM_TYPE_REPORT = 50;
    public static final int PARAM_TYPE_REPORT_PATH = 51;
    // 搜索研报 的 ID
    public static final int PARAM_TYPE_SEARCHREPORT = 52;
    public static final int PARAM_TYPE_NEWS_WEBVIEW_PUSH = 46;

    public static final int PARAM_TYPE_HQ_ASSET = 173; //  资产
    public static final int PARAM_IS_FROM_PERSONAL_HOMR = 147;

    public static final int PARAM_TYPE_HQ_COMMON = 48;


    public static final int PARAM_TYPE_FROM_MYTRADECAPTIAL = 38;

    //  搜索报告的 首页
    public static final int PARAM_TYPE_SEARCHREPORT_FIRST = 53;
    public static final int PARAM_TYPE_STOCKINFO_URL = 54;
    //  搜索研报 的 下拉菜单URL
    public static final int PARAM_TYPE_SEARCHREPORT_SEARCH = 54;
    //  底部 搜索框 的 url
    public static final int PARAM_TYPE_SEARCHRESULT_SEARCH = 55;
    //  底部搜索框 ok
    public static final int PARAM_TYPE_SEARCHRESULT_OK = 56;
    //  搜索研报 的取消url
    public static final int PARAM_TYPE_SEARCHREPORT_SEARCH_CANCEL = 57;
    public static final int PARAM_TYPE_HANGQING_SHARE = 58;
    // 大事提醒的    分享   URL
    public static final int PARAM_TYPE_NEWS_EVENT = 59;
    // 大事提醒的    相关   研报
    public static final int PARAM_TYPE_NEWS_EVENT_RElATED_LUYAN = 60;
    public static final int PARAM_TYPE_SELFCODE_SHARE_URL = 61;
    public static final int PARAM_TYPE_WEB_TO_CUSTOME = 63;
    //  点击分享，的按钮，变更
    public static final int PARAM_TYPE_HANGQING_SHARE_REFRESH = 64;
    //  diy  下的 item
    public static final int PARAM_ISTRATEGY_EDIT_ITEM = 69;
    //  表示有 国货产业链
    public static final int PARAM_TYPE_DOMESTIC_GOODS = 70;
    public static final int PARAM_TYPE_VOICE_ASSISTANT = 81;
    public static final int PARAM_TYPE_QIQUAN_STOCK = 94;
    //  日期的，时间
    public static final int PARAM_TYPE_DATE = 95;
    public static final int PARAM_TYPE_STOCKINFO_STOCKTYPE = 197;
    public static final int PARAM_TYPE_STOCKINFO_FROM_LAND = 68;
    public static final int PARAM_TYPE_INTENT = 67;
    //  从底部tab  之外进diy and msgcenter
    public static final int PARAM_TYPE_FROM_TAB_FORWARD = 171;

    public static final int PARAM_NEW_TAB_INDEX = 282;

    public static final int PARAM_NEW_TO_WEBVIEW = 128;

    public static final int PARAM_TYPE_NEED_CHECK_DB = 195;

    public static final int PARAM_TYPE_RUZHU_TYPE = 198;

    public static final int PARAM_TYPE_RUZHU_STRING_INPUT = 199;
    public static final int PARAM_TYPE_RUZHU_STRING_INPUT_BACK = 200;

    public static final int PARAM_TYPE_RUZHU_BANK_CARD_INPUT = 201;

    public static final int PARAM_TYPE_RUZHU_BANK_CARD_INPUT_BACK = 202;

    public static final int PARAM_TYPE_RUZHU_SINGLE_CLICK = 203;
    public static final int PARAM_TYPE_RUZHU_SINGLE_CLICK_BACK = 204;

    public static final int PARAM_TYPE_RUZHU_MORE_SELECT = 205;
    public static final int PARAM_TYPE_RUZHU_MORE_SELECT_BACK = 206;

    //  打开 手机号 页面
    public static final int PARAM_TYPE_RUZHU_PHONE = 207;
    //  手机号 回退
    public static final int PARAM_TYPE_RUZHU_PHONE_BACK = 208;
    //  手机号 选择关闭 页面
    public static final int PARAM_TYPE_RUZHU_PHONE_CANCEL_BACK = 209;
    //  打开 上传 证件 界面
    public static final int PARAM_TYPE_RUZHU_SECTION_INPUT = 210;
    //  回退
    public static final int PARAM_TYPE_RUZHU_SECTION_INPUT_BACK = 211;

    public static final int PARAM_TYPE_RUZHU_COMPANY = 212;
    public static final int PARAM_TYPE_RUZHU_COMPANY_BACK = 213;

    public static final int PARAM_TYPE_BANK_CARD_REQUEST_INPUT = 214;

    public static final int PARAM_TYPE_REALNAME_ENTRY_SELECT = 219;
    public static final int PARAM_TYPE_REALNAME_ENTRY_EDIT = 220;
    public static final int PARAM_TYPE_REALNAME_ENTRY_CARD = 221;

    public static final int PARAM_TYPE_RECORD_EDIT_FROM_LIST = 222;
    public static final int PARAM_TYPE_RECORD_EDIT_FROM_RECORD = 223;


    public static final int PARAM_TYPE_COMPANY_NOTICE_LIST = 32;
    public static final int PARAM_TYPE_COMPANY_NOTICE_SEARCH_FROM_OTHER = 266;
    public static final int PARAM_TYPE_LETTER = 34;
    public static final int PARAM_TYPE_URL_WEBVIEW = 35;
    public static final int PARAM_TYPE_SPINNER = 36;
    public static final int PARAM_TYPE_MSGCENTER_WEBVIEW_LIST = 37;

    public static final int PARAM_BOND_INFORMATION_MORE_URL = 216;

    public static final int PARAM_BUNDLE = 276;

    public static final int PARAM_STOCK_SEARCH = 189;

    public static final int PARAM_SELF_STOCK = 190;

    //  底部搜索栏 不带沪深港美，只能点击 sg 左侧进入
    public static final int PARAM_STOCK_SEARCH_NO_ADD_BN = 191;

    public static final int PARAM_VANISH_ID = 215;

    //  大盘  冒泡 个股 的 股票代码
    public static final int PARAM_STOCK = 221;

    public static final int PARAM_TAB_SEGMENT = 223;


    public static final int PARAM_ISCOMPANY = 220;

    public static final int PARAM_TAB_NAME = 222;

    public static final int PARAM_COMPONENT_REQUESTINFO = 217;
    public static final int PARAM_TYPE_REAL_TIME_LIST = 127;
    public static final int PARAM_TYPE_IFIND_AD_GOTO_PERSONAL = 129;
    public static final int PARAM_TYPE_STOCK_SEARCH = 144;


    public static final int PARAM_TYPE_DEPARTMENT_SEARCH = 145;
    public static final int PARAM_TYPE_SEARCH_DEPARTMENT = 146;

    public static final int PARAM_TYPE_REPORT_HYCODE = 140;

    public static final int PARAM_TYPE_REPORT_PAGENUM = 141;
    public static final int PARAM_TYPE_REPORT_SEARCH = 142;
    public static final int PARAM_TYPE_RESEACHER_SEARCH = 143;
    public static final int PARAM_TYPE_REPORT_SEARCH_FROM_OTHER = 265;

    public static final int PARAM_MAI_DIAN_AFTER = 149;
    public static final int PARAM_REFRESH_INFO = 150;
    public static final int PARAM_REFRESH_FANS_QUESTION_PRELAY = 151;
    public static final int PARAM_POST_ID = 152;
    public static final int PARAM_GOTO_PUBLISH_EDITVIEW = 153;
    //返回我的主页
    public static final int PARAM_GOBACK_PERSONALHOME = 154;
    public static final int PARAM_LUYAN_PARAM = 156;
    public static final int PARAM_GO_REPORTERS_MORE = 157;
    public static final int PARAM_GO_IS_MEDIA = 158;
    public static final int PARAM_TYPE_GO_FINACIAL_TAB = 159;
    public static final int PARAM_TYPE_GO_COMMENT_TAB = 160;
    public static final int PARAM_ANNCDETAIL_BACK_LISTENER = 164;
    public static final int PARAM_JS_STR = 165;

    public static final int PARAM_TYPE_IS_NEED_CLEAR_DATA = 161;

    public static final int PARAM_MY_PAGE_CLICK_PARAM = 170;
    public static final int PARAM_REPORT_TABLE_MY_COLLECTION_INFO = 172;
    public static final int PARAM_LIST_DEFALUT_INFO = 174;
    public static final int PARAM_LIVE_VIDEO_BEAN = 175;
    public static final int PARAM_LIVE_IS_VIDEO = 176;
    public static final int PARAM_LIVE_TITLE = 178;
    public static final int PARAM_PUSH_JUMP = 177;
    public static final int PARAM_MY_LUYAN_ALL = 196;

    public static final int PARAM_KEY_LUYAN_COLLECT_STATE_LISTENER = 271;
    
    public static final int PARAM_TYPE_DPZS_CF = 162;
    public static final int PARAM_HXWEBVIEW_BACK_LISTENER = 163;
    public static final int PARAM_PP_URL = 179;
    public static final int PARAM_OM_URL = 180;
    public static final int PARAM_OM_TITLE = 181;
    public static final int PARAM_PUSH_WEITUO_CHENGJIAOHUIBAO = 167;
    public static final String PARAM_KEY_LOGIN_REQUEST_TYPE = "loginRequestType";
    public static final int PARAM_TYPE_ECONOMIC_CALENDAR_TITLE = 248;
    /**
     * 经济日历-内容
     */
    public static final int PARAM_TYPE_ECONOMIC_CALENDAR_CONTENT = 247;
    /**
     * 经济日历-日期
     */
    public static final int PARAM_TYPE_ECONOMIC_CALENDAR_DATE = 245;
    public static final int PARAM_TYPE_ECONOMIC_CALENDAR_REQUEST_KEY = 249;
    public static final int PARAM_TYPE_ECONOMIC_CALENDAR_SORT_ID = 250;
    /**
     * 微信-昵称
     */
    public static final int PARAM_TYPE_WECHAT_NAME = 242;
    /**
     * 微信-一次性Code
     */
    public static final int PARAM_TYPE_WECHAT_CODE = 243;
    /**
     * 价值投资-理财组合-组合明细-tab切换
     */
    public static final int PARAM_TYPE_ZUHE_DETAIL_TAB = 257;
    /**
     * 价值投资-理财-更多组合跳转四个组合的持仓对于的index
     */
    public static final int PARAM_TYPE_GOTO_ZUHE_CHICANG = 256;
    public static final int PARAM_TYPE_GOTO_ZUHE_DETAIL = 255;
    /**
     * 资产-cbas_id, property_type:11 报表提问
     */
    public static final int PARAM_TYPE_CBAS_ID = 252;
    public static final int PARAM_TYPE_CBAS_PREFIX = 253;
    public static final int PARAM_TYPE_CBAS_SPECIAL_ID = 254;
    public static final int PARAM_TYPE_NICKNAME_FINISH = 223;
    public static final int PARAM_TYPE_SCAN_RESULT = 224;
    public static final int PARAM_TYPE_QRCODE_PARAM = 225;
    public static final int PARAM_TYPE_PERSONAL_PAGE_FROM_PAGE_ID = 226;
    public static final int PARAM_TYPE_USER_NAME = 109;
    /**
     * 股票名称
     */
    public static final int PARAM_TYPE_STOCK_NAME = 110;
    /**
     * 编辑内容
     */
    public static final int PARAM_TYPE_EDITTEXT = 112;
    /**
     * 编辑内容
     */
    public static final int PARAM_TYPE_EDITTEXT_FUNS_TAB = 139;
    /**
     * 跳转页
     */
    public static final int PARAM_TYPE_GO_VIEW_PAGE = 113;
    /**
     * 跳转WEBVIEW
     */
    public static final int PARAM_TYPE_GO_WEBVIEW = 115;
    /**
     * 跳转是否是调仓推送
     */

    public static final int PARAM_TYPE_TIAOCANG_PUSH = 116;
    public static final int PARAM_TYPE_VIEW_PUSH = 117;
    /**
     * 跳转个人页面的界面ID
     */
    public static final int PARAM_TYPE_PERSONAL_PUSH = 118;
    public static final int PARAM_TYPE_ISTRATEGY_PUSH = 119;
    /**
     * 推送问一问
     */
    public static final int PARAM_TYPE_PUSH_GO_QUESTION_PAGE = 120;
    /**
     * 推送专业版红色
     */
    public static final int PARAM_TYPE_PUSH_RED_NEWS = 121;
    public static final int PARAM_TYPE_GO_ISTRATEGY_WEITUO = 122;
    public static final int PARAM_TYPE_GO_ISTRATEGY_WEITUO_TAB = 124;
    /**
     * 图片URL
     */
    public static final int PARAM_TYPE_LOAD_IMAGE_FROM_NET = 123;
    /**
     * 3.0个股详情的分段表数据
     */
    public static final int PARAM_TYPE_SANBAN_FENCENGBIAOZHUN = 124;
    /**
     * 3.0个股交易所数据
     */
    public static final int PARAM_TYPE_SANBAN_TRANCACTION_INFO = 125;
    /**
     * 进入普通编辑页
     */
    public static final int PARAM_TYPE_NOMAL_EDIT_PAGE = 126;
    public static final int PARAM_TYPE_STOCK_SEARCH_TO_LGT = 128;
    /**
     * 在ifind搜索股票跳转到2.0个股详情op=1，否则是3.0的个股详情op=0
     */
    public static final int PARAM_TYPE_FROM_IFIND_TO_ANAYSTSVIEW = 130;
    /**
     * 在别人页面看别人的界面ID
     */
    public static final int PARAM_TYPE_OTHER_LOOK_OTHER = 131;
    /**
     * 确认进入login
     */
    public static final int PARAM_TYPE_CONFIRM_THREE_IN_ONE_FRAME_ID = 131;
    public static final int PARAM_SIMPLE_BROWSER_DATACENTER = 132;
    public static final int PARAM_IFIND_ID = 133;
    public static final int PARAM_ISSELF = 134;

    /**
     * 个人主页页面关注监听
     */
    public static final int PARAM_PERSONAL_ATTENTION_LISTENER = 135;
    /**
     * 画面详情机器人--2.0
     */
    public static final int PARAM_ROBOT_VIEW_DETAIL = 136;

    public static final int PARAM_TYPE_NEWS_LANMU = 137;
    /**
     * 发布内容编辑
     */
    public static final int PARAM_TYPE_PUBLISH_EDIT = 138;
    /**
     * AH股比价详情--2.0
     */
    public static final int PARAM_TYPE_AH_PREMIUM_ANALYZE = 137;
    public static final int PARAM_TYPE_TO_BLANK_LAND = 166;
    public static final int PARAM_TYPE_FROM = 168;
    public static final int PARAM_TYPE_INTRODUCE_FINISH = 169;
    /**
     * 简单的WEBVIEW
     */
    public static final int PARAM_TYPE_SIMPBROWSER_PARAMS = 101;
    /**
     * 横屏编辑pageID
     */
    public static final int PARAM_TYPE_LANDS_TO_PORTRAIT = 100;
    public static final int PARAM_TYPE_AUTO_APPLY_SELECT_STOCK = 228;
    //  不需要 搜索文字转换的入口
    public static final int PARAM_TYPE_CLICK_TOOL_GOTO_HANGQING = 258;
    /**
     * 已清仓股票
     */
    public static final int PARAM_TYPE_CLEARED_STOCKS = 102;
    /**
     * 备注
     */
    public static final int PARAM_TYPE_REMARK_EDIT = 102;
    public static final int PARAM_TYPE_PHOTO_PREVIEW = 103;
    /**
     * 进入证券美股 实时行情 列表后点击进入个股区间图时进行埋点时需要的数据
     */
    public static final int PARAM_TYPE_PAGE_ID = 104;
    /**
     * 相机返回
     */
    public static final int PARAM_TYPE_PHOTO_BACK = 105;
    /**
     * 把相片准备好，然后获取
     */
    public static final int PARAM_TYPE_PHOTO_FINISH = 106;
    /**
     * 智能理财添加
     */
    public static final int PARAM_TYPE_ADD_ISTRATEGY = 107;
    /**
     * 去提问页面
     */
    public static final int PARAM_TYPE_GO_QUESTION_PAGE = 108;
    /**
     * 去收藏策略
     */
    public static final int PARAM_TYPE_GO_COLLECT_STRATEGY = 114;
    public static final int PARAM_TYPE_GO_COMMENT = 111;
    public static final int PARAM_TYPE_CHANGEUI = 62;
    /**
     * 自定义志策略进去
     */
    public static final int PARAM_ISTRATEGY_EDIT = 63;
    public static final int PARAM_TYPE_FLAG_FROM_USERLOGIN = 97;
    public static final int PARAM_TYPE_YKACCOUNT = 96;
    public static final int PARAM_TYPE_YKSTOCK = 92;
    public static final int PARAM_TYPE_EQACTION = 93;
    public static final int PARAM_TYPE_QSTYPE = 90;
    public static final int PARAM_TYPE_ACCOUNT = 91;
    //从我的交易资产近入，区分是哪个模块
    public static final int PARAM_TYPE_FROM_MYTRADECAPITAL = 230;
    public static final int PARAM_TYPE_IS_SPDJ = 227;
    //筛选条件
    public static final int PARAM_TYPE_CONDITION = 229;
    public static final int PARAM_TYPE_CONDITION_MY = 233;
    public static final int PARAM_TYPE_ENTRY_TO_ADD_QS = 234;
    //去修改密码窗口
    public static final int PARAM_TYPE_WT_MODIFY_PWD = 232;
    /**
     * 签名列表
     */
    public static final int PARAM_TYPE_QS_LIST = 231;
    public static final int PARAM_MY_TRADE_HANDCRAFT = 65;
    public static final int PARAM_MY_TRADE_HANDCRAFT_TO_BIANJI = 66;
    /**
     * 账户登录，回调是否需要添加签名管理
     */
    public static final int PARAM_TYPE_LOGIN_ADD_QS = 235;
    //是否需要强制展示签名列表
    public static final int PARAM_TYPE_LOGIN_NEED_SHOW_QSID = 236;
    public static final int PARAM_TYPE_KAIHU_BACKFLOW = 239;
    public static final int PARAM_TYPE_HANGQING_KEY = 242;
    public static final int PARAM_TYPE_RN = 241;
    public static final String PARAM_SUB_INDEX = "subTechIndex";
    public static final int PARAM_TYPE_JUMP_TO_FIND_DATA_WEBVIEW_FROM_FULL_SEARCH = 267;
    public static final int PARAM_KEY_MODEl = 272;
    public static final int PARAM_TYPE_CHOOSE_DIRECTORY_CALLBACK = 251;
    public static final int PARAM_TYPE_JUMP_NEWS_LIVE_DEFAULT = 270;
    public static final int PARAM_TYPE_LOGIN_REQUEST_TYPE = 268;
    public static final int PARAM_TYPE_MDATA_MODEL = 277;

    /**
     * 跳转到咨询的新版直播
     */
    public static final int PARAM_TYPE_GOTO_ZIXUN_RADIO = 278;

    /**
     * 跳转到咨询的新版直播 新增 content source
     */
    public static final int PARAM_TYPE_GOTO_ZIXUN_RADIO_FROM_SUPERCALL = 279;

    /**
     * 跳转到资金流向的 新版
     */
    public static final int PARAM_TYPE_HQ_ETF_CATEGORY = 280;

    public static final int PARAM_TYPE_TTO_TEMPLATE_LANDSCAPE_MODEL = 281;
    /**
     * 服务，问问
     */
    public static final int PARAM_TYPE_SUPERCALL = 224;
    public static final int PARAM_KEY_ORGANIZATION_TITLE = 273;
    public static final int PARAM_KEY_ORGANIZATION_PARENT_CBAS = 275;
    /**
     * writeToBundle stores under this key and readFromBundle reads from it, so both sides agree on
     * it; it is private, so those two methods are the only way in or out of this class.
     */
    private static final String EXTRA_PARAM = "extra:legacy_param";
    @NonNull
    public static final String EXTRA_GENERAL = "extra:general";
    public static final int PARAM_KEY_ORGANIZATION_DETAIL = 274;
    /**
     * Handed to every PatchProxy.proxy call in this class; it is static, so a single value covers
     * all instances and also the static readFromBundle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and left at 0 by every constructor; no method in this class reads or writes it, so
     * callers set and read it directly.
     */
    public int pageId;
    /**
     * Starts false and changes only through setChengFenStock.
     */
    private boolean isChengFenStock = false;
    /**
     * Starts at -1 rather than 0; no method in this class reads or changes it.
     */
    public int index = -1;
    /**
     * Extra Map
     */
    private Map<String, Object> mExtraMap;
    @Nullable
    private Bundle mArguments;
    /**
     * Stays 0 under the no-argument constructor until setValueType is called.
     */
    private int mValueType;
    private Object mValue;
    /**
     * Every constructor creates an empty array here, which getValue(int) and setValue(int, Object)
     * rely on; only setmValueList can replace it, and that includes replacing it with null.
     */
    private SparseArray<Object> mValueList;
    /**
     * key-多参数控制
     */
    private Map<String, String> mObjMap;

    /**
     * Returns the live map, or null, with no copy, so changes made through the result are what
     * getObjValue later sees.
     */
    public Map<String, String> getmObjMap() {
        return mObjMap;
    }

    /**
     * Replaces the reference outright; after this, putValue writes straight into the caller's map,
     * and passing null makes the next putValue start a fresh empty HashMap.
     */
    public void setmObjMap(Map<String, String> mObjMap) {
        this.mObjMap = mObjMap;
    }

    @Nullable
    public static ParcelableEQParam readFromBundle(@NonNull Bundle bundle) {
        // Static method, so the proxy gets null as the receiver; the class literal passed last is
        // the return type the patch must produce.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 84756, new Class[]{Bundle.class}, ParcelableEQParam.class);
        if (result.isSupported) {
            return (ParcelableEQParam) result.result;
        } else {
            return bundle.getParcelable(EXTRA_PARAM);
        }
    }

    @Deprecated
    public EQParam(int valueType, Object value) {
        this.mValueType = valueType;
        this.mValue = value;
        this.mValueList = new SparseArray<>();
    }

    /**
     * This constructor creates an empty keyed value list, as the no-argument and deprecated
     * two-argument constructors do. The extra map and the
     * Bundle given here are kept as passed, not copied, so later changes through this object show
     * up in the caller's instances too.
     */
    public EQParam(int valueType, @Nullable Object value, @Nullable Map<String, Object> extraMap, @Nullable Bundle arguments) {
        this.mValueType = valueType;
        this.mValue = value;
        this.mExtraMap = extraMap;
        this.mArguments = arguments;
        this.mValueList = new SparseArray<>();
    }

    /**
     * Leaves the value type at 0 and the value null; only the keyed list is created, so
     * getValue(int) and setValue(int, Object) work right away.
     */
    public EQParam() {
        this.mValueList = new SparseArray<>();
    }

    /**
     * Null-safe, so it is harmless after setmValueList(null). It
     * clears the entries but keeps the same SparseArray instance, so anyone holding it through
     * getmValueList sees it empty.
     */
    public void clearValueList() {
        // If a patch handles this call, the list is left as it was.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84752, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mValueList != null) {
            mValueList.clear();
        }

    }

    /**
     * Returns the live Bundle with no copy, or null if none was ever given.
     */
    @Override
    @Nullable
    public Bundle getArguments() {
        return mArguments;
    }

    /**
     * Returns the live map with no copy; null is possible until a map is passed in or created.
     */
    @Override
    public Map<String, Object> getExtraMap() {
        return mExtraMap;
    }


    @Deprecated
    public Object getExtraValue(String key) {
        if (mExtraMap == null) {
            return null;
        }
        return mExtraMap.get(key);
    }

    /**
     * Returns the same array this object reads and writes, so a put through the result is visible
     * to getValue(int) and a clear is visible everywhere.
     */
    public SparseArray<Object> getmValueList() {
        return this.mValueList;
    }

    /**
     * Replaces the array reference. A null here makes getValue(int) and setValue(int, Object)
     * throw NullPointerException until a new array is set, while clearValueList still returns
     * quietly.
     */
    public void setmValueList(SparseArray<Object> mValueList) {
        this.mValueList = mValueList;
    }

    /**
     * Returns the single value set by a constructor or setValue(Object); it does not look at the
     * keyed list.
     */
    @Override
    public Object getValue() {
        return this.mValue;
    }

    /**
     * Keyed lookup in the SparseArray. It returns null when the key was never set. It needs a
     * non-null value list, which every constructor creates. A supporting
     * Robust patch result takes precedence.
     */
    public Object getValue(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 84751, new Class[]{Integer.TYPE}, Object.class);
        return result.isSupported ? result.result : this.mValueList.get(key);
    }

    /**
     * SparseArray.put replaces any earlier entry for the key. For example,
     * setValue(PARAM_TYPE_URL, "a") and then setValue(19, "b") leave getValue(19) returning "b",
     * because PARAM_TYPE_URL is 19. Storing null keeps a null entry, which getValue(int) cannot
     * tell apart from a missing key.
     */
    public void setValue(int key, Object value) {
        // If a patch handles the call, nothing is stored.
        if (PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 84750, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mValueList.put(key, value);
    }

    @Nullable
    public String getObjValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 84749, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String p = null;
        if (mObjMap != null) {
            p = mObjMap.get(key);
        }
        return p;
    }

    /**
     * Creates a HashMap on first use, so a call to getObjValue before any putValue just returns
     * null. A repeated key overwrites the earlier string, and HashMap also accepts a null key or
     * value.
     */
    public void putValue(String key, String value) {
        // The whole body runs only when no patch handles the call, so a patch can also suppress
        // creation of the map.
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 84748, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (mObjMap == null) {
                mObjMap = new HashMap<>();
            }
            mObjMap.put(key, value);
        }
    }

    @Override
    public int getValueType() {
        return this.mValueType;
    }

    /**
     * Unlike setValue(int, Object), this skips the PatchProxy check and writes only the single
     * value, leaving the keyed list as it was.
     */
    public void setValue(Object value) {
        this.mValue = value;
    }

    /**
     * Changes only the code; the stored value is not checked against it, so the caller keeps code
     * and value consistent.
     */
    public void setValueType(int type) {
        this.mValueType = type;
    }

    /**
     * Fixed at 0 for every instance, independent of mValueType.
     */
    @Override
    public int getClassType() {
        return 0;
    }

    @Deprecated
    public void putExtraKeyValue(String key, Object value) {
        if (mExtraMap == null) {
            mExtraMap = new HashMap<>();
        }
        mExtraMap.put(key, value);
    }

    /**
     * False unless setChengFenStock(true) has been called.
     */
    public boolean isChengFenStock() {
        return this.isChengFenStock;
    }

    public void setChengFenStock(boolean chengFenStock) {
        this.isChengFenStock = chengFenStock;
    }

    /**
     * Merges rather than replaces, despite the setter name. For example, an existing {a=1} merged
     * with {a=2, b=3} becomes {a=2, b=3}, because putAll lets incoming keys win. Keys only in the
     * old map stay, so this cannot remove entries.
     */
    public void setExtraMap(Map<String, Object> extraMap) {
        if (!PatchProxy.proxy(new Object[]{extraMap}, this, changeQuickRedirect, false, 84753, new Class[]{Map.class}, Void.TYPE).isSupported) {
            // A null argument is ignored, so this method cannot clear the map either.
            if(extraMap == null) return;
            // A HashMap is created only when none exists; otherwise the merge goes into whatever
            // map is held, including one passed to the constructor.
            if (mExtraMap == null) {
                mExtraMap = new HashMap<>();
            }
            mExtraMap.putAll(extraMap);
        }
    }

    /**
     * When a Bundle is already held, the new one's entries are copied into it and matching keys
     * are overwritten, while a null argument changes nothing. When none is held, the given Bundle
     * itself is adopted, and later calls then merge into that same caller-owned object.
     */
    public void setArguments(@Nullable Bundle arguments) {
        if (!PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 84754, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Checking the held Bundle first keeps keys set earlier; plain assignment here would
            // drop them.
            if (mArguments != null) {
                if (arguments != null) {
                    mArguments.putAll(arguments);
                }
            } else {
                mArguments = arguments;
            }
        }
    }

    /**
     * Stores a ParcelableEQParam made from this object under EXTRA_PARAM, replacing whatever that
     * key held in the target bundle; readFromBundle on the same bundle returns it.
     */
    public void writeToBundle(@NonNull Bundle bundle) {
        // A patch that handles the call leaves the bundle untouched, and readFromBundle on it may
        // then return null.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 84755, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The wrapper is built at call time, so changes to this object after this line are not
        // part of what was stored unless the wrapper keeps a reference.
        bundle.putParcelable(EXTRA_PARAM, new ParcelableEQParam(this));
    }
}
