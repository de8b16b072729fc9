/*
 * Head view holding a CurveHeadTextModel that callers read, replace and then invalidate.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;

public interface IPSKlineHeadView {

    CurveHeadTextModel getHeadText();

    void setHeadText(CurveHeadTextModel curveHeadTextModel);

    void invalidate();
}
