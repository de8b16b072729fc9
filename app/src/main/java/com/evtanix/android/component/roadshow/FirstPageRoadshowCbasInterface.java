/*
 * Callback for a selected RoadshowBean, passed along with an int.
 */
package com.evtanix.android.component.roadshow;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;

public interface FirstPageRoadshowCbasInterface {
    void onRoadshowSelected(RoadshowBean roadshowBean, int i);
}
