/*
 * Keeps a fixed registry from indicator key strings to IIndicatorConfig objects, and offers static
 * lookups that turn a key into a formula config or a market-support answer. The static initializer
 * fills the registry once, and afterwards it is only read, so the three lookups share it without
 * any setup call. Each lookup fetches the config for the key and then delegates to it. A key that
 * is not registered gets null from the two formula getters and false from the market check.
 */
package com.evtanix.android.biz_quote.indicator.process.formula;

import com.evtanix.android.biz_quote.indicator.process.formula.config.AIGSConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.AIJGYTConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.AINXXConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.ARBRConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.ASIConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.BBIConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.BIASConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.BOLLConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.CCIConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.DMAConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.DMIConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.DPOConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.ENEConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.EXPMAConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.IIndicatorConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.OBVConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.SARConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.TRIXConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.VRConfig;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地公式配置中心
 */
public final class LocalFormulaConfig {

    /**
     * Lookups use exact String equality, so "boll" does not find the "BOLL" entry. Each registered
     * object is shared by every caller for as long as the class stays loaded.
     */
    private static final Map<String, IIndicatorConfig> indicatorConfigs = new HashMap<>(16);

    static {
        // This key matches the name that AIGSConfig's formula reports, not its class name.
        indicatorConfigs.put("GSCLAI", new AIGSConfig());
        indicatorConfigs.put("AIJGYT", new AIJGYTConfig());
        indicatorConfigs.put("AINXX", new AINXXConfig());
        indicatorConfigs.put("BOLL", new BOLLConfig());
        indicatorConfigs.put("EXPMA", new EXPMAConfig());
        indicatorConfigs.put("ENE", new ENEConfig());
        indicatorConfigs.put("DMA", new DMAConfig());
        indicatorConfigs.put("VR", new VRConfig());
        indicatorConfigs.put("CCI", new CCIConfig());
        indicatorConfigs.put("BIAS", new BIASConfig());
        indicatorConfigs.put("DMI", new DMIConfig());
        indicatorConfigs.put("ARBR", new ARBRConfig());
        indicatorConfigs.put("DPO", new DPOConfig());
        indicatorConfigs.put("TRIX", new TRIXConfig());
        indicatorConfigs.put("BBI", new BBIConfig());
        indicatorConfigs.put("OBV", new OBVConfig());
        indicatorConfigs.put("SAR", new SARConfig());
        indicatorConfigs.put("ASI", new ASIConfig());
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private LocalFormulaConfig() {
    }

    /**
     * 根据 indicatorKey 获取默认公式配置
     * 
     * @param indicatorKey 指标key
     */
    public static AbstractFormulaConfig getFormulaConfig(String indicatorKey) {
        // HashMap accepts a null key and finds no entry for it here, so a null indicatorKey falls
        // through to return null.
        IIndicatorConfig config = indicatorConfigs.get(indicatorKey);
        if (config != null) {
            // The shown AIGSConfig builds a new anonymous config on every call, so callers of that
            // key never share one config object.
            return config.createDefaultFormulaConfig();
        }
        return null;
    }

    /**
     * 根据 indicatorKey 和序号获取公式配置
     * 
     * @param indicatorKey 指标key
     * @param index 配置序号
     */
    public static AbstractFormulaConfig getFormulaConfigAt(String indicatorKey, int index) {
        IIndicatorConfig config = indicatorConfigs.get(indicatorKey);
        if (config != null) {
            // Each IIndicatorConfig decides what index selects; this method only routes the call
            // to the matching config.
            return config.createFormulaConfig(index);
        }
        return null;
    }

    /**
     * 检查本地公式在指定市场是否支持
     * 
     * @param indicatorKey 指标key
     * @param marketId 市场ID
     */
    public static boolean isSupportedInMarket(String indicatorKey, String marketId) {
        IIndicatorConfig config = indicatorConfigs.get(indicatorKey);
        // The null check short-circuits, so an unknown key returns false without consulting any
        // market list. A known key depends on that config's own isMarketSupported.
        return config != null && config.isMarketSupported(marketId);
    }
}
