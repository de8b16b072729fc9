/*
 * Static market-id checks for the history chart feature. Each check compares
 * EQBasicStockInfo.mMarket against fixed strings and returns false for null info. A static block
 * copies CODES into codeList once, when the class loads; the check methods read mMarket directly
 * rather than that list.
 */
package com.evtanix.android.biz_quote.charts.curve.view.historycurve;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryFenshiUtil {
    public static final String TAG = "HistoryFenshi";
    /**
     * Filled once by the static block and shared by every caller of the class; it is mutable.
     */
    private static List<String> codeList = new ArrayList<>();
    private static final String[] CODES = new String[]{"16", "17", "18", "19", "20", "21", "22", "25", "32", "33",
            "34", "35", "36", "37", "38", "144", "145", "147", "151", "152", "153", "169", "170", "171", "172", "176",
            "177", "178", "179", "180", "181", "182", "184", "185", "186", "187", "188", "189", "UOCC"};

    static {
        loadCodes();
    }

    private static void loadCodes() {
        for (String code : CODES) {
            codeList.add(code);
        }
    }

    /**
     * 是否支持历史分时的市场
     *
     * @param info 股票信息
     * @return true 表示支持查看历史分时
     */
    public static boolean isSupportedMarket(EQBasicStockInfo info) {
        // Info whose market id fails its own validity check is rejected before the two exclusions.
        if (info == null || !info.isMarketIdValiable()) {
            return false;
        }
        // Every other valid market counts as supported; TextUtils.equals gives false for a null
        // mMarket, so such info also passes.
        return !TextUtils.equals(info.mMarket, "218") && !TextUtils.equals(info.mMarket, "UAGM");
    }

    /**
     * 是历史分时市场
     *
     * @param info 股票信息
     * @return true 则是历史市场代码
     */
    public static boolean isHistoryMarket(EQBasicStockInfo info) {
        if (info == null) return false;
        String market = info.mMarket;
        // Both TextUtils.equals and "48".equals handle a null market; the K1 case is decided by
        // StockMarketUtils.
        return (TextUtils.equals(market, "32") || TextUtils.equals(market, "16") || "48".equals(market) || StockMarketUtils.isK1Market(market));
    }

    public static boolean isMarket176(EQBasicStockInfo info) {
        if (info == null) {
            return false;
        }
        return TextUtils.equals(info.mMarket, "176");
    }

    public static boolean isMarket177To182(EQBasicStockInfo info) {
        if (info == null) {
            return false;
        }
        String market = info.mMarket;
        // Matches exactly 177, 178, 180, 181 and 182; "179" returns false.
        return TextUtils.equals(market, "177") || TextUtils.equals(market, "178") || TextUtils.equals(market, "180")
                || TextUtils.equals(market, "181") ||
                TextUtils.equals(market, "182");
    }
}
