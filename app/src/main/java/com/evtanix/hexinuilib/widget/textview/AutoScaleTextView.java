/*
 * Shrinks a TextView's font until the text, measured on one line, fits the view's width minus
 * horizontal padding. Width changes reach shrinkToWidth through onSizeChanged, and text edits
 * reach it through onTextChanged. The method copies the view's own paint into the scratch Paint,
 * measures there, and only then applies the chosen size in pixels. The starting size is
 * defaultTextSize, or the current text size when that is 0, and minTextSize is the floor. Both
 * come from XML attributes in init or from the setters, and the setters take effect only at the
 * next text or width change.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 增强textView，文本自适应字体大小
 */
public class AutoScaleTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Floor in pixels that fitTextSize uses when minTextSize is 0.
     */
    private static final float DEFAULT_MIN_TEXT_SIZE = 15f;
    private Paint paint; // 绘图笔

    /**
     * 文本初始字号
     */
    private float defaultTextSize;
    /**
     * Bounds of the binary search in fitTextSize. They are recomputed at the start of every call,
     * so values left from init or an earlier search are never read.
     */
    private float upperTextSize;
    private float lowerTextSize;
    private float minTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 根据文本区域宽度，自适应设置文本字号
     */
    private void fitTextSize(String text, int textWidth) {
        // Each method first offers the call to PatchProxy; when it reports the call as supported,
        // the method returns without running its own body.
        if(PatchProxy.proxy(new Object[]{text,new Integer(textWidth)}, this, changeQuickRedirect, false, 58725, new Class[]{String.class,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // 判断参数合法性
        if (textWidth <= 0 || text == null || text.length() == 0) {
            return;
        }
        // 指定文本区域的宽度应该去除左右内边距
        textWidth = textWidth - getPaddingLeft() - getPaddingRight();
        // 将TextView的画笔属性设置给画笔
        paint.set(this.getPaint());
        // 设置二分查找的字号上下限
        upperTextSize = (defaultTextSize == 0) ? getTextSize() : defaultTextSize;
        lowerTextSize = (minTextSize == 0) ? DEFAULT_MIN_TEXT_SIZE : minTextSize;
        // 利用二分法进行字号适配
        while ((upperTextSize - lowerTextSize) > 0.01f) {
            // Each pass halves the gap, and lower keeps the largest size whose width stays under
            // the area. For example, from 48 down to 15 px the gap of 33 falls to 0.008 after 12
            // passes (33/4096).
            float middleTextSize = (upperTextSize + lowerTextSize) / 2f;
            paint.setTextSize(middleTextSize);
            // A width exactly equal to the area counts as too wide. If the area after padding is 0
            // or less, every size fails and the result is the floor.
            if (paint.measureText(text) >= (textWidth)) {
                upperTextSize = middleTextSize;
            } else {
                lowerTextSize = middleTextSize;
            }
        }


        // 将适配后的字号值设置给TextView
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerTextSize);
    }

    /**
     * 根据文本区域宽度，逐步缩小字号直到文本放得下
     */
    private void shrinkToWidth(String text, int textWidth) {
        if(PatchProxy.proxy(new Object[]{text,new Integer(textWidth)}, this, changeQuickRedirect, false, 58726, new Class[]{String.class,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Width 0, which getWidth gives before the first layout, or empty text leaves the size
        // unchanged.
        if (textWidth <= 0 || text == null || text.length() == 0) {
            return;
        }
        // 计算出指定区域的最大宽度
        textWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        paint.set(this.getPaint());
        paint.setTextSize(defaultTextSize);
        // Unlike fitTextSize, there is no 15 px fallback here, so a minTextSize of 0 lets the size
        // step down nearly to zero. From 20 px to a 15 px floor takes about 25 steps.
        float size = (defaultTextSize == 0) ? getTextSize() : defaultTextSize;
        paint.setTextSize(size);
        // Steps down by 0.2 px from defaultTextSize, or the current text size when it is 0, until
        // the text fits. The size does not go below minTextSize.
        while (paint.measureText(text) > textWidth && size - 0.2f >= minTextSize) {
            paint.setTextSize(size -= 0.2f);
        }
        // The last size tried is applied, so text that is still too wide at the floor keeps the
        // floor size.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    void init(Context context, AttributeSet attrs, int defStyle) {
        if(PatchProxy.proxy(new Object[]{context,attrs,new Integer(defStyle)}, this, changeQuickRedirect, false, 58724, new Class[]{Context.class,AttributeSet.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        paint = new Paint();
        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView);
        // Both attributes default to 0, which the fitting methods read as "not set" and replace
        // with their fallbacks.
        this.minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, 0f);
        this.defaultTextSize = a.getDimension(R.styleable.AutoScaleTextView_defalutTextSize, 0f);
        a.recycle();
        //设置数字字体
        setTypeface(HxViewUtil.getDigitalTypeface());
        upperTextSize = (defaultTextSize == 0) ? getTextSize() : defaultTextSize;
        lowerTextSize = (minTextSize == 0) ? DEFAULT_MIN_TEXT_SIZE : minTextSize;
    }


    /**
     * 重写该方法，用来处理文本尺寸的适配
     * @param w  新的宽度
     * @param h  新的高度
     * @param oldw  旧的宽度
     * @param oldh  旧的高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(PatchProxy.proxy(new Object[]{new Integer(w),new Integer(h),new Integer(oldw),new Integer(oldh)}, this, changeQuickRedirect, false, 58728, new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Only width changes refit; a change in height alone keeps the current size.
        if (w != oldw) {
            shrinkToWidth(getText().toString(), w);
        }
    }

    /**
     * 重写该方法，只要TextView中的文本发生变化，我们就可以根据其视图宽度重新计算文本大小
     */
    @Override
    public void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        if(PatchProxy.proxy(new Object[]{text,new Integer(start),new Integer(before),new Integer(after)}, this, changeQuickRedirect, false, 58727, new Class[]{CharSequence.class,Integer.TYPE,Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // getWidth is 0 before the first layout, so text set then is skipped here and fitted when
        // onSizeChanged reports the first width.
        shrinkToWidth(text.toString(), getWidth());
    }

    /**
     * Pixels, like the attribute dimensions. The current size is not recomputed here; the value is
     * used at the next refit.
     */
    public void setDefaultTextSize(float defaultSize) {
        this.defaultTextSize = defaultSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
