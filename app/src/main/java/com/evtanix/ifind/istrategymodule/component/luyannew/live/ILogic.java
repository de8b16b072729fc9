/*
 * Contract for a page logic unit: view binding, initial data, refresh notifications, logging, and
 * view-height, keyboard and destroy events.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.live;

import android.view.View;

import java.util.Map;

public interface ILogic {
    void bindView(View view);

    void initData(Map<String, Object> map);

    void log(String msg);

    void refreshData(String notify, String type, Map param);

    void onViewHeightChanged(int viewHeight);

    void onDestroy();

    void onKeyBoardChange(int keyBoardHeight);
}
