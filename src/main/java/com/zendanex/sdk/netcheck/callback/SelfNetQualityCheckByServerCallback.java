/*
 * Callback that receives the caller's own network-quality stats from each server-based check pass.
 */
package com.zendanex.sdk.netcheck.callback;

import com.zendanex.sdk.netcheck.entity.NetQualityStatsByServer;

public interface SelfNetQualityCheckByServerCallback {
    /**
     * @param stats 自己网络质量数据(基于服务器)
     */
    void onSelfNetQualityCheckedByServer(NetQualityStatsByServer stats);
}
