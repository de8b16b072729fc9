/*
 * Margin-trading login page: it shows the broker name and logo of the account returned by
 * WeituoAccountUtils.getLatestAccount(119), and it replaces the account input with a masked
 * read-only number when a margin account number is already known. Views are bound once after
 * inflation. Each onForeground reapplies skin colors, reloads account info while none is cached,
 * and rebuilds the custom soft keyboard for both inputs. Login comes from the button or from the
 * keyboard action key on the password field, checks the inputs, and then hands an RzrqAccount to
 * the RzrqLoginClient singleton. onBackground closes any tip dialog and releases that client, and
 * onRemove drops the keyboard and the cached account.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.component.JumpAppView;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

/**
 * 融资融券登录界面
 * */
public class RZRQLoginPage extends LinearLayout implements Component, WeituoQSLogoManager.notifyLogoDownloadComplete {

    /**
     * 输入账号
     */
    private EditText accountEdit;
    /**
     * 输入交易密码
     */
    private EditText passwordEdit;
    /**
     * 显示已保存账号的文本
     */
    private TextView accountView;
    /**
     * 券商名字
     */
    private TextView qsNameView;
    /**
     * logo图片
     */
    private ImageView logoImage;
    /**
     * 登录按钮
     */
    private TextView loginButton;
    /**
     * 帮助按钮
     */
    private TextView helpButton;
    /**
     * 软键盘
     */
    private HexinCommonSoftKeyboard keyboard;
    /**
     * 跳转其他应用的View
     */
    private JumpAppView jumpView;
    /**
     * 提示对话框
     */
    private Dialog tipsDialog;
    /**
     * 已保存的融资融券账号
     */
    private String rzrqAccount;

    public RZRQLoginPage(Context context) {
        super(context);
    }

    public RZRQLoginPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews needs the inflated children, so it can only run after super.onFinishInflate,
        // when findViewById can find them.
        initViews();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onRemove() {
        // Clearing the keyboard and the cached number makes the next onForeground build a new
        // keyboard and read the account info again.
        keyboard = null;
        rzrqAccount = null;
        if (jumpView != null) {
            jumpView.onRemove();
            jumpView = null;
        }
    }

    @Override
    public int OnNotifyProcess(String downloadUrl) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // Nulling the dialog after dismissing it lets showTips create a new one later instead of
        // reusing a closed instance.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        RzrqLoginClient.getInstance().release();
    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap bitmap) {
        // post puts the logo update on the view's UI thread, so this callback can arrive from any
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap leaves the current logo as it is.
                if (bitmap != null) {
                    Bitmap tonedBitmap = HxThemeManager.toneBitmap(bitmap);
                    logoImage.setImageBitmap(tonedBitmap);
                }
            }
        });
    }

    @Override
    public void onForeground() {
        applySkin();
        // rzrqAccount stays null when no account or broker info was found, or when no margin
        // number was found, so the lookup is tried again on each foreground until it gets one.
        if (rzrqAccount == null) {
            getRzrqAccountInfo();
        }
        // initSoftKeyboard returns early when the current keyboard still has all its listeners, so
        // repeated foregrounds do not rebuild it needlessly.
        initSoftKeyboard();
        if (jumpView != null) {
            jumpView.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (jumpView != null) {
            jumpView.onPageFinishInflate();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 初始化各个界面组件
     */
    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.qslogo);
        qsNameView = (TextView) findViewById(R.id.readonly_qsname);
        accountView = (TextView) findViewById(R.id.readonly_account);
        accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
        passwordEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLoginClick(v);
            }
        });
        getRzrqAccountInfo();
        // A touch-down on the page background hides the soft keyboard; returning false leaves the
        // touch unconsumed so normal handling goes on.
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v == RZRQLoginPage.this && keyboard != null) {
                        keyboard.hideKeyboardIfShown();
                    }
                }
                return false;
            }
        });
        // The account field gets a Next action and the password field gets Done, labelled with the
        // login string, which matches how handleImeAction moves focus and then logs in.
        accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String loginLabel = getResources().getString(R.string.wt_login);
        passwordEdit.setImeActionLabel(loginLabel,
                EditorInfo.IME_ACTION_DONE);
        helpButton = (TextView) findViewById(R.id.help_login_btn);
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a go-to-frame action whose parameter carries a titled browser config for
                // the feedback URL from TradeProxy, then runs it through TradeProxy on the main
                // thread.
                EQAction action = new EQGotoFrameAction(1, 2804);
                String helpUrl = TradeProxy.getUrlByKey("weituo_feedback_url", true);
                String title = getResources().getString(R.string.weituojiaoyi_help);
                action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle(title, helpUrl)));
                TradeProxy.runOnMainThread(action);

            }
        });
        jumpView = (JumpAppView)findViewById(R.id.jump_view);
    }

    private void initSoftKeyboard() {
        if (keyboard != null && keyboard.hasAllListeners()) {
            return;
        }
        // A new keyboard is bound to both edits, and its action-key callback goes to
        // handleImeAction.
        keyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder aHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(accountEdit,
                7);
        keyboard.addEditText(aHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder pHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(passwordEdit,
                7);
        keyboard.addEditText(pHolder);
        keyboard.setEditAndKeyboardListener(new com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            @Override
            public void onHexinImeAction(int imeActionId, View v) {
                handleImeAction(imeActionId, v);
            }
        });
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    /**
     * 界面上的字段应用皮肤
     */
    private void applySkin() {
        // Colors and drawables are read from the theme managers on each call, so a skin change
        // made while the page was hidden shows on the next foreground.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        View readonlyLayout = findViewById(R.id.readonly_layout);
        // Only the read-only layout is null-checked; the other views looked up here are
        // dereferenced directly and must exist in the layout.
        if (readonlyLayout != null) {
            readonlyLayout.setBackground(SkinManager.getInstance().getSkinDrawable(R.drawable.item_backgroud));
        }
        helpButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        qsNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        accountView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        loginButton.setBackground(SkinManager.getInstance().getSkinDrawable(R.drawable.ths_register_background));
        accountEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        accountEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        passwordEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        passwordEdit.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        LinearLayout editLayout = (LinearLayout)findViewById(R.id.edit_layout);
        editLayout.setBackground(SkinManager.getInstance().getSkinDrawable(R.drawable.item_backgroud));
        ImageView accountImage = (ImageView)findViewById(R.id.account_icon_image);
        accountImage.setImageDrawable(SkinManager.getInstance().getSkinDrawable(R.drawable.jiaoyi_login_icon_account));
        ImageView pwdImage = (ImageView)findViewById(R.id.pwd_icon_image);
        pwdImage.setImageDrawable(SkinManager.getInstance().getSkinDrawable(R.drawable.jiaoyi_login_icon_pwd));
        ImageView lineImage =(ImageView)findViewById(R.id.line1);
        lineImage.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
    }

    /**
     * 获取融资融券账号的基本信息
     */
    private void getRzrqAccountInfo() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        WeituoYYBInfo yybInfo = (account == null) ? null : account.getWeituoYYBInfo();
        // With no account or no broker info, nothing on screen changes and rzrqAccount stays as it
        // was.
        if (yybInfo != null) {
            Drawable drawable = getResources().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.rzrq_index_logo));
            // The arrow icon is scaled down by the magnification string. For example, a minimum
            // width of 60 with magnification 2 gives a 30-pixel bound. setBounds is needed because
            // setCompoundDrawables draws nothing without bounds. A non-numeric string makes
            // Float.valueOf throw.
            float magnification = Float.valueOf(getResources().getString(R.string.img_magnification));
            drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() / magnification),
                    (int) (drawable.getMinimumHeight() / magnification));

            qsNameView.setText(yybInfo.qsName);
            qsNameView.setCompoundDrawables(null, null, drawable, null);
            // This page is passed as the download listener, so a logo that is not yet cached can
            // arrive later through onBitmapDownloadComplete.
            Bitmap logoBitmap = WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), yybInfo.qsId, this);
            logoBitmap = HxThemeManager.toneBitmap(logoBitmap);
            logoImage.setImageBitmap(logoBitmap);
            String rzrqAcc = null;
            boolean isInputActive = false;
            // Only AccountHS accounts look for a margin number; for any other type the input stays
            // visible and rzrqAccount is left unchanged.
            if (account instanceof AccountHS) {
                // The number comes first from the linked step-two account; if that gives none, it
                // falls back to RZRQUserDataManager, looked up by the account's own number.
                AccountRZRQStepTwo accountStepTwo = WeituoAccountUtils.findRzrqStepTwoAccount(account);
                if (accountStepTwo != null && accountStepTwo.getRzrqAccount() != null) {
                    rzrqAcc = accountStepTwo.getRzrqAccount().getAccount();
                }

                if (TextUtils.isEmpty(rzrqAcc)) {
                    rzrqAcc = RZRQUserDataManager.getInstance().getRzrqAccount(getContext(), account.getAccount());
                }
                if (!TextUtils.isEmpty(rzrqAcc)) {
                    accountView.setText(BaseAccount.maskAccountPrefix(rzrqAcc));
                    isInputActive = true;
                }

                // The value is stored even when empty, so an empty result triggers another lookup
                // on the next foreground only when it is null.
                rzrqAccount = rzrqAcc;
            }
            //如果保存过融资融券账号，显示已保存的账号信息
            if (isInputActive) {
                // Hiding the input row, the edit and its divider together makes onLoginClick take
                // rzrqAccount instead of the typed text.
                findViewById(R.id.weituo_layout_account).setVisibility(View.GONE);
                findViewById(R.id.weituo_edit_account).setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
                accountView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.weituo_layout_account).setVisibility(View.VISIBLE);
                findViewById(R.id.weituo_edit_account).setVisibility(View.VISIBLE);
                findViewById(R.id.line1).setVisibility(View.VISIBLE);
                accountView.setVisibility(View.GONE);
            }
        }
    }

    private void handleImeAction(int imeActionId, View v) {
        // -101 为软键盘的动作键
        if (imeActionId == -101) {
            // On the account field the action key moves focus to the password; on the password
            // field it logs in as if the button had been tapped.
            if (v == accountEdit) {
                passwordEdit.requestFocus();
            } else if (v == passwordEdit) {
                onLoginClick(loginButton);
            }
        }
    }

    /**
     * 登录的点击事件
     */
    private void onLoginClick(View v) {
        // The check on v keeps login to calls that pass loginButton, which both the click listener
        // and handleImeAction do.
        if (v == loginButton) {
            if (keyboard != null) {
                keyboard.hideKeyboardIfShown();
            }
            String accountString = accountEdit.getText().toString();
            String passwordString = passwordEdit.getText().toString();
            // The account is checked only while its edit is visible, and input made only of spaces
            // counts as empty. The password is always checked.
            if (accountEdit.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(accountString.trim())) {
                showTips(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.account_empty_tips));
            } else if (TextUtils.isEmpty(passwordString.trim())) {
                showTips(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.account_pw_empty_tips));
            } else {
                if (accountEdit.getVisibility() == View.GONE && !TextUtils.isEmpty(rzrqAccount)) {
                    //显示的是已保存的账号，不是用户输入的账号，使用之前保存的账号
                    accountString = rzrqAccount;
                }
                // Both values are trimmed before login, so leading and trailing spaces never reach
                // the client.
                login(accountString.trim(), passwordString.trim());
            }

        }
    }

    public void showTips(String title, String msg) {
        // Only one tip dialog shows at a time; a call made while one is showing is dropped,
        // message and all.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        tipsDialog = HXDialogFactory.createPromptDialog(
                getContext(), title, msg, getResources()
                        .getString(R.string.label_ok_key));
        View btn = tipsDialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();

    }

    private void login(String account, String password) {
        // With no latest account the user gets a 2000 ms toast and no login request is sent.
        if (WeituoAccountUtils.getLatestAccount(119) == null) {
            ToastUtil.showTextToastOnMain(getContext(),
                    getResources().getString(R.string.relogin_weituo_tip),
                    2000);
        } else {
            RzrqAccount rzrqAccount = new RzrqAccount();
            rzrqAccount.setAccount(account);
            rzrqAccount.setPassword(password);
            RzrqLoginClient.getInstance().loginWithAccount(rzrqAccount, true);
        }
    }
}
