/*
 * Login screen for the current trading account. It collects a trade password, a com password and a
 * dynamic password for the ordinary account, plus a second field set for the Rzrq account, then
 * sends a login through WeituoLoginManager. parseRuntimeParam stores the account, routing flags
 * and callbacks from the launch parameter. onForeground then applies the theme, fills the account
 * view, picks the visible fields from accountType and the yyb dtklType, and builds the soft
 * keyboard. The login button or the keyboard's done key runs checkLoginPrameter, getTransLoginInfo
 * and weituoLoginRequest. weituoLoginCallback records loginSucceeded and saves keep-login data,
 * and gotoPageAfterLogin routes by the loginFlags bits. onBackground clears inputs and unregisters
 * listeners, and onRemove drops runtime login data if no login succeeded.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.keeplogin.KeepLoginView;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptClient;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.weituologin.YKZHFXLoginManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.app.RuntimePermissionUtil;

/**
 * 简单的交易登录界面，输入交易密码、通信密码进行登录。
 */
public class SimpleWeituoLogin extends AbstractWeituoLogin implements Component, ComponentContainer,
        IComponentRemoveListener, OnThemeChangeListener, NetWorkClinet, WeituoQSLogoManager.notifyLogoDownloadComplete {


    private static final String TAG = "SimpleWeituoLogin ";

    /**
     * 登录成功并且成功保存登录信息的标志
     */
    public static final int ACTION_LOGINWT_AND_BINGING_SAVE = 1;
    /**
     * 登录融资融券成功并且成功保存登录信息的标志
     */
    public static final int ACTION_BINGDING_AND_LOGIN_ZHFX = 2;
    /**
     * 保存登录信息成功标志
     */
    public static final int ACTION_BINDING = 4;
    /**
     * 登录交易成功之后选择权限账户界面
     */
    public static final int ACTION_LOGINWT_AND_CHOOSE_BINDING = 8;
    /**
     * 登录交易成功之后返回当前界面
     */
    public static final int ACTION_LOGINWT_AND_BACK = 16;
    /**
     * 从权限账户界面过来，登录融资融券成功后返回到权限绑定界面
     */
    public static final int ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK = 32;
    /**
     * 登录交易成功之后跳转到委托入口页面
     */
    public static final int ACTION_LOGINWT_AND_JUMP_TO_WTNAVI = 64;
    /**
     * 登录融资融券成功之后跳转到委托入口页面
     */
    public static final int ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI = 128;
    /**
     * 保存登录信息-不更新登录流程标记字段
     */
    public static final int ACTION_BINDING_WITHOUT_SAVE = 256;
    /**
     * 是否交易登录成功后执行开通指纹功能
     */
    public static final int ACTION_LOGINWT_AND_OPEN_FINGERPRINT = 512;
    /**
     * Each ACTION_* flag is a distinct power of two, so several can be ORed into loginFlags. Of
     * these, gotoPageAfterLogin tests only ACTION_LOGINWT_AND_BACK,
     * ACTION_LOGINWT_AND_JUMP_TO_WTNAVI and ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI.
     */
    public static final int ACTION_LOGINWT_AND_OPEN_QUICK = 1024;
    /**
     * 初始的登录流程标记字段
     */
    public static final int ACTION_INVALID = 0;

    private ImageView qsLogo;//券商logo
    private TextView readonlyQsName;//券商名称
    private TextView readonlyAccount;//账户
    /**
     * Save box for the ordinary com password. When checked, clearPasswordInputs keeps comPassword
     * on backgrounding, and its state is passed as the save flag for account types 1 and 6. The
     * box is not clickable itself; only its label and click space toggle it.
     */
    protected CheckedTextView savePwdHs;
    /**
     * When visible and checked, text typed into tradePassword is mirrored into tradePasswordRzrq.
     * Editing tradePasswordRzrq to a different value unchecks it and stores false in preferences
     * under the account's key.
     */
    protected CheckedTextView samePwdWithHs;
    /**
     * Save box for comPasswordRzrq, used as the save flag for account type 2. Like savePwdHs, it
     * is toggled only through its label or click space and decides whether backgrounding keeps the
     * saved com password.
     */
    protected CheckedTextView savePwd;
    /**
     * 当账户有多个权限时，显示的提示信息
     */
    protected String multiAccountTipsText;
    /**
     * 登录选择界面时输入交易密码、登录交易账户
     */
    protected EditText tradePassword;
    /**
     * 登录选择界面时输入通信密码、登录交易账户
     */
    protected EditText comPassword;
    /**
     * 登录选择界面时输入通信密码、登录信用账户
     */
    protected EditText comPasswordRzrq;

    /**
     * 输入动态口令密码、登录交易账户
     */
    protected EditText comDynamicPassword;

    /**
     * 输入动态口令密码、登录信用账户
     */
    protected EditText comDynamicPasswordRzrq;

    /**
     * 信用账户输入交易密码
     */
    protected EditText tradePasswordRzrq;
    /**
     * Built by setupSoftKeyboard on each foreground unless a keyboard is still showing. It is null
     * before the first foreground, so every use here checks for null.
     */
    private HexinCommonSoftKeyboard keyboard;
    /**
     * Field group for account types 1 and 6. setCtrlVisibilityByAccountType hides it for type 2.
     */
    protected LinearLayout editLayout;
    protected LinearLayout editLayoutRzrq;
    /**
     * Hidden in initView. It is shown for type 2, and for type 6 when direct Rzrq login is not
     * supported.
     */
    protected LinearLayout editLayoutRzrqMain;

    /**
     * 权限界面提示信息
     */
    protected TextView tipsHsInfo;
    protected LinearLayout rzrqTipsLayout;
    protected LinearLayout tipsHsInfoLayout;
    /**
     * Its visibility, together with samePwdWithHs, decides which statistics id sendCbasByClick
     * reports for Rzrq account types.
     */
    protected LinearLayout rzrqPwdSameWithHsLayout;
    protected TextView rzrqTipsInfo;
    protected ImageView rzrqTipsLogo;

    /**
     * getTransLoginInfo reads this as the Rzrq account only while it is visible. Otherwise it
     * falls back to the account held in currentAccount.
     */
    protected EditText accountRzrq;
    /**
     * Shown only while multiAccountTipsText is non-empty; updateAccountView hides it otherwise.
     */
    private TextView multiAccountTips;
    /**
     * Taken from a WeiTuoBindLoginEqParamObj and reset to null at the start of every
     * parseRuntimeParam.
     */
    protected YKZHFXLoginManager.HandleZHFXLoginCallBack zhfxLoginCallback;
    /**
     * Set from the return value of handleTextStruct or handleResStruct when a reply arrives.
     * onRemove clears the runtime account and login info only while this is false.
     */
    protected boolean loginSucceeded = false;
    /**
     * Bit set of ACTION_* values from the launch parameter, reset to ACTION_INVALID on each
     * parseRuntimeParam. gotoPageAfterLogin checks bits in a fixed order, so BACK wins over both
     * jump flags.
     */
    protected int loginFlags = ACTION_INVALID;
    /**
     * 标识登录成功后是否自己消除界面
     */
    protected boolean backAfterLogin = false;
    /**
     * Index into the account-type names split from the yyb info. updateAccountView clamps it to
     * the last name, and getTransLoginInfo passes it into the login info.
     */
    protected int selectedQsIndex;
    protected TextView loginButton;
    protected TextView savePwdText;
    protected TextView savePwdHsText;
    protected TextView samePwdWithHsText;
    /**
     * parseRuntimeParam overwrites this only when a WeiTuoBindLoginEqParamObj arrives, so with a
     * bare BaseAccount parameter the previous value stays. It is called before any routing in
     * gotoPageAfterLogin.
     */
    private ILoginStatusCallback loginStatusCallback;
    /**
     * 保持登陆控件
     */
    KeepLoginView keepLoginView;

    /**
     * Receives the outcomes of WeituoLoginManager.loginWeiTuo. Every callback except dialog
     * dismissal resets lastLoginTime to 0, the value weituoLoginRequest had set to the send time.
     */
    WeituoLoginStatusCallBack weituoLoginCallback = new WeituoLoginStatusCallBack() {
        @Override
        public void onWeituoLoginSuccess(String qsName, String accountName, TransLoginInfo loginparam) {
            lastLoginTime = 0;
            // A successful login saves or removes keep-login credentials for the account this
            // screen holds, based on the keep-login checkbox.
            handleKeepLoginWhenSuccess(getCurrentAccount(), loginparam);
        }

        @Override
        public void onWeituoLoginFaild(String qsName, String accountName, TransLoginInfo loginparam) {
            lastLoginTime = 0;
        }

        @Override
        public void onWeituoDialogDismiss() {

        }

        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo loginInfo) {
            // Text replies go to handleTextStruct and resource replies to handleResStruct, and the
            // returned flag becomes loginSucceeded. Any other struct type leaves loginSucceeded as
            // it was.
            lastLoginTime = 0;
            if (stuffBaseStruct instanceof StuffTextStruct) {
                loginSucceeded = handleTextStruct((StuffTextStruct) stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffResourceStruct) {
                loginSucceeded = handleResStruct((StuffResourceStruct) stuffBaseStruct, loginInfo.account);
            }
        }
    };

    public SimpleWeituoLogin(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here. Views are bound later in initView, not in the constructor.
     */
    public SimpleWeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds every child view and listener, and sets netWorkClient, handler and context. This must
     * run before onForeground and the other methods here, which use these fields without null
     * checks.
     */
    @Override
    public void initView() {
        this.netWorkClient = this;
        this.handler = new UIHandler();
        this.context = getContext();
        // Only touches on the container itself, not on its children, hide the custom keyboard.
        // Returning false lets the touch continue to normal handling.
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == SimpleWeituoLogin.this && keyboard != null) {
                    keyboard.hideKeyboardIfShown();
                }
                return false;
            }
        });

        qsLogo = (ImageView) findViewById(R.id.qslogo);
        readonlyQsName = (TextView) findViewById(R.id.readonly_qsname);
        readonlyAccount = (TextView) findViewById(R.id.readonly_account);
        multiAccountTips = (TextView) findViewById(R.id.multiaccount_login_tips);
        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick(v);
            }
        });
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        tradePassword = (EditText) findViewById(R.id.weituo_edit_trade_password);
        tradePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors only while the same-password option is visible and checked, so hidden
                // Rzrq rows are not filled. The mirrored text equals tradePassword, so the Rzrq
                // watcher does not uncheck the box.
                if (samePwdWithHs.getVisibility() == VISIBLE && samePwdWithHs.isChecked()) {
                    tradePasswordRzrq.setText(s);
                }
            }
        });
        comPassword = (EditText) findViewById(R.id.weituo_edit_com_password);
        comPasswordRzrq = (EditText) findViewById(R.id.weituo_edit_com_password_rzrq);
        comDynamicPassword = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        comDynamicPasswordRzrq = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password_rzrq);
        // Starts with the chain where all three ordinary fields take part (case 3). setCtrlVisible
        // reapplies the chain for the account's real dtklType on foreground.
        setEditTextIMEOption(3);
        //权限提示信息与融资融券登录控件
        tipsHsInfo = (TextView) findViewById(R.id.tips_hs_info);
        tipsHsInfoLayout = (LinearLayout) findViewById(R.id.tips_hs_info_layout);
        rzrqTipsLayout = (LinearLayout) findViewById(R.id.rzrq_tips_layout);
        rzrqTipsInfo = (TextView) findViewById(R.id.rzrq_tips_info);
        rzrqTipsLogo = (ImageView) findViewById(R.id.rzrq_tips_logo);
        accountRzrq = (EditText) findViewById(R.id.weituo_edit_account_rzrq);
        editLayoutRzrq = (LinearLayout) findViewById(R.id.edit_layout_rzrq);
        editLayoutRzrqMain = (LinearLayout) findViewById(R.id.edit_layout_rzrq_main);
        // The Rzrq account row, the main Rzrq group and the Rzrq account field start hidden.
        // setCtrlVisibilityByAccountType shows them per account type.
        View vIsMoveExpress = (View) findViewById(R.id.weituo_layout_account_rzrq);
        vIsMoveExpress.setVisibility(GONE);
        editLayoutRzrqMain.setVisibility(GONE);
        accountRzrq.setVisibility(GONE);
        tradePasswordRzrq = (EditText) findViewById(R.id.weituo_edit_trade_password_rzrq);
        tradePasswordRzrq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A Rzrq password that differs from the trade password unchecks the same-password
                // option and saves false, so the choice holds on the next visit. Example: trade
                // "1234" and Rzrq "123" uncheck it; Rzrq "1234" changes nothing.
                if (s != null && s.toString() != null
                        && !TextUtils.equals(s.toString(), tradePassword.getText())) {
                    samePwdWithHs.setChecked(false);
                    String spKey = getSpKey("weituo_login_rzrq_pwd_same_hs", currentAccount);
                    SPUtils.putBoolean(context, "sp_weituo_popup_state", spKey, false);
                }
            }
        });
        // The checkbox is made unclickable so that toggling goes only through the optional click
        // space and the text label below, which avoids a double toggle.
        savePwdHs = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save_hs);
        savePwdHs.setChecked(false);
        savePwdHs.setClickable(false);
        View viewSavePwdClickSpaceHS = (View) findViewById(R.id.weituo_hs_pws_save_click_space);
        // The click-space view is looked up with a null check, so a layout without it still works
        // through the label.
        if (null != viewSavePwdClickSpaceHS) {
            viewSavePwdClickSpaceHS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePwdHs.toggle();
                }
            });
        }
        savePwdHsText = (TextView) findViewById(R.id.text_save_pwd_hs);
        savePwdHsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePwdHs.toggle();
            }
        });

        savePwd = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save);
        savePwd.setChecked(false);
        savePwd.setClickable(false);
        View viewSavePwdClickSpace = (View) findViewById(R.id.weituo_rzrq_pws_save_click_space);
        if (null != viewSavePwdClickSpace) {
            viewSavePwdClickSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePwd.toggle();
                }
            });
        }
        savePwdText = (TextView) findViewById(R.id.text_save_pwd);
        savePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePwd.toggle();
            }
        });
        rzrqPwdSameWithHsLayout = (LinearLayout) findViewById(R.id.weituo_rzrq_pwd_samewith_hs);
        samePwdWithHsText = (TextView) findViewById(R.id.text_same_pwd_with_hs);
        samePwdWithHsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSamePwd();
            }
        });
        // Defaults to checked. For type 6, updateAccountView reloads the saved choice from
        // preferences, and true is used when none is stored.
        samePwdWithHs = (CheckedTextView) findViewById(R.id.radiobtn_pwd_samewith_hs);
        samePwdWithHs.setChecked(true);
        samePwdWithHs.setClickable(false);
        // Same pattern as the save boxes: the area around the checkbox and its label both call
        // toggleSamePwd, which also persists the state.
        View viewRzrqPwdSameClickSpace = (View) findViewById(R.id.weituo_rzrq_pws_samehs_click_space);
        if (null != viewRzrqPwdSameClickSpace) {
            viewRzrqPwdSameClickSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSamePwd();
                }
            });
        }

        // Keep-login control, bound to the current account here and again on each foreground.
        // handleKeepLoginWhenSuccess does nothing while it is GONE.
        keepLoginView = (KeepLoginView) findViewById(R.id.keeplogin);
        keepLoginView.initTheme();
        keepLoginView.setBindAccount(getCurrentAccount());
    }

    /**
     * Created in initView, so it runs on that thread's looper. Message 1, sent by setCtrlEmpty,
     * clears all six password fields; other message codes are ignored.
     */
    public class UIHandler extends Handler {
        UIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                comPassword.setText("");
                comDynamicPassword.setText("");
                tradePassword.setText("");
                // tradePasswordRzrq is the only field guarded by a null check here; the others are
                // dereferenced directly.
                if (tradePasswordRzrq != null) {
                    tradePasswordRzrq.setText("");
                }
                comPasswordRzrq.setText("");
                comDynamicPasswordRzrq.setText("");
            }
        }
    }

    /**
     * 切到后台时是否清空输入的密码
     */
    protected boolean clearInputOnBackground = true;
    /**
     * 拒绝过权限
     */
    private boolean permissionDenied = false;

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Resets the launch state first, so values from a previous launch do not carry over. It then
     * reads either a bare BaseAccount or a WeiTuoBindLoginEqParamObj when the value type is 0.
     * Other value types or payloads leave currentAccount unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        backAfterLogin = false;
        multiAccountTipsText = null;
        loginFlags = ACTION_INVALID;
        zhfxLoginCallback = null;
        if (param != null) {
            if (param.getValueType() == 0) {
                if ((param.getValue() instanceof BaseAccount)) {
                    this.currentAccount = (BaseAccount) param.getValue();
                } else if (param.getValue() instanceof WeiTuoBindLoginEqParamObj) {
                    WeiTuoBindLoginEqParamObj paramObj = (WeiTuoBindLoginEqParamObj) param.getValue();
                    this.currentAccount = paramObj.account;
                    multiAccountTipsText = paramObj.multiAccountTips;
                    loginFlags = paramObj.loginFlags;
                    backAfterLogin = paramObj.backAfterLogin;
                    zhfxLoginCallback = paramObj.zhfxLoginCallback;
                    loginStatusCallback = paramObj.loginStatusCallback;
                }
            }
            // The save_fingerprint extra is read whatever the value type is. When absent,
            // fingerprintEnabled keeps its previous value.
            Object a = param.getExtraValue("save_fingerprint");
            if (null != a) {
                this.fingerprintEnabled = (Boolean) a;
            }
        }
    }

    /**
     * Clears through the handler, so the fields empty after the current work on that thread
     * finishes, not inside this call.
     */
    @Override
    public void setCtrlEmpty() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is treated as back and consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A screen that never logged in drops the account and login info held by the runtime data
     * manager. A successful login keeps them for the pages that follow.
     */
    @Override
    public void onRemove() {
        multiAccountTipsText = null;
        RuntimeDataManager dm = TradeProxy.getRuntimeDataManager();
        if (dm != null && !loginSucceeded) {
            dm.setAccount(null);
            dm.setLoginInfo(null);
        }
    }

    /**
     * Posts to this view's queue and then hands an EQBackAction(1) to TradeProxy for the main
     * thread, so back runs after the current event completes.
     */
    public void handleBackAction() {
        post(new Runnable() {
            @Override
            public void run() {
                TradeProxy.runOnMainThread(new EQBackAction(1));
            }
        });
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void notifyThemeChanged() {
    }

    @Override
    public int OnNotifyProcess(String cmdKey) {
        return 0;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void request() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void loginThs(int accountNatureType) {

    }

    /**
     * Registers for theme changes while the container is in front; onComponentContainerRemove
     * unregisters.
     */
    @Override
    public void onComponentContainerForeground() {
        HxThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onBackground() {
        // This is an assignment. permissionDenied records whether a runtime permission request is
        // in progress, and if so, inputs and listeners stay untouched. onForeground then skips its
        // setup while the flag is true, until the next onBackground recomputes it.
        if (permissionDenied = RuntimePermissionUtil.isRequesting()) {
            return;
        }
        // Clears trade passwords, and clears com passwords whose save box is unchecked, each time
        // the screen goes to the background.
        if (clearInputOnBackground) {
            clearPasswordInputs();//切屏时清除
        }
        WeituoAccountManager.getInstance().removeListener(this);
        // Resets the login manager's state and drops focus, so a pending login state does not
        // survive backgrounding.
        WeituoLoginManager.getInstance().resetLoginState();
        this.clearFocus();
    }

    @Override
    public void receive(StuffBaseStruct stuffStruct) {
        // Only resource structs are handled here. The account key is the current account's number,
        // or empty when there is no account.
        if (stuffStruct instanceof StuffResourceStruct) {
            BaseAccount account = this.currentAccount;
            String accountKey = "";
            if (account != null) {
                accountKey = account.getAccount();
            }
            handleResStruct((StuffResourceStruct) stuffStruct, accountKey);
        }
    }

    /**
     * 在交易编辑框的IME上方显示的文字
     */
    public String getImeActionDoneLabel() {
        return getResources().getString(R.string.btn_signin_str);
    }

    /**
     * 将交易编辑框的IME默认选项进行修改
     *
     * @param imeflag 代表的密码输入框：1，交易密码。2. 通讯密码 3. 动态密码
     */
    public void setEditTextIMEOption(int imeflag) {

        String imeDone = getImeActionDoneLabel();

        if (accountType == 1 ||
                (isCurrYYbSupportRzrqDirectLogin() && accountType == 6)) {
            switch (imeflag) {
                case 1:
                    tradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePassword.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
                    break;
                case 2:
                    tradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

                    comPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comPassword.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
                    break;
                case 3:
                    tradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

                    comPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    comPassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

                    comDynamicPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comDynamicPassword.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
                    break;
                default:
                    break;
            }
        } else if (accountType == 2) {
            accountRzrq.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountRzrq.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

            switch (imeflag) {
                case 1:
                    tradePasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePasswordRzrq.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
                    break;
                case 2:
                    tradePasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePasswordRzrq.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

                    comPasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comPasswordRzrq.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
                    break;
                case 3:
                    tradePasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePasswordRzrq.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

                    comPasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    comPasswordRzrq.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

                    comDynamicPasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comDynamicPasswordRzrq.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
                    break;
                default:
                    break;
            }
        } else if (accountType == 6) {
            tradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            tradePassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

            comPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            comPassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

            comDynamicPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            comDynamicPassword.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

            accountRzrq.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountRzrq.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);

            tradePasswordRzrq.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tradePasswordRzrq.setImeActionLabel(imeDone, EditorInfo.IME_ACTION_DONE);
        }

    }

    /**
     * Empty hook with no behaviour in this class.
     */
    public void updateYYBCtrl() {

    }


    /**
     * 处理键盘键值
     *
     * @param keyCode 键值，-101 为输入完成
     * @param view    触发的输入框
     */
    public void handleOnImeAction(int keyCode, View view) {

        if (keyCode == -101) {

            if (accountType == 1 ||
                    (isCurrYYbSupportRzrqDirectLogin() && accountType == 6)) {
                LinearLayout transPwdLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
                LinearLayout dynPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);

                if (view == tradePassword) {
                    if (transPwdLayout.getVisibility() == VISIBLE) {
                        comPassword.requestFocus();
                    } else if (dynPassLayout.getVisibility() == VISIBLE) {
                        comDynamicPassword.requestFocus();
                    } else {
                        onLoginClick(loginButton);
                    }
                } else if (view == comPassword) {
                    if (dynPassLayout.getVisibility() == VISIBLE) {
                        comDynamicPassword.requestFocus();
                    } else {
                        onLoginClick(loginButton);
                    }
                } else if (view == comDynamicPassword) {
                    onLoginClick(loginButton);
                }
            } else if (accountType == 2) {
                LinearLayout transPwdLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
                LinearLayout dynPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);

                if (view == tradePasswordRzrq) {
                    if (transPwdLayout.getVisibility() == VISIBLE) {
                        comPasswordRzrq.requestFocus();
                    } else if (dynPassLayout.getVisibility() == VISIBLE) {
                        comDynamicPasswordRzrq.requestFocus();
                    } else {
                        onLoginClick(loginButton);
                    }
                } else if (view == comPasswordRzrq) {
                    if (dynPassLayout.getVisibility() == VISIBLE) {
                        comDynamicPasswordRzrq.requestFocus();
                    } else {
                        onLoginClick(loginButton);
                    }
                } else if (view == comDynamicPasswordRzrq) {
                    onLoginClick(loginButton);
                }
            } else if (accountType == 6) {
                LinearLayout transPwdLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
                LinearLayout dynPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);

                if (view == tradePassword) {
                    if (transPwdLayout.getVisibility() == VISIBLE) {
                        comPassword.requestFocus();
                    } else if (dynPassLayout.getVisibility() == VISIBLE) {
                        comDynamicPassword.requestFocus();
                    } else if (tradePasswordRzrq.getVisibility() == VISIBLE) {
                        tradePasswordRzrq.requestFocus();
                    }
                } else if (view == comPassword) {
                    if (dynPassLayout.getVisibility() == VISIBLE) {
                        comDynamicPassword.requestFocus();
                    } else if (tradePasswordRzrq.getVisibility() == VISIBLE) {
                        tradePasswordRzrq.requestFocus();
                    }
                } else if (view == comDynamicPassword) {
                    if (tradePasswordRzrq.getVisibility() == VISIBLE) {
                        tradePasswordRzrq.requestFocus();
                    }
                } else if (view == tradePasswordRzrq) {
                    onLoginClick(loginButton);
                }
            }
        }
    }

    /**
     * Applies current skin colours and drawables to every field, icon and divider, and runs on
     * each foreground so theme switches take effect. Views checked for null here may be absent
     * from the layout without error.
     */
    private void initTheme() {
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        int whColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        int bgColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5);
        setBackgroundColor(bgColor);
        //登录按钮
        Drawable modeWeituoLoginButtonDrawable =
                SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg);
        loginButton.setBackground(modeWeituoLoginButtonDrawable);
        tradePassword.setHintTextColor(hintColor);
        tradePassword.setTextColor(textColor);
        comPassword.setHintTextColor(hintColor);
        comPassword.setTextColor(textColor);
        comPasswordRzrq.setHintTextColor(hintColor);
        comPasswordRzrq.setTextColor(textColor);

        // Sets a default logo. onForeground calls updateAccountView after this method, so the
        // broker logo replaces it; reversing that order would leave the default showing.
        qsLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.icon));

        comDynamicPassword.setHintTextColor(hintColor);
        comDynamicPassword.setTextColor(textColor);
        comDynamicPasswordRzrq.setHintTextColor(hintColor);
        comDynamicPasswordRzrq.setTextColor(textColor);

        tradePasswordRzrq.setHintTextColor(hintColor);
        tradePasswordRzrq.setTextColor(textColor);

        rzrqTipsInfo.setTextColor(textColor);
        samePwdWithHsText.setTextColor(textColor);
        tipsHsInfo.setTextColor(textColor);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.edit_layout);
        linearLayout.setBackgroundColor(whColor);
        View readOnlyLayout = (View) findViewById(R.id.readonly_layout);
        if (null != readOnlyLayout) {
            readOnlyLayout.setBackgroundColor(whColor);
        }
        readonlyQsName.setTextColor(textColor);
        readonlyAccount.setTextColor(textColor);
        multiAccountTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));

        {
            ImageView loginAccountPwdImage = (ImageView) findViewById(R.id.pwd_icon_image);
            Drawable accountPwdDrawable = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_pwd);
            loginAccountPwdImage.setImageDrawable(accountPwdDrawable);

            ImageView loginTranspwdImage = (ImageView) findViewById(R.id.transpwd_icon_image);
            Drawable transpwdDrawable = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_compwd);
            loginTranspwdImage.setImageDrawable(transpwdDrawable);

            ImageView loginTranspwdRzrqImage = (ImageView) findViewById(R.id.transpwd_icon_image_rzrq);
            Drawable transpwdRzrqDrawable = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_compwd);
            loginTranspwdRzrqImage.setImageDrawable(transpwdRzrqDrawable);


            ImageView loginDynamicpwdImage = (ImageView) findViewById(R.id.dynamicpwd_icon_image);
            Drawable dynamicpwdDrawable =
                    SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_kouling);
            loginDynamicpwdImage.setImageDrawable(dynamicpwdDrawable);

            ImageView loginDynamicpwdRzrqImage = (ImageView) findViewById(R.id.dynamicpwd_icon_image_rzrq);
            Drawable dynamicpwdRzrqDrawable =
                    SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_kouling);
            loginDynamicpwdRzrqImage.setImageDrawable(dynamicpwdRzrqDrawable);


            ImageView loginLine2 = (ImageView) findViewById(R.id.line2);
            ImageView loginLine3 = (ImageView) findViewById(R.id.line3);

            int tradeLineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
            loginLine2.setBackgroundColor(tradeLineColor);
            loginLine3.setBackgroundColor(tradeLineColor);


            View loginLine1Rzrq = (View) findViewById(R.id.line1_rzrq);
            if (loginLine1Rzrq != null) {
                loginLine1Rzrq.setBackgroundColor(tradeLineColor);
            }

            View loginLine2Rzrq = (View) findViewById(R.id.line2_rzrq);
            if (loginLine2Rzrq != null) {
                loginLine2Rzrq.setBackgroundColor(tradeLineColor);
            }
            View loginLine3Rzrq = (View) findViewById(R.id.line3_rzrq);
            if (loginLine3Rzrq != null) {
                loginLine3Rzrq.setBackgroundColor(tradeLineColor);
            }

            ImageView loginLineTipsBottom = (ImageView) findViewById(R.id.line_tips_bottom);
            if (loginLineTipsBottom != null) {
                loginLineTipsBottom.setBackgroundColor(tradeLineColor);
            }

        }
        {
            editLayoutRzrq.setBackgroundColor(whColor);
        }
        {
            ImageView accountpwdRzrqImage = (ImageView) findViewById(R.id.account_icon_image_rzrq);
            if (accountpwdRzrqImage != null) {
                accountpwdRzrqImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_account));
            }
            ImageView loginAccountPwdRzrqImage = (ImageView) findViewById(R.id.pwd_icon_image_rzrq);
            if (loginAccountPwdRzrqImage != null) {
                Drawable accountPwdDrawable = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_icon_pwd);
                loginAccountPwdRzrqImage.setImageDrawable(accountPwdDrawable);
            }

            // Each checkbox background comes from the state selector resolved through
            // HxThemeManager.resolveDayKey.
            samePwdWithHs.setBackground(SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.state_selector)));
            savePwdHs.setBackground(SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.state_selector)));
            savePwd.setBackground(SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.state_selector)));
        }
        //融资融券提示
        {
            rzrqTipsLogo.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.rzrq_index_logo));
            tipsHsInfo.setTextColor(textColor);
            tipsHsInfo.setBackgroundColor(whColor);
            rzrqTipsLayout.setBackgroundColor(whColor);
        }

    }

    /**
     * Returns null when checkLoginPrameter fails, and that check has already shown a dialog.
     * weituoAccountOperEvent skips the request on null.
     */
    public TransLoginInfo createTransLoginInfo() {
        if (checkLoginPrameter()) {
            TransLoginInfo loginInfo = getTransLoginInfo(this.accountType);
            return loginInfo;
        }
        return null;
    }

    /**
     * 存在控件不可见的可能性
     *
     * @param accountType
     * @return 交易登录信息
     */
    public TransLoginInfo getTransLoginInfo(int accountType) {

        TransLoginInfo loginInfo = null;
        if (accountType == 1 || accountType == 6) {
            String pswd = getTextOf(comPassword);

            String hsAccount = "";
            int selectedQsIndex = this.selectedQsIndex;
            String dynamicPassword = getTextOf(comDynamicPassword);

            hsAccount = currentAccount != null ? currentAccount.getAccount() : "";

            String tradePwd = getTextOf(tradePassword);

            // For types 1 and 6, the save flag comes from savePwdHs and the account number from
            // currentAccount, or empty when there is none.
            loginInfo = buildWeituoLoginInfo(pswd, 0, selectedQsIndex, dynamicPassword, hsAccount, tradePwd, accountType, savePwdHs.isChecked());

            if (loginInfo != null && accountType == 6) {
                // Without direct login, the Rzrq account comes from the visible Rzrq field, or
                // else from the account's own Rzrq account. That fallback requires currentAccount
                // to be an AccountRZRQStepTwo, or the cast throws.
                if (!isCurrYYbSupportRzrqDirectLogin()) {

                    String rzrqAccount = "";
                    if (accountRzrq != null && accountRzrq.getVisibility() == VISIBLE) {
                        rzrqAccount = getTextOf(accountRzrq);
                    } else {
                        if (currentAccount != null && ((AccountRZRQStepTwo) currentAccount).getRzrqAccount() != null) {
                            rzrqAccount = ((AccountRZRQStepTwo) currentAccount).getRzrqAccount().getAccount();
                        }
                    }
                    String rzrqTradePwd = getTextOf(tradePasswordRzrq);

                    loginInfo.rzrqAccount = rzrqAccount;
                    loginInfo.rzrqPwd = rzrqTradePwd;
                } else {
                    // With direct Rzrq login, the ordinary account and trade password are sent as
                    // the Rzrq credentials too.
                    loginInfo.rzrqAccount = hsAccount;
                    loginInfo.rzrqPwd = tradePwd;
                }


            }
        } else if (accountType == 2) {
            // Type 2 reads only the Rzrq field set and the savePwd flag. The account comes from
            // the Rzrq field while it is visible.
            String pswd = getTextOf(comPasswordRzrq);

            String hsAccount = "";
            int selectedQsIndex = this.selectedQsIndex;
            String dynamicPassword = getTextOf(comDynamicPasswordRzrq);
            if (accountRzrq != null && accountRzrq.getVisibility() == VISIBLE) {
                hsAccount = getTextOf(accountRzrq);
            } else {
                hsAccount = currentAccount != null ? currentAccount.getAccount() : "";
            }
            String tradePwd = getTextOf(tradePasswordRzrq);

            loginInfo = buildWeituoLoginInfo(pswd, 0, selectedQsIndex, dynamicPassword, hsAccount, tradePwd, accountType, savePwd.isChecked());

            if (loginInfo != null && accountType == 2) {
                loginInfo.rzrqAccount = hsAccount;
                loginInfo.rzrqPwd = tradePwd;
            }
        }
        return loginInfo;

    }

    /**
     * 获取控件内容，只用于编辑控件
     *
     * @param textView
     * @return 控件文字，控件或文字为空时返回空串
     */
    private String getTextOf(TextView textView) {
        String content = "";
        if (textView != null && textView.getText() != null) {
            content = textView.getText().toString();
        }
        return content;
    }

    /**
     * 登录成功后，按登录流程标记跳转，否则走原有的跳转逻辑
     */
    @Override
    public void gotoPageAfterLogin(StuffResourceStruct stuffStruct, String value, boolean isRzrqAccount) {

        if (loginStatusCallback != null) {
            loginStatusCallback.onLoginFinished();
        }

        // backAfterLogin is ignored when the login was for a Rzrq account, so those logins fall
        // through to the flag checks.
        if (!isRzrqAccount && backAfterLogin) {
            handleBackAction();
            return;
        }
        if ((loginFlags & ACTION_LOGINWT_AND_BACK) == ACTION_LOGINWT_AND_BACK) {
            handleBackAction();
            return;
        }
        if ((loginFlags & ACTION_LOGINWT_AND_JUMP_TO_WTNAVI) == ACTION_LOGINWT_AND_JUMP_TO_WTNAVI) {
            handleResourceResult(stuffStruct);
            return;
        }

        if ((loginFlags & ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI) == ACTION_LOGINWT_AND_JUMP_TO_RZRQNAVI) {
            gotoRzrqFirstPageWithJump();
            return;
        }
        super.gotoPageAfterLogin(stuffStruct, value, isRzrqAccount);
    }

    /**
     * 资源数据有效时跳转委托首页，否则提示
     */
    private void handleResourceResult(StuffResourceStruct stuffStruct) {
        // A resource struct without a buffer counts as a failure: a system-info dialog is shown
        // and exception event (4, -1) is sent instead of navigating.
        if (stuffStruct != null && stuffStruct.getBuffer() != null) {
            gotoWeituoFirstPageWithJumpNoCheck();
        } else {
            showDialog(getContext().getResources().getString(R.string.system_info),
                    getContext().getResources().getString(R.string.weituo_notice));
            TradeProxy.sendExceptionEvent(4, -1);
        }
    }

    /**
     * 跳转到委托首页
     */
    public void gotoWeituoFirstPageWithJumpNoCheck() {

        // Posting lets the jump run after the current login callback finishes. The Rzrq variant
        // below differs only in passing 2 instead of 1.
        post(new Runnable() {
            @Override
            public void run() {
                int type = getWtPurposeType();
                JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), type, null, 1, "");
            }
        });
    }

    /**
     * 跳转到融资融券首页
     */
    public void gotoRzrqFirstPageWithJump() {

        post(new Runnable() {
            @Override
            public void run() {
                int type = getWtPurposeType();
                JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), type, null, 2, "");
            }
        });
    }

    /**
     * Trade navi indexes 1 to 4 pass through unchanged. Index 0, any other value, or a missing
     * data manager gives 0. Example: index 3 gives 3, and index 7 gives 0.
     */
    private int getWtPurposeType() {
        int type = 0;
        RuntimeDataManager dm = TradeProxy.getRuntimeDataManager();
        if (dm != null) {
            switch (dm.getTradeNaviIndex()) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    break;
                case 0:
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Launch parameter that carries an account plus routing options. parseRuntimeParam copies its
     * account, tips text, loginFlags, backAfterLogin and both callbacks into this view.
     */
    public static class WeiTuoBindLoginEqParamObj {
        public BaseAccount account;
        public int loginFlags = 0;
        public String multiAccountTips;
        public boolean backAfterLogin = false;
        public YKZHFXLoginManager.HandleZHFXLoginCallBack zhfxLoginCallback = null;
        public ILoginStatusCallback loginStatusCallback = null;
        public int extraType = 0;
        /**
         * The binding type the binding page opens with (1 fingerprint, 2 protect password); 0 keeps
         * the page's own choice.
         */
        public int selectedIndex = 0;
    }

    /**
     * Gate checked by onLoginClick before a login is sent. It returns true here, and a subclass
     * can override it to block the request.
     */
    public boolean isCanLogin() {
        return true;
    }

    /**
     * 登录成功后，根据保持登录的勾选状态保存或清除登录凭证
     *
     * @param account
     * @param loginInfo
     */
    public void handleKeepLoginWhenSuccess(BaseAccount account, TransLoginInfo loginInfo) {
        // A null account or login info, or a keep-login control that is GONE, leaves stored tokens
        // untouched.
        if (account == null || loginInfo == null) {
            return;
        }
        if (keepLoginView.getVisibility() == GONE) {
            return;
        }
        // An account bound to the user saves a token and requests an encrypted passport. An
        // unbound account saves keep-login info through PublicKeep. Unchecking removes the token
        // in each case, and a bound account's passport as well.
        boolean isBound = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account) != null;
        if (!isBound) {
            if (keepLoginView.isChecked()) {
                PublicKeep.reportKeepLoginDevice(loginInfo, account);
            } else {
                TokenManager.getInstance().removeToken(account);
            }
        } else {
            if (keepLoginView.isChecked()) {
                TokenManager.getInstance().saveToken(account);
                new SixPassportEncryptClient().request();
            } else {
                TokenManager.getInstance().removeToken(account);
                SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
            }
        }
    }

    /**
     * 切换融资融券交易密码与普通账户交易密码相同
     */
    private void toggleSamePwd() {
        // Checking copies the trade password into the Rzrq field; unchecking empties it. Either
        // setText fires the Rzrq watcher, which can only write false again when the texts differ,
        // so the saved state ends up matching the box.
        samePwdWithHs.toggle();
        if (samePwdWithHs.isChecked()) {
            tradePasswordRzrq.setText(tradePassword.getText());
        } else {
            tradePasswordRzrq.setText("");
        }
        String spKey = getSpKey("weituo_login_rzrq_pwd_same_hs", currentAccount);
        SPUtils.putBoolean(context, "sp_weituo_popup_state", spKey, samePwdWithHs.isChecked());
    }

    /**
     * 清除交易密码、通信密码
     */
    private void clearPasswordInputs() {
        // Trade passwords are cleared every time; com passwords are cleared only when their save
        // box is unchecked. Dynamic password fields are not touched here.
        if (tradePassword != null) {
            tradePassword.setText("");
        }
        if (comPassword != null && !savePwdHs.isChecked()) {
            comPassword.setText("");
        }

        if (tradePasswordRzrq != null) {
            tradePasswordRzrq.setText("");
        }
        if (comPasswordRzrq != null && !savePwd.isChecked()) {
            comPasswordRzrq.setText("");
        }
    }

    private void updateAccountView() {
        // Without an account or yyb info, only the multi-account tips below are updated, and the
        // rest of the view keeps its previous content.
        if (currentAccount == null || currentAccount.getWeituoYYBInfo() == null) {
            //账户信息为空时仍需更新下方提示信息
        } else {
            readonlyQsName.setText(currentAccount.getWeituoYYBInfo().qsName);

            if (accountType == 6 || accountType == 2) {
                // The Rzrq logo is scaled down by the img_magnification resource factor. Example:
                // a 60x30 drawable with factor 2 gets bounds of 30x15.
                Drawable defaultLogo = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.rzrq_index_logo));
                String rzrqLogoMagnification = getResources().getString(R.string.img_magnification);
                float a = Float.valueOf(rzrqLogoMagnification);
                defaultLogo.setBounds(0, 0, (int) (defaultLogo.getMinimumWidth() / a), (int) (defaultLogo.getMinimumHeight() / a));
                readonlyQsName.setCompoundDrawables(null, null, defaultLogo, null);
            }
            String account = "";
            if (accountType == 6) {
                // Type 6 shows the linked Rzrq account when currentAccount is an
                // AccountRZRQStepTwo with one; otherwise the shown account is empty and the tip
                // has no account suffix.
                RzrqAccount rzrqAccount = currentAccount instanceof AccountRZRQStepTwo
                        ? ((AccountRZRQStepTwo) currentAccount).getRzrqAccount() : null;
                account = rzrqAccount != null ? rzrqAccount.getAccount() : "";
                //融资融券提示信息
                String tipsRzrqInfo = context.getResources().getString(R.string.tips_rzrq_info_text);
                rzrqTipsInfo.setText(tipsRzrqInfo + (rzrqAccount != null
                        ? "：" + BaseAccount.maskAccountPrefix(rzrqAccount.getAccount()) : ""));

                String spKey = getSpKey("weituo_login_rzrq_pwd_same_hs", currentAccount);
                // Restores the per-account same-password choice, with true when no value is stored
                // yet.
                samePwdWithHs.setChecked(SPUtils.getBoolean(context, "sp_weituo_popup_state", spKey, true));
                tradePassword.setHint(getResources().getString(R.string.wt_login_rzrq_jy_pass));
            } else {
                account = currentAccount.getAccount();
                tradePassword.setHint(getResources().getString(R.string.wt_login_jy_pass));
            }

            String qsName = currentAccount.getWeituoYYBInfo().accountType;
            // The yyb accountType string becomes empty when null and is split on both '|' and '#'.
            // The account's own type string picks an entry, capped at the last index. Example: if
            // three names remain, type "5" is capped to index 2.
            String[] emunQsList = WeiTuoUtil.nullToEmpty(qsName).replace('|', '#').split("#");
            emunQsList = WeiTuoUtil.stripPrefixes(emunQsList);
            selectedQsIndex = currentAccount.getAccountType() == null ? 0 : Integer.parseInt(currentAccount.getAccountType());
            selectedQsIndex = Math.min(selectedQsIndex, emunQsList.length - 1);

            readonlyAccount.setText(emunQsList[selectedQsIndex] + "："
                    + BaseAccount.maskAccountPrefix(account));

            WeituoQSLogoManager mgr = WeituoQSLogoManager.getInstance();
            // The logo manager returns a bitmap now and, with this view as listener, can deliver a
            // downloaded one later through onBitmapDownloadComplete.
            Bitmap logoBmp = mgr.getQSLogoBitmap(getContext(), currentAccount.getWeituoYYBInfo().qsId, this);
            logoBmp = HxThemeManager.toneBitmap(logoBmp);
            qsLogo.setImageBitmap(logoBmp);
            // Runs after the account fields are filled, so the visibility rules see the current
            // account's dtklType.
            updateCtrlVisibilityByAccountNatureType(accountType);


            boolean toSave = currentAccount.isSavePwd();
            // An AccountRZRQStepOne fills the Rzrq com field and savePwd; other accounts fill
            // comPassword and savePwdHs. The stored com password is filled in only when the
            // account saves passwords.
            if (currentAccount instanceof AccountRZRQStepOne) {
                comPasswordRzrq.setText(currentAccount.isSavePwd() ? currentAccount.getComPwd() : "");
                savePwd.setChecked(toSave);

            } else {
                comPassword.setText(currentAccount.isSavePwd() ? currentAccount.getComPwd() : "");

                savePwdHs.setChecked(toSave);

            }
            String tipsHsInfo1 = context.getResources().getString(R.string.tips_hs_info_text);
            tipsHsInfo.setText(tipsHsInfo1 + "：" + BaseAccount.maskAccountPrefix(currentAccount.getAccount()));
        }

        if (null != multiAccountTips) {
            if (!TextUtils.isEmpty(multiAccountTipsText)) {
                multiAccountTips.setText(multiAccountTipsText);
                multiAccountTips.setVisibility(VISIBLE);
            } else {
                multiAccountTips.setVisibility(GONE);
            }
        }
    }


    /**
     * Does not rebuild while a keyboard is showing. Otherwise it creates a new one, registers all
     * six password fields with type 7, routes keyboard actions to handleOnImeAction and hands the
     * keyboard to TradeProxy.
     */
    private void setupSoftKeyboard() {

        if (keyboard != null && keyboard.isKeyboardShowing()) {
            return;
        }

        keyboard = new HexinCommonSoftKeyboard(context);
        SoftKeyboard.OnKeyboardListener keylistener = new SoftKeyboard.OnKeyboardListener() {

            private int offset = 0;

            @Override
            public void onKeyBoardShow(int eventType, View alignment) {
                // Scrolls up far enough to keep loginButton above the keyboard, and a negative
                // offset becomes 0. Dismissing scrolls back by the same stored offset. Example: a
                // computed offset of -20 becomes 0, so nothing scrolls.
                offset = keyboard.calculateOffset(loginButton, alignment);
                offset = offset >= 0 ? offset : 0;
                scrollBy(0, offset);
            }

            @Override
            public void onKeyBoardDismiss(int eventType, View alignment) {
                scrollBy(0, -offset);
            }

        };
        keyboard.setKeyboardListener(keylistener);

        HexinCommonSoftKeyboard.HexinEditTextHolder commPhEh =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(comPassword, 7);
        keyboard.addEditText(commPhEh);

        HexinCommonSoftKeyboard.HexinEditTextHolder commDymPwdEh =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(comDynamicPassword, 7);
        keyboard.addEditText(commDymPwdEh);

        HexinCommonSoftKeyboard.HexinEditTextHolder tradePhEh =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(tradePassword, 7);
        keyboard.addEditText(tradePhEh);

        HexinCommonSoftKeyboard.HexinEditTextHolder tradePhRzrqEh =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(tradePasswordRzrq, 7);
        keyboard.addEditText(tradePhRzrqEh);

        HexinCommonSoftKeyboard.HexinEditTextHolder commPhRzrqEh =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(comPasswordRzrq, 7);
        keyboard.addEditText(commPhRzrqEh);

        HexinCommonSoftKeyboard.HexinEditTextHolder commDymPwdRzrqEh =
                new HexinCommonSoftKeyboard.HexinEditTextHolder(comDynamicPasswordRzrq, 7);
        keyboard.addEditText(commDymPwdRzrqEh);

        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener editKeyboardListener =
                new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                    @Override
                    public void onHexinImeAction(int keyCode, View view) {
                        handleOnImeAction(keyCode, view);
                    }
                };
        keyboard.setEditAndKeyboardListener(editKeyboardListener);
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    /**
     * 发送登录按钮点击的统计事件
     *
     * @param event
     */
    public void sendCbasByClick(View event) {
        if (event != loginButton) {
            return;
        }
        String clkId = "login";
        if (!(this instanceof SimpleWeituoZHFXLogin) &&
                (accountType == 6
                        || accountType == 2)) {
            if (rzrqPwdSameWithHsLayout != null
                    && rzrqPwdSameWithHsLayout.getVisibility() == VISIBLE) {
                if (samePwdWithHs.isChecked()) {
                    clkId = "login.rzrqche";
                } else {
                    clkId = "login.rzrqunche";
                }
            } else {
                clkId = "login.rzrq";
            }
        }

        if (keepLoginView.isChecked()) {
            clkId += keepLoginView.getKeepLoginCBAS();
        }
        TradeCBASUtil.sendOperateCbas(1, clkId, null);
    }

    /**
     * 动态输入框控制
     * dtklType：1，动态输入框不可见，交易密码不可见
     * dtklType：2，动态输入框不可见，交易密码可见
     * dtklType：3，动态输入框可见，交易密码不可见
     *
     * @param dtklType
     * @param accountNatureType
     */
    public void setEditCtrlVisibility(String dtklType, int accountNatureType) {
        // Only account types 1, 2 and 6 change the password rows; other types keep the current
        // layout.
        if (accountNatureType == 1
                || accountNatureType == 2 || accountNatureType == 6) {
            setCtrlVisible(dtklType);
        }
    }

    /**
     * Non-String input does nothing. A string that is not a number is caught and logged, leaving
     * the layout unchanged. Values outside 1 to 3 show both rows. Example: "4", used when there is
     * no account, shows both rows with IME chain 3.
     */
    private void setCtrlVisible(Object obj) {
        String okey = "";
        try {
            if (obj instanceof String) {
                okey = (String) obj;
                int index = Integer.parseInt(okey);
                switch (index) {
                    case 1:
                        hideTransPasswordLayout();
                        hideDynamicPassLayout();
                        setEditTextIMEOption(1);
                        break;
                    case 2:
                        hideDynamicPassLayout();
                        showTransPasswordLayout();
                        setEditTextIMEOption(2);
                        break;
                    case 3:
                        hideTransPasswordLayout();
                        showDynamicPassLayout();
                        setEditTextIMEOption(3);
                        break;
                    default:
                        showTransPasswordLayout();
                        showDynamicPassLayout();
                        setEditTextIMEOption(3);
                        break;
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Shows the ordinary com password row and its divider. Rzrq rows are not shown here and stay
     * under setCtrlVisibilityByAccountType's group control.
     */
    private void showTransPasswordLayout() {
        LinearLayout transPwdLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (transPwdLayout.getVisibility() == GONE) {
            transPwdLayout.setVisibility(VISIBLE);
        }
        View line = findViewById(R.id.line2);
        if (line.getVisibility() == GONE) {
            line.setVisibility(VISIBLE);
        }
    }

    private void showDynamicPassLayout() {
        LinearLayout dynPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynPassLayout.getVisibility() == GONE) {
            dynPassLayout.setVisibility(VISIBLE);
        }
        View line = findViewById(R.id.line3);
        if (line.getVisibility() == GONE) {
            line.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the text before hiding, so a hidden field cannot pass a stale password into
     * getTransLoginInfo. This covers both the ordinary row and the Rzrq row.
     */
    private void hideTransPasswordLayout() {
        comPassword.setText("");
        LinearLayout transPwdLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (transPwdLayout.getVisibility() == VISIBLE) {
            transPwdLayout.setVisibility(GONE);
        }
        View line = findViewById(R.id.line2);
        if (line.getVisibility() == VISIBLE) {
            line.setVisibility(GONE);
        }
        comPasswordRzrq.setText("");
        LinearLayout transPwdRzrqLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        if (transPwdRzrqLayout.getVisibility() == VISIBLE) {
            transPwdRzrqLayout.setVisibility(GONE);
        }
        View lineRzrq = findViewById(R.id.line2_rzrq);
        if (lineRzrq.getVisibility() == VISIBLE) {
            lineRzrq.setVisibility(GONE);
        }
    }

    /**
     * Clears and hides both dynamic password rows, plus the divider of the ordinary row.
     */
    private void hideDynamicPassLayout() {
        comDynamicPassword.setText("");
        LinearLayout dynPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynPassLayout.getVisibility() == VISIBLE) {
            dynPassLayout.setVisibility(GONE);
        }
        View line = findViewById(R.id.line3);
        if (line.getVisibility() == VISIBLE) {
            line.setVisibility(GONE);
        }
        comDynamicPasswordRzrq.setText("");
        LinearLayout dynPassRzrqLayout = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (dynPassRzrqLayout.getVisibility() == VISIBLE) {
            dynPassRzrqLayout.setVisibility(GONE);
        }
    }

    /**
     * @param accountNatureType 账户分类
     */
    public void updateCtrlVisibilityByAccountNatureType(int accountNatureType) {
        setCtrlVisibilityByAccountType(accountNatureType);
        String sOKeyType = String.valueOf(4);
        if (currentAccount != null) {
            sOKeyType = currentAccount.getWeituoYYBInfo().dtklType;
        }
        setEditCtrlVisibility(sOKeyType,
                accountNatureType);

        //改变登录按钮背景
        changeLoginBtnBg(accountNatureType);

    }

    /**
     * 根据账户类型设置控件的可见性
     *
     * @param accountNatureType
     */
    private void setCtrlVisibilityByAccountType(int accountNatureType) {
        // Types other than 2 and 6 show only the ordinary group. Type 2 shows only the Rzrq group
        // with its account field. Type 6 shows both unless direct Rzrq login is supported, in
        // which case it looks like type 1.
        if (accountNatureType != 2 && accountNatureType != 6) {
            editLayout.setVisibility(VISIBLE);
            tipsHsInfoLayout.setVisibility(GONE);
            rzrqTipsLayout.setVisibility(GONE);
            rzrqPwdSameWithHsLayout.setVisibility(GONE);

            editLayoutRzrqMain.setVisibility(GONE);
            accountRzrq.setVisibility(GONE);
        } else if (accountNatureType == 6) {

            editLayout.setVisibility(VISIBLE);
            tipsHsInfoLayout.setVisibility(isCurrYYbSupportRzrqDirectLogin() ? GONE : VISIBLE);
            rzrqTipsLayout.setVisibility(isCurrYYbSupportRzrqDirectLogin() ? GONE : VISIBLE);
            rzrqPwdSameWithHsLayout.setVisibility(isCurrYYbSupportRzrqDirectLogin() ? GONE : VISIBLE);

            editLayoutRzrqMain.setVisibility(isCurrYYbSupportRzrqDirectLogin() ? GONE : VISIBLE);
            accountRzrq.setVisibility(isCurrYYbSupportRzrqDirectLogin() ? GONE : VISIBLE);
        } else {
            tipsHsInfoLayout.setVisibility(GONE);
            rzrqTipsLayout.setVisibility(GONE);
            editLayout.setVisibility(GONE);

            rzrqPwdSameWithHsLayout.setVisibility(GONE);
            editLayoutRzrqMain.setVisibility(VISIBLE);
            accountRzrq.setVisibility(VISIBLE);
        }
    }

    /**
     * 当前证券商是否支持融资融券分立后的直接登录；
     *
     * @return true 支持；
     */
    public boolean isCurrYYbSupportRzrqDirectLogin() {
        // False when there is no account or no yyb info.
        return currentAccount != null
                && currentAccount.getWeituoYYBInfo() != null
                && currentAccount.getWeituoYYBInfo().isFuncEnabledAt4();
    }

    /**
     * 判定可见的密码输入框是否已输入，未输入时弹出提示。
     *
     * @return 输入是否合法
     */
    @Override
    public boolean checkLoginPrameter() {
        // Only visible trade password fields are checked; com and dynamic passwords are not. For
        // type 6 with both fields empty, the Rzrq message wins because it is checked last. With no
        // current account it returns false without showing a dialog.
        boolean isOk = true;
        String errorText = null;
        String errorTitle = null;
        if (currentAccount == null) {
            return false;
        }
        if (accountType == 1) {
            if (tradePassword != null && tradePassword.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(tradePassword.getText().toString())) {
                    isOk = false;
                    errorTitle = getResources().getString(R.string.revise_notice);
                    errorText = getResources().getString(R.string.wt_notice_password_empty);
                }
            }

        } else if (accountType == 2) {
            if (tradePasswordRzrq != null && tradePasswordRzrq.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(tradePasswordRzrq.getText().toString())) {
                    isOk = false;
                    errorTitle = getResources().getString(R.string.revise_notice);
                    errorText = getResources().getString(R.string.wt_notice_password_empty);
                }
            }
        } else if (accountType == 6) {

            if (tradePassword != null && tradePassword.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(tradePassword.getText().toString())) {
                    isOk = false;
                    errorTitle = getResources().getString(R.string.revise_notice);
                    errorText = getResources().getString(R.string.wt_notice_password_empty);
                }
            }
            if (tradePasswordRzrq != null && tradePasswordRzrq.getVisibility() == VISIBLE) {
                if (TextUtils.isEmpty(tradePasswordRzrq.getText().toString())) {
                    isOk = false;
                    errorTitle = getResources().getString(R.string.revise_notice);
                    errorText = getResources().getString(R.string.wt_notice_rzrq_password_empty);
                }
            }

        }

        if (!isOk) { // 密码未输入时提示
            showDialog(errorTitle, errorText);
        }
        return isOk;
    }

    @Override
    public void onForeground() {
        // Skips setup while a permission request was in progress at the last background, so state
        // and listeners from before the request stay as they were.
        if (permissionDenied) {
            return;
        }
        WeituoAccountManager.getInstance().addListener(this);
        if (currentAccount != null) {
            setCurrentAccount(currentAccount);
            keepLoginView.setBindAccount(currentAccount);
        } else {
            // A missing account only shows a toast, and the theme, view and keyboard setup below
            // still run.
            ToastUtil.showToast(context, getResources().getString(R.string.yyb_info_error),
                    2000);
        }
        // initTheme must come before updateAccountView, which replaces the default logo and the
        // hints that the theme step sets.
        initTheme();
        updateAccountView();
        setupSoftKeyboard();
        // After 300 ms the container itself takes focus, so no password field holds focus when the
        // screen appears.
        postDelayed(focusRunnable, 300);
    }

    /**
     * Makes the container focusable in touch mode and requests focus, which takes focus away from
     * the edit fields.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    /**
     * 改变登录按钮背景色
     *
     * @param accountNatureType：交易版本
     */
    public void changeLoginBtnBg(int accountNatureType) {
        // Only account types 1, 2 and 6 restyle the button and set the common login text.
        if (accountNatureType == 1 ||
                accountNatureType == 2
                || accountNatureType == 6) {
            Drawable modeWeituoLoginButtonDrawable =
                    SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg);
            loginButton.setBackground(modeWeituoLoginButtonDrawable);
            loginButton.setText(context.getResources().getString(R.string.wt_common_login));

        }
    }

    private void onLoginClick(View v) {
        // Returns early when isNeedLogin() says so. Otherwise it hides the keyboard and lets only
        // the login button continue, which resets keep-login state, sends statistics, then
        // requests the login.
        if (isNeedLogin()) {
            return;
        }
        if (keyboard != null) {
            keyboard.hideKeyboardIfShown();
        }
        if (v == loginButton) {
            if (!isCanLogin()) {
                return;
            }
            PublicKeep.resetState();
            sendCbasByClick(v);
            weituoAccountOperEvent();
        }
    }


    /**
     * 对当前账户发起交易登录请求。
     */
    public void weituoAccountOperEvent() {
        // With no account, nothing is validated and no dialog appears. Because of this return, the
        // nature fallback of 1 below is never reached with a null account.
        if (this.currentAccount == null) { // Don't do operation unless we have
            // the current account.
            return;
        }
        TransLoginInfo loginparam = createTransLoginInfo();

        if (loginparam != null) {

            BaseAccount acount = this.currentAccount;

            int acountNature = acount != null ? acount.getAccountNature() : 1;

            weituoLoginRequest(this.currentAccount, loginparam, 0, acountNature);
        }
    }

    /**
     * Returns without sending when the account or its yyb info is missing. lastLoginTime is
     * stamped after sending, and weituoLoginCallback resets it to 0 on any reply.
     */
    public void weituoLoginRequest(BaseAccount toLoginAccount, TransLoginInfo loginInfo,
                                   int stockType, int accountNatureType) {

        if (toLoginAccount == null || toLoginAccount.getWeituoYYBInfo() == null) {
            return;
        }
        WeituoLoginManager.getInstance().loginWeiTuo(weituoLoginCallback, loginInfo, stockType, accountNatureType, null, 1, 1);
        lastLoginTime = System.currentTimeMillis();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * Pairs with the listener added in onComponentContainerForeground.
     */
    @Override
    public void onComponentContainerRemove() {
        HxThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap logoBitmap) {

        // Posts so that the ImageView is updated on the view's thread whatever thread delivered
        // the bitmap. A null bitmap leaves the current logo.
        post(new Runnable() {
            @Override
            public void run() {
                if (logoBitmap != null) {
                    Bitmap logoBmp = HxThemeManager.toneBitmap(logoBitmap);
                    qsLogo.setImageBitmap(logoBmp);

                }
            }
        });
    }

    @Override
    public BaseAccount getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Supplied through WeiTuoBindLoginEqParamObj and invoked at the top of gotoPageAfterLogin,
     * before any back or jump.
     */
    public interface ILoginStatusCallback {
        /**
         * 交易登录成功后、执行页面跳转前的回调
         */
        void onLoginFinished();
    }


}
