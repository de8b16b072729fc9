/*
 * K-line graph for the form-stock section that keeps a band of bottomGap pixels at its foot. draw
 * fills the band with the theme's prediction background colour before the parent draws, and
 * layoutGraphChildren moves the horizontal scales down into that band. The inherited shade region
 * is not drawn. After the axis positions are computed, a VerticalKlineSectionPage surface view is
 * asked to recompute its x positions, so the two stay in step.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.core.component.forecast.select.ForecastShadeKlineGraph;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class FormKlineGraph extends ForecastShadeKlineGraph {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused on every draw; only its colour is reset each time.
     */
    private Paint paint = new Paint();

    public FormKlineGraph(CurveCursor.Mode mode, int gridRow, int gridCol) {
        super(mode, gridRow, gridCol);
    }

    @Override
    public void layoutGraphChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.layoutGraphChildren();
        Iterator<CurveScale> iterator = getCurveScaleList().iterator();
        while (iterator.hasNext()) {
            CurveScale scale = iterator.next();
            if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                // Horizontal scale tops sit 6dp below the band's top: mTop 100, mHeight 400,
                // bottomGap 40 and dp_6 resolving to 18px give 100+400-40+18 = 478; the float
                // dimension is truncated to int.
                scale.mTop = this.mTop + this.mHeight - this.bottomGap + ((int) HexinApplication.getApplication().getResources().getDimension(com.fennevex.R.dimen.dp_6));
            }
        }
    }

    @Override
    public void calculateAxisPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.calculateAxisPos();
        CurveSurfaceView curveSurfaceView = getCurveUnit().getCurveSurfaceView();
        // calculateXpos runs only after super.calculateAxisPos, so it sees the new axis positions;
        // other surface views are left alone.
        if (curveSurfaceView instanceof VerticalKlineSectionPage) {
            ((VerticalKlineSectionPage) curveSurfaceView).calculateXpos();
        }
    }

    /**
     * Left empty so the parent's shade region is not painted on this graph.
     */
    @Override
    public void drawShadeRegion(Canvas canvas) {
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        Object[] objArr = {new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 12485, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fill the strip at the bottom of the graph with the prediction background colour
        this.paint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.prediction_background));
        // With mTop 0, mHeight 500 and bottomGap 40 the band spans y 460 to 500; translating there
        // lets the rectangle run from 0 to bottomGap.
        int stripTop = this.mTop + this.mHeight - this.bottomGap;
        canvas.save();
        canvas.translate(0.0f, stripTop);
        CurveViewGroup.CurveLayoutParams params = this.mParams;
        // Horizontally the band spans from paddingLeft to mWidth plus both margins minus
        // paddingRight, in the translated coordinates.
        canvas.drawRect(params.paddingLeft, 0.0f, this.mWidth + params.marginLeft + params.marginRight - params.paddingRight, this.bottomGap, this.paint);
        canvas.restore();
        // The band is painted first, so everything the parent draws lands on top of it; restore
        // undoes the translation before that.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
    }
}
