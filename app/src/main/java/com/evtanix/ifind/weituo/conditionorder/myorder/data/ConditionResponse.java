/*
 * Holds a condition-order reply made of a BaseBean result, an optional Error and a method string.
 * Null-safe helpers reach into the result or the error. setErrorMessage creates the Error on
 * demand, so code can record a message without building one first.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.data;

import com.evtanix.ifind.weituo.conditionorder.data.BaseBean;

public class ConditionResponse {

    private BaseBean result;
    private Error error;
    private String method;

    private static final String CONDITION_REQUSET_ID = "700016";
    private static final String CONDITION_METHOD = "sm";

    public BaseBean getBaseBean() {
        return result;
    }

    public Error getError() {
        return error;
    }

    /**
     * Returns null both when there is no Error and when the Error has no message, so callers
     * cannot tell those two cases apart.
     */
    public String getErrorMessage() {
        return error != null ? error.getMessage() : null;
    }

    /**
     * Delegates to the BaseBean; it is null when no result was set.
     */
    public String getFuncid() {
        return result != null ? result.getFuncid() : null;
    }

    public String getMethod() {
        return method;
    }

    public void setBaseBean(BaseBean result) {
        this.result = result;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Creates the Error lazily but reuses an existing one, so any code already set on it is kept
     * and only the message is replaced.
     */
    public void setErrorMessage(String str) {
        if (error == null) {
            error = new Error();
        }
        error.setMessage(str);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Holds the server's message and code strings; both stay null until set.
     */
    public static class Error {

        private String message;

        private String code;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
