/*
 * Turns an indicator key, a Tech or a ChartIndicator into the IndicatorProcessor for one chart
 * index. A key with a formula config, looked up locally first and then through
 * SystemIndicatorInfoListService, becomes a FormulaIndicatorProcessor, and so does any key flagged
 * remote. A FormulaIndicatorProcessor carries a FormulaIndicatorModel and a FormulaProcessor built
 * for that key and index. A local key with no config becomes a PlatformIndicatorProcessor when it
 * starts with PFT_, or else a SystemIndicatorProcessor from the static CREATORS table, with
 * KlineIndicatorProcessor as the default. generate resolves the main and combined indicators
 * separately and joins them in a MixIndicatorProcessor.
 */
package com.evtanix.android.biz_quote.indicator.process;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.indicator.IndicatorItem;
import com.evtanix.android.biz_quote.indicator.manager.model.ChartIndicator;
import com.evtanix.android.biz_quote.indicator.process.formula.LocalFormulaConfig;
import com.evtanix.android.biz_quote.indicator.process.helper.IndicatorElkSender;
import com.evtanix.android.biz_quote.indicator.process.model.FormulaIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.model.MixIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.model.SystemIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.AbstractIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.FormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.MixIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.PlatformIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.AIFSIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.AIJGDLYYIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.AIJGHYDIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.AIYJDIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.BBDFSIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.BBDIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.BDLDIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.CCLIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.CJEIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.DDJEFSIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.DDJEIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.DDJLFSIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.DDJLIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.DPQYBIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.DXBHPTPIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.FSLIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.FenshiIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.FundFightIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.GPDXIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.KDJCloudIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.KlineIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.MACDCloudIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.RSICloudIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.SHSLIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.SQDBIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.TYPZQSIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.VolContrastIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.VolIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.WRCloudIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.ZLCCIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.ZLJGIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.ZLMMIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.ZLMiMaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.local.ZLQSIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;
import com.zenvivo.b2c.android.datacenter.internal.DLog;

import java.util.HashMap;

public final class IndicatorProcessorGenerator {
    public static final String TAG = "IndicatorProcessorGenerator";
    /**
     * The prefix is checked only after the config lookup has failed, so a PFT_ key that has a
     * formula config, or that is remote, still becomes a formula processor.
     */
    private static final String PLATFORM_PREFIX = "PFT_";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps exact, case-sensitive system keys to factories, so each lookup builds a fresh
     * processor. It is written only during class initialization, which the JVM completes before
     * any other thread can use the class.
     */
    private static final HashMap<String, IIndicatorProcessorCreator<? extends SystemIndicatorProcessor>> CREATORS
            = new HashMap<>();

    /**
     * Constructor references such as BDLDIndicatorProcessor::new satisfy this no-argument factory.
     */
    public interface IIndicatorProcessorCreator<T> {
        T create();
    }

    static {
        // Runs when the class loads, before any generate method can read CREATORS.
        registerCreators();
    }

    /**
     * Builds a three-part mix for a combined indicator laid over a main one. Both keys become
     * formula processors at the same index, and a K-line processor is added. Only the combined
     * model gets the item's parameter map, and only when combinedIndicator is not null. Processors
     * are added main, combined, K-line, while models are added combined, main, K-line.
     */
    @NonNull
    private static MixIndicatorProcessor createCombinedProcessor(int index, IndicatorItem combinedIndicator, String combinedIndicatorKey, String indicatorKey) {
        // When the hook reports the call as handled, its result is cast and returned and nothing
        // below runs; every method in this class opens this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), combinedIndicator, combinedIndicatorKey, indicatorKey}, null, changeQuickRedirect, true, 14826, new Class[]{Integer.TYPE, IndicatorItem.class, String.class, String.class}, MixIndicatorProcessor.class);
        if (result.isSupported) {
            return (MixIndicatorProcessor) result.result;
        }
        FormulaIndicatorProcessor formulaIndicatorProcessor = new FormulaIndicatorProcessor();
        FormulaIndicatorModel formulaIndicatorModel = new FormulaIndicatorModel(combinedIndicatorKey);
        if (combinedIndicator != null) {
            formulaIndicatorModel.setParams(combinedIndicator.getParamMap());
        }
        formulaIndicatorModel.setProcessor(new FormulaProcessor(combinedIndicatorKey, index));
        formulaIndicatorModel.setIndex(index);
        formulaIndicatorProcessor.setModel(formulaIndicatorModel);
        FormulaIndicatorProcessor formulaIndicatorProcessor2 = new FormulaIndicatorProcessor();
        FormulaIndicatorModel formulaIndicatorModel2 = new FormulaIndicatorModel(indicatorKey);
        formulaIndicatorModel2.setProcessor(new FormulaProcessor(indicatorKey, index));
        formulaIndicatorModel2.setIndex(index);
        formulaIndicatorProcessor2.setModel(formulaIndicatorModel2);
        MixIndicatorProcessor mixIndicatorProcessor = new MixIndicatorProcessor();
        mixIndicatorProcessor.addProcessor(formulaIndicatorProcessor2);
        mixIndicatorProcessor.addProcessor(formulaIndicatorProcessor);
        AbstractIndicatorProcessor klineIndicatorProcessor = new KlineIndicatorProcessor();
        mixIndicatorProcessor.addProcessor(klineIndicatorProcessor);
        MixIndicatorModel mixIndicatorModel = new MixIndicatorModel();
        mixIndicatorModel.addModel(formulaIndicatorProcessor.getModel());
        mixIndicatorModel.addModel(formulaIndicatorProcessor2.getModel());
        mixIndicatorModel.addModel(klineIndicatorProcessor.getModel());
        mixIndicatorProcessor.setModel(mixIndicatorModel);
        return mixIndicatorProcessor;
    }

    /**
     * Null keys get a bare processor. A local key with no formula config takes the platform or
     * system path. Remote keys, and local keys that have a config, take the formula path. For
     * example, a local key "VOL" with no config returns VolIndicatorProcessor with a
     * SystemIndicatorModel, and a local "PFT_A" with no config returns a
     * PlatformIndicatorProcessor.
     */
    public static IndicatorProcessor generateByIndicatorKey(int index, String indicatorKey, boolean isRemoteIndicator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), indicatorKey, new Byte(isRemoteIndicator ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14828, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, IndicatorProcessor.class);
        if (result.isSupported) {
            return (IndicatorProcessor) result.result;
        }
        if (indicatorKey == null) {
            HXLog.indicatorLogger().e(TAG, "generateByIndicatorKey():return index={}, indicatorKey is null", Integer.valueOf(index));
            // No model is set on this processor.
            return new SystemIndicatorProcessor();
        }
        // Because && short-circuits, resolveConfig is called only for local keys; remote keys go
        // straight to the formula path.
        if (!isRemoteIndicator && resolveConfig(indicatorKey) == null) {
            if (indicatorKey.startsWith(PLATFORM_PREFIX)) {
                HXLog.indicatorLogger().i(TAG, "generateByIndicatorKey():return PlatformIndicatorProcessor, key={}", indicatorKey);
                // This processor is returned without a model, unlike the system processor below.
                return new PlatformIndicatorProcessor();
            }
            SystemIndicatorProcessor createSystemProcessor = createSystemProcessor(indicatorKey);
            HXLog.indicatorLogger().i(TAG, "generateByIndicatorKey():return process={}", createSystemProcessor);
            // The model is attached after creation, so each factory in CREATORS needs only a
            // no-argument constructor.
            createSystemProcessor.setModel(new SystemIndicatorModel(indicatorKey));
            return createSystemProcessor;
        }
        // The index is stored both on the FormulaProcessor and on the model.
        FormulaIndicatorModel formulaIndicatorModel = new FormulaIndicatorModel(indicatorKey);
        formulaIndicatorModel.setProcessor(new FormulaProcessor(indicatorKey, index));
        formulaIndicatorModel.setIndicatorKey(indicatorKey);
        formulaIndicatorModel.setIndex(index);
        FormulaIndicatorProcessor formulaIndicatorProcessor = new FormulaIndicatorProcessor();
        formulaIndicatorProcessor.setModel(formulaIndicatorModel);
        HXLog.indicatorLogger().i(TAG, "generateByIndicatorKey():return FormulaIndicatorProcessor, key={}", indicatorKey);
        return formulaIndicatorProcessor;
    }

    /**
     * A null tech goes to the null-key path, which logs under the name generateByIndicatorKey. A
     * tech that is not of indicator type and has no local config is handed to
     * generateByIndicatorKey as a local key, and that method then also checks the system service.
     * Every other tech becomes a formula processor.
     */
    public static IndicatorProcessor generateByTech(int index, Tech tech) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), tech}, null, changeQuickRedirect, true, 14827, new Class[]{Integer.TYPE, Tech.class}, IndicatorProcessor.class);
        if (result.isSupported) {
            return (IndicatorProcessor) result.result;
        }
        if (tech == null) {
            HXLog.indicatorLogger().e(TAG, "generateByIndicatorKey():return index={}, tech is null", Integer.valueOf(index));
            return generateByIndicatorKey(index, null, false);
        }
        DLog.INSTANCE.debug(TAG, "generateByTech():index=" + index + ", tech=" + tech.getTechKey());
        // Only LocalFormulaConfig is checked here. An indicator-type tech skips the lookup and
        // always becomes a formula.
        if (!tech.isIndicatorType() && LocalFormulaConfig.getFormulaConfig(tech.getTechKey()) == null) {
            return generateByIndicatorKey(index, tech.getTechKey(), false);
        }
        String techKey = tech.getTechKey();
        FormulaIndicatorModel formulaIndicatorModel = new FormulaIndicatorModel(techKey);
        formulaIndicatorModel.setProcessor(new FormulaProcessor(techKey, index));
        formulaIndicatorModel.setIndicatorKey(techKey);
        // Without a system tech, setParams is never called and the model gets no parameters.
        if (tech.getSystemTech() != null) {
            formulaIndicatorModel.setParams(tech.getSystemTech().getChildMap());
        }
        formulaIndicatorModel.setIndex(index);
        FormulaIndicatorProcessor formulaIndicatorProcessor = new FormulaIndicatorProcessor();
        formulaIndicatorProcessor.setModel(formulaIndicatorModel);
        HXLog.indicatorLogger().i(TAG, "generateByIndicatorKey():return FormulaIndicatorProcessor, key={}", techKey);
        return formulaIndicatorProcessor;
    }

    /**
     * Resolves the main and combined indicators on their own, both at the same index, then merges
     * the results. If both results are SystemIndicatorProcessor instances, only the main one is
     * returned. For example, a local main "VOL" with no config and no combined item gives
     * VolIndicatorProcessor alone, and the combined side is dropped.
     */
    public static IndicatorProcessor generate(int index, @NonNull ChartIndicator chartIndicator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), chartIndicator}, null, changeQuickRedirect, true, 14825, new Class[]{Integer.TYPE, ChartIndicator.class}, IndicatorProcessor.class);
        if (result.isSupported) {
            return (IndicatorProcessor) result.result;
        }
        IndicatorItem combinedIndicator = chartIndicator.getCombinedIndicator();
        IndicatorItem indicator = chartIndicator.getIndicator();
        // With neither item present, the event is reported through IndicatorElkSender and a bare
        // processor is returned, so the result is never null.
        if (combinedIndicator == null && indicator == null) {
            IndicatorElkSender.INSTANCE.sendCustomContent("indicator and combinedIndicator both null");
            return new SystemIndicatorProcessor();
        }
        // A missing item gives a null key, which generateByIndicatorKey turns into a bare
        // SystemIndicatorProcessor.
        String key = combinedIndicator == null ? null : combinedIndicator.getKey();
        String key2 = indicator == null ? null : indicator.getKey();
        HXLog.indicatorLogger().i(TAG, "generator():indicatorKey={}, combinedIndicatorKey={}", key2, key);
        // The remote flag is false whenever the item is null.
        IndicatorProcessor generateByIndicatorKey = generateByIndicatorKey(index, key2, indicator != null && indicator.isRemoteIndicator());
        IndicatorProcessor generateByIndicatorKey2 = generateByIndicatorKey(index, key, combinedIndicator != null && combinedIndicator.isRemoteIndicator());
        if (generateByIndicatorKey instanceof SystemIndicatorProcessor && (generateByIndicatorKey2 instanceof SystemIndicatorProcessor)) {
            return generateByIndicatorKey;
        }
        // Only the combined side's formula model gets parameters here; a formula on the main side
        // keeps none.
        if ((generateByIndicatorKey2.getModel() instanceof FormulaIndicatorModel) && combinedIndicator != null) {
            ((FormulaIndicatorModel) generateByIndicatorKey2.getModel()).setParams(combinedIndicator.getParamMap());
        }
        MixIndicatorProcessor mixIndicatorProcessor = new MixIndicatorProcessor();
        // Processors are added main first, combined second, while the models below are added in
        // the opposite order.
        mixIndicatorProcessor.addProcessor(generateByIndicatorKey);
        mixIndicatorProcessor.addProcessor(generateByIndicatorKey2);
        MixIndicatorModel mixIndicatorModel = new MixIndicatorModel();
        mixIndicatorModel.addModel(generateByIndicatorKey2.getModel());
        mixIndicatorModel.addModel(generateByIndicatorKey.getModel());
        // A K-line processor and its model are appended only when both sides are formula
        // processors; if either side is not a formula processor, the mix holds just two parts.
        if ((generateByIndicatorKey instanceof FormulaIndicatorProcessor) && (generateByIndicatorKey2 instanceof FormulaIndicatorProcessor)) {
            AbstractIndicatorProcessor klineIndicatorProcessor = new KlineIndicatorProcessor();
            mixIndicatorProcessor.addProcessor(klineIndicatorProcessor);
            mixIndicatorModel.addModel(klineIndicatorProcessor.getModel());
        }
        mixIndicatorProcessor.setModel(mixIndicatorModel);
        return mixIndicatorProcessor;
    }

    /**
     * Returns null when neither LocalFormulaConfig nor SystemIndicatorInfoListService knows the
     * key, and the caller reads that as "no formula". The service is asked only when the local
     * lookup gives null.
     */
    private static AbstractFormulaConfig resolveConfig(String indicatorKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indicatorKey}, null, changeQuickRedirect, true, 14829, new Class[]{String.class}, AbstractFormulaConfig.class);
        if (result.isSupported) {
            return (AbstractFormulaConfig) result.result;
        }
        AbstractFormulaConfig formulaConfig = LocalFormulaConfig.getFormulaConfig(indicatorKey);
        return formulaConfig == null ? SystemIndicatorInfoListService.INSTANCE.getIndicatorFormulaConfig(indicatorKey) : formulaConfig;
    }

    /**
     * Every key here is distinct, but several keys share one factory: AI_FS and HKUS_AI_FS, KDJ
     * and KDJ_CLOUD, the four MACD keys, WR and WR_CLOUD, and RSI and RSI_CLOUD. A later put with
     * the same key would replace the earlier factory.
     */
    private static void registerCreators() {
        // If the hook takes this call, CREATORS stays empty and every system key falls back to
        // KlineIndicatorProcessor.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, IIndicatorProcessorCreator<? extends SystemIndicatorProcessor>> hashMap = CREATORS;

        hashMap.put("BDLD", BDLDIndicatorProcessor::new);

        hashMap.put("ZLMM", ZLMMIndicatorProcessor::new);

        // Lookup is case-sensitive, so only the exact key ZLMIMA reaches this factory.
        hashMap.put("ZLMIMA", ZLMiMaIndicatorProcessor::new);

        hashMap.put("DPQYB", DPQYBIndicatorProcessor::new);

        hashMap.put("DXB", DXBHPTPIndicatorProcessor::new);

        hashMap.put("SQDB", SQDBIndicatorProcessor::new);

        hashMap.put("ZLCC", ZLCCIndicatorProcessor::new);

        hashMap.put("AIJGHYD", AIJGHYDIndicatorProcessor::new);

        hashMap.put("AIJGYJD", AIYJDIndicatorProcessor::new);

        hashMap.put("AIJGDLYY", AIJGDLYYIndicatorProcessor::new);

        hashMap.put("ZLQSLD", ZLQSIndicatorProcessor::new);

        hashMap.put("DDJL", DDJLIndicatorProcessor::new);

        hashMap.put("DDJE", DDJEIndicatorProcessor::new);

        hashMap.put("DDJL_FS", DDJLFSIndicatorProcessor::new);

        hashMap.put("FUNDFIGHT", FundFightIndicatorProcessor::new);

        hashMap.put("DDJE_FS", DDJEFSIndicatorProcessor::new);

        // hashMap and hashMap2 both refer to CREATORS, so entries from both blocks land in one
        // map.
        HashMap<String, IIndicatorProcessorCreator<? extends SystemIndicatorProcessor>> hashMap2 = CREATORS;
        hashMap2.put("AI_FS", AIFSIndicatorProcessor::new);
        hashMap2.put("HKUS_AI_FS", AIFSIndicatorProcessor::new);
        hashMap2.put("VOL_CONTRAST", VolContrastIndicatorProcessor::new);
        hashMap2.put("TYPZQS", TYPZQSIndicatorProcessor::new);
        hashMap2.put("ZLJG", ZLJGIndicatorProcessor::new);
        hashMap2.put("LB", FenshiIndicatorProcessor::new);
        hashMap2.put("BBD", BBDIndicatorProcessor::new);
        hashMap2.put("BBD_FS", BBDFSIndicatorProcessor::new);
        // KLINE_SELF builds the same class that createSystemProcessor uses for unknown keys.
        hashMap2.put("KLINE_SELF", KlineIndicatorProcessor::new);
        hashMap2.put("FSL", FSLIndicatorProcessor::new);
        hashMap2.put("KDJ_CLOUD", KDJCloudIndicatorProcessor::new);
        hashMap2.put("KDJ", KDJCloudIndicatorProcessor::new);
        hashMap2.put("MACD_CLOUD", MACDCloudIndicatorProcessor::new);
        hashMap2.put("MACD", MACDCloudIndicatorProcessor::new);
        hashMap2.put("MACDFS", MACDCloudIndicatorProcessor::new);
        hashMap2.put("MACD_FS", MACDCloudIndicatorProcessor::new);
        hashMap2.put("WR_CLOUD", WRCloudIndicatorProcessor::new);
        hashMap2.put("WR", WRCloudIndicatorProcessor::new);
        hashMap2.put("RSI_CLOUD", RSICloudIndicatorProcessor::new);
        hashMap2.put("RSI", RSICloudIndicatorProcessor::new);
        hashMap2.put("VOL", VolIndicatorProcessor::new);
        hashMap2.put("GPDX", GPDXIndicatorProcessor::new);

        hashMap2.put("SHSLFS", SHSLIndicatorProcessor::new);
        hashMap2.put("CHENGJIAOE", CJEIndicatorProcessor::new);
        hashMap2.put("QH_CCL", CCLIndicatorProcessor::new);
    }

    // Falls back to the K-line processor when no creator is registered for the key
    private static SystemIndicatorProcessor createSystemProcessor(String indicatorKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indicatorKey}, null, changeQuickRedirect, true, 14824, new Class[]{String.class}, SystemIndicatorProcessor.class);
        if (result.isSupported) {
            return (SystemIndicatorProcessor) result.result;
        }
        // This is an exact key match. generateByIndicatorKey returns early on a null key, so a
        // null key never reaches this lookup from the code in this class.
        IIndicatorProcessorCreator<? extends SystemIndicatorProcessor> iIndicatorProcessorCreator = CREATORS.get(indicatorKey);
        if (iIndicatorProcessorCreator != null) {
            // Each call builds a new instance, so two callers never share a processor.
            return iIndicatorProcessorCreator.create();
        }
        return new KlineIndicatorProcessor();
    }
}
