/*
 * A password login view for trade accounts that have a saved binding, matched by the current trade
 * user id. It shows a grid password field, and once the user fills every digit it checks the input
 * against that user's stored binding key. onFinishInflate must run before showLoginComponentView,
 * because showLoginComponentView themes the view, stores the account, may attach a keep-login bar
 * above the keyboard and schedules the keyboard, all through passwordView. A correct password
 * resets the failure counter, records the keep-login status and starts a login with the matching
 * binding. A wrong one counts failures and clears the binding at the limit. The forget-password
 * dialog drops all bindings and returns to the normal login.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.passwordview.GridPasswordView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

/**
 * 已绑定保护密码账户的登录组件，根据uid匹配绑定信息
 */
public class WeituoBindingLoginView extends LinearLayout
        implements View.OnClickListener,
        GridPasswordView.OnPasswordChangedListener,
        IWeituoLoginComponentView,
        WeiTuoUtil.YYBListChangedDialogListener,
        LoginComponentKeepLoginView.SoftKeyboarTopViewClickListener {
    //设置密码输入框
    private GridPasswordView passwordView;
    //保持登录的勾选情况
    private boolean keepLogin;

    /**
     * 密码错误最大次数
     */
    private static final int MAX_PASSWORD_RETRY = 10;

    /**
     * Delay before the keyboard is shown on GlobalHandler; requestLoginComponentFocus uses the
     * same 200 ms as a literal.
     */
    private static final int FOCUS_DELAY_MILLIS = 200;
    //保持登录的view
    private LoginComponentKeepLoginView keepLoginView;
    //登录成功后是否处理指纹
    private boolean fingerprintEnabled = false;
    //当前登录的账户
    private BaseAccount account;
    //显示键盘的runnable
    private Runnable showKeyboardRunnable = new Runnable() {
        // Kept in a field so hideLoginComponentView can remove it from GlobalHandler before it
        // runs.
        @Override
        public void run() {
            passwordView.showSoftKeyBoard();
        }
    };

    /**
     * Neither constructor sets passwordView; it is found only in onFinishInflate, so the view must
     * be inflated from a layout that contains R.id.password_view.
     */
    public WeituoBindingLoginView(Context context) {
        super(context);
    }

    public WeituoBindingLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: initTheme needs passwordView, the account is stored before the listener is
     * attached, so onMaxLength always sees it.
     */
    @Override
    public void showLoginComponentView(BaseAccount account, int keepGestureStatus) {
        initTheme();
        this.account = account;
        passwordView.initSoftKeyBoard(false);
        initKeepLoginView();
        GlobalHandler.postDelayed(showKeyboardRunnable, FOCUS_DELAY_MILLIS);
        passwordView.setOnPasswordChangedListener(this);
    }

    /**
     * 初始化保持登录视图。
     */
    private void initKeepLoginView() {
        // With the flag off no bar exists, keepLoginView stays null and keepLogin can only stay
        // false, because only the bar's callback sets it.
        if (WTFlagManager.getInstance().isTradeKeepEnabled()) {
            //保持登录样式
            keepLoginView = (LoginComponentKeepLoginView) LayoutInflater.
                    from(getContext()).inflate(R.layout.view_login_component_keep_login, null);
            //注册键盘顶部视图的点击回调
            keepLoginView.registerSoftKeyboardTopViewClickListener(this);
            keepLoginView.initBindTheme();
            passwordView.setKeyboardTopView(keepLoginView);
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The only place passwordView is assigned; every other method dereferences it.
        passwordView = (GridPasswordView) findViewById(R.id.password_view);
    }

    /**
     * 埋点对象的前缀格式。
     */
    @Override
    public String getPrefixCBASObj() {
        // Returns a format string with one %s placeholder, paired with the suffix from getCBASObj.
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }

    @Override
    public View getContentView() {
        return WeituoBindingLoginView.this;
    }

    /**
     * Called when the grid is full; the analytics event and completeLoginDialog run before any
     * check of the password.
     */
    @Override
    public void onMaxLength(String psw) {
        PublicKeep.increaseSpannableTipCount();

        reportLoginCbas();
        WeituoLoginComponentManager.getInstance().completeLoginDialog();
        //用于检测登录 绑定 和数据的一致性。
        boolean change = WeiTuoUtil.checkAccountListChanged(account, getContext(), this);
        // Verification runs only when the consistency check returns true; with false the typed
        // password is not checked here.
        if (change)
            verifyPassword(psw);
    }

    /**
     * Intentionally empty: nothing happens per digit, all work waits for onMaxLength.
     */
    @Override
    public void onChanged(String psw) {
    }

    /**
     * 校验输入的保护密码。
     */
    private void verifyPassword(String password) {
        String uid = TradeProxy.getUserId();
        YKBindingAccountsManager manager = YKBindingAccountsManager.getInstance();
        // Compares the input with the binding key stored for this uid.
        boolean match = manager.isBindingKeyRight(uid, password);
        //密码正确
        if (match) {
            //重置失败次数
            manager.resetProtectPwdFailCount(uid);
            YKBindingAccountsManager.getInstance().setQuickPwd(password);
            // The status passed depends only on the keep-login checkbox: 1 when checked, 3
            // otherwise.
            if (keepLogin) {
                SixPassportEncryptModel.getInstance().setStatus(1);
            } else {
                SixPassportEncryptModel.getInstance().setStatus(3);
            }
            bindAccount(password);
        }
        //密码错误
        else {
            // Clears the grid so the user types all digits again.
            passwordView.clearPassword();
            //密码错误，增加失败次数
            int failCount = manager.increaseProtectPwdFailCount(uid);
            WeituoBindLoginComponentManager.getInstance().setAccountContext(getContext(), account);
            // The counter is the new value after increment; with MAX_PASSWORD_RETRY 10, a third
            // failure shows 7 remaining, and the tenth failure (count 10, not below 10) takes the
            // else branch.
            if (failCount < MAX_PASSWORD_RETRY) {
                //提示剩余次数
                String hint = String.format(getContext().getResources().getString(R.string.protect_pwd_fail_tip), MAX_PASSWORD_RETRY - failCount);
                WeituoBindLoginComponentManager.getInstance().setAccountContext(getContext(), account);
                WeituoBindLoginComponentManager.getInstance().showAlertDialog(hint, 1);
            } else {
                //清除绑定，重置失败次数
                YKBindingAccountsManager.getInstance().clearUserBinding(TradeProxy.getUserId());
                // The binding is removed first and the counter reset, so a future binding starts
                // from zero failures.
                YKBindingAccountsManager.getInstance().resetProtectPwdFailCount(TradeProxy.getUserId());
                WeituoBindLoginComponentManager manage = WeituoBindLoginComponentManager.getInstance();
                manage.setAccountContext(getContext(), account);
                manage.showAlertDialog(getResources().getString(R.string.protect_pwd_disabled_tip), 2);
            }
        }

    }

    @Override
    public void onKeepLoginClick(boolean isKeepLoginStatus) {
        // Stores the checkbox state used by verifyPassword and reportLoginCbas.
        keepLogin = isKeepLoginStatus;
        if (keepLoginView != null) {
            keepLoginView.uniformAllBindAccountKeepLoginStatus();
        }
    }

    @Override
    public boolean isFold() {
        // Always reports the component as folded.
        return true;
    }

    @Override
    public void requestLoginComponentFocus() {
        // Posted on the view's own handler, unlike showKeyboardRunnable, so hideLoginComponentView
        // does not cancel it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.forceInputViewGetFocus();
            }
        }, 200);
    }

    @Override
    public void hideLoginComponentView() {
        // Removing the pending runnable keeps a delayed keyboard from reopening after the view is
        // hidden.
        passwordView.hideSoftKeyboard();
        WeituoBindLoginComponentManager.getInstance().setProxyWeituoLoginStatusCallBack(null);
        GlobalHandler.removeCallbacks(showKeyboardRunnable);
    }

    @Override
    public void init(WeituoLoginComponentParam param) {
        // A null param leaves fingerprint saving off.
        if (param != null)
            fingerprintEnabled = param.isNeedSaveFingerprint;
    }

    /**
     * 上报登录埋点。
     */
    private void reportLoginCbas() {
        //普通
        int cbasFunctionId = 2635;
        String keepLoginText = "";
        String cbas = "kjinput.login";
        // Either margin-account step class switches to the margin event name and id 2832; others
        // keep 2635.
        if (account instanceof AccountRZRQStepOne
                || account instanceof AccountRZRQStepTwo) {
            //融资融券
            cbas = "kjinput.login.rzrq";
            cbasFunctionId = 2832;
        }
        // keepLogin is only set by the bar's callback, so keepLoginView is non-null here; a margin
        // account with keep-login on sends "kjinput.login.rzrq" plus the bar's text.
        if (keepLogin) {
            keepLoginText = keepLoginView.getKeepLoginCBAS();
            cbas += keepLoginText;
        }
        BaseAccount broadcastAccount = account;
        // Nothing is sent for a null account or one the module switch does not support.
        if (broadcastAccount != null && WTModuleSwitchUtils.isAccountSupported(broadcastAccount)) {
            WeituoLoginComponentManager.getInstance().sendJyControlCbasToFrame(cbas, cbasFunctionId);
        }
    }

    private void bindAccount(String password) {
        // Fingerprint ids are saved before the null-account check, so they are saved even when no
        // login follows.
        if (fingerprintEnabled) {
            FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
        }
        if (account == null) {
            return;
        }
        String userId = TradeProxy.getUserId();
        BindingWTInfo bindingWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(userId, account);
        WeituoYYBInfo weituo = account.getWeituoYYBInfo();
        // Without a binding for this uid and account, no login is started.
        if (bindingWTInfo != null) {
            //账户的wtid和已绑定的wtid不一致，替换
            if (weituo != null && !TextUtils.isEmpty(weituo.wtId) && !TextUtils.equals(weituo.wtId, bindingWTInfo.wtId)) {
                bindingWTInfo.wtId = weituo.wtId;
            }
            //保存绑定密码
            YKBindingAccountsManager.getInstance().putBindingKey(userId, password);
            WeituoBindLoginComponentManager componentManager = WeituoBindLoginComponentManager.getInstance();
            componentManager.setAccountContext(getContext(), account);
            componentManager.tdxLogin(bindingWTInfo, 4, 1, 1, 2);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the forget-password link is handled; its listener is registered in initTheme.
        if (v.getId() == R.id.forget_password) {
            passwordView.hideSoftKeyboard();
            WeituoLoginComponentManager.getInstance().sendJyControlCbas("kjinput.forget");
            String context = getResources().getString(R.string.protect_pwd_forget_tip);
            // Passing null as the left label makes the dialog fall back to the cancel text.
            showForgetPasswordDialog(context, null, getResources().getString(R.string.jiechu_banding));
        }
    }

    /**
     * 忘记密码的dialog
     *
     * @param message  提示语
     * @param left     左边btn文字，默认取消
     * @param right    确定按钮
     */
    private void showForgetPasswordDialog(String message, String left, String right) {
        String title = getResources().getString(R.string.notice);
        if (TextUtils.isEmpty(left)) {
            left = getResources().getString(R.string.button_cancel);
        }

        // Both buttons are looked up by id in the dialog built by HXDialogFactory.
        final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), title, message, left, right);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WeituoLoginComponentManager.getInstance().sendJyControlCbas("kjforget.quxiao");
                // The keyboard was hidden when the link was clicked, so cancel restores input
                // focus.
                requestLoginComponentFocus();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears every binding for the user, then resets failures, switches to login type
                // 1 for the same account and refreshes the binding list.
                YKBindingAccountsManager.getInstance().clearBindingsForUser(TradeProxy.getUserId(), true);
                YKBindingAccountsManager.getInstance().resetProtectPwdFailCount(TradeProxy.getUserId());
                WeituoLoginComponentManager.getInstance().showLogin(1, account, false);
                WeituoLoginComponentManager.getInstance().sendJyControlCbas("kjforget.jypwd");
                WeituoBindLoginComponentManager.getInstance().startRefreshBindListView();
            }
        });
        // Not cancelable, so only the two buttons can close it, and each one either restores focus
        // or switches login.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 初始化主题样式。
     */
    private void initTheme() {
        // Runs on each show, so skin colours follow the current theme.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        TextView bindLoginTip = (TextView) findViewById(R.id.bind_login_tips);
        TextView forgetPassword = (TextView) findViewById(R.id.forget_password);
        bindLoginTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_save_notice_color));
        forgetPassword.setTextColor(HxThemeManager.getSkinColorStateList(R.color.new_blue));
        // The forget-password link responds only after showLoginComponentView has run.
        forgetPassword.setOnClickListener(this);
        passwordView.initTheme();
    }

    /**
     * 账户列表变化提示框关闭时，按当前账户列表刷新登录组件。
     */
    @Override
    public void onYYBListChangedDialogDismiss() {
        //一个账户都没有
        if (WeiTuoUtil.listSize(WeituoAccountManager.getInstance().getDefaultHsAccounts()) == 0) {
            // With no default accounts left, the login dialog is closed.
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
        //切换到第一个账户
        } else {
            // Otherwise the login switches to the first default account, with its type worked out
            // by the manager.
            BaseAccount newAccount = (BaseAccount) WeituoAccountManager.getInstance().getDefaultHsAccounts().get(0);
            int type = WeituoLoginComponentManager.getInstance().determineLoginType(newAccount);
            WeituoLoginComponentManager.getInstance().updateLogin(type, newAccount, false);
        }
    }

    @Override
    public void onHidSoftKeyboard() {
        // Called from the keep-login bar above the keyboard.
        passwordView.hideSoftKeyboard();
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Detaches the bar's callback and drops the reference, so the next show inflates a new
        // bar.
        if (keepLoginView != null) {
            keepLoginView.removeSoftKeyboardTopViewClickListener();
            keepLoginView = null;
        }
        // Releases the keyboard and notifies the password view that the component is gone.
        passwordView.removeSoftKeyBoard();
        passwordView.onRemove();
    }

}
