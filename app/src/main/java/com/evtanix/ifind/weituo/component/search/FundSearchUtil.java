/*
 * Turns a security's market id, code and gnw string into the short text label and label colour
 * shown beside a search result. getStockLabel and getLabelColor each run an ordered chain of
 * checks, and the first match wins. Most checks test whether the market id is in one of the static
 * id arrays, using StockMarketUtils.isMarketInList. getMarketLabel is the last fallback and
 * matches single ids. Fund detection combines the fund id array with a test on the fourth
 * character of gnw. Apart from hasGnwCode, each method first offers its call to PatchProxy and
 * runs its own body only when no replacement result is supported.
 */
package com.evtanix.ifind.weituo.component.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FundSearchUtil {

    /**
     * PatchProxy.proxy reads this at the top of every method except hasGnwCode. Each method passes
     * a distinct number, and when the proxy reports isSupported its result is returned instead of
     * running the method body, so behaviour can differ from the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label strings that getStockLabel and getMarketLabel return for a matched market; their text
     * is what the search row shows.
     */
    private static final String indexLabel = "指数";
    private static final String shAMarketLabel = "沪A";
    private static final String bjAMarketLabel = "京A";
    private static final String szAMarketLabel = "深A";
    private static final String shBMarketLabel = "沪B";
    private static final String szBMarketLabel = "深B";
    private static final String shFundLabel = "沪基";
    private static final String szFundLabel = "深基";
    private static final String hShareLabel = "H股";
    private static final String shBondLabel = "沪债";
    private static final String szBondLabel = "深债";
    private static final String hkFundLabel = "港基";
    private static final String hkBondLabel = "港债";
    private static final String cdrLabel = "CDR";
    private static final String ulbxLabel = "贵";
    private static final String optionLabel = "期权";
    private static final String futuresLabel = "期货";
    private static final String hkStockLabel = "港股";
    private static final String usStockLabel = "美股";
    private static final String ukStockLabel = "英股";
    private static final String forexLabel = "外汇";
    private static final String futuresIndexLabel = "指期";
    private static final String bondLabel = "债券";
    private static final String warrantLabel = "权证";
    private static final String starMarketLabel = "科创";
    private static final String chuangLabel = "创";
    private static final String threeBoardLabel = "三板";

    /**
     * Several of these are compared in getMarketLabel. That method also compares literal strings
     * holding the same values as shBondMarketId, shFundMarketId, szFundMarketId and
     * hkBondMarketId, so editing one of those constants does not move its branch.
     */
    private static final String shFundMarketId = "20";
    private static final String szFundMarketId = "36";
    private static final String shareBMarketId = "18";
    private static final String szShareBMarketId = "34";
    private static final String hShareMarketId = "38";
    private static final String shBondMarketId = "19";
    private static final String szBondMarketId = "35";
    private static final String hkFundMarketId = "180";
    private static final String hkBondMarketId = "181";
    private static final String warrantMarketId = "179";
    private static final String futuresIndexMarketId = "113";
    private static final String bondMarketId = "137";

    private static final String fundInfoActionFormat = "action=specificFundInfo,code=%s,showFundPageEnum=1,specificOperation=1";

    /**
     * These are resolved once, when the class is first loaded, so HXCommonContext must already
     * hold the application context by then. The ints stay fixed for the life of the process, and a
     * later resource or skin change does not reach them.
     */
    private static final int defaultLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_default);
    private static final int hsLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_hs);
    private static final int fundLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_fund);
    private static final int internationalLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_gjs);
    private static final int ggLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_gg);
    private static final int mgLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_mg);
    private static final int ukLabelColor = HXCommonContext.getAppContext().getResources().getColor(R.color.search_item_label_uk);

    private static final int minPrefixLength = 3;
    private static final int maxResultCount = 50;


    /**
     * 沪深市场类别
     */
    public static final String[] hsMarketIds = new String[]{"17", "18", "21", "22", "33", "34", "37"};

    /**
     * Market ids that isFundMarket counts as funds; a market outside this array can still count as
     * a fund through its gnw string.
     */
    public static final String[] fundMarketIds = new String[]{"20", "36"};

    /**
     * Used only by isInternationalMarket, for the label colour. It holds the same entries as
     * ulbxMarketIds, which getStockLabel uses, so the colour and the ulbxLabel text stay paired
     * only while both arrays change together.
     */
    public static final String[] internationalMarketIds = new String[]{"41", "81", "218", "ULBX"};

    /**
     * 港股市场
     */
    public static final String[] ggMarketIds = new String[]{"153", "177", "178", "183"};

    /**
     * 美股市场
     */
    public static final String[] mgMarketIds = new String[]{"169", "170", "172", "185", "186", "187", "188", "189", "201", "202"};

    /**
     * 指数市场类别
     */
    private static final String [] indexMarketIds = new String[]{"16", "24", "32", "48", "49", "72", "88", "104", "120", "152", "160", "176", "216"};

    /**
     * 沪市A股市场类别
     */
    private static final String [] shAMarketIds = new String[]{"17", "21", "22"};

    /**
     * 深市A股市场类别
     */
    private static final String [] szAMarketIds = new String[]{"33", "37"};

    /**
     * 贵金属市场类别
     */
    private static final String [] ulbxMarketIds = new String[]{"41", "81", "218", "ULBX"};

    /**
     * 期权市场类别
     */
    private static final String [] optionMarketIds = new String[]{"57", "68", "69", "70", "130", "182", "233"};

    /**
     * 期货市场类别
     */
    private static final String [] futuresMarketIds = new String[]{"65", "66", "67", "106", "114", "129", "171", "217", "219"};

    /**
     * 港股市场类别
     */
    private static final String [] hkStockMarketIds = new String[]{"153", "177", "178", "183"};

    /**
     * 美股市场类别
     */
    private static final String [] usStockMarketIds = new String[]{"169", "170", "172", "185", "186", "187", "188", "189", "201", "202"};

    /**
     * 外汇市场类别
     */
    private static final String [] forexMarketIds = new String[]{"97", "98", "99", "100"};

    /**
     * 三板市场类别
     */
    private static final String [] threeBoardMarketIds = new String[]{"144","145","146","150"};

    /**
     * Tests the market against the hs, fund, international, gg, mg and UK sets in that order and
     * returns the colour of the first hit. An invalid id, or no hit at all, gives
     * defaultLabelColor. gnw only feeds the fund test, so it can override a later set: market
     * "153" with gnw "0002" is not in hsMarketIds, passes isFundByGnw, and gets fundLabelColor
     * instead of ggLabelColor.
     */
    public static int getLabelColor(String market, String gnw) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{market, gnw}, null, changeQuickRedirect, true, 90479, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (!HexinUtils.isValidMarketId(market)) {
            return defaultLabelColor;
        } else {
            // hsMarketIds also holds "18" and "34", so those ids stop here with hsLabelColor,
            // whereas the getMarketLabel fallback maps them to shBMarketLabel and szBMarketLabel.
            if (isHsMarket(market)) {
                return hsLabelColor;
            }
            if (isFundMarket(market, gnw)) {
                return fundLabelColor;
            }
            if (isInternationalMarket(market)) {
                return internationalLabelColor;
            }
            if (isGgMarket(market)) {
                return ggLabelColor;
            }
            if (isMgMarket(market)) {
                return mgLabelColor;
            }
            if (isUkStockMarket(market)) {
                return ukLabelColor;
            }
            return defaultLabelColor;
        }
    }

    /**
     * An empty code or the "--" placeholder yields false without a lookup. Any other code is
     * decided by HexinUtils.isTradeModuleStock alone; no market id is involved, so the same code
     * gives the same answer in every market.
     */
    public static boolean isStarMarketStock(String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 90491, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(stockCode) || "--".equals(stockCode)) {
            return false;
        } else {
            return HexinUtils.isTradeModuleStock(stockCode);
        }
    }

    /**
     * Both code and market must be non-empty and not "--"; only then does
     * StockMarketUtils.isChinextCode decide from the pair.
     */
    public static boolean isChiNextStock(String stockCode, String market) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode, market}, null, changeQuickRedirect, true, 90492, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(market) || "--".equals(stockCode) || "--".equals(market)) {
            return false;
        } else {
            return StockMarketUtils.isChinextCode(stockCode, market);
        }
    }

    /**
     * Returns "" for a null info or an invalid market id; otherwise it walks the checks below in
     * order, and the first hit sets the label. The CDR, index, star and ChiNext tests sit ahead of
     * the shAMarketIds and szAMarketIds checks. A code they accept therefore gets their label even
     * when its market id is in those arrays. Only when nothing matches does getMarketLabel map the
     * id, and it too can return "".
     */
    public static String getStockLabel(EQBasicStockInfo stockInfo) {
        String stockLabel;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 90493, new Class[]{EQBasicStockInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (stockInfo == null) {
            return "";
        }
        String marketId = stockInfo.mMarket;
        String code = stockInfo.mStockCode;
        if (!HexinUtils.isValidMarketId(marketId)) {
            stockLabel = "";
        } else if (StockMarketUtils.isCdrStock(stockInfo)) {
            stockLabel = "CDR";
        } else if (isIndexMarket(marketId)) {
            stockLabel = indexLabel;
        } else if (isStarMarketStock(code)) {
            stockLabel = starMarketLabel;
        } else if (isChiNextStock(code, marketId)) {
            stockLabel = chuangLabel;
        } else if (isShAMarket(marketId)) {
            stockLabel = shAMarketLabel;
        } else if (isSzAMarket(marketId)) {
            stockLabel = szAMarketLabel;
        } else if (isUlbxMarket(marketId)) {
            stockLabel = ulbxLabel;
        } else if (isOptionMarket(marketId)) {
            stockLabel = optionLabel;
        } else if (isFuturesMarket(marketId)) {
            stockLabel = futuresLabel;
        } else if (isHkStockMarket(marketId)) {
            stockLabel = hkStockLabel;
        } else if (isUsStockMarket(marketId)) {
            stockLabel = usStockLabel;
        } else if (isForexMarket(marketId)) {
            stockLabel = forexLabel;
        } else if (isThreeBoardMarket(marketId)) {
            stockLabel = threeBoardLabel;
        } else if (isUkStockMarket(marketId)) {
            stockLabel = ukStockLabel;
        } else if (StockMarketUtils.isMarket151Stock(stockInfo)) {
            stockLabel = bjAMarketLabel;
        } else {
            // Fallback for valid ids that no earlier check accepted. An id it does not list yields
            // "", so a valid market can still produce an empty label.
            stockLabel = getMarketLabel(marketId);
        }
        return stockLabel;
    }

    /**
     * Whether the search result carries a gnw code (the extra field the search client adds).
     */
    public static boolean hasGnwCode(@NonNull EQBasicStockInfo bean) {
        // Any non-empty gnw counts, even one shorter than four characters, so this can be true
        // while isFund is false. A missing value reads as "" and gives false.
        return !TextUtils.isEmpty(bean.getMoreParamValue("gnw", ""));
    }

    /**
     * Reads the gnw extra param, defaulting to "", and applies isFundByGnw; unlike isFundMarket,
     * the market id plays no part.
     */
    public static boolean isFund(@NonNull EQBasicStockInfo bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 90472, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return isFundByGnw(bean.getMoreParamValue("gnw", ""));
    }

    /**
     * gnw 第4位为 '2' 时视为基金
     */
    public static boolean isFundByGnw(String professional) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{professional}, null, changeQuickRedirect, true, 90473, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!TextUtils.isEmpty(professional) && professional.length() >= 4 && professional.charAt(3) == '2') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact-match lookup of one market id, once HexinUtils.isValidMarketId passes. Each
     * TextUtils.equals compare is null-safe, and any id not listed here, even a valid one, returns
     * "".
     */
    private static String getMarketLabel(String marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true, 90494, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (!HexinUtils.isValidMarketId(marketId)) {
            return "";
        } else {
            if (TextUtils.equals(marketId, shareBMarketId)) {
                return shBMarketLabel;
            }
            if (TextUtils.equals(marketId, "19")) {
                return shBondLabel;
            }
            if (TextUtils.equals(marketId, "20")) {
                return shFundLabel;
            }
            if (TextUtils.equals(marketId, szShareBMarketId)) {
                return szBMarketLabel;
            }
            if (TextUtils.equals(marketId, szBondMarketId)) {
                return szBondLabel;
            }
            if (TextUtils.equals(marketId, "36")) {
                return szFundLabel;
            }
            if (TextUtils.equals(marketId, hShareMarketId)) {
                return hShareLabel;
            }
            if (TextUtils.equals(marketId, futuresIndexMarketId)) {
                return futuresIndexLabel;
            }
            if (TextUtils.equals(marketId, bondMarketId)) {
                return bondLabel;
            }
            if (TextUtils.equals(marketId, warrantMarketId)) {
                return warrantLabel;
            }
            if (TextUtils.equals(marketId, hkFundMarketId)) {
                return hkFundLabel;
            }
            if (TextUtils.equals(marketId, "181")) {
                return hkBondLabel;
            }
            return "";
        }
    }

    /**
     * Either test suffices. An id in fundMarketIds is a fund whatever gnw holds, and a null or
     * short gnw only makes isFundByGnw false, leaving the market test to decide alone.
     */
    public static boolean isFundMarket(String marketCode, String gnw) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode, gnw}, null, changeQuickRedirect, true, 90477, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (StockMarketUtils.isMarketInList(marketCode, fundMarketIds) || isFundByGnw(gnw)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same entries as ggMarketIds, which drives the colour; keep the two in step, or a row's label
     * and its colour will come from different sets.
     */
    private static boolean isHkStockMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90486, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, hkStockMarketIds);
    }

    private static boolean isInternationalMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90480, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, internationalMarketIds);
    }

    /**
     * Holds the same ids as isInternationalMarket, so a row labelled ulbxLabel gets
     * internationalLabelColor, unless gnw marks it as a fund first.
     */
    private static boolean isUlbxMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90483, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, ulbxMarketIds);
    }

    private static boolean isGgMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90476, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, ggMarketIds);
    }

    /**
     * Public check against hsMarketIds, which combines the shAMarketIds and szAMarketIds entries
     * with "18" and "34". getLabelColor tests this before any other set.
     */
    public static boolean isHsMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90474, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, hsMarketIds);
    }

    private static boolean isShAMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90481, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, shAMarketIds);
    }

    /**
     * Same ids as mgMarketIds; getStockLabel uses this set and getLabelColor uses the other.
     */
    private static boolean isUsStockMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90487, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, usStockMarketIds);
    }

    private static boolean isFuturesMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90485, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, futuresMarketIds);
    }

    private static boolean isOptionMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90484, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, optionMarketIds);
    }

    private static boolean isThreeBoardMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90489, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, threeBoardMarketIds);
    }

    private static boolean isSzAMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90482, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, szAMarketIds);
    }

    /**
     * Public, and used by both getLabelColor and getStockLabel, so a change in
     * StockMarketUtils.isUkMarket moves both the colour and the label.
     */
    public static boolean isUkStockMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90490, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Unlike the other checks, the market table decides (London market ids).
        return StockMarketUtils.isUkMarket(marketCode);
    }

    private static boolean isMgMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90475, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, mgMarketIds);
    }

    private static boolean isForexMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90488, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, forexMarketIds);
    }

    /**
     * getStockLabel checks this right after the CDR test, so an index id gets indexLabel before
     * the code-based star or ChiNext tests can apply.
     */
    private static boolean isIndexMarket(String marketCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 90478, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarketInList(marketCode, indexMarketIds);
    }
}
