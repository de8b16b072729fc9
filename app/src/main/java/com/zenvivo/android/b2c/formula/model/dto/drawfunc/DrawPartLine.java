/*
 * Holds a part-line drawing command: a position plus a line width. It also hosts static factories
 * that build BarLine and CandleLine objects from the same kind of JSON element. Every factory
 * copies fields with opt* calls, so absent keys become NaN, 0 or an empty string instead of
 * errors.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

import org.json.JSONObject;

@Keep
public class DrawPartLine extends DrawFunc {
    double position;
    private int linewidth;

    /**
     * Reads high, low, close and open as doubles (NaN when absent). No colour or preclose is set.
     */
    public static DrawFunc parseBarLine(JSONObject object, String drawFun) {
        BarLine barLine = new BarLine();
        barLine.setDrawFuncId(object.optString("draw_func_id"));
        barLine.setHigh(object.optDouble("high"));
        barLine.setLow(object.optDouble("low"));
        barLine.setClose(object.optDouble("close"));
        barLine.setOpen(object.optDouble("open"));
        barLine.setDrawFunc(drawFun);
        return barLine;
    }

    /**
     * Same fields as parseBarLine plus preclose. DrawFuncParser routes DRAWKLINE, DRAWBARLINE and
     * DRAWKLINE1 here, and the exact name is kept in drawFunc so they can still be told apart.
     */
    public static DrawFunc parseDrawCandleLine(JSONObject object, String drawFun) {
        CandleLine candleLine = new CandleLine();
        candleLine.setDrawFuncId(object.optString("draw_func_id"));
        candleLine.setHigh(object.optDouble("high"));
        candleLine.setLow(object.optDouble("low"));
        candleLine.setClose(object.optDouble("close"));
        candleLine.setOpen(object.optDouble("open"));
        candleLine.setPreclose(object.optDouble("preclose"));
        candleLine.setDrawFunc(drawFun);
        return candleLine;
    }

    /**
     * A missing linewidth becomes 0 through optInt. Like DrawFillRgn, the result is flagged as
     * needing the last draw point.
     */
    public static DrawFunc parseDrawPartLine(JSONObject object, String drawFun) {
        DrawPartLine drawPartLine = new DrawPartLine();
        drawPartLine.setDrawFuncId(object.optString("draw_func_id"));
        drawPartLine.setColor(object.optString("color"));
        drawPartLine.setPosition(object.optDouble("position"));
        drawPartLine.setLinewidth(object.optInt("linewidth"));
        drawPartLine.setNeedLastDrawPoint(true);
        drawPartLine.setDrawFunc(drawFun);
        return drawPartLine;
    }

    public int getLinewidth() {
        return linewidth;
    }

    public double getPosition() {
        return position;
    }

    public void setLinewidth(int linewidth) {
        this.linewidth = linewidth;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "DrawPartLine{" +
                "drawFuncId='" + drawFuncId + '\'' +
                ", color='" + color + '\'' +
                ", needLastDrawPoint=" + needLastDrawPoint +
                ", drawFunc='" + drawFunc + '\'' +
                '}';
    }
}
