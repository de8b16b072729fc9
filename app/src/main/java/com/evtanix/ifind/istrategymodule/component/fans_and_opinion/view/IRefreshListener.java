/*
 * Declares one callback that takes a control id of any type and an EQParam.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * 控件刷新回调接口
 */
public interface IRefreshListener {
    void onCtrlRefresh(Object controlId, EQParam param);
}
