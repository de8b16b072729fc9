/*
 * Declares the contract for sending text requests keyed by frame, page and instance ids, either at
 * once or through a buffer that can be switched on and off, and for cancelling them, plus stock
 * requests that also carry data ids, stock lists and a mode.
 */
package com.evtanix.lib.communication.proxy_api;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.ITCPClient;

import java.util.List;

public interface RequestEmitterProxyApi {
    String IMPL_NAME = "RequestEmitterProxyApiImpl";

    void addRequestToBuffer(int frameId, int pageId, int instanceId, String requestText);

    /**
     * Cancels by the full frame, page and instance triple, while cancelRequestById matches on the
     * instance id alone.
     */
    void cancelRequest(int frameId, int pageId, int instanceId);

    void cancelRequestById(int instanceId);

    void registerClient(int frameId, int pageId, ITCPClient iTCPClient);

    /**
     * Sends a request text at once for the given frame, page (protocol) and instance ids.
     */
    void requestByRequestEmitter(int frameId, int pageId, int instanceId, String requestText);

    /**
     * Takes the same arguments as sendStockRequest plus two boolean flags.
     */
    void sendStockQuery(int frameId, int pageId, int instanceId, String requestText, boolean primaryFlag, boolean secondaryFlag, int[] dataIds, List<EQBasicStockInfo> stockList, int mode);

    void sendStockRequest(int frameId, int pageId, int instanceId, String requestText, int[] dataIds, List<EQBasicStockInfo> stockList, int mode);

    void setBufferEnabled(boolean enabled);

    void setTcpClient(ITCPClient iTCPClient);
}
