/*
 * Callback that takes over click reporting from RoadshowListLogic, receiving the clicked bean and
 * its position.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.firstpage;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;

public interface RoadshowListCBASInterface {
    void onRoadshowClick(RoadshowBean roadshowBean, int pos);
}
