/*
 * Reads a formula pre-parse response into a FormulaParseResult. It always copies the error code,
 * extra message and extra-data flag; max period count and extra K-line fields are copied only when
 * the error code is 0.
 */
package com.zenvivo.android.b2c.formula.model.dto.parse;

import android.text.TextUtils;

import com.zenvivo.android.b2c.formula.model.api.FormulaParseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulaPreParser {
    public static FormulaParseResult parse(String preParse) throws JSONException {
        if (TextUtils.isEmpty(preParse)) {
            return null;
        }
        FormulaParseResult formulaParseResult = new FormulaParseResult();
        JSONObject jsonObject = new JSONObject(preParse);
        int errCode = jsonObject.optInt("err_code");
        String extraMsg = jsonObject.optString("extra_msg");
        // A missing flag reads as false.
        boolean needExtraData = jsonObject.optBoolean("m_is_need_extra_data");
        formulaParseResult.setErrorCode(errCode);
        formulaParseResult.setExtraMsg(extraMsg);
        formulaParseResult.setNeedExtraData(needExtraData);
        // On error the result goes back without fields or max period count set, so callers must
        // check the code before using them.
        if (errCode != 0) {
            return formulaParseResult;
        }
        int maxPeriodCount = jsonObject.optInt("max_period_count");
        JSONArray extraKlineFieldSet = jsonObject.optJSONArray("extra_kline_field_set");
        // A missing or empty array leaves fields unset instead of storing an empty array.
        if (extraKlineFieldSet != null && extraKlineFieldSet.length() > 0) {
            int[] fields = new int[extraKlineFieldSet.length()];
            for (int i = 0; i < extraKlineFieldSet.length(); i++) {
                // Uses getInt, not optInt, so an element that cannot be read as an int throws
                // JSONException and aborts the whole parse.
                fields[i] = extraKlineFieldSet.getInt(i);
            }
            formulaParseResult.setFields(fields);
        }

        formulaParseResult.setMaxPeriodCount(maxPeriodCount);

        return formulaParseResult;
    }
}
