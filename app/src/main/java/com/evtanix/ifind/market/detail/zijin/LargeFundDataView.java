/*
 * Draws one large-fund trade as a single text row split into four equal columns. The time goes on
 * the left, and the amount in 万元, the volume in 手 and the average price end at the right edges of
 * columns two, three and four. Trend type 0 uses the rise color and type 1 the drop color; any
 * other type, or no data, draws nothing. The paint is created only in onFinishInflate, so drawing
 * relies on the view being inflated from a layout. setmTrendData stores the item and asks for a
 * redraw.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

public class LargeFundDataView extends View {
    /**
     * Marker text drawn inside the circle: the first for detail type 0, the second for any other
     * detail type.
     */
    private static final String MAIN_TAG = "主";
    private static final String PASSIVE_TAG = "被";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int HALF_DIVISOR = 2;
    /**
     * getWidth() is divided by this to get the column width.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int STROKE_DIVISOR = 3;
    /**
     * Base text size taken from the fontSize attribute, or DP_15 if it is absent. Each cell starts
     * from this size before being shrunk to fit.
     */
    private float fontSize;
    private float labelTextSize;
    /**
     * Stays false until initPaint reads user auth flag 12, and only then is the circled marker
     * drawn.
     */
    private boolean showLabel;
    private Paint paint;
    private LargeFundTrendData trendData;

    public LargeFundDataView(Context context) {
        this(context, null);
    }

    public LargeFundDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeFundDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showLabel = false;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LargeFundDataView, 0, 0);
        try {
            this.fontSize = (float) typedArray.getDimensionPixelSize(R.styleable.LargeFundDataView_fontSize, getResources().getDimensionPixelSize(R.dimen.DP_15));
        } finally {
            // Recycling in finally releases the styled attributes even if reading the dimension
            // throws.
            typedArray.recycle();
        }
    }

    public void setmTrendData(LargeFundTrendData trendData) {
        if (!PatchProxy.proxy(new Object[]{trendData}, this, changeQuickRedirect, false, 79503, new Class[]{LargeFundTrendData.class}, Void.TYPE).isSupported) {
            this.trendData = trendData;
            invalidate();
        }
    }

    private void initPaint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79505, new Class[0], Void.TYPE).isSupported) {
            this.labelTextSize = (float) getResources().getDimensionPixelSize(R.dimen.DP_10);
            this.paint = new Paint();
            this.paint.setTextSize(this.fontSize);
            this.paint.setTypeface(getTypeFace());
            this.paint.setAntiAlias(true);
            // Read once at inflate time, so an auth change is seen only by a newly inflated view.
            this.showLabel = MarketUtil.hasUserAuthFlag(12);
        }
    }

    private Typeface getTypeFace() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79506, new Class[0], Typeface.class);
        return patchProxyResult.isSupported ? (Typeface) patchProxyResult.result : FontManager.getInstance().getMoneyTypeface();
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79504, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initPaint();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 79507, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if (this.trendData != null) {
                // Integer division drops the remainder. For example, width 1003 gives 250, leaving
                // 3 px unused at the right.
                int averageWidth = getWidth() / COLUMN_COUNT;
                int trendType = this.trendData.getType();
                if (trendType == 0) {
                    drawTrendItem(canvas, SkinManager.getInstance().getColor(R.color.common_stock_rise_color), averageWidth);
                } else if (trendType == 1) {
                    drawTrendItem(canvas, SkinManager.getInstance().getColor(R.color.common_stock_drop_color), averageWidth);
                }
            }
        }
    }

    /**
     * Draws every cell in one color. Before each cell the paint is reset to fontSize, and
     * calculateFitTextSize may then shrink it to fit that cell's width.
     */
    private void drawTrendItem(Canvas canvas, int color, int averageWidth) {
        if (!PatchProxy.proxy(new Object[]{canvas, new Integer(color), new Integer(averageWidth)}, this, changeQuickRedirect, false, 79508, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.paint.setColor(color);
            this.paint.setTextSize(this.fontSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            int dp3 = getResources().getDimensionPixelOffset(R.dimen.DP_3);
            Paint.FontMetricsInt metricsInt = this.paint.getFontMetricsInt();
            // Vertically centers the text box. For height 60, top -18 and bottom 5: (60 - 5 - 18)
            // / 2 = 18, then 18 + 18 = 36.
            int baseline = (((getMeasuredHeight() - metricsInt.bottom) + metricsInt.top) / 2) - metricsInt.top;
            // Measured at fontSize, because the size was just reset above. It doubles as the
            // marker circle's diameter.
            float fontHeight = getFontHeight();
            // The time must fit the first column minus the circle and a dp3 gap. For example, 250
            // - 40 - 9 gives 201 px.
            CommonUtils.calculateFitTextSize((int) (((float) averageWidth) - fontHeight - ((float) dp3)), this.trendData.getTime(), this.fontSize, this.paint);
            canvas.drawText(this.trendData.getTime(), 0.0f, (float) baseline, this.paint);
            // Restores the size, since calculateFitTextSize may have changed it.
            this.paint.setTextSize(this.fontSize);
            if (this.showLabel) {
                this.paint.setStyle(Paint.Style.STROKE);
                // Integer division, so a dp3 of 9 px gives a 3 px stroke.
                this.paint.setStrokeWidth((float) (dp3 / 3));
                // The circle's right edge sits dp3 before the first column's end. Its center is
                // half a row down, shifted by dp3 / 3.
                canvas.drawCircle(((float) (averageWidth - dp3)) - (fontHeight / 2.0f), ((float) (getHeight() / HALF_DIVISOR)) + ((float) (dp3 / 3)), fontHeight / 2.0f, this.paint);
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setTextSize(this.labelTextSize);
                this.paint.setTextAlign(Paint.Align.CENTER);
                // The baseline is recomputed from the smaller label metrics, so the marker glyph
                // is centered vertically on its own height.
                Paint.FontMetricsInt bigMetricsInt = this.paint.getFontMetricsInt();
                int bigBaseLine = (((getMeasuredHeight() - bigMetricsInt.bottom) + bigMetricsInt.top) / 2) - bigMetricsInt.top;
                if (this.trendData.getDetailType() == 0) {
                    // With CENTER alignment this x is the circle's center, so the glyph sits
                    // inside the ring.
                    canvas.drawText(MAIN_TAG, (((float) averageWidth) - (fontHeight / 2.0f)) - ((float) dp3), (float) bigBaseLine, this.paint);
                } else {
                    canvas.drawText(PASSIVE_TAG, (((float) averageWidth) - (fontHeight / 2.0f)) - ((float) dp3), (float) bigBaseLine, this.paint);
                }
            }
            // Right alignment makes each remaining cell end at a column edge. With a 250 px column
            // these are 500, 750 and 1000.
            this.paint.setTextAlign(Paint.Align.RIGHT);
            int averageWidth2 = averageWidth * HALF_DIVISOR;
            String totalJE = this.trendData.getMoney() + "万元";
            this.paint.setTextSize(this.fontSize);
            // Each of these cells is fitted to one full column width.
            CommonUtils.calculateFitTextSize(averageWidth, totalJE, this.fontSize, this.paint);
            canvas.drawText(totalJE, (float) averageWidth2, (float) baseline, this.paint);
            int averageWidth3 = averageWidth2 + averageWidth;
            String chenjiao = this.trendData.getVol() + "手";
            this.paint.setTextSize(this.fontSize);
            CommonUtils.calculateFitTextSize(averageWidth, chenjiao, this.fontSize, this.paint);
            canvas.drawText(chenjiao, (float) averageWidth3, (float) baseline, this.paint);
            int averageWidth4 = averageWidth3 + averageWidth;
            // "#.00" always keeps two decimals and drops a zero integer part, so 12.3 becomes
            // "12.30" and 0.5 becomes ".50".
            String jun = String.valueOf(new DecimalFormat("#.00").format(this.trendData.getPrice()));
            this.paint.setTextSize(this.fontSize);
            CommonUtils.calculateFitTextSize(averageWidth, jun, this.fontSize, this.paint);
            canvas.drawText(jun, (float) averageWidth4, (float) baseline, this.paint);
        }
    }

    private float getFontHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79509, new Class[0], Float.TYPE);
        // The ascent is negative, so descent minus ascent gives the full glyph height at the
        // paint's current size.
        return patchProxyResult.isSupported ? ((Float) patchProxyResult.result).floatValue() : this.paint.descent() - this.paint.ascent();
    }
}
