/*
 * Pairs a type string with the list of tabs to show for it. resolveType derives that type from a
 * stock's market category: it runs the StockMarketUtils checks in a fixed order, returns the first
 * match and falls back to TYPE_DEFAULT. The holder keeps the caller's list reference as given, and
 * setters can replace either field. It does not override equals, so two configs are equal only
 * when they are the same object.
 */
package com.evtanix.quotes.core.templatemodule.curve.special.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;

import java.util.List;

public class MultiTabConfig {
    public static final String TYPE_FUND_B = "fund_b";
    public static final String TYPE_FUND_D = "fund_d";
    public static final String TYPE_FUND_C = "fund_c";
    public static final String TYPE_SIMU = "simu";
    public static final String TYPE_BANK_BOND = "bank_bond";
    public static final String TYPE_ASSET_C = "asset_c";
    public static final String TYPE_ASSETM_A = "assetm_a";
    public static final String TYPE_ASSETM_B = "assetm_b";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_PENSION_A = "pension_a";
    public static final String TYPE_PENSION_B = "pension_b";
    public static final String TYPE_PENSION_C = "pension_c";
    public static final String TYPE_BANKFS_A = "bankfs_a";
    public static final String TYPE_BANKFS_B = "bankfs_b";
    public static final String TYPE_INSUREAM_A = "insuream_a";
    public static final String TYPE_INSUREAM_B = "insuream_b";
    public static final String TYPE_INSUREAM_C = "insuream_c";
    /**
     * Holds one of the TYPE_ constants when it comes from resolveType, but the constructor and
     * setType accept any string.
     */
    private String type;
    /**
     * Keeps the caller's list reference and may be null. SpecialSecondScreenViewModel treats a
     * null list as empty and then reports TYPE_DEFAULT.
     */
    private List<CompatibleTab> compatibleTabs;

    public MultiTabConfig(String type, List<CompatibleTab> compatibleTabs) {
        this.type = type;
        this.compatibleTabs = compatibleTabs;
    }

    /**
     * Maps the stock's market category to a tab configuration type.
     */
    public static String resolveType(final EQBasicStockInfo info) {
        // The first check that matches wins. For example, if a stock passed both isFundBStock and
        // isFundCStock, the result would be TYPE_FUND_B, because its check comes earlier.
        if (StockMarketUtils.isFundBStock(info)) {
            return TYPE_FUND_B;
        } else if (StockMarketUtils.isFundDStock(info)) {
            return TYPE_FUND_D;
        } else if (StockMarketUtils.isAssetmAStock(info)) {
            return TYPE_ASSETM_A;
        } else if (StockMarketUtils.isAssetmBStock(info)) {
            return TYPE_ASSETM_B;
        } else if (StockMarketUtils.isAssetCStock(info)) {
            return TYPE_ASSET_C;
        } else if (StockMarketUtils.isSimuStock(info)) {
            return TYPE_SIMU;
        } else if (StockMarketUtils.isFundCStock(info)) {
            return TYPE_FUND_C;
        } else if (StockMarketUtils.isBondStock(info)) {
            return TYPE_BANK_BOND;
        } else if (StockMarketUtils.isPensionAStock(info)) {
            return TYPE_PENSION_A;
        } else if (StockMarketUtils.isPensionBStock(info)) {
            return TYPE_PENSION_B;
        } else if (StockMarketUtils.isPensionCStock(info)) {
            return TYPE_PENSION_C;
        } else if (StockMarketUtils.isBankfsAStock(info)) {
            return TYPE_BANKFS_A;
        } else if (StockMarketUtils.isBankfsBStock(info)) {
            return TYPE_BANKFS_B;
        } else if (StockMarketUtils.isInsureamAStock(info)) {
            return TYPE_INSUREAM_A;
        } else if (StockMarketUtils.isInsureamBStock(info)) {
            return TYPE_INSUREAM_B;
        } else if (StockMarketUtils.isInsureamCStock(info)) {
            return TYPE_INSUREAM_C;
        } else {
            return TYPE_DEFAULT;
        }
    }

    public List<CompatibleTab> getTabs() {
        return compatibleTabs;
    }

    public String getType() {
        return type;
    }

    public void setTabs(List<CompatibleTab> compatibleTabs) {
        this.compatibleTabs = compatibleTabs;
    }

    public void setType(String type) {
        this.type = type;
    }
}
