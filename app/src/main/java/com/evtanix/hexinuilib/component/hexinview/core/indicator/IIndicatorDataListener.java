/*
 * Callback an indicator uses to fetch its data as a string-keyed map and its action bean.
 */
package com.evtanix.hexinuilib.component.hexinview.core.indicator;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;

import java.util.Map;

public interface IIndicatorDataListener {

    Map<String, Object> getIndicatorData(IIndicator indicator);

    ProtocolActionBean getIndicatorActionBean(IIndicator indicator);

}
