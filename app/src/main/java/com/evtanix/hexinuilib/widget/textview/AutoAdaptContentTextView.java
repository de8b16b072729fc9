/*
 * Shrinks a DigitalTextView's font in 1px steps on each draw until its text fits the width left
 * after padding and compound drawables, and stops at a configured minimum. The starting size lives
 * in originalTextSize. It is taken from the XML text size at construction and refreshed by each
 * public setTextSize call. refitText always starts from it, so text that gets shorter can grow
 * back. The fitted size is applied through the superclass setter, so that starting size is kept.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 保证用户设置的TextSize 内容不会超出视图控件的宽度
 */
public class AutoAdaptContentTextView extends DigitalTextView {
    /**
     * When PatchProxy.proxy reports a call as supported, the guarded method returns the proxy's
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint measurePaint;
    /**
     * Pixel floor for fitting. It is 0 when no attribute sets it, and shrinking can then go down
     * to 0.
     */
    private float minTextSize;
    private float fittedTextSize;
    private float originalTextSize;
    /**
     * Lines the text may span. A value of 1 or more multiplies the available width, and a value
     * above 1 also adds one character of slack to the measured width.
     */
    private int drawLines;
    private CharSequence lastText = "";
    private boolean useFont = true;

    public AutoAdaptContentTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Returns the single-line width truncated to int, plus the width of 国 when drawLines is above
     * 1. Example: content 180.7 wide, 国 measuring 24 and drawLines 2 give 180 + 24 = 204.
     */
    private int measureTextWidth(Paint paint, String content, int drawLines) {
        ChangeQuickRedirect changeQuickRedirect = AutoAdaptContentTextView.changeQuickRedirect;
        Class cls = Integer.TYPE;
        Object[] objArr = {paint, content, Integer.valueOf(drawLines)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Paint.class;
        clsArr[1] = String.class;
        clsArr[2] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 58703, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int measureText = (int) paint.measureText(content);
        int lines = drawLines;
        return lines > 1 ? measureText + ((int) paint.measureText("国")) : measureText;
    }

    /**
     * Reads min_size, draw_lines and use_font from the AutoText styleable; without attributes the
     * defaults 0, 0 and true stay. The superclass constructor has already applied any XML
     * textSize, so getTextSize gives the starting size.
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 58699, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AutoText);
            this.minTextSize = obtainStyledAttributes.getDimension(R.styleable.AutoText_min_size, 0.0f);
            this.drawLines = obtainStyledAttributes.getInteger(R.styleable.AutoText_draw_lines, 0);
            this.useFont = obtainStyledAttributes.getBoolean(R.styleable.AutoText_use_font, true);
            obtainStyledAttributes.recycle();
        }
        if (!this.useFont) {
            setTypeface(null);
        }
        this.originalTextSize = getTextSize();
    }

    private void refitText(String content, int textWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, new Integer(textWidth)}, this, changeQuickRedirect, false, 58702, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Before layout the width is 0, and nothing is changed.
        if (textWidth <= 0 || content == null) {
            return;
        }
        this.measurePaint = new Paint();
        this.measurePaint.set(getPaint());
        this.measurePaint.setTextSize(this.originalTextSize);
        // Example: width 300, padding 10 and 10, and a left drawable with bounds.right 24 and
        // drawable padding 6 leave 300 - 20 - 30 = 250. With drawLines 2 the text is measured as
        // one line against 500.
        int paddingLeft = (textWidth - getPaddingLeft()) - getPaddingRight();
        Drawable drawable = getCompoundDrawables()[0];
        Drawable drawable2 = getCompoundDrawables()[2];
        if (drawable != null) {
            paddingLeft = (paddingLeft - drawable.getBounds().right) - getCompoundDrawablePadding();
        }
        if (drawable2 != null) {
            paddingLeft = (paddingLeft - drawable2.getBounds().right) - getCompoundDrawablePadding();
        }
        if (this.drawLines >= 1) {
            paddingLeft *= this.drawLines;
        }
        int measureTextWidth = measureTextWidth(this.measurePaint, content, this.drawLines);
        this.fittedTextSize = this.originalTextSize;
        // The floor is checked after each step, so the loop ends once the size reaches minTextSize
        // even if the text still overflows. Example: start 40, min 30, still too wide at 31, so it
        // ends at 30.
        while (measureTextWidth > paddingLeft) {
            this.fittedTextSize -= 1.0f;
            this.measurePaint.setTextSize(this.fittedTextSize);
            measureTextWidth = measureTextWidth(this.measurePaint, content, this.drawLines);
            if (this.fittedTextSize <= this.minTextSize) {
                break;
            }
        }
        // This class's own setTextSize(int, float) would store the fitted size as
        // originalTextSize, and later refits could then never grow past it.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fittedTextSize);
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58704, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        refitText(getText().toString(), getWidth());
        super.onDraw(canvas);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        ChangeQuickRedirect changeQuickRedirect = AutoAdaptContentTextView.changeQuickRedirect;
        Class cls = Integer.TYPE;
        Object[] objArr = {text, Integer.valueOf(start), Integer.valueOf(lengthBefore), Integer.valueOf(lengthAfter)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = CharSequence.class;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 58705, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // A refit happens here only when the text equals the one from the previous call; other
        // changes are fitted by the next onDraw. lastText is updated afterwards, so each call
        // compares with its predecessor.
        if (this.lastText != null && this.lastText.equals(text)) {
            refitText(getText().toString(), getWidth());
        }
        this.lastText = text;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setDrawLines(int drawLines) {
        this.drawLines = drawLines;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 58700, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setTextSize(size);
        // A size set from outside becomes the new starting size for fitting, stored in pixels.
        this.originalTextSize = getTextSize();
    }

    public void setUseFont(boolean useFont) {
        if (PatchProxy.proxy(new Object[]{new Byte(useFont ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 58706, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.useFont = useFont;
        if (!this.useFont) {
            setTypeface(null);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 58701, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setTextSize(unit, size);
        // The size is kept in pixels, as converted from the unit passed in.
        this.originalTextSize = getTextSize();
    }
}
