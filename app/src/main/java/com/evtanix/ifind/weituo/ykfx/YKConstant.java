/*
 * Holds the string and integer constants shared by the profit-and-loss analysis code: request-body
 * templates for String.format, Host and Url header lines, field-name keys, date patterns, display
 * texts, function ids and agreement operation codes. Almost every body template ends with the same
 * terminal and version fields, then a newline and either flag=post or flag=get, so one formatted
 * template supplies both the parameters and the method marker. YKAgreementManager takes its log
 * tag and its sign and logoff codes from here. The private constructor keeps the class a pure
 * holder of static values.
 */
package com.evtanix.ifind.weituo.ykfx;

/**
 * description: 盈亏分析常量类
 */
public class YKConstant {

    // 页面 请求数据 公共的后缀
    public static final String COMMEN_POST = "&terminal=2&version=AF037.08.211.1.1\nflag=post";
    // 全局 密钥
    public static final String ENCRYPTION_SECRET = "REPLACE_WITH_KEY";

    /**
     * Zero, the same value as ZERO_INT.
     */
    public static final int NO_ERROR_CODE = 0;
    public static final int ONE_INT = 1;

    /** 收益分析接口类型 */
    public static final int PROFIT_ANALYSIS_TYPE = 2;
    /**
     * These four interface-type values are distinct from one another (2, 3, 6, 16), so they can
     * share one switch as case labels.
     */
    public static final int PROFIT_ANALYSIS_ITEM_TYPE = 3;
    public static final int PROFIT_ANALYSIS_SORT_TYPE = 6;
    public static final int PROFIT_ANALYSIS_QUERY_TYPE = 16;

    /**
     * Each of these integers holds the number in its name, and many names share a value; ONE_INT,
     * ONE_INT_ALT, ONE_INT_B through ONE_INT_G all equal 1. Two such names cannot be told apart at
     * runtime, and two with the same value cannot both label cases in one switch, because Java
     * rejects duplicate case labels.
     */
    public static final int ZERO_INT = 0;
    public static final int ONE_INT_ALT = 1;
    public static final int TWO_INT_ALT = 2;

    public static final int ONE_INT_B = 1;
    public static final int TWO_INT = 2;
    public static final int THREE_INT = 3;

    public static final int ZERO_INT_ALT = 0;
    public static final int ZERO_INT_B = 0;
    public static final int ONE_INT_C = 1;

    public static final int ONE_INT_D = 1;
    public static final int TWO_INT_B = 2;
    public static final int THREE_INT_ALT = 3;
    public static final int FOUR_INT = 4;
    public static final int FIVE_INT = 5;
    public static final int SIX_INT = 6;
    public static final int SEVEN_INT = 7;

    public static final int ONE_INT_E = 1;
    public static final int TWO_INT_C = 2;
    public static final int THREE_INT_B = 3;

    public static final int ELEVEN_INT = 11;
    public static final int TWELVE_INT = 12;
    public static final int THIRTEEN_INT = 13;

    public static final int ONE_INT_F = 1;
    public static final int TWO_INT_D = 2;

    public static final int ONE_INT_G = 1;
    public static final int TWO_INT_E = 2;
    public static final int FOUR_INT_ALT = 4;
    public static final int FIVE_INT_ALT = 5;
    public static final int SIX_INT_ALT = 6;
    public static final int SEVEN_INT_ALT = 7;
    public static final int EIGHT_INT = 8;
    public static final int NINE_INT = 9;
    public static final int TEN_INT = 10;
    public static final int ELEVEN_INT_ALT = 11;
    public static final int TWELVE_INT_ALT = 12;
    public static final int THIRTEEN_INT_ALT = 13;
    public static final int FOURTEEN_INT = 14;

    /**
     * The numeric suffix of each of these names repeats its value, so the name adds nothing beyond
     * the number itself.
     */
    public static final int REQUEST_PORT_20000 = 20000;
    public static final int FUNCTION_ID_21520 = 21520;
    public static final int FUNCTION_ID_21521 = 21521;
    public static final int FUNCTION_ID_3054 = 3054;
    public static final int FUNCTION_ID_3055 = 3055;
    public static final int FUNCTION_ID_3056 = 3056;
    public static final int FUNCTION_ID_2151 = 2151;
    public static final int FUNCTION_ID_2156 = 2156;
    public static final int FUNCTION_ID_2672 = 2672;
    public static final int FUNCTION_ID_2671 = 2671;
    public static final int FUNCTION_ID_36625 = 36625;
    public static final int FUNCTION_ID_36626 = 36626;
    public static final int FUNCTION_ID_36627 = 36627;
    public static final int FUNCTION_ID_1101 = 1101;
    public static final int FUNCTION_ID_2150 = 2150;
    public static final int FUNCTION_ID_2157 = 2157;
    public static final int FUNCTION_ID_2455 = 2455;
    public static final int FUNCTION_ID_2154 = 2154;
    public static final int FUNCTION_ID_2158 = 2158;
    public static final int FUNCTION_ID_2166 = 2166;
    public static final int FUNCTION_ID_2167 = 2167;
    public static final int FUNCTION_ID_2159 = 2159;
    public static final int FUNCTION_ID_2155 = 2155;
    /**
     * Unlike the ids above, these four are named by purpose; their values (222, 83, 235, 236) do
     * not appear in their names.
     */
    public static final int FUNCTION_ID_PROFIT_SUMMARY = 222;
    public static final int FUNCTION_ID_PROFIT_DETAIL = 83;
    public static final int FUNCTION_ID_PROFIT_STOCK = 235;
    public static final int FUNCTION_ID_PROFIT_CLOSED = 236;

    public static final String DEFAULT_FLAG = "1";
    /**
     * Three %s placeholders, filled in order as functionid, pversion and isclientagree. For
     * example, String.format(FUNCTION_POST_TEMPLATE, "2151", PROTOCOL_VERSION_2_0, ONE_TEXT)
     * yields "&functionid=2151&pversion=2.0&isclientagree=1&terminal=2&version=…" followed by a
     * newline and flag=post.
     */
    public static final String FUNCTION_POST_TEMPLATE = "&functionid=%s&pversion=%s&isclientagree=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Four placeholders in the order udid, unittype, opttype, functionid; functionid comes last
     * here, unlike the other templates.
     */
    public static final String UDID_POST_TEMPLATE = "&udid=%s&unittype=%s&opttype=%s&functionid=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Five placeholders: functionid, pversion, businessid, rzjzh, isclientagree. Supplying fewer
     * arguments makes String.format throw MissingFormatArgumentException.
     */
    public static final String RZJZH_POST_TEMPLATE = "&functionid=%s&pversion=%s&businessid=%s&rzjzh=%s&isclientagree=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Two placeholders, contractno then date, posted with the shared terminal and version suffix.
     */
    public static final String CONTRACT_DATE_TEMPLATE = "&contractno=%s&date=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Three placeholders: functionid, pversion, ptype.
     */
    public static final String FUNCTION_POST_PTYPE_TEMPLATE = "&functionid=%s&pversion=%s&ptype=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Marked flag=get, not post. The next constant has exactly the same text, so either gives the
     * same request body.
     */
    public static final String DATE_RANGE_GET_TEMPLATE = "&startdate=%s&enddate=%s&terminal=2&version=AF037.08.211.1.1\nflag=get";
    public static final String DATE_RANGE_GET_TEMPLATE_ALT = "&startdate=%s&enddate=%s&terminal=2&version=AF037.08.211.1.1\nflag=get";
    /**
     * Four placeholders: start date, end date, type and page number. The page size is fixed at 200
     * and snappy encoding is requested in the text, so callers cannot change either through format
     * arguments.
     */
    public static final String DATE_TYPE_PAGE_TEMPLATE = "&startdate=%s&enddate=%s&type=%s&pageno=%s&pagesize=200&encode=snappy&terminal=2&version=AF037.08.211.1.1\nflag=get";
    /**
     * Contains no placeholders and is appended as-is; it adds encode=snappy in front of the shared
     * post suffix.
     */
    public static final String SNAPPY_POST_SUFFIX = "&encode=snappy&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Four placeholders in the order userid, zjzh, qsid, wtid. The names match USER_ID_KEY,
     * ZJZH_KEY, QSID_KEY and WTID_KEY below.
     */
    public static final String USER_URL_TEMPLATE = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    /**
     * Ends at "userid=" with no placeholder, so the id is concatenated onto the string rather than
     * formatted into it.
     */
    public static final String TZZ_BIND_URL_PREFIX = "Url=capitalinfo/data/tzzbBind?userid=";
    /**
     * The capitalinfo Url templates from here through FILTRATION_URL_TEMPLATE differ only in their
     * path and all take userid, zjzh, qsid, wtid in that order.
     */
    public static final String DUIZHANG_T_URL_TEMPLATE = "Url=capitalinfo/info/duizhangdanT?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    public static final String DUIZHANG_TMX_URL_TEMPLATE = "Url=capitalinfo/info/duizhangdanTmx?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    public static final String DUIZHANG_NEW_URL_TEMPLATE = "Url=capitalinfo/info/duizhangdannew?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    public static final String BASE_PROFIT_LOSS_URL_TEMPLATE = "Url=capitalinfo/data/baseProfitloss?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    public static final String INTERVAL_URL_TEMPLATE = "Url=capitalinfo/info/interval?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    public static final String FILTRATION_URL_TEMPLATE = "Url=capitalinfo/info/filtrationnew?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
    /**
     * Start and end date with snappy encoding, sent as a post, unlike the get form of the same
     * date pair above.
     */
    public static final String DATE_RANGE_SNAPPY_TEMPLATE = "&startdate=%s&enddate=%s&encode=snappy&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Stock and cjrq, sent as a get; STOCK_QCRQ_TEMPLATE below takes stock and qcrq and is sent as
     * a post.
     */
    public static final String STOCK_CJRQ_TEMPLATE = "&stock=%s&cjrq=%s&terminal=2&version=AF037.08.211.1.1\nflag=get";
    /**
     * The same text as COMMEN_POST.
     */
    public static final String POST_SUFFIX_TERMINAL_VERSION = "&terminal=2&version=AF037.08.211.1.1\nflag=post";
    public static final String STOCK_QCRQ_TEMPLATE = "&stock=%s&qcrq=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    public static final String STOCK_CODE_TEMPLATE = "&stockcode=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * GET_SUFFIX_TERMINAL_VERSION, GET_SUFFIX_PLAIN_ALT and GET_SUFFIX_PLAIN_B all hold this exact
     * text, so any one can replace another.
     */
    public static final String GET_SUFFIX_TERMINAL_VERSION = "&terminal=2&version=AF037.08.211.1.1\nflag=get";
    public static final String STOCK_TEMPLATE = "&stock=%s&terminal=2&version=AF037.08.211.1.1\nflag=post";
    /**
     * Ends at '=' so the device id is appended directly.
     */
    public static final String DEV_ID_PREFIX = "devId=";
    /**
     * These four keys spell the same parameter names the Url templates fill, so values read under
     * them line up with those templates' argument order.
     */
    public static final String QSID_KEY = "qsid";
    public static final String USER_ID_KEY = "userid";
    public static final String WTID_KEY = "wtid";
    public static final String ZJZH_KEY = "zjzh";
    /**
     * Only the newline and the post marker, without the terminal and version fields the other
     * suffixes carry.
     */
    public static final String POST_SUFFIX_LF = "\nflag=post";
    public static final String GET_SUFFIX_PLAIN_ALT = "&terminal=2&version=AF037.08.211.1.1\nflag=get";
    public static final String GET_SUFFIX_PLAIN_B = "&terminal=2&version=AF037.08.211.1.1\nflag=get";

    public static final String ACCOUNT_KEY = "account";
    public static final String ACCOUNT_NATURE_TYPE_KEY = "accountnaturetype";
    public static final String ACCOUNT_TYPE_KEY = "accounttype";
    public static final String ACCOUNTS_KEY = "accounts";
    public static final String AGREEMENT_KEY = "agreement";
    public static final String BIG_DATA_KEY = "bigdata";
    public static final String BINDING_TIME_KEY = "bindingtime";
    /**
     * Chinese display texts for trade types: buy (买入), sell (卖出), guarantee buy and sell (担保物买,
     * 担保物卖), position opening (建仓), clearing (清仓), bonus shares (送股) and dividend (分红); string
     * comparisons against them must match these characters exactly.
     */
    public static final String BUY_TEXT = "买入";
    public static final String CC_AGREE_KEY = "ccagree";
    public static final String CCSL_KEY = "ccsl";
    public static final String CGTS_KEY = "cgts";
    public static final String CJJE_KEY = "cjje";
    public static final String CJJG_KEY = "cjjg";
    public static final String CJSJ_KEY = "cjsj";
    public static final String CJSL_KEY = "cjsl";
    public static final String CLEARED_STOCKS_KEY = "cleared_stocks";
    public static final String CODE_KEY = "code";
    public static final String DATA_FLAG_KEY = "dataflag";
    public static final String DATE_KEY = "date";
    /**
     * Read as SimpleDateFormat-style patterns, yyyyMMdd has no separators, so a value formats as
     * eight digits.
     */
    public static final String DATE_FORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String DATE_FORMAT_MM_DD = "MM-dd";
    public static final String DATE_FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YYYYMM = "yyyyMM";
    /**
     * 年 and 月 are not ASCII letters, so the formatter copies them literally; month three prints as
     * "03月".
     */
    public static final String DATE_FORMAT_YYYY_NIAN_MM_YUE = "yyyy年MM月";
    public static final String DATE_FORMAT_YYYY_SLASH_MM_DD = "yyyy/MM/dd";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Lower-case hh is the 1–12 hour field and the pattern has no AM/PM marker, so 03:00 and 15:00
     * both print as 03:00:00.
     */
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_LOWER = "yyyy-MM-dd hh:mm:ss";
    public static final String DATE_FORMAT_YYYYMMDD_HH_MM_SS = "yyyyMMdd HH:mm:ss";
    public static final String DES_KEY = "des";
    public static final String ENCRYPTED_PWD_KEY = "encryptedPwd";
    public static final String ENABLED_FLAG = "1";
    public static final String END_DATE_KEY = "enddate";
    public static final String END_TIME_KEY = "endtime";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String EX_DATA_KEY = "ex_data";
    public static final String FAIL_PROTECT_PWD_KEY = "fial_protect_pwd";
    public static final String FLAG_KEY = "flag";
    public static final String FUND_KEY = "fundkey";
    public static final String FY_KEY = "fy";
    public static final String GDXM_KEY = "gdxm";
    public static final String GUARANTEE_BUY_TEXT = "担保物买";
    public static final String GUARANTEE_SELL_TEXT = "担保物卖";
    public static final String HBZL_KEY = "hbzl";
    public static final String HX_KEY = "hx";
    public static final String IFUND_ID_KEY = "ifundId";
    public static final String IS_DIRECT_CONNECTION_KEY = "isdirectconnection";
    public static final String IS_LOGIN_KEY = "islogin";
    public static final String IS_UPLOAD_KEY = "isupload";
    public static final String IS_KAIHU_DATE_KEY = "iskaihudate";
    public static final String JCRQ_KEY = "jcrq";
    public static final String JIANCANG_TEXT = "建仓";
    public static final String JOBID_KEY = "jobid";
    public static final String JYFY_KEY = "jyfy";
    public static final String JYRQ_KEY = "jyrq";
    public static final String LAST_REQUEST_TIME_KEY = "lastreqtime";
    public static final String LOAD_FLAG_KEY = "loadflag";
    public static final String MEDIUM_PWD_ID_KEY = "mediumPwdId";
    /**
     * MINUS_ONE_TEXT, its _ALT and its _B variant all hold "-1".
     */
    public static final String MINUS_100_TEXT = "-100";
    public static final String MINUS_ONE_TEXT = "-1";
    public static final String MINUS_ONE_TEXT_ALT = "-1";
    public static final String MINUS_ONE_TEXT_B = "-1";
    public static final String MMJE_KEY = "mmje";
    public static final String NEXT_REQUEST_TIME_KEY = "nextreqtime";
    public static final String NEXT_CAPITAL_TIME_KEY = "nextcapitaltime";
    public static final String LAST_CAPITAL_TIME_KEY = "lastcapitaltime";
    public static final String NEW_STOCK_FLAG_KEY = "newstockflag";
    public static final String ONE_TEXT_B = "1";
    public static final String ONE_TEXT_C = "1";
    public static final String OP_KEY = "op";
    /**
     * Names the same field the templates fill after "&pversion=".
     */
    public static final String PVERSION_KEY = "pversion";
    public static final String PROTOCOL_VERSION_2_0 = "2.0";
    public static final String QCRQ_KEY = "qcrq";
    public static final String QINGCANG_TEXT = "清仓";
    public static final String QSNAME_KEY = "qsname";
    public static final String SELL_TEXT = "卖出";
    public static final String SEND_SHARE_TEXT = "送股";
    public static final String STATUS_KEY = "status";
    public static final String STEP_KEY = "step";
    public static final String STEP_NAME_KEY = "step_name";
    public static final String SUMZYCBBD_KEY = "sumzycbbd";
    public static final String SUPPORT_KEY = "support";
    public static final String SYL_KEY = "syl";
    public static final String SXYK_KEY = "sxyk";
    public static final String TIME_KEY = "time";
    public static final String TABLE_DATA_KEY = "table_data";
    public static final String TERMINAL_KEY = "terminal";
    public static final String THREE_TEXT = "3";
    public static final String TWO_TEXT_B = "2";
    public static final String TWO_TEXT_C = "2";
    public static final String TWO_TEXT_D = "2";
    public static final String TWO_TEXT_E = "2";
    public static final String USER_NAME_KEY = "username";
    public static final String VERSION_KEY = "version";
    public static final String WQC_KEY = "wqc";
    public static final String WT_ACCOUNT_KEY = "wtaccount";
    public static final String YK_KEY = "yk";
    public static final String YKB_KEY = "ykb";
    public static final String YKBL_KEY = "ykbl";
    /**
     * YQC_ALT_KEY equals YQC_KEY, and YK_ALT_KEY equals YK_KEY, so lookups under either name of a
     * pair read the same entry.
     */
    public static final String YQC_ALT_KEY = "yqc";
    public static final String YQC_KEY = "yqc";
    public static final String YK_ALT_KEY = "yk";
    public static final String YWDM_KEY = "ywdm";
    public static final String YWMC_KEY = "ywmc";
    public static final String ZERO_PADDING_KEY = "0000000000000000";
    /**
     * ZERO_TEXT_B through ZERO_TEXT_G, like ZERO_TEXT below, all hold "0".
     */
    public static final String ZERO_TEXT_B = "0";
    public static final String ZERO_TEXT_C = "0";
    public static final String ZERO_TEXT_D = "0";
    public static final String ZERO_TEXT_E = "0";
    public static final String ZERO_TEXT_F = "0";
    public static final String ZERO_TEXT_G = "0";
    public static final String ZJFSS_KEY = "zjfss";
    public static final String ZJJC_KEY = "zjjc";
    public static final String ZJYE_KEY = "zjye";
    public static final String ZQDM_KEY = "zqdm";
    public static final String ZQMC_KEY = "zqmc";

    /**
     * YKAgreementManager sends CODE_012 with every sign request and CODE_016 with every logoff
     * request, through UserOptSetClient.
     */
    public static final String CODE_011 = "011";
    public static final String CODE_012 = "012";
    public static final String CODE_013 = "013";
    public static final String CODE_015 = "015";
    public static final String CODE_016 = "016";

    /**
     * CONFIRMED_FLAG, ENABLED_FLAG_ALT, ENABLED_FLAG_ALT2, ONE_TEXT and SUCCESS_FLAG all hold "1",
     * the same as ENABLED_FLAG and DEFAULT_FLAG above.
     */
    public static final String CONFIRMED_FLAG = "1";
    public static final String DIVIDEND_TEXT = "分红";
    public static final String ENABLED_FLAG_ALT = "1";
    public static final String ENABLED_FLAG_ALT2 = "1";
    public static final String ONE_TEXT = "1";
    public static final String SUCCESS_FLAG = "1";
    public static final String TWO_TEXT = "2";
    public static final String ZERO_TEXT = "0";

    /**
     * One placeholder for the cut-off text; the fixed part reads "data as of".
     */
    public static final String DATA_CUTOFF_FORMAT = "数据截至到 %s";
    /**
     * Title text, "profit-and-loss analysis agreement".
     */
    public static final String PROFIT_ANALYSIS_TITLE = "盈亏分析协议";
    public static final String HIDE_JIANCANG_KEY = "hide_jiancang";
    public static final String CLEARED_STOCKS_REQUEST_KEY = "cleared_stocks_request";
    public static final String REFRESH_TIME_KEY = "refreshtime";
    public static final String START_DATE_KEY = "startdate";
    public static final String START_TIME_KEY = "starttime";
    public static final String START_TIME_UNDERSCORE_KEY = "start_time";
    public static final String END_TIME_UNDERSCORE_KEY = "end_time";
    public static final String CLOSE_PRICE_KEY = "close_price";
    public static final String SP_YIREN_DUOHU_KEY = "_sp_yirenduohu";
    /**
     * YKAgreementManager passes this as the Log.i tag and puts its own class tag at the front of
     * each message.
     */
    public static final String LOG_TAG = "ykfx_";
    /**
     * Each Host line ends in a newline, so text appended after it, such as a Url= line, begins on
     * a line of its own.
     */
    public static final String HOST_JOB = "Host=dataserver_job\n";
    public static final String HOST_XCS_ANALYSIS = "Host=xcs_analysis\n";
    public static final String HOST_CHICANG_MX = "Host=dataserver_chicangjcmx\n";
    public static final String HOST_JIANCANG = "Host=dataserver_jiancang\n";
    public static final String HOST_QINGCANG_YKZB = "Host=dataserver_qingcangykzb\n";
    public static final String HOST_QINGCANG_GPMX = "Host=dataserver_qingcanggpmx\n";
    public static final String HOST_HISTORY_DEAL = "Host=dataserver_historydeal\n";
    public static final String HOST_RZRQ_FUNCTION = "Host=dataserver_rzrq_function\n";
    public static final String HOST_FUNCTION = "Host=dataserver_function\n";
    public static final String HOST_LSCX = "Host=dataserver_lscx\n";
    public static final String HOST_TREASURY = "Host=dataserver_treasury\n";

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private YKConstant(){
        // no impl
    }
}
