/*
 * Single-method contract: assembleCurve builds a layout into the given CurveView.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.detail.newcurve.view.CurveView;

/**
 * Description: 組裝曲线interface
 */
public interface ICurveAssembler {
    void assembleCurve(CurveView curveView);
}
