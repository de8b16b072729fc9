/*
 * Draws one trade-detail row as three columns, time on the left and price and volume
 * right-aligned, each in its own color, and exposes the row as an accessibility description.
 * setValueAndDraw stores the caller's arrays, rewrites the third value through
 * buildContentDescription and schedules a redraw; onMeasure creates the shared Paint and sizes the
 * view to one text line; onDraw lays out the columns from the current width. setStockInfo should
 * come before setValueAndDraw, because the market and stock it stores decide how the third value
 * is formatted.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_cloud_store.config.CloudConfigProvider;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;
import com.galdabex.utils.PSUtils;

import java.math.RoundingMode;

/**
 * （委托）成交明细
 */

public class CJMXTextView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String[] values;
    Paint paint;
    /**
     * Colors per column, indexed like values; onDraw reads indexes 0 to 2.
     */
    private int[] colors;
    /**
     * Recomputed in both onMeasure and onDraw, which pick different portrait sizes (dp_12 and
     * dp_14).
     */
    float textSize;
    private String market;
    private EQBasicStockInfo stockInfo;
    /**
     * Set only when at least three values arrive; otherwise the previous description stays and is
     * applied again on each draw.
     */
    private String contentDescription;

    public CJMXTextView(Context context) {
        super(context);
    }

    public CJMXTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CJMXTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * descent minus top (top is negative) spans the full glyph box, rounded up, plus 15 px of
     * spacing; for example top -30.5 and descent 7.2 give 38 + 15 = 53.
     */
    private int measureFontHeight(Paint paint2) {
        PatchProxyResult changQuickRedirect = PatchProxy.proxy(new Object[]{paint2}, this, changeQuickRedirect, false, 38182, new Class[]{Paint.class}, Integer.TYPE);
        if (changQuickRedirect.isSupported) {
            return ((Integer) changQuickRedirect.result).intValue();
        }
        Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
        return ((int) Math.ceil((double) (fontMetrics.descent - fontMetrics.top))) + 15;
    }

    private static final int COLUMN_COUNT = 3;// 列数（成交时间_成交价格_成交股数)



    private void buildContentDescription(String[] values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 38184, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder contentBuilder = new StringBuilder();
        if (values != null && values.length > COLUMN_COUNT - 1) {
            // Amount mode needs both the cloud flag and a market accepted by isW1Market or
            // isZ1ProtocolMarket; then the third value is replaced by the total computed from
            // price and volume.
            boolean isAmountWay = CloudConfigProvider.getBoolean("fenshi_amountShowWay", false)
                    && (StockMarketUtils.isW1Market(market) || StockMarketUtils.isZ1ProtocolMarket(market));

            contentBuilder.append(getContext().getString(R.string.time))
                    .append(values[0])
                    .append(getContext().getString(R.string.price))
                    .append(values[1]);
            // The third value is overwritten in both branches, so onDraw later paints the
            // converted text rather than the raw volume.
            if (isAmountWay) {
                // 判断是否展示成交额
                values[2] = StringUtils.calculateTotalAmount(values[1], values[2]);
                //成交额
                contentBuilder.append(getContext().getString(R.string.fund_trend_money));
            } else {
                //成交量
                if (com.evtanix.ifind.tool.util.StockMarketUtils.isTbmStock(stockInfo)) {
                    // TBM stocks keep the volume as a number rounded to 4 decimals half-up; other
                    // stocks get a unit-formatted string.
                    values[COLUMN_COUNT - 1] = DataUnitUtils.INSTANCE.roundStringValue(4, values[COLUMN_COUNT - 1], RoundingMode.HALF_UP);
                } else {
                    values[COLUMN_COUNT - 1] = com.evtanix.ifind.tool.util.StringUtils.formatNumberWithUnit(values[COLUMN_COUNT - 1]);
                }
                contentBuilder.append(getContext().getString(R.string.num));
            }
            // The result reads as time label, time, price label, price, then the amount or volume
            // label and the converted third value.
            contentBuilder.append(values[COLUMN_COUNT - 1]);
            contentDescription = contentBuilder.toString();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38180, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            if (PSConfig.isProjectionMode) {
                paddingLeft = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_element_jeton_maginleft);
                paddingRight = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_element_jeton_maginleft);
            }
            int width = (getWidth() - paddingLeft) - paddingRight;
            paint.setAntiAlias(true);
            int dimenid;
            if (PSConfig.isProjectionMode) {
                dimenid = com.evtanix.ifind.android.R.dimen.view_ps_ten;
            } else if (com.evtanix.util.HexinUtils.isLandscape()) {
                dimenid = com.evtanix.ifind.android.R.dimen.land_stock_wd_mx_tj_textsize;
            } else {
                dimenid = R.dimen.dp_14;
            }
            textSize = getResources().getDimensionPixelOffset(dimenid);
            paint.setTextSize(textSize);
            paint.setTypeface(HexinApplication.getInstance().getTypeface());
            // Two px are trimmed from the width and added to the left and top as an inset.
            int width2 = width - 2;
            int padding_3Dp = paddingLeft + 2;
            int padding_3Dp2 = paddingTop + 2;
            if (this.values != null) {
                // Space left after the time text, less 4 px, is split between the two right
                // columns. Example: width2 300 and time text 80 px wide give (300-4-80)/2 = 108,
                // so price right-aligns at 300-108-2 = 190 and volume at 300.
                int dimension = ((int) (((float) (width2 - 4)) - paint.measureText(values[0]))) / 2;
                // Baseline sits three quarters of measureFontHeight's value below the top inset.
                int measureFontHeight = padding_3Dp2 + (measureFontHeight(paint) / 2) + (measureFontHeight(paint) / 4);
                if (PSConfig.isProjectionMode) {
                    paint.setColor(PSUtils.toProjectionColor(colors[0]));
                } else {
                    paint.setColor(colors[0]);
                }
                paint.setTextAlign(Paint.Align.LEFT);
                // Each column's text size comes from calcFitTextSize given its column width and
                // textSize; the last column gets 8 px less room.
                paint.setTextSize(CommonUtils.calcFitTextSize(dimension, values[0], textSize, paint));
                canvas.drawText(values[0], (float) padding_3Dp, (float) measureFontHeight, paint);
                for (int i = 1; i < COLUMN_COUNT; i++) {
                    if (PSConfig.isProjectionMode) {
                        paint.setColor(PSUtils.toProjectionColor(colors[i]));
                    } else {
                        paint.setColor(this.colors[i]);
                    }
                    paint.setTextAlign(Paint.Align.RIGHT);
                    String text = values[i];
                    int offset = ((COLUMN_COUNT - i) - 1) * dimension;
                    if (i == COLUMN_COUNT - 1) {
                        paint.setTextSize(CommonUtils.calcFitTextSize(dimension - 8, text, textSize,paint));
                    } else {
                        paint.setTextSize(CommonUtils.calcFitTextSize(dimension, text, textSize,paint));
                    }
                    canvas.drawText(text, (float)((width2 - offset) - ((COLUMN_COUNT - i) - 1) * 2), (float) measureFontHeight, paint);
                }
            }
            setContentDescription(this.contentDescription);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Width is taken from the spec size whatever its mode; height is a fixed projection dimension
     * or the font height at the measure-time text size plus 5 px, e.g. 53 + 5 = 58.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 38181, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The Paint is created here once and reused by onDraw, which depends on measure having run
        // first.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        int dimenid;
        if (com.evtanix.util.HexinUtils.isLandscape()) {
            dimenid = com.evtanix.ifind.android.R.dimen.land_stock_wd_mx_tj_textsize;
        } else {
            dimenid = R.dimen.dp_12;
        }
        textSize = getResources().getDimensionPixelOffset(dimenid);
        paint.setTextSize(textSize);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), PSConfig.isProjectionMode ? (int) getResources().getDimension(com.evtanix.ifind.android.R.dimen.view_ps_element_colortext_height) : measureFontHeight(paint) + 5);
    }

    public void setStockInfo(EQBasicStockInfo mStockInfo) {
        // A null stock stores "--" as the market and a null stockInfo.
        this.market =mStockInfo == null ? "--" : mStockInfo.mMarket;
        stockInfo = mStockInfo;
    }

    /**
     * Arrays are kept by reference, and buildContentDescription modifies texts for the caller
     * too.
     */
    public void setValueAndDraw(String[] texts, int[] cellColors) {
        if (PatchProxy.proxy(new Object[]{texts, cellColors}, this, changeQuickRedirect, false, 38183, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The content description is built before postInvalidate so the redraw already sees the
        // rewritten third value; postInvalidate also lets this be called off the UI thread.
        values = texts;
        colors = cellColors;
        // 构建语意布局
        buildContentDescription(texts);
        postInvalidate();
    }
}
