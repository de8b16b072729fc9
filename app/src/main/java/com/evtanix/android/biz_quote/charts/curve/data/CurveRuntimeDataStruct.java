/*
 * Holds chart settings for one instance: the price adjust mode, two K-line tech IDs, an intraday
 * type-to-tech-ID map and the K-line period. The constructor seeds them from MiddlewareProxy and
 * stored SP preferences, decoding the intraday map from JSON. The period is resolved per market:
 * multi-stock special mode uses its own value, A1 markets use defaultPeriod, and other markets use
 * defaultPeriod unless isTtoEnabled is false and it is 10 or 11, when a value saved by savePeriod,
 * or else 5, is used. changedFlag is static, so entering adjust mode 1 on any instance shows
 * through isChanged.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.component.hangqing.multistock.MultiStockProcessor;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.gson.GsonUtil;

import java.util.HashMap;

/**
 * 曲线运行时相关数据结构
 * 例如复权方式等
 */
public class CurveRuntimeDataStruct {

    /**
     * Keys into periodMap: KEY_SPECIAL for A1 markets and KEY_NORMAL for all others.
     */
    private static final int KEY_NORMAL = 1;
    private static final int KEY_SPECIAL = 2;

    //------------ 复权方式变更标记 --------------
    private static boolean changedFlag = false;

    public static boolean isChanged() {
        return changedFlag;
    }

    //------------ 按市场记录K线周期 --------------
    private HashMap<Integer, Integer> periodMap = new HashMap<Integer, Integer>();

    /**
     * Overwritten by every savePeriod call whatever the market, so it holds the last period saved
     * outside multi-stock mode.
     */
    private int defaultPeriod = 5;  // 默认周期为5
    private int multiStockPeriod = 5;   // 多股模式默认周期设置为5

    @Nullable
    private Integer getPeriodByMarket(String marketId) {
        // 多股模式使用独立的周期
        if (MultiStockProcessor.getInstance().isSpecialMode()) {
            return multiStockPeriod;
        } else if (StockMarketUtils.isA1Market(marketId)) {
            return defaultPeriod;
        }

        // A null result tells getPeriod to apply its own fallback rules.
        return null;
    }

    //------------ 分时部分功能数据 --------------
    // 分时类型到技术指标id的映射
    private SparseIntArray fenShiTechMap = new SparseIntArray();
    /**
     * SparseIntArray returns 0 for a type with no entry.
     */
    public int getFenShiTechId(int type) {
        return fenShiTechMap.get(type);
    }
    public void setFenShiTech(int type, int techId) {
        fenShiTechMap.put(type, techId);
    }

    //------------ K线部分功能数据 --------------
    // K线复权类型
    private int adjustMode;
    // 两个K线技术指标id
    private int klineTechId;
    private int klineTechId2;

    public CurveRuntimeDataStruct() {
        //------------ 全局共用部分功能数据 --------------
        int defaultAdjustMode = MiddlewareProxy.getCfqSetting();
        // Both tech IDs fall back to 0 when nothing is stored.
        int defaultKlineTechId = SPUtils.getIntDefault("sp_tech_setting", "sp_kline_tech_setting", 0);
        int defaultKlineTechId2 = SPUtils.getIntDefault("sp_tech_setting", "sp_kline_tech_setting2", 0);
        String stringMap = SPUtils.getStringDefault("sp_tech_setting", "sp_fenshi_tech_setting_map");
        // Without a stored string the map stays the empty SparseIntArray from the field
        // initializer.
        if (stringMap != null) {
            SparseIntArray map = GsonUtil.fromJson(stringMap, SparseIntArray.class);
            setFenShiTechMap(map);
        }

        adjustMode = defaultAdjustMode;
        setKlineTechId(defaultKlineTechId);
        setKlineTechId2(defaultKlineTechId2);
    }

    ////////////////////////////////////////////////////////////////////////
    //-------------------------  API  --------------------------
    public int getKlineTechId() {
        return klineTechId;
    }

    public void setKlineTechId(int klineTechId) {
        this.klineTechId = klineTechId;
    }

    public int getKlineTechId2() {
        return klineTechId2;
    }

    public void setKlineTechId2(int klineTechId2) {
        this.klineTechId2 = klineTechId2;
    }

    public int getPeriod(String marketId) {
        Integer result = getPeriodByMarket(marketId);
        if (result != null) {
            return result;
        }
        int period = defaultPeriod;

        // E.g. after saving 30 for a non-A1 market and then 10 for an A1 market, a non-A1 lookup
        // with isTtoEnabled false returns 30, or 5 if no KEY_NORMAL entry exists.
        if (!QuoteConfigure.getInstance().isTtoEnabled() && (defaultPeriod == 10 || defaultPeriod == 11)) {
            period = 5;
            synchronized (periodMap) {
                if (periodMap == null || TextUtils.isEmpty(marketId)) {
                    return 5;
                }

                // A1 markets already returned in getPeriodByMarket, so the lookup here reaches
                // KEY_NORMAL.
                int where = StockMarketUtils.isA1Market(marketId) ? KEY_SPECIAL : KEY_NORMAL;

                Integer value = periodMap.get(where);

                if (value != null) {
                    period = value;
                }
            }
        }

        return period;
    }

    public void setPeriod(int period, String marketId) {
        // In multi-stock special mode only multiStockPeriod changes; defaultPeriod and periodMap
        // keep their values.
        if (MultiStockProcessor.getInstance().isSpecialMode()) {
            multiStockPeriod = period;
        } else {
            savePeriod(period, marketId);
        }
    }

    public void savePeriod(int period, String marketId) {
        defaultPeriod = period;
        synchronized (periodMap) {
            int where = StockMarketUtils.isA1Market(marketId) ? KEY_SPECIAL : KEY_NORMAL;

            if (periodMap == null) {
                periodMap = new HashMap<Integer, Integer>();
            }
            periodMap.put(where, period);
        }
    }
    //-------------------------  API  --------------------------//

    ///////////////////////////////////////////////////////////////////////
    public int getAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(int mode) {
        // True only when leaving mode 1 for another mode, which stores a flag in preferences.
        if (!(mode == 1 || adjustMode != 1)) {
            //从模式1切换到其他模式时存储标记
            SPUtils.commitBooleanDefault("sp_hfq_dialog", "sp_is_change_from_hfq", true);
        }
        // Setting mode 1 while already in mode 1 leaves the flag untouched.
        if (mode == 1 && adjustMode != 1) {
            //从其他模式切换到模式1时置变更标记
            changedFlag = true;
        }
        adjustMode = mode;
    }

    public SparseIntArray getFenShiTechMap() {
        // Returns the map itself, so changes made through it show in getFenShiTechId.
        return fenShiTechMap;
    }

    public void setFenShiTechMap(SparseIntArray fenShiTechMap) {
        // Stores the given map itself, so later changes through the caller's reference are seen
        // here.
        this.fenShiTechMap = fenShiTechMap;
    }
}
