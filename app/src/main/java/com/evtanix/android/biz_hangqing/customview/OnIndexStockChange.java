/*
 * Callback reporting a changed stock together with an int position.
 */
package com.evtanix.android.biz_hangqing.customview;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface OnIndexStockChange {
    public void onStockChanged(EQBasicStockInfo stockInfo, int currentPosition);
}
