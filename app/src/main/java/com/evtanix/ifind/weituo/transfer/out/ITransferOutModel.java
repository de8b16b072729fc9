/*
 * Network side of the transfer-out page: the presenter sends the init query, the confirm query and
 * the transfer submit through it, each reporting back through an ITransferRequestCallback.
 */
package com.evtanix.ifind.weituo.transfer.out;

import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;

/**
 * 主要是处理网络请求
 */
public interface ITransferOutModel {

    /**
     * 初始化页面
     */
    void requestInit(ITransferRequestCallback callback, int pageType);

    void requestConfirm(ITransferRequestCallback callback);

    void submitTransfer(ITransferRequestCallback callback, Object... params);

    void onRemove();
}
