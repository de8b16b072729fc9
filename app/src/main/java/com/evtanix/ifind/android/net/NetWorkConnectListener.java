package com.evtanix.ifind.android.net;

/**
 * 网络链接监听
 */
public interface NetWorkConnectListener {

    /**
     * 离线状态
     */
    int NET_TYPE_OFFLINE = 0;

    /**
     * 联网状态
     */
    int NET_TYPE_ONLINE = 1;

    /**
     * 网络错误
     */
    int NET_TYPE_ERROR = -1;

    /**
     * 通知网络状态改变
     *
     * @param type 网络状态投  {@link #NET_TYPE_OFFLINE} {@link #NET_TYPE_ONLINE} {@link #NET_TYPE_ERROR}]
     */
    public abstract void notifyNetTypeChanged(int type);
}
