/*
 * Jeton view initialised with a CurveSurfaceView, registered against a CurveUnit, told when Jeton
 * shows, and with readable and settable visibility.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;

public interface IJetonView {
    void notifyJetonShow(boolean isJetonShow);

    void registeJetonListener(CurveUnit curveUnit);

    void init(CurveSurfaceView surfaceView);

    void setVisibility(int gone);

    int getVisibility();
}
