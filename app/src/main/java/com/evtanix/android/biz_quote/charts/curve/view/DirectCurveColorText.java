/*
 * Draws one caller-set string centred in its area, in a theme colour chosen by textColorId.
 * setText only stores the string; draw saves the canvas, draws the text centred and restores it,
 * so the paint changes apply only to this text.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 最普通的实现
 */

public class DirectCurveColorText extends CurveColorText implements CurveColorTextModel.onDataChangerListener, CurveUnit.OnCursorVisibleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public int textColorId;

    /**
     * Does nothing for null or empty text.
     */
    private void drawCenteredText(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9004, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float textWidth = mPaint.measureText(text);
        float left = (getWidth() - textWidth) / 2f;
        // Baseline that centres the glyphs vertically: ascent is negative, so with height 40,
        // ascent -20 and descent 5 it is (40 + 15) / 2 = 27.5.
        float bottom = (getHeight() - (mPaint.ascent() + mPaint.descent())) / 2f;
        // Left alignment is set because left was computed as the text's starting x.
        mPaint.setTextAlign(Paint.Align.LEFT);
        // A textColorId of 0 means no colour was given, so the theme's grey curve colour is used.
        if (textColorId != 0) {
            mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), textColorId));
        } else {
            mPaint.setColor(ThemeManager.getCurveColor2("grey"));
        }
        canvas.drawText(text, left, bottom, mPaint);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 9003, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        drawCenteredText(canvas);
        canvas.restore();
    }
}
