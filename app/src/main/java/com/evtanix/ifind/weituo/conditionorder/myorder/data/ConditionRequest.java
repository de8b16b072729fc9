/*
 * Wraps a ConditionParams in a request envelope whose id and method are preset by the constructor.
 * Callers change only the params unless they use the setters to override the id or method.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.data;

public class ConditionRequest {

    private String id;

    private String method;

    private ConditionParams params;

    /**
     * These fixed values are what every new request starts with; setId and setMethod can replace
     * them afterwards on a single instance.
     */
    private static final String CONDITION_REQUSET_ID = "700016";
    private static final String CONDITION_METHOD = "sm";

    /**
     * The params reference is stored as given, so later changes to that ConditionParams show up in
     * this request.
     */
    public ConditionRequest(ConditionParams params) {
        this.params = params;
        id = CONDITION_REQUSET_ID;
        method = CONDITION_METHOD;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public ConditionParams getParams() {
        return params;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(ConditionParams params) {
        this.params = params;
    }
}
