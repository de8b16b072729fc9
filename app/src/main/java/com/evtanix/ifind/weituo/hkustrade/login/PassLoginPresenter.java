/*
 * Drives the account-and-password login for the broker named in the login parameters, coordinating
 * PassLoginModel, optional verification steps and the view. login() stores the parameters and
 * starts the binary stage. After that stage succeeds, checkAccountAndVerify() either runs a
 * broker-specific phone verification or goes straight to loginViaModel(), which runs the HTTP
 * stage when the broker config offers it and otherwise finishes the login. A third-party browser
 * step can pause the flow, with the token kept in pendingToken until continueAfterVerify() is
 * called. Success registers the account and opens a trade page, while onRemove() tears down the
 * model, any verification presenter and the config manager registration.
 */
package com.evtanix.ifind.weituo.hkustrade.login;

import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.HkUsJumptoWeituoManager;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.hkustrade.presenter.CtVerifyPhonePresenter;
import com.evtanix.ifind.weituo.hkustrade.presenter.HstongVerifyPhonePresenter;
import com.evtanix.ifind.weituo.hkustrade.presenter.IVerifyPhonePresenter;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

/**
 * <description>通过密码和动态密码等方式登录{@link PassLoginModel}的presenter</description>
 */

public class PassLoginPresenter implements IHkUsLoginPresenter<PassLoginPresenter.PassLoginParam> {

    /*
     * 验证后的通知action
     */
    public static final String VERIFY_SUCC_ACTION = "hkUsLoginVerifySucc";
    /**
     * Status segment used for success in buildCbasPageId().
     */
    private static final String SUCCESS_STATUS = "succ";
    private PassLoginModel loginModel;
    private PassLoginParam loginParam;
    private IHkUsPassLoginView loginView;
    /**
     * Access token from the HTTP stage, held while the third-party browser is open; set by
     * openVerifyBrowser() and used by continueAfterVerify().
     */
    private String pendingToken;
    /**
     * Current phone verification presenter. It is reused when the same broker type verifies again,
     * and dismissed and replaced when the type changes.
     */
    private IVerifyPhonePresenter verifyPhonePresenter;

    public PassLoginPresenter(@NonNull IHkUsPassLoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Example: status "fail" with qsId "90002" gives "gangmeigujiaoyi.weituodenglu.fail.90002".
     * This needs loginParam to be set.
     */
    private String buildCbasPageId(String status){
        String PAGE_ID_FORMAT = "gangmeigujiaoyi.weituodenglu." + "%s" + ".%s";
        return String.format(PAGE_ID_FORMAT, status, loginParam.getYybInfo().qsId);
    }

    @Override
    public void login(@NonNull PassLoginParam param) {
        // The parameters must be stored before loadData(), because the model reads them back
        // through getLoginParam().
        loginParam = param;
        // The model is created once and reused, so later attempts go through the same model and
        // binary client.
        if (loginModel == null) {
            loginModel = new PassLoginModel(this);
        }
        loginModel.loadData();
    }

    @Override
    public void continueAfterVerify(int loginType) {
        // TYPE_RESPONSE moves on to loginViaModel(), the same step checkAccountAndVerify() takes
        // when no verification is needed. TYPE_LOGIN_RESULT resumes after the browser step with
        // the saved token. Any other value is ignored.
        switch (loginType) {
            case PassLoginModel.TYPE_RESPONSE:
                loginViaModel();
                break;
            case PassLoginModel.TYPE_LOGIN_RESULT:
                // With no saved token nothing happens, so a call without a prior browser step
                // cannot report success.
                if (!TextUtils.isEmpty(pendingToken)) {
                    // Drops the registration made in openVerifyBrowser().
                    HkUsLoginTradeConfigDataManager.getInstance().setLoginPresenter(null);
                    RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
                    if (dataManager != null) {
                        dataManager.setToken(pendingToken);
                    }
                    onLoginSuccess(PassLoginModel.TYPE_LOGIN_RESULT);
                }
                break;
        }

    }

    /**
     * 登录成功
     *
     * @param loginWay 登录方式
     */
    @Override
    public void onLoginSuccess(int loginWay) {
        // The account is built from the stored parameters; if createAccount() gives null, nothing
        // is recorded and no page opens.
        BaseAccount account = loginParam.createAccount();
        if (account != null) {
            account.markLoggedIn();
            if (account.getWeituoYYBInfo() != null) {
                account.getWeituoYYBInfo().addAccount(account);
            }
            // Clears the manager's moni account before adding this one.
            WeituoAccountManager.getInstance().setMoniAccount(null);
            WeituoAccountManager.getInstance().addAccount(account);
            // TYPE_LOGIN_RESULT reports a fixed page id and opens the account page. Any other way
            // reports the account's own frame id and opens the default trade page.
            if (loginWay == PassLoginModel.TYPE_LOGIN_RESULT) {
                CbasJumpPageModel pageModel = new CbasJumpPageModel(String.valueOf(3721));
                TradeCBASUtil.sendJumpModelCbas(buildCbasPageId(SUCCESS_STATUS), pageModel, false);
                HkUsJumptoWeituoManager.openAccountPage();
            } else {
                int newAccountPageID = HkUsJumptoWeituoManager.getFrameIdForAccount(account);
                CbasJumpPageModel pageModel = new CbasJumpPageModel(String.valueOf(newAccountPageID));
                TradeCBASUtil.sendJumpModelCbas(buildCbasPageId(SUCCESS_STATUS), pageModel, false);
                HkUsJumptoWeituoManager.openDefaultTrade();
            }

        }

    }

    /**
     * 登录失败
     *
     * @param loginType 登录类型
     * @param o         错误对象
     */
    @Override
    public void onLoginError(final int loginType, final Object o) {
        // The work is posted to GlobalHandler, so the decision below runs later on that handler
        // rather than in the caller.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // An HTTP-stage failure still completes the login as a binary-stage success,
                // unless the broker qsId is "90020". Example: qsId "90015" with TYPE_LOGIN_RESULT
                // goes to onLoginSuccess(TYPE_RESPONSE), while a TYPE_RESPONSE error always
                // reaches the view.
                if (loginType == PassLoginModel.TYPE_LOGIN_RESULT && !TextUtils.equals("90020", loginParam.getYybInfo().qsId)) {
                    onLoginSuccess(PassLoginModel.TYPE_RESPONSE);
                } else {
                    TradeCBASUtil.sendBehaviorCbas(buildCbasPageId("fail"),false);
                    loginView.handleErrorInfo(loginType, o);
                }
            }
        });
    }

    @NonNull
    PassLoginParam getLoginParam() {
        // Holds the value from the latest login() and is null before the first call.
        return loginParam;
    }

    /**
     * 打开第三方登录窗口
     *
     * @param thirdPartyAuthUrl 第三方登录地址
     * @param token             登录对应的token
     */
    void openVerifyBrowser(@NonNull String thirdPartyAuthUrl, @NonNull String token) {
        // Registers this presenter with the config manager; continueAfterVerify() and onRemove()
        // clear the registration again.
        HkUsLoginTradeConfigDataManager.getInstance().setLoginPresenter(this);
        pendingToken = token;
        EQAction action = new EQGotoFrameAction(1, 2833);
        CommonBrowserEnity browserEnity = CommonBrowserUtil.createWithDisplayOptions("示例港美股", thirdPartyAuthUrl, "no", false, false);
        // Disables WebView caching, so the verification page is not served from cache.
        browserEnity.mCacheMode = WebSettings.LOAD_NO_CACHE;
        action.setParam(new EQGotoParam(19, browserEnity));
        // The jump is run on the main thread through TradeProxy.
        TradeProxy.runOnMainThread(action);
    }

    void checkAccountAndVerify() {
        // Called from PassLoginClient.receive(); the broker check is posted to GlobalHandler
        // instead of running inside that callback.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseAccount account = loginParam.createAccount();
                if (account != null) {
                    // Brokers "90015" and "90002" go through their own phone verification first,
                    // and any other broker moves straight on. A null account stops the flow here.
                    if (TextUtils.equals("90015", account.getQsId())) {
                        verifyByHstong(account);
                    } else if (TextUtils.equals("90002", account.getQsId())) {
                        verifyByCt(account);
                    } else {
                        loginViaModel();
                    }
                }
            }
        });

    }

    /**
     * Without H5 login in the broker config, or before login() has created the model, the login
     * finishes as a TYPE_RESPONSE success.
     */
    private void loginViaModel() {
        String qsID = loginParam.getYybInfo().qsId;
        HkUsBrokerConfigInfo broker = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsID);
        if (broker != null && broker.isH5LoginAvailable() && loginModel != null) {
            // The broker's h5LoginModel.qsId value is passed as the request URL.
            loginModel.requestLoginResult(broker.h5LoginModel.qsId);
        } else {
            onLoginSuccess(PassLoginModel.TYPE_RESPONSE);
        }
    }

    @Override
    public void onRemove() {
        // Network work is cancelled first, then the verification presenter is closed, then the
        // config manager registration is dropped.
        if (loginModel != null) {
            loginModel.onRemove();
        }
        dismissVerifyPhone();
        HkUsLoginTradeConfigDataManager.getInstance().setLoginPresenter(null);
    }

    private void dismissVerifyPhone() {
        if (verifyPhonePresenter != null) {
            verifyPhonePresenter.dismiss();
        }
    }

    private void verifyByHstong(BaseAccount loggingInAccount) {
        // A new Hstong presenter is built only when the current one is of another type, after that
        // one is dismissed.
        if (!(verifyPhonePresenter instanceof HstongVerifyPhonePresenter)) {
            dismissVerifyPhone();
            verifyPhonePresenter = new HstongVerifyPhonePresenter(TradeProxy.getCurrentActivity(), this);
        }
        verifyPhonePresenter.verifyAccount(loggingInAccount);
    }

    private void verifyByCt(BaseAccount loggingInAccount) {
        // Same reuse rule as verifyByHstong(), applied to the Ct presenter.
        if (!(verifyPhonePresenter instanceof CtVerifyPhonePresenter)) {
            dismissVerifyPhone();
            verifyPhonePresenter = new CtVerifyPhonePresenter(TradeProxy.getCurrentActivity(), this);
        }
        verifyPhonePresenter.verifyAccount(loggingInAccount);
    }

    /**
     * Login inputs supplied by the caller; the fields are set once, in the constructor.
     */
    public static class PassLoginParam {

        private WeituoYYBInfo yybInfo;
        private String accountName;
        private String password;
        private String dynamicPassword;

        public PassLoginParam(@NonNull WeituoYYBInfo yybInfo, @NonNull String accountName, @NonNull String password, @NonNull String dynamicPassword) {
            this.yybInfo = yybInfo;
            this.accountName = accountName;
            this.password = password;
            this.dynamicPassword = dynamicPassword;
        }

        /**
         * Called by both checkAccountAndVerify() and onLoginSuccess(). Each call goes back to
         * HKUSTradeUtils.createAccount() and copies the passwords and account type onto the
         * result.
         */
        BaseAccount createAccount() {
            BaseAccount account = HKUSTradeUtils.createAccount(this.yybInfo.qsId, this.accountName);
            account.setJyPassword(this.password);
            account.setDynamicPwd(this.dynamicPassword);
            account.setAccountType(yybInfo.accountType);
            return account;
        }

        public String getAccountName() {
            return accountName;
        }

        /**
         * Package-private; the model reads it for both the binary packet and the HTTP body.
         */
        String getDynamicPassword() {
            return dynamicPassword;
        }

        public String getPassword() {
            return password;
        }

        public WeituoYYBInfo getYybInfo() {
            return yybInfo;
        }
    }

}
