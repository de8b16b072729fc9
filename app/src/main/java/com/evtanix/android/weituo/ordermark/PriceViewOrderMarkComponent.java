/*
 * Draws small buy and sell order markers beside an order-book price column. setOrderPrices stores
 * the buy and sell order prices; refreshMarks, only during trade time, compares them with the
 * current rows to fill markTypes with one draw code per row and to set flags for orders beyond the
 * shown prices or between the two outermost rows. The draw methods and getAdjustedWidth then read
 * that state, so they should run after refreshMarks. The first refresh that finds marks after new
 * prices also sends a one-time buyshow/saleshow analytics event. Most methods first defer to
 * PatchProxy through changeQuickRedirect.
 */
package com.evtanix.android.weituo.ordermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Set;

public class PriceViewOrderMarkComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 标记位置偏移左侧值. */
    private int leftOffset;

    /** 标记位置偏移值. */
    private int markOffset;
    /**
     * Circle radius in pixels from dp_3; it stays 0 with the no-argument constructor, as do
     * markOffset and padding.
     */
    private int markRadius;
    /**
     * One draw code per order-book row, indexed like the list given to updateMarkTypes; the shared
     * empty array means no row marks.
     */
    public int[] markTypes = OrderMarkConstant.EMPTY_INT_ARRAY;
    /**
     * Set when any row matches a buy price; with hasSellMark it gates drawRowMark and feeds
     * getAdjustedWidth.
     */
    private boolean hasBuyMark = false;
    private boolean hasSellMark = false;
    /**
     * Holds the set passed to setOrderPrices itself, so changes the caller makes to it are seen at
     * the next refresh.
     */
    private Set<String> buyPrices;
    private Set<String> sellPrices;
    /**
     * Armed by setOrderPrices and cleared once reportCbasShow sends an event.
     */
    private boolean pendingReport = false;

    //记录是否有超出盘口价格范围的买/卖单
    private boolean hasBuyInRange=false;
    /**
     * Set when a sell order price is above the first usable row's price.
     */
    private boolean hasSellInRange=false;
    private boolean hasBuyBigOrder = false; // 买单价格位于最后两档之间
    private boolean hasSellBigOrder = false; // 卖单价格位于前两档之间
    /**
     * Reused by drawSemicircles so drawing allocates no rectangle.
     */
    private RectF arcRect = new RectF();
    /**
     * Clears the six side flags but leaves markTypes and pendingReport alone.
     */
    private void resetFlags() {
        hasSellMark = false;
        hasBuyMark = false;
        hasBuyInRange=false;
        hasSellInRange=false;
        hasSellBigOrder = false;
        hasBuyBigOrder = false;
    }

    private void resetMarkTypes() {
        this.markTypes = OrderMarkConstant.EMPTY_INT_ARRAY;
    }

    /**
     * Returns value[0] of the first non-null row that is not the "--" placeholder, or an empty
     * string when there is none, which turns off the out-of-range sell check. Example: rows whose
     * first values are "--", "10.52", ... give "10.52".
     */
    private String findFirstPrice(List<BasePankouDataModel> dragDataModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dragDataModels}, this, changeQuickRedirect, false, 46043, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        for (int i = 0; i < dragDataModels.size(); i++) {
            BasePankouDataModel basePankouDataModel = dragDataModels.get(i);
            if (basePankouDataModel != null) {
                if(!"--".equals(basePankouDataModel.getValue()[0])){
                    return basePankouDataModel.getValue()[0];
                }
            }
        }
        return "";
    }

    /**
     * Mirror of findFirstPrice that scans from the last row upward and returns the last usable
     * row's value.
     */
    private String findLastPrice(List<BasePankouDataModel> dragDataModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dragDataModels}, this, changeQuickRedirect, false, 46044, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Like findFirstPrice, "--" placeholders are skipped; an empty string is returned if every
        // row is empty, which then disables the out-of-range buy check.
        for (int i = dragDataModels.size() - 1; i >= 0; i--) {
            BasePankouDataModel basePankouDataModel = dragDataModels.get(i);
            if (basePankouDataModel != null && !"--".equals(basePankouDataModel.getValue()[0])) {
                return formatPrice(basePankouDataModel.getValue()[0]);
            }
        }
        return "";
    }

    /** 计算有效标记的实际宽度偏移值. */
    private int padding;

    /**
     * Leaves all pixel sizes at 0, so markers draw with zero radius and getAdjustedWidth never
     * shrinks the width.
     */
    public PriceViewOrderMarkComponent() {
    }

    /**
     * Converts the dp_2, dp_3 and dp_6 resources to pixel sizes for the marker x offset, the
     * radius and the reserved width.
     */
    public PriceViewOrderMarkComponent(Context context) {
        this.markOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);
        this.markRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        this.padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_6);
    }

    /**
     * Theme 0 selects the A colours, any other theme the B colours.
     */
    private int getMarkColor(boolean isBuy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46042, new Class[]{boolean.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        boolean isDayMode = CommonThemeManager.getCurrentTheme() == 0;// 日间夜间模式
        if (isBuy) {
            return isDayMode ? OrderMarkConstant.BUY_COLOR_A : OrderMarkConstant.BUY_COLOR_B;
        } else {
            return isDayMode ? OrderMarkConstant.SELL_COLOR_A : OrderMarkConstant.SELL_COLOR_B;
        }
    }

    /**
     * Maps the "--" placeholder to an empty string so later TextUtils.isEmpty checks treat it as
     * missing; other values pass unchanged.
     */
    private String formatPrice(String currentPrice) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentPrice}, this, changeQuickRedirect, false, 46045, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "--".equals(currentPrice) ? "" : currentPrice;
    }

    /**
     * Sends at most one round of events per setOrderPrices call: once a side is flagged
     * pendingReport drops to false, but both checks still run in that same call, so buy and sell
     * marks together yield both saleshow and buyshow. If no flag is set, pendingReport stays true
     * and a later refresh can still report.
     */
    private void reportCbasShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46046, new Class[0], void.class).isSupported) {
            return;
        }
        if (pendingReport == false) {
            return;
        }
        if (hasSellMark || hasSellInRange || hasSellBigOrder) {
            pendingReport = false;
            HexinCBASUtil.sendOperateCbasWithPage(1, "saleshow", null, true);
        }
        if (hasBuyMark || hasBuyInRange || hasBuyBigOrder) {
            pendingReport = false;
            HexinCBASUtil.sendOperateCbasWithPage(1, "buyshow", null, true);
        }
    }

    /**
     * Full circles for orders between the two outermost rows: buy at markBottom, sell at markTop,
     * both at x = leftOffset + markOffset.
     */
    public void drawSummaryCircles(Canvas canvas, Paint drawPaint, int markTop, int markBottom) {
        if (PatchProxy.proxy(new Object[]{canvas, drawPaint, markTop, markBottom}, this, changeQuickRedirect, false, 46038, new Class[]{Canvas.class, Paint.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (hasBuyBigOrder) {
            drawPaint.setColor(getMarkColor(true));
            canvas.drawCircle(leftOffset + markOffset, markBottom, markRadius, drawPaint);
        }
        if (hasSellBigOrder) {
            drawPaint.setColor(getMarkColor(false));
            canvas.drawCircle(leftOffset + markOffset, markTop, markRadius, drawPaint);
        }
    }

    public void drawRowMark(Canvas canvas, Paint drawPaint, int index, int rowY) {
        if (PatchProxy.proxy(new Object[]{canvas, drawPaint, index, rowY}, this, changeQuickRedirect, false, 46036, new Class[]{Canvas.class, Paint.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // An index past the array, including any index while markTypes is empty, draws nothing.
        if (markTypes.length <= index) return;
        // refreshMarks clears these flags every time, including outside trade time when markTypes
        // keeps its old codes, so this check keeps stale row codes from being drawn.
        if (!hasBuyMark && !hasSellMark) return;
        switch (markTypes[index]) {
            case OrderMarkConstant.DRAW_BUY:
                drawPaint.setColor(getMarkColor(true));
                canvas.drawCircle(leftOffset + markOffset, rowY, markRadius, drawPaint);
                break;
            case OrderMarkConstant.DRAW_SELL:
                drawPaint.setColor(getMarkColor(false));
                canvas.drawCircle(leftOffset + markOffset, rowY, markRadius, drawPaint);
                break;
            // Each circle is shifted markRadius + 2 px from the row centre; with markRadius 6 the
            // centres are rowY - 8 and rowY + 8.
            case OrderMarkConstant.DRAW_BOTH:
                // 买标在上，卖标在下
                drawPaint.setColor(getMarkColor(true));
                canvas.drawCircle(leftOffset + markOffset, rowY - markRadius - 2, markRadius, drawPaint);

                drawPaint.setColor(getMarkColor(false));
                canvas.drawCircle(leftOffset + markOffset, rowY + markRadius + 2, markRadius, drawPaint);
                break;
        }
    }

    /**
     * Half circles for orders beyond the shown prices. The box spans leftOffset to leftOffset + 2
     * * markRadius, so the centre x is leftOffset + markRadius rather than the leftOffset +
     * markOffset of full circles. Android measures angles clockwise from three o'clock, so start
     * 180 with sweep 180 fills the upper half at endCircleY for buys, and start 0 fills the lower
     * half at startCircleY for sells.
     */
    public void drawSemicircles(Canvas canvas, Paint drawPaint, int startCircleY, int endCircleY) {
        if (PatchProxy.proxy(new Object[]{canvas, drawPaint, startCircleY, endCircleY}, this, changeQuickRedirect, false, 46037, new Class[]{Canvas.class, Paint.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (hasBuyInRange) {
            drawPaint.setColor(getMarkColor(true));
            arcRect.left = leftOffset;
            arcRect.top = endCircleY - markRadius;
            arcRect.right = leftOffset + 2 * markRadius;
            arcRect.bottom = endCircleY + markRadius;
            canvas.drawArc(arcRect, 180, 180, true, drawPaint);
        }
        if (hasSellInRange) {
            drawPaint.setColor(getMarkColor(false));
            arcRect.left = leftOffset;
            arcRect.top = startCircleY - markRadius;
            arcRect.right = leftOffset + 2 * markRadius;
            arcRect.bottom = startCircleY + markRadius;
            canvas.drawArc(arcRect, 0, 180, true, drawPaint);
        }
    }

    /**
     * Reserves padding when a row mark or a between-rows order exists; out-of-range orders alone
     * do not shrink the width. Example: viewWidth 300 with padding 18 gives 282.
     */
    public int getAdjustedWidth(int viewWidth) {
        boolean hasMark = hasBuyMark || hasSellMark || hasBuyBigOrder || hasSellBigOrder;
        return hasMark ? viewWidth - padding : viewWidth;
    }

    public int getPadding() {
        return padding;
    }


    /**
     * Recomputes markTypes and the side flags from the rows; it only ever sets flags to true, so
     * it depends on refreshMarks having reset them first.
     */
    public void updateMarkTypes(List<BasePankouDataModel> dragDataModels, boolean showBigOrder, boolean showInSideCircle) {
        if (PatchProxy.proxy(new Object[]{dragDataModels, Byte.valueOf(showBigOrder ? (byte) 1 : (byte) 0), Byte.valueOf(showInSideCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46041, new Class[]{List.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // No rows, or neither buy nor sell prices, empties markTypes so drawRowMark draws nothing.
        if(dragDataModels == null || dragDataModels.size() < 1 ||
                (buyPrices == null || buyPrices.size() == 0) &&
                (sellPrices == null || sellPrices.size() == 0)){
            resetMarkTypes();
            return;
        }

        // With fewer than 10 rows it returns before touching markTypes, which also keeps the
        // middle, second and second-to-last row reads below within range.
        if(dragDataModels.size()<10) return;

        // Reallocated only when the row count changes; otherwise every entry is overwritten at the
        // start of each loop pass.
        if (dragDataModels.size() != markTypes.length) {
            markTypes = new int[dragDataModels.size()];
        }
        // Passes the two middle rows' raw values, placeholder included, to WTOrderMarkDataManager;
        // with 10 rows these are indices 4 and 5.
        if (showInSideCircle) {
            String price5th = dragDataModels.get(dragDataModels.size() / 2 - 1).getValue()[0];
            String price6th = dragDataModels.get(dragDataModels.size() / 2).getValue()[0];
            WTOrderMarkDataManager.getInstance().updatePrices(price5th, price6th);
        }
        String firstPrice = findFirstPrice(dragDataModels);
        String lastPrice = findLastPrice(dragDataModels);
        String sellPrice = null;
        String buyPrice = null;
        String nearSellPrice = null;
        String nearBuyPrice = null;
        // Bounds for between-rows orders come from getPrice(): sellPrice row 0, nearSellPrice row
        // 1, buyPrice the second-to-last row, nearBuyPrice the last row, each with "--" turned
        // into an empty string so its check is skipped.
        if(showBigOrder){
            BasePankouDataModel lastModel = dragDataModels.get(dragDataModels.size()-1);
            nearBuyPrice = lastModel != null ? formatPrice(lastModel.getPrice()) : null;
            BasePankouDataModel firstModel = dragDataModels.get(0);
            sellPrice = firstModel != null ? formatPrice(firstModel.getPrice()) : null;
            BasePankouDataModel lastSecondModel = dragDataModels.get(dragDataModels.size()-2);
            buyPrice = lastSecondModel != null ? formatPrice(lastSecondModel.getPrice()) : null;
            BasePankouDataModel sencondModel = dragDataModels.get(1);
            nearSellPrice = sencondModel != null ? formatPrice(sencondModel.getPrice()) : null;
        }
        for (int i = 0; i < dragDataModels.size(); i++) {
            markTypes[i] = OrderMarkConstant.DRAW_NONE;
            BasePankouDataModel model = dragDataModels.get(i);
            if (model == null) continue;
            String[] values = model.getValue();
            // Rows with fewer than two values, a null price or the placeholder keep DRAW_NONE.
            if (values == null || values.length < 2) continue;
            String price = values[0];
            if (price == null || "--".equals(price)) continue;
            // The out-of-range and between-rows checks below do not depend on the row, so they
            // repeat for every row with the same outcome.
            if (buyPrices != null) {
                for (String buyOrderPrice : buyPrices) {
                    if (!TextUtils.isEmpty(buyOrderPrice) && StringUtils.isEquivalentDecimal(buyOrderPrice, price)) {
                        markTypes[i] = OrderMarkConstant.DRAW_BUY;
                        hasBuyMark = true;
                        // Once this row is matched and the other flags for this side are already
                        // set, further buy prices can change nothing, so the scan stops.
                        if (!showBigOrder && hasBuyInRange || showBigOrder && hasBuyInRange && hasBuyBigOrder) {
                            break;
                        }
                    }
                    // 盘口外买单：委托买价低于盘口最后一档价格
                    if (!TextUtils.isEmpty(buyOrderPrice) && !TextUtils.isEmpty(lastPrice) && StringUtils.compareNumericStrings(lastPrice, buyOrderPrice) > 0) {
                        hasBuyInRange = true;
                    }
                    // 大单买单：委托买价介于最后两档价格之间
                    if (showBigOrder && !TextUtils.isEmpty(buyOrderPrice) && !TextUtils.isEmpty(nearBuyPrice) && !TextUtils.isEmpty(buyPrice)) {
                        // True only strictly between the last two rows: with nearBuyPrice 10.00
                        // and buyPrice 10.02, an order at 10.01 sets the flag while 10.00 or 10.02
                        // does not.
                        if (StringUtils.compareNumericStrings(buyOrderPrice, nearBuyPrice) > 0 && StringUtils.compareNumericStrings(buyPrice, buyOrderPrice) > 0) {
                            hasBuyBigOrder = true;
                        }
                    }
                }
            }
            if (sellPrices != null) {
                for (String sellPrice1 : sellPrices) {
                    if (!TextUtils.isEmpty(sellPrice1) && StringUtils.isEquivalentDecimal(sellPrice1, price)) {
                        // A row matched by both sides becomes DRAW_BOTH, which drawRowMark splits
                        // into two stacked circles.
                        if (markTypes[i] == OrderMarkConstant.DRAW_BUY) {
                            markTypes[i] = OrderMarkConstant.DRAW_BOTH;
                        } else {
                            markTypes[i] = OrderMarkConstant.DRAW_SELL;
                        }
                        hasSellMark = true;
                        if (!showBigOrder && hasSellInRange || showBigOrder && hasSellInRange && hasSellBigOrder) {
                            break;
                        }
                    }
                    // 盘口外卖单：委托卖价高于盘口第一档价格
                    if (!TextUtils.isEmpty(sellPrice1) && !TextUtils.isEmpty(firstPrice) && StringUtils.compareNumericStrings(firstPrice, sellPrice1) < 0) {
                        hasSellInRange = true;
                    }
                    // 大单卖单：委托卖价介于前两档价格之间
                    if (showBigOrder && !TextUtils.isEmpty(sellPrice1) && !TextUtils.isEmpty(sellPrice) && !TextUtils.isEmpty(nearSellPrice)) {
                        // With sellPrice 10.10 and nearSellPrice 10.08, a sell order at 10.09 sets
                        // the flag; the two bounds themselves do not.
                        if (StringUtils.compareNumericStrings(sellPrice1, nearSellPrice) > 0 && StringUtils.compareNumericStrings(sellPrice, sellPrice1) > 0) {
                            hasSellBigOrder = true;
                        }
                    }
                }
            }
        }

    }

    /**
     * 刷新订单标记
     * @param dragDataModels 盘口数据
     */
    public void refreshMarks(List<BasePankouDataModel> dragDataModels,boolean showBigOrder) {
        if (PatchProxy.proxy(new Object[]{dragDataModels, Byte.valueOf(showBigOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46040, new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Flags are reset before the trade-time check, so outside trading every marker stops
        // drawing even though markTypes is kept.
        resetFlags();
        if(!WTOrderMarkDataManager.getInstance().isTradeTime()){
            return;
        }
        // This path always forwards the middle-row prices.
        updateMarkTypes(dragDataModels,showBigOrder,true);
        reportCbasShow();
    }

    public boolean hasBuyBigOrder(){
        return hasBuyBigOrder;
    }

    public boolean hasSellBigOrder(){
        return hasSellBigOrder;
    }

    /**
     * Base x coordinate for every marker, in canvas pixels.
     */
    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    /**
     * Stores the sets and arms the show report; markTypes is not rebuilt until the next
     * refreshMarks.
     */
    public void setOrderPrices(Set<String> buyPrice, Set<String> sellPrice) {
        if (PatchProxy.proxy(new Object[]{buyPrice, sellPrice}, this, changeQuickRedirect, false, 46039, new Class[]{Set.class, Set.class}, void.class).isSupported) {
            return;
        }
        pendingReport =true;
        this.buyPrices = buyPrice;
        this.sellPrices = sellPrice;
        Log.verbose(OrderMarkConstant.WT_TAG, "setOrderMarkColorData buy price : " + (buyPrice == null ? "null" : buyPrice.toString()) + " , sell price : " + (sellPrice == null ? " null " : sellPrice.toString()));
    }
}
