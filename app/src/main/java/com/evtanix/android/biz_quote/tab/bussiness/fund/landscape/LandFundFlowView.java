/*
 * Draws a horizontal divider and four rounded bars, one per order size, each with a label along
 * the bottom and its value printed as text. Data comes from a FundFlowData that init creates or
 * setFlowData replaces. onDraw refreshes the theme colours, measures the font height at title size
 * and hands off to drawContent, which lays the columns out left to right and sizes each bar
 * against the data's maximum flow through getLabelPositions and getBarLength. Positive values get
 * red bars above the divider; zero and negative values get green bars below it. The printed values
 * are also joined into a string that onDraw sets as the content description.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.landscape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.tab.bussiness.fund.FundFlowData;
import com.evtanix.android.biz_quote.tab.bussiness.fund.today.IFundFlowView;
import com.evtanix.android.biz_quote.tab.bussiness.fund.util.FundDirection;
import com.evtanix.android.biz_quote.tab.bussiness.fund.util.FundViewUtil;
import com.fennevex.R;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.List;

public class LandFundFlowView extends View implements IFundFlowView {

    private static final String LABEL_SUPER_BIG = "超大单";

    private static final String LABEL_BIG = "大单";

    private static final String LABEL_MEDIUM = "中单";

    private static final String LABEL_SMALL = "小单";

    /**
     * Pixel gap used twice: between the bottom label row and the bottom padding, and between the
     * divider and the value text of a positive bar.
     */
    private static final float textBottomMargin = 10f;

    /**
     * Length of the array returned by getLabelPositions, so index DEFAULT_SCALE - 1 (2) is the
     * value text baseline.
     */
    private static final int DEFAULT_SCALE = 3;

    /**
     * Only the size of this list is read, to split the horizontal space; drawContent draws each
     * label from its own constant.
     */
    private static final List<String> labels = new ArrayList<>();

    static {
        labels.add(LABEL_SUPER_BIG);
        labels.add(LABEL_BIG);
        labels.add(LABEL_MEDIUM);
        labels.add(LABEL_SMALL);
    }

    private FundFlowData flowData;

    private float titleTextSize;

    private float valueTextSize;

    private float strokeWidth;

    private int textColor;

    private int dividerColor;

    private Paint paint;

    /**
     * Bar width in pixels, read from a dimension in init.
     */
    private int columnWidth;

    /**
     * Rebuilt on every drawContent call and set as the content description at the end of onDraw,
     * which then clears it.
     */
    private String description = "";

    public LandFundFlowView(Context context) {
        super(context);
    }

    public LandFundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandFundFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws the four columns in a fixed order, each following the same steps: label in the default
     * typeface, then the bar in its sign colour, then the value in the typeface from getTypeFace.
     * Every step resets colour, size and typeface because they all share one Paint.
     */
    private void drawContent(int width, int height, float fontHeight, Canvas canvas) {
        int textDarkColor = ThemeManager.getThemeColor(getContext(),
                R.color.weituo_firstpage_font_dark_color);
        paint.setColor(textColor);
        float leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        // Divider y position, e.g. height 200 and fontHeight 20 give 90, so the divider sits above
        // the middle and leaves room for the labels.
        float center = (float) (height - fontHeight) / (float) 2;
        float charStart = getPaddingLeft();

        //中线
        paint.setColor(dividerColor);
        canvas.drawLine(charStart, center, width, center, paint);

        float rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        // Gap between columns, e.g. width 400, 14 px margins and columnWidth 17: (400 - 14 - 68 -
        // 14) / 3 ≈ 101.3; division is in float because the margins are floats.
        float offset = (width - leftMargin - columnWidth * labels.size() - rightMargin) / (labels.size() - 1);
        float lastStartX = charStart + leftMargin;

        //超大单
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        // Labels are centred on the column with their baseline textBottomMargin above the bottom
        // padding.
        canvas.drawText(LABEL_SUPER_BIG, lastStartX + columnWidth / 2, height
                - getPaddingBottom() - textBottomMargin, paint);
        double superOrder = flowData.getSuperOrder();
        // Called after the text size is set to valueTextSize and the typeface to the default, so
        // the font height used for the text offset is measured at value size.
        float[] superArray = getLabelPositions(superOrder, center);
        paint.setColor(getBarColor(superOrder));
        FundViewUtil.drawRoundedBar(canvas, lastStartX, superArray[0], lastStartX + columnWidth,
                superArray[1], paint, strokeWidth, getDirection(superOrder));
        String superText = formatValue(superOrder);
        paint.setColor(textDarkColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(superText, lastStartX + columnWidth / 2,
                superArray[2], paint);

        //大单
        lastStartX = lastStartX + columnWidth + offset;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(LABEL_BIG, lastStartX + columnWidth / 2, height
                - getPaddingBottom() - textBottomMargin, paint);
        double largeOrder = flowData.getLargeOrder();
        float[] largeOrderArray = getLabelPositions(largeOrder, center);
        paint.setColor(getBarColor(largeOrder));
        FundViewUtil.drawRoundedBar(canvas, lastStartX, largeOrderArray[0], lastStartX + columnWidth,
                largeOrderArray[1], paint, strokeWidth, getDirection(largeOrder));
        String largeText = formatValue(largeOrder);
        paint.setColor(textDarkColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(largeText, lastStartX + columnWidth / 2,
                largeOrderArray[2], paint);

        //中单
        lastStartX = lastStartX + columnWidth + offset;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(LABEL_MEDIUM, lastStartX + columnWidth / 2, height
                - getPaddingBottom() - textBottomMargin, paint);
        double mediumOrder = flowData.getMediumOrder();
        float[] middleArray = getLabelPositions(mediumOrder, center);
        paint.setColor(getBarColor(mediumOrder));
        FundViewUtil.drawRoundedBar(canvas, lastStartX, middleArray[0], lastStartX + columnWidth,
                middleArray[1], paint, strokeWidth, getDirection(mediumOrder));
        paint.setTextAlign(Paint.Align.CENTER);
        String mediumText = formatValue(mediumOrder);
        paint.setColor(textDarkColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(mediumText, lastStartX + columnWidth / 2, middleArray[2], paint);

        //小单
        lastStartX = lastStartX + columnWidth + offset;
        paint.setColor(textColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(LABEL_SMALL, lastStartX + columnWidth / 2, height
                - getPaddingBottom() - textBottomMargin, paint);
        double smallOrder = flowData.getSmallOrder();
        float[] smallOrderArray = getLabelPositions(smallOrder, center);
        paint.setColor(getBarColor(smallOrder));
        FundViewUtil.drawRoundedBar(canvas, lastStartX, smallOrderArray[0],
                lastStartX + columnWidth, smallOrderArray[1], paint, strokeWidth,
                getDirection(smallOrder));
        paint.setColor(textDarkColor);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(formatValue(smallOrder), lastStartX + columnWidth / 2,
                smallOrderArray[DEFAULT_SCALE - 1], paint);
        // Appends to whatever description holds; onDraw resets it to empty after using it.
        description = description + LABEL_SUPER_BIG + superText + LABEL_BIG + largeText +
                LABEL_MEDIUM + mediumText + LABEL_SMALL + formatValue(smallOrder);
    }

    /**
     * Drops a trailing ".0" from Java's double formatting, e.g. 12.0 becomes "12" while 12.5 and
     * 1.0E10 are kept as they are.
     */
    private String formatValue(double value) {
        String stringValue = String.valueOf(value).trim();
        if (stringValue != null && stringValue.endsWith(".0")) {
            return stringValue.substring(0, stringValue.length() - 2);
        }
        return stringValue;
    }

    /**
     * Only strictly positive values are red; zero falls into the green branch, matching
     * getDirection's DOWN.
     */
    private int getBarColor(double value) {
        if (value > 0) {
            return ThemeManager.getThemeColor(getContext(),
                    com.evtanix.ifind.android.R.color.fenshi_land_fund_flow_red);
        } else {
            return ThemeManager.getThemeColor(getContext(),
                    R.color.fenshi_fund_flow_block_green);
        }
    }

    private FundDirection getDirection(double value) {
        return value > 0 ? FundDirection.UP : FundDirection.DOWN;
    }

    /**
     * Returns {bar top, bar bottom, value text baseline}. A positive value puts the bar above the
     * divider with the text below it; any other value puts the bar below the divider with the text
     * 20 px above it. The 1 px shift keeps the bar off the divider line.
     */
    private float[] getLabelPositions(double value, float center) {
        float barLength = getBarLength(value);
        float[] array = new float[DEFAULT_SCALE];
        if (value > 0) {
            array[0] = center - barLength - 1;
            array[1] = center - 1;
            // Depends on the paint's current size and typeface, which drawContent sets just before
            // calling.
            array[2] = center + getFontHeight() + textBottomMargin;
        } else {
            array[0] = center + 1;
            array[1] = center + barLength + 1;
            array[2] = center - 20;
        }
        return array;
    }

    /**
     * Scales |value| against getMaxFlow to half the drawable height, e.g. height 200, font height
     * 20, no padding: maxHeight = (200 - 20 - 20) / 2 = 80, so value 50 with max 100 gives 40 px.
     * Returns 0 with no data or a zero maximum.
     */
    private float getBarLength(double value) {
        if (flowData != null) {
            double MaxOrder = flowData.getMaxFlow();
            if (MaxOrder != 0) {
                float maxHeight = (getHeight() - 20 - getFontHeight() -
                        getPaddingBottom() - getPaddingTop()) / 2f;
                return (float) (Math.abs(value) / MaxOrder * maxHeight);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(titleTextSize);
        paint.setAntiAlias(true);
    }

    /**
     * Result depends on whatever text size and typeface the shared paint holds at the call.
     */
    private float getFontHeight() {
        return paint.descent() - paint.ascent();
    }

    private Typeface getTypeFace() {
        return CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getTypeFace(getContext(), "fonts/digital.otf");
    }

    @Override
    public void clearData() {
        flowData.reset();
    }

    @Override
    public void draw() {
        invalidate();
    }

    public FundFlowData getFlowData() {
        return flowData;
    }

    /**
     * Creates the paint and the default data. Paint is only created here, and onDraw uses it
     * directly, so a view built in code needs init() before its first draw.
     */
    public void init() {
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.DP_15);
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.DP_12);
        columnWidth = getResources().getDimensionPixelSize(R.dimen.DP_17);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp_2);
        flowData = new FundFlowData();
        initPaint();
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn and the content description is left unchanged.
        if (flowData == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Resets the text size and typeface before the font height is measured. Otherwise the
        // value size and typeface left over from the previous frame would be used.
        paint.setTextSize(titleTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        float tHeight = getFontHeight();
        // Theme colours are read again on every draw so a theme switch takes effect on the next
        // redraw.
        dividerColor = ThemeManager.getThemeColor(getContext(),
                R.color.lgt_list_divider);
        textColor = ThemeManager.getThemeColor(getContext(),
                com.evtanix.ifind.android.R.color.fenshi_fund_text_gray);
        drawContent(width, height, tHeight, canvas);
        // Publishes the text built by drawContent, then clears it so the next frame starts from
        // empty.
        setContentDescription(description);
        description = "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void setFlowData(FundFlowData flowData) {
        this.flowData = flowData;
        invalidate();
    }
}
