/*
 * Draws a fund-flow panel split by a vertical divider. The left half shows three labelled
 * main-flow amounts, right-aligned just left of the divider. The right half shows four vertical
 * bars, one per order size, around a horizontal baseline; each is red when its value is positive
 * and green otherwise. init, run from onFinishInflate, creates the shared Paint and an empty data
 * object, and setFlowData swaps in new data and schedules a redraw. onDraw refreshes the skin
 * colors, calls both draw helpers, and publishes the content-description text they build up.
 */
package com.evtanix.ifind.market.detail.zijin.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.FontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each method first asks PatchProxy.proxy whether to redirect. When the returned result reports
 * isSupported, that result is used and the method's own body is skipped.
 */
public class FundFlowView extends View {
    private static final String MAIN_INFLOW_LABEL = "主力流入";
    private static final String MAIN_OUTFLOW_LABEL = "主力流出";
    private static final String MAIN_NET_INFLOW_LABEL = "主力净流入";

    private static final String SUPER_LARGE_LABEL = "超大单";
    private static final String LARGE_LABEL = "大单";
    private static final String MEDIUM_LABEL = "中单";
    private static final String SMALL_LABEL = "小单";

    private static final float MARGIN = 10f;

    /**
     * Passed to every PatchProxy.proxy call in this class, together with the instance and a
     * per-method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both colors are reloaded from SkinManager at the start of every onDraw. drawOrderBars reads
     * these fields, so it relies on onDraw having set them first.
     */
    private int textColor;
    private int dividerColor;

    /**
     * Stays null until init or setFlowData runs; onDraw draws nothing while it is null.
     * setFlowData stores the caller's object by reference.
     */
    private FundFlowData data;
    private Paint paint;

    // bar width
    private int barWidth;
    /**
     * Both sizes are filled in by init, and paint starts at labelTextSize.
     */
    private float labelTextSize;
    private float valueTextSize;
    /**
     * Built up by the two draw helpers during one onDraw, published as the content description,
     * then emptied so the next draw does not append to old text.
     */
    private String description = "";

    public FundFlowView(Context context) {
        super(context);
    }

    public FundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Typeface getTypeFace() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79648, new Class[0], Typeface.class);
        if (redirect.isSupported) {
            return (Typeface) redirect.result;
        }
        // Used for every numeric amount, while the text labels use Typeface.DEFAULT.
        return FontManager.getInstance().getMoneyTypeface();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One Paint is shared by all drawing, and its color, size, alignment and typeface carry
        // over between calls. That is why each drawing step sets every property it depends on
        // before drawing.
        paint = new Paint();
        paint.setTextSize(labelTextSize);
        paint.setAntiAlias(true);
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the existing object in place without calling invalidate, so the cleared values
        // appear only on the next redraw.
        data.reset();
    }

    public FundFlowData getFlowData() {
        return data;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The sizes must be read before initPaint, because initPaint copies labelTextSize into the
        // new Paint.
        labelTextSize = (float) getResources().getDimensionPixelSize(R.dimen.DP_14);
        valueTextSize = (float) getResources().getDimensionPixelSize(R.dimen.DP_12);
        initPaint();

        barWidth = getResources().getDimensionPixelSize(R.dimen.DP_16);
        data = new FundFlowData();
        // Also makes the view focusable, so it can receive focus and announce the content
        // description built in onDraw.
        setFocusable(true);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 79651, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Font height is measured at labelTextSize, so every draw lays out the same way.
        paint.setTextSize(labelTextSize);
        float fontHeight = getFontHeight();
        SkinManager instance = SkinManager.getInstance();
        // Colors are fetched on every draw rather than cached in init, so a skin change takes
        // effect on the next redraw.
        dividerColor = instance.getColor(R.color.ifind_lgt_list_divider);
        textColor = instance.getColor(R.color.common_second_text_color);
        paint.setColor(dividerColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // Integer division happens before the cast: a width of 721 gives 360.
        float centerX = (float) (width / 2);
        // The divider runs from 10 px below the top padding to 10 px above the bottom padding.
        canvas.drawLine(centerX, ((float) getPaddingTop()) + 10.0f, centerX, (((float) height) - ((float) getPaddingBottom())) - 10.0f, paint);
        paint.setTextSize(labelTextSize);
        drawMainFlowLabels(width, height, fontHeight, canvas);
        drawOrderBars(width, height, fontHeight, canvas);
        // Both helpers have appended by this point, so the description covers all seven amounts in
        // drawing order.
        setContentDescription(this.description);
        this.description = "";
    }

    private void drawMainFlowLabels(int width, int height, float fontHeight, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Float.valueOf(fontHeight), canvas}, this, changeQuickRedirect, false, 79652, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Subtracts the left padding twice and halves the rest. For example, width 720 and left
        // padding 20 give (720 - 40) / 2 = 340, and each amount's right edge then sits DP_12
        // pixels left of that.
        int amountRight = ((width - getPaddingLeft()) - getPaddingLeft()) / 2;

        paint.setColor(textColor);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        // The inflow baseline sits one font height plus 10 px below the top padding.
        float inflowY = ((float) getPaddingTop()) + fontHeight + 10.0f;
        // Centers the outflow row in the padded height, shifted down half a font height. With
        // height 300, both paddings 10 and font height 40, the result is (300 - 10 - 10 + 40) / 2
        // + 10 = 170.
        float outflowY = (((((float) height) - ((float) getPaddingBottom())) - ((float) getPaddingTop())) + fontHeight) / 2.0f + ((float) getPaddingTop());
        // The net-inflow baseline sits 10 px above the bottom padding, the same level as the bar
        // labels in drawOrderBars.
        float netInflowY = (((float) height) - 10.0f) - ((float) getPaddingBottom());
        float dimensionPixelOffset = (float) getResources().getDimensionPixelOffset(R.dimen.DP_12);
        canvas.drawText(MAIN_INFLOW_LABEL, 10.0f, inflowY, paint);
        canvas.drawText(MAIN_OUTFLOW_LABEL, 10.0f, outflowY, paint);
        canvas.drawText(MAIN_NET_INFLOW_LABEL, 10.0f, netInflowY, paint);

        // 主力资金金额
        float dimensionPixelSize = (float) getResources().getDimensionPixelSize(R.dimen.DP_16);
        paint.setTextSize(dimensionPixelSize);
        paint.setTypeface(getTypeFace());
        // Inflow is always drawn in the positive color and outflow always in the negative one,
        // whatever their values. Only the net amount is colored by its own sign, and zero counts
        // as green.
        paint.setColor(getTrendColor(1.0d));
        // The width is measured after the text size and typeface above are set, so it matches the
        // glyphs actually drawn.
        canvas.drawText(data.getInflowText(), ((float) amountRight) - measureTextWidth(data.getInflowText()) - dimensionPixelOffset, inflowY, paint);
        paint.setColor(getTrendColor(-1.0d));
        canvas.drawText(data.getOutflowText(), ((float) amountRight) - measureTextWidth(data.getOutflowText()) - dimensionPixelOffset, outflowY, paint);
        paint.setColor(getTrendColor((double)data.getNetAmount()));
        canvas.drawText(data.getNetAmountText(), ((float) amountRight) - measureTextWidth(data.getNetAmountText()) - dimensionPixelOffset, netInflowY, paint);
        // Appends each label followed by its amount text, with no separators.
        this.description += MAIN_INFLOW_LABEL + data.getInflowText() + MAIN_OUTFLOW_LABEL + data.getOutflowText() + MAIN_NET_INFLOW_LABEL + data.getNetAmountText();
    }

    private void drawOrderBars(int width, int height, float fontHeight, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Float.valueOf(fontHeight), canvas}, this, changeQuickRedirect, false, 79653, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Amount texts above or below the bars use this color, while the size names below the bars
        // use textColor.
        int valueColor = SkinManager.getInstance().getColor(R.color.weituo_firstpage_font_dark_color);
        paint.setColor(textColor);
        float dimensionPixelOffset = (float) getResources().getDimensionPixelOffset(R.dimen.DP_12);
        float dimensionPixelOffset2 = (float) getResources().getDimensionPixelOffset(R.dimen.DP_10);
        // The baseline sits half a label-font height above the vertical center. With height 300
        // and font height 40, it is at 130.
        float middleY = (((float) height) - fontHeight) / 2.0f;
        float halfWidth = (float) (width / 2);
        // The right-hand chart starts DP_12 pixels past the center and left padding, and the
        // baseline runs from there to the right edge.
        float paddingLeft = dimensionPixelOffset + halfWidth + ((float) getPaddingLeft());
        paint.setColor(dividerColor);
        canvas.drawLine(paddingLeft, middleY, (float) width, middleY, paint);
        float dimensionPixelOffset3 = (float) getResources().getDimensionPixelOffset(R.dimen.DP_10);
        // Space left after the two DP_10 insets, the DP_12 offset and four bars is split into
        // three equal gaps. For example, half width 360, DP_12 of 36, DP_10 of 30 and bar width 48
        // give (360 - 36 - 30 - 192 - 30) / 3 = 24.
        float barGap = ((((halfWidth - dimensionPixelOffset) - dimensionPixelOffset2) - ((float) (this.barWidth * 4))) - dimensionPixelOffset3) / 3.0f;
        // The first bar starts DP_10 pixels right of where the baseline begins.
        float superLargeX = paddingLeft + dimensionPixelOffset3;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        String superLargeLabel = SUPER_LARGE_LABEL;
        // With CENTER alignment, x is the bar's middle, and the label sits on the same bottom line
        // as the net-inflow row.
        canvas.drawText(superLargeLabel, (float) ((this.barWidth / 2) + superLargeX), (((float) height) - ((float) getPaddingBottom())) - 10.0f, paint);
        double superLargeAmount = (double)data.getSuperLargeAmount();
        // Called after the text size is set to valueTextSize, so getFontHeight inside uses that
        // size rather than the label size passed in as fontHeight.
        float[] superLargeBounds = computeBarBounds(superLargeAmount, middleY);
        paint.setColor(getTrendColor(superLargeAmount));
        canvas.drawRect(superLargeX, superLargeBounds[0], superLargeX + ((float) this.barWidth), superLargeBounds[1], paint);
        String superLargeAmountText = data.getSuperLargeAmountText();
        paint.setColor(valueColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        // The amount text goes on the opposite side of the baseline from its bar: below a rising
        // bar and above a hanging one.
        canvas.drawText(superLargeAmountText, (float) ((this.barWidth / 2) + superLargeX), superLargeBounds[2], paint);
        // Each following bar steps one bar width plus one gap to the right.
        float largeX = superLargeX + ((float) this.barWidth) + barGap;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        String largeLabel = LARGE_LABEL;
        canvas.drawText(largeLabel, (float) ((this.barWidth / 2) + largeX), (((float) height) - ((float) getPaddingBottom())) - 10.0f, paint);
        double largeAmount = (double)data.getLargeAmount();
        float[] largeBounds = computeBarBounds(largeAmount, middleY);
        paint.setColor(getTrendColor(largeAmount));
        canvas.drawRect(largeX, largeBounds[0], largeX + ((float) this.barWidth), largeBounds[1], paint);
        String largeAmountText = data.getLargeAmountText();
        paint.setColor(valueColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(largeAmountText, (float) ((this.barWidth / 2) + largeX), largeBounds[2], paint);
        float mediumX = largeX + ((float) this.barWidth) + barGap;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        String mediumLabel = MEDIUM_LABEL;
        canvas.drawText(mediumLabel, (float) ((this.barWidth / 2) + mediumX), (((float) height) - ((float) getPaddingBottom())) - 10.0f, paint);
        double mediumAmount = (double)data.getMediumAmount();
        float[] mediumBounds = computeBarBounds(mediumAmount, middleY);
        paint.setColor(getTrendColor(mediumAmount));
        canvas.drawRect(mediumX, mediumBounds[0], mediumX + ((float) this.barWidth), mediumBounds[1], paint);
        paint.setTextAlign(Paint.Align.CENTER);
        String mediumAmountText = data.getMediumAmountText();
        paint.setColor(valueColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(mediumAmountText, (float) ((this.barWidth / 2) + mediumX), mediumBounds[2], paint);
        float smallX = mediumX + ((float) this.barWidth) + barGap;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        String smallLabel = SMALL_LABEL;
        canvas.drawText(smallLabel, (float) ((this.barWidth / 2) + smallX), (((float) height) - ((float) getPaddingBottom())) - 10.0f, paint);
        double smallAmount = (double)data.getSmallAmount();
        float[] smallBounds = computeBarBounds(smallAmount, middleY);
        paint.setColor(getTrendColor(smallAmount));
        canvas.drawRect(smallX, smallBounds[0], smallX + ((float) this.barWidth), smallBounds[1], paint);
        String smallAmountText = data.getSmallAmountText();
        paint.setColor(valueColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(smallAmountText, (float) ((this.barWidth / 2) + smallX), smallBounds[2], paint);
        // Each entry uses the same display text that is drawn on the chart.
        this.description += SUPER_LARGE_LABEL + superLargeAmountText + LARGE_LABEL + largeAmountText + MEDIUM_LABEL
                + mediumAmountText + SMALL_LABEL + smallAmountText;
    }

    private String formatValue(double value) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{Double.valueOf(value)}, this, changeQuickRedirect, false, 79654, new Class[]{Double.TYPE}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        String text = String.valueOf(value).trim();
        return (text == null || !text.endsWith(".0")) ? text : text.substring(0, text.length() - 2);
    }

    /**
     * Returns the bar top, the bar bottom and the baseline for its amount text, in that order. A
     * positive value rises from 1 px above middleY, with text one font height plus 10 px below.
     * Zero or a negative value hangs from 1 px below, with text 20 px above.
     */
    private float[] computeBarBounds(double value, float middleY) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{Double.valueOf(value), Float.valueOf(middleY)}, this, changeQuickRedirect, false, 79655, new Class[]{Double.TYPE, Float.TYPE}, float[].class);
        if (redirect.isSupported) {
            return (float[]) redirect.result;
        }
        // The length is always non-negative, and the sign of value only picks the direction.
        float barLength = computeBarLength(value);
        float[] bounds = new float[3];
        if (value > 0.0d) {
            bounds[0] = (middleY - barLength) - 1.0f;
            bounds[1] = middleY - 1.0f;
            bounds[2] = (middleY + getFontHeight()) + 10.0f;
        } else {
            bounds[0] = middleY + 1.0f;
            bounds[1] = (barLength + middleY) + 1.0f;
            bounds[2] = middleY - 20.0f;
        }
        return bounds;
    }

    /**
     * Scales the absolute value against the largest absolute amount in data, so the biggest bar
     * fills half the chart height. With height 300, font height 40 and both paddings 10, that half
     * is (300 - 20 - 40 - 10 - 10) / 2 = 110, and a value of -50 against a maximum of 200 gives
     * 27.5.
     */
    private float computeBarLength(double value) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{Double.valueOf(value)}, this, changeQuickRedirect, false, 79656, new Class[]{Double.TYPE}, Float.TYPE);
        if (redirect.isSupported) {
            return ((Float) redirect.result).floatValue();
        }
        if (data == null) {
            return 0.0f;
        }
        double maxAbsAmount = data.getMaxAbsAmount();
        // An all-zero data set draws zero-length bars instead of dividing by zero.
        if (maxAbsAmount == 0.0d) {
            return 0.0f;
        }
        // Uses getFontHeight at the paint's current text size, not the font height measured in
        // onDraw.
        float halfChartHeight = ((((((float) getHeight()) - 20.0f) - getFontHeight()) - ((float) getPaddingBottom())) - ((float) getPaddingTop())) / 2.0f;
        return (float) (Math.abs(value) / maxAbsAmount * halfChartHeight);
    }

    private float measureTextWidth(String text) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 79658, new Class[]{String.class}, Float.TYPE);
        if (redirect.isSupported) {
            return ((Float) redirect.result).floatValue();
        }
        // A null text counts as zero width, so its right-aligned draw position falls back to the
        // anchor itself.
        if (text != null) {
            return paint.measureText(text);
        }
        return 0.0f;
    }

    private float getFontHeight() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79657, new Class[0], Float.TYPE);
        if (redirect.isSupported) {
            return ((Float) redirect.result).floatValue();
        }
        // Depends on the paint's current text size, so callers set the size they want before
        // calling this.
        return paint.descent() - paint.ascent();
    }

    private int getTrendColor(double value) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{Double.valueOf(value)}, this, changeQuickRedirect, false, 79659, new Class[]{Double.TYPE}, Integer.TYPE);
        if (redirect.isSupported) {
            return ((Integer) redirect.result).intValue();
        }
        // Only strictly positive values get the red color; zero, negatives and NaN all fall
        // through to green.
        if (value > 0.0d) {
            return SkinManager.getInstance().getColor(R.color.color_hangqing_red);
        }
        return SkinManager.getInstance().getColor(R.color.color_hangqing_green);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Constructors never call init, so a view built in code rather than inflated has no paint
        // until init is called.
        init();
    }

    public void setFlowData(FundFlowData fundFlowData) {
        if (PatchProxy.proxy(new Object[]{fundFlowData}, this, changeQuickRedirect, false, 79660, new Class[]{FundFlowData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = fundFlowData;
        // Requests a redraw so the new values are drawn. Passing null makes onDraw skip all
        // drawing.
        invalidate();
    }
}
