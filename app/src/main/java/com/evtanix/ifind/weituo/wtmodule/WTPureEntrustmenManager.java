/*
 * Stores the pure-entrustment switch for each user in shared preferences and notifies a single
 * registered listener when the value flips. The key includes the user id that TradeProxy reports
 * at the time of each call. The refreshing flag marks a change that no listener has handled yet.
 */
package com.evtanix.ifind.weituo.wtmodule;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;

/**
 * 维护纯委托开关状态
 */
public class WTPureEntrustmenManager {

    private IPureStateListener listener;

    /**
     * 是否需要刷新状态
     */
    private boolean refreshing = false;

    private WTPureEntrustmenManager() {
    }

    public static WTPureEntrustmenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    String getSpKey() {
        return "sp_key_pure_entrustmen_" + TradeProxy.getUserId();
    }

    public boolean isPureStored() {
        return SPUtils.getBoolean("sp_name_wtmodule", getSpKey(), false);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(IPureStateListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * 保存纯委托的状态开关
     *
     * @param isPureState true：开 false：未开
     */
    void savePureState(boolean isPureState) {
        // The old value is read before writing so that only a real change starts a refresh.
        boolean prePureState = isPureStored();
        SPUtils.putBoolean("sp_name_wtmodule", getSpKey(), isPureState);
        if (prePureState != isPureState) {
            // With no listener, refreshing stays true so later code can see the pending change
            // through isRefreshing and clear it with setRefreshing.
            refreshing = true;
            if (listener != null) {
                listener.onStateChanged();
                refreshing = false;
            }
        }
    }

    public interface IPureStateListener {
        void onStateChanged();
    }

    /**
     * INSTANCE is created when the holder class is first loaded, which is on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        private static final WTPureEntrustmenManager INSTANCE = new WTPureEntrustmenManager();

        private SingletonHolder() {
        }
    }
}
