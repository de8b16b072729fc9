/*
 * Parses a formula's computed series into a double array and supplies the negative-zero rewrite
 * that the other parsers share. The array is returned only when the error code is 0 and the
 * declared count matches the data length.
 */
package com.zenvivo.android.b2c.formula.model.dto.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenvivo.android.formula.FormulaSdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulaCalculatedDataParser {
    public static final String TAG = "FormulaCalculatedDataParser";

    /**
     * Returns null for empty input, a non-zero err_code, a missing "data" array or a count
     * mismatch. Malformed JSON throws JSONException.
     */
    public static double[] parseDoubleArray(String resultStr) throws JSONException {
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }
        // 把 "-0" 替换成 "-0.0"
        String content = normalizeNegativeZero(resultStr);
        JSONObject jsonObject = new JSONObject(content);
        // A missing err_code reads as 0 and is treated as success. A missing count reads as 0, so
        // it then matches only an empty data array.
        int errCode = jsonObject.optInt("err_code");
        int count = jsonObject.optInt("count");
        JSONArray dataArray = jsonObject.optJSONArray("data");
        if (errCode != 0) {
            return null;
        }
        if (dataArray == null) {
            FormulaSdkLog.error(TAG, "parse():failed to get data, content=" + resultStr);
            return null;
        }
        // For example, count 3 with data [1,2] logs and returns null rather than a partly filled
        // array.
        if (count != dataArray.length()) {
            FormulaSdkLog.error(TAG, "parse():data size not equals, data count=" + count + ", data len=" + dataArray.length());
            return null;
        }
        double[] result = new double[count];
        for (int i = 0; i < count; i++) {
            // Elements that are not numbers become NaN instead of failing the whole parse.
            result[i] = dataArray.optDouble(i);
        }
        return result;
    }

    /**
     * 把JSON Number中的负零"-0"替换成"-0.0"。
     *
     * @param inputJson JSON String
     * @return 替换成"-0.0"的JSON String
     */
    public static String normalizeNegativeZero(@NonNull String inputJson) {
        // Matches "-0" not followed by a dot or digit, so "[-0,1]" becomes "[-0.0,1]" while "-0.5"
        // and "-05" are left alone. "-10" is unaffected because its "-" is not directly before a
        // 0. The rewrite works on the raw text, so it also changes matching text inside quoted
        // strings.
        String regex = "-0(?!\\.|\\d+)";
        String replacement = "-0.0";
        return inputJson.replaceAll(regex, replacement);
    }
}
