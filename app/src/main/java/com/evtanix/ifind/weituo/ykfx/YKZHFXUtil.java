/*
 * Runs a staged check before opening the account analysis web page: gotoZhfxPage dispatches on a
 * step number, and each judge method either sends the user to an intermediate page or dialog or
 * calls gotoZhfxPage again with a later step. The normal chain runs 2, 3, 4, 5, 6, where step 6
 * stores the account list in YKManager and opens the page, and step 7 falls back to the capital
 * list. Fingerprint, protection password and login callbacks all re-enter at step 3, so the
 * binding checks run again against the updated state. The class keeps no state of its own; every
 * check reads or updates the YKBindingAccountsManager and FingerprintUtil singletons and the user
 * id from TradeProxy.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.weituologin.YKZHFXLoginManager;
import com.evtanix.ifind.weituo.ykfx.View.AccountProtocolSignListPage;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.ArrayList;
import java.util.List;

public class YKZHFXUtil {

    /**
     * Prefix added to every message here, all of which are logged under the "ykfx_" tag.
     */
    private static final String logTag = "YKZHFXUtil ";

    /**
     * Shows the fingerprint check used by step 3 when the user must verify before continuing;
     * success resumes the chain at step 3.
     */
    private static void showFingerprintCheckDialog(final List<BaseAccount> supportYKAccounts,
                                                   final Context context, final boolean hasIfundAccount) {

        Log.i("ykfx_", logTag + "checkFingerprintDialog");
        YKBindingAccountsManager.getInstance().showFingerprintCheckWithoutButton(context, new BaseFingerprintCheckListener() {
            @Override
            public void onFingerprintCheckFailed(final CheckFingerprintDialog dialog, boolean isUplimit) {
                // A failed attempt offers a way out only when isUplimit is false and several
                // accounts are bound; the button, labelled with an empty string, closes the dialog
                // and switches to the protection password dialog.
                if (!isUplimit && YKBindingAccountsManager.getInstance().isMultiBound()) {
                    String msg = "";
                    dialog.setOkButton(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            enterProtectedPassword(supportYKAccounts, context, hasIfundAccount);
                        }
                    });
                }
            }

            @Override
            public void onFingerprintCheckSuccess(CheckFingerprintDialog dialog) {
                // Marking the check as passed makes the verification branch in step 3 false on
                // re-entry, so the dialog is not shown a second time.
                YKBindingAccountsManager.getInstance().setFingerprintChecked(true);
                gotoZhfxPage(supportYKAccounts, context, 3,
                        hasIfundAccount);
            }
        }, "");
    }

    /**
     * Asks for the protection password and resumes at step 3 once a password is bound.
     */
    static void enterProtectedPassword(final List<BaseAccount> supportYKAccounts,
                                       final Context context, final boolean hasIfundAccount) {

        Log.i("ykfx_", logTag + "enterProtectedPassword");
        YKBindingAccountsManager.getInstance().showProtectPasswordDialog(context, new OnBindingProtectPasswordKeyStatusChangeListener() {
            @Override
            public void onPasswordBound(String password) {
                // Storing the key under the current user id makes hasBindingKey true, so the
                // re-entered step 3 does not ask for the password again.
                YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), password);
                gotoZhfxPage(supportYKAccounts, context, 3, hasIfundAccount);
            }

            // Unbinding and protect-state changes trigger no navigation, so the chain simply stops
            // there.
            @Override
            public void onPasswordUnbound() {

            }

            @Override
            public void onProtectStateChanged(boolean isUserClose) {

            }
        });
    }

    /**
     * Builds the handler for the fingerprint exceptional-state dialog; the state value decides
     * whether enrolled fingerprint ids get saved after the user proves identity another way.
     */
    private static OnFingerprintExceptionalStateDialogClickListener createFingerprintExceptionListener
            (final List<BaseAccount> supportYKAccounts, final Context context, final boolean hasIfundAccount) {
        return new OnFingerprintExceptionalStateDialogClickListener() {
            @Override
            public void onExceptionalStateClick(final int state, boolean isPos, boolean singleButton) {
                // Only the positive button acts; any other click ends the flow.
                if (!isPos) {
                    return;
                }
                YKBindingAccountsManager bindingAccountsManager = YKBindingAccountsManager.getInstance();
                if (bindingAccountsManager.isMultiBound()) {
                    bindingAccountsManager.showProtectPasswordDialog(context, new OnBindingProtectPasswordKeyStatusChangeListener() {
                        @Override
                        public void onPasswordBound(String password) {
                            YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), password);
                            // Only state 3 saves the enrolled fingerprint ids, after the password
                            // is accepted and before navigation continues.
                            if (state == 3) {
                                FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                            }
                            gotoZhfxPage(supportYKAccounts, context, 3, hasIfundAccount);
                        }

                        @Override
                        public void onPasswordUnbound() {

                        }

                        @Override
                        public void onProtectStateChanged(boolean isUserClose) {

                        }
                    });
                } else {
                    // Without multi-binding the user logs into the first bound account instead,
                    // carrying state 3 through as needSaveFingerprint; if no account is bound,
                    // nothing happens.
                    BaseAccount account = YKBindingAccountsManager.findFirstBoundAccount(supportYKAccounts);
                    if (account != null) {
                        gotoLoginPage(supportYKAccounts, context, hasIfundAccount, account, state == 3);
                    }
                }
            }
        };
    }

    /**
     * Opens the binding protocol page; ctrlid, passed as param 25, is 1 from step 2 and 14 from
     * step 3.
     */
    private static void gotoBindingShowProtocolPage(int ctrlid) {
        Log.i("ykfx_", logTag + "gotoBindingShowProtocalPage");
        EQAction action = new EQGotoFrameAction(1, 2669);
        action.setParam(new EQParam(25, Integer.valueOf(ctrlid)));
        TradeProxy.runOnMainThread(action);
    }

    private static void gotoFWXYListPage(List<BaseAccount> bindAndSurportAndAgreementAccounts, List<BaseAccount> bindingAndSupportAccounts) {
        Log.i("ykfx_", logTag + "gotoFWXYListPage");
        //服务协议提交列表页面
        EQAction action = new EQGotoFrameAction(1, 2935);
        AccountProtocolSignListPage.FWXYParamModel fwxyParamModel = new AccountProtocolSignListPage.FWXYParamModel();
        fwxyParamModel.setAgreementAccountsNum(bindAndSurportAndAgreementAccounts.size());
        // removeAll changes the second list in place, so the caller's list loses the agreed
        // accounts; with 4 bound and 3 agreed, the page gets a count of 3 and a list holding the
        // remaining 1.
        bindingAndSupportAccounts.removeAll(bindAndSurportAndAgreementAccounts);
        fwxyParamModel.setNotAgreementAccounts(bindingAndSupportAccounts);
        fwxyParamModel.setCtrlId(1);
        action.setParam(new EQParam(93, fwxyParamModel));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Opens the login page for one account; a successful login resumes at step 3 while failure,
     * cancel or dismiss navigate nowhere.
     */
    static void gotoLoginPage(final List<BaseAccount> supportYKAccounts, final Context context,
                              final boolean hasIfundAccount, BaseAccount baseAccount, final boolean needSaveFingerprint) {
        Log.i("ykfx_", logTag + "gotoLoginPage");
        EQAction action = new EQGotoFrameAction(0, 2933);
        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramJsonObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        paramJsonObj.account = baseAccount;
        paramJsonObj.zhfxLoginCallback = new YKZHFXLoginManager.HandleZHFXLoginCallBack() {
            @Override
            public void onWeituoDialogDismiss() {
            }

            @Override
            public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo transLoginInfo) {
            }

            @Override
            public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                // Posting to the main looper runs the fingerprint save and the navigation on the
                // main thread whichever thread delivers the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (needSaveFingerprint) {
                            FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                        }
                        gotoZhfxPage(supportYKAccounts, context, 3, hasIfundAccount);
                    }
                });
            }

            @Override
            public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {

            }

            @Override
            public void loginCancel() {
            }

            @Override
            public void hasLogin() {
            }
        };
        action.setParam(new EQParam(0, paramJsonObj));
        TradeProxy.runOnMainThread(action);
    }

    private static void gotoMyCapitalListPage() {
        Log.i("ykfx_", logTag + "gotoMyCapitalListPage");
        //跳转到我的资金列表
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2644));
    }

    private static void gotoReBindingPage() {
        Log.i("ykfx_", logTag + "gotoReBindingPage");
        //绑定提示页面，重新生成绑定关系
        EQAction action = new EQGotoFrameAction(1, 2939);
        action.setParam(new EQParam(25, Integer.valueOf(4)));
        TradeProxy.runOnMainThread(action);
    }

    private static void gotoYKFXPage() {
        Log.i("ykfx_", logTag + "gotoYKFXPage");
        EQAction action = new EQGotoFrameAction(1, 2932);
        action.setParam(new EQParam(19, TradeProxy.getUrlByKey("wtyk_zhfx_url", true)));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Single entry point of the chain; an empty or missing list stops here, which is what lets
     * every judge method read get(0) and size() without checks, and unknown step values do
     * nothing.
     */
    public static void gotoZhfxPage(List<BaseAccount> supportYKAccounts, Context context, int stepType, boolean hasIfundAccount) {
        Log.i("ykfx_", logTag + "gotoZHFenXiPage");
        if (WeiTuoUtil.listSize(supportYKAccounts) <= 0) {
            return;
        }
        switch (stepType) {
            case 2:
                judgeNeedGotoBindingShowProtocolPage(context, supportYKAccounts, hasIfundAccount);
                break;
            case 3:
                judgeNeedGotoReBindingPage(context, supportYKAccounts, hasIfundAccount);
                break;
            case 4:
                judgeNeedGotoFWXYListPage(context, supportYKAccounts, hasIfundAccount);
                break;
            case 5:
                judgeCanGotoZhfxPage(context, supportYKAccounts, hasIfundAccount);
                break;
            case 6:
                YKManager.getInstance().setAccountList(supportYKAccounts);
                gotoYKFXPage();
                break;
            case 7:
                gotoMyCapitalListPage();
                break;
            default:
                break;
        }
    }

    /**
     * True when every active bound account has a positive login time; an empty filtered list
     * counts as all logged in.
     */
    private static boolean hasAllBindingAccountHasLogin(List<BaseAccount> supportYKAccounts) {
        Log.i("ykfx_", logTag + "hasAllBindingAccountHasLogin");
        String userId = TradeProxy.getUserId();
        List<BaseAccount> activeBoundAccounts = YKBindingAccountsManager.getInstance().filterActiveBoundAccounts(userId, supportYKAccounts);
        for (BaseAccount account : activeBoundAccounts) {
            if (account.getLoginSuccessTime() <= 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Final decision of step 5: opens the analysis page when usable accounts exist, otherwise the
     * capital list.
     */
    private static void judgeCanGotoZhfxPage(Context context, List<BaseAccount> supportYKAccounts, boolean hasIfundAccount) {
        Log.i("ykfx_", logTag + "judgeCanGotoZHFenXiPage");
        // One account needs to be enabled and hasIfundAccount true; an enabled account without it
        // still falls through to step 7.
        if (supportYKAccounts.size() == 1) {
            BaseAccount baseAccount = supportYKAccounts.get(0);
            if (YKUtils.isBaseAccountEnabled(baseAccount)) {
                if (hasIfundAccount) {
                    gotoZhfxPage(supportYKAccounts, context, 6, true);
                    return;
                }
            }
        } else if (supportYKAccounts.size() > 1) {
            String userId = TradeProxy.getUserId();
            List<BaseAccount> activeBoundAccounts = YKBindingAccountsManager.getInstance().filterActiveBoundAccounts(userId, supportYKAccounts);
            List<BaseAccount> bindAndSurportAndAgreementAccounts = YKUtils.filterAccountsAlt(activeBoundAccounts);
            // Among several accounts, only active bound ones that pass filterAccountsAlt go on;
            // for example 3 accounts with 2 bound and 1 passing reach step 6 only if
            // hasIfundAccount is true, and step 6 receives the filtered list, not the full one.
            if (bindAndSurportAndAgreementAccounts.size() > 1 || (bindAndSurportAndAgreementAccounts.size() == 1 && hasIfundAccount)) {
                gotoZhfxPage(bindAndSurportAndAgreementAccounts, context, 6, hasIfundAccount);
                return;
            }
        }
        //无可用账户，则直接进入我的资金列表界面
        gotoZhfxPage(supportYKAccounts, context, 7, hasIfundAccount);
    }

    /**
     * Step 2: sends the user to bind first when several accounts exist and nothing is bound yet;
     * otherwise continues to step 3.
     */
    private static void judgeNeedGotoBindingShowProtocolPage(Context context, List<BaseAccount> supportYKAccounts, boolean hasIfundAccount) {
        Log.i("ykfx_", logTag + "judgeNeedGotoBindingShowProtocalPage");
        YKBindingAccountsManager manager = YKBindingAccountsManager.getInstance();
        if (!manager.hasAnyBinding() && supportYKAccounts.size() > 1) {
            gotoBindingShowProtocolPage(1);
            return;
        }
        gotoZhfxPage(supportYKAccounts, context, 3, hasIfundAccount);
    }

    /**
     * Step 4: checks that the accounts to be used have signed the service agreement before step 5.
     */
    private static void judgeNeedGotoFWXYListPage(Context context, List<BaseAccount> supportYKAccounts, boolean hasIfundAccount) {
        Log.i("ykfx_", logTag + "judgeNeedGotoFWXYListPage");
        String userId = TradeProxy.getUserId();
        // A single account that is not enabled goes to the agreement page with an agreed count of
        // 0 and itself as the unsigned account.
        if (supportYKAccounts.size() == 1) {
            BaseAccount baseAccount = supportYKAccounts.get(0);
            if (!YKUtils.isBaseAccountEnabled(baseAccount)) {
                gotoFWXYListPage(new ArrayList<BaseAccount>(), supportYKAccounts);
                return;
            }
        } else if (supportYKAccounts.size() > 1) {
            YKBindingAccountsManager manager = YKBindingAccountsManager.getInstance();
            // Several accounts without multi-binding skip straight to the capital list.
            if (!manager.isMultiBound()) {
                gotoZhfxPage(supportYKAccounts, context, 7, hasIfundAccount);
                return;
            }
            if (manager.hasAnyBinding()) {
                List<BaseAccount> list = manager.filterActiveBoundAccounts(userId, supportYKAccounts);
                List<BaseAccount> bindAndSurportAndAgreementAccounts = YKUtils.filterAccountsAlt(list);
                // Any bound account missing from the filtered list means some agreement is
                // unsigned, so the agreement page opens instead of step 5.
                if (bindAndSurportAndAgreementAccounts.size() < list.size()) {
                    gotoFWXYListPage(bindAndSurportAndAgreementAccounts, list);
                    return;
                }
            }
        }
        gotoZhfxPage(supportYKAccounts, context, 5, hasIfundAccount);
    }

    /**
     * Step 3: makes sure accounts are bound and verified, using login, password or fingerprint as
     * needed, before moving to step 4.
     */
    private static void judgeNeedGotoReBindingPage(final Context context, final List<BaseAccount> supportYKAccounts, final boolean hasIfundAccount) {
        Log.i("ykfx_", logTag + "judgeNeedGotoReBindingPage");
        // The first account matters only in the single-account case, where its bound states and
        // login time decide the branch.
        BaseAccount baseAccount = supportYKAccounts.get(0);
        boolean accountFingerprintBound = YKBindingAccountsManager.getInstance().isAccountFingerprintBound(baseAccount);
        boolean accountBound = YKBindingAccountsManager.getInstance().isAccountBound(baseAccount);
        // A bound single account and every multi-account list take the else branch; an unbound
        // single account that has logged in before goes straight to step 4.
        if (supportYKAccounts.size() == 1 && !accountFingerprintBound && !accountBound) {
            //单个未绑定且未登录过的账户，直接进入登录页
            if (baseAccount.getLoginSuccessTime() == 0) {
                gotoLoginPage(supportYKAccounts, context, hasIfundAccount, baseAccount, false);
                return;
            }
        } else {
            String userId = TradeProxy.getUserId();
            YKBindingAccountsManager manager = YKBindingAccountsManager.getInstance();
            boolean hasAnyBinding = manager.hasAnyBinding();
            if ((!hasAllBindingAccountHasLogin(supportYKAccounts))) {
                boolean hasBindingKey = manager.hasBindingKey(userId);
                // Verification is needed only when some active bound account has never logged in,
                // no fingerprint check passed, no key is stored for the user and a binding exists;
                // each path then returns and comes back through a callback.
                if (!manager.isFingerprintChecked() && !hasBindingKey && hasAnyBinding) {
                    if (!manager.isFingerprintBound()) {
                        enterProtectedPassword(supportYKAccounts, context, hasIfundAccount);
                    } else {
                        FingerprintUtil instance = FingerprintUtil.getInstance();
                        // The default handling decides whether the normal fingerprint dialog may
                        // open; a false result leaves the user with the exceptional-state dialog
                        // and the listener built above.
                        boolean handled = instance.handleExceptionalStatusWithDefaultContent(context,
                                false, false, createFingerprintExceptionListener(supportYKAccounts, context, hasIfundAccount));
                        if (handled) {
                            showFingerprintCheckDialog(supportYKAccounts, context, hasIfundAccount);
                        }
                    }
                    return;
                }
            }
            // Binding consistency is only checked for several accounts with some binding already
            // in place.
            if (hasAnyBinding && supportYKAccounts.size() > 1) {
                List<BaseAccount> bindableAccounts = manager.getBindableAccounts();
                boolean multiBound = manager.isMultiBound();
                // More than one bindable account with only fingerprint binding and no
                // multi-binding sends the user to the binding protocol page with ctrlid 14.
                if (WeiTuoUtil.listSize(bindableAccounts) > 1 && !multiBound && manager.isFingerprintBound()) {
                    gotoBindingShowProtocolPage(14);
                    return;
                }
                List<BaseAccount> activeBoundAccounts = manager.filterActiveBoundAccounts(userId, supportYKAccounts);
                // Fewer active bound accounts than supported ones means the stored binding no
                // longer covers the list, so the user rebuilds it.
                if (activeBoundAccounts.size() < supportYKAccounts.size()) {
                    //绑定提示页面，重新生成绑定关系
                    gotoReBindingPage();
                    return;
                }
            }
        }
        // Every check passed or did not apply, so the chain moves on to the agreement check.
        gotoZhfxPage(supportYKAccounts, context, 4, hasIfundAccount);
    }

}
