/*
 * Fetches the rzrqzjzh value and several support flags for the latest account from the trade
 * server, stores them and starts follow-up work. sendRequest saves the callback, jump entity and
 * account, starts the timeout and sends the request. receiveData decodes the GBK JSON reply into
 * dataMap, and handleResponseMap then applies it: the apply-support flag, the rzrqzjzh value on
 * the account, cloud sync and auto-apply, and the risk check. RZRQZJZHAndSupportFunctionManager
 * tracks live clients. receiveData and onTimeOut both remove this client from it, and every reply
 * ends by starting the RZRQ_CHICHANG request.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.RZRQSupportApplyRequestCallBack;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RZRQZJZHAndSupportFunctionClient extends WeituoBaseNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int FLAG_DISABLED = 0;
    private static final int FLAG_ENABLED = 1;
    private static final String RZRQ_ZJZH_KEY = "rzrqzjzh";
    private static final String SUPPORT_CREDIT_IPO_TRADE_KEY = "supportCreditIPOTrade";
    private static final String SUPPORT_RZRQ_FXCP_KEY = "supportRzrqFxcp";
    private BaseAccount account;
    private RZRQSupportApplyRequestCallBack callBack;
    /**
     * Reused for every reply. It is cleared and refilled in receiveData just before
     * handleResponseMap reads it, so it only holds the top-level keys of the latest reply.
     */
    private Map<String, Object> dataMap = new HashMap();
    private WeituoJumpEntity jumpEntity;

    /**
     * Applies a decoded reply in a fixed order. A numeric supportCreditIPOTrade value becomes the
     * apply-support flag. If a callback was waiting, applySupportFlag releases it and this method
     * returns, so for that reply the rzrqzjzh value, the precondition and the risk step are
     * skipped.
     */
    private void handleResponseMap(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 97282, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map == null) {
            return;
        }
        // Stays 0 when supportCreditIPOTrade is absent or not numeric. In that case no flag is set
        // here, and initCloudAndAutoApply does nothing.
        int i = 0;
        if (map.containsKey(SUPPORT_CREDIT_IPO_TRADE_KEY)) {
            Object obj = map.get(SUPPORT_CREDIT_IPO_TRADE_KEY);
            if (StringUtils.isNumeric(obj.toString())) {
                i = Integer.valueOf(obj.toString()).intValue();
                if (applySupportFlag(i)) {
                    return;
                }
            }
        }
        // Example: supportCreditIPOTrade "1" with no waiting callback, as after request(), sets
        // flag 1 and gets here. A non-empty rzrqzjzh is then saved and initCloudAndAutoApply(1)
        // runs.
        if (map.containsKey(RZRQ_ZJZH_KEY)) {
            String zjzh = (String) map.get(RZRQ_ZJZH_KEY);
            if (!TextUtils.isEmpty(zjzh)) {
                saveRzrqZjzh(zjzh);
                initCloudAndAutoApply(i);
            }
        }
        // Whenever the stored flag is not 1, precondition "0" is added to PriorityDialogManager.
        if (ApplyCommUtil.getAccSupportApplyFlag() != 1) {
            PriorityDialogManager.getInstance().addPrecondition2("0");
        }
        // The risk check is requested only when supportRzrqFxcp holds a numeric value equal to 1.
        // A missing, non-numeric or other value resets the risk flag on the account from
        // getLatestAccount(119).
        if (isRzrqFxcpSupported(map.get(SUPPORT_RZRQ_FXCP_KEY))) {
            WeituoRiskManager.getInstance().requestRisk(true);
        } else {
            WeituoRiskManager.getInstance().resetRiskFlag(WeituoAccountUtils.getLatestAccount(119));
        }
    }

    /**
     * Cloud sync and auto-apply run only when the support value was 1 and the account from
     * getLatestAccount(119) is the same as the one saved in sendRequest. A null latest account, or
     * an account switch since the send, skips both.
     */
    private void initCloudAndAutoApply(int i) {
        BaseAccount currentAccount;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 97284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (currentAccount = WeituoAccountUtils.getLatestAccount(119)) == null || !currentAccount.isSameAccount(this.account) || i != 1) {
            return;
        }
        Log.debug("NewStockApply", "RZRQZJZHAndSupportFunctionClient cloud and auto init");
        CloudSyncApplyStatusManager.getInstance().requestCloudSync();
        AutoApplyStockManager.getInstance().handleAutoApplyStocksEvent();
    }

    private boolean isRzrqFxcpSupported(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 97283, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Examples: null, "abc" and "0" all give false, and "1" gives true.
        return obj != null && StringUtils.isNumeric(obj.toString()) && Integer.valueOf(obj.toString()).intValue() == 1;
    }

    /**
     * Writes the value onto the account saved in sendRequest, then syncs it through
     * YKManagerProxy. For AccountRZRQStepOne it is set directly, and for AccountRZRQStepTwo on its
     * nested rzrq account. Any other account type, or a StepTwo without a nested account, is
     * neither changed nor synced.
     */
    private void saveRzrqZjzh(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 97285, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount baseAccount = this.account;
        if (baseAccount instanceof AccountRZRQStepOne) {
            baseAccount.setZjzh(str);
            YKManagerProxy.syncYKRzrqAccountInfo(this.account);
        } else if (baseAccount instanceof AccountRZRQStepTwo) {
            AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) baseAccount;
            if (accountRZRQStepTwo.getRzrqAccount() != null) {
                accountRZRQStepTwo.getRzrqAccount().setZjzh(str);
                YKManagerProxy.syncYKRzrqAccountInfo(this.account);
            }
        }
    }

    /**
     * Returns false until sendRequest has set the account. The manager uses this to find the
     * client for an account.
     */
    public boolean matchesAccount(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 97288, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseAccount currentAccount = this.account;
        return currentAccount != null && currentAccount.isSameAccount(baseAccount);
    }

    /**
     * Must run before any reply arrives, because receiveData applies the reply to the account and
     * callback saved here. The timeout is started before sending, so onTimeOut can drop the client
     * if no reply comes.
     */
    public void sendRequest(RZRQSupportApplyRequestCallBack callBack, WeituoJumpEntity weituoJumpEntity) {
        if (PatchProxy.proxy(new Object[]{callBack, weituoJumpEntity}, this, changeQuickRedirect, false, 97287, new Class[]{RZRQSupportApplyRequestCallBack.class, WeituoJumpEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callBack = callBack;
        this.jumpEntity = weituoJumpEntity;
        this.account = WeituoAccountUtils.getLatestAccount(64);
        startOverTimeTask();
        TradeProxy.sendRequestWithWait(2832, 20190, QueueManagement.getInstanceId(this), "", true, true, false);
    }

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the client lets startClient create a new one for the same account.
        RZRQZJZHAndSupportFunctionManager.getInstance().removeClient(this);
    }

    @Override
    public void receiveData(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97280, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deregistering first means a later startClient for this account can create a fresh
        // client, whatever happens with this reply.
        if (this.account != null) {
            RZRQZJZHAndSupportFunctionManager.getInstance().removeClientByAccount(this.account);
        }
        if (!(stuffBaseStruct instanceof StuffResourceStruct)) {
            // A reply that is not a resource struct counts as no support: flag 0 is set and any
            // waiting callback is released.
            applySupportFlag(0);
        } else {
            byte[] buffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
            try {
                // A decode or JSON error is logged and treated like the non-resource case, with
                // flag 0.
                String str = new String(buffer, "GBK");
                JSONObject jsonObject = new JSONObject(str);
                Log.debug("NewStockApply", "RZRQZJZHAndSupportFunctionClient receive " + jsonObject.toString());
                this.dataMap.clear();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    this.dataMap.put(next, jsonObject.opt(next));
                }
                handleResponseMap(this.dataMap);
            } catch (UnsupportedEncodingException | JSONException e) {
                Log.printStackTrace(e);
                applySupportFlag(0);
            }
        }
        // Runs after every reply, whether or not it could be parsed.
        WeituoSingleNetWorkClientManager.getInstance().startRequest(WeituoSingleNetWorkClientManager.SingleClient.RZRQ_CHICHANG);
    }

    /**
     * Sets the support flag and releases a waiting callback. Returns whether a callback was waiting.
     */
    private boolean applySupportFlag(int flag) {
        ApplyCommUtil.setAccSupportApplyFlag(this.account, flag);
        RZRQSupportApplyRequestCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onJumpEntity(this.jumpEntity);
            // Clearing the callback after use means it fires at most once per sendRequest.
            this.callBack = null;
            return true;
        }
        return false;
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends with no callback or jump entity. applySupportFlag then returns false, so
        // handleResponseMap always continues past the support flag.
        sendRequest(null, null);
    }
}
