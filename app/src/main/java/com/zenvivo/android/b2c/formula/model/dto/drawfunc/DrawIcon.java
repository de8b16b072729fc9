/*
 * Drawing command that places an icon with optional display text at one position. It is built from
 * a JSON element whose "icon" string is reduced to a numeric id.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

import org.json.JSONObject;

@Keep
public class DrawIcon extends DrawFunc {
    int iconId;
    int alignType;
    double position;
    String displayText;
    int vAlignType;

    /**
     * Absent keys give an empty display text, NaN position and 0 for both alignments. Unlike the
     * fill and part-line parsers, it sets no colour and leaves the last-draw-point flag untouched.
     */
    public static DrawFunc parseDrawIcon(JSONObject object, String drawFun) {
        DrawIcon drawIcon = new DrawIcon();
        drawIcon.setIconId(parseIconId(object.optString("icon")));
        drawIcon.setDrawFuncId(object.optString("draw_func_id"));
        drawIcon.setPosition(object.optDouble("position"));
        drawIcon.setDisplayText(object.optString("displaytext"));
        drawIcon.setAlignType(object.optInt("align_type"));
        drawIcon.setVAlignType(object.optInt("v_align_type"));
        drawIcon.setDrawFunc(drawFun);
        return drawIcon;
    }

    /**
     * Takes the number after the underscore when splitting on "_" yields exactly two parts, e.g.
     * "icon_12" gives 12. Empty input, no underscore, extra parts or a non-digit suffix give 0. A
     * digit suffix too large for int makes Integer.parseInt throw NumberFormatException.
     */
    private static int parseIconId(String iconStr) {
        if (TextUtils.isEmpty(iconStr)) {
            return 0;
        }
        String[] split = iconStr.split("_");
        if (split != null && split.length == 2 && TextUtils.isDigitsOnly(split[1])) {
            return Integer.parseInt(split[1]);
        }
        return 0;
    }

    public int getAlignType() {
        return alignType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getIconId() {
        return iconId;
    }

    public double getPosition() {
        return position;
    }

    public int getVAlignType() {
        return vAlignType;
    }

    public void setAlignType(int alignType) {
        this.alignType = alignType;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public void setVAlignType(int vAlignType) {
        this.vAlignType = vAlignType;
    }
}
