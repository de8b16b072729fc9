/*
 * Callback invoked with a FenShiHeadLineData instance once that head-line data has been received.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;

public interface OnFenshiHeadDataArriveListener {

    void onArriveData(FenShiHeadLineData fenShiHeadLineData);

}
