/*
 * Draws text with every wrapped line stretched to the padded width by spreading the leftover space
 * evenly between characters. The last line of each paragraph is not stretched; it is placed left,
 * centred or right according to tailAlign. updateLines splits the text at newlines, and wrapText
 * breaks each paragraph into the shared lines and justifiedLines lists. onMeasure and onDraw both
 * call updateLines once the width is known, and on API level 25 and lower both fall back to plain
 * TextView behaviour. Each method other than the constructors first asks PatchProxy and returns
 * early when it reports support.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends AppCompatTextView {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * support, the method returns its result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @NonNull
    private Align singleLineAlign;
    @NonNull
    private Align tailAlign;
    /**
     * Wrapped display lines in drawing order, rebuilt by updateLines.
     */
    @NonNull private List<String> lines = new ArrayList<>();
    /**
     * Indexes into lines of each paragraph's final line; onDraw leaves these unstretched and
     * applies tailAlign to them.
     */
    @NonNull private List<Integer> justifiedLines = new ArrayList<>();

    @Nullable
    private String lastText;

    {
        // The instance initializer runs before either constructor body, so both alignments start
        // as left.
        singleLineAlign = tailAlign = Align.ALIGN_LEFT;
    }

    public AlignTextView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);//文字不可选
    }

    public AlignTextView(@NonNull Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    private void wrapText(Paint mPaint, String measureText) {
        if (PatchProxy.proxy(new Object[]{mPaint, measureText}, this, changeQuickRedirect, false, 47476, new Class[]{Paint.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty paragraph still takes one line, holding "\n", and returns before any index is
        // added to justifiedLines.
        if (measureText.length() == 0) {
            lines.add("\n");
            return;
        }
        //计算可绘制的宽度
        int needDrawLinsLine = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Start of the current line within measureText; each step measures the whole substring
        // from here, so kerning across the line is counted.
        int lastDrawIndex = 0;
        StringBuilder lineBuilder = new StringBuilder();

        //逐字符拆分成多行
        for (int index = 0; index < measureText.length(); index++) {
            //拿到每一行首字符到字符末尾的宽度
            float textWidth = mPaint.measureText(measureText.substring(lastDrawIndex, index + 1));
            //超出可绘制宽度时换行，否则继续追加
            // A character wider than the drawable width still goes alone on an empty line.
            if (textWidth > needDrawLinsLine && lineBuilder.length() > 0) {
                lines.add(lineBuilder.toString());
                lineBuilder = new StringBuilder();
                // Makes the current character the first of the next line; the decrement cancels
                // the loop increment so it is measured again. Example with width 100 and 30px
                // characters, "abcd": "abc" is 90, "abcd" is 120, so "abc" is emitted and "d"
                // starts the next line.
                lastDrawIndex = index--;
            } else {
                lineBuilder.append(measureText.charAt(index));
            }
        }
        if (lineBuilder.length() > 0) {
            lines.add(lineBuilder.toString());
        }
        // Records the paragraph's final line, even when the paragraph fit on one line.
        justifiedLines.add(lines.size() - 1);
    }

    private void updateLines() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text = getText().toString();
        // Wrapping is cached by text, so repeated measure and draw passes reuse lines.
        if (text.equals(lastText))
            return;
        // Before layout there is no width to wrap against; lastText stays unset, so a later call
        // retries.
        if (getMeasuredWidth() == 0)
            return;
        TextPaint paint = getPaint();

        lastText = text;
        lines.clear();
        justifiedLines.clear();
        String[] split = text.split("\\n");
        for (String byLine : split) {
            wrapText(paint, byLine);
        }
    }

    private float getFontHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47471, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Line height is the rounded-up ascent-to-descent span, e.g. ascent -28.3 and descent 7.4
        // give ceil(35.7) = 36.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 47472, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 25) {
            super.onDraw(canvas);
            return;
        }

        updateLines();

        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        float textSize = getTextSize();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Extra space the font reserves above the ascent and below the descent, e.g. top -32,
        // ascent -28, descent 7, bottom 8 give 4 + 1 = 5.
        float fontHeight = fontMetrics.bottom - fontMetrics.descent + fontMetrics.ascent - fontMetrics.top;
        float offsetY = textSize - fontHeight;
        // Moves the baseline halfway toward the line height. With textSize 30 the offset is 25,
        // and a line height of 35 lifts it to 30, so line i's baseline is i * 35 + 30 +
        // paddingTop.
        offsetY += (getFontHeight() - offsetY) / 2;
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int needDrawLineWidth = getMeasuredWidth() - paddingLeft - paddingRight;

        if (SINGLE_LINE == lines.size()) {
            // Assigns singleLineAlign into tailAlign, and the value remains there after this draw.
            tailAlign = singleLineAlign;
        }
        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            float alignBaseLineX = paddingLeft;
            float currentY = lineIndex * getFontHeight() + offsetY;
            String line = lines.get(lineIndex);
            float lineWidth = textPaint.measureText(line);
            float diff = needDrawLineWidth - lineWidth;
            // Extra gap added after each character except the last. For a 100px width and "abc"
            // measuring 70, diff is 30 and the gap is 15.
            float itemOffsetX = diff / (line.length() - 1);
            //段落末行不拉伸，按 tailAlign 对齐
            if (justifiedLines.contains(lineIndex)) {
                itemOffsetX = 0;
                if (tailAlign == Align.ALIGN_CENTER) {
                    alignBaseLineX += diff / 2;
                } else if (tailAlign == Align.ALIGN_RIGHT) {
                    alignBaseLineX += diff;
                }
            }
            for (int wordIndex = 0; wordIndex < line.length(); wordIndex++) {
                String word = line.substring(wordIndex, wordIndex + 1);
                // Each character sits at the width of the text before it plus its share of the
                // gaps, so the last one ends near the right edge.
                float x = wordIndex * itemOffsetX + textPaint.measureText(line.substring(0, wordIndex));
                canvas.drawText(word, x + alignBaseLineX, currentY + paddingTop, textPaint);
            }
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 47470, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Runs first so getMeasuredWidth is set before updateLines wraps against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //低版本使用默认测量结果
        if (Build.VERSION.SDK_INT <= 25)
            return;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        updateLines();
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), heightSize);
        } else {
            // Unless the height is exact, the view grows to fit every wrapped line, e.g. 3 lines
            // at 36 need 108; the parent's measured height is kept if larger.
            int height = (int) (lines.size() * getFontHeight());

            setMeasuredDimension(getMeasuredWidth(),
                    Math.max(getMeasuredHeight(),height));
        }

    }

    public AlignTextView setSingleLineAlign(Align singleLineAlign) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{singleLineAlign}, this, changeQuickRedirect, false, 47474, new Class[]{Align.class}, AlignTextView.class);
        if (proxy.isSupported) {
            return (AlignTextView) proxy.result;
        }

        this.singleLineAlign = singleLineAlign;
        // Returns this for chaining; invalidate redraws but does not request a new layout.
        invalidate();

        return this;
    }

    public AlignTextView setTailAlign(Align tailAlign) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tailAlign}, this, changeQuickRedirect, false, 47473, new Class[]{Align.class}, AlignTextView.class);
        if (proxy.isSupported) {
            return (AlignTextView) proxy.result;
        }

        this.tailAlign = tailAlign;
        invalidate();

        return this;
    }

    private static final int SINGLE_LINE = 1;

}
