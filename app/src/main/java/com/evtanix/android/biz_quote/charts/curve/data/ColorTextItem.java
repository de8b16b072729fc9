/*
 * Holds one label and value text pair with their display colors, optional theme keys from which
 * those colors can be looked up again, optional per-position color maps, and a data id. Each
 * constructor sets either fixed int colors, color maps, or keys together with colors.
 * applyThemeColors later replaces the int colors using the keys.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.util.Log;

import java.util.HashMap;

public class ColorTextItem {

    private String label; // 用户定义的  例如原油这个线段 label就是原油
    /**
     * Theme lookup key for labelColor; a null or empty key means applyThemeColors leaves that
     * color alone.
     */
    private String labelKey;
    private int labelColor;

    private String value; // 原油线段的值
    private String valueKey;
    private int valueColor;
    private int dataId;

    //根据当前位置对应的值来设置不同的颜色
    private HashMap<Integer, Object> valueColorMap = new HashMap<>();

    /**
     * Starts as an empty map, so it is null only if the map constructor is given null.
     */
    private HashMap<Integer, Object> labelColorMap = new HashMap<>();

    /**
     * Leaves the texts and keys null and both int colors at 0.
     */
    public ColorTextItem() {
        super();
    }

    public int getDataId() {
        return dataId;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelColor() {
        return labelColor;
    }

    /**
     * Returns the stored map itself, so callers can change it in place.
     */
    public HashMap<Integer, Object> getValueColorMap() {
        return valueColorMap;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public String getValue() {
        return value;
    }

    public int getValueColor() {
        return valueColor;
    }

    public HashMap<Integer, Object> getLabelColorMap() {
        return labelColorMap;
    }

    public String getValueKey() {
        return valueKey;
    }

    /**
     * 深色应用获取附图颜色displaybiz_themes_color_provider.xml的id  标签颜色和线段颜色需要区分深色浅色
     */
    public void applyThemeColors() {
        // An exception from either lookup is logged and swallowed; if the label lookup throws, the
        // value color is not updated either.
        try {
            if (!TextUtils.isEmpty(labelKey)) {
                setLabelColor(ThemeManager.getCurveColor2(labelKey));
            }
            if (!TextUtils.isEmpty(valueKey)) {
                setValueColor(ThemeManager.getCurveColor2(valueKey));
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setLabelAndValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public void setColors(int labelColor, int valueColor) {
        this.labelColor = labelColor;
        this.valueColor = valueColor;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public void setValueKey(String valueKey) {
        this.valueKey = valueKey;
    }

    /**
     * @param label label的文本内容
     * @param labelColor label的颜色
     * @param value value的文本内容
     * @param valueColor  value的颜色
     */
    public ColorTextItem(String label, int labelColor, String value, int valueColor) {
        setLabelAndValue(label, value);
        setColors(labelColor, valueColor);
    }

    /**
     * @param label label的文本内容
     * @param labelColor label的map颜色
     * @param value value的文本内容
     * @param valueColor  value的map颜色
     */
    public ColorTextItem(String label, HashMap<Integer, Object> labelColor, String value, HashMap<Integer, Object> valueColor) {
        setLabelAndValue(label, value);
        // Keeps the caller's map objects, so later changes by either side are shared; labelColor
        // and valueColor stay 0.
        this.valueColorMap = valueColor;
        this.labelColorMap = labelColor;
    }

    /**
     * @param label label的文本内容
     * @param labelKey label的key
     * @param labelColor label的颜色
     * @param value value的文本内容
     * @param valueKey  value的key
     * @param valueColor  value的颜色
     */
    public ColorTextItem(String label, String labelKey, int labelColor, String value, String valueKey, int valueColor) {
        // The keys are kept so that applyThemeColors can later look the two colors up again.
        this.labelKey = labelKey;
        this.valueKey = valueKey;
        setLabelAndValue(label, value);
        setColors(labelColor, valueColor);
    }
}
