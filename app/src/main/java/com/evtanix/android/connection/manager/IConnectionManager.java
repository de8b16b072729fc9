/*
 * Declares the contract that connection managers implement: connect, disconnect, switch servers,
 * track status, notify listeners and choose an IP stack. The int-valued choices are constrained by
 * the nested IntDef annotations, which lint and the compiler check at call sites. Because their
 * retention is CLASS, none of the annotation metadata is available at runtime.
 */
package com.evtanix.android.connection.manager;

import androidx.annotation.IntDef;

import com.evtanix.android.connection.bootstrap.ConnectionStatusListener;
import com.evtanix.common.net.ServerInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IConnectionManager {

    /**
     * Only 0 and 1 are allowed; HqConnectionManager returns 0, so it is the default connection.
     */
    @IntDef({ConnectionType.TYPE_DEFAULT, ConnectionType.TYPE_ALTERNATE})
    @Retention(RetentionPolicy.CLASS)
    @interface ConnectionType {
        /**
         * 主链接
         */
        int TYPE_DEFAULT = 0;
        /**
         * 替换链接
         */
        int TYPE_ALTERNATE = 1;
    }

    /**
     * Status values are not contiguous: unknown is -1 and the real states run from 1 to 4, so 0 is
     * not a valid status.
     */
    @IntDef({Status.STATUS_UNKNOWN, Status.STATUS_CONNECTING, Status.STATUS_CONNECTED, Status.STATUS_DISCONNECTED, Status.STATUS_FAILED})
    @Retention(RetentionPolicy.CLASS)
    @interface Status {
        // Marks a connection whose state has not yet been determined.
        int STATUS_UNKNOWN = -1;
        /**
         * 连接中的状态
         */
        int STATUS_CONNECTING = 1;
        /**
         * 已连接的状态
         */
        int STATUS_CONNECTED = 2;

        /**
         * 未连接的状态
         */
        int STATUS_DISCONNECTED = 3;

        /**
         * 连接失败的状态
         */
        int STATUS_FAILED = 4;
    }

    /**
     * 定义网络栈可选值
     */
    @IntDef(value = {NetStackStrategy.IPV4_ONLY, NetStackStrategy.IPV6_ONLY
            , NetStackStrategy.DUAL_STACK, NetStackStrategy.DUAL_STACK_PREFER_IPV6})
    @Retention(RetentionPolicy.CLASS)
    @interface NetStackStrategy{
        // Strategy values start at 1, so a zero or negative int is not a valid strategy for
        // setNetStackStrategy.
        int IPV4_ONLY = 1;
        int IPV6_ONLY = 2;
        int DUAL_STACK = 3;
        int DUAL_STACK_PREFER_IPV6 = 4;
    }

    /**
     * The return value must be one of the ConnectionType constants.
     */
    @ConnectionType
    int getConnectionType();

    /***
     * 执行链接策略
     */
    void connect();

    /***
     * 上层发起断开
     * 此方法 只断开链接，不销毁链接
     */
    void disconnect();

    /***
     * 切换链接到另外的服务器
     */
    void connectToServer(ServerInfo serverInfo);

    /***
     * 获取链接状态
     */
    int getStatus();

    /** 设置链接状态
     */
    void setStatus(@Status int status);

    /**
     * 设置当前网络栈策略
     */
    void setNetStackStrategy(int stackStrategy);

    /**
     * 判断当前连接是否支持 ipv6
     */
    boolean isIpv6Supported();
    /***
     * 添加链接状态监听
     */
    void addStatusListener(ConnectionStatusListener listener);

    /***
     * 删除链接状态监听
     */
    void removeStatusListener(ConnectionStatusListener listener);

    /***
     * 销毁链接
     */
    void destroy();

}
