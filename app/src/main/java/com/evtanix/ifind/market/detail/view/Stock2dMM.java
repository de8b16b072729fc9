/*
 * Draws a two-row price block from the parent view's texts, colors, paint and LABELS. onDraw
 * splits the padded area into two equal rows and draws a label on the left of each. Each row also
 * gets two right-aligned values in the money typeface, each shrunk to fit a column width derived
 * from a sample time string. onDraw returns early without texts or colors, and an exception while
 * drawing is printed and ends that frame.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Stock2dMM extends StockWDMM {

    public static ChangeQuickRedirect changeQuickRedirect;
    //用于估算文字间距的示例时间文字
    private final String testTime = "00:00";

    public Stock2dMM(Context context) {
        super(context);
    }

    public Stock2dMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Stock2dMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78541, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            if (this.texts == null || colors == null) {
                return;
            }

            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();
            int width = getWidth() - left - right;
            int height = getHeight() - top - bottom;

            // Created on the first draw together with textSize at 12dp; later draws reuse both.
            if (this.paint == null) {
                this.paint = new Paint();
                this.paint.setAntiAlias(true);
                this.textSize = getResources().getDimension(R.dimen.global_12dp);
                this.paint.setTextSize(this.textSize);
            }

            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setColor(SkinManager.getInstance().getColor(R.color.three_price_wdmm_text_color));

            // Ink height of sample digits, used to lower the baseline within each row.
            int textHeight = (int) RefitView.measureTextHeight("0.0", this.textSize);

            width -= 2;
            height -= 2;
            left += 3;
            top += 3;

            int itemHeight = height / 2;
            int textwidth = width;

            System.currentTimeMillis();

            if (this.texts != null) {
                if (this.texts.length >= 2) {
                    float checkTextWidth = this.paint.measureText(testTime);
                    // Each value column gets half of what remains after the sample time and 20
                    // pixels: width 300 and sample 30 give (300 - 30 - 20) / 2 = 125.
                    int paddingWidth = (int) ((width - checkTextWidth - 20)/2);
                    //调整偶数列y坐标
                    int textBaseLine = (top + (getFontHeight(this.paint) + itemHeight)/2) - ((itemHeight - textHeight) / 3);
                    // With top 3, font height 16, row 40 and text height 9 the first baseline is 3
                    // + 28 - 10 = 21 and the second 61. The rows use LABELS[4] and LABELS[5] and
                    // texts 8 to 11.
                    for (int i = 4; i < 6; i++) {

                        this.paint.setColor(SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_sdmm_text_color));
                        this.paint.setTextAlign(Paint.Align.LEFT);
                        this.paint.setTextSize(this.textSize);
                        canvas.drawText(LABELS[i], left, textBaseLine, this.paint);
                        this.paint.setTextAlign(Paint.Align.RIGHT);

                        String[] stringArray = this.texts[2 * i];
                        // The first value's color comes from the theme line colors for head info,
                        // using only the first entry.
                        int[] colorArray = HxThemeManager.getLineColorsWithContext(colors[2 * i], HxThemeManager.LineColorType.STOCK_HEAD_INFO, getContext());
                        Typeface oldType = this.paint.getTypeface();
                        this.paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                        if ((stringArray != null && stringArray.length > 0) &&
                                (colorArray != null && colorArray.length > 0)) {
                            this.paint.setColor(colorArray[0]);
                            this.paint.setTextSize(CommonUtils.calculateFitTextSize(paddingWidth, stringArray[0], this.textSize, this.paint));
                            // With width 300 and column 125 this value ends at 165, ten pixels
                            // left of where the second column starts.
                            canvas.drawText(stringArray[0], textwidth - paddingWidth - 10, textBaseLine, this.paint);

                        }

                        stringArray = this.texts[2 * i + 1];
                        colorArray = colors[2 * i + 1];
                        if ((stringArray != null && stringArray.length > 0) &&
                                (colorArray != null && colorArray.length > 0)) {
                            // This color comes from the skin, so colorArray only has to be
                            // non-empty for the value to draw.
                            this.paint.setColor(SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_sdmm_right_text_color));
                            this.paint.setTextSize(CommonUtils.calculateFitTextSize(paddingWidth, stringArray[0], this.textSize, this.paint));
                            canvas.drawText(stringArray[0], textwidth, textBaseLine, this.paint);

                        }
                        // Restored each row so the next label draws in the paint's prior typeface.
                        this.paint.setTypeface(oldType);
                        textBaseLine += itemHeight;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
