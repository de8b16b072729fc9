package com.evtanix.ifind.weituo.transfer;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * Description : 转账请求返回接口
 */
public interface ITransferRequestCallback {
    /**
     * response回调
     * @param stuff 返回内容
     */
    void onResponse(StuffBaseStruct stuff);
}
