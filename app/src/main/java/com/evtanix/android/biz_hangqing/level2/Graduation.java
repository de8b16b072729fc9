/*
 * Draws a one-line horizontal gauge. A fixed label sits at the left, then a track fills the rest
 * of the width with a bar sized as bigCount's share of total, and the bigCount number is written
 * over the track's start. The constructor sets up the paints and bar height and reads from the
 * layout attributes whether the buy or sell colour pair is used. Colours are resolved through the
 * theme on every draw. setTotal stores the denominator without redrawing, so it should be called
 * before setBigCount, whose postInvalidate triggers the redraw.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Graduation extends View {
    private static final String ratioLabel = "大单占比(手) ";

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint textPaint;
    private Paint barPaint;
    private float barHeight;
    private int bigCount = 0;
    private int total = 0;
    private int barColorResId;
    private int bgColorResId;

    public Graduation(Context context) {
        this(context, null, 0);
    }

    public Graduation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Graduation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimension(com.evtanix.ifind.weituo.R.dimen.on_sw360dp_default_value_11dp));
        textPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);

        barHeight = getResources().getDimension(com.evtanix.ifind.android.R.dimen.default_360dp_of_10);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.AndroidGraduation);
        // Reads the styleable entry at index 3, defaulting to false (sell colours) when the
        // attribute is absent or attrs is null.
        boolean isBuyView = ta.getBoolean(3, false);
        ta.recycle();
        isBuyView(isBuyView);
    }

    private int resolveColor(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4183, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ThemeManager.getThemeColor(getContext(), resId);
    }

    private float getTextBaseline(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 4185, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the text vertically, using the fact that ascent is negative. For a height of 40
        // with ascent -11 and descent 3, the baseline is (40 - 3 + 11) / 2 = 24, so the glyph box
        // spans 13 to 27 around the middle.
        float top = fontMetrics.descent;
        float bottom = fontMetrics.ascent;
        float y = (getHeight() - top - bottom) / 2;

        return y;
    }

    /**
     * Only swaps the colour resource ids; the new colours appear on the next draw.
     */
    public void isBuyView(boolean isBuyView) {
        if (isBuyView) {
            this.bgColorResId = R.color.mmdl_buy_bg_color;
            this.barColorResId = R.color.mmdl_buy_gra_color;
        } else {
            this.bgColorResId = R.color.mmdl_sell_bg_color;
            this.barColorResId = R.color.mmdl_sell_gra_color;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4184, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int startX = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int startY = getHeight() / 2;
        //文字显示
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(resolveColor(R.color.text_dark_color));
        int textWidth = (int) textPaint.measureText(ratioLabel);
        float textBaseline = getTextBaseline(textPaint);
        canvas.drawText(ratioLabel, startX, textBaseline, textPaint);

        //进度条显示
        int ratioWidth = width - textWidth;
        int ratioStartX = startX + textWidth;
        int ratioStartY = startY;

        barPaint.setColor(resolveColor(this.bgColorResId));
        float bgLeft = ratioStartX;
        float bgTop = ratioStartY - (barHeight) / 2;
        float bgRight = ratioStartX + ratioWidth;
        float bgBottom = ratioStartY + barHeight / 2;
        canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, barPaint);

        barPaint.setColor(resolveColor(this.barColorResId));
        // The fill is skipped when total or bigCount is zero or negative, which also keeps the
        // division below away from zero.
        if (total > 0 && bigCount > 0) {
            // Integer share of the track: bigCount 30 of total 120 on a 200px track gives 30 * 200
            // / 120 = 50px.
            int bigOrderWidth = bigCount * ratioWidth / total;
            float barRight = ratioStartX + bigOrderWidth;
            float barTop = ratioStartY - barHeight / 2;
            float barBottom = ratioStartY + barHeight / 2;
            canvas.drawRect(bgLeft, barTop, barRight, barBottom, barPaint);
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(resolveColor(R.color.new_black));
        float textMarginLeft = getResources().getDimension(com.evtanix.ifind.android.R.dimen.on_sw360dp_default_value_8dp);

        // The count is drawn after both bars so it sits on top of them. It is placed 8dp in from
        // the track's left end, on the same baseline as the label.
        canvas.drawText(bigCount + "", bgLeft + textMarginLeft, textBaseline, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4186, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public void setBigCount(int bigCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(bigCount)}, this, changeQuickRedirect, false, 4187, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.bigCount = bigCount;
        postInvalidate();
    }

    /**
     * There is no invalidate here, so a new total takes effect only on the next draw.
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
