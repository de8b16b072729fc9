/*
 * Shows the page for turning on fingerprint login for the latest trading account, then checks a
 * fingerprint and decides what happens next. parseRuntimeParam stores an EQParam whose integer
 * value, read by getCtrlPramId, picks several things: the title bar (skip or cancel), how the back
 * key behaves, and where onFingerprintCheckSuccess sends the user. The user may be forwarded to
 * frame 2939, asked for a protect password, or have the account bound here. In that last case
 * startBinding registers this page as the binding listener. The success callback saves the
 * bindings and goes back, and the failure callback opens the binding login. onRemove cancels any
 * binding client still held.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoBindingClient;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintCheckListener;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeiTuoBindingManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 开启指纹同时开启免输密码功能的界面
 */
public class WeituoOpenFingerprintPage extends LinearLayout implements ComponentContainer,
        Component, View.OnClickListener, FingerprintCheckListener, WeiTuoBindingManager.WeituoBindingStateListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous class below declares its
     * own copy for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button openButton;
    private TextView agreementView;
    /**
     * Null until parseRuntimeParam runs, and getCtrlPramId then yields -1. The forward jumps to
     * frame 2939 pass this same object on as their parameter.
     */
    private EQParam param;
    /**
     * Assigned only in startBinding, and only when a latest account exists; it stays null if
     * binding never started.
     */
    private WeituoBindingClient bindingClient;


    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Each guarded method first hands its arguments and a numeric key to PatchProxy. When the
        // result reports isSupported, the body is skipped, and methods that return a value return
        // the proxied result instead.
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 90040, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.param = eqParam;
        // Logs the ctrl id derived from the value just stored, so the log shows which route this
        // page will take.
        Log.i("fingerprint", "WeituoOpenFingerprintPage parseRuntimeParam ctrlid=" + getCtrlPramId());
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends whatever binding startBinding began; if no binding began, the field is still null
        // here.
        WeiTuoBindingManager.getInstance().cancelBinding(this.bindingClient);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After 300 ms the page makes itself focusable in touch mode and requests focus, so it can
        // receive key events such as the back key handled in onKeyDown.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90061, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeituoOpenFingerprintPage.this.setFocusableInTouchMode(true);
                WeituoOpenFingerprintPage.this.setFocusable(true);
                WeituoOpenFingerprintPage.this.requestFocus();
            }
        }, 300);
        applyTheme();
        // If the latest account of kind 119 already has a fingerprint binding, the page backs out
        // at once with EQBackAction(0) instead of offering the setup again.
        if (YKBindingAccountsManager.getInstance().isAccountFingerprintBound(WeituoAccountUtils.getLatestAccount(119))) {
            TradeProxy.runOnMainThread(new EQBackAction(0));
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public WeituoOpenFingerprintPage(Context context) {
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo transLoginInfo) {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public WeituoOpenFingerprintPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // In jump mode the right side gets a skip button and the left side is hidden; otherwise a
        // cancel button takes the left. For example, a param value of 12 gives the skip layout and
        // -1 gives the cancel layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90041, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else if (isJumpMode()) {
            return getTitleBarWithJumpBtn();
        } else {
            return getTitleBarWithCancelBtn();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 90042, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // back key without a skip button asks before leaving
        if (keyCode == KeyEvent.KEYCODE_BACK && !isJumpMode()) {
            // Returning true consumes the key so the dialog decides whether to leave. In jump mode
            // the key falls through to the default handling below.
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // bindViews looks up child views, so it must run after super.onFinishInflate has finished
        // inflation; applyTheme later depends on agreementView being set here.
        bindViews();
    }

    private boolean isJumpMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90045, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Ctrl ids 1 and 12 are the skip-capable entries; -1, the value when no param was given,
        // is never jump mode.
        int ctrlPramId = getCtrlPramId();
        if (ctrlPramId == 1 || ctrlPramId == 12) {
            return true;
        }
        return false;
    }

    private int getCtrlPramId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90043, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        EQParam eqParam = this.param;
        // The value is cast to Integer only when its value type is 25. Any other type, or a null
        // param, yields -1, which matches none of the ids tested in this class.
        if (eqParam != null && eqParam.getValueType() == 25) {
            return ((Integer) this.param.getValue()).intValue();
        }
        return -1;
    }

    private TitleBarStruct getTitleBarWithJumpBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90048, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The skip view is given the shared title-bar item background before being placed on the
        // right.
        View jumpView = getJumpView();
        jumpView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightView(jumpView);
        titleBarStruct.setTitleBarLeftVisible(false);
        jumpView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90066, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the skip event, then forwards to frame 2939 with bindType 2. The path
                // after a successful check writes bindType 3, so the next frame can tell the two
                // entries apart.
                TradeCBASUtil.sendStockJumpCbas("zwkt.skip", 2939, null, true, "");
                EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2939);
                // jumpParam is the same object as this.param, so the bindType extra is written
                // into the page's own param and stays on it.
                EQParam jumpParam = WeituoOpenFingerprintPage.this.param;
                jumpParam.putExtraKeyValue("bindType", 2);
                eQGotoFrameAction.setParam(jumpParam);
                TradeProxy.runOnMainThread(eQGotoFrameAction);
            }
        });
        return titleBarStruct;
    }

    private TitleBarStruct getTitleBarWithCancelBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90046, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Only the left view is set and the left side is not hidden, so the cancel button shows
        // where a back arrow would.
        View cancelView = getCancelView();
        cancelView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setLeftView(cancelView);
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90063, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                WeituoOpenFingerprintPage.this.showCancelDialog();
            }
        });
        return titleBarStruct;
    }

    private View getJumpView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90050, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = getContext();
        // Inflated with no parent; the title bar takes ownership once the view is placed.
        // getCancelView builds the same layout and differs only in its text.
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_left_btn_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.title_bar_left);
        textView.setText("跳过");
        textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        return view;
    }

    private View getCancelView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90049, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar_left_btn_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.title_bar_left);
        textView.setText("取消");
        textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.titlebar_title_color));
        return view;
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views must exist in the inflated layout. This page is their click listener, and
        // onClick tells them apart by reference.
        this.openButton = (Button) findViewById(R.id.btn_open_fingerprint);
        this.openButton.setOnClickListener(this);
        this.agreementView = (TextView) findViewById(R.id.fingerprint_agreement);
        this.agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90051, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compared by identity against the fields bound in bindViews; clicks from any other view
        // are ignored.
        if (view == this.openButton) {
            startFingerprintCheck();
        } else if (view == this.agreementView) {
            showAgreement();
        }
    }

    private void showAgreement() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs an event tied to page 2804 and the agreement resource id before opening that page.
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804));
        cbasJumpPageModel.setmWebResourceId("free_agreement_zwlogin");
        TradeCBASUtil.sendCbasWithTid(1, "xieyi", true, null, cbasJumpPageModel);
        EQAction eQGotoFrameAction = new EQGotoFrameAction(0, 2804);
        // The browser parameter combines the agreement title string with the URL looked up under
        // the key protocal_binding_fingerprint, and passes no as the third argument.
        eQGotoFrameAction.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(getContext().getResources().getString(R.string.banding_xy_title), TradeProxy.getUrlByKey("protocal_binding_fingerprint", true), "no")));
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    @Override
    public void onFingerprintCheckSuccess(CheckFingerprintDialog checkFingerprintDialog) {
        if (PatchProxy.proxy(new Object[]{checkFingerprintDialog}, this, changeQuickRedirect, false, 90053, new Class[]{CheckFingerprintDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog was created with auto-dismiss off, so it stays open through failed attempts
        // and is closed here only after a match.
        checkFingerprintDialog.dismiss();
        // Routing by ctrl id works like this. For 9 or 13, a protect password is asked when
        // several accounts are bound; otherwise the user is forwarded to frame 2939 with the param
        // unchanged. For 1 or 12, the user is forwarded with bindType 3. Any other id, including
        // -1, binds the account right here.
        int ctrlPramId = getCtrlPramId();
        if (ctrlPramId == 9 || ctrlPramId == 13) {
            if (YKBindingAccountsManager.getInstance().isMultiBound()) {
                // The dialog's message and event prefix come from a string resource and
                // getDialogCbasPrefix; the three callbacks below decide what each outcome does.
                YKBindingAccountsManager.getInstance().showProtectPasswordDialogWithExtra(getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPasswordBound(String pwd) {
                        if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 90067, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A correct protect password forwards to frame 2939 with the page's param
                        // as it stands.
                        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2939);
                        eQGotoFrameAction.setParam(WeituoOpenFingerprintPage.this.param);
                        TradeProxy.runOnMainThread(eQGotoFrameAction);
                    }

                    @Override
                    public void onPasswordUnbound() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90068, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Each wrong password raises the user's failure count. Once the returned
                        // count reaches 10, all bindings for the user are cleared, the count is
                        // reset, and the page backs out. For example, 9 earlier failures become 10
                        // on the next miss. Below the limit the user is offered to close quick
                        // login instead.
                        if (YKBindingAccountsManager.getInstance().increaseProtectPwdFailCount(TradeProxy.getUserId()) >= 10) {
                            YKBindingAccountsManager.getInstance().clearBindingsForUser(TradeProxy.getUserId(), true);
                            YKBindingAccountsManager.getInstance().resetProtectPwdFailCount(TradeProxy.getUserId());
                            TradeProxy.runOnMainThread(new EQBackAction(1));
                            return;
                        }
                        WeituoOpenFingerprintPage.this.showCloseQuickLoginDialog();
                    }

                    @Override
                    public void onProtectStateChanged(boolean isUserClose) {
                    }
                }, getContext().getString(R.string.fp_fingerprint_effect_all_quick), getDialogCbasPrefix(), false);
            } else {
                EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2939);
                eQGotoFrameAction.setParam(this.param);
                TradeProxy.runOnMainThread(eQGotoFrameAction);
            }
        } else if (ctrlPramId == 1 || ctrlPramId == 12) {
            EQAction eQGotoFrameAction2 = new EQGotoFrameAction(1, 2939);
            EQParam jumpParam = this.param;
            jumpParam.putExtraKeyValue("bindType", 3);
            eQGotoFrameAction2.setParam(jumpParam);
            TradeProxy.runOnMainThread(eQGotoFrameAction2);
        } else {
            startBinding();
        }
    }

    @Override
    public void onFingerprintCheckError(Context context, int errorCode, CharSequence errString) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), errString}, this, changeQuickRedirect, false, 90054, new Class[]{Context.class, Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only error code 7 shows a toast, but the lock event is sent for every error code.
        if (errorCode == 7) {
            WeituoToastUtil.showToast(getContext(), getContext().getString(R.string.fp_failed_too_times), 2000);
        }
        TradeCBASUtil.sendBehaviorCbas("zwerror.lock", true);
    }

    @Override
    public void onFingerprintCheckFailed(CheckFingerprintDialog checkFingerprintDialog, boolean isUplimit) {
    }

    @Override
    public void onFingerprintDismiss() {
    }

    private void startFingerprintCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The behavior event is sent before the dialog appears, so it counts taps on the open
        // button rather than successful checks.
        TradeCBASUtil.sendBehaviorCbas("kaitong", true);
        CheckFingerprintDialog checkFingerprintDialog = new CheckFingerprintDialog(getContext());
        checkFingerprintDialog.setListener(this);
        // With auto-dismiss off, and onFingerprintCheckFailed empty, the dialog stays up until
        // onFingerprintCheckSuccess dismisses it.
        checkFingerprintDialog.setAutoDismiss(false);
        checkFingerprintDialog.setCbasPrefix(getDialogCbasPrefix());
        checkFingerprintDialog.show();
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Four skin colors are applied: the global background to the page, gray to tv1, light text
        // to tv2, and blue to the agreement link. Running this on every foreground lets a skin
        // change show up.
        int skinColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg);
        int skinColor2 = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
        int skinColor3 = HxThemeManager.getSkinColor(getContext(), R.color.fp_text_color_gray);
        int skinColor4 = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        setBackgroundColor(skinColor);
        ((TextView) findViewById(R.id.tv1)).setTextColor(skinColor3);
        ((TextView) findViewById(R.id.tv2)).setTextColor(skinColor4);
        this.agreementView.setTextColor(skinColor2);
    }

    private TransLoginInfo buildLoginInfo(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 90057, new Class[]{BaseAccount.class}, TransLoginInfo.class);
        if (result.isSupported) {
            return (TransLoginInfo) result.result;
        }
        // Uses the account's own YYB info when present; otherwise it looks the info up by the
        // account's wtId and qsId.
        WeituoYYBInfo weituoYYBInfo = baseAccount.getWeituoYYBInfo();
        if (weituoYYBInfo == null) {
            weituoYYBInfo = WeituoYYBProxyBridgeManager.getInstance().getYYBInfoManager().findYYBInfo(baseAccount.getWtId(), baseAccount.getQsId());
        }
        // Copies the account's credentials, type, token, joined YYB info and save/sync flags into
        // the login info; the fixed arguments "0", null and "1" are the same for every account.
        TransLoginInfo transLoginInfo = new TransLoginInfo(baseAccount.getAccount(), baseAccount.getJyPassword(), baseAccount.getComPwd(), "0", baseAccount.getAccountType(), baseAccount.getDynamicToken(), TransLoginInfo.joinYybInfo(weituoYYBInfo), null, baseAccount.isSavePwd(), "1", baseAccount.isSyncCc());
        // Accounts of nature 6 also carry rzrq credentials. When the YYB info reports
        // isFuncEnabledAt4, the main account and password are reused. Otherwise they come from the
        // step-two RzrqAccount, and only if it, its account and its password are all non-null;
        // failing that, the rzrq fields stay unset.
        if (baseAccount.getAccountNature() == 6) {
            if (weituoYYBInfo.isFuncEnabledAt4()) {
                transLoginInfo.rzrqAccount = baseAccount.getAccount();
                transLoginInfo.rzrqPwd = baseAccount.getJyPassword();
            } else {
                RzrqAccount rzrqAccount = ((AccountRZRQStepTwo) baseAccount).getRzrqAccount();
                if (!(rzrqAccount == null || rzrqAccount.getAccount() == null || rzrqAccount.getPassword() == null)) {
                    transLoginInfo.rzrqAccount = rzrqAccount.getAccount();
                    transLoginInfo.rzrqPwd = rzrqAccount.getPassword();
                }
            }
        }
        return transLoginInfo;
    }

    private void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog has cancel and OK buttons; the listeners below replace their click handling.
        final Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), "提示", getResources().getString(R.string.fp_tip_cacel_set_fingerprint), "取消", "确定");
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90064, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirming the quit sends the prefix plus quxiao, for example
                // jiaoyi_setpwd_zwlogin_dialog.quxiao. It then dismisses the dialog, asks for the
                // manage guide to be shown, and backs out with EQBackAction(1).
                TradeCBASUtil.sendBehaviorCbas(WeituoOpenFingerprintPage.this.getDialogCbasPrefix() + "quxiao", false);
                dialog.dismiss();
                YKBindingAccountsManager.getInstance().setShowManageGuide(true);
                TradeProxy.runOnMainThread(new EQBackAction(1));
            }
        });
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90065, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only closes the dialog, so the user stays on this page.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCloseQuickLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String string = getResources().getString(R.string.notice);
        String string2 = getResources().getString(R.string.fp_close_quick_login);
        String string3 = getResources().getString(R.string.button_cancel);
        String string4 = getResources().getString(R.string.button_ok);
        final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), string, string2, string3, string4);
        // If the factory returns no dialog, nothing is shown and the bindings are left as they
        // are.
        if (dialog != null) {
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90069, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90070, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    // Confirming runs the same sequence as reaching the password failure limit: it
                    // clears the user's bindings, resets the failure count, and backs out.
                    YKBindingAccountsManager.getInstance().clearBindingsForUser(TradeProxy.getUserId(), true);
                    YKBindingAccountsManager.getInstance().resetProtectPwdFailCount(TradeProxy.getUserId());
                    TradeProxy.runOnMainThread(new EQBackAction(1));
                }
            });
            dialog.show();
        }
    }

    private String getDialogCbasPrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90044, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The prefix depends only on TradeProxy.getIntEvent8(). A value of 2674 gives the zwlogin
        // prefix, and any other value gives kjzwlogin. The prefix is shared by the fingerprint
        // dialog, the protect password dialog and the quit event.
        if (TradeProxy.getIntEvent8() == 2674) {
            return "jiaoyi_setpwd_zwlogin_dialog.";
        }
        return "jiaoyi_setpwd_kjzwlogin_dialog.";
    }

    private void startBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no latest account of kind 119, nothing happens and no callback follows, so the page
        // simply stays open.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            TransLoginInfo loginInfo = buildLoginInfo(account);
            // Passes this page as the listener, which receives onWeituoBindingSuccess or
            // onWeituoBindingFaild. The device id is sent as devId= followed by the device suid,
            // and the final argument is 1.
            this.bindingClient = WeiTuoBindingManager.getInstance().createBindingClient(this, loginInfo, account.getWeituoYYBInfo(), account.getAccountNature(), "devId=" + YKBindingAccountsManager.getDeviceSuid(), account.getQsId(), account.getWtId(), 1);
        }
    }

    @Override
    public void onWeituoBindingSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
        if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 90058, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bindings are saved before the event is sent and before the UI reacts. The toast and
        // the back action are posted through View.post so they run on the UI thread.
        YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), true, true);
        TradeCBASUtil.sendBehaviorCbas("jiaoyi_setpwd_zwlogin.succ", false);
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90071, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showToast(WeituoOpenFingerprintPage.this.getContext(), WeituoOpenFingerprintPage.this.getContext().getString(R.string.bind_account_complete_toast_tip), 2000);
                TradeProxy.runOnMainThread(new EQBackAction(0));
            }
        });
    }

    @Override
    public void onWeituoBindingFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {
        if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 90059, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure is handed to retryLogin through View.post so the login jump starts on the UI
        // thread.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90062, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeituoOpenFingerprintPage.this.retryLogin();
            }
        });
    }

    private void retryLogin() {
        // The guard is inverted here: the body runs only when PatchProxy does not report
        // isSupported.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90060, new Class[0], Void.TYPE).isSupported) {
            SimpleWeituoLogin.WeiTuoBindLoginEqParamObj weiTuoBindLoginEqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            weiTuoBindLoginEqParamObj.loginFlags = 4;
            weiTuoBindLoginEqParamObj.selectedIndex = 1;
            // Opens the binding login frame 2940 for the latest account, with login flags 4 and
            // the second entry selected.
            YKBindingAccountsManager.getInstance().gotoBindingLogin(WeituoAccountUtils.getLatestAccount(119), false, 2940, weiTuoBindLoginEqParamObj, false);
        }
    }
}
