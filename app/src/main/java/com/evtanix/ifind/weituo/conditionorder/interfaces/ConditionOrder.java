/*
 * Callbacks a condition-order page implements for background and foreground changes, finished
 * inflation, removal, runtime parameters and theme.
 */
package com.evtanix.ifind.weituo.conditionorder.interfaces;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface ConditionOrder {
    void onBackground();

    void onForeground();

    void onPageFinishInflate();

    void onRemove();

    void parseRuntimeParam(EQParam eQParam);

    void setTheme();
}
