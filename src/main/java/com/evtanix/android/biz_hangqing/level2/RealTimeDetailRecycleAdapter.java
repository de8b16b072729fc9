/*
 * Turns trade-detail records into a flat list of grid cells for a RecyclerView laid out with a
 * StaggeredGridLayoutManager. Each record becomes a time cell, a price cell and a summary cell,
 * plus up to one buy cell and one sell cell, which are chosen by row counts and by a bill-size
 * grade. Grading happens when data is added and uses the stock info and total share count set
 * beforehand, so those setters must run before setData or appendData. Binding reads each cell's
 * show type to pick text, colors, backgrounds and a height that spans several base rows for
 * multi-row bill cells.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evtanix.hexinuilib.widget.textview.AutoScaleTextView;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.component.weituo.datamodel.ShowTradeDetailDataModel;
import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.List;

public class RealTimeDetailRecycleAdapter extends RecyclerView.Adapter<RealTimeDetailRecycleAdapter.RealTimeDetailViewHolder> {

    /**
     * Used both to inflate item views and to resolve every color, dimension and drawable during
     * binding.
     */
    private Context context;

    /**
     * Source records in arrival order; displayItems is derived from it and both are kept in step
     * by setData, appendData and clearData.
     */
    private List<TradeDetailDataModel> tradeDetails;
    /**
     * Flattened cells, 3 to 5 per record, in the order addItems creates them; its size is the item
     * count.
     */
    private List<ShowTradeDetailDataModel> displayItems;
    /**
     * Read only by classifyWithShares as the divisor of the share ratio; stays 0 until
     * setTotalShares is called.
     */
    private double totalShares;
    /**
     * Picks the grading rule in classifyBill; null makes every multi-row buy or sell cell a middle
     * bill.
     */
    private EQBasicStockInfo stockInfo;

    public static class RealTimeDetailViewHolder extends RecyclerView.ViewHolder{

        public AutoScaleTextView valueText;
        public TextView iconText;


        public RealTimeDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views come from item_trade_view, the single layout inflated for every cell
            // regardless of show type.
            valueText = itemView.findViewById(com.evtanix.ifind.android.R.id.trade_text);
            iconText = itemView.findViewById(com.evtanix.ifind.android.R.id.trade_icon);
        }
    }

    public RealTimeDetailRecycleAdapter(Context context){
        this.context = context;
        tradeDetails = new ArrayList<>();
        displayItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public RealTimeDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so all cells share this layout and differ only in
        // what bindItem sets.
        View view = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.item_trade_view,parent,false);
        return new RealTimeDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RealTimeDetailViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return displayItems != null ? displayItems.size() : 0;
    }

    /**
     * The adapter itself sends no change notification here, so the caller has to notify the
     * RecyclerView after adding data.
     */
    public void appendData(List<TradeDetailDataModel> tradeDetails) {
        if(this.tradeDetails == null || tradeDetails == null){
            return;
        }
        // Runs before addAll because it compares the new batch against the current last record;
        // after the append it would compare against the batch's own tail.
        checkTimeOrder(tradeDetails);
        this.tradeDetails.addAll(tradeDetails);
        addItems(tradeDetails);
    }

    /**
     * If setData stored a caller's list, this also empties that caller's list.
     */
    public void clearData(){
        tradeDetails.clear();
        displayItems.clear();
    }

    public List<TradeDetailDataModel> getTradeDetails() {
        return tradeDetails;
    }

    /**
     * Throws IndexOutOfBoundsException when no records are held; callers must check for an empty
     * list first.
     */
    public String getLastDetail(){
        return tradeDetails.get(tradeDetails.size()-1).getTime();
    }

    public TradeDetailDataModel getLastDetailModel(){
        return tradeDetails.get(tradeDetails.size()-1);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * Keeps the given list itself rather than a copy, so later appendData calls add to the
     * caller's list. Existing cells are discarded and rebuilt from the new list.
     */
    public void setData(List<TradeDetailDataModel> tradeDetails) {
        if(this.tradeDetails == null || tradeDetails == null){
            return;
        }
        this.tradeDetails = tradeDetails;
        displayItems.clear();
        addItems(this.tradeDetails);
    }
    public void checkTimeOrder(List<TradeDetailDataModel> tradeDetails){
        // Only a non-empty existing list and a non-empty batch can be compared; otherwise nothing
        // is logged.
        if(this.tradeDetails.size() > 0 && tradeDetails.size() > 0){
            if(getLastDetailModel() != null
                    && DateUtil.dateToTimestamp(getLastDetailModel().getTime(), "HH:mm:ss") < DateUtil.dateToTimestamp(tradeDetails.get(0).getTime(), "HH:mm:ss")){
                // 已有末条时间早于新数据首条时间时上报 elk 日志
                ElkLogUploadManager.upload("trade_detail_error",
                        "oldTime = " + getLastDetailModel().getTime() + " newTime = " + tradeDetails.get(0).getTime());
            }
        }
    }

    /**
     * Show types 0 to 9 share one number space across these constants and the bill constants
     * below, and only bindItem reads them.
     */
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_PRICE = 1;
    private static final int VIEW_TYPE_SUMMARY = 2;
    private static final int VIEW_TYPE_COLORED_TEXT = 3;

    /**
     * Grades returned by classifyBill; small and medium both end up as a middle-bill cell, since
     * only large and super get their own show types.
     */
    private static final int BILL_LEVEL_SMALL = 0;
    private static final int BILL_LEVEL_MEDIUM = 1;
    private static final int BILL_LEVEL_LARGE = 2;
    private static final int BILL_LEVEL_SUPER = 3;

    private static final int BUY_MIDDLE_BILL = 4;
    private static final int SELL_MIDDLE_BILL = 5;

    private static final int BUY_LARGE_BILL = 6;
    private static final int BUY_SPECIAL_BILL = 7;

    private static final int SELL_LARGE_BILL = 8;
    private static final int SELL_SPECIAL_BILL = 9;

    private static final String LARGE_LABEL = "大";
    private static final String SPECIAL_LABEL = "特";
    private static final String LOT_UNIT = "手";

    /**
     * The five calls fix the per-record cell order of time, price, summary, buy and sell, which
     * the grid layout relies on. Example: a record with one buy row and zero sell rows yields four
     * cells.
     */
    private void addItems(List<TradeDetailDataModel> tradeDetails) {
        for (TradeDetailDataModel model : tradeDetails) {
            addTextItem(model);
            addPriceItem(model);
            addSummaryItem(model);
            addBuyItem(model);
            addSellItem(model);
        }
    }

    private void addTextItem(TradeDetailDataModel model) {
        ShowTradeDetailDataModel dataModel = new ShowTradeDetailDataModel();
        dataModel.setTradeDetail(model);
        dataModel.setShowType(VIEW_TYPE_TEXT);
        displayItems.add(dataModel);
    }

    private void addPriceItem(TradeDetailDataModel model) {
        ShowTradeDetailDataModel dataModel = new ShowTradeDetailDataModel();
        dataModel.setTradeDetail(model);
        dataModel.setShowType(VIEW_TYPE_PRICE);
        displayItems.add(dataModel);
    }

    private void addSummaryItem(TradeDetailDataModel model){
        ShowTradeDetailDataModel dataModel = new ShowTradeDetailDataModel();
        dataModel.setTradeDetail(model);
        dataModel.setShowType(VIEW_TYPE_SUMMARY);
        displayItems.add(dataModel);
    }

    private void addBuyItem(TradeDetailDataModel model){
        ShowTradeDetailDataModel dataModel = new ShowTradeDetailDataModel();
        dataModel.setTradeDetail(model);
        // One row gives a plain colored-text cell, more rows give a graded bill cell, and zero or
        // negative adds no buy cell at all.
        int buyRow = model.getBuyRows();
        if (buyRow == 1) {
            dataModel.setShowType(VIEW_TYPE_COLORED_TEXT);
            displayItems.add(dataModel);
        } else if(buyRow > 1) {
            // Grading happens now rather than at bind time, so changing stockInfo or totalShares
            // later does not regrade cells already built.
            int billLevel = classifyBill(model, true);
            switch (billLevel){
                case BILL_LEVEL_LARGE:
                    dataModel.setShowType(BUY_LARGE_BILL);
                    break;
                case BILL_LEVEL_SUPER:
                    dataModel.setShowType(BUY_SPECIAL_BILL);
                    break;
                default:
                    dataModel.setShowType(BUY_MIDDLE_BILL);
                    break;
            }
            displayItems.add(dataModel);
        }
    }

    private void addSellItem(TradeDetailDataModel model){
        ShowTradeDetailDataModel dataModel = new ShowTradeDetailDataModel();
        dataModel.setTradeDetail(model);
        // Same rules as addBuyItem, applied to the sell side.
        int sellRow = model.getSellRows();
        if (sellRow == 1) {
            dataModel.setShowType(VIEW_TYPE_COLORED_TEXT);
            displayItems.add(dataModel);
        } else if(sellRow > 1){
            int billLevel = classifyBill(model, false);
            switch (billLevel){
                case BILL_LEVEL_LARGE:
                    dataModel.setShowType(SELL_LARGE_BILL);
                    break;
                case BILL_LEVEL_SUPER:
                    dataModel.setShowType(SELL_SPECIAL_BILL);
                    break;
                default:
                    dataModel.setShowType(SELL_MIDDLE_BILL);
                    break;
            }
            displayItems.add(dataModel);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindItem(RealTimeDetailViewHolder holder, int position) {
        ShowTradeDetailDataModel displayModel = displayItems.get(position);
        TradeDetailDataModel model = displayModel.getTradeDetail();
        int type = displayModel.getShowType();
        String buyAmountValue = StringUtils.formatAmount(String.valueOf(model.getBuyAmountValue()));
        String sellAmountValue = StringUtils.formatAmount(String.valueOf(model.getSellAmountValue()));
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; any other layout
        // manager gives a ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        int baseHeight = (int) context.getResources().getDimension(R.dimen.dp_42);
        // Reset to one base row first, because a recycled view may still carry the taller height
        // of an earlier bill cell.
        layoutParams.height = baseHeight;
        int buyRow = model.getBuyRows();
        int sellRow = model.getSellRows();
        // Item background, value background and icon visibility are reset on every bind so that a
        // recycled bill cell leaves no leftover styling.
        holder.itemView.setBackgroundColor(CommonThemeManager.getColor(context, R.color.white_FFFFFF_CURVE_BG));
        holder.valueText.setBackgroundResource(0);
        holder.iconText.setVisibility(View.GONE);
        switch (type){
            case VIEW_TYPE_TEXT:
                holder.valueText.setText(model.getTime());
                holder.valueText.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999));
                applyHighlightBackground(model,holder);
                break;
            case VIEW_TYPE_PRICE:
                bindPriceItem(holder,model);
                break;
            case VIEW_TYPE_SUMMARY:
                String displayText = getDisplayText(model);
                holder.valueText.setText(displayText);
                holder.valueText.setTextColor(CommonThemeManager.getColor(context, com.evtanix.form.R.color.dark_textcolor));
                applyHighlightBackground(model,holder);
                break;
            case VIEW_TYPE_COLORED_TEXT:
                holder.valueText.setText(model.getText());
                // The model supplies a resolved color int here, unlike the other cases, which look
                // colors up through the theme.
                holder.valueText.setTextColor(model.getTextColor());
                break;
            case BUY_MIDDLE_BILL:
                // A bill cell spans as many base rows as the record has on that side. Example: a
                // 42dp base with buyRow 3 gives a cell 126dp tall.
                layoutParams.height = baseHeight * buyRow;
                bindMiddleBill(holder,buyAmountValue,model.getBuyValue());
                break;
            case SELL_MIDDLE_BILL:
                layoutParams.height = baseHeight * sellRow;
                bindMiddleBill(holder,sellAmountValue,model.getSellValue());
                break;
            case BUY_LARGE_BILL:
                layoutParams.height = baseHeight * buyRow;
                bindBillItem(holder, buyAmountValue,
                        com.evtanix.ifind.android.R.drawable.big_bill_buy_bg, LARGE_LABEL, com.evtanix.ifind.android.R.drawable.icon_buy_red,
                        com.evtanix.ifind.android.R.color.color_0ae93030_1afd4332, model.getBuyValue());
                break;
            case BUY_SPECIAL_BILL:
                layoutParams.height = baseHeight * buyRow;
                bindBillItem(holder, buyAmountValue,
                        com.evtanix.ifind.android.R.drawable.big_bill_buy_bg, SPECIAL_LABEL, com.evtanix.ifind.android.R.drawable.icon_buy_red,
                        com.evtanix.ifind.android.R.color.color_32e93030_4efd4332, model.getBuyValue());
                break;
            case SELL_LARGE_BILL:
                layoutParams.height = baseHeight * sellRow;
                bindBillItem(holder, sellAmountValue,
                        com.evtanix.ifind.android.R.drawable.big_bill_sell_bg, LARGE_LABEL, com.evtanix.ifind.android.R.drawable.icon_sell_green,
                        com.evtanix.ifind.android.R.color.color_0a009900_1a30a431, model.getSellValue());
                break;
            case SELL_SPECIAL_BILL:
                layoutParams.height = baseHeight * sellRow;
                bindBillItem(holder, sellAmountValue,
                        com.evtanix.ifind.android.R.drawable.big_bill_sell_bg, SPECIAL_LABEL, com.evtanix.ifind.android.R.drawable.icon_sell_green,
                        com.evtanix.ifind.android.R.color.color_33009900_4d30a431, model.getSellValue());
                break;
            default:
                break;
        }
        // Setting the params back is what applies the new height to the view.
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void bindPriceItem(RealTimeDetailViewHolder holder, TradeDetailDataModel model) {
        holder.valueText.setText(model.getPrice());
        // The price color is derived from the model's color value through HexinUtils rather than
        // from a fixed theme color.
        holder.valueText.setTextColor(HexinUtils.getColorByValue(model.getPriceColor(),context));
        applyHighlightBackground(model,holder);
    }

    @SuppressLint("SetTextI18n")
    private void bindMiddleBill(RealTimeDetailViewHolder holder,
                                String displayValue,
                                int lotCount) {
        holder.itemView.setBackground(context.getResources().getDrawable(com.evtanix.ifind.android.R.drawable.midlle_bill_bg));
        // Shows the lot count with the lot unit, and the formatted amount on a second line.
        // Example: lotCount 120 shows "120手" over the amount.
        holder.valueText.setText(lotCount + LOT_UNIT + "\n" + displayValue);
        holder.valueText.setTextColor( CommonThemeManager.getColor(context, com.evtanix.form.R.color.dark_textcolor));
    }

    @SuppressLint("SetTextI18n")
    private void bindBillItem(RealTimeDetailViewHolder holder,
                              String displayValue,
                              int bgRes,
                              String label,
                              int iconBgRes,
                              int valueBgColorRes,
                              int lotCount) {
        // Only large and special bills make the icon visible; bindItem hides it again on the next
        // bind.
        holder.iconText.setVisibility(View.VISIBLE);
        holder.itemView.setBackground(context.getResources().getDrawable(bgRes));
        holder.iconText.setText(label);
        holder.iconText.setTextColor(CommonThemeManager.getColor(context,R.color.white));
        holder.iconText.setBackground(context.getResources().getDrawable(iconBgRes));
        // The value area gets its own tint, and the caller passes a different color resource for
        // each side and grade.
        holder.valueText.setBackgroundColor(CommonThemeManager.getColor(context,valueBgColorRes));
        holder.valueText.setText(lotCount + LOT_UNIT + "\n" + displayValue);
        holder.valueText.setTextColor(CommonThemeManager.getColor(context,com.evtanix.form.R.color.dark_textcolor));
    }

    private String getDisplayText(TradeDetailDataModel model) {
        String displayText = model.getText();
        return displayText;
    }

    public void setTotalShares(double totalShares) {
        this.totalShares = totalShares;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    // 按市场规则返回单子级别：小、中、大、特大
    private int classifyBill(TradeDetailDataModel item, boolean isBuy) {
        // Which rule applies depends on the market and on the stock's mixed-grading checks, tried
        // in order: amount-graded market first, then mixed grading, then shares with the
        // total-share ratio.
        if (stockInfo != null) {
            if (StockMarketUtils.isAmountGradedMarket(stockInfo.mMarket)) {
                return classifyByAmount(item, isBuy);
            } else if (StockMarketUtils.isMixedGradedStock(stockInfo) || StockMarketUtils.isMixedGradedType(stockInfo) || StockMarketUtils.isMixedGradedCategory(stockInfo)) {
                return classifyMixed(item, isBuy);
            } else {
                return classifyWithShares(item, isBuy);
            }
        } else {
            return BILL_LEVEL_SMALL;
        }
    }

    private int classifyByAmount(TradeDetailDataModel item, boolean isBuy) {
        int amount = resolveAmount(isBuy, item.getBuyAmountValue(), item.getSellAmountValue());
        // Grades by traded amount alone. Example: an amount of 450000 fails the 1000000 check and
        // passes 300000, so it is large.
        if (amount >= 1000000) {
            return BILL_LEVEL_SUPER;
        } else if (amount >= 300000) {
            return BILL_LEVEL_LARGE;
        } else if (amount >= 50000) {
            return BILL_LEVEL_MEDIUM;
        } else {
            return BILL_LEVEL_SMALL;
        }
    }

    private int classifyWithShares(TradeDetailDataModel item, boolean isBuy) {
        // shares is the lot value chosen for the side and amount is the traded amount for that
        // side; whichever threshold is crossed first decides the grade.
        int shares = resolveAmount(isBuy, item.getBuyValue(), item.getSellValue());
        int amount = selectAmount(isBuy, item.getBuyAmountValue(), item.getSellAmountValue());
        if (shares >= 200000 || amount >= 1000000) {
            return BILL_LEVEL_SUPER;
        } else if (shares >= 60000 || amount >= 300000 || shares * 100 / totalShares >= 0.001) {
            return BILL_LEVEL_LARGE;
        } else if (shares >= 10000 || amount >= 50000) {
            return BILL_LEVEL_MEDIUM;
        } else {
            return BILL_LEVEL_SMALL;
        }
    }

    private int classifyMixed(TradeDetailDataModel item, boolean isBuy) {
        int shares = resolveAmount(isBuy, item.getBuyValue(), item.getSellValue());
        int amount = selectAmount(isBuy, item.getBuyAmountValue(), item.getSellAmountValue());
        // Uses lower amount limits than classifyWithShares (500000 and 200000 instead of 1000000
        // and 300000) and has no total-share ratio. Example: 40000 shares and amount 250000 fail
        // the super checks and pass the amount check for large.
        if (shares >= 200000 || amount >= 500000) {
            return BILL_LEVEL_SUPER;
        } else if (shares >= 60000 || amount >= 200000) {
            return BILL_LEVEL_LARGE;
        } else if (shares >= 10000 || amount >= 50000) {
            return BILL_LEVEL_MEDIUM;
        } else {
            return BILL_LEVEL_SMALL;
        }
    }

    /**
     * Returns the buy value when isBuy is true and the sell value otherwise. It serves both
     * amounts and share counts.
     */
    private int selectAmount(boolean isBuy, int buyDisplayValue, int sellDisplayValue) {
        return isBuy ? buyDisplayValue : sellDisplayValue;
    }

    /**
     * Same selection as selectAmount; the classify methods call it for share counts and
     * selectAmount for amounts.
     */
    private int resolveAmount(boolean isBuy, int buyCount, int sellCount) {
        return selectAmount(isBuy, buyCount, sellCount);
    }

    /**
     * Time, price and summary cells share this highlight, so every cell of a flagged record gets
     * the same background. The else branch restores the default background for recycled views.
     */
    public void applyHighlightBackground(TradeDetailDataModel model, RealTimeDetailViewHolder holder){
        if(model.isNeedBg()){
            holder.itemView.setBackgroundColor(CommonThemeManager.getColor(context,com.evtanix.ifind.android.R.color.color_ecf4fd_171f28));
        }else {
            holder.itemView.setBackgroundColor(CommonThemeManager.getColor(context,R.color.white_FFFFFF_CURVE_BG));
        }
    }
}
