/*
 * Callback that receives the caller's own network-quality stats from each local check pass.
 */
package com.zendanex.sdk.netcheck.callback;

import com.zendanex.sdk.netcheck.entity.NetQualityStatsByLocal;

public interface SelfNetQualityCheckByLocalCallback {
    /**
     * @param stats 自己网络质量数据(基于本地)
     */
    void onSelfNetQualityCheckedByLocal(NetQualityStatsByLocal stats);
}
