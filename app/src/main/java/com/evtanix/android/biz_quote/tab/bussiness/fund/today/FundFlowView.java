/*
 * Draws a two-part fund flow panel on one shared Paint, with the view's width split at its
 * midpoint. The left half shows big-order inflow, outflow and net values beside fixed labels, plus
 * an optional dark-pool row and trial button. The right half draws four bars above or below a
 * horizontal line, each scaled against the data's max flow. setFlowData stores the data and calls
 * invalidate; onDraw then rereads theme colors and calls drawFlowLabels before drawOrderFlowRow,
 * and both append to accessibilityText. Drawing needs init to have run first, either from the
 * one-argument constructor or from onFinishInflate.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.today;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.evtanix.android.biz_quote.tab.bussiness.fund.FundFlowData;
import com.evtanix.android.biz_quote.tab.bussiness.fund.util.FundDirection;
import com.evtanix.android.biz_quote.tab.bussiness.fund.util.FundViewUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import org.jetbrains.annotations.NotNull;

public class FundFlowView extends View implements IFundFlowView {
    /**
     * Every method that consults PatchProxy with this field returns the redirect's result when
     * isSupported is true, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 柱图之间的间隔数
     */
    private static final int SEGMENT_COUNT = 3;
    /**
     * 共4个柱图
     */
    private static final int ROW_COUNT = 4;
    /**
     * Text与图形间隔
     */
    private static final float LABEL_GAP = 10f;

    /**
     * 行文本
     */
    private static final String BIG_INFLOW_LABEL = "大单流入";
    private static final String BIG_OUTFLOW_LABEL = "大单流出";
    private static final String BIG_NET_INFLOW_LABEL = "大单净流入";
    /**
     * 分段文本
     */
    private static final String SUPER_BIG_LABEL = "特大单";
    private static final String BIG_LABEL = "大单";
    private static final String MEDIUM_LABEL = "中单";
    private static final String SMALL_LABEL = "小单";
    /**
     * 暗盘资金
     */
    private static final String DARK_POOL_LABEL = "暗盘资金";
    /**
     * 领取试用按钮
     */
    private static final String TRIAL_LABEL = "领取试用";


    /**
     * 资金流数据
     */
    private FundFlowData flowData;
    /**
     * Each drawing block sets its own size, typeface, color and alignment on this one Paint. A
     * step that leaves one unset inherits what the previous step left, and the measuring helpers
     * read the current state.
     */
    private Paint paint;
    /**
     * onDraw measures fontHeight at this size with the default typeface, and both halves lay out
     * their rows with that value.
     */
    private float titleTextSize;
    /**
     * 分段文本、数值
     */
    private float labelTextSize;

    /**
     * Reloaded from the theme on every onDraw, so a theme change shows on the next redraw.
     */
    private int textColor;

    private int dividerColor;

    private int backgroundColor;
    /**
     * 柱图宽度
     */
    private int columnWidth;

    private float strokeWidth;

    /**
     * Outer margin; half of it also separates each half from the center. With width 1000 and
     * padding 36, the left background ends at 482 and the right one starts at 518.
     */
    private float padding;
    /**
     * 领取试用按钮背景的水平内边距
     */
    private int buttonGap;

    /**
     * Switches the left half from three rows to four rows spaced a quarter of the height apart,
     * and turns on the trial button.
     */
    private boolean showTrial;

    /**
     * Its bounds are set only while drawFlowLabels draws the button, and handleButtonClick
     * hit-tests against whatever bounds were last set.
     */
    private Drawable trialBackground;

    private float cornerRadius;

    /**
     * One RectF serves both halves' backgrounds and is reset before each drawRoundRect.
     */
    private RectF highlightRect;

    /**
     * Calls init directly, so a view built in code has its paint and sizes before its first draw.
     */
    public FundFlowView(Context context) {
        super(context);
        init();
    }

    public FundFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // For inflated views, all drawing state, including the paint, is created here rather than in
        // the constructors, so onDraw depends on this having run after inflation.
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_15);
        labelTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12);
        // Must follow the titleTextSize read, because initPaint seeds the paint's text size from
        // that field.
        initPaint();
        columnWidth = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_17);
        strokeWidth = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        padding = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
        buttonGap = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
        cornerRadius = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
        trialBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.grey_fund_trial_bg, null);
        highlightRect = new RectF();
        flowData = new FundFlowData();
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16884, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (flowData == null) {
            return;
        }
        // The three colors are read here rather than in init, so the current theme applies on each
        // redraw.
        textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.hexin_common_text_black);
        dividerColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.lgt_list_divider);
        backgroundColor = CommonThemeManager.getColor(getContext(), R.color.color_f6f6f6_252525);
        int width = getWidth();
        int height = getHeight();
        paint.setTextSize(titleTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        // Measured after the title size and default typeface are set, so the row layout follows
        // the label font.
        float fontHeight = getFontHeight();
        paint.setColor(dividerColor);
        drawFlowLabels(width, height, fontHeight, canvas);
        drawOrderFlowRow(width, height, fontHeight, canvas);
        // Publishes the text both draw steps appended during this frame, then empties it so the
        // next frame starts fresh instead of appending again.
        setContentDescription(accessibilityText);
        accessibilityText = "";
    }

    @Override
    public void draw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        invalidate();
    }

    /**
     * 大单流入、流出、净流入及领取试用按钮
     */
    private void drawFlowLabels(int width, int height, float fontHeight, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{width, height, new Float(fontHeight), canvas}, this, changeQuickRedirect, false, 16885, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Everything on the left is right-aligned by hand against breakPoint - padding/2 -
        // pixelSize while the paint stays LEFT aligned.
        int breakPoint = width / 2;
        /*
         * 左侧分区背景
         */
        if (highlightRect != null) {
            highlightRect.set(0f, 0f, breakPoint - padding / 2, height);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, paint);
        }
        /*
         * 行文本
         */
        paint.setColor(textColor);
        paint.setTextSize(titleTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
        // With showTrial, rows step down by a quarter of the height. For height 400, padding 36
        // and fontHeight 50, the baselines are 86, 186, 286 and 386. Without showTrial, they are
        // 86, 225 and 364.
        float name1Baseline = padding + fontHeight;
        float name2Baseline;
        float name3Baseline;
        if (showTrial) {
            name2Baseline = name1Baseline + (height >> 2);
            name3Baseline = name2Baseline + (height >> 2);
        } else {
            name2Baseline = (fontHeight + height) / 2;
            name3Baseline = height - padding;
        }
        float pixelSize = DimensHelper.Companion.getDimensionPixelSize(R.dimen.fenshi_fund_margin_12);
        canvas.drawText(BIG_INFLOW_LABEL, padding, name1Baseline, paint);
        canvas.drawText(BIG_OUTFLOW_LABEL, padding, name2Baseline, paint);
        canvas.drawText(BIG_NET_INFLOW_LABEL, padding, name3Baseline, paint);
        if (showTrial) {
            canvas.drawText(DARK_POOL_LABEL, padding, name3Baseline + (height >> 2), paint);
        }
        // Size and typeface are set before any measureTextWidth call, so the measured widths match
        // the drawn digits.
        float textSize = getResources().getDimensionPixelSize(R.dimen.fenshi_fund_flow_text_size);
        paint.setTextSize(textSize);
        paint.setTypeface(getTypeFace());
        // Fixed arguments 1.0 and -1.0 make inflow always use the positive color and outflow the
        // other one. Net uses its own sign, and zero gets the non-positive color.
        paint.setColor(getValueColor(1.0d));
        // x = breakPoint - padding/2 - width - pixelSize. For example, 500 - 18 - 80 - 36 = 366
        // puts the text's right edge 36 px inside the background.
        canvas.drawText(flowData.getBuyAmount() + "", breakPoint - padding / 2 - measureTextWidth(flowData.getBuyAmount() + "") - pixelSize, name1Baseline, paint);
        paint.setColor(getValueColor(-1.0d));
        canvas.drawText(flowData.getSellAmount() + "", breakPoint - padding / 2 - measureTextWidth(flowData.getSellAmount() + "") - pixelSize, name2Baseline, paint);
        paint.setColor(getValueColor(flowData.getNetAmount()));
        canvas.drawText(flowData.getNetAmount() + "", breakPoint - padding / 2 - measureTextWidth(flowData.getNetAmount() + "") - pixelSize, name3Baseline, paint);
        // Appends each label and value pair so the content description reads the same numbers as
        // the screen.
        accessibilityText += BIG_INFLOW_LABEL + flowData.getBuyAmount() + BIG_OUTFLOW_LABEL + flowData.getSellAmount() + BIG_NET_INFLOW_LABEL + flowData.getNetAmount();
        if (showTrial) {
            // Same baseline as the dark-pool row, so the button sits on that row's right side.
            float trialPosition = name3Baseline + (height >> 2);
            paint.setTextSize(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
            paint.setColor(getValueColor(1.0d));
            // A null or empty buttonText falls back to TRIAL_LABEL.
            String text = !TextUtils.isEmpty(buttonText) ? buttonText : TRIAL_LABEL;
            float trialWidth = measureTextWidth(text);
            // Despite its name, this is the background's left edge: the text's left edge minus
            // buttonGap.
            float trialRight = (float) breakPoint - (padding / 2.0f) - trialWidth - pixelSize - (float) buttonGap;
            float trialTop = paint.ascent() + trialPosition;
            float trialBottom = paint.descent() + trialPosition;
            if (trialBackground != null) {
                // The background extends 20 px above the ascent and below the descent, and 10 px
                // past the value column's right edge. These bounds are also the touch target.
                trialBackground.setBounds((int) trialRight, (int) (trialTop - 20.0f), (int) ((float) breakPoint - (padding / 2.0f) - pixelSize + 10.0f), (int) (trialBottom + 20.0f));
                trialBackground.draw(canvas);
            }
            // The text starts one pixel left of where the value columns align.
            canvas.drawText(text, (float) breakPoint - (padding / 2.0f) - trialWidth - pixelSize - 1.0f, trialPosition, paint);
        }
    }

    /**
     * 特大单、大单、中单、小单柱图
     */
    private void drawOrderFlowRow(int width, int height, float fontHeight, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{width, height, new Float(fontHeight), canvas}, this, changeQuickRedirect, false, 16886, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int startColumn = width / 2;
        /*
         * 右侧分区背景
         */
        if (highlightRect != null) {
            highlightRect.set(startColumn + padding / 2f, 0f, width, height);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, paint);
        }
        paint.setColor(textColor);
        float pixelSize = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_margin_12);
        float lineWidth = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_flow_line_right);
        // The line sits halfway between the top and the bottom label band: for height 400 and
        // fontHeight 50, midd is 175.
        float midd = (height - fontHeight) / 2f;
        /*
         * 水平线
         */
        float x1 = startColumn + padding / 2f + pixelSize;
        float x2 = width - lineWidth;
        paint.setColor(dividerColor);
        canvas.drawLine(x1, midd, x2, midd, paint);
        /*
         * 四个柱图之间三段间隔，且两端预留间距
         */
        float remainingSpace = startColumn - padding / 2f - pixelSize - lineWidth - columnWidth * ROW_COUNT - lineWidth * 2;
        float columnGap = remainingSpace / SEGMENT_COUNT;
        float columnX = x1 + lineWidth;
        /*
         * 特大单 大单 中单 小单
         */
        paint.setColor(textColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        // With CENTER alignment, adding half the column width centers each label under its bar on
        // the bottom baseline.
        canvas.drawText(SUPER_BIG_LABEL, columnX + (columnWidth >> 1), height - padding, paint);
        double superOrder = flowData.getSuperOrder();
        /*
         * 计算坐标
         */
        float[] yPositions0 = computeYPositions(superOrder, midd);
        paint.setColor(getValueColor(superOrder));
        FundViewUtil.drawRoundedBar(canvas, columnX, yPositions0[0], columnX + columnWidth, yPositions0[1], paint, strokeWidth, getDirection(superOrder));
        String valueText0 = formatValue(superOrder);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(valueText0, columnX + (columnWidth >> 1), yPositions0[2], paint);

        // Steps to the next bar's left edge: one bar width plus one gap.
        columnX += columnWidth + columnGap;

        paint.setColor(textColor);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(BIG_LABEL, columnX + (columnWidth >> 1), height - padding, paint);
        double largeOrder = flowData.getLargeOrder();
        /*
         * 计算坐标
         */
        float[] yPositions2 = computeYPositions(largeOrder, midd);
        paint.setColor(getValueColor(largeOrder));
        FundViewUtil.drawRoundedBar(canvas, columnX, yPositions2[0], columnX + columnWidth, yPositions2[1], paint, strokeWidth, getDirection(largeOrder));
        String valueText2 = formatValue(largeOrder);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(valueText2, columnX + (columnWidth >> 1), yPositions2[2], paint);

        columnX += columnWidth + columnGap;

        paint.setColor(textColor);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(MEDIUM_LABEL, columnX + (columnWidth >> 1), height - padding, paint);
        double index = flowData.getMediumOrder();
        /*
         * 计算坐标
         */
        float[] yPositions3 = computeYPositions(index, midd);
        paint.setColor(getValueColor(index));
        FundViewUtil.drawRoundedBar(canvas, columnX, yPositions3[0], columnX + columnWidth, yPositions3[1], paint, strokeWidth, getDirection(index));
        paint.setTextAlign(Paint.Align.CENTER);
        String valueText3 = formatValue(index);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(valueText3, columnX + (columnWidth >> 1), yPositions3[2], paint);

        columnX += columnWidth + columnGap;

        paint.setColor(textColor);
        paint.setTextSize(labelTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(SMALL_LABEL, columnX + (columnWidth >> 1), height - padding, paint);
        double smallOrder = flowData.getSmallOrder();
        /*
         * 计算坐标
         */
        float[] yPositions4 = computeYPositions(smallOrder, midd);
        paint.setColor(getValueColor(smallOrder));
        FundViewUtil.drawRoundedBar(canvas, columnX, yPositions4[0], columnX + columnWidth, yPositions4[1], paint, strokeWidth, getDirection(smallOrder));
        paint.setTextSize(labelTextSize);
        paint.setTypeface(getTypeFace());
        canvas.drawText(formatValue(smallOrder), columnX + (columnWidth >> 1), yPositions4[2], paint);

        accessibilityText += SUPER_BIG_LABEL + valueText0 + BIG_LABEL + valueText2 + MEDIUM_LABEL + valueText3 + SMALL_LABEL + formatValue(smallOrder);
    }

    /**
     * Drops a trailing ".0" from String.valueOf. For example, 12.0 gives "12" and 12.5 stays
     * "12.5". Exponent forms such as "1.0E7" do not end in ".0" and are kept.
     */
    private String formatValue(double index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(index)}, this, changeQuickRedirect, false, 16889, new Class[]{Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String valueText = String.valueOf(index).trim();
        if (valueText.endsWith(".0")) {
            valueText = valueText.substring(0, valueText.length() - 2);
        }
        return valueText;
    }

    /**
     * Only values strictly above zero get the fenshi_fund_flow_red color; zero and negatives get
     * fenshi_fund_flow_block_green.
     */
    private int getValueColor(double index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(index)}, this, changeQuickRedirect, false, 16894, new Class[]{Double.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return index > 0.0d ? CommonThemeManager.getColor(getContext(), com.fennevex.R.color.fenshi_fund_flow_red) : CommonThemeManager.getColor(getContext(), com.fennevex.R.color.fenshi_fund_flow_block_green);
    }

    /**
     * Zero maps to DOWN, which matches the else branch of computeYPositions.
     */
    private FundDirection getDirection(double index) {
        return index > 0.0d ? FundDirection.UP : FundDirection.DOWN;
    }

    /**
     * Uses the paint's current size and typeface, so callers set those first; null measures as 0.
     */
    private float measureTextWidth(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16893, new Class[]{String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (text == null) {
            return 0.0f;
        }
        return paint.measureText(text);
    }

    /**
     * Depends on the paint's text size at call time, so the same call returns different heights in
     * different steps.
     */
    private float getFontHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16892, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return paint.descent() - paint.ascent();
    }

    /**
     * Loads "fonts/digital.otf" through CurveNeedProxyUtil on every call; the value texts use it.
     */
    private Typeface getTypeFace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16881, new Class[0], Typeface.class);
        if (proxy.isSupported) {
            return (Typeface) proxy.result;
        }
        return CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getTypeFace(getContext(), "fonts/digital.otf");
    }

    /**
     * Returns the bar's top, the bar's bottom and the value text's baseline. For midd 175 and
     * length 60, a positive value gives 114, 174, 104. A non-positive value gives 176, 236 and 236
     * plus the font height.
     */
    private float[] computeYPositions(double index, float midd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(index), new Float(midd)}, this, changeQuickRedirect, false, 16890, new Class[]{Double.TYPE, Float.TYPE}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }

        float height = computeBarLength(index);

        float[] positions = new float[3];

        if (index > 0) {
            /*
             * 上涨：柱图位于水平线上方，数值文本在柱顶上方10像素
             */
            positions[0] = midd - height - 1 /* y1 相对于 水平线需要偏移1 */;
            positions[1] = midd - 1 /* y2 相对于 水平线需要偏移1 */;
            positions[2] = positions[0] - 10;

        } else {
            /*
             * 下跌：柱图位于水平线下方，数值文本在柱底下方一个字体高度处
             */
            positions[0] = midd + 1/* y1 相对于 水平线需要偏移1 */;
            positions[1] = midd + height + 1;
            positions[2] = positions[0] + height + getFontHeight();
        }
        return positions;
    }

    /**
     * The length is |index| / maxFlow times half of the usable height. For height 400, padding 36
     * and fontHeight 40, maxHeight is (400-72-120-10)/2 = 99, so index -30 against maxFlow 60
     * gives 49.5.
     */
    private float computeBarLength(double index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(index)}, this, changeQuickRedirect, false, 16891, new Class[]{Double.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }

        if (this.flowData == null) {
            return 0;
        }

        double maxFlow = this.flowData.getMaxFlow();

        // A zero max returns a flat bar instead of dividing by zero.
        if (maxFlow == 0) {
            return 0;
        }
        /*
         * 柱图最大高度：上半或下半区域，即全高度减去上下边距、三倍字体高度及 10px 间隔后的 1/2
         */
        float maxHeight = (getHeight() - 2 * padding - getFontHeight() * 3 - LABEL_GAP) / 2;
        return (float) (Math.abs(index) / maxFlow * maxHeight);
    }

    /**
     * Creates the one anti-aliased Paint that every draw step reuses.
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setTextSize(titleTextSize);
        paint.setAntiAlias(true);
    }

    @Override
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flowData.reset();
    }

    private void onTrialClicked() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16887, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                handleButtonClick(touchX, touchY);
                break;
        }
        return true;
    }

    /**
     * Position of the last ACTION_DOWN, compared against the up position to tell a tap from a
     * drag.
     */
    private int touchDownX;
    private int touchDownY;

    /**
     * A tap counts only if the up point lies inside trialBackground's last bounds and moved under
     * 20 px on each axis from the down point.
     */
    private void handleButtonClick(int touchX, int touchY) {
        if (PatchProxy.proxy(new Object[]{new Integer(touchX), new Integer(touchY)}, this, changeQuickRedirect, false, 16888, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (trialBackground != null) {
            if (trialBackground.getBounds().contains(touchX, touchY) && Math.abs(touchX - touchDownX) < 20 && Math.abs(touchY - touchDownY) < 20) {
                onTrialClicked();
            }
        }
    }

    /**
     * Returns the same instance the view draws, not a copy.
     */
    public FundFlowData getFlowData() {
        return this.flowData;
    }

    @Override
    public void setFlowData(@NotNull FundFlowData flowData) {
        if (PatchProxy.proxy(new Object[]{flowData}, this, changeQuickRedirect, false, 16895, new Class[]{FundFlowData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.flowData = flowData;
        invalidate();
    }

    /**
     * Does not invalidate; the new layout appears on the next draw.
     */
    public void setShowJcxfTrial(boolean showTrial) {
        this.showTrial = showTrial;
    }

    private String buttonText;

    /**
     * Read only while the trial button is drawn, and does not trigger a redraw.
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Built up during each draw by appending, then cleared by onDraw after it becomes the content
     * description.
     */
    private String accessibilityText = "";
}
