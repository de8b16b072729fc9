/*
 * Callback interface whose single method receives an EQBasicStockInfo value.
 */
package com.evtanix.common.ui.listener;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface EQCtrlStockInfoChangeListener {

    void onStockInfoChanged(EQBasicStockInfo eqBasicStockInfo);

}
