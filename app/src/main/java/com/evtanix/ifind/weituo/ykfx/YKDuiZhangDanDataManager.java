/*
 * Loads reconciliation-statement data for a date and reports the outcome to one registered
 * NotifyDzdDataListener. fetchData picks the path: when the current account allows local
 * calculation, loadLocalData sends a "bills_list" request covering the date's whole month;
 * otherwise requestDzdData starts a DuiZhangDanDataNetWorkClient, which calls back into this
 * object. Both paths end in onSuccess, onFailure or onTimeOut, which set ready back to true and
 * forward to the listener. The clients list, the ready flag and the listener are shared by every
 * caller of the single instance from getInstance.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.ykfx.View.YKDuiZhangDanPullRefreshListView;
import com.evtanix.ifind.weituo.ykfx.client.DuiZhangDanDataNetWorkClient;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YKDuiZhangDanDataManager implements DuiZhangDanDataNetWorkClient.NotifyYkListener {

    /**
     * Each method passes this to PatchProxy.proxy first and returns early, skipping its own body,
     * when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "YKDuiZhangDanDataManager ";
    /**
     * Holds network clients, with at most one per request as judged by isSameRequest; entries
     * leave only through removeClient or clearClients.
     */
    private List<DuiZhangDanDataNetWorkClient> clients = new ArrayList<>();
    private YKDuiZhangDanDataManager.NotifyDzdDataListener listener;
    /**
     * Only the network path sets this to false; the local path never changes it before its
     * callback.
     */
    private boolean ready = true;//当前的请求是否已经返回的标志

    /**
     * 请求本地计算函数。
     */
    private void loadLocalData(final String date, final YKDuiZhangDanPullRefreshListView.OnLocalDataFetchListener fetchListener) {
        if (PatchProxy.proxy(new Object[]{date, fetchListener}, this, changeQuickRedirect, false, 99517, new Class[]{String.class, YKDuiZhangDanPullRefreshListView.OnLocalDataFetchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request covers the whole month of the given date, from the month's first day to its
        // last, with the end formatted as yyyyMMdd.
        final String monthStart = DateUtil.getMonthStartDate(date);
        final String monthEnd = DateUtil.getMonthEndWithFormat(monthStart, "yyyyMMdd");
        JSONObject fund = LocalCalDataManager.getInstance().buildFundKey();
        // With no fund key the method returns after telling the fetch listener the local fetch
        // finished, so onLocalDataFetchStart fired in fetchData still gets a matching finish.
        if (fund == null) {
            if (fetchListener != null) {
                fetchListener.onLocalDataFetchFinish();
            }
            return;
        }
        // If adding the dates fails, the error is only logged and the request is still sent with
        // the fund key as built.
        try {
            fund.put("startdate", monthStart);
            fund.put("enddate", monthEnd);

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        LocalCalDataManager.getInstance().requestWithParams("bills_list", fund, new CallBackFunction() {


            @Override
            public void onCallBack(JSONObject jsonObj) {
                if (PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 99525, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (fetchListener != null) {
                    fetchListener.onLocalDataFetchFinish();
                }
                // optString gives an empty string when error_code is absent, so a reply without a
                // code goes to onFailure.
                String errorCode = jsonObj.optString("error_code");
                JSONObject exData = jsonObj.optJSONObject("ex_data");
                // Only error_code "0" is passed on as success; any other code is reported to the
                // listener as a failure.
                if (TextUtils.equals(errorCode, "0")) {
                    onSuccess(errorCode, exData, date);
                } else {
                    onFailure(errorCode, date);
                }
            }

            @Override
            public void onCallBack(String data) {

            }
        });

    }

    /**
     * The holder's static field is created when SingletonHolder is first used, so every call after
     * that returns the same object.
     */
    public static YKDuiZhangDanDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99515, new Class[0], YKDuiZhangDanDataManager.class);
        if (result.isSupported) {
            return (YKDuiZhangDanDataManager) result.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * 请求对账单数据接口
     */
    private void requestDzdData(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 99518, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "getDzdData");
        // This client exists only to compare against the stored ones; if an equal request is
        // already listed, the method returns without sending anything or changing ready.
        DuiZhangDanDataNetWorkClient client = new DuiZhangDanDataNetWorkClient(date);
        for (DuiZhangDanDataNetWorkClient netWorkClient : clients) {
            if (netWorkClient.isSameRequest(client)) {
                return;
            }
        }
        // ready is cleared before the request starts; the client is then kept in clients so that
        // later duplicate requests and removeClient can find it.
        ready = false;
        client.request();
        client.setListener(this);
        clients.add(client);
    }


    @Override
    public void onFailure(String data, String date) {

        if (PatchProxy.proxy(new Object[]{data, date}, this, changeQuickRedirect, false, 99521, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "onFail");

        // Each outcome sets ready back to true before notifying, so isReady is already true when
        // the listener runs.
        ready = true;
        if (listener != null) {
            listener.onDzdDataFail(data, date);
        }
    }

    @Override
    public void onTimeOut(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 99522, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "onTimeout");

        ready = true;

        if (listener != null) {
            listener.onDzdTimeout(date);
        }
    }

    @Override
    public void onSuccess(String errorCode, JSONObject exdata, String date) {
        if (PatchProxy.proxy(new Object[]{errorCode, exdata, date}, this, changeQuickRedirect, false, 99520, new Class[]{String.class, JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "onSuccess");

        ready = true;
        if (listener != null) {
            listener.onDzdDataSuccess(errorCode, exdata, date);
        }
    }

    /**
     * Unlike removeClient, this drops the clients without calling onRemove on them.
     */
    public void clearClients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (clients.size() > 0) {
            clients.clear();
        }
    }

    public void fetchData(String date, YKDuiZhangDanPullRefreshListView.OnLocalDataFetchListener fetchListener) {
        if (PatchProxy.proxy(new Object[]{date, fetchListener}, this, changeQuickRedirect, false, 99516, new Class[]{String.class, YKDuiZhangDanPullRefreshListView.OnLocalDataFetchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LocalCalUtil.isCurrentAccountAvailable()) {
            if (fetchListener != null) {
                fetchListener.onLocalDataFetchStart();
            }
            loadLocalData(date, fetchListener);
        } else {
            requestDzdData(date);
        }
    }

    /**
     * Reports false only while a network request started by requestDzdData has not yet produced a
     * callback.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Results that arrive after this are still handled, but the null checks stop them from being
     * forwarded.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final YKDuiZhangDanDataManager instance = new YKDuiZhangDanDataManager();

        private SingletonHolder() {
        }
    }

    /**
     * Every callback carries the requested date, so the receiver can tell which month a result
     * belongs to.
     */
    public interface NotifyDzdDataListener {

        void onDzdDataFail(String data, String date);

        void onDzdTimeout(String date);

        void onDzdDataSuccess(String errorCode, JSONObject exdata, String date);

    }

    public void removeClient(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 99519, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "removeDzdDataNetWorkClient");

        // A throwaway client built from the date is used only to find the stored client with the
        // same request.
        DuiZhangDanDataNetWorkClient client = new DuiZhangDanDataNetWorkClient(date);
        for (DuiZhangDanDataNetWorkClient netWorkClient : clients) {
            if (netWorkClient.isSameRequest(client)) {
                // The break stops the for-each loop right after the removal, so the list's
                // iterator is not advanced after the list has changed.
                clients.remove(netWorkClient);
                netWorkClient.onRemove();
                break;
            }
        }

    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setListener(YKDuiZhangDanDataManager.NotifyDzdDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 99523, new Class[]{YKDuiZhangDanDataManager.NotifyDzdDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", TAG + "setNotifyDzdDataListener");

        this.listener = listener;
    }
}
