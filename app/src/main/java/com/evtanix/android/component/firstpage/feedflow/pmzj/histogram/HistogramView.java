/*
 * Draws a bar chart with a legend row at the top, Y-axis labels with optional horizontal grid
 * lines, slanted X-axis labels, and bars that grow over successive frames up to their full height.
 * setModel stores the data and measures the legend band and X-label band through prepareLayout,
 * then requests a draw. On each draw, onDraw runs drawChart, which spreads the bars evenly across
 * the width and then draws legend, axes and bars in that order. Each bar pass raises the shared
 * animatedHeight cap, and onDraw keeps invalidating until the cap reaches the chart height. A
 * press on a bar marks it focused and redraws, which makes drawPillars add a rounded popup with an
 * arrow above that bar.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build.VERSION;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.HistogramModel;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.HistogramPopModel;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.LabelValue;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.ValueModel;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Most methods first ask PatchProxy whether the static redirect handles the call, and return its
 * result if it does; the body below runs only when it does not.
 */
public class HistogramView extends View {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the check returns false for
     * isSupported unless a redirect is installed for that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 模型数据
     */
    private HistogramModel model;
    /**
     * Legend entries drawn by drawLegend and measured into labelWidth by prepareLayout; null or
     * empty means no legend is drawn.
     */
    private List<LabelValue> labelValues;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 坐标轴文本高度
     */
    private float xAxisHeight;
    /**
     * Height of the legend band at the top: legend text height at labelFontSize plus the top and
     * bottom label margins, set by prepareLayout. Every chart coordinate is shifted down by this
     * amount.
     */
    private float labelHeight;
    /**
     * 标签文本宽度
     */
    private float labelWidth;
    /**
     * 当前动画中柱体可绘制的最大高度
     */
    private int animatedHeight;

    /**
     * 动画分段数，默认30；小于等于0时不做动画
     */
    private int animationTimeMillis = 30;
    /**
     * 柱体动画初始高度百分比，默认百分之十
     */
    private float initHeightPercent = 0.1f;

    /**
     * Prefix for the behaviour event sent when a bar gains focus from a touch; the event name is
     * this value plus a fixed suffix, so it is set only through setModel.
     */
    private String pageCbas;

    /**
     * view的显示模式优化，默认开启优化。
     * 开启时动画过程中只刷新柱体区域，否则刷新整个view
     */
    private boolean optimization = true;

    /**
     * pillarTouchable 是否支持点击区域
     */
    private boolean pillarTouchable = true;

    /**
     * 标签上边线
     */
    private int labelMarginTop;
    /**
     * 标签底边线
     */
    private int labelMarginBottom;
    /**
     * 标签右边线
     */
    private int labelMarginRight;
    /**
     * 标签颜色块高度
     */
    private int labelColorHeight;
    /**
     * 标签颜色块与文字的间距
     */
    private int labelSpace;
    /**
     * 标签之间的间距
     */
    private int labelMargin;
    /**
     * 标签字体大小
     */
    private int labelFontSize;
    /**
     * 描述信息PopWindow控件内边距
     */
    private int popPadding;
    /**
     * 描述信息PopWindow 标题字体大小
     */
    private int popTitleFontSize;
    /**
     * 描述信息PopWindow 详情字体大小
     */
    private int popContentFontSize;
    /**
     * 描述信息PopWindow 字体颜色
     */
    private int popTextColor;
    /**
     * 描述信息PopWindow 圆点半径
     */
    private int popCircleRadius;
    /**
     * 描述信息PopWindow 圆点与文字间距
     */
    private int popTextMargin;
    /**
     * 描述信息PopWindow 背景色
     */
    private int popBackgroundColor;
    /**
     * 描述信息PopWindow 背景圆角弧度
     */
    private int popBackgroundCorner;
    /**
     * 描述信息PopWindow 底部箭头高度
     */
    private int popArrowHeight;
    /**
     * 描述信息PopWindow 底部箭头宽度
     */
    private int popArrowWidth;

    /**
     * Builds the paint but reads no XML attributes, so every dimension and colour field stays 0
     * until its setter is called.
     */
    public HistogramView(Context context) {
        super(context);
        initPaint();
    }


    /**
     * Reads the HistogramView styleable attributes into the label and popup fields. Missing
     * attributes fall back to 0, except the legend dot size and the arrow width and height, which
     * default to dpToPx(2).
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable
                .HistogramView, defStyleAttr, 0);

        // 下标对应 HistogramView 样式属性的顺序
        labelMarginTop = ta.getDimensionPixelSize(5, 0);
        // getDimensionPixelSize rounds to a whole pixel and keeps a non-zero value at least 1px,
        // while the getDimensionPixelOffset calls below truncate.
        labelMarginBottom = ta.getDimensionPixelSize(3, 0);
        labelMarginRight = ta.getDimensionPixelSize(4, 0);
        labelColorHeight = ta.getDimensionPixelSize(0, dpToPx(2, context));
        labelSpace = ta.getDimensionPixelSize(6, 0);
        labelMargin = ta.getDimensionPixelSize(2, 0);
        labelFontSize = ta.getDimensionPixelSize(1, 0);

        // The popup sizes below are read as offsets, so a fractional dimension is truncated toward
        // zero.
        popPadding = ta.getDimensionPixelOffset(13, 0);
        popTitleFontSize = ta.getDimensionPixelOffset(16, 0);
        popContentFontSize = ta.getDimensionPixelOffset(12, 0);
        popTextColor = ta.getColor(14, 0);
        popCircleRadius = ta.getDimensionPixelOffset(11, 0);
        popTextMargin = ta.getDimensionPixelOffset(15, 0);
        popBackgroundColor = ta.getColor(9, 0);
        popBackgroundCorner = ta.getDimensionPixelOffset(10, 0);
        popArrowHeight = ta.getDimensionPixelOffset(7, dpToPx(2, context));
        popArrowWidth = ta.getDimensionPixelOffset(8, dpToPx(2, context));

        // The TypedArray must be recycled once every value has been read; no attribute can be read
        // from it after this.
        ta.recycle();
    }

    /**
     * dp 转 px，不一定准确
     *
     * @param value   值
     * @param context context对象
     * @return 像素值
     */
    static int dpToPx(float value, Context context) {
        // Returns the redirect's result when a patch handles this static call; the null target
        // marks it as static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), context}, null, changeQuickRedirect, true, 22789, new Class[]{Float.TYPE, Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // densityDpi is the screen's dots per inch; 160 dpi is the baseline where 1dp equals 1px.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // The ratio is truncated to an int before scaling. At 480 dpi it is 3, so 2dp gives 6px.
        // At 240 dpi 1.5 becomes 1, so 2dp gives 2px.
        int density3 = (int) (density / 160.0f);
        return (int) (value * density3);
    }

    /**
     * 绘制坐标轴的标签
     *
     * @param canvas  画布
     * @param paint   画笔
     * @param spacing 柱子间间距
     */
    private void drawAxisLabels(Canvas canvas, Paint paint, float xAxisTextHeight, float labelHeight, List<Float> verticalAxisNumber, float spacing) {
        // Draws the Y labels and optional grid lines from the top of the chart down, then the
        // slanted X labels, one per bar slot, at the bottom edge of the chart.
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(xAxisTextHeight), new Float(labelHeight), verticalAxisNumber, new Float(spacing)}, this, changeQuickRedirect, false, 22800, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, List.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // animaticsHeight holds a running x position here, not a height: it starts at the left
        // padding and later moves across the bar slots.
        float pillarWidth = model.getPillarWidth();
        int animaticsHeight = model.getPaddingLeft();
        List<String> xAxisSubtitle = model.getAxisXName();
        List<String> yAxisSubtitle = model.getAxisYName();
        // Plot height left after the legend band at the top and the X label band at the bottom; it
        // matches the height drawPillars uses.
        float chartHeight = ((float) getHeight()) - xAxisTextHeight - labelHeight;
        paint.setTextSize((float) model.getAxisFontSize());
        // With no Y values, neither grid lines nor Y labels are drawn.
        if (verticalAxisNumber != null && !verticalAxisNumber.isEmpty()) {
            // A horizontal line colour of -1 turns the grid lines off; the Y labels are still
            // drawn.
            boolean showHorizontalLine = model.getHorizontalLineColor() != -1;
            // The vertical gap between grid lines: the chart height minus all line thicknesses,
            // divided by the number of gaps. For example, a 200px chart with 5 Y values and 2px
            // lines gives (200 - 8) / 4 = 48px.
            float interval = (chartHeight - ((float) ((verticalAxisNumber.size() - 1) * model.getHorizontalLineHeight()))) / ((float) (verticalAxisNumber.size() - 1));
            // Each grid line spans the full view width, not just the padded bar area.
            float lineWidth = (float) getWidth();
            float currentY = labelHeight;
            int size = yAxisSubtitle.size();
            // Walks from the last Y value to the first, so the last entry is drawn at the top and
            // index 0 at the bottom.
            for (int i = verticalAxisNumber.size() - 1; i >= 0; i--) {
                if (showHorizontalLine) {
                    paint.setColor(model.getHorizontalLineColor());
                    paint.setStyle(Style.STROKE);
                    // The stroke is half the configured line height, with integer division, so a
                    // 3px line height gives a 1px stroke.
                    paint.setStrokeWidth((float) (model.getHorizontalLineHeight() / 2));
                    canvas.drawLine(0.0f, currentY, lineWidth, currentY, paint);
                }
                paint.setStyle(Style.FILL);
                // Moves past the line thickness before placing the label, so the text sits just
                // under its grid line.
                currentY += (float) model.getHorizontalLineHeight();
                paint.setTextAlign(Align.LEFT);
                paint.setColor(model.getAxisYColor());
                // Uses the Y name at the same index when one exists and otherwise prints the
                // number. Reading its size means the name list must be non-null whenever Y values
                // are given; an empty list makes every label fall back to the number.
                canvas.drawText(i < size ? yAxisSubtitle.get(i) : String.valueOf(verticalAxisNumber.get(i)), 0.0f, currentY + HistogramViewHelper.getTextHeight(paint), paint);
                currentY += interval;
            }
        }
        // Each X name is tied by index to a bar slot; names beyond the bar count keep stepping
        // right past the last bar.
        if (xAxisSubtitle != null && !xAxisSubtitle.isEmpty()) {
            paint.setColor(model.getAxisXColor());
            paint.setTextSize((float) model.getAxisFontSize());
            paint.setTextAlign(Align.RIGHT);
            // Starts at the right edge of the first bar, because each label is right-aligned to
            // its bar's right edge.
            animaticsHeight += (int) pillarWidth;
            // The bottom of the plot area in view coordinates, which is the top of the X label
            // band.
            float bottomY = chartHeight + labelHeight;
            for (int labelIndex = 0; labelIndex < xAxisSubtitle.size(); labelIndex++) {
                Path path = new Path();
                String axisX = xAxisSubtitle.get(labelIndex);
                // The start point lies one text width below the chart bottom, which with the x
                // offset below gives a 45-degree path rising to the right.
                int x = (int) (HistogramViewHelper.getTextWidth(axisX, paint) + bottomY);
                // With text width 40, bar right edge 100 and bottomY 300, the path runs from (60,
                // 340) up to (100, 300), and the right-aligned text ends at the bar's corner.
                path.moveTo(((float) animaticsHeight) - HistogramViewHelper.getTextWidth(axisX, paint), (float) x);
                path.lineTo((float) animaticsHeight, bottomY);
                // The offsets move the text back and down by half its height so it sits centred on
                // the slanted path.
                canvas.drawTextOnPath(xAxisSubtitle.get(labelIndex), path, (-HistogramViewHelper.getTextHeight(paint)) / 2.0f, HistogramViewHelper.getTextHeight(paint) / 2.0f, paint);
                // Moves to the right edge of the next bar; the cast truncates each step, so a
                // spacing of 190.5 moves 190 plus the bar width.
                animaticsHeight = (int) (((float) animaticsHeight) + (spacing + pillarWidth));
            }
        }
    }

    /**
     * 绘制标签说明
     *
     * @param canvas      画布
     * @param paint       画笔
     * @param labelValues 标签值
     */
    private void drawLegend(Canvas canvas, Paint paint, List<LabelValue> labelValues) {
        // Draws the legend as one right-aligned row: for each entry a coloured dot followed by its
        // text.
        if (PatchProxy.proxy(new Object[]{canvas, paint, labelValues}, this, changeQuickRedirect, false, 22797, new Class[]{Canvas.class, Paint.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (labelValues != null && !labelValues.isEmpty()) {
            paint.setTextSize((float) labelFontSize);
            // The row starts labelWidth from the right edge of the view, so the row ends at the
            // right edge only if prepareLayout measured labelWidth with the same sizes and spacing
            // used here.
            int animaticsHeight = (int) (((float) getWidth()) - labelWidth);
            // Vertical centre of the first text line, used for the dots so they line up with the
            // text drawn at the baseline below.
            float labelBaseY = HistogramViewHelper.getTextHeight(paint) / 2.0f + ((float) labelMarginTop);

            for (int i = 0; i < labelValues.size(); i++) {
                LabelValue label = labelValues.get(i);
                paint.setStyle(Style.FILL);
                paint.setColor(label.getColor());
                // labelColorHeight is used as the dot radius, so the centre lies one radius after
                // the current x. With the row starting at 800 and radius 6, the centre is 806.
                int animaticsHeight2 = animaticsHeight + labelColorHeight;
                // The dot spans two radii; the next step skips its second half before adding
                // labelSpace.
                canvas.drawCircle((float) animaticsHeight2, labelBaseY, (float) labelColorHeight, paint);
                paint.setColor(label.getTextColor());
                paint.setTextAlign(Align.LEFT);
                // Text starts after the dot and labelSpace: 806 + 6 + 8 = 820 with labelSpace 8.
                animaticsHeight = animaticsHeight2 + labelSpace + labelColorHeight;
                canvas.drawText(label.getText(), (float) animaticsHeight, ((float) labelMarginTop) + HistogramViewHelper.getTextBaseline(paint), paint);
                // Advances past the text and the gap to the next entry; the int += float compound
                // assignment truncates the sum.
                animaticsHeight += HistogramViewHelper.getTextWidth(label.getText(), paint) + labelMargin;
            }
        }
    }

    /**
     * 绘制柱子
     *
     * @param canvas      画布
     * @param paint       画笔
     * @param spacing     柱子间间距
     * @param valueModels 柱子值
     */
    private void drawPillars(Canvas canvas, Paint paint, float xAxisTextHeight, float labelHeight, List<Float> verticalAxisValue, List<ValueModel> valueModels, float spacing) {
        // Draws every bar clipped to the current animatedHeight, with its optional value text,
        // then the popups for focused bars. It then raises animatedHeight by one step for the next
        // frame.
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(xAxisTextHeight), new Float(labelHeight), verticalAxisValue, valueModels, new Float(spacing)}, this, changeQuickRedirect, false, 22798, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, List.class, List.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Step per frame is the chart height split into animationTimeMillis parts: a 300px chart
        // with the default 30 gives 10px per frame. At 0 or less, the step stays 0.
        int dur = 0;
        if (animationTimeMillis > 0) {
            // Uses the fields labelHeight and xAxisHeight, not the parameters, though drawChart
            // passes the same values.
            dur = (int) ((((float) getHeight()) - this.labelHeight - xAxisHeight) / ((float) animationTimeMillis));
        }

        int currentWidth = model.getPaddingLeft();
        int pillarWidth = model.getPillarWidth();
        float currentHeight = ((float) getHeight()) - xAxisTextHeight - labelHeight;
        // The largest bar value is found only when there are no Y axis values; otherwise 0 is
        // passed on to the helper.
        float maxValue = verticalAxisValue == null ? maxValue(valueModels) : 0.0f;
        for (ValueModel valueModel : valueModels) {
            float yPosition = HistogramViewHelper.getValueYPosition(currentHeight, valueModel, verticalAxisValue, maxValue);
            // animatedHeight holds the tallest a bar may be drawn this frame. Bars shorter than it
            // are drawn full; taller ones are cut to it and grow over the following frames.
            float pillarHeight = yPosition >= ((float) animatedHeight) ? animatedHeight : yPosition;
            // Converts the bar height into a view y: the bottom of the plot is currentHeight +
            // labelHeight, and the top is that bottom minus the bar height.
            float top = currentHeight - pillarHeight + labelHeight;

            // Focused bars, set by onTouchEvent, use their focus colour instead of the normal one.
            if (valueModel.isFocus()) {
                paint.setColor(valueModel.getFocusColor());
            } else {
                paint.setColor(valueModel.getColor());
            }
            paint.setStyle(Style.FILL);
            canvas.drawRect((float) currentWidth, top, (float) (currentWidth + pillarWidth), currentHeight + labelHeight, paint);

            // The value text is centred over the bar and drawn with its descent just above the bar
            // top, so it rises with the bar while animating.
            if (!TextUtils.isEmpty(valueModel.getShowText())) {
                paint.setTextSize(valueModel.getShowTextFontSize());
                paint.setColor(valueModel.getShowTextColor());
                paint.setTextAlign(Align.CENTER);
                String showText = valueModel.getShowText();
                // pillarWidth / 2 is integer division, so odd widths put the centre half a pixel
                // left.
                canvas.drawText(showText, (float) (currentWidth + pillarWidth / 2), top - paint.descent(), paint);
            }
            // Slot positions are cast to int after each step, the same way onTouchEvent steps, so
            // hit areas line up with what is drawn.
            currentWidth = (int) (((float) currentWidth) + ((spacing + ((float) pillarWidth))));
        }

        // Popups are drawn in a second pass after all bars, so a popup is painted over
        // neighbouring bars rather than under them.
        currentWidth = model.getPaddingLeft();
        // The popup takes the bar's full value height, not the animated height, so it appears at
        // its final position from the first frame.
        for (ValueModel valueModel : valueModels) {
            if (valueModel.isFocus()) {
                float yPosition = HistogramViewHelper.getValueYPosition(currentHeight, valueModel, verticalAxisValue, maxValue);
                drawPopup(canvas, paint, valueModel, currentWidth, pillarWidth, yPosition);
            }
            currentWidth = (int) (((float) currentWidth) + ((spacing + ((float) pillarWidth))));
        }
        // Raises the cap for the next frame; onDraw compares it against the chart height to decide
        // whether to keep invalidating.
        animatedHeight += dur;
    }

    /**
     * 绘制选中态显示信息
     *
     * @param canvas       画布
     * @param paint        画笔
     * @param valueModel   chart数据
     * @param currentWidth 柱状图的X轴位置
     * @param pillarWidth  柱状图的宽度
     * @param height       柱状图的高度
     */
    private void drawPopup(Canvas canvas, Paint paint, ValueModel valueModel, int currentWidth, int pillarWidth, float height) {
        // Draws the focused bar's describe box above the bar: a rounded background, a title row, a
        // dot with content text, and a small arrow pointing down at the bar. Nothing is drawn when
        // the bar has no describe model.
        if (PatchProxy.proxy(new Object[]{canvas, paint, valueModel, new Integer(currentWidth), new Integer(pillarWidth), new Float(height)}, this, changeQuickRedirect, false, 22799, new Class[]{Canvas.class, Paint.class, ValueModel.class, Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HistogramPopModel describe = valueModel.getDescribe();
        if (describe != null) {
            String title = describe.getTitle();
            String text = describe.getContent();
            int circleColor = describe.getCircleColor();

            // Box height comes from the two font sizes and padding; the width below is measured
            // from the actual title and content text.
            int popHeight = HistogramViewHelper.getPopHeight(popTitleFontSize, popContentFontSize, popPadding, paint);
            int popCurrentWidth = currentWidth + pillarWidth / 2;//柱子中心在绘图区域的x位置
            //******************************************************数据准备*****************************************************************//

            int popWidth = HistogramViewHelper.getPopWidth(title, popTitleFontSize, text, popContentFontSize, paint, popPadding, popCircleRadius);//根据文本内容计算弹窗宽度
            // Half the box width, used to centre the box on the bar and to test for the view
            // edges.
            int popMeasuredWidth = popWidth / 2;
            // With the bar centre at 500 and a box 200 wide, the box spans 400 to 600.
            int popStartX = popCurrentWidth - popMeasuredWidth;
            // Places the box so its arrow tip, popArrowHeight below it, touches the top of the bar
            // at full height.
            int popStartY = (int) (getHeight() - xAxisHeight - height - popArrowHeight - popHeight);
            // When half the box would go past the left edge, the box is placed at x = 0, and the
            // arrow stays at the bar centre.
            if (popMeasuredWidth > popCurrentWidth) {//popWindow偏移到最左侧
                popStartX = 0;
            } else if (popMeasuredWidth > (getWidth() - popCurrentWidth)) {//popWindow偏移到最右侧
                // This simplifies to getWidth() - popWidth: with width 1000, centre 950 and box
                // 200, half of 200 is more than 50, so the box starts at 800 and ends at the right
                // edge.
                popStartX = popCurrentWidth - (popWidth - (getWidth() - popCurrentWidth));
            }

            // When box, arrow and bar do not fit above the X label band, the box is placed at the
            // top of the view instead.
            if ((popArrowHeight + popHeight + height) > (getHeight() - xAxisHeight)) {
                popStartY = 0;
            }
            //******************************************************绘制背景*****************************************************************//
            float corner = popBackgroundCorner;
            paint.setColor(popBackgroundColor);
            paint.setStyle(Style.FILL);

            // All eight radii equal popBackgroundCorner, so every corner is rounded the same.
            Path rPath = new Path();
            rPath.addRoundRect(new RectF(popStartX, popStartY, (popStartX + popWidth), popStartY + popHeight), new float[]{corner, corner, corner, corner, corner, corner, corner, corner}, Direction.CW);
            canvas.drawPath(rPath, paint);
            //******************************************************文字内容*****************************************************************//
            paint.setTextSize(popTitleFontSize);
            paint.setColor(popTextColor);
            paint.setTextAlign(Align.LEFT);
            // The title sits one padding in from the box's left and top edges.
            canvas.drawText(title, (float) (popStartX + popPadding), (float) (popPadding + popStartY) + HistogramViewHelper.getTextBaseline(paint), paint);
            float titleHeight = HistogramViewHelper.getTextHeight(paint);

            //******************************************************小圆点*******************************************************************//
            paint.setTextSize(popContentFontSize);
            paint.setColor(circleColor);
            // The dot is on the second row: two paddings plus the title height down, centred on
            // the content text height at popContentFontSize, which is set just above.
            canvas.drawCircle(((float) (popStartX + popPadding)) + ((float) popCircleRadius),
                    ((float) (popPadding * 2 + popStartY)) + (HistogramViewHelper.getTextHeight(paint) / 2.0f) + titleHeight
                    , (float) popCircleRadius
                    , paint);

            paint.setColor(popTextColor);
            // Content text starts after the dot's diameter and popTextMargin, on the same row as
            // the dot.
            canvas.drawText(text, (float) ((popStartX + popPadding + popCircleRadius * 2) + popTextMargin), (float) ((popPadding * 2 + popStartY) + titleHeight) + HistogramViewHelper.getTextBaseline(paint), paint);

            //******************************************************底部箭头*****************************************************************//
            paint.setColor(popBackgroundColor);
            // A closed triangle, popArrowWidth wide, hanging under the box and meeting at the bar
            // centre.
            Path arrowPath = new Path();
            arrowPath.moveTo((float) (popCurrentWidth - popArrowWidth / 2), (float) (popStartY + popHeight));
            arrowPath.lineTo((float) popCurrentWidth, popStartY + popHeight + popArrowHeight);
            arrowPath.lineTo((float) (popCurrentWidth + popArrowWidth / 2), (float) (popStartY + popHeight));
            arrowPath.close();
            canvas.drawPath(arrowPath, paint);
            paint.setColor(popBackgroundColor);
            // A line in the background colour from the arrow tip down by the bar height, ending
            // 1dp to the right; when the box is not at the top, that runs from the bar top to its
            // base.
            canvas.drawLine((float) popCurrentWidth, popStartY + popHeight + popArrowHeight, (float) (popCurrentWidth + getResources().getDimensionPixelOffset(R.dimen.dp_1)), (float) (popStartY + popHeight + popArrowHeight + height), paint);
        }
    }

    /**
     * Returns the largest Y among the bars. It starts at 0, so an empty list or only negative
     * values gives 0.
     */
    private float maxValue(List<ValueModel> valueModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valueModels}, this, changeQuickRedirect, false, 22801, new Class[]{List.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // Starting at 0 rather than the first value means the result is never below 0.
        float maxValue = 0.0f;
        for (ValueModel valueModel : valueModels) {
            if (valueModel.getY() > maxValue) {
                maxValue = valueModel.getY();
            }
        }
        return maxValue;
    }

    /**
     * Even gap between bars: (width - left and right padding - all bar widths) / (bars - 1), in
     * integer arithmetic. Width 1000, padding 20 each, five 40px bars gives 760 / 4 = 190; 761
     * would also give 190. One bar divides by 1.
     */
    private float calculateSpacing(@NonNull List<ValueModel> valueModels) {
        //每个bar之间间距
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valueModels}, this, changeQuickRedirect, false, 22802, new Class[]{List.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        //(总的宽度-padding-柱子的宽度)/(barNum-1)
        return (getWidth() - model.getPaddingLeft() - model.getPaddingRight() - model.getPillarWidth() * valueModels.size()) / Math.max(valueModels.size() - 1, 1);
    }

    /**
     * Computes the shared bar spacing once and passes it to the axis and bar passes, so X labels
     * and bars stay in the same slots. The legend is drawn first and the bars last, so bars and
     * popups cover anything they overlap.
     */
    private void drawChart(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 22796, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value list is expected to be non-null and non-empty here; onDraw calls this only
        // after hasData confirms that.
        List<ValueModel> valueModels = model.getValueModels();
        List<Float> axisYValue = model.getAxisYValue();

        // Depends on the current width, so spacing follows any resize on the next frame.
        float spacing = calculateSpacing(valueModels);
        // The legend reads the labelValues field stored by setModel, not anything in the model.
        drawLegend(canvas, paint, labelValues);

        drawAxisLabels(canvas, paint, xAxisHeight, labelHeight, axisYValue, spacing);

        // Runs last because it also raises animatedHeight for the next frame.
        drawPillars(canvas, paint, xAxisHeight, labelHeight, axisYValue, valueModels, spacing);
    }

    /**
     * Single anti-aliased paint shared by all drawing steps; each step sets its own colour, style,
     * size and alignment before use.
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Measures the X label band, legend band and legend width, and resets the grow-in animation to
     * its starting height. It does nothing without data, leaving the previous measurements in
     * place.
     */
    private void prepareLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22792, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (!hasData(model)) {
            return;
        }
        List<ValueModel> valueModels = model.getValueModels();
        List<String> axisX = model.getAxisXName();
        // Uses the current view height; before the first layout this is 0, so the cap starts at 0
        // and the legend and X label sizes are still measured.
        animatedHeight = (int) (((float) getHeight()) * initHeightPercent);
        // X label band height comes from the model, the bars and the X names, measured with the
        // shared paint.
        xAxisHeight = HistogramViewHelper.getXAxisTextHeight(model, valueModels, axisX, paint);
        // The text size must be the legend font size before measuring labelHeight on the next
        // line.
        paint.setTextSize((float) labelFontSize);
        // Legend band height: text height at labelFontSize plus the top and bottom label margins.
        labelHeight = (HistogramViewHelper.getTextHeight(paint) + ((float) labelMarginTop)) + ((float) labelMarginBottom);
        // Total legend row width; drawLegend subtracts it from the view width to start the row.
        labelWidth = HistogramViewHelper.getLabelsTotalHeight(labelValues, labelColorHeight, labelSpace, labelFontSize, labelMargin, paint);
    }

    /**
     * True only for a non-null model whose value list is non-null and non-empty.
     */
    private boolean hasData(HistogramModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 22803, new Class[]{HistogramModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The size test guards every later use of the list as the source of bars and slots.
        return model != null && model.getValueModels() != null && model.getValueModels().size() != 0;
    }

    /**
     * Fraction of the view height the bars start at when a model is set.
     */
    public float getInitHeightPercent() {
        return initHeightPercent;
    }

    /**
     * 如果不支持点击区域 返回false;
     */
    public boolean getPillarTouchable() {
        // When false, onTouchEvent passes events straight to View and no bar can gain focus by
        // touch.
        return pillarTouchable;
    }

    /**
     * Number of steps the grow-in is split into, not a duration.
     */
    public int getmAnimationTimeMillis() {
        return animationTimeMillis;
    }

    public HistogramModel getmHistogramModel() {
        return model;
    }

    public int getmLabelColorHeight() {
        return labelColorHeight;
    }

    public int getmLabelFontSize() {
        return labelFontSize;
    }

    public float getmLabelHeight() {
        return labelHeight;
    }

    public int getmLabelMargin() {
        return labelMargin;
    }

    public int getmLabelMarginBottom() {
        return labelMarginBottom;
    }

    public int getmLabelMarginRight() {
        return labelMarginRight;
    }

    public int getmLabelMarginTop() {
        return labelMarginTop;
    }

    public int getmLabelSpace() {
        return labelSpace;
    }

    public int getmPopArrowHeight() {
        return popArrowHeight;
    }

    public int getmPopArrowWidth() {
        return popArrowWidth;
    }

    public int getmPopBackgroundColor() {
        return popBackgroundColor;
    }

    public int getmPopBackgroundCorner() {
        return popBackgroundCorner;
    }

    public int getmPopCircleRadius() {
        return popCircleRadius;
    }

    public int getmPopContentFontSize() {
        return popContentFontSize;
    }

    public int getmPopPadding() {
        return popPadding;
    }

    public int getmPopTextColor() {
        return popTextColor;
    }

    public int getmPopTextMargin() {
        return popTextMargin;
    }

    public int getmPopTitleFontSize() {
        return popTitleFontSize;
    }

    /**
     * Draws the chart when data is present and drives the grow-in animation by requesting more
     * frames until animatedHeight reaches the chart height. Without data it falls back to the
     * plain View draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 22795, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        } else if (hasData(model)) {
            // With animation turned off, the bars are drawn at full height at once, and the check
            // below stops any further frames.
            if (animationTimeMillis <= 0) {
                animatedHeight = (int) ((((float) getHeight()) - labelHeight) - xAxisHeight);
            }
            // True when the cap still equals the starting value set by prepareLayout or
            // setmHistogramModel, that is, before drawPillars raises it.
            boolean firstFrame = ((float) animatedHeight) == ((float) getHeight()) * initHeightPercent;
            drawChart(canvas);
            // Full redraw when this frame started at the initial height. Otherwise frames keep
            // being requested until the bars reach the full chart height.
            if (firstFrame) {
                // A full redraw here also paints the legend and axes outside the strip the later
                // partial redraws cover.
                invalidate();
            } else if (((float) animatedHeight) < (((float) getHeight()) - labelHeight) - xAxisHeight) {
                if (optimization) {
                    // Only the bar strip from the legend band down to the X axis is
                    // redrawn. Labels and the X axis outside that strip keep their pixels from
                    // earlier frames.
                    invalidate(model.getPaddingLeft(), (int) labelHeight, getWidth() - model.getPaddingRight(), (int) (((float) getHeight()) - xAxisHeight));
                } else {
                    invalidate();
                }
            }
        } else {
            // Without data nothing chart-related is drawn, and no further frames are requested.
            super.onDraw(canvas);
        }
    }

    /**
     * Creates the paint when the view is inflated from XML, since the attribute constructors do
     * not call initPaint.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass call comes first, as View requires, before this view sets up its own
        // state.
        super.onFinishInflate();
        initPaint();
        // On API 18 this view is drawn with a software layer instead of hardware
        // acceleration.
        if (VERSION.SDK_INT == 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * On press-down, marks the bar under the finger focused when the touch is at or below the bar
     * top, clears focus on bars whose column was not hit, and redraws. The event is then always
     * passed on to View.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22804, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!pillarTouchable) {
            return super.onTouchEvent(event);
        } else {
            // Any event is passed straight to View when there is no model or no bars.
            HistogramModel histogramModel = model;
            List<ValueModel> valueModels = histogramModel == null ? null : histogramModel.getValueModels();
            if (valueModels == null || valueModels.isEmpty()) {
                return super.onTouchEvent(event);
            }

            // Matches drawPillars: the largest value is found only without Y axis values,
            // otherwise 0 is passed.
            float maxY = 0.0f;
            if (model.getAxisYValue() == null) {
                maxY = maxValue(valueModels);
            }
            // Touch coordinates are truncated to whole pixels for the Rect test.
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Bottom of the plot area; hit columns run from the top of the view down to here, so
            // the legend band is included.
            int bottomMargin = (int) (((float) getHeight()) - xAxisHeight);

            float spacing = 0f;
            int currentWidth = model.getPaddingLeft();
            // Only ACTION_DOWN changes focus; move and up events go straight to View.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // performClick runs on every press inside the view, whether or not a bar is hit.
                performClick();
                // Computed here with the same formula drawPillars uses, so each hit column lines
                // up with its drawn bar.
                spacing = calculateSpacing(valueModels);
                for (int index = 0; index < valueModels.size(); index++) {
                    // A new Rect per bar covers that bar's width from the top of the view to the
                    // plot bottom.
                    if (new Rect(currentWidth, 0, model.getPillarWidth() + currentWidth, bottomMargin).contains(x, y)) {
                        // bottomMargin - labelHeight is the same chart height drawPillars passes,
                        // so yPosition equals the drawn full bar height.
                        float yPosition = HistogramViewHelper.getValueYPosition(bottomMargin - labelHeight, valueModels.get(index), model.getAxisYValue(), maxY);
                        // Bar top in view coordinates at full height; touches above it inside the
                        // column leave that bar's focus as it was.
                        float showY = getHeight() - xAxisHeight - yPosition;
                        if (y >= showY) {
                            // Focus is stored on the shared ValueModel, so drawPillars picks it up
                            // on the next draw.
                            valueModels.get(index).setFocus(true);
                            // Sent only when a bar gains focus from a press, with pageCbas as the
                            // prefix of the event name.
                            HexinCBASUtil.sendBehaviorCbas(pageCbas + ".zdtj.chart", false);
                        }
                    } else {
                        // Only bars whose column was missed lose focus; a bar hit above its top is
                        // left unchanged.
                        valueModels.get(index).setFocus(false);
                    }
                    // Same stepping and int truncation as drawPillars, keeping columns and bars in
                    // step.
                    currentWidth = (int) (currentWidth + (spacing + model.getPillarWidth()));
                }
                // Redraws only after a press, so colour and popup changes show at once.
                invalidate();
            }
        }
        // The event always goes on to View's own handling, including after a bar was hit.
        return super.onTouchEvent(event);
    }

    /**
     * Takes effect at the next prepareLayout or setmHistogramModel, which reset animatedHeight
     * from this value.
     */
    public void setInitHeightPercent(float initHeightPercent) {
        this.initHeightPercent = initHeightPercent;
    }

    /**
     * @param lt_labels_values 标签值
     */
    public void setModel(HistogramModel histogramModel, List<LabelValue> lt_labels_values, String pageCbas) {
        // Stores model, legend entries and event prefix together, then measures and redraws; this
        // is the call that sets up the label bands.
        if (PatchProxy.proxy(new Object[]{histogramModel, lt_labels_values, pageCbas}, this, changeQuickRedirect, false, 22791, new Class[]{HistogramModel.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model is stored by reference; touch focus changes write into its ValueModel objects.
        this.model = histogramModel;
        this.labelValues = lt_labels_values;
        this.pageCbas = pageCbas;

        // Measuring must follow the three assignments above, since prepareLayout reads model and
        // labelValues.
        prepareLayout();
        // invalidate must run on the UI thread, unlike the postInvalidate used in
        // setmHistogramModel.
        invalidate();
    }

    /**
     * 优化view的显示模式
     *
     * @param optimization 优化
     */
    public void setOptimization(boolean optimization) {
        // When true, later grow-in frames redraw only the bar strip; when false they redraw the
        // whole view.
        this.optimization = optimization;
    }

    /**
     * Only affects later touches; focus already set on a bar stays until a press elsewhere clears
     * it.
     */
    public void setPillarTouchable(boolean pillarTouchable) {
        this.pillarTouchable = pillarTouchable;
    }

    /**
     * Values of 0 or less make onDraw draw bars at full height with no grow-in.
     */
    public void setmAnimationTimeMillis(int animationTimeMillis) {
        this.animationTimeMillis = animationTimeMillis;
    }

    /**
     * Swaps the model and restarts the grow-in without measuring again, so the X label band,
     * legend band and legend width from the last prepareLayout stay in use.
     */
    public void setmHistogramModel(HistogramModel histogramModel) {
        if (PatchProxy.proxy(new Object[]{histogramModel}, this, changeQuickRedirect, false, 22790, new Class[]{HistogramModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.model = histogramModel;
        // Resets the cap to the starting fraction so onDraw treats the next frame as the first
        // one.
        this.animatedHeight = (int) (((float) getHeight()) * initHeightPercent);
        // postInvalidate queues a redraw and can be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Used as the legend dot radius; legend width is only measured again by prepareLayout.
     */
    public void setmLabelColorHeight(int labelColorHeight) {
        this.labelColorHeight = labelColorHeight;
    }

    /**
     * Changes the legend text size; labelHeight and labelWidth keep old values until prepareLayout
     * runs again.
     */
    public void setmLabelFontSize(int labelFontSize) {
        this.labelFontSize = labelFontSize;
    }

    /**
     * prepareLayout overwrites this value whenever it runs with data.
     */
    public void setmLabelHeight(float labelHeight) {
        this.labelHeight = labelHeight;
    }

    public void setmLabelMargin(int labelMargin) {
        this.labelMargin = labelMargin;
    }

    public void setmLabelMarginBottom(int labelMarginBottom) {
        this.labelMarginBottom = labelMarginBottom;
    }

    public void setmLabelMarginRight(int labelMarginRight) {
        this.labelMarginRight = labelMarginRight;
    }

    public void setmLabelMarginTop(int labelMarginTop) {
        this.labelMarginTop = labelMarginTop;
    }

    public void setmLabelSpace(int labelSpace) {
        this.labelSpace = labelSpace;
    }

    public void setmPopArrowHeight(int popArrowHeight) {
        this.popArrowHeight = popArrowHeight;
    }

    public void setmPopArrowWidth(int popArrowWidth) {
        this.popArrowWidth = popArrowWidth;
    }

    public void setmPopBackgroundColor(int popBackgroundColor) {
        this.popBackgroundColor = popBackgroundColor;
    }

    public void setmPopBackgroundCorner(int popBackgroundCorner) {
        this.popBackgroundCorner = popBackgroundCorner;
    }

    public void setmPopCircleRadius(int popCircleRadius) {
        this.popCircleRadius = popCircleRadius;
    }

    public void setmPopContentFontSize(int popContentFontSize) {
        this.popContentFontSize = popContentFontSize;
    }

    public void setmPopPadding(int popPadding) {
        this.popPadding = popPadding;
    }

    public void setmPopTextColor(int popTextColor) {
        this.popTextColor = popTextColor;
    }

    public void setmPopTextMargin(int popTextMargin) {
        this.popTextMargin = popTextMargin;
    }

    public void setmPopTitleFontSize(int popTitleFontSize) {
        this.popTitleFontSize = popTitleFontSize;
    }

    /**
     * Chains to the three-argument constructor with no default style attribute.
     */
    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the XML attributes but does not create the paint; onFinishInflate does that after
     * inflation.
     */
    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr is passed on so a theme-supplied default style can supply the attribute
        // values.
        initAttr(context, attrs, defStyleAttr);
    }
}
