/*
 * Draws a four-column fund-flow chart: a divider line across the middle, then for each value a
 * rounded bar, a formatted number beside it and a day label along the bottom. onDraw takes
 * formatted strings and parsed numbers from MultiDayFundFlowData. It scales each bar through
 * getBarHeight against the data's largest absolute value and passes the shape to
 * FundViewUtil.drawRoundedBar. Columns without data get a zero label and no bar. onFinishInflate
 * must run before drawing, since it creates the one Paint that every drawing step shares and
 * resets to its own colour, typeface and alignment.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.tab.bussiness.fund.util.FundDirection;
import com.evtanix.android.biz_quote.tab.bussiness.fund.util.FundViewUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class MultiDayFundFlowView extends View {
    /**
     * Every method below first passes its arguments to PatchProxy.proxy with this field; when the
     * result reports isSupported, the method returns that result, or simply returns, and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel gap used in the height budget of getBarHeight, the label offset in getLabelY and the
     * position of the bottom day labels.
     */
    private static final float DEFAULT_GAP = 10f;
    private static final String zeroText = "0";
    /**
     * Fixes the chart at four columns: rectSpace divides by its length minus one, and both draw
     * loops index it, so the data may hold at most four values.
     */
    private static final String[] dayLabels = {"3日", "5日", "10日", "20日"};
    private float margin = 0f;
    private float textSize;
    private float cornerRadius;
    private MultiDayFundFlowData flowData;
    private Paint paint;
    private int rectWidth;

    public MultiDayFundFlowView(Context context) {
        this(context, null);
    }

    public MultiDayFundFlowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDayFundFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Style index 2 gives the side margin, 0 the bar width and 1 the text size; each falls
        // back to a dimension resource when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.MuitiDayFundFlowView);
        margin = array.getDimensionPixelSize(2,
                getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_multi_rect_margin)) ;
        rectWidth = array.getDimensionPixelSize(0,
                getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_flow_rect_width));
        textSize = array.getDimensionPixelSize(1,
                getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_text_size));
        array.recycle();

    }

    /**
     * Only strictly positive values get the first colour; zero and negative values share the
     * second, as in the else branch of onDraw.
     */
    private int getFlowColor(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 16932, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return value > 0 ? ThemeManager.getThemeColor(getContext(), R.color.fenshi_fund_flow_red) :
                ThemeManager.getThemeColor(getContext(), R.color.fenshi_fund_flow_block_green);
    }

    /**
     * Example: maxAbs 200, value -50, view height 400, font height 30, no padding and a text
     * dimension of 10 give a reserved height of 40 + 30 + 20 = 90, so each half is (400 - 90) / 2
     * = 155 and the bar is 50 / 200 * 155 = 38.75.
     */
    private float getBarHeight(double fundFlowValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(fundFlowValue)}, this, changeQuickRedirect, false, 16930, new Class[]{Double.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (flowData != null) {
            double maxAbs = flowData.getMaxAbs();
            // A zero maximum, as with all-zero data, yields a height of 0 and avoids dividing by
            // zero.
            if (maxAbs != 0) {
                float txtHeight = 2 * getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_multi_rect_text);
                float textMargin = 4 * DEFAULT_GAP + getFontHeight() + getPaddingBottom() + getPaddingTop() + txtHeight;
                float rectHeight = (getHeight() - textMargin) / 2;
                return (float) (Math.abs(fundFlowValue) / maxAbs * rectHeight);
            }
        }
        return 0;
    }

    /**
     * Screen y grows downward, so a positive value, whose bar rises above the line, gets its label
     * below the line; zero and negative values get it above.
     */
    private float getLabelY(float baseLine, double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(baseLine), new Double(value)}, this, changeQuickRedirect, false, 16933, new Class[]{Float.TYPE, Double.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (value > 0)
            return baseLine + getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_multi_rect_text) + getFontHeight();
        return baseLine - getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_multi_rect_text) - getFontHeight() + DEFAULT_GAP * 2;
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // Set here rather than in the constructor, so bars drawn before onFinishInflate would use
        // a radius of 0.
        cornerRadius = (float) getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    /**
     * Needs the Paint made in initPaint; measures the full line height from ascent to descent at
     * the current text size.
     */
    private float getFontHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16931, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float height;
        height = paint.descent() - paint.ascent();
        return height;
    }

    private Typeface getTypeFace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16929, new Class[0], Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }
        // Fetched on each call, once per drawn value label.
        return CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getTypeFace(getContext(), "fonts/digital.otf");
    }

    /**
     * Empties the current data object in place and does not request a redraw.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flowData.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 16927, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // With no data only the background is drawn, and getBarHeight would also return 0.
        if (this.flowData == null) return;
        int textColor = ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.fenshi_fund_text_gray);
        int lineColor = ThemeManager.getThemeColor(getContext(), R.color.lgt_list_divider);
        int height = getHeight();
        int width = getWidth();
        // Centres the divider in the space left after one line of text, so it sits half a font
        // height above the view's middle.
        float baseLine = (height - getFontHeight()) / 2;
        paint.setColor(lineColor);
        canvas.drawLine(0, baseLine, width, baseLine, paint);
        // The two arrays are read in parallel by index, so parsed numbers must be at least as many
        // as formatted strings.
        String[] flowValues = flowData.getFormattedValues();
        double[] flowNums = flowData.parseValues();
        float left = getPaddingLeft() + margin;
        int rectWidth = this.rectWidth;
        // Example: width 1000, margin 20 and bars 100 wide give (1000 - 40 - 400) / 3 ≈ 186.7
        // pixels between bars.
        float rectSpace = (width - 2 * margin - rectWidth * dayLabels.length) / (dayLabels.length - 1);
        for (int i = 0; i < flowValues.length; i++) {
            //1.顶部的0和正负数----------------------------------
            //设置文本颜色
            paint.setColor(textColor);
            // The digital font is used only for the value; it is switched back before the day
            // label is drawn.
            paint.setTypeface(getTypeFace());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // With centre alignment, x is the middle of the bar.
            canvas.drawText(flowValues[i], left + rectWidth / 2, getLabelY(baseLine, flowNums[i]), paint);
            paint.setTypeface(Typeface.DEFAULT);
            // 2.底部文本-----------------------------------------
            canvas.drawText(dayLabels[i], left + rectWidth / 2, height - getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_multi_rect_text) - DEFAULT_GAP, paint);
            //3.资金柱
            if (flowNums[i] > 0) {
                //绘制上半部分 红色块
                paint.setColor(getFlowColor(flowNums[i]));
                // An upward bar runs from the divider up by the scaled height, with its rounded
                // end on top.
                FundViewUtil.drawRoundedBar(canvas, left, baseLine - getBarHeight(flowNums[i]), left + rectWidth, baseLine, paint, cornerRadius, FundDirection.UP);
            } else {
                //绘制下半部分 绿色块
                paint.setColor(getFlowColor(flowNums[i]));
                // Zero also lands here and draws a zero-height bar, whose corner radius
                // drawRoundedBar shrinks to 0.
                FundViewUtil.drawRoundedBar(canvas, left, baseLine, left + rectWidth, baseLine + getBarHeight(flowNums[i]), paint, cornerRadius, FundDirection.DOWN);
            }
            // Advances by one bar width plus the gap; the filler loop below continues from this
            // position.
            left = left + rectWidth + rectSpace;
        }
        //数据显示不全的情况--默认为0 不存在负数
        for (int number = flowValues.length; number < 4; number++) {
            //1.顶部的0和正负数----------------------------------
            //设置文本颜色
            paint.setColor(textColor);
            paint.setTypeface(getTypeFace());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Filler columns start at the data length, so none are drawn when four values are
            // present; zero is placed as a non-positive value, above the line.
            canvas.drawText(zeroText, left + rectWidth / 2, getLabelY(baseLine, 0), paint);
            paint.setTypeface(Typeface.DEFAULT);
            // 2.底部文本-----------------------------------------
            canvas.drawText(dayLabels[number], left + rectWidth / 2, height - getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.fenshi_fund_multi_rect_text) - DEFAULT_GAP, paint);
            left = left + rectWidth + rectSpace;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The Paint and an empty data object exist only after inflation; a view built in code
        // never gets them, and getFontHeight would then have no Paint.
        initPaint();
        this.flowData=new MultiDayFundFlowData();
    }

    public void setMultiDayFundFlowData(MultiDayFundFlowData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16928, new Class[]{MultiDayFundFlowData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is accepted and makes onDraw draw nothing; invalidate schedules the redraw with the
        // new values.
        this.flowData = data;
        invalidate();
    }
}
