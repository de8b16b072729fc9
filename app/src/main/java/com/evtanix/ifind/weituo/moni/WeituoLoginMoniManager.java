/*
 * Runs logins and account opening for simulated trading accounts: stock, margin (rzrq), gold, and
 * US and HK. A single shared instance holds the pending and current moni accounts and two
 * listeners. Each entry point builds a TransLoginInfo and passes it to WeituoLoginManager together
 * with one of four WeituoLoginStatusCallBack objects. Those callbacks turn server replies into
 * account objects stored in WeituoAccountManager or MoniGoldDataManager, and they post to a
 * main-looper Handler that opens frames or shows error dialogs. The inner NetWorkClinet classes
 * first ask the server whether an account is open, send an add_user request when it is not, and
 * then log in with the returned id.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.moni.gold.AccountMoniGold;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.MoniYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class WeituoLoginMoniManager {

    public static final String TAG = "WeituoLoginMoniManager";
    /**
     * Message codes for messageHandler. Three of them open a frame, MSG_SHOW_ERROR expects the
     * error text as a String in msg.obj, and MSG_GOLD_LOGIN_SUCCESS finishes the gold login on the
     * main thread.
     */
    private static final int MSG_OPEN_FRAME_2832 = 1;
    private static final int MSG_SHOW_ERROR = 2;
    private static final int MSG_OPEN_FRAME_3707 = 3;
    private static final int MSG_OPEN_FRAME_2901 = 4;
    private static final int MSG_GOLD_LOGIN_SUCCESS = 5 ;
    /**
     * Login params used by buildTransLoginInfo, and so by loginRzrqAccount. Its first two segments
     * match the wtId "555" and qsId "56" written into the rzrq and stock account infos below.
     */
    private static final String MONI_LOGIN_PARAMS = "555#56#1#0#";
    public static final String MONI_BROKER_ID = "56";
    public static final String DEFAULT_YYB_ID = "1";
    /**
     * Key of the capital account id in the server user map. The network clients read the same
     * "usrid" key as a literal from records.get(0).
     */
    private static final String USER_ID_KEY = "usrid";
    /**
     * Text struct id that rzrqLoginCallback treats as a successful margin login. For any other id,
     * the struct's content is shown as the error text.
     */
    private static final int RZRQ_RESULT_ID = 3044;
    /**
     * Params handed to startAccountOpenLogin by the MNMG clients (nature 3) and the MNGG client
     * (nature 4). Their second segments, 90008 and 90011, are the qsIds that
     * accountOpenCallback.onWeituoLoginSuccess maps to frames 3707 and 2901.
     */
    private static final String MNMG_LOGIN_PARAMS = "4691#90008#1#0";
    private static final String MNGG_LOGIN_PARAMS = "4811#90011#1#0";
    /**
     * Compared against ParseResult.message in every reply handler. handleAddUserResult maps "0" to
     * status 3 and DUPLICATE_USER_CODE to status 4.
     */
    public static final String SUCCESS_CODE = "0";
    private static final String DUPLICATE_USER_CODE = "-100";

    /**
     * Created on the first getInstance call and then reused, so listeners and accounts set here
     * are shared by every caller.
     */
    private static WeituoLoginMoniManager instance;

    /**
     * Only setPendingAccount and getPendingAccount touch this field. currentAccount is written by
     * startMoniLogin and by setCurrentAccount.
     */
    private MoniAccount pendingAccount;
    private MoniAccount currentAccount;

    /**
     * Gets the status codes from handleLoginResource (5) and handleAddUserResult (2, 3, 4), plus
     * the notices from dispatchTextStruct. Each path checks for null, so a cleared listener
     * silently drops results.
     */
    private MoniWeituoLoginStatListener statListener;
    private MoniGoldLoginSuccessListener goldListener;

    /**
     * Bound to the main looper, so login callbacks and network replies arriving on other threads
     * can hand UI work over by posting a message here.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_FRAME_2832:
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2832));
                    break;
                case MSG_SHOW_ERROR:
                    // Any obj that is not a String is ignored. showErrorDialog also drops empty
                    // text.
                    if (msg.obj instanceof String) {
                        String errorMsg = (String) msg.obj;
                        showErrorDialog(errorMsg);
                    }
                    break;
                case MSG_OPEN_FRAME_3707:
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 3707));
                    break;
                case MSG_OPEN_FRAME_2901:
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2901));
                    break;
                case MSG_GOLD_LOGIN_SUCCESS:
                    // Reads the gold account that hkLoginCallback stores when text id 3135
                    // arrives. If no such text came before this message runs, the account is null
                    // and goldListener is not called.
                    BaseAccount account =MoniGoldDataManager.getInstance().getMoniGoldAccount();
                    if (account != null) {
                        account.markSelected();
                        if (goldListener != null) {
                            goldListener.moniGoldLoginSuccessed();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callback for startMoniLogin. Its success and failure hooks do nothing, so the outcome comes
     * only through handleReceiveData: text structs become notices, and resource structs are
     * dispatched by their type.
     */
    private WeituoLoginStatusCallBack usLoginCallback = new WeituoLoginStatusCallBack() {
        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo loginInfo) {
            if (stuffBaseStruct instanceof StuffTextStruct) {
                dispatchTextStruct((StuffTextStruct)stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffResourceStruct) {
                dispatchResourceStruct((StuffResourceStruct)stuffBaseStruct);
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo loginInfo) {

        }

        @Override
        public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo loginInfo) {

        }

        @Override
        public void onWeituoDialogDismiss() {

        }
    };

    /**
     * Callback for startAccountOpenLogin, used by the US and HK account-open clients. A resource
     * reply of type 1 registers the logged-in account, and the login success routes the user to a
     * frame chosen by qsId.
     */
    private WeituoLoginStatusCallBack accountOpenCallback = new WeituoLoginStatusCallBack() {
        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo loginInfo) {
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                if (resourceStruct.getType() == 1) {
                    if (loginInfo != null) {
                        // Both branches do the same thing. createLoginAccount picks AccountUS for
                        // 3 and AccountHK for 4, and any other nature adds nothing.
                        int accountNatureType = loginInfo.accountNatureType;   //账号类型(3=美股账号,4=港股账号)

                        if (accountNatureType == 3) {
                            BaseAccount baseAccount = createLoginAccount(loginInfo);
                            WeituoAccountManager.getInstance().addAccount(baseAccount);
                        } else if (accountNatureType == 4) {
                            BaseAccount baseAccount = createLoginAccount(loginInfo);
                            WeituoAccountManager.getInstance().addAccount(baseAccount);
                        }

                    } else {
                        // A type-1 resource without login info is reported with the same generic
                        // error as a login failure.
                        Message msg = new Message();
                        msg.what = MSG_SHOW_ERROR;
                        msg.obj = HXCommonContext.getAppContext().getString(R.string.moni_mg_tip_login_error);
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo loginInfo) {
            // qsId decides the destination: 90008 opens frame 3707 and 90011 opens frame 2901. Any
            // other qsId opens nothing.
            if (TextUtils.equals(qsId, "90008")) {
                messageHandler.sendEmptyMessage(MSG_OPEN_FRAME_3707);
            } else if (TextUtils.equals(qsId, "90011")) {
                messageHandler.sendEmptyMessage(MSG_OPEN_FRAME_2901);
            }
        }

        @Override
        public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo loginInfo) {
            Message msg = new Message();
            msg.what = MSG_SHOW_ERROR;
            msg.obj = HXCommonContext.getAppContext().getString(R.string.moni_mg_tip_login_error);
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onWeituoDialogDismiss() {

        }
    };

    /**
     * Callback for loginWithYybInfo, which loginGoldAccount uses. Text id 3135 records the gold
     * account, and login success then posts MSG_GOLD_LOGIN_SUCCESS to select it.
     */
    private WeituoLoginStatusCallBack hkLoginCallback = new WeituoLoginStatusCallBack() {
        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo loginInfo) {
            if (stuffBaseStruct == null) {
                return;
            }
            if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                int id = textStruct.getId();

                // Builds the gold account from fixed wtId/qsId values and the logged-in account
                // number, marks it logged in, and stores it where the MSG_GOLD_LOGIN_SUCCESS case
                // later reads it back.
                if (id == 3135) {
                    if (loginInfo != null) {
                        WeituoYYBInfo yybInfo = new WeituoYYBInfo();
                        yybInfo.wtId = "4924";
                        yybInfo.qsId = "798";
                        yybInfo.dtklType = "";
                        AccountMoniGold moniGold = new AccountMoniGold();
                        moniGold.setAccount(loginInfo.account);
                        moniGold.setWeituoYYBInfo(yybInfo);
                        moniGold.markLoggedIn();
                        MoniGoldDataManager.getInstance().setMoniGoldAccount(moniGold);
                    }
                }
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo loginInfo) {
            messageHandler.sendEmptyMessage(MSG_GOLD_LOGIN_SUCCESS);
        }

        @Override
        public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo loginInfo) {
            Message msg = new Message();
            msg.what = MSG_SHOW_ERROR;
            msg.obj = HXCommonContext.getAppContext().getString(R.string.moni_mg_tip_login_error);
            messageHandler.sendMessage(msg);
        }

        @Override
        public void onWeituoDialogDismiss() {

        }
    };

    /**
     * 融资融券登录状态回调
     */
    private WeituoLoginStatusCallBack rzrqLoginCallback = new WeituoLoginStatusCallBack() {
        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo loginInfo) {
            // A null struct or a non-text struct is ignored. Only text structs carry the margin
            // login result.
            if (stuffBaseStruct == null) {
                return;
            }
            if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                // On success, the account keeps the trade password from loginInfo.pwdJY and the
                // same wtId/qsId pair that saveMoniAccountToTrade uses for the stock account.
                if (textStruct.getId() == RZRQ_RESULT_ID) {
                    if (loginInfo != null) {
                        WeituoYYBInfo yybInfo = new WeituoYYBInfo();
                        yybInfo.wtId = "555";
                        yybInfo.qsId = "56";
                        yybInfo.dtklType = "1";
                        yybInfo.zzType = "0";

                        AccountMoniRZRQ accountMoniRZRQ = new AccountMoniRZRQ();
                        accountMoniRZRQ.setAccount(loginInfo.account);
                        accountMoniRZRQ.setRzrqPassword(loginInfo.pwdJY);
                        accountMoniRZRQ.setWeituoYYBInfo(yybInfo);
                        accountMoniRZRQ.markLoggedIn();
                        // Native strategy support is read once, here, from the module state at
                        // login time.
                        accountMoniRZRQ.setSupportNativeStrategy(WTModuleManager.getInstance().isModuleReady());
                        WeituoAccountManager.getInstance().setMoniRzrqAccount(accountMoniRZRQ);
                    }
                } else {
                    // For any id other than RZRQ_RESULT_ID, the content is shown as the error
                    // message. Empty content shows nothing.
                    String errorCode = textStruct.getContent();
                    if (!TextUtils.isEmpty(errorCode)) {
                        Message msg = new Message();
                        msg.what = MSG_SHOW_ERROR;
                        msg.obj = errorCode;
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo loginInfo) {
            // Margin login success opens frame 2832. Failure has no handling in this callback.
            messageHandler.sendEmptyMessage(MSG_OPEN_FRAME_2832);
        }

        @Override
        public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo loginInfo) {

        }

        @Override
        public void onWeituoDialogDismiss() {

        }
    };

    /**
     * Handles a type-1 login resource. A non-null buffer counts as success: the moni account is
     * saved to trade first, and then status 5 is reported, so a listener reacting to 5 finds the
     * account already registered. With no buffer, a system notice is shown and exception event (4,
     * -1) is sent.
     */
    private void handleLoginResource(StuffResourceStruct resourceStruct) {
        if (resourceStruct != null && resourceStruct.getBuffer() != null) {
            saveMoniAccountToTrade();
            if (statListener != null) {
                statListener.onLoginStatus(5, null);
            }
        } else {
            if (statListener != null) {
                statListener.onNotice(HXCommonContext.getAppContext().getResources().getString(R.string.system_info),
                        HXCommonContext.getAppContext().getResources().getString(R.string.weituo_notice));
            }
            TradeProxy.sendExceptionEvent(4, -1);
        }
    }

    /**
     * Parses the GBK JSON reply and acts only when content is "add_user". Example: message "-100"
     * gives status 4, "0" gives 3, and anything else such as "-1" gives 2; parseResult goes along
     * with the status. With no listener, the reply is not parsed at all.
     */
    private void handleAddUserResult(StuffResourceStruct resourceStruct) {
        if (statListener != null) {
            ParseResult parseResult = new ParseResult();
            HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(resourceStruct.getBuffer()), parseResult);
            Log.debug(TAG, "parseXMLStruct result.type=" + parseResult.content + "  result.code="
                    + parseResult.message);
            if (TextUtils.equals("add_user", parseResult.content)) {
                int status;
                if (SUCCESS_CODE.equals(parseResult.message)) {
                    status = 3;
                } else if (DUPLICATE_USER_CODE.equals(parseResult.message)) {
                    status = 4;
                } else {
                    status = 2;
                }
                statListener.onLoginStatus(status, parseResult);
            }
        }
    }

    /**
     * Shows a one-button prompt on the current activity. Nothing is shown when the text is empty
     * or the activity is gone or finishing. The OK button dismisses the dialog.
     */
    private void showErrorDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Activity activity = TradeProxy.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            final Dialog dialog = HXDialogFactory.createPromptDialog(activity, activity.getString(R.string.exit_dialog_title), message, activity.getString(R.string.button_ok));
            if (dialog != null) {
                View view = dialog.findViewById(R.id.ok_btn);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * The assignment inside the condition sets supportCache only when both info and mYYBInfo are
     * non-null, and its value also decides whether the session id, address and check id are
     * copied. When mYYBInfo is null, supportCache keeps its previous value.
     */
    private void fillBrokerInfo(TransLoginInfo info) {
        MoniYYBInfo mYYBInfo = WeituoYYBProxyBridgeManager.getInstance().getMoniYYBInfo();
        // 仅在支持缓存时填充柜台会话信息
        if (info != null && mYYBInfo != null
                && (info.supportCache = WTModuleManager.getInstance().isYybAllowedWithModule(mYYBInfo))) {
            info.wtSessionId = mYYBInfo.getWtsSessionId();
            info.wtAddr = mYYBInfo.getWtsAddr();
            info.wtCheckId = mYYBInfo.getWtsCheckId();
        }
    }

    /**
     * 根据登录的信息创建账号对象
     */
    private BaseAccount createLoginAccount(@NonNull TransLoginInfo info) {
        String yybId = info.getYybIdFromInfo();
        int accountNatureType = info.accountNatureType;

        BaseAccount baseAccount = null;
        if (accountNatureType == 3) {
            baseAccount = new AccountUS();
            baseAccount.setAccountType("1");
        } else if (accountNatureType == 4) {
            baseAccount = new AccountHK();
            baseAccount.setAccountType("1");
        }

        HkUsBrokerConfigInfo brokerConfigInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(yybId);
        if (baseAccount != null && brokerConfigInfo != null && brokerConfigInfo.yybInfo != null) {
            baseAccount.setAccount(info.account);
            baseAccount.setQsName(brokerConfigInfo.yybInfo.qsName);
            baseAccount.setQsId(brokerConfigInfo.yybInfo.qsId);
            baseAccount.setWtId(brokerConfigInfo.yybInfo.wtId);
            baseAccount.setWeituoYYBInfo(brokerConfigInfo.yybInfo);
            baseAccount.markLoggedIn();
            brokerConfigInfo.yybInfo.addAccount(baseAccount);
        }
        return baseAccount;
    }

    /**
     * status values produced here: 2 add-user failure, 3 user added, 4 duplicate user, 5 moni
     * login succeeded. parseResult is null for 5.
     */
    public interface MoniWeituoLoginStatListener {
        void onLoginStatus(int status, ParseResult parseResult);

        void onNotice(String title, String message);
    }

    public interface MoniGoldLoginSuccessListener {
        void moniGoldLoginSuccessed() ;
    }

    public static WeituoLoginMoniManager getInstance() {
        if (instance == null) {
            instance = new WeituoLoginMoniManager();
        }
        return instance;
    }

    /**
     * 将服务器返回的信息设置到模拟账号对象中
     */
    public static MoniAccount fillMoniAccount(MoniAccount account, Map<String, String> userMap) {
        MoniAccount result = account;
        if (result == null) {
            result = new MoniAccount();
        }
        String capitalAccount = userMap.get(USER_ID_KEY);
        String yybId = userMap.get("yybid");
        String clientIdNo = userMap.get("khzj");
        String yybName = userMap.get("yybname");
        String flagEnd = userMap.get("flagend");
        String openDate = userMap.get("qsrq");
        String jssj = userMap.get("jssj");
        String flagStart = userMap.get("flagstart");
        String zcrq = userMap.get("zcrq");
        String accountName = userMap.get("name");
        String zsyl = userMap.get("syl");
        String qsid = userMap.get("qsid");

        result.capitalAccount = capitalAccount;
        result.yybId = yybId;
        result.clientIdNo = clientIdNo;
        result.yybName = yybName;
        result.flagEnd = flagEnd;
        result.openDate = openDate;
        result.jssj = jssj;
        result.flagStart = flagStart;
        result.zcrq = zcrq;
        result.accountName = accountName;
        result.zsyl = zsyl;
        result.qsid = qsid;
        return result;
    }

    private WeituoLoginMoniManager() {

    }

    /**
     * Resource type 1 is a login reply and type 4 is an add-user reply. Other types are ignored.
     */
    private void dispatchResourceStruct(StuffResourceStruct resourceStruct) {
        int resourceType = resourceStruct.getType();
        switch (resourceType) {
            case 1:
                handleLoginResource(resourceStruct);
                break;
            case 4:
                handleAddUserResult(resourceStruct);
                break;
            default:
                break;

        }
    }

    /**
     * Only id 0 with both caption and content becomes a notice. Other text structs on this
     * callback are dropped.
     */
    private void dispatchTextStruct(StuffTextStruct textStruct) {
        if (textStruct == null) {
            return;
        }

        int id = textStruct.getId();
        String title = textStruct.getCaption();
        String content = textStruct.getContent();

        if (id == 0 && title != null && content != null) {
            // 显示提示信息
            if (statListener != null) {
                statListener.onNotice(title, content);
            }
        }
    }

    /**
     * 发起模拟账号登录
     */
    private void startMoniLogin(MoniAccount moniAccount) {
        // An account without a capital account or yyb id is ignored, and so is a missing login
        // manager; no listener is told.
        if (moniAccount == null || moniAccount.capitalAccount == null || moniAccount.yybId == null) {
            return;
        }
        WeituoLoginManager loginManager = WeituoLoginManager.getInstance();
        if (loginManager == null) {
            return;
        }
        // The account is recorded as current both in MoniAccountManager and in this instance
        // before the login is sent.
        MoniAccountManager.getInstance().setCurrentAccount(moniAccount);
        currentAccount = moniAccount;
        StringBuilder sb = new StringBuilder();
        // Builds "555#56#1#0", the same segments as MONI_LOGIN_PARAMS without the trailing
        // separator.
        sb.append("555")
                .append("#")
                .append("56")
                .append("#")
                .append("1")
                .append("#")
                .append("0");
        // Argument order matches buildTransLoginInfo: account, trade password, comm password, yyb
        // and account positions, dynamic token, then the params string. Both passwords are empty
        // here.
        TransLoginInfo info = new TransLoginInfo(moniAccount.capitalAccount + "", "", "", "0", "0", "",
                sb.toString() + "",
                "0",
                false,
                "1",
                false);
        // Broker info is cleared before fillBrokerInfo reads getMoniYYBInfo, so only what that
        // call returns afterwards is copied into info.
        WeituoYYBProxyBridgeManager.getInstance().clearYYBInfo();
        fillBrokerInfo(info);
        // The fourth argument is the account nature, as the startAccountOpenLogin parameter shows.
        // Here it is 5, the nature saveMoniAccountToTrade passes to createByNature.
        loginManager.loginWeiTuo(usLoginCallback, info, 0, 5, null, 1, 1);
    }

    /**
     * Joins the yyb info into the params string and logs in through loginMoni instead of
     * loginWeiTuo. Replies always go to hkLoginCallback, whatever zzType the caller passes.
     */
    private void loginWithYybInfo(WeituoYYBInfo yybInfo, String accountId, int zzType) {
        String yybStr = TransLoginInfo.joinYybInfo(yybInfo);
        TransLoginInfo info = new TransLoginInfo(accountId, "123456", "",
                "0", "0", "",
                yybStr,
                null,
                false,
                "1",
                false);

        WeituoLoginManager loginManager = WeituoLoginManager.getInstance();
        loginManager.loginMoni(hkLoginCallback, info, 0, zzType, yybInfo);
    }

    /**
     * Starts the US open check with the user's bound mobile as account name. Without user info,
     * nothing happens.
     */
    public void checkUsAccountOpen() {
        UserInfo info = TradeProxy.getUserInfo();
        if (info != null) {
            String phoneNum = info.getCkMobile();
            String userId = info.getUserId();
            new MNMGIsOpenNetClient(phoneNum, userId).request();
        }
    }

    /**
     * 使用上次登录模拟账号进行登录
     */
    public void loginWithSavedAccount() {
        MoniAccount moniAccount = MoniAccountManager.getInstance().getCurrentUserAccount();
        //取上次登录账号
        if (moniAccount != null) {
            startMoniLogin(moniAccount);
            return;
        }
        //按营业部取模拟账号
        MoniAccount result = MoniAccountManager.getInstance().getAccountByYybId("1");
        if (result != null) {
            startMoniLogin(result);
            return;
        }
        result = MoniAccountManager.getInstance().getAccountByYybId("27515");
        if (result != null) {
            startMoniLogin(result);
        }
    }

    /**
     * 清除状态回调接口
     */
    public void clearStatListener() {
        statListener = null;
    }

    /**
     * 清除模拟黄金回调接口
     */
    public void clearGoldListener() {
        goldListener = null;
    }

    /**
     * 将模拟账号保存到交易模块
     */
    public void saveMoniAccountToTrade() {
        WeituoYYBInfo yybInfo = new WeituoYYBInfo();
        MoniAccount moniAccount = MoniAccountManager.getInstance().getCurrentUserAccount();
        if (moniAccount != null) {
            AccountMoni accountMoni = (AccountMoni) BaseAccount.createByNature(5);
            accountMoni.markLoggedIn();
            accountMoni.setAccount(moniAccount.capitalAccount);
            yybInfo.wtId = "555";
            yybInfo.qsId = "56";

            yybInfo.addAccount(accountMoni);
            yybInfo.isDefault = true;
            yybInfo.yybName = moniAccount.yybName;
            yybInfo.qsName = yybInfo.yybName;
            accountMoni.setWeituoYYBInfo(yybInfo);
            accountMoni.setSupportNativeStrategy(WTModuleManager.getInstance().isModuleReady());
            // The local calculation flag is set after setWeituoYYBInfo, so it is computed once the
            // account has its broker info attached.
            accountMoni.setSupportLocalCalculate(LocalCalUtil.containsQsId(accountMoni.getQsId()));
            WeituoAccountManager.getInstance().setMoniAccount(accountMoni);
        }
    }

    public void setPendingAccount(MoniAccount account) {
        this.pendingAccount = account;
    }

    public void setStatListener(MoniWeituoLoginStatListener statListener) {
        this.statListener = statListener;
    }

    public void setCurrentAccount(MoniAccount account) {
        this.currentAccount = account;
    }

    public void setGoldListener(MoniGoldLoginSuccessListener goldListener) {
        this.goldListener = goldListener;
    }

    /**
     * Clears the current account in MoniAccountManager as a side effect, so the moni account it
     * held is no longer returned as current there. Positions are turned into strings, for example
     * 2 becomes "2". The params are always MONI_LOGIN_PARAMS.
     */
    public TransLoginInfo buildTransLoginInfo(String strPwdTX, int yybSelectedItemPosition, int accountSelectedItemPosition,
                                              String strDynamicToken, String strAccount, String strPwdJY,
                                              boolean isSavePwdTX) {
        MoniAccountManager.getInstance().setCurrentAccount(null);
        String yybPositionStr = "" + yybSelectedItemPosition;
        String accountPositionStr = "" + accountSelectedItemPosition;
        return new TransLoginInfo(strAccount, strPwdJY, strPwdTX, yybPositionStr, accountPositionStr, strDynamicToken, MONI_LOGIN_PARAMS, "0", isSavePwdTX, "1", false);
    }

    /**
     * Builds an account from an add_user reply, taking the new id from parseResult.title as the
     * other add_user handlers here do. The yyb id and client id are fixed values, and yybName is
     * empty.
     */
    public MoniAccount buildAccountFromResult(ParseResult parseResult) {
        MoniAccount account = new MoniAccount();
        account.yybId = "1";
        account.yybName = "";
        account.capitalAccount = parseResult.title;
        account.clientIdNo = "200000";
        return account;
    }

    public MoniAccount getPendingAccount() {
        return pendingAccount;
    }

    public MoniAccount getCurrentAccount() {
        return currentAccount;
    }

    /**
     * 开户查询成功后使用的登录方法
     */
    public void startAccountOpenLogin(String accountId, String loginParams, int accountNatureType, WeituoYYBInfo yybInfo) {
        // yybInfo must not be null, because its names are read right below. The account nature
        // passed on decides which account class accountOpenCallback creates.
        TransLoginInfo info = new TransLoginInfo(accountId, "",
                "",
                "0", "1", "",
                loginParams + "", "0",
                false,
                "1",
                false);
        info.setYybAndQsName(yybInfo.yybName, yybInfo.qsName);
        WeituoLoginManager loginManager = WeituoLoginManager.getInstance();
        loginManager.loginWeiTuo(accountOpenCallback, info, 0, accountNatureType, yybInfo, 1, 1);

    }

    /**
     * 设置状态回调并登录模拟账号
     */
    public void loginMoniAccount(MoniAccount account, MoniWeituoLoginStatListener loginStatListener) {
        // Checks before setting the listener, so an invalid account leaves the previous listener
        // in place.
        if (account == null || account.capitalAccount == null || account.yybId == null) {
            return;
        }
        setStatListener(loginStatListener);
        startMoniLogin(account);
    }

    /**
     * 模拟黄金账号登录
     */
    public void loginGoldAccount(String accountId) {
        WeituoYYBInfo yybInfo = MoniGoldDataManager.getInstance().buildYybInfo();
        // The gold login always uses zzType 11.
        loginWithYybInfo(yybInfo, accountId, 11);
    }

    /**
     * 模拟融资融券账号登录
     */
    public void loginRzrqAccount(String account) {
        // Uses buildTransLoginInfo, so the current moni account in MoniAccountManager is cleared
        // before this margin login with nature 8.
        TransLoginInfo info = buildTransLoginInfo("", 0, 0, "", account, "", false);
        WeituoLoginManager loginManager = WeituoLoginManager.getInstance();
        loginManager.loginWeiTuo(rzrqLoginCallback, info, 0, 8, null, 1, 1);
    }

    /**
     * 进入美股模拟的入口方法
     */
    public void enterUsAccount() {
        // A US account is reused only if it is logged in and is90008Account returns true; it is
        // then selected and frame 3707 opens. Any other case goes through the open check, which
        // ends in a fresh login.
        BaseAccount moniAccount = WeituoAccountUtils.getLatestAccount(2);
        if (moniAccount instanceof AccountUS && moniAccount.isLoggedIn() && ((AccountUS) moniAccount).is90008Account()) {
            moniAccount.markSelected();
            TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 3707));
        } else {
            checkUsAccountOpen();
        }
    }

    /**
     * First step of the margin flow. It asks whether the account exists; if it does, it logs in
     * with usrid from the first record, and otherwise it hands over to RZRQOpenNetClient. As an
     * inner class it calls the outer instance's login methods.
     */
    public class RZRQIsOpenNetClient implements NetWorkClinet {

        private String accountName;

        public RZRQIsOpenNetClient(String accountName) {
            this.accountName = accountName;
        }

        private String buildIsLaunchedUrl() {
            // Example: accountName "abc" gives
            // "host=trade\r\nurl=verify/rzrq.php?reqtype=islaunched&p_name=abc&p_yybid=1". The
            // first line names the host and the second carries the path and query.
            String result = "host=trade\r\nurl=verify/rzrq.php?reqtype=islaunched&p_name=" + accountName + "&p_yybid=1";
            return result;
        }

        @Override
        public void receive(final StuffBaseStruct stuffBaseStruct) {
            if (stuffBaseStruct != null && stuffBaseStruct instanceof StuffResourceStruct && ((StuffResourceStruct) stuffBaseStruct).getBuffer() != null) {
                StuffResourceStruct st = (StuffResourceStruct) stuffBaseStruct;
                ByteArrayInputStream is = new ByteArrayInputStream(st.getBuffer());
                ParseResult result = new ParseResult();
                HexinUtils.parseGbkJsonResult(is, result);
                // 判断是否已经开通
                if (result.message.equals(SUCCESS_CODE)) {
                    //获取账号id
                    HashMap<String, String> data = result.records.get(0);
                    if (data != null) {
                        String accountId = data.get("usrid");
                        loginRzrqAccount(accountId);
                    }
                } else {
                    new RZRQOpenNetClient(accountName).request();
                }
            }
            // Runs on every path, including a null or empty reply, so the client is always
            // released after its single reply.
            QueueManagement.removeClient(this);
        }

        @Override
        public void request() {
            String url = buildIsLaunchedUrl();
            if (url == null) {
                return;
            }
            // The id from QueueManagement for this client is sent with the request, and
            // removeClient in receive releases it.
            int reqId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2110, 1101, reqId, url);
        }
    }

    /**
     * Second step of the margin flow: creates the account. On success the new id comes back in
     * title and is logged in. On failure, title is shown as the error, or a default open-account
     * error when title is empty.
     */
    public class RZRQOpenNetClient implements NetWorkClinet {

        private String accountName;

        public RZRQOpenNetClient(String accountName) {
            this.accountName = accountName;
        }

        private String buildRequestUrl() {
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade\r\n");
            sb.append("url=verify/rzrq.php?reqtype=add_user&usrname=");
            sb.append(accountName);
            sb.append("&pwd=&idcard=&email=");
            sb.append("&p_realname=&address=");
            sb.append("&yybid=1");
            sb.append("&mobile=&init=1");
            return sb.toString();
        }

        @Override
        public void receive(final StuffBaseStruct resourceStruct) {
            if (resourceStruct != null && resourceStruct instanceof StuffResourceStruct && ((StuffResourceStruct) resourceStruct).getBuffer() != null) {
                StuffResourceStruct st = (StuffResourceStruct) resourceStruct;
                ByteArrayInputStream is = new ByteArrayInputStream(st.getBuffer());
                ParseResult parseResult = new ParseResult();
                HexinUtils.parseGbkJsonResult(is, parseResult);
                if (parseResult.message.equals(SUCCESS_CODE)) {
                    String accountId = parseResult.title;
                    loginRzrqAccount(accountId);
                } else if (messageHandler != null) {
                    String message = parseResult.title;
                    if (TextUtils.isEmpty(message)) {
                        message = HXCommonContext.getAppContext().getString(R.string.moni_mg_tip_kaihu_error);
                    }
                    Message errMsg = new Message();
                    errMsg.what = MSG_SHOW_ERROR;
                    errMsg.obj = message;
                    messageHandler.sendMessage(errMsg);
                }
            }
            QueueManagement.removeClient(this);

        }

        @Override
        public void request() {
            String requestUrl = buildRequestUrl();
            if (requestUrl == null) {
                return;
            }
            int reqId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2110, 1101, reqId, requestUrl);
        }

    }


    public void checkRzrqOpen(String accountName) {
        new RZRQIsOpenNetClient(accountName).request();
    }

    /**
     * 进入港股模拟的入口方法
     */
    public void enterHkAccount() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(1);
        if (account instanceof AccountHK && account.isLoggedIn() && ((AccountHK) account).is90011Account()) {
            account.markSelected();
            TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2901));
        } else {
            checkHkAccountOpen();
        }
    }

    public void checkHkAccountOpen() {
        UserInfo info = TradeProxy.getUserInfo();
        if (info != null) {
            String phoneNum = info.getCkMobile();
            String userId = info.getUserId();
            new MNGGNetClient(phoneNum, userId).request();
        }
    }

    /**
     * Runs both steps of the HK flow with one client. request sends islaunched while firstAttempt
     * is true and add_user after that. Example: islaunched replies with a non-"0" message, so
     * firstAttempt turns false, add_user is sent, and receive returns before removeClient so this
     * client stays registered for the second reply; an add_user reply "0" then logs in with title
     * as the id and the 90011 params.
     */
    public class MNGGNetClient implements NetWorkClinet {

        private String accountName;
        private String userId;
        // 首次请求查询是否已开通，未开通时再发开户请求
        private boolean firstAttempt = true;

        public MNGGNetClient(String accountName, String userId) {
            this.accountName = accountName;
            this.userId = userId;
        }

        private String buildIsLaunchedUrl() {
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade\r\n");
            sb.append("url=verify/mngg.php?reqtype=islaunched&userid=");
            sb.append(userId);
            sb.append("&p_yybid=1");
            return sb.toString();
        }

        private String buildAddUserUrl() {
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade\r\n");
            sb.append("url=verify/mngg.php?reqtype=add_user&usrname=");
            sb.append(accountName);
            sb.append("&pwd=&idcard=&email=");
            sb.append("&p_realname=&address=");
            sb.append("&yybid=1");
            sb.append("&mobile=&init=1");
            sb.append("&userid=").append(userId);
            return sb.toString();
        }

        @Override
        public void receive(StuffBaseStruct resourceStruct) {
            // The 90011 broker config is required. If it is missing, a success reply logs nothing
            // in and shows no error.
            HkUsBrokerConfigInfo info = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig("90011");
            if (resourceStruct instanceof StuffResourceStruct && ((StuffResourceStruct) resourceStruct).getBuffer() != null) {
                StuffResourceStruct st = (StuffResourceStruct) resourceStruct;
                ByteArrayInputStream is = new ByteArrayInputStream(st.getBuffer());
                ParseResult parseResult = new ParseResult();
                HexinUtils.parseGbkJsonResult(is, parseResult);
                if (TextUtils.equals(parseResult.message, SUCCESS_CODE)) {
                    if (info != null && info.yybInfo != null) {
                        if (firstAttempt) {
                            //获取账号id
                            HashMap<String, String> data = parseResult.records.get(0);
                            if (data != null) {
                                String accountId = data.get("usrid");
                                startAccountOpenLogin(accountId, MNGG_LOGIN_PARAMS, 4, info.yybInfo);
                            }
                        } else {
                            String accountId = parseResult.title;
                            startAccountOpenLogin(accountId, MNGG_LOGIN_PARAMS, 4, info.yybInfo);
                        }
                    }
                } else {
                    // Only the first failure retries. A failed add_user shows title, or the
                    // default open-account error, and ends the flow.
                    if (firstAttempt) {
                        firstAttempt = false;
                        request();
                        return;
                    } else if (messageHandler != null) {
                        String message = parseResult.title;
                        if (TextUtils.isEmpty(message)) {
                            message = HXCommonContext.getAppContext().getString(R.string.moni_mg_tip_kaihu_error);
                        }
                        Message errMsg = new Message();
                        errMsg.what = MSG_SHOW_ERROR;
                        errMsg.obj = message;
                        messageHandler.sendMessage(errMsg);
                    }
                }
            }
            QueueManagement.removeClient(this);
        }

        @Override
        public void request() {
            int reqId = QueueManagement.getInstanceId(this);
            if (firstAttempt) {
                String requestUrl = buildIsLaunchedUrl();
                TradeProxy.sendSimpleRequest(2110, 1101, reqId, requestUrl);
            } else {
                String addRequestUrl = buildAddUserUrl();
                TradeProxy.sendSimpleRequest(2110, 1101, reqId, addRequestUrl);
            }
        }

    }

    /**
     * First step of the US flow. The constructor is private, but the outer class can still call
     * it. A success reply with a 90008 broker config logs in with usrid and nature 3. Every other
     * reply with a buffer, including a success when the config is missing, starts one
     * MNMGOpenNetClient attempt.
     */
    public class MNMGIsOpenNetClient implements NetWorkClinet {
        private String accountName;
        private String userId;

        private MNMGIsOpenNetClient(String accountName, String userId) {
            this.accountName = accountName;
            this.userId = userId;
        }

        private String buildIsLaunchedUrl() {
            // 构建请求包
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade\r\n");
            sb.append("url=verify/mnmg.php?reqtype=islaunched&p_name=");
            sb.append(accountName);
            sb.append("&p_yybid=1");
            return sb.toString();
        }

        @Override
        public void receive(final StuffBaseStruct resourceStruct) {
            HkUsBrokerConfigInfo info = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig("90008");
            // 判断是否已经开通:
            if (resourceStruct instanceof StuffResourceStruct && ((StuffResourceStruct) resourceStruct).getBuffer() != null) {
                StuffResourceStruct st = (StuffResourceStruct) resourceStruct;
                ByteArrayInputStream is = new ByteArrayInputStream(st.getBuffer());
                ParseResult parseResult = new ParseResult();
                HexinUtils.parseGbkJsonResult(is, parseResult);
                if (TextUtils.equals(parseResult.message, SUCCESS_CODE) && info != null && info.yybInfo != null) {
                    //获取账号id
                    HashMap<String, String> data = parseResult.records.get(0);
                    if (data != null) {
                        String accountId = data.get("usrid");
                        startAccountOpenLogin(accountId, MNMG_LOGIN_PARAMS, 3, info.yybInfo);
                    }
                } else {
                    //try to add, 只尝试一次
                    new MNMGOpenNetClient(accountName, userId).request();
                }

            }
            QueueManagement.removeClient(this);
        }

        @Override
        public void request() {
            String requestUrl = buildIsLaunchedUrl();
            if (requestUrl == null) {
                return;
            }
            int reqId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2110, 1101, reqId, requestUrl);
        }
    }

    /**
     * Second step of the US flow. Unlike the HK request, it sends username and p_userid. Success
     * with a 90008 config logs in with title as the id; any other reply shows title, or the
     * default open-account error.
     */
    public class MNMGOpenNetClient implements NetWorkClinet {
        private String accountName;
        private String userId;

        private MNMGOpenNetClient(String accountName, String userId) {
            this.accountName = accountName;
            this.userId = userId;
        }

        // 没有开通,则去开通
        private String buildRequestUrl() {
            StringBuilder sb = new StringBuilder();
            sb.append("host=trade\r\n");
            sb.append("url=verify/mnmg.php?reqtype=add_user&username=");
            sb.append(accountName);
            sb.append("&p_userid=");
            sb.append(userId);
            sb.append("&yybid=1");
            sb.append("&init=1");

            return sb.toString();
        }

        @Override
        public void receive(final StuffBaseStruct stuffBaseStruct) {
            HkUsBrokerConfigInfo info = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig("90008");
            if (stuffBaseStruct instanceof StuffResourceStruct && ((StuffResourceStruct) stuffBaseStruct).getBuffer() != null) {
                StuffResourceStruct st = (StuffResourceStruct) stuffBaseStruct;
                ByteArrayInputStream is = new ByteArrayInputStream(st.getBuffer());
                ParseResult parseResult = new ParseResult();
                HexinUtils.parseGbkJsonResult(is, parseResult);
                if (TextUtils.equals(parseResult.message, SUCCESS_CODE) && info != null && info.yybInfo != null) {
                    String accountId = parseResult.title;
                    startAccountOpenLogin(accountId, MNMG_LOGIN_PARAMS, 3, info.yybInfo);
                } else if (messageHandler != null) {
                    String message = parseResult.title;
                    if (TextUtils.isEmpty(message)) {
                        message = HXCommonContext.getAppContext().getString(R.string.moni_mg_tip_kaihu_error);
                    }
                    Message errMsg = new Message();
                    errMsg.what = MSG_SHOW_ERROR;
                    errMsg.obj = message;
                    messageHandler.sendMessage(errMsg);
                }
            }
            // Released after the single reply on every path, including one without a buffer.
            QueueManagement.removeClient(this);

        }

        @Override
        public void request() {
            String requestUrl = buildRequestUrl();
            if (requestUrl == null) {
                return;
            }
            int reqId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2110, 1101, reqId, requestUrl);
        }
    }

}
