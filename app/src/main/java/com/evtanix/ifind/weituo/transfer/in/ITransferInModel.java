package com.evtanix.ifind.weituo.transfer.in;

import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;

/**
 * Every request reports its result through the callback passed to that call.
 */
public interface ITransferInModel {

    /**
     * 银证转账初始化请求
     *
     * @param callback 回调
     */
    void init(ITransferRequestCallback callback);

    /**
     * 发送银证转入请求
     *
     * @param callback 回调
     * @param args     参数
     */
    void transfer(ITransferRequestCallback callback, Object... args);

    /**
     * 按所选银行序号请求初始化数据
     *
     * @param callback 回调
     * @param index    银行序号
     */
    void initWithIndex(ITransferRequestCallback callback, int index);

    /**
     * Sends the confirm step of a transfer in.
     */
    void confirm(ITransferRequestCallback callback);

    /**
     * 查询银行余额
     *
     * @param callback 回调
     * @param args     参数
     */
    void queryBankMoney(ITransferRequestCallback callback, Object... args);

    /**
     * 请求移除
     */
    void onRemove();
}
