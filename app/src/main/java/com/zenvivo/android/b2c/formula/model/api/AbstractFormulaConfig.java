/*
 * Abstract description of one formula. Subclasses must supply the code, name and parameter
 * accessors. Line style, custom parameter, cached code and cached params default to empty strings
 * unless a subclass overrides them.
 */
package com.zenvivo.android.b2c.formula.model.api;

/**
 * 公式配置信息：公式代码、公式参数、公式名称
 */
public abstract class AbstractFormulaConfig {

    /**
     * 获取公式代码
     */
    abstract public String getFormulaCode();

    abstract public String getFormulaName();

    /**
     * 获取公式参数
     */
    abstract public String getFormulaParams();

    /**
     * 设置公式参数
     */
    abstract public void setFormulaParams(String val);

    /**
     * 线条样式（JSON），公式预解析时传入；默认为空串
     */
    public String getLineStyle() {
        // Callers get an empty string here, not null, whenever the subclass leaves this
        // unoverridden.
        return "";
    }

    /**
     * 自定义参数，公式预解析时传入；默认为空串
     */
    public String getCustomParam() {
        return "";
    }

    /**
     * 返回缓存公式代码，适用于执行公式计算
     */
    public String getCachedFormulaCode() {
        return "";
    }

    /**
     * 缓存公式实时参数，适用于执行公式计算
     */
    public String getCachedFormulaParams() {
        return "";
    }
}
