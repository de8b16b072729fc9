/*
 * Digital text view that resizes its font on every draw so the current text fits the view's width
 * minus padding. Sizes come from layout attributes or from setFixTextSize. If the text already
 * fits and the size is below the default, the size is raised to the default. The text is then
 * shrunk one pixel at a time until it fits, and the result is finally held at or above the
 * minimum.
 */
package com.evtanix.android.biz_hangqing.customview.autoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.ifind.android.R;
import com.landevex.res.DimensHelper;

public class AutoAdaptContentTextViewWithDefaultSize extends DigitalTextView {

    private final String tag = "AutoAdaptContentTextViewWithDefaultSize";

    /**
     * Both sizes are in pixels; the context-only constructor leaves them at 0 until setFixTextSize
     * is called.
     */
    private float defaultTextSize;
    private float minTextSize;
    private float currentTextSize;
    private Paint paint;

    /**
     * AutoAdaptContentTextViewWithDefaultSize
     *
     * @param context Context
     */
    public AutoAdaptContentTextViewWithDefaultSize(Context context) {
        super(context);
    }

    /**
     * AutoAdaptContentTextViewWithDefaultSize
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public AutoAdaptContentTextViewWithDefaultSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * AutoAdaptContentTextViewWithDefaultSize
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public AutoAdaptContentTextViewWithDefaultSize(Context context, AttributeSet attrs,
                                                   int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoAdaptContentTextViewWithDefaultSize);
        // Index 1 of the styleable is read as the minimum and index 0 as the default; a missing
        // attribute gives 0.
        minTextSize = typedArray.getDimension(1, 0.0f);
        defaultTextSize = typedArray.getDimension(0, 0.0f);
        typedArray.recycle();
    }

    /**
     * 调整字体大小以适应控件
     * 根据指定控件的宽度适配文字，当内容宽度小于控件固定宽度时，使用适当的比例填充
     *
     * @param text      要设置的文字内容
     * @param textwidth 控件的宽度
     */
    private void refitText(String text, int textwidth) {
        if (textwidth <= 0 || text == null) {
            return;
        }

        // A fresh copy of the view's paint, so measuring at trial sizes never changes the paint
        // used for drawing.
        paint = new Paint();
        paint.set(getPaint());

        // 获取控件宽度，减去padding
        int availableTextWidth = textwidth - this.getPaddingLeft() - this.getPaddingRight();
        if (availableTextWidth <= 0) {
            return;
        }

        int textWidth = (int) paint.measureText(text);
        currentTextSize = getTextSize();

        // Example: with a default of 16px, a current size of 12px and text 50px wide in 100px of
        // space, the size jumps to 16 and the text is measured again before any shrinking.
        if (textWidth < availableTextWidth && currentTextSize < defaultTextSize) {
            paint.setTextSize(defaultTextSize);
            textWidth = (int) paint.measureText(text);
            currentTextSize = defaultTextSize;
        }

        // Shrinks one pixel at a time until the text fits; e.g. 40px text in a 30px slot at 14px
        // steps down to about 10px. The available width is always positive here.
        while (textWidth > availableTextWidth) {   //如果内容宽度超过了固定宽度，需要降低字号
            currentTextSize = currentTextSize - 1;
            paint.setTextSize(currentTextSize);
            textWidth = (int) paint.measureText(text);
        }

        // This clamp is applied after fitting, so a minimum larger than the fitted size wins, and
        // the text can then be wider than the space.
        if (currentTextSize < minTextSize) {
            currentTextSize = minTextSize;
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fitting uses the text and width current at draw time and runs before the parent draws.
        refitText(getText().toString(), getWidth());
        super.onDraw(canvas);
    }

    public void setFixTextSize(int defaultTextSizeId, int minTextSizeId) {
        defaultTextSize = DimensHelper.Companion.getDimension(defaultTextSizeId);
        // Takes resource ids rather than sizes; the new values take effect on the next draw.
        minTextSize = DimensHelper.Companion.getDimension(minTextSizeId);
    }

}
