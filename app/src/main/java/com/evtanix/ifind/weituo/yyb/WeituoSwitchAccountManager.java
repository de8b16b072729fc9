/*
 * Turns the trade module's account-switch requests into dialogs, page jumps and logins, mostly by
 * posting messages to a Handler on the main looper. The post methods and postEmptyMessage only
 * queue a message. handleMessage then either shows a tip dialog, opens a frame, or builds a trade
 * or HK/US action from the latest stored account. The switch list converts BaseAccount objects
 * into SwitchAccountDialog items, and findMatchingAccount maps a chosen item back to its account
 * for loginSwitchedAccount. One shared tip dialog and its pending auto-dismiss message are held in
 * instance state. Every method first asks PatchProxy about a redirect on changeQuickRedirect and
 * returns that result instead when isSupported is true.
 */
package com.evtanix.ifind.weituo.yyb;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithCloseBtn;
import com.evtanix.ifind.weituo.hkustrade.HkUsJumptoWeituoManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号管理类
 */
public class WeituoSwitchAccountManager {
    /**
     * Redirect hook that every method passes to PatchProxy; when it reports isSupported, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created by getInstance on its first call and then reused for the life of the process.
     */
    private static WeituoSwitchAccountManager instance;

    // 港美股
    public static final int SWITCH_TYPE_HKUS = 2;
    // 交易
    public static final int SWITCH_TYPE_TRADE = 1;

    /**
     * The one tip dialog currently owned by showTipDialog; it is replaced each time a new tip is
     * shown, after the previous one is dismissed.
     */
    private Dialog dialog;
    /**
     * Created with the instance, so it is shared by every call to showSwitchAccountDialog and
     * dismissSwitchDialog.
     */
    private SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog();

    public static final int DISMISS_DELAY_MS = 2000;

    public static final int MSG_DISMISS_DIALOG = 2;

    public static final int MSG_SWITCH_FAILED = 3;

    public static final int MSG_AUTO_DISMISS = 4;

    public static final int MSG_CONNECTING = 6;

    public static final int MSG_RECONNECT_FAILED = 7;

    public static final int MSG_EXIT_SIMULATION = 8;

    public static final int MSG_GOTO_FRAME = 9;

    public static final int MSG_GOTO_TRADE = 10;

    public static final int MSG_GOTO_HKUS = 11;

    public static final int MSG_HKUS_JUMP = 12;

    /**
     * Bound to the main looper, so every posted message, and the dialog work it triggers, runs on
     * the UI thread after any work already queued there.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 100379, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A value with no case here is silently ignored.
            switch (msg.what) {
                case MSG_SWITCH_FAILED:
                    showTipDialog("切换失败!", true, false);// 切换失败!
                    break;
                // The connecting and reconnect-failed tips appear only while
                // WeiTuoUtil.isTradeModuleFrame() is true; otherwise the message is dropped.
                case MSG_CONNECTING:
                    if (isTradeConnected()) {
                        showTipDialog("正在连接交易系统", false, false);
                    }
                    break;
                case MSG_RECONNECT_FAILED:
                    if (isTradeConnected()) {
                        showTipDialog("重连失败，请重新登录!", true, false);
                    }
                    break;
                case MSG_EXIT_SIMULATION:
                    showTipDialog(HXCommonContext.getAppContext().getResources().getString(R.string.weituo_jiaoyi_exit_moni_msg_text), true, false);
                    break;
                case MSG_GOTO_FRAME:
                    // The action is built with setRuningInUIThread(false) and still goes through
                    // TradeProxy.runOnMainThread.
                    EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(0, 2602);
                    gotoFrameAction.setRuningInUIThread(false);
                    // Only a StuffBaseStruct payload is attached as a parameter, so
                    // postGotoFrame(null) and postEmptyMessage(MSG_GOTO_FRAME) open frame 2602
                    // without one.
                    if (msg.obj instanceof StuffBaseStruct) {
                        gotoFrameAction.setParam(new EQGotoParam(0, msg.obj));
                    }
                    TradeProxy.runOnMainThread(gotoFrameAction);
                    break;
                case MSG_GOTO_TRADE:
                    gotoTradeAccount();
                    break;
                case MSG_GOTO_HKUS:
                    gotoHkUsAccount();
                    break;
                case MSG_HKUS_JUMP:
                    // msg.obj is passed through unchecked; after postEmptyMessage(MSG_HKUS_JUMP)
                    // it is null.
                    TradeProxy.runOnMainThread(HkUsJumptoWeituoManager.buildStuffAction(msg.obj));
                    break;
                // Manual and timed dismissal end in the same place; only MSG_AUTO_DISMISS is
                // cancelled by a later tip or by the close button.
                case MSG_DISMISS_DIALOG:
                    dismissDialog();
                    break;
                case MSG_AUTO_DISMISS:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing when no tip has been created yet or the current one is already closed, so
     * repeated dismiss messages do no harm.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100371, new Class[0], Void.TYPE).isSupported || dialog == null || !dialog.isShowing()) {
            return;
        }

        dialog.dismiss();
    }

    private WeituoSwitchAccountManager() {
    }

    public static WeituoSwitchAccountManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100359, new Class[0], WeituoSwitchAccountManager.class);
        if (proxy.isSupported) {
            return (WeituoSwitchAccountManager) proxy.result;
        }
        if (instance == null) {
            instance = new WeituoSwitchAccountManager();
        }
        return instance;
    }

    /**
     * createHkUsAction may return null, for example when no latest account of kind 3 exists, and
     * then nothing is run.
     */
    private void gotoHkUsAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction createHkUsAction = createHkUsAction();
        if (createHkUsAction != null) {
            TradeProxy.runOnMainThread(createHkUsAction);
        }
    }

    /**
     * Nothing runs when createTradeAction returns null, which happens when there is no latest
     * account or its nature is 5.
     */
    private void gotoTradeAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction createTradeAction = createTradeAction();
        if (createTradeAction != null) {
            TradeProxy.runOnMainThread(createTradeAction);
        }
    }

    /**
     * Tips about connecting and reconnecting are gated on this check.
     */
    private boolean isTradeConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100373, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : WeiTuoUtil.isTradeModuleFrame();
    }

    /**
     * autoDismiss decides whether the tip closes itself after DISMISS_DELAY_MS, and requestDialog
     * is handed to setDialogContent; with no current activity the call does nothing at all.
     */
    private void showTipDialog(String message, boolean autoDismiss, final boolean requestDialog) {
        Object[] args = {message, Byte.valueOf(autoDismiss ? (byte) 1 : (byte) 0), Byte.valueOf(requestDialog ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class booleanType = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, changeQuickRedirect2, false, 100372, new Class[]{String.class, booleanType, booleanType}, Void.TYPE).isSupported || TradeProxy.getCurrentActivity() == null) {
            return;
        }
        ActivityState activityState = TradeProxy.getActivityState();
        // A tip is shown only when there is no activity state or its state is 6; in any other
        // state the call returns without touching the old dialog or pending messages.
        if (activityState == null || activityState.state == 6) {
            // The previous tip is closed first, so at most one tip dialog created here is on
            // screen.
            dismissDialog();
            final HXProgressDialogWithCloseBtn progressView = (HXProgressDialogWithCloseBtn) LayoutInflater.from(TradeProxy.getCurrentActivity()).inflate(R.layout.dialog_view_with_close, null);
            progressView.setDialogContent(message, requestDialog);
            this.dialog = HXProgressDialogWithCloseBtn.createDialog(progressView);
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 100380, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    progressView.hideDialogView();
                }
            });
            this.dialog.show();
            // The close button records a function point, closes the dialog, cancels the pending
            // auto-dismiss and resets the login state.
            progressView.showWaitingView(new HXProgressDialogWithCloseBtn.ProcessDialogCloseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100381, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendFunctionPoints("jiaoyi.qiehuanzhanghao.quxiao");
                    WeituoSwitchAccountManager.this.dialog.dismiss();
                    WeituoSwitchAccountManager.this.handler.removeMessages(4);
                    WeituoLoginManager.getInstance().resetLoginState();
                }
            });
            // Auto-dismiss posts MSG_AUTO_DISMISS after DISMISS_DELAY_MS, i.e. 2000 ms. Any
            // pending message from an earlier tip is removed first, so it cannot close this one.
            this.handler.removeMessages(4);
            if (autoDismiss) {
                this.handler.sendEmptyMessageDelayed(4, DISMISS_DELAY_MS);
            }
        }
    }

    /**
     * Returns null for a null account or one whose getAccount() is empty, so callers must expect
     * gaps.
     */
    public SwitchAccountDialog.ItemEnity toItemEntity(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 100376, new Class[]{BaseAccount.class}, SwitchAccountDialog.ItemEnity.class);
        if (proxy.isSupported) {
            return (SwitchAccountDialog.ItemEnity) proxy.result;
        }
        if (baseAccount == null || TextUtils.isEmpty(baseAccount.getAccount())) {
            return null;
        }
        // Binding info is looked up for the current user id together with this account and stored
        // on the item as is, which may be null.
        BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), baseAccount);
        SwitchAccountDialog.ItemEnity itemEnity = new SwitchAccountDialog.ItemEnity();
        // The item keeps the broker id in name (its logo key), the broker name in code, the trade
        // id in type, the account in wtId, the account type in qsId and the nature in kind, as the
        // list rows and matchesAccount read them.
        itemEnity.name = baseAccount.getQsId();
        itemEnity.code = baseAccount.getQsNameOrInfo();
        itemEnity.type = baseAccount.getWtId();
        itemEnity.label = baseAccount.getAccountTypeName();
        itemEnity.wtId = baseAccount.getAccount();
        itemEnity.qsId = baseAccount.getAccountType();
        itemEnity.updateTime = baseAccount.getLoginSuccessTime();
        itemEnity.kind = baseAccount.getAccountNature();
        itemEnity.bindingInfo = bindingInfo;
        // subtitle is filled only for AccountRZRQStepTwo and stays at its default for every
        // other account.
        if (baseAccount instanceof AccountRZRQStepTwo) {
            itemEnity.subtitle = ((AccountRZRQStepTwo) baseAccount).getAccountName();
        }
        return itemEnity;
    }

    /**
     * Returns null, not an empty list, for null or empty input; items that map to null are
     * dropped, so a two-account list with one blank account number gives a one-item list, and an
     * all-blank list gives an empty non-null list.
     */
    public List<SwitchAccountDialog.ItemEnity> toItemEntities(List<BaseAccount> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 100375, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null || list.size() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < list.size(); index++) {
            SwitchAccountDialog.ItemEnity itemEntity = toItemEntity(list.get(index));
            if (itemEntity != null) {
                arrayList.add(itemEntity);
            }
        }
        return arrayList;
    }

    /**
     * Searches the HK/US trade accounts when switchType is 2 and the HS accounts otherwise,
     * returning the first in list order whose matchesAccount accepts the item's wtId, qsId and
     * kind, or null when none does or the list is null or empty.
     */
    public BaseAccount findMatchingAccount(SwitchAccountDialog.ItemEnity itemEnity, int switchType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemEnity, Integer.valueOf(switchType)}, this, changeQuickRedirect, false, 100377, new Class[]{SwitchAccountDialog.ItemEnity.class, Integer.TYPE}, BaseAccount.class);
        if (proxy.isSupported) {
            return (BaseAccount) proxy.result;
        }
        List<BaseAccount> hsAccounts = switchType == 2 ? WeituoAccountManager.getInstance().getHkUsTradeAccounts() : WeituoAccountManager.getInstance().getHsAccounts(true);
        if (hsAccounts != null && hsAccounts.size() > 0) {
            for (BaseAccount baseAccount : hsAccounts) {
                if (baseAccount.matchesAccount(itemEnity.wtId, itemEnity.qsId, itemEnity.kind)) {
                    return baseAccount;
                }
            }
        }
        return null;
    }

    /**
     * Latest account of kind 3 is handed to HkUsJumptoWeituoManager, whose action may be null.
     */
    public EQGotoFrameAction createHkUsAction() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100363, new Class[0], EQGotoFrameAction.class);
        return proxy.isSupported ? (EQGotoFrameAction) proxy.result : HkUsJumptoWeituoManager.getAccountFrameAction(WeituoAccountUtils.getLatestAccount(3));
    }

    /**
     * Reads the latest account of kind 119; a missing account or nature 5 yields null, so no trade
     * page is opened.
     */
    public EQGotoFrameAction createTradeAction() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100360, new Class[0], EQGotoFrameAction.class);
        if (proxy.isSupported) {
            return (EQGotoFrameAction) proxy.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null || account.getAccountNature() == 5) {
            return null;
        }
        // A margin account (nature 2 or 6) opens the credit trade frame 2890, any other 2635.
        return WeituoAccountUtils.isRzrqAccountType(account) ? new EQGotoFrameAction(1, 2890) : new EQGotoFrameAction(1, 2635);
    }

    /**
     * what 11 is MSG_GOTO_HKUS; going through the handler queues the jump behind current
     * main-thread work even when called on that thread.
     */
    public void postGotoHkUsAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 11;
        this.handler.sendMessage(obtainMessage);
    }

    /**
     * what 9 is MSG_GOTO_FRAME; the struct travels in obj and becomes the frame parameter only if
     * it is a StuffBaseStruct.
     */
    public void postGotoFrame(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 100366, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.obj = stuffBaseStruct;
        obtainMessage.what = 9;
        this.handler.sendMessage(obtainMessage);
    }

    /**
     * what 10 is MSG_GOTO_TRADE, handled by gotoTradeAccount on the main looper.
     */
    public void postGotoTradeAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 10;
        this.handler.sendMessage(obtainMessage);
    }

    /**
     * Unlike the post methods, this hands frame 2697 straight to TradeProxy.runOnMainThread
     * without the handler.
     */
    public void gotoSwitchPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2697));
    }

    /**
     * Clears only the switch dialog's listeners; the tip dialog and pending messages are left
     * alone.
     */
    public void dismissSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.switchAccountDialog != null) {
            this.switchAccountDialog.clearListeners();
        }
    }

    /**
     * Builds login info from the account's stored credentials and branch info, adds margin
     * credentials for nature 6 accounts, and starts the login with the given callback; a null
     * account does nothing.
     */
    public void loginSwitchedAccount(BaseAccount baseAccount, WeituoLoginStatusCallBack weituoLoginStatusCallBack) {
        if (PatchProxy.proxy(new Object[]{baseAccount, weituoLoginStatusCallBack}, this, changeQuickRedirect, false, 100378, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class}, Void.TYPE).isSupported || baseAccount == null) {
            return;
        }
        // Branch info carried by the account wins; otherwise it is looked up by the account's wtId
        // and qsId, and may still be null.
        WeituoYYBInfo weituoYYBInfo = baseAccount.getWeituoYYBInfo();
        if (weituoYYBInfo == null) {
            weituoYYBInfo = WeituoYYBProxyBridgeManager.getInstance().getYYBInfo(baseAccount.getWtId(), baseAccount.getQsId());
        }
        TransLoginInfo transLoginInfo = new TransLoginInfo(baseAccount.getAccount(), baseAccount.getJyPassword(), baseAccount.getComPwd(), "0", baseAccount.getAccountType(), baseAccount.getDynamicToken(), TransLoginInfo.joinYybInfo(weituoYYBInfo), null, baseAccount.isSavePwd(), "1", baseAccount.isSyncCc());
        int accountNature = baseAccount.getAccountNature();
        // For nature 6, when capability four is enabled the main account and password double as
        // the margin credentials; otherwise those of the account's separate RzrqAccount are
        // copied, but only when both are non-null.
        if (accountNature == 6) {
            if (weituoYYBInfo != null && weituoYYBInfo.isFuncEnabledAt4()) {
                transLoginInfo.rzrqAccount = baseAccount.getAccount();
                transLoginInfo.rzrqPwd = baseAccount.getJyPassword();
            } else {
                RzrqAccount rzrqAccount = ((AccountRZRQStepTwo) baseAccount).getRzrqAccount();
                if (rzrqAccount != null && rzrqAccount.getAccount() != null && rzrqAccount.getPassword() != null) {
                    transLoginInfo.rzrqAccount = rzrqAccount.getAccount();
                    transLoginInfo.rzrqPwd = rzrqAccount.getPassword();
                }
            }
        }
        // A nature 6 account with no weituoYYBInfo from either source is treated as lacking
        // capability four.
        WeituoLoginManager.getInstance().loginWeiTuo(weituoLoginStatusCallBack, transLoginInfo, 2, accountNature, null, 1, 2);
    }

    public void switchOrRelogin(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 100364, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // With neither a latest kind 119 account nor a simulated gold account there is nothing to
        // log back into, so frame 2602 is opened with the struct; otherwise the last account is
        // logged in again.
        if (WeituoAccountUtils.getLatestAccount(119) == null && MoniGoldDataManager.getInstance().getMoniGoldAccount() == null) {
            postGotoFrame(stuffBaseStruct);
        } else {
            WeituoReloginManager.reLoginLastWeituoAccount(true);
        }
    }

    /**
     * Lets callers fire any handler case by its code, for example MSG_SWITCH_FAILED for the
     * auto-closing failure tip; no obj is attached.
     */
    public void postEmptyMessage(int what) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false, 100368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.handler.sendEmptyMessage(what);
    }

    /**
     * resourceType is forwarded to the dialog; switchType 2 lists every account except the latest
     * of kind 3, any other value lists the HS accounts.
     */
    public void showSwitchAccountDialog(WeituoLoginStatusCallBack weituoLoginStatusCallBack, WeituoAccountSwitchListener weituoAccountSwitchListener, int resourceType, int switchType) {
        Object[] args = {weituoLoginStatusCallBack, weituoAccountSwitchListener, Integer.valueOf(resourceType), Integer.valueOf(switchType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(args, this, changeQuickRedirect2, false, 100369, new Class[]{WeituoLoginStatusCallBack.class, WeituoAccountSwitchListener.class, intType, intType}, Void.TYPE).isSupported || TradeProxy.getCurrentActivity() == null) {
            return;
        }
        this.switchAccountDialog.setResourceType(resourceType);
        List<BaseAccount> accounts = switchType == 2 ? WeituoAccountUtils.getAccountsExcluding(WeituoAccountUtils.getLatestAccount(3)) : WeituoAccountManager.getInstance().getHsAccounts(true);
        Activity currentActivity = TradeProxy.getCurrentActivity();
        // When show returns false while the trade module is current and the page is not 2602, the
        // session is logged out and cleared and frame 2602 is opened without a parameter; if show
        // returns true, or either of those checks fails, the method simply returns.
        if (this.switchAccountDialog.show(currentActivity, accounts, weituoLoginStatusCallBack, weituoAccountSwitchListener, switchType) || !isTradeConnected() || TradeProxy.getCurrentPageId() == 2602) {
            return;
        }
        WeiTuoUtil.logoutAndClear(false);
        postGotoFrame(null);
    }
}
