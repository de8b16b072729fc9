/*
 * Tracks the US market trade state on top of TradeStateManager. receive turns a table response
 * into a TradeStateModel and hands it to each registered NotifyReceiveInterface in registration
 * order; receivers are managed with addReceiver and removeReceiver. Both constructors bind
 * mHandler to the main looper, which runs refreshTask, a task that reposts itself every 10 seconds
 * once started until stopRefresh removes it. unregister also drops this instance's QueueManagement
 * client before the superclass cleanup.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.tradestate;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.hangqing.hangqingindex.TradeStateManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class USTradeStateManager extends TradeStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getRequestParams. The trailing CRLF matches the key=value line format of the
     * request strings in USFeaturedListConstant.
     */
    private static final String marketCodeParams = "marketcode=184\r\n";


    public interface NotifyReceiveInterface {
        void notifyIndexBarSuccess(TradeStateModel tradeStateModel);
    }

    /**
     * Holds receivers in registration order; addReceiver keeps null and duplicates out of this
     * list.
     */
    private List<NotifyReceiveInterface> receivers = new ArrayList<>();

    public USTradeStateManager() {
        super();
        // mHandler is inherited, and binding it to the main looper makes refreshTask and its
        // reposts run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public USTradeStateManager(TradeStateView viewGroup) {
        super(viewGroup);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getRequestParams() {
        return marketCodeParams ;
    }

    private void notifyReceivers(TradeStateModel tradeStateModel) {
        // When the patch proxy reports a supported patch, the patch runs instead of this method
        // body, as in each method below.
        if (PatchProxy.proxy(new Object[]{tradeStateModel}, this, changeQuickRedirect, false, 82815, new Class[]{TradeStateModel.class}, Void.TYPE).isSupported) {
            return;
        }
        for (NotifyReceiveInterface nri : receivers) {
            if (nri != null) {
                nri.notifyIndexBarSuccess(tradeStateModel);
            }
        }
    }

    private static final int refreshCycleSeconds = 10;      // 刷新周期：10秒
    private static final int millisPerSecond = 1000;
    private void scheduleNextRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Waits until the next multiple of 10 of the server seconds. At 1234 the remainder is 4,
        // so wait is 6 and the task runs after 6000 ms; a remainder of 0 gives a full 10 seconds.
        int wait = (int) (refreshCycleSeconds - MarketUtil.getServerTimeSeconds() % refreshCycleSeconds);
        // Removing first leaves exactly one pending refreshTask after the post.
        mHandler.removeCallbacks(refreshTask);
        mHandler.postDelayed(refreshTask, wait * millisPerSecond);
    }

    private Runnable refreshTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82820, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Reposting from inside run keeps the task cycling every 10000 ms until stopRefresh
            // removes it.
            mHandler.postDelayed(refreshTask, refreshCycleSeconds * millisPerSecond);
        }
    };


    @Override
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the client registered under this instance's id before the superclass
        // unregisters.
        QueueManagement.removeClient(QueueManagement.getInstanceId(USTradeStateManager.this));
        super.unregister();
    }

    public void addReceiver(NotifyReceiveInterface notifyReceiveInterface) {
        // A null receiver is ignored, and the contains check below rejects a receiver that was
        // already added, so each receiver is notified once per update.
        if (PatchProxy.proxy(new Object[]{notifyReceiveInterface}, this, changeQuickRedirect, false, 82813, new Class[]{NotifyReceiveInterface.class}, Void.TYPE).isSupported || notifyReceiveInterface == null) {
            return;
        }
        if (receivers.contains(notifyReceiveInterface)) {
            return;
        }
        receivers.add(notifyReceiveInterface);
    }


    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacks(refreshTask);
    }

    public void removeReceiver(NotifyReceiveInterface notifyReceiveInterface) {
        if (PatchProxy.proxy(new Object[]{notifyReceiveInterface}, this, changeQuickRedirect, false, 82814, new Class[]{NotifyReceiveInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a receiver that was never added leaves the list unchanged.
        receivers.remove(notifyReceiveInterface);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 82816, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a StuffTableStruct carries the columns read below; any other response is dropped
        // without notifying receivers.
        if (!(stuffBaseStruct instanceof StuffTableStruct)) {
            return;
        }

        StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
        // Only the first entry of column 34834, used as the market status, and the first entry of
        // column 1, used as the time, are read.
        String[] marketStatusDatas = stuffTableStruct.getData(34834);
        String[] timeDatas = stuffTableStruct.getData(1);

        int marketStatus;
        long serverTime;
        // A missing or empty column ends the call, and no model is sent.
        if (marketStatusDatas == null
                || marketStatusDatas.length == 0
                || timeDatas == null
                || timeDatas.length == 0) {
            return;
        }

        // A non-numeric value is logged and the call ends without notifying receivers.
        try {
            marketStatus = Integer.parseInt(marketStatusDatas[0]);
            serverTime = Long.parseLong(timeDatas[0]);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return;
        }
        // The time is scaled from seconds to milliseconds as a long, so 1234 becomes 1234000
        // without int overflow.
        notifyReceivers(new TradeStateModel(marketStatus, serverTime * millisPerSecond));
    }
}
