/*
 * Wraps one native formula-engine instance behind IFormulaCalculate and turns each native string
 * reply into Java objects. The static block loads the library once for the class. Each constructor
 * creates and registers its own native instance, and release unregisters and deletes it, so the
 * other methods act on that instance between those two points. The processor calls setLineStyle,
 * then parseFormula, then setFormulaCode with market rows and getExecuteCalResult, and then reads
 * results through getFieldCount, getData11, getShapeLineList and getDrawFuncDataList. Parse
 * exceptions, and empty replies where they are checked, come back as null rather than being
 * thrown.
 */
package com.zenvivo.android.b2c.formula.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.formula.FormulaProcessManager;
import com.zenvivo.android.b2c.formula.core.api.IFormulaCalculate;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData;
import com.zenvivo.android.b2c.formula.model.api.FormulaParseResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine;
import com.zenvivo.android.b2c.formula.model.dto.FormulaExecuteCalDto;
import com.zenvivo.android.b2c.formula.model.dto.parse.DrawFuncParser;
import com.zenvivo.android.b2c.formula.model.dto.parse.FormulaCalculatedDataParser;
import com.zenvivo.android.b2c.formula.model.dto.parse.FormulaExecuteCalParser;
import com.zenvivo.android.b2c.formula.model.dto.parse.FormulaPreParser;
import com.zenvivo.android.b2c.formula.model.dto.parse.FormulaShapeLineParser;
import com.zenvivo.android.formula.FormulaInit;
import com.zenvivo.android.formula.FormulaParserCalHandler;
import com.zenvivo.android.formula.FormulaSdkLog;
import com.zenvivo.android.formula.callbacks.FormulaInstanceManager;

import java.util.List;

import org.json.JSONException;

/**
 * (使用时建议使用接口访问 @link {@link com.zenvivo.android.b2c.formula.core.api.IFormulaCalculate}
 * <p>
 * 实现java与c++交互
 */

public final class FormulaCalculator implements IFormulaCalculate {
    /**
     * Threshold for release(): a native delete that takes this many milliseconds or more is
     * reported as an event. For example, 25 ms is reported, while 19 ms is only logged.
     */
    private static final int RELEASE_TIMEOUT_MS = 20;
    private static final String LOG_TAG = "TechFormulaCalculator";

    /**
     * Handle to this calculator's own native instance; every method below forwards to it, so each
     * calculator works on separate native state.
     */
    private FormulaParserCalHandler calHandler = new FormulaParserCalHandler();

    static {
        // Runs once when the class first loads; a failure is caught and reported as an event
        // instead of being rethrown, so the class still loads.
        try {
            //加载公式库
            FormulaInit.init();
        } catch (Exception e) {
            FormulaProcessManager.getInstance().logEvent("loadLibraryFailed", "e=" + e.getMessage());
        }
    }

    public FormulaCalculator() {
        // The native instance is created first so that getInstancePtr has a value to register; the
        // registry maps that pointer back to this handler, and release removes the entry by the
        // same pointer.
        calHandler.createInstance();
        FormulaInstanceManager.registerInstance(calHandler.getInstancePtr(), calHandler);
    }

    @Override
    public int getFieldCount() {
        // Number of data rows held by the native instance; the processor uses it as the count when
        // reading field data and draw functions.
        return calHandler.getDataCount();
    }

    /**
     * 预解析公式
     *
     * @param formulaConfig 公式配置
     */
    @Override
    public FormulaParseResult parseFormula(AbstractFormulaConfig formulaConfig) {
        // A null config gives null, the same value as a failed pre-parse, so callers check for a
        // single failure value.
        if (formulaConfig == null) {
            return null;
        }
        String script = formulaConfig.getFormulaCode();
        String param = formulaConfig.getFormulaParams();
        String lineStyle = formulaConfig.getLineStyle();
        String customParam = formulaConfig.getCustomParam();

        FormulaSdkLog.info(LOG_TAG, "getPreParsedRes():script=" + script + ", param=" + param + ", lineStyle=" + lineStyle);

        long begin = System.currentTimeMillis();
        // The formula name is set as the native label before pre-parsing, so it applies to this
        // parse.
        calHandler.setLabel(formulaConfig.getFormulaName());
        //调用c++获取预解析结果
        String preParseResult = calHandler.getPreParsedRes(script, param, lineStyle, customParam);
        FormulaSdkLog.info(LOG_TAG, "getPreParsedRes():preParse result=" + preParseResult);
        long parseTimePoint = System.currentTimeMillis();

        // An empty native reply returns before the try block, so no timing line is logged in this
        // case.
        if (TextUtils.isEmpty(preParseResult)) {
            FormulaSdkLog.error(LOG_TAG, "getPreParsedRes():failed to preParseScript");
            return null;
        }

        try {
            return FormulaPreParser.parse(preParseResult);
        } catch (JSONException e) {
            FormulaSdkLog.error(LOG_TAG, "getPreParsedRes():e" + e);
            return null;
        } finally {
            // Runs both on success and on JSON failure; parseScript is the native time and
            // gsonTrans is the JSON decoding time.
            FormulaSdkLog.info(LOG_TAG, "getPreParsedRes():take time"
                    + ", parseScript=" + (parseTimePoint - begin)
                    + ", gsonTrans=" + (System.currentTimeMillis() - parseTimePoint));
        }
    }

    @Override
    public void setFormulaCode(String data) {
        FormulaSdkLog.debug(LOG_TAG, "addData():data=" + data);
        //校验
        if (TextUtils.isEmpty(data)) {
            // Empty input is logged and dropped, leaving the native data unchanged; otherwise the
            // string goes to the native addData, which is where the processor's corrected JSON
            // rows end up.
            FormulaSdkLog.error(LOG_TAG, "addData():failed to transform");
            return;
        }
        calHandler.addData(data);
    }

    @Override
    public void clearData() {
        long start = System.currentTimeMillis();
        calHandler.clearData();
        FormulaSdkLog.info(LOG_TAG, "clearData():take time" + "=" + (System.currentTimeMillis() - start));
    }

    @Override
    public double[] getData11(int dataId, int start, int count) {
        long start1 = System.currentTimeMillis();
        // Asks the native instance for count values of field dataId starting at start; an empty
        // reply or any parse exception gives null, which the processor treats as a missing field.
        String drawData = calHandler.getData(dataId, start, count);
        long start2 = System.currentTimeMillis();

        if (TextUtils.isEmpty(drawData)) {
            FormulaSdkLog.error(LOG_TAG, "getData():drawData is empty");
            return null;
        }
        try {
            return FormulaCalculatedDataParser.parseDoubleArray(drawData);
        } catch (Exception e) {
            FormulaSdkLog.error(LOG_TAG, "getData():e" + e);
            return null;
        } finally {
            FormulaSdkLog.info(LOG_TAG, "getData():take time"
                        + ", getData=" + (start2 - start1)
                        + ", gson parse=" + (System.currentTimeMillis() - start2));
        }
    }

    @Override
    public FormulaExecuteCalDto getExecuteCalResult(int fromIndex) {
        long startTime = System.currentTimeMillis();
        // There is no empty check here: the raw reply goes straight to the parser, and any
        // exception the parser throws becomes a null result.
        String calResult = calHandler.executeCalculate(fromIndex);
        FormulaSdkLog.info(LOG_TAG, "executeCalculate():take time" + "=" + (System.currentTimeMillis() - startTime));
        try {
            return FormulaExecuteCalParser.parse(calResult);
        } catch (Exception e) {
            FormulaSdkLog.error(LOG_TAG, "executeCalculate():e" + e);
            return null;
        }
    }

    @Override
    public void setData(int dataId, int index, double data) {
        // Overwrites the single value at index of field dataId in the native data.
        calHandler.updateData(dataId, index, data);
    }

    @Override
    public List<DrawFuncData> getDrawFuncDataList(int start, int count) {
        // A negative start or a non-positive count returns null without a native call, for example
        // count 0 from an instance with no rows.
        if (start < 0 || count <= 0) {
            return null;
        }

        long start1 = System.currentTimeMillis();
        String drawFuncData = calHandler.getDrawFuncData(start, count);
        long start2 = System.currentTimeMillis();
        try {
            return DrawFuncParser.parseDrawFuncData(drawFuncData);
        } catch (JSONException e) {
            FormulaSdkLog.error(LOG_TAG, "getDrawFuncData():e" + e);
            return null;
        } finally {
            FormulaSdkLog.info(LOG_TAG, "getDrawFuncData():take time"
                    + ", getDrawFuncData=" + (start2 - start1)
                    + ", gson parse=" + ((System.currentTimeMillis() - start2)));
        }
    }

    @Override
    public void setLineStyle(int period, @NonNull String securityCode, @NonNull String marketCode) {
        FormulaSdkLog.info(LOG_TAG, "setMarketSecurityInfo():"
                + "period=" + period + ", code=" + securityCode + ", market=" + marketCode);
        // Passes period, security code and market to the native instance; the processor calls this
        // before parseFormula.
        calHandler.setMarketSecurityInfo(period, securityCode, marketCode);
    }

    @Override
    public List<FormulaShapeLine> getShapeLineList() {
        String shapeData = calHandler.getShapeData();
        FormulaSdkLog.info(LOG_TAG, "getShapeData():shape=" + shapeData);
        // An empty reply gives null rather than an empty list, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(shapeData)) {
            FormulaSdkLog.error(LOG_TAG, "getShapeData():shape data is empty");
            return null;
        }
        try {
            return FormulaShapeLineParser.parse(shapeData);
        } catch (JSONException e) {
            FormulaSdkLog.error(LOG_TAG, "getShapeData():e" + e);
            return null;
        }
    }

    @Override
    public void release() {
        //计算结束时对c++计算单例做资源释放
        long start = System.currentTimeMillis();
        // The pointer is unregistered before the delete, so the registry entry is removed while
        // the native instance still exists.
        FormulaInstanceManager.unregisterInstance(calHandler.getInstancePtr());
        calHandler.deleteInstance();
        long duration = System.currentTimeMillis() - start;
        FormulaSdkLog.info(LOG_TAG, "release():take time=" + duration);
        // A slow release is only reported; the instance has already been deleted in either case.
        if (duration >= RELEASE_TIMEOUT_MS) {
            FormulaProcessManager.getInstance().logEvent("releaseInstanceTimeOut", "release native instance take " + duration + "ms, unreasonable");
        }
    }
}
