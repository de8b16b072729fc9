/*
 * Callback fired when an indicator is clicked, with the indicator and its action bean.
 */
package com.evtanix.hexinuilib.component.hexinview.core.indicator;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;

public interface OnIndicatorClickListener {

    void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean);
}
