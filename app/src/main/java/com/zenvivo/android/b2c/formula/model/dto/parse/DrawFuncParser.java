/*
 * Turns the engine's draw-function JSON into a list of per-frame DrawFuncData. Each frame carries
 * a time index and the drawing commands for it. The text first has negative zeros normalised, then
 * each "drawdata" entry is read, and each "datalist" element is sent by its "draw_func" name to
 * the matching factory. Malformed elements and unknown names are skipped, so one bad command does
 * not drop its frame.
 */
package com.zenvivo.android.b2c.formula.model.dto.parse;

import android.text.TextUtils;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;
import com.zenvivo.android.b2c.formula.model.api.DrawFuncData;
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawFillRgn;
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawIcon;
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawPartLine;
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawText;
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.StickLine;
import com.zenvivo.android.formula.FormulaSdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawFuncParser {
    private static final String TAG = "DrawFuncParser";
    private static final String KEY_DRAW_FUNC = "draw_func";
    private static final String KEY_DRAW_DATA = "drawdata";
    private static final String KEY_DATA_LIST = "datalist";
    private static final String KEY_TIME_INDEX = "timeindex";

    /**
     * Returns null for empty input or when "drawdata" is missing or empty. Otherwise it returns
     * one entry per object element of "drawdata", in array order.
     */
    public static List<DrawFuncData> parseDrawFuncData(String drawFuncData) throws JSONException {
        if (TextUtils.isEmpty(drawFuncData)) {
            return null;
        }
        // 把 "-0" 替换成 "-0.0"
        String content = FormulaCalculatedDataParser.normalizeNegativeZero(drawFuncData);
        // Malformed text throws JSONException to the caller instead of returning null.
        JSONObject obj = new JSONObject(content);
        JSONArray drawdata = obj.optJSONArray(KEY_DRAW_DATA);
        if (drawdata == null || drawdata.length() <= 0) {
            return null;
        }
        List<DrawFuncData> result = new ArrayList<>();
        int drawdataLen = drawdata.length();
        for (int i = 0; i < drawdataLen; i++) {
            // 每帧数据
            JSONObject drawData = drawdata.optJSONObject(i);
            // Elements that are not JSON objects are skipped without a frame.
            if (drawData == null) {
                continue;
            }
            // A missing timeindex becomes 0.
            int timeIndex = drawData.optInt(KEY_TIME_INDEX);
            DrawFuncData drawFuncData1 = new DrawFuncData();
            drawFuncData1.setTimeIndex(timeIndex);
            // The frame is added before its datalist is checked. A frame without commands still
            // appears in the result, but setDataList is never called for it.
            result.add(drawFuncData1);

            JSONArray datalist = drawData.optJSONArray(KEY_DATA_LIST);
            if (datalist == null || datalist.length() <= 0) {
                continue;
            }
            int datalistLen = datalist.length();
            List<DrawFunc> drawFuncList = new ArrayList<>();
            // 某帧不同绘图方法
            for (int j = 0; j < datalistLen; j++) {
                JSONObject kc_drawFuncJson = datalist.optJSONObject(j);
                if (kc_drawFuncJson == null) {
                    continue;
                }
                String drawFun = kc_drawFuncJson.optString(KEY_DRAW_FUNC);
                if (drawFun == null) {
                    FormulaSdkLog.error(TAG, "parse():failed to get drawFun");
                    continue;
                }
                // An absent draw_func arrives as an empty string. It reaches the default branch of
                // parseDrawFunc, which logs it and returns null.
                DrawFunc drawFunc = parseDrawFunc(kc_drawFuncJson, drawFun);
                if (drawFunc == null) {
                    continue;
                }
                drawFuncList.add(drawFunc);
            }
            // Commands keep their datalist order; any that failed to parse are simply missing from
            // the list.
            drawFuncData1.setDataList(drawFuncList);
        }
        return result;
    }

    /**
     * Matching is exact and case-sensitive. The three candle-style names share one factory, and
     * any unlisted name is logged and gives null.
     */
    private static DrawFunc parseDrawFunc(JSONObject kc_drawFuncJson, String drawFun) {
        DrawFunc drawFunc = null;
        switch (drawFun) {
            case "STICKLINE":
                drawFunc = parseStickLine(kc_drawFuncJson, drawFun);
                break;
            case "DRAWKLINE":
            case "DRAWBARLINE":
            case "DRAWKLINE1":
                drawFunc = DrawPartLine.parseDrawCandleLine(kc_drawFuncJson, drawFun);
                break;
            case "PARTLINE":
                drawFunc = DrawPartLine.parseDrawPartLine(kc_drawFuncJson, drawFun);
                break;
            case "FILLRGN":
                drawFunc = DrawFillRgn.parseDrawFillRgn(kc_drawFuncJson, drawFun);
                break;
            case "DRAWICON":
                drawFunc = DrawIcon.parseDrawIcon(kc_drawFuncJson, drawFun);
                break;
            case "DRAWTEXT":
                drawFunc = parseDrawText(kc_drawFuncJson, drawFun);
                break;
            default:
                FormulaSdkLog.error(TAG, "no defined drawFunc type=" + drawFun);
                break;
        }
        return drawFunc;
    }

    /**
     * Missing position gives NaN, and missing alignments give 0.
     */
    private static DrawFunc parseDrawText(JSONObject drawTextRaw, String drawFun) {
        DrawText drawText = new DrawText();
        drawText.setDrawFuncId(drawTextRaw.optString("draw_func_id"));
        drawText.setColor(drawTextRaw.optString("color"));
        drawText.setPosition(drawTextRaw.optDouble("position"));
        drawText.setText(drawTextRaw.optString("text"));
        drawText.setAlignType(drawTextRaw.optInt("align_type"));
        drawText.setVAlignType(drawTextRaw.optInt("v_align_type"));
        drawText.setDrawFunc(drawFun);

        return drawText;
    }

    /**
     * Reads "tickwidth" and "x_offset" under those exact keys. Absent integers become 0 and absent
     * positions NaN.
     */
    private static DrawFunc parseStickLine(JSONObject drawStickLineRaw, String drawFun) {
        StickLine stickLine = new StickLine();
        stickLine.setDrawFuncId(drawStickLineRaw.optString("draw_func_id"));
        stickLine.setColor(drawStickLineRaw.optString("color"));
        stickLine.setHollow(drawStickLineRaw.optInt("hollow"));
        stickLine.setPosition1(drawStickLineRaw.optDouble("position1"));
        stickLine.setPosition2(drawStickLineRaw.optDouble("position2"));
        stickLine.setTickWidth(drawStickLineRaw.optInt("tickwidth"));
        stickLine.setxOffSet(drawStickLineRaw.optInt("x_offset"));
        stickLine.setDrawFunc(drawFun);
        return stickLine;
    }
}
