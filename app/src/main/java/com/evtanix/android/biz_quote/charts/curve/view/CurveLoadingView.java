/*
 * Shows a chart loading overlay as a PopupWindow anchored on the CurveSurfaceView set through
 * setCurveSurfaceView. Each draw builds and shows the popup when none is showing. It then
 * repositions the popup using an offset that computeYOffset derives from the KlineUnit's layout.
 * dismissPopup() closes the popup and drops the reference, so the next draw builds a fresh one.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveLoadingView extends CurveView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow popupWindow;
    private CurveSurfaceView surfaceView;

    public CurveLoadingView() {
    }

    /**
     * Combines the surface's measured height with half of the graph bottom (less the logo margin)
     * and half of the colour-text bottom, all in integer division. Example, with a margin of 20:
     * height 800, graph bottom 600, colour bottom 40 gives 800 - 290 - 20 = 490. The result is 0
     * when the surface or the KlineUnit is missing.
     */
    private int computeYOffset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8401, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.surfaceView == null) {
            return 0;
        }
        int logoHeight = this.surfaceView.getMeasuredHeight();
        KlineUnit klineUnit = this.surfaceView.getKlineUnit();
        if (klineUnit == null) {
            return 0;
        }
        CurveView parent = klineUnit.getColorText();
        int colorHeight = 0;
        if (parent != null) {
            colorHeight = parent.mTop + parent.mHeight;
        }
        int graphHeight = klineUnit.mTop + klineUnit.mHeight;
        int gap = CurveGraph.LOGO_SKIP_MARGIN;
        return logoHeight - ((graphHeight - gap) / 2) - (colorHeight / 2);
    }

    @Override
    public void draw(int last, int clipLeft, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(last), Integer.valueOf(clipLeft), canvas}, this, changeQuickRedirect, false, 8400, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(last, clipLeft, canvas);
        if (this.surfaceView == null) {
            return;
        }
        // A dismissed or never-created popup is rebuilt here, so the layout is inflated again
        // after every dismissPopup().
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            this.popupWindow = new PopupWindow(LayoutInflater.from(HexinApplication.getApplication()).inflate(R.layout.curve_loading_view, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The x and y values are measured from the top-left
            // corner.
            this.popupWindow.showAtLocation(this.surfaceView, Gravity.TOP | Gravity.LEFT, clipLeft, (mHeight / 2) - CurveGraph.LOGO_SKIP_MARGIN_HALF);
        }
        // Runs on every draw; the negated offset moves the popup up, and the -1 width and height
        // keep its current size.
        this.popupWindow.update(this.surfaceView, clipLeft, -computeYOffset(), -1, -1);
    }

    public boolean isPopupShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8402, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            return false;
        }
        return true;
    }

    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8403, new Class[0], Void.TYPE).isSupported || this.popupWindow == null || !this.popupWindow.isShowing()) {
            return;
        }
        this.popupWindow.dismiss();
        // Dropping the reference makes isPopupShowing false and makes the next draw build a new
        // popup.
        this.popupWindow = null;
    }

    public void setCurveSurfaceView(CurveSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
