/*
 * An EditText that fits its text size to its inner width on every draw. It shrinks in 1px steps
 * while the content is too wide. It grows back to the size captured at construction when the
 * content fits at a smaller size. The fitted size is applied with setTextSize before the
 * superclass draws.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自适应宽度editText
 */
public class AutoAdapterContentEditText extends AppCompatEditText {
    private static final String logTag = "AutoAdapterContentEditText";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy of the view's paint, rebuilt on each fit, so trial sizes do not touch the drawing
     * paint.
     */
    private Paint measurePaint;
    private float fittedTextSize;
    /**
     * Read from the paint after the superclass constructor, so it includes any XML textSize. It is
     * the ceiling for regrowth.
     */
    private float defaultTextSize;

    public AutoAdapterContentEditText(Context context) {
        super(context);
        saveDefaultTextSize();
    }

    public AutoAdapterContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveDefaultTextSize();
    }

    public AutoAdapterContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveDefaultTextSize();
    }

    private void saveDefaultTextSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        defaultTextSize = getPaint().getTextSize();
    }

    private void fitTextToWidth(String content, int textWidth) {
        if (PatchProxy.proxy(new Object[]{content, new Integer(textWidth)}, this, changeQuickRedirect, false, 58722, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textWidth <= 0 || content == null) {
            return;
        }
        measurePaint = new Paint();
        measurePaint.set(getPaint());
        // Only padding is subtracted; compound drawables are not.
        int paddingLeft = (textWidth - getPaddingLeft()) - getPaddingRight();
        int measureText = (int) measurePaint.measureText(content);
        fittedTextSize = getTextSize();
        // Example: current size 20, default 28, inner width 200 and content 150 wide mean the
        // content is remeasured at 28. If it is then 210 wide, the loop shrinks it to the first
        // size where it fits.
        boolean lessWidth = measureText < paddingLeft;
        boolean lessTextSize = fittedTextSize < defaultTextSize;
        if (lessWidth && lessTextSize) {
            measurePaint.setTextSize(defaultTextSize);
            measureText = (int) measurePaint.measureText(content);
            fittedTextSize = defaultTextSize;
        }
        // This loop stops before the size reaches zero, and its unit-0 setTextSize changes the size the next draw
        // starts from.
        while (measureText > paddingLeft && fittedTextSize > 1.0f) {
            fittedTextSize -= 1.0f;
            measurePaint.setTextSize(fittedTextSize);
            measureText = (int) measurePaint.measureText(content);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58723, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the width from the last layout. At width 0 the fit is skipped.
        fitTextToWidth(getText().toString(), getWidth());
        super.onDraw(canvas);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 58721, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setLayoutParams(layoutParams);
        // Warns for any width other than MATCH_PARENT (-1), including wrap-content (-2) and fixed
        // pixel widths.
        if (layoutParams != null && layoutParams.width != -1) {
            Log.warn(logTag, "AutoAdaptContentTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }
}
