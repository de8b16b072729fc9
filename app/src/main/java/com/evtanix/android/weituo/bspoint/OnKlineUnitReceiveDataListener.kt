/*
 * Callback contract whose single method hands a CurveDataBean to the implementer.
 */
package com.evtanix.android.weituo.bspoint

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean

interface OnKlineUnitReceiveDataListener {
    fun receiveData(curveDataBaseModel: CurveDataBean)
}
