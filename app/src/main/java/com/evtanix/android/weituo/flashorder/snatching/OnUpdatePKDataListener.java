/*
 * Callback through which a producer hands listeners a fresh list of BasePankouDataModel entries.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;

import java.util.List;

public interface OnUpdatePKDataListener {
    void onUpdatePkData(List<BasePankouDataModel> pkData);
}
