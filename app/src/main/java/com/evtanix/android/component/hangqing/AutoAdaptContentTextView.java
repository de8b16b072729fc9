/*
 * Shrinks the text size of a DigitalTextView until the current text fits the view's width, and
 * grows it back to a remembered default when there is room. The default is taken from the paint
 * after construction and after every call to this class's setTextSize. onDraw calls refitText with
 * the view width before each draw. refitText measures on a scratch Paint copy and applies the
 * chosen pixel size through the parent's setTextSize, so the default survives. setLayoutParams
 * only adds a logged warning.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.evtanix.android.biz_hangqing.customview.DigitalTextView;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 * 可以自动改变文字大小，以适应宽度，优先使用设置的宽度
 *
 */
public class AutoAdaptContentTextView extends DigitalTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "AutoAdaptContentTextView";
    /**
     * Held in pixels, as read back from the paint; refitText never grows the text beyond it.
     */
    private float defaultTextSize;
    private float fittedTextSize;

    /**
     * Scratch paint reused across refits, so measuring never changes the paint the view draws
     * with.
     */
    protected Paint textPaint;

    public AutoAdaptContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheDefaultTextSize();
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheDefaultTextSize();
    }

    public AutoAdaptContentTextView(Context context) {
        super(context);
        cacheDefaultTextSize();
    }

    private void cacheDefaultTextSize() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22994, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;
        defaultTextSize = this.getPaint().getTextSize();
    }

    public float getDefaultTextSize() {
        return defaultTextSize;
    }

    @Override
    public void setTextSize(int unit, float size) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 22995, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
        if (patch.isSupported)
            return;
        super.setTextSize(unit, size);
        // Whatever unit was passed, the paint now holds pixels, so the default is stored in pixels
        // too.
        defaultTextSize = this.getPaint().getTextSize();
    }

    /**
     * 宽度不是MATCH_PARENT时输出警告
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 22996, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE);
        if (patch.isSupported)
            return;
        super.setLayoutParams(layoutParams);

        // Any width other than MATCH_PARENT logs the warning; the params are applied either way.
        if (layoutParams != null && (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT)) {
            Log.warn(TAG, "AutoAdaptContentTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 22998, new Class[]{Canvas.class}, Void.TYPE);
        if (patch.isSupported)
            return;
        // Refits on every draw from the current text and width.
        refitText(getText().toString(), this.getWidth());
        super.onDraw(canvas);
    }

    public void refitText(String text, int textWidth) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{text, new Integer(textWidth)}, this, changeQuickRedirect, false, 22997, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        if (patch.isSupported)
            return;

        // A non-positive width or null text leaves the size untouched.
        if (textWidth > 0) {
            if (text != null) {

                if (textPaint == null) {
                    textPaint = new Paint();
                }
                // Copies the view's paint, current size included, so measuring starts from the
                // size now shown.
                textPaint.set(this.getPaint());
                Drawable[] drawables = this.getCompoundDrawables();
                // getCompoundDrawables returns left, top, right and bottom, so indexes 0 and 2 are
                // the side drawables.
                Drawable drawableLeft = drawables[0];
                Drawable drawableRight = drawables[2];
                int drawableLeftMinimumWidth = 0;
                int drawableRightMinimumWidth = 0;
                if (drawableLeft != null) {
                    drawableLeftMinimumWidth = drawableLeft.getMinimumWidth();
                }
                if (drawableRight != null) {
                    drawableRightMinimumWidth = drawableRight.getMinimumWidth();
                }
                int drawableCount = (drawableLeft != null ? 1 : 0) + (drawableRight != null ? 1 : 0);
                // Example: a width of 300, padding of 10 on each side, and one 24 px left drawable
                // with drawable padding 8 give 300 - 20 - 8 - 24 = 248 px for the text.
                int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight() - this.getCompoundDrawablePadding() * drawableCount - drawableLeftMinimumWidth - drawableRightMinimumWidth;
                int textRealWidth = (int) textPaint.measureText(text);
                fittedTextSize = getTextSize();
                // 文字宽度小于可用宽度时,用默认的文字尺寸绘制
                if (textRealWidth < availableWidth &&
                        fittedTextSize < defaultTextSize) {
                    // Text that fits at a size below the default is first tried at the default
                    // again. The loop below shrinks it back if that is too wide.
                    textPaint.setTextSize(defaultTextSize);
                    textRealWidth = (int) textPaint.measureText(text);
                    fittedTextSize = defaultTextSize;
                }


                // 文字宽度超出控件宽度时,缩小字体,以适应控件宽度
                while (textRealWidth > availableWidth && fittedTextSize > 1) {
                    // Steps down one pixel at a time, with a floor of 1. For example, text
                    // measuring 300 at size 40 against 248 available tries 39, 38 and so on until
                    // the truncated width is at most 248.
                    fittedTextSize--;
                    textPaint.setTextSize(fittedTextSize);
                    textRealWidth = (int) textPaint.measureText(text);
                }

                // Calls the parent's setTextSize rather than this class's override, so
                // defaultTextSize is not replaced by the fitted size.
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
            }
        }
    }
}
