/*
 * Draws a two-state slider switch from three bitmaps (a checked background, an unchecked
 * background and a round thumb) and turns taps and drags into a checked state. init loads the
 * bitmaps for the current theme, onLayout stretches them to the measured size, and initTheme
 * reloads and rescales them. onDraw, onLayout and onTouch do nothing until isBitmapsReady confirms
 * all three are live. Touches write the finger's x into thumbX, and onDraw reads it to pick the
 * background and place the thumb. handleRelease and setChecked settle both checked and thumbX and
 * then notify the OnChangedListener.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.form.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 控件名称：滑块开关
 * 控件功能：自定义滑块开关
 */
public class HXSwitchButton extends View implements View.OnTouchListener {
    /**
     * Static and shared by every instance. Each method first passes it to PatchProxy.proxy, and
     * when the returned result is supported, that result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String defaultTextOn = ""; // 圆圈背景为true显示的文字
    private static final String defaultTextOff = ""; // 圆圈背景为false显示的文字
    private static final int defaultTextColor = Color.BLACK; // 默认文字颜色（透明度必须100%）
    private static final int defaultTextSize = 12; // 默认字体大小，单位为像素
    private static final boolean defaultChecked = false; // 默认为关闭状态

    /**
     * True from an ACTION_DOWN inside the background until UP or CANCEL. onDraw uses it to decide
     * whether the thumb follows thumbX or rests at the end given by checked.
     */
    private boolean touching = false; // 用来记录触摸状态

    private boolean checked = false; // 当前是否为选中状态
    private String textOn = ""; // 圆圈背景为true显示的文字
    private String textOff = ""; // 圆圈背景为false显示的文字
    private int textColor = Color.BLACK; // 文字颜色
    private float textSize = 12;

    private Bitmap bgCheckedBitmap, bgNormalBitmap, ringBitmap; // 控件背景（两种），滑块圆圈
    /**
     * thumbX is in view pixels. A value at or past half the background width makes onDraw use the
     * checked background. With a 100 px background, 60 gives the checked image and 40 the normal
     * one.
     */
    private float downX, thumbX; // 记录touch时的x坐标，thumb的x坐标

    private OnChangedListener changeListener; // 事件

    /**
     * Assigned only in onLayout, and only once the bitmaps are ready. They stay 0 until then.
     * initTheme reuses whatever the last layout stored.
     */
    private int viewWidth, viewHeight; // 控件宽高（layout时赋值），用于调整bitmap大小

    /**
     * Set only by clear and never reset. Once set, isBitmapsReady returns false even if bitmaps
     * are loaded again.
     */
    private boolean recycled = false;

    public HXSwitchButton(Context context) {
        super(context);
        init();
    }

    public HXSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads styleable index 0 as checked, 1 as textColor, 2 as textSize (a dimension,
        // defaulting to 12), 3 as textOff and 4 as textOn. An absent text attribute yields null,
        // and onDraw skips null text.
        TypedArray tArray = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.HXSwitchButton);
        textSize = tArray.getDimension(2, defaultTextSize);
        textColor = tArray.getColor(1, defaultTextColor);
        textOn = tArray.getString(4);
        textOff = tArray.getString(3);
        checked = tArray.getBoolean(0, defaultChecked);
        tArray.recycle();
        init();
        if (checked) {
            // Past any background width, so onDraw shows the checked background.
            thumbX = Float.MAX_VALUE;
        }
    }

    /**
     * 用来实现Touch事件的回调接口
     */
    public interface OnChangedListener {
        /**
         * Called from handleRelease on each finger lift and from setChecked on each call, with the
         * switch and the state it now holds.
         */
        public void onCheckedChanged(HXSwitchButton switchButton, boolean checked);
    }

    /**
     * Called on ACTION_UP; ACTION_CANCEL keeps the current state instead. The listener fires on
     * every release, even when the state did not change.
     */
    private void handleRelease(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect,
                false, 45121, new Class[]{MotionEvent.class},
                void.class).isSupported) {
            return;
        }
        touching = false;
        // 滑动距离小于等于1的，都认为是点击事件
        if (Math.abs(ev.getX() - downX) <= 1) {
            checked = !checked;
            if (checked) {
                // Stores the thumb centre at its rightmost spot. With a 100 px background and a 40
                // px ring this is 100 - 20 = 80, which is the same centre onDraw's touching branch
                // assumes when it subtracts half the ring width.
                thumbX = bgCheckedBitmap.getWidth() - ringBitmap.getWidth() / 2f; // 更新thumb坐标
            } else {
                thumbX = 0;
            }
        } else if (ev.getX() >= bgCheckedBitmap.getWidth() / 2) {
            checked = true;
            thumbX = bgCheckedBitmap.getWidth() - ringBitmap.getWidth() / 2f; // 更新thumb坐标
        } else {
            checked = false;
            thumbX = 0;
        }
        if (changeListener != null) {
            changeListener.onCheckedChanged(HXSwitchButton.this, checked);
        }
    }

    private boolean isBitmapsReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 45123,
                new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any single missing or recycled bitmap, or a prior clear, makes the view skip drawing,
        // layout scaling and touch handling.
        if (recycled || bgCheckedBitmap == null || bgCheckedBitmap.isRecycled() || bgNormalBitmap == null
                || bgNormalBitmap.isRecycled() || ringBitmap == null || ringBitmap.isRecycled()) {
            return false;
        }

        return true;
    }

    /**
     * 把原始bitmap按给定的宽高进行缩放，滑块圆圈只按高度等比缩放
     */
    private Bitmap scaleBitmap(Bitmap preBm, int newWidth, int newHeight, boolean isRing) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{preBm, newWidth, newHeight, isRing ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 45116,
                new Class[]{Bitmap.class, int.class, int.class, boolean.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // 获得图片的宽高
        int width = preBm.getWidth();
        int height = preBm.getHeight();
        // 计算缩放比例
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(isRing ? scaleHeight : ((float) newWidth) / width, scaleHeight);
        // 得到新的图片
        try {
            // If createBitmap throws, the unscaled input is returned, so callers always get a
            // bitmap back.
            preBm = Bitmap.createBitmap(preBm, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preBm;
    }

    /**
     * 获取给定的画笔的文字显示高度。
     */
    private float getTextHeight(Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint},
                this, changeQuickRedirect, false, 45119,
                new Class[]{Paint.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Measures from the font's top to its descent, the full vertical extent a line of this
        // paint can occupy. onDraw halves it to centre text vertically.
        return (fontMetrics.descent - fontMetrics.top);
    }

    /**
     * 获取给定的画笔给定的文字显示宽度。
     */
    private float getTextWidth(Paint paint, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text},
                this, changeQuickRedirect, false, 45118,
                new Class[]{Paint.class, String.class}, float.class);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        return paint.measureText(text);
    }

    /**
     * 回收bitmap
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 45124, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The flag is raised before the bitmaps are released, so the ready check fails from this
        // point on. Each field is then nulled after recycling.
        recycled = true;
        if (bgCheckedBitmap != null) {
            bgCheckedBitmap.recycle();
            bgCheckedBitmap = null;
        }
        if (bgNormalBitmap != null) {
            bgNormalBitmap.recycle();
            bgNormalBitmap = null;
        }
        if (ringBitmap != null) {
            ringBitmap.recycle();
            ringBitmap = null;
        }
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * init function
     * 新建时初始化
     */
    public void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 45112, new Class[]{},
                void.class).isSupported) {
            return;
        }
        int idchecked = R.drawable.weituo_login_sliding_bg_checked;
        int idnormal = R.drawable.weituo_login_sliding_bg_normal;
        int idring = R.drawable.weituo_login_sliding_ring;
        if (ThemeManager.getCurrentTheme() == 1) { // 夜间
            idchecked = R.drawable.weituo_login_sliding_bg_checked_night;
            idnormal = R.drawable.weituo_login_sliding_bg_normal_night;
            idring = R.drawable.weituo_login_sliding_ring_night;
        }
        // Each drawable id goes through ThemeManager.resolveDayColorForTheme before the cache
        // lookup. The bitmaps arrive at resource size and are only stretched in onLayout.
        bgCheckedBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(),
                ThemeManager.resolveDayColorForTheme(getContext(), 1, idchecked));
        bgNormalBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(),
                ThemeManager.resolveDayColorForTheme(getContext(), 1, idnormal));
        ringBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(),
                ThemeManager.resolveDayColorForTheme(getContext(), 1, idring));
        // 注册touch事件
        setOnTouchListener(this);

    }

    /**
     * 用来调整夜间模式
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 45113, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // 先回收drawable
        bgCheckedBitmap.recycle();
        bgNormalBitmap.recycle();
        ringBitmap.recycle();
        int idchecked = R.drawable.weituo_login_sliding_bg_checked;
        int idnormal = R.drawable.weituo_login_sliding_bg_normal;
        int idring = R.drawable.weituo_login_sliding_ring;
        if (ThemeManager.getCurrentTheme() == 1) { // 夜间
            idchecked = R.drawable.weituo_login_sliding_bg_checked_night;
            idnormal = R.drawable.weituo_login_sliding_bg_normal_night;
            idring = R.drawable.weituo_login_sliding_ring_night;
        }
        bgCheckedBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(),
                ThemeManager.resolveDayColorForTheme(getContext(), 1, idchecked));
        bgNormalBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(),
                ThemeManager.resolveDayColorForTheme(getContext(), 1, idnormal));
        ringBitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(),
                ThemeManager.resolveDayColorForTheme(getContext(), 1, idring));

        // Rescaled straight away using the size from the last layout, because no new layout pass
        // is requested before invalidate redraws.
        bgCheckedBitmap = scaleBitmap(bgCheckedBitmap, viewWidth, viewHeight, false);
        bgNormalBitmap = scaleBitmap(bgNormalBitmap, viewWidth, viewHeight, false);
        ringBitmap = scaleBitmap(ringBitmap, viewWidth, viewHeight, true);
        invalidate();
    }

    /**
     * 用来获取当前按钮状态
     */
    public boolean isChecked() {
        return checked;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,
                false, 45117, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (!isBitmapsReady()) {
            return;
        }
        // An identity matrix draws each background at the view's origin. A new Matrix and Paint
        // are made on every draw.
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        // 1、绘制正常背景
        if (thumbX < this.bgCheckedBitmap.getWidth() / 2) { // 未选中状态
            canvas.drawBitmap(bgNormalBitmap, matrix, paint);
            /* 绘制关闭状态下底层的文字。 */
            if (textOff != null) {
                // 绘制文字
                Paint textPaint = new Paint();
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float textWidth = getTextWidth(textPaint, textOff); // 获取文字显示宽度。
                // 文字起点，x为滑块图片宽度与背景图片宽度加滑块图片宽度减去文字宽度除2.0(与原图比较需要减去滑块自身宽度)
                float x = ringBitmap.getWidth()
                        + (bgCheckedBitmap.getWidth() - ringBitmap.getWidth() - textWidth) / 2f;
                // 背景图片高度除以2，即开关底层文字基准线高度。
                float baseY = bgCheckedBitmap.getHeight() / 2 + getTextHeight(textPaint) / 2f
                        - textPaint.getFontMetrics().descent;
                canvas.drawText(textOff, x, baseY, textPaint);
            }
        } else { // 选中状态
            canvas.drawBitmap(bgCheckedBitmap, matrix, paint);
            /* 绘制开启状态下底层的文字。 */
            if (textOn != null) {
                // 绘制文字
                Paint textPaint = new Paint();
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                float textWidth = getTextWidth(textPaint, textOn); // 获取文字显示宽度。
                // Centres the on label in the space left of the thumb resting at the right end.
                // With the same sizes, (100 - 40 - 20) / 2 = 20, so the text spans 20 to 40 inside
                // 0..60.
                float x = (bgCheckedBitmap.getWidth() - ringBitmap.getWidth() - textWidth) / 2f; // 文字起点，x为背景宽度减滑块宽度减文字宽度除2.0
                float baseY = bgCheckedBitmap.getHeight() / 2 + getTextHeight(textPaint) / 2f
                        - textPaint.getFontMetrics().descent;
                canvas.drawText(textOn, x, baseY, textPaint);
            }
        }
        // 2、绘制滑块
        float tempX = 0;
        // While pressed, the thumb is centred under the finger. Once released, it sits flush left
        // or flush right according to checked.
        if (touching) { // 按下时
            //下面处理是防止滑块跑到bg外边
            if (thumbX >= bgCheckedBitmap.getWidth()) {
                tempX = bgCheckedBitmap.getWidth() - ringBitmap.getWidth() / 2;
            } else {
                tempX = thumbX - ringBitmap.getWidth() / 2;
            }
        } else { // 没有按下时
            if (checked) {
                tempX = bgCheckedBitmap.getWidth() - ringBitmap.getWidth();
            } else {
                tempX = 0;
            }
        }
        //多屏幕尺寸适配问题
        if (tempX < 0) {
            tempX = 0;
        } else if (tempX > bgCheckedBitmap.getWidth() - ringBitmap.getWidth()) {
            tempX = bgCheckedBitmap.getWidth() - ringBitmap.getWidth();
        }
        canvas.drawBitmap(ringBitmap, tempX, 0, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this,
                changeQuickRedirect,
                false, 45115, new Class[]{boolean.class, int.class, int.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (!isBitmapsReady()) {
            return;
        }
        // Every layout pass rescales the current bitmaps to the measured size. Once they already
        // match, both ratios are 1.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        bgCheckedBitmap = scaleBitmap(bgCheckedBitmap, viewWidth, viewHeight, false);
        bgNormalBitmap = scaleBitmap(bgNormalBitmap, viewWidth, viewHeight, false);
        ringBitmap = scaleBitmap(ringBitmap, viewWidth, viewHeight, true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect,
                false, 45114, new Class[]{int.class, int.class},
                void.class).isSupported) {
            return;
        }
        // Sizing is left to View, whose default takes the space offered for wrap_content. onLayout
        // then stretches the bitmaps to that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 监听touch事件
     *
     * @param v
     * @param ev
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, ev},
                this, changeQuickRedirect, false, 45120,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!isBitmapsReady()) {
            // Events are consumed, though ignored, while the bitmaps are not ready.
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下的时候，随便点一点都启用动画
                // A press outside the background's bounds returns false, leaving the event to the
                // view's own onTouchEvent.
                if (ev.getX() > bgNormalBitmap.getWidth() || ev.getY() > bgNormalBitmap.getHeight()) {
                    return false;
                }
                touching = true;
                // downX is kept for handleRelease's tap test. thumbX starts at the same point so
                // the thumb jumps under the finger.
                thumbX = downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = ev.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Cancel restores the rest position for the current state without changing checked
                // or calling the listener.
                thumbX = checked ? bgCheckedBitmap.getWidth() - ringBitmap.getWidth() / 2f : 0;
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(ev);
                break;
            default:
                break;
        }
        // Every action, including ignored ones, requests a redraw.
        invalidate();
        return true;
    }

    /**
     * 用来设定按钮状态
     *
     * @param isChecked
     */
    public void setChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect,
                false, 45122, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }
        if (isChecked) {
            // Any value at or past half the width selects the checked background. When not
            // touching, the thumb's drawn position comes from checked. Without a background bitmap
            // 0 is stored, and onDraw draws nothing in that case.
            thumbX = bgNormalBitmap != null ? bgNormalBitmap.getWidth() : 0;
        } else {
            thumbX = 0;
        }
        this.checked = isChecked;
        // 回调接口
        if (changeListener != null) { // 如果设置了回调，则回调
            // The listener is also called for programmatic changes, and even when isChecked equals
            // the current state.
            changeListener.onCheckedChanged(this, isChecked);
        }
        invalidate();
    }

    /**
     * 设置回调函数
     *
     * @param listener
     */
    public void setOnChangedListener(OnChangedListener listener) {
        this.changeListener = listener;
    }

    /**
     * 设置开关文字颜色。
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{textColor}, this, changeQuickRedirect,
                false, 45125, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        // Both labels use this color, so the next onDraw repaints them with it.
        this.textColor = textColor;
        // 刷新请求
        invalidate();
    }

}
