/*
 * A base trade-page view that reacts to account login and account switch events and hands most
 * container and component hooks to subclasses as empty defaults. Login success arrives through
 * loginStatusCallBack, is moved to the main thread and goes to onWeituoSwitchAccountSuccess. There
 * it either calls gotoRzrqFirstPage for account nature type 2 or 6, or stops the local calculation
 * timer and preloads the update file. Received text data may raise a prompt dialog. While in
 * foreground the view registers itself as the bind-phone callback and the keyboard listener, and
 * it clears both in onBackground.
 */
package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.XCSUpdateFileManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountSwitchListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public class WeiTuoActionbarFrame extends RelativeLayout implements ComponentContainer, Component
        , WeituoBindPhoneManager.BindPhoneCallBack, OnHideSoftKeyboardListener, IComponentRemoveListener {

    /**
     * Only the success path is re-posted to the main looper. handleReceiveData and the failure
     * hook run on whatever thread invokes them, so onWeituoSwitchAccountReceiveData does its own
     * View.post before showing a dialog.
     */
    protected WeituoLoginStatusCallBack loginStatusCallBack = new WeituoLoginStatusCallBack() {
        @Override
        public void onWeituoLoginSuccess(final String wtId, final String qsId, final TransLoginInfo transLoginInfo) {
            //切到主线程处理切换成功
            Handler handler = new Handler((Looper.getMainLooper()));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onWeituoSwitchAccountSuccess(wtId, qsId, transLoginInfo);
                }
            });
        }

        @Override
        public void handleReceiveData(StuffBaseStruct stuffObject, TransLoginInfo transLoginInfo) {
            onWeituoSwitchAccountReceiveData(stuffObject, transLoginInfo);
        }

        @Override
        public void onWeituoDialogDismiss() {

        }

        @Override
        public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo transLoginInfo) {
            onWeituoSwitchAccountFaild(wtId, qsId, transLoginInfo);
        }
    };

    protected CommonRefreshClickHandler refreshClickHandler;


    /**
     * The base onWeituoSwitchAccountSuccess gets empty IDs and null login info from this listener.
     * Its type-2/6 test then fails, so unless a subclass overrides it, the else branch runs: timer
     * stopped and file preloaded.
     */
    protected WeituoAccountSwitchListener accountSwitchListener = new WeituoAccountSwitchListener() {
        @Override
        public void onAccountSwitch() {
            BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
            // Both RZRQ step account classes go straight to gotoRzrqFirstPage and skip the risk
            // check.
            if (baseAccount instanceof AccountRZRQStepOne || baseAccount instanceof AccountRZRQStepTwo) {
                gotoRzrqFirstPage();
            } else {
                //检查风险测评
                WeituoRiskManager.getInstance().checkRiskOnLogin();
                onWeituoSwitchAccountSuccess("", "", null);
            }

        }
    };


    /**
     * No-op hooks; subclasses with a top view override these.
     */
    public void hideTopView() {
    }

    public void showTopView() {
    }

    public WeiTuoActionbarFrame(Context context) {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns true when navigation was started and false when the local calculation path ran, so
     * an overriding subclass can tell which branch was taken. Null transLoginInfo always takes the
     * false branch.
     */
    public boolean onWeituoSwitchAccountSuccess(String wtId, String qsId, TransLoginInfo transLoginInfo) {
        //账户类型为2或6时跳转融资融券首页，否则更新本地计算
        if (transLoginInfo != null && (transLoginInfo.accountNatureType == 2
                || transLoginInfo.accountNatureType == 6)) {
            gotoRzrqFirstPage();
            return true;
        } else {
            // The timer is stopped before the preload starts.
            LocalCalculateProtocol.getInstance().stopTimer();
            XCSUpdateFileManager.preload();
            return false;
        }
    }

    /**
     * Empty by default; subclasses override it to react to a failed login.
     */
    public void onWeituoSwitchAccountFaild(String wtId, String qsId, TransLoginInfo transLoginInfo) {

    }


    /**
     * Does nothing unless both caption and content are non-empty; TextUtils.isEmpty treats null as
     * empty.
     */
    private void showAlertDialog(String caption, String content) {
        if (!TextUtils.isEmpty(caption) && !TextUtils.isEmpty(content)) {
            final Dialog dialog = HXDialogFactory.createPromptDialog(
                    getContext(),
                    caption,
                    content,
                    getResources().getString(R.string.button_ok));
            if (dialog != null) {
                // The OK button only dismisses; the dialog has no other action.
                dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // A failure while showing the dialog is logged instead of propagating to the
                // caller.
                try {
                    dialog.show();
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * A dialog appears only for a StuffTextStruct with nature type 6 and an ID other than 3044.
     * For example, type-6 text with ID 3044, or any type-2 text, is dropped silently.
     */
    public void onWeituoSwitchAccountReceiveData(StuffBaseStruct stuffObject, TransLoginInfo transLoginInfo) {
        if (stuffObject instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffObject;
            int id = stuffTextStruct.getId();
            if (transLoginInfo != null && transLoginInfo.accountNatureType == 6
                    && id != 3044) {
                // Caption and content are read here, before posting, so the Runnable needs only
                // these two strings.
                final String caption = stuffTextStruct.getCaption();
                final String content = stuffTextStruct.getContent();
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(caption, content);
                    }
                });
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }


    @Override
    public void onForeground() {
        // Registration is paired with onBackground, so callbacks reach this view only while it is
        // in the foreground.
        WeituoBindPhoneManager.getInstance().addCallBack(this);
        WeituoLoginComponentManager.getInstance().setKeyboardListener(this);
    }

    @Override
    public void onBackground() {
        // clearCallBacks empties the whole bind-phone callback list, not just this view's entry.
        WeituoBindPhoneManager.getInstance().clearCallBacks();
        WeituoLoginComponentManager.getInstance().clearKeyboardListener();
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    /**
     * Builds a goto-frame action with 0 and 2890 and gives it to TradeProxy.runOnMainThread.
     */
    public void gotoRzrqFirstPage() {
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2890);
        action.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(action);
    }

    @Override
    public int OnNotifyProcess(String description) {
        return 0;
    }

    @Override
    public boolean hideSoftKeyboard() {
        return false;
    }

    /**
     * refreshClickHandler is never assigned here. Only a subclass that sets it has its cooldown
     * cancelled on removal.
     */
    @Override
    public void onRemove() {
        if (refreshClickHandler != null) {
            refreshClickHandler.cancelCooldown();
        }
    }

    /**
     * After binding, the bound account goes into a login component parameter, so the login page
     * opens preset to that account.
     */
    @Override
    public void onBindSuccess(BaseAccount account) {
        //绑定以后，自动跳至登录页面
        WeituoLoginComponentParam loginComponentParam = WeituoLoginComponentParam.Builder.createWithAccount(getContext(), account);
        WeituoLoginComponentManager.getInstance().showLoginComponent(loginComponentParam);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }
}
