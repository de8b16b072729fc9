package com.evtanix.ifind.market.detail.template.bottom.callback;

import com.evtanix.ifind.market.detail.newcurve.view.CurveEvent;

/**
 * 执行行情页事件的接口
 */
public interface OnExecuteActionListener {
    /**
     * 执行行情页的任务
     *
     * @return 任务结果
     */
    Object execute(CurveEvent event);
}
