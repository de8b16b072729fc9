/*
 * Loads margin-trading user data for one YKAccount and records whether the load succeeded.
 * request() starts the overtime timer, which getOutTime sets to three minutes. It sends a
 * four-control request filled from userId, qsId, wtId and jobId, with the account's BaseAccount
 * attached. Replies are posted through GlobalHandler. A control struct counts as success: status
 * is parsed, stored as "1" and load success is notified. A text struct stores "-100" and notifies
 * failure. Each reply and the timeout remove this client from YKManager; the timeout notifies
 * without changing the stored status.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKAccountFactory;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 融资融券毫秒网的用户信息加载
 */

public class YKRzrqLoadUserDataClient extends WeituoBaseNetworkClient {
    /**
     * Filled positionally in request(): %1$s userId, %2$s qsId, %3$s wtId, %4$s jobId.
     */
    private static final String REQUEST_TEMPLATE = "ctrlcount=4\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36784\nctrlvalue_2=%3$s\nctrlid_3=36818\nctrlvalue_3=%4$s";
    private static final String TAG = "YKRzrqLoadUserDataClient ";
    /**
     * 3 minutes = 180000 ms, returned by getOutTime.
     */
    private static final int OUT_TIME_MS = 1000 * 60 * 3;

    private YKAccount account;

    public YKRzrqLoadUserDataClient(YKAccount account) {
        this.account = account;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so missing controls match an account whose
     * fields are also null.
     */
    private boolean matchesAccount(String zjzh, String yybId) {
        return TextUtils.equals(account.account, zjzh) && TextUtils.equals(account.wtId, yybId);
    }

    /**
     * Success stores "1" and failure "-100", then merges into the factory and saves the cache.
     */
    private void saveLoadResult(boolean success) {
        if (success) {
            account.status = "1";
        } else {
            account.status = "-100";
        }

        YKAccountFactory.getInstance().merge(account);
        YKAccountFactory.getInstance().saveToCache();
    }

    private void parseCtrlStruct(StuffCtrlStruct ctrlStruct) {
        Log.i("ykfx_", TAG + "parseStuffCtrlStruct");

        if (ctrlStruct != null) {
            // A multi-line value uses its second line, e.g. "x\n123" gives "123"; a single line is
            // used as is.
            String zjzh = ctrlStruct.getCtrlContent(36625); //资金账号
            if (zjzh != null) {
                String[] array = zjzh.split("\n");
                if (array.length > 1) {
                    zjzh = array[1];
                }
            }

            String yybId = ctrlStruct.getCtrlContent(36626); //营业部id
            if (yybId != null) {
                String[] array = yybId.split("\n");
                if (array.length > 1) {
                    yybId = array[1];
                }
            }

            // A mismatch only changes the reported point; the reply is still treated as success.
            if (matchesAccount(zjzh, yybId)) {
                TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.succ_%s", account.wtId));
            } else {
                TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.succ_mismatch_%s", account.wtId));
            }

            // saveLoadResult then sets status to "1" whatever parseStatus left.
            account.parseStatus();

            saveLoadResult(true);
            YKManager.getInstance().notifyYKLoadDataSucc(account);
        }
    }

    private void parseTextStruct(StuffTextStruct textStruct) {
        Log.i("ykfx_", TAG + "parseStuffTextStruct");

        if (textStruct != null) {
            saveLoadResult(false);
            YKManager.getInstance().notifyYKLoadDataFail(account, textStruct.getContent());

            TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.fail_%s", account.wtId));
        }
    }

    /**
     * 是否是同一个对账账号
     */
    public boolean isSameAccount(YKAccount tmpYKAccount) {
        // Delegates to YKAccount.equals; null gives false.
        return tmpYKAccount != null && tmpYKAccount.equals(account);
    }

    /**
     * 停止请求
     */
    public void cancelRequest() {
        // Only leaves the queue: no listener is notified and YKManager still holds the client.
        QueueManagement.removeClient(this);
    }

    @Override
    public void onTimeOut() {
        Log.i("ykfx_", TAG + "requestTimeOut");

        YKManager.getInstance().notifyYKLoadDataTimeOut(account);
        YKManager.getInstance().removeRzrqLoadUserDataClient(this);
        TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.timeout_%s", account.wtId));
    }

    @Override
    public void receiveData(final StuffBaseStruct baseStruct) {
        Log.i("ykfx_", TAG + "receive");

        // Removal runs after parsing in the same runnable, so even an unrecognized struct type
        // deregisters the client.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (baseStruct instanceof StuffCtrlStruct) {
                    StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) baseStruct;
                    parseCtrlStruct(ctrlStruct);
                } else if (baseStruct instanceof StuffTextStruct) {
                    StuffTextStruct textStruct = (StuffTextStruct) baseStruct;
                    parseTextStruct(textStruct);
                }

                YKManager.getInstance().removeRzrqLoadUserDataClient(YKRzrqLoadUserDataClient.this);
            }
        });
    }

    @Override
    public void request() {
        Log.i("ykfx_", TAG + "request");

        startOverTimeTask();

        BaseAccount baseAccount = account.getBaseAccount();

        String requestContent = String.format(REQUEST_TEMPLATE, account.userId, account.qsId, account.wtId, account.jobId);
        // The BaseAccount goes along as the "wt_account" extra parameter.
        TradeRequestBuilder.createLegacy(true).setNetWorkTarget(2671, 21521, this, requestContent).setAutoRequest(true).putExtParamLegacy("wt_account", baseAccount).sendInBackground();
        TradeCBASUtil.sendFunctionPoints(String.format("yk.loaddata.%1$s.%2$s_%3$s", account.userId, account.qsId, account.wtId));
    }

    @Override
    public boolean isAutoRemoveNetworkClient() {
        return false;
    }

    @Override
    public long getOutTime() {
        return OUT_TIME_MS;
    }
}
