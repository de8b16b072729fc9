/*
 * Requests margin-trading positions in the background and stores the reply in RZRQCacheManager for
 * the account. request sends function 2860 with automatic re-request and starts the base class's
 * timeout task, which reads getOutTime. receiveData caches a reply only when it belongs to the
 * current latest account, and then flags the cost cache as updated.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 负责请求融资融券持仓，并缓存返回的数据
 */
public class RzrqChicangNetworkClient extends WeituoBaseNetworkClient {

    private static final long TIMEOUT_MILLIS = 3000;

    @Override
    public void request() {
        TradeRequestBuilder.createLegacy(true)
                .setNetWorkTarget(2860, 2010, this, "")
                .setAutoRequest(true)
                .sendInBackground();
        // Started after sending, so the 3000 ms from getOutTime counts from the moment the request
        // leaves.
        startOverTimeTask();
    }

    @Override
    public long getOutTime() {
        return TIMEOUT_MILLIS;
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // The reply is dropped when there is no latest account or the account stored as
        // requestAccount differs, for example after a switch. Accepted replies go to cache slot 1.
        if (account != null && account.isSameAccount((BaseAccount) stuffBaseStruct.getExtendedData("requestAccount"))) {
            RZRQCacheManager.getInstance().putCache(account, 1, stuffBaseStruct);
            //标记持仓缓存已更新
            RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
            // Without a runtime data manager the data is still cached, but no update flag is set.
            if (manager != null) {
                manager.setRzrqChengbenCacheUpdated(true);
            }
        }

    }
}
