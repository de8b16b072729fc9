/*
 * Serves as the base for market data requests. Subclasses implement requestData and cancel, then
 * pass each result to dataReceive. dataReceive forwards the result to whatever receiver
 * setReceiver last stored. Results that arrive while no receiver is set are dropped. setExtParams
 * passes parameter changes to the wrapped IMarketRequest when one exists.
 */
package com.evtanix.ifind.market.detail.data;

import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Map;

/**
 * @category 行情数据模块请求类
 */
public abstract class BaseDataRequest<Data> implements IDataReceive<Data>{

    /**
     * This uses a raw type, so it takes a receiver of any data type. It stays null until
     * setReceiver is called.
     */
    private IDataReceive receiver;
    private IMarketRequest request;
    private String requestKey;
    protected EQBasicStockInfo stockInfo;

    public BaseDataRequest(String requestKey, EQBasicStockInfo stockInfo, IMarketRequest request) {
        this.requestKey = requestKey;
        this.stockInfo = stockInfo;
        this.request = request;
    }

    /**
     * The flag is passed through to subclasses; HttpRequest ignores it.
     */
    public abstract void requestData(boolean requestFlush);

    //取消请求
    public abstract void cancel();

    private void forwardData(String key, Data value) {
        if (receiver != null) {
            receiver.dataReceive(key, value);
        }
    }

    //请求参数变更
    public void setExtParams(Map<String, Object> params) {
        if (request != null) {
            request.setExtMap(params);
        }
    }

    public IDataReceive getReceiver() {
        return receiver;
    }

    public IMarketRequest getRequest() {
        return request;
    }

    public String getRequestKey() {
        return requestKey;
    }

    @Override
    public void dataReceive(String key, Data value) {
        forwardData(key, value);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setReceiver(IDataReceive dataReceiver) {
        this.receiver = dataReceiver;
    }
}
