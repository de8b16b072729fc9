/*
 * Draws a main text followed by a sub text with its own size on one line. While subText is null
 * the view draws as a plain DigitalTextView. Once subText is set through setText(String, String),
 * onDraw paints both strings itself with new TextPaints, using the current typeface and textColor.
 * The main text starts at the left padding and shrinks in 1px steps until it fits the room left by
 * the sub text, the gap and the padding; the sub text follows its measured width. The fitted main
 * size carries over between draws in fittedTextSize, which starts at 0.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一个textview中的两个字体不同大小
 * 设置子文字后，主文字与子文字通过canvas绘制
 */
public class AutoAdaptContentTwoTextView extends DigitalTextView {
    private static final String TAG = "AutoAdaptContentTwoTextView";

    private String subText;
    /**
     * 子文字大小
     */
    private int subTextSize;
    /**
     * 子文字对齐方式
     */
    private Paint.Align subAlign = Paint.Align.CENTER;
    /**
     * 主文字对齐方式
     */
    private Paint.Align mainAlign = Paint.Align.CENTER;

    /**
     * 子文字到主文字之间的间隔
     */
    private int subToMainTextSpace = 20;
    /**
     * Paint size at construction, truncated to whole pixels. It is the sub text's size when
     * subTextSize is 0, and the size the main text grows back to.
     */
    private int defaultTextSize;
    private float fittedTextSize;
    /**
     * Replaced by the paint color at construction and kept in sync by setTextColor, since the
     * custom paints take their color only from here.
     */
    private int textColor = Color.WHITE;

    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoAdaptContentTwoTextView(Context context) {
        super(context);
        initDefaults();
    }

    public AutoAdaptContentTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public AutoAdaptContentTwoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    /**
     * 记录默认文字大小和颜色
     */
    private void initDefaults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.defaultTextSize = (int) getPaint().getTextSize();
        this.textColor = getPaint().getColor();
    }

    /**
     * 绘制主文字，并在其后绘制子文字
     *
     * @param canvas
     */
    private void drawTwoTexts(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58716, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        //先获取子文字宽度
        TextPaint subPaint = new TextPaint();
        subPaint.setTypeface(getPaint().getTypeface());
        subPaint.setColor(this.textColor);
        subPaint.setAntiAlias(true);
        subPaint.setTextSize(this.subTextSize == 0 ? this.defaultTextSize : this.subTextSize);
        float subTextWidth = this.subText != null ? subPaint.measureText(this.subText) : 0.0f;
        // Example: width 400, gap 20, a sub text 80 wide and padding 10 and 10 leave 400 - 20 - 80
        // - 10 - 10 = 280 for the main text.
        float fixedWidth = ((float) ((width - this.subToMainTextSpace) - subTextWidth)) - paddingLeft - paddingRight;
        int viewHeight = getHeight();
        // With under 10px of room or height nothing is drawn, not even the sub text, and only a
        // debug log is written.
        if (fixedWidth < 10 || viewHeight < 10) {
            Log.d("AutoAdaptContentTwoTextView", "view width or height is to small width:" + width + "viewHeight:" + getHeight());
            return;
        }
        String mainText = getText() != null ? getText().toString() : "";
        TextPaint mainTextPaint = new TextPaint();
        mainTextPaint.setTypeface(getPaint().getTypeface());
        mainTextPaint.setColor(this.textColor);
        // Begins at the size fitted on the previous draw.
        mainTextPaint.setTextSize(fittedTextSize);
        mainTextPaint.setColor(this.textColor);
        mainTextPaint.setAntiAlias(true);
        float leastMainTextSize = fitMainTextSize(mainTextPaint, fixedWidth, mainText);
        float textHeight = getTextHeight(mainTextPaint);
        //文字绘制在垂直方向上居中
        float baseTee = (viewHeight / 2) + (textHeight / 2);
        // Sub text x = left padding + main width + gap. With padding 10, main width 270 and gap
        // 20, it starts at 300.
        canvas.drawText(this.subText, (paddingLeft + leastMainTextSize) + this.subToMainTextSpace, baseTee, subPaint);
        canvas.drawText(mainText, paddingLeft, baseTee, mainTextPaint);
    }

    /**
     * Returns the font's descent minus ascent (ascent is negative), rounded up, or 0 for a null
     * paint.
     */
    private float getTextHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 58718, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (paint == null) {
            return 0.0f;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
    }

    /**
     * 调整主文字大小使其适应指定宽度，返回主文字宽度
     */
    private float fitMainTextSize(TextPaint mainTextPaint, float fixedWidth, String mainText) {
        ChangeQuickRedirect changeQuickRedirect = AutoAdaptContentTwoTextView.changeQuickRedirect;
        Class cls = Float.TYPE;
        Object[] objArr = {mainTextPaint, Float.valueOf(fixedWidth), mainText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = TextPaint.class;
        clsArr[1] = cls;
        clsArr[2] = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 58717, clsArr, cls);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // If the text fits at the carried size and that size is below the default, the size is
        // reset to the default and remeasured. This lets a main text that got shorter grow again.
        int measureText = (int) mainTextPaint.measureText(mainText);
        if (measureText < fixedWidth && this.fittedTextSize < this.defaultTextSize) {
            mainTextPaint.setTextSize(this.defaultTextSize);
            measureText = (int) mainTextPaint.measureText(mainText);
            this.fittedTextSize = this.defaultTextSize;
        }
        // Each pass lowers fittedTextSize by 1px until the truncated width no longer exceeds
        // fixedWidth, then returns that width.
        while (true) {
            float textWidth = measureText;
            if (!(textWidth > fixedWidth)) {
                return textWidth;
            }
            mainTextPaint.setTextSize(this.fittedTextSize -= 1.0f);
            measureText = (int) mainTextPaint.measureText(mainText);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58715, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.subText == null) {
            super.onDraw(canvas);
        } else {
            drawTwoTexts(canvas);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 58714, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setLayoutParams(layoutParams);
        // WRAP_CONTENT is -2, so this warns for wrap-content widths but not for MATCH_PARENT (-1)
        // or exact sizes.
        if (layoutParams != null && layoutParams.width < -1) {
            Log.warn("AutoAdaptContentTwoTextView", "AutoAdaptContentTwoTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    public void setSubTextSize(int subTextSize) {
        this.subTextSize = subTextSize;
    }

    public void setSubToMainTextSpace(int space) {
        if (space == -1) {
            return;
        }
        this.subToMainTextSpace = space;
    }

    public void setText(String mainText, String subText) {
        if (PatchProxy.proxy(new Object[]{mainText, subText}, this, changeQuickRedirect, false, 58712, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // subText is stored before setText, so the redraw caused by setting the main text already
        // sees it. Passing null returns the view to normal TextView drawing.
        this.subText = subText;
        setText(mainText);
    }

    @Override
    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 58713, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textColor = color;
        super.setTextColor(color);
    }

    public void setmMainAlign(Paint.Align mMainAlign) {
        this.mainAlign = mMainAlign;
    }

    public void setmSubAlign(Paint.Align mSubAlign) {
        this.subAlign = mSubAlign;
    }
}
