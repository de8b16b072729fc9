/*
 * Draws one string at a position that follows its earlier siblings in a CurveViewGroup, and sets
 * its own width to the measured text. It also offers helpers that draw onto a caller's canvas. One
 * draws a single string clipped with an ellipsis over a translucent background. The other draws a
 * list of lines wrapped by a StaticLayout over a tinted box and returns the height used.
 * obtainRect keeps one shared RectF for these backgrounds.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 用来显示string
 */
public class CurveText extends CurveView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Added to the box height returned by drawMultiLine.
     */
    public static final int topMargin = 3;
    public static final int minPadding = 1;
    private static final String NEWLINE = "\r\n";
    private static final String ELLIPSIS = "...";
    private String text = "";
    private int textColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.text_dark_color);
    /**
     * Applied after the colour in draw, so it replaces whatever alpha textColor carried.
     */
    private int alpha = 255;
    private RectF rect;

    public CurveText() {
        this.mPaint.setAntiAlias(true);
    }

    /**
     * Sets mLeft to the group's left plus the widths of the siblings before this view in the group.
     */
    private void computeLeftPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: if the group's left is 10 and two earlier siblings are 30 and 50 wide, mLeft
        // becomes 90. When the parent is not a CurveViewGroup, mLeft is left unchanged.
        if (getParent() instanceof CurveViewGroup) {
            CurveViewGroup group = (CurveViewGroup) getParent();
            this.mLeft = group.mLeft;
            for (CurveView cv : group.getChilds()) {
                if (cv == this) {
                    return;
                }
                this.mLeft += cv.getWidth();
            }
        }
    }

    private RectF obtainRect(float left, float top, float right, float bottom) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(left), new Float(top), new Float(right), new Float(bottom)}, this, changeQuickRedirect, false, 8722, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, RectF.class);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        // One RectF is reused, so a returned rect is overwritten by the next call.
        if (this.rect == null) {
            this.rect = new RectF();
        }
        this.rect.set(left, top, right, bottom);
        return this.rect;
    }

    private String ellipsize(String string, int maxWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string, new Integer(maxWidth)}, this, changeQuickRedirect, false, 8720, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Starts from the ellipsis width and adds character widths until the total reaches
        // maxWidth, then keeps the characters before that one. Example: maxWidth 50, "..." 12 wide
        // and characters 10 wide give running totals 22, 32, 42, 52, so "abcdefgh" becomes
        // "abc...".
        if (this.mPaint.measureText(string) <= ((float) maxWidth)) {
            return string;
        }
        int length = string.length();
        float[] widths = new float[length];
        this.mPaint.getTextWidths(string, widths);
        float ellipsisWidth = this.mPaint.measureText(ELLIPSIS);
        int index = 0;
        while (index < length) {
            ellipsisWidth += widths[index];
            if (ellipsisWidth >= ((float) maxWidth)) {
                return string.substring(0, index).concat(ELLIPSIS);
            }
            index++;
        }
        return string;
    }

    @Override
    public void draw(int last, int clipLeft, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(last), Integer.valueOf(clipLeft), canvas}, this, changeQuickRedirect, false, 8716, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.draw(last, clipLeft, canvas);
        if (!(this.text == null || "".equals(this.text))) {
            computeLeftPosition();
            canvas.save();
            canvas.translate((float) this.mLeft, (float) this.mTop);
            this.mPaint.setColor(this.textColor);
            this.mPaint.setAlpha(this.alpha);
            this.mPaint.setTextSize(this.mPaint.getTextSize());
            // mWidth is refreshed on each draw, so siblings placed after this view use the width
            // from its most recent draw or measure.
            this.mWidth = (int) this.mPaint.measureText(this.text);
            canvas.drawText(this.text, (float) this.mParams.marginLeft, (float) this.mParams.marginTop + getFontHeight(), this.mPaint);
            canvas.restore();
        }
    }

    public void drawTextWithBackground(Canvas canvas, String string, int maxTextWidth) {
        // Draws nothing when the string or canvas is null or maxTextWidth is not positive.
        if (PatchProxy.proxy(new Object[]{canvas, string, new Integer(maxTextWidth)}, this, changeQuickRedirect, false, 8718, new Class[]{Canvas.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || string == null || canvas == null || maxTextWidth <= 0) {
            return;
        }
        // Pops a save the caller made and pushes a new one that stays open, so the caller must
        // have saved beforehand and must restore afterwards.
        canvas.restore();
        canvas.save();
        canvas.translate((float) this.mLeft, (float) this.mTop);
        int height = this.mHeight;
        int oldAlpha = this.mPaint.getAlpha();
        // The background is drawn at 60% of the current alpha, then alpha is put back before the
        // text is drawn.
        this.mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.cfqxx_bg));
        // For example, an alpha of 255 becomes 153 for the background.
        this.mPaint.setAlpha((int) (((double) oldAlpha) * 0.6d));
        canvas.drawRect(obtainRect(2.0f, 2.0f, Math.min(this.mPaint.measureText(string), (float) maxTextWidth), ((float) height) + 2.0f), this.mPaint);
        this.mPaint.setAlpha(oldAlpha);
        this.mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.cfqxx_text_color));
        // The string is shortened with an ellipsis to fit maxTextWidth, and the baseline sits 2 px
        // above the view's bottom.
        canvas.drawText(ellipsize(string, maxTextWidth), 1.0f, ((float) height) - 2.0f, this.mPaint);
    }

    public float drawMultiLine(Canvas canvas, List<String> drawTextList, int maxTextWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, drawTextList, new Integer(maxTextWidth)}, this, changeQuickRedirect, false, 8719, new Class[]{Canvas.class, List.class, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float top = 3.0f;
        // Empty input draws nothing and reports 0 height.
        if (canvas == null || drawTextList == null || drawTextList.size() <= 0 || maxTextWidth <= 0) {
            return 0.0f;
        }
        StringBuffer string = new StringBuffer();
        float width = 0.0f;
        // Tracks the widest single line for the background, and joins the lines with NEWLINE so
        // the layout starts each list item on a new line.
        for (int i = 0; i < drawTextList.size(); i++) {
            width = Math.max(this.mPaint.measureText(drawTextList.get(i)), width);
            string.append(drawTextList.get(i));
            if (i < drawTextList.size() - 1) {
                string.append(NEWLINE);
            }
        }


        TextPaint tPaint = new TextPaint();
        tPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_323232));
        tPaint.setTextSize(this.mPaint.getTextSize());
        tPaint.setAntiAlias(true);
        // Lines wider than maxTextWidth wrap here, which raises the line count used for the
        // height.
        StaticLayout layout = new StaticLayout(string.toString(), tPaint, maxTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // Assumes every laid-out line, including wrapped ones, is one mHeight tall.
        float height = (float) (this.mHeight * layout.getLineCount());
        this.mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.color.yellow_CCFED0AB));
        // Example: 3 lines with mHeight 20 give a height of 60, so the box spans y 3 to 63, and x
        // from 1 to 7 plus the clipped width.
        canvas.drawRect(obtainRect(1.0f, 3.0f, 1.0f + Math.min(width, (float) maxTextWidth) + 6.0f, top + height), this.mPaint);
        canvas.save();
        // The text is shifted 4 px right to sit inside the box.
        canvas.translate(4.0f, 0.0f);
        layout.draw(canvas);
        canvas.restore();
        // Example: with height 60, this returns 63, which is the box's bottom edge.
        return height + topMargin;
    }

    public void setTextAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onMeasure(int pWidth, int pHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(pWidth), new Integer(pHeight)}, this, changeQuickRedirect, false, 8721, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(pWidth, pHeight);
        // Width and height are recomputed only when the matching flag from the superclass is set.
        if (this.isNeedReCountWidth && this.text != null) {
            this.mWidth = (int) this.mPaint.measureText(this.text);
        }
        if (this.isNeedReCountHeight) {
            this.mHeight = (int) getFontHeight() + this.mParams.paddingRight + this.mParams.paddingLeft;
        }
    }
}
