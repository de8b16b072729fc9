/*
 * Sends one trade request through TradeProxy and hands the reply, or a failure, to
 * GuoZhaiProfitAndRecordDataManager. request sends only when the latest account fetched with 116
 * is an AccountHS, and it starts the timeout task before sending. A table reply goes to
 * parseStuffTable, while a timeout or any other reply type calls setDataFailed(1).
 */
package com.evtanix.ifind.weituo.guozhai;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuoZhaiTodayRecordRequestClient extends WeituoBaseNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GuoZhaiProfitAndRecordDataManager.getInstance().setDataFailed(1);
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 92688, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("GuoZhaiNiHuiGou", "GuoZhaiTodayRecordRequestClient receive ");
        if (stuffBaseStruct instanceof StuffTableStruct) {
            GuoZhaiProfitAndRecordDataManager.getInstance().parseStuffTable((StuffTableStruct) stuffBaseStruct);
        } else {
            GuoZhaiProfitAndRecordDataManager.getInstance().setDataFailed(1);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With any other account, or none, nothing is sent and no timeout starts, so the data
        // manager receives neither data nor a failure from this call.
        if (WeituoAccountUtils.getLatestAccount(116) instanceof AccountHS) {
            startOverTimeTask();
            Log.debug("GuoZhaiNiHuiGou", "GuoZhaiTodayRecordRequestClient request ");
            TradeProxy.sendSimpleRequest(2641, 22102, QueueManagement.getInstanceId(this), "");
        }
    }
}
