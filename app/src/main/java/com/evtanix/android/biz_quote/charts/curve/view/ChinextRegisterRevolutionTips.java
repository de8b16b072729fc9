/*
 * Draws a date followed by a fixed tip string on a tinted box onto a chart canvas, and returns the
 * box bottom so callers can place content below it. updateTextSize must run before drawDate: it
 * loads the tail text and sets the paint size, the baseline offset and the box width that drawDate
 * relies on.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChinextRegisterRevolutionTips {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gap in pixels between dateY and the box top, also used as the text's left x.
     */
    private static final int PADDING = 4;
    /**
     * The box width is measured from this string plus the tail, so it does not depend on the date
     * actually drawn.
     */
    private static final String DATE_PLACEHOLDER = "0000-00-00";
    private Paint paint;
    private RectF rect;
    private String tailText;
    private float textWidth;
    private float baseline;

    public ChinextRegisterRevolutionTips() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        baseline = 0f;
    }

    /**
     * 绘制日期及创业板注册制的提示，返回绘制区域的底部位置
     */
    public float drawDate(String date, Canvas canvas, float dateY) {
        Object[] objects = new Object[]{date, canvas, Float.valueOf(dateY)};
        ChangeQuickRedirect changeQuickRedirect = ChinextRegisterRevolutionTips.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        clsArr[1] = Canvas.class;
        clsArr[2] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 7868, clsArr, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // With dateY 100 and text size 20: textY is 104, the box spans x 1 to textWidth+6 and y
        // 104 to 131, the text goes at x 4, y 107 + baseline, and 131 is returned.
        float textY = (float) (dateY + PADDING);
        rect.set(1f, textY, textWidth + 6, textY + paint.getTextSize() + 6 + 1);
        paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.blue_CCB7D7FE));
        canvas.drawRect(rect, paint);
        paint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_323232));
        canvas.drawText(date + tailText, PADDING, textY + 3 + baseline, paint);
        return textY + paint.getTextSize() + 6 + 1;
    }

    public void updateTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(textSize)}, this, changeQuickRedirect, false, 7867, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tailText = HexinApplication.getApplication().getResources().getString(R.string.chinext_register_tip_tail);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyphs in a band of textSize height; ascent is negative, so ascent -18 and
        // descent 5 give (20 - (-13)) / 2 = 16.5.
        baseline = (float) ((textSize - (fm.ascent + fm.descent)) / 2.0);
        textWidth = paint.measureText(DATE_PLACEHOLDER + tailText);
    }
}
