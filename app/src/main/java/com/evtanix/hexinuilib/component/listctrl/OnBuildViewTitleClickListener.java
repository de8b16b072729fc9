/*
 * Title-click callback giving the title view, the clicked view, its position, an id and a
 * parameter map.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.view.View;

import java.util.HashMap;

public interface OnBuildViewTitleClickListener {

    void onBuildViewTitleClick(View titleView, View currentClickView, int position,
                               String id, HashMap<String, String> params);
}
