/*
 * Paints the track and thumb straight from the checked state on each draw, with no animation. The
 * setChecked override redraws after each change. The listener is also kept in a field, so
 * setCheckedImmediatelyNoEvent can detach it for one change and then restore it.
 */
package com.evtanix.hexinuilib.component.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，打开时轨道为着色，关闭时为灰色；点击切换选中状态
 */
public class SwitchButton extends CompoundButton {

    private static final int DEFAULT_TINT_COLOR = 0xFF4691EE;
    private static final int DEFAULT_OFF_COLOR = 0xFFE5E5E5;
    private static final float DEFAULT_WIDTH_DP = 44;
    private static final float DEFAULT_HEIGHT_DP = 24;
    private static final float THUMB_MARGIN_DP = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private int tintColor = DEFAULT_TINT_COLOR;
    private ColorStateList thumbColor = ColorStateList.valueOf(Color.WHITE);
    private OnCheckedChangeListener checkedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The button drawable and the background are cleared, so only the painting in onDraw
        // shows.
        setButtonDrawable(null);
        setBackground(null);
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        invalidate();
    }

    public void setThumbColor(ColorStateList thumbColor) {
        this.thumbColor = thumbColor == null ? ColorStateList.valueOf(Color.WHITE) : thumbColor;
        invalidate();
    }

    /**
     * 设置状态，滑块直接到位
     */
    public void setCheckedImmediately(boolean checked) {
        // Nothing animates, so this call is the same as setChecked.
        setChecked(checked);
    }

    /**
     * 设置状态，滑块直接到位，且不通知选中状态监听
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        OnCheckedChangeListener listener = checkedChangeListener;
        // The call goes to super so that checkedChangeListener still holds the listener while the
        // base class has none.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is kept here so that setCheckedImmediatelyNoEvent can put it back after a
        // silent change.
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44x24 dp plus padding, for example 88x48 px at density 2.
        // resolveSize still honours exact or at-most constraints from the parent.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A corner radius of half the height gives the track fully rounded ends.
        float radius = trackRect.height() / 2;
        paint.setColor(isChecked() ? tintColor : DEFAULT_OFF_COLOR);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        float margin = THUMB_MARGIN_DP * getResources().getDisplayMetrics().density;
        // Example: a 48 px track at density 2 has radius 24. With a margin of 4, the thumb radius
        // is 20, leaving a 4 px ring of track around the thumb.
        float thumbRadius = radius - margin;
        // The thumb centre sits one radius in from the right end when checked, or from the left
        // end when unchecked.
        float cx = isChecked() ? trackRect.right - radius : trackRect.left + radius;
        // The thumb colour follows the view's drawable state, such as pressed or checked. White is
        // used when the list has no entry for that state.
        paint.setColor(thumbColor.getColorForState(getDrawableState(), Color.WHITE));
        canvas.drawCircle(cx, trackRect.centerY(), thumbRadius, paint);
    }
}
