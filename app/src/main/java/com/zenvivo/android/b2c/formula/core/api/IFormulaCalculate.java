package com.zenvivo.android.b2c.formula.core.api;

import com.zenvivo.android.b2c.formula.model.api.AbstractFormulaConfig;
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData;
import com.zenvivo.android.b2c.formula.model.api.FormulaParseResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine;
import com.zenvivo.android.b2c.formula.model.dto.FormulaExecuteCalDto;

import java.util.List;

/**
 * Formula engine contract: parse a formula, feed per-field data by index, then read back line
 * data, draw-function results and shape-line styles.
 */
public interface IFormulaCalculate {

    /**
     * 解析公式
     *
     * @param formulaConfig 公式配置信息
     * @return 解析结果
     */
    FormulaParseResult parseFormula(AbstractFormulaConfig formulaConfig);

    /**
     * 获取公式面板显示的最大数据源数量
     *
     * @return 公式显示的最大数据源数量
     */
    int getFieldCount();

    /**
     * 添加数据
     *
     * @param field 数据字段
     * @param index 数据下标
     * @param value 数值
     */
    void setData(int field, int index, double value);

    /**
     * 获取数据
     *
     * @param field           数据字段
     * @param formulaCalIndex 第几根线的公式
     * @param drawFunIndex    第几个调用绘图函数，如有多个 DRAWKLINE 调用，区分第一个还是第二个
     * @return 绘图数据结果
     */
    double[] getData11(int field, int formulaCalIndex, int drawFunIndex);

    /**
     * 获取公式执行计算结果
     *
     * @param formulaCalIndex 需要获取公式计算的下标
     */
    FormulaExecuteCalDto getExecuteCalResult(int formulaCalIndex);

    /**
     * 设置公式code
     *
     * @param formulaCode 公式code
     */
    void setFormulaCode(String formulaCode);

    /**
     * 获取绘图函数结果
     *
     * @param field           需要获取的绘图函数的数据字段
     * @param formulaCalIndex 第几根线的公式
     * @return 绘图函数结果集
     */
    List<DrawFuncData> getDrawFuncDataList(int field, int formulaCalIndex);

    /**
     * 设置画线样式
     *
     * @param field     数据字段
     * @param lineStyle 线条样式
     * @param lineColor 线条颜色
     */
    void setLineStyle(int field, String lineStyle, String lineColor);

    /**
     * 获取公式的画线属性
     */
    List<FormulaShapeLine> getShapeLineList();

    /**
     * 清空数据
     */
    void clearData();

    /**
     * 释放资源
     */
    void release();

}
