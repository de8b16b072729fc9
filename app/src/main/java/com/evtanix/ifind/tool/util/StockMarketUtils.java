/*
 * Classifies securities from a market id string and from an EQBasicStockInfo's template,
 * templateExt, code, code type and stock type fields. Most checks reduce to isMarketInList, an
 * exact-match linear scan of one static string table that answers false for null, empty or "--"
 * ids. Other checks compare the template with the named template constants, read single characters
 * of templateExt, or ask MarketTypeByTech for a market's class. Composite checks such as
 * isGeneralStock, isBondFamily and isABMarketStock OR these primitives together, and several
 * exclude CDR stocks through isCdrStock. The only field changed through methods is the volatile
 * currentMarketId, set and read by its accessor pair.
 */
package com.evtanix.ifind.tool.util;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.charts.curve.tech.select.MarketTypeByTech;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.config.CodeSwitch;

import javax.annotation.Nullable;

public class StockMarketUtils {

    /**
     * Template constants are matched with String.equals against EQBasicStockInfo.template, so a
     * match is exact and case-sensitive: a template of "Bond" or "bond " is not bondTemplate. A
     * null template matches none of them, because the constant is always the receiver of equals.
     */
    public static final String idxNrtTemplate = "idx_nrt";
    public static final String bankfsATemplate = "bankfs_a";
    public static final String bankfsBTemplate = "bankfs_b";
    public static final String bankfTemplate = "bankf";
    public static final String insureamATemplate = "insuream_a";
    public static final String insureamBTemplate = "insuream_b";
    public static final String insureamCTemplate = "insuream_c";
    public static final String optionTemplate = "option";   // 期权模板
    public static final String bztlTemplate = "bztl";

    /**
     * Serves as a minimum length rather than a digit. isExtCharSixNotOne reads the character at
     * index 6, which exists only when templateExt has at least 7 characters; shorter or empty
     * values are answered true before that read.
     */
    private static final int extDigitSeven = 7;
    /**
     * Compared with the integer parsed from the first character of templateExt in
     * isExtFirstDigitEight. templateExt "8A1" gives 8 and matches, while "08" gives 0 and does
     * not.
     */
    private static final int extDigitEight = 8;
    /**
     * The extCode constants are one-character strings compared with getTemplateExtCode, which
     * returns the character at index 3 of templateExt. For templateExt "001G2" that character is
     * "G", so of the six ext-code checks only isExtCodeG answers true.
     */
    public static final String extCodeFour = "4";
    public static final String extCodeFive = "5";
    public static final String extCodeSix = "6";
    public static final String marketId151 = "151";
    public static final String extCodeSeven = "7";
    public static final String extCodeG = "G";
    public static final String extCodeH = "H";
    /**
     * market19 and market35 are read only by isABMarketStock, which accepts an asset_b template in
     * these two markets; marketMinusFour is read only by isMarketMinusFour.
     */
    public static final String market19 = "19";
    public static final String marketMinusFour = "-4";
    public static final String market35 = "35";

    public static final String cdrTemplate = "cdr"; // CDR 模板
    public static final String gdrTemplate = "gdr";
    public static final String cybTemplate = "cyb";         // 创业板
    public static final String kcbTemplate = "kcb";         // 科创板模板
    public static final String bondTemplate = "bond";        // 债券模板
    public static final String hBondTemplate = "h_bond";
    public static final String sBondTemplate = "s_bond";
    public static final String bjBondTemplate = "bj_bond";
    public static final String sbBondTemplate = "sb_bond";
    public static final String bondNyTemplate = "bond_ny";
    public static final String assetATemplate = "asset_a";
    public static final String assetBTemplate = "asset_b";
    public static final String assetCTemplate = "asset_c";
    public static final String assetDTemplate = "asset_d";
    public static final String assetETemplate = "asset_e";
    public static final String simuTemplate = "simu";
    public static final String fundATemplate = "fund_a";
    public static final String fundBTemplate = "fund_b";
    public static final String fundCTemplate = "fund_c";
    public static final String fundDTemplate = "fund_d";
    public static final String stockTwTemplate = "stock_tw";
    public static final String stockHwTemplate = "stock_hw";
    public static final String bondMTemplate = "bond_m";
    public static final String assetmATemplate = "assetm_a";
    public static final String assetmBTemplate = "assetm_b";
    public static final String pensionATemplate = "pension_a";  // A类养老模板
    public static final String pensionBTemplate = "pension_b";  // B类养老模板
    public static final String pensionCTemplate = "pension_c";  // C类养老模板

    //信托
    public static final String trustMarkets[] = {"217", "218", "219", "92", "112", "113", "114", "81", "UCTF", "UNXF",
            "UCXF", "UMEF", "ULBX"};
    //权证市场
    public static final String[] warrantMarkets = new String[]{"97", "98", "99", "100", "101"};
    //股票市场
    public static final String stockMarkets[] = {"16", "24", "32", "48", "49",
            "64", "88", "104", "106", "109",
            "120", "137", "144", "176", "208",
            "216", "110", "89", "90", "91",
            "108", "UZXI", "UCJI", "URII", "UZJI",
            "UDSI", "UCOI", "URII", "UNSI", "UMCI"};

    //转债市场
    public static final String[] convertibleMarkets = {"145", "146", "150"};
    /**
     * Holds the single id "151". isMarket151, isMarketId151, isBondIssueMarket and
     * isMarket151Stock all scan this array, so each of them is true for "151" and for nothing
     * else.
     */
    public static final String[] marketId35Holder = {"151"};
    //权证发行市场
    public static final String[] warrantIssueMarkets = {"161", "162"};
    // etf市场
    public static final String etfMarkets[] = {"168", "169", "170", "171",
            "172", "184", "185", "186",
            "187", "188", "189", "200",
            "201", "202", "UOCC"};
    //期权市场
    public static final String optionMarkets[] = {"57", "68", "69", "70", "102", "130", "232", "233",
            "UGFO", "UZCO"};
    /**
     * Read by isMarket177To182. It lists 177, 178, 179 and 182 but not 180 or 181, so
     * isMarket177To182("180") is false.
     */
    public static final String markets177Or178Holder[] = {"177", "178", "179", "182"};

    /**
     * Every id of indexBaseMarkets and markets33Or37 is also here, and mixedMarkets holds these
     * same ids except 39. isEquityMarket, isEquityStock and isGeneralStock read this table.
     */
    public static final String equityMarkets[] = new String[]{"17", "18", "21", "22", "23", "33", "34", "37", "39"};
    //股票指数市场
    public static final String indexBaseMarkets[] = new String[]{"17", "21", "22", "23"};
    public static final String markets33Or37[] = {"33", "37"};
    public static final String markets18[] = {"18"};
    public static final String markets34[] = {"34"};
    public static final String markets39[] = {"39"};
    public static final String markets20[] = {"20"};
    public static final String markets36[] = {"36"};
    /**
     * Each id here is also in etfMarkets. isCybLikeStock pairs these markets with a fund_a to
     * fund_d template.
     */
    public static final String cybMarkets[] = {"169", "171", "185"};
    /**
     * Shares "81" and "ULBX" with trustMarkets, and "81" is the one id isForexMarket accepts. A
     * market "81" is therefore an insurance, a trust and a forex market for these checks at the
     * same time.
     */
    public static final String insuranceMarkets[] = { "41", "81", "218", "ULBX" };

    public static final String markets179Or182[] = {"179", "182"};
    public static final String bondMarkets129Holder[] = {"129"};
    //资管产品
    public static final String assetMarkets[] = {"UDFM", "UZFM", "UGAM"};
    public static final String markets17[] = {"17"};
    public static final String markets33[] = {"33"};
    public static final String markets180[] = {"180"};
    public static final String markets181[] = {"181"};
    public static final String markets177Or178[] = {"177", "178"};
    public static final String markets179[] = {"179"};
    public static final String markets182[] = {"182"};
    /**
     * Read by isTbmStock, which in turn feeds isFundOrTbmStock and isSpecialAssetStock.
     */
    public static final String tbmMarkets[] = {"UTBM"};

    /**
     * Every entry of kosdaq, usxMarkets, tsmMarkets and hnmMarkets appears here. A stock that
     * passes isKsmStock, isUsxStock, isTsmStock or isHnmStock therefore also passes
     * isStockHwStock. "UAEM" is reachable only through this table.
     */
    public static final String overseasMarkets[] = {"UKSM", "UTSM", "UAEM", "USXM", "UHNM", "UHOM"};
    public static final String twMarkets[] = {"UTWM", "UGOM"};
    public static final String usxMarkets[] = {"USXM"};
    public static final String tsmMarkets[] = {"UTSM"};
    public static final String hnmMarkets[] = {"UHNM", "UHOM"};
    public static final String kosdaq[] = {"UKSM"};
    // 期货
    public static final String futuresMarkets[] = {"65", "66", "67", "107", "116", "UGFF"};
    /**
     * isFuturesMarket ORs this table into futuresMarkets. Market "129" therefore counts as futures
     * for isFuturesMarket, isFuturesStock, isFuturesOrTrustMarket, isNegativePriceAllowed and
     * isGeneralStock. bondMarkets129Holder holds the same id for isMarket129.
     */
    public static final String[] bondMarkets129 = {"129"};

    //CDR板块市场标识
    public static String cdrMarketKey = "17_CDR";
    //CDR板块代码开头
    public static String cdrStartCode = CodeSwitch.getSwitchTextWithDefault("cdr_start_code_switch", "680");

    /**
     * 股票市场或指数市场
     */
    public static final String[] tradableMarkets = {"17", "22", "33", "151"};

    /**
     * Read by isABMarketStock. It includes "233" and "57", which optionMarkets also lists, and the
     * non-numeric id "USBB", which parseMarket would turn into 0.
     */
    public static final String[] standardMarkets = {"17", "18", "21", "22", "23", "233", "USBB", "32", "33", "34", "39", "57"};
    public static final String[] etfCodeMarkets = {"168", "169", "170", "171", "184", "185", "186", "188", "189"};
    public static final String[] sharesMarkets = {"16", "32", "48", "49", "104", "110", "120"};
    public static final String etfIndexMarkets[] = {"16", "24", "32", "109", "110", "120", "UZXI"};

    /**
     * The two unbroken runs 16 to 23 and 32 to 39, scanned by isAllDerivStock.
     */
    public static final String allDerivMarkets[] = {
            "16", "17", "18", "19", "20", "21", "22", "23",
            "32", "33", "34", "35", "36", "37", "38", "39"};

    public static final String[] mixedMarkets = new String[]{"17", "21", "22", "23", "18", "33", "37", "34"};

    /**
     * Membership in ProtocalDef.REPO_MARKETS. isRepoStock and the likewise deprecated
     * isBondPrefixCode build on it, so a change to that table changes both.
     */
    @Deprecated
    public static boolean isRepoMarket(String market) {
        return isMarketInList(market, ProtocalDef.REPO_MARKETS);
    }

    /**
     * 判断某市场是否为信托市场
     *
     * @param market market 市场代码
     * @return true is trusts market
     */
    public static boolean isTrustMarket(String market) {
        return isMarketInList(market, trustMarkets);
    }

    /**
     * Three conditions must all hold: a non-null stock, a trust market and a code starting with
     * "CN". For market "92" and code "CN1001" the result is true, and the same code in market "17"
     * gives false. An empty code is false before startsWith is reached.
     */
    public static boolean isTrustCnStock(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && isTrustMarket(eqBasicStockInfo.mMarket)
                && !TextUtils.isEmpty(eqBasicStockInfo.mStockCode) && eqBasicStockInfo.mStockCode.startsWith("CN");
    }

    /**
     * Only the market is consulted; any template passes as long as mMarket is exactly "UTBM".
     */
    public static boolean isTbmStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, tbmMarkets);
    }

    // 34市场
    public static boolean isMarket34(String market) {
        return isMarketInList(market, markets34);
    }

    // 18市场
    public static boolean isMarket18(String market) {
        return isMarketInList(market, markets18);
    }

    // 39市场
    public static boolean isMarket39(String market) {
        return isMarketInList(market, markets39);
    }

    public static boolean isMarket33Or37(String market) {
        return isMarketInList(market, markets33Or37);
    }

    public static boolean isMarket129(String market) {
        return isMarketInList(market, bondMarkets129Holder);
    }

    /**
     * isMarket151 and isMarketId151 scan the same array and give identical results for every
     * input, including false for null, empty and "--".
     */
    public static boolean isMarket151(String market) {
        return isMarketInList(market, marketId35Holder);
    }

    public static boolean isMarketId151(String mMarket) {
        return isMarketInList(mMarket, marketId35Holder);
    }

    // 京A（北交所）市场
    public static boolean isBondIssueMarket(String marketId) {
        // Returns exactly what isMarket151 returns, so it is true only for "151".
        return isMarket151(marketId);
    }

    public static boolean isMarket151Stock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketId151(stockInfo.mMarket);
    }

    /**
     * Calling equals on the constant keeps a null market from throwing and makes it false. This
     * check skips isEmptyMarket, which changes nothing, since "-4" is neither empty nor "--".
     */
    public static boolean isMarketMinusFour(String market) {
        return marketMinusFour.equals(market);
    }

    /**
     * The isEmptyMarket guard and the two-branch test give the same answer as
     * TextUtils.equals("216", market), which is already false for null and empty input.
     * isMarket176 and isMarket88 follow the same pattern for their ids.
     */
    public static boolean isMarket216(String market) {
        if (isEmptyMarket(market)) {
            return false;
        }
        if (TextUtils.equals("216", market)) {
            return true;
        }
        return false;
    }

    public static boolean isMarket176(String market) {
        if (isEmptyMarket(market)) {
            return false;
        }
        if (TextUtils.equals("176", market)) {
            return true;
        }
        return false;
    }

    public static boolean isMarket88(String market) {
        if (isEmptyMarket(market)) {
            return false;
        }
        if (TextUtils.equals("88", market)) {
            return true;
        }
        return false;
    }

    public static boolean isMarket177Or178(String market) {
        return isMarketInList(market, markets177Or178); // 177, 178
    }

    public static boolean isMarket179(String market) {
        return isMarketInList(market, markets179); // 179
    }

    public static boolean isMarket182(String market) {
        return isMarketInList(market, markets182); // 182
    }

    public static boolean isMarket177To182(String market) {
        return isMarketInList(market, markets177Or178Holder); // 177, 178, 179, 182
    }

    /**
     * 保险市场
     *
     * @param market 市场
     * @return true 为保险市场
     */
    public static boolean isInsuranceMarket(String market) {
        return isMarketInList(market, insuranceMarkets);
    }

    /**
     * @param overseasMarketId 市场代码
     * @return true 为海外市场
     */
    public static boolean isOverseasMarket(String overseasMarketId) {
        return isMarketInList(overseasMarketId, overseasMarkets);
    }

    /**
     * A stock in ProtocalDef.SECONDARY_STOCK_MARKETS counts only if isCdrStock is false, so a CDR
     * stock is excluded even when its market is listed. isPrimaryMarketStock, isLegacyMarketStock
     * and isEquityStock apply the same exclusion to their own tables.
     */
    public static boolean isSecondaryMarketStock(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && isMarketInList(eqBasicStockInfo.mMarket, ProtocalDef.SECONDARY_STOCK_MARKETS) && !isCdrStock(eqBasicStockInfo);
    }

    public static boolean isPrimaryMarketStock(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && isMarketInList(eqBasicStockInfo.mMarket, ProtocalDef.PRIMARY_STOCK_MARKETS) && !isCdrStock
                (eqBasicStockInfo);
    }

    @Deprecated
    public static boolean isLegacyMarket(String marketId) {
        return isMarketInList(marketId, ProtocalDef.LEGACY_MARKETS);
    }

    @Deprecated
    public static boolean isLegacyMarketStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, ProtocalDef.LEGACY_STOCK_MARKETS) && !isCdrStock(stockInfo);
    }

    /**
     * Pure table lookup on ProtocalDef.EXTENDED_MARKETS. Unlike the stock-level checks beside it,
     * it applies no CDR exclusion.
     */
    public static boolean isExtendedMarket(String marketId) {
        return isMarketInList(marketId, ProtocalDef.EXTENDED_MARKETS);
    }

    /**
     * 判断是否为 CDR 股票：模板为 cdr，或 17/17_CDR 市场中以 CDR 代码开头的股票
     *
     * @param stockInfo stockInfo
     * @return true 是
     */
    public static boolean isCdrStock(EQBasicStockInfo stockInfo) {
        // Checks run in order: an exact "cdr" template decides at once, and otherwise both the
        // market and the code prefix must match. With the default prefix, market "17" and code
        // "680123" give true. The same code in market "33" gives false, as does market "17" with
        // code "600123".
        if (stockInfo != null) {
            if (cdrTemplate.equals(stockInfo.template)) {
                return true;
            }
            // cdrMarketKey is compared with equals against the whole id, so "17_CDR" matches only
            // when mMarket is exactly that text. isMarketInList handles the plain "17" case, and a
            // null market makes both parts false.
            boolean isMarket17Or_17CDR = isMarketInList(stockInfo.mMarket, markets17) || cdrMarketKey.equals
                    (stockInfo.mMarket);
            // cdrStartCode is taken from the "cdr_start_code_switch" CodeSwitch value, falling
            // back to "680", when the class is initialised. A switch value that changes later is
            // not seen here unless the field is reassigned. An empty code is rejected before
            // startsWith.
            boolean isCdrStartCode = !TextUtils.isEmpty(stockInfo.mStockCode) && stockInfo.mStockCode.startsWith
                    (cdrStartCode);
            if (isMarket17Or_17CDR && isCdrStartCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decided by the template alone; unlike isCdrStock, no market or code fallback applies.
     */
    public static boolean isGdrStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && gdrTemplate.equals(stockInfo.template);
    }

    // 取 templateExt 的第 4 个字符
    public static String getTemplateExtCode(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo != null) {
            String templateExt = eqBasicStockInfo.templateExt;
            // The length test guards subSequence(3, 4), which needs at least four characters:
            // templateExt "ABC" returns "" and "ABCD" returns "D". A null stock or a null
            // templateExt also yields "", never null, so callers can call equals on the result.
            if (templateExt != null && templateExt.length() > 3) {
                return eqBasicStockInfo.templateExt.subSequence(3, 4).toString();
            }
        }
        return "";
    }

    /**
     * getTemplateExtCode returns "" for short or missing templateExt, and "" equals none of the
     * one-character ext codes. Each of these six checks is therefore false in that case, even
     * apart from its null guard.
     */
    public static boolean isExtCodeFour(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && getTemplateExtCode(eqBasicStockInfo).equals(extCodeFour);
    }

    public static boolean isExtCodeFive(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && getTemplateExtCode(eqBasicStockInfo).equals(extCodeFive);
    }

    public static boolean isExtCodeSix(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && getTemplateExtCode(eqBasicStockInfo).equals(extCodeSix);
    }

    public static boolean isExtCodeSeven(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && getTemplateExtCode(eqBasicStockInfo).equals(extCodeSeven);
    }

    public static boolean isExtCodeG(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && getTemplateExtCode(eqBasicStockInfo).equals(extCodeG);
    }

    public static boolean isExtCodeH(EQBasicStockInfo eqBasicStockInfo) {
        return eqBasicStockInfo != null && getTemplateExtCode(eqBasicStockInfo).equals(extCodeH);
    }

    /**
     * Reads only the first character of templateExt: "8", "81" and "8G" give true, while "08"
     * gives false and "" gives false. The length test adds nothing after the isEmpty check, which
     * already ensures at least one character.
     */
    public static boolean isExtFirstDigitEight(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return false;
        } else {
            try {
                if (!TextUtils.isEmpty(eqBasicStockInfo.templateExt) && eqBasicStockInfo.templateExt.length() >= 1) {
                    // A first character that is not a decimal digit, such as "G" or "-", makes
                    // Integer.parseInt throw. The catch turns that into false instead of letting
                    // the exception reach the caller.
                    if (Integer.parseInt(eqBasicStockInfo.templateExt.subSequence(0, 1).toString()) ==
                            extDigitEight) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    // templateExt 为空，或第 7 个字符不为 "1"
    public static boolean isExtCharSixNotOne(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        // An empty templateExt, or one shorter than 7 characters, counts as "not one", so "000000"
        // gives true. A null stock, by contrast, gives false.
        if (TextUtils.isEmpty(stockInfo.templateExt) || stockInfo.templateExt.length() < extDigitSeven) {
            return true;
        }
        // substring(6, 7) is the seventh character, so "0000001" gives false and "0000002" gives
        // true. Characters after the seventh are ignored.
        return !"1".equals(stockInfo.templateExt.substring(6, 7));
    }

    /**
     * True for 65, 66, 67, 107, 116 and UGFF, and also for 129 from bondMarkets129. The second
     * scan runs only when the first one fails.
     */
    public static boolean isFuturesMarket(String market) {
        return isMarketInList(market, futuresMarkets) || isMarketInList(market, bondMarkets129);
    }

    public static boolean isFuturesOrTrustMarket(String market) {
        // Union of the futures tables, 129 included, and trustMarkets; the two share no id, so
        // neither side can mask the other.
        return isFuturesMarket(market) || isTrustMarket(market);
    }

    /**
     * isBlankMarket applies the identical rule. isMarketInList calls this first, so every table
     * lookup here treats null, "" and "--" as no match without scanning. Values such as "-" or " "
     * are not treated as empty.
     */
    public static boolean isEmptyMarket(String market) {
        return TextUtils.isEmpty(market) || TextUtils.equals(market, "--");
    }

    /**
     * 解析股票标志位：0x80 对应结果第 0 位，0x100 对应结果第 1 位
     *
     * @param stockflags 其值为空或非数字时返回 0
     * @return 标志位组合
     */
    public static int parseStockFlags(String stockflags) {
        // Integer.parseInt runs only after the isNumeric check passes. Input such as "abc" or ""
        // leaves result at 0.
        int result = 0;
        if (!TextUtils.isEmpty(stockflags) && StringUtils.isNumeric(stockflags)) {
            int int_stockflags = Integer.parseInt(stockflags);
            // Bit 7 (0x80 = 128) becomes bit 0 of the result, bit 8 (0x100 = 256) becomes bit 1,
            // and all other bits are dropped. "384" is 0x180, so both tests pass and the result is
            // 1 | (1 << 1) = 3. "128" gives 1, "256" gives 2 and "127" gives 0.
            result |= ((int_stockflags & 0x80) == 0x80 ? 1 : 0);
            result |= ((int_stockflags & 0x100) == 0x100 ? 1 : 0) << 1;
        }
        return result;
    }

    public static boolean isBlankMarket(String value) {
        return TextUtils.isEmpty(value) || TextUtils.equals(value, "--");
    }

    public static boolean isEquityMarket(String mMarket) {
        return isMarketInList(mMarket, equityMarkets);
    }

    public static boolean isEquityStock(EQBasicStockInfo stockInfo) {
        // A CDR stock in market 17 is excluded here even though isEquityMarket("17") is true.
        return stockInfo != null && isMarketInList(stockInfo.mMarket, equityMarkets) && !isCdrStock(stockInfo);
    }

    public static boolean isIndexMarket(String eqMarket) {
        return isMarketInList(eqMarket, indexBaseMarkets);
    }

    /**
     * True for 17, 21, 22, 23, 33 and 37. isIndexLikeMarket returns the same, and
     * isIndexOrMarket33Or37Or151 adds 151.
     */
    public static boolean isIndexOrMarket33Or37(String marketId) {
        return isIndexMarket(marketId) || isMarket33Or37(marketId);
    }

    public static boolean isIndexOrMarket33Or37Or151(String marketId) {
        return isIndexMarket(marketId) || isMarket33Or37(marketId) || isMarket151(marketId);
    }

    public static boolean isIndexLikeMarket(String marketId) {
        return isIndexOrMarket33Or37(marketId);
    }

    /**
     * True for 17, 21, 22, 23 and 18.
     */
    public static boolean isIndexOrMarket18(String marketId) {
        return isIndexMarket(marketId) || isMarket18(marketId);
    }

    /**
     * True for 33, 37, 34 and 39, none of which is an index market, so this check and
     * isIndexMarket never both hold.
     */
    public static boolean isStockLikeMarket(String market) {
        return isMarket33Or37(market) || isMarket34(market) || isMarket39(market);
    }

    public static boolean isWarrantIssueMarket(String mMarket) {
        return isMarketInList(mMarket, warrantIssueMarkets);
    }

    public static boolean isConvertibleMarket(String mMarket) {
        return isMarketInList(mMarket, convertibleMarkets);
    }

    public static boolean isWarrantMarket(String mMarket) {
        return isMarketInList(mMarket, warrantMarkets);
    }

    public static boolean isEtfMarket(String marketId) {
        return isMarketInList(marketId, etfMarkets);
    }

    public static boolean isTwMarket(String marketId) {
        return isMarketInList(marketId, twMarkets);
    }

    // 美股、港股、伦敦、三板市场：按市场表 MarketTypeByTech 归类
    public static boolean isUsMarket(String marketId) {
        // These four checks compare the MarketTypeByTech class of the id with a single enum
        // constant by reference. The table behind MarketTypeByTech decides the result, not the
        // arrays in this class.
        return MarketTypeByTech.of(marketId) == MarketTypeByTech.US_MARKET;
    }

    public static boolean isHkMarket(String marketId) {
        return MarketTypeByTech.of(marketId) == MarketTypeByTech.HK_MARKET;
    }

    public static boolean isUkMarket(String marketId) {
        return MarketTypeByTech.of(marketId) == MarketTypeByTech.LONDON_STOCK_MARKET;
    }

    public static boolean isNeeqMarket(String marketId) {
        return MarketTypeByTech.of(marketId) == MarketTypeByTech.CHINA_THIRD_MARKET;
    }

    /**
     * Futures prices can fall below zero; every other market's prices are positive.
     */
    public static boolean isNegativePriceAllowed(String marketId) {
        // Delegates to isFuturesMarket, so market "129" from bondMarkets129 also allows negative
        // prices.
        return isFuturesMarket(marketId);
    }

    // 沪市
    public static boolean isProtocolBtMarket(String marketId) {
        return isMarketInList(marketId, ProtocalDef.CODES_17_20_21_22);
    }

    // 港股市场
    public static boolean isBondSubMarket(String marketId) {
        return isMarketInList(marketId, ProtocalDef.CODES_176_73_177_179_180_181_182_178);
    }

    // 沪深 A 股市场
    public static boolean isBondOrIndexMarket(String marketId) {
        return isMarketInList(marketId, ProtocalDef.CODES_33_17);
    }

    /**
     * The leading guard gives the same false that isMarketInList would give for an empty or "--"
     * id. tradableMarkets holds 17, 22, 33 and 151, and isTradableStock applies the same table to
     * a stock's market.
     */
    public static boolean isTradableMarket(String eqMarket) {
        if (TextUtils.isEmpty(eqMarket) || "--".equals(eqMarket)) {
            return false;
        }
        return isMarketInList(eqMarket, tradableMarkets);
    }

    public static boolean isAStockIndex(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return false;
        }
        // Compares strings, so getCodeType must return exactly the text of the enum constant's
        // toString. A null code type gives false, because the constant's string is the receiver of
        // equals.
        return EQBasicStockInfo.CodeType.A_STOCK_INDEX.toString().equals(eqBasicStockInfo.getCodeType());
    }

    @Deprecated
    public static boolean isBondPrefixCode(String mMarket, String mStockCode) {
        // True only when the market is a repo market and the code starts with "204" or "1318".
        // Codes "204001" and "131810" qualify and "205001" does not; an empty code is false before
        // startsWith is reached.
        return isRepoMarket(mMarket) && !TextUtils.isEmpty(mStockCode) && (mStockCode.startsWith("204") ||
                mStockCode.startsWith("1318"));
    }

    // 市场为空或为 "--" 时返回 false
    public static boolean isMarketInList(String mMarket, String[] markets) {
        if (isEmptyMarket(mMarket)) {
            return false;
        }
        // A null table also gives false, so callers may pass an array that has not been set.
        if (markets == null) {
            return false;
        }
        // A linear scan that returns at the first equal entry, so an empty table always gives
        // false. String.valueOf turns a null entry into the text "null". The comparison is exact,
        // so "017" or " 17" never match "17".
        for (String m : markets) {
            if (TextUtils.equals(String.valueOf(m), mMarket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * isMarket179Or182 and isAnyMarket179Or182 read the same table and return the same value for
     * every input.
     */
    public static boolean isMarket179Or182(String mMarket) {
        return isMarketInList(mMarket, markets179Or182); // 179, 182
    }

    public static boolean isAnyMarket179Or182(String mMarket) {
        return isMarketInList(mMarket, markets179Or182); // 179, 182
    }

    /**
     * ORs five template checks: bond, h_bond, s_bond, bj_bond and sb_bond. Each of them is false
     * for a null stock, so the whole check is false for null. bond_ny is not part of this family.
     */
    public static boolean isBondFamily(EQBasicStockInfo stock) {
        return isHBondStock(stock) || isSBondStock(stock) ||
                isBondStock(stock) || isBjBondStock(stock) ||
                isSbBondStock(stock);
    }

    @Deprecated
    public static boolean isMarket16Or20Or32Or36(String mMarket) {
        // Calling equals on each literal keeps a null market false. Unlike isMarketInList, "--"
        // needs no special case here, since it matches none of the four ids.
        return "16".equals(mMarket) || "20".equals(mMarket) || "32".equals(mMarket) || "36".equals(mMarket);
    }

    /**
     * A null stock leaves both strings empty, so the market scan fails on the empty-id rule and
     * optionTemplate.equals("") is false. Otherwise an option market or an "option" template is
     * enough on its own; a null template is handled because the constant is the receiver of
     * equals.
     */
    public static boolean isOptionStock(EQBasicStockInfo eqBasicStockInfo) {
        String mMarket = "";
        String template = "";
        if (eqBasicStockInfo != null) {
            mMarket = eqBasicStockInfo.mMarket;
            template = eqBasicStockInfo.template;
        }
        return isMarketInList(mMarket, optionMarkets) || optionTemplate.equals(template);
    }

    public static boolean isStockMarketStock(EQBasicStockInfo stockInfo) {
        // A null stock is passed as "", so the scan returns false, and isIdxNrtStock is false for
        // null too. Otherwise a stockMarkets id, or an idx_nrt template in any market, makes the
        // result true.
        return isMarketInList(stockInfo != null ? stockInfo.mMarket : "", stockMarkets) || isIdxNrtStock(stockInfo);
    }

    // 36 市场的基金
    public static boolean isStandard36Stock(EQBasicStockInfo stockInfo) {
        // isStandard36Stock, isStandard180Stock and isStandard20Stock each need a fund_a to fund_d
        // template as well as the named market: a fund in market 36 passes, a non-fund in 36 does
        // not. isStandard181Stock uses the bond family instead of the fund templates.
        return stockInfo != null && isFundStock(stockInfo) && isMarketInList(stockInfo.mMarket, markets36);
    }

    // 180 市场的基金
    public static boolean isStandard180Stock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isFundStock(stockInfo) && isMarketInList(stockInfo.mMarket, markets180);
    }

    // 20 市场的基金
    public static boolean isStandard20Stock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isFundStock(stockInfo) && isMarketInList(stockInfo.mMarket, markets20);
    }

    // 181 市场的债券
    public static boolean isStandard181Stock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isBondFamily(stockInfo) && isMarketInList(stockInfo.mMarket, markets181);
    }

    /**
     * Needs a fund_a to fund_d template and one of 169, 171 or 185. Unlike isCybStock, it looks at
     * neither the "cyb" template nor the code.
     */
    public static boolean isCybLikeStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isFundStock(stockInfo) && isMarketInList(stockInfo.mMarket, cybMarkets);
    }

    /**
     * A "cyb" template decides at once. Otherwise market 33 with a code starting "30", such as
     * "300123", gives true. The same code in market 17, or an empty market or code, gives false.
     * isChinextCode applies the same code rule without the template test.
     */
    public static boolean isCybStock(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            if (cybTemplate.equals(stockInfo.template)) {
                return true;
            }
            String mMarket = stockInfo.mMarket;
            String mStockCode = stockInfo.mStockCode;
            if (!TextUtils.isEmpty(mMarket) && !TextUtils.isEmpty(mStockCode)) {
                return mStockCode.startsWith("30") && isMarketInList(mMarket, markets33);
            }
        }
        return false;
    }

    /**
     * Decided by the "kcb" template alone; no code-prefix fallback applies, unlike isCybStock.
     */
    public static boolean isKcbStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && kcbTemplate.equals(stockInfo.template);
    }

    public static boolean isBondStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && bondTemplate.equals(stockInfo.template);
    }

    public static boolean isHBondStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && hBondTemplate.equals(stockInfo.template);
    }

    public static boolean isSBondStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && sBondTemplate.equals(stockInfo.template);
    }

    public static boolean isBjBondStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && bjBondTemplate.equals(stockInfo.template);
    }

    public static boolean isSbBondStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && sbBondTemplate.equals(stockInfo.template);
    }

    /**
     * isBondFamily is false for null, so the && ensures getBondType is never called on a null
     * stock. The stock needs a bond-family template and a bond type of 4.
     */
    public static boolean isBondTypeFour(EQBasicStockInfo stockInfo) {
        return isBondFamily(stockInfo) && stockInfo.getBondType() == 4;
    }

    public static boolean isBondNyStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isBondNyTemplate(stockInfo.template);
    }

    /**
     * Exact comparison that also answers false for a null template; isBondNyStock goes through it,
     * and bond_ny is not part of isBondFamily.
     */
    public static boolean isBondNyTemplate(String template) {
        return bondNyTemplate.equals(template);
    }

    public static boolean isFundAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && fundATemplate.equals(stockInfo.template);
    }

    public static boolean isFundBStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && fundBTemplate.equals(stockInfo.template);
    }

    public static boolean isFundCStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && fundCTemplate.equals(stockInfo.template);
    }

    public static boolean isFundDStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && fundDTemplate.equals(stockInfo.template);
    }

    /**
     * Covers only the four fund templates. Each of the four checks is false for null, so null
     * yields false.
     */
    public static boolean isFundStock(EQBasicStockInfo stockInfo) {
        return isFundAStock(stockInfo) || isFundBStock(stockInfo) || isFundCStock(stockInfo) || isFundDStock(stockInfo);
    }

    /**
     * True for a bond_ny template or a UTBM market. No fund template is consulted.
     */
    public static boolean isFundOrTbmStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        }
        return isBondNyStock(stockInfo) || isTbmStock(stockInfo);
    }

    public static boolean isAssetAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetATemplate.equals(stockInfo.template);
    }

    public static boolean isAssetBStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetBTemplate.equals(stockInfo.template);
    }

    public static boolean isAssetCStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetCTemplate.equals(stockInfo.template);
    }

    public static boolean isAssetDStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetDTemplate.equals(stockInfo.template);
    }

    public static boolean isAssetEStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetETemplate.equals(stockInfo.template);
    }

    /**
     * ORs the five templates asset_a to asset_e; assetm_a and assetm_b are answered by
     * isAssetMStock instead. isGeneralStock rejects any stock for which this is true.
     */
    public static boolean isAssetStock(EQBasicStockInfo stockInfo) {
        return isAssetAStock(stockInfo) || isAssetBStock(stockInfo) ||
                isAssetCStock(stockInfo) || isAssetDStock(stockInfo) ||
                isAssetEStock(stockInfo);
    }

    public static boolean isAssetmAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetmATemplate.equals(stockInfo.template);
    }

    public static boolean isAssetmBStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && assetmBTemplate.equals(stockInfo.template);
    }

    public static boolean isAssetMStock(EQBasicStockInfo stockInfo) {
        return isAssetmAStock(stockInfo) || isAssetmBStock(stockInfo);
    }

    public static boolean isBankfsAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && bankfsATemplate.equals(stockInfo.template);
    }

    public static boolean isBankfsBStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && bankfsBTemplate.equals(stockInfo.template);
    }

    /**
     * The grouping checks isBankfsAnyStock, isInsureamStock and isPensionStock each OR their
     * per-template checks: one matching template makes them true, and null gives false. bankf is a
     * separate template that isBankfsAnyStock does not include.
     */
    public static boolean isBankfsAnyStock(EQBasicStockInfo stockInfo) {
        return isBankfsAStock(stockInfo) || isBankfsBStock(stockInfo);
    }

    public static boolean isBankfStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && bankfTemplate.equals(stockInfo.template);
    }

    public static boolean isInsureamAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && insureamATemplate.equals(stockInfo.template);
    }

    public static boolean isInsureamBStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && insureamBTemplate.equals(stockInfo.template);
    }

    public static boolean isInsureamCStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && insureamCTemplate.equals(stockInfo.template);
    }

    public static boolean isInsureamStock(EQBasicStockInfo stockInfo) {
        return isInsureamAStock(stockInfo) || isInsureamBStock(stockInfo) || isInsureamCStock(stockInfo);
    }

    public static boolean isSimuStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && simuTemplate.equals(stockInfo.template);
    }

    /**
     * Each of the four per-market overseas checks below scans a one- or two-entry table after a
     * null guard. Every id in those tables is also in overseasMarkets.
     */
    public static boolean isKsmStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return isMarketInList(stockInfo.mMarket, kosdaq);
        }
    }

    public static boolean isUsxStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return isMarketInList(stockInfo.mMarket, usxMarkets);
        }
    }

    public static boolean isTsmStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return isMarketInList(stockInfo.mMarket, tsmMarkets);
        }
    }

    public static boolean isHnmStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return isMarketInList(stockInfo.mMarket, hnmMarkets);
        }
    }

    @Nullable
    public static String getExtFifthChar(@Nullable EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return "";
        } else {
            return eqBasicStockInfo.getTemplateExtPos(5);
        }
    }

    /**
     * A stock_tw template in any market is enough, and so is a UTWM or UGOM market with any
     * template.
     */
    public static boolean isTwStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return stockTwTemplate.equals(stockInfo.template) || isMarketInList(stockInfo.mMarket, twMarkets);
        }
    }

    /**
     * A stock_hw template or any overseasMarkets id is enough. So isKsmStock, isUsxStock,
     * isTsmStock and isHnmStock each imply this check.
     */
    public static boolean isStockHwStock(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return false;
        } else {
            return stockHwTemplate.equals(eqBasicStockInfo.template) || isMarketInList(eqBasicStockInfo.mMarket, overseasMarkets);
        }
    }

    public static boolean isWarrantOrBztlStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            // The warrant test reads getMarketId(), while isBztlStock reads the mMarket field.
            return isWarrantMarket(stockInfo.getMarketId()) || isBztlStock(stockInfo);
        }
    }

    // 模板缺失时按市场判断
    public static boolean isBztlStock(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return false;
        }
        // A template that is empty, "-" or "--" counts as missing, and then only a UDFM, UZFM or
        // UGAM market makes the result true. Any other template must be exactly "bztl", so a
        // "bond" template in UDFM gives false.
        if (TextUtils.isEmpty(eqBasicStockInfo.template) || "-".equals(eqBasicStockInfo.template) || "--".equals(
                eqBasicStockInfo.template)) {
            return isMarketInList(eqBasicStockInfo.mMarket, assetMarkets);
        } else {
            return bztlTemplate.equals(eqBasicStockInfo.template);
        }
    }

    /**
     * True for 97 to 101, or for UDFM, UZFM or UGAM.
     */
    public static boolean isWarrantOrAssetMarket(String market) {
        return isWarrantMarket(market) || isMarketInList(market, assetMarkets);
    }

    /**
     * True for exactly "88" or "216".
     */
    public static boolean isSpecialTradeMarket(String mMarket) {
        return isMarket88(mMarket) || isMarket216(mMarket);
    }

    public static boolean isPensionAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && pensionATemplate.equals(stockInfo.template);
    }

    public static boolean isPensionBStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && pensionBTemplate.equals(stockInfo.template);
    }

    public static boolean isPensionCStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && pensionCTemplate.equals(stockInfo.template);
    }
    public static boolean isPensionStock(EQBasicStockInfo stockInfo) {
        return isPensionAStock(stockInfo) || isPensionBStock(stockInfo) || isPensionCStock(stockInfo);
    }

    /**
     * 任一养老模板（pension_ 开头），包括 A、B、C 类之外的
     */
    public static boolean isPensionAnyStock(EQBasicStockInfo stockInfo) {
        // The null test on the template comes first, so startsWith is never called on null. A
        // template of "pension_d" gives true here but false for isPensionStock.
        return stockInfo != null && stockInfo.template != null && stockInfo.template.startsWith("pension_");
    }

    // 19、35 市场仅对 asset_b 模板生效
    public static boolean isABMarketStock(EQBasicStockInfo stockInfo) {
        // isMarketIdValiable gates every case. After it, a standardMarkets id is enough on its
        // own, h_bond and s_bond templates pass in any market, and asset_b passes only in 19 or
        // 35. So asset_b in "19" is true, asset_b in "20" is false, and an h_bond stock in "20" is
        // true.
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            return isMarketInList(stockInfo.mMarket, standardMarkets) || isHBondStock(stockInfo)
                    || isSBondStock(stockInfo) || (isAssetBStock(stockInfo)
                    && (market19.equals(stockInfo.mMarket) || market35.equals(stockInfo.mMarket)));
        }
        return false;
    }

    public static boolean isIdxNrtStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return idxNrtTemplate.equals(stockInfo.template);
        }
    }

    /**
     * Passes the code and the market to isChinextCode in that order, matching its (stockCode,
     * marketId) parameters.
     */
    public static boolean isChinextStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return isChinextCode(stockInfo.mStockCode, stockInfo.mMarket);
        }
    }

    /**
     * True for a bond_ny template, a UTBM market, or an asset_a, asset_b or asset_c template.
     * Unlike isAssetStock, it does not include asset_d or asset_e.
     */
    public static boolean isSpecialAssetStock(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return false;
        }
        return isBondNyStock(eqBasicStockInfo) || isTbmStock(eqBasicStockInfo) || isAssetAStock(eqBasicStockInfo) ||
                isAssetBStock(eqBasicStockInfo) || isAssetCStock(eqBasicStockInfo);
    }

    /**
     * mixedMarkets is equityMarkets without 39, so a stock in market "39" is an equity stock but
     * not a mixed one.
     */
    public static boolean isMixedStock(@Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            return isMarketInList(stockInfo.mMarket, mixedMarkets);
        }
    }

    /**
     * Only market "33" can yield true: "300123" in 33 is true, while "600123" in 33 and "300123"
     * in 17 are false. "33".equals keeps a null market false.
     */
    public static boolean isChinextCode(String stockCode, String marketId) {
        if ("33".equals(marketId)) {
            if (TextUtils.isEmpty(stockCode)) {
                return false;
            } else {
                return stockCode.startsWith("30");
            }
        }

        return false;
    }

    /**
     * Scans the runs 16 to 23 and 32 to 39; a null stock or an empty market gives false.
     */
    public static boolean isAllDerivStock(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo == null) {
            return false;
        } else {
            return isMarketInList(eqBasicStockInfo.mMarket, allDerivMarkets);
        }
    }

    /**
     * True only when getTemplateExtPos(4) returns exactly "1". Calling equals on the literal also
     * covers a null return.
     */
    public static boolean hasExtFlagFour(@Nullable EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return false;
        } else {
            String temp = stockInfo.getTemplateExtPos(4);
            if ("1".equals(temp)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Compares stockType with the IStockType constant using ==; isBondBjType does the same with
     * TTOF_BOND_BJ.
     */
    public static boolean isZqStock(EQBasicStockInfo basicStockInfo) {
        if (basicStockInfo == null) {
            return false;
        } else {
            return IStockType.TTOFstockType.TTOF_ZQ == basicStockInfo.stockType;
        }
    }

    /**
     * Market 33 needs a code starting "0", such as "000123". Market 33 with an empty code drops to
     * the else branch, where "36".equals fails, so it gives false. Market 36 accepts any non-empty
     * code.
     */
    public static boolean isShenzhenStock(EQBasicStockInfo stockInfo) {
        if(stockInfo == null){
            return false;
        }
        if("33".equals(stockInfo.mMarket) && !TextUtils.isEmpty(stockInfo.mStockCode)){
            return stockInfo.mStockCode.startsWith("0");
        }else{
            return "36".equals(stockInfo.mMarket) && !TextUtils.isEmpty(stockInfo.mStockCode);
        }
    }

    public static boolean isBondBjType(EQBasicStockInfo basicStockInfo) {
        if (basicStockInfo == null) {
            return false;
        } else {
            return IStockType.TTOFstockType.TTOF_BOND_BJ == basicStockInfo.stockType;
        }
    }

    /**
     * Compares getCodeType with the literal "9"; a null code type gives false.
     */
    public static boolean isCodeType9Stock(EQBasicStockInfo eqBasicStockInfo) {
        if(eqBasicStockInfo == null){
            return false;
        } else {
            return "9".equals(eqBasicStockInfo.getCodeType());
        }
    }

    // 资产类产品不计入
    public static boolean isGeneralStock(EQBasicStockInfo eqBasicStockInfo) {
        if(eqBasicStockInfo == null){
            return false;
        }else{
            String mMarket = eqBasicStockInfo.mMarket;
            // An empty or "--" market returns false before any other test. This holds even for a
            // stock whose template alone would pass, such as cyb or kcb.
            if(TextUtils.isEmpty(mMarket) || "--".equals(mMarket)){
                return false;
            }
            // The asset exclusion runs before the OR chain, so an asset_a stock in market 17
            // returns false even though isEquityMarket("17") is true.
            if (isAssetStock(eqBasicStockInfo)) {
                return false;
            }
            // Any one test is enough. The chain mixes market tables (equity, convertible,
            // 177/178/179/182, ETF, warrant issue, trust, futures including 129) with template
            // tests (kcb, cyb, cdr, fund_a, idx_nrt, bond type 4). It calls isCdrStock directly,
            // so CDR stocks are included here even though isEquityStock excludes them.
            return isEquityMarket(mMarket) || isKcbStock(eqBasicStockInfo) || isMarket151Stock(eqBasicStockInfo)
                    || isCybStock(eqBasicStockInfo) || isConvertibleMarket(mMarket) || isMarket177To182(mMarket)
                    || isEtfMarket(mMarket) || isWarrantIssueMarket(mMarket) || isCdrStock(eqBasicStockInfo)
                    || isFundAStock(eqBasicStockInfo) || isStockMarketStock(eqBasicStockInfo) || isTrustMarket(mMarket)
                    || isFuturesMarket(mMarket) || isBondTypeFour(eqBasicStockInfo);
        }
    }

    // The contents of the market tables below are not in the tree: the code names each check,
    // but nothing says which markets it holds.
    public static final String[] STOCK_MARKETS = {};
    public static final String[] SPECIAL_MARKET_IDS = {};
    public static final String[] bondSubMarkets = {};
    public static final String[] fixedIncomeMarkets = {};
    public static final String[] specialMarkets = {};
    private static final String[] SECOND_BOARD_MARKETS = {};
    private static final String[] MARKET_GROUP_T_MARKETS = {};
    private static final String[] EXTENSION_ALIAS_MARKETS = {};
    private static final String[] YIDANG_BUTTON_MARKETS = {};
    private static final String[] PRICE_VIEW_MARKETS = {};
    private static final String[] A50_MARKETS = {};
    private static final String[] ASSET_MARKETS = {};
    private static final String[] ASSET_MARKET_STOCK_MARKETS = {};
    private static final String[] BEIJING_BOND_MARKETS = {};
    private static final String[] BOND_TYPE_ONE_MARKETS = {};
    private static final String[] CASH_FUND_MARKETS = {};
    private static final String[] CHUANGYE_MARKET_MARKETS = {};
    private static final String[] CLOSED_FUND_MARKETS = {};
    private static final String[] CN_STOCK_MARKETS = {};
    private static final String[] COMMODITY_MARKET_MARKETS = {};
    private static final String[] CORPORATE_BOND_MARKETS = {};
    private static final String[] CREDIT_BOND_MARKETS = {};
    private static final String[] DAY_KDEFAULT_STOCK_MARKETS = {};
    private static final String[] DEFAULT_MINUTE_PERIOD_STOCK_MARKETS = {};
    private static final String[] DOMESTIC_FUTURE_MARKETS = {};
    private static final String[] ENTERPRISE_BOND_MARKETS = {};
    private static final String[] FINANCE_FUTURE_MARKET_MARKETS = {};
    private static final String[] FIRST_VERSION_STOCK_MARKETS = {};
    private static final String[] FOF_FUND_MARKETS = {};
    private static final String[] FOREIGN_MARKET_MARKETS = {};
    private static final String[] FOREIGN_OPTION_MARKETS = {};
    private static final String[] FOREX_STOCK_MARKETS = {};
    private static final String[] GJS_MARKET_MARKETS = {};
    private static final String[] GLOBAL_INDEX_STOCK_MARKETS = {};
    private static final String[] GOLD_EXCHANGE_MARKET_MARKETS = {};
    private static final String[] GOLD_SPOT_MARKETS = {};
    private static final String[] GRADED_FUND_MARKETS = {};
    private static final String[] GUOZHAI_MARKETS = {};
    private static final String[] GZ_FUND_STOCK_MARKETS = {};
    private static final String[] HKBROKER_MARKET_MARKETS = {};
    private static final String[] HKCONNECT_MARKET_MARKETS = {};
    private static final String[] HKMR_FUND_MARKETS = {};
    private static final String[] HIDDEN_PRICE_STOCK_MARKETS = {};
    private static final String[] HK_CONNECT_FUND_MARKETS = {};
    private static final String[] HK_FUND_MARKET_MARKETS = {};
    private static final String[] HK_MUTUAL_RECOGNITION_FUND_MARKETS = {};
    private static final String[] HK_WARRANT_MARKET_MARKETS = {};
    private static final String[] HU_LISTED_STOCK_MARKETS = {};
    private static final String[] HU_MARKET_MARKETS = {};
    private static final String[] HUSHEN_FUTURE_MARKETS = {};
    private static final String[] IFIND_MARKET_MARKETS = {};
    private static final String[] INTERBANK_BOND_MARKETS = {};
    private static final String[] INTEREST_BOND_MARKETS = {};
    private static final String[] KEEP_FOUR_DECIMAL_MARKETS = {};
    private static final String[] KEEP_FULL_PRICE_MARKETS = {};
    private static final String[] LEVEL2_ALLOWED_STOCK_MARKETS = {};
    private static final String[] LEVEL2_BOND_MARKET_MARKETS = {};
    private static final String[] LEVEL2_BOND_TYPE_MARKETS = {};
    private static final String[] LEVEL2_DOWNGRADE_STOCK_MARKETS = {};
    private static final String[] LEVEL2_FUND_MARKETS = {};
    private static final String[] LEVEL2_SUPPORTED_MARKETS = {};
    private static final String[] LIMIT_REDUCE_MARKET_MARKETS = {};
    private static final String[] LIMITED_STOCK_MARKETS = {};
    private static final String[] LOF_FUND_MARKETS = {};
    private static final String[] LONDON_GOLD_MARKETS = {};
    private static final String[] METAL_MARKETS = {};
    private static final String[] MONEY_FUND_MARKETS = {};
    private static final String[] OPEN_FUND_MARKETS = {};
    private static final String[] OTC_FUND_MARKETS = {};
    private static final String[] OTC_MONEY_FUND_MARKETS = {};
    private static final String[] PERMISSION_LIMITED_STOCK_MARKETS = {};
    private static final String[] PRICE_ONLY_MARKET_MARKETS = {};
    private static final String[] PROTOCOL_GSTOCK_MARKETS = {};
    private static final String[] QDII_FUND_MARKETS = {};
    private static final String[] REITS_MARKETS = {};
    private static final String[] REVERSED_COLOR_MARKETS = {};
    private static final String[] SECTOR_MARKET_MARKETS = {};
    private static final String[] SECTOR_STOCK_MARKETS = {};
    private static final String[] SH_GOLD_MARKETS = {};
    private static final String[] SH_LISTED_STOCK_MARKETS = {};
    private static final String[] SH_MARKET_MARKETS = {};
    private static final String[] SHANGHAI_BOND_MARKETS = {};
    private static final String[] SHANGHAI_CONVERTIBLE_BOND_MARKETS = {};
    private static final String[] SHENZHEN_BOND_MARKETS = {};
    private static final String[] SHENZHEN_CONVERTIBLE_BOND_MARKETS = {};
    private static final String[] SPECIAL_STOCK_MARKETS = {};
    private static final String[] SPOT_CONTRACT_MARKET_MARKETS = {};
    private static final String[] SPOT_STOCK_MARKETS = {};
    private static final String[] SUPPORT_JETON_MARKETS = {};
    private static final String[] TEMPLATE_EXT_STOCK_MARKETS = {};
    private static final String[] THREE_CITY_INDEX_MARKETS = {};
    private static final String[] THREE_DECIMAL_MARKET_MARKETS = {};
    private static final String[] THREE_DECIMAL_SECURITY_MARKETS = {};
    private static final String[] THREE_DECIMAL_STOCK_MARKETS = {};
    private static final String[] ANNOUNCEMENT_MORE_UNSUPPORTED_MARKETS = {};
    private static final String[] UNSUPPORTED_STOCK_MARKETS = {};
    private static final String[] UNSUPPORTED_STOCK_TYPE_MARKETS = {};
    private static final String[] WEALTH_FUND_MARKETS = {};
    private static final String[] YIDANG_STOCK_MARKETS = {};
    private static final String[] QUERY_MARKET_MARKETS = {};
    private static final String[] SHORT_MARKET_ID_MARKETS = {};
    private static final String[] AMPLITUDE_BY_CATEGORY_MARKETS = {};
    private static final String[] AMPLITUDE_BY_EXCHANGE_MARKETS = {};
    private static final String[] AMPLITUDE_BY_GROUP_MARKETS = {};
    private static final String[] AMPLITUDE_BY_INFO_MARKETS = {};
    private static final String[] AMPLITUDE_BY_MARKET_MARKETS = {};
    private static final String[] AMPLITUDE_BY_SECTOR_MARKETS = {};
    private static final String[] AMPLITUDE_BY_TYPE_MARKETS = {};
    private static final String[] LEVEL2_TAB_MARKETS = {};
    private static final String[] YIDANG_MARKETS = {};

    /**
     * Like the other table-backed checks here, it is false for a null stock. Through
     * isMarketInList it is also false for a null, empty or "--" market, whatever the table holds.
     */
    public static boolean hasExtensionAlias(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, EXTENSION_ALIAS_MARKETS);
    }

    public static boolean hasYidangButton(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, YIDANG_BUTTON_MARKETS);
    }

    public static boolean hidesPriceView(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, PRICE_VIEW_MARKETS);
    }

    public static boolean isA50(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, A50_MARKETS);
    }

    /**
     * Classified through MarketTypeByTech rather than an array of this class; a null stock gives
     * false before the lookup.
     */
    public static boolean isAStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && MarketTypeByTech.of(stockInfo.mMarket) == MarketTypeByTech.CHINA_MAINLAND_A;
    }

    public static boolean isAsset(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, ASSET_MARKETS);
    }

    public static boolean isAssetMarketStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, ASSET_MARKET_STOCK_MARKETS);
    }

    public static boolean isBeijingBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, BEIJING_BOND_MARKETS);
    }

    public static boolean isBondTypeOne(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, BOND_TYPE_ONE_MARKETS);
    }

    public static boolean isCashFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, CASH_FUND_MARKETS);
    }

    // No market ids are named for these two boards; the bond F5 code tells them by template:
    // bond-template (bank) bonds get the 交易中心 (CFETS) board, ext code G stocks are the China-USA
    // bonds (BondF5TabManager.getStockMarketType, BondF5LandBottomBar).
    public static boolean isCfetsBond(EQBasicStockInfo stockInfo) {
        // Gives the same result as isBondStock, including false for null.
        return isBondStock(stockInfo);
    }

    public static boolean isChinaUsaBond(EQBasicStockInfo stockInfo) {
        // Gives the same result as isExtCodeG: the fourth templateExt character must be "G".
        return isExtCodeG(stockInfo);
    }

    public static boolean isChuangyeMarket(String marketId) {
        return isMarketInList(marketId, CHUANGYE_MARKET_MARKETS);
    }

    public static boolean isClosedFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, CLOSED_FUND_MARKETS);
    }

    public static boolean isCnStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, CN_STOCK_MARKETS);
    }

    public static boolean isCommodityMarket(String marketId) {
        return isMarketInList(marketId, COMMODITY_MARKET_MARKETS);
    }

    /**
     * Stock form of isConvertibleMarket, true for 145, 146 or 150.
     */
    public static boolean isConvertibleBondStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isConvertibleMarket(stockInfo.mMarket);
    }

    public static boolean isCorporateBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, CORPORATE_BOND_MARKETS);
    }

    public static boolean isCreditBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, CREDIT_BOND_MARKETS);
    }

    public static boolean isDayKDefaultStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, DAY_KDEFAULT_STOCK_MARKETS);
    }

    public static boolean isDefaultMinutePeriodStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, DEFAULT_MINUTE_PERIOD_STOCK_MARKETS);
    }

    public static boolean isDomesticFuture(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, DOMESTIC_FUTURE_MARKETS);
    }

    public static boolean isEnterpriseBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, ENTERPRISE_BOND_MARKETS);
    }

    /**
     * Stock form of isEtfMarket, so a cyb-like fund in 169 also passes.
     */
    public static boolean isEtfFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isEtfMarket(stockInfo.mMarket);
    }

    public static boolean isFinanceFutureMarket(String marketId) {
        return isMarketInList(marketId, FINANCE_FUTURE_MARKET_MARKETS);
    }

    public static boolean isFirstVersionStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, FIRST_VERSION_STOCK_MARKETS);
    }

    public static boolean isFofFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, FOF_FUND_MARKETS);
    }

    public static boolean isForeignMarket(String marketId) {
        return isMarketInList(marketId, FOREIGN_MARKET_MARKETS);
    }

    public static boolean isForeignOption(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, FOREIGN_OPTION_MARKETS);
    }

    /**
     * Accepts only the literal "81" and uses no table. "81" also passes isTrustMarket and
     * isInsuranceMarket.
     */
    public static boolean isForexMarket(String marketId) {
        return "81".equals(marketId);
    }

    public static boolean isForexStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, FOREX_STOCK_MARKETS);
    }

    /**
     * Stock form of isFuturesMarket, so a stock in market "129" counts.
     */
    public static boolean isFuturesStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isFuturesMarket(stockInfo.mMarket);
    }

    public static boolean isGjsMarket(String marketId) {
        return isMarketInList(marketId, GJS_MARKET_MARKETS);
    }

    public static boolean isGlobalIndexStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, GLOBAL_INDEX_STOCK_MARKETS);
    }

    public static boolean isGoldExchangeMarket(String marketId) {
        return isMarketInList(marketId, GOLD_EXCHANGE_MARKET_MARKETS);
    }

    public static boolean isGoldSpot(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, GOLD_SPOT_MARKETS);
    }

    public static boolean isGradedFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, GRADED_FUND_MARKETS);
    }

    public static boolean isGuozhai(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, GUOZHAI_MARKETS);
    }

    public static boolean isGzFundStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, GZ_FUND_STOCK_MARKETS);
    }

    public static boolean isHKBrokerMarket(String marketId) {
        return isMarketInList(marketId, HKBROKER_MARKET_MARKETS);
    }

    public static boolean isHKConnectMarket(String marketId) {
        return isMarketInList(marketId, HKCONNECT_MARKET_MARKETS);
    }

    public static boolean isHKMrFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, HKMR_FUND_MARKETS);
    }

    public static boolean isHiddenPriceStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, HIDDEN_PRICE_STOCK_MARKETS);
    }

    public static boolean isHkConnectFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, HK_CONNECT_FUND_MARKETS);
    }

    public static boolean isHkFundMarket(String marketId) {
        return isMarketInList(marketId, HK_FUND_MARKET_MARKETS);
    }

    public static boolean isHkMutualRecognitionFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, HK_MUTUAL_RECOGNITION_FUND_MARKETS);
    }

    /**
     * Two MarketTypeByTech lookups joined by ||; the US lookup runs only when the HK lookup fails.
     */
    public static boolean isHkUsStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && (isHkMarket(stockInfo.mMarket) || isUsMarket(stockInfo.mMarket));
    }

    public static boolean isHkWarrantMarket(String marketId) {
        return isMarketInList(marketId, HK_WARRANT_MARKET_MARKETS);
    }

    public static boolean isHuListedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, HU_LISTED_STOCK_MARKETS);
    }

    public static boolean isHuMarket(String marketId) {
        return isMarketInList(marketId, HU_MARKET_MARKETS);
    }

    public static boolean isHushenFuture(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, HUSHEN_FUTURE_MARKETS);
    }

    public static boolean isIFindMarket(String marketId) {
        return isMarketInList(marketId, IFIND_MARKET_MARKETS);
    }

    /**
     * True for a stock in market 17, 21, 22 or 23.
     */
    public static boolean isIndexStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isIndexMarket(stockInfo.mMarket);
    }

    public static boolean isInterbankBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, INTERBANK_BOND_MARKETS);
    }

    public static boolean isInterestBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, INTEREST_BOND_MARKETS);
    }

    public static boolean isKeepFourDecimal(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, KEEP_FOUR_DECIMAL_MARKETS);
    }

    public static boolean isKeepFullPrice(String marketId) {
        return isMarketInList(marketId, KEEP_FULL_PRICE_MARKETS);
    }

    public static boolean isLevel2AllowedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_ALLOWED_STOCK_MARKETS);
    }

    public static boolean isLevel2BondMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_BOND_MARKET_MARKETS);
    }

    public static boolean isLevel2BondType(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_BOND_TYPE_MARKETS);
    }

    public static boolean isLevel2DowngradeStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_DOWNGRADE_STOCK_MARKETS);
    }

    public static boolean isLevel2Fund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_FUND_MARKETS);
    }

    public static boolean isLevel2Supported(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_SUPPORTED_MARKETS);
    }

    public static boolean isLimitReduceMarket(String marketId) {
        return isMarketInList(marketId, LIMIT_REDUCE_MARKET_MARKETS);
    }

    public static boolean isLimitedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LIMITED_STOCK_MARKETS);
    }

    public static boolean isLofFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LOF_FUND_MARKETS);
    }

    public static boolean isLondonGold(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LONDON_GOLD_MARKETS);
    }

    /**
     * Literal comparison with "180", the id markets180 holds. Unlike isStandard180Stock, it does
     * not require a fund template.
     */
    public static boolean isMarket180Stock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && "180".equals(stockInfo.mMarket);
    }

    public static boolean isMetal(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, METAL_MARKETS);
    }

    public static boolean isMoneyFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, MONEY_FUND_MARKETS);
    }

    public static boolean isNeeqStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isNeeqMarket(stockInfo.mMarket);
    }

    public static boolean isOpenFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, OPEN_FUND_MARKETS);
    }

    public static boolean isOtcFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, OTC_FUND_MARKETS);
    }

    public static boolean isOtcMoneyFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, OTC_MONEY_FUND_MARKETS);
    }

    public static boolean isPermissionLimitedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, PERMISSION_LIMITED_STOCK_MARKETS);
    }

    public static boolean isPriceOnlyMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, PRICE_ONLY_MARKET_MARKETS);
    }

    public static boolean isProtocolGStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, PROTOCOL_GSTOCK_MARKETS);
    }

    public static boolean isQdiiFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, QDII_FUND_MARKETS);
    }

    public static boolean isReits(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, REITS_MARKETS);
    }

    /**
     * Goes through the deprecated isRepoMarket, so ProtocalDef.REPO_MARKETS decides the result.
     */
    public static boolean isRepoStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isRepoMarket(stockInfo.mMarket);
    }

    public static boolean isReversedColor(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, REVERSED_COLOR_MARKETS);
    }

    public static boolean isSectorMarket(String marketId) {
        return isMarketInList(marketId, SECTOR_MARKET_MARKETS);
    }

    public static boolean isSectorStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SECTOR_STOCK_MARKETS);
    }

    public static boolean isShGold(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SH_GOLD_MARKETS);
    }

    public static boolean isShListedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SH_LISTED_STOCK_MARKETS);
    }

    public static boolean isShMarket(String marketId) {
        return isMarketInList(marketId, SH_MARKET_MARKETS);
    }

    public static boolean isShanghaiBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SHANGHAI_BOND_MARKETS);
    }

    public static boolean isShanghaiConvertibleBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SHANGHAI_CONVERTIBLE_BOND_MARKETS);
    }

    public static boolean isShenzhenBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SHENZHEN_BOND_MARKETS);
    }

    public static boolean isShenzhenConvertibleBond(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SHENZHEN_CONVERTIBLE_BOND_MARKETS);
    }

    public static boolean isSpecialStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SPECIAL_STOCK_MARKETS);
    }

    public static boolean isSpotContractMarket(String marketId) {
        return isMarketInList(marketId, SPOT_CONTRACT_MARKET_MARKETS);
    }

    public static boolean isSpotStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SPOT_STOCK_MARKETS);
    }

    /**
     * Union of stockMarkets and the index markets 17, 21, 22 and 23. Unlike isStockMarketStock, it
     * ignores the idx_nrt template.
     */
    public static boolean isStockOrIndexStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && (isMarketInList(stockInfo.mMarket, stockMarkets) || isIndexMarket(stockInfo.mMarket));
    }

    public static boolean isSupportJeton(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, SUPPORT_JETON_MARKETS);
    }

    public static boolean isTemplateExtStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, TEMPLATE_EXT_STOCK_MARKETS);
    }

    public static boolean isThreeCityIndex(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, THREE_CITY_INDEX_MARKETS);
    }

    public static boolean isThreeDecimalMarket(String marketId) {
        return isMarketInList(marketId, THREE_DECIMAL_MARKET_MARKETS);
    }

    public static boolean isThreeDecimalSecurity(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, THREE_DECIMAL_SECURITY_MARKETS);
    }

    public static boolean isThreeDecimalStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, THREE_DECIMAL_STOCK_MARKETS);
    }

    /**
     * Stock form of isTradableMarket, true for 17, 22, 33 or 151.
     */
    public static boolean isTradableStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, tradableMarkets);
    }

    public static boolean isAnnouncementMoreUnsupported(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, ANNOUNCEMENT_MORE_UNSUPPORTED_MARKETS);
    }

    public static boolean isUnsupportedStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, UNSUPPORTED_STOCK_MARKETS);
    }

    public static boolean isUnsupportedStockType(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, UNSUPPORTED_STOCK_TYPE_MARKETS);
    }

    /**
     * Stock form of isWarrantMarket on the mMarket field, true for 97 to 101.
     */
    public static boolean isWarrantStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isWarrantMarket(stockInfo.mMarket);
    }

    public static boolean isWealthFund(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, WEALTH_FUND_MARKETS);
    }

    public static boolean isYidangStock(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, YIDANG_STOCK_MARKETS);
    }

    public static boolean needQueryMarket(String marketId) {
        return isMarketInList(marketId, QUERY_MARKET_MARKETS);
    }

    public static boolean needShortMarketId(String marketId) {
        return isMarketInList(marketId, SHORT_MARKET_ID_MARKETS);
    }

    public static boolean supportsAmplitudeByCategory(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_CATEGORY_MARKETS);
    }

    public static boolean supportsAmplitudeByExchange(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_EXCHANGE_MARKETS);
    }

    public static boolean supportsAmplitudeByGroup(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_GROUP_MARKETS);
    }

    public static boolean supportsAmplitudeByInfo(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_INFO_MARKETS);
    }

    public static boolean supportsAmplitudeByMarket(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_MARKET_MARKETS);
    }

    public static boolean supportsAmplitudeBySector(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_SECTOR_MARKETS);
    }

    public static boolean supportsAmplitudeByType(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, AMPLITUDE_BY_TYPE_MARKETS);
    }

    public static boolean supportsLevel2Tab(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, LEVEL2_TAB_MARKETS);
    }

    public static boolean supportsYidang(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isMarketInList(stockInfo.mMarket, YIDANG_MARKETS);
    }

    public static boolean isSecondBoardMarket(String marketId) {
        return isMarketInList(marketId, SECOND_BOARD_MARKETS);
    }

    public static boolean isMarketGroupT(String marketId) {
        return isMarketInList(marketId, MARKET_GROUP_T_MARKETS);
    }

    /**
     * The market of the stock the quote page shows now; null before one is shown.
     */
    private static volatile String currentMarketId;

    /**
     * currentMarketId is volatile, so a value set on one thread is seen by a later get on another.
     * No lock is taken, and passing null returns the field to its state before any stock is shown.
     */
    public static void setCurrentMarketId(String marketId) {
        currentMarketId = marketId;
    }

    /**
     * May return null, so callers must not assume a value has been set.
     */
    public static String getCurrentMarketId() {
        return currentMarketId;
    }

    /**
     * A market id as a number; 0 ("unknown") when it is not one.
     */
    public static int parseMarket(String marketId) {
        // Null or "" returns 0 at once. Whitespace is trimmed before parsing, so " 17 " gives 17
        // and "-4" gives -4.
        if (TextUtils.isEmpty(marketId)) {
            return 0;
        }
        try {
            return Integer.parseInt(marketId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the market is one of the markets given (as isMarketInList).
     */
    public static boolean matchMarket(String marketId, String[] markets) {
        // Gives the same result as isMarketInList: a null table, or a null, empty or "--" id,
        // gives false. isMarketInGroup is an identical second entry point.
        return isMarketInList(marketId, markets);
    }

    public static boolean isMarketInGroup(String marketId, String[] markets) {
        return isMarketInList(marketId, markets);
    }
}
