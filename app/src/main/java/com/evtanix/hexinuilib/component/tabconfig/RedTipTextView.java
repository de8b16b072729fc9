/*
 * A TextView that paints a filled, theme-coloured dot over its content while the tip state is
 * RED_TIP_VISIBLE. The dot's radius and position come from the redPointRadius and redPointPosition
 * XML attributes, read once in initAttributes; the one-argument constructor skips them, leaving
 * radius 0 and the right-top position. setRedTipVisibility stores the state and invalidates the
 * view so that onDraw repaints; the GONE state also strips the padding on the dot's side.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedTipTextView extends TextView {

    public static final int RED_POINT_POSITION_RIGHT = 1;
    public static final int RED_POINT_POSITION_CENTER_RIGHT = 2;
    public static final int RED_POINT_POSITION_LEFT = 3;
    public static final int RED_POINT_POSITION_CENTER_LEFT = 4;
    /**
     * 显示红点
     */
    public static final int RED_TIP_VISIBLE = 0;
    /**
     * 不显示红点
     */
    public static final int RED_TIP_INVISIBLE = 1;
    public static final int RED_TIP_GONE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as RED_TIP_INVISIBLE, so no dot is drawn until RED_TIP_VISIBLE is set; INVISIBLE and
     * GONE both suppress drawing.
     */
    private int redTipVisibility = RED_TIP_INVISIBLE;
    /**
     * Used by the centre-right and both left positions; the right-top dot ignores it and sizes
     * itself from the right padding.
     */
    private float redPointRadius;
    private boolean drawMid = false;//右侧红点是否垂直居中绘制
    private int redPointPosition = RED_POINT_POSITION_RIGHT;

    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 55885, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RedTipTextView);
        redPointRadius = typedArray.getDimension(R.styleable.RedTipTextView_redPointRadius,
                0f);
        //red 点位置
        redPointPosition = typedArray.getInt(R.styleable.RedTipTextView_redPointPosition, RED_POINT_POSITION_RIGHT);
        typedArray.recycle();
    }

    public boolean isDrawMid() {
        return drawMid;
    }

    /**
     * Only the right-top branch reads this, and no invalidate is called, so the change appears on
     * the next redraw.
     */
    public void setDrawMid(boolean drawMid) {
        this.drawMid = drawMid;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 55886, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is drawn first so the dot paints on top of it.
        super.onDraw(canvas);
        if (redTipVisibility == RED_TIP_VISIBLE) {
            int width = getWidth();
            int paddingRight = getPaddingRight();

            Paint paint = new Paint();
            paint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
            paint.setAntiAlias(true);

            paint.setDither(true);

            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            if (redPointPosition == RED_POINT_POSITION_CENTER_RIGHT) {//center right
                canvas.drawCircle(width - getPaddingRight() / 2, getHeight() / 2, redPointRadius, paint);
            } else if (redPointPosition == RED_POINT_POSITION_LEFT) {//左上
                canvas.drawCircle(getPaddingLeft() / 2 + redPointRadius, getPaddingTop() / 2 + redPointRadius, redPointRadius, paint);
            } else if (redPointPosition == RED_POINT_POSITION_CENTER_LEFT) {//左居中
                // Centre-left puts the centre one radius below the vertical middle, while left-top
                // offsets both axes by half the padding plus the radius; for example, paddingLeft
                // 10, paddingTop 10 and radius 4 give (9, 9).
                canvas.drawCircle(getPaddingLeft() / 2 + redPointRadius, getHeight() / 2 + redPointRadius, redPointRadius, paint);
            } else {//右上角
                // Example with integer division: width 200 and paddingRight 20 give centre x 190;
                // mid mode draws radius 5 at half height, and otherwise the dot has radius 10 at y
                // 10, filling the top of the right padding. With paddingRight 0 the radius is 0.
                if (isDrawMid()) {
                    canvas.drawCircle(width - getPaddingRight() / 2, getHeight() / 2, paddingRight / 4, paint);
                } else {
                    canvas.drawCircle(width - getPaddingRight() / 2, paddingRight / 2, paddingRight / 2, paint);
                }
            }

        }
    }

    public void setRedTipVisibility(int redTipVisibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(redTipVisibility)}, this, changeQuickRedirect, false, 55887, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.redTipVisibility = redTipVisibility;
        // Only GONE touches padding, clearing the right side for the two right positions and the
        // left side for the two left ones; a later VISIBLE does not restore it.
        if (redTipVisibility == RED_TIP_GONE) {//消失时做一下padding处理
            if (redPointPosition == RED_POINT_POSITION_CENTER_RIGHT || redPointPosition == RED_POINT_POSITION_RIGHT) {
                setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
            } else if (redPointPosition == RED_POINT_POSITION_LEFT || redPointPosition == RED_POINT_POSITION_CENTER_LEFT) {
                setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            }
        }
        invalidate();
    }
}
