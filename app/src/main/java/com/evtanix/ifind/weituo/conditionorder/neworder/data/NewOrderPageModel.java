/*
 * Loads the three-value quote headline for one stock and pushes its texts and colours to the view.
 * setStockInfo stores a valid stock and starts a new NetworkClient, replacing any earlier one.
 * Each request arms a 10-second timeout; a reply cancels it, fills FenShiHeadLineData and posts
 * either the values or "--" placeholders. If the timeout fires instead, the client is stopped and
 * empty strings are shown. finishHangqingInfo removes the client and every pending message.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPageModel;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class NewOrderPageModel implements INewOrderPageModel {


    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_ERROR = 3;

    private static final int MSG_TIMEOUT = 0;

    private EQBasicStockInfo stockInfo;
    private NetworkClient client;
    private Handler handler;
    private INewOrderPage view;

    public NewOrderPageModel(INewOrderPage page) {
        this.view = page;
        // The Handler uses the constructing thread's looper. The timeout path stops the client and
        // shows empty strings, unlike the "--" shown when a reply cannot be filled.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_TIMEOUT) {
                    Log.debug("TJD","handleMessage: msg.what=" + msg.what);
                    stopClient();
                    String[] result = {"","",""};
                    view.setHangqingInfo(result, new int[]{});
                }
                return false;
            }
        });
    }

    private void requestHangqing() {
        if (client == null) {
            client = new NetworkClient();
            sendClientRequest();
        } else {
            stopClient();
            handler.removeMessages(MSG_TIMEOUT);
            client = new NetworkClient();
            sendClientRequest();
        }
    }


    private void handleHeadLineData(final FenShiHeadLineData fenShiHeadLineData) {
        Log.debug("TJD", "handleMainStationData: fenShiHeadLineData=" + fenShiHeadLineData);
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                String[] result = extractPriceStrings(fenShiHeadLineData);
                int[] color = extractIntValues(fenShiHeadLineData);
                view.setHangqingInfo(result, color);
            }
        });
    }

    private void showPlaceholderInfo() {
        Log.debug("TJD", "handleMainStationData:");
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                String[] result = {"--","--","--"};
                view.setHangqingInfo(result, new int[]{});
            }
        });

    }

    /**
     * Takes the first cell of each of the first three rows, using "--" for a null row or cell.
     * With fewer than three rows, all three values stay "--".
     */
    private String[] extractPriceStrings(FenShiHeadLineData fenShiHeadLineData) {
        String[] result = new String[3];
        String first = "--";
        String second = "--";
        String third = "--";
        String[][] dataValues = fenShiHeadLineData.getDataValues();
        if (dataValues != null && dataValues.length >= 3) {
            String[] strs = dataValues[0];
            if (strs != null && strs[0] != null) {
                first = strs[0];
            }
            strs = dataValues[1];
            if (strs != null && strs[0] != null) {
                second = strs[0];
            }
            strs = dataValues[2];
            if (strs != null && strs[0] != null) {
                third = strs[0];
            }
        }
        result[0] = first;
        result[1] = second;
        result[2] = third;
        return result;
    }

    /**
     * With a null array or fewer than three rows, it returns three zeros.
     */
    private int[] extractIntValues(FenShiHeadLineData fenShiHeadLineData) {
        int[] result = new int[3];
        int[][] dataColors = fenShiHeadLineData.getDataColors();
        if (dataColors == null || dataColors.length < 3) {
            return result;
        }
        result[0] = fenShiHeadLineData.getDataColors()[0][0];
        result[1] = fenShiHeadLineData.getDataColors()[1][0];
        result[2] = fenShiHeadLineData.getDataColors()[2][0];
        return result;
    }

    private void stopClient() {
        if (client != null) {
            QueueManagement.removeClient(client);
            // Frame 2237 is the same frame the request is sent to.
            TradeProxy.notifyRefreshFrame(2237);
            client = null;
        }
    }

    /**
     * For example, code 600000 and market 1 give "\r\nstockcode=600000\r\nmarketcode=1". The
     * market line is added only when the market id is valid, and the result is empty without a
     * stock code.
     */
    private String buildStockParams() {
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            StringBuilder stockInfoParams = new StringBuilder();
            stockInfoParams.append("\r\nstockcode=").append(stockInfo.mStockCode);
            if (stockInfo.isMarketIdValiable()) {
                stockInfoParams.append("\r\nmarketcode=").append(stockInfo.mMarket);
            }
            return stockInfoParams.toString();
        }
        return "";
    }

    private void sendClientRequest() {
        client.request();
    }

    private void sendDelayedMessage(int msg, Object o, long delay) {
        Message message = handler.obtainMessage();
        message.what = msg;
        message.obj = o;
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // Invalid stock info is ignored and keeps the current request and data.
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }
        this.stockInfo = stockInfo;
        requestHangqing();
    }

    @Override
    public void finishHangqingInfo() {
        stopClient();
        // A null token removes every pending message, including the timeout, so nothing reaches
        // the view after teardown.
        handler.removeCallbacksAndMessages(null);
    }

    public class NetworkClient implements NetWorkClinet {

        private NetworkClient() {}

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (stuffBaseStruct instanceof StuffTableStruct) {
                if (handler != null) {
                    // The reply cancels the timeout but leaves the client registered until the
                    // next request or finishHangqingInfo.
                    handler.removeMessages(MSG_TIMEOUT);
                }
                StuffTableStruct fenshiData = (StuffTableStruct) stuffBaseStruct;
                FenShiHeadLineData fenShiHeadLineData = new FenShiHeadLineData(stockInfo, 1);
                boolean pulldata = fenShiHeadLineData.fillData(fenshiData);
                if (pulldata) {
                    handleHeadLineData(fenShiHeadLineData);
                } else {
                    //data empty or error state
                    showPlaceholderInfo();
                }
            }
        }

        @Override
        public void request() {
            // The timer is armed before sending, so even a very fast reply finds it to cancel.
            sendDelayedMessage(MSG_TIMEOUT, null, 10000);
            TradeProxy.sendRequestToBuffer(2237, 1269, QueueManagement.getInstanceId(this), buildStockParams());
        }
    }

}
