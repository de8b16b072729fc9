/*
 * Presenter contract for the subscription page: lifecycle hooks, loading and refreshing the list,
 * the current tab, clearing data, reading runtime params, and building CommonApplyStockTimeSetting
 * rows.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.view.ViewGroup;

import com.evtanix.ifind.tool.bean.param.EQParam;

public interface IStockApplyDataPresenter {
    void onForeground();

    void onBackground();

    void loadApplyList();

    void refreshStockData();

    void onRemove();

    CommonApplyStockTimeSetting createTimeSettingView(ViewGroup parent, int type);

    void setCurrentTab(int tab);

    void clearData();

    void parseRuntimeParam(EQParam param);
}
