/*
 * Sends a position-list request and, when the response arrives, only unregisters itself from
 * QueueManagement.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 持仓网络请求
 */

public class ChicangNetWorkClient extends WeituoBaseListNetoworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Targets frame 2624 and page 1891 with this client and empty request text.
        TradeRequestBuilder.createLegacy(true).setNetWorkTarget(2624,
                1891, this, "").send();
    }


    @Override
    public void receive(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 96754, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response payload is not read here. The client is only removed from the queue.
        QueueManagement.removeClient(this);
    }

}
