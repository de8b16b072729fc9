/*
 * Outcome of parsing a formula: the fields the k-line must load, the largest period count, and
 * whether extra data is needed, alongside the inherited error code and extra message. Success
 * means errorCode equals SUCCESS_CODE. Readable error text is looked up in
 * FormulaErrorCode.ERROR_CODE_MESSAGES.
 */
package com.zenvivo.android.b2c.formula.model.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.formula.model.constant.FormulaErrorCode;
import com.zenvivo.android.b2c.formula.model.dto.FormulaBaseDto;

import java.util.Arrays;

@Keep
public class FormulaParseResult extends FormulaBaseDto {

    /**
     * 供 k 线加载数据使用
     */
    private int[] fields;

    private int maxPeriodCount;

    /**
     * 标识公式 code 是否需要执行外部数据
     */
    private boolean isNeedExtraData;

    public int[] getFields() {
        return fields;
    }

    public int getMaxPeriodCount() {
        return maxPeriodCount;
    }

    public boolean isNeedExtraData() {
        return isNeedExtraData;
    }

    @Override
    public boolean isSuccess() {
        return errorCode == FormulaErrorCode.SUCCESS_CODE;
    }

    public void setFields(int[] fields) {
        this.fields = fields;
    }

    public void setMaxPeriodCount(int maxPeriodCount) {
        this.maxPeriodCount = maxPeriodCount;
    }

    public void setNeedExtraData(boolean needExtraData) {
        isNeedExtraData = needExtraData;
    }

    @Override
    public String toString() {
        // Logs under the label TechPreParseRes and prints fields as klineFieldSet. errorCode and
        // isNeedExtraData are left out of the output.
        return "TechPreParseRes{" +
                "extraMsg='" + extraMsg + '\'' +
                ", klineFieldSet=" + Arrays.toString(fields) +
                ", maxPeriodCount=" + maxPeriodCount +
                '}';
    }

    @Override
    public String getErrorCodeMsg() {
        // Example: errorCode 3 gives "PRE_PARSE_ERR_CODE_COMPILE_ERR, " followed by extraMsg, with
        // a null extraMsg printed as "null". errorCode 7 has no entry, so get returns null,
        // TextUtils.isEmpty treats it as empty, and the result is "errorCode=7 is not defined".
        final String codeMsg = FormulaErrorCode.ERROR_CODE_MESSAGES.get(errorCode);
        if (TextUtils.isEmpty(codeMsg)) {
            return "errorCode=" + errorCode + " is not defined";
        }
        return codeMsg + ", " + extraMsg;
    }
}
