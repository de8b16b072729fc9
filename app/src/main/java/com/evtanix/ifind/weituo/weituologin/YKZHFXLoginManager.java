/*
 * Logs a trade account in with its stored binding, after a fingerprint or protect-password check,
 * and opens a login frame when that is not possible. handleLoginZHFXAccount is the entry point. It
 * stops early on bad input, on an account already logged in, or when keep-login applies. Otherwise
 * it either runs the fingerprint dialog or calls loginAccountByBindKey directly. Login replies
 * come back through handleLoginReceiveData, which sends each one to the callback, a login frame or
 * a retry dialog. The singleton shares two fields across these steps: bindType, which the retry
 * button reuses, and needSaveFingerprint, which gotoWeituoLoginFrame reads once and then clears.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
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
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 绑定账户的委托登录：经指纹或保护密码验证后使用绑定信息登录，否则跳转登录页
 */
public class YKZHFXLoginManager {
    /**
     * Prefix added to every log message; the trailing space separates it from the message text.
     */
    private static final String TAG = "YKZHFXLoginManager ";

    /**
     * The login type travels as `type` through the whole flow. gotoZHFXLoginPage opens frame 2933
     * for fingerprint, password and change-password, frame 2940 for password errors, and the
     * capital page for anything else.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_FINGERPRINT = 1;
    public static final int TYPE_PASSWORD = 2;
    private static final int TYPE_PASSWORD_ERROR = 3;
    private static final int TYPE_CHANGE_PASSWORD = 4;

    /**
     * Created on the first getInstance call and reused afterwards, so the two fields below persist
     * between logins.
     */
    private static YKZHFXLoginManager instance;

    /**
     * Bind type of the last key login started: 1 after a fingerprint check, 2 after a protect
     * password. The retry button in showLoginFailDialog reuses it.
     */
    private int bindType;

    public static YKZHFXLoginManager getInstance() {
        if (instance == null) {
            instance = new YKZHFXLoginManager();
        }

        return instance;
    }

    /**
     * Set when the user checks the exceptional-state dialog of type 3. gotoWeituoLoginFrame reads
     * it once, clears it and adds the "save_fingerprint" extra.
     */
    private boolean needSaveFingerprint = false;

    /**
     * Handles the fingerprint exceptional-state dialog. Only a checked option continues, and it
     * always goes on to the protect-password path; unchecked clicks do nothing, so the callback
     * gets no call for them.
     */
    private OnFingerprintExceptionalStateDialogClickListener createFingerprintExceptionListener(final Context context, final BaseAccount account, final HandleZHFXLoginCallBack callBack, final int type) {
        OnFingerprintExceptionalStateDialogClickListener listener = new OnFingerprintExceptionalStateDialogClickListener() {

            @Override
            public void onExceptionalStateClick(int dialogType, boolean isChecked, boolean isPositedButton) {
                if (isChecked) {
                    if (dialogType == 3) {
                        needSaveFingerprint = true;
                    }
                    checkProtectPasswordThenLogin(context, account, callBack, type);
                }
            }
        };
        return listener;
    }

    private boolean loginWithFingerprint(final int type, final Context context, final BaseAccount account, final HandleZHFXLoginCallBack callBack) {
        // When the fingerprint state is exceptional, the util shows its own dialog, which is
        // handled by the listener above, and this method stops here.
        if (!FingerprintUtil.getInstance().handleExceptionalStatusWithDefaultContent(context, false, false, createFingerprintExceptionListener(context, account, callBack, type))) {//指纹异常处理
            return false;
        }
        //弹出指纹验证框
        YKBindingAccountsManager.getInstance().showBindingVerifyDialog(context, new BaseFingerprintCheckListener() {
            @Override
            public void onFingerprintCheckSuccess(CheckFingerprintDialog dialogFragment) {
                YKBindingAccountsManager.getInstance().setFingerprintChecked(true);
                loginAccountByBindKey(account, callBack, type, context, 1);
            }

        }, new OnBindingProtectPasswordKeyStatusChangeListener() {

            @Override
            public void onPasswordUnbound() {
                gotoZHFXLoginPage(type, account, callBack, null);
            }

            @Override
            public void onPasswordBound(String password) {
                YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), password);
                loginAccountByBindKey(account, callBack, type, context, 2);
            }

            @Override
            public void onProtectStateChanged(boolean isUserCanceled) {
                callBack.loginCancel();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkProtectPasswordThenLogin(context, account, callBack, type);
            }
        });
        // Returns false on both paths; handleLoginZHFXAccount ignores the result.
        return false;
    }

    /**
     * If the account has YYB info, opens frameId carrying paramObj with the account attached.
     * Otherwise it opens fixed frame 2602 with goto parameter 230 and drops paramObj.
     */
    private void gotoWeituoLoginFrame(BaseAccount account, int frameId, SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj, boolean isRunningInUIThread) {
        Log.i("ykfx_", TAG + "gotoZCFenXiWeiTuoLogin frameId=" + frameId);
        if (account != null && account.getWeituoYYBInfo() != null) {
            EQGotoFrameAction eqAction = new EQGotoFrameAction(0, frameId);
            if (paramObj == null) {
                paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            }
            paramObj.account = account;
            EQParam eqParam = new EQParam(0, paramObj);
            // Read and cleared in one step, so the extra goes on only the next navigation after
            // the flag is set.
            if (needSaveFingerprint) {
                needSaveFingerprint = false;
                eqParam.putExtraKeyValue("save_fingerprint", Boolean.TRUE);
            }

            eqAction.setParam(eqParam);
            // Every caller in this class passes false.
            eqAction.setRuningInUIThread(isRunningInUIThread);
            TradeProxy.runOnMainThread(eqAction);
        } else {
            EQAction action = new EQGotoFrameAction(1, 2602);
            action.setParam(new EQGotoParam(230, null));
            TradeProxy.runOnMainThread(action);
        }
    }

    /**
     * Always returns true. Example: TYPE_PASSWORD_ERROR opens frame 2940 with the server text as
     * tips and loginFlags 2. TYPE_UNKNOWN, or any value not matched here, goes to the capital page
     * instead.
     */
    private boolean gotoZHFXLoginPage(int loginType, BaseAccount account, HandleZHFXLoginCallBack callBack, String tipsText) {
        Log.i("ykfx_", TAG + "gotoZHFXLoginPage type=" + loginType);
        if (loginType == TYPE_FINGERPRINT || loginType == TYPE_PASSWORD) {
            SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            paramObj.zhfxLoginCallback = callBack;
            gotoWeituoLoginFrame(account, 2933, paramObj, false);
        } else if (loginType == TYPE_PASSWORD_ERROR) {
            SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            paramObj.zhfxLoginCallback = callBack;
            paramObj.multiAccountTips = tipsText;
            paramObj.loginFlags = 2;
            gotoWeituoLoginFrame(account, 2940, paramObj, false);
        } else if (loginType == TYPE_CHANGE_PASSWORD) {
            SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            paramObj.zhfxLoginCallback = callBack;
            gotoWeituoLoginFrame(account, 2933, paramObj, false);
        } else {
            Log.i("ykfx_", TAG + "gotoZHFXLoginPage gotoSimpleWeiTuoLogin");
            ChiCangSyncManagerUtil.gotoCapitalPage(account, false, false);
        }
        return true;
    }

    private void checkProtectPasswordThenLogin(final Context context, final BaseAccount account, final HandleZHFXLoginCallBack callBack, final int type) {
        // With more than one binding, the protect password comes first. Once entered, it is stored
        // as the current user's binding key, the enrolled fingerprint IDs are saved, and the login
        // runs with bind type 2.
        if (YKBindingAccountsManager.getInstance().isMultiBound()) {//账户多绑定状态先保护密码验证
            YKBindingAccountsManager.getInstance().showProtectPasswordDialog(context, new OnBindingProtectPasswordKeyStatusChangeListener() {
                // The cancel and unbound callbacks are empty, so in those cases the login callback
                // never hears back.
                @Override
                public void onProtectStateChanged(boolean isUserCanceled) {
                }

                @Override
                public void onPasswordUnbound() {

                }

                @Override
                public void onPasswordBound(String sProtectKey) {
                    YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), sProtectKey);
                    FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                    loginAccountByBindKey(account, callBack, type, context, 2);
                }
            });
        } else {
            // A single binding skips the password and goes straight to the login page for this
            // type.
            gotoZHFXLoginPage(type, account, callBack, null);
        }
    }

    /**
     * Turns a login reply into a result. Text ids 3054 or 3055 open the password-error page, id
     * 3044 counts as success, and any other text shows the failure dialog. A resource struct of
     * type 1 with a buffer counts as success; every other struct counts as failure.
     */
    private void handleLoginReceiveData(StuffBaseStruct stuffBaseStruct, final int type, final BaseAccount account, final Context context, final HandleZHFXLoginCallBack callBack) {
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
            int id = textStruct.getId();
            final String content = textStruct.getContent();
            if (id == 3054 || id == 3055) {
                Log.i("ykfx_", TAG + "handleLoginReceiveData 密码错误类型 type=" + type);
                gotoZHFXLoginPage(TYPE_PASSWORD_ERROR, account, callBack, content);
            } else if (id == 3044) {
                callBack.onWeituoLoginSuccess("", "", null);
            } else {
                // The failure dialog is posted through GlobalHandler rather than shown from inside
                // this callback.
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoginFailDialog(content, type, context, account, callBack);
                    }
                });
            }
        } else {
            // A null struct fails both instanceof checks and ends in onWeituoLoginFaild.
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                if (1 == resourceStruct.getType() && resourceStruct.getBuffer() != null) {
                    callBack.onWeituoLoginSuccess("", "", null);
                    return;
                }
            }
            callBack.onWeituoLoginFaild("", "", null);
        }
    }

    /**
     * Returns false without calling the callback when the current user has no binding for the
     * account. Otherwise it returns true after starting either the key login or the
     * change-password frame.
     */
    private boolean loginAccountByBindKey(final BaseAccount account, final HandleZHFXLoginCallBack callBack, final int type, final Context context, int bindtype) {
        Log.i("ykfx_", TAG + "loginAccountByBindKey type=" + type);
        WeituoYYBInfo weituoBlockInfo = ChiCangSyncManagerUtil.getYYBInfoOf(account);
        BindingWTInfo lastLoginWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account);
        if (lastLoginWTInfo != null) {
            // Replaces the stored wtId with the account's current non-empty wtId when the two
            // differ, so the login uses the current id.
            if (weituoBlockInfo != null && !TextUtils.isEmpty(weituoBlockInfo.wtId) && !TextUtils.equals(weituoBlockInfo.wtId, lastLoginWTInfo.wtId)) {
                lastLoginWTInfo.wtId = weituoBlockInfo.wtId;
            }
            int nature = WeituoBindingLoginProxy.getAccountNatureCode(lastLoginWTInfo);
            int accountNatureType = lastLoginWTInfo.accountNatureType;
            // Example: accountNatureType 6 gives categoryMode 9, and 3 gives 8.
            int categoryMode = (accountNatureType == 2
                    || accountNatureType == 6) ? 9 : 8;
            // Only handleReceiveData forwards anything; the other three methods are empty, so the
            // outcome reaches callBack only through handleLoginReceiveData.
            WeituoLoginStatusCallBack statusCallBack = new WeituoLoginStatusCallBack() {

                @Override
                public void onWeituoLoginSuccess(String wtid, String clientId, TransLoginInfo info) {

                }

                @Override
                public void onWeituoLoginFaild(String wtid, String clientId, TransLoginInfo info) {

                }

                @Override
                public void onWeituoDialogDismiss() {
                }

                @Override
                public void handleReceiveData(StuffBaseStruct structBase, TransLoginInfo info) {
                    Log.i("ykfx_", TAG + "handleReceiveData type=" + type);
                    handleLoginReceiveData(structBase, type, account, context, callBack);
                }
            };
            // A binding marked as password-changed is not used for key login. Frame 2940 opens
            // instead, with the change-password string as tips.
            if (lastLoginWTInfo.isStatusChangePwd()) {
                SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
                paramObj.zhfxLoginCallback = callBack;
                paramObj.multiAccountTips = HXCommonContext.getAppContext().getResources().getString(R.string.binding_login_changepwd);
                paramObj.loginFlags = 2;
                gotoWeituoLoginFrame(account, 2940, paramObj, false);
            } else {
                // Saved before the login starts so that a later retry from the failure dialog
                // reuses the same bind type.
                this.bindType = bindtype;
                WeituoLoginManager.getInstance().loginOnBindingKey(statusCallBack, lastLoginWTInfo, YKBindingAccountsManager.getDeviceSuid(), nature, categoryMode, 2, 0, bindtype);
            }
            return true;
        }

        return false;
    }

    /**
     * The dialog cannot be cancelled, so one of its three buttons must close it. Each button
     * dismisses first: cancel calls loginCancel, the middle button opens the login page for the
     * same type, and ok retries with the saved bindType.
     */
    private void showLoginFailDialog(final String content, final int type, final Context context, final BaseAccount account, final HandleZHFXLoginCallBack callBack) {
        Log.i("ykfx_", TAG + "showDialog type=" + type);
        final String dialogTitle = context.getResources().getString(R.string.logind_fail);
        final String okText = context.getResources().getString(R.string.btn_retry_str);
        final String middle = context.getResources().getString(R.string.logind_jiaoyimima);
        String cancelText = context.getResources().getString(R.string.button_cancel);
        final Dialog dialog = HXDialogFactory.createDialogFromInfo(HXDialogFactory.createDialogInfo(context, dialogTitle, content, cancelText, middle, okText));
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
        dialog.setCancelable(false);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callBack.loginCancel();
                }
            });
        }

        TextView middleBtn = (TextView) dialog.findViewById(R.id.middle_btn);
        if (middleBtn != null) {
            middleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    gotoZHFXLoginPage(type, account, callBack, null);
                }
            });
        }

        TextView okButton = (TextView) dialog.findViewById(R.id.ok_btn);
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The retry can fail again and show a new dialog, so the user can repeat it
                    // any number of times.
                    loginAccountByBindKey(account, callBack, type, context, bindType);
                }
            });
        }

        dialog.show();
    }

    /**
     * Returns false for an empty weituoId or a null account or callback. Returns true for already
     * logged in, keep-login, no binding found and the fingerprint path; otherwise it returns the
     * result of loginAccountByBindKey. Note that here the binding is looked up by weituoId, but
     * loginAccountByBindKey looks it up by TradeProxy.getUserId().
     */
    public boolean handleLoginZHFXAccount(Context context, BaseAccount account, String weituoId, int type, HandleZHFXLoginCallBack callBack) {
        Log.i("ykfx_", TAG + "handleLoginZHFXAccount");
        YKBindingAccountsManager manager = YKBindingAccountsManager.getInstance();
        boolean isSpecialWeituo = false;
        if (TextUtils.isEmpty(weituoId) || callBack == null || account == null) {
            // A missing callback cannot be told, so only a present one gets loginCancel.
            if (callBack != null) {
                callBack.loginCancel();
            }
            return isSpecialWeituo;
        } else if (account.getLoginSuccessTime() > 0L) {
            callBack.hasLogin();
            return true;
        } else if (PublicKeep.needsKeepLogin(account)) {
            PublicKeep.startKeepLogin(account, callBack);
            return true;
        }

        BindingWTInfo lastLoginWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(weituoId, account);
        // Without a stored binding, the login page for this type opens instead.
        if (lastLoginWTInfo == null) {
            gotoZHFXLoginPage(type, account, callBack, null);
            return true;

        }
        boolean isFingerprintChecked = manager.isFingerprintChecked();
        boolean hasBindingKey = manager.hasBindingKey(weituoId);
        // Neither a fingerprint check in this session nor a stored key for this weituoId, so
        // verification comes first.
        if (!isFingerprintChecked && !hasBindingKey) {
            loginWithFingerprint(type, context, account, callBack);
            return true;

        }
        // A fingerprint check takes priority over a stored key. Example: checked false and key
        // present gives 2; checked true gives 1 whatever the key.
        int bindType = isFingerprintChecked ? 1 : 2;
        isSpecialWeituo = loginAccountByBindKey(account, callBack, type, context, bindType);

        return isSpecialWeituo;
    }

    /**
     * Adds two results to the status callbacks: hasLogin when the account is already logged in,
     * and loginCancel when the user or the input stops the flow.
     */
    public interface HandleZHFXLoginCallBack extends WeituoLoginStatusCallBack {

        void hasLogin();

        void loginCancel();

    }
}
