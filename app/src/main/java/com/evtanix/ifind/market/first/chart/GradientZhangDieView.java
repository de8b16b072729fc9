/*
 * Draws a horizontal rise/flat/fall ratio bar as three filled shapes: a left segment with a
 * rounded left cap, a gray middle parallelogram, and a right segment with a rounded right cap,
 * separated by gaps and cut with slanted inner edges. updateLeftPercent turns the three counts
 * into width ratios and picks red, green or gray fills. setIsLeftRise and initTheme decide which
 * side is red. Each of these calls invalidate, so onDraw rebuilds all three paths from the stored
 * ratios.
 */
package com.evtanix.ifind.market.first.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;

public class GradientZhangDieView extends View {

    /**
     * Bounds for each side's share, so both sides keep at least 1% of the usable width even at a
     * zero count, and neither side can take the whole bar.
     */
    public static final float MAX_PERCENT = 0.99f;
    public static final float MIN_PERCENT = 0.01f;

    /**
     * Android arc angles run clockwise from the positive x axis, so start 90 with sweep 180 traces
     * the left half circle from bottom through left to top, and start -90 traces the right half
     * from top through right to bottom.
     */
    public static final int LEFT_RANGE = 180;
    public static final int RIGHT_RANGE = 180;
    public static final int LEFT_START = 90;
    public static final int RIGHT_START = -90;

    /**
     * Fractions of the usable width for the left, middle and right segments; both branches of
     * updateLeftPercent keep them summing to 1.
     */
    private float leftRatio = 0.5f;
    private float middleRatio = 0;
    private float rightRatio = 0.5f;
    private Paint paint;
    private int startOffset;
    /**
     * Bar height and diameter of each end cap, in pixels.
     */
    private int arcDiameter;
    private int gapWidth;
    private Path leftPath;
    private int arcTop;
    private Path middlePath;
    private Path rightPath;
    /**
     * Horizontal shift between the top and bottom of each inner edge, which produces the slanted
     * cuts between segments.
     */
    private int capInset;
    private Shader currentLeftShader;
    private Shader currentRightShader;
    private float middleExtent;
    private int middleColor;
    /**
     * When true, the left segment shows rise in red; when false, it shows fall in green.
     */
    private boolean leftRise = false;

    private Shader redShader;
    private Shader greenShader;
    private Shader grayShader;
    public static final int MAX = 360;
    private RectF arcBounds;

    public GradientZhangDieView(Context context) {
        super(context);
        // Both gradient stops use the same color, so each shader fills with a solid color.
        greenShader = new LinearGradient(0, 0, MAX, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.color_hangqing_green), SkinManager.getInstance().getColor(R.color.color_hangqing_green)},
                null, LinearGradient.TileMode.MIRROR);
        redShader = new LinearGradient(MAX, 0, 0, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.color_hangqing_red), SkinManager.getInstance().getColor(R.color.color_hangqing_red)},
                null, LinearGradient.TileMode.MIRROR);
        grayShader = new LinearGradient(MAX, 0, 0, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.market_color_CC858585), SkinManager.getInstance().getColor(R.color.market_color_CC858585)},
                null, LinearGradient.TileMode.MIRROR);
        initDrawing();
    }

    private void initDrawing() {
        paint = new Paint();
        paint.setAntiAlias(true);
        startOffset = 0;
        arcTop = 0;
        gapWidth = getResources().getDimensionPixelOffset(R.dimen.DP_1);
        capInset = getResources().getDimensionPixelOffset(R.dimen.dp_4);

        leftPath = new Path();
        rightPath = new Path();
        middlePath = new Path();

        currentLeftShader = greenShader;
        arcDiameter = getResources().getDimensionPixelOffset(R.dimen.DP_6);
        currentRightShader = redShader;

        middleColor = SkinManager.getInstance().getColor(R.color.market_color_CC858585);
        arcBounds = new RectF();
        initTheme();
    }

    /**
     * Rebuilds the shaders from the current skin colors and reassigns sides by leftRise; this also
     * replaces any gray fill set by an all-zero update.
     */
    public void initTheme() {
        greenShader = new LinearGradient(0, 0, MAX, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.color_hangqing_green), SkinManager.getInstance().getColor(R.color.color_hangqing_green)},
                null, LinearGradient.TileMode.MIRROR);
        redShader = new LinearGradient(MAX, 0, 0, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.color_hangqing_red), SkinManager.getInstance().getColor(R.color.color_hangqing_red)},
                null, LinearGradient.TileMode.MIRROR);
        grayShader = new LinearGradient(MAX, 0, 0, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.market_color_CC858585), SkinManager.getInstance().getColor(R.color.market_color_CC858585)},
                null, LinearGradient.TileMode.MIRROR);
        if (leftRise) {
            currentLeftShader = redShader;
            currentRightShader = greenShader;
        } else {
            currentLeftShader = greenShader;
            currentRightShader = redShader;
        }
        middleColor = SkinManager.getInstance().getColor(R.color.market_color_CC858585);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        leftPath.reset();
        middlePath.reset();
        rightPath.reset();
        // The paint is reset each frame because the middle segment clears the shader and sets a
        // plain color. With the default fill style, each open path is closed back to its first
        // point.
        paint.reset();
        paint.setAntiAlias(true);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centers the bar vertically in the view.
        arcTop = (int) ((getHeight() - arcDiameter) / 2.0f);
        //长方形左侧
        arcBounds.set(getPaddingLeft(), arcTop, getPaddingLeft() + arcDiameter, arcTop + arcDiameter);
        leftPath.addArc(arcBounds, LEFT_START, LEFT_RANGE);
        // Usable width excludes two gaps and one full diameter (two half caps). For example, width
        // 300, gap 1 and diameter 6 give 300 - 2 - 6 = 292, so ratios 0.5/0/0.5 give 146-pixel
        // sides and no middle.
        int validWidth = width - startOffset * 2 - gapWidth * 2 - arcDiameter;
        float fanxingWidth = validWidth * rightRatio;
        middleExtent = validWidth * middleRatio;
        float hexingWidth = validWidth * leftRatio;
        // After the half circle from the bottom to the top of the left cap, the top edge runs
        // right by hexingWidth and the right edge slants down-left by capInset; filling closes the
        // bottom edge back to the cap.
        leftPath.lineTo(startOffset + arcDiameter / 2, arcTop);
        leftPath.lineTo(startOffset + arcDiameter / 2 + hexingWidth, arcTop);
        leftPath.lineTo(startOffset + arcDiameter / 2 + hexingWidth - capInset, arcTop + arcDiameter);
        paint.setShader(currentLeftShader);
        canvas.drawPath(leftPath, paint);

        //中部
        middlePath.moveTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth, arcTop);
        // The middle parallelogram starts one gap after the left segment's top-right corner, and
        // its bottom edge is shifted left by capInset to match the slant; with middleRatio 0 it
        // has no width.
        middlePath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth + middleExtent, arcTop);
        middlePath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth + middleExtent - capInset, arcTop + arcDiameter);
        middlePath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth - capInset, arcTop + arcDiameter);
        paint.setShader(null);
        paint.setColor(middleColor);
        canvas.drawPath(middlePath, paint);

        //长方形右侧
        rightPath.moveTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent, arcTop);
        // The right segment starts one more gap past the middle's top edge. Its arc bounds are
        // centered on the segment's right end, so the cap adds arcDiameter/2 beyond fanxingWidth.
        // The bottom-left corner is pulled left by capInset to mirror the slant.
        rightPath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent + fanxingWidth, arcTop);
        arcBounds.set(startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent + fanxingWidth - arcDiameter / 2
                , arcTop, startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent + fanxingWidth + arcDiameter / 2
                , arcTop + arcDiameter);
        rightPath.addArc(arcBounds, RIGHT_START, RIGHT_RANGE);
        rightPath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent + fanxingWidth, arcTop + arcDiameter);
        rightPath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent - capInset, arcTop + arcDiameter);
        rightPath.lineTo(startOffset + arcDiameter / 2 + hexingWidth + gapWidth * 2 + middleExtent, arcTop);
        paint.setShader(currentRightShader);
        canvas.drawPath(rightPath, paint);
    }

    /**
     * Only the shaders change here; the ratios are reassigned to sides on the next
     * updateLeftPercent.
     */
    public void setIsLeftRise(boolean isLeft) {
        leftRise = isLeft;
        initTheme();
    }

    /**
     * update the left, middle and right proportions from the rise, flat and fall counts
     */
    public void updateLeftPercent(int zhang, int ping, int die) {
        // With no flat count and equal rise and fall, the bar splits evenly with no middle. All
        // zero turns both sides gray; equal nonzero counts keep the current shaders.
        if (ping == 0 && zhang == die) {
            leftRatio = 0.5f;
            rightRatio = 0.5f;
            middleRatio = 0;
            if (zhang == 0) {
                currentLeftShader = grayShader;
                currentRightShader = grayShader;
            }
            invalidate();
            return;
        }
        if (leftRise) {
            currentLeftShader = redShader;
            currentRightShader = greenShader;
        } else {
            currentLeftShader = greenShader;
            currentRightShader = redShader;
        }
        // Example: zhang 30, ping 10, die 60 gives sum 100, leftP 0.3, rightP 0.6 and middle 0.1;
        // with leftRise false the left side gets 0.6 (fall) and the right side 0.3.
        float sum = ping + zhang + die;
        float leftP = (zhang * 1.0f) / sum;
        float rightP = (die * 1.0f) / sum;
        // Example: zhang 0, ping 50, die 50 gives leftP 0 raised to 0.01 and rightP 0.5, leaving
        // middle 0.49.
        if (leftP < MIN_PERCENT) {
            leftP = MIN_PERCENT;
        } else if (leftP > MAX_PERCENT) {
            leftP = MAX_PERCENT;
        }
        if (rightP < MIN_PERCENT) {
            rightP = MIN_PERCENT;
        } else if (rightP > MAX_PERCENT) {
            rightP = MAX_PERCENT;
        }
        if (leftRise) {
            leftRatio = leftP;
            rightRatio = rightP;
        } else {
            leftRatio = rightP;
            rightRatio = leftP;
        }
        // Computed from the clamped values, so the three ratios still add to 1.
        middleRatio = 1 - leftP - rightP;
        invalidate();
    }

    /**
     * The XML constructor performs the same setup as the one-argument constructor.
     */
    public GradientZhangDieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        greenShader = new LinearGradient(0, 0, MAX, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.color_hangqing_green), SkinManager.getInstance().getColor(R.color.color_hangqing_green)},
                null, LinearGradient.TileMode.MIRROR);
        redShader = new LinearGradient(MAX, 0, 0, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.color_hangqing_red), SkinManager.getInstance().getColor(R.color.color_hangqing_red)},
                null, LinearGradient.TileMode.MIRROR);
        grayShader = new LinearGradient(MAX, 0, 0, 0,
                new int[]{SkinManager.getInstance().getColor(R.color.market_color_CC858585), SkinManager.getInstance().getColor(R.color.market_color_CC858585)},
                null, LinearGradient.TileMode.MIRROR);
        initDrawing();
    }
}
