package com.zenvivo.customSynthesize.library.callback;

/**
 * 令牌申请结果回调
 */
public interface SynthesisRequest {

    void onSuccess(int sessionId);

    /**
     * @param status 2 排队中，-2101 权限校验未通过
     */
    void onFailure(int status);
}
