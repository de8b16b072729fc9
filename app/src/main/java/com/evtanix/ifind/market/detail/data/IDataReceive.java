/*
 * Callback through which request results arrive, each tagged with the key of its request.
 */
package com.evtanix.ifind.market.detail.data;

/**
 * @category 网络请求，个性化配置数据返回接口
 */
public interface IDataReceive<Data> {
    void dataReceive(String tag, Data value);
}
