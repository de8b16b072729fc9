/*
 * Drawing command that fills a region between two positions. It is built from one JSON element of
 * the draw data and always flagged as needing the last draw point.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

import org.json.JSONObject;

@Keep
public class DrawFillRgn extends DrawFunc {
    double position1;
    double position2;

    /**
     * Missing keys fall back to org.json defaults: an empty string for id and colour, NaN for both
     * positions. drawFun is stored as passed in, not read from the JSON.
     */
    public static DrawFunc parseDrawFillRgn(JSONObject object, String drawFun) {
        DrawFillRgn drawFillRgn = new DrawFillRgn();
        drawFillRgn.setDrawFuncId(object.optString("draw_func_id"));
        drawFillRgn.setColor(object.optString("color"));
        drawFillRgn.setPosition1(object.optDouble("position1"));
        drawFillRgn.setPosition2(object.optDouble("position2"));
        // Set here rather than read from JSON. Among the shown parsers, only this one and
        // DrawPartLine.parseDrawPartLine set this flag.
        drawFillRgn.setNeedLastDrawPoint(true);
        drawFillRgn.setDrawFunc(drawFun);

        return drawFillRgn;
    }

    public double getPosition1() {
        return position1;
    }

    public double getPosition2() {
        return position2;
    }

    public void setPosition1(double position1) {
        this.position1 = position1;
    }

    public void setPosition2(double position2) {
        this.position2 = position2;
    }

    @Override
    public String toString() {
        return "DrawFillRgn{" +
                "drawFuncId='" + drawFuncId + '\'' +
                ", color='" + color + '\'' +
                ", needLastDrawPoint=" + needLastDrawPoint +
                ", drawFunc='" + drawFunc + '\'' +
                '}';
    }
}
