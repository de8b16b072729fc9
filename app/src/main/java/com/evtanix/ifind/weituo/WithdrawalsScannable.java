package com.evtanix.ifind.weituo;

public interface WithdrawalsScannable {
    /**
     * 对外暴露一个接口，实现扫描逻辑
     *
     * @param scheduler 扫描后状态监控
     * @param entrustno 委托编号
     * @param wtType    委托类型
     */
    void scanWithdrawalsStatus(WithdrawalsScheduler scheduler, String entrustno, String wtType);

    /***
     * 当扫描的状态结束之后，就既要通知响应的view以做出相应的改变，同时也需要监听view的交互以重置view，跳转到扫描的结果页。
     * @param cued  是否完成
     */
    void goToTransactionPage(boolean cued);

}
