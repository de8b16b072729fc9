/*
 * Defines the string market ids that MarketTypeByTech.of matches to pick a chart-indicator market
 * category, grouped by the category named in each constant's prefix. Ids are strings because some
 * are letter codes, and matching is an exact, case-sensitive equals on the whole string. The
 * private constructor leaves the class usable only through its constants. The switch in
 * MarketTypeByTech.of uses these as case labels, so every constant it lists must hold a distinct
 * string or that switch will not compile.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.select;

/**
 * 市场id定义
 */
public class MarketConstant {
    /* 全球指数 */
    public static final String GLOBAL_INDEX_MARKET_ID_1 = "88";
    /**
     * Letter codes such as this sit beside numeric ids in the same groups; "UMCI" resolves to
     * GLOBAL_INDEX_MARKET just as "88" does.
     */
    public static final String GLOBAL_INDEX_MARKET_ID_2 = "UMCI";

    /* 金属与汇率 */
    public static final String METAL_CURRENCY_INDEX_ID_1 = "81";
    /**
     * All seven metal and currency ids resolve to METAL_CURRENCY_INDEX, so they share one saved
     * indicator selection per chart type and tab position.
     */
    public static final String METAL_CURRENCY_INDEX_ID_2 = "97";
    public static final String METAL_CURRENCY_INDEX_ID_3 = "98";
    public static final String METAL_CURRENCY_INDEX_ID_4 = "99";
    public static final String METAL_CURRENCY_INDEX_ID_5 = "100";
    public static final String METAL_CURRENCY_INDEX_ID_6 = "216";
    public static final String METAL_CURRENCY_INDEX_ID_7 = "218";

    /* 非大陆期货 */
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_1 = "92";
    /**
     * The case list in MarketTypeByTech.of names this id out of numeric order, which has no effect
     * because each switch label is matched on its own.
     */
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_2 = "UMEF";
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_3 = "113";
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_4 = "114";
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_5 = "115";
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_6 = "116";
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_7 = "217";
    public static final String NOT_CHINA_MAINLAND_FUTURE_ID_8 = "219";

    /* 大陆期权 */
    public static final String CHINA_OPTION_ID_1 = "57";
    public static final String CHINA_OPTION_ID_2 = "130";
    public static final String CHINA_OPTION_ID_3 = "233";

    /* 大陆期货 */
    public static final String CHINA_FUTURE_ID_1 = "65";
    public static final String CHINA_FUTURE_ID_2 = "66";
    public static final String CHINA_FUTURE_ID_3 = "67";
    public static final String CHINA_FUTURE_ID_4 = "68";
    public static final String CHINA_FUTURE_ID_5 = "69";
    public static final String CHINA_FUTURE_ID_6 = "70";
    /**
     * No case in MarketTypeByTech.of lists this constant, so "UZCO" resolves to DEFAULT_MARKET
     * rather than CHINA_FUTURE, even though it is declared in this group.
     */
    public static final String UNMAPPED_MARKET_ID_1 = "UZCO";
    public static final String CHINA_FUTURE_ID_7 = "UGFF";
    public static final String CHINA_FUTURE_ID_8 = "106";
    public static final String CHINA_FUTURE_ID_9 = "129";

    /* 大陆指数 */
    public static final String CHINA_MAINLAND_INDEX_ID_1 = "16";
    /* 非大陆概念指数 */
    public static final String NOT_CHINA_MAINLAND_CONCEPT_INDEX_ID_1 = "89";
    /**
     * The group comes from the constant's prefix and the case list in MarketTypeByTech.of, not
     * from the block comment above it: "32" resolves to CHINA_MAINLAND_INDEX.
     */
    public static final String CHINA_MAINLAND_INDEX_ID_2 = "32";
    /* 非大陆概念指数 */
    public static final String NOT_CHINA_MAINLAND_CONCEPT_INDEX_ID_2 = "90";
    public static final String CHINA_MAINLAND_INDEX_ID_3 = "110";
    /* 非大陆概念指数 */
    public static final String NOT_CHINA_MAINLAND_CONCEPT_INDEX_ID_3 = "91";
    public static final String CHINA_MAINLAND_INDEX_ID_4 = "URSI";

    /* 三板 */
    public static final String CHINA_THIRD_MARKET_ID_1 = "144";
    /**
     * Declared among the third-market ids, but "24" resolves to CHINA_MAINLAND_INDEX, as do "48",
     * "49" and "120" below.
     */
    public static final String CHINA_MAINLAND_INDEX_ID_5 = "24";
    public static final String CHINA_THIRD_MARKET_ID_2 = "145";
    public static final String CHINA_MAINLAND_INDEX_ID_6 = "48";
    public static final String CHINA_THIRD_MARKET_ID_3 = "146";
    public static final String CHINA_MAINLAND_INDEX_ID_7 = "49";
    public static final String CHINA_THIRD_MARKET_ID_4 = "150";
    public static final String CHINA_MAINLAND_INDEX_ID_8 = "120";

    /* 伦敦股票市场 */
    public static final String LONDON_STOCK_MARKET_ID_1 = "161";

    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_1 = "17";
    /* 美股 */
    public static final String US_MARKET_ID_1 = "169";
    /* 大陆B股 */
    public static final String CHINA_MAINLAND_B_ID_1 = "18";
    /* 美股 */
    public static final String US_MARKET_ID_2 = "170";
    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_2 = "21";
    /* 美股 */
    public static final String US_MARKET_ID_3 = "171";
    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_3 = "22";
    /* 美股 */
    public static final String US_MARKET_ID_4 = "185";
    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_4 = "23";
    /* 美股 */
    public static final String US_MARKET_ID_5 = "186";
    /* 大陆基金 */
    public static final String CHINA_MAINLAND_FUND_ID_1 = "20";
    /* 美股 */
    public static final String US_MARKET_ID_6 = "189";
    /* 大陆债券 */
    public static final String CHINA_MAINLAND_BOND_ID_1 = "19";
    /* 美股 */
    public static final String US_MARKET_ID_7 = "UOCC";

    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_5 = "33";
    /* 港股 */
    public static final String HK_MARKET_ID_1 = "176";
    /* 大陆B股 */
    public static final String CHINA_MAINLAND_B_ID_2 = "34";
    /* 港股 */
    public static final String HK_MARKET_ID_2 = "177";
    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_6 = "37";
    /* 港股 */
    public static final String HK_MARKET_ID_3 = "178";
    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_7 = "39";
    /* 港股 */
    public static final String HK_MARKET_ID_4 = "179";
    /* 大陆基金 */
    public static final String CHINA_MAINLAND_FUND_ID_2 = "36";
    /* 港股 */
    public static final String HK_MARKET_ID_5 = "180";
    /* 大陆债券 */
    public static final String CHINA_MAINLAND_BOND_ID_2 = "35";
    /* 港股 */
    public static final String HK_MARKET_ID_6 = "181";
    /* 大陆A股 */
    public static final String CHINA_MAINLAND_A_ID_8 = "151";
    /* 港股 */
    public static final String HK_MARKET_ID_7 = "182";
    /* 大陆债券 */
    public static final String CHINA_MAINLAND_BOND_ID_3 = "147";

    /**
     * Of these five ids, "68", "69" and "70" equal CHINA_FUTURE_ID_4 to _6 and so resolve to
     * CHINA_FUTURE. "UGFO" matches no constant and "UZCO" matches no case, so both resolve to
     * DEFAULT_MARKET.
     */
    public static final String[] FALLBACK_MARKET_IDS = new String[]{
            "68", "69", "UGFO", "70", "UZCO"
    };

    /**
     * 私有化，只能使用常量
     */
    private MarketConstant() {
    }
}
