/*
 * Restates the framework page Component callbacks for this app's pages and adds parseRuntimeParam,
 * which hands an EQParam to the component.
 */
package com.evtanix.ifind.tool.frame;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface Component extends com.evtanix.android.uiframe.page.Component {
    @Override
    int OnNotifyProcess(String message);

    @Override
    void lock();

    @Override
    void onActivity();

    @Override
    void onBackground();

    @Override
    void onForeground();

    @Override
    void onPageFinishInflate();

    @Override
    void onRemove();

    void parseRuntimeParam(EQParam param);

    @Override
    void unlock();
}
