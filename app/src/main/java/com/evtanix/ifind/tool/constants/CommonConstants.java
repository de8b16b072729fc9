/*
 * Gathers shared keys, codes, separators, labels and limits used by search, jump and document
 * screens. Many int codes have a String key declared beside them, such as PUBLISHER_NAME 6 with
 * "publisherName" and GROUP_ID 8 with "groupId". Several constants share values, so code that
 * compares by value cannot tell those constants apart. All members are compile-time constants and
 * are inlined into their callers.
 */
package com.evtanix.ifind.tool.constants;

public class CommonConstants {
    /**
     * PUBLISHER_TYPE has no String key next to it, unlike the codes from 6 to 12 that follow.
     */
    public static final int PUBLISHER_TYPE = 5;
    public static final String BOND_PUBLISHER_NAME = "bondPublisher";//发行人名称
    public static final int PUBLISHER_NAME = 6; //发行人名称
    public static final String PUBLISHER_NAME_CODE = "publisherName";
    public static final int GROUP_NAME = 7; //组合名称
    public static final String GROUP_NAME_CODE = "groupName";
    public static final int GROUP_ID = 8;  //组合id
    public static final String GROUP_ID_CODE = "groupId";
    public static final int SHOW_HQ_MARKET = 9;   // 是否显示沪深板块
    public static final String SHOW_HQ_MARKET_CODE = "showHqMarket";
    public static final int SELECT_HQ_MARKET = 10;   // 选择的沪深板块
    public static final String SELECT_HQ_MARKET_CODE = "hqMarket";
    public static final int JUMP_POOL_CODE = 11; //跳转关联池
    public static final String JUMP_POOL_CODE_CODE = "codes"; //关联池
    public static final int JUMP_UDI_CODE = 12; //跳转ua中间模块个股
    public static final String JUMP_UDI_CODE_CODE = "thsCode"; //ua中间模块个股
    /**
     * INFO_SEARCH_MODULE_CODE and INFO_SEARCH_DETAIL_MODULE_CODE are both 1000 and use the same
     * "noteType" key, so a receiver reading that key sees identical data for either one.
     */
    public static final int INFO_SEARCH_MODULE_CODE = 1000;
    public static final String INFO_SEARCH_MODULE_KEY = "noteType";

    public static final int INFO_SEARCH_DETAIL_MODULE_CODE = 1000;
    public static final String INFO_SEARCH_DETAIL_MODULE_KEY = "noteType";

    public static final int INFO_SEARCH_DETAIL_STOCK_CODE = 4;

    public static final String US_MARKET = "us";

    public static final int INFO_SEARCH_MODULE_STOCK_CODE = 8;
    /**
     * "thsCode" is also the value of JUMP_UDI_CODE_CODE and THS_CODE_KEY_B. Putting two of these
     * into one Bundle or Map keeps only the last write.
     */
    public static final String INFO_SEARCH_MODULE_STOCK_KEY = "thsCode";

    public static final int API_SEARCH_MODULE_CODE = 16;//主要配置特殊某个行业的搜索结果处理
    public static final String API_SEARCH_MODULE_NOTICE_KEY = "limitSearchType";
    public static final String API_SEARCH_MODULE_NOTICE_F9_KEY = "limitSearchF9";
    public static final String API_SEARCH_MODULE_NOTICE_PT_KEY = "limitSearchPositionTracking";
    public static final String API_SEARCH_MODULE_NOTICE_FT_KEY = "limitSearchFinancing";

    public static final String JUMP_SEARCH_TABLE_NOTICE_KEY = "jumpSearchReportTableModel"; //表格模块
    public static final String JUMP_SEARCH_TABLE_NOTICE_PAGE_KEY = "jumpSearchReportPageType"; //类型
    public static final String JUMP_SEARCH_TABLE_NOTICE_TAB_NAME_KEY = "jumpSearchReportTabName"; //标题

    public static final String JUMP_SEARCH_F9_NOTICE_KEY = "jumpToF9"; //跳转F9

    public static final String JUMP_SEARCH_POSITION_TRACKING_NOTICE_KEY = "jumpToPositionTracking"; //跳转positionTracking

    public static final String JUMP_SEARCH_SPECIAL_KEY = "jumpSearchSpecialConfig"; //跳转逻辑处理

    public static final String JUMP_SEARCH_JUMP_KEY = "jumpSearchJumpType"; //跳转页面

    public static final String JUMP_SEARCH_IMG_SEARCH_KEY = "jumpSearchHideImgSearch"; //是否隐藏图片搜索按钮

    public static final String JUMP_SEARCH_HOT_SEARCH_KEY = "jumpSearchHideHotSearch"; //是否隐藏热点搜索入口

    public static final String JUMP_SEARCH_BANKUAI_KEY = "bankuaiModel"; //特殊板块配置

    public static final String JUMP_SEARCH_HINT_KEY = "jumpSearchHint"; //底部显示UA搜索

    public static final String JUMP_SEARCH_HIDE_TAB_KEY = "jumpSearchHideTab"; //是否隐藏tab

    public static final String RISK_MONITOR_HISTORY_KEY = "risk_monitor_history_key";

    public static final String KEY_MARKET_PARAMS = "key_market_params";//版块参数Key
    public static final String KEY_MARKET_PARAMS_CBAS = "key_market_params_cbas";//版块参数Key

    public static final String STOCK_COMMON_SEARCH_HISTORY_KEY = "stock_common_search_history_key";//通用搜索
    public static final String STOCK_F9_SEARCH_HISTORY_KEY = "stock_f9_search_history_key";//专业版模拟炒股搜索 带F9

    public static final String STOCK_FINANCING_HISTORY_KEY = "stock_financing_history_key";//专业版资金流水搜索

   public static final String EMPTY_TEXT = "";
   /**
    * DASH_SEPARATOR and DASH_SEPARATOR_ALT hold the same two hyphens, so equals treats them as
    * one. EM_DASH_SEPARATOR uses two em-dash characters and matches neither.
    */
   public static final String DASH_SEPARATOR = "--";//分隔符

    public static final String EM_DASH_SEPARATOR = "——";//横线分隔 用于通用搜索

    public static final String DASH_SEPARATOR_ALT = "--";//横线分隔 新闻和研报列表时间

    public static final String SPOT_LABEL = "锁";
    public static final String ROTATING_SCREEN_KEY = "rotating_screen";//旋转屏幕

    public static final String NO_SCROLL_TO_TOP_KEY = "no_scroll_to_top";//不滚动到顶部

    /**
     * With AMPERSAND and EQUALS_SIGN this builds query strings: "path" + "?" + PAGE_KEY + "=" +
     * "2" + "&" + PAGE_SIZE_KEY + "=" + "20" gives "path?page=2&pageSize=20". The values are not
     * URL-encoded by these constants.
     */
    public static final String QUESTION_MARK = "?";//？

    public static final String AMPERSAND = "&";//&

    public static final String EQUALS_SIGN = "=";//等号

    public static final String FROM_KEY = "from";//来源key

    public static final String CATALOG_TYPE = "catalog";//目录
    public static final String DOWNLOAD_TYPE = "download";//下载

    public static final String HX_COMMMONLIBRARY = "landevex";//landevex


    public static final String SEMICOLON = ";";//分号；

    /**
     * Both constants are -1, a value that cannot collide with a zero-based index or a size.
     */
    public static final int MINUS_ONE_A = -1;

    public static final int MINUS_ONE_B = -1;


    public static final String REPORT_TYPE=  "report";//研报
    public static final String REPORT_THIRD_TYPE=  "report_third";//研报


    public static final String NOTICE_TYPE=  "notice";//公告

    /**
     * Charset names for String(byte[], String) or Charset.forName. UTF-8 is one of
     * StandardCharsets, while GBK is looked up by name, and an unknown name throws
     * UnsupportedEncodingException or UnsupportedCharsetException respectively.
     */
    public static final String GBK_CHARSET= "GBK";//gbk编码
    public static final String UTF8_CHARSET= "UTF-8";//utf-8编码

    public static final String NEWS_TYPE= "news";//新闻

    public static final String PDF_FILE_TYPE= "pdf_file";//pdf文件类型

    public static final String SHOW_NEWS_BOTTOM_BAR_KEY = "showNewsBottomBar";

    public static final String LAW_TYPE= "law";//行业法规

    public static final String ROADSHOW_TYPE= "roadshow";//路演

    /**
     * Three separate 0 to 2 groups (A, B and C), with C extended to 4 by MODE_THREE and MODE_FOUR.
     * Equal numbers across groups mean the group has to be known from context.
     */
    public static final int MODE_ZERO_A = 0;
    public static final int MODE_ONE_A = 1;
    public static final int MODE_TWO_A=  2;



    public static final int MODE_ZERO_B = 0;
    public static final int MODE_ONE_B = 1;
    public static final int MODE_TWO_B =  2;



    public static final int MODE_ZERO_C = 0;
    public static final int MODE_ONE_C = 1;
    public static final int MODE_TWO_C =  2;
    public static final int MODE_THREE =  3;
    public static final int MODE_FOUR =  4;


    /**
     * These codes are Strings, so they compare with equals. "901" is not equal to the int 901, and
     * Integer.parseInt is needed to get the number.
     */
    public static final String MODULE_CODE_901 =  "901";
    public static final String MODULE_CODE_902 =  "902";
    public static final String MODULE_CODE_903 =  "903";
    public static final String MODULE_CODE_904 =  "904";
    public static final String MODULE_CODE_905 =  "905";
    public static final String MODULE_CODE_906 =  "906";
    public static final String MODULE_CODE_907 =  "907";
    public static final String MODULE_CODE_908 =  "908";
    public static final String MODULE_CODE_909 =  "909";

    public static final String MODULE_CODE_911 =  "911";
    public static final String MODULE_CODE_912 =  "912";
     public static final String MODULE_CODE_913 =  "913";

    public static final String REPORT_LABEL =  "财报";
    public static final String ASSET_CONFIG_LABEL =  "资产配置";

    /**
     * Computed in int arithmetic as 1024 * 1024 * 10 = 10,485,760 bytes, well under
     * Integer.MAX_VALUE, and then widened to long. A product past 2^31 would overflow before
     * widening unless one operand were written as 1024L.
     */
    public static final long MAX_FILE_SIZE =  1024*1024*10;

    public static final String PAGE_KEY =  "page";

    public static final String PAGE_SIZE_KEY =  "pageSize";

    public static final String NODE_ID_KEY =  "nodeId";

    public static final String THS_CODE_KEY_B =  "thsCode";


    public static final String STOCK_NAME_KEY =  "stockName";

    public static final String SELECT_MAP_KEY = "selectMap";




}
