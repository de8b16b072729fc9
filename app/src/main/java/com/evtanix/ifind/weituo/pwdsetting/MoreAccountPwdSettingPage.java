/*
 * Runs a two-step entry of a six-digit quick-login password on a grid: the first full entry must
 * be exactly six characters that are not all the same, and the second must equal it. A match
 * stores the password through YKBindingAccountsManager and then routes onward. The route, the
 * prompt shown on arrival and the cancel text all depend on the integer carried by an EQParam of
 * value type 25, which parseRuntimeParam keeps. The static isFirstStep flag selects the step and
 * also picks the analytics prefix each event uses. Cancelling through the title button or the back
 * key asks for confirmation, clears the stored password and leaves the page.
 */
package com.evtanix.ifind.weituo.pwdsetting;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.passwordview.GridPasswordView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.prompt.PromptUtil;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.OnSetBindingQuickPasswordListener;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.fingerprint.FingerprintHintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OpenQuickDialog;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKZHFXUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

/**
 * Hosted as a ComponentContainer; the container callbacks below that have empty bodies do nothing,
 * and onInnerBack, getBottomVisiable and onMenuItemSelected all return false.
 */
public class MoreAccountPwdSettingPage extends BaseLinearComponent implements ComponentContainer
{
    /**
     * Milliseconds a tip dialog stays up before dismissProgressRunnable closes it.
     */
    private static final int dismissDelayMillis = 3000;
    /**
     * Static, so the step is shared by every instance of this page and outlives any one of them;
     * true means the next full entry is the first password. onForeground and resetState set it
     * back to true, and only a valid first entry sets it false.
     */
    private static boolean isFirstStep = true;

    /**
     * Set when any of the three arrival prompts is shown; no line in this class clears it, so each
     * instance shows at most one of them.
     */
    private boolean dialogShowing = false;
    private TextView titleView;
    private TextView tipView, protocolView;
    private GridPasswordView passwordView;
    
    /**
     * The tip dialog currently or last shown; showProgressMessage skips a new tip while this one
     * is showing.
     */
    private HXProgressDialog progressDialog4;
    
    /**
     * Null until parseRuntimeParam receives a param of value type 25; every branch that reads it
     * checks that type again.
     */
    private EQParam param;

    public MoreAccountPwdSettingPage(Context context)
    {
        super(context);
    }

    public MoreAccountPwdSettingPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The hint cannot be closed by back or by a touch outside; only its close button dismisses it,
     * and that click sends a 'tixing.zw' behavior event under the current step's dialog prefix.
     */
    private void showFingerprintHintDialog()
    {
        if (dialogShowing)
        {
            return;
        }
        dialogShowing = true;
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_hint_add_fingerprint, null);
        ((TextView) v.findViewById(R.id.text1)).setText(R.string.fp_set_pwd_hint);
        ((TextView) v.findViewById(R.id.text1)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        final FingerprintHintDialog hintDialog = new FingerprintHintDialog(getContext(), v);
        hintDialog.setCancelable(false);
        hintDialog.setOutsideCancelEnabled(false);
        hintDialog.setOnCloseClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hintDialog.dismiss();
                TradeCBASUtil.sendBehaviorCbas(getDialogPrefix() + "tixing.zw", false);
            }
        });

        hintDialog.show();
    }

    private void showOpenQuickDialog()
    {
        if (dialogShowing)
        {
            return;
        }
        dialogShowing = true;
        OpenQuickDialog openQuickDialog = new OpenQuickDialog(getContext());
        openQuickDialog.setType(1);
        openQuickDialog.setCbasPrefix(getDialogPrefix());
        openQuickDialog.show();
    }

    /**
     * Shared by both error paths, same digits and mismatch: it drops both passwords and returns to
     * the first step before showing the tip, so the user starts over.
     */
    private void resetAndShowTip(String tip)
    {
        resetState();
        showProgressMessage(tip);
    }

    private void showQuickLoginDialog()
    {
        if (dialogShowing)
        {
            return;
        }
        dialogShowing = true;
        // Every way of closing the dialog (the OK button, back, or a touch outside) reaches the
        // dismiss listener, so the 'tixing.kjlogin' event is sent once per close rather than once
        // per button.
        CustomDialog builder = HXDialogFactory.createSingleButtonDialog(getContext(), getContext().getString(R.string.fp_bind_text), getContext().getString(R.string.fp_quick_login), getContext().getResources().getString(R.string.label_ok_key));
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                TradeCBASUtil.sendBehaviorCbas(getDialogPrefix() + "tixing.kjlogin", false);
            }
        });
        builder.setCanceledOnTouchOutside(true);
        builder.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The prefix follows isFirstStep at the moment of the call, so an event sent right after the
     * flag flips uses the confirmation ('setpwdcon') name.
     */
    private String getDialogPrefix()
    {
        if (isFirstStep)
        {
            return "jiaoyi_setpwd_kjlogin_dialog.";
        }
        else
        {
            return "jiaoyi_setpwdcon_kjlogin_dialog.";
        }
    }

    /**
     * Same choice for page-level events; for example, onMaxLength flips the flag before sending
     * 'enter', so that event goes out as 'jiaoyi_setpwdcon_kjlogin.enter'.
     */
    private String getPagePrefix()
    {
        if (isFirstStep)
        {
            return "jiaoyi_setpwd_kjlogin.";
        }
        {
            return "jiaoyi_setpwdcon_kjlogin.";
        }
    }

    private void adjustProtocolMargin()
    {
        // The bottom margin is four key heights plus 10, then 20 more; for a 50 px key height that
        // is 50*4+10 = 210, giving a 230 px margin under the protocol text.
        int keyHeight = getContext().getResources().getDimensionPixelSize(R.dimen.key_height);
        keyHeight = keyHeight * 4 + 10;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) protocolView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, keyHeight + 20);
        protocolView.setLayoutParams(layoutParams);
    }

    /**
     * Inflated with no parent, so the caller attaches it; the text takes the skin's title-bar
     * color.
     */
    private View createLeftTitleView(Context context, String textConent)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_left_btn_textview, null);
        TextView titleText = ((TextView) view.findViewById(R.id.title_bar_left));
        titleText.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        titleText.setText(textConent);
        return view;
    }

    /**
     * Values 1 and 4 open the account-analysis page instead of going back, and they return before
     * the analytics event. Value 12 marks the quick guide to be shown and then goes back like any
     * other value.
     */
    private void exitPage(boolean sendCbas)
    {
        EQBackAction backAction = new EQBackAction(1);
        if (this.param != null && param.getValueType() == 25)
        {
            int value = (int) param.getValue();
            if (value == 1 || value == 4 )
            {
                boolean shouldShowPrompt = ChiCangSyncManagerUtil.isSyncEnabled();
                // The sync-enabled state is passed as the flag that asks for a prompt on that
                // page.
                YKZHFXUtil.gotoZhfxPage(YKManager.getInstance().getCurrentSupportAccounts(), getContext(), 4, shouldShowPrompt);
                return;
            }

            if (value == 12)
            {
                YKBindingAccountsManager.getInstance().setShowQuickGuide(true);
            }
        }
        // Only the cancel dialog passes true, so the value-7 exit after a successful entry sends
        // no 'kjkt.giveup' event.
        if (sendCbas)
        {
            TradeCBASUtil.sendBehaviorCbas(getDialogPrefix() + "kjkt.giveup", false);
        }
        TradeProxy.runOnMainThread(backAction);
    }

    /**
     * Returns the page to the first step: it restores the first-step title, forgets both entries
     * and empties the grid.
     */
    private void resetState()
    {
        String resetTitle = getResources().getString(R.string.shezhi_mima_baohu_title);
        titleView.setText(resetTitle);
        firstPassword = null;
        secondPassword = null;
        isFirstStep = true;
        passwordView.clearPassword();
    }

    /**
     * Keeps the valid first entry and clears the grid for the confirmation entry; the caller has
     * already set isFirstStep to false.
     */
    private void startResetPassword(String pwd)
    {
        String resetTitle = getResources().getString(R.string.shezhi_mima_baohu_reset_title);
        titleView.setText(resetTitle);
        firstPassword = pwd;
        passwordView.clearPassword();
    }

    /**
     * The confirmation page view is tracked first, while isFirstStep is still false. On a match
     * the password is stored before any routing, so it is already saved on every branch below,
     * including the exits.
     */
    private void onSecondPasswordEntered(String pwd)
    {
        trackPageView();
        secondPassword = pwd;
        if (secondPassword != null && secondPassword.equals(firstPassword))
        {
            YKBindingAccountsManager.getInstance().setQuickPwd(pwd);
            // Each handled value returns after its own navigation. Values 8 and 11 without a
            // BaseAccount extra, value 14 with no binding, and any other value fall through to the
            // default jump to frame 2939 below.
            if (this.param != null && param.getValueType() == 25)
            {
                int value = (int) param.getValue();

                if (value == 7)
                {
                    // The listener is optional: an extra that is not an
                    // OnSetBindingQuickPasswordListener is ignored, and the page still exits.
                    Object objQuick = param.getExtraValue("quick_pwd_listener");
                    if (objQuick instanceof OnSetBindingQuickPasswordListener)
                    {
                        ((OnSetBindingQuickPasswordListener) objQuick).onPwdSetComplete();
                    }
                    TradeCBASUtil.sendBehaviorCbas(getPagePrefix() + "enterre", false);
                    // Passing false keeps the giveup event from being sent; for value 7, exitPage
                    // simply runs the back action.
                    exitPage(false);
                    return;
                }
                else if (value == 8)
                {
                    Object account = param.getExtraValue("account");
                    if (account instanceof BaseAccount)
                    {
                        TradeCBASUtil.sendJumpCbas(getPagePrefix() + "enterre", 2940, false);
                        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj eqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
                        // Values 8 and 11 differ only in the login flags (4 versus 256) and in 11
                        // also setting extraType 2; both open binding login for the account with
                        // page 2940.
                        eqParamObj.loginFlags = 4;
                        YKBindingAccountsManager.getInstance().gotoBindingLogin((BaseAccount) account, false, 2940, eqParamObj, true);
                        return;
                    }
                }
                else if (value == 11)
                {
                    Object account = param.getExtraValue("account");
                    if (account instanceof BaseAccount)
                    {
                        TradeCBASUtil.sendJumpCbas(getPagePrefix() + "enterre", 2940, false);
                        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj eqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
                        eqParamObj.loginFlags = 256;
                        eqParamObj.extraType = 2;
                        YKBindingAccountsManager.getInstance().gotoBindingLogin((BaseAccount) account, false, 2940, eqParamObj, true);
                        return;
                    }
                }
                else if (value == 10)
                {
                    TradeCBASUtil.sendJumpCbas(getPagePrefix() + "enterre", 2939, false);
                    EQAction eqAction = new EQGotoFrameAction(1, 2939);
                    // bindParam is the same object as param, so bindType 2 is written into the
                    // page's own param and stays there.
                    EQParam bindParam = param;
                    bindParam.putExtraKeyValue("bindType", 2);
                    eqAction.setParam(bindParam);
                    TradeProxy.runOnMainThread(eqAction);
                    return;
                }
                else if (value == 1 || value == 12)
                {
                    // 指纹可用且已开启时跳到完成页，否则跳到绑定页
                    if (FingerprintUtil.getInstance().isFingerprintAvailable() && FingerprintUtil.getInstance().isFingerprintEnrolled() && FingerprintUtil.getInstance().isLockScreenSecure())
                    {
                        // All three fingerprint checks must hold; if any one fails, the user goes
                        // to frame 2939 with bindType 2, exactly as for value 10.
                        TradeCBASUtil.sendJumpCbas(getPagePrefix() + "enterre", 2674, false);
                        EQAction eqAction = new EQGotoFrameAction(1, 2674);
                        eqAction.setParam(param);
                        TradeProxy.runOnMainThread(eqAction);
                        return;
                    }
                    else
                    {
                        TradeCBASUtil.sendJumpCbas(getPagePrefix() + "enterre", 2939, false);
                        EQAction eqAction = new EQGotoFrameAction(1, 2939);
                        EQParam bindParam = param;
                        bindParam.putExtraKeyValue("bindType", 2);
                        eqAction.setParam(bindParam);
                        TradeProxy.runOnMainThread(eqAction);
                        return;
                    }
                }
                else if (value == 14)
                {
                    // With at least one binding, the user goes to frame 2939 with bindType 3 and
                    // no jump event is sent; with none, the default route below is taken.
                    if (YKBindingAccountsManager.getInstance().hasAnyBinding())
                    {
                        EQAction eqAction = new EQGotoFrameAction(1, 2939);
                        EQParam bindParam = param;
                        bindParam.putExtraKeyValue("bindType", 3);
                        eqAction.setParam(bindParam);
                        TradeProxy.runOnMainThread(eqAction);
                        return;
                    }
                }
            }

            // Default route: param is passed on unchanged, and it is null when no value-type-25
            // param arrived.
            TradeCBASUtil.sendJumpCbas(getPagePrefix() + "enterre", 2939, false);
            EQAction eqAction = new EQGotoFrameAction(1, 2939);
            eqAction.setParam(param);
            TradeProxy.runOnMainThread(eqAction);
        }
        else
        {
            // A mismatch resets to the first step and shows the tip; for example, 123456 followed
            // by 654321 clears both entries and asks for the first password again.
            if (secondPassword != null)
            {
                String msg = getResources().getString(R.string.repeatpassword_different_tips);
                resetAndShowTip(msg);
            }
        }
    }

    /**
     * Both hold the raw entries only between steps; resetState sets them back to null.
     */
    private String firstPassword = null;
    private String secondPassword = null;

    /**
     * Value 12 gets no prompt, 1 gets the open-quick dialog, 10 the quick-login dialog, and every
     * other type-25 value the fingerprint hint; a missing param or one of another type shows
     * nothing.
     */
    private void showPromptByParam()
    {
        if (this.param != null && param.getValueType() == 25)
        {
            int value = (int) param.getValue();
            if (value == 12)
            {
                return;
            }
            if (value == 1)
            {
                showOpenQuickDialog();
            }
            else if (value == 10)
            {
                showQuickLoginDialog();
            }
            else
            {
                showFingerprintHintDialog();
            }
        }
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.mima_baohu_title);
        tipView = (TextView) findViewById(R.id.mima_baohu_tip);
        protocolView = (TextView) findViewById(R.id.tv_protocal);
        // Tapping the protocol text records a jump to page 2804 with the agreement resource id,
        // then opens frame 2804 as a browser page whose URL is looked up by the
        // 'protocal_binding_quick' key.
        protocolView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804));
                cbasJumpPageModel.setmWebResourceId("free_agreement_kjlogin");
                TradeCBASUtil.sendJumpModelCbas(getPagePrefix() + "xieyi", cbasJumpPageModel, false);
                EQAction eqAction = new EQGotoFrameAction(0, 2804);
                String url = TradeProxy.getUrlByKey("protocal_binding_quick", true);
                String title = getContext().getResources().getString(R.string.banding_xy_title);
                EQGotoParam eqParam = new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(title, url, "no"));
                eqAction.setParam(eqParam);
                TradeProxy.runOnMainThread(eqAction);
            }
        });

        passwordView = (GridPasswordView) findViewById(R.id.password_view);

        // Only a full-length entry is acted on; partial changes are ignored.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener()
        {
            @Override
            public void onChanged(String pwd)
            {
            }

            @Override
            public void onMaxLength(String pwd)
            {
                // A valid first entry moves to confirmation, any full entry in the second step is
                // compared, and an invalid first entry shows an error. isValidPassword can itself
                // reset and show a tip: for 111111 the same-digit tip is already up, so
                // showProgressMessage skips the 'invalid' tip if that dialog still reports
                // showing.
                if (isFirstStep && isValidPassword(pwd))
                {
                    // The flag is flipped before the event is sent, so the event carries the
                    // confirmation prefix.
                    isFirstStep = false;
                    TradeCBASUtil.sendBehaviorCbas(getPagePrefix() + "enter", false);
                    startResetPassword(pwd);
                }
                else if (isFirstStep == false)
                {
                    onSecondPasswordEntered(pwd);
                }
                else
                {
                    String msg = getResources().getString(R.string.password_invilidate);
                    showProgressMessage(msg);
                }
            }
        });
    }

    /**
     * Valid means exactly six characters that are not all the same; nothing here checks that the
     * characters are digits.
     */
    private boolean isValidPassword(String pwd)
    {
        if (pwd == null || pwd.length() != 6)
        {
            return false;
        }
        if (isAllSameDigit(pwd))
        {
            return false;
        }
        return true;
    }

    /**
     * Not a pure check: when it returns true it has already reset the steps and shown the
     * same-digit tip. A null or empty string also returns true, though isValidPassword never
     * passes one.
     */
    private boolean isAllSameDigit(String pwd)
    {
        // 各位数字全部相同时提示并重置
        if (!TextUtils.isEmpty(pwd))
        {
            // Compares each later character with the first and stops at the first difference; for
            // 112111 it returns false at index 2.
            int size = pwd.length();
            char firstDigit = pwd.charAt(0);
            for (int ii = 1; ii < size; ++ii)
            {
                if (firstDigit != pwd.charAt(ii))
                {
                    return false;
                }
            }
        }
        String msg = getResources().getString(R.string.password_same_num_tips);
        resetAndShowTip(msg);
        return true;
    }

    /**
     * Sends the page view named for the current step; it runs on arrival and again when the
     * confirmation entry completes.
     */
    private void trackPageView()
    {
        if (isFirstStep)
        {
            TradeCBASUtil.sendJumpModelCbas("jiaoyi_setpwd_kjlogin", null, false);
        }
        else
        {
            TradeCBASUtil.sendJumpModelCbas("jiaoyi_setpwdcon_kjlogin", null, false);
        }
    }

    /**
     * Each tip is a new dialog with its icon hidden (8 is View.GONE) that closes itself after
     * dismissDelayMillis. A tip requested while another is showing is dropped, not queued.
     */
    private void showProgressMessage(String msg)
    {
        if (progressDialog4 != null && progressDialog4.isShowing())
        {
            return;
        }
        progressDialog4 = new HXProgressDialog(getContext(), HXProgressDialog.STYLE_PROGRESS);
        progressDialog4.setMessage(msg);
        progressDialog4.setIconVisibility(8);
        progressDialog4.show();

        postDelayed(dismissProgressRunnable, dismissDelayMillis);
    }

    /**
     * Dismisses whichever dialog progressDialog4 refers to when it runs, which is the one created
     * most recently.
     */
    private Runnable dismissProgressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (progressDialog4 != null)
            {
                progressDialog4.dismiss();
            }
        }
    };

    /**
     * Choosing the message: for a type-25 param other than 11, a BaseAccount extra gives text
     * naming the broker and the masked account, and value 1 then overrides that with the
     * multi-account text. Value 11, or no param, keeps the generic text.
     */
    private void showCancelDialog()
    {
        String cancelBtnMsg = getResources().getString(R.string.button_cancel);
        String okBtnMsg = getResources().getString(R.string.label_ok_key);
        String title = getResources().getString(R.string.tip_str);
        String message = getResources().getString(R.string.fp_tip_cacel_set_quick_pwd);
        if (this.param != null && param.getValueType() == 25)
        {
            int key = (int) param.getValue();
            if (key != 11)
            {
                Object account = param.getExtraValue("account");
                if (account instanceof BaseAccount)
                {
                    BaseAccount baseAccount = (BaseAccount) account;
                    String accountCode = baseAccount.getQsName() + BaseAccount.maskAccountPrefix(baseAccount.getAccount());
                    message = String.format(getResources().getString(R.string.fp_cancel_set_pwd_tip), accountCode);
                }
                if (key == 1)
                {
                    message = getResources().getString(R.string.cancel_openmulti_tips_info);
                }
            }
        }
        // Confirming clears the stored quick password with an empty string and exits with the
        // giveup event; the cancel button only closes the dialog.
        final CustomDialog builder = HXDialogFactory.createDoubleButtonDialog(getContext(), title, message, cancelBtnMsg, okBtnMsg);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                builder.dismiss();
                YKBindingAccountsManager.getInstance().setQuickPwd("");
                exitPage(true);
            }
        });
        builder.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                builder.dismiss();
            }
        });
        if (builder.isShowing() == false)
        {
            builder.show();
        }
    }

    /**
     * The title bar's only custom view is a left 'cancel' button, wired to the same confirmation
     * dialog as the back key.
     */
    @Override
    public TitleBarStruct getTitleStruct()
    {
        String cancelBtnMsg = getResources().getString(R.string.button_cancel);
        View view = createLeftTitleView(getContext(), cancelBtnMsg);
        view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setLeftView(view);
        view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showCancelDialog();
            }
        });
        return titleStruct;
    }

    @Override
    public void onComponentContainerBackground()
    {
    }

    @Override
    public void onComponentContainerForeground()
    {
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0)
    {
    }

    @Override
    public boolean onInnerBack()
    {
        return false;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    /**
     * Tip and protocol text share the light text color; the protocol text is rebuilt through
     * PromptUtil.createTip each time the theme is applied.
     */
    @Override
    public void initTheme()
    {
        super.initTheme();
        int color = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        tipView.setTextColor(color);
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        protocolView.setTextColor(color);

        String quickLoginProtocal = getContext().getString(R.string.fp_quick_protocal);
        protocolView.setText(PromptUtil.createTip(quickLoginProtocal));
        passwordView.initTheme();
    }


    /**
     * The views exist only after inflation, so initViews runs here; initTheme and onForeground
     * depend on the fields it sets.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        initViews();
    }


    /**
     * The page view is reported before resetState, so it names the step the static flag was left
     * in by an earlier visit. Focus is requested 300 ms later; then the protocol margin is set and
     * the arrival prompt for the param is shown.
     */
    @Override
    public void onForeground()
    {
        super.onForeground();
        trackPageView();
        resetState();
        if (passwordView != null)
        {
            isFirstStep = true;
            passwordView.onForeground();
            passwordView.clearPassword();
        }
        postDelayed(requestFocusRunnable, 300);
        adjustProtocolMargin();
        showPromptByParam();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and opens the cancel confirmation instead of leaving directly.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRemove()
    {
        if (passwordView != null)
        {
            passwordView.onRemove();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    /**
     * Makes the whole page focusable in touch mode and takes focus; onForeground posts it with a
     * 300 ms delay.
     */
    private Runnable requestFocusRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    /**
     * A null param or one of another value type is ignored and the earlier param is kept, so
     * routing uses the last type-25 param received.
     */
    @Override
    public void parseRuntimeParam(EQParam param)
    {
        if (param != null && param.getValueType() == 25)
        {
            this.param = param;
        }
    }
}
