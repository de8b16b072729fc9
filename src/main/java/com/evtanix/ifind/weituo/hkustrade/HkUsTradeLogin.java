/*
 * Drives the login screen for brokers that HKUSTradeUtils.isHkUsBroker accepts: it picks the
 * broker and account to show, fills the input view, checks the input and starts login through the
 * inherited loginTrade path. Account choice comes from parseRuntimeParam, the account picker or
 * loadDefaultAccount and ends in applyYybInfo or applyAccount; applyAccount is where
 * currentAccount, currentYybInfo and accountIndex are set and every dependent view is refreshed.
 * Broker settings are read on demand from the HkUsLoginTradeConfigDataManager singleton, which is
 * loaded and listened to from onFinishInflate until onRemove. initView must run before the other
 * view methods, because they use the views it looks up. Apart from the constructors, each
 * non-empty method first offers its call to PatchProxy.proxy and returns that result instead when
 * isSupported is set.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.common.SonicUtil;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.login.PassLoginPresenter;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.hkustrade.view.HKUSTradeLoginInputView;
import com.evtanix.ifind.weituo.hkustrade.view.HKUSWeiTuoYunYingNotice;
import com.evtanix.ifind.weituo.hkustrade.view.HKUSWeiTuoYunYingText;
import com.evtanix.ifind.weituo.hkustrade.view.HKUSYYBSelectView;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.SelectAccountHelper;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HkUsTradeLogin extends AbstractWeituoLogin implements HkUsLoginTradeConfigDataManager.ConfigChangeListener, NetWorkClinet {

    public static final int DEFAULT = 0;
    /**
     * Bundle key for the broker id; applyBundleParam reads one string under it and
     * applyYybListParam reads a string array under the same key.
     */
    public static final String QSID_PARAM = "qsid";
    /**
     * Bundle key for the account name that applyBundleParam looks up and copies into the account
     * it applies.
     */
    public static final String ACCOUNT_ID_PARAM = "account";
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous listeners declare their
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HKUSTradeLoginInputView loginInputView;
    private HKUSWeiTuoYunYingNotice yunYingNotice;//运营通知
    private HKUSWeiTuoYunYingText yunYingText;
    private ScrollView scrollView;

    //登录部分
    private HKUSYYBSelectView yybSelectView;
    private TextView loginButton;
    private TextView loginIssueText;
    private Dialog helpDialog;
    /**
     * Created on the first showAccountSelector call and reused afterwards, so the title is set
     * only once.
     */
    protected SelectAccountHelper accountSelectHelper;
    /**
     * Replaced by initSoftKeyboard whenever no keyboard is showing, and set to null in onRemove;
     * hideKeyboard and onTouch check for null before using it.
     */
    private HexinCommonSoftKeyboard softKeyboard;
    private View blankView;
    /**
     * May be absent from the layout, so refreshTheme and refreshQuickTradeTip test it for null
     * before use.
     */
    protected TextView quickTradeTipView;

    //当前yyb
    protected WeituoYYBInfo currentYybInfo;

    public HkUsTradeLogin(Context context) {
        this(context, null);
    }

    public HkUsTradeLogin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    @NonNull
    public PassLoginPresenter.PassLoginParam buildLoginParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93408, new Class[0], PassLoginPresenter.PassLoginParam.class);
        if (result.isSupported) {
            return (PassLoginPresenter.PassLoginParam) result.result;
        }
        return new PassLoginPresenter.PassLoginParam(this.currentAccount.getYybInfo(), this.loginInputView.getAccountName(), this.loginInputView.getTradePassword(), this.loginInputView.getPinOrLoginPassword());
    }

    @Override
    public boolean checkLoginInputs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93407, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stays null when no account is applied or the broker has no config, and is passed to the
        // tip getters as it is.
        HkUsBrokerConfigInfo configInfo = null;
        if (this.currentAccount != null) {
            configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(this.currentAccount.getQsId());
        }
        if (TextUtils.isEmpty(this.loginInputView.getAccountName())) {
            showDialog(getResources().getString(R.string.revise_notice), HkUsBrokerConfigInfo.getAccountEmptyTip(configInfo));
            return false;
        }
        if (TextUtils.isEmpty(this.loginInputView.getTradePassword())) {
            showDialog(getResources().getString(R.string.revise_notice), HkUsBrokerConfigInfo.getPasswordEmptyTip(configInfo));
            return false;
        }
        if (this.loginInputView.getmEditDynamicPassword().isShown() && TextUtils.isEmpty(this.loginInputView.getPinOrLoginPassword())) {
            showDialog(getResources().getString(R.string.revise_notice), HkUsBrokerConfigInfo.getDynamicPasswordEmptyTip(configInfo));
            return false;
        }
        return true;
    }

    @Override
    void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        this.loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        this.yybSelectView.initTheme();
        this.loginInputView.initTheme();
        this.loginIssueText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        TextView textView = this.quickTradeTipView;
        if (textView != null) {
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.quick_login_tip_textcolor));
            this.quickTradeTipView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.quick_login_tip_bg));
        }
        // The logo is redrawn too, because showLogo depends on the current theme as well as on the
        // broker.
        this.yybSelectView.showLogo(this.currentYybInfo, this.brokerInfoPresenter);
    }

    /**
     * Hides only the custom keyboard; showAccountSelector also hides the system input method
     * separately.
     */
    private void hideKeyboard() {
        HexinCommonSoftKeyboard hexinCommonSoftKeyboard;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93434, new Class[0], Void.TYPE).isSupported || (hexinCommonSoftKeyboard = this.softKeyboard) == null) {
            return;
        }
        hexinCommonSoftKeyboard.hide();
    }

    /**
     * Builds the bottom dialog once and routes all three of its buttons to this view's onClick,
     * where handleClick tells them apart by view id.
     */
    private void initHelpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.helpDialog = new Dialog(getContext(), R.style.NoTitleTranslucentDialog);
        this.helpDialog.setContentView(R.layout.bottom_three_button_dialog);
        View firstButton = this.helpDialog.findViewById(R.id.first_button);
        View secondButton = this.helpDialog.findViewById(R.id.second_button);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        this.helpDialog.findViewById(R.id.btnCancel).setOnClickListener(this);
        HKUSTradeUtils.setupBottomDialog(this.helpDialog, getContext());
    }

    /**
     * Exactly one of loginIssueText and blankView is left visible: the help link only when the
     * broker has a config with non-zero help flags, otherwise the blank placeholder, and the
     * placeholder also when the info is null.
     */
    private void updateIssueVisibility(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 93433, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weituoYYBInfo != null) {
            HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(weituoYYBInfo.qsId);
            if (configInfo == null || configInfo.getHelpFlags() == 0) {
                this.blankView.setVisibility(0);
                this.loginIssueText.setVisibility(8);
                return;
            }
            this.loginIssueText.setVisibility(0);
            this.blankView.setVisibility(8);
            return;
        }
        this.blankView.setVisibility(0);
        this.loginIssueText.setVisibility(8);
    }

    private void initSoftKeyboard() {
        // Builds a new keyboard unless the current one is on screen; onForeground calls this each
        // time, so a hidden keyboard is replaced and its listeners and edit texts are registered
        // afresh.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.softKeyboard;
        if (hexinCommonSoftKeyboard == null || !hexinCommonSoftKeyboard.isShowing()) {
            this.softKeyboard = new HexinCommonSoftKeyboard(getContext());
            SoftKeyboard.OnKeyboardListener onKeyboardListener = new SoftKeyboard.OnKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // scroll distance applied when the keyboard was shown
                private int keyboardOffset = 0;
                // content bottom before the keyboard was shown
                private int shiftHeight = 0;

                @Override
                public void onKeyBoardShow(int type, View view) {
                    if (PatchProxy.proxy(new Object[]{new Integer(type), view}, this, changeQuickRedirect, false, 93439, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Distance the content must move so the login button stays visible above the
                    // keyboard; a negative result is clamped to 0 so the content is never pulled
                    // the other way.
                    int offset = HkUsTradeLogin.this.softKeyboard.getScrollOffset(HkUsTradeLogin.this.loginButton, view);
                    if (offset < 0) {
                        offset = 0;
                    }
                    // Saved so that dismissal can scroll back by exactly the same amount.
                    this.keyboardOffset = offset;
                    // Example: content bottom 1200 and offset 300 grows the content to 1500 and
                    // stores 1200, so there is room to scroll 300 further.
                    this.shiftHeight = HkUsTradeLogin.this.adjustScrollForKeyboard(offset, true);
                    HkUsTradeLogin.this.scrollView.scrollBy(HkUsTradeLogin.this.scrollView.getLeft(), offset);
                }

                @Override
                public void onKeyBoardDismiss(int type, View view) {
                    if (PatchProxy.proxy(new Object[]{new Integer(type), view}, this, changeQuickRedirect, false, 93440, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reverses the show step in reverse order: scroll back first, then restore the
                    // saved content bottom (1200 in the example above).
                    HkUsTradeLogin.this.scrollView.scrollBy(HkUsTradeLogin.this.scrollView.getLeft(), -this.keyboardOffset);
                    HkUsTradeLogin hkUsTradeLogin = HkUsTradeLogin.this;
                    hkUsTradeLogin.adjustScrollForKeyboard(this.shiftHeight, false);
                }
            };
            this.softKeyboard.setOnKeyboardListener(onKeyboardListener);
            HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener softKeyboardListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHexinImeAction(int keyCode, View view) {
                    if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view}, this, changeQuickRedirect, false, 93441, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Sends the keyboard's action key on to handleOnImeActionEvent, which moves
                    // focus or starts login.
                    HkUsTradeLogin.this.handleOnImeActionEvent(keyCode, view);
                }
            };
            this.softKeyboard.setEditAndSoftKeyboardListener(softKeyboardListener);
            // Every edit text of the input view is bound to the new keyboard, because the old
            // keyboard's bindings are not carried over.
            for (HexinCommonSoftKeyboard.HexinEditTextHolder hexinEditTextHolder : this.loginInputView.getSoftKeyboardHolderList()) {
                this.softKeyboard.registerEditText(hexinEditTextHolder);
            }
            // Shared through TradeProxy so that code outside this view can reach the keyboard
            // currently in use.
            TradeProxy.setSoftKeyboard(this.softKeyboard);
        }
    }

    /**
     * Warms up the broker's H5 login page; it does nothing when the broker has no config, no H5
     * model or an empty value in that model's qsId field.
     */
    private void prefetchH5Login(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 93431, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weituoYYBInfo != null) {
            HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(weituoYYBInfo.qsId);
            if (configInfo == null || configInfo.h5LoginModel == null || TextUtils.isEmpty(configInfo.h5LoginModel.qsId)) {
                return;
            }
            String url = configInfo.h5LoginModel.qsId;
            // preload the page without its query string
            int queryIndex = url.indexOf("?");
            // Example: a value of page?a=1 preloads page; a value without a question mark is
            // preloaded as it is.
            SonicUtil.preload(queryIndex >= 0 ? url.substring(0, queryIndex) : url);
        }
    }

    /**
     * Dereferences the info without a check, so callers must pass a non-null value; applyAccount
     * meets this by rejecting accounts without broker info.
     */
    private void notifyYybChanged(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 93430, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.yunYingNotice.notifyYYBChange(weituoYYBInfo.qsId);
        this.yunYingText.notifyYYBChange(weituoYYBInfo.qsId);
    }

    private void resetLogo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.yybSelectView.clearLogo();
    }

    /**
     * Does nothing when the runtime manager is missing or the info is null, so the stored broker
     * is left unchanged in those cases.
     */
    private void saveRuntimeYyb(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 93420, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager == null || weituoYYBInfo == null) {
            return;
        }
        manager.setCurrentYybInfo(weituoYYBInfo);
    }

    /**
     * Both the system input method and the custom keyboard are hidden first, so that neither
     * covers the picker.
     */
    private void showAccountSelector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
        hideKeyboard();
        if (this.accountSelectHelper == null) {
            this.accountSelectHelper = new SelectAccountHelper();
            this.accountSelectHelper.setTitle(getContext().getResources().getString(R.string.wt_select_account_title));
        }
        // Marks the applied account in the list; the list passed to the picker is the full account
        // list, not only accounts of this broker kind.
        this.accountSelectHelper.setSelectedAccount(currentAccount);
        List<BaseAccount> accounts = WeituoAccountUtils.getAccountList(null);
        this.accountSelectHelper.show(getContext(), accounts, new SelectAccountHelper.OnAccountSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddAccount() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93438, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Opens the add-account frame and passes the current frame id under parameter 62
                // along with it.
                EQAction action = new EQGotoFrameAction(1, 3727);
                action.setParam(new EQParam(62, Integer.valueOf(TradeProxy.getCurrentFrameId())));
                TradeProxy.executeAction(action);
            }

            @Override
            public void onAccountSelected(BaseAccount baseAccount) {
                if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 93437, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null selection falls back to the first account in a fresh account list, or to
                // none when the list is null or empty.
                List<BaseAccount> list = WeituoAccountUtils.getAccountList(null);
                BaseAccount selectedAccount = baseAccount;
                if (baseAccount == null) {
                    if (list != null && list.size() > 0) {
                        selectedAccount = list.get(0);
                    } else {
                        selectedAccount = null;
                    }
                }
                // Passwords are cleared before switching, so text typed for one account never
                // carries over to another.
                HkUsTradeLogin.this.loginInputView.resetPasswordEdit();
                // Only an account whose broker passes isHkUsBroker is applied; anything else,
                // including no account at all, goes to loadDefaultAccount.
                if (selectedAccount != null && selectedAccount.getYybInfo() != null && HKUSTradeUtils.isHkUsBroker(selectedAccount.getYybInfo().qsId)) {
                    HkUsTradeLogin.this.applyAccount(selectedAccount);
                } else {
                    HkUsTradeLogin.this.loadDefaultAccount();
                }
            }
        }, 1);
    }

    /**
     * Opens the help dialog only when the current account's broker has a config with at least one
     * help bit set; otherwise the tap does nothing.
     */
    private void showLoginHelpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isSupportH5 = false;
        BaseAccount baseAccount = this.currentAccount;
        if (baseAccount != null) {
            String qsId = baseAccount.getQsId();
            HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsId);
            if (configInfo != null) {
                // bit 1: customer hotline, bit 2: reset password page
                int helpFlags = configInfo.getHelpFlags();
                // Example: flags 3 enable both options, flags 1 only the hotline, flags 2 only the
                // reset page, and flags 0 show no dialog.
                boolean isSupportHotLine = (helpFlags & 1) == 1;
                if ((helpFlags & 2) == 2) {
                    isSupportH5 = true;
                }
                if (isSupportH5 || isSupportHotLine) {
                    if (this.helpDialog == null) {
                        initHelpDialog();
                    }
                    showHelpButtons(isSupportH5, isSupportHotLine);
                }
            }
        }
    }

    /**
     * The first button opens the reset-password page and the second calls the hotline (see
     * handleClick); with both flags false the first button is shown, though showLoginHelpDialog
     * never makes that call.
     */
    private void showHelpButtons(boolean isSupportH5, boolean isSupportHotLine) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportH5 ? (byte) 1 : (byte) 0), new Byte(isSupportHotLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 93401, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || this.helpDialog == null) {
            return;
        }
        View firstButton = this.helpDialog.findViewById(R.id.first_button);
        View secondButton = this.helpDialog.findViewById(R.id.second_button);
        if (isSupportHotLine && isSupportH5) {
            firstButton.setVisibility(0);
            secondButton.setVisibility(0);
        } else if (isSupportHotLine) {
            secondButton.setVisibility(0);
            firstButton.setVisibility(8);
        } else {
            firstButton.setVisibility(0);
            secondButton.setVisibility(8);
        }
        // The buttons are updated even when the dialog is already open, but show is called only
        // when it is not.
        if (this.helpDialog.isShowing()) {
            return;
        }
        this.helpDialog.show();
    }

    /**
     * Ignores null accounts and accounts without broker info, which also covers a null from
     * createAccountFromYyb; the logo is cleared only when the broker id actually changes.
     */
    private void applyAccount(BaseAccount baseAccount) {
        BaseAccount previousAccount;
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 93404, new Class[]{BaseAccount.class}, Void.TYPE).isSupported || baseAccount == null || baseAccount.getYybInfo() == null) {
            return;
        }
        // The H5 page is preloaded before the views are refreshed, so loading can start while the
        // rest of this method runs.
        prefetchH5Login(baseAccount.getYybInfo());
        previousAccount = this.currentAccount;
        if (previousAccount != null && !TextUtils.equals(previousAccount.getQsId(), baseAccount.getQsId())) {
            resetLogo();
        }
        this.currentAccount = baseAccount;
        // accountIndex and currentYybInfo are updated together with currentAccount, so the three
        // always describe the same account after this method.
        accountIndex = baseAccount.getAccountIndex();
        this.currentYybInfo = this.currentAccount.getYybInfo();
        this.yybSelectView.notifyYYBChange(this.currentYybInfo);
        this.yybSelectView.showLogo(this.currentYybInfo, this.brokerInfoPresenter);
        notifyYybChanged(this.currentYybInfo);
        updateIssueVisibility(this.currentYybInfo);
        // dtkl selects the login way; setCtrlVisible decides from it whether the dynamic password
        // field is shown.
        applyLoginWayUi(this.currentYybInfo.dtkl);
        this.loginInputView.notifyYYBChange(this.currentYybInfo);
        String accountName = this.currentAccount.getAccountName();
        this.loginInputView.getmEditAccount().setText(accountName);
        if (!TextUtils.isEmpty(accountName)) {
            // Moves the cursor to the end of the filled-in name, and is skipped for an empty name.
            this.loginInputView.getmEditAccount().setSelection(accountName.length());
        }
        // Passwords are cleared after the account name is set, whichever account was applied
        // before.
        this.loginInputView.resetPasswordEdit();
    }

    /**
     * Builds a blank account for a broker with no saved account: kind 4 when isUsAccount,
     * otherwise kind 3 when isHkAccount, otherwise null; US is tested first, so info that reports
     * both gets kind 4.
     */
    private BaseAccount createAccountFromYyb(@NonNull final WeituoYYBInfo weituoYYBInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 93403, new Class[]{WeituoYYBInfo.class}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        int accountType;
        if (weituoYYBInfo.isUsAccount()) {
            accountType = 4;
        } else if (weituoYYBInfo.isHkAccount()) {
            accountType = 3;
        } else {
            return null;
        }
        BaseAccount account = BaseAccount.createByNature(accountType);
        account.setAccountType("0");
        account.setAccount("");
        account.setWeituoYYBInfo(weituoYYBInfo);
        return account;
    }

    /**
     * currentYybInfo is set before an account is chosen, so it changes even if applyAccount then
     * rejects the account.
     */
    private void applyYybInfo(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 93402, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weituoYYBInfo == null) {
            return;
        }
        this.currentYybInfo = weituoYYBInfo;
        // Prefers the first saved account of this broker; when there is none, or it has no broker
        // info, a blank account is built from the info.
        List<BaseAccount> accounts = WeituoAccountUtils.getAccountListByQsId(weituoYYBInfo.qsId);
        if (accounts.size() > 0) {
            BaseAccount baseAccount = accounts.get(0);
            if (baseAccount != null && baseAccount.getYybInfo() != null) {
                applyAccount(baseAccount);
                return;
            }
        }
        applyAccount(createAccountFromYyb(weituoYYBInfo));
    }

    /**
     * Applies the broker and account named in a Bundle; a value that is not a Bundle is ignored,
     * and an unknown broker or one without broker info falls back to loadDefaultAccount.
     */
    private void applyBundleParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93418, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getValue();
        if (value == null || !(value instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) value;
        String qsId = HxBundleUtil.getString(bundle, QSID_PARAM);
        String accountId = HxBundleUtil.getString(bundle, ACCOUNT_ID_PARAM);
        HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsId);
        if (configInfo != null && configInfo.yybInfo != null) {
            // Stays 0 when the broker is neither a US nor an HK account; in that case the method
            // returns without applying anything and without loading a default.
            int accountType = 0;
            if (configInfo.yybInfo.isUsAccount()) {
                accountType = 4;
            } else if (configInfo.yybInfo.isHkAccount()) {
                accountType = 3;
            }
            if (accountType != 0) {
                // An existing account with this name and kind is reused; otherwise a new one is
                // made, and in both cases the name, broker ids and broker info are overwritten
                // from the Bundle and the config.
                BaseAccount account = WeituoAccountUtils.findAccountByName(accountId, "0", accountType);
                if (account == null) {
                    account = BaseAccount.createByNature(accountType);
                }
                account.setAccount(accountId);
                account.setQsId(configInfo.yybInfo.qsId);
                account.setWtId(configInfo.yybInfo.wtId);
                account.setWeituoYYBInfo(configInfo.yybInfo);
                applyAccount(account);
                return;
            }
            return;
        }
        loadDefaultAccount();
    }

    /**
     * Picks the first broker, in array order, whose config exists, is enabled and has broker info;
     * example: for ids A and B with A disabled, B is used. A value that is not a Bundle is
     * ignored.
     */
    private void applyYybListParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93419, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getValue();
        if (value instanceof Bundle) {
            String[] qsIds = HxBundleUtil.getStringArray((Bundle) value, QSID_PARAM);
            ArrayList yybInfoList = new ArrayList();
            if (qsIds != null) {
                for (String qsId : qsIds) {
                    HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsId);
                    if (configInfo != null && configInfo.enabled) {
                        WeituoYYBInfo weituoYYBInfo = configInfo.yybInfo;
                        if (weituoYYBInfo != null) {
                            yybInfoList.add(weituoYYBInfo);
                        }
                    }
                }
            }
            if (yybInfoList.size() > 0 && yybInfoList.get(0) != null) {
                // The broker is stored in the runtime manager before it is applied, so
                // loadDefaultAccount can find it again later.
                saveRuntimeYyb((WeituoYYBInfo) yybInfoList.get(0));
                applyYybInfo((WeituoYYBInfo) yybInfoList.get(0));
                return;
            }
            // Reached when the array is missing or no id qualifies.
            loadDefaultAccount();
        }
    }

    /**
     * On show, grows the scroll content by changeHeight and returns the old bottom; on hide,
     * changeHeight is that saved bottom and is written back. A value of 0 or less on hide changes
     * nothing, as happens when the content view was missing at show time.
     */
    private int adjustScrollForKeyboard(int changeHeight, boolean isShowSoftkeyboard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(changeHeight), new Byte(isShowSoftkeyboard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 93414, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        View childAt = this.scrollView.getChildAt(0);
        if (childAt == null) {
            return 0;
        }
        if (isShowSoftkeyboard) {
            // extend the content so it can scroll above the keyboard
            int bottom = childAt.getBottom();
            // The keyboard listener clamps its offset to 0 or more before calling here, so this
            // branch only matters for other callers.
            if (changeHeight < 0) {
                return bottom;
            }
            childAt.setBottom(bottom + changeHeight);
            return bottom;
        } else if (changeHeight <= 0) {
            return 0;
        } else {
            childAt.setBottom(changeHeight);
            return 0;
        }
    }

    @Override
    public void setCtrlEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views may be changed only on the main thread, so off it the reset is handed to
        // GlobalHandler.post and runs later rather than before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.loginInputView.resetAll();
        } else {
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93442, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HkUsTradeLogin.this.loginInputView.resetAll();
                }
            });
        }
    }

    /**
     * Tries in order: the last logged-in account, the broker stored in the runtime manager when it
     * passes isHkUsBroker, and the first broker config; when no config list is available it leaves
     * for frame 2616.
     */
    private void loadDefaultAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount lastLoggedInAccount = getLastLoggedInAccount();
        if (lastLoggedInAccount != null) {
            applyAccount(lastLoggedInAccount);
            return;
        }
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null && manager.getCurrentYybInfo() != null && HKUSTradeUtils.isHkUsBroker(manager.getCurrentYybInfo().qsId)) {
            applyYybInfo(manager.getCurrentYybInfo());
            return;
        }
        List<HkUsBrokerConfigInfo> configList = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfigList();
        if (configList != null && configList.size() > 0 && configList.get(0) != null) {
            // When this first config has no broker info, applyYybInfo returns at once and no
            // account is applied.
            applyYybInfo(configList.get(0).yybInfo);
        } else {
            TradeProxy.executeAction(new EQGotoFrameAction(1, 2616));
        }
    }

    private void refreshQuickTradeTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip shows only when quick trade is enabled and the current frame is not 2915; a
        // missing tip view is skipped.
        if (this.quickTradeTipView != null) {
            if (TradeProxy.getCurrentFrameId() != 2915 && JumpToSupportThirdqsControl.getInstance().isQuickTradeEnabled()) {
                this.quickTradeTipView.setVisibility(0);
            } else {
                this.quickTradeTipView.setVisibility(8);
            }
        }
    }

    /**
     * Switches the input fields for the login way first, then lets the broker selector update its
     * own layout.
     */
    private void applyLoginWayUi(String dtkl) {
        if (PatchProxy.proxy(new Object[]{dtkl}, this, changeQuickRedirect, false, 93432, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setCtrlVisible(dtkl);
        this.yybSelectView.changeUIByType();
    }

    /**
     * Returns the reset-page URL of the current account's broker, or an empty string when there is
     * no account, config or forget-password model; the model's URL itself may also be empty, which
     * handleClick checks.
     */
    private String getForgetUrlByQsId() {
        HkUsBrokerConfigInfo configInfo;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93429, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.currentAccount != null && (configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(this.currentAccount.getQsId())) != null) {
            HkUsBrokerConfigInfo.ForgetPasswordModel forgetPasswordModel = configInfo.forgetPasswordModel;
            if (forgetPasswordModel != null) {
                return forgetPasswordModel.resetPageUrl;
            }
            return "";
        }
        return "";
    }

    /**
     * Returns the last login account when it has broker info and passes isHkUsBroker; otherwise
     * the first account with broker info from the full list, which does not check the broker kind;
     * otherwise null.
     */
    private BaseAccount getLastLoggedInAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93395, new Class[0], BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        BaseAccount lastAccount = WeituoAccountManager.getInstance().getLastLoginAccount();
        if (lastAccount != null && lastAccount.getYybInfo() != null && HKUSTradeUtils.isHkUsBroker(lastAccount.getQsId())) {
            return lastAccount;
        }
        List<BaseAccount> accounts = WeituoAccountUtils.getAccountList(null);
        if (accounts != null) {
            for (BaseAccount baseAccount : accounts) {
                if (baseAccount != null && baseAccount.getYybInfo() != null) {
                    return baseAccount;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Opens frame 1727 with a browser parameter built from the title and URL; the third argument
     * is passed as it stands.
     */
    private void openResetPasswordPage(String url, String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, this, changeQuickRedirect, false, 93428, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 1727);
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(title, url, "no")));
        TradeProxy.executeAction(action);
    }

    /**
     * After the inherited handling, a failure with login way 0 starts a relogin, but only while
     * some account of kind 3 is logged in.
     */
    @Override
    public void handleErrorInfo(int loginWay, Object response) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginWay), response}, this, changeQuickRedirect, false, 93436, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleErrorInfo(loginWay, response);
        if (loginWay == 0 && WeituoAccountUtils.getLoginAccountByType(3) != null) {
            WeituoReloginManager.relogin(false, false);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The notice views are paused and focus is cleared so no edit text keeps focus while the
        // screen is hidden.
        this.yunYingNotice.onBackground();
        this.yunYingText.onBackground();
        clearFocus();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs every time the screen returns: sets login type 3, rebuilds the keyboard if none is
        // showing, and refreshes the quick-trade tip and the selector arrow for the current frame.
        WeiTuoUtil.setLoginType(3);
        initSoftKeyboard();
        refreshQuickTradeTip();
        this.yunYingNotice.onForeground();
        this.yunYingText.onForeground();
        updateYybArrow();
        BaseAccount baseAccount = this.currentAccount;
        // An account whose broker fails isHkUsBroker, for example one set while the screen was
        // hidden, is replaced by the default; an account without broker info is kept.
        if (baseAccount != null && baseAccount.getYybInfo() != null && !HKUSTradeUtils.isHkUsBroker(this.currentAccount.getYybInfo().qsId)) {
            loadDefaultAccount();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Undoes onFinishInflate's listener and drops the keyboard, so a later initSoftKeyboard
        // builds a fresh one.
        QueueManagement.removeClient(this);
        this.softKeyboard = null;
        this.yunYingText.onRemove();
        this.yunYingNotice.onRemove();
        HkUsLoginTradeConfigDataManager.getInstance().removeConfigChangeListener(this);
    }

    /**
     * The selector opens the account picker only in frame 2628; in other frames its click listener
     * is removed and its arrow hidden.
     */
    private void updateYybArrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TradeProxy.getCurrentFrameId() == 2628) {
            this.yybSelectView.setOnClickListener(this);
            this.yybSelectView.setArrowYYBVisibility(0);
            return;
        }
        this.yybSelectView.setOnClickListener(null);
        this.yybSelectView.setArrowYYBVisibility(8);
    }

    private void handleClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93397, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handles every click registered to this view: selector, help link, the three help-dialog
        // buttons and the login button, telling them apart by identity or id.
        if (view == this.yybSelectView) {
            showAccountSelector();
        } else if (view == this.loginIssueText) {
            TradeCBASUtil.sendClickEvent(HKUSTradeUtils.getCbasId("dlydwt"));
            showLoginHelpDialog();
        } else if (view.getId() == R.id.first_button) {
            // Each dialog button dismisses the dialog first; those buttons exist only after
            // initHelpDialog, which is the only place they get this listener.
            this.helpDialog.dismiss();
            TradeCBASUtil.sendClickEvent(HKUSTradeUtils.getCbasId("zhjymm"));
            String forgetUrlByQsId = getForgetUrlByQsId();
            if (TextUtils.isEmpty(forgetUrlByQsId)) {
                return;
            }
            openResetPasswordPage(forgetUrlByQsId, getResources().getString(R.string.reset_trade_pass));
        } else if (view.getId() == R.id.second_button) {
            this.helpDialog.dismiss();
            TradeCBASUtil.sendClickEvent(HKUSTradeUtils.getCbasId("bdkfdh"));
            // Uses currentYybInfo without a null check; the help dialog can only be opened once an
            // account with broker info is applied.
            HKUSTradeUtils.callHotLine(this.currentYybInfo.qsId, getContext());
        } else if (view.getId() == R.id.btnCancel) {
            this.helpDialog.dismiss();
        } else if (view == this.loginButton) {
            TradeCBASUtil.sendClickEvent("weituodenglu");
            // When isNeedLogin is true the click is dropped; otherwise the keyboard is hidden
            // before loginTrade starts, so it is not left over the screen.
            if (isNeedLogin()) {
                return;
            }
            hideKeyboard();
            loginTrade();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93416, new Class[]{EQParam.class}, Void.TYPE).isSupported || param == null) {
            return;
        }
        // Types 236, 237 and 235 carry a Bundle, a Bundle of broker ids and broker info
        // respectively; other types skip this chain.
        int valueType = param.getValueType();
        if (valueType == 236) {
            applyBundleParam(param);
        } else if (valueType == 237) {
            applyYybListParam(param);
        } else if (valueType == 235) {
            Object value = param.getValue();
            if (value instanceof WeituoYYBInfo) {
                WeituoYYBInfo weituoYYBInfo = (WeituoYYBInfo) value;
                if (HKUSTradeUtils.isHkUsBroker(weituoYYBInfo.qsId)) {
                    // The broker is applied before it is stored, the reverse of applyYybListParam;
                    // a broker that fails isHkUsBroker is neither applied nor stored.
                    applyYybInfo(weituoYYBInfo);
                    saveRuntimeYyb(weituoYYBInfo);
                } else {
                    loadDefaultAccount();
                }
            } else {
                loadDefaultAccount();
            }
        }
        // Checked for every type, so a type-235 param that holds an account runs
        // loadDefaultAccount first and is then applied here, or replaced by the default again.
        Object value2 = param.getValue();
        if (value2 instanceof BaseAccount) {
            applyAccountOrDefault((BaseAccount) value2);
        }
    }

    /**
     * Only action -101 is handled: it moves focus from the account to the trade password, then to
     * the dynamic password when that row is visible, and from the last visible field it presses
     * the login button.
     */
    public void handleOnImeActionEvent(int actionId, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId), view}, this, changeQuickRedirect, false, 93425, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported || actionId != -101) {
            return;
        }
        LinearLayout dynamicPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (view == this.loginInputView.getmEditAccount()) {
            this.loginInputView.getmEditTradePassword().requestFocus();
        } else if (view == this.loginInputView.getmEditTradePassword()) {
            if (dynamicPassLayout.getVisibility() == 0) {
                this.loginInputView.getmEditDynamicPassword().requestFocus();
            } else {
                handleClick(this.loginButton);
            }
        } else if (view == this.loginInputView.getmEditDynamicPassword()) {
            handleClick(this.loginButton);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.accountManager = WeituoAccountManager.getInstance();
        this.scrollView = (ScrollView) findViewById(R.id.scrollViewFrame);
        this.scrollView.setOnTouchListener(this);
        this.loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        this.loginButton.setOnClickListener(this);
        this.loginButton.setOnTouchListener(this);
        this.yunYingNotice = (HKUSWeiTuoYunYingNotice) findViewById(R.id.wt_yunying_notice_layout);
        this.yunYingText = (HKUSWeiTuoYunYingText) findViewById(R.id.wt_yunying_text_layout);
        this.loginInputView = (HKUSTradeLoginInputView) findViewById(R.id.edit_layout);
        this.loginInputView.setOnTouchListener(this);
        this.yybSelectView = (HKUSYYBSelectView) findViewById(R.id.yyb_layout_wrap);
        this.yybSelectView.setOnTouchListener(this);
        // Uses IME option 1 to start with; setCtrlVisible changes it once an account's login way
        // is known.
        this.loginInputView.setEditTextIMEOption(1);
        this.loginIssueText = (TextView) findViewById(R.id.hkus_login_issue);
        this.blankView = findViewById(R.id.blank_view);
        this.loginIssueText.setOnClickListener(this);
        this.quickTradeTipView = (TextView) findViewById(R.id.quick_trade_tip_view);
        loadDefaultAccount();
        refreshTheme();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        HkUsLoginTradeConfigDataManager manager = HkUsLoginTradeConfigDataManager.getInstance();
        manager.loadConfig();
        manager.addConfigChangeListener(this);
    }

    @Override
    public void notifyConfigUpdate() {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93426, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        if (TradeProxy.getCurrentFrameId() == 2915) {
            TitleBarStruct titleBarStruct = new TitleBarStruct();
            titleBarStruct.setTitle(getResources().getString(R.string.add_qs_account));
            return titleBarStruct;
        }
        return WeituoNaviStatusControl.getInstance().createTitleStruct(1, 0);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93396, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleClick(view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 93424, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (motionEvent.getAction() == 0) {
            // consume touches on the broker selector and login button while login is still needed
            if ((view == this.yybSelectView || view == this.loginButton) && !isLoginReady()) {
                return true;
            }
            // A press on the scroll area hides the custom keyboard but is not consumed, so
            // scrolling still works.
            if (view == this.scrollView) {
                HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.softKeyboard;
                if (hexinCommonSoftKeyboard != null) {
                    hexinCommonSoftKeyboard.hide();
                }
            }
        }
        return false;
    }

    /**
     * The inverse of the inherited isNeedLogin, used by onTouch.
     */
    private boolean isLoginReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93406, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isNeedLogin();
    }

    /**
     * Applies the account only when its broker passes isHkUsBroker; otherwise falls back to
     * loadDefaultAccount.
     */
    private void applyAccountOrDefault(@NonNull BaseAccount baseAccount) {
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 93417, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HKUSTradeUtils.isHkUsBroker(baseAccount.getQsId())) {
            applyAccount(baseAccount);
        } else {
            loadDefaultAccount();
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestDecision();
    }

    /**
     * Expects the login way as a numeric string: 1 and 2 hide the dynamic password and 3 shows it,
     * each with its own IME option. Other numbers only set option 1 and leave the field as it was;
     * non-strings are ignored, and non-numeric text throws and is logged.
     */
    private void setCtrlVisible(Object content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 93422, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (content instanceof String) {
                switch (Integer.parseInt((String) content)) {
                    case 1:
                        this.loginInputView.hideDynamicPwd();
                        this.loginInputView.setEditTextIMEOption(1);
                        return;
                    case 2:
                        this.loginInputView.hideDynamicPwd();
                        this.loginInputView.setEditTextIMEOption(2);
                        return;
                    case 3:
                        this.loginInputView.displayDynamicPwd();
                        this.loginInputView.setEditTextIMEOption(3);
                        return;
                    default:
                        this.loginInputView.setEditTextIMEOption(1);
                        return;
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
