package com.evtanix.ifind.weituo;

/***
 * 状态监控
 */
public interface WithdrawalsScheduler {
    /***
     * 接受回调的状态是否改变
     */
    void onWithdrawalsStatus(WithdrawalsStatus status);
}
