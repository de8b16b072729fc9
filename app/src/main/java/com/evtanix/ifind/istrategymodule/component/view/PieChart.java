/*
 * Draws a pie chart from a list of PieChartPart values given to init, which stores the list, sums
 * the values into totalValue and requests a redraw. Each onDraw fills the background, recomputes
 * radius and centre from the current size in updateLayout, then drawChart picks a style: LEGEND
 * puts the pie in the left third with a legend column from two thirds across, and any other
 * chartType draws a centred pie with a leader line and label per slice. Before any list is set,
 * drawChart loads a one-slice placeholder with loading text instead, which triggers the next draw.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.util.DpToPXUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 饼图自定义控件
 */
public class PieChart extends View {
    // 总半径
    private int radius = 0;
    // 饼图圆点坐标
    private int centerX = 0;
    private int centerY = 0;
    // 饼图片数
    private int sliceCount = 0;
    // 总数
    private float totalValue = 0.0f;
    // number格式化
    private DecimalFormat percentFormat = new DecimalFormat("0.00");
    // 保存饼图每一片的数据模型的集合
    private ArrayList<PieChartPart> pieList;
    // 离view边缘的距离
    private int padding;
    /**
     * Field initializers run after the View constructor has stored the context, so getContext() is
     * already set here; this field must stay above the dp-based sizes below, which convert with
     * it.
     */
    @NonNull
    private Context context = getContext();
    // 图例风格
    public static final int LEGEND = 0;
    // 标签风格
    public static final int LABEL = 1;
    // 引导线长度
    private int labelLineLength = 40;
    // 引导说明文字大小
    private int labelTextSize = 20;
    // 引导说明文字大小
    private int defaultLabelTextSize = 15;
    // 引导说明文字颜色
    private int labelTextColor = Color.BLACK;
    // 绘图背景色
    private int backgroundColor = Color.TRANSPARENT;
    // 默认饼图的颜色
    private int defaultTextColor = SkinManager.getInstance().getColor(R.color.textDefaultColor2);
    //加载中文字
    private String loadingText = "正在加载...";
    // 图例颜色框大小
    private float legendBoxSize = DpToPXUtil.dpToPx(context, 12);
    // 图例颜色框和说明文字的间距大小
    private float legendBoxGap = DpToPXUtil.dpToPx(context, 5);
    // 图例说明文字大小
    private int legendTextSize = DpToPXUtil.dpToPx(context, 9);
    // 图例说明文字颜色
    private int legendTextColor = Color.BLACK;
    // 图例每行间距
    private float legendRowSpacing = DpToPXUtil.dpToPx(context, 12);
    // 风格
    private int chartType = LEGEND;

    public PieChart(Context context) {
        super(context);
        // The padding comes from a dimension resource; setPadding can replace it later, and
        // updateLayout reads it on every draw.
        padding = context.getResources().getDimensionPixelSize(R.dimen.istrategy_piechart_padding_space);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = context.getResources().getDimensionPixelSize(R.dimen.istrategy_piechart_padding_space);
    }

    /**
     * 设置加载中
     */
    private void showLoading(){
        // A single part with value 1 is its whole totalValue, so it spans 360 degrees; init then
        // sets pieList so the next draw takes the normal path.
        ArrayList<PieChartPart> partList = new ArrayList<>();
        partList.add(new PieChartPart(loadingText, 1, defaultTextColor));
        init(partList);
    }

    /**
     * 初始化饼图标签
     *
     * @param canvas       画布
     * @param name         标签文字
     * @param angle        标签所在位置的角度
     * @param currentAngle 标签绘制的起始位置
     * @param paint        画笔
     */
    private void drawLeaderLabel(@NonNull Canvas canvas, @NonNull String name, float angle, float currentAngle, @NonNull Paint paint) {
        // 引导线开始坐标
        int lineStart = radius - labelLineLength / 4;
        // 引导线结束坐标
        int lineEnd = radius + labelLineLength * 3 / 4;
        // 获取绘图边界范围
        int right = getRight();
        // The leader line runs from a quarter of labelLineLength inside the rim to three quarters
        // outside it; with the default 40 and a radius of 100 that is 90 to 130 px from the
        // centre.
        int left = getLeft();
        // 重新确定角度，转化为以纵轴为零刻度
        double realAngle = Math.toRadians(90 - (angle / 2 + currentAngle));
        // 标签x轴偏移量
        double labelXOffset = Math.sin(realAngle);
        // 标签y轴偏移量
        double labelYOffset = Math.cos(realAngle);
        // 引导线开始点坐标
        int startX = Math.round(centerX + (float) (lineStart * labelXOffset));
        // Both points lie on the slice's middle direction: since realAngle is 90 minus the mid
        // angle, sin gives cos(mid) and cos gives sin(mid), matching Canvas angles that turn
        // clockwise from the positive x axis. A slice from 0 spanning 90 has its mid at 45, so
        // both offsets are about 0.707 and the line heads down-right.
        int startY = Math.round(centerY + (float) (lineStart * labelYOffset));
        // 引导线结束点坐标
        int stopX = Math.round(centerX + (float) (lineEnd * labelXOffset));
        int stopY = Math.round(centerY + (float) (lineEnd * labelYOffset));
        float halfTextSize = paint.getTextSize() / 2;
        // 计算标签偏移量
        float labelOffset = halfTextSize;
        float minLabelOffset = 10;
        // Half the text size sets the horizontal tail length, at least 10 px: a text size of 30
        // gives 15, while 12 gives 6, raised to 10.
        labelOffset = Math.max(labelOffset, minLabelOffset);
        // 文字对齐方向
        paint.setTextAlign(Paint.Align.LEFT);
        // A line heading left means the slice is on the left half, so the tail extends left and
        // right-aligned text ends at its tip.
        if (startX > stopX) {
            labelOffset = -labelOffset;
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        // 计算水平引导线坐标
        float fromX = stopX;
        float toX = stopX + labelOffset;
        float toY = stopY;
        // 根据开始绘制点和结束点的位置截取文字
        String label = ellipsizeText(name, startX > stopX ? toX - left : right - toX, paint);
        // The label is shortened to fit between the tail's tip and getLeft() or getRight(); the
        // line's end is then lifted by half the text size, cut to an int, so it meets the middle
        // of text whose baseline stays at stopY.
        toY = (int) (toY - halfTextSize);
        canvas.drawLine(startX, startY, fromX, toY, paint);
        canvas.drawLine(fromX, toY, toX, toY, paint);
        // 绘制汉字
        canvas.drawText(label, toX, stopY, paint);
    }

    /**
     * 绘制图例说明
     *
     * @param canvas 画布
     */
    private void drawLegend(@NonNull Canvas canvas) {
        // 图例色块
        Paint legendPaint = new Paint();
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setAntiAlias(true);
        // 图例文字
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(legendTextSize);
        textPaint.setColor(legendTextColor);
        // 计算文字大小
        Rect textRect = new Rect();
        // Row height is the larger of the legend box and the height of a sample string's bounds,
        // cut to whole pixels. The n rows with n-1 gaps are centred vertically and start two
        // thirds across, beside a pie centred at one third; viewWidth and viewHeight come from
        // updateLayout, which onDraw runs first.
        textPaint.getTextBounds("00", 0, 2, textRect);
        float textMaxHeight = (int) Math.max(legendBoxSize, textRect.height());
        // 图例总高度
        float legendTotalHeight = pieList.size() * textMaxHeight + legendRowSpacing * (pieList.size() - 1);
        // 计算图例开始绘制的纵坐标
        float legendTop = (viewHeight - legendTotalHeight) / 2;
        // 计算图例开始绘制的横坐标
        float legendLeft = viewWidth * 1f / 3 * 2;
        // 计算图例文字可绘制最大宽度
        float textMaxWidth = viewWidth - legendLeft - legendBoxSize - legendBoxGap;
        // 图例绘制坐标
        RectF legendRect = new RectF();
        // 图例文字绘制坐标
        float textBaseline;
            // 绘制每一条图例
            for (int i = 0; i < pieList.size(); i++) {
                // The baseline is the box bottom raised by half the difference between box size
                // and text size, roughly centring the text on the box; a box of 36 and text of 27
                // put it 4.5 px above the box bottom.
                textBaseline = legendTop + legendBoxSize - (legendBoxSize - legendTextSize) / 2;
                legendPaint.setColor(pieList.get(i).getColor());
                legendRect.left = legendLeft;
                legendRect.top = legendTop;
                legendRect.right = legendRect.left + legendBoxSize;
                legendRect.bottom = legendRect.top + legendBoxSize;
                canvas.drawRect(legendRect, legendPaint);
                // The raw part value times 100 is shown with two decimals, so a part named A with
                // 0.255 reads 'A(25.50%)'; this is not its share of totalValue, which the slice
                // angles use.
                String str = pieList.get(i).getName() + "(" + percentFormat.format(pieList.get(i).getPercent() * 100f) + "%)";
                // The width is measured from legendLeft to the view's right edge minus the box and
                // the box gap.
                str = ellipsizeText(str,  textMaxWidth, textPaint);
                canvas.drawText(str, legendLeft + legendBoxSize + legendBoxGap, textBaseline, textPaint);
                legendTop += textMaxHeight + legendRowSpacing;
            }

    }

    /**
     * 绘制饼状图
     *
     * @param canvas 画布
     */
    private void drawChart(Canvas canvas) {
        // 无数据时显示加载及默认饼图
        if (pieList == null) {
            // showLoading sets pieList and posts a redraw, so this pass draws only the background
            // and the placeholder pie appears on the next one.
            showLoading();
            return;
        }
        // 根据风格绘制相应饼图
        if (chartType == LEGEND) {
            drawPieSlices(canvas);
        } else if (chartType == LABEL) {
            drawPieWithLabels(canvas);
        } else {
            drawPieWithLabels(canvas);
        }
    }

    /**
     * 标签风格绘图
     * @param canvas 画布
     */
    private void drawPieWithLabels(@NonNull Canvas canvas) {
        // 饼图边界范围
        final RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float angle;
        // 起始角度
        float startAngle = 0;
        // 饼状图画笔
        Paint piePaint = new Paint();
        piePaint.setStyle(Paint.Style.FILL);
        piePaint.setStrokeWidth(4);
        piePaint.setAntiAlias(true);
        // 标签文字画笔
        Paint labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        // Each slice spans its value's share of totalValue times 360 degrees and starts where the
        // last ended, so values 1 and 3 cover 0 to 90 and 90 to 360. If all values are 0,
        // totalValue is 0 and the float division gives NaN. Labels reuse the slice colour.
        for (int i = 0; i < sliceCount; i++) {
            angle = pieList.get(i).getPercent() / totalValue * 360;
            piePaint.setColor(pieList.get(i).getColor());
            canvas.drawArc(rect, startAngle, angle, true, piePaint);
            labelPaint.setColor(pieList.get(i).getColor());
            drawLeaderLabel(canvas, pieList.get(i).getName(), angle, startAngle, labelPaint);
            startAngle += angle;
        }
    }

    /**
     * 按照数据绘制各个Slice
     *
     * @param canvas 画布
     */
    private void drawPieSlices(@NonNull Canvas canvas) {
        // 饼图边界范围
        final RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // 起始角度
        float startAngle = 0f;
        float angle;
        // 画饼图的画笔
        Paint piePaint = new Paint();
        piePaint.setStyle(Paint.Style.FILL);
        piePaint.setStrokeWidth(4);
        piePaint.setAntiAlias(true);
        // 画文本的画笔
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(defaultLabelTextSize);
        textPaint.setColor(labelTextColor);
        for (int i = 0; i < sliceCount; i++) {
            angle = pieList.get(i).getPercent() / totalValue * 360;
            piePaint.setColor(pieList.get(i).getColor());
            canvas.drawArc(rect, startAngle, angle, true, piePaint);
            startAngle += angle;
        }
        // 绘制图例说明
        drawLegend(canvas);
    }

    /**
     * 初始化饼图标签
     *
     * @param canvas       画布
     * @param label        标签文字
     * @param angle        标签所在位置的角度
     * @param currentAngle 标签绘制的起始位置
     * @param paint        画笔
     */
    private void drawLabelText(@NonNull Canvas canvas, @NonNull String label, float angle, float currentAngle, @NonNull Paint paint) {
        // 转化为以纵轴为零刻度
        angle = 90 - (currentAngle + angle / 2);
        // 半径为饼图半径的1/2，使文字不靠着边
        int radius = this.radius / 2;
        // 重新确定角度
        double realAngle = Math.toRadians(angle);
        // 标签x轴偏移量
        double labelXOffset = Math.sin(realAngle);
        // 标签y轴偏移量
        double labelYOffset = Math.cos(realAngle);
        // 标签偏移后坐标
        int labelX = Math.round(centerX + (float) (labelXOffset * radius));
        // The text sits at half the radius along the slice's middle direction, using the same
        // 90-minus-angle conversion as drawLeaderLabel; a slice from 0 spanning 180 has its mid at
        // 90, so the text lands directly below the centre.
        int labelY = Math.round(centerY + (float) (radius * labelYOffset));
        canvas.drawText(label, labelX, labelY, paint);
    }

    /**
     * 根据矩形的大小来获取省略号文的字
     *
     * @param sourceString   原始文字
     * @param viewWidth      矩形宽度
     * @param textPaint      画笔
     * @return 显示在矩形上的文字
     */
    private String ellipsizeText(@NonNull String sourceString, float viewWidth, @NonNull Paint textPaint) {
        // Drops one character at a time from the end and appends '...' until the measured width
        // fits, so 'ABCDEF' tries 'ABCDE...', then 'ABCD...'. A string that already fits is
        // returned unchanged. Once every character is gone, '...' is returned even if still too
        // wide; an empty string also yields '...', since restLen and len are both 0.
        int len = sourceString.length();
        int restLen = 0;
        String curStr = sourceString;
        while (textPaint.measureText(curStr) > viewWidth && restLen < len) {
            curStr = sourceString.substring(0, len - (++restLen)) + "...";
        }
        return restLen == len ? "..." : curStr;
    }
    // 画布宽
    private int viewWidth;
    // 画布高
    private int viewHeight;

    /**
     * 更新画布布局
     */
    private void updateLayout() {
        // Runs on every draw from the current size. In LEGEND style, width 900, height 400 and
        // padding 20 give radius min(280, 180) = 180 at (300, 200); other styles centre it with
        // radius min(400, 900)/2 - 20 = 180 at (450, 200).
        viewWidth = getWidth();
        viewHeight = getHeight();

        // 根据风格设置饼图真实相关参数
        if (chartType == LEGEND) {
            // 设置饼图半径为画布宽度的1/3，与图例占用1/3画布
            radius = Math.min(viewWidth / 3 - padding, viewHeight / 2 - padding);
            // 设置饼图center、中心点横坐标为0至1/3处
            centerX = viewWidth / 3;
            centerY = viewHeight / 2;
        } else if (chartType == LABEL) {
            radius = Math.min(viewHeight, viewWidth) / 2 - padding;
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
        } else {
            radius = Math.min(viewHeight, viewWidth) / 2 - padding;
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
        }
    }

    /**
     * 绘制默认饼图
     */
    public void drawDefaultPieChart(String text) {
        //默认灰色圆饼图
        ArrayList<PieChartPart> partList = new ArrayList<>();
        // A single part of value 1 fills the circle in the default colour, with text as its name.
        partList.add(new PieChartPart(text, 1, defaultTextColor));
        init(partList);
    }

    /**
     * 初始化
     *
     * @param pie_list ArrayList<PieChartPart>
     */
    public void init(ArrayList<PieChartPart> pie_list) {
        // A null list is ignored and the previous data kept. The list is held by reference, but
        // slice count and total are computed only here, so adding or removing parts later needs
        // another init; postInvalidate lets this be called off the UI thread.
        if (pie_list == null) {
            return;
        }
        pieList = pie_list;
        sliceCount = pie_list.size();
        totalValue = 0;
        for (int i = 0; i < sliceCount; i++) {
            totalValue += pie_list.get(i).getPercent();
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 画布背景色
        canvas.drawColor(backgroundColor);
        // 更新画布布局
        updateLayout();
        // 绘图
        drawChart(canvas);
        super.onDraw(canvas);
    }

    /**
     * 设置饼图画布背景色，默认透明
     * @param color 颜色int值
     */
    public void setBackground(int color) {
        // These setters do not invalidate the view; the new value is used on the next draw.
        this.backgroundColor = color;
    }

    /**
     * 设置引导线长度
     * @param labelLineLength 引导线长度
     */
    public void setLabelLineLength(int labelLineLength) {
        this.labelLineLength = labelLineLength;
    }

    /**
     * 设置标签说明文字大小
     * @param labelTextSize 文字大小
     */
    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    /**
     * 设置图例说明文字颜色
     * @param legendTextColor 文字颜色
     */
    public void setLegendTextColor(int legendTextColor) {
        this.legendTextColor = legendTextColor;
    }

    /**
     * 设置饼图与画布边缘的空隙
     * @param padding 饼图与画布边缘的空隙
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
