/*
 * Click callbacks from filter row components, passing the clicked view, its model and optionally
 * showNull, plus a hook that hands over a select view with a key.
 */
package com.evtanix.form.reporttablenew.view.filter;

import android.view.View;

import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.view.IBaseReportSelectView;

public interface IRTFPanelRowComponentClickListener {
    void onClick(View tempView, FormBaseObject model);
    void onClick(View tempView, FormBaseObject model, Object showNull);
    void needKeepBaseReportSelectViewReference(IBaseReportSelectView view, String key);
}
