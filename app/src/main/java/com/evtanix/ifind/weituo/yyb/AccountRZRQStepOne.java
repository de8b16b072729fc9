/*
 * Account whose markLoggedIn and markLoginSuccess each follow the base step by clearing the RZRQ
 * cost-cache flag, when a runtime manager exists, and this account's RZRQCacheManager entry.
 * readFromJson fills fields through readAccountFields instead of super.readFromJson.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;

import org.json.JSONObject;

public class AccountRZRQStepOne extends BaseAccount {

    private void resetRzrqState() {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setRzrqChengbenCacheUpdated(false);
        }
        RZRQCacheManager.getInstance().clearAccountCache(this);
    }

    @Override
    public void markLoggedIn() {
        super.markLoggedIn();

        resetRzrqState();
    }

    @Override
    public void markLoginSuccess() {
        super.markLoginSuccess();

        resetRzrqState();
    }

    @Override
    public void readFromJson(String qsid, JSONObject jObj) {
        readAccountFields(qsid, jObj);
    }
}
