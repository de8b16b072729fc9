/*
 * Drawing attributes for one formula output line: the field it plots, its label text, style,
 * colour and width, and whether its title is shown. Every value is set through setters. showTitle
 * starts true, and the rest start at zero or null.
 */
package com.zenvivo.android.b2c.formula.model.api;

import androidx.annotation.Keep;

@Keep
public class FormulaShapeLine {

    private int fieldId;
    private String fieldText;
    private String lineStyle;
    private String lineColor;
    private int lineWidth;
    /**
     * A title is shown unless setShowTitle(false) is called.
     */
    private boolean showTitle = true;

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldText() {
        return fieldText;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getLineStyle() {
        return lineStyle;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * The parameter is named field but it sets fieldId, the id matched against a data field.
     */
    public void setFieldId(int field) {
        this.fieldId = field;
    }

    public void setFieldText(String fieldText) {
        this.fieldText = fieldText;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setShowTitle(boolean shouTitle) {
        this.showTitle = shouTitle;
    }

    @Override
    public String toString() {
        // showTitle is absent from this output, so a log line does not reveal whether the title is
        // hidden.
        return "FormulaShapeLine{" +
                "fieldId=" + fieldId +
                ", fieldText='" + fieldText + '\'' +
                ", lineStyle='" + lineStyle + '\'' +
                ", lineWidth=" + lineWidth +
                ", lineColor='" + lineColor + '\'' +
                '}';
    }
}
