/*
 * Parent side of the manager link: children reach the parent manager through getSelf and hand it
 * views through addLayerView.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.view.View;

public interface ReportTableLayerManagerInterface {

    ReportTableLayerManager getSelf();

    void addLayerView(View view);

    /**
     * 返回子type
     */
    int getSubType();

}
