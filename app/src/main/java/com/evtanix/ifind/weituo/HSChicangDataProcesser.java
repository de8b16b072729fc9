/*
 * Loads an account's position and capital data through a chain of network requests, and turns the
 * replies into capital values shown on a page view. clearCache starts the chain. On a trade day it
 * sends RequestDRCJ; otherwise it sends RequestLastTradeDayRecord for the latest trade date.
 * RequestDRCJ forwards its reply to notifyDRCJDataArrive, or switches to RequestLastTradeDayRecord
 * when it comes back empty in session state 4. notifyDRCJDataArrive keeps the struct in
 * pendingStruct and sends RequesCapitalAndStockListData, whose reply enters onDataPushed to fill
 * capitalValues. updateProfit then adds computed amounts to those values, and reload unregisters
 * whichever request clients still exist.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.interfaces.WeiTuoCalculateUtilInterface;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HSChicangDataProcesser extends BaseChicangDataProcesser {
    /**
     * Each capital field is stored twice in capitalValues: under its id, and under id plus this
     * offset (36628 is also stored under 136628). updateProfit reads only the offset copy and
     * writes only the plain id, so repeated calls always add to the values last received rather
     * than to their own output.
     */
    private static final int SECOND_KEY_OFFSET = 100000;
    public static final String TAG = "HSChicangDataProcesser";

    /**
     * updateProfit rewrites only the entries at indexes 0, 1 and 3 (36628, 36629 and 36626); the
     * rest are passed to the view as received.
     */
    public static final int[] CAPITAL_FIELD_IDS = {36628, 36629, 36625, 36626, 36623, 36622, 36631, 36632, 36633, 36634};
    /**
     * These two keys are larger than every field id and every offset copy (the largest is 136634),
     * so they never overwrite a received value.
     */
    public static final int JRYK_KEY = 1000000;
    public static final int ZONGCHENGBEN_KEY = 1000001;
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    public static final int INDEX_THREE = 3;

    private RequestDRCJ drcjRequest;
    private RequestLastTradeDayRecord lastTradeDayRequest;
    private RequesCapitalAndStockListData capitalRequest;

    /**
     * Holds either the plugin object loaded in the constructor or a local WeiTuoCalculateUtil, and
     * calculateYingKui swaps in the local one after any failure; it is public, so outside code can
     * also replace it.
     */
    public WeiTuoCalculateUtilInterface calculateUtil = null;

    /**
     * Guards the writes to capitalValues in analyCapitalData and updateProfit so that the
     * clear-and-refill and the profit rewrite do not interleave.
     */
    protected final byte[] lock = new byte[0];
    protected DecimalFormat priceFormat = new DecimalFormat("0.00");
    protected Context context;

    /**
     * The plugin lookup is attempted only when TradeProxy supplies a context. In every other case,
     * and whenever the loaded object does not implement WeiTuoCalculateUtilInterface, the local
     * WeiTuoCalculateUtil is used instead, so calculateUtil is non-null after construction.
     */
    public HSChicangDataProcesser() {
        Object object = null;
        context = TradeProxy.getContext();
        if (null != context) {
            object = BullBundleManager.getOrCreateInstance(HXCommonContext.getContext())
                    .getBundleObject(context, "com.evtanix.weituocalculateutil", "com.evtanix.weiTuocalculateutil.WeiTuoCalculateUtil");
        }
        if (null != object && object instanceof WeiTuoCalculateUtilInterface) {
            calculateUtil = (WeiTuoCalculateUtilInterface) object;
            WeituoYKCalculateUtil.logYkInfo(TAG, "AbstractCapitalManager:pulgin is ok");
        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "AbstractCapitalManager:pulgin is not ok");
            calculateUtil = new WeiTuoCalculateUtil();
        }
    }

    /**
     * Final request of the chain. Its reply is treated as fresh data, not cache, and the client
     * unregisters itself from QueueManagement after handing the reply on.
     */
    public class RequesCapitalAndStockListData implements NetWorkClinet {
        private static final String TAG0 = "RequesCapitalAndStockListData";

        @Override
        public void request() {
            WeituoYKCalculateUtil.logYkInfo(TAG0, "request:");
            TradeRequestBuilder.createLegacy(true)
                    .setNetWorkTarget(2624, 1891, this, "addAccount=1")
                    .send();
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            WeituoYKCalculateUtil.logYkInfo(TAG0, "receive:");
            // Passing false makes onDataPushed run isDRCJData on the reply before the capital
            // values are parsed.
            onDataPushed(stuffBaseStruct, false);
            QueueManagement.removeClient(this);
        }
    }


    /**
     * Asks for trade records between two dates. It is only started through requestTradeData, from
     * clearCache or from RequestDRCJ.receive.
     */
    public class RequestLastTradeDayRecord implements NetWorkClinet {
        private static final String TAG0 = "RequestLastTradeDayRecord";

        private RequestLastTradeDayRecord() {
        }

        @Override
        public void request() {
        }

        /**
         * @param day 起始时间
         * @param date 终止时间
         * */
        private void requestTradeData(String day, String date) {
            // Builds a body of CRLF-separated key=value lines: two controls carrying the start and
            // end date, a fixed reqctrl, and a cap of 40 rows.
            WeituoYKCalculateUtil.logYkInfo(TAG0, "requestHistoryTradeData:");
            StringBuilder builder = new StringBuilder();
            int num = 2;
            int ctrlcount = 36633;
            int indexkeyowndateend = 36634;
            builder.setLength(0);
            builder.append("ctrlcount=" + num + "\r\n");
            builder.append("ctrlid_0=" + ctrlcount + "\r\n");
            builder.append("ctrlvalue_0=" + day + "\r\n");
            builder.append("ctrlid_1=" + indexkeyowndateend + "\r\n");
            builder.append("ctrlvalue_1=" + date + "\r\n");
            builder.append("reqctrl=4223\r\n");
            builder.append("rowcount=40\r\n");
            // The id ties the reply to this client object, which is why receive removes the client
            // from QueueManagement first.
            int id = QueueManagement.getInstanceId(this);
            TradeRequestBuilder builder1 = TradeRequestBuilder.createLegacy(true)
                    .setRequestTarget(2611, 1824, id, builder.toString());
            // The account is attached only when one is set; with no account the request goes out
            // without the wt_account parameter.
            BaseAccount baseAccount = currentAccount;
            if (null != baseAccount) {
                builder1.putExtParamLegacy("wt_account", baseAccount);
            }
            builder1.send();
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            WeituoYKCalculateUtil.logYkInfo(TAG0, "receive:");
            QueueManagement.removeClient(this);
            StuffBaseStruct lastTradeDayRecord = stuffBaseStruct;
            // The cached item replaces the reply only when the reply is not a table or has zero
            // rows, and the cache holds data that is still current.
            if (!(stuffBaseStruct instanceof StuffTableStruct) || (((StuffTableStruct) stuffBaseStruct).getRow() <= 0)) {
                // No rows returned: fall back to the cached record if it is still current
                AbsWTDataItem dataItem = createDataItem(currentAccount);
                if (null != dataItem && null != dataItem.getData()) {
                    long lastSyncUpdateTime = dataItem.getLastSyncTime();
                    boolean todayIsTradeDay = TradeDateHelper.getInstance().isTradeDay(true);
                    // Freshness depends on the day. On a trade day the sync time must fall within
                    // the day as judged by isWithinDay. On a non-trade day it must fall in today.
                    if (todayIsTradeDay) {
                        if (WeituoDateTimeManager.getInstance().isWithinDay(lastSyncUpdateTime, true)) {
                            lastTradeDayRecord = dataItem.getData();
                        }
                    } else if (TradeDateHelper.getInstance().isInToday(lastSyncUpdateTime)) {
                        lastTradeDayRecord = dataItem.getData();
                    }
                }
            }
            // Called in every case, so an empty reply is passed on as it is whenever the cache
            // does not qualify.
            notifyDRCJDataArrive(lastTradeDayRecord);
        }
    }

    public class RequestDRCJ implements NetWorkClinet {

        private RequestDRCJ() {
        }

        @Override
        public void request() {
            WeituoYKCalculateUtil.logYkInfo(TAG, "requestDRCJ:");
            int id = QueueManagement.getInstanceId(this);
            TradeRequestBuilder.createLegacy(true)
                    .setRequestTarget(2609, 1810, id, "")
                    .send();
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "receiveDRCJ:");
            QueueManagement.removeClient(this);
            WeituoDateTimeManager timeManager = WeituoDateTimeManager.getInstance();
            // In any session state other than 4, the reply is forwarded whatever it holds. In
            // state 4 only a non-empty table is forwarded, and an empty one triggers a request for
            // records from one day before up to today.
            if (timeManager.getSessionState(true) != 4) {
                notifyDRCJDataArrive(stuffBaseStruct);
            } else if ((stuffBaseStruct instanceof StuffTableStruct) && (((StuffTableStruct) stuffBaseStruct).getRow() > 0)) {
                notifyDRCJDataArrive(stuffBaseStruct);
            } else {
                String day = timeManager.getDateBeforeDays(1, true, true);
                String date = timeManager.getCurrentDateString(true, true);
                lastTradeDayRequest = new RequestLastTradeDayRecord();
                lastTradeDayRequest.requestTradeData(day, date);
            }
        }
    }

    @Override
    public String[] extractCodeColumn(StuffTableStruct fileStruct) {
        return fileStruct.getData(2141);
    }

    @Override
    public boolean isValidDrcjRecord(DRCJModel model, String zhaiYao) {
        // The record is valid only when the text contains one of the two keywords; that keyword
        // also sets isBuy. If both appear, the sell keyword is checked first and wins. Empty or
        // null text is rejected.
        if (!TextUtils.isEmpty(zhaiYao)) {
            if (zhaiYao.contains("卖出")) {
                model.isBuy = false;
                return true;
            } else if (zhaiYao.contains("买入")) {
                model.isBuy = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public String buildFieldValue(int row, int i, String[] values) {
        // values[i] is read only after the WeiTuoUtil.allArraysMatchRow check passes; otherwise
        // the string "1" is returned in its place.
        if (WeiTuoUtil.allArraysMatchRow(row, values)) {
            return values[i];
        }
        return "1";
    }

    public void analyCapitalData(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            // The map is cleared and refilled inside one lock so that no reader on the lock sees
            // it half filled. A non-table struct leaves the map untouched, but the view below is
            // still refreshed with it.
            synchronized (lock) {
                capitalValues.clear();
                for (int fieldId : CAPITAL_FIELD_IDS) {
                    String capital = String.valueOf(
                            tableStruct.getExtData(fieldId));
                    capitalValues.put(fieldId, capital);
                    capitalValues.put(fieldId + SECOND_KEY_OFFSET, capital);
                }
            }
        }
        // The connection is read once into a local variable, so a concurrent change to the field
        // cannot make it null between the check and the call.
        PageViewConnection conn = this.pageViewConnection;
        if (null != conn) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "analyCaptilaData_new:");
            conn.updateCapitalView(capitalValues);
        }
    }

    @Override
    public void reload() {
        WeituoYKCalculateUtil.logYkInfo(TAG, "removeRequestClient:");
        if (drcjRequest != null) {
            QueueManagement.removeClient(drcjRequest);
            drcjRequest = null;
        }
        if (lastTradeDayRequest != null) {
            QueueManagement.removeClient(lastTradeDayRequest);
            lastTradeDayRequest = null;
        }
        if (capitalRequest != null) {
            QueueManagement.removeClient(capitalRequest);
            capitalRequest = null;
        }
    }

    @Override
    public void onDataPushed(StuffBaseStruct stuffBaseStruct, boolean isFromCache) {
        //是否来自缓存数据
        WeituoYKCalculateUtil.logYkInfo(TAG, "analyCaptilAndStockListData:isFromCache " + isFromCache);
        // Cached data skips isDRCJData; only fresh replies go through it before the capital values
        // are parsed.
        if (!isFromCache) {
            isDRCJData(stuffBaseStruct);
        }
        analyCapitalData(stuffBaseStruct);
        onStuffPush(stuffBaseStruct);
    }

    @Override
    public void notifyDRCJDataArrive(StuffBaseStruct stuffBaseStruct) {
        WeituoYKCalculateUtil.logYkInfo(TAG, "notifyDRCJDataArrive:");
        onStuffUpdate(stuffBaseStruct);
        // pendingStruct is set before the capital request is sent, so it is in place when that
        // request's reply arrives.
        pendingStruct = stuffBaseStruct;
        capitalRequest = new RequesCapitalAndStockListData();
        capitalRequest.request();
    }

    @Override
    public void updateProfit(double JryyVal, double zongchengbenVal, double jinryykVal) {
        // Example: base 100.00 under 136628 and JryyVal 5.5 give "105.50" under 36628 through the
        // 0.00 format. A second call with 5.5 reads 136628 again and still gives 105.50. If any of
        // the three base strings is not numeric, nothing is written and the view is not refreshed.
        String jinrykValueStr = capitalValues.get(CAPITAL_FIELD_IDS[INDEX_THREE] + SECOND_KEY_OFFSET);
        String jinryyValueStr = capitalValues.get(CAPITAL_FIELD_IDS[INDEX_ZERO] + SECOND_KEY_OFFSET);
        String zongchengbenStr = capitalValues.get(CAPITAL_FIELD_IDS[INDEX_ONE] + SECOND_KEY_OFFSET);
        if (!StringUtils.isNumeric(jinrykValueStr)
                || !StringUtils.isNumeric(jinryyValueStr)
                || !StringUtils.isNumeric(zongchengbenStr)) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalDataTable:error");
            return;
        }

        double jryyVal = Double.parseDouble(jinryyValueStr);
        double jinrykVal = Double.parseDouble(jinrykValueStr);
        double zongchengben = Double.parseDouble(zongchengbenStr);
        jryyVal = jryyVal + JryyVal;
        jinrykVal = jinrykVal + JryyVal;
        zongchengben = zongchengben + JryyVal;
        synchronized (lock) {
            capitalValues.put(CAPITAL_FIELD_IDS[INDEX_ZERO], String.valueOf(priceFormat.format(jryyVal)));
            capitalValues.put(CAPITAL_FIELD_IDS[INDEX_ONE], String.valueOf(priceFormat.format(zongchengben)));
            capitalValues.put(CAPITAL_FIELD_IDS[INDEX_THREE], String.valueOf(priceFormat.format(jinrykVal)));
            capitalValues.put(JRYK_KEY, String.valueOf(priceFormat.format(jinryykVal)));
            // The total-cost entry is written only when needZcb is set; otherwise the key keeps
            // any earlier value.
            if (needZcb)
                capitalValues.put(ZONGCHENGBEN_KEY, String.valueOf(priceFormat.format(zongchengbenVal)));

            PageViewConnection conn = this.pageViewConnection;
            if (null != conn) {
                conn.updateCapitalView(capitalValues);
            } else {
                WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalDataTable:connection is null");
            }
        }
    }

    @Override
    public void clearCache() {
        WeituoYKCalculateUtil.logYkInfo(TAG, "handleTodayOrHistoryResquest:");
        // The choice of request depends only on whether today is a trade day. On other days the
        // start and end date are both the latest trade date, so the request covers a single day.
        if (TradeDateHelper.getInstance().isTradeDay(true)) {
            drcjRequest = new RequestDRCJ();
            drcjRequest.request();
        } else {
            String tradeDate = TradeDateHelper.getInstance().getLatestTradeDate(true);
            lastTradeDayRequest = new RequestLastTradeDayRecord();
            lastTradeDayRequest.requestTradeData(tradeDate, tradeDate);
        }
    }

    @Override
    public ChiCangYingKuiResult calculateYingKui(String[] stockCodeValus,
                                                 String[] zuiXinJiaValues,
                                                 String[] zuoShouValues,
                                                 List<StockListModel> stockListModelList,
                                                 List<DRCJModel> dRCJStockList,
                                                 int YongJin,
                                                 boolean isNeedZCB) {
        ChiCangYingKuiResult yingKuiResult = null;
        // These are unchecked casts, so callers must pass an ArrayList and a Vector; other list
        // types throw ClassCastException before the try block is reached.
        ArrayList<StockListModel> stockList = (ArrayList<StockListModel>) stockListModelList;
        Vector<DRCJModel> drcjStockList = (Vector<DRCJModel>) dRCJStockList;
        if (calculateUtil != null) {
            try {
                yingKuiResult = calculateUtil.calculateYingKui(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockList, drcjStockList, YongJin, isNeedZCB);
            } catch (Exception | Error e) {
                calculateUtil = new WeiTuoCalculateUtil();
                yingKuiResult = calculateUtil.calculateYingKui(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockList, drcjStockList, YongJin, isNeedZCB);
            }
        } else {
            // This branch runs only when outside code has set calculateUtil to null, and it
            // returns null.
            WeituoYKCalculateUtil.logYkInfo(TAG, "calculateChiCangData:error");
        }
        return yingKuiResult;
    }
}
