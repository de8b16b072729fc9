/*
 * Represents one chart value and the text shown for it. Label text comes from an explicit label
 * or, failing that, from the value formatted without trailing zeros plus the unit. Axis text
 * prefers its own axis label and falls back to that label text. Colour and unit are carried along
 * for the drawing code.
 */
package com.evtanix.hexinuilib.component.customchart.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class ValueData {

    /**
     * Consulted by every PatchProxy.proxy call in this class; when a patch handles a call, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标签文本，为空时使用格式化后的value加单位
     */
    private String label;

    /**
     * 数值
     */
    private float value;

    private String axisLabel; //若有值，则作为坐标轴标签显示，若无则默认label

    /**
     * 颜色
     */
    private int color;

    /**
     * 单位
     */
    private String unit = "";


    public ValueData(){}
    public ValueData(float value){
        this.value = value;
    }
    public ValueData(float value, String label, int color){
        this.value = value;
        this.label = label;
        this.color = color;
    }

    public void setAxisLabel(String text){
        this.axisLabel = text;
    }
    public String getAxisLabelText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 53536, new Class[]{}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // TextUtils.isEmpty treats both null and an empty string as absent, so an axis label of ""
        // also falls back to the label text.
        if(TextUtils.isEmpty(axisLabel)){
            return getLabelText();
        }
        return axisLabel;
    }

    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }

    public String getLabelText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 53535, new Class[]{}, String.class);

        if(result.isSupported){
            return (String) result.result;
        }
        // Only a null label triggers the fallback; an empty label is returned as it is. For
        // example, value 2.50 with unit "%" and no label gives "2.5%".
        return label == null ? formatValue(value)+unit : label;
    }

    public void setLabel(String txt){
        label = txt;
    }

    /**
     * Formats its parameter, not the value field. NaN or an infinite input makes the BigDecimal
     * constructor throw NumberFormatException, because it cannot parse the text String.valueOf
     * gives for those values.
     */
    public String formatValue(float value){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 53537, new Class[]{float.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Going through String.valueOf uses the float's short decimal text, so 0.1f becomes
        // exactly 0.1 and not its long binary expansion.
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        // compareTo ignores scale, so both 0.0 and -0.0 match here and give "0".
        if(decimal.compareTo(new BigDecimal("0")) == 0){
            return "0";
        }
        // stripTrailingZeros can leave an exponent form, which toPlainString spells out: 100.0
        // becomes 1E+2, printed as "100".
        return decimal.stripTrailingZeros().toPlainString();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setUnit(String unit){
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }
}
