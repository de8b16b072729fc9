/*
 * Shows a fingerprint login panel for a trading account and drives its whole fingerprint flow.
 * After inflation it themes its children and wires up the icon and the password-login button.
 * showLoginComponentView stores the account, registers an activity listener, and after a 200 ms
 * delay checks the fingerprint state before starting authentication. The callback built in
 * startFingerprintAuth updates the tip text and sends reports through sendJyControlCbas; on
 * success it saves the keep-login choice and logs in with the account's binding info, while a
 * lockout error or the button falls back to password login. Hiding or removing the component
 * cancels authentication.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleListener;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.keeplogin.FingerprintKeepLoginManager;
import com.evtanix.ifind.weituo.keeplogin.KeepLoginView;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

/**
 * 指纹登录界面
 */
public class WeituoFingerLoginView extends RelativeLayout implements IWeituoLoginComponentView {
    private static final String TAG = "WeituoFingerLoginView";
    /**
     * The account last passed to showLoginComponentView; the callbacks and the password button
     * read this field when they run, so a later show changes the account they use.
     */
    private BaseAccount account = null;

    private TextView tipView;

    /**
     * Becomes true on the first onAcquired call; on lockout it is passed as fingerStatus, so the
     * password component then opens in dialog style.
     */
    private boolean fingerprintChecking = false;

    /**
     * Counts failed matches over the life of this view and is appended to the report, so the third
     * failure sends zwerror.3.
     */
    private int failedCount = 0;

    private KeepLoginView keepLoginView;

    /**
     * Lets syncBindAccount notify WTModuleManager on the first show only.
     */
    private boolean firstShow = true;

    public WeituoFingerLoginView(Context context) {
        super(context);
    }

    public WeituoFingerLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoFingerLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(WeituoLoginComponentParam param) {

    }

    @Override
    public String getPrefixCBASObj() {
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return true;
    }

    @Override
    public void requestLoginComponentFocus() {

    }

    @Override
    public void onFinishInflate() {
        // initViews needs the inflated children, so it runs only after super.onFinishInflate;
        // findViewById would return null before inflation.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        ImageView icon = (ImageView) findViewById(R.id.icon);
        icon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_verify_fingerprint));
        // Tapping the icon does not start scanning; it only reports the tap and shows a hint
        // toast.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CBAS
                WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwinput.login");
                WeituoToastUtil.showToastAt(getContext(), getContext().getString(R.string.fp_put_finger_in_target),
                        4000, Gravity.BOTTOM, getHeight()/2);
            }
        });


        ((TextView) findViewById(R.id.tv1)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

        tipView = (TextView) findViewById(R.id.tip);
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));

        TextView pwdLoginBtn = (TextView) findViewById(R.id.btn_pwd_login);
        pwdLoginBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_btn_pwd));
        pwdLoginBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        // A manual switch passes fingerStatus false, which keeps the default style, and isByIcon
        // true, which sends the zwerror report.
        pwdLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 密码登录
                showPwdLoginComponent(account, false, true);
            }
        });

        keepLoginView = (KeepLoginView) findViewById(R.id.keeplogin);
        keepLoginView.initTheme();
    }

    /**
     * Opens the password login for the account in place of this panel. Bound accounts use
     * loginType 2 and report zwerror.kjpwd; others use loginType 1 and report zwerror.jypwd. The
     * report is sent only when isByIcon is true, so the lockout path sends zwerror.lock alone.
     */
    private void showPwdLoginComponent(BaseAccount account, boolean fingerStatus, final boolean isByIcon) {
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(getContext(), account);

        if(fingerStatus){//验证开始后切换到密码登录时使用对话框样式
            param.styleType=R.style.loginComponentDialog;
        }
        String cbasStatus;
        if (YKBindingAccountsManager.getInstance().isAccountBound(account)) {
            param.loginType = 2;
            // Before switching, a bound account's current keep-login status is stored under
            // sixpwd_keep_status in sp_wt_keep_login_new.
            SPUtils.putInt(getContext(), "sp_wt_keep_login_new", "sixpwd_keep_status", keepLoginView.getKeepLoginStatus());
            cbasStatus = "zwerror.kjpwd";
        } else {
            param.loginType = 1;
            cbasStatus = "zwerror.jypwd";
        }

        if(isByIcon) {
            WeituoLoginComponentManager.getInstance().sendJyControlCbas(cbasStatus);
        }
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);

        // Focus is requested through GlobalHandler rather than inline, so it runs after
        // showLoginComponent has returned.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                WeituoLoginComponentManager.getInstance().requestLoginFocus();
            }
        });
    }

    /**
     * Needs API 23 for FingerprintManager. Each call builds a new callback and hands it to
     * FingerprintUtil; activityListener also calls this on state 6.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void startFingerprintAuth() {
        FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // On success the login dialog is completed and the fingerprint is marked checked
                // first; then the keep-login record is updated and the bind-key login is started.
                WeituoLoginComponentManager.getInstance().completeLoginDialog();

                YKBindingAccountsManager.getInstance().setFingerprintChecked(true);

                // 保存或清除保持登录的选择状态
                if (keepLoginView.getKeepLoginStatus() != 0) {
                    FingerprintKeepLoginManager.getInstance().saveKeepLoginRecord(account, keepLoginView.getKeepLoginStatus());
                } else {
                    FingerprintKeepLoginManager.getInstance().removeRecord(account);
                }

                // Binding info is looked up for the current TradeProxy user; if none is found,
                // loginAccountByBindKey returns false and no login starts.
                BindingWTInfo bindingWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account);
                loginAccountByBindKey(bindingWTInfo, account);

                //cbas
                if (null != account && WTModuleSwitchUtils.isAccountSupported(account)) {
                    String cbasObj = "zwinput.login.ok";
                    if (keepLoginView.isChecked()) {
                        cbasObj = "zwinput.login.ok.during";
                    }
                    WeituoLoginComponentManager.getInstance().sendJyControlCbas(cbasObj);

                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                // Every error resets the tip text; only code 7 also leaves fingerprint login.
                tipView.setText(R.string.fp_verify_current_fingerprint);
                if (errMsgId == 7) { // 失败次数过多，系统锁定指纹识别，切换到密码登录
                    WeituoToastUtil.showToast(getContext(), getContext().getString(R.string.fp_failed_too_many_times), 2000);
                        WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwerror.lock");
                    // Passing fingerprintChecking picks dialog style if a finger had already been
                    // read.
                    showPwdLoginComponent(account, fingerprintChecking, false);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Each finger that does not match shakes the tip and reports the running count.
                final Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                tipView.setText(getContext().getString(R.string.fp_verify_failed));
                tipView.startAnimation(shakeAnimation);
                failedCount++;

                WeituoLoginComponentManager.getInstance().sendJyControlCbas(
                        String.format("zwerror.%s", failedCount));
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
                tipView.setText(R.string.fp_verify_current_fingerprint);

                // Help with empty text only resets the tip.
                if (!TextUtils.isEmpty(helpString)) {
                    WeituoToastUtil.showToast(getContext(), helpString, 2000);
                }
            }

            public void onAcquired(int acquiredMsgId) {
                // Marks that a finger has been read, which later selects dialog style on lockout,
                // and shows the checking tip.
                fingerprintChecking = true;
                tipView.setText(R.string.fp_checking_fingerprint);
            }
        };
        FingerprintUtil.getInstance().startFingerprintAuthentication(getContext(), callback);
    }

    /**
     * 通过绑定信息登录用户
     *
     * @param bindingWTInfo 绑定信息
     * @param account       通用帐号信息
     * @return 登录结果，绑定信息为空时返回false
     */
    public boolean loginAccountByBindKey(BindingWTInfo bindingWTInfo, BaseAccount account) {
        // When bindingWTInfo is null the result stays false and no manager is called. Otherwise
        // the account context is set before tdxLogin, and tdxLogin's result is returned.
        boolean status = false;
        if (bindingWTInfo != null) {
            WeituoBindLoginComponentManager.getInstance().setAccountContext(getContext(), account);
            status = WeituoBindLoginComponentManager.getInstance()
                    .tdxLogin(bindingWTInfo, 4
                            , 1, 1, 1);
        }
        return status;
    }

    @Override
    public void showLoginComponentView(BaseAccount account, final int mode) {
        // The field is set before the delayed task is posted, and that task reads the field when
        // it runs, not this parameter.
        this.account = account;
        keepLoginView.setBindAccount(account);
        ActivityLifeCycleManager.addListener(activityListener);
        // After 200 ms, authentication starts only if handleExceptionalStatusWithDefaultContent
        // returns true; the listener built for the current account is passed in for its dialog
        // clicks.
        GlobalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnFingerprintExceptionalStateDialogClickListener listener = createExceptionalStateListener(WeituoFingerLoginView.this.account);
                if (FingerprintUtil.getInstance().handleExceptionalStatusWithDefaultContent(getContext(), false, false,
                        listener)) {
                    startFingerprintAuth();
                }
            }
        }, 200);
        // Runs at once, before the delayed fingerprint check.
        syncBindAccount();
    }

    private void syncBindAccount() {
        // Only the first show can notify WTModuleManager, and a null account or one marked
        // isSkipPhoneCheck is skipped. firstShow is cleared either way, so a later show does
        // nothing.
        if (firstShow) {
            if (null != account &&
                    !WeituoAccountUtils.isSkipPhoneCheck(account)) {
                WTModuleManager.getInstance().onAccountChanged(account);
            }
        }
        firstShow = false;
    }

    @Override
    public void hideLoginComponentView() {
        //隐藏时，要停止指纹识别
        FingerprintUtil.getInstance().cancelFingerprintAuthentication();
        // Besides cancelling the scan, hiding stops the binding manager's check and clears the
        // proxy login callback; activityListener stays registered until
        // onWeituoLoginComponentRemove.
        YKBindingAccountsManager.getInstance().stopFingerprintCheck();
        WeituoBindLoginComponentManager.getInstance().setProxyWeituoLoginStatusCallBack(null);
    }

    /**
     * Maps exceptional-state dialog clicks to reports and follow-up actions. Statuses 1 and 2
     * report zwno, status 3 reports zwupdate, with kjpwd or jypwd chosen by binding. For example,
     * status 3 with the positive button on a bound account sends zwupdate.kjpwd and then calls
     * updateLoginAndSaveFingerprint(2, account, false, true).
     */
    private OnFingerprintExceptionalStateDialogClickListener createExceptionalStateListener(final BaseAccount account) {
        return new OnFingerprintExceptionalStateDialogClickListener() {
            @Override
            public void onExceptionalStateClick(int status, boolean isPositiveBtn, boolean isSingleBtn) {
                Log.i("wt_login_", "WeituoFingerLoginView" + "getOnFingerprintExceptionalStateDialogClickListener() isPos=" + isPositiveBtn);
                if (isPositiveBtn) {
                    if (status == 1 || status == 2) {
                        if (YKBindingAccountsManager.getInstance().isAccountBound(account)) {
                                WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwno.kjpwd");
                        } else {
                                WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwno.jypwd");
                        }
                    } else if (status == 3) {
                        if (YKBindingAccountsManager.getInstance().isAccountBound(account)) {
                                WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwupdate.kjpwd");
                        } else {
                                WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwupdate.jypwd");
                        }
                    }
                    Log.i("wt_login_", "WeituoFingerLoginView" + "isBindQuick=" + YKBindingAccountsManager.getInstance().isAccountBound(account));
                    // isForgetPwd is true only for status 3.
                    boolean isForgetPwd = status == 3 ? true : false;

                    // Any positive click, whatever its status, leads to
                    // updateLoginAndSaveFingerprint: type 2 for bound accounts, 1 otherwise.
                    if (YKBindingAccountsManager.getInstance().isAccountBound(account)) {
                        WeituoLoginComponentManager.getInstance().updateLoginAndSaveFingerprint(2, account,
                                false, isForgetPwd);
                    } else {
                        WeituoLoginComponentManager.getInstance().updateLoginAndSaveFingerprint(1, account,
                                false, isForgetPwd);
                    }
                } else if (status == 1 || status == 2) {
                    WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwno.quxiao");
                } else if (status == 3) {
                    WeituoLoginComponentManager.getInstance().sendJyControlCbas("zwupdate.quxiao");
                }
            }
        };
    }

    /**
     * Registered in showLoginComponentView and removed in onWeituoLoginComponentRemove. State 5
     * cancels scanning, state 6 starts a fresh authentication, and other states are ignored.
     */
    private ActivityLifeCycleListener activityListener = new ActivityLifeCycleListener() {
        @Override
        public void onStateChanged(Activity activity, int activityState) {
            switch (activityState) {
                case 5:
                    FingerprintUtil.getInstance().cancelFingerprintAuthentication();
                    break;
                case 6:
                    startFingerprintAuth();
                    break;
            }
        }
    };

    @Override
    public void onWeituoLoginComponentRemove() {
        // Cancels scanning and unregisters activityListener, so later activity state changes no
        // longer restart authentication.
        FingerprintUtil.getInstance().cancelFingerprintAuthentication();
        ActivityLifeCycleManager.removeListener(activityListener);
    }
}
