/*
 * Drives one formula indicator from its configuration to chart-ready results and hands the native
 * work to an IFormulaCalculate. doFormulaParse must come first: it records code, market and mapped
 * period, builds a new FormulaCalculator, and pre-parses the formula. Only if that succeeds does
 * it create the FormulaResult holding the pre-parse result and the non-blank shape lines.
 * doDataProcess then loads market rows, runs the calculation, and fills that same FormulaResult
 * with per-field data and with draw-function items re-indexed against the caller's time array.
 * getResult exposes the shared result object, and release frees the native instance and drops the
 * result.
 */
package com.zenvivo.android.b2c.formula.core;

import android.text.TextUtils;

import com.zenvivo.android.b2c.formula.FormulaProcessManager;
import com.zenvivo.android.b2c.formula.api.IFormulaProcess;
import com.zenvivo.android.b2c.formula.api.IPeriodMapping;
import com.zenvivo.android.b2c.formula.core.api.IFormulaCalculate;
import com.zenvivo.android.b2c.formula.core.helper.DataCorrection;
import com.zenvivo.android.b2c.formula.core.helper.ExceptionHelper;
import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData;
import com.zenvivo.android.b2c.formula.model.api.FormulaInfo;
import com.zenvivo.android.b2c.formula.model.api.FormulaParseResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine;
import com.zenvivo.android.b2c.formula.model.dto.FormulaExecuteCalDto;
import com.zenvivo.android.formula.FormulaSdkLog;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Registers this class with the router as the IFormulaProcess implementation under the key
 * DEFAULT.
 */
@RouterService(interfaces = IFormulaProcess.class, key = {"DEFAULT"})
public class FormulaIndicatorProcessor implements IFormulaProcess {

    private static final String TAG = "FormulaProcessor";

    // Set by doFormulaParse; mPeriod holds the period after IPeriodMapping, which is the value
    // passed to the calculator.
    String mCode;
    String mMarket;
    int mPeriod;

    AbstractFormulaConfig mFormulaConfig;
    IFormulaCalculate mFormulaCalculator;
    // Stays null until a pre-parse succeeds; doDataProcess treats null as a sign that parsing
    // failed or never ran.
    FormulaResult mFormulaResult;

    private void removeEmptyShapeLine(List<FormulaShapeLine> shapeLineList) {
        //把空text的shapeline去掉
        if (shapeLineList != null && shapeLineList.size() > 0) {
            // An explicit iterator lets entries be removed while the list is walked, which a
            // for-each loop with list.remove would reject with ConcurrentModificationException;
            // the list must be modifiable. For example, texts "MA5", "  " and null leave only
            // "MA5".
            Iterator<FormulaShapeLine> iterator = shapeLineList.iterator();
            while (iterator.hasNext()) {
                FormulaShapeLine shapeLine = iterator.next();
                if (shapeLine.getFieldText() == null || shapeLine.getFieldText().trim().equals("")) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void doDataProcess(JSONArray data, double[] allTimeArray) {
        //每一次都计算，且都返回全量
        if (data == null || data.length() == 0) {
            // Empty input is reported with the caller's stack and then ignored, so the previous
            // results stay in place.
            FormulaProcessManager.getInstance().logEvent("doDataProcess", "data is null or empty, stack=" + ExceptionHelper.getCallStack());
            return;
        } else if (allTimeArray == null || allTimeArray.length == 0) {
            FormulaProcessManager.getInstance().logEvent("doDataProcess", "timeArray is null or empty, stack=" + ExceptionHelper.getCallStack());
            return;
        }
        // Both fields are set only by a successful doFormulaParse.
        if (mFormulaCalculator == null || mFormulaResult == null) {
            FormulaSdkLog.error(TAG, "dataProcess():no dataIds, preparse may failed");
            return;
        }
        // The rows are serialized back to a JSON string and passed through DataCorrection before
        // they reach the native layer.
        String correctedData = DataCorrection.Companion.correct(data.toString());
        //1.添加数据
        if (data.length() > 1) {
            mFormulaCalculator.clearData();
        }
        mFormulaCalculator.setFormulaCode(correctedData);

        //2.执行计算
        FormulaExecuteCalDto executeCalDto = mFormulaCalculator.getExecuteCalResult(0);

        //3.获取结果
        if (executeCalDto != null && executeCalDto.isSuccess()) {
            //1.打包shape图形数据
            stuffShapeData();

            //2.打包DrawFunc数据
            stuffDrawFuncData(allTimeArray);

            return;
        }


        // Reached when the calculation returned null or reported failure; errorMsg stays empty
        // when there is no result object, and the event carries it together with the formula name.
        String errorMsg = "";
        if (executeCalDto != null) {
            errorMsg = executeCalDto.getErrorCodeMsg();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", mFormulaConfig.getFormulaName());
        params.put("error_msg", errorMsg);
        FormulaProcessManager.getInstance().dispatchEvent("executeCalculate", "do calculate failed", params);
    }

    private void stuffShapeData() {
        if (mFormulaResult == null) {
            return;
        }

        //获取图形数据
        List<FormulaShapeLine> shapeLineList = mFormulaResult.getShapeLineList();
        // Shape lines cached by doFormulaParse are reused; only when that cached list is null are
        // they fetched again from the calculator and stored.
        if (shapeLineList == null) {
            shapeLineList = mFormulaCalculator.getShapeLineList();
            mFormulaResult.setShapeLineList(shapeLineList);
        }

        // With no shape lines the method returns early, so the data map from a previous run is
        // kept.
        if (shapeLineList == null || shapeLineList.isEmpty()) {
            return;
        }

        //数据填充
        int fieldCount = mFormulaCalculator.getFieldCount();
        // A new map is built on each call and replaces the result's map at the end, so a field
        // that fails this time disappears from the result, and a repeated fieldId keeps the last
        // data fetched for it.
        Map<Integer, double[]> fieldDataMap = new HashMap<>();
        for (FormulaShapeLine shapeItem : shapeLineList) {
            //从c++执行结果中找到数据
            double[] data = mFormulaCalculator.getData11(shapeItem.getFieldId(), 0, fieldCount);
            // Each field is read over the whole range, 0 to fieldCount; a null or empty array is
            // reported as an event with the field and the total count, and the loop carries on
            // with the next field.
            if (data != null && data.length > 0) {
                fieldDataMap.put(shapeItem.getFieldId(), data);
                FormulaSdkLog.debug(TAG, "stuffShapeData():text=" + shapeItem.getFieldText()
                        + ", data=" + data[data.length - 1]);
            } else {
                FormulaSdkLog.error(TAG, "stuffShapeData():"
                        + "failed to getData by fieldId=" + shapeItem.getFieldId()
                        + ", fieldText=" + shapeItem.getFieldText());

                HashMap<String, String> params = new HashMap<>();
                params.put("key", mFormulaConfig.getFormulaName());
                params.put("fieldId", "" + shapeItem.getFieldId());
                params.put("fieldText", shapeItem.getFieldText());
                params.put("totalCount", "" + fieldCount);

                FormulaProcessManager.getInstance().dispatchEvent("stuffShapeData",
                        "failed to getData from sdk Calculator", params);
            }
        }
        mFormulaResult.setData(fieldDataMap);
    }

    private void stuffDrawFuncData(double[] allTimeArray) {
        //2.打包DrawFunc数据
        int fieldCount = mFormulaCalculator.getFieldCount();
        // With no data rows the method returns early, so the draw-function list from a previous
        // run is left unchanged.
        if (fieldCount <= 0) {
            FormulaSdkLog.error(TAG, "stuffDrawFuncData():getDataCount() is 0");
            return;
        }
        List<DrawFuncData> allDrawFuncData = mFormulaCalculator.getDrawFuncDataList(0, fieldCount);
        List<DrawFuncData> dynamicDrawData = new ArrayList<>();

        long start = System.currentTimeMillis();
        //对打包的索引做转换
        if (allTimeArray != null && allDrawFuncData != null && !allDrawFuncData.isEmpty()) {
            for (DrawFuncData drawFunc : allDrawFuncData) {
                // Arrays.binarySearch needs allTimeArray sorted in ascending order; a time that is
                // found becomes the item's position. For example, times {100, 200, 300} map time
                // 200 to index 1, while 250 gives a negative result and the item is dropped. Kept
                // items are changed in place by setIndex.
                int idxOfCurrItem = Arrays.binarySearch(allTimeArray, drawFunc.getTimeIndex());
                if (idxOfCurrItem >= 0) {
                    drawFunc.setIndex(idxOfCurrItem);
                    dynamicDrawData.add(drawFunc);
                }
            }
        }

        long timeTransformLen = System.currentTimeMillis() - start;
        FormulaSdkLog.info(TAG, "stuffDrawFuncData():timeIndex transform, take time=" + timeTransformLen);

        if (mFormulaResult != null) {
            mFormulaResult.setDrawFuncList(dynamicDrawData);
        }
    }

    @Override
    public void doFormulaParse(FormulaInfo formulaInfo) {
        // A null formulaInfo throws from requireNonNull; an empty code or market, or a missing
        // config, throws NullPointerException listing all three values.
        Objects.requireNonNull(formulaInfo, "formulaInfo is null");

        mCode = formulaInfo.getCode();
        mMarket = formulaInfo.getMarket();
        mFormulaConfig = formulaInfo.getConfig();

        if (TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mMarket) || mFormulaConfig == null) {
            throw new NullPointerException("code=" + mCode + ", market=" + mMarket + ", config=" + mFormulaConfig);
        }

        // The mapping is optional; without one, the period from formulaInfo is used unchanged.
        IPeriodMapping periodMapping = FormulaProcessManager.getInstance().getPeriodMapping();
        int period = formulaInfo.getPeriod();
        if (periodMapping != null) {
            period = periodMapping.mapPeriod(period);
        }

        mPeriod = period;

        //初始化c++内容
        mFormulaCalculator = new FormulaCalculator();
        //设置周期数据等
        mFormulaCalculator.setLineStyle(mPeriod, mCode, mMarket);
        //公式预解析:主要是解析公式的各项内容、指标名称等
        FormulaParseResult preParsedRes = mFormulaCalculator.parseFormula(mFormulaConfig);
        // On a failed or missing pre-parse, the event carries the formula name and source, plus
        // the error code and message when a parse result exists. This call then returns without
        // assigning mFormulaResult.
        if (preParsedRes == null || !preParsedRes.isSuccess()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", mFormulaConfig.getFormulaName());
            params.put("source_code", mFormulaConfig.getFormulaCode());
            if (preParsedRes != null) {
                params.put("error_code", "" + preParsedRes.getErrorCode());
                params.put("error_msg", preParsedRes.getExtraMsg());
            }

            FormulaProcessManager.getInstance().dispatchEvent("doFormulaParse", "parse formula failed", params);
            return;
        }

        //构建结果对象
        mFormulaResult = new FormulaResult();
        // The result keeps the pre-parse result, and stuffShapeData later reuses the shape lines
        // stored next to it.
        mFormulaResult.setPreParseRes(preParsedRes);

        // 1.取shapeLine
        List<FormulaShapeLine> shapeLineList = mFormulaCalculator.getShapeLineList();
        // Lines with blank text are dropped before they are cached, so stuffShapeData does not
        // fetch data for them.
        removeEmptyShapeLine(shapeLineList);
        mFormulaResult.setShapeLineList(shapeLineList);
    }


    @Override
    public FormulaResult getResult() {
        // Null before a successful doFormulaParse and after release; otherwise it is the same
        // object that doDataProcess updates in place.
        return mFormulaResult;
    }

    @Override
    public void release() {
        //计算完毕释放计算资源
        if (mFormulaCalculator != null) {
            // Deletes the native instance owned by the calculator.
            mFormulaCalculator.release();
        }

        //释放结果provider
        if (mFormulaResult != null) {
            // Dropping the result makes getResult return null and makes doDataProcess stop early.
            mFormulaResult = null;
        }
    }
}
