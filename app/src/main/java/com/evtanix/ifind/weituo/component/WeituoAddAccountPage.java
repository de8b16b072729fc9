/*
 * Shows a form for adding a brokerage trading account and logging into it, on top of the login
 * behaviour inherited from WeituoLogin. parseRuntimeParam receives the branch info (yybInfo) and
 * resets the page. onForeground then fills the broker name, logo, account-type menu and input
 * fields through insertAccountData, updateAccountTypeData and insertYYbLayoutData, with
 * setCtrlVisibilityByAccountType switching inputs for accountType 1, 2 or 6. isNeedLogin may open
 * the login component first, and its callbacks onBindSuccess and onThsLoginSuccess both continue
 * through loginThs; gotoPageAfterLogin then either hands the result back to that component or lets
 * the superclass navigate. onForeground registers the bind and login listeners that onBackground
 * removes, and onRemove stores a typed but never-submitted account number unless a login had
 * begun. Most methods first pass their call to PatchProxy.proxy and return at once, with the
 * proxy's result if any, when it reports the call as supported.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.keeplogin.KeepLoginView;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingText;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.SelectAccountTypeDialog;
import com.evtanix.ifind.weituo.yyb.WeiTuoPluginManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoTmpAccountInfoManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增账户登录页面
 */
public class WeituoAddAccountPage extends WeituoLogin implements WeituoQSLogoManager.notifyLogoDownloadComplete,
        WeituoBindPhoneManager.BindPhoneCallBack, WeituoLoginComponentManager.OnThsLoginSuccessListener {
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; each anonymous class
     * below declares its own field of the same name for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //普通账户类型显示
    protected LinearLayout loginTypeSelectLayout;
    //普通---沪深A股
    private TextView radioHs;
    /**
     * Made visible together with the highlight colour on radioHs whenever the ordinary (type 1)
     * choice is taken, both on tap and when parseRuntimeParam receives a branch.
     */
    private TextView divideHs;
    //两融账户类型选择
    protected TextView accountTypeText;
    /**
     * Shown only while tokens holds at least one entry; updateAccounType hides it when the list of
     * account types is empty.
     */
    private ImageView accountTypeIcon;
    protected View accountTypeSpaceView;//账户类型选择点击区域
    //普通
    protected View spaceView2;//空白占位
    //账户全力保障布局
    private ImageView accountSafeIcon;
    /**
     * Its text is built by insertYYbLayoutData from accountSafeTipFormat with the broker name
     * substituted for %s.
     */
    private TextView accountProtectText;
    //说明入口
    private TextView instructionText;
    //券商运营位2
    private WeiTuoYunyingText yunyingText2;
    //取回交易账户
    private ViewWeituoRetrieveAccount retrieveAccountView;
    //开户
    private ViewWeituoKaiHu kaiHuView;
    //全力保护文案
    private static final String accountSafeTipFormat = "%s全力保障您的账户安全";
    //入口从加券商进入
    private boolean entryToAddQsAccount = false;
    //开始登录
    protected boolean loginStarted = false;
    /**
     * Set only in parseRuntimeParam (value type 62); while it is null most layout, sync and save
     * steps in this class do nothing.
     */
    protected WeituoYYBInfo yybInfo;
    //是否需要同步账户到模块
    private boolean pendingAccountSync = true;
    //同花顺登录成功
    private boolean thsLoginSucceeded = false;

    public WeituoAddAccountPage(Context context) {
        super(context);
    }

    public WeituoAddAccountPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 保存临时账户数据
    private void saveTmpAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Temporary users never get a leftover account saved.
        if (TradeProxy.isTempUser()) {
            return;
        }
        // Runs only if no login was started (gotoPageAfterLogin sets loginStarted) and a branch is
        // known, so an account already submitted is not stored again.
        if (!loginStarted && yybInfo != null) {
            // For credit accounts (type 2) setCtrlVisibilityByAccountType hides accountEdit and
            // shows the credit field, so the number is read from there.
            String account = accountType == 2 ? accountRzrqEdit.getText().toString() : accountEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                return;
            }

            // If an account with the same number, sub-type (as a string, e.g. subAccountType 0
            // gives "0") and nature already exists, nothing is added, which keeps duplicates out
            // of the temporary list.
            BaseAccount checkAccount = WeituoAccountUtils.findAccountByName(account,
                    "" + subAccountType, accountType);
            if (checkAccount != null) {
                return;
            }

            BaseAccount tmpAccount = BaseAccount.createByNature(accountType);
            // createByNature may give no object for the nature; the number is then dropped.
            if (tmpAccount == null) {
                return;
            }

            // Only nature, number, qsId and wtId are filled; every other text field is left as an
            // empty string and the flag passed is false.
            tmpAccount.setAccountInfo(accountType, false, account, "",
                    "", "", "", yybInfo.qsId, yybInfo.wtId);
            tmpAccount.setAccountType(String.valueOf(subAccountType));
            tmpAccount.setAccountTypeName(yybInfo.getAccountTypeName(tmpAccount.getAccountType()));

            // For type 6 this cast relies on createByNature(6) returning an AccountRZRQStepTwo. The
            // credit account number is stored alongside the main number.
            if (accountType == 6) {
                AccountRZRQStepTwo accountRzrq = (AccountRZRQStepTwo) tmpAccount;
                // The nested credit account is created when absent so the following setAccount
                // call has an object to write to.
                if (accountRzrq.getRzrqAccount() == null) {
                    accountRzrq.setRzrqAccount(new RzrqAccount());
                }
                accountRzrq.getRzrqAccount().setAccount(accountRzrqEdit.getText().toString());
            }

            // The local variable shadows the field, so this.yybInfo is the copy source and the
            // stored account gets its own WeituoYYBInfo rather than the page's object.
            WeituoYYBInfo yybInfo = new WeituoYYBInfo();
            yybInfo.copyFrom(this.yybInfo);
            tmpAccount.setWeituoYYBInfo(yybInfo);

            WeituoTmpAccountInfoManager.getInstance().addAccount(tmpAccount);
        }
    }

    /**
     * 通知模块同步账户
     */
    private void notifyModuleAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sync is sent at most once per arming: the text watcher in initView arms it on non-empty
        // input and onForeground arms it again.
        if (pendingAccountSync && accountEdit != null) {
            String account = accountEdit.getText().toString();
            // An empty number or an unknown branch sends nothing, but the flag below is still
            // cleared.
            if (!TextUtils.isEmpty(account) && yybInfo != null) {
                WTModuleManager.getInstance().syncAccount(account,
                        yybInfo, accountType);
            }
        }
        // Cleared unconditionally, so a further sync needs the flag to be set again first.
        pendingAccountSync = false;
    }

    private void updateRetrieveQsId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no branch or an empty qsId the retrieve view keeps whatever qsId it had before.
        if (retrieveAccountView != null && yybInfo != null && !TextUtils.isEmpty(yybInfo.qsId)) {
            retrieveAccountView.setQsId(yybInfo.qsId);
        }
    }

    private void fillAccountFromRuntime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            String account = runtimeDataManager.getRetrieveAccount();
            // Only all-digit numbers are accepted; anything else leaves the field and the stored
            // value untouched.
            if (!TextUtils.isEmpty(account) && TextUtils.isDigitsOnly(account)) {
                // 只接受数字类型帐号
                accountEdit.setText(account);
                // Puts the cursor after the last digit so further typing appends.
                accountEdit.setSelection(account.length());
                // The stored number is cleared after use, so it fills the field only once.
                runtimeDataManager.setRetrieveAccount("");
            }
        }
    }

    // 取回交易账户入口控制
    private void updateRetrieveVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (retrieveAccountView != null) {
            // The retrieve entry appears only for ordinary accounts (type 1) of a broker with a
            // non-empty qsId whose flag allows password retrieval; every other case hides it.
            if (accountType == 1 && yybInfo != null && !TextUtils.isEmpty(yybInfo.qsId)
                    && WTFlagManager.getInstance().isSupportRetrievePassword(yybInfo.qsId)) {
                retrieveAccountView.setVisibility(View.VISIBLE);
            } else {
                retrieveAccountView.setVisibility(View.GONE);
            }
        }
    }

    // 常见问题
    private void showInstructionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String okText = HXCommonContext.getAppContext().getResources().getString(R.string.button_haode);
        Activity context = TradeProxy.getCurrentActivity();
        // Without a live activity no dialog is built, so the dialog is never attached to an
        // activity that is finishing.
        if (context == null || context.isFinishing()) {
            return;
        }
        String titleText = getResources().getString(R.string.induction);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.instrution_dialog_view, null, false);
        TextView instrutionTv = (TextView) view.findViewById(R.id.instrution_text);
        TextView contentTv = (TextView) view.findViewById(R.id.instrution_content);
        instrutionTv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_gray_323232));
        contentTv.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_gray_323232));
        // createViewDialog wraps the inflated explanation view with the title and the OK text;
        // when it returns null nothing is shown.
        final Dialog dialog = HXDialogFactory.createViewDialog(context, titleText, view, okText, 1);
        if (dialog != null) {
            // The button with id cancel_btn gets the page's colour and simply dismisses the
            // dialog.
            TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
            if (cancelBtn != null) {
                cancelBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                cancelBtn.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89813, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
            }

            dialog.show();
        }
    }

    private void refreshYybLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the account type the branch supports, stores it in accountType and redraws the
        // branch section with it.
        accountType = getCurrentSelectYYbRzrqSupportType();
        insertYYbLayoutData(accountType);
    }

    /**
     * 获取当前选择的营业部支持的账户类型
     * 2. 信用
     * 6. 两融
     * 1. 普通账户
     */
    private int getCurrentSelectYYbRzrqSupportType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89794, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Credit wins over type 6, and type 6 over ordinary: a branch with both isSupportCredit
        // and isFuncEnabledAt1 true gets 2; with neither, or with no branch, the result stays 1.
        int selectNatureType = 1;
        if (yybInfo != null) {
            if (yybInfo.isSupportCredit()) {
                selectNatureType = 2;
            } else if (yybInfo.isFuncEnabledAt1()) {
                selectNatureType = 6;
            }
        }
        return selectNatureType;
    }

    void showAddResultToast(String retValue) {
        if (PatchProxy.proxy(new Object[]{retValue}, this, changeQuickRedirect, false, 89801, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // retValue must be a decimal number, otherwise Integer.valueOf throws
        // NumberFormatException; only 2000 (added) and 2001 (already present) show a toast, and
        // any other code shows nothing.
        int ret = Integer.valueOf(retValue);
        if (ret == 2000) {
            ToastUtil.showToast(context,
                    getResources().getString(R.string.yyb_add_success), 2000);
        } else if (ret == 2001) {
            ToastUtil.showToast(context,
                    getResources().getString(R.string.yyb_add_duplicate), 2000);
        }
    }

    @Override
    public boolean getBottomVisiable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89806, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 入口从加券商进入的时候不显示下边
        return !entryToAddQsAccount && super.getBottomVisiable();
    }

    @Override
    public BaseAccount getCurrentAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89805, new Class[0], BaseAccount.class);
        if (proxy.isSupported) {
            return (BaseAccount) proxy.result;
        }
        // Builds a new account carrying only nature, number and qsId, not the page's stored
        // account object.
        BaseAccount account = new BaseAccount();
        String accountNum = "";
        //获取账户号码
        if (accountEdit != null && accountEdit.getVisibility() == View.VISIBLE) {
            if (accountEdit.getText() != null) {
                accountNum = accountEdit.getText().toString();
            }
        } else if (currentAccount != null) {
            accountNum = currentAccount.getAccount();
        }
        account.setAccountNature(accountType);
        account.setAccount(accountNum);
        account.setQsId(yybInfo != null ? yybInfo.qsId : "");
        return account;
    }

    @Override
    public WeituoYYBInfo getHandleWeituoYYBInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89803, new Class[0], WeituoYYBInfo.class);
        if (proxy.isSupported) {
            return (WeituoYYBInfo) proxy.result;
        }
        // Falls back to the superclass's branch until parseRuntimeParam has supplied one.
        return (yybInfo != null ? yybInfo : super.getHandleWeituoYYBInfo());
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // This page supplies no TitleBarStruct of its own.
        return null;
    }

    @Override
    public void gotoPageAfterLogin(final StuffResourceStruct stuffStruct, String account, final boolean loginFlag) {
        if (PatchProxy.proxy(new Object[]{stuffStruct, account, new Byte(loginFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89799, new Class[]{StuffResourceStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set before either branch so that onRemove's saveTmpAccount will not store this account
        // as a leftover.
        loginStarted = true;
        // 从加券商入口进入时，交给登录组件处理并返回
        if (entryToAddQsAccount) {
            // Posted to the view's message queue, so the login component is notified and the page
            // left only after the current call has returned.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    WeituoLoginComponentManager.getInstance().notifyLoginSuccess(stuffStruct, loginFlag, loginInfo);
                    WeituoLoginComponentManager.getInstance().gotoBackPage();
                }
            });
        } else {
            super.gotoPageAfterLogin(stuffStruct, account, loginFlag);
            // "succ" is reported only when this login came through onThsLoginSuccess.
            if (thsLoginSucceeded) {
                WeituoLoginComponentManager.getInstance().sendFirstAguCbas("succ");
            }
        }
    }

    @Override
    public void handleAfterTextChanged(int ctrlId, Editable s) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId), s}, this, changeQuickRedirect, false, 89780, new Class[]{Integer.TYPE, Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // 输入账户时同步到模块
        if (ctrlId == 1 && s != null && s.length() > 0 && accountType == 1) {
            notifyModuleAccount();
        }
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass applies its colours first; the lines below then set those specific to
        // this page.
        super.initTheme();
        int contentTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color);
        int hintTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.text_light_color);
        int redTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.wt_button_red_color);
        accountRzrqEdit.setHintTextColor(hintTextColor);
        accountRzrqEdit.setTextColor(contentTextColor);
        // The selected account type is drawn in the red button colour, while its hint uses the
        // light hint colour.
        accountTypeText.setTextColor(redTextColor);
        accountTypeText.setHintTextColor(hintTextColor);

        Drawable arrowRightDraw = SkinManager.getInstance().getDrawable(R.drawable.account_icon_arrowright);
        accountTypeIcon.setImageDrawable(arrowRightDraw);
        loginTypeSelectLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_white_FFFFFF));
        tipsHsInfo.setTextColor(hintTextColor);

        //全力保护安全
        if (accountSafeIcon != null) {
            accountSafeIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_add_account_safe));
        }
        if (accountProtectText != null) {
            accountProtectText.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_gray_323232));
        }
        if (instructionText != null) {
            instructionText.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_blue_4691EE));
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The account area no longer reacts to taps; the number is typed into accountEdit instead.
        accountView.setOnClickListener(null);
        accountView.setClickable(false);

        findViewById(R.id.weituo_layout_account).setVisibility(View.VISIBLE);
        accountEdit.setVisibility(View.VISIBLE);
        accountEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence sl, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence sl, int start, int count, int after) {
            }

            public void afterTextChanged(Editable sl) {
                if (PatchProxy.proxy(new Object[]{sl}, this, changeQuickRedirect, false, 89809, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (sl != null && sl.length() > 0) {
                    // Non-empty text arms the module sync; clearing the field does not disarm it.
                    pendingAccountSync = true;
                }
                // Forwarded with control id 0.
                handleAfterTextChanged(0, sl);
            }
        });

        findViewById(R.id.line1).setVisibility(View.VISIBLE);

        //账户全力保护提示
        accountSafeIcon = (ImageView) findViewById(R.id.add_account_safe);
        accountProtectText = (TextView) findViewById(R.id.add_account_protect);

        //常见问题
        instructionText = (TextView) findViewById(R.id.instrution_tv);
        if (instructionText != null) {
            instructionText.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89810, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showInstructionDialog();
                }
            });
        }

        // 两融账户类型选择
        findViewById(R.id.weituo_layout_account_rzrq).setVisibility(View.VISIBLE);
        rzrqEditLayout.setVisibility(View.VISIBLE);
        accountRzrqEdit.setVisibility(View.VISIBLE);
        accountTypeText = (TextView) findViewById(R.id.weituo_btn_account);
        accountTypeIcon = (ImageView) findViewById(R.id.weituo_account_icon);
        accountTypeSpaceView = findViewById(R.id.weituo_accounttype_select_space);
        // Touches in the type area also reach the page's own onTouch handler, in addition to the
        // click listener below.
        accountTypeSpaceView.setOnTouchListener(this);

        accountTypeSpaceView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89811, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //如果提供的数据为空,则不能选择
                if (tokens != null && tokens.length > 0) {
                    showWindow2SelectAccountType();
                }
            }
        });

        spaceView2 = findViewById(R.id.space_view);
        //普通
        loginTypeSelectLayout = (LinearLayout) findViewById(R.id.login_type_select_layout);
        radioHs = (TextView) findViewById(R.id.radio_hs);
        divideHs = (TextView) findViewById(R.id.divide_hs);
        radioHs.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89812, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks the ordinary (Shanghai/Shenzhen A-share) choice as selected before
                // switching the form to type 1.
                radioHs.setTextColor(SkinManager.getInstance().getColor(R.color.bg_stock_button_click));
                divideHs.setVisibility(View.VISIBLE);
                // 收起输入键盘
                if (softKeyboard != null) {
                    softKeyboard.hideKeyboardIfShown();
                }
                accountType = 1;
                insertYYbLayoutData(accountType);
                // Recomputed after accountType changes because retrieve visibility depends on type
                // 1.
                updateRetrieveVisibility();
                // 开户
                if (kaiHuView != null && yybInfo != null
                        && accountType != 2
                        && accountType != 6) {
                    // The account-opening entry is shown with the broker's qsId whenever a branch
                    // is known.
                    kaiHuView.setVisibility(View.VISIBLE);
                    kaiHuView.setQsid(yybInfo.qsId);
                    kaiHuView.onForeground();
                }
            }
        });
        //券商运营位2
        yunyingText2 = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        //keeplogin
        keepLoginView = (KeepLoginView) findViewById(R.id.keeplogin);
        // The keep-login view styles itself as soon as it is found.
        keepLoginView.initTheme();
        //取回交易账户
        retrieveAccountView = (ViewWeituoRetrieveAccount) findViewById(R.id.wt_retrieve_account_layout);
        //开户
        kaiHuView = (ViewWeituoKaiHu) findViewById(R.id.wt_kaihu_layout);
    }

    @Override
    public void insertAccountData(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 89787, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Content comes from yybInfo and the current accountType: the type menu is rebuilt first,
        // then the branch section is drawn.
        updateAccountTypeData(null);
        insertYYbLayoutData(accountType);
    }

    /**
     * 填充营业部信息相关ctrl
     */
    public void insertYYbLayoutData(int accountType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountType)}, this, changeQuickRedirect, false, 89788, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (yybInfo != null) {
            // Resets the sub-type so the menu selection starts from its first entry.
            subAccountType = 0;
            qsNameView.setText(yybInfo.qsName);
            //全力保护xxxx证券
            if (accountProtectText != null) {
                accountProtectText.setText(String.format(accountSafeTipFormat, yybInfo.qsName));
            }
            if (qsImage != null) {
                // The manager receives this page as listener; a logo that arrives later is applied
                // through onBitmapDownloadComplete.
                Bitmap bitmap = HxThemeManager.toneBitmap(
                        WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), yybInfo.qsId, this));
                qsImage.setImageBitmap(bitmap);
            }
            // The login button background and the type-dependent controls are refreshed each time
            // the branch section is drawn.
            changeLoginBtnBg();
            updateReferenceCtrl(accountType, yybInfo.dtklType);
            //普通账户类型选择
            if (!yybInfo.isFuncEnabledAt1()
                    && !yybInfo.isSupportCredit()) {
                if (loginTypeSelectLayout != null) {
                    loginTypeSelectLayout.setVisibility(View.GONE);
                    spaceView2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isNeedLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89786, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean needLogin = false;
        // Checks run in order: temporary user first, then either phone-binding requirement of the
        // branch, then the trade-forbidden check.
        if (TradeProxy.isTempUser()) {
            needLogin = true;
            WeituoLoginComponentManager.getInstance().sendFirstAguCbas("login.bangding");
        } else if (WeiTuoUtil.isPhoneBindRequiredForYyb(yybInfo)
                || WeiTuoUtil.isPhoneBindRequiredForYybInfo(yybInfo)) {
            needLogin = true;
        } else if (WeiTuoUtil.checkTradeForbidden()) {
            // A forbidden trade returns true at once, without opening the login component.
            return true;
        }
        if (needLogin) {
            // The login component receives the current branch, and the keyboard is closed before
            // it appears.
            WeituoLoginComponentParam info = WeituoLoginComponentParam.Builder.createWithContext(getContext());
            info.yybInfo = yybInfo;
            //收起软键盘
            if (softKeyboard != null) {
                softKeyboard.hideKeyboardIfShown();
            }
            WeituoLoginComponentManager.getInstance().showLoginComponent(info);
        }
        return needLogin;
    }

    @Override
    public void loginThs(int accountNatureType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountNatureType)}, this, changeQuickRedirect, false, 89793, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens if the input check fails; otherwise the login info is saved and then
        // used to start the login with the same type and branch.
        if (checkLoginPrameter()) {
            rememberLoginInfoSaved();
            TransLoginInfo transLoginInfo =
                    getTransLoginInfo(accountNatureType);
            WeiTuoUtil.saveLoginInfo(loginStatusCallBack, transLoginInfo,
                    0, accountNatureType, yybInfo);
            loginWeiTuo(loginStatusCallBack, transLoginInfo, 0, accountNatureType, yybInfo);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        //运营位2
        if (yunyingText2 != null) {
            yunyingText2.onBackground();
        }
        //账户找回
        if (retrieveAccountView != null) {
            retrieveAccountView.onBackground();
        }
        // 取消监听
        WeituoBindPhoneManager.getInstance().clearCallBacks();
        WeituoLoginComponentManager.getInstance().clearThsLoginListener();
    }

    // 绑定成功时回调当前页面
    @Override
    public void onBindSuccess(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 89807, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // After a phone has been bound, login continues with the type currently selected.
        loginThs(accountType);
    }


    @Override
    public void onBitmapDownloadComplete(final Bitmap downloaded) {
        if (PatchProxy.proxy(new Object[]{downloaded}, this, changeQuickRedirect, false, 89804, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted so the logo is set through the view's message queue; a null bitmap keeps the
        // current image.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89817, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (downloaded != null) {
                    Bitmap bitmap = HxThemeManager.toneBitmap(downloaded);
                    qsImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The broker plugin check runs for every known branch before anything else.
        if (yybInfo != null) {
            WeiTuoPluginManager.getInstance().judgeAndLoadQsPlugin(getContext(),
                    yybInfo, yybInfo.qsId, yybInfo.qsName, false);
            // Brokers served by an SDK get the SDK's login page and the method returns here,
            // skipping the theme, the fields and the listener registration below.
            if (WeituoYYBProxyBridgeManager.getInstance().isSdkQsId(yybInfo.qsId)) {
                // 拉取SDK登录页面
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("qsId", yybInfo.qsId);
                params.put("qsName", yybInfo.qsName);
                WeituoQsSDKManager.getInstance().loginSdk(params, null);
                return;
            }
        }
        // The sequence below styles the page, resets the keyboard and fills the fields before the
        // entries that depend on accountType are updated.
        initTheme();
        //收起软键盘
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        initSoftKeyboard(keyboardListener, true);
        // Rebuilds the type menu and branch section; this also decides accountType for the
        // type-dependent steps that follow.
        insertAccountData(currentAccount);
        //开户
        if (kaiHuView != null && yybInfo != null
                && accountType != 2
                && accountType != 6) {
            kaiHuView.setQsid(yybInfo.qsId);
            kaiHuView.onForeground();
        }
        updateRetrieveVisibility();

        //账户找回
        if (retrieveAccountView != null) {
            retrieveAccountView.onForeground();
        }

        // Runs after the layout is filled, so a retrieved number replaces whatever the field held.
        fillAccountFromRuntime();
        if (yunyingText2 != null) {
            // The operation banner is hidden when the page was opened from the add-broker entry.
            if (entryToAddQsAccount) {
                yunyingText2.setVisibility(View.GONE);
            } else {
                yunyingText2.setPageStatus(false);
                yunyingText2.onForeground();
            }
        }

        if (keepLoginView != null) {
            keepLoginView.setBindAccount(null);
        }

        // 回到前台时重新同步账户信息
        pendingAccountSync = true;
        // Registered last, and removed again in onBackground.
        WeituoBindPhoneManager.getInstance().addCallBack(this);
        WeituoLoginComponentManager.getInstance().setThsLoginListener(this);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //运营位2
        if (yunyingText2 != null) {
            yunyingText2.onRemove();
        }
        //账户找回
        if (retrieveAccountView != null) {
            retrieveAccountView.onRemove();
        }
        // A number typed but never submitted is stored first, unless a login had started, and then
        // the saved login info is cleared.
        saveTmpAccount();
        WeiTuoUtil.clearLoginInfo();
    }

    @Override
    public void onThsLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Remembered so that gotoPageAfterLogin reports "succ" for this login.
        thsLoginSucceeded = true;
        loginThs(accountType);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89800, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        if (param != null) {
            int valueType = param.getValueType();
            // Value type 90 carries "code#extra"; only a string splitting into exactly two parts
            // shows a toast, e.g. "2001#x" gives the duplicate message, and any other part count
            // is ignored.
            if (valueType == 90) {
                Object o = param.getValue();
                if (o instanceof String) {
                    String retValue = (String) o;
                    String[] values = retValue.split("#");
                    if (values.length == 2) {
                        showAddResultToast(values[0]);
                    }
                }
            } else if (valueType == 62) {
                if (param.getValue() instanceof WeituoYYBInfo) {
                    // A new branch clears typed data and the previous account before it replaces
                    // yybInfo.
                    clearCtrlData();
                    currentAccount = null;
                    yybInfo =
                            (WeituoYYBInfo) param.getValue();
                    Object object = param.getExtraValue("entry_to_add_qs_account");
                    if (object instanceof Boolean) {
                        // Only a Boolean extra changes the entry flag; otherwise the earlier value
                        // stays.
                        entryToAddQsAccount = (boolean) object;
                    }
                    // This form always starts in ordinary mode, with both the type selector and
                    // the spacer hidden.
                    accountType = 1;
                    radioHs.setTextColor(SkinManager.getInstance().getColor(R.color.bg_stock_button_click));
                    divideHs.setVisibility(View.VISIBLE);
                    //普通账户类型选择
                    if (loginTypeSelectLayout != null) {
                        loginTypeSelectLayout.setVisibility(View.GONE);
                        spaceView2.setVisibility(View.GONE);
                    }
                } else if (param.getValue() instanceof Object[]) {
                    Object[] objects = (Object[]) param.getValue();
                    // Arrays with fewer than two elements are ignored.
                    if (objects.length > 1) {
                        if (objects[0] instanceof WeituoYYBInfo) {
                            currentAccount = null;
                            yybInfo = (WeituoYYBInfo) objects[0];
                        }
                        if (objects[1] instanceof Boolean) {
                            // Only a true flag redraws the layout with the type the branch
                            // supports and shows the spacer in place of the selector.
                            if ((boolean) objects[1]) {
                                //收起输入键盘
                                if (softKeyboard != null) {
                                    softKeyboard.hideKeyboardIfShown();
                                }
                                refreshYybLayout();
                                loginTypeSelectLayout.setVisibility(View.GONE);
                                spaceView2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(context,
                            getResources().getString(R.string.yyb_add_duplicate), 2000);
                }
                //取回
                updateRetrieveQsId();
            }
        }
    }

    @Override
    public void setCtrlVisibilityByAccountType(int accountNatureType) {
        if (PatchProxy.proxy(new Object[]{new Integer(accountNatureType)}, this, changeQuickRedirect, false, 89798, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setCtrlVisibilityByAccountType(accountNatureType);
        // After the superclass has set the common controls, this switch decides which number field
        // and hints are shown for each type.
        switch (accountNatureType) {
            //信用账户
            case 2:
                accountRzrqEdit.setVisibility(View.VISIBLE);
                accountEdit.setVisibility(View.GONE);
                break;
            //两融账户
            case 6:
                accountEdit.setVisibility(View.VISIBLE);
                accountEdit.setHint(getResources().getString(R.string.wt_login_rzrq_account));
                tradePwdEdit.setHint(getResources().getString(R.string.wt_login_rzrq_jy_pass));
                // Branches that support direct login for type 6 need no separate credit number, so
                // that field is hidden.
                accountRzrqEdit.setVisibility(isCurrYYbSupportRzrqDirectLogin() ?
                        View.GONE : View.VISIBLE);
                break;
            //股票账户
            default:
                accountRzrqEdit.setVisibility(View.GONE);
                accountEdit.setVisibility(View.VISIBLE);
                accountEdit.setHint(getResources().getString(R.string.wt_login_account));
                tradePwdEdit.setHint(getResources().getString(R.string.wt_login_jy_pass));
                break;
        }
    }

    public void showWindow2SelectAccountType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked again here because this public method can be called without going through the
        // click guard.
        if (tokens != null && tokens.length > 0) {
            CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
            // One dialog instance is kept and reused, and the current sub-type is preselected each
            // time.
            if (selectAccountDialog == null) {
                selectAccountDialog = new SelectAccountTypeDialog();
            }
            selectAccountDialog.setSelectedIndex(subAccountType);
            // Any exception while setting up or showing the dialog is only logged.
            try {
                selectAccountDialog.setCancelable(false);
                selectAccountDialog.setTitle(getResources().getString(R.string.weituo_add_account_type_title));
                selectAccountDialog.show(this.getContext(), tokens, new SelectAccountTypeDialog.OnSelectItemListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, Object con) {
                        if (PatchProxy.proxy(new Object[]{new Integer(index), con}, this, changeQuickRedirect, false, 89814, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        selectAccountDialog.dismiss();
                        // The trade password is cleared whenever a different type is chosen.
                        tradePwdEdit.setText("");
                        // Passing tokens itself works because updateAccounType copies the array
                        // before using it.
                        updateAccounType(tokens, index);
                    }
                });
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    // 两融账户类型选择返回刷新
    public void updateAccounType(final String[] accountType, final int index) {
        if (PatchProxy.proxy(new Object[]{accountType, new Integer(index)}, this, changeQuickRedirect, false, 89796, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null array changes nothing; the update is posted and runs later on the view's message
        // queue.
        if (accountType != null) {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89815, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty list clears tokens, so the click guard blocks the menu and the
                    // arrow is hidden.
                    if (accountType.length == 0) {
                        tokens = null;
                        accountTypeText.setText("");
                        accountTypeIcon.setVisibility(View.GONE);
                    } else {
                        // tokens gets its own copy, so later changes to the caller's array do not
                        // reach the menu.
                        tokens = new String[accountType.length];
                        System.arraycopy(accountType, 0, tokens, 0, accountType.length);

                        // An index past the end is clamped to the last entry, e.g. index 5 with 3
                        // entries selects entry 2.
                        subAccountType = Math.min(index, accountType.length - 1);
                        accountTypeText.setText(accountType[subAccountType]);
                        accountTypeIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // 更新账户选择菜单
    public void updateAccountTypeData(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 89797, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (yybInfo != null) {
            // '|' is turned into '#' before splitting, so both act as separators: "A|B#C" becomes
            // "A#B#C" and splits into three parts, which are then passed through filterEmpty.
            tokens = WeiTuoUtil.nullToEmpty(yybInfo.accountType).replace('|', '#').split("#");
            tokens = WeiTuoUtil.filterEmpty(tokens);
            // The first entry becomes the selected sub-type.
            updateAccounType(tokens,
                    0);
        }
    }
}
