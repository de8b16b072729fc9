/*
 * Draws a band with the stock's name and code on the left, then a row of colored label items that
 * right-aligns on the first row and wraps onto further rows, all inside a three-sided grid frame.
 * measureTextHeight has to run before drawContent with the same items and width, because it
 * records the first wrap index and the first-row width that drawContent uses to place items. It
 * returns a height rounded up to whole lineHeight rows. Without setStockInfo, measureTextHeight
 * returns the given height unchanged and drawContent draws nothing.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FormStockCurveColorText extends CurveColorText {
    /**
     * Robust redirect hook: methods that call PatchProxy.proxy first return the proxied result and
     * skip their own body whenever it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EQBasicStockInfo stockInfo;
    private Paint namePaint;
    private Paint codePaint;
    private Paint itemPaint;
    private Paint gridPaint;
    /**
     * Horizontal padding, in pixels from dp_6, added after the left inset at the start of every
     * row and between the name and the code.
     */
    private int spacing;
    /**
     * Whole-pixel width of the items that fit on the first row, each counted with its trailing
     * columnGap; measureTextHeight rebuilds it and drawContent subtracts it from mWidth.
     */
    private int textWidthSum = 0;
    /**
     * Index of the first item that wrapped in the last measureTextHeight pass, or -1 when everything
     * fit on one row; drawContent relies on it being set first.
     */
    private int wrapIndex = -1;
    /**
     * Items whose value equals this tag are sized by their value, and drawContent also draws that
     * value after the label.
     */
    private final static String DAILY_TAG = "日线";
    /**
     * Fixed row height from dp_28, used to vertically center each font and to round the measured
     * height up to whole rows.
     */
    private int lineHeight = 0;
    private float textHeight;
    /**
     * Shifts the 1-pixel grid lines onto pixel centers so each stroke covers one pixel column
     * instead of blurring across two.
     */
    private final static float HALF_PIXEL = 0.5f;

    public FormStockCurveColorText() {
        // Sizes and theme colors are read from the application's resources, so no view context is
        // needed to build the paints.
        Resources resources = HexinApplication.getApplication().getResources();
        float tSize = resources.getDimension(R.dimen.font_28);
        namePaint = new Paint();
        namePaint.setTextSize(tSize);
        namePaint.setAntiAlias(true);
        namePaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.text_dark_color));
        tSize = resources.getDimension(R.dimen.font_24);
        codePaint = new Paint();
        codePaint.setTextSize(tSize);
        codePaint.setAntiAlias(true);
        codePaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.gray_999999));
        spacing = resources.getDimensionPixelOffset(R.dimen.dp_6);
        itemPaint = new Paint();
        itemPaint.setAntiAlias(true);
        itemPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.font_22));
        lineHeight = resources.getDimensionPixelOffset(R.dimen.dp_28);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(1);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.curve_grid));
        // columnGap is inherited from CurveColorText; it is the horizontal gap that measuring and
        // drawing both add after every item.
        columnGap = resources.getDimensionPixelOffset(R.dimen.dp_4);
    }

    /**
     * 当前行各个文本的上下中心偏移值
     */
    private float centerOffset(float fontHeight) {
        // Example: with lineHeight 28 and a font height of 20, the text sits 4 pixels down from
        // the row top.
        return (lineHeight - fontHeight) / 2;
    }

    /**
     * 记取整数高度
     *
     * @param p 需要计算的画笔
     * @return 字体高度
     * @see #getFontHeight2(Paint) 返回的浮点高度可用于计算行间距导致的文本偏移
     */
    public float getCeilFontHeight(Paint p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 12498, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fm = p.getFontMetrics();
        // Example: ascent -15.1 and descent 5.2 give 20.3, which rounds up to 21.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 获取字体高度，带小数
     *
     * @param p 需要计算的画笔
     * @return 字体高度
     * @see #getCeilFontHeight(Paint)
     */
    public float getFontHeight2(Paint p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 12499, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fm = p.getFontMetrics();
        // Uses the font's top and bottom bounds, which reach past ascent and descent, and keeps
        // the fraction so centering stays exact.
        return fm.bottom - fm.top;
    }

    public void setStockInfo(EQBasicStockInfo info) {
        stockInfo = info;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public int measureTextHeight(int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 12501, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<ColorTextItem> items = getColorTextItems();
        // With no items or no stock there is nothing to lay out, so the caller's height passes
        // through unchanged.
        if (items == null || stockInfo == null) {
            return height;
        }
        // nameY holds the horizontal cursor. It starts at the same left inset drawContent uses.
        int nameY = mParams.paddingBottom + spacing;
        // itemY is the vertical position, starting one rounded item-font height below paddingLeft.
        int itemY = (int) (mParams.paddingLeft + getCeilFontHeight(itemPaint));
        String name = stockInfo.mStockName;
        // The cursor skips past the name plus spacing, then the code, so the first row's space
        // check counts the text already drawn there.
        nameY += spacing + (TextUtils.isEmpty(name) ? 0 : namePaint.measureText(name));
        String code = stockInfo.mStockCode;
        nameY += !TextUtils.isEmpty(code) ? codePaint.measureText(code) : 0;
        // Both values are reset on each pass, so a wider view can go back to a single row with
        // wrapIndex -1.
        wrapIndex = -1;
        textWidthSum = 0;
        for (int i = 0; i < items.size(); i++) {
            ColorTextItem item = items.get(i);
            String label = item.getLabel();
            String value = item.getValue();
            // Items missing a label or value take up no space; drawContent skips them the same
            // way, so the breaks match.
            if (label == null || value == null) {
                continue;
            }
            float measureWidth;
            if (DAILY_TAG.equals(value)) {
                measureWidth = itemPaint.measureText(value);
            } else {
                measureWidth = itemPaint.measureText(label);
            }
            // Example: with mWidth 300, the cursor at 270 and an item 30 wide with a gap of 4, 304
            // > 300, so the item starts a new row.
            if (nameY + measureWidth + columnGap > mWidth) {
                if (wrapIndex < 0) {
                    wrapIndex = i;
                }
                // Adding the float height to the int itemY truncates the sum to whole pixels.
                itemY += getCeilFontHeight(itemPaint) + rowGap;
                nameY = mParams.paddingBottom + spacing;
            } else {
                if (wrapIndex < 0) {
                    // Only items before the first wrap count toward the right-aligned first-row
                    // width; the int field drops the fraction at each step.
                    textWidthSum += measureWidth + columnGap;
                }
            }
            // The item then takes its width plus the gap from the cursor, which was reset first if
            // it wrapped.
            nameY += measureWidth + columnGap;
        }
        if (itemY <= lineHeight) {
            return lineHeight;
        }
        // Integer division rounds up to whole rows. Example: with lineHeight 28, itemY 40 gives
        // 56, and an exact 56 still gives 84.
        return (itemY / lineHeight + 1) * lineHeight;
    }

    @Override
    public String nullToEmpty(String labelString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelString}, this, changeQuickRedirect, false, 12500, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input becomes "", then one trailing colon is removed: "MA5:" gives "MA5".
        if (TextUtils.isEmpty(labelString)) {
            labelString = "";
        }
        String formatLabel = labelString.endsWith(":") ? labelString.substring(0, labelString.length() - 1) : labelString;
        return formatLabel;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12502, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a stock, not even the frame is drawn.
        if (stockInfo == null) {
            return;
        }
        // Re-reading colors on each draw lets a theme switch show up without rebuilding the
        // paints.
        namePaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.text_dark_color));
        codePaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.gray_999999));
        gridPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.curve_grid));
        // Left edge, top edge, then right edge, each inset by paddingBottom; no bottom edge is
        // drawn.
        canvas.drawLine(mParams.paddingBottom + HALF_PIXEL, mHeight - mParams.paddingBottom - HALF_PIXEL, mParams.paddingBottom + HALF_PIXEL, mParams.paddingBottom + HALF_PIXEL, gridPaint);
        canvas.drawLine(mParams.paddingBottom + HALF_PIXEL, mParams.paddingBottom + HALF_PIXEL, mWidth - HALF_PIXEL - mParams.paddingBottom, mParams.paddingBottom + HALF_PIXEL, gridPaint);
        canvas.drawLine(mWidth - HALF_PIXEL - mParams.paddingBottom, mParams.paddingBottom + HALF_PIXEL, mWidth - HALF_PIXEL - mParams.paddingBottom, mHeight - mParams.paddingBottom - HALF_PIXEL, gridPaint);
        List<ColorTextItem> items = getColorTextItems();
        // With no items, only the frame appears; the name and code are skipped too.
        if (items == null) {
            return;
        }
        int nameY = mParams.paddingBottom + spacing;
        itemPaint.setAlpha(255);
        String name = stockInfo.mStockName;
        // A null name is drawn as "", so drawText never receives null.
        name = name == null ? "" : name;

        float nameWidth = TextUtils.isEmpty(name) ? 0 : namePaint.measureText(name);
        // Baseline = rounded font height + centering offset. Example: a height of 21, bounds of 24
        // and lineHeight 28 give 21 + 2 = 23.
        float baseY = getCeilFontHeight(namePaint) + centerOffset(getFontHeight2(namePaint));
        float baseX = nameY;
        canvas.drawText(name, baseX, baseY, namePaint);

        nameY += spacing + nameWidth;
        String code = stockInfo.mStockCode;

        baseY = getCeilFontHeight(codePaint) + centerOffset(getFontHeight2(codePaint));
        baseX = nameY;
        // The code is drawn only when it is non-null; the items below do not depend on its width.
        if (code != null) {
            canvas.drawText(code, baseX, baseY, codePaint);
        }
        // The first row starts at mWidth minus the measured first-row width, which right-aligns
        // it. This only holds if measureTextHeight ran with the current items and width.
        nameY = mWidth - textWidthSum;
        textHeight = getCeilFontHeight(itemPaint);
        float itemOffset = centerOffset(getFontHeight2(itemPaint));
        baseY = textHeight + itemOffset;
        // Baseline of the first item row, with the same paddingLeft origin as measureTextHeight.
        int itemY = (int) (mParams.paddingLeft + baseY);
        int lineCount = 0;
        for (int i = 0; i < items.size(); i++) {
            ColorTextItem item = items.get(i);
            String label = item.getLabel();
            String value = item.getValue();
            if (label == null || value == null) {
                continue;
            }
            float measureWidth;
            if (DAILY_TAG.equals(value)) {
                measureWidth = itemPaint.measureText(value);
            } else {
                measureWidth = itemPaint.measureText(label);
            }
            // Forces the first break at exactly the item measureTextHeight recorded, so the
            // right-aligned first row ends where the measurement said; later breaks rely on the
            // width check below.
            if (wrapIndex == i && lineCount == 0) {
                // The row step here is the font height plus double the centering offset, which
                // adds up to lineHeight, not the font height plus rowGap used in
                // measureTextHeight.
                itemY += textHeight + 2 * itemOffset;
                nameY = mParams.paddingBottom + spacing;
                lineCount++;
            } else if (nameY + measureWidth + columnGap > mWidth) {
                itemY += textHeight + 2 * itemOffset;
                nameY = mParams.paddingBottom + spacing;
                lineCount++;
            }
            // The label is always drawn in its own color at the cursor.
            itemPaint.setColor(item.getLabelColor());
            canvas.drawText(label, nameY, itemY, itemPaint);
            // For tagged items the value follows the label, offset by the label's width and drawn
            // in the value color.
            if (DAILY_TAG.equals(value)) {
                itemPaint.setColor(item.getValueColor());
                // 日线文本特殊处理
                float measureTextLabel = itemPaint.measureText(label);
                canvas.drawText(value, nameY + measureTextLabel, itemY, itemPaint);
            }
            // The cursor advances by measureWidth, which for tagged items is the value's width.
            nameY += measureWidth + columnGap;
        }
    }
}
