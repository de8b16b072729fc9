/*
 * Custom View that draws one signed bar per BarEntity around a zero line through the middle of the
 * plot. Positive values rise above the line in red, negative values hang below it in green, and
 * null or zero values stay flat. Each bar is scaled by the largest absolute value, so that value
 * fills half the plot height. On each draw, onDraw sizes the plot from view size, padding and a
 * band reserved for category labels, then runs drawBaseline and drawBars in that order. All steps
 * share one Paint, so each step resets the size, color and typeface it needs.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class FundBarChart extends View {
    public final static String TAG = "FundBarChart";
    /*最小值*/
    public final static float MIN_BAR_HEIGHT = 1F;

    /**
     * Bar width in pixels, from attribute index 0 with a default of 0. drawBars lowers it to the
     * slot width when slots are narrower, and the lowered value is kept for later draws.
     */
    private float barWidth;
    /**
     * Gap in pixels between the zero line and a value label, read from attribute index 1.
     */
    private float labelOffset;

    /**
     * Stored by reference from setEntities; a null or empty list makes onDraw draw nothing.
     */
    private List<BarEntity> entities;
    /**
     * Recomputed in every onDraw, and its centerY is the zero line that all drawing helpers use.
     */
    private RectF plotRect = new RectF();//绘图区域

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Skips readAttributes, so barWidth and labelOffset stay 0.
     */
    public FundBarChart(Context context) {
        super(context);
    }

    public FundBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FundBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 获取xml自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Indices 0 and 1 are positions in the FundBarChart styleable array, and absent attributes
        // fall back to 0. recycle must come after the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FundBarChart);
        barWidth = typedArray.getDimension(0, 0);
        labelOffset = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Resources resources = getResources();
        if (entities == null || entities.isEmpty() || resources == null) {
            Log.d(TAG, "Bar list is empty!");
            return;
        }
        // The text size is set before getTextHeight, which reads this paint's font metrics to size
        // the label band.
        paint.setTextSize(resources.getDimension(com.fennevex.R.dimen.dp_12));
        float right = getWidth() - getPaddingRight();//右
        // Reserves one 12dp text line plus a 5dp gap under the plot for the category labels that
        // drawXLabel places there.
        float bottom = getHeight() - getPaddingBottom() - getTextHeight() - resources.getDimension(com.fennevex.R.dimen.dp_5);//下
        plotRect.set(getPaddingLeft(), getPaddingTop(), right, bottom);

        // The baseline is drawn first so the bars paint over it.
        drawBaseline(canvas);
        drawBars(canvas);
    }

    /*绘制基线*/
    private void drawBaseline(Canvas canvas) {
        if (canvas == null || paint == null || plotRect == null) {
            return;
        }
        // A stroke width of 0 draws a hairline.
        paint.setStrokeWidth(0);
        paint.setColor(SkinManager.getInstance().getColor(R.color.ifind_color_343434_c7c7c7));
        float baseline = plotRect.centerY();
        canvas.drawLine(plotRect.left, baseline, plotRect.right, baseline, paint);
    }

    /*绘制柱状图*/
    private void drawBars(Canvas canvas) {
        Resources resources = getResources();
        if (canvas == null || paint == null || plotRect == null || resources == null) {
            return;
        }

        int barCount = entities.size();
        // Each bar gets an equal slot, and barCount is at least 1 because onDraw returns on an
        // empty list. Example: a 300px plot with 4 bars gives 75px slots, and a 90px barWidth is
        // cut to 75.
        float barTotalWidth = plotRect.width() / barCount;
        if (barTotalWidth < barWidth) {
            Log.warn(TAG, "Width is not enough for setting width, " +
                    "setting width :" + barWidth + "barCount:" + barCount + "total width:" + plotRect.width() + "resize width");
            barWidth = barTotalWidth;
        }

        RectF rectF = new RectF();
        Rect mBounds = new Rect(); //缓存textBound 减少创建局部 Rect
        for (int i = 0; i < barCount; i++) {
            BarEntity barEntity = entities.get(i);
            // A null entry leaves its slot empty, and the other bars keep their positions because
            // each slot comes from the index.
            if (barEntity == null) {
                Log.d(TAG, i + " entity at list is null!");
                continue;
            }

            // Finds the slot center: with left at 0 and 75px slots, bar 0 centers at 37.5 and bar
            // 1 at 112.5.
            float barLeft = plotRect.left + (i + 0.5F) * barTotalWidth;//中点
            rectF.left = barLeft - barWidth / 2;//左
            rectF.right = rectF.left + barWidth;//右
            // fillBarRect sets top and bottom and returns true only for negative values, which
            // places the value label above the zero line.
            boolean isUpToXAxis = fillBarRect(rectF, barEntity.value);

            paint.setColor(barEntity.getBarColor(getContext()));
            canvas.drawRect(rectF, paint);

            // Draws the value label first, then the category label, and each one sets its own
            // paint state.
            drawYLabel(canvas, barEntity.yDescription, mBounds, rectF, resources, isUpToXAxis);
            drawXLabel(canvas, barEntity.xDescription, mBounds, rectF, resources);
        }
    }

    /*绘制X label*/
    private void drawXLabel(Canvas canvas, String xDescription, Rect textRect, RectF barRect, Resources resources) {
        if (TextUtils.isEmpty(xDescription) || canvas == null || barRect == null || resources == null) {
            return;
        }

        if (textRect == null) {
            textRect = new Rect();
        }

        paint.setTextSize(resources.getDimension(com.fennevex.R.dimen.dp_12));
        paint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1));
        // Clears the app typeface that drawYLabel set, so the default typeface is used.
        paint.setTypeface(null);
        paint.getTextBounds(xDescription, 0, xDescription.length(), textRect);

        // textRect.width() is an int, so the halving truncates before the text is centered on the
        // bar.
        float x = barRect.centerX() - textRect.width() / 2;

        Paint.FontMetrics metrics = paint.getFontMetrics();
        //baseline to above_ascent(baseline top)
        float baseline = plotRect.bottom - metrics.ascent + resources.getDimension(com.fennevex.R.dimen.dp_5);//textSize和Text的top时直接的距离

        canvas.drawText(xDescription, x, baseline, paint);
    }

    /*绘制Y-label*/
    private void drawYLabel(Canvas canvas, String yDescription, Rect textRect, RectF barRect, Resources resources, boolean isUpToXAxis) {
        if (TextUtils.isEmpty(yDescription) || canvas == null || barRect == null || resources == null) {
            return;
        }

        if (textRect == null) {
            textRect = new Rect();
        }

        paint.setTextSize(resources.getDimension(com.fennevex.R.dimen.dp_12));
        paint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
        paint.setTypeface(HexinUtils.getAppTypeface());
        paint.getTextBounds(yDescription, 0, yDescription.length(), textRect);

        float x = barRect.centerX() - textRect.width() / 2;

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline;
        // Negative bars hang below the line, so their label sits above it, with its descent ending
        // labelOffset above center. Otherwise the label's ascent starts labelOffset below center,
        // under a positive or flat bar.
        if (isUpToXAxis) {
            baseline = plotRect.centerY() - labelOffset - metrics.descent;
        } else {
            baseline = plotRect.centerY() + labelOffset - metrics.ascent;
        }

        canvas.drawText(yDescription, x, baseline, paint);
    }

    /**
     * 给定矩形top, bottom, 值为负时返回true（标签画在X轴上方），否则返回false
     */
    private boolean fillBarRect(RectF barRect, BigDecimal value) {
        if (barRect == null) {
            return false;
        }
        BigDecimal zero = new BigDecimal(0);
        // A null or zero value gives a flat rectangle on the zero line, with its label below.
        if (value == null || value.compareTo(zero) == 0) {
            barRect.bottom = plotRect.centerY();
            barRect.top = barRect.bottom;
            return false;
        }

        float height = 0;
        BigDecimal maxValue = getMaxAbsValue();
        if (maxValue.compareTo(zero) != 0) {
            // The ratio is truncated toward zero to two decimals, then multiplied by half the plot
            // height. Example: value -3, max 8 and a 200px plot give -0.375, which becomes -0.37,
            // so height is -37.
            height = value.divide(maxValue, 2, RoundingMode.DOWN).floatValue() * plotRect.height() / 2;
        }

        if (value.compareTo(zero) < 0) {
            // Nonzero values that come out under 1px are drawn at MIN_BAR_HEIGHT. For example,
            // value 1 with max 500 truncates to 0.00, so the bar is 1px.
            if (Math.abs(height) < MIN_BAR_HEIGHT) {
                height = -MIN_BAR_HEIGHT;
            }
            barRect.top = plotRect.centerY();
            // height is negative here, so bottom lies below center and the bar hangs downward.
            barRect.bottom = plotRect.centerY() - height;
            return true;
        } else {
            if (Math.abs(height) < MIN_BAR_HEIGHT) {
                height = MIN_BAR_HEIGHT;
            }
            barRect.top = plotRect.centerY() - height;
            barRect.bottom = plotRect.centerY();
            return false;
        }
    }


    /**
     * 获取当前最大绝对值 该值用来确定绘制范围，绘制单个柱子的时候不用绝对值
     */
    private BigDecimal getMaxAbsValue() {
        // Scans the whole list on each call, skipping null entries and null values, and returns 0
        // when none remain. fillBarRect calls it once per bar.
        BigDecimal max = new BigDecimal(0);
        if (entities != null) {
            for (BarEntity barEntity : entities) {
                if (barEntity != null && barEntity.value != null && barEntity.value.abs().compareTo(max) > 0) {
                    max = barEntity.value.abs();
                }
            }
        }
        return max;
    }

    /*获取文字高度*/
    private float getTextHeight() {
        if (paint != null) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Gives the line height for the current text size: descent minus the negative ascent,
            // plus leading.
            return (metrics.descent - metrics.ascent) + metrics.leading;
        }
        return 0;
    }

    /**
     * Keeps the caller's list without copying and does not invalidate, so the new data shows on
     * the next draw pass.
     */
    public void setEntities(List<BarEntity> entities) {
        this.entities = entities;
    }

    /*
     * BarEntity
     * */
    public static class BarEntity {
        /*X轴坐标（下）*/
        public String xDescription;
        /*Y轴坐标（上）*/
        public String yDescription;
        /*实际值*/
        public BigDecimal value;

        /**
         * yDescription stays null, so drawYLabel skips the value label until refreshYDescription
         * runs.
         */
        public BarEntity(String xDescription, BigDecimal value) {
            this.xDescription = xDescription;
            this.value = value;
        }

        public BarEntity(String xDescription, String yDescription, BigDecimal value) {
            this.xDescription = xDescription;
            this.yDescription = yDescription;
            this.value = value;
        }

        /*更新yDescription 实际值变化后调用*/
        public void refreshYDescription() {
            // Call after changing value, because the label is not updated otherwise.
            yDescription = formatValue(this.value);
        }

        /*BigDecimal 转 普通数字字符串，为空时返回--*/
        public static String formatValue(BigDecimal value) {
            if (value != null) {
                // toPlainString avoids exponent notation, so 1E+3 prints as 1000.
                return value.toPlainString();
            }
            return "--";
        }

        /**
         * Positive values use the red color, while zero, null and negative values use green. With
         * no context it returns 0.
         */
        private int getBarColor(Context context) {
            if (context != null) {
                if (value != null && value.compareTo(new BigDecimal(0)) > 0) {//value > 0 红色
                    return SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red);
                } else {
                    return SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green);
                }
            }
            return 0;
        }

        @Override
        public String toString() {
            return "mXDescription :" + xDescription + "\r\n" +
                    "mYDescription :" + yDescription + "\r\n" +
                    "value :" + (value == null ? "null" : value.toPlainString()) + "\r\n";
        }
    }
}
