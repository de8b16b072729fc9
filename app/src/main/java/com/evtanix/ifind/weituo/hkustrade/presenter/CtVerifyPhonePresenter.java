/*
 * Verification dialog in which the code is typed into a GridPasswordView with its own soft
 * keyboard. submitVerifyCode shows the dialog through the base class and then raises the keyboard.
 * When the input reaches its maximum length, onMaxLength sends the code through VerifyPhoneClient.
 * A retryCode reply lets the login presenter continue, while any other text reply turns the hint
 * red with its content and clears the input for another try. The close button requests logout and
 * hides the dialog, and requestVerifyCode also unregisters VerifyPhoneClient and releases the
 * keyboard.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.passwordview.GridPasswordView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.login.IHkUsLoginPresenter;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 输入框加键盘方式的手机验证码弹窗
 */
public class CtVerifyPhonePresenter extends AbsBaseVerifyPhonePresenter implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VerifyPhoneClient verifyPhoneClient;
    private GridPasswordView passwordView;

    public CtVerifyPhonePresenter(Context context, @NonNull IHkUsLoginPresenter loginPresenter) {
        super(context, loginPresenter);
    }

    @Override
    public void requestVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base teardown removes only the bind and logout clients, so the code-check client
        // owned by this class is removed here.
        super.requestVerifyCode();
        QueueManagement.removeClient(verifyPhoneClient);
        // passwordView exists only once setupDialogListeners has run, so a flow torn down before
        // any dialog skips this.
        if (passwordView != null) {
            passwordView.removeSoftKeyBoard();
            passwordView.onRemove();
        }
    }

    @Override
    public void submitVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.submitVerifyCode();
        // The isShowing check covers the case where the base returned without a dialog;
        // passwordView was assigned during setup.
        if (dialog != null && dialog.isShowing()) {
            passwordView.showSoftKeyBoard();
        }
    }

    @Override
    Dialog createDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93900, new Class[0], Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Uses context directly; the base calls createDialog only after checking that context is
        // non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.ct_verify_phone_code, null, false);
        return HXDialogFactory.createDefaultDialog(context, view);
    }

    @Override
    void bindDialogView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-applied on every show, so colors follow the current skin and the hint goes back from
        // an earlier red error to gray with the default text.
        View mDialogView = dialog.findViewById(R.id.verify_phone_layout);
        mDialogView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFF));

        ImageView closeButton = dialog.findViewById(R.id.verify_phone_close);
        SkinManager.getInstance().setSkinImageResource(closeButton, R.drawable.free_hk_level2_close);

        passwordView.initTheme();
        TextView lowInfo = dialog.findViewById(R.id.verify_phone_text);
        lowInfo.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        lowInfo.setText(context.getString(R.string.caitong_verify_phone_text));
        // Clears digits left over from a previous attempt.
        passwordView.clearPassword();
    }

    @Override
    void setupDialogListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog.findViewById(R.id.verify_phone_close).setOnClickListener(this);
        // Not cancelable, so back presses and outside taps do not close it; the close button
        // handles exit.
        dialog.setCancelable(false);
        passwordView = dialog.findViewById(R.id.verify_phone_input);
        passwordView.initSoftKeyBoard(true);
        passwordView.setPasswordVisibility(true);
        // Registers this presenter so that onMaxLength fires once the code is complete.
        passwordView.setOnPasswordChangedListener(this);
    }

    @Override
    void onDialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only for this presenter's own dialog, because the base filters in onDismiss.
        passwordView.hideSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93905, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.verify_phone_close) {
            // Requests logout first, then hides the dialog.
            requestLogout();
            HKUSTradeUtils.toggleDialog(false, dialog);
        }
    }

    @Override
    public void onChanged(String psw) {
    }

    @Override
    public void onMaxLength(String psw) {
        if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 93906, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One client is made lazily and reused; each time the input fills up, a new check is sent
        // with the current input.
        if (verifyPhoneClient == null) {
            verifyPhoneClient = new VerifyPhoneClient();
        }
        verifyPhoneClient.request();
    }

    /**
     * Non-static inner class, so it reads passwordView, dialog, account and loginPresenter from
     * the presenter at request and reply time.
     */
    public class VerifyPhoneClient implements NetWorkClinet {

        private static final int verifyRequestId = 22048;//同样是固定的，校验的id
        /**
         * The single %s receives the typed code; for example, code 123456 yields three
         * newline-separated lines ending with ctrlvalue_0=123456.
         */
        private static final String verifyRequestFormat = "ctrlcount=1\nctrlid_0=36638\nctrlvalue_0=%s";//格式
        public static ChangeQuickRedirect changeQuickRedirect;

        private VerifyPhoneClient() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93907, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                // Any text id other than retryCode counts as a failure and shows its content;
                // retryCode counts as passed.
                if (textStruct.getId() != retryCode) {
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93911, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showError(textStruct.getContent());
                        }
                    });

                } else {
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93910, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            loginPresenter.continueAfterVerify(0);
                        }
                    });
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93909, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With no password view there is no code to read, so no request is sent.
            if (passwordView != null) {
                TradeRequestBuilder.createLegacy(true)
                        .setNetWorkTarget(TradeProxy.getIntEvent8(), verifyRequestId, this, String.format(verifyRequestFormat, passwordView.getPassWord()))
                        .putExtParamLegacy("wt_account", account)
                        .send();
            }
        }

        void showError(String errorTips) {
            if (PatchProxy.proxy(new Object[]{errorTips}, this, changeQuickRedirect, false, 93908, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A reply arriving after the dialog closed is ignored, so no views of a closed dialog
            // are touched.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            TextView lowInfo = dialog.findViewById(R.id.verify_phone_text);
            lowInfo.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_red_E93030));

            // An empty or null message falls back to the generic request-failed string.
            if (TextUtils.isEmpty(errorTips)) {
                errorTips = context.getString(R.string.request_failed);
            }
            lowInfo.setText(errorTips);
            // Clearing the input lets the user retype; filling it again triggers onMaxLength and a
            // new request.
            passwordView.clearPassword();
        }
    }
}
