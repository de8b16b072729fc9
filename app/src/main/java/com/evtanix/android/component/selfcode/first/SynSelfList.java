/*
 * Sends a request carrying a code string through MiddlewareProxy.sendRequest2 and, when the reply
 * arrives as a table, passes four of its columns to MiddlewareProxy.updateSelfStockBatch. The
 * object acts as its own network client: getQueueId obtains its queue id from QueueManagement and
 * receive handles the reply. The client is removed from the queue after a successful update, or
 * through removeFromQueue.
 */
package com.evtanix.android.component.selfcode.first;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SynSelfList implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor, the only one declared, always replaces this value; reqId stays fixed.
     */
    int frameId = 5212;
    int reqId = 1254;

    public SynSelfList(int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void request() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31202,new Class[0],Void.TYPE).isSupported){
            return;
        }
        sendRequest(null);
    }

    /**
     * 获取刷新请求
     */
    public void sendRequest(String selfStrCode) {
        if(PatchProxy.proxy(new Object[]{selfStrCode},this,changeQuickRedirect,false,31204,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // A null code sends nothing and obtains no queue id.
        if(selfStrCode == null){
            return;
        }
        // If the queue is full, getQueueId returns -1 and the request is still sent with that id.
        int queueId = getQueueId();
        String parmStr = buildRequestBody(selfStrCode);
        MiddlewareProxy.sendRequest2(frameId, reqId, queueId, parmStr);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if(PatchProxy.proxy(new Object[]{stuffBaseStruct},this,changeQuickRedirect,false,31201,new Class[]{StuffBaseStruct.class},Void.TYPE).isSupported){
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            // The four columns, each read by a fixed id, are passed to the batch update in this
            // order.
            String[] dataNames1 = stuffTableStruct.getData(4);
            String[] dataNames2 = stuffTableStruct.getData(55);
            String[] dataNames3 = stuffTableStruct.getData(36018);
            String[] dataNames4 = stuffTableStruct.getData(36103);
            try {
                MiddlewareProxy.updateSelfStockBatch(dataNames1, dataNames2, dataNames3, dataNames4);
                // Removal runs only when the update returns normally; if it throws, the exception
                // is printed and the client stays registered until removeFromQueue is called.
                QueueManagement.removeClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String buildRequestBody(String selfStrCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selfStrCode},this,changeQuickRedirect,false,31205,new Class[]{String.class},String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // For example, code "X" gives
        // "\r\nreqPageCount=1\r\nctrlcount=1\r\nctrlvalue_0=X\r\nreqctrl=4555": a leading CRLF,
        // one line per key and no trailing CRLF.
        StringBuilder build = new StringBuilder();
        build.append("\r\n");
        build.append("reqPageCount=1\r\n");
        build.append("ctrlcount=1\r\n");
        build.append("ctrlvalue_0=").append(selfStrCode).append("\r\n");
        build.append("reqctrl=4555");
        return build.toString();
    }

    public int getQueueId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31206,new Class[0],Integer.TYPE);
        if(proxyResult.isSupported){
            return ((Integer) proxyResult.result).intValue();
        }
        int queueId = -1;
        try {
            queueId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return queueId;
    }

    public void removeFromQueue() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,31203,new Class[0],Void.TYPE).isSupported){
            return;
        }
        QueueManagement.removeClient(this);
    }
}
