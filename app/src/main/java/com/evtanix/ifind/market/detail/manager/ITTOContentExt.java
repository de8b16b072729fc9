/*
 * Joins ITTOContent with the foreground callback, adding an EQParam refresh and a parameterless
 * requestWithLastParam.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface ITTOContentExt extends ITTOContent, ITTOContentLifeCycle {
    void refreshEQParam(EQParam param);

    void requestWithLastParam();
}
