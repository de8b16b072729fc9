/*
 * Maps a raw market id string to one of sixteen market categories whose string ids name the
 * indicator settings stored by SelectTechRepository. of switches over the constants in
 * MarketConstant and returns DEFAULT_MARKET for null or any id it does not list. getId supplies
 * the first segment of each stored preference key.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.select;

import static com.evtanix.android.biz_quote.charts.curve.tech.select.MarketConstant.*;

import androidx.annotation.NonNull;

/**
 * 技术指标市场信息
 */
public enum MarketTypeByTech {
    /**
     * Each constant's id becomes the key prefix in SelectTechRepository.buildSpKey, so changing
     * one makes values saved under the old prefix unreadable by that code.
     */
    CHINA_MAINLAND_INDEX("china_mainland_index"),
    CHINA_MAINLAND_A("china_mainland_a"),
    CHINA_MAINLAND_B("china_mainland_b"),
    CHINA_MAINLAND_FUND("china_mainland_fund"),
    CHINA_MAINLAND_BOND("china_mainland_bond"),
    METAL_CURRENCY_INDEX("metal_currency_index"),
    NOT_CHINA_MAINLAND_FUTURE("not_china_mainland_future"),
    CHINA_OPTION("china_option"),
    CHINA_FUTURE("china_future"),
    NOT_CHINA_MAINLAND_CONCEPT_INDEX("not_china_mainland_concept_index"),
    CHINA_THIRD_MARKET("china_third_market"),
    LONDON_STOCK_MARKET("london_stock_market"),
    US_MARKET("us_market"),
    HK_MARKET("hk_market"),
    GLOBAL_INDEX_MARKET("global_index_market"),
    /**
     * Shared category for null, unlisted and unmapped ids such as "UZCO", so all of them read and
     * write the same stored selections.
     */
    DEFAULT_MARKET("default_market");

    @NonNull
    private final String id;

    MarketTypeByTech(String id) {
        this.id = id;
    }

    /**
     * Resolves a market id by exact string match and never returns null: for example "17" gives
     * CHINA_MAINLAND_A, "UGFF" gives CHINA_FUTURE and "" gives DEFAULT_MARKET.
     */
    public static MarketTypeByTech of(String marketType) {
        // A switch on a null String throws NullPointerException, so null must be handled before
        // it.
        if (marketType == null) return DEFAULT_MARKET;
        switch (marketType) {
            case CHINA_MAINLAND_A_ID_1:
            case CHINA_MAINLAND_A_ID_2:
            case CHINA_MAINLAND_A_ID_3:
            case CHINA_MAINLAND_A_ID_4:
            case CHINA_MAINLAND_A_ID_5:
            case CHINA_MAINLAND_A_ID_6:
            case CHINA_MAINLAND_A_ID_7:
            case CHINA_MAINLAND_A_ID_8:
                return CHINA_MAINLAND_A;
            case CHINA_MAINLAND_B_ID_1:
            case CHINA_MAINLAND_B_ID_2:
                return CHINA_MAINLAND_B;
            // Eight ids map here, including the letter code "URSI" and ids declared among the
            // third-market and concept-index constants.
            case CHINA_MAINLAND_INDEX_ID_1:
            case CHINA_MAINLAND_INDEX_ID_2:
            case CHINA_MAINLAND_INDEX_ID_3:
            case CHINA_MAINLAND_INDEX_ID_4:
            case CHINA_MAINLAND_INDEX_ID_5:
            case CHINA_MAINLAND_INDEX_ID_6:
            case CHINA_MAINLAND_INDEX_ID_7:
            case CHINA_MAINLAND_INDEX_ID_8:
                return CHINA_MAINLAND_INDEX;
            case CHINA_MAINLAND_FUND_ID_1:
            case CHINA_MAINLAND_FUND_ID_2:
                return CHINA_MAINLAND_FUND;
            case CHINA_MAINLAND_BOND_ID_1:
            case CHINA_MAINLAND_BOND_ID_2:
            case CHINA_MAINLAND_BOND_ID_3:
                return CHINA_MAINLAND_BOND;
            case CHINA_OPTION_ID_1:
            case CHINA_OPTION_ID_2:
            case CHINA_OPTION_ID_3:
                return CHINA_OPTION;
            case NOT_CHINA_MAINLAND_FUTURE_ID_1:
            case NOT_CHINA_MAINLAND_FUTURE_ID_3:
            case NOT_CHINA_MAINLAND_FUTURE_ID_4:
            case NOT_CHINA_MAINLAND_FUTURE_ID_5:
            case NOT_CHINA_MAINLAND_FUTURE_ID_6:
            case NOT_CHINA_MAINLAND_FUTURE_ID_7:
            case NOT_CHINA_MAINLAND_FUTURE_ID_2:
            case NOT_CHINA_MAINLAND_FUTURE_ID_8:
                return NOT_CHINA_MAINLAND_FUTURE;
            case CHINA_FUTURE_ID_1:
            case CHINA_FUTURE_ID_2:
            case CHINA_FUTURE_ID_3:
            case CHINA_FUTURE_ID_4:
            case CHINA_FUTURE_ID_5:
            case CHINA_FUTURE_ID_6:
            // CHINA_FUTURE_ID_7 is the letter code "UGFF", while UNMAPPED_MARKET_ID_1 from the
            // same block is not listed here.
            case CHINA_FUTURE_ID_7:
            case CHINA_FUTURE_ID_8:
            case CHINA_FUTURE_ID_9:
                return CHINA_FUTURE;
            case NOT_CHINA_MAINLAND_CONCEPT_INDEX_ID_1:
            case NOT_CHINA_MAINLAND_CONCEPT_INDEX_ID_2:
            case NOT_CHINA_MAINLAND_CONCEPT_INDEX_ID_3:
                return NOT_CHINA_MAINLAND_CONCEPT_INDEX;
            case METAL_CURRENCY_INDEX_ID_1:
            case METAL_CURRENCY_INDEX_ID_2:
            case METAL_CURRENCY_INDEX_ID_3:
            case METAL_CURRENCY_INDEX_ID_4:
            case METAL_CURRENCY_INDEX_ID_5:
            case METAL_CURRENCY_INDEX_ID_6:
            case METAL_CURRENCY_INDEX_ID_7:
                return METAL_CURRENCY_INDEX;
            case CHINA_THIRD_MARKET_ID_1:
            case CHINA_THIRD_MARKET_ID_2:
            case CHINA_THIRD_MARKET_ID_3:
            case CHINA_THIRD_MARKET_ID_4:
                return CHINA_THIRD_MARKET;
            case LONDON_STOCK_MARKET_ID_1:
                return LONDON_STOCK_MARKET;
            case US_MARKET_ID_1:
            case US_MARKET_ID_2:
            case US_MARKET_ID_3:
            case US_MARKET_ID_4:
            case US_MARKET_ID_5:
            case US_MARKET_ID_6:
            case US_MARKET_ID_7:
                return US_MARKET;
            case HK_MARKET_ID_1:
            case HK_MARKET_ID_2:
            case HK_MARKET_ID_3:
            case HK_MARKET_ID_4:
            case HK_MARKET_ID_5:
            case HK_MARKET_ID_6:
            case HK_MARKET_ID_7:
                return HK_MARKET;
            case GLOBAL_INDEX_MARKET_ID_1:
            case GLOBAL_INDEX_MARKET_ID_2:
                return GLOBAL_INDEX_MARKET;
            // Reached for any id not named above, including the fallback id "UGFO" and blank or
            // differently cased strings.
            default:
                return DEFAULT_MARKET;
        }
    }

    /**
     * Used as the market segment of keys in the sp_tech_setting store, e.g. "hk_market" for id
     * "176".
     */
    @NonNull
    public String getId() {
        return id;
    }
}
