/*
 * Builds the cleared-position detail from a server response: parseSuccessExData loads the
 * "table_data" rows into the inherited optRecordList, summarizes them, then redraws the header
 * texts and the list. The summary leaves at most one nonzero profit among rows with bizCode 3, 83
 * or 222, totals the profit into lastYingKui, and picks an opening time and a clearing time from
 * particular rows. Picking a clearing row may start a K-line request, whose answer arrives later
 * in notifyClosePriceGet and supplies the close price for the list's operation tip. Every method
 * except the constructors first asks PatchProxy whether a registered redirect takes over, and
 * returns early if it does.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.StocksOptRecordEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清仓明细.
 */
public class YKQingCangDetailView extends AbsYKMingXiView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Becomes true at the first row with negative optNum, zero chicangNum and nonzero flag, and
     * stays true for every such row after it. Nothing in this class resets it, so once it is set,
     * no later row or later response can be chosen as the clearing row.
     */
    private boolean hasOpenEntry = false;

    /**
     * The %s is filled in refreshHeaderViews with the holding day count, or with "--" when the
     * stock info is marked bad.
     */
    private static final String holdDaysFormat = "持股共%s天";


    public YKQingCangDetailView(Context context) {
        super(context);
    }

    public YKQingCangDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the day start that DateUtil.getDayStartMillis derives from the operation date and
     * the argument 3 is not after the start of today. requestKlineIfNeeded uses this to decide
     * whether a close price can be fetched yet.
     */
    private boolean isDateValid(StocksOptRecordEntity itemData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 99469, new Class[]{StocksOptRecordEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DateUtil.getDayStartMillis(itemData.getOptDate(), 3) <= DateUtil.getTodayStartMillis();
    }

    /**
     * Only rows with bizCode 3, 83 or 222 and a nonzero profit are considered. Each such row is
     * compared with the current survivor, and the one with the higher code is kept while the
     * other's profit is zeroed. For example, codes in the order 83, 3, 222 zero the 3, then the
     * 83, and leave only the 222. The rows are changed in place, so the list's own entries lose
     * their profit.
     */
    private void resetDuplicateSettlements(List<StocksOptRecordEntity> yingKuiRecordEntityList) {
        if (PatchProxy.proxy(new Object[]{yingKuiRecordEntityList}, this, changeQuickRedirect, false, 99472, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (yingKuiRecordEntityList.size() <= 0) {
            return;
        }
        StocksOptRecordEntity last_uncleared_entiry = null;
        for (StocksOptRecordEntity entityItem : yingKuiRecordEntityList) {
            if (entityItem.getBizCode() != 3 && entityItem.getBizCode() != 83 && entityItem.getBizCode() != 222
                    || entityItem.getYingkui() == 0.0d) {
                continue;
            }
            if (last_uncleared_entiry != null) {
                // On equal codes the earlier row survives and the later one is zeroed, so the kept
                // row is the first one carrying the highest code.
                if (last_uncleared_entiry.getBizCode() >= entityItem.getBizCode()) {
                    entityItem.setYingkui(0.0d);
                    continue;
                }
                last_uncleared_entiry.setYingkui(0.0d);
            }
            last_uncleared_entiry = entityItem;
        }
    }

    /**
     * When the array is missing or empty, the previous optRecordList is left untouched. A row that
     * fails to parse is logged and skipped, so the list can end up shorter than the array.
     */
    private void loadHistoryData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 99475, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray array = jsonObject.optJSONArray("table_data");
        if (array != null && array.length() > 0) {
            optRecordList.clear();
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Each row is inserted at the front, so the list ends up in reverse array
                    // order: rows a, b, c become c, b, a.
                    optRecordList.add(0, parseHistoryJianCangData(array.getJSONObject(i)));
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * When the date check passes, the tip stays hidden until notifyClosePriceGet delivers a price.
     * Otherwise the tip is shown at once and marked as coming from the current price.
     */
    private void requestKlineIfNeeded(StocksOptRecordEntity clearerdRecord) {
        if (PatchProxy.proxy(new Object[]{clearerdRecord}, this, changeQuickRedirect, false, 99471, new Class[]{StocksOptRecordEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDateValid(clearerdRecord)) {
            requestKlineData(clearerdRecord);
            optRecordListView.setIsOptTipsCanShow(false);
            optRecordListView.setIsTipsDataFromXianJia(false);
        } else {
            Log.i("cleared_stocks", "no need to request kline data");
            optRecordListView.setIsOptTipsCanShow(true);
            optRecordListView.setIsTipsDataFromXianJia(true);
        }
    }

    /**
     * Reads the rows in their reversed list order and must run after loadHistoryData. The two
     * display times are only overwritten, never reset here, so an empty list keeps the values from
     * earlier calls.
     */
    private void updateSummary(List<StocksOptRecordEntity> yingKuiRecordEntityList) {
        if (PatchProxy.proxy(new Object[]{yingKuiRecordEntityList}, this, changeQuickRedirect, false, 99470, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        lastYingKui = 0d;
        if (yingKuiRecordEntityList.size() <= 0) {
            return;
        }
        // Deduplication runs before the total, so every zeroed profit drops out of lastYingKui.
        resetDuplicateSettlements(yingKuiRecordEntityList);

        for (int i = 0; i < yingKuiRecordEntityList.size(); i++) {
            StocksOptRecordEntity infoItem = yingKuiRecordEntityList.get(i);
            lastYingKui += infoItem.getYingkui();
            // Rows that are not sells leading to zero holdings land here. Only the last row can
            // set the opening time, and only when its flag is 0 and its positive optNum equals
            // chicangNum.
            if (infoItem.getOptNum() >= 0 || infoItem.getChicangNum() != 0) {
                if (i != yingKuiRecordEntityList.size() - 1 || infoItem.getFlag() != 0
                        || infoItem.getOptNum() <= 0 || infoItem.getOptNum() != infoItem.getChicangNum()) {
                    continue;
                }
                fuDongYingKuiDisplay = infoItem.getOptDetailTime();
                continue;
            }
            // Reached only for rows with negative optNum and zero chicangNum.
            if (hasOpenEntry || infoItem.getFlag() != 0) {
                hasOpenEntry = true;
            } else {
                // Only while the clearing time still reads "--" is a row chosen. Choosing it
                // replaces that value, so in practice only the first qualifying row marks the list
                // position and may request the K-line.
                if ("--".equals(fuDongYingKuiRateDisplay)) {
                    optRecordListView.setQingCangPos(i);
                    fuDongYingKuiRateDisplay = infoItem.getOptDetailTime();
                    requestKlineIfNeeded(infoItem);
                }
            }
        }
    }

    /**
     * Writes the summary into the header and list. The opening time is also copied into
     * stockInfo.mJianCangRiQi so other users of stockInfo see it. The total profit goes into
     * transactionFeeValueText with two decimals, or "--" when hasBadData is set.
     */
    private void refreshHeaderViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockNameText.setText(getContext().getString(R.string.total_profit));
        if (stockInfo.mHasBadData) {
            holdDaysText.setText(String.format(Locale.getDefault(), holdDaysFormat, "--"));
        } else {
            holdDaysText.setText(String.format(Locale.getDefault(), holdDaysFormat, String.valueOf(stockInfo.mChiGuTianShu)));
        }
        if (hasBadData) {
            dataErrorView.showErrorLayout();
            transactionFeeValueText.setText("--");
        } else {
            transactionFeeValueText.setText(WeiTuoUtil.formatTwoDecimals(lastYingKui));
        }
        if (optRecordListView != null) {
            optRecordListView.updateListData(optRecordList);
        }
        jianCangDateValueText.setText(getFormateedDetailDate(fuDongYingKuiDisplay));
        if (stockInfo != null) {
            stockInfo.mJianCangRiQi = fuDongYingKuiDisplay;
        }
        clearedDateValueText.setText(getFormateedDetailDate(fuDongYingKuiRateDisplay));
        if (WeiTuoUtil.listSize(optRecordList) <= 0) {
            showNodataTipsView(View.VISIBLE);
        } else {
            showNodataTipsView(View.GONE);
        }
    }

    @Override
    public int getDataSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99473, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return optRecordList.size();
    }

    /**
     * Looks up the operation date in the returned "date" array and reads the close price three
     * entries after it. When the map is null, either array is missing, or the date is not found,
     * the call only logs, so a tip hidden by requestKlineIfNeeded stays hidden.
     */
    @Override
    public void notifyClosePriceGet(Map<String, double[]> resultMap, StocksOptRecordEntity opt) {
        if (PatchProxy.proxy(new Object[]{resultMap, opt}, this, changeQuickRedirect, false, 99467, new Class[]{Map.class, StocksOptRecordEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Double date = Double.valueOf(opt.getOptDate());
        if (resultMap == null) {
            Log.d("cleared_stocks", "kline data receive error,resultMap is null! ");
        } else {
            double[] klineDate = resultMap.get("date");
            if (klineDate != null) {
                int price_bound = klineDate.length - 1;
                // A result of -1 is treated as the date not being present in the K-line data.
                int pos = WeiTuoUtil.searchIndex(0, price_bound, klineDate, date);
                double[] closePrice = resultMap.get("close_price");
                if (closePrice == null || pos == -1) {
                    Log.d("cleared_stocks", "kline data receive error");
                } else if (pos + 3 <= closePrice.length - 1) {
                    Log.i("cleared_stocks", "notifyClosePriceGet: date price " + klineDate[pos + 3] + " " + closePrice[pos + 3]);
                    optRecordListView.updateOptTipsPrice(resultMap.get("close_price")[pos + 3]);
                    optRecordListView.setIsOptTipsCanShow(true);
                    optRecordListView.notifyDataChanged();
                } else {
                    Log.d("cleared_stocks", "notifyClosePriceGet: date price not found,pos is " + pos);
                    optRecordListView.setIsTipsDataFromXianJia(true);
                    optRecordListView.setIsOptTipsCanShow(true);
                    optRecordListView.notifyDataChanged();
                }
            } else {
                Log.d("cleared_stocks", "kline data receive error");
            }
        }
    }

    /**
     * The order matters: summarizing needs the freshly loaded list, and refreshHeaderViews shows
     * the totals and times that the summary computes.
     */
    @Override
    public void parseSuccessExData(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 99474, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        loadHistoryData(response);
        updateSummary(optRecordList);
        refreshHeaderViews();
    }
}
