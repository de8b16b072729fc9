/*
 * Declares the contract for three periodic network-quality checks: the caller's own quality from
 * local data, the caller's own quality from the server, and other peers' lag levels. Each check
 * has a start and a stop method and a setter for its result callback. Peer data comes from
 * generators registered through add and remove, and a peer's last known level can also be read by
 * id. release is declared for final cleanup.
 */
package com.zendanex.sdk.netcheck;

import com.zendanex.sdk.netcheck.callback.OtherNetQualityCheckCallback;
import com.zendanex.sdk.netcheck.callback.SelfNetQualityCheckByLocalCallback;
import com.zendanex.sdk.netcheck.callback.SelfNetQualityCheckByServerCallback;
import com.zendanex.sdk.netcheck.handler.PeerCodeMapGenerator;

public interface INetQualityChecker {
    // 自己网络质量监测回调(基于本地)
    void setSelfNetQualityCheckByLocalCallback(SelfNetQualityCheckByLocalCallback callback);

    // 停止监测自己网络质量(基于服务器)
    void stopCheckSelfNetQualityByServer2();

    // 开始监测自己网络质量(基于本地)
    void startCheckSelfNetQualityByLocal2();

    // 停止监测他人网络质量
    void stopCheckOtherNetQuality2();

    // 获取其他人(使用传入的非空peerId参数采集)的网络数据卡顿档位值；为了避免空指针异常和风格异常，当mPeerLagLevelMap对象为空或者peerId为空或者传入参数不在其中，统一返回0
    int getOtherPeerLagLevelById2(String peerId);

    // 开始监测他人网络质量
    void startCheckOtherNetQuality2();

    // 开始监测自己网络质量(基于服务器)
    void startCheckSelfNetQualityByServer2();

    // 他人网络质量回调
    void setOtherNetQualityCheckCallback(OtherNetQualityCheckCallback callback);

    // 删除他人网络数据提供者对象
    void removePeerCodeMapGenerator2(PeerCodeMapGenerator generator);

    // 停止监测自己网络质量(基于本地)
    void stopCheckSelfNetQualityByLocal2();

    // 添加他人网络数据提供者对象
    void addPeerCodeMapGenerator2(PeerCodeMapGenerator generator);

    // 自己网络质量检测回调(基于服务器)
    void setSelfNetQualityCheckByServerCallback(SelfNetQualityCheckByServerCallback callback);

    // 资源释放，内存清理；供外部调用
    void release();
}
