/*
 * Bundles a data position with its point detail and header text model. The constructor sets all
 * three public fields, which stay mutable afterwards.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;

/**
 * 分时curveData
 */
public class FenshiData {
    public int pos;//数据位置
    public CurveObj curveObj;//点详情 curveobj
    public CurveHeadTextModel curveHeadTextModel;//顶部数据

    public FenshiData(int pos, CurveObj curveObj, CurveHeadTextModel curveHeadTextModel) {
        this.pos = pos;
        this.curveObj = curveObj;
        this.curveHeadTextModel = curveHeadTextModel;
    }
}
