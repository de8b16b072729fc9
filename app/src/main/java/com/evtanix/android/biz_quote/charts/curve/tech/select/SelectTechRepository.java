/*
 * Reads and writes the indicator chosen for each tab position of a chart's indicator tab bar. The
 * choice is stored as an int in the "sp_tech_setting" preferences under a key built from the
 * market category, chart type and position. When nothing is stored, reads fall back to a count
 * from CurveUtil.getDisplayCount, and a stored 0 counts as nothing. Keys use the category from
 * MarketTypeByTech.of, so all ids in one category share each setting.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.select;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

public class SelectTechRepository {
    private static final String LOG_TAG = "SelectTechRepository";
    private static final String KEY_SEPARATOR = "_";
    private static final int DEFAULT_TECH_ID = 0;

    /**
     * Joins the three parts with underscores, e.g. market "17", CANDLE_STICK_CHART, index 2 gives
     * "china_mainland_a_candle_stick_chart_2".
     */
    private String buildSpKey(TechType techType, int index, MarketTypeByTech marketType) {
        return marketType.getId() +
                KEY_SEPARATOR +
                techType.getId() +
                KEY_SEPARATOR +
                index;
    }

    private String getSpKey(String marketType, TechType techType, int index) {
        MarketTypeByTech marketTypeByTech = MarketTypeByTech.of(marketType);
        return buildSpKey(techType, index, marketTypeByTech);
    }

    /**
     * Only three cases get a non-zero default: day-1 position 1 calls getDisplayCount(marketType,
     * true, true), candlestick position 1 uses (false, true) and candlestick position 2 uses
     * (false, false); all other positions default to 0. The raw market id, possibly null, is
     * passed here, not its category.
     */
    private int getDefaultTechId(String marketType, TechType techType, int index) {
        if (techType == TechType.DAY_1_CHART && index == 1) {
            int displayCount = CurveUtil.getDisplayCount(marketType, true, true);
            return displayCount;
        }
        int displayCount = 0;
        if (index == 1 || index == 2) {
            if (techType == TechType.CANDLE_STICK_CHART) {
                displayCount = CurveUtil.getDisplayCount(marketType, false, index == 1);
            }
        }
        return displayCount;
    }

    private int resolveSelectTechId(@Nullable String marketType, TechType techType, int index) {
        String key = this.getSpKey(marketType, techType, index);
        int techId = SPUtils.getIntDefault("sp_tech_setting", key, DEFAULT_TECH_ID);
        HXLog.multipleSubsLogger().d(LOG_TAG, "getSelectTechId():key={}, techId={}", key, techId);
        // Zero doubles as the not-set marker, so a saved techId of 0 falls through to the computed
        // default.
        if (techId != DEFAULT_TECH_ID) {
            return techId;
        }
        String getMarketType = marketType;
        return getDefaultTechId(getMarketType, techType, index);
    }

    /**
     * 获取技术指标tabBar栏中位置index处的tab对应的指标
     *
     * @param index       技术指标tabBar栏中的位置
     * @param marketType  走势图市场id
     * @param isFenShiTab 分时tabBar时为true,daily tabBar时为false
     * @return 该位置对应的指标id
     */
    public int getSelectTechId2(@Nullable String marketType, boolean isFenShiTab, int index) {
        if (isFenShiTab) {
            return resolveSelectTechId(marketType, TechType.DAY_1_CHART, index);
        } else {
            return resolveSelectTechId(marketType, TechType.CANDLE_STICK_CHART, index);
        }
    }

    /**
     * sp保存位置index中的tab对应的指标
     */
    public void saveSelectTechId2(@Nullable String marketType,
                                  TechType techType, int index, int techId) {
        String key = this.getSpKey(marketType, techType, index);
        HXLog.multipleSubsLogger().d(LOG_TAG, "saveSelectTechId():key={}, index={}, techId={}",
                key, index, techId);
        SPUtils.commitIntDefault("sp_tech_setting", key, techId);
    }

    /**
     * sp保存位置index中的tab对应的指标
     */
    public void saveSelectTechIdByFlag(@Nullable String marketType,
                                       boolean isFenShiTab, int index, int techId) {
        if (isFenShiTab) {
            saveSelectTechId2(marketType,
                    TechType.DAY_1_CHART, index, techId);
        } else {
            saveSelectTechId2(marketType,
                    TechType.CANDLE_STICK_CHART, index, techId);
        }
    }

    /**
     * Writes the candlestick selection for this position under all sixteen categories,
     * DEFAULT_MARKET included, so every market reads techId until a per-market save replaces it;
     * day-1 settings are left unchanged.
     */
    public void saveSelectTechIdToAllMarkets(int index, int techId) {
        MarketTypeByTech[] values = MarketTypeByTech.values();
        for (MarketTypeByTech value : values) {
            String key = buildSpKey(TechType.CANDLE_STICK_CHART, index, value);
            SPUtils.commitIntDefault("sp_tech_setting", key, techId);
        }
    }
}
