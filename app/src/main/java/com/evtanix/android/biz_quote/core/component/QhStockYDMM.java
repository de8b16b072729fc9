/*
 * Draws a small quote panel. Each entry of StockYDMM.labels is one row, filled from pankouDataList
 * starting at index ROW_OFFSET. A row shows a gray label on the left, a first value centered and
 * colored from the row's own color data, and a second value right-aligned in theme blue.
 * initialize sets up the shared Paint and pixel sizes once. onMeasure derives columnWidth and
 * maxValueLength from the given width, and onDraw depends on both. Each method first lets
 * PatchProxy handle the call and returns the patch's result when isSupported is set.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

public class QhStockYDMM extends StockYDMM {
    private static final int COLUMN_COUNT = 3;
    private static final int DIVISOR = 3;
    private static final float columnGapFactor = 1.5f;
    private static final int BASE_TEXT_SIZE = 10;
    private static final int ROW_OFFSET = 4;
    private static final String unitSuffix = "万";

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int rowSpacing;
    private int textSize3;
    /**
     * One third of the width inside the side paddings, set in onMeasure; onDraw positions the
     * value texts in multiples of it.
     */
    private int columnWidth;
    private String[] rowTexts;
    private int[] rowColors;
    private float rowY;
    /**
     * Longest second value, in characters, that is drawn without being shortened; set in
     * onMeasure.
     */
    private int maxValueLength;
    private float textX;
    private float textY;
    private int scaledTextSize;

    public QhStockYDMM(Context context) {
        super(context);
        initialize();
    }


    public QhStockYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * The font ascent is negative, so negating it gives the distance from the top of the text to
     * its baseline; adding it to rowY makes rowY the top of the drawn text.
     */
    private float getTextAscent(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint},
                this, changeQuickRedirect, false, 11255, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (float) result.result;
        }
        return -paint.getFontMetrics().ascent;
    }

    private int getThemeColor(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorId},
                this, changeQuickRedirect, false, 11257, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return ThemeManager.getThemeColor(getContext(), colorId);
    }

    /**
     * Used for the per-row colors read from pankouDataList, which are passed through
     * HexinUtils.getTransformedColor, while getThemeColor takes color resource ids.
     */
    private int getThemeColorFromRaw(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorId},
                this, changeQuickRedirect, false, 11256, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return HexinUtils.getTransformedColor(getContext(), colorId);
    }

    private void initialize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 11252, new Class[]{}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // The Paint doubles as a done flag, so a repeated call changes nothing.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paddingLeft = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
            paddingRight = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
            paddingTop = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6);
            rowSpacing = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
            // textSize3 is the full size for every string; value texts may be drawn smaller but
            // never larger.
            if (PSConfig.isGaldaBex){
                textSize3 = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.view_ps_ten);
            }else{
                textSize3 = getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_22);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas},
                this, changeQuickRedirect, false, 11253, new Class[]{Canvas.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Row tops start one pixel below the top padding.
        rowY = paddingTop + 1;
        // Rows are read from index ROW_OFFSET up to ROW_OFFSET + labels.length - 1, so a list
        // shorter than that is not drawn.
        if (pankouDataList == null || pankouDataList.size() < ROW_OFFSET + StockYDMM.labels.length) {
            return;
        }
        for (int i = 0; i < StockYDMM.labels.length; i++) {
            rowTexts = pankouDataList.get(ROW_OFFSET + i).getValue();
            rowColors = pankouDataList.get(ROW_OFFSET + i).getColor();
            // The step added here is scaled by i, so the first row stays at the start and the
            // second moves one rowSpacing plus textSize3 lower.
            rowY += (i) * (rowSpacing + textSize3);
            // A row with no texts or no colors is skipped, but rowY has already been advanced, so
            // later rows keep their places.
            if (rowTexts == null || rowTexts.length <= 0 || rowColors == null || rowColors.length <= 0) {
                continue;
            }
            paint.setTextSize(textSize3);
            paint.setColor(getThemeColor(com.fennevex.R.color.gray_323232));
            paint.setTextAlign(Paint.Align.LEFT);
            textX = paddingLeft;
            textY = rowY + getTextAscent(paint);
            canvas.drawText(StockYDMM.labels[i], textX, textY, paint);

            // first value column, drawn in the row's own color
            scaledTextSize = textSize3;
            if (rowTexts[0].length() > 0) {
                // Allows about two characters per unit of text size across a column, with integer
                // division: columnWidth 100 and a 10-character value give (100 / 10) * 2 = 20,
                // drawn at min(textSize3, 20); a 4-character value gives 50, so textSize3 is kept.
                scaledTextSize = (columnWidth / rowTexts[0].length()) * 2;
            }
            paint.setTextSize(Math.min(textSize3, scaledTextSize));
            paint.setColor(getThemeColorFromRaw(rowColors[0]));
            paint.setTextAlign(Paint.Align.CENTER);
            // Centers the first value at paddingLeft plus 1.5 columns, the middle of the second
            // column.
            textX += columnWidth * columnGapFactor;
            textY = rowY + getTextAscent(paint);
            canvas.drawText(rowTexts[0], textX, textY, paint);

            // second value column, shortened to the 万 unit when too long
            paint.setTextSize(textSize3);
            paint.setColor(getThemeColor(com.fennevex.R.color.new_blue));
            paint.setTextAlign(Paint.Align.RIGHT);
            String text = rowTexts[1];
            // A numeric second value longer than maxValueLength is shown in 万: dropping the last
            // three digits and dividing by ten turns "1234567" into "1234", then 123.4, drawn as
            // "123.4万".
            if ((text.length() > maxValueLength) && StringUtils.isNumeric(text)) {
                String newText = text.substring(0, text.length() - 3);
                if (!TextUtils.isEmpty(newText)) {
                    float f = Float.valueOf(newText) / 10.0f;
                    newText = f + "";
                    rowTexts[1] = newText + unitSuffix;
                    // The size is fitted as for the first value, but the length is counted two
                    // characters longer to leave room for the suffix.
                    scaledTextSize = (columnWidth / (newText.length() + 2)) * 2;
                    paint.setTextSize(Math.min(textSize3, scaledTextSize));
                }
            }
            // Another 1.5 columns puts the end of the right-aligned text at paddingLeft plus three
            // columns, the inner right edge up to the rounding in onMeasure.
            textX += columnWidth * columnGapFactor;
            textY = rowY + getTextAscent(paint);
            canvas.drawText(rowTexts[1], textX, textY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec},
                this, changeQuickRedirect, false, 11254, new Class[]{int.class, int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: width 320 with 8-pixel side paddings gives (320 - 16) / 3 = 101.
        columnWidth = (width - paddingLeft - paddingRight) / COLUMN_COUNT;
        // columnWidth 101 and textSize3 22 give (101 / 22) * 2 = 8, so second values of 9 or more
        // characters are shortened in onDraw.
        maxValueLength = (columnWidth / textSize3) * 2;
        // Fits two text rows with one rowSpacing between them, top padding above and below, plus
        // two pixels.
        int totalHeight = 2 * paddingTop + rowSpacing + 2 * textSize3 + 2;
        setMeasuredDimension(width, totalHeight);
    }
}
