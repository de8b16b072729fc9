/*
 * Fetches the day's trade records in the background and caches them for the current account.
 * request sends a legacy auto-request to target 2865/2014 and then starts the timeout task, whose
 * length getOutTime supplies. receiveData stores the response in cache slot 2 only when the
 * account it was requested for matches the latest account of type 119.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 融资融券的当日成交请求和返回类
 */
public class RzrqDRCJRequestClient extends WeituoBaseNetworkClient {

    /**
     * Returned by getOutTime as this client's timeout.
     */
    private static final long OVER_TIME = 3000;

    @Override
    public long getOutTime() {
        return OVER_TIME;
    }

    @Override
    public void request() {
        TradeRequestBuilder.createLegacy(true)
                .setNetWorkTarget(2865, 2014, this, "")
                .setAutoRequest(true)
                .sendInBackground();
        // The timeout is started after the request is queued.
        startOverTimeTask();
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        BaseAccount mBaseAccount = (BaseAccount) stuffBaseStruct.getExtendedData("requestAccount");
        // A null latest account, or a response for a different account, is dropped, so a late
        // reply cannot be cached under another account.
        if(account != null && account.isSameAccount(mBaseAccount)) {
            RZRQCacheManager.getInstance().putCache(account, 2, stuffBaseStruct);
        }
    }

}
