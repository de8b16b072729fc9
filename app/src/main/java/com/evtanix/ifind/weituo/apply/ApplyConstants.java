/*
 * Collects the string keys, format templates, request fragments, file names and integer values
 * used by the new-share subscription screens, so code that writes maps, JSON, intents or files and
 * code that reads them use exactly the same text. Every member is a public static final field.
 * Several names hold the same value as another field, so either name reaches the same entry.
 * Format strings use java.util.Formatter arguments, and request fragments are newline-separated
 * key=value lines that are joined in order.
 */
package com.evtanix.ifind.weituo.apply;

public class ApplyConstants {
    // 日期格式 - 紧凑格式
    public static final String DATE_FORMAT_COMPACT = "yyyyMMdd";
    // 请求超时提示
    public static final String TIMEOUT_MESSAGE = "请求超时";
    /**
     * Takes two positional arguments: String.format(TITLE_FORMAT, "沪", "x") gives "[沪] x", with
     * the first argument in square brackets, then one space, then the second.
     */
    public static final String TITLE_FORMAT = "[%1$s] %2$s";
    // 申购额度键值 - 沪
    public static final String HU_LIMIT_KEY = "HU_LIMIT";
    // 申购额度键值 - 深
    public static final String SHEN_LIMIT_KEY = "SHEN_LIMIT";
    // 申购额度键值 - 科
    public static final String KE_LIMIT_KEY = "KE_LIMIT";
    /**
     * Lower-case keys distinct from HU_LIMIT_KEY and SHEN_LIMIT_KEY. String keys compare
     * case-sensitively, so "hulimit" and "HU_LIMIT" never match each other.
     */
    public static final String HU_LIMIT_ALT_KEY = "hulimit";
    public static final String SHEN_LIMIT_ALT_KEY = "shenlimit";
    /**
     * Each code is named after its own value, so the name adds nothing beyond the number. Changing
     * a value here changes every comparison that uses the name.
     */
    public static final int CODE_2111 = 2111;
    public static final int CODE_2112 = 2112;
    public static final int CODE_2113 = 2113;
    public static final int CODE_2116 = 2116;
    public static final int CODE_2117 = 2117;
    public static final int CODE_3016 = 3016;
    public static final int CODE_4219 = 4219;
    public static final int CODE_153 = 153;
    /**
     * Small integers named after their own values. More fields with _SECOND to _TENTH suffixes at
     * the end of the class hold the same numbers.
     */
    public static final int TWO_VALUE = 2;
    public static final int THREE_VALUE = 3;
    public static final int FOUR_VALUE = 4;
    public static final int FIVE_VALUE = 5;
    public static final int SIX_VALUE = 6;
    public static final int TEN_VALUE = 10;
    public static final int SIXTEEN_VALUE = 16;
    public static final int TWENTY_FOUR_VALUE = 24;
    public static final int TWENTY_SIX_VALUE = 26;
    public static final int FIVE_THOUSAND_VALUE = 5000;
    /**
     * The suffixes run 4, 2, 1, 3 in declaration order, so code that picks a prefix by number has
     * to go by the suffix, not by the position in this list.
     */
    public static final String MARKET_PREFIX_4 = "新规";
    public static final String MARKET_PREFIX_2 = "深";
    public static final String MARKET_PREFIX_1 = "沪";
    public static final String MARKET_PREFIX_3 = "科";
    // IPO日期键值
    public static final String IPO_DAY_KEY = "IPO_day";
    public static final String MONEY_DATE_KEY = "moneydate";
    // 可申购数量键值
    public static final String CAN_APPLY_NUMBER_FLAG_KEY = "canApplyNumberFlag";
    // 新的可申购数量标识
    public static final String NEW_CAN_APPLY_NUMBER_FLAG_KEY = "newCanApplyNumberFlag";
    // 日期键值 - 通用
    public static final String DATE_KEY = "date";
    public static final String EXTEND_KEY = "extend";
    public static final String INTENT_BUNDLE_RZRQ_KEY = "intent_bundle_rzrq";
    public static final String INTENT_BUNDLE_KEY = "intent_bundle";
    public static final String WTZT_KEY = "wtzt";
    /**
     * The key text is exactly "isSucess". Writers and readers have to share this constant rather
     * than retype the word, or they address different entries.
     */
    public static final String IS_SUCCESS_KEY = "isSucess";
    public static final String PRE_ZQ_QUERY_SWITCH_CONTENT_KEY = "preZQQuerySwitchContent";
    public static final String NEW_STOCK_NOTIFY_TITLE_KEY = "newStockNotifyTitle";
    public static final String ZQ_PUSH_LOCAL_SET_CONTENT_KEY = "zqPushLocalSetContent";
    public static final String NO_NEW_STOCK_TEXT = "今日暂无新股";
    public static final String HOUR_KEY = "hour";
    // 委托状态键值
    public static final String STATUS_KEY = "status";
    // 配号信息键值
    public static final String PH_INFO_KEY = "phInfo";
    // 价格键值
    public static final String PRICE_KEY = "price";
    public static final String SG_RESULT_KEY = "sgResult";
    /**
     * An int, unlike the long ONE_MINUTE_MILLIS family below. 30000 equals 30 * ONE_SECOND_MILLIS.
     */
    public static final int THIRTY_SECONDS_MILLIS = 30000;
    public static final int SECONDS_PER_MINUTE = 60;
    /**
     * Same text as DATE_KEY (and DATE_KEY_THIRD), so all three names read and write one "date"
     * entry.
     */
    public static final String DATE_KEY_SECOND = "date";
    public static final String YUZHONGQIAN_DATA_KEY = "yuzhongqiandata";
    public static final String TIP_NO_DATA_KEY = "tipNOData";
    public static final String YUZHONGQIAN_STATUS_KEY = "yuzhongqianstatus";
    public static final String HAS_APPLY_NUMBER_KEY = "hasapplynumber";
    public static final String ONE_KEY_RESULT_CONTENT_KEY = "oneKeyResultDialogContent";
    /**
     * Identical to ONE_KEY_RESULT_CONTENT_KEY, so the two names are interchangeable.
     */
    public static final String ONE_KEY_RESULT_CONTENT_KEY_SECOND = "oneKeyResultDialogContent";
    public static final String RET_CODE_KEY = "ret_code";
    public static final String RET_DATA_KEY = "ret_data";
    public static final String TYPE_KEY = "type";
    public static final String CONTENT_KEY = "content";
    // 一分钟的毫秒数 (60*1000)
    public static final long ONE_MINUTE_MILLIS = 1 * 60 * 1000;
    // 一小时的毫秒数 (60*60*1000)
    public static final long ONE_HOUR_MILLIS = 1 * 60 * 60 * 1000;
    // 一秒的毫秒数
    public static final long ONE_SECOND_MILLIS = 1000;
    /**
     * Same value as SECONDS_PER_MINUTE.
     */
    public static final int SIXTY_VALUE = 60;
    /**
     * Three positional arguments in year, month, day order: arguments a, b, c give "a年b月c日 获得".
     */
    public static final String DATE_RESULT_FORMAT = "%1$s年%2$s月%3$s日 获得";
    public static final String HAS_CLICK_APPLY_KEY = "hasClickApply";
    // 资金账号键值
    public static final String ACCOUNT_KEY = "account";
    // 券商代码键值
    public static final String QSID_KEY = "qsid";
    /**
     * Ends with a newline, so concatenating SELECT_SWITCH_URL after it gives a two-line request:
     * "Host=new_stock_switch" followed by "Url=op=selectSwitchByUserid".
     */
    public static final String HOST_NEW_STOCK_SWITCH = "Host=new_stock_switch\n";
    public static final String SELECT_SWITCH_URL = "Url=op=selectSwitchByUserid";
    public static final String TOTAL_MSG_PH_KEY = "totalMsgPH";
    // 新股信息文件名
    public static final String APPLY_STOCK_LIST_FILE = "applystock_list.txt";
    // 通知时间文件名
    public static final String NOTICE_TIME_FILE = "notice_time.txt";
    // 时钟信息文件名
    public static final String CLOCK_INFOS_FILE = "clock_infos.txt";
    public static final String HAS_SHOW_KEY = "hasShow";
    public static final String SG_DATE_KEY = "SGDATE";
    /**
     * Uses a full-width colon, and PH_FORMAT uses full-width parentheses. String.format(PH_FORMAT,
     * "x") gives "配号（x）".
     */
    public static final String ENTRUST_STATUS_FORMAT = "委托状态：%1$s";
    public static final String PH_FORMAT = "配号（%s）";
    // 数量键值
    public static final String NUM_KEY = "num";
    public static final String ZQ_TIP_TEXT_KEY = "zqTipText";
    /**
     * Declared apart from the other CODE_ fields but used the same way, as bare integer values.
     */
    public static final int CODE_2115 = 2115;
    public static final int CODE_3128 = 3128;
    public static final String SGCODE_KEY = "SGCODE";
    public static final String STOCK_CODE_UPPER_KEY = "STOCKCODE";
    public static final String DATA_KEY = "data";
    public static final String NUMBER_KEY = "number";
    /**
     * One %s each: String.format(ONCE_APPLY_CONTENT_FORMAT, "x") gives "您的申购状态为:x".
     */
    public static final String ONCE_APPLY_TITLE = "申购（%s）";
    public static final String ONCE_APPLY_CONTENT_FORMAT = "您的申购状态为:%s";
    public static final String ID_KEY = "id";
    /**
     * ID_KEY_SECOND, TITLE_KEY_SECOND and CONTENT_KEY_SECOND equal ID_KEY, TITLE_KEY and
     * CONTENT_KEY.
     */
    public static final String ID_KEY_SECOND = "id";
    public static final String TITLE_KEY = "title";
    public static final String TITLE_KEY_SECOND = "title";
    public static final String CONTENT_KEY_SECOND = "content";
    // 新股申购数据文件名
    public static final String APPLY_STOCK_DATA_FILE = "apply_stock_data.txt";
    public static final String GET_STOCK_LIST_URL = "Url=op=getStockList";
    /**
     * The status value replaces %1$s at the end of the Url line: formatting with "1" gives
     * "Url=op=setSwitchByUserid&status=1".
     */
    public static final String SET_SWITCH_URL_FORMAT = "Url=op=setSwitchByUserid&status=%1$s";
    /**
     * The parameter text goes in unescaped, so any '&' inside it would start a new query field.
     */
    public static final String SET_PURCHASE_URL_FORMAT = "Url=op=setHavePurchaseStock&param=%1$s";
    public static final String PUSH_MESSAGE_KEY = "PushMessage";
    // 融资融券标记
    public static final String RZRQ_SUFFIX = "_rzrq";
    // 资金账号键值
    public static final String ZJZH_KEY = "zjzh";
    public static final String APPLY_QUERY_SETTINGS_KEY = "applyquerysettings";
    public static final String EDU_SYNC_TIP_KEY = "eduSyncTip";
    // 常量字符串 - "0"
    public static final String STRING_ZERO = "0";
    // 常量字符串 - "1"
    public static final String STRING_ONE = "1";
    // 隐藏额度标识
    public static final String HIDE_EDU_KEY = "hideEdu";
    public static final String PRE_ZQ_QUERY_SWITCH_TITLE_KEY = "preZQQuerySwitchTitle";
    public static final String PRE_ZQ_QUERY_SWITCH_KEY = "preZQQuerySwitch";
    // 新股信息键值
    public static final String STOCK_INFO_KEY = "stockInfo";
    public static final String TOTAL_MSG_ZQ_KEY = "totalMsgZQ";
    /**
     * CODE_3004_SECOND has the same value as CODE_3004, so a check against either gives the same
     * result.
     */
    public static final int CODE_3004 = 3004;
    public static final int CODE_3004_SECOND = 3004;
    public static final int CODE_3005 = 3005;
    public static final String ZQ_PUSH_LOCAL_SET_TITLE_KEY = "zqPushLocalSetTitle";
    /**
     * Starts with '&' so it can be appended to a Url line. SET_PURCHASE_URL_FORMAT followed by
     * this suffix is exactly SET_PURCHASE_RZRQ_URL_FORMAT.
     */
    public static final String RZRQ_URL_SUFFIX = "&isrzrq=1";
    /**
     * "中签" also occurs inside ZQS_STATUS, so String.contains(ZQ_STATUS) is true for both texts,
     * while equals tells them apart.
     */
    public static final String ZQ_STATUS = "中签";
    public static final String ZQS_STATUS = "已中签！！";
    public static final String YIN_ZHENG_ZHUANZHANG_SWITCH_KEY = "yinZhengZhuanZhangSwitch";
    public static final String EDU_HIDDEN_KEY = "isEDuHidden";
    /**
     * STATUS_KEY_SECOND and PRICE_KEY_SECOND repeat STATUS_KEY and PRICE_KEY.
     */
    public static final String STATUS_KEY_SECOND = "status";
    public static final String PRICE_KEY_SECOND = "price";
    public static final String ACCOUNT_RRRQ_STEP_TWO_KEY = "accountrRrqStepTwo";
    // leftBtn键值
    public static final String LEFT_BTN_KEY = "leftBtn";
    // rightBtn键值
    public static final String RIGHT_BTN_KEY = "rightBtn";
    public static final String FREE_IPO_MATCH_KEY = "free_ipo_match";
    public static final String SG_TOP_KEY = "SGTOP";
    public static final String SSDD_KEY = "SSDD";
    public static final String WEB_ZQ_QUERY_KEY = "webZQQueryRuKou";
    public static final int CODE_1101 = 1101;
    public static final String WEB_ZQ_QUERY_CONTENT_KEY = "webZQQueryRuKouContent";
    public static final String LIST_KEY = "list";
    public static final String FXJG_KEY = "FXJG";
    public static final String ACC_TYPE_KEY = "acctype";
    public static final String ACC_NATURE_KEY = "accnature";
    public static final String STOCK_SIZE_KEY = "stocksize";
    public static final String APPLY_INFO_LIST_KEY = "applyinfolist";
    /**
     * Third name for "content", equal to CONTENT_KEY and CONTENT_KEY_SECOND.
     */
    public static final String CONTENT_KEY_THIRD = "content";
    public static final String ZQ_TIP_KEY = "zqTip";
    public static final String TIP_ID_KEY = "tipId";
    public static final String ZQ_PAY_STOCK_STR_KEY = "zqPayStockStr";
    public static final String ZQ_PAY_TEXT_KEY = "zqPayText";
    public static final String ZQ_TIP_STOCK_STR_KEY = "zqTipStockStr";

    //股票列表字段key
    public static final String STOCK_CODE_KEY = "stockcode";

    public static final String STOCK_NAME_KEY = "stockname";

    public static final String CODE_KEY = "code";

    public static final String NAME_KEY = "name";

    /**
     * CODE_KEY_SECOND, STRING_ONE_SECOND and DATE_KEY_THIRD repeat CODE_KEY, STRING_ONE and
     * DATE_KEY.
     */
    public static final String CODE_KEY_SECOND = "code";

    public static final String STRING_ONE_SECOND = "1";

    public static final String RESULT_KEY = "result";

    public static final String DATE_KEY_THIRD = "date";

    /**
     * The ctrlcount value matches the number of ctrlid/ctrlvalue pairs: 1 here and 2 in the next
     * template, and adding a pair means raising the count. TEMPLATE_ONE ends at "ctrlvalue_0=" so
     * the value is concatenated directly, while TEMPLATE_TWO takes it through its single %s.
     */
    public static final String CTRL_QUERY_TEMPLATE_ONE = "ctrlcount=1\nctrlid_0=2091\nctrlvalue_0=";
    public static final String CTRL_QUERY_TEMPLATE_TWO = "ctrlcount=2\nctrlid_0=2091\nctrlvalue_0=%s\nctrlid_1=2092\nctrlvalue_1=1";
    public static final String QS_NAME_KEY = "qsName";
    /**
     * Same layout as HOST_NEW_STOCK_SWITCH: a Host line ending in a newline, ready to be followed
     * by a Url line.
     */
    public static final String HOST_NEW_STOCK_SYNC = "Host=new_stock_sync\n";
    public static final String DATE_TIME_KEY = "dateTime";
    public static final String HAS_CLICK_RZRQ_ZHONGQIAN_KEY = "hasClickRZRQApplyZhongQian";
    public static final String HAS_CLICK_APPLY_ZHONGQIAN_KEY = "hasClickApplyZhongQian";
    public static final String HAS_SHOW_AUTO_APPLY_DIALOG_KEY = "hasShowAutoApplyDialog";
    public static final String AUTO_STOCK_LIST_KEY = "autoStockList";
    public static final String ZHONGQIAN_STOCK_LIST_KEY = "zhongQianStockList";
    public static final String HAS_SHOW_ZHONGQIAN_DIALOG_KEY = "hasShowZhongQianDialog";
    public static final String HAS_SHOW_ZHONGQIAN_PAY_DIALOG_KEY = "hasShowZhongQianPayDialog";
    public static final String SET_PURCHASE_RZRQ_URL_FORMAT = "Url=op=setHavePurchaseStock&param=%1$s&isrzrq=1";
    /**
     * A regular expression, not literal text. Each backslash pair escapes a pipe, so
     * "a||b".split(ESCAPED_PIPE_SEPARATOR) gives {"a", "b"}, whereas a single "|" pattern would
     * split between every character.
     */
    public static final String ESCAPED_PIPE_SEPARATOR = "\\|\\|";
    public static final String RZRQ_NOTICE_TIME_FILE = "rzrq_notice_time.txt";
    public static final String RZRQ_CLOCK_INFOS_FILE = "rzrq_clock_infos.txt";
    /**
     * Holds seven ids. The last entry, 3016, equals CODE_3016.
     */
    public static final int[] FUNCTION_IDS = {2102, 2103, 2127, 2221, 2900, 2108, 3016};
    /**
     * The leading newline makes this a final separate line when appended to a request built from
     * the Host and Url fragments.
     */
    public static final String FLAG_POST_SUFFIX = "\nflag=post";

    public static final String FAIL_TIPS_KEY = "failtips";

    public static final String SG_INFO_KEY = "sgInfo";

    public static final String VALUES_KEY = "values";
    public static final String MSG_KEY = "msg";
    public static final String MSG_KEY_SECOND = "msg";
    public static final String MINUTE_KEY = "minute";
    public static final String SECOND_KEY = "second";
    public static final String CHECK_STATUS_KEY = "checkStatus";
    public static final String FINAL_SG_RESULT_KEY = "finalSGResult";
    public static final String DATA_TIME_KEY = "dataTime";
    public static final String RED_TAG_START = "<red>";
    public static final String RED_TAG_END = "</red>";
    public static final String STOCK_NAME_UPPER_KEY = "STOCKNAME";
    public static final String HAS_NEW_STOCK_TEXT = "今日有新股--只";
    public static final String ZQ_FORMAT = "中签（%s）";
    /**
     * Writes the red tags as literal text rather than through RED_TAG_START and RED_TAG_END, so
     * editing those constants does not change this format. Formatting with "3" gives "今日新股
     * <red>3</red> 只".
     */
    public static final String NEW_STOCK_COUNT_FORMAT = "今日新股 <red>%s</red> 只";
    /**
     * Formatting with "3" gives "恭喜你中签3次". INPUT_APPLY_NUMBER_FORMAT below works the same way with
     * one %s.
     */
    public static final String ZQ_COUNT_FORMAT = "恭喜你中签%s次";
    public static final String INVALID_ORDER_TEXT = "废单";
    public static final String INPUT_APPLY_NUMBER_FORMAT = "请输入%s申购数量!";
    public static final String TIP_ZQ_TEXT_KEY = "tipZQText";
    public static final String ZQ_INFO_KEY = "zqInfo";

    public static final int FOURTEEN_VALUE = 14;

    /**
     * Seven consecutive values from 10000 to 10006.
     */
    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10006 = 10006;

    /**
     * Every ONE_VALUE_* field equals 1, and the TWO_, THREE_, FOUR_ and ZERO_ families likewise
     * share their numbers, so comparing against any name in a family behaves the same.
     */
    public static final int ONE_VALUE = 1;
    public static final int ONE_VALUE_SECOND = 1;
    public static final int TWO_VALUE_SECOND = 2;
    public static final int THREE_VALUE_SECOND = 3;
    public static final int FOUR_VALUE_SECOND = 4;
    public static final int ONE_VALUE_THIRD = 1;
    public static final int TWO_VALUE_THIRD = 2;
    public static final int THREE_VALUE_THIRD = 3;
    /**
     * NOT_SET_VALUE, MINUS_ONE_VALUE and MINUS_ONE_VALUE_SECOND all hold -1.
     */
    public static final int NOT_SET_VALUE = -1;
    public static final int ONE_VALUE_FOURTH = 1;
    public static final int ZERO_VALUE = 0;
    public static final int MINUS_ONE_VALUE = -1;
    public static final int ZERO_VALUE_SECOND = 0;
    public static final int ONE_VALUE_FIFTH = 1;
    public static final int TWO_VALUE_FOURTH = 2;
    public static final int ZERO_VALUE_THIRD = 0;
    public static final int ONE_VALUE_SIXTH = 1;
    public static final int ONE_VALUE_SEVENTH = 1;
    public static final int ZERO_VALUE_FOURTH = 0;
    public static final int MINUS_ONE_VALUE_SECOND = -1;
    public static final int ONE_VALUE_EIGHTH = 1;
    public static final int TWO_VALUE_FIFTH = 2;
    public static final int THREE_VALUE_FOURTH = 3;
    public static final int FOUR_VALUE_THIRD = 4;
    public static final int FIVE_VALUE_SECOND = 5;
    public static final int SIX_VALUE_SECOND = 6;
    public static final int SEVEN_VALUE = 7;
    public static final int EIGHT_VALUE_SECOND = 8;
    public static final int ONE_VALUE_NINTH = 1;
    public static final int TWO_VALUE_SIXTH = 2;
    public static final int THREE_VALUE_FIFTH = 3;
    public static final int FOUR_VALUE_FOURTH = 4;
    public static final int ZERO_VALUE_FIFTH = 0;
    public static final int ONE_VALUE_TENTH = 1;
    public static final int TWO_VALUE_SEVENTH = 2;
    /**
     * Equal to EIGHT_VALUE_SECOND.
     */
    public static final int EIGHT_VALUE = 8;
}
