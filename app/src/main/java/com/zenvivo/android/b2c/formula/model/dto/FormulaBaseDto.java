/*
 * Holds the numeric error code and extra message taken from a formula response. The code starts at
 * -1, so an object counts as successful only after a code of 0 has been set.
 */
package com.zenvivo.android.b2c.formula.model.dto;

import androidx.annotation.Keep;

@Keep
public class FormulaBaseDto {
    protected String extraMsg;
    protected int errorCode = -1;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Subclasses override this to add text; here it is only the number, e.g. -1 becomes "-1".
     */
    public String getErrorCodeMsg() {
        return "" + errorCode;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "FormulaBaseDto{" +
                "errorCode=" + errorCode +
                '}';
    }
}
