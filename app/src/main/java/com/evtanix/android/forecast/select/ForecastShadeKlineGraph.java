/*
 * Kline graph that draws its base kline and then, when drawShade is on, a shade pass over it. The
 * shade flag defaults to true and is set through ForecastKlinePage.setGraphDrawShade. selectCount
 * defaults to 30, and ForecastKlinePage sets it to (index + 1) * 30 on each bar click.
 */
package com.evtanix.android.forecast.select;

import android.content.Context;
import android.graphics.Canvas;

import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForecastShadeKlineGraph extends KlineGraph implements IKlineGraphCalculate{
    public static ChangeQuickRedirect changeQuickRedirect;
    private int selectCount = 30;
    /**
     * Cleared by KlinePeriodSelectView's short-data branch and restored on its foreground.
     */
    private boolean drawShade = true;

    public ForecastShadeKlineGraph(Context context) {
        super(context);
    }

    @Override
    public void calculateAxisPos() {

    }

    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(topOfCanvas), Integer.valueOf(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 41252, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(topOfCanvas, leftOfCanvas, canvas);

        // Drawing after super puts the shade on top of the klines.
        if(this.drawShade) {
            this.drawShade(canvas);
        }

    }

    public void drawShade(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 41253, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        } else {
            canvas.save();

            canvas.restore();
        }
    }

    public void setDrawShade(boolean drawShade) {
        this.drawShade = drawShade;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
