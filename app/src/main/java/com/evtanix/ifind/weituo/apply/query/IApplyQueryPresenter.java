/*
 * Actions the query page view forwards to its presenter: view events, refresh, medal clicks and
 * lifecycle.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.view.View;

import java.util.Map;

public interface IApplyQueryPresenter {
    void onViewEvent(View view, int eventid, Map<Integer, Object> eventData);

    void refreshData();

    void onMedalClick();

    void onForeground();

    void onRemove();
}
