/*
 * Draws a filled triangle that points right from the view's left edge, centred on the view's
 * vertical middle. The width and height fields set the triangle's size apart from the view's own
 * size. The static getDefaultView factories create one with RelativeLayout params that pin it to
 * the parent's right edge, centred, with a right margin. The default sizes come from passing the
 * constants 12, 7 and 1 through TableUtil.dpToPx.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.libandroid.util.TableUtil;

/**
 * 列表更多箭头控件
 */
public class HXCustomTableMoreArrowView extends View {
    /**
     * These constants serve twice: as raw field defaults for views built without sizes, and as
     * inputs to TableUtil.dpToPx in the getDefault helpers.
     */
    private static final int DEFAULT_HEIGHT = 12;
    private static final int DEFAULT_WIDTH = 7;
    private static final int DEFAULT_MARGIN = 1;
    public static final int DEFAULT_BG_COLOR = Color.GRAY;

    /**
     * Triangle size used by onDraw; changing it does not change the measured size of the view.
     */
    private int height = DEFAULT_HEIGHT;
    private int width = DEFAULT_WIDTH;
    private int mFillColor = DEFAULT_BG_COLOR;

    private final Paint mPaint;
    private final Path mPath;

    public HXCustomTableMoreArrowView(Context context) {
        this(context, null);
    }

    public HXCustomTableMoreArrowView(Context context, int height, int width) {
        this(context, null);
        // Assigned after the delegated constructor has built the paint and path, so they overwrite
        // the 12 and 7 defaults.
        this.height = height;
        this.width = width;
    }

    public HXCustomTableMoreArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXCustomTableMoreArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mFillColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset leaves the path at the origin with no moveTo. For getHeight 20, height 12 and
        // width 7, the points are (0,0), (0,4), (7,10), (0,16), closing to (0,0). The segments
        // along x=0 add no area, so the fill is the triangle from (0,4) through (7,10) to (0,16).
        mPath.reset();
        // The colour is read on each draw, so a value from setFillColor shows from the next draw.
        mPaint.setColor(mFillColor);
        mPath.lineTo(0, getHeight() / 2f - height / 2f);
        mPath.lineTo(width, getHeight() / 2f);
        mPath.lineTo(0, getHeight() / 2f + height / 2f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    public void setFillColor(int fillColor) {
        this.mFillColor = fillColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static HXCustomTableMoreArrowView getDefaultView(Context context) {
        return getDefaultView(context, getDefaultHeight(context), getDefaultWidth(context),
                DEFAULT_BG_COLOR, getDefaultRightMargin(context));
    }

    public static HXCustomTableMoreArrowView getDefaultView(Context context, int height, int width, int colorFill, int rightMargin) {
        if (context == null) {
            // A null context throws SecurityException with the message "context is null".
            throw new SecurityException("context is null");
        }
        // Built with the width and height passed in, so the drawn triangle matches the
        // layout box.
        HXCustomTableMoreArrowView HXCustomTableMoreArrowView = new HXCustomTableMoreArrowView(context, height, width);
        // The layout box is exactly width by height, so the view's height equals the triangle's
        // height and the first path segment in onDraw has zero length.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.rightMargin = rightMargin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Combined with ALIGN_PARENT_RIGHT, this keeps the arrow at the right edge, centred
        // vertically, inset by rightMargin.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        HXCustomTableMoreArrowView.setLayoutParams(layoutParams);
        HXCustomTableMoreArrowView.setFillColor(colorFill);
        return HXCustomTableMoreArrowView;
    }

    public static int getDefaultHeight(Context context) {
        // Each default helper converts one constant with the caller's context, so the results
        // depend on that context.
        return TableUtil.dpToPx(DEFAULT_HEIGHT, context);
    }

    public static int getDefaultWidth(Context context) {
        return TableUtil.dpToPx(DEFAULT_WIDTH, context);
    }


    public static int getDefaultRightMargin(Context context) {
        return TableUtil.dpToPx(DEFAULT_MARGIN, context);
    }

}
