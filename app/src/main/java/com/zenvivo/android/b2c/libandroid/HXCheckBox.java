/*
 * A round check box drawn on the canvas: a filled circle in the checked color with a hook, or a
 * filled circle with a ring when unchecked. onMeasure makes the view square and derives the radius
 * and hook length both draw paths use, and onDraw moves the origin to the center before choosing a
 * path. Clicks toggle the state and notify the listener unless disableCheck is set; setCheck also
 * notifies, while setCheckTrue and setCheckFalse only redraw.
 */
package com.zenvivo.android.b2c.libandroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 自定义圆形CheckBox
 */
public class HXCheckBox extends View {

    /**
     * Side length in raw pixels used whenever either dimension is not given exactly.
     */
    private static final int DEFAULT_SIZE = 65;

    private int width;
    private int height;
    /**
     * 勾选的背景颜色
     */
    private int checkBackgroundColor = Color.parseColor("#E93030");

    /**
     * 未勾选的背景颜色
     */
    private int unCheckBackgroundColor = Color.parseColor("#FFFFFF");

    /**
     * 未勾选的边框颜色
     */
    private int uncheckBorderColor = Color.parseColor("#cdcdcd");

    /** 对号颜色 */
    private int checkHookColor = Color.parseColor("#FFFFFF");

    /** 是否勾选 */
    private boolean checked;

    /** 未勾选状态 边框宽度 */
    private int uncheckBorderWidth;

    /** 圆半径 */
    private float radius;

    /** 对号线长度 */
    private float hookLength;

    /** 线条粗细 */
    private float hookStrokeWidth;

    /** 画笔 */
    private Paint paint;

    private final Path hookPath = new Path();

    /** 状态改变监听器 */
    private OnCheckChangeListener checkChangeListener;

    private boolean disableCheck = false;

    public HXCheckBox(Context context) {
        this(context,null);
    }

    public HXCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HXCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; e.g. 1.5 dp at density 2 gives 3.5, truncated to
        // 3 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawUnchecked(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(unCheckBackgroundColor);
        canvas.drawCircle(0, 0, radius, paint);
        // The stroke is centred on its path, so shrinking the radius by half the border keeps the
        // ring inside the filled circle; e.g. radius 40 and border 3 give a path radius of 38.5
        // and a ring from 37 to 40.
        float circleRadius = radius - uncheckBorderWidth / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(uncheckBorderColor);
        paint.setStrokeWidth(uncheckBorderWidth);
        canvas.drawCircle(0, 0, circleRadius, paint);
    }

    private void drawChecked(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checkBackgroundColor);
        canvas.drawCircle(0, 0, radius, paint);
        drawHook(canvas);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // 默认没有 选中
        checked = false;

        hookStrokeWidth = dip2px(context, 1.5f);
        uncheckBorderWidth = dip2px(context, 1.5f);

        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (disableCheck) {
                    return;
                }
                // A click always notifies the listener with the new state.
                checked = !checked;

                invalidate();

                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChanged(checked);
                }
            }
        });
    }

    /**
     * 绘制对勾
     */
    protected void drawHook(Canvas canvas) {
        paint.setColor(checkHookColor);
        paint.setStrokeWidth(hookStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.save();

        // Shifts the origin left and down from the center, then rotates by -45 degrees so the two
        // arms drawn along the axes form a check mark.
        canvas.translate(-radius / 8, radius / 3);// 坐标系 位移
        canvas.rotate(-45); // 坐标系 旋转

        hookPath.reset();
        // The long arm runs along the rotated x axis and the short arm, half as long, along
        // negative y; e.g. radius 40 gives arms of 32 and 16 pixels.
        hookPath.moveTo(0, 0);
        hookPath.lineTo(hookLength, 0);
        hookPath.moveTo(0, 0);
        hookPath.lineTo(0, -hookLength / 2);
        canvas.drawPath(hookPath, paint);

        canvas.restore();
    }

    public boolean isCheck() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(-width / 2f, -height / 2f, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        // Puts the origin at the center, so every circle and the hook are drawn around 0,0.
        canvas.translate(width/2f, height/2f); // 坐标系原点移到中心
        if (checked) {
            drawChecked(canvas);
        } else {
            drawUnchecked(canvas);
        }

        canvas.restoreToCount(layer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int defaultWidth;
        // Only an exact size in both directions is honoured, taking the smaller side; e.g. exact
        // 100 by 80 gives an 80 pixel square, radius 40 and hook length 32, while wrap_content
        // gives 65.
        if (widthSpecMode != MeasureSpec.EXACTLY || heightSpecMode != MeasureSpec.EXACTLY) {
            defaultWidth = DEFAULT_SIZE;
        } else {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            defaultWidth = Math.min(measuredHeight, measuredWidth);
        }

        setMeasuredDimension(defaultWidth, defaultWidth);

        this.width = defaultWidth;
        this.height = defaultWidth;

        radius = defaultWidth / 2f;

        hookLength = radius * 0.8f;
    }

    public void setCheck(boolean checked) {
        if (disableCheck) {
            return;
        }
        // Unlike setCheckTrue and setCheckFalse, this notifies the listener even when the state is
        // unchanged, and it does nothing while disabled.
        this.checked = checked;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(this.checked);
        }

    }

    public void setCheckBackgroundColor(int CheckBackgroundColor) {
        // Color and width setters do not invalidate, so a change shows on the next redraw.
        this.checkBackgroundColor = CheckBackgroundColor;
    }

    public void setCheckFalse() {
        this.checked = false;
        postInvalidate();
    }

    public void setCheckHookColor(int CheckHookColor) {
        this.checkHookColor = CheckHookColor;
    }

    public void setCheckTrue() {
        // Sets the state without notifying the listener and regardless of disableCheck.
        this.checked = true;
        postInvalidate();
    }

    /**
     * 设置CheckBox 不可用，不能点击选中
     */
    public void setDisableCheck(boolean mDisableCheck) {
        this.disableCheck = mDisableCheck;
    }

    public void setHookLineWidth(float hookLineWidth) {
        this.hookStrokeWidth = hookLineWidth;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setUnCheckBackgroundColor(int unCheckBackgroundColor) {
        this.unCheckBackgroundColor = unCheckBackgroundColor;
    }

    public void setUncheckBorderColor(int stateBorderColor) {
        this.uncheckBorderColor = stateBorderColor;
    }

    public void setUncheckBorderWidth(int uncheckBorderWidth) {
        this.uncheckBorderWidth = uncheckBorderWidth;
    }
}
