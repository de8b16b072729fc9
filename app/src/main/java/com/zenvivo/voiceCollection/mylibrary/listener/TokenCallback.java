package com.zenvivo.voiceCollection.mylibrary.listener;

/**
 * 申请令牌的结果回调
 */
public interface TokenCallback {
    /**
     * @param code 服务器返回的结果码（成功为0）
     */
    void onTokenSuccess(int code);

    /**
     * @param code 错误码
     */
    void onTokenFailure(int code);
}
