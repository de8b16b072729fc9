/*
 * Holds the display data for one condition's explanation: its name, the explanation text, an image
 * resource id and a layout id. The text fields start null and the two ids start 0 until they are
 * set.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

public class SettingExplanationData {
    /**
     * 条件名称
     */
    private String condition;

    /**
     * 条件说明
     */
    private String conditionExplanation;

    /**
     * 说明图片 id
     */
    private int explanationDrawId;

    /**
     * 说明对应的布局id
     */
    private int explanationLayoutId;

    public String getCondition() {
        return condition;
    }

    public String getConditionExplanation() {
        return conditionExplanation;
    }

    /**
     * Returns 0 if setExplanationDrawId was never called, because an int field defaults to 0.
     */
    public int getExplanationDrawId() {
        return explanationDrawId;
    }

    public int getExplanationLayoutId() {
        return explanationLayoutId;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConditionExplanation(String conditionExplanation) {
        this.conditionExplanation = conditionExplanation;
    }

    public void setExplanationDrawId(int explanationDrawId) {
        this.explanationDrawId = explanationDrawId;
    }

    public void setExplanationLayoutId(int explanationLayoutId) {
        this.explanationLayoutId = explanationLayoutId;
    }
}
