/*
 * Reads the engine's line-style description into a list of FormulaShapeLine, one per element of
 * "fields" in array order. Each entry holds id, text, colour, style, width and a show-title flag.
 */
package com.zenvivo.android.b2c.formula.model.dto.parse;

import android.text.TextUtils;

import com.zenvivo.android.b2c.formula.model.api.FormulaShapeLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulaShapeLineParser {
    public static List<FormulaShapeLine> parse(String drawLineInfo) throws JSONException {
        if (TextUtils.isEmpty(drawLineInfo)) {
            return null;
        }
        // Non-empty input always yields a list: it is empty when err_code is non-zero or "fields"
        // is missing. Only empty input gives null, and malformed JSON throws JSONException.
        List<FormulaShapeLine> result = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(drawLineInfo);
        int errCode = jsonObject.optInt("err_code");
        if (errCode == 0) {
            JSONArray fields = jsonObject.optJSONArray("fields");
            if (fields != null && fields.length() > 0) {
                int fieldsLength = fields.length();
                for (int i = 0; i < fieldsLength; i++) {
                    FormulaShapeLine formulaShape = new FormulaShapeLine();
                    JSONObject shape = fields.optJSONObject(i);
                    // Absent keys give 0 for the integers and an empty string for the text values.
                    int fieldId = shape.optInt("fieldid");
                    String fieldText = shape.optString("fieldtext");
                    String lineColor = shape.optString("linecolor");
                    String lineStyle = shape.optString("linestyle");
                    int lineWidth = shape.optInt("linewidth");
                    int showTitle = shape.optInt("showtitle");
                    formulaShape.setFieldId(fieldId);
                    formulaShape.setFieldText(fieldText);
                    formulaShape.setLineColor(lineColor);
                    formulaShape.setLineStyle(lineStyle);
                    formulaShape.setLineWidth(lineWidth);
                    // Any non-zero value shows the title, e.g. 1 or 2 give true, while a missing
                    // key reads as 0 and gives false.
                    formulaShape.setShowTitle(showTitle != 0);

                    result.add(formulaShape);
                }
            }
        }

        return result;
    }
}
