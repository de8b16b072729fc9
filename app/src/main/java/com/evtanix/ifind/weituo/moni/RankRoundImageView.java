/*
 * Extends a rounded image view with a rank label drawn over its lower edge. onDraw lets the parent
 * draw first. Only when the image is round, showBorder is set, borderWidth is positive and
 * showRank is set, it fills a bottom segment of a square sized to the outer bitmap and writes
 * rankText centred on it. onFinishInflate loads the text colour and size from resources, and
 * drawRankText reuses the inherited paint, resetting it before setting up the text.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.widget.RoundImageView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 带排名的圆角图片
 */
public class RankRoundImageView extends RoundImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认排名
     */
    private static final String defaultRank = "1";
    /**
     * text颜色
     */
    private int textColor = Color.WHITE;
    /**
     * text size
     */
    private int textSize;
    /**
     * 排名
     */
    private String rankText = defaultRank;

    /**
     * RankRoundImageView
     *
     * @param context context
     */
    public RankRoundImageView(Context context) {
        super(context);
    }

    public RankRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在底部扇形上绘制排名文字
     */
    private void drawRankText(Canvas canvas, int mOuterSize) {
        if (PatchProxy.proxy(new Object[]{canvas, mOuterSize}, this, changeQuickRedirect, false, 95535, new Class[]{Canvas.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // reset clears the fill style and alpha left by the arc drawing, so the text starts from
        // default paint state; getFontHeight below reads metrics that depend on the size and
        // typeface set next.
        paint.reset();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        paint.setTypeface(typeface);
        // A negative skew slants glyphs to the right, adding slant on top of the italic typeface.
        paint.setTextSkewX(-0.2f);
        float textWidth = paint.measureText(rankText);
        float textHeight = getFontHeight();
        // Integer division makes the first term a truncated quarter of the size; with size 100 and
        // text height 12 this gives (25 - 12) / 2 = 6.5, so with a borderWidth of 4 the baseline
        // lands at 100 - 6.5 - 4 = 89.5.
        float h = (mOuterSize * 1 / 2 * 1 / 2 - textHeight) / 2;
        float y = mOuterSize - h - borderWidth;
        // Centres horizontally: a label 20 px wide in a 100 px square starts at x = 40.
        canvas.drawText(rankText, (mOuterSize - textWidth) / 2, y, paint);
    }

    private float getFontHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95536, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return (float) patchProxyResult.result;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative above the baseline, so its magnitude measures only the part above the
        // baseline, ignoring descent.
        return Math.abs(fm.ascent);
    }

    /**
     * onDraw
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 95534, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDraw(canvas);
        // The bitmap is recreated when the weak reference was cleared or the bitmap was recycled;
        // only its width and height are used here.
        Bitmap outerBitmap = outerBitmapRef == null ? null : outerBitmapRef.get();
        if (outerBitmap == null || outerBitmap.isRecycled()) {
            outerBitmap = createOuterBitmap();
        }
        // 样式为圆角 &&需要画描边
        if (outerBitmap != null && isRound() && borderWidth > 0 && showBorder) {
            int outerWidth = outerBitmap.getWidth();
            int outerHeight = outerBitmap.getHeight();
            // 画底部扇形背景
            if (showRank) {
                // Using the smaller side keeps the segment square even when the bitmap is not; a
                // 120x80 bitmap gives an 80x80 rect.
                RectF rect = new RectF(0, 0, Math.min(outerWidth, outerHeight), Math.min(outerWidth, outerHeight));
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.FILL);
                // Angles run clockwise from three o'clock, so 30 to 150 degrees spans the bottom;
                // with useCenter false the arc is closed by its chord, filling a segment rather
                // than a wedge, in the paint's current colour forced opaque.
                canvas.drawArc(rect, 30, 120, false, paint);
                drawRankText(canvas, Math.min(outerWidth, outerHeight));
            }

        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95533, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        textColor = getResources().getColor(R.color.moni_hhb_rank_textcolor);
        textSize = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_11);
    }
}
