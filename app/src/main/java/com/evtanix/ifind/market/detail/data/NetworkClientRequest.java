/*
 * Sends one TCP market request for a stock through the middleware queue and receives its reply as
 * a NetWorkClinet. request() builds a TCPRequestModel from the IMarketRequest, gets an instance id
 * for this object from QueueManagement, and dispatches the model. It then starts a 30-second timer
 * on the main looper that calls MarketDialogProxy.startConnection unless receive or cancel stops
 * it first. For bond stocks, an auth event is dispatched first, and the request goes out only when
 * the listener reports success with non-null info. cancel sends a frame request with the stored
 * ids, stops the timer and the connection dialog, and removes this client from the queue.
 */
package com.evtanix.ifind.market.detail.data;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.market.detail.manager.MarketDialogProxy;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.request.BaseTcpRequest;
import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

public class NetworkClientRequest extends BaseDataRequest<StuffBaseStruct> implements NetWorkClinet {

    private TCPRequestModel requestModel;
    private boolean shouldFlush;
    /**
     * -1 means no id was obtained yet, so cancel skips the frame request.
     */
    private int instanceId = -1;


    /**
     * The timeout runs on the main thread, whichever thread started the request.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            MarketDialogProxy.startConnection();
        }
    };

    NetworkClientRequest(String requestKey, EQBasicStockInfo stockInfo, IMarketRequest request) {
        super(requestKey, stockInfo, request);
    }


    /**
     * A null market falls back to StockInfoManager.getStockNameByCode. Frame id 5215 is forced to
     * OPTION, so such requests never take the bond path.
     */
    private boolean isBondRequest(EQBasicStockInfo stockInfo, IMarketRequest request) {
        String stockCode = stockInfo.mStockCode;
        String markert = stockInfo.mMarket;
        if (markert == null) {
            markert = StockInfoManager.getInstance().getStockNameByCode(stockCode);
        }

        StockTypeAnalyse.TyepOfStock type;
        if ((request instanceof BaseTcpRequest) && (((BaseTcpRequest) request).getFrameId() == 5215)) {
            type = StockTypeAnalyse.TyepOfStock.OPTION;
        } else {
            type = StockTypeAnalyse.getTypeOfStock(markert, stockInfo.stockType);
        }

        if (type == StockTypeAnalyse.TyepOfStock.BOND) {
            return true;
        }
        return false;
    }

    private void sendRequest(IMarketRequest request) {
        requestModel = (TCPRequestModel) request.createRequestModel(stockInfo);
        if (requestModel != null) {
            try {
                // If the queue is full, the model is not dispatched.
                instanceId = QueueManagement.getInstanceId(this);
                requestModel.setInstanceId(instanceId);
                // The flag from requestData is carried in the model. When it is false, the model
                // waits for MarketRequest.flushRequests.
                requestModel.setShouldFlush(shouldFlush);
            } catch (QueueFullException e) {
                e.printStackTrace();
                return;
            }
            MarketRequest.dispatchRequest(requestModel);
            // Requests whose page id is 4014 get no timeout timer.
            if (requestModel.getPageId() != 4014) {
                handler.postDelayed(timeoutTask, 30 * 1000);
            }
        }
    }

    @Override
    public void requestData(boolean shouldFlush) {
        this.shouldFlush = shouldFlush;
        // On the bond path the flag is read only when the auth callback fires, after this call has
        // returned.
        request();
    }

    @Override
    public void cancel() {
        if (requestModel != null && instanceId != -1) {
            MarketRequest.sendFrameRequest(requestModel.getFrameId(), requestModel.getPageId(), instanceId);
        }
        handler.removeCallbacks(timeoutTask);
        MarketDialogProxy.stopConnection();
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Stopping the timer first keeps startConnection from firing after data has arrived.
        handler.removeCallbacks(timeoutTask);
        MarketDialogProxy.stopConnection();
        dataReceive(getRequestKey(), stuffBaseStruct);
    }

    @Override
    public void request() {
        final IMarketRequest request;
        final EQBasicStockInfo info = getStockInfo();
        request = getRequest();
        if (info == null || request == null) {
            return;
        }
        if (isBondRequest(info, request)) { //如果是债券类型需要进行如下前置操作申请债券行情权限
            ModuleEvent event = new ModuleEvent(4, "sessionid");
            //封装回调监听器
            event.putExtra("get_auth_listener", new AuthListener() {

                @Override
                public void authRet(boolean authRet, Map<String, Object> info) {
                    if (authRet && info != null) {
                        sendRequest(request);
                    }
                }
            });
            //获取会话id
            HxModuleManager.getInstance().dispatch("ifind", event);
        } else {
            sendRequest(request);
        }
    }


}
