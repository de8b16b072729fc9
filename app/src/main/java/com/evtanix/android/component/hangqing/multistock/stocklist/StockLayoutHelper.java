/*
 * Picks the list-item layout for a stock chart row in two steps. getViewTypeForMarket turns a
 * market code and a time-share (fenshi) or K-line flag into an integer view type, and
 * getLayoutResId turns that view type into a layout resource. Market codes are grouped in string
 * arrays and checked in a fixed order, so the first group containing the code wins, and a code in
 * no group falls back to the A-share types. Time-share types use 0 to 12 and K-line types start at
 * 100, so the two kinds never share a value.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import androidx.annotation.NonNull;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.StockMarketUtils;

public class StockLayoutHelper {
    /**
     * 沪深京
     */
    private static final String[] A_SHARE_MARKET_CODES = StockMarketUtils.STOCK_MARKETS;

    /**
     * 大盘
     */
    private static final String[] DP_MARKET_CODES = {
            "92",
            "217",
            "219"
    };
    /**
     * 基金申
     */
    private static final String[] JJS_MARKET_CODES = {
            "81"
    };

    /**
     * 伦敦金属交易所
     */
    private static final String[] LD_GOLD_MARKET_CODES = {
            "218",
            "UAGM",
            "ULBX"
    };

    /**
     * 港股市场
     */
    private static final String[] HK_MARKET_CODES = {
            "73",
            "176",
            "177",
            "178",
            "179",
            "180",
            "181",
            "182"
    };

    /**
     * 贵金属市场
     */
    private static final String[] GOLD_MARKET_CODES = {
            "41",
    };

    /**
     * 美股市场
     */
    private static final String[] US_MARKET_CODES = {
            "161",
            "162",
            "169",
            "170",
            "171",
            "185",
            "186",
            "188",
            "189",
            "UOCC",
    };

    /**
     * 海外市场
     */
    private static final String[] OVERSEA_MARKET_CODES = {
            "88"
    };
    /**
     * 债券指数
     */
    private static final String[] ZQ_MARKET_CODES = {"19", "35"
    };
    /**
     * 基金指数
     */
    private static final String[] FUND_MARKET_CODES = {"20", "36"
    };

    /**
     * 指数期权
     */
    private static final String[] OPTION_MARKET_CODES = {"57", "233"
    };

    /**
     * Time-share view types. Each one is both a possible result of getViewTypeForMarket and a case
     * in getLayoutResId.
     */
    private static final int VIEW_TYPE_FENSHI_A = 0;
    private static final int VIEW_TYPE_FENSHI_DP = 1;
    private static final int VIEW_TYPE_FENSHI_A50 = 2;
    private static final int VIEW_TYPE_FENSHI_JJS = 3;
    private static final int VIEW_TYPE_FENSHI_LD_GOLD = 4;
    private static final int VIEW_TYPE_FENSHI_HK = 5;

    private static final int VIEW_TYPE_FENSHI_GOLD = 7;
    private static final int VIEW_TYPE_FENSHI_US = 8;
    private static final int VIEW_TYPE_FENSHI_OVERSEA = 9;
    private static final int VIEW_TYPE_FENSHI_ZQ = 10;
    private static final int VIEW_TYPE_FENSHI_FUND = 11;
    private static final int VIEW_TYPE_FENSHI_OPTION = 12;


    /**
     * K-line view types, offset by 100 from the time-share ones.
     */
    private static final int VIEW_TYPE_KLINE_A = 100;
    private static final int VIEW_TYPE_KLINE_DP = 101;
    private static final int VIEW_TYPE_KLINE_JJS = 102;
    private static final int VIEW_TYPE_KLINE_LD_GOLD = 103;
    private static final int VIEW_TYPE_KLINE_HK = 104;

    private static final int VIEW_TYPE_KLINE_GOLD = 106;
    private static final int VIEW_TYPE_KLINE_ZQ = 107;
    private static final int VIEW_TYPE_KLINE_FUND = 108;
    private static final int VIEW_TYPE_KLINE_OPTION = 109;




    /**
     * Values with no case, including VIEW_TYPE_FENSHI_A itself, keep the A-share time-share layout
     * set before the switch, so any int yields a layout id. Example: VIEW_TYPE_KLINE_HK (104)
     * selects the K-line HK layout.
     */
    public static int getLayoutResId(int viewType) {
        int layoutResId = R.layout.layout_item_multi_stock_fenshi_a; // 默认是 A 股布局
        switch (viewType) {
            case VIEW_TYPE_FENSHI_DP:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_dp;
                break;
            case VIEW_TYPE_FENSHI_A50:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_a50;
                break;
            case VIEW_TYPE_FENSHI_JJS:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_jjs;
                break;
            case VIEW_TYPE_FENSHI_LD_GOLD:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_ld_gold;
                break;
            case VIEW_TYPE_FENSHI_HK:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_hk;
                break;

            case VIEW_TYPE_FENSHI_GOLD:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_gold;
                break;
            case VIEW_TYPE_FENSHI_US:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_us;
                break;
            case VIEW_TYPE_FENSHI_OVERSEA:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_oversea;
                break;
            case VIEW_TYPE_FENSHI_ZQ:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_zq;
                break;
            case VIEW_TYPE_FENSHI_FUND:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_fund;
                break;
            case VIEW_TYPE_FENSHI_OPTION:
                layoutResId = R.layout.layout_item_multi_stock_fenshi_option;
                break;


            case VIEW_TYPE_KLINE_A:
                layoutResId = R.layout.layout_item_multi_stock_kline_a;
                break;
            case VIEW_TYPE_KLINE_DP:
                layoutResId = R.layout.layout_item_multi_stock_kline_dp;
                break;
            case VIEW_TYPE_KLINE_JJS:
                layoutResId = R.layout.layout_item_multi_stock_kline_jjs;
                break;
            case VIEW_TYPE_KLINE_LD_GOLD:
                layoutResId = R.layout.layout_item_multi_stock_kline_ld_gold;
                break;

            case VIEW_TYPE_KLINE_GOLD:
                layoutResId = R.layout.layout_item_multi_stock_kline_gold;
                break;
            case VIEW_TYPE_KLINE_HK:
                layoutResId = R.layout.layout_item_multi_stock_kline_hk;
                break;
            case VIEW_TYPE_KLINE_ZQ:
                layoutResId = R.layout.layout_item_multi_stock_kline_zq;
                break;
            case VIEW_TYPE_KLINE_FUND:
                layoutResId = R.layout.layout_item_multi_stock_kline_fund;
                break;
            case VIEW_TYPE_KLINE_OPTION:
                layoutResId = R.layout.layout_item_multi_stock_kline_option;
                break;
            default:
                break;
        }

        return layoutResId;

    }


    /**
     * Checks the market against each code array in the order written and returns the first
     * matching group's type for the requested chart kind. Example: "176" is in HK_MARKET_CODES, so
     * the result is 5 for time-share and 104 for K-line. The order only matters if a code sits in
     * more than one array; A_SHARE_MARKET_CODES is checked first.
     */
    public static int getViewTypeForMarket(@NonNull String market, boolean isFenshi) {

        if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(A_SHARE_MARKET_CODES, market)) {

            return isFenshi ? VIEW_TYPE_FENSHI_A : VIEW_TYPE_KLINE_A;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(DP_MARKET_CODES, market)) {
            // For time-share, this group returns the A50 type, so getLayoutResId gives it the A50
            // layout rather than the DP one.
            return isFenshi ? VIEW_TYPE_FENSHI_A50 : VIEW_TYPE_KLINE_DP;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(JJS_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_JJS : VIEW_TYPE_KLINE_JJS;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(LD_GOLD_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_LD_GOLD : VIEW_TYPE_KLINE_LD_GOLD;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(HK_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_HK : VIEW_TYPE_KLINE_HK;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(GOLD_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_GOLD : VIEW_TYPE_KLINE_GOLD;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(US_MARKET_CODES, market)) {
            // US markets have their own time-share layout but share the A-share K-line type.
            return isFenshi ? VIEW_TYPE_FENSHI_US : VIEW_TYPE_KLINE_A;
        } else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(OVERSEA_MARKET_CODES, market)) {
            // Overseas markets have their own time-share layout but share the index K-line type.
            return isFenshi ? VIEW_TYPE_FENSHI_OVERSEA : VIEW_TYPE_KLINE_DP;
        }else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(ZQ_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_ZQ : VIEW_TYPE_KLINE_ZQ;
        }else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(FUND_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_FUND : VIEW_TYPE_KLINE_FUND;
        }else if (com.evtanix.android.base_common_util.StockMarketUtils.arrayContains(OPTION_MARKET_CODES, market)) {
            return isFenshi ? VIEW_TYPE_FENSHI_OPTION : VIEW_TYPE_KLINE_OPTION;
        } else {
            // Any code that matches no array gets the A-share types, so the caller always receives
            // a type that getLayoutResId handles.
            return isFenshi ? VIEW_TYPE_FENSHI_A : VIEW_TYPE_KLINE_A;
        }

    }
}
