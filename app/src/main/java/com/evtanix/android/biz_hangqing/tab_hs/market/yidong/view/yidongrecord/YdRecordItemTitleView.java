/*
 * Draws a title one character at a time with its own line wrapping, and can follow it with a
 * right-aligned label and a themed icon. During onMeasure, measureJieduWidth sizes the label and
 * icon first. computeMeasuredHeight then counts the wrapped lines through calculateTitleLines and
 * decides whether the label needs its own line. That decision is stored in jieduOnNewLine, which
 * onDraw reads, so drawing follows the last measure pass. Sizes and colors come from resources in
 * inits, and XML attributes can override them in readAttributes.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YdRecordItemTitleView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    float contentTextSize, jieduTextSize, titleMarginLeft;
    int heightOffset;
    float iconGap;
    Rect iconSrcRect, iconDestRect;
    int arrowPosYOffset;
    int contentTextColor, jieduTextColor;
    /**
     * -1 means no icon, so measureJieduWidth adds neither a gap nor an icon width.
     */
    int iconResId = -1;
    boolean showJiedu = false;
    int jieduWidth = 0;
    String title;
    /**
     * This label is drawn after the title, and its measured width is the base of jieduWidth.
     */
    private static final String labelText = "\u89e3\u8bfb";
    /**
     * A non-empty title counts as one line before any wrap.
     */
    private static final int initialLineCount = 1;
    float lineSpacing;
    /**
     * computeMeasuredHeight writes this flag and onDraw reads it.
     */
    boolean jieduOnNewLine = false;

    public YdRecordItemTitleView(Context context) {
        super(context);
        inits();
    }

    public YdRecordItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits();
        readAttributes(attrs);
    }

    public YdRecordItemTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inits();
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 5922, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raw indices into the styleable array are used. Each default is the value inits already
        // loaded, so inits must run first, as both attribute constructors do.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YdRecordItemTitleView);
        title = a.getString(5);
        contentTextSize = a.getDimension(6, contentTextSize);
        jieduTextSize = a.getDimension(3, jieduTextSize);
        lineSpacing = a.getDimension(4, lineSpacing);
        iconResId = a.getResourceId(1, -1);
        titleMarginLeft = a.getDimension(2, titleMarginLeft);
        iconGap = a.getDimension(0, iconGap);
        a.recycle();
    }

    private void measureJieduWidth() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The width is measured with the label text size, not the title size.
        Paint paint = getPaint(jieduTextSize);
        jieduWidth = (int) paint.measureText(labelText);

        if (iconResId != -1) {
            // The gap is added whenever an icon id is set, even if the bitmap then fails to load.
            jieduWidth += iconGap;
            Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), iconResId);
            if (bitmap != null && !bitmap.isRecycled()) {
                jieduWidth += bitmap.getWidth();
            }
        }
    }

    private int computeMeasuredHeight(int width) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 5925, clsArr, cls);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int measuredHeight = 0;

        // A zero width or an empty title gives 0, and heightOffset is not added.
        if (width == 0 || TextUtils.isEmpty(title)) {
            return measuredHeight;
        }
        Paint paint = getPaint(contentTextSize);
        float contentHeight = Math.abs(paint.ascent());
        int lines[] = calculateTitleLines(paint, width);
        if (lines == null) return 0;
        //计算解读高度及是否换行
        paint.setTextSize(jieduTextSize);
        float jieduHeight =  Math.abs(paint.ascent());
        if (width - lines[1] < (jieduWidth + titleMarginLeft + 1)) {
            jieduOnNewLine = true;
        } else {
            jieduOnNewLine = false;
        }

        // Spacing sits only between lines; for example, ascent 20, two lines and spacing 4 give
        // 20*2+4 = 44. A shown label that wraps then adds its own ascent plus spacing.
        float totalHeight = contentHeight * lines[0] + lineSpacing * (lines[0] - 1);
        if (jieduOnNewLine && showJiedu) {
            totalHeight = totalHeight + (jieduHeight + lineSpacing);
        }

        return (int) totalHeight + heightOffset;
    }

    public int[] calculateTitleLines(Paint textPaint, int viewWidth) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textPaint, new Integer(viewWidth)}, this, changeQuickRedirect, false, 5929, new Class[]{Paint.class, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        // Characters wrap one by one under the same rule onDraw uses, so the line count matches
        // what is drawn.
        char[] charArray = title.toCharArray();

        int lineCount = initialLineCount;
        int lineUsedWidth = 0;
        for (int i = 0; i < charArray.length; i++) {
            float textWidth = textPaint.measureText(charArray, i, 1);
            // A character starts a new line when it is wider than the remaining width plus 1. For
            // example, width 100 and four characters 30 wide each: the used width reaches 90, then
            // 100-90+1 = 11 < 30 wraps, and the method returns {2, 30}.
            if (viewWidth - lineUsedWidth + 1 < textWidth) {
                lineCount++;
                lineUsedWidth = 0;
            }
            // The running width is truncated to int after each character, and the second returned
            // value is the width used on the last line.
            lineUsedWidth = (int) (lineUsedWidth + textWidth);
        }
        return new int[]{lineCount, lineUsedWidth};
    }

    public Paint getPaint(float textSize) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 5927, new Class[]{Float.TYPE}, Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        // Each call builds a new anti-aliased, left-aligned Paint, so callers can change its size
        // or color freely.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        return paint;

    }

    public int getViewWidth() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5924, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int hexinScreenWidth = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication());
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dpyd_recorder_listview_margin);
        int imageViewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dpyd_timetag_width);
        int titleMarginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_marginleft);
        // This fallback width is the screen width minus both list margins, the time tag width and
        // the title left margin; for example, 1080 - 2*30 - 100 - 20 = 900.
        return hexinScreenWidth - margin * 2 - imageViewWidth - titleMarginLeft;
    }

    public void initTheme() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentTextColor = ThemeManager.getThemeColor(getContext(), R.color.yidong_norecorder_textcolor);
        jieduTextColor = ThemeManager.getThemeColor(getContext(), R.color.yidong_item_jiedu_textcolor);
    }

    public void inits() {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are loaded first; the sizes below are defaults that readAttributes may override.
        initTheme();
        contentTextSize = getResources().getDimensionPixelSize(R.dimen.dpyd_item_content_textsize);
        jieduTextSize = getResources().getDimensionPixelSize(R.dimen.dpyd_item_jiedu_textsize);
        titleMarginLeft = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_marginleft);
        // iconGap starts from the same dimension as titleMarginLeft.
        iconGap = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_marginleft);
        lineSpacing = getResources().getDimensionPixelSize(R.dimen.dpyd_item_linespace);
        arrowPosYOffset = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_arrowposy_offset);
        heightOffset = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_height_offset);
        // The rects are allocated once and reused by every icon draw in onDraw.
        iconSrcRect = new Rect();
        iconDestRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        // An empty title draws nothing at all, label included.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5928, new Class[]{Canvas.class}, Void.TYPE).isSupported
                || TextUtils.isEmpty(title)) {
            return;
        }
        int width = getWidth();
        char chars[] = title.toCharArray();
        Paint paint = getPaint(contentTextSize);
        paint.setColor(contentTextColor);
        // The line height is the size of the ascent and y is a baseline, so the first baseline
        // sits one ascent below the top.
        float jianju = Math.abs(paint.ascent());
        float y = jianju;
        float remainWidth = 0;
        for (int i = 0; i < chars.length; i++) {
            float textWidth = paint.measureText(chars, i, 1);
            // Each wrap moves the baseline down by one ascent plus lineSpacing and returns x to 0.
            if (width - remainWidth + 1 < textWidth) {
                y += jianju + lineSpacing;
                remainWidth = 0;
            }
            canvas.drawText(chars, i, 1, remainWidth, y, paint);
            remainWidth += textWidth;
        }

        if (showJiedu) {
            paint.setTextSize(jieduTextSize);
            paint.setColor(jieduTextColor);

            if (jieduOnNewLine) {
                // On a new line the baseline drops by the label's ascent plus spacing; otherwise
                // the label shares the baseline of the last title line.
                y += -paint.ascent() + lineSpacing;
            }

            // The label starts jieduWidth + 1 pixels in from the right edge, using the width from
            // the last measure pass.
            float left = width - jieduWidth - 1;
            canvas.drawText(labelText, left, y, paint);
            //画图标
            int iconTheme = ThemeManager.getThemeResourceColor(getContext(), iconResId);
            Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(getContext(), iconTheme);
            if (bitmap != null && !bitmap.isRecycled()) {
                left = left + (paint.measureText(labelText) + iconGap);
                // The icon is drawn as a square sized to the label's ascent, scaled from the
                // bitmap's full source rect whatever the bitmap's own size.
                int iconWidth = (int) Math.abs(paint.ascent());
                // Its top sits one ascent above the baseline, shifted down by arrowPosYOffset.
                float iconTop = y - Math.abs(paint.ascent()) + arrowPosYOffset;
                iconSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                iconDestRect.set((int) left, (int) iconTop, (int) left + iconWidth, (int) iconTop + iconWidth);
                canvas.drawBitmap(bitmap, iconSrcRect, iconDestRect, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5923, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure runs first, and setMeasuredDimension below replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            //宽度为0时通过屏幕宽度计算
            width = getViewWidth();
        }
        // jieduWidth must be current before the height calculation, which uses it to decide
        // whether the label wraps.
        measureJieduWidth();
        setMeasuredDimension(width, computeMeasuredHeight(width));
    }

    public void setmIsShowJiedu(boolean mIsShowJiedu) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(mIsShowJiedu ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5930, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This setter only invalidates and asks for no new measure, so the height and
        // jieduOnNewLine stay as the last onMeasure left them.
        if (showJiedu != mIsShowJiedu) {
            showJiedu = mIsShowJiedu;
            invalidate();
        }
    }

    public void setmTitle(String mTitle) {

        ChangeQuickRedirect changeQuickRedirect = YdRecordItemTitleView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{mTitle}, this, changeQuickRedirect, false, 5931, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so setting the same title again does
        // nothing.
        if (!TextUtils.equals(title, mTitle)) {
            title = mTitle;
            invalidate();
        }
    }
}
