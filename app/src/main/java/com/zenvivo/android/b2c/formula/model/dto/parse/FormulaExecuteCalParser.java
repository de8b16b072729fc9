/*
 * Reads the engine's execute response into a FormulaExecuteCalDto holding its error code and extra
 * message. It returns null for empty input.
 */
package com.zenvivo.android.b2c.formula.model.dto.parse;

import android.text.TextUtils;

import com.zenvivo.android.b2c.formula.model.dto.FormulaExecuteCalDto;

import org.json.JSONException;
import org.json.JSONObject;

public class FormulaExecuteCalParser {
    public static FormulaExecuteCalDto parse(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        FormulaExecuteCalDto formulaExecuteCalDto = new FormulaExecuteCalDto();
        JSONObject jsonObject = new JSONObject(content);
        // A missing err_code reads as 0, which FormulaBaseDto.isSuccess treats as success.
        int errCode = jsonObject.optInt("err_code");
        // A missing extra_msg becomes an empty string, not null.
        String extraMsg = jsonObject.optString("extra_msg");
        formulaExecuteCalDto.setErrorCode(errCode);
        formulaExecuteCalDto.setExtraMsg(extraMsg);

        return formulaExecuteCalDto;
    }
}
