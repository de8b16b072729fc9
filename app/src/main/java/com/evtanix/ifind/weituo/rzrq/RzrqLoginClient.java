/*
 * Drives the margin-trading login against the trade server through one shared client registered
 * with QueueManagement under its own queue id. The three entry points (startLoginWithOptions,
 * loginWithAccountOptions, reloginWithAccount) set shared state such as isLoggingIn, isRelogin,
 * rzrqAccount and needJumpPage, then send a request to frame 2830, page 1989. receive turns the
 * reply into messages for a main-looper Handler, so dialogs, toasts and page jumps run on the main
 * thread. On reply id 3044 handleLoginSuccess builds and registers a nature-6 account from the
 * latest AccountHS account. Other replies, and a 20-second timeout, lead to an error dialog or
 * toast. Each method first asks the Robust PatchProxy whether a patch replaces it; if so, its body
 * is skipped.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券登录请求client
 */
public class RzrqLoginClient implements NetWorkClinet {
    /**
     * Read by every PatchProxy.proxy call in this class; the handler and click listener carry
     * their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 20000 ms is 20 s. Only loginWithAccountOptions and reloginWithAccount schedule this timeout.
     */
    private static final int LOGIN_TIMEOUT_MILLIS = 20000;

    /**
     * Message codes for the main-looper handler below; receive and the entry points post them,
     * handleMessage dispatches them.
     */
    private static final int MSG_LOGIN_TIMEOUT = 1;
    private static final int MSG_LOGIN_SUCCESS = 2;
    private static final int MSG_SHOW_TEXT_RESULT = 3;
    private static final int MSG_SHOW_LOADING = 4;
    private static final int MSG_DISMISS_DIALOG = 5;
    /**
     * Lazily created by getInstance and cleared by release, so the next getInstance builds a new
     * client with a new queue id.
     */
    private static RzrqLoginClient instance = null;
    /**
     * When false, a successful login calls WeituoLoginManager.onLoginSuccess instead of jumping to
     * frame 2832. Only startLoginWithOptions can set it false; the other two entry points force it
     * to true.
     */
    private boolean needJumpPage = true;
    /**
     * Forwarded to the frame-2832 jump as EQParam key 97.
     */
    private boolean isFromUserInput = true;

    /**
     * Field initializers run before this body, so the handler already exists and the -1 default of
     * queueId is overwritten here.
     */
    private RzrqLoginClient() {
        queueId = requestQueueId();
    }

    /**
     * Not synchronized; the single instance is created on the first call.
     */
    public static RzrqLoginClient getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 97357, new Class[]{}, RzrqLoginClient.class);
        if (proxyResult.isSupported) {
            return (RzrqLoginClient) proxyResult.result;
        }
        if (instance == null) {
            instance = new RzrqLoginClient();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so all dialog and navigation work posted from receive runs on the
     * UI thread whatever thread delivers the reply.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 97375, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                // Fires 20 s after an account-based request when no text reply removed it first;
                // it closes the loading dialog before reporting failure.
                case MSG_LOGIN_TIMEOUT:
                    if (RzrqLoginClient.this.dialog != null && RzrqLoginClient.this.dialog.isShowing()) {
                        RzrqLoginClient.this.dialog.dismiss();
                    }
                    handleLoginFailure();
                    break;
                case MSG_LOGIN_SUCCESS:
                    handleLoginSuccess();
                    break;
                case MSG_SHOW_TEXT_RESULT:
                    showLoginResult((StuffTextStruct) msg.obj);
                    break;
                // The dialog is shown only if the current account has nature 6 (see
                // showLoadingDialog).
                case MSG_SHOW_LOADING:
                    showLoadingDialog("正在为您登录融资融券...");
                    break;
                case MSG_DISMISS_DIALOG:
                    if (RzrqLoginClient.this.dialog != null && RzrqLoginClient.this.dialog.isShowing()) {
                        RzrqLoginClient.this.dialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Queue id under which replies are routed to receive; 0 if QueueManagement had no free slot.
     */
    private int queueId = -1;
    /**
     * True only after reloginWithAccount; the other two entry points reset it to false.
     */
    private boolean isRelogin = false;
    /**
     * Account of the login in progress, attached to the new nature-6 account on success.
     */
    private RzrqAccount rzrqAccount;
    /**
     * Chooses between saveRzrqUserData and saveHsAccountUserData on a normal success.
     * startLoginWithOptions leaves it at its previous value.
     */
    private boolean needSaveAccount = false;
    /**
     * Shared by the loading dialog and the error prompt, so at most one of them is tracked at a
     * time.
     */
    private Dialog dialog;
    //只有保证当前只有一个请求在执行，外部才能根据此信息进行判断
    private boolean isLoggingIn = false;

    /**
     * Left empty; the login methods send their own requests through TradeRequestBuilder.
     */
    @Override
    public void request() {
    }

    /**
     * Any reply clears isLoggingIn, but only a StuffTextStruct cancels the timeout and produces a
     * visible result.
     */
    @Override
    public void receive(StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 97362, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        isLoggingIn = false;
        if (baseStruct instanceof StuffTextStruct) {
            handler.removeMessages(MSG_LOGIN_TIMEOUT);
            // Posted before the result message; the handler queue runs them in order, so the
            // loading dialog is gone before showErrorDialog checks whether a dialog is already
            // showing.
            handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            StuffTextStruct textStruct = (StuffTextStruct) baseStruct;
            if (textStruct.getId() == 3044) {
                //返回3044表示登录成功
                Message msg = new Message();
                msg.what = MSG_LOGIN_SUCCESS;
                msg.obj = textStruct;
                handler.sendMessage(msg);
            } else {
                //直接返回服务器失败信息
                Message msg = new Message();
                msg.what = MSG_SHOW_TEXT_RESULT;
                msg.obj = textStruct;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Registers this client with QueueManagement; on QueueFullException the trace is logged and 0
     * is returned.
     */
    private int requestQueueId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97361, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int queueID = 0;
        try {
            queueID = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return queueID;
    }

    /**
     * Frame 2830 is the same frame the login requests are sent to.
     */
    private void gotoLoginPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97365, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2830));
    }

    /**
     * A null struct does nothing. For a relogin the server text is toasted for 2000 ms and the
     * login frame reopens; otherwise a prompt with the server caption and content appears, but
     * only if a current activity exists.
     */
    private void showLoginResult(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 97359, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textStruct != null) {
            String caption = textStruct.getCaption();
            String content = textStruct.getContent();
            if (isRelogin) {
                //应该重新打开登录界面
                ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), content, 2000);
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2830));
            } else {
                if (TradeProxy.getCurrentActivity() != null)
                    showErrorDialog(caption, content, TradeProxy.getCurrentActivity());
            }
        }
    }

    /**
     * Runs on the main thread after reply 3044. If getLatestAccount(119) returns null it returns
     * early, so neither the page jump nor onLoginSuccess happens.
     */
    private void handleLoginSuccess() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97358, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Relogins skip saving. needSaveAccount is true only when the caller of loginWithAccount
        // asked for it.
        if (!isRelogin) {
            if (needSaveAccount) {
                saveRzrqUserData();
            } else {
                saveHsAccountUserData();
            }
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        // Requires both a login account (always set by the three entry points before sending) and
        // an AccountHS as the latest account; otherwise no nature-6 account is added, but the jump
        // or onLoginSuccess below still runs.
        if (rzrqAccount != null && account instanceof AccountHS) {
            //由沪深账户生成融资融券账户
            BaseAccount newAccount = BaseAccount.createByNature(6);
            newAccount.copyFrom(account);
            newAccount.setAccountNature(6);
            newAccount.markLoggedIn();
            WeituoAguMoniManager.getInstance().setMoniType(0);
            rzrqAccount.updateLoginTime();
            ((AccountRZRQStepTwo) newAccount).setRzrqAccount(rzrqAccount);
            WeituoAccountManager.getInstance().addAccount(newAccount);
            Log.debug("NewStockApply", "RZRQ RzrqLoginClient success  ");
            // Issues a follow-up request once the new account is registered.
            RZRQZJZHAndSupportFunctionClient client = new RZRQZJZHAndSupportFunctionClient();
            client.request();
            //登陆融资融券账户成功后再存储用户数据
            RZRQUserDataManager.getInstance().queryMarketPrice(2832);
        }
        // Example: startLogin(false) succeeds, so the login manager is notified and the user stays
        // on the current page.
        if (!needJumpPage) {
            WeituoLoginManager.getInstance().onLoginSuccess();
            return;
        }
        //跳转至融资融券首页
        EQAction gotoStepTwo = new EQGotoFrameAction(0, 2832);
        gotoStepTwo.setParam(new EQParam(97, isFromUserInput));
        TradeProxy.runOnMainThread(gotoStepTwo);
    }

    /**
     * Reached only from the timeout message. A relogin toasts its error and reopens the login
     * frame; a normal login only toasts a different string for 2000 ms.
     */
    private void handleLoginFailure() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97360, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        isLoggingIn = false;
        if (isRelogin) {
            //应该重新打开登录界面
            ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), HXCommonContext.getAppContext().getResources().getString(R.string.relogin_rzrq_error), 2000);
            gotoLoginPage();
        } else {
            ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), HXCommonContext.getAppContext().getResources().getString(R.string.login_rzrq_error), 2000);
        }
    }

    /**
     * Binds the latest AccountHS account name to the margin account name; does nothing if the
     * latest account is not AccountHS or no login account is set.
     */
    private void saveRzrqUserData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97371, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account instanceof AccountHS) {
            if (rzrqAccount != null) {
                //登陆成功 保存融资融券账户信息
                RZRQUserDataManager.getInstance().bindAccount(account.getAccount(), rzrqAccount.getAccount());
            }
        }
    }

    /**
     * Used when needSaveAccount is false; stores only the AccountHS account name, skipping a null
     * name.
     */
    private void saveHsAccountUserData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97370, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account instanceof AccountHS) {
            if (account.getAccount() != null) {
                //登陆成功 保存沪深账户信息
                RZRQUserDataManager.getInstance().saveHsAccount(account.getAccount());
            }
        }
    }

    private void showErrorDialog(String title, String errorStr, Context context) {
        // Returning while any dialog is showing keeps an existing prompt or loading dialog in
        // place instead of stacking a second one.
        if (PatchProxy.proxy(new Object[]{title, errorStr, context}, this, changeQuickRedirect, false, 97372, new Class[]{String.class, String.class, Context.class}, Void.TYPE).isSupported || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = HXDialogFactory.createPromptDialog(context, title, errorStr, context.getResources().getString(R.string.label_ok_key));
        // The OK button dismisses whatever dialog the field holds when it is clicked.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 97376, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces any dialog on screen with a centered white text message; does nothing without a
     * current activity.
     */
    private void showLoadingDialog(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 97373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount current = TradeProxy.getCurrentAccount();
        // Only a current account of nature 6, the value handleLoginSuccess gives the account it
        // builds, gets the loading dialog.
        if (current == null || current.getAccountNature() != 6) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (TradeProxy.getCurrentActivity() == null) {
            return;
        }
        TextView tv = new TextView(TradeProxy.getCurrentActivity());
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding is in pixels: 15 above and 15 below, none at the sides.
        tv.setPadding(0, 15, 0, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setText(info);
        tv.setTextColor(HXCommonContext.getAppContext().getResources().getColor(R.color.white));
        dialog = createDialog(tv);
        if (dialog == null) {
            return;
        }
        // A failure to show the dialog is logged, not thrown, so the login flow continues.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Despite its parameter name, it receives the text view from showLoadingDialog. Returns null
     * when there is no current activity.
     */
    private Dialog createDialog(View button) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 97374, new Class[]{View.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        if (TradeProxy.getCurrentActivity() == null)
            return null;
        Dialog dialog = new Dialog(TradeProxy.getCurrentActivity(), R.style.MiddleTipDialog);
        dialog.setContentView(button);
        // The user can close it by back or an outside touch; the login itself goes on.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.hexin_middle_tip_dialog_bg);
        dialog.getWindow().getAttributes().width = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.switch_account_dialog_width);
        return dialog;
    }

    /**
     * Lets callers check that a request is in flight, so they don't start a second one.
     */
    public boolean isLoggingIn() {
        return isLoggingIn;
    }

    /**
     * Unregisters from the queue, drops pending timeout and UI messages and clears the singleton.
     * The handler is set to null, so this instance must not be used after release.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 97369, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        isLoggingIn = false;
        instance = null;
    }

    /**
     * 入口接口
     */
    public void startLogin(boolean needJumpPage) {
        // Same as startLoginWithOptions with isFromUserInput set to true.
        if (PatchProxy.proxy(new Object[]{needJumpPage ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 97368, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        startLoginWithOptions(needJumpPage, true);
    }

    /**
     * Logs in without a password. The saved account name of getLatestAccount(32) is kept on
     * rzrqAccount for the success path.
     */
    public void startLoginWithOptions(boolean needJumpPage, boolean isFromUserInput) {
        if (PatchProxy.proxy(new Object[]{needJumpPage ? (byte) 1 : (byte) 0, isFromUserInput ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 97367, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.needJumpPage = needJumpPage;
        this.isFromUserInput = isFromUserInput;
        // A second call while a request is pending does not resend; it only shows the loading
        // dialog, but the two flags above are already overwritten.
        if (isLoggingIn) {
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
        } else {
            rzrqAccount = new RzrqAccount();
            rzrqAccount.setCanDirectLogin(true);
            BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
            if (account != null) {
                rzrqAccount.setAccount(account.getAccount());
            }
            isLoggingIn = true;
            isRelogin = false;
            // With ctrlcount 2, this expands to reqctrl=2020, ctrlcount=2, ctrlid_0=36698 and
            // ctrlid_1=36699, with both ctrlvalue lines empty.
            String requestContent = String.format("reqctrl=2020\nctrlcount=%1$d\nctrlid_0=36698\nctrlvalue_0=%2$s\n" +
                            "ctrlid_1=36699\nctrlvalue_1="
                            + "",
                    2, "");
            // No timeout is scheduled here, so isLoggingIn is cleared only by a reply or release.
            TradeRequestBuilder.create(true)
                    .setFrameId(2830)
                    .setPageId(1989)
                    .setInstanceId(queueId)
                    .setRequestText(requestContent)
                    .send();
        }
    }


    /**
     * Same as loginWithAccountOptions with isFromUserInput set to true.
     */
    public void loginWithAccount(RzrqAccount rzrqAccount, boolean needSaveAccount) {
        if (PatchProxy.proxy(new Object[]{rzrqAccount, needSaveAccount ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 97364, new Class[]{RzrqAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loginWithAccountOptions(rzrqAccount, needSaveAccount, true);
    }

    /**
     * Sends the account name and password from the given account and starts the 20 s timeout.
     */
    public void loginWithAccountOptions(RzrqAccount rzrqAccount, boolean needSaveAccount, boolean isFromUserInput) {
        if (PatchProxy.proxy(new Object[]{rzrqAccount, needSaveAccount ? (byte) 1 : (byte) 0, isFromUserInput ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 97363, new Class[]{RzrqAccount.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null account, or a request already in flight, only shows the loading dialog; nothing
        // is sent.
        if (rzrqAccount == null || isLoggingIn) {
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
        } else {
            // State is set before sending, so a reply arriving at once sees the right account,
            // flags and save mode.
            needJumpPage = true;
            isLoggingIn = true;
            this.needSaveAccount = needSaveAccount;
            isRelogin = false;
            this.rzrqAccount = rzrqAccount;
            this.isFromUserInput = isFromUserInput;
            // Example: account "A" and password "P" produce ctrlvalue_0=A and ctrlvalue_1=P under
            // the two control ids.
            String requestContent = String.format("reqctrl=2020\nctrlcount=%1$d\nctrlid_0=36698\nctrlvalue_0=%2$s\n" +
                            "ctrlid_1=36699\nctrlvalue_1=%3$s",
                    2, rzrqAccount.getAccount(), rzrqAccount.getPassword());
            TradeRequestBuilder.create(true)
                    .setFrameId(2830)
                    .setPageId(1989)
                    .setRequestText(requestContent)
                    .setInstanceId(queueId)
                    .send();
            // receive removes this message when a text reply arrives within 20 s; otherwise
            // handleLoginFailure runs.
            handler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, LOGIN_TIMEOUT_MILLIS);
        }
    }

    /**
     * Repeats the login with stored credentials; on success user data is not saved and on failure
     * the login frame reopens. A null account makes this a no-op when no request is in flight.
     */
    public void reloginWithAccount(RzrqAccount rzrqAccount) {
        if (PatchProxy.proxy(new Object[]{rzrqAccount}, this, changeQuickRedirect, false, 97366, new Class[]{RzrqAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // While a request is in flight, only the loading dialog is shown.
        if (isLoggingIn) {
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
        } else {
            if (rzrqAccount != null) {
                this.rzrqAccount = rzrqAccount;
                // isRelogin is set here and cleared by the normal logins. Until then, successes
                // skip saving user data, and failures reopen the login page.
                isRelogin = true;
                needJumpPage = true;
                String username = rzrqAccount.getAccount();
                String password = rzrqAccount.getPassword();
                // With a missing username or password no request is sent, isLoggingIn stays false
                // and the login page reopens.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    isLoggingIn = true;

                    String requestContent = String.format("reqctrl=2020\nctrlcount=%1$d\nctrlid_0=36698\nctrlvalue_0=%2$s\n" +
                                    "ctrlid_1=36699\nctrlvalue_1=%3$s",
                            2, username, password);
                    TradeRequestBuilder.create(true)
                            .setFrameId(2830)
                            .setPageId(1989)
                            .setRequestText(requestContent)
                            .setInstanceId(queueId)
                            .send();
                    handler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, LOGIN_TIMEOUT_MILLIS);
                    // Unlike loginWithAccountOptions, this path shows the loading dialog itself
                    // right after sending.
                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                } else {
                    //重新打开登录界面
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2830));
                }
            }
        }
    }
}
