/*
 * Chooses and starts a trade-account login for the current user. executeWeituoLogin sends the
 * account to a plain password login, a token login or a binding login, depending on what the
 * account carries. Binding login either calls doBindingLogin at once or shows a fingerprint verify
 * dialog, whose fingerprint, protect-password and fallback exits each end in doBindingLogin or in
 * onBindingFailed on the caller's callback. The fingerprint-checked flag and binding keys live in
 * the YKBindingAccountsManager singleton, keyed by TradeProxy.getUserId(), so a passed check or a
 * newly bound key changes the branch later calls take. Most methods first ask PatchProxy whether a
 * hot patch replaces them and, if so, return its result without running the body.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.keeplogin.FingerprintKeepLoginManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 绑定登陆处理
 */

public class WeituoBindingLoginProxy {
    /**
     * Ends in a space so each log line reads as the class name, a space, then the message; all of
     * this class's logs use the tag wt_login_.
     */
    private static final String TAG = "WeituoBindingLoginProxy ";
    /**
     * Hot-patch redirect read by the static methods' PatchProxy calls; each anonymous listener
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The RESULT_ codes are distinct powers of two, yet each method returns only one at a time;
     * the literals 1 and 8 returned elsewhere equal RESULT_ACCOUNT_MISSING and RESULT_NOT_BOUND.
     */
    public static final int RESULT_ACCOUNT_MISSING = 1; // 账户信息缺失
    public static final int RESULT_BIND_PASSWORD = 2;
    public static final int RESULT_TOKEN_LOGIN = 4;
    public static final int RESULT_NOT_BOUND = 8; // 未绑定
    public static final int RESULT_FINGERPRINT_SHOWN = 16; // 进入指纹验证流程

    /**
     * Adds to the login status callback the two hooks the binding flow needs besides the login
     * outcome.
     */
    public interface BindingLoginProxyCallBack extends WeituoLoginStatusCallBack {
        /**
         * Receives -1 when the protect-password key is unbound or the fallback finds no binding
         * key, or the fingerprint state code when a positive click on the exceptional-state dialog
         * finds no binding key.
         */
        void onBindingFailed(int errorCode);

        /**
         * Read by doBindingLogin when the binding is in change-password status; returning true
         * stops it from opening the change-password login screen.
         */
        boolean isHandled();
    }

    /**
     * Returns RESULT_BIND_PASSWORD when the login starts at once, RESULT_FINGERPRINT_SHOWN once
     * the fingerprint path is entered, and RESULT_NOT_BOUND when no valid binding exists; the
     * return never reports the login outcome itself.
     */
    public static int executeWeituoBindingLogin(final WeituoYYBInfo weituoYYBInfo,
                           final BaseAccount account, final BindingLoginProxyCallBack callBack, final int loginType, final int dialogType, final int dialogTip) {

        // When a hot patch supports this method, its value is returned and nothing below runs.
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{weituoYYBInfo,account,callBack,new Integer(loginType),new Integer(dialogType),new Integer(dialogTip)},null,changeQuickRedirect,true,98752,new Class[]{WeituoYYBInfo.class,BaseAccount.class,BindingLoginProxyCallBack.class,Integer.TYPE,Integer.TYPE,Integer.TYPE},Integer.TYPE);


        if (patchProxy.isSupported)
        {
            return ((Integer) patchProxy.result).intValue();
        }
        Log.i("wt_login_", TAG + "executeWeituoBindingLogin() pwd login");

        // Binding is looked up per current user and account; a null result or an invalid status
        // falls through to RESULT_NOT_BOUND.
        final BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(
                TradeProxy.getUserId(), account);

        if (bindingInfo != null && bindingInfo.isStatusValid()) {
            // Only a non-empty wtId that differs from the stored one replaces it, so the login
            // below uses the caller's branch id.
            if ( weituoYYBInfo != null && !TextUtils.isEmpty(weituoYYBInfo.wtId) && !TextUtils.equals(weituoYYBInfo.wtId, bindingInfo.wtId)){
                bindingInfo.wtId = weituoYYBInfo.wtId;
            }
            final boolean fingerprintChecked = YKBindingAccountsManager.getInstance()
                    .isFingerprintChecked();
            boolean hasBindingKey = YKBindingAccountsManager.getInstance()
                    .hasBindingKey(TradeProxy.getUserId());
            final Context context = TradeProxy.getContext();

            // Any one of these three conditions skips the dialog and logs in at once; a null
            // context goes this way because the dialogs below need one. Example: flag set but
            // encryptedFingerPrintPwd null gives bindType 2.
            if (fingerprintChecked
                    || hasBindingKey
                    || context == null) { // 密码输入模式
                // 1: 指纹登录, 2: 密码登录
                boolean useFingerprintLogin = fingerprintChecked
                        && bindingInfo.encryptedFingerPrintPwd != null;
                // RESULT_BIND_PASSWORD is returned whatever doBindingLogin returns, including when
                // it opens the change-password screen instead of logging in.
                doBindingLogin( bindingInfo, account, callBack, loginType, dialogType,
                        dialogTip, useFingerprintLogin ? 1 : 2);
                return RESULT_BIND_PASSWORD;
            }

            // 弹可用指纹输入窗口
            boolean canShow = FingerprintUtil.getInstance()
                    .handleExceptionalStatusWithDefaultContent(
                            context, false, false,
                            createFingerprintExceptionalListener(account, bindingInfo, callBack,
                                    loginType, dialogType, dialogTip));
            // When canShow is false no verify dialog opens here, yet RESULT_FINGERPRINT_SHOWN is
            // still returned.
            if (canShow) {
                // The fallback button leads to protect-password entry with error -1, which reaches
                // onBindingFailed if no binding key is stored.
                View.OnClickListener onFallbackClickLis = new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,98758,new Class[]{View.class},Void.TYPE).isSupported)
                        {
                            return;
                        }
                        // 弹密码输入窗口
                        showProtectPasswordInput(context, account, callBack,
                                bindingInfo, -1);
                    }
                };

                // The verify dialog has three exits: fingerprint success, protect-password key
                // changes, and the fallback click.
                YKBindingAccountsManager.getInstance()
                        .showBindingVerifyDialog(
                                context,
                                new BaseFingerprintCheckListener() {

                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onFingerprintCheckSuccess(
                                            CheckFingerprintDialog dialog) {
                                        if (PatchProxy.proxy(new Object[]{dialog},this,changeQuickRedirect,false,98759,new Class[]{CheckFingerprintDialog.class},Void.TYPE).isSupported)
                                        {
                                            return;
                                        }
                                        // Setting the flag first makes later binding logins take
                                        // the direct branch above without showing this dialog.
                                        YKBindingAccountsManager.getInstance()
                                                .setFingerprintChecked(true);
                                        // Uses bindType 1 even when encryptedFingerPrintPwd is
                                        // null, unlike the direct branch, which falls back to 2 in
                                        // that case.
                                        doBindingLogin(bindingInfo,
                                                account, callBack,
                                                loginType, dialogType, dialogTip, 1);
                                    }

                                },
                                createProtectPasswordListener(account, bindingInfo, callBack, loginType,
                                        dialogType, dialogTip),
                                onFallbackClickLis);
            }

            return RESULT_FINGERPRINT_SHOWN;
        }
        return RESULT_NOT_BOUND;
    }

    /**
     * A non-empty trade password is tried first, then token-login accounts, then binding login;
     * with no YYB info for the account it returns 1 (RESULT_ACCOUNT_MISSING) without trying any of
     * them.
     */
    public static int executeWeituoLogin(BaseAccount baseAccount, BindingLoginProxyCallBack bindingLoginProxyCallBack, int loginType, int dialogType, int dialogTip) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount, bindingLoginProxyCallBack, new Integer(loginType), new Integer(dialogType), new Integer(dialogTip)}, null, changeQuickRedirect, true, 98750, new Class[]{BaseAccount.class, BindingLoginProxyCallBack.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Log.i("wt_login_", TAG + "executeWeituoLogin()");
        WeituoYYBInfo defaultWeituoInfo = ChiCangSyncManagerUtil.getYYBInfoOf(baseAccount);
        int ret = 1;
        if (defaultWeituoInfo != null) {
            if (!TextUtils.isEmpty(baseAccount.getJyPassword()))
            {
                Log.i("wt_login_", TAG + "executeWeituoLogin() pwd login");
                String yybInfo = TransLoginInfo.joinYybInfo(defaultWeituoInfo);
                TransLoginInfo loginInfo = new TransLoginInfo(baseAccount.getAccount(),
                        baseAccount.getJyPassword(),
                        baseAccount.getComPwd(), "0",
                        baseAccount.getAccountType(),
                        baseAccount.getDynamicToken(),
                        yybInfo,
                        null,
                        baseAccount.isSavePwd(), "1",
                        baseAccount.isSyncCc());
                ret = WeituoLoginManager.getInstance().loginWeiTuo(
                        bindingLoginProxyCallBack, loginInfo, loginType,
                        baseAccount.getAccountNature(), defaultWeituoInfo,
                        dialogType, dialogTip);
            } else if (PublicKeep.isTokenLoginAccount(baseAccount))
            {
                ret = executeWeituoTokenLogin(baseAccount,
                        bindingLoginProxyCallBack, loginType,
                        dialogType, dialogTip);
            } else
            {
                // Reached only when the account has neither a trade password nor token-login
                // status.
                ret = executeWeituoBindingLogin(
                        defaultWeituoInfo, baseAccount,
                        bindingLoginProxyCallBack, loginType,
                        dialogType, dialogTip);
            }
        }
        Log.i("wt_login_", TAG + "executeWeituoLogin() code=" + ret);
        return ret;
    }

    /**
     * Token login: returns 1 for a null account, and 8 (RESULT_NOT_BOUND) when no token info can
     * be created or a bound account has no six-passport token.
     */
    public static int executeWeituoTokenLogin(BaseAccount baseAccount, BindingLoginProxyCallBack bindingLoginProxyCallBack, int loginType, int dialogType, int dialogTip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount, bindingLoginProxyCallBack, new Integer(loginType), new Integer(dialogType), new Integer(dialogTip)}, null, changeQuickRedirect, true, 98751, new Class[]{BaseAccount.class, BindingLoginProxyCallBack.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Log.i("wt_login_", TAG + "executeWeituoTokenLogin()");
        if (baseAccount == null) {
            return 1;
        }
        BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), baseAccount);
        // A bound account keeps its binding info; an unbound one gets token info from TokenManager
        // instead and then skips both the keep-login and the six-passport checks below.
        boolean isBinding = bindingInfo != null && bindingInfo.isBinding;
        if (!isBinding) {
            bindingInfo = TokenManager.getInstance().createTokenInfo(TradeProxy.getUserId(), baseAccount);
            if (bindingInfo == null) {
                return 8;
            }
        } else if (FingerprintKeepLoginManager.getInstance().isKeepLoginActive(baseAccount)) {
            // Active fingerprint keep-login logs in at once with fixed values in place of the
            // caller's loginType, dialogType and dialogTip, and returns the manager's result.
            return WeituoLoginManager.getInstance().loginWeiTuoOnBindingKey(bindingLoginProxyCallBack, bindingInfo, YKBindingAccountsManager.getDeviceSuid(), getAccountNatureCode(bindingInfo), 4, 1, 1, 1, true);
        } else if (SixPassportEncryptModel.getInstance().getToken(TradeProxy.getUserId()) == null) {
            return 8;
        }
        // Same choice as the direct branch of executeWeituoBindingLogin: fingerprint (1) only if
        // the check passed and an encrypted fingerprint password exists, otherwise password (2).
        int bindType;
        if (YKBindingAccountsManager.getInstance().isFingerprintChecked() && bindingInfo.encryptedFingerPrintPwd != null) {
            bindType = 1;
        } else {
            bindType = 2;
        }
        // isBinding is forwarded but bindingInfo itself is not; only its nature code reaches the
        // manager, alongside the account.
        return WeituoLoginManager.getInstance().keepLoginWeiTuoOnBindingKey(isBinding, baseAccount, bindingLoginProxyCallBack, YKBindingAccountsManager.getDeviceSuid(), getAccountNatureCode(bindingInfo), loginType, dialogType, dialogTip, bindType);
    }

    /**
     * Maps accountNatureType to the code sent with a binding login: 2 gives 2650, 6 gives 2652,
     * any other value 2648. The argument must be non-null; each caller here passes a value already
     * checked or just obtained as non-null.
     */
    public static int getAccountNatureCode(BindingWTInfo bindingWTInfo) {
        if (bindingWTInfo.accountNatureType == 2) {
            return 2650;
        }
        if (bindingWTInfo.accountNatureType == 6) {
            return 2652;
        }
        return 2648;
    }

    /**
     * Builds the protect-password listener that resumes the binding login with the caller's
     * original parameters once a key is bound.
     */
    private static OnBindingProtectPasswordKeyStatusChangeListener createProtectPasswordListener(
            final BaseAccount account, final BindingWTInfo bindingInfo,
            final BindingLoginProxyCallBack callBack, final int loginType,
            final int dialogType, final int dialogTip) {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{account,bindingInfo,callBack,new Integer(loginType),new Integer(dialogType),new Integer(dialogTip)},null,changeQuickRedirect,true,98754,new Class[]{BaseAccount.class,BindingWTInfo.class,BindingLoginProxyCallBack.class,Integer.TYPE,Integer.TYPE,Integer.TYPE},OnBindingProtectPasswordKeyStatusChangeListener.class);

        if (patchProxy.isSupported)
        {
            return (OnBindingProtectPasswordKeyStatusChangeListener) patchProxy.result;
        }

        return new OnBindingProtectPasswordKeyStatusChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Protect-state changes are not acted on in this flow.
            @Override
            public void onProtectStateChanged(boolean isUserClose) {

            }

            @Override
            public void onPasswordUnbound() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98760, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callBack.onBindingFailed(-1);
            }

            @Override
            public void onPasswordBound(String passwordKey) {
                if (PatchProxy.proxy(new Object[]{passwordKey}, this, changeQuickRedirect, false, 98761, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Storing the key before logging in makes hasBindingKey true for this user, so the
                // next executeWeituoBindingLogin takes the direct branch.
                YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(),
                        passwordKey);
                FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                // bindType 2 selects password login, since this path comes from the
                // protect-password dialog.
                doBindingLogin(bindingInfo, account, callBack,
                        loginType, dialogType, dialogTip,
                        2);
            }
        };
    }

    /**
     * Handles clicks on the dialog shown for an unusable fingerprint state; a negative click does
     * nothing.
     */
    private static OnFingerprintExceptionalStateDialogClickListener createFingerprintExceptionalListener(
            final BaseAccount account, final BindingWTInfo bindingInfo,
            final BindingLoginProxyCallBack callBack, final int loginType,
            final int dialogType, final int dialogTip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, bindingInfo, callBack, new Integer(loginType), new Integer(dialogType), new Integer(dialogTip)},
                null, changeQuickRedirect, true, 98755, new Class[]{BaseAccount.class, BindingWTInfo.class, BindingLoginProxyCallBack.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                OnFingerprintExceptionalStateDialogClickListener.class);
        if (proxy.isSupported) {
            return (OnFingerprintExceptionalStateDialogClickListener) proxy.result;
        }
        return new OnFingerprintExceptionalStateDialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExceptionalStateClick(int fingerprintState, boolean isPositive, boolean isSignleBtn) {
                Object[] objArr = {new Integer(fingerprintState), new Byte(isPositive ? (byte) 1 : (byte) 0), new Byte(isSignleBtn ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 98762, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isPositive) {
                    // With a stored key the protect-password dialog opens and can resume the
                    // login; without one the fingerprint state is passed on as the failure code.
                    if (YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
                        YKBindingAccountsManager.getInstance().showProtectPasswordDialog(TradeProxy.getContext(), WeituoBindingLoginProxy.createProtectPasswordListener(account, bindingInfo, callBack, loginType, dialogType, dialogTip));
                    } else {
                        callBack.onBindingFailed(fingerprintState);
                    }
                }
            }
        };
    }

    /**
     * Opens the binding login screen for an account in change-password status, with a tip text
     * from resources and the backAfterLogin flag set.
     */
    private static void gotoChangePasswordLogin(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 98756, new Class[]{BaseAccount.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj simpleParam = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        simpleParam.loginFlags = 1;
        simpleParam.backAfterLogin = true;
        simpleParam.multiAccountTips = HXCommonContext.getAppContext().getString(R.string.binding_login_changepwd);
        YKBindingAccountsManager.getInstance().gotoBindingLogin(baseAccount, false, 2940, simpleParam, false);
    }

    /**
     * Fallback from the fingerprint verify dialog; error is used only when no binding key is
     * stored.
     */
    private static void showProtectPasswordInput(final Context context,
                          final BaseAccount account, final BindingLoginProxyCallBack callBack,
                          final BindingWTInfo bindingInfo, final int error) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,account,callBack,bindingInfo,new Integer(error)}, null,changeQuickRedirect,true,98757,new Class[]{Context.class,BaseAccount.class,BindingLoginProxyCallBack.class,BindingWTInfo.class,Integer.TYPE},Void.TYPE);
        if (proxy.isSupported)
        {
            return;
        }

        if (YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId())) {
            YKBindingAccountsManager.getInstance().showProtectPasswordDialog(context, new OnBindingProtectPasswordKeyStatusChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProtectStateChanged(boolean isUserClose) {

                }

                @Override
                public void onPasswordUnbound()
                {

                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98763, new Class[0], Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    callBack.onBindingFailed(-1);
                }

                @Override
                public void onPasswordBound(String passwordKey)
                {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{passwordKey}, this, changeQuickRedirect, false, 98764, new Class[]{String.class}, Void.TYPE);
                     if (proxy.isSupported) {
                         return;
                     }
                    YKBindingAccountsManager.getInstance().putBindingKey(
                            TradeProxy.getUserId(), passwordKey);
                    FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                    // Fixed loginType 6, dialogType 1 and dialogTip 2 are used, since this method
                    // does not receive the caller's values; bindType 2 selects password login.
                    doBindingLogin(bindingInfo, account, callBack, 6,
                            1, 2, 2);
                }

            });
        } else {
            callBack.onBindingFailed(error);
        }
    }

    /**
     * Returns true only when the request was handed to loginOnBindingKey; null info or a
     * change-password status gives false.
     */
    public static boolean doBindingLogin(BindingWTInfo bindingWTInfo, BaseAccount account, BindingLoginProxyCallBack callBack, int loginType, int dialogType, int dialogTip, int bindType) {

        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{bindingWTInfo, account, callBack, new Integer(loginType), new Integer(dialogType), new Integer(dialogTip), new Integer(bindType)},
                null, changeQuickRedirect, true, 98753,
                new Class[]{BindingWTInfo.class, BaseAccount.class, BindingLoginProxyCallBack.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (bindingWTInfo != null) {
            if (!bindingWTInfo.isStatusChangePwd()) { // 可以绑定登陆
                int accountNatureName = getAccountNatureCode(bindingWTInfo);
                WeituoLoginManager.getInstance().loginOnBindingKey(callBack,
                        bindingWTInfo, YKBindingAccountsManager.getDeviceSuid(),
                        accountNatureName, loginType, dialogType, dialogTip,
                        bindType);
                return true;
            } else {
                // A null callback, or one whose isHandled is false, leads to the change-password
                // login; a callback returning true suppresses it.
                if (callBack == null || !callBack.isHandled()) {
                    gotoChangePasswordLogin(account);
                }
            }
        }
        return false;
    }
}
