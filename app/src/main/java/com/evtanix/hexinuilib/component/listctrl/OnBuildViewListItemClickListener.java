/*
 * Row-click callback for built list views, given the clicked view, body model, line, row,
 * position, id and parameters, and returning a boolean.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.view.View;

import java.util.HashMap;

public interface OnBuildViewListItemClickListener {

    boolean onBuildViewListItemClick(View clickView,
                                     BuildViewDataBodyModel bodyModel, int line, int row, int position,
                                     String id, HashMap<String, String> params);
}
