/*
 * Package-private string constants for the game screens: lookup keys, game codes, fixed labels,
 * signs and printf-style templates, none of them visible outside this package.
 */
package com.evtanix.ifind.weituo.hhb;

/**
 * 比赛相关常量
 **/

public class HHBConstants {
    static final String HEADER_KEY = "header";
    static final String FOOTER_KEY = "footer";
    static final String NAME_KEY = "name";
    static final String PERCENT_30 = "30%";
    static final String BUY_ALL_GAME_CODE = "buy_all_9101";
    static final String ZERO_DUOBAO_INDEX_CODE = "mkt_20161108_zeroduobao_index";
    static final String FREE_MONI_RPT_LIST = "free_moni_rptlist";
    /**
     * Shown by HHBGameCard as the yield when the model has no rate.
     */
    static final String ZERO_PERCENT = "0.00%";
    /**
     * Both time templates take two %s slots; HHBGameCard.formatDate fills the first with the
     * reformatted date and the second with DEFAULT_TIME.
     */
    static final String START_TIME_FORMAT = "比赛将于%s %s开始";
    static final String TIME_FORMAT = "比赛时间： %s %s";
    static final String DEFAULT_TIME = "9:30";
    static final String CURRENT_YIELD_LABEL = "当前收益率";
    /**
     * HHBGameCard colours a yield by whether its text starts with one of these signs.
     */
    static final String PLUS_SIGN = "+";
    static final String MINUS_SIGN = "-";
    static final String FREE_MONI_INFO = "free_moni_info";
    static final String JQR_GAME_CODE = "jqr_10000a1b_100";
    static final String HHB_END_KEY = "hhbye";
    static final String YIELD_KEY = "syl";
    static final String YYB_ID_KEY = "yybid";
    static final String QS_ID_KEY = "qsid";
    static final String BM_FEE_KEY = "bmfy";
    static final String BS_SC_KEY = "bssc";
    static final String CUSTOMER_FUND_KEY = "khzj";
    static final String QS_DATE_KEY = "qsrq";
    static final String JS_DATE_KEY = "jsrq";
    static final String BM_QS_KEY = "bmqs";
    static final String BM_JS_KEY = "bmjs";
    static final String GAME_NAME_KEY = "gamename";

    static final String JOINED_KEY = "joined";
    static final String HEAD_COUNT_KEY = "headcount";
    static final String RANK_KEY = "rank";
    static final String USER_ID_KEY = "userid";
    /**
     * Same value as NAME_KEY.
     */
    static final String USER_NAME_KEY = "name";
    static final String HHB_KEY = "hhb";
    static final String BS_COUNT_KEY = "bscs";
    static final String SS_NAME_KEY = "ssmc";
    static final String PRIZE_KEY = "prize";

    /**
     * Package-private constructor; the class holds only static constants.
     */
    HHBConstants() {}
}
