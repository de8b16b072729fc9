/*
 * Runs at most one in-flight request per SingleClient kind and passes its outcome to every
 * listener registered for that kind. The margin-trading lists go through requestWithListener or
 * startRequest, and the entrust today-deal list goes through requestTodayDeal or requestData. Each
 * path marks the kind running, builds a client from WeituoNetworkClientFactory and hooks its
 * completion callbacks. On receipt or timeout, notifyFinished or notifyTimedOut calls the
 * listeners and then drops both the running mark and the listener list, so the next request for
 * that kind starts fresh. The running list and the listener map are shared by all paths and are
 * both keyed by the enum constant.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.weituo.networkclient.TodayDealNetworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.rzrq.RzrqChicangNetworkClient;
import com.evtanix.ifind.weituo.rzrq.RzrqDRCJRequestClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 处理委托中只要求单个请求返回结果的networkclient
 */

public class WeituoSingleNetWorkClientManager {
    //正在运行的request
    private List<Object> runningClients = new ArrayList<>();
    //监听Client状态的list
    private ConcurrentMap<Object, List<OnSingleFinishStateListener>> finishListeners = new ConcurrentHashMap<Object, List<OnSingleFinishStateListener>>();

    /**
     * Package-private, so outside code reaches the shared instance through getInstance;
     * SingletonHolder is what creates it.
     */
    WeituoSingleNetWorkClientManager() {
    }

    /*
     * 添加到正在运行list, 防止Client请求过于密集
     * @param client
     */
    private void addRunningClient(SingleClient client) {
        // Each kind is held at most once, since startRequest and requestTodayDeal only add after
        // isClientRunning returns false.
        runningClients.add(client);
    }

    private void addFinishListener(SingleClient client, OnSingleFinishStateListener listener) {
        // Listeners pile up per kind until the request ends; registering the same listener twice
        // makes it get called twice.
        List<OnSingleFinishStateListener> listeners = finishListeners.get(client);
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new ArrayList<>();
            listeners.add(listener);
            finishListeners.put(client, listeners);
        }
    }

    /**
     * Creation is deferred until SingletonHolder is first initialised, and JVM class
     * initialisation builds the instance once.
     */
    public static WeituoSingleNetWorkClientManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /*
     * 要求更新接口的状态监听器列表
     * @param client
     * @return
     */
    private List<OnSingleFinishStateListener> getFinishListeners(SingleClient client) {
        // Returns null when no listener was registered for the kind or its list was already
        // cleared, which both notify methods check for.
        return finishListeners.get(client);
    }

    /*
     * 请求结束后清除
     * @param client
     */
    private void clearClientState(SingleClient client) {
        // Removing both lets a later startRequest send again and keeps listeners of a finished
        // round out of the next one.
        removeRunningClient(client);
        removeFinishListeners(client);
    }

    /*
     * 请求结束，通知触发器
     * @param client
     */
    private void notifyFinished(SingleClient client) {
        List<OnSingleFinishStateListener> listeners = getFinishListeners(client);
        if (listeners != null) {
            for (OnSingleFinishStateListener listener : listeners) {
                // A null element fails instanceof and is skipped by the check below, so null
                // listeners are ignored instead of throwing.
                if (listener instanceof OnSingleRequestStateListener){
                    ((OnSingleRequestStateListener)listener).onRequestSucceeded();
                }
                // Every listener gets onFinished after the success call, so plain and state-aware
                // listeners both learn that the request ended.
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }
        // Runs after the loop, so the kind still counts as running until every listener has been
        // told.
        clearClientState(client);
    }

    /*
     * 请求超时，通知触发器
     * @param client
     */
    private void notifyTimedOut(SingleClient client) {
        List<OnSingleFinishStateListener> listeners = getFinishListeners(client);
        if (listeners != null) {
            for (OnSingleFinishStateListener listener : listeners) {
                // Same order as notifyFinished, but the state-aware call is onRequestTimedOut
                // instead of onRequestSucceeded.
                if (listener instanceof OnSingleRequestStateListener){
                    ((OnSingleRequestStateListener)listener).onRequestTimedOut();
                }
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }

        clearClientState(client);
    }

    /**
     * 查询Client是否在运行列表
     *
     * @param client
     * @return
     */
    private boolean isClientRunning(SingleClient client) {
        // A list lookup by enum equality; the list holds at most three entries, one per kind.
        return runningClients.contains(client);
    }

    /*
     * 从Running list里面删除
     */
    private void removeRunningClient(SingleClient client) {
        runningClients.remove(client);
    }

    /*
     * 从状态监听器删除
     */
    private void removeFinishListeners(SingleClient client) {
        finishListeners.remove(client);
    }

    /*
     * 删除所有监听器和运行client
     */
    public void clearAll() {
        // In-flight requests are not cancelled; when one later completes, its notify finds no
        // listeners and only clears state that is already empty.
        runningClients.clear();
        finishListeners.clear();
    }

    /*
     * 发送请求
     */
    public void startRequest(final SingleClient client) {
        //该请求未发送，或已经接收
        if (!isClientRunning(client)) {
            // Stays null for WT_DRCJ, which is sent only by requestTodayDeal.
            WeituoBaseNetworkClient requestClient = null;

            switch (client) {
                case RZRQ_CHICHANG:
                    // The cast throws ClassCastException if the factory returns a different class
                    // for this argument.
                    requestClient = (RzrqChicangNetworkClient) WeituoNetworkClientFactory.createClient(4);
                    break;
                case RZRQ_DRCJ:
                    requestClient = (RzrqDRCJRequestClient) WeituoNetworkClientFactory.createClient(6);
                    break;
                case WT_DRCJ:
                    break;
            }

            if (requestClient != null) {
                // The client is marked running only when a request is sent; WT_DRCJ, or any type
                // whose factory result is null, is never marked.
                addRunningClient(client);
                // Both outcomes close the round for this kind; the callback captures the enum
                // constant, not the network client.
                requestClient.addProcessListener(new WeituoBaseNetworkClient.ProcessListener() {
                    @Override
                    public void onReceive() {
                        notifyFinished(client);
                    }

                    @Override
                    public void onTimeOut() {
                        notifyTimedOut(client);
                    }
                });
                requestClient.request();
            }

        }
    }

    /*
     * 发送请求，并监听请求结束
     * @param client
     */
    public void requestWithListener(SingleClient client, OnSingleFinishStateListener listener) {
        // The listener is registered before the send, so a caller whose kind is already running
        // still hears when that earlier request ends, without a duplicate being sent. For WT_DRCJ
        // this only registers; the listener fires when a request begun by requestTodayDeal
        // completes.
        addFinishListener(client, listener);
        startRequest(client);
    }

    /*
     * 单例
     */
    public static class SingletonHolder {
        private static final WeituoSingleNetWorkClientManager INSTANCE = new WeituoSingleNetWorkClientManager();

        private SingletonHolder() {
        }
    }

    /*
     * 不指定账户请求当日成交列表
     */
    public void requestData(WTDataUpdateListener wtDataUpdateListener) {
        // The null account is passed on unchanged to requestWithAccount.
        requestTodayDeal(wtDataUpdateListener, null);
    }

    /*
     * 请求当日成交列表
     */
    public void requestTodayDeal(WTDataUpdateListener wtDataUpdateListener, BaseAccount baseAccount) {
        final SingleClient client = SingleClient.WT_DRCJ;
        //该请求未发送
        if (!isClientRunning(client)) {
            // Marked running before the client is built, so calls that arrive meanwhile skip
            // sending.
            addRunningClient(client);
            final NetWorkClinet clinet = WeituoNetworkClientFactory.createClient(5);
            // instanceof is also false for a null factory result, in which case nothing is sent.
            if (clinet instanceof TodayDealNetworkClient) {
                final TodayDealNetworkClient todayDealClient = (TodayDealNetworkClient) clinet;
                todayDealClient.setCallBack(new WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack() {

                    @Override
                    public void receiveDataTimeOut() {
                        // Each of the four handlers detaches this client's callbacks before
                        // reporting to the manager.
                        todayDealClient.clearCallbacks();
                        notifyTimedOut(client);
                    }

                    @Override
                    public void receiveTableData(String[][] data, int[][] color,
                                                 boolean hsaNext) {
                        // Table data ends the round whatever hsaNext says; data and color are not
                        // read here, and only completion is reported.
                        todayDealClient.clearCallbacks();
                        notifyFinished(client);
                    }

                    @Override
                    public void receiveTextData(int pageId, String rid,
                                                String text) {
                        // A text reply also counts as finished, so listeners get
                        // onRequestSucceeded rather than a timeout.
                        todayDealClient.clearCallbacks();
                        notifyFinished(client);
                    }

                    @Override
                    public void recevieTableData(AndroidColumnDragableTableModel model) {
                        todayDealClient.clearCallbacks();
                        notifyFinished(client);
                    }
                });
                // The two integers and the code list from the factory are passed unchanged to
                // configure the request.
                todayDealClient.setRequestParams(2609, 1810,
                        WeituoNetworkClientFactory.getCodes(5));
                // The update listener and the account go straight to the client; the account is
                // null when the call comes through requestData.
                todayDealClient.requestWithAccount(true, wtDataUpdateListener, baseAccount);
            }
        }
    }

    /*
     * Client类型枚举
     */
    public enum SingleClient {
        //融资融券持仓List
        RZRQ_CHICHANG,
        //融资融券当日成交List
        RZRQ_DRCJ,
        //委托当日成交List
        WT_DRCJ
    }

    /**
     * 完成请求的监听器
     */
    public interface OnSingleFinishStateListener {
        /*
         * 请求结束（成功或超时）的回调函数
         */

        void onFinished();
    }

	
	
	   /**
     * 完成请求的监听器:包含请求状态
     */
	public interface OnSingleRequestStateListener extends OnSingleFinishStateListener {

		/**
		 * 请求成功
		 */
		void onRequestSucceeded();

		/**
		 * 请求超时
		 */
		void onRequestTimedOut();
    }
}
