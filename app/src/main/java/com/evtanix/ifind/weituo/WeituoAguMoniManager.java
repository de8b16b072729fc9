/*
 * Opens the trading frame once the moni account is ready, loading or logging it in first when
 * needed. tryMoniLogin goes straight to the frame when the data controller already holds the
 * account under key "1". Otherwise it makes sure yyb nature data exists, requesting it if absent,
 * and then asks the controller to load that account. The controller reports back through a
 * main-looper Handler: a loaded MoniAccount triggers a login, and that login's listener opens the
 * frame on login status 5; other messages open the frame or show a toast. moniType is set to 1
 * whenever the frame is opened.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.WeituoMoniDataCtrl;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient;

import java.util.Map;

public class WeituoAguMoniManager {

    private static final String logTag = "WeituoAguMoniManager";
    private WeituoMoniDataCtrl moniDataCtrl;

    /**
     * gotoTradeFrame sets this to 1 and resetMoniType sets it back to 0; the shown code uses no
     * other values.
     */
    private int moniType = 0;
    private boolean specialLogin = false;//是否特殊登录
    /**
     * Nothing in the class assigns this after initialization, so isMoniEnabled always returns
     * true.
     */
    private boolean moniEnabled = true;//是否可直接进入A股模拟；没有下发此设置的地方，默认可以

    public static class WeituoAguMoniManagerHolder {
        private static final WeituoAguMoniManager instance = new WeituoAguMoniManager();

        private WeituoAguMoniManagerHolder() {
        }
    }

    public static WeituoAguMoniManager getInstance() {
        return WeituoAguMoniManagerHolder.instance;
    }


    private WeituoLoginMoniManager.MoniWeituoLoginStatListener createLoginStatListener() {
        return new WeituoLoginMoniManager.MoniWeituoLoginStatListener() {
            @Override
            public void onLoginStatus(int loginStat, ParseResult parseResult) {
                Log.debug(logTag, "createMoniWeituoLoginStatListener notifyLoginStat type=" + loginStat);
                if (loginStat == 5) {
                    gotoTradeFrame();
                }
            }

            @Override
            public void onNotice(String title, String content) {

            }
        };
    }

    private UpdateYybNatureClient.UploadYybNatureListener createYybNatureListener() {
        return new UpdateYybNatureClient.UploadYybNatureListener() {
            @Override
            public void onDataReceived(Map<String, String> yybIpMap) {
                moniDataCtrl.loadAccount(getDefaultKey());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTimeOut() {

            }
        };
    }

    private WeituoAguMoniManager() {

        // Bound to the main looper, so the controller's results are handled on the UI thread: what
        // 1 carries a MoniAccount to log in, 2 opens the trading frame, and 3 shows a toast.
        moniDataCtrl = new WeituoMoniDataCtrl(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        MoniAccount moniAccount = (MoniAccount) msg.obj;
                        loginMoni(moniAccount);
                        break;
                    case 2:
                        gotoTradeFrame();
                        break;
                    case 3:
                        // With no current activity the message is dropped; an obj that is not a
                        // String falls back to the data_error_tips string.
                        final Context currentActivity = TradeProxy.getCurrentActivity();
                        if (currentActivity != null) {
                            if (msg.obj instanceof String) {
                                ToastUtil.showTextToastOnMain(TradeProxy.getCurrentActivity(), (String) msg.obj, 2000);
                            } else {
                                ToastUtil.showTextToastOnMain(TradeProxy.getCurrentActivity(), currentActivity.getResources().getString(R.string.data_error_tips), 2000);
                            }
                        }
                        break;


                }

            }
        });

    }

    /**
     * The same key is passed to loadAccount and to isCurrentAccount, so the load and the check
     * refer to one account.
     */
    private String getDefaultKey() {
        return "1";
    }


    private void loginMoni(MoniAccount moniAccount) {
        Log.debug(logTag, "loginMoni");
        WeituoLoginMoniManager.MoniWeituoLoginStatListener loginListener = createLoginStatListener();
        WeituoLoginMoniManager.getInstance().loginMoniAccount(moniAccount, loginListener);
    }


    private void checkYybNature() {
        final UpdateYybNatureClient.UploadYybNatureListener yybNatureListener = createYybNatureListener();
        // A null or empty configured value triggers a request over all yyb infos, and the account
        // load then waits for the listener's onDataReceived.
        String configYybNature = WTModuleManager.getInstance().getYybNatureByWtId("56", "555");
        if (TextUtils.isEmpty(configYybNature)) {
            WTModuleManager.getInstance().requestYybNature(WTModuleManager.getInstance().getAllYybInfos(), yybNatureListener, true);
        } else {
            moniDataCtrl.loadAccount(getDefaultKey());
        }
    }

    public void resetMoniType(){
        this.moniType = 0 ;
    }


    public int getMoniType(){
        return this.moniType ;
    }

    public void gotoTradeFrame(){
        // getInstance() returns this same instance, so moniType becomes 1 before the frame action
        // is posted.
        getInstance().setMoniType(1);
        EQGotoFrameAction tradeGoto = new EQGotoFrameAction(0, 2635);
        tradeGoto.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(tradeGoto);
    }

    void tryMoniLogin() {
        // An account that is already loaded skips the yyb check and the login and opens the frame
        // at once.
        if (hasMoniData()) {
            gotoTradeFrame();
        } else {
            checkYybNature();
        }

    }

    boolean hasMoniData(){
        // False when the controller is null or does not report key "1" as its current account.
        if (moniDataCtrl != null && moniDataCtrl.isCurrentAccount(getDefaultKey())) {
            return true ;
        } else {
            return false ;
        }
    }

    public boolean isMoniEnabled() {
        return moniEnabled;
    }

    public boolean isSpecialLogin() {
        return specialLogin;
    }

    public void setMoniType(int moniType) {
        this.moniType = moniType ;
    }

    public void setSpecialLogin(boolean specailLoginThs) {
        this.specialLogin = specailLoginThs;
    }


}
