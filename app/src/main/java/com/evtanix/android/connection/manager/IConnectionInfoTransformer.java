package com.evtanix.android.connection.manager;

import androidx.annotation.NonNull;

import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.common.net.ServerInfo;

import java.util.List;

/**
 * Turns server entries into connection entries and chooses addresses per network stack strategy.
 */
public interface IConnectionInfoTransformer {

    /**
     * 将{@link ServerInfo} 集合中的ServerInfo 转换为ALAB需要的ConnectionInfo 数组
     * @param serverInfos 服务器地址集合
     * @return ConnectionInfo 数组，如果无可用连接，为空数组，不要返回null
     */
    ConnectionInfo[] transformToConnectionInfos(List<ServerInfo> serverInfos);

    /**
     * 设置网络栈连接策略
     * @param stackStrategy {@link IConnectionManager.NetStackStrategy}
     */
    void setNetStackStrategy(@IConnectionManager.NetStackStrategy int stackStrategy);

    /**
     * 设置一个最小间隔，来限制一定时间内异常上报行为，
     * {@param interval}内如果已经上报过指定异常，则后续同类型的异常不再上报
     */
    void setInterval(long interval);

    /**
     * 根据指定策略获取ip 数组用以创建ConnectInfo
     * @param serverInfo 服务器地址对象
     * @param stackStrategy 指定ip 选取策略
     * @param targetCount 限制返回的个数 <= 0 无效
     * @return 候选的ip 地址数组
     */
    String[] getServerAddresses(@NonNull ServerInfo serverInfo, int stackStrategy, int targetCount);

    /**
     * 设置同一链接下重试的间隔
     */
    void setRetryInterval(long interval);
}
