/*
 * Runs a trading-account login through a stored binding record and handles the replies. The flow
 * starts in startVerifyFinger or tdxLogin, which check the binding record and pass it to
 * WeituoLoginManager together with bindingLoginStatusCallBack. Replies come back to that callback.
 * It either forwards them to a registered proxy callback or posts them to GlobalHandler, where
 * handleTextStruct or handleResourceStruct decides between success, a failure dialog or an alert.
 * The singleton keeps mContext and mAccount, which every handler and dialog reads, so
 * setAccountContext must run before a login is started. Alert dialogs choose their follow-up step
 * from a status code when they are dismissed.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoBindingLoginProxy;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 指纹交易模块管理类
 *
 */
public class WeituoBindLoginComponentManager {

    /**
     * Prefix that showAlertDialog adds to its log line.
     */
    private static final String TAG = "WeituoBindLoginComponentManager ";

    private static final int VERIFY_STEP_FAILD = 0;
    static final int VERIFY_STEP_TRY_TRDID_LOGIN = 1;
    /**
     * Value 2, matched against the status in showAlertDialog's dismiss handler to pick the
     * trade-password login path.
     */
    static final int VERIFY_STEP_TRY_FINGERPRINT_LOGIN = 2;

    /**
     * Same value as the literal status 3 that handleTextStruct and tdxLogin pass to
     * showAlertDialog.
     */
    public static final int VERIFY_TP_ACCOUNT_LIST_SHOW = 3;

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static WeituoBindLoginComponentManager self;

    /**
     * Null until setAccountContext runs; the reply handlers and all dialogs dereference it.
     */
    private Context mContext;
    private BaseAccount mAccount;
    /**
     * When non-null, this receives every login event in place of the internal handling.
     */
    private WeituoLoginStatusCallBack proxyWeituoLoginStatusCallBack;

    /**
     * 刷新绑定列表的监听
     */
    private IRefreshBindListView refreshBindListViewPage;

    /**
     * 绑定登录的回调，有外部回调时转交给外部，否则自行处理返回数据
     */
    private WeituoLoginStatusCallBack bindingLoginStatusCallBack = new WeituoLoginStatusCallBack() {

        @Override
        public void handleReceiveData(final StuffBaseStruct struct, final TransLoginInfo transLoginInfo) {
            // A registered proxy takes priority, and the return skips the internal handling
            // completely.
            if (proxyWeituoLoginStatusCallBack != null) {
                proxyWeituoLoginStatusCallBack.handleReceiveData(struct, transLoginInfo);
                return;
            }
            // Only text and resource replies are handled; any other struct type is dropped without
            // action.
            if (struct instanceof StuffTextStruct) {
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleTextStruct((StuffTextStruct) struct, transLoginInfo);
                    }
                });
            } else if (struct instanceof StuffResourceStruct) {
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResourceStruct((StuffResourceStruct) struct, transLoginInfo);
                    }
                });
            }
        }

        @Override
        public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {
            // With no proxy registered, failure and success events are ignored here, because the
            // outcome is handled through handleReceiveData instead.
            if (proxyWeituoLoginStatusCallBack != null) {
                proxyWeituoLoginStatusCallBack.onWeituoLoginFaild(wtid, qsid, transLoginInfo);
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
            if (proxyWeituoLoginStatusCallBack != null) {
                proxyWeituoLoginStatusCallBack.onWeituoLoginSuccess(wtid, qsid, transLoginInfo);
            }
        }

        // Dismissal needs no follow-up for binding logins.
        @Override
        public void onWeituoDialogDismiss() {
        }
    };

    /**
     * 刷新监听
     */
    public interface IRefreshBindListView {
        void refreshBindListView();
    }

    public static WeituoBindLoginComponentManager getInstance() {
        if (self == null) {
            self = new WeituoBindLoginComponentManager();
        }

        return self;
    }

    private void handleResourceStruct(StuffResourceStruct struct, TransLoginInfo transLoginInfo) {
        // Only resource type 1 counts as success. It passes false as the flag, while text id 3044
        // in handleTextStruct passes true.
        if (1 == struct.getType()) {
            WeituoLoginComponentManager.getInstance().notifyLoginSuccess(struct, false, transLoginInfo);
        }
    }

    /**
     * Retries the binding login for mAccount. When a binding record exists and either fingerprint
     * checking is on or the user's binding key is valid, it starts tdxLogin with loginType 6,
     * loginWay 1 and dialogType 2. Otherwise it falls back to the login dialog, using type 8 when
     * fingerprint checking is on and type 2 when it is off.
     */
    private void startVerifyFinger() {

        BindingWTInfo bindingWTInfo = YKBindingAccountsManager.getInstance()
                .findBindingInfoForAccount(TradeProxy.getUserId(), mAccount);
        boolean bVerifyFP = YKBindingAccountsManager.getInstance().isFingerprintChecked(); // 指纹是否开启

        boolean bOpenValid = false;

        if (bindingWTInfo != null) {
            boolean isValid = YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId()); // 查看统一密码是否有效

            if (bVerifyFP || isValid) {
                // Example: fingerprint on with encryptedFingerPrintPwd present gives 1.
                // Fingerprint off with a valid key gives 2. Fingerprint on but no encrypted
                // fingerprint password also gives 2.
                int bindingType = bVerifyFP && bindingWTInfo.encryptedFingerPrintPwd != null ? 1 : 2;

                WeituoLoginComponentManager.getInstance().completeLoginDialog(); // 验证开始前应该关闭输入密码等界面

                // getInstance returns this same singleton, so this stores the current context and
                // account again.
                getInstance().setAccountContext(mContext, mAccount);
                getInstance().tdxLogin(bindingWTInfo, 6, 1, 2, bindingType);
                bOpenValid = true;
            }
        }

        // Reached when there is no binding record, or when neither fingerprint checking nor a
        // valid key is available.
        if (!bOpenValid) {
            WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(mContext,
                    bVerifyFP ? 8 : 2, mAccount, false);
        }

    }

    /**
     * Ids 3054 and 3055 mark the binding for rebind, save it and show an alert. The alert uses
     * status 3 if a record was found and 0 if not. Id 3044 is a success. Id 3045 and every other
     * id open the failure dialog with different middle-button labels.
     */
    private void handleTextStruct(StuffTextStruct struct, TransLoginInfo transLoginInfo) {
        int id = struct.getId();
        String content = struct.getContent();
        if (id != 3054 && id != 3055) {
            if (id == 3044) {
                WeituoLoginComponentManager.getInstance().notifyLoginSuccess(struct, true, transLoginInfo);
            } else if (id == 3045) {
                // bStatusFail true makes the middle button jump to the trade tab instead of
                // reopening login.
                showFailureAlertDialog(content,
                        mContext.getResources().getString(R.string.wt_menu_modify_tongxunpasswd), true);
            } else {
                showFailureAlertDialog(content,
                        mContext.getResources().getString(R.string.logind_jiaoyimima), false);
            }
        } else {
            BindingWTInfo bindingWTInfo = YKBindingAccountsManager.getInstance()
                    .findBindingInfoForAccount(TradeProxy.getUserId(), mAccount);
            if (bindingWTInfo != null) {
                bindingWTInfo.setNeedRebind();
                // Persists the rebind flag so the record stays marked after this session.
                YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), false, false);
                showAlertDialog(content, 3);
            } else {
                showAlertDialog(content, 0);
            }
        }
    }

    /**
     * Call before tdxLogin or startVerifyFinger, because the asynchronous replies and the dialogs
     * read these fields.
     */
    public void setAccountContext(Context context, BaseAccount account) {

        this.mContext = context;
        this.mAccount = account;

    }

    /** 跳转交易页面 */
    public static void startWeituoJYTab(BaseAccount account) {

        // Builds a frame-switch action that carries the account as its parameter and hands it to
        // TradeProxy to run on the main thread.
        EQAction switchFrameAction = new EQGotoFrameAction(1, 2630);
        switchFrameAction.setParam(new EQParam(91, account));

        TradeProxy.runOnMainThread(switchFrameAction);
    }

    /**
     * Three-button dialog. Cancel only dismisses. The middle button opens the trade tab when
     * bStatusFail is set and otherwise reopens the login component with login type 1. Ok retries
     * the binding verification.
     */
    private void showFailureAlertDialog(String msg, String altertRightText, final boolean bStatusFail) {

        String strTitle = mContext.getResources().getString(R.string.logind_fail);
        String strConfirm = mContext.getResources().getString(R.string.btn_retry_str);
        String strCancel = mContext.getResources().getString(R.string.button_cancel);
        final Dialog dialog = HXDialogFactory.wrapDialog(HXDialogFactory.createThreeButtonDialog(mContext,
                strTitle, msg, strCancel, altertRightText, strConfirm));

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.middle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (bStatusFail) {
                    WeituoBindLoginComponentManager.startWeituoJYTab(mAccount);
                } else {
                    WeituoLoginComponentParam weituoLoginComponentParam = WeituoLoginComponentParam.Builder
                            .createWithLoginType(mContext, 1, mAccount);
                    WeituoLoginComponentManager.getInstance().showLoginComponent(weituoLoginComponentParam);
                }
            }
        });

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The retry is started before the dialog is dismissed.
                startVerifyFinger();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns false without starting a login when bindingInfo is null or the record needs a
     * password change. In the password-change case it shows a status 3 alert that carries the
     * record. A true result only means the login request was handed off; the outcome arrives later
     * through bindingLoginStatusCallBack.
     */
    public boolean tdxLogin(BindingWTInfo bindingInfo, int loginType, int loginWay, int dialogType, int bindingType) {

        if (bindingInfo == null)
            return false;

        if (bindingInfo.isStatusChangePwd()) { // 需要去改统一密码了，弹窗提示
            showAlertDialog(mContext.getResources().getString(R.string.binding_login_changepwd),
                    3,
                    bindingInfo);

            return false;
        }

        // The nature code is derived from the binding record and sent along with the device suid.
        int accountNatureCode = WeituoBindingLoginProxy.getAccountNatureCode(bindingInfo);

        WeituoLoginManager.getInstance().loginOnBindingKey(bindingLoginStatusCallBack, bindingInfo,
                YKBindingAccountsManager.getDeviceSuid(),
                accountNatureCode,
                loginType,
                loginWay,
                dialogType,
                bindingType);

        return true;
    }

    void startRefreshBindListView() {
        // Copies the field into a local first, so the null check and the call use the same
        // reference.
        IRefreshBindListView refreshBindListView = this.refreshBindListViewPage;
        if (refreshBindListView != null) {
            refreshBindListView.refreshBindListView();
        }
    }

    /**
     * Clears the page listener so the singleton stops holding on to that page.
     */
    public void releaseRefreshViewListener() {
        refreshBindListViewPage = null;
    }

    /**
     * 注册登录回调接口，可以拿到登录的TransLoginInfo 信息，
     * 消毁时注意置为null，避免内存泄漏
     */
    public void setProxyWeituoLoginStatusCallBack(WeituoLoginStatusCallBack weituoLoginStatusCallBack) {
        // Pass null when the owner is destroyed; while this stays set, all internal reply handling
        // is bypassed.
        this.proxyWeituoLoginStatusCallBack = weituoLoginStatusCallBack;
    }

    public void setRefreshBindListView(IRefreshBindListView refreshBindListView) {
        refreshBindListViewPage = refreshBindListView;
    }

    /**
     * Passes a null binding record, so status 3 never opens the protect-password dialog through
     * this overload.
     */
    public void showAlertDialog(String msg, final int loginStatus) {
        showAlertDialog(msg, loginStatus, null);
    }

    /**
     * 弹出模态对话框
     */
    public void showAlertDialog(String msg, final int stutus, final BindingWTInfo bindingWTInfo) {
        //创建带标题和确定按钮的Dialog
        String altertTitle = mContext.getResources().getString(R.string.notice);
        String altertRightText = mContext.getResources().getString(R.string.button_ok);
        // One-button notice dialog. The follow-up is chosen by the status in the dismiss listener,
        // not in the click handler.
        final CustomDialog dialog = HXDialogFactory.createOneButtonDialog(mContext,
                altertTitle, msg, altertRightText);

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Runs on any dismissal. setCancelable(false) below stops the back key from cancelling, so
        // normally the ok button triggers it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // Rebind path. If the record has an encrypted password and no quick password is
                // set yet, the protect-password dialog comes first. The login component opens with
                // the rebind flag only after a key is bound. Otherwise the login component opens
                // with the rebind flag straight away.
                if (stutus == 3) {
                    Log.i("wt_login_", TAG + "showAlertDialog ");
                    if (bindingWTInfo != null && bindingWTInfo.encryptedPwd != null &&
                            TextUtils.isEmpty(YKBindingAccountsManager.getInstance().getQuickPwd())) {
                        // 未设置密码保护时先弹出密码保护框
                        YKBindingAccountsManager.getInstance().showProtectPasswordDialog(mContext,
                                new OnBindingProtectPasswordKeyStatusChangeListener() {

                                    @Override
                                    public void onProtectStateChanged(boolean canProtect) {
                                    }

                                    @Override
                                    public void onPasswordBound(String strBindingKey) {

                                        // Stores the new key for the current user before opening
                                        // the rebind login.
                                        YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), strBindingKey);
                                        WeituoLoginComponentParam weituoLoginComponentParam = WeituoLoginComponentParam.Builder
                                                .createWithLoginType(mContext, 1, mAccount);
                                        weituoLoginComponentParam.isNeedRebindAccount = true;
                                        WeituoLoginComponentManager.getInstance().showLoginComponent(
                                                weituoLoginComponentParam);

                                    }

                                    @Override
                                    public void onPasswordUnbound() {

                                    }
                                });
                    } else {
                        WeituoLoginComponentParam weituoLoginComponentParam = WeituoLoginComponentParam.Builder
                                .createWithLoginType(mContext, 1, mAccount);
                        weituoLoginComponentParam.isNeedRebindAccount = true;
                        WeituoLoginComponentManager.getInstance().showLoginComponent(
                                weituoLoginComponentParam);
                    }

                } else if (stutus == VERIFY_STEP_TRY_FINGERPRINT_LOGIN) {
                    // Trade-password path: sends the error event, opens the login component with
                    // type 1, then refreshes the bound-account list if a listener is registered.
                    WeituoLoginComponentManager.getInstance().sendJyControlCbas("kjerror.jypwd");

                    WeituoLoginComponentParam weituoLoginComponentParam = WeituoLoginComponentParam.Builder
                            .createWithLoginType(mContext, 1, mAccount);

                    WeituoLoginComponentManager.getInstance().showLoginComponent(
                            weituoLoginComponentParam);

                    if (refreshBindListViewPage != null) {

                        refreshBindListViewPage.refreshBindListView();
                    }


                } else {
                    // Every other status, including the 0 from handleTextStruct, sends the plain
                    // error event and opens the login dialog with type 2.
                    WeituoLoginComponentManager.getInstance().sendJyControlCbas("kjerror");
                    WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(mContext,
                            2, mAccount,
                            false);
                }
            }
        });

        // Keeps the back key from closing the dialog, so the dismiss follow-up is reached through
        // the ok button.
        dialog.setCancelable(false);

        dialog.show();

    }


}
