/*
 * Sends an RZRQ query for its frame and page with a fixed control parameter string, either in the
 * foreground or in the background. On each reply it lets the base class handle the data first,
 * then clears the RZRQ data cache of the latest account.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoRzrqQueryNetworkClient extends WeituoAutoAdapterBaseListNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Control block sent with every request: a count of 1 followed by one ctrlid/ctrlvalue pair,
     * with lines separated by CRLF.
     */
    private static final String QUERY_CTRL_PARAMS = "ctrlcount=1\r\nctrlid_0=2092\r\nctrlvalue_0=1";

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendSimpleRequest(frameId, pageId, QueueManagement.getInstanceId(this), QUERY_CTRL_PARAMS);
    }

    @Override
    public void onBackgroundRequest(boolean isSilence) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSilence ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96789, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.sendRequestInBackground(frameId, pageId, QueueManagement.getInstanceId(this), QUERY_CTRL_PARAMS, isSilence, true);
    }

    @Override
    public void receive(StuffBaseStruct bs) {
        if (PatchProxy.proxy(new Object[]{bs}, this, changeQuickRedirect, false, 96790, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receive(bs);
        // The account may be null; it is passed to clearDataCache exactly as returned, together
        // with the argument 1.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        RZRQCacheManager.getInstance().clearDataCache(account, 1);
    }
}
