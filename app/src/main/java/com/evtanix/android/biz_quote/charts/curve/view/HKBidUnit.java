/*
 * Bid chart unit whose maximum point count is CurveUtil's data span for the curve object, and
 * whose match mode follows CurveConfig for this unit's mRid.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public class HKBidUnit extends BidUnit {
    /**
     * 获取最大点个数
     *
     * @param curveObj CurveObj
     * @return 最大点个数
     */
    @Override
    public int getMaxPointCount(CurveObj curveObj) {
        return CurveUtil.getDataSpan(curveObj);
    }

    @Override
    public boolean isMatchMode() {
        return CurveConfig.isMatchMode(mRid);
    }
}
