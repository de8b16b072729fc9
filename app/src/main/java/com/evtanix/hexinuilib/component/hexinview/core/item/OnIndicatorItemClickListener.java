/*
 * Callback fired when an indicator item is clicked, with the item and its action bean.
 */
package com.evtanix.hexinuilib.component.hexinview.core.item;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;

public interface OnIndicatorItemClickListener {

    void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean);

}
