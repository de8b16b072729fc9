/*
 * Maps a quote's market id, and for a few checks its code, to a short display label and a label
 * color for search results. getMarketLabel and getLabelColor both reject a null quote or an id
 * that HexinUtils.isValidMarketId refuses. They then run ordered checks where the first match
 * wins. An unmatched id gives an empty label or the default color. The is* predicates share one
 * rule: an empty id or "--" is never a member of any set. The only shared state is static
 * constants, and the colors are fixed once the class is loaded.
 */
package com.evtanix.android.component.stocksearch;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;

public class FundSearchUtil {
    /**
     * Display labels returned by getMarketLabel. Each one is shown as is, so changing a value
     * changes the text on every search result of that market.
     */
    public static final String SH_FUND_NAME = "沪基"; // 沪基名称
    public static final String SZ_FUND_NAME = "深基"; // 深基名称
    public static final String INDEX_TYPE_NAME = "指数";
    public static final String BOND_NAME = "债券"; // 债券名称
    public static final String SH_BOND_NAME = "沪债";
    public static final String SZ_BOND_NAME = "深债";
    public static final String SH_A_SHARE_NAME = "沪A";   // 沪A名
    public static final String SZ_A_SHARE_NAME = "深A"; // 深A名字
    public static final String FOREX_NAME = "外汇"; // 外汇
    public static final String HK_BOND_NAME = "港债"; // 港债
    public static final String HK_FUND_NAME = "港基"; // 港基
    public static final String WARRANT_NAME = "权证"; // 权证
    public static final String SH_B_SHARE_NAME = "沪B";   // 沪B名
    public static final String SZ_B_SHARE_NAME = "深B"; // 深B名字
    public static final String PRECIOUS_METAL_NAME = "贵";
    public static final String OPTION_NAME = "期权";
    public static final String FUTURES_NAME = "期货";
    public static final String HK_STOCK_NAME = "港股";
    public static final String THIRD_BOARD_NAME = "三板";
    public static final String CHINEXT_NAME = "创";
    public static final String CDR_NAME = "CDR";
    public static final String STAR_MARKET_NAME = "科创";
    public static final String INDEX_FUTURES_NAME = "指期";
    public static final String US_STOCK_NAME = "美股";   // 美股名字
    public static final String UK_STOCK_NAME = "英股";  // 英股名字
    public static final String H_SHARE_NAME = "H股";// H股名字
    public static final String GDR_NAME = "GDR";// GDR名

    public static final int MAX_HISTORY_SIZE_FIELD = 3;
    public static final int MAX_RESULT_COUNT = 50;

    /**
     * Single market ids that getMarketLabelById compares exactly. Only ids that fall through every
     * set check in getMarketLabel reach that comparison.
     */
    private static final String SH_B_MARKET_ID = "18";   // 沪B
    private static final String SH_BOND_MARKET_ID = "19";  // 沪债券
    private static final String SH_FUND_MARKET_ID = "20";  // 沪基金
    private static final String SZ_B_MARKET_ID = "34";   // 深B
    private static final String SZ_BOND_MARKET_ID = "35";  // 深债券
    private static final String SZ_FUND_MARKET_ID = "36";  // 深基金
    private static final String H_SHARE_MARKET_ID = "38"; // H 股市场id
    private static final String BOND_MARKET_ID = "137"; // 债券
    private static final String WARRANT_MARKET_ID = "179";
    private static final String HK_BOND_MARKET_ID = "181";  // 港债
    private static final String HK_FUND_MARKET_ID = "180";  // 港基
    private static final String INDEX_FUTURES_MARKET_ID = "113"; // 指期

    // 搜索结果标签颜色
    private static final int LABEL_COLOR_DEFAULT = HexinApplication.getApplication()
            .getResources().getColor(R.color.search_item_label_default);
    /**
     * Like the default above, each label color is read from the application's resources in the
     * static initializer. The application must therefore be reachable when the class is first
     * used, and a later change of the resource is not seen.
     */
    private static final int LABEL_COLOR_HS = HexinApplication.getApplication()
            .getResources().getColor(R.color.search_item_label_hs);
    private static final int LABEL_COLOR_FUND = HexinApplication.getApplication()
            .getResources().getColor(R.color.search_item_label_fund);
    private static final int LABEL_COLOR_GJS = HexinApplication.getApplication()
            .getResources().getColor(R.color.search_item_label_gjs);
    private static final int LABEL_COLOR_GG = HexinApplication.getApplication()
        .getResources().getColor(R.color.search_item_label_gg);
    private static final int LABEL_COLOR_MG = HexinApplication.getApplication()
        .getResources().getColor(R.color.search_item_label_mg);
    private static final int LABEL_COLOR_UK = HexinApplication.getApplication()
        .getResources().getColor(R.color.search_item_label_uk);

    // 沪深
    public static final String[] HS_STOCK_MARKET_IDS = {"17", "18", "21",
            "22", "33", "34", "37"};
    // 基金
    public static final String[] FUND_MARKET_IDS = {"20", "36"};

    // 贵金属
    public static final String[] GJS_MARKET_IDS = {"41", "81", "218", "UAGM",
            "ULBX"};
    // 港股
    public static final String[] GG_MARKET_IDS = {"153", "177", "178", "183"};
    // 美股
    public static final String[] MG_MARKET_IDS = {"169", "170", "172", "185",
            "186", "187", "188", "189", "201", "202","UOCC"};

    // 指数
    private static final String[] INDEX_MARKET_IDS = {"16", "24", "32", "48",
            "49", "72", "88", "104", "120", "152", "160", "176", "216",
            "UZXI", "UZJI"};
    // 沪A
    private static final String[] SH_A_MARKET_IDS = {"17", "21", "22"};
    // 深A
    private static final String[] SZ_A_MARKET_IDS = {"33", "37"};
    //贵金属
    private static final String[] PRECIOUS_METAL_MARKET_IDS = {"41", "81",
            "218", "UAGM", "ULBX"};
    // 期权
    private static final String[] OPTION_MARKET_IDS = {"57", "130", "182", "233"};
    // 期货
    private static final String[] FUTURES_MARKET_IDS = {"65", "66", "67", "68",
            "69", "70", "106", "114", "129", "171", "92", "217", "219", "UGFF"};
    // 港股
    private static final String[] HK_STOCK_MARKET_IDS = {"153", "177", "178", "183"};
    // 美股
    private static final String[] US_STOCK_MARKET_IDS = {"169", "170", "172",
            "185", "186", "187", "188", "189", "201", "202","UOCC"};
    // 外汇
    private static final String[] FOREX_MARKET_IDS = {"97", "98", "99", "100"};
    // 三板
    private static final String[] THIRD_BOARD_MARKET_IDS = {"144", "145", "146", "150"};
    /**
     * Broader than HS_STOCK_MARKET_IDS. These lists also hold the index, bond, fund and other ids
     * of each exchange, and isHuShenMarket reads only these two lists.
     */
    private static final String[] SH_ALL_MARKET_IDS = {"16", "17", "18", "19", "20", "21", "22", "23", "233"};
    private static final String[] SZ_ALL_MARKET_IDS = {"32", "33", "34", "35", "36", "37", "38", "39", "57"};

    /**
     * Has a single %s for the fund code, and specificOperation is left empty at the end of the
     * string.
     */
    private static final String FUND_INFO_URL_FORMAT = "client.html?action=ijijin^action=specificFundInfo,code=%s,"
            + "showFundPageEnum=1,specificOperation=";

    /**
     * The fund color is decided by the market id alone; the name argument is not read as a fund
     * code.
     */
    public static int getLabelColor(EQBasicStockInfo eqB, String name) {
        // Starts at the default so that a null quote, an invalid id or an id in no set all give
        // the same color.
        int color = LABEL_COLOR_DEFAULT;
        if (eqB == null || !HexinUtils.isValidMarketId(eqB.mMarket)) {
            return color;
        }
        String id = eqB.mMarket;
        // Mapped stocks get the Hu-Shen color whatever their id. HS_STOCK_MARKET_IDS includes "18"
        // and "34", so B-share quotes are colored HS even though getMarketLabel labels them
        // through getMarketLabelById. For example, id "18" gives LABEL_COLOR_HS here and
        // SH_B_SHARE_NAME there.
        if (isHsStock(id) || StockMarketUtils.isMappedStock(eqB)) {
            color = LABEL_COLOR_HS;
        } else if (isFundMarket(id)) {
            color = LABEL_COLOR_FUND;
        } else if (isGjsMarket(id)) {
            color = LABEL_COLOR_GJS;
        } else if (isGgMarket(id)) {
            color = LABEL_COLOR_GG;
        } else if (isMgMarket(id)) {
            color = LABEL_COLOR_MG;
        } else if(isUkStock(id)){
            color = LABEL_COLOR_UK;
        }

        return color;
    }

    public static String getMarketLabel(EQBasicStockInfo eqBasicStockInfo){
        if(eqBasicStockInfo==null) return "";
        String id = eqBasicStockInfo.mMarket;
        if (!HexinUtils.isValidMarketId(id)) {
            return "";
        }
        // These four code-based checks run before any id-set check, so a quote they match keeps
        // that label even when its id is also in a set further down.
        if(StockMarketUtils.isStar688Stock(eqBasicStockInfo)){
            return STAR_MARKET_NAME;
        } else if(StockMarketUtils.isSzCode30Stock(eqBasicStockInfo)){
            return CHINEXT_NAME;
        } else if(StockMarketUtils.isStock651Sh(eqBasicStockInfo)){
            return CDR_NAME;
        } else if(StockMarketUtils.isMappedStock(eqBasicStockInfo)){
            return GDR_NAME;
        }else if (isIndex(id)) { // 指数
            return INDEX_TYPE_NAME;
        } else if (isShA(id)) { // 沪A
            return SH_A_SHARE_NAME;
        } else if (isSzA(id)) { // 深A
            return SZ_A_SHARE_NAME;
        } else if (isPreciousMetal(id)) { // 贵金属
            return PRECIOUS_METAL_NAME;
        } else if (isOption(id)) { // 期权
            return OPTION_NAME;
        } else if (isFutures(id)) { // 期货
            return FUTURES_NAME;
        } else if (isHkStock(id)) { // 港股
            return HK_STOCK_NAME;
        } else if (isUsStock(id)) { // 美股
            return US_STOCK_NAME;
        } else if (isForex(id)) { // 外汇
            return FOREX_NAME;
        } else if(isThirdBoard(id)){ // 三板
            return THIRD_BOARD_NAME;
        } else if(isUkStock(id)){
            return UK_STOCK_NAME;
        }
        // Only ids outside every set above get here. The result is one of the exact-id labels, or
        // "" when nothing matches.
        return getMarketLabelById(id);
    }

    private static String getMarketLabelById(String id) {
        // Repeats the validity check so this method also rejects bad ids when called on its own.
        if (!HexinUtils.isValidMarketId(id)) {
            return "";
        }

        if (TextUtils.equals(id, SH_B_MARKET_ID)) {
            return SH_B_SHARE_NAME;
        } else if (TextUtils.equals(id, SH_BOND_MARKET_ID)) {
            return SH_BOND_NAME;
        } else if (TextUtils.equals(id, SH_FUND_MARKET_ID)) {
            return SH_FUND_NAME;
        } else if (TextUtils.equals(id, SZ_B_MARKET_ID)) {
            return SZ_B_SHARE_NAME;
        } else if (TextUtils.equals(id, SZ_BOND_MARKET_ID)) {
            return SZ_BOND_NAME;
        } else if (TextUtils.equals(id, SZ_FUND_MARKET_ID)) {
            return SZ_FUND_NAME;
        } else if (TextUtils.equals(id, H_SHARE_MARKET_ID)) {
            return H_SHARE_NAME;
        } else if (TextUtils.equals(id, INDEX_FUTURES_MARKET_ID)) {
            return INDEX_FUTURES_NAME; // 指期
        } else if (TextUtils.equals(id, BOND_MARKET_ID)) {
            return BOND_NAME;
        } else if (TextUtils.equals(id, WARRANT_MARKET_ID)) {
            return WARRANT_NAME;
        } else if (TextUtils.equals(id, HK_FUND_MARKET_ID)) {
            return HK_FUND_NAME; // 港基
        } else if (TextUtils.equals(id, HK_BOND_MARKET_ID)) {
            return HK_BOND_NAME; // 港债
        }
        // An unknown but valid id gets an empty label rather than null, so callers can display it
        // directly.
        return "";
    }

    /**
     * 代码第4位为'2'时视为基金
     */
    public static boolean isFundCode(String code) {
        boolean value = false;
        // Codes shorter than four characters, or null, can never be fund codes. This guard keeps
        // charAt(3) in range.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            return value;
        }

        // Only the fourth character is read, so "160211" gives true and "600000" gives false.
        // Nothing checks whether the code is numeric or how long it is past four characters.
        if (code.charAt(3) == '2') {
            value = true;
        }

        return value;
    }

    /**
     * 基金市场（沪基、深基）
     */
    public static boolean isFundMarket(String id) {
        // The "--" test comes first because that string is rejected here even though it is not
        // empty.
        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(FUND_MARKET_IDS, id);
    }

    public static boolean isFund(String id, String code) {
        // The code test sits inside the id guard. A fund-like code with an empty or "--" id
        // therefore gives false, while id "17" with code "160211" gives true because the code
        // check passes even though "17" is not a fund id.
        if (!TextUtils.isEmpty(id) && !"--".equals(id)) {
            // Does the same membership test as isFundMarket, written out as a loop.
            for (String curId : FUND_MARKET_IDS) {
                if (TextUtils.equals(curId, id)) {
                    return true;
                }
            }

            if (isFundCode(code)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 港股
     */
    private static boolean isHkStock(String id) {
        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(HK_STOCK_MARKET_IDS, id);
    }

    private static boolean isGjsMarket(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(GJS_MARKET_IDS, id);
    }

    private static boolean isPreciousMetal(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(PRECIOUS_METAL_MARKET_IDS, id);
    }

    private static boolean isGgMarket(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(GG_MARKET_IDS, id);
    }

    private static boolean isHsStock(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(HS_STOCK_MARKET_IDS, id);
    }

    public static boolean isHuShenMarket(String id) {
        // True when the id is in either exchange's full list. For example, "19" and "57" count
        // here although neither is in HS_STOCK_MARKET_IDS, so this test is wider than isHsStock.
        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        // Checks the Shanghai list and then the Shenzhen list. The two share no id, so the order
        // does not change the result.
        for (String curId : SH_ALL_MARKET_IDS) {
            if (TextUtils.equals(curId, id)) {
                return true;
            }
        }
        for (String curId : SZ_ALL_MARKET_IDS) {
            if (TextUtils.equals(curId, id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isShA(String id) {
        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }

        return StockMarketUtils.arrayContains(SH_A_MARKET_IDS, id);
    }

    private static boolean isUsStock(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(US_STOCK_MARKET_IDS, id);
    }

    private static boolean isFutures(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(FUTURES_MARKET_IDS, id);
    }

    private static boolean isOption(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(OPTION_MARKET_IDS, id);
    }

    public static boolean isThirdBoard(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(THIRD_BOARD_MARKET_IDS, id);
    }

    private static boolean isSzA(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(SZ_A_MARKET_IDS, id);

    }

    public static boolean isUkStock(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        // Unlike the other sets, the UK ids come from ProtocalDef, so this check can change
        // without any edit to this class.
        return StockMarketUtils.arrayContains(ProtocalDef.UK_MARKET_IDS, id);
    }


    private static boolean isMgMarket(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(MG_MARKET_IDS, id);
    }

    private static boolean isForex(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(FOREX_MARKET_IDS, id);
    }

    /**
     * The index set mixes numeric ids with letter ids. Matching is on the whole string, so "16"
     * and "160" are different ids.
     */
    private static boolean isIndex(String id) {

        if (TextUtils.isEmpty(id) || "--".equals(id)) {
            return false;
        }
        return StockMarketUtils.arrayContains(INDEX_MARKET_IDS, id);
    }

}
