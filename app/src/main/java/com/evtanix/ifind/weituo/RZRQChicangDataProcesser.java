/*
 * Computes and refreshes the margin-trading holdings and capital figures shown on the trade page.
 * A holdings table reaches onDataPushed, either from RequestRZRQStockListData (started by
 * clearCache) or from the base class. updateCapitalTotals then sums two of its columns into
 * capitalValues and starts a RZRQZJDataClient, whose reply adds the control fields and pushes the
 * map to pageViewConnection. Profit arithmetic goes to RzrqCalculateUtil, and updateProfit adds
 * the day's profit to the same map. Each method first passes its arguments to PatchProxy.proxy and
 * returns that result instead of running its body when the result is supported.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 融资融券持仓数据处理器
 *
 */

public class RZRQChicangDataProcesser extends BaseChicangDataProcesser {

    public static final String TAG = "RZRQChicangDataProcesser";

    /**
     * Key for the day's profit in capitalValues; it differs from every column and control id used
     * in this class, so it cannot overwrite a server value.
     */
    public static final int KEY_JRYK = 1000000;

    /**
     * 结果精度
     */
    private static final int DECIMAL_SCALE = 3;
    /**
     * Redirect hook passed to each PatchProxy.proxy call of the outer class; the two inner classes
     * hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Control-content ids copied from the capital reply into capitalValues; an id absent from a
     * reply keeps whatever value the map already holds.
     */
    private static final int[] CTRL_CONTENT_IDS = {
            36871, 36879, 36878, 36877,
            36876, 36875,
            36885,
            36874, 36873, 36883,
            36872};
    /**
     * Two fixed decimals for the day's profit, e.g. 3.5 becomes "3.50".
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * 资金数据读写的同步锁
     */
    private final byte[] lock = new byte[0];
    /**
     * The most recent capital request; it is replaced on each totals pass and taken out of the
     * queue by reload.
     */
    private RZRQZJDataClient requestClient;

    /**
     * The two table columns summed over all rows by updateCapitalTotals; the first total is
     * formatted through CommonUtils, the second is stored as the plain BigDecimal string.
     */
    private final int[] DATA_COLUMN_IDS = { 2125, 2147 };

    @Override
    public String[] extractCodeColumn(StuffTableStruct stuffTableStruct) {
        // A supported proxy result replaces the method body; the same guard opens every method
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false,
                86625, new Class[]{StuffTableStruct.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Hands back the table's column 2143 as the stock-code array.
        return stuffTableStruct.getData(2143);
    }

    @Override
    public boolean isValidDrcjRecord(DRCJModel model, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, value}, this, changeQuickRedirect, false,
                86626, new Class[]{DRCJModel.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isValidDrcjRecord = false;
        // Null or empty text is rejected and leaves model.isBuy untouched.
        if (!TextUtils.isEmpty(value)) {
            // The sell marker is tested first, so text holding both markers counts as a sell.
            if (value.contains("担保物卖")) {
                model.isBuy = false;
                isValidDrcjRecord = true;
            } else if (value.contains("担保物买")) {
                model.isBuy = true;
                isValidDrcjRecord = true;
            }
        }
        return isValidDrcjRecord;
    }

    @Override
    public String buildFieldValue(int key, int index, String stockCodeValues[]) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(index), stockCodeValues},
                this, changeQuickRedirect, false, 86624, new Class[]{int.class, int.class, String[].class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Short-circuit order matters: when the row check fails, stockCodeValues[index] is never
        // read. The result is "0" only when the check passes and the cell is exactly "0"; any
        // other cell, such as "2", yields "1".
        if ((!WeiTuoUtil.allArraysMatchRow(key, new String[][]{stockCodeValues}))
                || !TextUtils.equals("0", stockCodeValues[index])) {
            return "1";
        }
        return stockCodeValues[index];
    }

    /**
     * Non-numeric input counts as zero, so one bad cell never aborts the column sum. A value with
     * more than three decimals is rounded half-up to three, e.g. "1.2345" becomes 1.235.
     */
    private BigDecimal parseAmount(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 86618,
                new Class[]{String.class}, BigDecimal.class);
        if (result.isSupported) {
            return (BigDecimal) result.result;
        }
        // e.g. "0.0005" becomes 0.001 and "7" becomes 7.000.
        if (HexinUtils.isNumeric(value)) {
            return new BigDecimal(value).setScale(DECIMAL_SCALE, RoundingMode.HALF_UP);
        }
        return new BigDecimal(0);
    }

    /**
     * Only table structs are summed; any other struct leaves capitalValues and the pending request
     * as they were. With first-column cells "1.2345" and "abc", the first total is 1.235 + 0 =
     * 1.235.
     */
    public void updateCapitalTotals(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 86617,
                new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            BigDecimal newOneTotal = BigDecimal.ZERO;
            BigDecimal sumTotal = BigDecimal.ZERO;
            int row = stuffTableStruct.getRow();
            // getRow sets the loop bound, so each column present must hold at least that many
            // entries; a column the table lacks comes back null and adds nothing.
            for (int i = 0; i < row; i++) {
                for (int key : DATA_COLUMN_IDS) {
                    String[] value = stuffTableStruct.getData(key);
                    if (value != null && key == DATA_COLUMN_IDS[0]) {
                        newOneTotal = newOneTotal.add(parseAmount(value[i]));
                    } else if (value != null && key == DATA_COLUMN_IDS[1]) {
                        sumTotal = sumTotal.add(parseAmount(value[i]));
                    }
                }
            }
            // The lock stops this clear-and-refill from interleaving with the capital reply
            // writing control fields into the same map. The clear also drops KEY_JRYK and earlier
            // control values until the new reply and updateProfit put them back.
            synchronized (lock) {
                //汇总两列数据后请求资金数据
                capitalValues.clear();
                capitalValues.put(DATA_COLUMN_IDS[0], CommonUtils.formatNumericString(newOneTotal.toString()));
                capitalValues.put(DATA_COLUMN_IDS[1], sumTotal.toString());
                // A fresh client each pass; the previous one is not removed here, only by reload
                // or by its own receive.
                requestClient = new RZRQZJDataClient();
                requestClient.request();
            }
        }
    }

    @Override
    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86623, new Class[0],
                void.class).isSupported) {
            return;
        }
        WeituoYKCalculateUtil.logYkInfo(TAG, "removeRequestClient:");
        // Takes the pending capital client out of QueueManagement and forgets it; the next totals
        // pass creates a new one.
        if (requestClient != null) {
            QueueManagement.removeClient(requestClient);
            requestClient = null;
        }
    }

    @Override
    public ChiCangYingKuiResult calculateYingKui(String stockCodeValues[],
                                                 String newPriceValues[], String buyPriceValues[],
                                                 List<StockListModel> stockList, List<DRCJModel> drcjList,
                                                 int sumYkKey, boolean appendEmptyStock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCodeValues, newPriceValues, buyPriceValues,
                        stockList, drcjList, new Integer(sumYkKey), new Byte(appendEmptyStock ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 86619,
                new Class[]{String[].class, String[].class, String[].class, List.class, List.class, int.class,
                        boolean.class}, ChiCangYingKuiResult.class);
        if (result.isSupported) {
            return (ChiCangYingKuiResult) result.result;
        }
        // All holding-profit arithmetic is delegated; nothing is added before or after the call.
        return RzrqCalculateUtil.calculateHoldingProfit(stockCodeValues, newPriceValues, buyPriceValues, stockList, drcjList, sumYkKey, appendEmptyStock);
    }

    @Override
    public void updateProfit(double ykbl, double sumyk, double jryk) {
        if (PatchProxy.proxy(new Object[]{new Double(ykbl), new Double(sumyk), new Double(jryk)}, this,
                changeQuickRedirect, false, 86620, new Class[]{double.class, double.class, double.class},
                void.class).isSupported) {
            return;
        }
        // Of the three values only jryk is written to capitalValues. The map then goes to the
        // view, or a log line is written when no page is connected.
        capitalValues.put(KEY_JRYK, String.valueOf(decimalFormat.format(jryk)));
        if (pageViewConnection != null) {
            pageViewConnection.updateCapitalView(capitalValues);
        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalDataTable:connection is null");
        }
    }

    @Override
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86621, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A new request on each call; its receive routes the reply through onDataPushed as live,
        // non-cached data.
        new RequestRZRQStockListData().request();
    }

    @Override
    public void notifyDRCJDataArrive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 86622,
                new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        WeituoYKCalculateUtil.logYkInfo(TAG, "notifyDRCJDataArrive:");
        // The struct is handled by onStuffUpdate first and only then kept as pendingStruct.
        onStuffUpdate(stuffBaseStruct);
        pendingStruct = stuffBaseStruct;
    }

    @Override
    public void onDataPushed(StuffBaseStruct stuffBaseStruct, boolean fromCache) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, new Byte(fromCache ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 86616, new Class[]{StuffBaseStruct.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Cached data skips the isDRCJData check. Totals are recomputed before onStuffPush, so a
        // capital request is already under way when the push is handled.
        if (!fromCache) {
            isDRCJData(stuffBaseStruct);
        }
        updateCapitalTotals(stuffBaseStruct);
        onStuffPush(stuffBaseStruct);
    }

    /**
     * 请求融资融券持仓数据
     *
     */
    public class RequestRZRQStockListData implements NetWorkClinet {

        private static final String LOG_TAG = "RequesCapitalAndStockListData";
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86630, new Class[0],
                    void.class).isSupported) {
                return;
            }
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "request:");
            // Targets 2832/2010 with this object as the receiver, so the reply comes back through
            // receive.
            TradeRequestBuilder.create(true)
                    .setNetWorkTarget(2832, 2010, this, null).send();
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 86629,
                    new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "receive:");
            // Replies are treated as live data, then the client removes itself, so each instance
            // serves a single reply.
            onDataPushed(stuffBaseStruct, false);// 调用刷新方法
            QueueManagement.removeClient(this);
        }

    }

    /**
     * 请求融资融券资金数据
     *
     */
    public class RZRQZJDataClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the outer class builds these clients, in updateCapitalTotals.
         */
        private RZRQZJDataClient() {}

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86628, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // The request carries this client's QueueManagement instance id.
            TradeProxy.sendSimpleRequest(2832, 2100, QueueManagement.getInstanceId(this), "");
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 86627,
                    new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
                return;
            }
            // The client leaves the queue before any handling, so an exception further down still
            // leaves it released.
            QueueManagement.removeClient(this);
            // Every reply reaches onOrderDataArrive; only control structs go on to update the
            // capital map.
            onOrderDataArrive(stuffBaseStruct);
            if (stuffBaseStruct instanceof StuffCtrlStruct) {
                StuffCtrlStruct stuffCtrlStruct = (StuffCtrlStruct) stuffBaseStruct;
                synchronized (lock) {
                    // Only non-null contents are written, under the same lock that
                    // updateCapitalTotals holds while refilling the map.
                    for (int key : CTRL_CONTENT_IDS) {
                        String value = stuffCtrlStruct.getCtrlContent(key);
                        if (value != null) {
                            capitalValues.put(key, value);
                        }
                    }
                }
                // The view refresh runs outside the lock and only when a page is connected;
                // otherwise the values stay in the map for the next push.
                if (pageViewConnection != null) {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "analyRZRQCaptilaData:");
                    pageViewConnection.updateCapitalView(capitalValues);
                }
            }
        }

    }
}
