/*
 * Presenter for the no-account screen. It passes WeituoNoAccountModel results and
 * WeituoAccountManager list events on to the owning Handler. onForeground registers the presenter
 * as an account listener and asks the model to check status, onBackground unregisters it, and
 * onRemove drops the model so later callbacks skip it. A has-account result (type 165) becomes
 * MSG_4 with arg1 2602, and a no-account result (type 164) clears the ignore flag that the nav
 * bar's a tab sets on its jump model.
 */
package com.evtanix.ifind.weituo;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.interfaces.IViewLifeCycle;
import com.evtanix.ifind.weituo.interfaces.OnDataHandleListener;
import com.evtanix.ifind.weituo.model.WeituoNoAccountModel;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;

/**
 * Presenter 用于在无账号态下的界面
 */
public class WeituoNoAccountPresenter implements IViewLifeCycle, OnDataHandleListener, IWeituoAccountListener {

    private static final String TAG = "WeituoNoAccountPresenter";

    public static final int MSG_2 = 2;

    public static final int MSG_3 = 3;

    public static final int MSG_4 = 4;

    /**
     * Static, so it counts empty list arrivals across all presenter instances; it is reset to 0 on
     * background and on remove.
     */
    private static int listArriveCount;

    private WeituoNoAccountModel accountModel;

    private Handler handler;

    /**
     * handler 用来向上传递消息
     */
    public WeituoNoAccountPresenter(Handler handler) {
        this.handler = handler;
        this.accountModel = new WeituoNoAccountModel();
        this.accountModel.setListener(this);
    }
    /**
     * With a null handler, no messages are delivered at all; forwardMessage also drops null
     * messages.
     */
    private void sendMessageWhat(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void forwardMessage(Message message) {
        if (handler != null && message != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void onInitParam(EQParam param) {

    }

    @Override
    public void onBackground() {
        //向账户管理器注销账户状态监听
        WeituoAccountManager.getInstance().removeListener(this);

        // Resetting the shared counter lets the first empty arrival after the next foreground
        // trigger a detail refresh again.
        listArriveCount = 0;
    }

    @Override
    public void onForeground() {
        //向账户管理器注册账户状态监听
        WeituoAccountManager.getInstance().addListener(this);


        //获取当前账户状态
        if (accountModel != null) {
            accountModel.checkAccountStatus();
        }

    }

    @Override
    public void onRemove() {
        listArriveCount = 0;
        if (accountModel != null) {
            accountModel = null;
        }
    }

    @Override
    public void onDataHandled(int type, Object message) {
        switch (type) {
            case 165:
                //有账户
                WeituoYYBProxyBridgeManager.logInfo(TAG, "onDataHandleReceive:MSGTYPE_HAS_ACCOUNT");
                // The message is created with new, and arg1 carries 2602 to the handler.
                Message hasMessage = new Message();
                hasMessage.what = MSG_4;
                hasMessage.arg1 = 2602;
                forwardMessage(hasMessage);
                break;
            case 164:
                //无账户
                WeituoYYBProxyBridgeManager.logInfo(TAG, "onDataHandleReceive:MSGTYPE_NO_ACCOUNT");
                clearIgnoreFlag();
                break;
            default:
                break;
        }
    }


    @Override
    public void onWeituoAccountListChange() {

    }

    /**
     * 账户列表数据返回回调
     */
    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
        // The isEmpty argument is not read; the count of accounts including temporary ones decides
        // the branch.
        if (WeituoAccountManager.getInstance().getAccountsWithTmp(true).size() > 0) {
            //有账户
            if (!isNoAccountDone()) {
                if (accountModel != null) {
                    accountModel.notifyAccountStatus();
                }
            }
        } else {
            // Only the first empty arrival since the last reset refreshes the detail; for example,
            // a second empty arrival raises the count to 2 and sends nothing.
            if (++listArriveCount == 1) {
                WeituoYYBProxyBridgeManager.getInstance().refreshYYBDetail();
            }
        }
    }

    /**
     * Returns true once onRemove has dropped the model, which stops onWeituoAccountListArrive from
     * notifying it.
     */
    public boolean isNoAccountDone() {
        return accountModel != null ? accountModel.isUserInfoIncomplete() : true;
    }

    public void openMoniPage() {
        // CBAS
        reportMoniShown();
        WeituoAguMoniManager.getInstance().tryMoniLogin();
    }

    /**
     * The CBAS event carries mapping id 2635 and is sent before tryMoniLogin runs.
     */
    private void reportMoniShown() {
        int mappingId = 2635;
        TradeCBASUtil.sendCbasModel(1, "moni", true, null, null, new CbasJumpPageModel(String.valueOf(mappingId)));
    }

    /**
     * Acts only when a current jump model exists with ignore set; it clears the flag and then
     * sends the "jiaoyi_agu" event.
     */
    private void clearIgnoreFlag() {
        CbasJumpPageModel cbasJumpPageModel = TradeCBASUtil.getCurrentJumpPageModel();
        if (cbasJumpPageModel != null && cbasJumpPageModel.isIgnore()) {
            cbasJumpPageModel.setIgnore(false);
            TradeCBASUtil.sendJumpModelCbas("jiaoyi_agu", null, false);
        }
    }
}
