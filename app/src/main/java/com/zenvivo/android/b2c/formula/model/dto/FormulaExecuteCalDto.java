/*
 * Error result of a formula execution that pairs its code with a message from
 * FormulaErrorCode.EXEC_CALC_ERROR_MESSAGES, using "not defined msg" for codes the map lacks.
 */
package com.zenvivo.android.b2c.formula.model.dto;

import com.zenvivo.android.b2c.formula.model.constant.FormulaErrorCode;

public class FormulaExecuteCalDto extends FormulaBaseDto {
    @Override
    public String getErrorCodeMsg() {
        String message = FormulaErrorCode.EXEC_CALC_ERROR_MESSAGES.get(errorCode);
        if (message == null) {
            message = "not defined msg";
        }
        return "errorCode=" + errorCode + ", errorMsg=" + message;
    }
}
