/*
 * Draws a landscape pop-up fund flow panel from one FundFlowData. It shows a summary row of main
 * inflow, outflow and net inflow with their values, then four bars for super-large, large, medium
 * and small orders around a shared zero axis inside a box, with a unit label in the bottom-right
 * corner. onDraw refreshes flowColor and then calls drawSummaryRow followed by drawOrderColumns.
 * Both share one Paint whose text size each step sets before measuring, so getFontHeight and
 * measureTextWidth depend on the size set just before them. Both helpers append to description,
 * which onDraw hands to accessibility and then clears; init must run first because it creates the
 * paint, sizes and data object.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.zijin.flow.FundFlowData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

public class LandPopFundFlowView extends View {
    /**
     * Consulted by each PatchProxy.proxy call below; when that call reports isSupported, the
     * method returns early or returns the proxy's result instead of running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Accessibility text built up during one draw pass: it starts empty, both draw helpers append
     * to it, and onDraw resets it at the end.
     */
    private String description = "";
    private Paint paint;
    private FundFlowData flowData;
    private Typeface digitTypeface;
    /**
     * Current unit label drawn at the bottom right; setFlowData switches it between the two unit
     * constants below.
     */
    private String unitLabel = "单位：万元";
    private static final String unitWanLabel = "单位：万元";
    private static final String unitYiLabel = "单位：亿元";
    private static final String mainInflowLabel = "主力流入";
    private static final String mainOutflowLabel = "主力流出";
    private static final String mainNetInflowLabel = "主力净流入";
    private static final String superLargeOrderLabel = "超大单";
    private static final String largeOrderLabel = "大单";
    private static final String mediumOrderLabel = "中单";
    private static final String smallOrderLabel = "小单";
    /**
     * Fixed pixel spacing used for the summary-row x positions and in the chart height;
     * drawSummaryRow shadows it with a dimension value partway through.
     */
    private static final float gap = 10;//间隙
    /**
     * Spacing between bar centres is (columnRatio + 1) column widths, that is 2.22.
     */
    private static final float columnRatio = 1.22f;
    /**
     * Content width is split into 9.66 column widths: the first centre at 1.5, three steps of 2.22
     * and half a bar reach 8.66, leaving one column width free on the right.
     */
    private static final float columnWidthDivisor = 9.66f;
    /**
     * Text sizes chosen in init by projection mode: title for the summary row, order for the bar
     * amounts, number for the order-type labels.
     */
    private float titleTextSize;
    private float orderTextSize;
    private float numberTextSize;

    public LandPopFundFlowView(Context context) {
        // Delegates with null attributes, so no XML attributes are read.
        this(context, null);
    }

    /**
     * 画超大单等数据和各自对应的条形图
     */
    private void drawOrderColumns(int w, int h, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), canvas}, this, changeQuickRedirect, false, 12224, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Integer column width in pixels; e.g. a 966 px content width gives 100, putting bar
        // centres at 150, 372, 594 and 816 px past the left padding.
        int columnWidth = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) / columnWidthDivisor);
        //画单位
        if (PSConfig.isProjectionMode) {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_zijin_wanyuan_textsize));
        } else {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fenshi_pop_land_window_zijin_wanyuan_text));
        }
        paint.setTextAlign(Align.RIGHT);
        paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_zijin_wanyuan_text));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        float descent = paint.descent();
        // Baseline is raised by the descent so the unit text's lowest pixels end at the bottom
        // padding edge.
        canvas.drawText(unitLabel, w - getPaddingRight(), h - getPaddingBottom() - descent, paint);
        // 0轴的位置
        float mTextHeight = getFontHeight();
        float unitHeight = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_fundflow_unit_margintop);
        // Chart height available: view height minus vertical padding, two title-size lines for the
        // summary row, the flow margin, gap, and the unit line with its margin.
        float bottomAxisY = h - getPaddingBottom() - getPaddingTop() - getTextHeight(titleTextSize) * 2 - getResources().getDimensionPixelOffset(R.dimen.fenshi_pop_land_window_zijin_flow_mar) - gap - mTextHeight - unitHeight;
        float chartBottomY = h - getPaddingBottom() - mTextHeight - unitHeight;
        // Halved so it becomes the distance from the zero axis to the box's top and bottom edges;
        // the box bottom therefore lands on chartBottomY.
        bottomAxisY = bottomAxisY / 2;
        float zeroAxisY = chartBottomY - bottomAxisY;
        float superLargeTextX = getPaddingLeft() + (int) (1.5 * columnWidth);

        //超大单字
        float textY = getHeight() - getFontHeight() - getPaddingBottom() - unitHeight * 2;//文字放在横坐标下面显示
        paint.setColor(flowColor);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(numberTextSize);
        String text = superLargeOrderLabel;
        canvas.drawText(text, superLargeTextX, textY, paint);
        double superLargeAmount = flowData.getSuperLargeAmount();
        text = formatValue(superLargeAmount);
        // computeBarBounds returns bar top, bar bottom and the amount's baseline; it runs while
        // paint holds numberTextSize, so its font-height offsets use that size even though the
        // amount is drawn at orderTextSize.
        float[] superLargeOrderBarBounds = computeBarBounds(superLargeAmount, zeroAxisY);
        // Strictly positive amounts get the red theme colour, zero and negative ones the green
        // colour.
        paint.setColor(colorForValue(superLargeAmount));
        canvas.drawRect(superLargeTextX - columnWidth / 2, superLargeOrderBarBounds[0], superLargeTextX + columnWidth / 2, superLargeOrderBarBounds[1], paint);
        //超大单金额
        paint.setColor(flowColor);
        paint.setTextSize(orderTextSize);
        canvas.drawText(text, superLargeTextX, superLargeOrderBarBounds[2], paint);

        // 大单
        paint.setColor(flowColor);
        paint.setTextSize(numberTextSize);
        // Each following centre steps right by the truncated value of 2.22 × columnWidth, e.g. 222
        // px when the width is 100.
        float largeTextX = superLargeTextX + (int) ((double) (columnRatio + 1) * columnWidth);
        text = largeOrderLabel;
        canvas.drawText(text, largeTextX, textY, paint);
        double largeAmount = flowData.getLargeAmount();
        text = formatValue(largeAmount);
        float[] largeOrderBarBounds = computeBarBounds(largeAmount, zeroAxisY);
        paint.setColor(colorForValue(largeAmount));
        canvas.drawRect(largeTextX - columnWidth / 2, largeOrderBarBounds[0], largeTextX + columnWidth / 2, largeOrderBarBounds[1], paint);

        paint.setColor(flowColor);
        paint.setTextSize(orderTextSize);
        canvas.drawText(text, largeTextX, largeOrderBarBounds[2], paint);

        // 中单
        paint.setColor(flowColor);
        paint.setTextSize(numberTextSize);
        paint.setTextAlign(Align.CENTER);
        float midTextX = largeTextX + (int) ((double) (columnRatio + 1) * columnWidth);
        text = mediumOrderLabel;
        canvas.drawText(text, midTextX, textY, paint);
        double mediumAmount = flowData.getMediumAmount();
        text = formatValue(mediumAmount);
        float[] mediumOrderBarBounds = computeBarBounds(mediumAmount, zeroAxisY);
        paint.setColor(colorForValue(mediumAmount));
        canvas.drawRect(midTextX - columnWidth / 2, mediumOrderBarBounds[0], midTextX + columnWidth / 2, mediumOrderBarBounds[1], paint);

        paint.setColor(flowColor);
        paint.setTextSize(orderTextSize);
        canvas.drawText(text, midTextX, mediumOrderBarBounds[2], paint);
        // 小单
        paint.setTextSize(numberTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(flowColor);
        float smallTextX = midTextX + (int) ((double) (columnRatio + 1) * columnWidth);
        text = smallOrderLabel;
        canvas.drawText(text, smallTextX, textY, paint);
        double smallAmount = flowData.getSmallAmount();
        text = formatValue(smallAmount);
        float[] smallOrderBarBounds = computeBarBounds(smallAmount, zeroAxisY);
        paint.setColor(colorForValue(smallAmount));
        canvas.drawRect(smallTextX - columnWidth / 2, smallOrderBarBounds[0], smallTextX + columnWidth / 2, smallOrderBarBounds[1], paint);

        paint.setTextAlign(Align.CENTER);
        paint.setColor(flowColor);
        paint.setTextSize(orderTextSize);
        canvas.drawText(text, smallTextX, smallOrderBarBounds[2], paint);
        // Lists each order label followed by its formatted amount, after the summary row's part
        // appended earlier in the same pass.
        description += superLargeOrderLabel + formatValue(flowData.getSuperLargeAmount()) + largeOrderLabel + formatValue(flowData.getLargeAmount()) + mediumOrderLabel + formatValue(flowData.getMediumAmount()) + smallOrderLabel + formatValue(flowData.getSmallAmount());
        // 绘制0轴
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_top_line));
        paint.setAntiAlias(true);
        // 线
        canvas.drawLine(getPaddingLeft(), zeroAxisY, w - getPaddingRight(), zeroAxisY, paint);
        // 框
        Path path = new Path();
        // Box spans from zeroAxisY - bottomAxisY to zeroAxisY + bottomAxisY across the padded
        // width, so the zero axis is its horizontal middle.
        path.moveTo(getPaddingLeft(), zeroAxisY - bottomAxisY);
        path.lineTo(getPaddingLeft(), zeroAxisY + bottomAxisY);
        path.lineTo(w - getPaddingRight(), zeroAxisY + bottomAxisY);
        path.lineTo(w - getPaddingRight(), zeroAxisY - bottomAxisY);
        path.lineTo(getPaddingLeft(), zeroAxisY - bottomAxisY);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 画主力流入、流出和净流入的汇总数字
     */
    private void drawSummaryRow(int w, float mTextHeight, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Float(mTextHeight), canvas}, this, changeQuickRedirect, false, 12223, new Class[]{Integer.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setTextAlign(Align.CENTER);
        paint.setColor(flowColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(titleTextSize);
        // Half the width left over after the three title widths, measured at the titleTextSize set
        // just above.
        float space = (w - getPaddingLeft() - getPaddingRight() - measureTextWidth(mainNetInflowLabel) - measureTextWidth(mainOutflowLabel) - measureTextWidth(mainInflowLabel)) / 2;
        float titleHeight = getPaddingTop() + mTextHeight + gap;
        // Inflow title sits between the other two: its centre is space plus one and a half
        // net-inflow title widths past the left padding, pulled back by 20 px.
        float mainInflowTextX = getPaddingLeft() + space + measureTextWidth(mainNetInflowLabel) * 3 / 2 - 2 * gap;
        // Outflow title is centred half its width in from the right padding, then 20 px further
        // left.
        float mainOutflowTextX = w - getPaddingRight() - measureTextWidth(mainOutflowLabel) / 2 - 2 * gap;
        // Net-inflow title centre is half its width plus 10 px, measured from the view's left
        // edge.
        float mainNetInflowTextX = measureTextWidth(mainNetInflowLabel) / 2 + gap;
        // From here on gap is this dimension offset; the x positions above used the constant 10.
        float gap = getResources().getDimensionPixelOffset(R.dimen.fenshi_pop_land_window_zijin_flow_mar);
        //主力流入
        canvas.drawText(mainInflowLabel, mainInflowTextX, titleHeight, paint);
        //主力流出
        canvas.drawText(mainOutflowLabel, mainOutflowTextX, titleHeight, paint);
        //净流入
        canvas.drawText(mainNetInflowLabel, mainNetInflowTextX, titleHeight, paint);

        paint.setTypeface(digitTypeface);
        // Integer.MAX_VALUE and Integer.MIN_VALUE serve only as a positive and a negative value,
        // so inflow is always drawn in the red theme colour and outflow in the green one, whatever
        // their sign.
        paint.setColor(colorForValue(Integer.MAX_VALUE));
        // Outside projection mode the values keep titleTextSize.
        if (PSConfig.isProjectionMode) {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_zijin_number_textsize));
        }
        //主力流入数字文字
        canvas.drawText(flowData.getInflowAmount() + "", mainInflowTextX, titleHeight + gap + getFontHeight(), paint);
        //主力流出数字文字
        paint.setColor(colorForValue(Integer.MIN_VALUE));
        canvas.drawText(flowData.getOutflowAmount() + "", mainOutflowTextX, titleHeight + gap + getFontHeight(), paint);
        //净流入数字文字
        paint.setColor(colorForValue(flowData.getNetAmount()));
        canvas.drawText(flowData.getNetAmount() + "", mainNetInflowTextX, titleHeight + gap + getFontHeight(), paint);
        // Values are appended as raw strings, not passed through formatValue.
        description += mainInflowLabel + flowData.getInflowAmount() + mainOutflowLabel + flowData.getOutflowAmount() + mainNetInflowLabel + flowData.getNetAmount();
        // Typeface is reset so drawOrderColumns draws with the default font.
        paint.setTypeface(null);
    }

    /**
     * Drops a trailing ".0" from String.valueOf: 12.0 gives "12", 12.5 stays "12.5", and
     * scientific output such as "1.0E8" is returned unchanged since it does not end with ".0".
     */
    private String formatValue(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 12225, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = String.valueOf(value).trim();
        if (result != null && result.endsWith(".0")) {
            return result.substring(0, result.length() - 2);
        }
        return result;
    }

    private int colorForValue(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 12231, new Class[]{Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return value > 0 ? ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fundflow_red_color) : ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fundflow_green_color);
    }

    /**
     * Line height for a given text size, measured on a fresh default Paint so the shared paint's
     * size and typeface are left untouched.
     */
    private float getTextHeight(float textSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 12229, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        Paint gtp = new Paint();
        gtp.setTextSize(textSize);
        return gtp.descent() - gtp.ascent();
    }

    /**
     * Width at the shared paint's current text size and typeface; null text measures as 0.
     */
    private float measureTextWidth(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 12230, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        if (text != null) {
            return paint.measureText(text);
        }
        return 0;
    }

    /**
     * 获得条形图的位置
     */
    private float[] computeBarBounds(double amount, float zeroAxisY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(amount), new Float(zeroAxisY)}, this, changeQuickRedirect, false, 12226, new Class[]{Double.TYPE, Float.TYPE}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        // Slots: 0 is the bar top, 1 the bar bottom, 2 the baseline for the amount text.
        float[] barBounds = new float[3];
        float barHeight = computeBarLength(amount);
        // Positive bars rise from one pixel above the axis with the amount below it; e.g. axis
        // 200, height 30 and font height 20 give top 169, bottom 199 and text at 220.
        if (amount > 0) {
            barBounds[0] = zeroAxisY - barHeight - 1;
            barBounds[1] = zeroAxisY - 1;
            barBounds[2] = zeroAxisY + getFontHeight();
        } else if (amount < 0) {
            barBounds[0] = zeroAxisY + 1;
            barBounds[1] = barHeight + zeroAxisY + 1;
            barBounds[2] = zeroAxisY - 10;
        } else {
            barBounds[0] = zeroAxisY + 1;
            barBounds[1] = barHeight + zeroAxisY + 1;
            barBounds[2] = zeroAxisY + getFontHeight() + 10;
        }
        return barBounds;
    }

    /**
     * Height at the shared paint's current text size, so it changes with whatever size was set
     * last.
     */
    private float getFontHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12228, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        return paint.descent() - paint.ascent();
    }

    /**
     * 获得条形图的高度
     */
    private float computeBarLength(double amount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 12227, new Class[]{Double.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        // No data object means no bar.
        if (flowData == null) {
            return 0;
        }
        // Bars scale to the largest absolute amount, which reaches half the configured rectangle
        // height; e.g. max 200, amount -50 and half height 60 give 15 px.
        double maxAmount = flowData.getMaxAbsAmount();
        // A zero maximum returns 0 instead of dividing by zero.
        if (maxAmount != 0) {
            float maxbarHeight = PSConfig.isProjectionMode ? getResources().getDimensionPixelOffset(R.dimen.view_ps_fenshi_pop_fundflow_height) / 2f : getResources().getDimensionPixelOffset(R.dimen.fenshi_pop_land_window_zijin_rec_height) / 2f;
            double temp = Math.abs(amount) / maxAmount;
            return (float) (temp * maxbarHeight);
        } else {
            return 0;
        }
    }

    /**
     * Creates the shared paint at titleTextSize, so init must set the sizes before calling it.
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setTextSize(titleTextSize);
        //开启抗锯齿
        paint.setAntiAlias(true);
    }

    /**
     * 根据数据的单位更新单位标签
     */
    private void updateUnit(int unitScale) {
        // Only a scale of exactly 100000000 selects the yi-yuan label; any other scale, including
        // zero, selects the wan-yuan one.
        if (unitScale == 100000000) {
            unitLabel = unitYiLabel;
        } else {
            unitLabel = unitWanLabel;
        }
    }

    /**
     * Resets the current data object in place; nothing here requests a redraw.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flowData.reset();
    }

    public FundFlowData getFlowData() {
        return flowData;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The digit typeface is cached on the application instance: it is loaded from assets once
        // and reused by later views.
        digitTypeface = HexinApplication.getInstance().getTypeface();
        if (digitTypeface == null) {
            digitTypeface = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/digital.otf");
            HexinApplication.getInstance().setTypeface(digitTypeface);
        }
        if (PSConfig.isProjectionMode) {
            titleTextSize = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_bankuai_name_textsize);
            orderTextSize = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_zijin_order_textsize);
            numberTextSize = getResources().getDimensionPixelSize(R.dimen.view_ps_pankou_zijin_order_textsize);
        } else {
            titleTextSize = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_content_fontsize);
            orderTextSize = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_content_order_fontsize);
            numberTextSize = getResources().getDimensionPixelSize(R.dimen.fenshi_pop_land_window_zijin_text_size);
        }
        // Paint creation reads titleTextSize, so it comes after the sizes are chosen.
        initPaint();
        // Gives onDraw a data object to draw before setFlowData is first called.
        flowData = new FundFlowData();
        setFocusable(true);
    }

    /**
     * Theme text colour refreshed at the start of each onDraw, so theme changes apply on the next
     * redraw.
     */
    private int flowColor;

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12222, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Skips drawing while there is no data object, as before init has run.
        if (flowData == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Title size is set first so mTextHeight is the title line height passed to
        // drawSummaryRow.
        paint.setTextSize(titleTextSize);
        float mTextHeight = getFontHeight();
        flowColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_zijin_flow_color);
        // 汇总行
        drawSummaryRow(w, mTextHeight, canvas);
        // 各单栏
        drawOrderColumns(w, h, canvas);
        // 无障碍
        setContentDescription(description);
        // Cleared so the next pass rebuilds the text instead of appending to the old one.
        description = "";
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Sets up paint, sizes and data after inflation; a view built in code must call init
        // itself, since onFinishInflate runs only when inflated from XML.
        init();
    }

    /**
     * 更新数据
     */
    public void setFlowData(FundFlowData flowData) {
        // A null argument is ignored and the previous data stays in place.
        if (PatchProxy.proxy(new Object[]{flowData}, this, changeQuickRedirect, false, 12232, new Class[]{FundFlowData.class}, Void.TYPE).isSupported || flowData == null) {
            return;
        }
        // Keeps a reference to the caller's object, so later changes to it show on the next
        // redraw.
        this.flowData = flowData;
        // 更新单位
        updateUnit(flowData.getUnitScale());
        invalidate();
    }

    public LandPopFundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
