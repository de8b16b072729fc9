/*
 * Holds one named integer parameter with its default and its lower and upper bounds; the
 * constructor takes them as name, default, min, max, with no range check.
 */
package com.evtanix.android.biz_quote.core.component;

public class ParamCalculateObject {
    public int maxValue;

    public int defaultValue;

    public int minValue;

    public String paramName;

    public ParamCalculateObject(String name, int defaultValue, int minValue, int maxValue){
        this.paramName = name;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }
}
