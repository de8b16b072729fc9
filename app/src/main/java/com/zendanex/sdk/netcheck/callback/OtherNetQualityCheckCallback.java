/*
 * Callback that receives each peer check's result as a map from peer id to lag level.
 */
package com.zendanex.sdk.netcheck.callback;

import java.util.Map;

public interface OtherNetQualityCheckCallback {
    /**
     * @param peerIdMapLagLevel 映射图，键为peerId，值为卡顿档位
     */
    void onOtherNetQualityChecked(Map<String, Integer> peerIdMapLagLevel);
}
