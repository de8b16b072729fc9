/*
 * Wraps one indicator formula for its whole lifetime. preParse finds the formula config, applies
 * caller parameter overrides, parses it through FormulaProcessProvider and caches the parse result
 * and the title text model. processData then feeds quote data to the parsed process, while
 * getFields, getMaxMin, getResult2 and getTextModel read what parsing produced. Until preParse
 * succeeds these readers return empty or null values, and release2 frees the parsed process and
 * sets a flag so later calls skip it.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.formula;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.evtanix.android.base_common_util.serialize.gson.GsonUtil;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.indicator.process.formula.LocalFormulaConfig;
import com.evtanix.android.biz_quote.indicator.process.formula.config.IndicatorParam;
import com.evtanix.android.biz_quote.indicator.process.sdkimp.render.IndicatorColorDefine;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.formula.FormulaProcessProvider;
import com.zenvivo.android.b2c.formula.api.IFormulaProcess;
import com.zenvivo.android.b2c.formula.core.helper.IndicatorMaxMinCal;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;
import com.zenvivo.android.b2c.formula.model.api.FormulaInfo;
import com.zenvivo.android.b2c.formula.model.api.FormulaParseResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine;
import com.zenvivo.android.b2c.formula.model.api.IndicatorMaxMin;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 公式预处理。
 * 有状态，一个对象对应一个指标公式；preParse会覆盖结果成员变量。
 */
public final class FormulaProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FormulaProcessor";
    private static final String NULL_TEXT = "null";
    /**
     * One color resolver shared by all processors, turning each shape line's color value into the
     * int color used for its title.
     */
    private static final IndicatorColorDefine colorDefine = new IndicatorColorDefine();
    private IFormulaProcess formulaProcess;
    /**
     * volatile so a release done on one thread is seen by release2 calls on other threads.
     */
    private volatile boolean released = false;
    /**
     * Cached from the parse in preParse; getMaxMin instead reads the process's current result
     * directly.
     */
    private FormulaResult result;
    private CurveColorTextModel textModel;
    private String indicatorKey;
    /**
     * Selects which of the formula configs for indicatorKey LocalFormulaConfig returns.
     */
    private final int index;

    public FormulaProcessor(String indicatorKey, int index) {
        this.indicatorKey = indicatorKey;
        this.index = index;
    }

    /**
     * Rewrites the default of each parameter whose name appears in params, then re-serialises the
     * list; e.g. params {N: "20"} sets N's default to 20. With null params or an unparseable list
     * the JSON is returned unchanged, and a non-integer value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String replaceParams(String jsonParams, HashMap<String, String> params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonParams, params}, this,
                changeQuickRedirect, false, 15394, new Class[]{String.class, HashMap.class},
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (params != null) {
            List<IndicatorParam> paramList = GsonUtil.fromStringToList(jsonParams,
                    IndicatorParam.class);
            if (paramList != null) {
                for (IndicatorParam param : paramList) {
                    String value = params.get(param.getParamName());
                    if (value != null) {
                        param.setDefault(Integer.parseInt(value));
                    }
                }
                jsonParams = GsonUtil.toJson(paramList);
            }
        }
        return jsonParams;
    }

    /**
     * Does nothing until preParse has produced formulaProcess.
     */
    @WorkerThread
    public void processData(JSONArray jsonArray, double[] relativeData) {
        if (PatchProxy.proxy(new Object[]{jsonArray, relativeData}, this, changeQuickRedirect,
                false, 15395, new Class[]{JSONArray.class, double[].class},
                Void.TYPE).isSupported) {
            return;
        }
        if (formulaProcess != null) {
            formulaProcess.doDataProcess(jsonArray, relativeData);
        }
    }

    /**
     * Must run before the readers have anything to return. A local config for the key and index
     * takes priority over the service's config; if neither exists only an error is logged, and any
     * earlier process, result and text model stay in place.
     */
    public void preParse(String stockCodeCombine, String market, int period,
            HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{stockCodeCombine, market, period, params}, this,
                changeQuickRedirect, false, 15393,
                new Class[]{String.class, String.class, Integer.TYPE, HashMap.class},
                Void.TYPE).isSupported) {
            return;
        }
        AbstractFormulaConfig config = LocalFormulaConfig.getFormulaConfigAt(indicatorKey, index);
        if (config == null) {
            SystemIndicatorInfoListService service = SystemIndicatorInfoListService.INSTANCE;
            config = service.getIndicatorFormulaConfig(indicatorKey);
        }
        if (config != null) {
            // The overridden params are written onto the config object before parsing, so the
            // parse sees them.
            config.setFormulaParams(replaceParams(config.getFormulaParams(), params));
            formulaProcess = FormulaProcessProvider.parseFormula(new FormulaInfo(period,
                    stockCodeCombine, market, config));
            result = formulaProcess.getResult();
            // Must follow the result assignment, because the text model is built from result.
            textModel = createTextModel2();
            HXLog.indicatorLogger().i(TAG,
                    "doPreParse():end, textModel={}, thread={}",
                    textModel, Thread.currentThread().getName());
        } else {
            HXLog.indicatorLogger().e(TAG,
                    "doPreParse():formula config is null by key={}, thread={}",
                    indicatorKey, Thread.currentThread().getName());
        }
    }

    /**
     * Builds one title item per shape line that has a non-empty title other than the text "null"
     * and is marked to show it; each item starts with the placeholder value "--" and is tied to
     * the line's field id. A missing result or an empty shape list yields an empty model.
     */
    private CurveColorTextModel createTextModel2() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 15398, new Class[]{}, CurveColorTextModel.class);
        if (patchResult.isSupported) {
            return (CurveColorTextModel) patchResult.result;
        }
        CurveColorTextModel colorTextModel = new CurveColorTextModel();
        if (result == null) {
            HXLog.indicatorLogger().e(TAG, "createTextModel():mResult is null");
            return colorTextModel;
        }
        List<FormulaShapeLine> shapeLines = result.getShapeLineList();
        if (shapeLines == null || shapeLines.isEmpty()) {
            HXLog.indicatorLogger().e(TAG, "createTextModel():shapeLineList is null");
            return colorTextModel;
        }
        for (FormulaShapeLine line : shapeLines) {
            int lineColor = colorDefine.resolveColor(line.getLineColor());
            if (!TextUtils.isEmpty(line.getFieldText())
                    && !NULL_TEXT.equals(line.getFieldText())
                    && line.isShowTitle()) {
                ColorTextItem item = new ColorTextItem(line.getFieldText(), lineColor,
                        "--", lineColor);
                item.setDataId(line.getFieldId());
                colorTextModel.addItem(item);
                HXLog.indicatorLogger().i(TAG,
                        "createTextModel():fieldId={}, text={}", line.getFieldId(),
                        line.getFieldText());
            }
        }
        return colorTextModel;
    }

    public FormulaResult getResult2() {
        return result;
    }

    public String getIndicatorKey() {
        return indicatorKey;
    }

    /**
     * Returns the field ids the parsed formula needs, or an empty array before a successful parse.
     */
    public int[] getFields() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 15399, new Class[]{}, int[].class);
        if (patchResult.isSupported) {
            return (int[]) patchResult.result;
        }
        if (result != null) {
            FormulaParseResult preParseRes = result.getPreParseRes();
            if (preParseRes != null) {
                return preParseRes.getFields();
            }
        }
        return new int[0];
    }

    /**
     * Computes extreme values of the process's result over the range fromIdx to toIdx through
     * IndicatorMaxMinCal; returns null if preParse never produced a process.
     */
    public IndicatorMaxMin getMaxMin(int fromIdx, int toIdx) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fromIdx, toIdx}, this,
                changeQuickRedirect, false, 15397, new Class[]{Integer.TYPE, Integer.TYPE},
                IndicatorMaxMin.class);
        if (patchResult.isSupported) {
            return (IndicatorMaxMin) patchResult.result;
        }
        IndicatorMaxMin maxMin = null;
        if (formulaProcess != null) {
            FormulaResult result = formulaProcess.getResult();
            // This local shadows the cached field and holds whatever the process reports at the
            // time of the call.
            maxMin = IndicatorMaxMinCal.Companion.calMaxMinValue2(result, fromIdx, toIdx);
        }
        return maxMin;
    }

    public CurveColorTextModel getTextModel() {
        return textModel;
    }

    /**
     * The released flag stops later calls from releasing the process again.
     */
    public void release2() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15396, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger()
                .i(TAG, "release()...hasReleased={}", released);
        if (!released && formulaProcess != null) {
            released = true;

            formulaProcess.release();
        }
    }
}
