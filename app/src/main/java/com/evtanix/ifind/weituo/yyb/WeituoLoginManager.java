/*
 * Coordinates trade-account logins for the whole app through one lazily created shared instance.
 * Each public login entry point rejects the call while a login is flagged busy, resets earlier
 * state, creates a fresh WeituoLoginClient and stores the caller's callback. The client's result
 * then comes back through the success and failure handlers, which notify registered listeners,
 * release the client, save account state, invoke the callback and clear it. showLoginTip posts a
 * loading dialog, text dialog or popup to the main thread together with a 22-second Timer timeout
 * that reports failure, and dismissLoginTips tears these down. A main-looper Handler also runs an
 * hourly check that compares the main account's lastActiveTime with one hour and shows a short
 * reminder popup, which queues the next check.
 */
package com.evtanix.ifind.weituo.yyb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.WeituoLoginClient;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithCloseBtn;
import com.evtanix.ifind.weituo.keeplogin.TokenInfo;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptClient;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.log.ReloginProblemAnalyser;
import com.evtanix.ifind.weituo.logincomponent.WeituoKHRewardManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldWeituoLoginClient;
import com.evtanix.ifind.weituo.rzrq.RZRQUserDataManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单例模式，委托登录管理
 */
public class WeituoLoginManager {

    /**
     * The trailing space keeps concatenations readable, e.g. LOG_TAG + "loginWeiTuo()" prints
     * "WeituoLoginManager loginWeiTuo()".
     */
    private static final String LOG_TAG = "WeituoLoginManager ";
    /**
     * 通知弹出提示登录的时长
     */
    private static final int REFRESH_INTERVAL_MS = 60 * 60 * 1000;
    /**
     * Alpha applied to both tip popups' background drawable, on the 0-255 scale: 198/255 is about
     * 78% opaque.
     */
    private static final int POPUP_ALPHA = 198;

    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns at once, with the proxy's result for non-void methods, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * What codes handled by the main-thread handler do: 0 runs checkTokenRefresh, 1 hides the
     * process popup, 2 hides the success popup.
     */
    private static final int MSG_CHECK_TOKEN = 0;
    private static final int MSG_DISMISS_PROCESS_TIP = 1;
    private static final int MSG_DISMISS_SUCCESS_TIP = 2;
    /**
     * Delay after which showProcessTip's popup hides itself through MSG_DISMISS_PROCESS_TIP.
     */
    private static final int DELAY_MS_1S = 1000;

    /**
     * Client of the login in flight. Each login entry point replaces it with a new instance, and
     * releaseLoginClient cancels and nulls it once a result arrives or the state is reset.
     */
    private WeituoLoginClient loginClient;

    /**
     * 有登录状态变化的监听者列表，用来同步整个app内的登录状态
     */
    private final List<WeituoLoginStatusListener> listeners = new ArrayList<>();
    /**
     * Account of a keep-login attempt. It is set in keepLoginWeiTuoOnBindingKey and nulled by the
     * other entry points. It is handed to TokenManager.onPasswordChanged on manual cancel, on
     * timeout and on binding failure, so it is null there unless the last attempt was a
     * keep-login.
     */
    private BaseAccount keepAccount;
    //上次登录成功的账号
    private String lastAccount;
    /**
     * Callback of the pending login. Each result handler invokes it at most once and then sets it
     * to null, so a second result for the same login finds nothing to call.
     */
    private WeituoLoginStatusCallBack callBack = null;
    /**
     * Read by rejectIfLoginBusy on the caller's thread and cleared from the Timer thread by the
     * timeout task, so volatile makes the write visible across those threads.
     */
    private volatile boolean weituoLogining = false;

    /**
     * Bound to the main looper, so the popup and token-check work triggered by its messages runs
     * on the UI thread whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 100300, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message codes map to the constants above; unknown codes are ignored.
            switch (msg.what) {
                case MSG_CHECK_TOKEN:
                    checkTokenRefresh();
                    break;
                case MSG_DISMISS_PROCESS_TIP:
                    dismissProcessPopup();
                    break;
                case MSG_DISMISS_SUCCESS_TIP:
                    // Checking isShowing skips dismissing a popup that was never shown or is
                    // already hidden.
                    if (successPopup != null && successPopup.isShowing()) {
                        successPopup.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds either the plain HXProgressDialog or the dialog with a close button. Both show paths
     * dismiss a visible previous dialog before they assign a new one.
     */
    private Dialog progressDialog;
    /**
     * Created on first use and then reused: later calls only replace its text. It is built with
     * isProcess false, so its content view is the DrawableTextView layout.
     */
    private PopupWindow processPopup;
    /**
     * Built with isProcess true: the image-and-text layout whose text sits in child tv_content. It
     * is hidden by MSG_DISMISS_SUCCESS_TIP.
     */
    private PopupWindow successPopup;
    /**
     * Created on the first login tip and shared by later timeout tasks until cancelTimeoutTimer
     * cancels it and sets it to null.
     */
    private Timer timer;
    /**
     * Timeout of the current login tip. dismissAllTips cancels and nulls it, and showLoginTip
     * treats a non-null value as a sign that an earlier login's tips are still up.
     */
    private TimerTask timeoutTask;

    /**
     * Private, so instances come only from getInstance.
     */
    private WeituoLoginManager() {
    }

    private void showProcessTip(String processTip) {
        // Shows a short centered reminder naming processTip, restamps the main account's
        // lastActiveTime and restarts the hourly cycle. Runs on the main thread through
        // postProcessTip.
        if (PatchProxy.proxy(new Object[]{processTip}, this, changeQuickRedirect, false, 100299, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(processTip)) {
            return;
        }
        // The pending check is dropped before the early returns below. If one of them returns, no
        // check stays queued until something schedules it again.
        removeTokenCheckMessage();
        final Activity activity = TradeProxy.getCurrentActivity();
        if (CommonUtils.isActivityFinished(activity)) {
            return;
        }
        ViewGroup decorView = TradeProxy.getDecorView(activity);
        if (decorView == null) {
            return;
        }
        // isProcess false selects the weituo_login_success_tip format string, matching the
        // DrawableTextView popup layout used for processPopup.
        String contentStr = buildTipText(activity, processTip, false);
        if (processPopup == null) {
            processPopup = createTipPopup(activity, contentStr, false);

        } else {
            // The root of the isProcess=false layout is itself the DrawableTextView, so the
            // content view is cast directly.
            DrawableTextView textView = (DrawableTextView) processPopup.getContentView();
            textView.setText(contentStr);
        }
        try {
            // The steps inside run only when the popup was hidden before. A call while it is still
            // visible changes its text but neither restamps the account nor reschedules.
            if (!processPopup.isShowing()) {
                //传递decordview
                processPopup.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                BaseAccount mainAccount = WeituoAccountUtils.getLatestAccount(96);
                if (mainAccount != null) {
                    // Restamping here makes the next hour count from this reminder, so
                    // checkTokenRefresh will not fire again for at least REFRESH_INTERVAL_MS.
                    mainAccount.setLastActiveTime(SystemClock.elapsedRealtime());
                }
                handler.sendEmptyMessageDelayed(MSG_DISMISS_PROCESS_TIP, DELAY_MS_1S);
                //避免在showProcessTip中执行removeTokenCheckMessage，把循环断掉了，失去了1小时的循环
                scheduleTokenCheckHourly();
            }
        } catch (WindowManager.BadTokenException e) {
            // Thrown when the activity's window token is gone. The popup is then not shown, and
            // the dismiss message and the hourly reschedule are skipped.
            Log.printStackTrace(e);
        }
    }

    private void onProgressDialogDismiss(HXProgressDialogWithCloseBtn dialogView, DialogInterface dialogInterface) {
        // Attached as the dismiss listener of the close-button dialog, so it runs for any
        // dismissal of that dialog: the close button, dismissAllTips, or a newer dialog replacing
        // it. It reads the loginClient and callBack fields as they are at that moment, cancels
        // that client and tells that callback the dialog went away.
        if (PatchProxy.proxy(new Object[]{dialogView, dialogInterface}, this, changeQuickRedirect, false, 100293, new Class[]{HXProgressDialogWithCloseBtn.class, DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginClient != null) {
            loginClient.cancelLogin();
        }
        if (callBack != null) {
            callBack.onWeituoDialogDismiss();
        }
        dialogView.hideDialogView();
    }

    private void cancelLogin(boolean isSupportNewWeituo, String qsId) {
        // Close-button action of the waiting view. Dismissing the dialog also fires
        // onProgressDialogDismiss through its listener. resetLoginState then releases the client,
        // clears the busy flag and drops the callback.
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportNewWeituo ? (byte) 1 : (byte) 0), qsId}, this, changeQuickRedirect, false, 100292, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //手动取消
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The analytics point is sent only when WTModuleSwitchUtils reports support for this
        // broker id.
        if (WTModuleSwitchUtils.isQsSupported(isSupportNewWeituo, qsId)) {
            TradeCBASUtil.sendFunctionPoints("jiaoyi.duozhanghu.dengluzhong.quxiao");
        }
        getInstance().resetLoginState();

        // keepAccount is null unless the attempt came from keepLoginWeiTuoOnBindingKey.
        TokenManager.getInstance().onPasswordChanged(keepAccount);
    }

    private void startLoginWithTimeout(int dialogType, int tipType, String account, String qsname,
                                       String qsid, int accountNatureType, BaseAccount baseAccount, boolean isSupportNewWeituo) {
        // Runs on the main thread, posted from showLoginTip. It shows the tip first and then arms
        // a one-shot timeout for this login.
        if (PatchProxy.proxy(new Object[]{new Integer(dialogType), new Integer(tipType), account, qsname, qsid, new Integer(accountNatureType), baseAccount, new Byte(isSupportNewWeituo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100298, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The task runs on the Timer thread: it clears the busy flag, logs and flushes the
        // timeout, informs TokenManager and raises the failure dialog, which showLoginFailDialog
        // moves to the main thread.
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setWeituoLogining(false);
                ReloginProblemAnalyser.addLog("wt_request_opt", "login timeout");
                ReloginProblemAnalyser.flushLogs();
                TokenManager.getInstance().onPasswordChanged(keepAccount);
                showLoginFailDialog();
            }
        };

        handleLoginTip(dialogType, tipType, account, qsname, qsid, accountNatureType, baseAccount, isSupportNewWeituo);
        if (timer == null) {
            // A cancelled Timer cannot take new tasks, which is why cancelTimeoutTimer nulls the
            // field and a new Timer is made here.
            timer = new Timer("timer_WeituoLogin");
        }

        // A TimerTask can be scheduled only once, so each login builds a new task above. The delay
        // is 22 * 1000 = 22000 ms.
        if (timeoutTask != null) {
            //22s超时
            timer.schedule(timeoutTask, 22 * 1000);
        }
    }

    private void dismissAllTips() {
        // Runs on the main thread through dismissLoginTips. It closes the progress dialog, queues
        // hiding of the success popup and cancels the timeout, so a login that has already
        // resolved does not later get the timeout failure dialog. The process popup is not touched
        // because it hides itself after one second.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (null != handler) {
            // Sent as a message, so the success popup is hidden after the messages already in the
            // queue.
            handler.sendEmptyMessage(MSG_DISMISS_SUCCESS_TIP);
        }

        // 取消超时任务
        if (null != timeoutTask) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    private void showLoginFailDialog() {
        // Called from the timeout task on the Timer thread. The strings are read there, while
        // building and showing the dialog is posted to the main looper.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String title = HXCommonContext.getAppContext().getResources().getString(R.string.logind_fail);
        final String content = HXCommonContext.getAppContext().getResources().getString(R.string.weituo_login_timeout);

        new Handler(Looper.getMainLooper()).post(() ->
                showLoginErrorDialog(title, content));
    }

    private void releaseLoginClient() {
        // Cancelling before nulling stops the old request, and later dismiss listeners or error
        // handlers find no client to act on.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loginClient != null) {
            loginClient.cancelLogin();
            loginClient = null;
        }
    }

    private void saveBindingAccountState(BindingWTInfo bindWTInfo, int bindType) {
        // Marks the local account that matches a successful binding login. The account is found by
        // name, type and nature; with no match, nothing is saved.
        if (PatchProxy.proxy(new Object[]{bindWTInfo, new Integer(bindType)}, this, changeQuickRedirect, false, 100272, new Class[]{BindingWTInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bindWTInfo != null) {
            WeituoYYBProxyBridgeManager.logInfo(LOG_TAG, "saveBindingAccountState:");
            // BindingWTInfo keeps accountType as an int, while findAccountByName takes it as a
            // String.
            BaseAccount saveAccount = WeituoAccountUtils.findAccountByName(bindWTInfo.accountStr, String.valueOf(bindWTInfo.accountType), bindWTInfo.accountNatureType);
            if (saveAccount != null) {
                saveAccount.clearLoginState();
                saveAccount.setBindingLoginSucc(true);
                // A TokenInfo credential keeps the account's existing token. Other binding info
                // replaces it with the medium password for bindType and its binding time.
                if (!(bindWTInfo instanceof TokenInfo)) {
                    saveAccount.setToken(bindWTInfo.getBindingMediumPwd(bindType));
                    saveAccount.setTokenTime(bindWTInfo.lastBindingTime);
                }
                // Both capability flags are recomputed from the account's broker info, and the
                // current account selection is cleared after the save.
                saveAccount.setSupportNativeStrategy(WTModuleManager.getInstance().isYybAllowedWithModule(saveAccount.getWeituoYYBInfo()));
                saveAccount.setSupportLocalCalculate(LocalCalUtil.containsQsId(saveAccount.getQsId()));
                WeituoYYBProxyBridgeManager.getInstance().updateYYBStatus();
                WeituoAccountManager.getInstance().setCurrentAccount(null);
            }
        }
    }

    private void showLoginProcessPopup(final String qsName, BaseAccount account) {
        // Despite the method name, this fills successPopup, using the process tip string and the
        // image layout. It is shown when handleLoginTip meets a special account nature with tip
        // type 1.
        if (PatchProxy.proxy(new Object[]{qsName, account}, this, changeQuickRedirect, false, 100267, new Class[]{String.class, BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(qsName)) {
            return;
        }
        if (account != null) {
            // The account is restamped before the activity checks, so the hourly measurement
            // restarts even when the popup cannot be shown.
            account.setLastActiveTime(SystemClock.elapsedRealtime());
        }
        final Activity activity = TradeProxy.getCurrentActivity();
        if (CommonUtils.isActivityFinished(activity)) {
            return;
        }
        ViewGroup decorView = TradeProxy.getDecorView(activity);
        if (decorView == null) {
            return;
        }
        String contentStr = buildTipText(activity, qsName, true);

        if (successPopup == null) {
            successPopup = createTipPopup(activity, contentStr, true);
        } else {
            // In this layout the root is a container and the text lives in child tv_content,
            // unlike processPopup.
            TextView textView = successPopup.getContentView().findViewById(R.id.tv_content);
            textView.setText(contentStr);
        }
        try {
            if (!successPopup.isShowing()) {
                successPopup.showAtLocation(decorView, Gravity.CENTER, 0, 0);
            }
        } catch (WindowManager.BadTokenException e) {
            Log.printStackTrace(e);
        }
    }

    private synchronized void postProcessTip(final String processTip) {
        // Only posts to the main handler. checkTokenRefresh and the public restartTokenCheck can
        // reach it, and showProcessTip touches views.
        if (PatchProxy.proxy(new Object[]{processTip}, this, changeQuickRedirect, false, 100264, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(() -> showProcessTip(processTip));
    }

    private void showLoadingDialog() {
        // Used for dialogType 2. It replaces a visible dialog with a message-less spinner on the
        // current activity and does nothing when no activity is available.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        try {
            Activity mCurrentActivity = TradeProxy.getCurrentActivity();
            if (mCurrentActivity != null) {
                progressDialog = new HXProgressDialog(
                        mCurrentActivity, HXProgressDialog.STYLE_NO_MESSAGE);

                progressDialog.show();
            }
        } catch (Exception e) {
            // progressDialog may already be assigned when show() throws, so its rotation is
            // stopped before the reference is dropped.
            if (progressDialog != null && progressDialog instanceof HXProgressDialog) {
                ((HXProgressDialog) progressDialog).stopRotation();
            }
            progressDialog = null;
            Log.printStackTrace(e);
        }

    }

    private void showReloginToast(int loginType) {
        // Tells the user a login is already running, as a 2000 ms toast on the main thread. The
        // loginType values listed return silently, so for example quickLoginOnBindingKey (type 1)
        // is rejected without any toast.
        if (PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 100254, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (loginType == 5
                || loginType == 1
                || loginType == 2
                || loginType == 1) {
            return;
        }
        Activity currentActivity = TradeProxy.getCurrentActivity();
        if (currentActivity != null) {
            ToastUtil.showTextToastOnMain(currentActivity, currentActivity.getResources().getString(R.string.weituo_relogin_tip), 2000);
        }
    }

    private void showLoginDialog(String tipContent, final String qsId, final boolean isSupportNewWeituo) {
        // Used for dialogType 1 outside the popup case. It reports analytics, replaces a visible
        // dialog, then builds the close-button dialog and starts its waiting view with cancelLogin
        // as the close action.
        if (PatchProxy.proxy(new Object[]{tipContent, qsId, new Byte(isSupportNewWeituo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100285, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (WTModuleSwitchUtils.isQsSupported(isSupportNewWeituo, qsId)) {
            TradeCBASUtil.sendFunctionPoints("jiaoyi.duozhanghu.dengluzhong");
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Activity activity = TradeProxy.getCurrentActivity();
        // With no current activity, the previous dialog has already been dismissed here and no new
        // one is created.
        if (activity == null) {
            return;
        }
        final HXProgressDialogWithCloseBtn dialogView = (HXProgressDialogWithCloseBtn) LayoutInflater.from(activity)
                .inflate(R.layout.dialog_view_with_close, null);

        dialogView.setDialogContent(tipContent, true);
        progressDialog = HXProgressDialogWithCloseBtn.createDialog(dialogView);

        // createDialog can return null; the tip is then skipped without a listener or waiting
        // view.
        if (progressDialog == null) {
            return;
        }
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onProgressDialogDismiss(dialogView, dialogInterface);
            }
        });
        progressDialog.show();

        // The waiting view starts after show(). Its close action carries the broker id and flag
        // for the analytics check in cancelLogin.
        dialogView.showWaitingView(() -> cancelLogin(isSupportNewWeituo, qsId));
    }

    private void handleLoginTip(int dialogType, int tipType, String account, String qsname,
                                String qsid, int accountNatureType, BaseAccount baseAccount, boolean isSupportNewWeituo) {
        // Picks the tip UI. dialogType 2 shows a spinner, 1 shows a text tip, and any other value
        // shows nothing. For example dialogType 1, tipType 1 and nature 2 shows the popup, while
        // tipType 2 and nature 2 shows the change-account text in the close-button dialog.
        if (PatchProxy.proxy(new Object[]{new Integer(dialogType), new Integer(tipType), account, qsname, qsid, new Integer(accountNatureType), baseAccount, new Byte(isSupportNewWeituo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100282, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dialogType == 2) {
            showLoadingDialog();
        } else if (dialogType == 1) {
            String tipString = buildTipContent(tipType, account, qsname, accountNatureType);
            // buildTipContent returns null for an empty account or broker name, or for a tipType
            // other than 1 or 2; no tip is shown then.
            if (tipString != null) {
                if (isSpecialAccountType(accountNatureType) && tipType == 1) {
                    showLoginProcessPopup(qsname, baseAccount);
                } else {
                    showLoginDialog(tipString, qsid, isSupportNewWeituo);
                }
            }
        }
    }

    private void scheduleTokenCheck(long delayMillis) {
        // Removing first keeps at most one MSG_CHECK_TOKEN queued, so repeated scheduling moves
        // the check rather than stacking checks.
        if (PatchProxy.proxy(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, 100266, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            return;
        }
        removeTokenCheckMessage();
        handler.sendEmptyMessageDelayed(MSG_CHECK_TOKEN, delayMillis);
    }

    private PopupWindow createTipPopup(Context context, String contentStr, boolean isProcess) {
        // isProcess true inflates the image-and-text layout and sets the skin's login image. false
        // uses a layout whose root is the DrawableTextView. Both get the same background at
        // POPUP_ALPHA and white skin text.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, contentStr, new Byte(isProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100268, new Class[]{Context.class, String.class, Boolean.TYPE}, PopupWindow.class);
        if (patchProxyResult.isSupported) {
            return (PopupWindow) patchProxyResult.result;
        }
        PopupWindow popupWindow;
        View popupView;
        if (isProcess) {
            popupView = LayoutInflater.from(context).inflate(R.layout.weituo_toast_view_img, null);
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_success_dialog_bg);
            popupView.setBackground(drawable);
            popupView.getBackground().setAlpha(POPUP_ALPHA);
            TextView textView = popupView.findViewById(R.id.tv_content);
            textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFE));
            textView.setText(contentStr);
            ImageView ImageLogin = popupView.findViewById(R.id.image_content);
            ImageLogin.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_logining));

        } else {
            popupView = LayoutInflater.from(context).inflate(R.layout.dialog_view_toast_with_img, null);
            Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_success_dialog_bg);
            popupView.setBackground(drawable);
            popupView.getBackground().setAlpha(POPUP_ALPHA);
            DrawableTextView textView = (DrawableTextView) popupView;
            textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFE));
            textView.setText(contentStr);
        }

        //定义PopupWindow
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置pop获得焦点，
        popupWindow.setFocusable(true);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        // The popup is focusable and closes on an outside touch, so a tap anywhere dismisses it
        // before its timed dismissal.
        return popupWindow;

    }

    /**
     * 重置单例
     */
    public static synchronized void resetInstance() {
        // The next getInstance call builds a new manager. Handler messages, the timer and the
        // listeners of the old object stay with that object.
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Guarded by the class lock through the synchronized static methods. The login entry points
     * also lock WeituoLoginManager.class around their reset-and-start sequence.
     */
    private static WeituoLoginManager sInstance;

    public static synchronized WeituoLoginManager getInstance() {
        // Creates the instance on first call. Being a static synchronized method, it shares the
        // class lock with the login entry points' synchronized blocks.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100250, new Class[0], WeituoLoginManager.class);
        if (patchProxyResult.isSupported) {
            return (WeituoLoginManager) patchProxyResult.result;
        }
        if (sInstance == null) {
            sInstance = new WeituoLoginManager();
        }
        return sInstance;
    }

    /**
     * 提示登录信息
     */
    private String buildTipText(Context context, String qsName, boolean isProcess) {
        // Formats the chosen tip string with qsName as its argument: the process string when
        // isProcess is true, otherwise the success string.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, qsName, new Byte(isProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100269, new Class[]{Context.class, String.class, Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return String.format(context.getString(isProcess ? R.string.weituo_login_process_tip
                : R.string.weituo_login_success_tip), qsName);
    }

    private String buildTipContent(int tipType, String account, String qsname, int accountNatureType) {
        // Returns null unless both account and qsname are non-empty. tipType 1 names only the
        // broker for special natures (1, 2, 6) and the account plus broker otherwise, tipType 2
        // gives the change-account text, and any other tipType returns null.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(tipType), account, qsname, new Integer(accountNatureType)}, this, changeQuickRedirect, false, 100283, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String message = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(qsname)) {
            if (tipType == 1) {
                message = (isSpecialAccountType(accountNatureType) ? WeiTuoUtil.getLoginTip(qsname) : WeiTuoUtil.getLoginTipWithAccount(account, qsname));
            } else if (tipType == 2) {
                message = WeiTuoUtil.getChangeAccountTip(account, qsname);
            }
        }
        return message;

    }

    /**
     * 正在登录时拦截并提示，返回true为已拦截
     */
    private boolean rejectIfLoginBusy(int loginType) {
        // The public login entry points map a true result to return code 2, before any state is
        // reset.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 100253, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (isWeituoLogining()) {
            showReloginToast(loginType);
            return true;
        }
        return false;
    }

    /**
     * 通知所有登录状态监听者，登录失败
     */
    private void notifyLoginFail() {
        // Listeners are called on the caller's thread, in registration order, on the copy taken
        // under the lock.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<WeituoLoginStatusListener> resultListener;
        synchronized (listeners) {
            //复制一份，避免遍历时列表被修改
            resultListener = new ArrayList<WeituoLoginStatusListener>(listeners);
        }
        for (WeituoLoginStatusListener listener : resultListener) {
            listener.handleLoginFailEvent();
        }
    }

    /**
     * 通知所有登录状态监听者，进行登录状态的更新
     */
    private void notifyLoginSuccess(String oldAccountId, String newAccountId) {
        // oldAccountId is lastAccount, which is null until the first success handled by this
        // instance.
        if (PatchProxy.proxy(new Object[]{oldAccountId, newAccountId}, this, changeQuickRedirect, false, 100276, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<WeituoLoginStatusListener> resultListener;
        synchronized (listeners) {
            //复制一份，避免遍历时列表被修改
            resultListener = new ArrayList<WeituoLoginStatusListener>(listeners);
        }
        for (WeituoLoginStatusListener listener : resultListener) {
            listener.handleLoginSuccssEvent(oldAccountId, newAccountId);
        }
    }

    private boolean isSpecialAccountType(int accountNatureType) {
        // Natures 1, 2 and 6 get a tip without the account number and are shown as the popup
        // rather than the dialog.
        return accountNatureType == 1 ||
                accountNatureType == 2 ||
                accountNatureType == 6;
    }

    private synchronized void checkTokenRefresh() {
        // Runs on the main thread for MSG_CHECK_TOKEN. It acts only while an activity is resumed,
        // the tip setting is on and some account is logged in. It does not queue the next check
        // itself: showProcessTip does that when its popup appears, so if a condition fails the
        // cycle stops until something schedules it again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ActivityLifeCycleManager.isResumed() && WeiTuoUtil.isLoginTipEnabled() && WeituoAccountUtils.hasLoggedInAccount()) {
            BaseAccount mainAccount = WeituoAccountUtils.getLatestAccount(96);
            if (mainAccount != null) {
                long currentTime = SystemClock.elapsedRealtime();
                // Example: lastActiveTime 1,000,000 and now 4,700,000 give 3,700,000 ≥ 3,600,000,
                // so the reminder is posted; at now 4,500,000 the difference is 3,500,000 and
                // nothing happens.
                if (currentTime - mainAccount.lastActiveTime >= REFRESH_INTERVAL_MS) {
                    // A stamp of 0 makes the difference equal the time since boot, so the first
                    // check sets the stamp one second in the past instead of showing a reminder.
                    if (mainAccount.lastActiveTime != 0L) {
                        //显示刷新登录的弹窗
                        postProcessTip(mainAccount.getQsNameOrInfo());
                    } else {
                        //首次检查，只记录时间
                        mainAccount.lastActiveTime = SystemClock.elapsedRealtime() - 1000;
                    }
                }
            }
        }
    }

    private void dismissProcessPopup() {
        // Skipped while the current activity is finishing or finished, so a popup left showing
        // then is not dismissed by this message.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CommonUtils.isActivityFinished(TradeProxy.getCurrentActivity())) {
            return;
        }
        if (processPopup != null && processPopup.isShowing()) {
            processPopup.dismiss();
        }
    }

    public void removeTokenCheckMessage() {
        // Cancels only the pending hourly check; popups and the login timeout are untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(MSG_CHECK_TOKEN);
    }

    private void cancelTimeoutTimer() {
        // Cancelling the Timer also discards any timeout task still scheduled on it. The field is
        // nulled because a cancelled Timer cannot schedule again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void showLoginErrorDialog(String title, String content) {
        // Runs on the main thread after a timeout. It shows a prompt closed by its OK button,
        // sends exception event 3 and tells the current client the login failed. With no current
        // activity, none of this happens.
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 100296, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity != null) {
            final Dialog dialog = HXDialogFactory.createPromptDialog(
                    activity, title, content, HXCommonContext.getAppContext().getResources().getString(R.string.button_ok));
            ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{dialog, view}, null, changeQuickRedirect, true, 100297, new Class[]{Dialog.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            });

            // 超时预警
            TradeProxy.sendExceptionEvent(3, -1);
            // The timeout task does not release the client, so the client from that login can
            // still be held here.
            if (loginClient != null) {
                loginClient.handleLoginFailed(null);
            }
            dialog.show();
        }
    }

    /**
     * 模拟账户登录
     */
    public synchronized void loginMoni(WeituoLoginStatusCallBack weituoLoginStateListener, TransLoginInfo transLoginInfo,
                                       int loginType, int accountNatureType, WeituoYYBInfo yybInfo) {
        // Sends through a new MoniGoldWeituoLoginClient that is not kept in loginClient, so
        // cancelLogin and releaseLoginClient do not reach it. There is no busy check or reset;
        // only the callback is replaced.
        if (PatchProxy.proxy(new Object[]{weituoLoginStateListener, transLoginInfo, new Integer(loginType), new Integer(accountNatureType), yybInfo}, this, changeQuickRedirect, false, 100255, new Class[]{WeituoLoginStatusCallBack.class, TransLoginInfo.class, Integer.TYPE, Integer.TYPE, WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        new MoniGoldWeituoLoginClient().sendLogin(transLoginInfo, loginType, accountNatureType, yybInfo);
        this.callBack = weituoLoginStateListener;
    }

    /**
     * 上送登录
     */
    public int loginWeiTuo(WeituoLoginStatusCallBack weituoLoginStatuCallBack, TransLoginInfo transLoginInfo,
                           int loginType, int accountNatureType, WeituoYYBInfo yybInfo,
                           int dialogType, int tipsType) {
        // Returns 2 when a login is already flagged, otherwise the client's own return value. The
        // callback and client are replaced inside the class lock after resetLoginState has
        // cancelled any previous client.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{weituoLoginStatuCallBack, transLoginInfo, new Integer(loginType), new Integer(accountNatureType), yybInfo, new Integer(dialogType), new Integer(tipsType)}, this, changeQuickRedirect, false, 100252, new Class[]{WeituoLoginStatusCallBack.class, TransLoginInfo.class, Integer.TYPE, Integer.TYPE, WeituoYYBInfo.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        Log.i("wt_login_", LOG_TAG + "loginWeiTuo()");
        if (transLoginInfo != null) {
            android.util.Log.d(LOG_TAG, "loginWeiTuo: transLoginInfo = " + transLoginInfo.toString());
        }
        // Rejection happens before the reset, so a rejected call leaves the running login, its
        // client and its callback intact.
        if (rejectIfLoginBusy(loginType)) {
            return 2;
        }
        synchronized (WeituoLoginManager.class) {
            resetLoginState();
            loginClient = new WeituoLoginClient();
            callBack = weituoLoginStatuCallBack;
            keepAccount = null;
            if (transLoginInfo != null) {
                // The only option copied from transLoginInfo; a null transLoginInfo still reaches
                // the client call below.
                loginClient.setOnlyShowInWeituo(transLoginInfo.onlyShowInWeituoPage);
            }
            return loginClient.loginWeiTuo(transLoginInfo, loginType, accountNatureType, yybInfo, dialogType, tipsType);
        }
    }


    /**
     * 绑定凭证登录，不保持登录
     */
    public int loginOnBindingKey(WeituoLoginStatusCallBack weituoLoginStatuCallBack, BindingWTInfo bindingWTInfo,
                                 String devId, int frameId,
                                 int loginType, int dialogType, int tipsType, int bindType) {
        // Same as loginWeiTuoOnBindingKey with isKeepLogin false.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{weituoLoginStatuCallBack, bindingWTInfo, devId, new Integer(frameId), new Integer(loginType), new Integer(dialogType), new Integer(tipsType), new Integer(bindType)}, this, changeQuickRedirect, false, 100256, new Class[]{WeituoLoginStatusCallBack.class, BindingWTInfo.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        return loginWeiTuoOnBindingKey(weituoLoginStatuCallBack, bindingWTInfo, devId, frameId, loginType, dialogType, tipsType, bindType, false);
    }

    public int loginWeiTuoOnBindingKey(WeituoLoginStatusCallBack weituoLoginStatuCallBack, BindingWTInfo bindingWTInfo,
                                       String devId, int frameId, int loginType, int dialogType, int tipsType,
                                       int bindType, boolean isKeepLogin) {
        // Binding-credential login. The device id, login, dialog, tip and bind types and the
        // keep-login flag travel to the client bundled in BindLoginParamInfo.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{weituoLoginStatuCallBack, bindingWTInfo, devId, new Integer(frameId), new Integer(loginType), new Integer(dialogType), new Integer(tipsType), new Integer(bindType), new Byte(isKeepLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100257, new Class[]{WeituoLoginStatusCallBack.class, BindingWTInfo.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        Log.i("wt_login_", LOG_TAG + "loginWeiTuoOnBindingKey()");
        if (rejectIfLoginBusy(loginType)) {
            return 2;
        }
        synchronized (WeituoLoginManager.class) {
            resetLoginState();
            callBack = weituoLoginStatuCallBack;
            loginClient = new WeituoLoginClient();
            // Clearing keepAccount makes a later cancel, timeout or binding failure pass null to
            // TokenManager instead of an account from an earlier keep-login.
            keepAccount = null;
            WeituoLoginClient.BindLoginParamInfo paramInfo = new WeituoLoginClient.BindLoginParamInfo(devId, loginType, frameId, dialogType, tipsType, bindType, isKeepLogin);
            return loginClient.loginWeiTuoOnBindingKey2(bindingWTInfo, paramInfo);

        }
    }

    public int quickLoginOnBindingKey(WeituoLoginStatusCallBack weituoLoginStatuCallBack, BindingWTInfo bindingWTInfo,
                                      String devId, int frameId,
                                      int bindType, boolean isOnlyWeituoShow) {
        // Binding login from quick entry. The caller chooses only the device id, frame id, bind
        // type and whether the result shows only in the trade page.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{weituoLoginStatuCallBack, bindingWTInfo, devId, new Integer(frameId), new Integer(bindType), new Byte(isOnlyWeituoShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100258, new Class[]{WeituoLoginStatusCallBack.class, BindingWTInfo.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        Log.i("wt_login_", LOG_TAG + "loginWeiTuoOnBindingKey()");
        // showReloginToast returns early for type 1, so a quick login rejected as busy gets 2
        // without any toast.
        if (rejectIfLoginBusy(1)) {
            return 2;
        }

        synchronized (WeituoLoginManager.class) {
            resetLoginState();
            callBack = weituoLoginStatuCallBack;
            loginClient = new WeituoLoginClient();
            loginClient.setOnlyShowInWeituo(isOnlyWeituoShow);
            keepAccount = null;
            // Quick login fixes the login type to 1, the dialog type to 2 (loading dialog only),
            // the tip type to 0 and keep-login to false. The busy check above uses that same login
            // type 1.
            WeituoLoginClient.BindLoginParamInfo paramInfo = new WeituoLoginClient.BindLoginParamInfo(devId, 1, frameId, 2, 0, bindType, false);
            return loginClient.loginWeiTuoOnBindingKey2(bindingWTInfo, paramInfo);
        }
    }

    /**
     * 使用已有账户登录
     */
    public int loginWithAccount(WeituoLoginStatusCallBack weituoLoginStatuCallBack, BaseAccount baseAccount,
                                String devId, int frameId, int loginType,
                                boolean isOnlyShowInWeituo) {
        // Logs in with an account object already known to the app; the result code comes from
        // loginWeiTuoWithAccount.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{weituoLoginStatuCallBack, baseAccount, devId, new Integer(frameId), new Integer(loginType), new Byte(isOnlyShowInWeituo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100259, new Class[]{WeituoLoginStatusCallBack.class, BaseAccount.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        if (rejectIfLoginBusy(loginType)) {
            return 2;
        }
        synchronized (WeituoLoginManager.class) {
            resetLoginState();
            callBack = weituoLoginStatuCallBack;
            loginClient = new WeituoLoginClient();
            loginClient.setOnlyShowInWeituo(isOnlyShowInWeituo);
            keepAccount = null;
            return loginClient.loginWeiTuoWithAccount(baseAccount, devId, frameId, loginType);
        }
    }

    /**
     * 登录失败回调
     */
    public synchronized void weituoLoginFail(StuffBaseStruct struct, String wtid, String qsid,
                                             TransLoginInfo transLoginInfo) {
        // Listeners are notified before the client is released. The callback then gets the failure
        // before the raw response, the reverse of the success order. Unlike
        // weituoBindingLoginFail, TokenManager is not told.
        if (PatchProxy.proxy(new Object[]{struct, wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 100290, new Class[]{StuffBaseStruct.class, String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyLoginFail();
        releaseLoginClient();
        if (callBack != null) {
            callBack.onWeituoLoginFaild(wtid, qsid,
                    transLoginInfo);
            callBack.handleReceiveData(struct, transLoginInfo);
        }
        callBack = null;
    }


    /**
     * 登录成功，只通知回调，不保存账户
     */
    public synchronized void dispatchLoginSuccess(StuffBaseStruct struct, String wtid, String qsid,
                                                  TransLoginInfo transLoginInfo) {
        // Passes a success to the callback without notifying listeners, saving the account,
        // updating lastAccount or scheduling the hourly check. A null transLoginInfo returns
        // early, leaving both the client and the callback in place.
        if (PatchProxy.proxy(new Object[]{struct, wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 100291, new Class[]{StuffBaseStruct.class, String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == transLoginInfo) {
            Log.d("wt_login_", LOG_TAG + "weituoLoginSuccess() transLoginInfo is null");
            return;
        }
        releaseLoginClient();
        if (callBack != null) {
            callBack.handleReceiveData(struct, transLoginInfo);
            callBack.onWeituoLoginSuccess(wtid, qsid,
                    transLoginInfo);
        }
        callBack = null;
    }

    /**
     * 融资融券登录成功且不跳转页面时调用：把成功交给待回调的登录调用方（无应答数据，同 weituoAccountLoginSuccess）
     */
    public synchronized void onLoginSuccess() {
        // Has no PatchProxy hook. It does not release the client or notify listeners; it only
        // completes and clears the pending callback with null data.
        if (callBack != null) {
            callBack.handleReceiveData(null, null);
            callBack.onWeituoLoginSuccess(null, null, null);
        }
        callBack = null;
    }

    public boolean isWeituoLogining() {
        // Only reads the flag; rejectIfLoginBusy relies on it to refuse a second login.
        return weituoLogining;
    }

    public void setWeituoLogining(boolean weituoLogining) {
        // Cleared by resetLoginState and by the timeout task.
        this.weituoLogining = weituoLogining;
    }

    /**
     * 添加登录状态监听者
     */
    public void addLoginStatusListener(WeituoLoginStatusListener listener) {
        // Duplicates are detected with contains, i.e. equals, so the same listener is stored once
        // however often it is added.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 100274, new Class[]{WeituoLoginStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除登录状态监听者
     */
    public void removeLoginStatusListener(WeituoLoginStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 100275, new Class[]{WeituoLoginStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a listener that is not registered has no effect.
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    /**
     * 重置登录状态
     */
    public synchronized void resetLoginState() {
        // Leaves keepAccount untouched, which is why keepLoginWeiTuoOnBindingKey can set it before
        // calling this.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseLoginClient();
        setWeituoLogining(false);
        callBack = null;
    }

    /**
     * Receives the events fanned out by notifyLoginFail and notifyLoginSuccess. The success event
     * carries the previous account id, null before the first success in this instance, and the new
     * one.
     */
    public interface WeituoLoginStatusListener {
        void handleLoginFailEvent();
        void handleLoginSuccssEvent(String oldAccountId, String newAccountId);
    }

    /**
     * 超过1小时立即提示，否则按剩余时间重新计时
     */
    public void restartTokenCheck() {
        // Example: lastActiveTime 10,000,000 and now 11,800,000 give elapsed 1,800,000, so the
        // check is queued 1,800,000 ms out. A stamp of 0 makes elapsed the time since boot, and if
        // that is at least an hour the reminder is posted at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeTokenCheckMessage();
        BaseAccount mainAccount = WeituoAccountUtils.getLatestAccount(116);
        // With no such account, the pending check removed above stays removed.
        if (mainAccount == null) {
            return;
        }

        long elapsed = SystemClock.elapsedRealtime() - mainAccount.lastActiveTime;
        if (elapsed >= REFRESH_INTERVAL_MS) {
            postProcessTip(mainAccount.getQsNameOrInfo());
        } else {
            scheduleTokenCheck(REFRESH_INTERVAL_MS - elapsed);
        }
    }

    /**
     * 登录成功后保存账户信息
     */
    public void saveLoginAccount(String wtid, String qsid,
                                 TransLoginInfo transLoginInfo, int accountNatureType, WeituoYYBInfo addYYBInfo) {
        // Builds or updates the local account after a successful login. transLoginInfo is
        // dereferenced without a null check; weituoLoginSuccess checks it before calling. Nature 5
        // creates a fresh AccountMoni with fixed broker ids and stores it as the moni account, and
        // every other nature goes through broker info.
        if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo, new Integer(accountNatureType), addYYBInfo}, this, changeQuickRedirect, false, 100273, new Class[]{String.class, String.class, TransLoginInfo.class, Integer.TYPE, WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //模拟账户
        if (accountNatureType == 5) {
            WeituoAccountManager mAccountManager = WeituoAccountManager.getInstance();
            WeituoYYBInfo yybInfo = new WeituoYYBInfo();
            yybInfo.qsId = "555";
            yybInfo.wtId = "56";
            AccountMoni accountMoni = (AccountMoni) BaseAccount
                    .createByNature(5);
            accountMoni.markLoggedIn();
            accountMoni.setAccount(transLoginInfo.account);
            accountMoni.setSyncCc(transLoginInfo.syncc);
            yybInfo.addAccount(accountMoni);
            yybInfo.qsName = transLoginInfo.qsName;
            yybInfo.yybName = transLoginInfo.yybName;
            yybInfo.isMoni = true;
            accountMoni.setWeituoYYBInfo(yybInfo);
            accountMoni.setSupportNativeStrategy(WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo));
            accountMoni.setSupportLocalCalculate(LocalCalUtil.containsQsId(accountMoni.getQsId()));

            mAccountManager.setMoniAccount(accountMoni);
        } else {
            // A non-null addYYBInfo overrides the broker info looked up by wtid and qsid. If
            // neither yields one, nothing is saved.
            WeituoYYBInfo yybInfo = WeituoYYBProxyBridgeManager.getInstance().getYYBInfo(wtid, qsid);
            if (addYYBInfo != null) {
                yybInfo = addYYBInfo;
            }
            if (yybInfo != null) {
                if (accountNatureType == 10) {
                    // For nature 10, a matching account found by fake phone and real name gets the
                    // login's account and type and is registered with both the reward manager and
                    // the account manager.
                    BaseAccount khAccount = WeituoAccountUtils.findKhAccount(accountNatureType, transLoginInfo.fakePhone, transLoginInfo.realName);
                    if (khAccount != null) {
                        khAccount.setAccount(transLoginInfo.account);
                        khAccount.setAccountType(transLoginInfo.accountType);
                        WeituoKHRewardManager.getInstance().addAccount((AccountKH) khAccount);
                        WeituoAccountManager.getInstance().addAccount(khAccount);
                    }
                }
                BaseAccount tempAccount = WeituoAccountUtils.findAccountByName(transLoginInfo.account, transLoginInfo.accountType, accountNatureType);
                // The lookup above still used nature 10. From here on it is replaced by 1, so a
                // newly created account and setAccountInfo both use nature 1.
                if (accountNatureType == 10) {
                    accountNatureType = 1;
                }
                if (null == tempAccount) {
                    tempAccount = BaseAccount.createByNature(accountNatureType);
                }
                // createByNature can return null for a nature it does not handle; nothing is saved
                // then.
                if (tempAccount == null) {
                    return;
                }
                tempAccount.setAccountInfo(accountNatureType, transLoginInfo.savePwdTX,
                        transLoginInfo.account, transLoginInfo.pwdTX,
                        transLoginInfo.accountType, transLoginInfo.pwdJY,
                        transLoginInfo.dynamicToken, yybInfo.qsId, yybInfo.wtId);
                tempAccount.setAccountTypeName(yybInfo.getAccountTypeName(tempAccount.getAccountType()));
                tempAccount.markLoggedIn();

                WeituoAguMoniManager.getInstance().setMoniType(0);

                WeituoAccountManager.getInstance().setCurrentAccount(null);

                // For this type the margin sub-account is created when missing and filled from the
                // login info. A user-to-margin binding is stored only when none is recorded for
                // this account yet.
                if (tempAccount instanceof AccountRZRQStepTwo) {
                    AccountRZRQStepTwo rzrqTwo = (AccountRZRQStepTwo) tempAccount;
                    if (rzrqTwo.getRzrqAccount() == null) {
                        rzrqTwo.setRzrqAccount(new RzrqAccount());
                    }
                    rzrqTwo.getRzrqAccount().setAccount(
                            transLoginInfo.rzrqAccount);
                    rzrqTwo.getRzrqAccount().setPassword(
                            transLoginInfo.rzrqPwd);
                    rzrqTwo.getRzrqAccount().updateLoginTime();

                    String lastUserId = RZRQUserDataManager.getInstance().getRzrqAccount(HXCommonContext.getAppContext(), tempAccount.getAccount());
                    if (TextUtils.isEmpty(lastUserId)) {
                        RZRQUserDataManager.getInstance().bindAccount(tempAccount.getAccount(), transLoginInfo.rzrqAccount);
                    }
                }

                // The account is linked both ways with its broker info and its capability flags
                // are recomputed before the account manager receives it.
                yybInfo.addAccount(tempAccount);
                tempAccount.setWeituoYYBInfo(yybInfo);
                tempAccount.setSupportNativeStrategy(WTModuleManager.getInstance().isYybAllowedWithModule(yybInfo));
                tempAccount.setSupportLocalCalculate(LocalCalUtil.containsQsId(tempAccount.getQsId()));
                WeituoAccountManager mAccountManager = WeituoAccountManager.getInstance();
                mAccountManager.addAccount(tempAccount);
            }
        }
    }

    public void scheduleTokenCheckHourly() {
        // Replaces any pending check with one an hour out. It is called after successful logins
        // and when the process reminder appears.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scheduleTokenCheck(REFRESH_INTERVAL_MS);
    }

    public void releaseTimer() {
        // Posted to the main looper, so the Timer is cancelled in order with
        // startLoginWithTimeout, which also runs from main-thread posts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> cancelTimeoutTimer());
    }

    public void showLoginTip(final int dialogType, final int tipType, final String account, final String qsname,
                             final String qsid, final int accountNatureType, final BaseAccount baseAccount,
                             final boolean isSupportNewWeituo) {
        // Empty account or broker name shows nothing and arms no timeout. Both posts go to the
        // main looper, so a queued dismissAllTips runs before the new startLoginWithTimeout and
        // clears the old dialog and timeout first.
        if (PatchProxy.proxy(new Object[]{new Integer(dialogType), new Integer(tipType), account, qsname, qsid, new Integer(accountNatureType), baseAccount, new Byte(isSupportNewWeituo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100278, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(qsname)) {
            //上一次登录的超时任务还在，先关闭旧的提示
            if (timeoutTask != null) {
                dismissLoginTips();
                if (WTModuleSwitchUtils.isAccountSupported(baseAccount)) {
                    // Exception event 2 is reported only when WTModuleSwitchUtils supports this
                    // account.
                    TradeProxy.sendExceptionEvent(2, -1);
                }
            }
            new Handler(Looper.getMainLooper()).post(() ->
                    startLoginWithTimeout(dialogType, tipType, account, qsname, qsid, accountNatureType, baseAccount, isSupportNewWeituo));
        }
    }

    public void dismissLoginTips() {
        // Posts dismissAllTips to the main thread, so it may be called from any thread; a failure
        // while posting is logged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            new Handler(Looper.getMainLooper()).post(() -> dismissAllTips());
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    public synchronized void weituoBindingLoginSuccess(StuffBaseStruct struct, BindingWTInfo bindWTInfo, int bindType) {
        // Completes a binding-credential login. For non-TokenInfo credentials, status 1 of
        // SixPassportEncryptModel starts a new SixPassportEncryptClient request, status 3 clears
        // its token for the current user, and other statuses do nothing. lastAccount is updated
        // even when no callback was waiting.
        if (PatchProxy.proxy(new Object[]{struct, bindWTInfo, new Integer(bindType)}, this, changeQuickRedirect, false, 100270, new Class[]{StuffBaseStruct.class, BindingWTInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bindWTInfo == null) {
            return;
        }
        if (!(bindWTInfo instanceof TokenInfo)) {
            int state = SixPassportEncryptModel.getInstance().getStatus();
            if (state != 1) {
                if (state == 3) {
                    SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
                }
            } else {
                new SixPassportEncryptClient().request();
            }
        }
        notifyLoginSuccess(lastAccount, bindWTInfo.accountStr);
        releaseLoginClient();
        if (callBack != null) {
            // The account state is saved before the callback runs, so the callback sees the
            // updated account. The callback gets a TransLoginInfo built from the binding's
            // account, nature and type.
            saveBindingAccountState(bindWTInfo, bindType);
            TransLoginInfo info = new TransLoginInfo(bindWTInfo.accountStr);
            info.accountNatureType = bindWTInfo.accountNatureType;
            info.accountType = String.valueOf(bindWTInfo.accountType);
            WeituoAccountUtils.getLatestAccount(116);
            callBack.handleReceiveData(struct, info);
            callBack.onWeituoLoginSuccess(null, bindWTInfo.qsId, info);
            scheduleTokenCheckHourly();
        }
        callBack = null;
        lastAccount = bindWTInfo.accountStr;
    }

    public synchronized void weituoBindingLoginFail(StuffBaseStruct struct, String wtid, String qsid,
                                                    TransLoginInfo transLoginInfo, int loginType) {
        // Besides the usual listener, client and callback steps, it tells TokenManager about
        // keepAccount. For loginType 2 it also sends message 3 to the switch-account handler and
        // resets WeituoReloginManager.
        if (PatchProxy.proxy(new Object[]{struct, wtid, qsid, transLoginInfo, new Integer(loginType)}, this, changeQuickRedirect, false, 100271, new Class[]{StuffBaseStruct.class, String.class, String.class, TransLoginInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        notifyLoginFail();
        releaseLoginClient();
        TokenManager.getInstance().onPasswordChanged(keepAccount);
        if (callBack != null) {
            callBack.onWeituoLoginFaild(wtid, qsid, transLoginInfo);
            callBack.handleReceiveData(struct, transLoginInfo);
        }
        callBack = null;
        if (loginType == 2) {
            WeituoSwitchAccountManager.getInstance().handler.sendEmptyMessage(3);
            WeituoReloginManager.reset();
        }
    }

    public synchronized void weituoLoginSuccess(StuffBaseStruct struct, String wtid, String qsid,
                                                TransLoginInfo transLoginInfo, int accountNatureType, WeituoYYBInfo yybInfo) {
        // Completes a password login. A null transLoginInfo returns early, leaving the client and
        // callback in place. Otherwise listeners hear of the switch from lastAccount, and the
        // account is saved and the hourly check armed only when a callback was waiting.
        if (PatchProxy.proxy(new Object[]{struct, wtid, qsid, transLoginInfo, new Integer(accountNatureType), yybInfo}, this, changeQuickRedirect, false, 100262, new Class[]{StuffBaseStruct.class, String.class, String.class, TransLoginInfo.class, Integer.TYPE, WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("wt_login_", LOG_TAG + "weituoLoginSuccess() mWeituoLoginStatuCallBack=" + callBack);
        if (transLoginInfo == null) {
            Log.d("wt_login_", LOG_TAG + "weituoLoginSuccess() transLoginInfo is null");
            return;
        }
        notifyLoginSuccess(lastAccount, transLoginInfo.account);
        releaseLoginClient();
        if (callBack != null) {
            saveLoginAccount(wtid, qsid, transLoginInfo, accountNatureType, yybInfo);
            // The raw response goes to the callback before the success notice.
            callBack.handleReceiveData(struct, transLoginInfo);
            callBack.onWeituoLoginSuccess(wtid, qsid, transLoginInfo);
            scheduleTokenCheckHourly();
        }
        callBack = null;
        lastAccount = transLoginInfo.account;
    }

    public synchronized void weituoAccountLoginSuccess(BaseAccount tempBaseAccount) {
        // Completes a login made with an existing account object. The new id is the account name
        // for AccountRZRQStepTwo and the account number otherwise. A matching stored account is
        // marked logged in; with no match, the given object is added to the account manager.
        if (PatchProxy.proxy(new Object[]{tempBaseAccount}, this, changeQuickRedirect, false, 100263, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tempBaseAccount == null) {
            return;
        }
        String newAccount;
        if (tempBaseAccount instanceof AccountRZRQStepTwo) {
            newAccount = ((AccountRZRQStepTwo) tempBaseAccount).getAccountName();
        } else {
            newAccount = tempBaseAccount.getAccount();
        }
        notifyLoginSuccess(lastAccount, newAccount);
        releaseLoginClient();
        if (callBack != null) {
            BaseAccount account = WeituoAccountUtils.findAccountByName(tempBaseAccount.getAccount(), tempBaseAccount.getAccountType(), tempBaseAccount.getAccountNature());
            if (account != null) {
                account.markLoggedIn();
                if (account instanceof AccountHS | account instanceof AccountRZRQStepOne
                        | account instanceof AccountRZRQStepTwo) {
                    // For these account classes the moni type is set back to 0, as
                    // saveLoginAccount does for new accounts.
                    WeituoAguMoniManager.getInstance().setMoniType(0);
                }
            } else {
                WeituoAccountManager.getInstance().addAccount(tempBaseAccount);
            }
            callBack.handleReceiveData(null, null);
            callBack.onWeituoLoginSuccess(null, null, null);
            scheduleTokenCheckHourly();
        }
        callBack = null;
        lastAccount = newAccount;
    }

    /**
     * 保持登录：使用已保存的凭证登录
     */
    public int keepLoginWeiTuoOnBindingKey(boolean isNeedSixpwd, BaseAccount needKeepAccout, WeituoLoginStatusCallBack weituoLoginStatuCallBack,
                                           String devId, int frameId, int loginType, int dialogType, int tipsType,
                                           int bindType) {
        // Returns 1 when neither TokenManager nor the YK binding store has a credential for the
        // account, and 2 when busy. Otherwise, without the six-digit password step it starts a
        // keep-login binding login and returns 16 whatever the client returns; with it, it returns
        // keepLoginOnBinding's result.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedSixpwd ? (byte) 1 : (byte) 0), needKeepAccout, weituoLoginStatuCallBack, devId, new Integer(frameId), new Integer(loginType), new Integer(dialogType), new Integer(tipsType), new Integer(bindType)}, this, changeQuickRedirect, false, 100260, new Class[]{Boolean.TYPE, BaseAccount.class, WeituoLoginStatusCallBack.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        Log.i("wt_login_", LOG_TAG + "keepLoginWeiTuoOnBindingKey()");
        BindingWTInfo bindingWTInfo = TokenManager.getInstance().getAvailableToken(TradeProxy.getUserId(), needKeepAccout);
        if (bindingWTInfo == null) {
            bindingWTInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), needKeepAccout);
        }
        if (bindingWTInfo == null) {
            return 1;
        }
        if (WTModuleSwitchUtils.isAccountSupported(needKeepAccout)) {
            // The analytics point is sent before the busy check, so a rejected attempt is still
            // counted.
            TradeCBASUtil.sendFunctionPoints("af_baochidenglu");
        }
        if (rejectIfLoginBusy(loginType)) {
            return 2;
        }
        // Set before resetLoginState, which does not clear it, so cancel, timeout and binding
        // failure can pass this account to TokenManager.
        keepAccount = needKeepAccout;
        synchronized (WeituoLoginManager.class) {
            resetLoginState();
            callBack = weituoLoginStatuCallBack;
            loginClient = new WeituoLoginClient();

            if (!isNeedSixpwd) {
                WeituoLoginClient.BindLoginParamInfo paramInfo = new WeituoLoginClient.BindLoginParamInfo(devId, loginType, frameId, dialogType, tipsType, bindType, true);
                loginClient.loginWeiTuoOnBindingKey2(bindingWTInfo, paramInfo);
                return 16;
            } else {
                return loginClient.keepLoginOnBinding(bindingWTInfo, devId, loginType, frameId, dialogType, tipsType, bindType);
            }
        }
    }


    /**
     * 账户登录态被清除后，无已登录账户时停止保持登录的检查
     */
    public void onLoginStateCleared() {
        // The hourly check stays queued while some account is still logged in; popups are not
        // affected either way.
        if (!WeituoAccountUtils.hasLoggedInAccount()) {
            removeTokenCheckMessage();
        }
    }
}
