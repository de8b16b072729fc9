/*
 * Draws the inherited curve view first and then fills the view's whole rectangle with a themed
 * gray.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

public class SplitCurveView extends CurveView {
    @Override
    public void draw(int top, int left, Canvas canvas) {
        super.draw(top, left, canvas);
        // The canvas is saved and restored around the translation, so the offset to mLeft and mTop
        // does not carry over to later drawing. The fill is drawn after super.draw, so within
        // these bounds it sits on top of whatever the superclass drew.
        canvas.save();
        canvas.translate(mLeft, mTop);
        //画背景色
        mPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_F5F5F5));
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        canvas.restore();
    }
}
