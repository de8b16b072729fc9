/*
 * Holds state for a Jeton view over a CurveSurfaceView. It creates and returns the IJetonView,
 * binds a surface with a from-landscape flag, switches visibility and the landscape flag, attaches
 * a view, and dismisses, clears or resets.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.view.View;

import com.evtanix.android.biz_hangqing.subbiz.jeton.LandscapeBackToPortraitListener;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;

public interface IJetonStateHolder {

    void setJetonVisible(boolean b);

    void resetState();

    void clearData();

    IJetonView createJetonView(CurveSurfaceView curveSurfaceView, LandscapeBackToPortraitListener landscapeBackToPortraitListener);

    IJetonView getJetonView();

    void updateJetonState(boolean isVisible, CurveSurfaceView curveSurfaceView);

    void dismissJeton();

    void bindSurface(CurveSurfaceView surface, boolean fromLandscape);
    
    boolean isShowing();

    void setLandscapeFlag(boolean isLandscape);
    
    void attachView(View view);

    boolean isJetonEnabled();
}
