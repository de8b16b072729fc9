/*
 * Lists a held stock's trade records as one list, with today's fills (DRCJModel) first and then
 * the historical buy/sell records held in the base adapter's items. Every adapter method and the
 * click handler map a row position the same way: below the fill count it indexes the fills,
 * otherwise the fill count is subtracted to index the history. setData passes both lists to the
 * adapter's updateData, which replaces the fills and then the history. Tapping a row opens frame
 * 2216 for that row's stock.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.DRCJModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/* 负责持仓股票的 买入 卖出列表展示 */
public class ChiCangStocksOptRecordListView extends CommonStocksOptRecordListView {

    // 当前持有股票的当日成交记录
    private final List<DRCJModel> currentStockDrcjList = new ArrayList<>();

    public ChiCangStocksOptRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonStocksOptRecordAdapter createStocksOptRecordAdapter() {
        // The adapter is an inner class, so its methods read this view's currentStockDrcjList
        // directly.
        return new ChiCangStocksOptRecordAdapter(getContext());
    }

    /**
     * 根据item pos 计算在对应的列表中的pos
     */
    public class ChiCangStocksOptRecordAdapter extends CommonStocksOptRecordAdapter {

        ChiCangStocksOptRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Row count adds the fills to the history rows, e.g. 2 fills plus 3 history records
            // give 5 rows.
            return super.getCount() + currentStockDrcjList.size();
        }

        @Override
        public int getBizCode(int position) {
            int drcjCount = WeiTuoUtil.listSize(currentStockDrcjList);
            int historyBs = WeiTuoUtil.listSize(items);
            // A buy fill maps to 1 and a sell fill to 2, the same codes bindDrcjModel passes to
            // getTextColor.
            if (position < drcjCount) {
                DRCJModel drcjModel = currentStockDrcjList.get(position);
                return drcjModel.isBuy ? 1 : 2;
            }

            // Example: with 2 fills, position 3 gives newPos 1, so items[1] is used; a position
            // past both lists yields 0.
            int newPos = position - drcjCount;
            if (newPos < historyBs) {
                return items.get(newPos).getBizCode();
            }
            return 0;
        }

        @Override
        public double getProfit(int position) {
            int drcjCount = WeiTuoUtil.listSize(currentStockDrcjList);
            int historyBs = WeiTuoUtil.listSize(items);
            // For a fill the profit is its priceValue; a position past both lists yields -1.
            if (position < drcjCount) {
                return currentStockDrcjList.get(position).priceValue;
            }

            int newPos = position - drcjCount;
            if (newPos < historyBs) {
                return items.get(newPos).getYingkui();
            }
            return -1;
        }

        @Override
        public void bindView(StocksOptRecordItemViewHolder holder, int position) {
            int drcjCount = WeiTuoUtil.listSize(currentStockDrcjList);
            int historyBs = WeiTuoUtil.listSize(items);
            if (position < drcjCount) {
                // draw due to current stock drcj
                DRCJModel drcjModel = currentStockDrcjList.get(position);
                bindDrcjModel(holder, drcjModel);
            } else {
                int newPos = position - drcjCount;
                if (newPos < historyBs) {
                    bindItem(holder, items.get(newPos), position);
                }
            }
            // The divider is hidden only on the last row of the combined list.
            holder.dividerView.setVisibility(position == getCount() - 1 ? GONE : VISIBLE);
        }

        // draw item due to current stock drcj
        private void bindDrcjModel(StocksOptRecordItemViewHolder holder, DRCJModel drcjModel) {
            String bs = drcjModel.isBuy ? "买入" : "卖出";
            holder.nameView.setText(bs);
            holder.nameView.setTextColor(getTextColor(drcjModel.isBuy ? 1 : 2));
            // A stored date in yyyyMMdd form is shown as yyyy-MM-dd; with no date, today's date is
            // shown in the same form.
            if (!TextUtils.isEmpty(drcjModel.date)) {
                holder.timeView.setText(DateUtil.formatDate(drcjModel.date, "yyyyMMdd", "yyyy-MM-dd"));
            } else {
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String format = formatter.format(date);
                holder.timeView.setText(format);
            }
            // Double.valueOf throws NumberFormatException for a non-numeric price string, and
            // nothing in bindDrcjModel catches it.
            double price = Double.valueOf(drcjModel.chengjiaoPrice);
            holder.priceValueView.setText(WeiTuoUtil.formatThreeDecimals(price));
            holder.numValueView.setText(drcjModel.chengjiaoNum);
            // Amount is price times quantity, e.g. price 10.5 and quantity 200 give 2100.00.
            double money = Double.valueOf(drcjModel.chengjiaoPrice) * WeiTuoUtil.parseIntOrFloat(drcjModel.chengjiaoNum);
            holder.moneyValueView.setText(WeiTuoUtil.formatTwoDecimals(money));
            holder.feeValueView.setText("--");
            holder.expandMoreView.setVisibility(View.GONE);
            // Only sell fills show a profit; when hasBadData is set the text becomes "--" and is
            // drawn in the gray colour, while buy fills get empty text.
            if (!drcjModel.isBuy) {
                String yingkuiStr;
                yingkuiStr = WeiTuoUtil.formatTwoDecimals(drcjModel.priceValue);
                if (hasBadData) {
                    yingkuiStr = "--";
                }
                if ("--".equals(yingkuiStr)) {
                    holder.yingKuiView.setTextColor(grayDarkColor);
                }
                holder.yingKuiView.setText(yingkuiStr);
            } else {
                holder.yingKuiView.setText("");
            }
        }

        private void bindItem(StocksOptRecordItemViewHolder holder, StocksOptRecordEntity stocksOptRecordEntity, int position) {
            holder.nameView.setText(getActionText(stocksOptRecordEntity, position, false));
            holder.nameView.setTextColor(getTextColor(stocksOptRecordEntity.getBizCode()));
            bindPriceFields(holder, stocksOptRecordEntity);
            bindExtraInfo(holder, stocksOptRecordEntity, position);
        }

        /* 刷新一次数据 */
        public void updateData(List<StocksOptRecordEntity> list, List<DRCJModel> currentList) {
            // Clearing before addAll makes this a replacement rather than an append;
            // ArrayList.addAll throws on a null currentList.
            currentStockDrcjList.clear();
            currentStockDrcjList.addAll(currentList);
            replaceData(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The split mirrors the adapter's, but the history is read through adapter.getItems().
        int stocksCount = WeiTuoUtil.listSize(currentStockDrcjList);
        int bsCount = WeiTuoUtil.listSize(adapter.getItems());

        String stockCode = null;
        String stockName = null;
        if (position < stocksCount) {
            DRCJModel drcjModel = currentStockDrcjList.get(position);
            stockCode = drcjModel.stockCode;
            // For a fill, the value passed on as the stock name is the fill's serialNo field.
            stockName = drcjModel.serialNo;
        } else {
            int newPos = position - stocksCount;
            if (newPos < bsCount) {
                StocksOptRecordEntity record = adapter.getItems().get(newPos);
                stockCode = record.getStockCode();
                stockName = record.getStockName();
            }
        }
        // If the position is past both lists, the code and name stay null and the jump still runs
        // with them.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2216);
        action.setGoback2LastTab(true);
        EQRunTimeParam param = new EQGotoParam(1, new EQBasicStockInfo(stockName, stockCode));
        param.resetDefaults();
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /* 刷新数据 */
    public void setData(List<StocksOptRecordEntity> listData, List<DRCJModel> currentList) {
        // Nothing happens before the adapter exists; the cast relies on the adapter having come
        // from createStocksOptRecordAdapter.
        if (adapter != null) {
            ((ChiCangStocksOptRecordAdapter) adapter).updateData(listData, currentList);
        }
    }
}
