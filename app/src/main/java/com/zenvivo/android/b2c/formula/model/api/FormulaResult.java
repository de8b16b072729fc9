/*
 * Carries the whole output of a formula run: data arrays keyed by draw field id, drawing-function
 * results, shape-line attributes and the parse result. Every part is set by the caller and stays
 * null until set.
 */
package com.zenvivo.android.b2c.formula.model.api;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class FormulaResult {
    private Map<Integer, double[]> mData;
    private List<DrawFuncData> mDrawFuncList;
    private List<FormulaShapeLine> mShapeLineList;
    private FormulaParseResult mPreParseRes;

    /**
     * Returns null both when no map was set and when the id has no entry, so the two cases look
     * the same to callers.
     */
    public double[] getData(int drawFieldId) {
        if (mData != null) {
            return mData.get(drawFieldId);
        }
        return null;
    }

    /**
     * 绘图函数
     */
    public List<DrawFuncData> getDrawFuncList() {
        return mDrawFuncList;
    }

    /**
     * 公式解析结果
     */
    public FormulaParseResult getPreParseRes() {
        return mPreParseRes;
    }

    /**
     * 公式的画线属性
     */
    public List<FormulaShapeLine> getShapeLineList() {
        return mShapeLineList;
    }

    /**
     * Keeps the caller's map reference itself.
     */
    public void setData(Map<Integer, double[]> data) {
        this.mData = data;
    }

    public void setDrawFuncList(List<DrawFuncData> drawFuncList) {
        this.mDrawFuncList = drawFuncList;
    }

    public void setPreParseRes(FormulaParseResult preParseRes) {
        this.mPreParseRes = preParseRes;
    }

    public void setShapeLineList(List<FormulaShapeLine> shapelineList) {
        this.mShapeLineList = shapelineList;
    }

    /**
     * Hands out the stored map itself, so changes made through it show up in later getData(int)
     * lookups.
     */
    public Map<Integer, double[]> getData() {
        return mData;
    }
}
