/*
 * Drives a trading-account login page that can also open fingerprint or quick-password binding for
 * the account. The bits of loginFlags pick the behaviour at each step: button text and protocol
 * visibility in onForeground, whether login may start in isCanLogin, what the login button does in
 * weituoAccountOperEvent, and where to go after login and after binding. Before logging in, the
 * page may require a fingerprint check, quick-password setup on another frame, or a
 * protect-password dialog. Their callbacks set fingerprintChecked, protectPasswordVerified or
 * pwdSetPending and then resume doLoginRequest. A successful login can start startBindingRequest,
 * and the binding result is passed through a main-looper Handler to handleBindingSuccess or
 * handleBindingFail. onRemove drops that handler, cancels the binding client and may clear the
 * stored quick password.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoBindingClient;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptClient;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeiTuoBindingManager;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Acts as its own binding-state listener, click listener for the protocol views, and
 * quick-password listener handed to the setup frame.
 */
public class WeiTuoBindingPage extends SimpleWeituoLogin implements WeiTuoBindingManager.WeituoBindingStateListener,
        View.OnClickListener, OnSetBindingQuickPasswordListener {

    /**
     * Each method first passes its arguments to PatchProxy with this redirect. When the result
     * reports isSupported, the method returns at once, with proxy.result for non-void methods, and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The trailing space separates the tag from the method name in log lines, giving text such as
     * "WeiTuoBindingPage handleBindingFail()".
     */
    private static final String TAG = "WeiTuoBindingPage ";
    /**
     * Message codes that onWeituoBindingSuccess and onWeituoBindingFaild queue on the handler; the
     * handler switch maps them back to handleBindingSuccess and handleBindingFail.
     */
    private static final int MSG_BINDING_SUCCESS = 11;
    private static final int MSG_BINDING_FAILURE = 12;
    /**
     * Set only by startBindingRequest, and handed to cancelBinding and nulled in onRemove.
     */
    private WeituoBindingClient bindingClient;

    /**
     * The protocol views are looked up in initViews, so they are null until onFinishInflate has
     * run.
     */
    private View protocolLayout;
    private CheckedTextView protocolCheckBox;
    private TextView bindingTextView;

    /**
     * 绑定标识
     */
    private int bindingFlags;

    /**
     * 弹窗协议计数Key
     */
    private String agreementDialogKey;

    /**
     * 页面协议计数key前缀
     */
    private String agreementKey;
    /**
     * 设置快速密码成功
     */
    private boolean pwdSetPending = false;

    /**
     * 二级密码已就绪
     */
    private boolean protectPasswordVerified = false;

    /**
     * 指纹验证成功
     * @see #fingerprintListener
     */
    private boolean fingerprintChecked = false;

    /**
     * View lookup is deferred to onFinishInflate, so no child view is available after either
     * constructor returns.
     */
    public WeiTuoBindingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoBindingPage(Context context) {
        super(context);
    }

    /**
     * 回调处理
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        // The handler uses the main looper, so results queued by the binding listener are handled
        // on the main thread whatever thread sends them. After onRemove has nulled the handler,
        // nothing is queued any more.
        @Override
        public void handleMessage(Message meg) {

            if (PatchProxy.proxy(new Object[]{meg}, this, changeQuickRedirect, false, 89414, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (meg.what) {
                case MSG_BINDING_SUCCESS:
                    handleBindingSuccess();
                    break;
                case MSG_BINDING_FAILURE:
                    handleBindingFail();
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * 二级密码设置回调
     *
     * @see YKBindingAccountsManager#showProtectPasswordDialogWithExtra(Context, OnBindingProtectPasswordKeyStatusChangeListener, String, String, boolean)
     */
    private OnBindingProtectPasswordKeyStatusChangeListener protectPasswordListener = new OnBindingProtectPasswordKeyStatusChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Marks the protect password as verified so later passes through checkBindingPrerequisites
        // and the 0x400 branch of weituoAccountOperEvent skip this dialog. It then stores the
        // password under the current user id and logs in.
        @Override
        public void onPasswordBound(String pwd) {
            if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 89415, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            protectPasswordVerified = true;
            YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), pwd);
            doLoginRequest();
        }

        @Override
        public void onPasswordUnbound() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89416, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Hides the protocol row. In 0x200 and 0x400 modes, weituoAccountOperEvent then sees
            // it as not visible and logs in directly without binding checks.
            protocolLayout.setVisibility(GONE);
        }

        @Override
        public void onProtectStateChanged(boolean isUserClose) {
        }
    };

    /**
     * 指纹检测回调
     */
    private FingerprintCheckListener fingerprintListener = new BaseFingerprintCheckListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Sets fingerprintChecked so a later checkBindingPrerequisites call skips the fingerprint
        // dialog. It then continues in the same order as that method. If the account is not
        // multi-bound and has no quick password, quick-password setup opens. Otherwise the
        // protect-password dialog opens, which covers both the multi-bound case and a stored quick
        // password.
        @Override
        public void onFingerprintCheckSuccess(CheckFingerprintDialog dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89417, new Class[]{CheckFingerprintDialog.class}, Void.TYPE).isSupported) {
                return;
            }
            fingerprintChecked = true;
            if (!YKBindingAccountsManager.getInstance().isMultiBound() && TextUtils.isEmpty(YKBindingAccountsManager.getInstance()
                    .getQuickPwd())) {
                // 未绑定需设置快速密码
                gotoSetQuickPassword();
            } else {
                YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(getContext(),
                        protectPasswordListener, "", agreementDialogKey, false);
            }
        }

    };

    /**
     * Does nothing when createTransLoginInfo returns null. Without a current account the request
     * is sent with account nature 1.
     */
    private void doLoginRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TransLoginInfo transLoginInfo = createTransLoginInfo();
        if (null != transLoginInfo) {
            int accountNature = 1;
            if (currentAccount != null) {
                accountNature = currentAccount.getAccountNature();
            }
            weituoLoginRequest(currentAccount, transLoginInfo, 0, accountNature);
        }
    }

    /**
     * Opens frame 2669 with this page passed as "quick_pwd_listener". Once setup finishes,
     * onPwdSetComplete sets pwdSetPending and the next onForeground calls doLoginRequest.
     * clearInputOnBackground is turned off before the page leaves the foreground.
     */
    private void gotoSetQuickPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearInputOnBackground = false;
        EQAction action = new EQGotoFrameAction(1, 2669);
        EQParam param = new EQParam(25, 7);
        param.putExtraKeyValue("quick_pwd_listener", this);
        param.putExtraKeyValue("account", currentAccount);
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Returns true only when the device has an enrolled fingerprint, a secure lock screen, and
     * every step is already done. The steps are checked in a fixed order: fingerprint, then quick
     * password, then protect password. Each false return has already opened a dialog or a frame,
     * and that callback continues the flow. For example, a first click on an unbound account opens
     * the fingerprint dialog and returns false. The fingerprint success callback then moves on to
     * quick-password setup.
     */
    private boolean checkBindingPrerequisites() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89399, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (FingerprintUtil.getInstance().isFingerprintEnrolled() && FingerprintUtil.getInstance()
                .isLockScreenSecure()) {
            if (!fingerprintChecked) {
                //检测指纹
                YKBindingAccountsManager.getInstance().showFingerprintCheckWithoutButton(getContext(), fingerprintListener, agreementDialogKey);
                return false;
            } else if (!YKBindingAccountsManager.getInstance().isMultiBound() && TextUtils.isEmpty(YKBindingAccountsManager.getInstance().getQuickPwd())) {
                //跳设置页面
                gotoSetQuickPassword();
                return false;
            } else if (YKBindingAccountsManager.getInstance().isMultiBound() && !protectPasswordVerified) {
                //验证二级密码
                YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(getContext(),
                        protectPasswordListener, "", agreementDialogKey, false);
                return false;
            }
            return true;
        } else {
            FingerprintUtil.getInstance().showExceptionalStateDialog(1,
                    getContext(), R.string.fp_no_fingerprint_to_bind, true, null);
            return false;
        }
    }

    @Override
    public String getImeActionDoneLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89411, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The binding label is the default. loginFlags exactly 1, or with bit 8 or 0x20 set,
        // switches it to the sign-in label. For example, 0x28 gives sign-in and 4 keeps the
        // binding label.
        String label = getResources().getString(R.string.wtyk_weituo_login_bd_btnstr);
        final int flag = this.loginFlags;
        if (flag == 1 || (flag & 8) == 8 || (flag & 0x20) == 32) {
            label = getResources().getString(R.string.btn_signin_str);
        }
        return label;
    }

    private void gotoFirstPageByAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Account natures 2 and 6 go to the rzrq first page. A null account or any other nature
        // goes to the weituo first page.
        if (currentAccount != null && (currentAccount.getAccountNature() == 2 || currentAccount.getAccountNature() == 6)) {
            gotoRzrqFirstPage();
        } else {
            gotoWeituoFirstPage();
        }
    }

    private void gotoSecurityPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached when the protect password turns out to be unbound in the bit-1 login path of
        // weituoAccountOperEvent.
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2602));
    }

    @Override
    public void gotoPageAfterLogin(StuffResourceStruct response, String userid, boolean checkAutoLogin) {
        if (PatchProxy.proxy(new Object[]{response, userid, new Byte(checkAutoLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89402, new Class[]{StuffResourceStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The checks run in a fixed order: bit 2, then bit 1, then bits 8/0x200/0x400, then 0x20.
        // A value such as 3 therefore takes the bit-2 path. With bit 2 set but no
        // zhfxLoginCallback, no branch returns and the base navigation at the end runs.
        Log.i("wt_login_", TAG + "gotoPageAfterLogin()"); // 日志

        if ((loginFlags & 2) == 2) {
            if (zhfxLoginCallback != null) {
                // The callback and the back action are posted, so they run after the current call
                // stack finishes rather than inside the login response handling.
                post(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89420, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        zhfxLoginCallback.onWeituoLoginSuccess("", "", null);
                        TradeProxy.runOnMainThread(new EQBackAction(1));
                    }
                });
                return;
            }
        } else if ((loginFlags & 1) == 1) {
            // 绑定过 开始绑定
            if ((YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(),
                    currentAccount)) != null) {
                startBindingRequest();
            } else {
                gotoWeituoFirstPage();
            }
            return;
        } else if ((loginFlags & 8) == 8
                || (loginFlags & 0x200) == 512
                || (loginFlags & 0x400) == 1024) {
            // 勾选协议时开始绑定
            if (protocolCheckBox.isChecked()) {
                startBindingRequest();
            } else {
                super.gotoPageAfterLogin(response, userid, checkAutoLogin);
            }
            return;
        } else if ((loginFlags & 0x20) == 32) {
            // With the protocol unchecked and 0x40 also set, the base navigation runs. Without
            // 0x40 the base back handling runs directly, which skips this class's override and so
            // does not call loginCancel.
            if (protocolCheckBox.isChecked()) {
                startBindingRequest();
            } else if ((loginFlags & 0x40) == 64) {
                super.gotoPageAfterLogin(response, userid, checkAutoLogin);
            } else {
                super.handleBackAction();
            }
            return;
        }
        super.gotoPageAfterLogin(response, userid, checkAutoLogin);
    }

    @Override
    public void handleBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells a waiting zhfx caller that login was cancelled before the page goes back.
        if (zhfxLoginCallback != null) {
            zhfxLoginCallback.loginCancel();
        }
        super.handleBackAction();
    }

    @Override
    public void handleKeepLoginWhenSuccess(BaseAccount account, TransLoginInfo info) {
        if (PatchProxy.proxy(new Object[]{account, info}, this, changeQuickRedirect, false, 89393, new Class[]{BaseAccount.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the protocol row is shown, the two check states choose the token handling. Keep
        // login plus protocol requests passport encryption. Keep login alone reports the device.
        // Protocol alone clears the passport token. Neither removes the token. Nothing happens
        // when the keep-login view is gone or the account or info is null.
        if (keepLoginView.getVisibility() == View.GONE || account == null || info == null) {
            return;
        }
        // 有协议
        if (protocolCheckBox.getVisibility() != View.GONE) {
            if (keepLoginView.isChecked()) {
                if (protocolCheckBox.isChecked()) {
                    // 协议勾选，加密token到六大护照
                    new SixPassportEncryptClient().request();
                } else {
                    // 协议未勾选，保持登录, 上报设备信息
                    PublicKeep.reportKeepLoginDevice(info, account);
                }
            } else {
                if (protocolCheckBox.isChecked()) {
                    // 协议勾选，不保持登录，删除六大护照信息
                    SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
                } else {
                    // 协议未勾选，不保持登录，删除token
                    TokenManager.getInstance().removeToken(account);
                }
            }
        } else {
            // 已绑定账户按保持登录勾选状态处理六大护照信息
            if (loginFlags == 1 && YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account) != null) {
                if (keepLoginView.isChecked()) {
                    new SixPassportEncryptClient().request();
                } else {
                    SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
                }
            }
        }
    }

    @Override
    public void handleReceiveData(StuffBaseStruct data, TransLoginInfo info) {
        if (PatchProxy.proxy(new Object[]{data, info}, this, changeQuickRedirect, false, 89409, new Class[]{StuffBaseStruct.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "handleReceiveData()"); // 日志
        // Text responses are shown as a notice dialog in every mode except loginFlags exactly 1.
        // An empty content string shows nothing.
        if (data instanceof StuffTextStruct && 1 != loginFlags) {
            String title = getResources().getString(R.string.notice);
            String content = ((StuffTextStruct) data).getContent();
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                showDialog(title, content);
            }
        }
    }

    @Override
    public boolean isCanLogin() {
        boolean result = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89403, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Modes 8, 0x20, 0x200 and 0x400 may always log in, because their protocol state is
        // checked after login. Every other mode needs the protocol checked, and returns false if
        // the checkbox was never found.
        if ((loginFlags & 8) == 8
                || (loginFlags & 0x20) == 32
                || (loginFlags & 0x200) == 512
                || (loginFlags & 0x400) == 1024) {
            result = true;
        } else if (protocolCheckBox != null) {
            result = protocolCheckBox.isChecked();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89413, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // The checkbox itself is not clickable, so the spacer and the binding text toggle it here.
        // When unchecked, the 0x200 and 0x400 modes keep the button usable and only relabel it as
        // plain login. Other modes grey it out and make it unclickable.
        if (id == R.id.radiobtn_protocal_space || id == R.id.tv_binding) {
            protocolCheckBox.toggle();
            if (protocolCheckBox.isChecked()) {
                this.loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
                this.loginButton.setClickable(true);
            } else {
                // 未勾选协议不能跳转
                if ((this.loginFlags & 0x200) == 512
                        || (this.loginFlags & 0x400) == 1024) {
                    this.loginButton.setText(R.string.wt_login);
                } else {
                    this.loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.feedback_jump_btn_bg));
                    this.loginButton.setClickable(false);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base inflation must finish before initViews, which looks up the child views.
        super.onFinishInflate();
        initViews();
    }

    private void updateAgreementKeys() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bit 4 is tested first, so for 0x204 the key depends on whether a fingerprint is already
        // bound rather than on 0x200. For example, loginFlags 4 with a fingerprint bound gives
        // agreementKey "jiaoyi_zwlogin_agreement" and agreementDialogKey
        // "jiaoyi_zwlogin_agreement_dialog.".
        if ((loginFlags & 4) == 4) {
            if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                agreementKey = "jiaoyi_zwlogin_agreement";
            } else {
                agreementKey = "jiaoyi_kjlogin_agreement";
            }
        } else if ((loginFlags & 0x200) == 512) {
            agreementKey = "jiaoyi_zwlogin_agreement";
        } else {
            agreementKey = "jiaoyi_kjlogin_agreement";
        }
        // The dialog key is passed to the fingerprint and protect-password dialogs.
        agreementDialogKey = agreementKey + "_dialog.";
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // applyTheme first sets the button state from the checkbox, and the mode branches below
        // then override text and clickability.
        super.onForeground();
        applyTheme();
        loginButton.setText(R.string.fp_open);
        // In 0x200 and 0x400 modes the protocol row appears only when some binding exists. When
        // hidden, weituoAccountOperEvent logs in directly. The button stays clickable either way.
        if ((loginFlags & 0x200) == 512) {
            // 有绑定时展示协议勾选框和开通入口
            if (!YKBindingAccountsManager.getInstance().hasAnyBinding()) {
                protocolLayout.setVisibility(View.GONE);
            } else {
                protocolLayout.setVisibility(View.VISIBLE);
                bindingTextView.setText(R.string.open_fingerprint_login);
            }
            loginButton.setText(R.string.wt_login);
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
            loginButton.setClickable(true);
        } else if ((loginFlags & 0x400) == 1024) {
            // 有绑定时展示协议勾选框和开通入口
            if (!YKBindingAccountsManager.getInstance().hasAnyBinding()) {
                protocolLayout.setVisibility(View.GONE);
            } else {
                protocolLayout.setVisibility(View.VISIBLE);
                bindingTextView.setText(R.string.open_quick_login);
            }
            loginButton.setText(R.string.wt_login);
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
            loginButton.setClickable(true);
        } else if (this.loginFlags == 2) {
            loginButton.setText(R.string.wtyk_weituo_rebind_and_zhfx);
        } else if ((this.loginFlags & 4) == 4
                || (this.loginFlags & 0x100) == 256) {
            protocolLayout.setVisibility(View.GONE);
            loginButton.setText(R.string.fp_open);
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
            loginButton.setClickable(true);
            keepLoginView.setVisibility(GONE);
        }
        keepLoginView.setBindAccount(getCurrentAccount());
        // loginFlags 0 hides keep-login even though setBindAccount has just run.
        if (loginFlags == 0) {
            keepLoginView.setVisibility(View.GONE);
        }
        // Consumed once: a finished quick-password setup triggers exactly one login attempt on the
        // next return to the foreground.
        if (pwdSetPending) {
            pwdSetPending = false;
            // 尝试登录
            doLoginRequest();
        }
        //  更新协议key
        updateAgreementKeys();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping queued messages and nulling the handler makes the later null checks in the
        // binding callbacks skip sending, so no navigation runs after removal.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        WeiTuoBindingManager.getInstance().cancelBinding(bindingClient);
        bindingClient = null;
        // 清空快速密码
        if (!YKBindingAccountsManager.getInstance().isMultiBound()) {
            if ((loginFlags & 0x100) != 256 || (loginFlags & 0x200) == 512) {
                YKBindingAccountsManager.getInstance().setQuickPwd("");
            }
        }
    }

    @Override
    public void onWeituoBindingFaild(String wtid, String clientId, TransLoginInfo info) {
        if (PatchProxy.proxy(new Object[]{wtid, clientId, info}, this, changeQuickRedirect, false, 89408, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "onWeituoBindingFaild()"); // 日志
        // Only queues the failure message; the work runs later in handleBindingFail on the main
        // thread.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_BINDING_FAILURE);
        }
    }

    @Override
    public void onWeituoBindingSuccess(String wtid, String clientId, TransLoginInfo info) {
        if (PatchProxy.proxy(new Object[]{wtid, clientId, info}, this, changeQuickRedirect, false, 89407, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "onWeituoBindingSuccess()"); // 日志
        // Only queues the success message; the work runs later in handleBindingSuccess on the main
        // thread.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_BINDING_SUCCESS);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam paramCtr) {
        if (PatchProxy.proxy(new Object[]{paramCtr}, this, changeQuickRedirect, false, 89410, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(paramCtr);
        // initViews starts the checkbox checked. These modes reset it so the user must tick it,
        // which also matches isCanLogin letting them log in unchecked.
        if ((loginFlags & 8) == 8
                || (loginFlags & 0x20) == 32
                || (loginFlags & 0x200) == 512
                || (loginFlags & 0x400) == 1024) {
            protocolCheckBox.setChecked(false);
        }

        // bindingFlags starts as 1 when a fingerprint is bound and 2 otherwise. A non-zero
        // selectedIndex from the param replaces it.
        bindingFlags = YKBindingAccountsManager.getInstance().isFingerprintBound() ? 1 : 2;
        if (paramCtr != null && paramCtr.getValue() instanceof WeiTuoBindLoginEqParamObj) {
            int selectedIndex = ((WeiTuoBindLoginEqParamObj) paramCtr.getValue()).selectedIndex;
            if (selectedIndex != 0) {
                bindingFlags = selectedIndex;
            }
        }
        // No usable fingerprint forces 2 whatever was selected. Otherwise existing bindings are
        // OR-ed in. For example, start 1 with fingerprint bound and multi-bound gives 1|2 = 3.
        // Start 2 with neither bound stays 2.
        if (!FingerprintUtil.getInstance().isFingerprintAvailable()) {
            //指纹不可用 仅快速登录
            bindingFlags = 2;
        }else {
            // 双选
            if (YKBindingAccountsManager.getInstance().isFingerprintBound()) {
                bindingFlags |= 1;
            }
            if (YKBindingAccountsManager.getInstance().isMultiBound()) {
                bindingFlags |= 2;
            }
        }
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors and backgrounds come from the current skin. The button is enabled exactly when
        // the protocol is checked.
        int color = HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title);
        protocolLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        bindingTextView.setTextColor(color);
        protocolCheckBox.setTextColor(color);
        protocolCheckBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.check_background));
        if (protocolCheckBox != null) {
            if (protocolCheckBox.isChecked()) {
                loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
                loginButton.setClickable(true);
            } else {
                loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.feedback_jump_btn_bg));
                loginButton.setClickable(false);
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The checkbox ignores taps and starts checked. Toggling goes through the spacer and the
        // binding text, both routed to onClick.
        protocolLayout = findViewById(R.id.protocal_layout);
        protocolCheckBox = findViewById(R.id.radiobtn_protocal);
        if (protocolCheckBox != null) {
            protocolCheckBox.setClickable(false);
            protocolCheckBox.setChecked(true);
        }
        View btnSpace = findViewById(R.id.radiobtn_protocal_space);
        if (btnSpace != null) {
            btnSpace.setOnClickListener(this);
        }
        bindingTextView = findViewById(R.id.tv_binding);
        bindingTextView.setOnClickListener(this);
    }

    /**
     * 是否展示绑定成功提示
     */
    private boolean shouldShowBindSuccess() {
        // 0x200 is tested first and always shows the success tip. Bit 4 shows it only when
        // bindingFlags includes bit 1, so bindingFlags 3 shows it and 2 does not. Every other mode
        // returns false.
        if (512 == (loginFlags & 0x200)) {
            return true;
        } else if (4 == (loginFlags & 4)) {
            return (1 == (bindingFlags & 1));
        }
        return false;
    }

    private void startBindingRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the login info and a current account are required; otherwise no binding client is
        // created.
        TransLoginInfo transLoginInfo = createTransLoginInfo();
        if (transLoginInfo == null || currentAccount == null) {
            return;
        }
        // The control string carries the device id, as "devId=" followed by getDeviceSuid().
        String ctrlstr = "devId=" + YKBindingAccountsManager.getDeviceSuid();
        int accountNature = currentAccount.getAccountNature();
        // This page is the listener, so the result comes back through onWeituoBindingSuccess or
        // onWeituoBindingFaild, with the bindingFlags worked out in parseRuntimeParam.
        bindingClient = WeiTuoBindingManager.getInstance()
                .createBindingClient(
                        this,
                        transLoginInfo,
                        currentAccount.getWeituoYYBInfo(),
                        accountNature,
                        ctrlstr,
                        currentAccount.getQsId(),
                        currentAccount.getWtId(),
                        bindingFlags);

    }

    private void handleBindingSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "handleBindingSucc()"); // 日志
        // For the listed modes it toasts, resets keep-login data and saves the binding infos,
        // using shouldShowBindSuccess to decide the success tip. Navigation below runs for every
        // mode.
        if (loginFlags == 1 || loginFlags == 2
                || (loginFlags & 8) == 8
                || (loginFlags & 0x20) == 32
                || (loginFlags & 4) == 4
                || (loginFlags & 0x200) == 512
                || (loginFlags & 0x400) == 1024) {
            post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89421, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string
                            .bind_account_complete_toast_tip), 2000);
                }
            });
            // 绑定成功后重置已保存的6大护照信息
            PublicKeep.resetKeepLoginForAccount(currentAccount);
            //指纹和二级快密开通成功
            YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), true, shouldShowBindSuccess());
        }

        // Modes other than exactly 1 or bit 8 navigate per mode here; those two continue in the
        // else branch.
        if (1 != loginFlags && 8 != (loginFlags & 8)) {
            // With loginFlags exactly 2 and a callback, it logs in straight away. Without a
            // callback, 2 has neither 0x200 nor 0x400 set, so it reaches the back action further
            // down.
            if (2 == loginFlags && zhfxLoginCallback != null) {
                // 从账户风险等级进入
                // 绑定成功后直接登录
                TransLoginInfo transLoginInfo = createTransLoginInfo();
                if (null != transLoginInfo) {
                    int accountNature = 1;
                    if (currentAccount != null) {
                        accountNature = currentAccount.getAccountNature();
                    }
                    weituoLoginRequest(currentAccount, transLoginInfo, 0, accountNature);
                }
            } else if ((loginFlags & 0x20) == 32) {
                // For example, 0x60 (0x20 with 0x40) jumps to the weituo first page, while 0x20
                // alone runs the base back handling.
                if ((loginFlags & 0x40) == 64) {
                    gotoWeituoFirstPageWithJumpNoCheck();
                } else {
                    super.handleBackAction();
                }
            } else if ((loginFlags & 0x200) != 512 && (loginFlags & 0x400) != 1024) {
                TradeProxy.runOnMainThread(new EQBackAction(1));
            } else {
                gotoFirstPageByAccount();
            }
        } else {
            // backAfterLogin wins over any first-page navigation; otherwise bit 0x80 picks the
            // rzrq jump page.
            if (backAfterLogin) {
                post(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89422, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        TradeProxy.runOnMainThread(new EQBackAction(1));
                    }
                });
                return;
            }
            if ((loginFlags & 0x80) == 128) {
                gotoRzrqFirstPageWithJump();
            } else {
                gotoFirstPageByAccount();
            }
        }
    }

    private void handleBindingFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", TAG + "handleBindingFail()"); // 日志
        // Only loginFlags exactly 1 navigates after a failed binding. Unlike
        // gotoFirstPageByAccount, only nature 2 goes to the rzrq page here.
        if (1 == loginFlags) {
            if (currentAccount != null && currentAccount.getAccountNature() == 2) {
                gotoRzrqFirstPage();
            } else {
                gotoWeituoFirstPage();
            }
        }
    }

    /**
     * Only records completion; the login is resumed in onForeground once this page is shown again.
     */
    @Override
    public void onPwdSetComplete() {
        // 二级密码设置完成
        pwdSetPending = true;
    }

    @Override
    public void sendCbasByClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89412, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other views send nothing. For example, with the protocol visible and checked,
        // accountType 2, and the same-password row visible and checked, the name is
        // "agree.rzrqche". A checked keep-login view then appends its suffix.
        if (view == loginButton) {
            String operatorName;
            if (protocolLayout.getVisibility() == View.VISIBLE && protocolCheckBox.isChecked()) {
                if (this.accountType != 2 && this.accountType != 6) {
                    operatorName = "agree";
                } else if (null != rzrqPwdSameWithHsLayout && rzrqPwdSameWithHsLayout.getVisibility() == View.VISIBLE) {
                    if (samePwdWithHs.isChecked()) {
                        operatorName = "agree.rzrqche";
                    } else {
                        operatorName = "agree.rzrqunche";
                    }
                } else {
                    operatorName = "agree.rzrq";
                }
            } else if (this.accountType == 2 || accountType == 6) {
                if (null != rzrqPwdSameWithHsLayout && rzrqPwdSameWithHsLayout.getVisibility() == View.VISIBLE) {
                    if (samePwdWithHs.isChecked()) {
                        operatorName = "login.rzrqche";
                    } else {
                        operatorName = "login.rzrqunche";
                    }
                } else {
                    operatorName = "login.rzrq";
                }
            } else {
                operatorName = "login";
            }
            // cbas
            if (keepLoginView.isChecked()) {
                operatorName += keepLoginView.getKeepLoginCBAS();
            }
            TradeCBASUtil.sendStockOperateCbas(1, operatorName, null);
        }
    }

    @Override
    public void weituoAccountOperEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0x200 is tested before 0x400 and bit 1, so it decides when several are set. In 0x200
        // mode a checked, visible protocol goes through checkBindingPrerequisites, and login runs
        // here only if every step is already done.
        if ((loginFlags & 0x200) == 512) {
            if (protocolLayout.getVisibility() == View.VISIBLE && protocolCheckBox.isChecked()) {
                // 先验证指纹再登录
                if (checkBindingPrerequisites()) {
                    doLoginRequest();
                }
            } else {
                // 无勾选直接登录
                doLoginRequest();
            }
        } else if ((loginFlags & 0x400) == 1024) {
            // In 0x400 mode the only gate is the protect password for a multi-bound account with
            // the protocol ticked; every other case logs in directly.
            if (protocolLayout.getVisibility() == View.VISIBLE && protocolCheckBox.isChecked()
                    && YKBindingAccountsManager.getInstance().isMultiBound() && !protectPasswordVerified) {
                // 勾选了协议，多绑定 需要验证二级密码
                YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(getContext(), protectPasswordListener, "", agreementDialogKey, false);
                return;
            }
            doLoginRequest();
        } else if ((loginFlags & 1) == 1) {
            // 多绑定 需要验证二级密码
            if (YKBindingAccountsManager.getInstance().isMultiBound() && !TextUtils.isEmpty(YKBindingAccountsManager.getInstance().getQuickPwd())) {
                // This listener does not set protectPasswordVerified, so the dialog appears on
                // every login in this mode. An unbound password leads to the security page.
                YKBindingAccountsManager.getInstance().showProtectPasswordDialog(getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPasswordBound(String pwd) {
                        if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 89419, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        YKBindingAccountsManager.getInstance().putBindingKey(TradeProxy.getUserId(), pwd);
                        doLoginRequest();
                    }

                    @Override
                    public void onPasswordUnbound() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89418, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        gotoSecurityPage();
                    }

                    @Override
                    public void onProtectStateChanged(boolean isUserClose) {
                    }
                });
            } else {
                doLoginRequest();
            }
        } else {
            // Modes without these bits bind directly without logging in first.
            startBindingRequest();
        }
    }

}
