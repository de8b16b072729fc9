package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.lib.utils.Base64WeituoUtil;

import org.json.JSONObject;

/**
 * Both login hooks reset RZRQ state after the base marking so the cost-cache flag and this
 * account's cache are refreshed for the new session.
 */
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
        this.account = Base64WeituoUtil.decodeBase64(jObj.optString("acc"), "UTF-8");
        this.comPwd = Base64WeituoUtil.decodeBase64(jObj.optString("compwd"), "UTF-8");
        this.accountType = Base64WeituoUtil.decodeBase64(jObj.optString("acctype"), "UTF-8");
        this.trueName = Base64WeituoUtil.decodeBase64(jObj.optString("truename"), "UTF-8");
        this.zjzh = Base64WeituoUtil.decodeBase64(jObj.optString("zjzh"), "UTF-8");
        this.savePwd = jObj.optBoolean("savecompwd");
        this.accountNature = jObj.optInt("accnature");
        this.syncCc = jObj.optBoolean("issynccc");
        this.qsId = qsid;
    }
}
