/*
 * Callback contract through which implementers receive a Tinker PatchResult.
 */
package com.evtanix.ifind.tinker;

import com.tencent.tinker.lib.service.PatchResult;

public interface ITinkerPatchResultListener {
    /**
     * 补丁结果的回调
     *
     * @param result 结果
     */
    void onPatchResult(PatchResult result);
}
