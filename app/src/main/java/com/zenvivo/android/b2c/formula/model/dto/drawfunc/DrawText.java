/*
 * Drawing command for a text label at one position with horizontal and vertical alignment. Its
 * value range is reduced to that single position; DrawFuncParser.parseDrawText fills it.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

@Keep
public class DrawText extends DrawFunc {
    double position;
    String text;
    int alignType;
    int vAlignType;

    public int getAlignType() {
        return alignType;
    }

    /**
     * Max and min both return the position, so a label with position 12.5 reports 12.5 for both.
     */
    @Override
    public double getMax() {
        return position;
    }

    @Override
    public double getMin() {
        return position;
    }

    public double getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getVAlignType() {
        return vAlignType;
    }

    public void setAlignType(int alignType) {
        this.alignType = alignType;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVAlignType(int vAlignType) {
        this.vAlignType = vAlignType;
    }
}
