/*
 * Drawing command for a stick between two positions, with hollow flag, tick width and x offset.
 * DrawFuncParser.parseStickLine fills it; max and min report the stick's span whatever order its
 * ends came in.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

@Keep
public class StickLine extends DrawFunc {
    int hollow;
    double position1;
    double position2;
    int tickWidth;
    int xOffSet;

    public int getHollow() {
        return hollow;
    }

    /**
     * With position1 10 and position2 4, max gives 10 and min gives 4, so callers need not order
     * the ends. If either end is NaN, Math.max and Math.min return NaN.
     */
    @Override
    public double getMax() {
        return Math.max(position1, position2);
    }

    @Override
    public double getMin() {
        return Math.min(position1, position2);
    }

    public double getPosition1() {
        return position1;
    }

    public double getPosition2() {
        return position2;
    }

    public int getTickWidth() {
        return tickWidth;
    }

    public int getxOffSet() {
        return xOffSet;
    }

    public void setHollow(int hollow) {
        this.hollow = hollow;
    }

    public void setPosition1(double position1) {
        this.position1 = position1;
    }

    public void setPosition2(double position2) {
        this.position2 = position2;
    }

    public void setTickWidth(int tickWidth) {
        this.tickWidth = tickWidth;
    }

    public void setxOffSet(int xOffSet) {
        this.xOffSet = xOffSet;
    }

    @Override
    public String toString() {
        return "StickLine{" +
                "hollow=" + hollow +
                ", position1=" + position1 +
                ", position2=" + position2 +
                ", tickWidth=" + tickWidth +
                ", xOffSet=" + xOffSet +
                ", color='" + color + '\'' +
                ", drawFunc='" + drawFunc + '\'' +
                '}';
    }
}
