/*
 * Drives the HKD repay screen in two ways. handleCashResult reads the HKD cash figure from a table
 * passed in by the caller and flags it as dangerous when it is below a threshold. requestCash
 * lazily creates one HkdRepayClient and reuses it to send a repay request whose text reply goes
 * straight to view.showContent. cancelRequest removes that client from QueueManagement.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class HkdRepayPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HkdRepay";

    /**
     * Column id read from the table in extractCash.
     */
    public static final int hkdCashFieldId = 3908;

    public static final int repayFunctionId = 22039;

    /**
     * Cash strictly below this value is flagged as danger.
     */
    public static final String minimumCashThreshold = "-38";

    /**
     * Created from minimumCashThreshold on first use in handleCashResult and kept afterwards.
     */
    private BigDecimal threshold;

    public interface HkdRepayView {
        void showLoading();

        void showContent(String content);

        void showCashAmount(String amount, boolean isDanger);

        void showError();
    }

    private HkdRepayView view;

    private HkdRepayClient client;

    public HkdRepayPresenter(HkdRepayView view) {
        this.view = view;
    }

    public class HkdRepayClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        HkdRepayClient() {

        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93944, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Sends an empty request body; the queue position registers this client so the reply
            // comes back to receive.
            TradeProxy.sendSimpleRequest(3301, repayFunctionId, HKUSTradeUtils.getQueuePosition(this), "");
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 93943, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only text replies are shown; other struct types are ignored.
            if (struct instanceof StuffTextStruct) {
                view.showContent(((StuffTextStruct) struct).getContent());
            }
        }
    }

    private String extractCash(StuffTableStruct receiveTable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiveTable}, this, changeQuickRedirect, false, 93940, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Takes the first value of the column; a missing or empty column yields an empty string,
        // which handleCashResult treats as not numeric.
        String cash = "";
        String cashs[] = receiveTable.getData(hkdCashFieldId);
        if (cashs != null && cashs.length > 0) {
            cash = cashs[0];
        }
        return cash;
    }

    public void handleCashResult(StuffTableStruct receiveTable) {
        if (PatchProxy.proxy(new Object[]{receiveTable}, this, changeQuickRedirect, false, 93939, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        String cash = extractCash(receiveTable);
        // Only a value passing isNumeric is turned into a BigDecimal; anything else shows the
        // error state and logs the value.
        if (StringUtils.isNumeric(cash)) {
            view.showLoading();
            if (threshold == null) {
                threshold = new BigDecimal(minimumCashThreshold);
            }
            BigDecimal cashDecimal = new BigDecimal(cash);
            // isDanger is true only when compareTo is negative: "-50" against -38 gives -1, so
            // true; "-38" gives 0 and "12.5" gives 1, both false.
            view.showCashAmount(cash, cashDecimal.compareTo(threshold) >= 0 ? false : true);
        } else {
            view.showError();
            Log.debug(TAG, "received hkdCash is not number hkdcash" + cash);
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the client made by requestCash from the queue.
        QueueManagement.removeClient(client);
    }

    public void requestCash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The client is made once and reused, so repeated calls share one registered client
        // object.
        if (client == null) {
            client = new HkdRepayClient();
        }
        client.request();
    }
}
