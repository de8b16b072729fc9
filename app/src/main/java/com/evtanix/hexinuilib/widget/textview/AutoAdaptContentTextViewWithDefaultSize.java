/*
 * Fits a DigitalTextView's text to its inner width on each draw. Before shrinking, it first raises
 * the size back to a default when the text fits and the current size is below that default. The
 * default and minimum come from the textSizeDefault and textSizeMin attributes or from
 * setFixTextSize. The fitted size is applied with setTextSize, so the next draw starts from it
 * rather than from a stored original.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 保证用户设置的TextSize 内容不会超出视图控件的宽度
 */
public class AutoAdaptContentTextViewWithDefaultSize extends DigitalTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String className = "AutoAdaptContentTextViewWithDefaultSize";
    private float defaultTextSize;
    private float minTextSize;
    private Paint measurePaint;
    private float fittedTextSize;

    /**
     * This constructor reads no attributes, so defaultTextSize and minTextSize stay 0 until
     * setFixTextSize is called. With a default of 0 the text never grows back.
     */
    public AutoAdaptContentTextViewWithDefaultSize(Context context) {
        super(context);
    }

    public AutoAdaptContentTextViewWithDefaultSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AutoAdaptContentTextViewWithDefaultSize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 58707, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        measurePaint = new Paint();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AutoAdaptContentTextViewWithDefaultSize);
        minTextSize = obtainStyledAttributes.getDimension(R.styleable.AutoAdaptContentTextViewWithDefaultSize_textSizeMin, 0);
        defaultTextSize=obtainStyledAttributes.getDimension(R.styleable.AutoAdaptContentTextViewWithDefaultSize_textSizeDefault, 0);
        obtainStyledAttributes.recycle();
    }

    private void refitText(String content, int textWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, new Integer(textWidth)}, this, changeQuickRedirect, false, 58708, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (textWidth <= 0 || content == null) {
            return;
        }
        this.measurePaint = new Paint();
        this.measurePaint.set(getPaint());
        // Only left and right padding are subtracted; compound drawables are not.
        int paddingLeft = (textWidth - getPaddingLeft()) - getPaddingRight();
        int measureText = (int) this.measurePaint.measureText(content);
        this.fittedTextSize = getTextSize();
        //小于规定宽度
        boolean lessWidth = measureText < paddingLeft;
        // Regrowth example: current size 28, default 36, inner width 300, and text 250 wide at 28.
        // The text is measured again at 36, say 320 wide, and the loop then shrinks it until it
        // fits.
        boolean lessTextSize = this.fittedTextSize < this.defaultTextSize;
        if (lessWidth && lessTextSize) {
            this.measurePaint.setTextSize(this.defaultTextSize);
            measureText = (int) this.measurePaint.measureText(content);
            this.fittedTextSize = this.defaultTextSize;
        }
        // Unlike the other fitter, this loop does not stop at minTextSize. It runs until the text
        // fits or the size cannot shrink further, and the clamp below can then raise the size
        // again, letting the text overflow.
        while (measureText > paddingLeft && this.fittedTextSize > 1.0f) {
            this.fittedTextSize -= 1.0f;
            this.measurePaint.setTextSize(this.fittedTextSize);
            measureText = (int) this.measurePaint.measureText(content);
        }
        if (this.fittedTextSize < this.minTextSize) {
            this.fittedTextSize = this.minTextSize;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fittedTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58709, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fitting uses the width from the last layout. Before the first layout that width is 0,
        // and refitText returns without changing anything.
        refitText(getText().toString(), getWidth());
        super.onDraw(canvas);
    }

    /**
     * 通过尺寸资源id设置默认文字大小和最小文字大小
     */
    public void setFixTextSize(int defaultTextSizeId, int minTextSizeId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(defaultTextSizeId), new Integer(minTextSizeId)}, this, changeQuickRedirect, false, 58710, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Both values become whole pixels through DimensHelper. Nothing is redrawn here, so they
        // apply from the next onDraw.
        DimensHelper.Companion companion = DimensHelper.Companion;
        defaultTextSize = companion.getDimensionPixelOffset(defaultTextSizeId);
        minTextSize = companion.getDimensionPixelOffset(minTextSizeId);
    }
}
