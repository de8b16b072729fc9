/*
 * Runs the phone-code check inside a login. verifyAccount stamps the account's login time and
 * sends a bind check through JudgeBindClient, whose reply decides the path. bindSuccessId opens
 * the code dialog via submitVerifyCode, retryCode tells the login presenter to continue with 0,
 * and any other text id shows an error toast. Subclasses supply the dialog and its views through
 * the abstract hooks, which submitVerifyCode calls as create, listeners, bind, then show.
 * requestVerifyCode unregisters both network clients and hides the dialog, and requestLogout sends
 * LogoutClient's two requests for the current account.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.login.IHkUsLoginPresenter;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 手机验证码弹窗
 */
public abstract class AbsBaseVerifyPhonePresenter implements IVerifyPhonePresenter, DialogInterface.OnDismissListener {
    /**
     * Reply id that both this bind check and the subclass code check treat as passed, answering it
     * with continueAfterVerify(0).
     */
    static final int retryCode = 3097;
    public static ChangeQuickRedirect changeQuickRedirect;

    IHkUsLoginPresenter loginPresenter;
    protected BaseAccount account;
    protected Context context;
    private JudgeBindClient judgeBindClient;
    Dialog dialog;
    private LogoutClient logoutClient;

    /**
     * Non-static inner class, so it reads account, context and loginPresenter from the enclosing
     * presenter at the moment it runs.
     */
    public class JudgeBindClient implements NetWorkClinet {

        private static final int judgeBindRequestId = 22049;//绑定检查的id，同样是固定的

        private static final int bindSuccessId = 3023;//返回此id时弹出验证码输入框

        public static ChangeQuickRedirect changeQuickRedirect;

        private JudgeBindClient() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93894, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                int id = textStruct.getId();
                if (id == bindSuccessId) {
                    // Posted through GlobalHandler, so the dialog work runs on that handler rather
                    // than on the thread that delivered the reply.
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93897, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            submitVerifyCode();
                        }
                    });

                } else if (id == retryCode) {
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93896, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            loginPresenter.continueAfterVerify(0);
                        }
                    });

                } else if (context != null) {
                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.data_error_tips), 4000);
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93895, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Sends whatever account verifyAccount stored last, so verifyAccount must run before
            // this request.
            TradeRequestBuilder.createLegacy(true)
                    .setNetWorkTarget(TradeProxy.getIntEvent8(), judgeBindRequestId, this, "")
                    .putExtParamLegacy("wt_account", account)
                    .send();
        }
    }

    /**
     * Sends two requests for the same account in one call; its receive does nothing with any
     * reply.
     */
    public class LogoutClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LogoutClient() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93898, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TradeRequestBuilder.createLegacy(true)
                    .setNetWorkTarget(TradeProxy.getIntEvent8(), 22032, this, "")
                    .putExtParamLegacy("wt_account", account)
                    .send();

            TradeRequestBuilder.createLegacy(true)
                    .setNetWorkTarget(1817, 1817, this, "\nreqctrl=2021")
                    .putExtParamLegacy("wt_account", account)
                    .send();
        }
    }

    AbsBaseVerifyPhonePresenter(Context context, @NonNull IHkUsLoginPresenter loginPresenter) {
        this.context = context;
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void requestVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering both clients means replies still queued for them are no longer routed once
        // the dialog is hidden.
        QueueManagement.removeClient(judgeBindClient);
        QueueManagement.removeClient(logoutClient);
        HKUSTradeUtils.toggleDialog(false, dialog);
    }

    @Override
    public void verifyAccount(@NonNull BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 93889, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // elapsedRealtime is a boot-relative clock, so the stamp is unaffected by wall-clock
        // changes.
        account.setLoginSuccessTime(SystemClock.elapsedRealtime());
        this.account = account;
        // One client is created lazily and reused for later accounts; it reads the account field
        // at send time, so the newest account is the one sent.
        if (judgeBindClient == null) {
            judgeBindClient = new JudgeBindClient();
        }
        judgeBindClient.request();
    }

    @Override
    public void submitVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a context, the dialog is neither created nor wired here, and the bind and show
        // steps below act on whatever dialog already exists.
        if (context != null) {
            if (dialog == null) {
                dialog = createDialog();
            }
            // If createDialog returns null, the method stops before any dialog call.
            if (dialog == null) {
                return;
            }
            dialog.setOnDismissListener(this);
            // Must precede bindDialogView: in CtVerifyPhonePresenter this step assigns
            // passwordView, which bindDialogView then uses.
            setupDialogListeners();
        }
        bindDialogView();
        HKUSTradeUtils.toggleDialog(true, dialog);
    }

    void requestLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (logoutClient == null) {
            logoutClient = new LogoutClient();
        }
        logoutClient.request();
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    abstract Dialog createDialog();

    abstract void bindDialogView();

    abstract void setupDialogListeners();

    abstract void onDialogDismiss();

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 93893, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter shadows the field, hence the explicit this; only dismissal of this
        // presenter's own dialog triggers onDialogDismiss.
        if (dialog == this.dialog) {
            onDialogDismiss();
        }
    }

}
