package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 盈亏分析协议签署（或注销）请求的回调。
 */
public interface YKSetAgreementCallBack {

    /**
     * @param request  返回信息
     * @param isLogoff 是否为注销协议
     */
    void notifyYKAgreementSetSuccess(String request, boolean isLogoff);

    void notifyYKAgreementSetFail(String request);

    void notifyYKAgreementTimeOut(String request);
}
