/*
 * Answers yes-or-no questions about a market id string and, for some checks, a stock code, so
 * callers can branch quote and chart logic by market. Most checks end in one of two lookups:
 * isMarketInArray, which first rejects null, empty, "-1", "--" and "null" through isBlankMarket,
 * and arrayContains, which many methods reach after a shorter guard that rejects only empty and
 * "--". Stock-level checks unwrap an EQBasicStockInfo's mMarket and mStockCode, and several of
 * them drop market-17 codes starting with "651" and entries matched in the StockMappingDataManager
 * mapping list. The only mutable field this class writes is cachedMarketList; the rest reads
 * constants, ProtocalDef tables or other singletons, and no call order is required.
 */
package com.evtanix.android.base_common_util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_common_util.constant.StockMarketProtocalDef;
import com.evtanix.android.biz_quote.charts.curve.tech.select.MarketTypeByTech;
import com.evtanix.android.component.hangqing.cbond.ConvertibleBondStockUtils;
import com.evtanix.android.component.hangqing.cbond.ConvertibleShareTransferBondsUtils;
import com.evtanix.android.component.hangqing.cdr.StockMappingDataManager;
import com.evtanix.android.component.hangqing.hkus.HkUsMarketUtil;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票市场、股票代码、股票分类工具类。
 */
public class StockMarketUtils {
    /**
     * Market ids are kept as strings and compared by string equality; these constants feed
     * isSpecialIndexCode, isMarketId88, isMarket17, isMarket33 and isMarket35Or19Or147.
     */
    public static final String MARKET_ID_88 = "88";
    public static final String MARKET_SH_17 = "17";
    public static final String MARKET_ID_33 = "33";
    public static final String MARKET_ID_19 = "19";
    public static final String MARKET_ID_35 = "35";
    public static final String MARKET_ID_147 = "147";
    private static final String TAG = "StockMarketUtils";
    /**
     * Return values of getStockType. 0 is returned both for an invalid stock info and for one that
     * matched no category, so a caller cannot tell those two cases apart from the value alone.
     */
    public static final int STOCK_TYPE_0 = 0;
    public static final int STOCK_TYPE_1 = 1;
    public static final int STOCK_TYPE_2 = 2;
    public static final int STOCK_TYPE_3 = 3;
    public static final int STOCK_TYPE_4 = 4;
    public static final int STOCK_TYPE_5 = 5;
    public static final int STOCK_TYPE_6 = 6;
    public static final int STOCK_TYPE_7 = 7;
    private static final int DEFAULT_SEVEN = 0x7;
    private static final int DEFAULT_EIGHT = 0x8;

    /**
     * Scanned with TextUtils.equals by isInAlternateMarketsA and isInAlternateMarketsB
     * respectively, after a blank id has already been rejected.
     */
    public static final String[] ALTERNATE_MARKETS_A = new String[]{"16", "17", "19", "20", "21", "22"};
    public static final String[] ALTERNATE_MARKETS_B = new String[]{"32", "33", "35", "36", "37"};

    /**
     * Exact-match list for isKnownMarket. It mixes numeric ids with the letter codes "UZXI" and
     * "UZJI", and nothing is parsed, so "088" does not match "88".
     */
    private static final String[] KNOWN_MARKETS = new String[]{"16", "24", "32", "48", "72", "88", "104",
        "120", "144", "152", "176", "216", "UZXI", "UZJI"
    };

    /**
     * Filled lazily by isInCachedMarketList. It is volatile so that a list one thread publishes is
     * seen, with all its entries, by other threads.
     */
    private static volatile List<String> cachedMarketList = null;

    /**
     * Always returns false; the market check has no effect.
     */
    public static boolean isInvalidMarketStock(String marketId, String stockCode) {
        if (isBlankMarket(marketId)) {
        }
        return false;
    }

    /**
     * Worked cases: null and "" are blank through TextUtils.isEmpty; "-1", "--" and the literal
     * "null" are blank through the switch; every other string is not blank, including " " (a
     * space), which is not empty.
     */
    public static boolean isBlankMarket(String marketId) {
        if (TextUtils.isEmpty(marketId)) {
            return true;
        }

        // A switch on a String calls equals on its argument, so the empty check above must come
        // first: a null id would throw here instead of counting as blank.
        switch (marketId) {
            case "-1":
            case "--":
            case "null":
                return true;
            default:
                return false;
        }
    }

    public static boolean isMagicSeqSupported(String marketId) {
        // While this user-control switch is on, every id is accepted, null and blank ones
        // included, because the id is never read.
        if (HeXinUserControlKeys.KEY_MAGIC_SEQ_SUPPORT_ALL_MARKETS.isSwitchOn()) {
            return true;
        }
        // When the switch is off, only empty and "--" are rejected, so "-1" or "null" reach
        // arrayContains and match only if marketCodesL1b lists them. isMarketInArray behaves
        // differently because it rejects those strings before any table is read.
        return TextUtils.isEmpty(marketId) || "--".equals(marketId) ? false : arrayContains(ProtocalDef.marketCodesL1b,
                marketId);
    }

    public static boolean isSpecialMarketStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // An empty market is rejected here, so the delegated tool-util check only sees non-empty
        // ids; a null stock info also gives false.
        if (TextUtils.isEmpty(stockInfo.mMarket)) {
            return false;
        }
        return com.evtanix.ifind.tool.util.StockMarketUtils.isStockMarketStock(stockInfo);
    }

    /**
     * The exact inverse of isBlankMarket. For example, " " counts as valid and "--" does not.
     */
    public static boolean isValidMarket(@Nullable String marketId) {
        return !isBlankMarket(marketId);
    }

    public static boolean isStockInA2Market(EQBasicStockInfo stockInfo) {
        // isMarketIdValiable decides first, and isMarketInArray then applies its own blank test. A
        // blank market therefore gives false even if isMarketIdValiable accepted it.
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            return isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesA2);
        }
        return false;
    }

    /**
     * Only null and empty are rejected up front. "-1", "--" and "null" fall through to the scan
     * and still give false, because none of them appears in KNOWN_MARKETS.
     */
    public static boolean isKnownMarket(String mMarket){
        if (TextUtils.isEmpty(mMarket)){
            return false;
        }

        for (int i = 0; i < KNOWN_MARKETS.length; i ++){
            if (TextUtils.equals(mMarket,KNOWN_MARKETS[i])){
                return true;
            }
        }

        return false;
    }

    public static boolean isStockInR2Market(@Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            return isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesR2);
        }
        return false;
    }

    public static boolean isU1Market(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesU1);
    }

    /**
     * True when any entry in the mapping list accepts the stock through matchesStock. A null
     * stock, or an empty market or code, gives false without touching the mapping manager.
     */
    public static boolean isMappedStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }

        String mMarket = stockInfo.mMarket;
        String mStockCode = stockInfo.mStockCode;

        if (TextUtils.isEmpty(mMarket) || TextUtils.isEmpty(mStockCode)) {
            return false;
        }

        // The scan holds the monitor of the mapping list, so it cannot interleave with other code
        // that synchronizes on the same list. Returning on the first match leaves the synchronized
        // block, which releases the lock.
        synchronized (StockMappingDataManager.getInstance().getGdrStocks()) {
            for (StockMappingDataManager.MappingStock stock : StockMappingDataManager.getInstance().getGdrStocks()) {
                if (stock.matchesStock(stockInfo)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads ProtocalDef.BOND_FLAG_LABELS, not a marketCodesA1 table. isA1bMarket reads
     * marketCodesA1b instead, and isA1ToolMarket forwards to this method.
     */
    public static boolean isA1Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.BOND_FLAG_LABELS);
    }

    public static boolean isZ1Stock(EQBasicStockInfo stockInfo) {
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            return isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesZ1b);
        } else {
            return false;
        }
    }

    /**
     * Same scan as isMappedStock, for callers that hold a raw market and code rather than a stock
     * info; empty strings give false before the lock is taken.
     */
    public static boolean isMappedStockCode(String marketId, String stockCode) {
        if (TextUtils.isEmpty(marketId) || TextUtils.isEmpty(stockCode)) {
            return false;
        }

        synchronized (StockMappingDataManager.getInstance().getGdrStocks()) {
            for (StockMappingDataManager.MappingStock stock : StockMappingDataManager.getInstance().getGdrStocks()) {
                // A fresh EQBasicStockInfo is built on each pass, with "" as its first constructor
                // argument, so matchesStock can be reused for raw strings.
                if (stock.matchesStock(new EQBasicStockInfo("", stockCode, marketId))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for a warrant-issue market, a special index code (see isSpecialIndexCode) or the
     * literal market "UOCC". isNonStandardStock is evaluated first, and the UOCC test runs only
     * when it is false.
     */
    public static boolean isSpecialStockOrMarket(@Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        return isNonStandardStock(stockInfo) || isMarketUOCC(stockInfo.mMarket);
    }

    public static boolean isT1Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesT1);
    }

    public static boolean isAnyRestrictedMarket(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }

        // Reads getMarketId() rather than the mMarket field that most other stock checks here use.
        String marketId = stockInfo.getMarketId();
        // All four market flags are computed before the return, so each helper runs even when an
        // earlier one is already true. isBztlStock sits inside the return and runs only when flags
        // 1 to 3 are all false. Example: market "92" makes flag1 true, so the result is true.
        boolean flag1 = isMarket217Or92Or219(marketId);
        boolean flag2 = isU1ToolMarket(marketId);
        boolean flag3 = isAMarket(marketId);
        boolean flag5 = isMarket129(marketId);

        return flag1 || flag2 || flag3 || isBztlStock(stockInfo) || flag5;
    }

    public static boolean isB2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesB2b, marketId);
    }

    /**
     * True for an id in the list ProtocalDef.getHk2Ids() returns at call time, or in HK_LABELS.
     * Both lookups go through isMarketInArray, so blank ids are false before either table is read.
     */
    public static boolean isSpecialOrT0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.getHk2Ids()) || isMarketInArray(marketId,
            ProtocalDef.HK_LABELS);
    }

    /**
     * A0 markets (table marketCodesA0) or T0 markets (HK_LABELS, the table that
     * isStockNotBlankMarketT0 and isSpecialOrT0Market read for T0).
     */
    public static boolean isA0OrT0Market(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return isMarketInArray(marketId, ProtocalDef.marketCodesA0) || isMarketInArray(marketId, ProtocalDef.HK_LABELS);
    }

    /**
     * For "92" the empty and "--" guard cannot change the result, since "92" is neither; a null id
     * gives false.
     */
    public static boolean isMarket92(String marketId) {
        return !(TextUtils.isEmpty(marketId) || "--".equals(marketId)) && "92".equals(marketId);
    }

    public static boolean isF2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesF2b, marketId);
    }

    public static boolean isStandardMarket(String marketId) {
        // Worked case: "20" is not blank. The 48/49 test fails, and the last test matches "20", so
        // the result is true whatever the L0 table holds. "-1" stops at the blank check before any
        // table is read.
        return !isBlankMarket(marketId) && (isL0Market(marketId) || isMarket48Or49(marketId)
            || isMarket16Or20Or32Or36(marketId));
    }

    public static boolean isUagmMarket(String market) {
        // Case-sensitive exact match: "uagm" gives false.
        if (isBlankMarket(market))
            return false;
        return TextUtils.equals("UAGM", market);
    }

    public static boolean isA2TypeMarket(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesA2b, marketId);
    }

    public static boolean isL2Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesL2);
    }

    /**
     * TextUtils.equals is null-safe, so a null id gives false instead of throwing; the same holds
     * for isMarket41.
     */
    public static boolean isMarket129(String marketId) {
        return TextUtils.equals(marketId, "129");
    }

    public static boolean isH2Market(final String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesH2b, marketId);
    }

    public static boolean isPureStock(final EQBasicStockInfo stockInfo) {
        // The && chain short-circuits, so the mapping list is locked and scanned only when the
        // market passes isTargetMarket and the stock is not a market-17 "651" code.
        return stockInfo == null ? false : HexinUtils.isTargetMarket(stockInfo.mMarket)
            && !isStock651Sh(stockInfo) && !isMappedStock(stockInfo);

    }

    public static boolean isMarket88Or216(String marketId) {
        // Both helpers reject blank ids first. The result is true for exactly "88" or "216".
        boolean flag1 = isMarketId88(marketId);
        boolean flag2 = isMarket216(marketId);
        return flag1 || flag2;
    }

    public static boolean isG2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesG2b, marketId);
    }

    public static boolean isMarket41(String marketId) {
        return TextUtils.equals(marketId, "41");
    }

    /**
     * Literal comparisons: true for "16", "32", "48" or "49". Null and other ids give false.
     */
    public static boolean isMarket16Or32Or48Or49(String marketId) {
        boolean flag1 = TextUtils.equals("16", marketId);
        boolean flag2 = TextUtils.equals("32", marketId);
        boolean flag3 = isMarket48Or49(marketId);
        return flag1 || flag2 || flag3;
    }

    public static boolean isZ2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesZ2, marketId);
    }

    public static boolean isMarket49(String marketId) {
        return "49".equals(marketId);
    }

    public static boolean isAMarket(final String marketId) {
        // Reads ProtocalDef.STOCK_LABELS through isMarketInArray, so blank ids are false.
        return isMarketInArray(marketId, ProtocalDef.STOCK_LABELS);
    }

    public static boolean isY2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesY2, marketId);
    }

    @Deprecated
    public static boolean isO0Market(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesO0);
    }

    public static boolean isMarket217Or92Or219(String marketId) {
        // The literal ids "219", "217" and "92" are tested first. The tool util's isTrustMarket is
        // consulted only when none of them matches.
        boolean flag2 = "219".equals(marketId);
        boolean flag3 = "217".equals(marketId) || "92".equals(marketId);
        return flag2 || flag3 || com.evtanix.ifind.tool.util.StockMarketUtils.isTrustMarket(marketId);
    }

    public static boolean isW2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesW2, marketId);
    }

    public static boolean isAltCodesMarket(String marketId) {
        // getAltCodes() is called on every check, so the lookup uses whatever table it returns at
        // that moment.
        return isMarketInArray(marketId, ProtocalDef.getAltCodes());
    }

    public static boolean isStockCode204Or1318(final String marketId, final String stockCode) {
        // Requires an S0 market (MARKETS_19_35) and a code starting with "204" or "1318". Example:
        // an S0 market with "204001" or "131810" gives true, and with "600000" gives false.
        return isS0Market(marketId)
            && !TextUtils.isEmpty(stockCode)
            && (stockCode.startsWith("204") || stockCode.startsWith("1318"));
    }

    public static boolean isV2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesV2, marketId);
    }

    /**
     * Null stock and empty market both give false before the tool util's warrant-issue market
     * check is called.
     */
    public static boolean isWarrantIssueStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(stockInfo.mMarket)) {
            return false;
        }
        return com.evtanix.ifind.tool.util.StockMarketUtils.isWarrantIssueMarket(stockInfo.mMarket);
    }

    public static boolean isStockNotBlankMarketT0(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        String mMarket = stockInfo.mMarket;
        // The blank check rejects "-1", "--" and "null" before HK_LABELS is read; isMarketInArray
        // would do the same, so either guard alone gives this result.
        if (isBlankMarket(mMarket)) {
            return false;
        }
        return isMarketInArray(mMarket, ProtocalDef.HK_LABELS);
    }

    public static boolean isSpecialMarket(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // The tool util's isSpecialTradeMarket is called only for ids that are neither empty nor
        // "--".
        return com.evtanix.ifind.tool.util.StockMarketUtils.isSpecialTradeMarket(marketId);
    }

    public static boolean isSpecialIndexStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // isSpecialIndexCode takes (code, market), the reverse of most methods here that take
        // (market, code).
        return isSpecialIndexCode(stockInfo.mStockCode, stockInfo.mMarket);
    }

    public static boolean isBondSubMarket(String marketId) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isBondSubMarket(marketId);
    }

    public static boolean isU2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesU2, marketId);
    }

    public static boolean isSpecialIndexCode(String mStockCode, String market) {
        // Worked cases: ("FTSE", "88") is true and ("FTSE", "16") is false. Any code under market
        // "160", even a null one, is true. Literal-first equals calls keep a null code from
        // throwing.
        if ("FTSE".equals(mStockCode) && MARKET_ID_88.equals(market)) {
            return true;
        }
        if ("AXX".equals(mStockCode) && MARKET_ID_88.equals(market)) {
            return true;
        }
        if ("ASX".equals(mStockCode) && MARKET_ID_88.equals(market)) {
            return true;
        }
        return TextUtils.equals(market, "160");
    }

    public static boolean isY0Market(String market) {
        return isMarketInArray(market, ProtocalDef.marketCodesY0);
    }

    public static boolean isX2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesX2, marketId);
    }

    public static boolean isNonStandardStock(EQBasicStockInfo stockInfo) {
        // Warrant-issue markets are tested first; the special index check runs only when that one
        // is false.
        return isWarrantIssueStock(stockInfo) || isSpecialIndexStock(stockInfo);
    }

    public static boolean isStock875(String stockCode, String market) {
        // The market must be in marketCodesI0 and the code must start with "875". A null code
        // gives false, and an empty code fails startsWith. isStock871 and isStock8739 follow the
        // same rule with their own prefixes.
        return isI0Market(market) && stockCode != null && stockCode.startsWith("875");
    }

    public static boolean isNotCode204Or1318(String marketId, String stockCode) {
        // For an S0 market with a non-empty code, this is the exact negation of
        // isStockCode204Or1318. Outside S0, or with an empty code, both methods return false.
        return isS0Market(marketId) && !TextUtils.isEmpty(stockCode) && !stockCode.startsWith("204")
            && !stockCode.startsWith("1318");
    }

    public static boolean isEtfMarket(String marketId) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isEtfMarket(marketId);
    }

    public static boolean isMarket176(String marketId) {
        // Only "176" matches. Unlike isMarket176Checked, "AH_176" gives false here.
        if (isBlankMarket(marketId))
            return false;
        return TextUtils.equals(marketId, "176");
    }

    public static boolean isMarketUOCC(String marketId) {
        // Exact, case-sensitive match on the letter code; null gives false.
        return TextUtils.equals(marketId, "UOCC");
    }

    public static boolean isStock865(String stockCode, String market) {
        // G0-market counterpart of the I0 prefix checks: the market must be in marketCodesG0 and
        // the code must start with "865"; isStock861 follows the same rule with "861".
        return isG0Market(market) && stockCode != null && stockCode.startsWith("865");
    }

    public static boolean isN1Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesN1b);
    }

    public static boolean isMarket217Or92(String marketId) {
        return TextUtils.equals(marketId, "217") || TextUtils.equals(marketId, "92");
    }

    public static boolean isMarket88Checked(String marketId) {
        // Gives the same result as isMarketId88 for every input, since "88" is never blank.
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, MARKET_ID_88);
    }

    public static boolean isStock871(String stockCode, String market) {
        return isI0Market(market) && stockCode != null && stockCode.startsWith("871");
    }

    public static boolean isStockMarketProtocolC(@Nullable final String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // Membership in StockMarketProtocalDef.US_MARKET_CODE_PAIRS, after the lighter empty and
        // "--" guard.
        return arrayContains(StockMarketProtocalDef.US_MARKET_CODE_PAIRS, marketId);
    }

    public static boolean isStock861(String stockCode, String market) {
        return isG0Market(market) && stockCode != null && stockCode.startsWith("861");
    }

    public static boolean isI0Market(String marketId) {
        // The I0 table behind the "875", "871" and "8739" prefix checks and isI0OrG0Market.
        return isMarketInArray(marketId, ProtocalDef.marketCodesI0);
    }

    public static boolean isD1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesD1, marketId);
    }

    public static boolean isG0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesG0);
    }

    public static boolean isZ0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesZ0);
    }

    public static boolean isMarket233(String marketId) {
        return "233".equals(marketId);
    }

    /**
     * 176 市场中且代码不在 INDEX_CODES 内的股票。
     */
    public static boolean isMarketInListNotMapped(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // isMarket176Checked accepts both "176" and "AH_176". Only the code's absence from
        // INDEX_CODES is then checked, not the GDR mapping list.
        if (isMarket176Checked(stockInfo.mMarket)
            && !StockMappingDataManager.INDEX_CODES.contains(stockInfo.mStockCode)) {
            return true;
        }

        return false;
    }

    public static boolean isStock8739(String stockCode, String market) {
        return isI0Market(market) && stockCode != null && stockCode.startsWith("8739");
    }

    public static boolean isS2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesS2, marketId);
    }

    /**
     * 股票标志位中是否带有 0x800。
     * @param stockCode 股票代码
     */
    public static boolean isStockFlag2048(final String stockCode) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        // Without a runtime data manager there are no stock flags to read, so the result is false.
        if (runtimeDataManager == null) {
            return false;
        }
        String stockFlag = runtimeDataManager.getStockFlag(stockCode);
        if (!TextUtils.isEmpty(stockFlag)) {
            // A non-numeric flag string becomes 0, which has no 0x800 bit, so it gives false
            // instead of throwing. Example: "2048" and "2050" (0x802) give true, and "1024" gives
            // false.
            int flag = StringUtils.isNumeric(stockFlag) ? Integer.parseInt(stockFlag) : 0;
            int id = 0x00000800;
            return (flag & id) == id;
        }

        return false;
    }

    public static boolean isS1Stock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mMarket)) {
            return false;
        }
        // DANMAKU_IDS holds "market,code" pairs, so market and code must both match.
        return isStockInList(stockInfo, ProtocalDef.DANMAKU_IDS);
    }

    public static boolean isT2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesT2, marketId);
    }

    public static boolean isRestrictedMarketStock(@Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // Same result as isRestrictedMarket on the stock's mMarket, with false for a null stock.
        return isRestrictedMarket(stockInfo.mMarket);
    }

    public static boolean isI0OrG0Market(String marketId) {
        // By De Morgan's law, this double negation is simply I0 or G0.
        return !(!isI0Market(marketId) && !isG0Market(marketId));
    }

    public static boolean isMarket99(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, "99");
    }

    public static boolean isRestrictedMarket(@Nullable String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // True for an ETF market (tool util) or an id in HK_LABELS; the ETF check runs first.
        boolean isRestrict = isEtfMarket(marketId) || isMarketInArray(marketId, ProtocalDef.HK_LABELS);
        return isRestrict;
    }

    public static <T> boolean arrayContains(@Nullable T[] array, @Nullable T value) {
        // A generic version that uses T's own equals. Calling value.equals(item) means null
        // elements in the array are skipped rather than throwing; a null array or a null value
        // gives false.
        if (array == null || value == null) {
            return false;
        }

        for (T item : array) {
            if (value.equals(item)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isW0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesW0);
    }

    public static boolean isMarket146(String marketId) {
        if ("146".equals(marketId)) {
            return true;
        }
        return false;
    }

    public static boolean isU1ToolMarket(String marketId) {
        // Gives the same result as isQ2Market for every input.
        return isQ2Market(marketId);
    }

    /**
     * @param stockInfo   股票基本信息
     * @param overlapType 未使用
     */
    public static boolean isOverlapStockA(EQBasicStockInfo stockInfo, boolean overlapType) {
        // isValidStockInfo rejects a null stock and any blank market before HK_LABELS is read.
        if (!isValidStockInfo(stockInfo)) {
            return false;
        }
        if (arrayContains(ProtocalDef.HK_LABELS, stockInfo.mMarket)) {
            return true;
        }
        return false;
    }

    public static boolean isX0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesX0);
    }

    public static boolean isG1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesG1, marketId);
    }

    public static boolean isMarket97(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, "97");
    }

    /**
     * @param stockInfo   股票基本信息
     * @param overlapType 为 true 时查 O2 列表，否则查 P2 列表
     */
    public static boolean isOverlapStockB(EQBasicStockInfo stockInfo, boolean overlapType) {
        // Same validity gate as isOverlapStockA. The flag picks the table, and each table is
        // scanned with arrayContains.
        if (!isValidStockInfo(stockInfo)) {
            return false;
        }
        if (overlapType) {
            return arrayContains(ProtocalDef.marketCodesO2, stockInfo.mMarket);
        } else {
            return arrayContains(ProtocalDef.marketCodesP2, stockInfo.mMarket);
        }
    }

    @Deprecated
    public static boolean isL0Market(final String marketId) {
        // Still read by isStandardMarket as its first table test.
        return isMarketInArray(marketId, ProtocalDef.marketCodesL0);
    }

    /**
     * Precondition: stockName must not be null, because it is dereferenced directly. The prefixes
     * are matched case-sensitively: "*STXYZ" gives true and "stXYZ" gives false.
     */
    public static boolean isStStock(String stockName) {
        return stockName.startsWith("ST") || stockName.startsWith("*ST") || stockName.startsWith("S*ST")
            || stockName.startsWith("XD*ST");
    }

    @Deprecated
    public static boolean isI1Market(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesI1);
    }

    /**
     * 标志位 0x80 对应返回值的第 1 位，0x100 对应第 2 位。
     */
    public static int parseStockFlags(String stockFlags) {
        if (TextUtils.isEmpty(stockFlags) || !StringUtils.isNumeric(stockFlags)) {
            return 0;
        }
        // Worked cases: "384" is 0x180, so the result is 3; "128" gives 1, "256" gives 2, and "",
        // null or "abc" give 0. Bits other than 0x80 and 0x100 are dropped.
        int flags = Integer.parseInt(stockFlags);
        int ret = 0;
        if ((flags & 0x00000080) == 0x00000080) {
            ret |= 1;
        }
        if ((flags & 0x00000100) == 0x00000100) {
            ret |= 2;
        }
        return ret;
    }

    public static boolean isW1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesW1, marketId);
    }

    public static boolean isMarket18(String marketId) {
        // Literal comparison; null gives false.
        if ("18".equals(marketId)) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean isS0Market(String marketId) {
        // Reads MARKETS_19_35, the same table as isS0ProtocolMarket and the fenshi branch of
        // isD2Stock, but with the full blank check.
        return isMarketInArray(marketId, ProtocalDef.MARKETS_19_35);
    }

    public static boolean isShOrSzStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        String mMarket = stockInfo.mMarket;
        if (isBlankMarket(mMarket)) {
            return false;
        }
        // Market "17" counts unless the code starts with "651" or the stock is in the mapping
        // list. Market "33" counts with any code, even an empty one. Example: "17" with a "651..."
        // code gives false.
        if (TextUtils.equals(mMarket, "17") && !isStock651Sh(stockInfo) &&
            !isMappedStock(stockInfo)) {
            return true;
        }
        if (TextUtils.equals(mMarket, "33")) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean isQ0Market(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesQ0);
    }

    public static boolean isH1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesH1b, marketId);
    }

    public static boolean isI2Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesI2, marketId);
    }

    public static boolean isCnCodeStock(EQBasicStockInfo eqBasicStockInfo) {
        // The market must be "217" or "92", and the code must start with "CN"; a null or empty
        // code gives false.
        return eqBasicStockInfo != null && isMarket217Or92(eqBasicStockInfo.mMarket)
            && !TextUtils.isEmpty(eqBasicStockInfo.mStockCode) && eqBasicStockInfo.mStockCode.startsWith("CN");
    }

    public static boolean isY1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesY1, marketId);
    }

    @Deprecated
    public static boolean isR0Market(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesR0);
    }

    public static boolean isB1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesB1, marketId);
    }

    public static boolean isMainBoardStock(EQBasicStockInfo stockInfo) {
        // Removes only the market-17 "688"/"689" codes. Example: "33" with a "300..." code is
        // still true here, because isStar688Stock only looks at market 17.
        return isShOrSzStock(stockInfo) && !isStar688Stock(stockInfo);
    }

    public static boolean isHsahpStock(String marketId, String stockCode) {
        // Exact match on both strings: "AH_176" or "hsahp" gives false.
        return !TextUtils.isEmpty(marketId) && !TextUtils.isEmpty(stockCode) && TextUtils.equals(marketId, "176")
            && TextUtils.equals(stockCode, "HSAHP");
    }

    public static boolean isMarket120OrUzxi(String marketId) {
        // Literal comparisons: true for exactly "120" or "UZXI".
        boolean flag1 = TextUtils.equals("120", marketId);
        boolean flag2 = TextUtils.equals("UZXI", marketId);
        return flag1 || flag2;
    }

    public static int getStockType(EQBasicStockInfo stockInfo) {
        if (!isValidStockInfo(stockInfo)) {
            return STOCK_TYPE_0;
        }
        // The checks run top to bottom and the first hit wins. A market that is both a bond
        // sub-market and an ETF market therefore gets 2, and type 4 is tested before type 3.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isIndexMarket(stockInfo.mMarket) ||
            com.evtanix.ifind.tool.util.StockMarketUtils.isMarket33Or37(stockInfo.mMarket) ||
            com.evtanix.ifind.tool.util.StockMarketUtils.isMarket39(stockInfo.mMarket)) {
            return STOCK_TYPE_1;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondSubMarket(stockInfo.mMarket)) {
            return STOCK_TYPE_2;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isEtfMarket(stockInfo.mMarket)) {
            return STOCK_TYPE_4;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isSpecialTradeMarket(stockInfo.mMarket)
            || com.evtanix.ifind.tool.util.StockMarketUtils.isBztlStock(stockInfo)) {
            return STOCK_TYPE_3;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isFundAStock(stockInfo)) {
            return STOCK_TYPE_5;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondFamily(stockInfo)) {
            return STOCK_TYPE_6;
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isMarket34(stockInfo.mMarket)
            || com.evtanix.ifind.tool.util.StockMarketUtils.isMarket18(stockInfo.mMarket)) {
            return STOCK_TYPE_7;
        }
        return STOCK_TYPE_0;
    }

    public static boolean isMarket17(String market) {
        // Gives the same result as isMarket17Checked for every input.
        return TextUtils.equals(market, MARKET_SH_17);
    }

    public static boolean isA1bMarket(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesA1b, marketId);
    }

    public static boolean isInAlternateMarketsA(String market) {
        // Blank ids stop here; otherwise the result is true for "16", "17", "19", "20", "21" or
        // "22".
        if (isBlankMarket(market)) {
            return false;
        }

        for (String item : ALTERNATE_MARKETS_A) {
            if (TextUtils.equals(market, item)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isStockInMarketArray(@Nullable EQBasicStockInfo stockInfo, @Nullable String[] marketArray) {
        if (stockInfo == null) {
            return false;
        } else {
            // A null marketArray gives false inside isMarketInArray.
            return isMarketInArray(stockInfo.mMarket, marketArray);
        }
    }

    public static boolean isMarket33(String market) {
        return TextUtils.equals(market, MARKET_ID_33);
    }

    public static boolean isI1bMarketStock(EQBasicStockInfo stockInfo) {
        // isI1bMarket re-applies the blank check through isMarketInArray, so the validity gate
        // mainly adds the null-stock guard.
        if (!isValidStockInfo(stockInfo)) {
            return false;
        }
        return isI1bMarket(stockInfo.mMarket);
    }

    public static boolean isK1Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesK1);
    }

    public static boolean isMarketInList(@Nullable String marketId, @Nullable List<String> markets) {
        // List form of isMarketInArray: blank ids and a null list give false, and TextUtils.equals
        // tolerates null elements.
        if (isBlankMarket(marketId)) {
            return false;
        }
        if (markets == null) {
            return false;
        }
        for (String str : markets) {
            if (TextUtils.equals(str, marketId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isM0Stock(EQBasicStockInfo stockInfo) {
        // The ternary is only a null guard; blank markets are rejected by isMarketInArray.
        return stockInfo == null ? false : isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesM0);
    }

    public static boolean isI1bMarket(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesI1b);
    }

    public static boolean isMarket17Checked(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, MARKET_SH_17);
    }

    public static boolean isMarketInArray(@Nullable String market, @Nullable String[] markets) {
        // Filtering blank ids first means a table can never match them. For example,
        // isMarketInArray("-1", {"-1"}) is false while arrayContains on the same arguments is
        // true.
        if (isBlankMarket(market)) {
            return false;
        }
        if (markets == null) {
            return false;
        }
        for (String str : markets) {
            // TextUtils.equals is null-safe, so null entries in the table are skipped rather than
            // throwing.
            if (TextUtils.equals(market, str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMarket48Or49(String marketId) {
        // True for exactly "48" or "49".
        return "48".equals(marketId) || isMarket49(marketId);
    }

    public static boolean isMarket48OrK1(String marketId) {
        // "48" is tested as a literal; any other id is decided by marketCodesK1 through
        // isMarketInArray.
        return "48".equals(marketId) || isK1Market(marketId);
    }

    @Deprecated
    public static boolean isP0bMarket(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesP0b);
    }

    public static boolean isMarket36Stock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // Literal-first equals, so a null market gives false.
        return "36".equals(stockInfo.mMarket);
    }

    /**
     * 列表项格式为 "market,code"。
     */
    private static boolean isStockInList(EQBasicStockInfo stockInfo, String[] list) {
        // Precondition: stockInfo must not be null; callers check this first. The key is built as
        // "market,code": "17" and "600000" become "17,600000", and a null code becomes "17,null".
        if (list == null) {
            return  false;
        }

        String stockNMarket = stockInfo.mMarket + "," + stockInfo.mStockCode;
        for (String item : list) {
            if (item.equals(stockNMarket)){
                return true;
            }
        }

        return false;
    }

    public static boolean isBztlStock(EQBasicStockInfo stockInfo) {
        // Thin wrapper over the tool util's isBztlStock, also used as the fourth test in
        // isAnyRestrictedMarket.
        return com.evtanix.ifind.tool.util.StockMarketUtils.isBztlStock(stockInfo);
    }

    public static boolean isF1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesF1, marketId);
    }

    public static boolean isMarket33Checked(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, MARKET_ID_33);
    }

    public static boolean isX1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // Only markets listed in marketCodesX1 give true. "-1" and "null" also give false unless
        // listed.
        return arrayContains(ProtocalDef.marketCodesX1, marketId);
    }

    public static boolean isC1Market(final String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesC1b, marketId);
    }

    public static boolean isMarketId88(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        // Equivalent to isMarket88Checked.
        return TextUtils.equals(MARKET_ID_88, marketId);
    }

    public static boolean isMarket34(String marketId) {
        // The blank check cannot change the result for "34"; isMarket97, isMarket98, isMarket99,
        // isMarket216 and isMarket218 follow the same pattern.
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, "34");
    }

    @Deprecated
    public static boolean isJ1Stock(final EQBasicStockInfo stockInfo) {
        // && binds tighter than ||. For a non-null stock, the result is therefore (J1 market and
        // not a "651" code and not mapped) or isI1bMarketStock; an I1b-market stock counts even if
        // it is mapped.
        return stockInfo == null ? false : isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesJ1)
            && !isStock651Sh(stockInfo) && !isMappedStock(stockInfo) || isI1bMarketStock(stockInfo);
    }

    public static boolean isMarket35Or19Or147Stock(EQBasicStockInfo stockInfo) {
        // Null-safe; this is the stock form of isMarket35Or19Or147 below.
        return stockInfo != null
                && (TextUtils.equals(stockInfo.mMarket, MARKET_ID_35)
                || TextUtils.equals(stockInfo.mMarket, MARKET_ID_19)
                || TextUtils.equals(stockInfo.mMarket, MARKET_ID_147));
    }

    public static boolean isMarket180(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // True only for the literal "180".
        return "180".equals(marketId);
    }

    public static boolean isInAlternateMarketsB(String market) {
        // Blank ids stop here; otherwise the result is true for "32", "33", "35", "36" or "37".
        if (isBlankMarket(market)) {
            return false;
        }

        for (String item : ALTERNATE_MARKETS_B) {
            if (TextUtils.equals(market, item)) {
                return true;
            }
        }

        return false;
    }

    @Deprecated
    public static boolean isM1Stock(final EQBasicStockInfo stockInfo) {
        // Same pattern as isH1Stock and isL1Stock: a market in the table, minus market-17 "651"
        // codes and mapped stocks.
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesM1)
            && !isStock651Sh(stockInfo) && !isMappedStock(stockInfo);
    }

    /**
     * 判断 35,19,147市场
     */
    public static boolean isMarket35Or19Or147(String marketId) {
        return TextUtils.equals(marketId, MARKET_ID_35)
                || TextUtils.equals(marketId, MARKET_ID_19)
                || TextUtils.equals(marketId, MARKET_ID_147);
    }

    public static boolean isMarket176Checked(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        // Both "176" and the prefixed form "AH_176" are accepted; any other id gives false.
        if (TextUtils.equals("176", marketId)) {
            return true;
        }
        if (TextUtils.equals("AH_176", marketId)) {
            return true;
        }
        return false;
    }

    public static boolean isSzStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // Worked cases: "33" with a code starting "0" gives true, and "33" with "300750" gives
        // false. "36" with any non-empty code gives true.
        if ("33".equals(stockInfo.mMarket) && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            return stockInfo.mStockCode.startsWith("0");
        }
        return "36".equals(stockInfo.mMarket) && !TextUtils.isEmpty(stockInfo.mStockCode);
    }

    public static boolean isStockMarketProtocolD(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // Membership in StockMarketProtocalDef.MARKET_CODE_LIST_D, after the empty and "--" guard.
        return arrayContains(StockMarketProtocalDef.MARKET_CODE_LIST_D, marketId);
    }

    /**
     * 判断是否是市场92
     * @param stockInfo 股票信息
     * @return 市场92
     */
    public static boolean is92Stock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && "92".equals(stockInfo.mMarket);
    }

    public static boolean isZ1ProtocolMarket(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // Reads marketCodesZ1, while isZ1Stock reads marketCodesZ1b, so the two can disagree for
        // the same market.
        return arrayContains(ProtocalDef.marketCodesZ1, marketId);
    }

    public static boolean isP0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesP0);
    }

    public static boolean isWarrantOrBztlStock(EQBasicStockInfo stockInfo) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isWarrantOrBztlStock(stockInfo);
    }

    public static boolean isConvertibleBond(String stockCode, String marketId) {
        // Market "147" is enough by itself, whatever the code. Otherwise the stock must be in one
        // of the two convertible-bond singletons, both of which are queried before the literal
        // test.
        return ConvertibleBondStockUtils.getInstance().containsStock(stockCode, marketId)
            || ConvertibleShareTransferBondsUtils.getInstance().containsStock(stockCode, marketId)
            || TextUtils.equals(marketId, "147");
    }

    public static boolean isS0ProtocolMarket(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        // Same table as isS0Market. Here only empty and "--" are rejected, so "-1" or "null" match
        // only if MARKETS_19_35 lists them.
        return arrayContains(ProtocalDef.MARKETS_19_35, marketId);
    }

    public static boolean isSecondaryCodesMarket(@Nullable String marketId) {
        // getSecondaryCodes() is read on each call.
        return isMarketInArray(marketId, ProtocalDef.getSecondaryCodes());
    }

    @Deprecated
    public static boolean isH1Stock(final EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesH1)
            && !isStock651Sh(stockInfo) && !isMappedStock(stockInfo);
    }

    public static boolean isStock651Sh(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        String mMarket = stockInfo.mMarket;
        String mStockCode = stockInfo.mStockCode;
        boolean flag = TextUtils.isEmpty(mMarket) || TextUtils.isEmpty(mStockCode);
        if (flag) {
            return false;
        }
        // Market "17" with a code starting "651"; the market-17 stock checks above exclude exactly
        // these codes.
        return TextUtils.equals(mMarket, "17") && mStockCode.startsWith("651");
    }

    public static boolean isK1ProtocolMarket(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesK1b, marketId);
    }

    public static boolean isC2Market(String marketId) {
        // By De Morgan's law, this double negation is C2 table or HK_LABELS.
        return !(!isMarketInArray(marketId, ProtocalDef.marketCodesC2) && !isMarketInArray(
            marketId, ProtocalDef.HK_LABELS));
    }

    public static boolean isN1Stock(EQBasicStockInfo stockInfo) {
        // Uses the MARKETS_33_17 table. The "651" exclusion affects only market-17 codes, because
        // isStock651Sh requires market "17".
        return stockInfo == null ? false : isMarketInArray(stockInfo.mMarket, ProtocalDef.MARKETS_33_17) &&
            !isStock651Sh(stockInfo) && !isMappedStock(stockInfo);
    }

    public static boolean isStock651Or17Prefix(String marketId, String stockCode) {
        // Same rule as isStock651Sh, taken directly from raw strings without building a stock
        // info.
        boolean notEmpty = !TextUtils.isEmpty(marketId) && !TextUtils.isEmpty(stockCode);
        if (notEmpty) {
            boolean market17 = TextUtils.equals(marketId, "17");
            boolean prefix651 = stockCode.startsWith("651");
            return market17 && prefix651;
        }
        return false;
    }

    public static boolean isK2Stock(EQBasicStockInfo stockInfo) {
        if (!isValidStockInfo(stockInfo)) {
            return false;
        }
        // Validity gate first, then an arrayContains scan of marketCodesK2.
        return arrayContains(ProtocalDef.marketCodesK2, stockInfo.mMarket);
    }

    @Deprecated
    public static boolean isO0bMarket(final String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesO0b);
    }

    @Deprecated
    public static boolean isL1Stock(final EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesL1)
            && !isStock651Sh(stockInfo) && !isMappedStock(stockInfo);
    }

    /**
     * A Shenzhen main-board stock (see isSzStock) or a ChiNext one (market 33, code 30xxxx).
     */
    public static boolean isSzStockOrGem(EQBasicStockInfo stockInfo) {
        return isSzStock(stockInfo) || isSzCode30Stock(stockInfo);
    }

    public static boolean isSzCode30Stock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        return isSzCode30(stockInfo.mStockCode, stockInfo.mMarket);
    }

    public static boolean isE2Stock(EQBasicStockInfo stockInfo) {
        // Only null and empty markets are rejected here, so "--" reaches the marketCodesE2 scan.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mMarket)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesE2, stockInfo.mMarket);
    }

    public static boolean isQ2Stock(@Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            // Same two-step gate as isStockInA2Market, applied to marketCodesQ2.
            return isMarketInArray(stockInfo.mMarket, ProtocalDef.marketCodesQ2);
        }
        return false;
    }

    public static boolean isValidStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }

        // Only the market is checked; a null or empty stock code still counts as valid.
        return !isBlankMarket(stockInfo.mMarket);
    }

    /**
     * @param code   股票代码
     * @param market 市场代码
     * @return 市场为 33 且代码以 30 开头
     */
    public static boolean isSzCode30(String code, String market) {
        if ("33".equals(market) && !TextUtils.isEmpty(code)) {
            return code.startsWith("30");
        } else {
            return false;
        }
    }

    public static boolean isJunior(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        if (!TextUtils.isEmpty(stockInfo.mStockCode)) {
            try {
                // The code is parsed as a decimal number, so leading zeros are dropped: "002001"
                // becomes 2001 and gives true, while "5000" gives false. Both ends of the range,
                // 2000 and 4999, are included.
                int code = Integer.parseInt(stockInfo.mStockCode);
                return code >= 2000 && code <= 4999;
            } catch (NumberFormatException e) {
                // A non-numeric code such as "ABC" is logged and treated as false rather than
                // propagated.
                HXLog.hqMarketLogger().e(TAG, "isJunior error", e);
                return false;
            }
        }
        return false;
    }

    public static boolean isQ2Market(String market) {
        return isMarketInArray(market, ProtocalDef.marketCodesQ2);
    }

    public static boolean isMarket98(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals(marketId, "98");
    }

    public static boolean isStar688Stock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        String mMarket = stockInfo.mMarket;
        if (isBlankMarket(mMarket)) {
            return false;
        }
        String mStockCode = stockInfo.mStockCode;
        if (TextUtils.isEmpty(mStockCode)) {
            return false;
        }
        // Only market "17" codes starting with "688" or "689" count; isMainBoardStock removes
        // exactly these.
        if (TextUtils.equals(mMarket, "17") &&
            (mStockCode.startsWith("688") || mStockCode.startsWith("689"))) {
            return true;
        }
        return false;
    }

    /**
     * 是否沪港通（港股通）标的：代码在港股通标的列表中
     */
    public static boolean isHgtStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && GGTUtils.isGgtStockCode(stockInfo.mStockCode);
    }

    public static boolean isOrdinaryStock(@NonNull EQBasicStockInfo stockInfo) {
        // @NonNull: a null stock info throws at the field read here.
        String mMarket = stockInfo.mMarket;
        // Any non-zero market code from GGTUtils counts as a Stock Connect stock and excludes it,
        // whatever its market id.
        boolean isGgtStock = GGTUtils.getStockMarket(stockInfo) != 0;
        // A stock is ordinary only when all four exclusions fail: bond sub-market, ETF, A1
        // (BOND_FLAG_LABELS) and Stock Connect.
        return !isBondSubMarket(mMarket) && !isEtfMarket(mMarket) && !isA1Market(mMarket) && !isGgtStock;
    }

    public static boolean isE1Market(String marketId) {
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesE1, marketId);
    }

    public static boolean isNotLimitedStock(EQBasicStockInfo stockInfo) {
        // The exact negation of the tool util's isLimitedStock, so the result for a null stock is
        // whatever that method returns, inverted.
        return !com.evtanix.ifind.tool.util.StockMarketUtils.isLimitedStock(stockInfo);
    }

    public static boolean isM1bOrT1bStock(EQBasicStockInfo stockInfo) {
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mMarket)) {
            String mMarket = stockInfo.mMarket;
            // Unlike DANMAKU_GEGU_IDS, marketCodesM1b is compared by market only, and a null array
            // element would throw here.
            for (String market : ProtocalDef.marketCodesM1b) {
                if (market.equals(mMarket)) {
                    return true;
                }
            }
            // DANMAKU_GEGU_IDS holds "market,code" pairs, so it is matched by market and code
            // together, not by market alone.
            if (isStockInList(stockInfo, ProtocalDef.DANMAKU_GEGU_IDS)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMarket22(String marketId) {
        return "22".equals(marketId);
    }

    public static boolean isMarket219(String marketId) {
        return "219".equals(marketId);
    }

    public static boolean isTradableStock(@Nullable EQBasicStockInfo stockInfo) {
        // Null stock gives false; otherwise the tool util's isTradableMarket decides from mMarket
        // alone.
        return stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isTradableMarket(stockInfo.mMarket);
    }

    public static boolean isMarket216(String marketId) {
        if (isBlankMarket(marketId)) {
            return false;
        }
        return TextUtils.equals("216", marketId);
    }

    public static boolean isMarket218(String market) {
        if (isBlankMarket(market)) {
            return false;
        }
        return TextUtils.equals("218", market);
    }

    public static boolean isGeneralStock(EQBasicStockInfo stockInfo) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isGeneralStock(stockInfo);
    }

    public static boolean isMarket16Or20Or32Or36(String marketId) {
        // Literal comparisons: true for "16", "20", "32" or "36", and false for null.
        return "16".equals(marketId) || "20".equals(marketId) || "32".equals(marketId) || "36".equals(marketId);
    }

    public static boolean isInCachedMarketList(String marketId) {
        if (TextUtils.isEmpty(marketId)) {
            return false;
        }
        // Built lazily on first use.
        List<String> list = cachedMarketList;
        if (list == null) {
            // Worked case: "18" gives true. "-1" and "176" give false because they are not in the
            // list; blank ids get no special handling beyond the empty check.
            list = new ArrayList<>(10);
            // The list is filled before it is published, so two threads on first use may both
            // build it but neither reads a partly filled list; it holds exactly
            // "17", "18", "33" and "34".
            list.add("17");
            list.add("18");
            list.add("33");
            list.add("34");
            cachedMarketList = list;
        }
        return list.contains(marketId);
    }

    public static boolean isD2Stock(EQBasicStockInfo stockInfo, boolean isFenshi) {
        if (!isValidStockInfo(stockInfo)) {
            return false;
        }
        // In fenshi mode, a market in MARKETS_19_35 is accepted at once, without reading
        // marketCodesD2.
        if (isFenshi && arrayContains(ProtocalDef.MARKETS_19_35, stockInfo.mMarket)) {
            return true;
        }
        // The F2 exclusion applies only when isFenshi is false; a market listed in both F2 and D2
        // gives false there. In every other case marketCodesD2 decides.
        if (!isFenshi && arrayContains(ProtocalDef.marketCodesF2, stockInfo.mMarket)) {
            return false;
        }
        return arrayContains(ProtocalDef.marketCodesD2, stockInfo.mMarket);
    }

    // The contents of the market (and stock code) tables below are not in the tree: the code
    // names each check, but nothing says which markets or codes it holds.
    private static final String[] AI_SIGNAL_MARKETS = {};
    private static final String[] TEMP_TAG_MARKETS = {};
    private static final String[] BLOCK_MARKETS = {};
    private static final String[] CJE_FILTER_MARKETS = {};
    private static final String[] DISCLAIMER_MARKETS = {};
    private static final String[] DISCLAIMER_EXTRA_MARKETS = {};
    private static final String[] EXCLUDED_MARKETS = {};
    private static final String[] EXCLUDED_STOCK_MARKETS = {};
    private static final String[] EXPAND_PERIOD_MARKETS = {};
    private static final String[] EXTENDED_INDEX_MARKETS = {};
    private static final String[] EXTRA_INDICATOR_MARKETS = {};
    private static final String[] GENERAL_INDICATOR_MARKETS = {};
    private static final String[] INDICATOR_EXPLAIN_MARKETS = {};
    private static final String[] INDICATOR_STOCK_CODES = {};
    private static final String[] LEVEL_TAG_MARKETS = {};
    private static final String[] STOCK_FLAG_MARKETS = {};
    private static final String[] SUPPORT_MARKETS = {};
    private static final String[] SUPPORT_TECH_MARKETS = {};
    private static final String[] EXTRA_SUPPORT_TECH_MARKETS = {};
    private static final String[] SUPPORT_TECH_STOCK_MARKETS = {};
    private static final String[] SUPPORT_TECH_7128_MARKETS = {};
    private static final String[] SUPPORT_TECH_7152_MARKETS = {};
    private static final String[] FLAG_SUPPORTED_MARKETS = {};
    private static final String[] FLAG_SUPPORTED_STOCK_MARKETS = {};
    private static final String[] FUNC_POPUP_DISABLED_MARKETS = {};
    private static final String[] FUTURES_RELATED_MARKETS = {};
    private static final String[] FUTURES_STOCK_MARKETS = {};
    private static final String[] HK_FUTURES_MARKETS = {};
    private static final String[] YIDANG_MARKETS = {};
    private static final String[] GROUP_UNSUPPORTED_MARKETS = {};
    private static final String[] GROUPED_MARKETS = {};
    private static final String[] HK_SPECIAL_MARKETS = {};
    private static final String[] IGNORED_STOCK_MARKETS = {};
    private static final String[] JETON_SUPPORTED_MARKETS = {};
    private static final String[] LEVEL2_MARKETS = {};
    private static final String[] NO_VOLUME_MARKETS = {};
    private static final String[] ON_EXCHANGE_FUND_MARKETS = {};
    private static final String[] OFF_EXCHANGE_FUND_MARKETS = {};
    private static final String[] STOCK_MARKET_SUPPORT_MARKETS = {};
    private static final String[] STOCK_SUPPORTED_MARKETS = {};
    private static final String[] MARKET_FORM_MARKETS = {};
    private static final String[] PREDICTION_MARKETS = {};
    private static final String[] YUJING_MARKETS = {};
    private static final String[] SUPPORTED_MARKETS = {};
    private static final String[] TJD_MARKETS = {};
    private static final String[] TTM_MARKETS = {};
    private static final String[] ZHENGU_MARKETS = {};
    private static final String[] ZONE_STAT_MARKETS = {};
    private static final String[] VOICE_ASSISTANT_MARKETS = {};
    private static final String[] STOCK_DETAIL_TAG_MARKETS = {};
    private static final String[] CONVERT_PRICE_MARKETS = {};
    private static final String[] AMPLITUDE_CODES = {};
    private static final String[] AMPLITUDE_CODE_RANGES = {};

    /**
     * Every market lookup in this group goes through isMarketInArray, so blank ids give false
     * before its table is read, and the stock-info forms also give false for a null stock.
     */
    public static boolean isAiSignalMarket(String marketId) {
        return isMarketInArray(marketId, AI_SIGNAL_MARKETS);
    }

    public static boolean isBlockMarket(String marketId) {
        return isMarketInArray(marketId, BLOCK_MARKETS);
    }

    public static boolean isCjeFilterMarket(String marketId) {
        return isMarketInArray(marketId, CJE_FILTER_MARKETS);
    }

    public static boolean isDisclaimerMarket(String marketId) {
        return isMarketInArray(marketId, DISCLAIMER_MARKETS);
    }

    public static boolean isDisclaimerExtraMarket(String marketId) {
        return isMarketInArray(marketId, DISCLAIMER_EXTRA_MARKETS);
    }

    public static boolean isExcludedMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, EXCLUDED_MARKETS);
    }

    public static boolean isExcludedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, EXCLUDED_STOCK_MARKETS);
    }

    public static boolean isExpandPeriodMarket(String marketId) {
        return isMarketInArray(marketId, EXPAND_PERIOD_MARKETS);
    }

    public static boolean isExtendedIndexMarket(String marketId) {
        return isMarketInArray(marketId, EXTENDED_INDEX_MARKETS);
    }

    public static boolean isExtraIndicatorMarket(String marketId) {
        return isMarketInArray(marketId, EXTRA_INDICATOR_MARKETS);
    }

    public static boolean isGeneralIndicatorMarket(String marketId) {
        return isMarketInArray(marketId, GENERAL_INDICATOR_MARKETS);
    }

    public static boolean isIndicatorExplainMarket(String marketId) {
        return isMarketInArray(marketId, INDICATOR_EXPLAIN_MARKETS);
    }

    public static boolean isIndicatorStockCode(String stockCode) {
        // Uses arrayContains because the value is a stock code, not a market; blank-market strings
        // are not filtered, and a null code gives false.
        return arrayContains(INDICATOR_STOCK_CODES, stockCode);
    }

    public static boolean isLevelTagMarket(String marketId) {
        return isMarketInArray(marketId, LEVEL_TAG_MARKETS);
    }

    public static boolean isStockFlagMarket(String marketId) {
        return isMarketInArray(marketId, STOCK_FLAG_MARKETS);
    }

    public static boolean isSupportMarket(String marketId) {
        return isMarketInArray(marketId, SUPPORT_MARKETS);
    }

    public static boolean isMarketSupportTech(String marketId) {
        return isMarketInArray(marketId, SUPPORT_TECH_MARKETS);
    }

    public static boolean isExtraMarketSupportTech(String marketId) {
        return isMarketInArray(marketId, EXTRA_SUPPORT_TECH_MARKETS);
    }

    public static boolean isStockSupportTech(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, SUPPORT_TECH_STOCK_MARKETS);
    }

    public static boolean isStockSupportTech7128(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, SUPPORT_TECH_7128_MARKETS);
    }

    public static boolean isStockSupportTech7152(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, SUPPORT_TECH_7152_MARKETS);
    }

    public static boolean isFlagSupportedMarket(String marketId) {
        return isMarketInArray(marketId, FLAG_SUPPORTED_MARKETS);
    }

    public static boolean isFlagSupportedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, FLAG_SUPPORTED_STOCK_MARKETS);
    }

    public static boolean isFuncPopupDisabled(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, FUNC_POPUP_DISABLED_MARKETS);
    }

    public static boolean isFuturesRelatedMarket(String marketId) {
        return isMarketInArray(marketId, FUTURES_RELATED_MARKETS);
    }

    public static boolean isFuturesStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, FUTURES_STOCK_MARKETS);
    }

    public static boolean isHkFuturesMarket(String marketId) {
        return isMarketInArray(marketId, HK_FUTURES_MARKETS);
    }

    public static boolean isYidangMarket(String marketId) {
        return isMarketInArray(marketId, YIDANG_MARKETS);
    }

    public static boolean isGroupUnsupported(String marketId) {
        return isMarketInArray(marketId, GROUP_UNSUPPORTED_MARKETS);
    }

    public static boolean isGroupedMarket(String marketId) {
        return isMarketInArray(marketId, GROUPED_MARKETS);
    }

    public static boolean isHkSpecialMarket(String marketId) {
        return isMarketInArray(marketId, HK_SPECIAL_MARKETS);
    }

    public static boolean isIgnoredStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, IGNORED_STOCK_MARKETS);
    }

    public static boolean isJetonSupported(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, JETON_SUPPORTED_MARKETS);
    }

    public static boolean isLevel2Market(String marketId) {
        return isMarketInArray(marketId, LEVEL2_MARKETS);
    }

    public static boolean isNoVolumeMarket(String marketId) {
        return isMarketInArray(marketId, NO_VOLUME_MARKETS);
    }

    public static boolean isOnExchangeFundMarket(String marketId) {
        return isMarketInArray(marketId, ON_EXCHANGE_FUND_MARKETS);
    }

    public static boolean isOffExchangeFundMarket(String marketId) {
        return isMarketInArray(marketId, OFF_EXCHANGE_FUND_MARKETS);
    }

    public static boolean isStockMarketSupport(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, STOCK_MARKET_SUPPORT_MARKETS);
    }

    public static boolean isStockSupported(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, STOCK_SUPPORTED_MARKETS);
    }

    public static boolean isSupportMarketFormStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, MARKET_FORM_MARKETS);
    }

    public static boolean isSupportPredictionMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, PREDICTION_MARKETS);
    }

    public static boolean isSupportYuJing(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, YUJING_MARKETS);
    }

    public static boolean isSupportedMarket(String marketId) {
        return isMarketInArray(marketId, SUPPORTED_MARKETS);
    }

    public static boolean isTjdMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, TJD_MARKETS);
    }

    public static boolean isTtmMarket(String marketId) {
        return isMarketInArray(marketId, TTM_MARKETS);
    }

    public static boolean isZhenguMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, ZHENGU_MARKETS);
    }

    public static boolean isZoneStatMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInArray(stockInfo.mMarket, ZONE_STAT_MARKETS);
    }

    public static boolean isVoiceAssistantSupportedMarket(String marketId) {
        return isMarketInArray(marketId, VOICE_ASSISTANT_MARKETS);
    }

    public static boolean supportsStockDetailTag(String marketId) {
        return isMarketInArray(marketId, STOCK_DETAIL_TAG_MARKETS);
    }

    public static boolean needConvertPrice(String marketId) {
        return isMarketInArray(marketId, CONVERT_PRICE_MARKETS);
    }

    public static boolean supportsAmplitudeByCode(String stockCode) {
        // Stock-code lookups, like isIndicatorStockCode: arrayContains on the code, with null
        // giving false.
        return arrayContains(AMPLITUDE_CODES, stockCode);
    }

    public static boolean supportsAmplitudeByCodeRange(String stockCode) {
        return arrayContains(AMPLITUDE_CODE_RANGES, stockCode);
    }

    public static boolean isTempTagMarket(String marketId) {
        return isMarketInArray(marketId, TEMP_TAG_MARKETS);
    }

    public static boolean isA1ToolMarket(String marketId) {
        // Gives the same result as isA1Market, which reads BOND_FLAG_LABELS.
        return isA1Market(marketId);
    }

    /**
     * AH stocks are shown under market 176 (see isHsahpStock).
     */
    public static boolean isAhStock(String marketId, String stockCode) {
        return isHsahpStock(marketId, stockCode);
    }

    public static boolean isBStock(EQBasicStockInfo stockInfo) {
        // Maps the market through MarketTypeByTech.of and compares the enum constant by identity;
        // a null stock gives false.
        return stockInfo != null && MarketTypeByTech.of(stockInfo.mMarket) == MarketTypeByTech.CHINA_MAINLAND_B;
    }

    public static boolean isCdr(String marketId, String stockCode) {
        // The raw strings are wrapped in a new EQBasicStockInfo with "" first and the code before
        // the market, the reverse of this method's own (marketId, stockCode) order. isGdr does the
        // same.
        return com.evtanix.ifind.tool.util.StockMarketUtils.isCdrStock(new EQBasicStockInfo("", stockCode, marketId));
    }

    public static boolean isGdr(String marketId, String stockCode) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isGdrStock(new EQBasicStockInfo("", stockCode, marketId));
    }

    /**
     * Market 81 is the forex (metal and exchange-rate) market, as in the fenshi average line.
     */
    public static boolean isForexMarket(String marketId) {
        return "81".equals(marketId);
    }

    public static boolean isIndex(String stockCode, String marketId) {
        return com.evtanix.ifind.tool.util.StockMarketUtils.isIndexMarket(marketId);
    }

    public static boolean isNotIndexStock(EQBasicStockInfo stockInfo) {
        // A null stock gives false, not true, even though the name is a negation.
        return stockInfo != null && !com.evtanix.ifind.tool.util.StockMarketUtils.isIndexMarket(stockInfo.mMarket);
    }

    public static boolean isJ0Market(String marketId) {
        return isMarketInArray(marketId, ProtocalDef.marketCodesJ0);
    }

    public static boolean isM0OrYMarket(String marketId) {
        // True for an id in marketCodesM0 or in marketCodesY0 (through isY0Market); the Y0 table
        // is read only when M0 fails.
        return isMarketInArray(marketId, ProtocalDef.marketCodesM0) || isY0Market(marketId);
    }

    public static boolean isMarket16Or32OrK(String marketId) {
        // "16" and "32" are tested as literals; any other id is decided by marketCodesK1.
        return "16".equals(marketId) || "32".equals(marketId) || isK1Market(marketId);
    }

    public static boolean isV1OrVMarket(String marketId) {
        // True when either marketCodesV1 or marketCodesVM lists the id; both go through
        // isMarketInArray.
        return isMarketInArray(marketId, ProtocalDef.marketCodesV1) || isMarketInArray(marketId, ProtocalDef.marketCodesVM);
    }

    public static boolean isUsIndex(EQBasicStockInfo stockInfo) {
        // Null stock gives false; otherwise the HkUsMarketUtil singleton decides from the market
        // and code together.
        return stockInfo != null && HkUsMarketUtil.INSTANCE.isUsIndex(stockInfo.mMarket, stockInfo.mStockCode);
    }

    /**
     * Whether the stock's market is trading now (the market state the middleware keeps); false
     * without a stock.
     */
    public static boolean isMarketOpen(EQBasicStockInfo stockInfo) {
        return stockInfo != null && MiddlewareProxy.isMarketOpenNow();
    }
}
