/*
 * Runs the trading module's single login dialog. It picks a login type for an account, builds the
 * dialog around an inflated WeituoLoginComponentBaseView, and passes login events (success,
 * account chosen, item clicked, account added) to registered listeners and to the cbas event
 * logger. showLoginComponent resolves the type, then showLoginDialog posts a task that replaces
 * any old dialog and shows the new one only if the view accepts the parameters. The show, update
 * and dismiss paths all share the dialog and baseView fields. A lifecycle listener closes a dialog
 * left in the background too long, and a per-user daily count of failed phone checks drives a
 * rebind prompt. Each method guarded by PatchProxy.proxy returns the proxy's result instead of
 * running its body when isSupported is true.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleListener;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 交易登录组件管理类
 */
public class WeituoLoginComponentManager {
    /**
     * Login types stored in WeituoLoginComponentParam.loginType. determineLoginType returns
     * TYPE_NONE only when no account is given and no phone-bind check applies, and
     * showLoginComponent then shows nothing.
     */
    public static final int TYPE_NONE = -1; // 首次登录选择同花顺账号
    /**
     * Fallback of determineLoginType when no earlier rule matches an existing account.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ENCRYPTED_PWD = 2; // 账号密码登录
    /**
     * Hook read by each PatchProxy.proxy guard in this class; the nested class and the anonymous
     * listeners each carry their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_ACCOUNT = 3; // 曾登录成功过的账号
    public static final int TYPE_KH_ACCOUNT = 4; // 开户待审核,重新提交资料
    public static final int TYPE_KH_ACCOUNT_ZERO = 5; // 开户审核成功,立即激活登陆
    public static final int TYPE_YYB = 6; // 选择营业部
    public static final int TYPE_W = 7; // 注册账号登录
    public static final int TYPE_FINGERPRINT = 8; // 指纹加密密码登录
    public static final int TYPE_SPECIAL = 9;// 非标准协议流程
    public static final int TYPE_TRADE_PROXY = 10; //牛人组合模拟账号

    /**
     * Limit used in onActivityStateChanged: 5 * 60 * 1000 = 300000 ms of background time before
     * the dialog is closed on return.
     */
    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000; // 5分钟

    // 监听登录组件事件
    private HandleLoginComponentEventListener eventListener;

    /**
     * Receives notifyLoginItemClicked and is also handed out through getLoginItemClickListener.
     */
    private HandleLoginItemCLickListener loginItemClickListener;

    /**
     * Stored and handed out through getThsLoginListener; clearThsLoginListener sets it back to
     * null.
     */
    private OnThsLoginSuccessListener thsLoginListener;

    /**
     * Target of hideSoftKeyboard; while null there is nothing to collapse.
     */
    private OnHideSoftKeyboardListener keyboardListener;

    /**
     * Cleared in onActivityStateChanged when the app goes to the background while
     * TradeProxy.getIntEvent8() is 2602; callers read it through isAutoShowLoginComponent.
     */
    private boolean autoShowLoginComponent = true; // 自动显示登录组件

    // 登录后返回的页面ID
    private int backPageId = -1;

    // cbas前缀
    private String cbasPrefix = null;

    /**
     * Reset to true by releaseLoginView, so each freshly built dialog may log its login page view
     * again.
     */
    private boolean needSendLoginPageCbas = true; // 标记是否需要发送登录页面访问广告码

    //是否需要展示组件
    private boolean needShowLoginComponent = false;

    /**
     * Login view hosted by dialog. Both are created together in showLoginDialog and dropped
     * together in releaseLoginView, and several methods treat a null baseView as no dialog and do
     * nothing.
     */
    private WeituoLoginComponentBaseView baseView;
    private CustomDialog dialog;

    /**
     * Branch info that determineLoginType uses when no account is given. showLoginComponent and
     * updateLoginView set it, so updateLoginAndSaveFingerprint leaves it null.
     */
    private WeituoYYBInfo yybInfo;

    // 当前Activity状态
    private int activityState = 0;
    // 登录Dialog上一次的Activity状态时间，State_STOPED状态时，记录时间，可在 耗时300000毫秒 即清空
    private long lastActivityTime = 0;

    /**
     * Supplies canSwitchAccount when showLoginDialogForAccount reuses or rebuilds the dialog.
     */
    private boolean needShowSwitchButton = true;

    /**
     * False from the moment showLoginDialog shows the dialog until dismissLoginDialog records how
     * it ended; true before any dialog exists.
     */
    private boolean loginComplete = true;

    /**
     * Extra bundle of the last parameters accepted by showLoginComponent, read back through
     * getBundle.
     */
    private Bundle bundle;

    /**
     * Set by the rebind confirm button so the rebind dialog's dismiss listener can tell a confirm
     * from a close.
     */
    private boolean clickBind = false;

    // 绑定手机组件是否在显示
    private boolean bindPhoneShowing = false;

    /**
     * Holder class: the JVM creates INSTANCE once, when getInstance first touches Initialize, so
     * the constructor and its lifecycle registration run a single time.
     */
    public static class Initialize {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WeituoLoginComponentManager INSTANCE = new WeituoLoginComponentManager();

        private Initialize() {}
    }

    public static WeituoLoginComponentManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95060, new Class[0], WeituoLoginComponentManager.class);
        return proxyResult.isSupported ? (WeituoLoginComponentManager) proxyResult.result : Initialize.INSTANCE;
    }

    private WeituoLoginComponentManager() {
        // Each host activity state change is stored before onActivityStateChanged reacts to it;
        // dismissLoginDialog also reads the stored state.
        ActivityLifeCycleManager.addListener(new ActivityLifeCycleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(Activity activity, int state) {
                if (PatchProxy.proxy(new Object[]{activity, new Integer(state)}, this, changeQuickRedirect, false, 95096, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Must be stored before onActivityStateChanged runs, because that method switches
                // on this field.
                activityState = state;
                onActivityStateChanged();
            }
        });
    }

    /**
     * 界面状态发生变化时的逻辑
     */
    private void onActivityStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only states 5 and 2 are handled; every other state just updates activityState.
        switch (activityState) {
            case 5: // 退到后台
                // Background time is recorded only when TradeProxy.getIntEvent8() is 2602; in any
                // other case nothing is recorded here.
                if (TradeProxy.getIntEvent8() == 2602) {
                    // Uses getServiceOrLocalTime(true), the same clock read on return, so the
                    // difference below compares like with like.
                    lastActivityTime = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
                    getInstance().setAutoShowLoginComponent(false);
                }
                break;
            case 2: // 回到前台
                // Example: background at 1000000 ms and foreground at 1400000 ms give 400000 >
                // 300000, so the dialog is completed and the stamp cleared. A return after 200000
                // ms leaves the dialog alone. A zero stamp means nothing was recorded and skips
                // the check.
                if (lastActivityTime > 0 && WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true) - lastActivityTime > TIMEOUT_MILLIS) {
                    // activityState is already 2 here, so the background guard in
                    // dismissLoginDialog does not block the dismiss.
                    completeLoginDialog();
                    lastActivityTime = 0;
                }
                break;
        }
    }

    /**
     * 登录组件显示前的数据处理
     */
    private void checkRebindRequired(WeituoLoginComponentParam buildParam) {
        if (PatchProxy.proxy(new Object[]{buildParam}, this, changeQuickRedirect, false, 95063, new Class[]{WeituoLoginComponentParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only ever raises the flag: a caller's true is kept and the binding lookup is skipped.
        if (buildParam.isNeedRebindAccount) {
            return;
        }
        BindingWTInfo bindingWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), buildParam.account);
        // A binding flagged for rebind, or one with a password-change status, forces rebind mode;
        // when no binding is found the flag stays false.
        if (bindingWTInfo != null && (bindingWTInfo.isNeedRebind() || bindingWTInfo.isStatusChangePwd())) {
            buildParam.isNeedRebindAccount = true;
        }
    }

    private boolean initLoginView(WeituoLoginComponentParam buildParam) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buildParam}, this, changeQuickRedirect, false, 95066, new Class[]{WeituoLoginComponentParam.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // False when no view exists yet or the view rejects the parameters; showLoginDialog shows
        // the dialog only on true.
        if (baseView != null && baseView.initBaseView(buildParam)) {
            return true;
        }
        return false;
    }

    private boolean shouldShowRebindDialog(int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 95093, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Example: 2 failures today give false. 3 or more give true only if the stored user name
        // passes CommonUtils.isValidPhoneNumber.
        if (count < 3 || !CommonUtils.isValidPhoneNumber(TradeProxy.getUserName())) {
            return false;
        }

        return true;
    }

    /**
     * 设置登录后需要返回到的页面ID
     */
    private void setBackPageId(int backPageId) {
        this.backPageId = backPageId;
    }

    /**
     * 生成登录对话框
     */
    private void showLoginDialog(final WeituoLoginComponentParam buildParam) {
        if (PatchProxy.proxy(new Object[]{buildParam}, this, changeQuickRedirect, false, 95062, new Class[]{WeituoLoginComponentParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The work is posted through GlobalHandler, so the dialog is built after this call
        // returns, and a true from showLoginComponent does not mean the dialog appeared.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95097, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Drops any previous dialog and view first. The null checks below therefore always
                // pass, and each request gets a freshly inflated view built with this request's
                // context.
                releaseLoginView();

                if (dialog == null) {
                    if (baseView == null) {
                        baseView = (WeituoLoginComponentBaseView) LayoutInflater.from(buildParam.context)
                                .inflate(R.layout.view_weituo_base_login_component, null);
                    }

                    dialog = HXDialogFactory.createPlainDialog(buildParam.context, baseView);
                    // However the dialog closes, the view gets to hide itself.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 95098, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (baseView != null) {
                                baseView.hideLoginComponentBaseView();
                            }
                        }
                    });
                }

                // Must run before initLoginView so the view receives the final rebind flag.
                checkRebindRequired(buildParam);
                if (initLoginView(buildParam)) {
                    Window window = dialog.getWindow();
                    // A styleType of 0 keeps the window's default animations; any other value is
                    // applied as the window animation style.
                    if (window != null && buildParam.styleType != 0) {
                        window.setWindowAnimations(buildParam.styleType);
                    }

                    // Cleared before showing, so isLoginComplete reports false until
                    // dismissLoginDialog sets the outcome.
                    loginComplete = false;
                    dialog.show();
                }
            }
        });
    }

    private void showRebindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs a current activity for the resources and the dialog; without one, nothing is shown
        // or logged.
        final Context context = TradeProxy.getCurrentActivity();
        if (context == null) {
            return;
        }
        final String title = context.getResources().getString(R.string.tip);
        final String message = context.getResources().getString(R.string.phone_num_verify_fail_and_rebind);
        final String cancel = context.getResources().getString(R.string.cacel);
        final String confirm = context.getResources().getString(R.string.verify_phone_rebind_btn);
        final Dialog rebindDialog = HXDialogFactory.createTwoBtnDialog(TradeProxy.getCurrentActivity(), title, message, cancel, confirm);
        Button confirmBtn = (Button) rebindDialog.findViewById(R.id.ok_btn);
        // Reset for each new prompt, so a confirm on an earlier prompt does not suppress this
        // prompt's close log.
        clickBind = false;
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95101, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Set before dismiss so the dismiss listener sees the confirm and skips the
                    // close log. The prompt then opens the login view in TYPE_YYB mode with no
                    // account.
                    clickBind = true;
                    sendShowCbas("_show.prove.%s", "rebind");
                    rebindDialog.dismiss();
                    showLogin(TYPE_YYB, null, false);
                }
            });
        }
        Button cancelButton = (Button) rebindDialog.findViewById(R.id.cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95102, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    rebindDialog.dismiss();
                }
            });
        }
        rebindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 95103, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Covers the cancel button and any other way of closing; only a confirm suppresses
                // this log.
                if (!clickBind) {
                    sendShowCbas("_show.prove.%s", "close");
                }
            }
        });

        // Logs the prompt's page view with the prefix from getCbasPrefixOrDefault before the
        // prompt is shown.
        if (WTModuleSwitchUtils.isCbasSendAllowed()) {
            TradeCBASUtil.logPageBindPhoneCbas(getCbasPrefixOrDefault() + "_show.prove", 1, null, false, true);
        }
        rebindDialog.show();
    }

    /**
     * 显示指定账户的登录组件
     */
    void showLoginDialogForAccount(final Context context, final int loginType, final BaseAccount baseAccount, final boolean needRebindAccount) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(loginType), baseAccount, new Byte(needRebindAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95070, new Class[]{Context.class, Integer.TYPE, BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95099, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // With a live dialog, the existing view is reshown and updated in place with the
                // given type, account and rebind flag.
                if (dialog != null && baseView != null) {
                    dialog.show();
                    showLoginWithParam(loginType, baseAccount, needRebindAccount, getInstance().isNeedShowSwitchButton());
                    return;
                }
                // Otherwise a new parameter set holding only the context and the switch flag goes
                // through showLoginComponent, which then derives the type itself from the stored
                // yybInfo with no account.
                WeituoLoginComponentParam buildParam = WeituoLoginComponentParam.Builder.createWithContext(context);
                buildParam.canSwitchAccount = getInstance().isNeedShowSwitchButton();
                showLoginComponent(buildParam);
            }
        });
    }

    /**
     * 通知组件登录Item被点击了
     */
    void notifyLoginItemClicked() {
        // Nothing happens when no item-click listener is registered.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95075, new Class[0], Void.TYPE).isSupported || loginItemClickListener == null) {
            return;
        }

        loginItemClickListener.onItemClick();
    }

    /**
     * 通知组件登录成功了
     */

    public void notifyLoginSuccess(StuffBaseStruct info, boolean isRzrq, TransLoginInfo loginInfo) {
        if (PatchProxy.proxy(new Object[]{info, new Byte(isRzrq ? (byte) 1 : (byte) 0), loginInfo}, this, changeQuickRedirect, false, 95071, new Class[]{StuffBaseStruct.class, Boolean.TYPE, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.eventListener != null) {
            this.eventListener.onLoginSuccess(info, isRzrq, loginInfo);
        }
    }

    /**
     * 通知选择了已登录的账户
     */
    void notifySelectedLoginedAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.eventListener != null) {
            this.eventListener.onSelectedLoginedAccount();
        }
        // Token checking restarts whether or not a listener is registered.
        WeituoLoginManager.getInstance().restartTokenCheck();
    }

    public boolean isClickBind() {
        return clickBind;
    }

    /**
     * 添加账户
     */
    public void addAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes true here, while gotoAddAccountPage passes false after closing the dialog itself.
        if (this.eventListener != null) {
            this.eventListener.onAddAccount(true);
        }
    }

    /**
     * 登录成功结束登录流程
     */
    public void completeLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissLoginDialog(true);
    }

    public void dismissLoginDialog(boolean isComplete) {
        if (PatchProxy.proxy(new Object[]{new Byte(isComplete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95079, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.loginComplete = isComplete;
        // While the activity is in background state 5, only the outcome is recorded and the dialog
        // stays open; a missing dialog is skipped too.
        if (activityState != 5 && dialog != null) {
            dialog.dismiss();
        }
    }

    public void onVerifyPhoneFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored value is today's server date as yyyyMMdd plus the new count, such as
        // '<yyyyMMdd>:3' after two earlier failures today. A value stored on another day reads as
        // 0, so the first failure of a day writes 1.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(ServerTimeProvider.Companion.getCurrentTimeMillis());
        int failCount = getVerifyPhoneFailCount() + 1;// 加上当前这次
        String value = date + ":" + failCount;
        // The count is kept per user id in the sp_weituo preferences, under the same key that
        // getVerifyPhoneFailCount reads.
        String key = "weituo_verify_phone_info_fail_" + TradeProxy.getUserId();
        SPUtils.putString("sp_weituo", key, value);

        // The prompt is posted rather than shown inline, and only after the new count has been
        // saved.
        if (shouldShowRebindDialog(failCount)) {
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95100, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    showRebindDialog();
                }
            });
        }
    }

    /**
     * 显示登录组件
     */
    void showLogin(int type, BaseAccount baseAccount, boolean needRebindAccount) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), baseAccount, new Byte(needRebindAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95065, new Class[]{Integer.TYPE, BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always allows account switching, unlike showLoginDialogForAccount, which uses
        // needShowSwitchButton.
        showLoginWithParam(type, baseAccount, needRebindAccount, true);
    }

    void showLoginWithParam(int type, BaseAccount baseAccount, boolean needRebindAccount, boolean canSwitchAccount) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), baseAccount, new Byte(needRebindAccount ? (byte) 1 : (byte) 0), new Byte(canSwitchAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95064, new Class[]{Integer.TYPE, BaseAccount.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 当前的状态显示登录
        final WeituoLoginComponentParam buildParam = WeituoLoginComponentParam.Builder.create();
        // These parameters carry no context, so this only refreshes a view that already exists;
        // with no baseView, initLoginView returns false and nothing is shown.
        buildParam.loginType = type;
        buildParam.account = baseAccount;
        buildParam.isNeedRebindAccount = needRebindAccount;
        buildParam.canSwitchAccount = canSwitchAccount;
        initLoginView(buildParam);

    }


    public boolean isAutoShowLoginComponent() {
        return autoShowLoginComponent;
    }

    public boolean isLoginComplete() {
        return loginComplete;
    }

    /**
     * 判断登录组件是否处于显示状态
     *
     * @return 是否显示中
     */
    public boolean isLoginDialogShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95081, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only while a dialog object exists and reports that it is showing.
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    public boolean isSendLoginPageCbas() {
        return needSendLoginPageCbas;
    }

    /**
     * 判断是否需要显示登录组件
     *
     * @return 是否需要
     */
    public boolean isNeedShowLoginComponent() {
        return needShowLoginComponent;
    }

    public boolean isNeedShowSwitchButton() {
        return needShowSwitchButton;
    }

    /**
     * 清空事件监听
     */
    public void clearEventListener() {
        this.eventListener = null;
    }

    public void clearKeyboardListener() {
        this.keyboardListener = null;
    }

    /**
     * 清除登录组件对象，做缓存释放，确保显示时重新进行数据刷新
     */

    public void releaseLoginView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the next dialog log its login page view again.
        needSendLoginPageCbas = true;
        if (dialog != null) {
            // A showing dialog is dismissed before the reference is dropped.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (baseView != null) {
            // onRemove runs before the view reference is dropped; the next show inflates a new
            // view.
            baseView.onRemove();
            baseView = null;
        }
    }

    public void clearThsLoginListener() {
        thsLoginListener = null;
    }

    public void requestLoginFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseView != null) {
            baseView.requestLoginComponentFocus();
        }
    }

    /**
     * 根据前缀和具体广告码参数拼装后发送cbas
     *
     * @param cbasPage 除公共前缀后的其他部分请自行拼装为字符串，形如 login_page.%s  展示类 or login_btn.%s  点击类
     */
    public void sendShowCbas(String cbasPage, String cbasId) {
        if (PatchProxy.proxy(new Object[]{cbasPage, cbasId}, this, changeQuickRedirect, false, 95083, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty pattern or a disabled cbas switch sends nothing. Otherwise the prefixed id goes
        // to logPageBindPhoneCbas: prefix 'P' with '_show.prove.%s' and 'close' gives
        // 'P_show.prove.close'.
        if (!TextUtils.isEmpty(cbasPage)) {
            if (WTModuleSwitchUtils.isCbasSendAllowed()) {
                String cbasObj = buildCbasObj(cbasPage, cbasId);
                TradeCBASUtil.logPageBindPhoneCbas(cbasObj, 1, null, false, true);
            }
        }
    }

    public void sendJyControlCbas(String cidSuffix) {
        if (PatchProxy.proxy(new Object[]{cidSuffix}, this, changeQuickRedirect, false, 95082, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: cidSuffix 'ok' becomes '<prefix>_jycontrol.ok' through sendCbas.
        sendCbas("_jycontrol.%s", cidSuffix);
    }

    public void sendCbas(String cidPrefix, String cbasId) {
        if (PatchProxy.proxy(new Object[]{cidPrefix, cbasId}, this, changeQuickRedirect, false, 95085, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(cidPrefix)) {
            if (WTModuleSwitchUtils.isCbasSendAllowed()) {
                String cbasObj = buildCbasObj(cidPrefix, cbasId);
                // Builds the id the same way as sendShowCbas, but logs it as an operation through
                // sendOperateCbasAppend.
                TradeCBASUtil.sendOperateCbasAppend(1, cbasObj, null, false);
            }
        }
    }

    void sendJyControlCbasToFrame(String cidSuffix, int frameId) {
        if (PatchProxy.proxy(new Object[]{cidSuffix, new Integer(frameId)}, this, changeQuickRedirect, false, 95087, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same '_jycontrol.%s' id as sendJyControlCbas, but logged as a jump to frameId.
        sendCbasToFrame("_jycontrol.%s", cidSuffix, frameId);
    }

    void sendCbasToFrame(String cidPrefix, String cbasId, int frameId) {
        if (PatchProxy.proxy(new Object[]{cidPrefix, cbasId, new Integer(frameId)}, this, changeQuickRedirect, false, 95089, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(cidPrefix)) {
            if (WTModuleSwitchUtils.isCbasSendAllowed()) {
                String cbasObj = buildCbasObj(cidPrefix, cbasId);
                // Logged as a jump event that carries the target frameId.
                TradeCBASUtil.sendJumpCbas(cbasObj, frameId, false);
            }
        }
    }

    /**
     * 发送首次登录A股的广告码
     */
    public void sendFirstAguCbas(String cidSuffix) {
        if (PatchProxy.proxy(new Object[]{cidSuffix}, this, changeQuickRedirect, false, 95084, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(cidSuffix)) {
            if (WTModuleSwitchUtils.isCbasSendAllowed()) {
                // Unlike the other senders, this id ignores the prefix: 'x' gives
                // 'jiaoyi_login_firstagu.x'.
                String cbasObj = String.format("jiaoyi_login_firstagu.%s", cidSuffix);
                TradeCBASUtil.sendOperateCbasAppend(1, cbasObj, null, false);
            }
        }
    }
    /*===============================公用方法===========================*/

    /**
     * 设置是否自动显示登录组件
     */

    public void setAutoShowLoginComponent(boolean autoShowLoginComponent) {
        // onActivityStateChanged clears this when the app is backgrounded on page 2602; callers
        // read it through isAutoShowLoginComponent.
        this.autoShowLoginComponent = autoShowLoginComponent;
    }

    /**
     * Stores cbasPrefix, which getCbasPrefixOrDefault prefers over the current page id; a null or
     * empty value restores that fallback.
     */
    public void setBackPageIdValue(String cbasPrefix) { this.cbasPrefix = cbasPrefix; }

    public void setClickBind(boolean clickBind) {
        this.clickBind = clickBind;
    }

    public void setBindPhoneShowing(boolean bindPhoneShowing) {
        this.bindPhoneShowing = bindPhoneShowing;
    }

    public void setEventListener(HandleLoginComponentEventListener eventListener) { this.eventListener = eventListener; }

    public void setLoginItemClickListener(HandleLoginItemCLickListener loginItemClickListener) { this.loginItemClickListener = loginItemClickListener; }

    public void setKeyboardListener(OnHideSoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void setNeedSendLoginPageCbas(boolean needSendLoginPageCbas) {
        this.needSendLoginPageCbas = needSendLoginPageCbas;
    }

    /**
     * 对外不可见
     */
    String getCbasPrefix() { return this.cbasPrefix; }

    /**
     * 设置是否需要展示登录组件，按照特定需求配置
     *
     * @param needShowLoginComponent true为需要
     */
    public void setNeedShowLoginComponent(boolean needShowLoginComponent) {
        this.needShowLoginComponent = needShowLoginComponent;
    }

    String buildCbasObj(String cidPrefix, String cbasId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cidPrefix, cbasId}, this, changeQuickRedirect, false, 95086, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // cidPrefix is a format pattern whose %s is filled by cbasId, and the resolved prefix goes
        // in front. Prefix 'P' with '_jycontrol.%s' and 'addagu' gives 'P_jycontrol.addagu'; a
        // pattern without %s ignores cbasId.
        return getCbasPrefixOrDefault() + String.format(cidPrefix, cbasId);
    }

    public void setThsLoginListener(OnThsLoginSuccessListener listener) {
        this.thsLoginListener = listener;
    }

    String getCbasPrefixOrDefault() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95088, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cbasPre = this.getCbasPrefix();
        // A null or empty prefix falls back to TradeCBASUtil.getCurrentPageId(), so the id follows
        // whatever page is current when the event is sent.
        if (TextUtils.isEmpty(cbasPre)) {
            return TradeCBASUtil.getCurrentPageId();
        }

        return cbasPre;
    }

    /**
     * 是否显示切换以及新增按钮，默认true
     */
    public void setNeedShowSwitchButton(boolean needShowSwitchButton) {
        this.needShowSwitchButton = needShowSwitchButton;
    }

    HandleLoginItemCLickListener getLoginItemClickListener() {
        return loginItemClickListener;
    }

    /**
     * Collapses the soft keyboard of the page hosting the login dialog (its registered keyboard
     * listener); nothing happens when none is registered.
     */
    public void hideSoftKeyboard() {
        if (keyboardListener != null) {
            keyboardListener.hideSoftKeyboard();
        }
    }

    public OnHideSoftKeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    /**
     * 显示登录组件，通过WeituoLoginComponentParam配置构造参数
     *
     * @param buildParam 构造参数
     * @return 是否成功
     */
    public boolean showLoginComponent(WeituoLoginComponentParam buildParam) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buildParam}, this, changeQuickRedirect, false, 95061, new Class[]{WeituoLoginComponentParam.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Stored first because determineLoginType reads this field when the account is null.
        this.yybInfo = buildParam.yybInfo;

        // A caller-chosen type is kept only together with an account; a missing account or a
        // TYPE_NONE type lets determineLoginType decide.
        if (buildParam.account != null && buildParam.loginType != TYPE_NONE) {

        } else {
            buildParam.loginType = determineLoginType(buildParam.account);
        }
        // Without an account, only the YYB, special and proxy types can proceed. For example, no
        // account with a resolved TYPE_NONE returns false and shows nothing.
        if (buildParam.account == null
                && buildParam.loginType != TYPE_YYB && buildParam.loginType != TYPE_SPECIAL && buildParam.loginType != TYPE_TRADE_PROXY) {
            return false;
        }

        showLoginDialog(buildParam);
        // The bundle is saved only when the dialog was scheduled.
        this.bundle = buildParam.extraBundle;
        return true;
    }

    /**
     * 更新当前的view
     */
    public void updateLoginView(int loginType, BaseAccount baseAccount, WeituoYYBInfo yybInfo, boolean needRebindAccount, boolean needSaveFingerprint) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), baseAccount, yybInfo, new Byte(needRebindAccount ? (byte) 1 : (byte) 0), new Byte(needSaveFingerprint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95069, new Class[]{Integer.TYPE, BaseAccount.class, WeituoYYBInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the stored branch info even with null, which changes later determineLoginType
        // calls made without an account.
        this.yybInfo = yybInfo;

        // With no view, the branch info is still updated but nothing is redrawn.
        if (baseView != null) {
            baseView.updateBaseView(loginType, baseAccount, needRebindAccount, needSaveFingerprint);
        }

    }

    public int determineLoginType(BaseAccount baseAccount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 95094, new Class[]{BaseAccount.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Branch info comes from the account when one is given, else from the stored yybInfo.
        WeituoYYBInfo info;
        if (baseAccount == null) {
            info = yybInfo;
        } else {
            info = baseAccount.getWeituoYYBInfo();
        }

        // A temporary user always gets TYPE_TRADE_PROXY, before any account checks.
        if (TradeProxy.isTempUser()) {
            return TYPE_TRADE_PROXY;
        }

        if (baseAccount != null) { // 已有账户判断
            // An account that skips phone checks passes over both bind tests; otherwise the YYB
            // test wins over the special-protocol test.
            if (!WeituoAccountUtils.isSkipPhoneCheck(baseAccount) && WeiTuoUtil.isPhoneBindRequiredForYyb(info)) { // 需要进入到营业部选择
                return TYPE_YYB;
            } else if (!WeituoAccountUtils.isSkipPhoneCheck(baseAccount) && WeiTuoUtil.isPhoneBindRequiredForYybInfo(info)) {
                return TYPE_SPECIAL;
            }
        } else { // 无账户判断
            if (WeiTuoUtil.isPhoneBindRequiredForYyb(info)) { // 需要进入到营业部选择
                return TYPE_YYB;
            } else if (WeiTuoUtil.isPhoneBindRequiredForYybInfo(info)) {
                return TYPE_SPECIAL;
            }
        }

        // With no account and no bind requirement, there is no type to show.
        if (baseAccount == null) {
            return TYPE_NONE;
        }

        // Remaining order: a temporary account, then an earlier successful login (natures 5 and 8
        // excluded), then open-account status, then a valid binding's stored password, then
        // TYPE_DEFAULT.
        if (baseAccount.isTmpAccount()) {
            return TYPE_W;
        }
        // 非5、8类账号且曾登录成功过
        if (baseAccount.getAccountNature() != 5
                && baseAccount.getAccountNature() != 8
                && baseAccount.getLoginSuccessTime() > 0L) {
            return TYPE_ACCOUNT;
        }

        if (baseAccount instanceof AccountKH) { // 普通开户账号判断
            AccountKH accountKH = (AccountKH) baseAccount;
            // Status '0' selects TYPE_KH_ACCOUNT_ZERO; any other value, null included, selects
            // TYPE_KH_ACCOUNT.
            if (TextUtils.equals(accountKH.getStatus(), "0")) {
                return TYPE_KH_ACCOUNT_ZERO;
            }
            else {
                return TYPE_KH_ACCOUNT;
            }
        }

        BindingWTInfo bindingWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), baseAccount);
        // A fingerprint-encrypted password wins over a plain encrypted one. A valid binding with
        // neither falls through to TYPE_DEFAULT, as does a missing or invalid binding.
        if (bindingWTInfo != null && bindingWTInfo.isStatusValid()) {
            if (bindingWTInfo.encryptedFingerPrintPwd != null) {
                return TYPE_FINGERPRINT;
            }
            else if (bindingWTInfo.encryptedPwd != null) {
                return TYPE_ENCRYPTED_PWD;
            }

        }

        return TYPE_DEFAULT;
    }

    public void updateLogin(int loginType, BaseAccount baseAccount, boolean needRebindAccount) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), baseAccount, new Byte(needRebindAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95067, new Class[]{Integer.TYPE, BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as updateLoginAndSaveFingerprint, with fingerprint saving off.
        updateLoginAndSaveFingerprint(loginType, baseAccount, needRebindAccount, false);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void updateLoginAndSaveFingerprint(int loginType, BaseAccount baseAccount, boolean needRebindAccount, boolean needSaveFingerprint) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), baseAccount, new Byte(needRebindAccount ? (byte) 1 : (byte) 0), new Byte(needSaveFingerprint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95068, new Class[]{Integer.TYPE, BaseAccount.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes null branch info, so updateLoginView clears the stored yybInfo.
        WeituoYYBInfo yybInfo = null;
        updateLoginView(loginType, baseAccount, yybInfo, needRebindAccount, needSaveFingerprint);
    }

    public OnThsLoginSuccessListener getThsLoginListener() {
        return thsLoginListener;
    }

    /**
     * 读取当日手机号验证失败次数
     */
    public int getVerifyPhoneFailCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95090, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Reads the 'date:count' value written by onVerifyPhoneFailed.
        String key = "weituo_verify_phone_info_fail_" + TradeProxy.getUserId();
        String value = SPUtils.getString("sp_weituo", key);

        int count = 0;
        // A missing value, a value without exactly two ':'-separated parts, or a date other than
        // today all give 0.
        if (value != null) {
            String[] infos = value.split(":");
            if (infos.length == 2) {
                String date = infos[0];
                String failCount = infos[1];

                if (WeituoDateTimeManager.getInstance().isToday(date, true)) {
                    count = Integer.parseInt(failCount);
                }
            }
        }

        return count;
    }

    public void gotoBackPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -1 means no page was recorded; gotoAddAccountPage records one.
        if (backPageId != -1) {
            TradeProxy.runOnMainThread(new EQGotoFrameAction(0, backPageId));
        }
    }

    /**
     * 跳转到添加账户页面
     */
    void gotoAddAccountPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed as completed before the listener hears about the new account.
        completeLoginDialog();
        if (this.eventListener != null) {
            this.eventListener.onAddAccount(false);
        }

        // Records the current page so gotoBackPage can return to it after the account is added.
        setBackPageId(TradeProxy.getIntEvent8());
        // 添加A股账户广告码
        if (WTModuleSwitchUtils.isCbasSendAllowed()) {
            // An unset prefix falls back to the current page id, as for the other codes.
            TradeCBASUtil.sendJumpModelCbas(buildCbasObj("_jycontrol_qiehuan.%s", "addagu"),
                    new CbasJumpPageModel(String.valueOf(1838)), false);
        }
        EQAction eqAction = new EQGotoFrameAction(0, 1838);
        // The boolean parameter is true only when the recorded back page is 2205.
        eqAction.setParam(new EQParam(234, Boolean.valueOf(this.backPageId == 2205)));
        TradeProxy.runOnMainThread(eqAction);
    }

    /*==============Listener start===================*/

    public interface HandleLoginComponentEventListener {

        /**
         * Called from notifyLoginSuccess with the login result it receives.
         */
        void onLoginSuccess(StuffBaseStruct info, boolean isRzrq, TransLoginInfo loginInfo);

        /**
         * 选择了已经录入的账户
         */
        void onSelectedLoginedAccount();

        /**
         * 用户添加了账户
         */
        void onAddAccount(boolean isCloseDialog);
    }

    /**
     * 登录项点击监听
     */
    public interface HandleLoginItemCLickListener {
        /**
         * Fired by notifyLoginItemClicked.
         */
        void onItemClick();
    }

    /*==============Listener- end===================*/
    public interface OnThsLoginSuccessListener {
        /**
         * Handed out through getThsLoginListener and cleared by clearThsLoginListener.
         */
        void onThsLoginSuccess();
    }
}
