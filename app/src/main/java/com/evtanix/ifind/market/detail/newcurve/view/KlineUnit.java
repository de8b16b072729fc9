/*
 * A CurveUnit for kline data that can ask the curve controller for more history, using the first
 * value of its loaded data as the anchor.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;

import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineUnit extends CurveUnit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KlineUnit(Context context) {
        super(context);
    }

    /**
     * 以当前第一个数据点为起点请求k线历史数据
     *
     * @param minRequestCount
     */
    public void requestHistoryData(int minRequestCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(minRequestCount)}, this, changeQuickRedirect, false, 75322, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnitModel model = getModel();
        // Nothing is requested without a model, or once the model reports that all data was
        // received.
        if (model == null || model.isAllDataReceived()) {
            return;
        }
        double[] datas = null;
        CurveObj curveObj = model.getCurveObj();
        if (curveObj != null && curveObj.getCurveStruct() != null) {
            // Series 1 of the curve struct supplies the anchor, and only its first element is
            // used.
            datas = curveObj.getCurveStruct().getData(1);
        }
        // A missing or empty series sends no request. The cast requires the data source to return
        // a CurveCtrlNew for key 31.
        if (datas != null && datas.length > 0) {
            CurveCtrlNew ctrlNew = (CurveCtrlNew) dataSource.getData(31);
            ctrlNew.requestKlineUntil(datas[0], minRequestCount);
        }
    }
}
