/*
 * Text view that paints its own text with both edges aligned. onDraw walks the lines TextView has
 * already laid out. For each line, drawJustifiedLine draws one character at a time and spreads the
 * leftover width evenly between them. Lines that end a paragraph or the text are stretched no more
 * than the last full line was. A line opening with two spaces keeps them as a fixed indent.
 */
package com.evtanix.ifind.weituo.interact2;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义TextView  能够设置文本两端对齐
 */
public class JustifyTextView extends TextView {
    /**
     * viewWidth, textLength and baseline are reset on each draw. lastSpaceWidth carries the gap of
     * the latest stretched line across lines and draws, starting at 0.
     */
    private int viewWidth;
    private float lastSpaceWidth;
    private int textLength;
    private int baseline;
    public static ChangeQuickRedirect changeQuickRedirect;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.onDraw is skipped, so the text appears once, drawn here. getText is cast to String, so
     * styled text would throw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 94543, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        String text = (String) getText();
        textLength = text.length();
        // The first baseline sits one text size below the top; each following line moves down by
        // getLineHeight.
        baseline = 0;
        baseline += (int) getTextSize();    //获得文本的大小

        Layout layout = getLayout();
        int visibleTextLength = 0;          //已遍历的字数

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            String lineString = text.substring(lineStart, lineEnd);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());       //获得文本的长度

            // Running character count, compared with textLength to detect the line that ends the
            // text.
            visibleTextLength += lineString.length();

            // 假如该行不是最后一行，不直接调用canvas.drawText(一行文字, start, y, paint);
            if (isNotLastLine(lineString, visibleTextLength)) {
                drawJustifiedLine(canvas, lineStart, lineString, width, false);
            } else {
                drawJustifiedLine(canvas, lineStart, lineString, width, true);
            }
            baseline += getLineHeight();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 94542, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The gap goes after every character but the last: viewWidth 300, natural width 280 and 11
     * characters give (300 - 280) / 10 = 2 pixels. width includes the indent, so indent plus
     * characters plus gaps fills the view.
     */
    private void drawJustifiedLine(Canvas canvas, int start, String line, float width, boolean isLastLine) {
        if(PatchProxy.proxy(new Object[]{canvas, new Integer(start), line, new Float(width), new Byte(isLastLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94544, new Class[]{Canvas.class, Integer.TYPE, String.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float startX = 0F;
        if(isIndented(start, line)){
            canvas.drawText("  ", startX, baseline, getPaint());
            startX += StaticLayout.getDesiredWidth("  ", getPaint());
            // The two leading spaces are drawn above, so only those two characters are removed
            // from the line.
            line = line.substring(2);
        }
        float space = (viewWidth - width) / (line.length() - 1);
        // A closing line uses the smaller of its own gap and the last stretched one, so a short
        // last line is not pulled across the view; before any stretched line the cap is 0.
        if (isLastLine) {
            space = space > lastSpaceWidth ? lastSpaceWidth : space;
        } else {
            lastSpaceWidth = space;
        }
        int len = line.length();
        for (int i = 0; i < len; i++) {
            String oneChar = String.valueOf(line.charAt(i));
            float w = StaticLayout.getDesiredWidth(oneChar, getPaint());
            canvas.drawText(oneChar, startX, baseline, getPaint());
            startX += w;
            if (i != len - 1) {
                startX += space;
            }
        }
    }

    /**
     * A line of only two or three characters never counts as indented, even if it starts with
     * spaces.
     */
    private boolean isIndented(int lineStart, String line) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lineStart), line}, this, changeQuickRedirect, false, 94545, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * An empty line counts as last, as does one reaching the end of the text or ending in a
     * newline.
     */
    private boolean isNotLastLine(String line, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{line, new Integer(end)}, this, changeQuickRedirect, false, 94546, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        if (line.length() != 0 ) {
            return end != textLength && line.charAt(line.length() - 1) != '\n';
        }else {
            return false;
        }
    }
}
