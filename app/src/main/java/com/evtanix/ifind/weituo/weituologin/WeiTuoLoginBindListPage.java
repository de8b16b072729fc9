/*
 * Shows the trading login page. It lists brokerage accounts in four groups: account-opening
 * applications, accounts with an active saved binding, accounts without one, and temporary
 * accounts. onForeground rebuilds each list from the account, binding and temporary-account
 * managers and registers the page as listener on several managers. It may then auto-open a login
 * component, start keep-login or jump to another frame; onBackground undoes those registrations.
 * Row taps choose a numeric login type and pass a WeituoLoginComponentParam to
 * WeituoLoginComponentManager. Results return through loginStatusCallback, whose text responses
 * lead to re-login, re-binding, the margin page or a retry dialog. selectedAccount and
 * pendingAccount hold the last chosen and last started accounts.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.hexinuilib.widget.swipe.HXListViewAdapter;
import com.evtanix.hexinuilib.widget.swipe.HXSlideListView;
import com.evtanix.hexinuilib.widget.swipe.SlideView;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.component.JumpAppView;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoKHBackDataManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.view.HXSlideScrollview;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingText;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoTmpAccountInfoManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.evtanix.interfacemoudle.proxy.callback.OnHXSlideOnItemClickListener;
import com.evtanix.interfacemoudle.proxy.callback.OnSlideListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.app.RuntimePermissionUtil;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定登录页。
 * 包含开户列表、已绑定列表、未绑定列表及临时账号列表
 */

public class WeiTuoLoginBindListPage extends BaseLinearComponent implements ComponentContainer, View.OnClickListener
        , OnHXSlideOnItemClickListener, WeituoTmpAccountInfoManager.ITmpAccountListChanged,
        WeituoBindPhoneManager.BindPhoneCallBack, OnSlideListener, OnThemeChangeListener,
        IWeituoAccountListener, WeituoLoginComponentManager.HandleLoginComponentEventListener,
        WeituoKHBackDataManager.RefreshKHListViewListener, WeituoBindLoginComponentManager.IRefreshBindListView {
    /**
     * Log prefix for logInfo calls; the trailing space separates it from the message, as in
     * "WeiTuoLoginBindListPage initData:...".
     */
    private static final String TAG = "WeiTuoLoginBindListPage ";
    //临时账号的券商名称超过该长度时隐藏绑定按钮
    private static final int MAX_SHORT_NAME_LENGTH = 6;
    private JumpAppView jumpAppView;
    /**
     * Set by initData from isFingerprintBound. It picks the tip text, the cbas prefix in
     * updateDialogPrefix, and whether bindNoBindAccount uses a fingerprint check or a
     * protect-password dialog.
     */
    private boolean fingerprintMode;
    /**
     * True only when the latest initData built at least one bound row; the unbound loop in the
     * same pass reads it, so the bound list must be built first.
     */
    private boolean hasBindAccounts = false;
    private HXSlideListView bindListView;
    private HXSlideListView noBindListView;
    private BindAccountListAdapter bindAccountAdapter;
    private NoBindAccountListAdapter noBindAccountAdapter;
    private TextView tipsText;
    private TextView addAccountButton;
    private TextView quickTradeTipView;
    private WeiTuoYunyingText yunyingText;
    private WeiTuoYunyingNotice yunyingNotice;
    private RecyclerView tmpAccountListView;
    private TmpAccountRecycleViewAdapter tmpAccountAdapter;
    private HXNoScrollListView khListView;
    private KHAccountListAdapter khAccountAdapter;
    /**
     * The one row whose slide menu was last opened; onSlide closes it when a different row slides.
     */
    private SlideView openedSlideView;
    /**
     * Sent as EQParam type 97 to frames 2890 and 2635. parseRuntimeParam resets it to true for
     * each non-null param and changes it only for a Boolean type-97 value.
     */
    private boolean rzrqMode = true;
    /**
     * Last account chosen from any list; onBindSuccess resumes with it instead of the account it
     * is given.
     */
    private BaseAccount selectedAccount;
    /**
     * Captured in onBackground while a runtime permission request is running. While true,
     * onForeground stops after the offline dialog, and the value is recomputed only by a later
     * onBackground that gets past its first check.
     */
    private boolean permissionPending = false;
    private HXSlideScrollview scrollView;
    /**
     * 发起登录的账号，登录失败时用于重新登录
     */
    private BaseAccount pendingAccount;
    YKBindingAccountsManager bindingAccountsManager = YKBindingAccountsManager.getInstance();
    String loginTypeKey;
    /**
     * Static, so it is shared by every instance of this page; updateDialogPrefix rewrites it on
     * each full onForeground.
     */
    static String dialogPrefix;

    /**
     * Given to PublicKeep, the binding manager and the bind login component. Only success has an
     * effect here: it drops pendingAccount. Failure and dismiss are ignored.
     */
    private WeituoLoginStatusCallBack loginStatusCallback=new WeituoLoginStatusCallBack() {
        @Override
        public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo loginInfo) {
            pendingAccount = null;
        }

        @Override
        public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo loginInfo) {

        }

        @Override
        public void onWeituoDialogDismiss() {

        }

        @Override
        public void handleReceiveData(final StuffBaseStruct resStruct, final TransLoginInfo loginInfo) {
            // Both handlers are posted to the view's queue because they show dialogs and start
            // frame jumps. Struct types other than these two are ignored.
            if (resStruct instanceof StuffTextStruct) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        handleTextStruct((StuffTextStruct) resStruct);

                    }
                });
            } else if (resStruct instanceof StuffResourceStruct) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final StuffResourceStruct struct = (StuffResourceStruct) resStruct;
                        handleResourceStruct(struct);
                    }
                });
            }

        }
    };

    public WeiTuoLoginBindListPage(Context context) {
        super(context);
    }

    public WeiTuoLoginBindListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public WeiTuoLoginBindListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always null, so updateCbasPageModel never adds a "g_" prefix to the page model.
     */
    private String getCurrentPageCbasPrefix() {
        return null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All view fields are looked up here once. The other methods use them without null checks,
        // so the page must be inflated from its layout before it comes to the foreground.
        initViews();
    }

    /**
     * A one-button notice that cannot be cancelled. Any way it closes triggers the dismiss
     * listener, which opens the login component with login type 1 for the account and carries
     * needRebind into the param.
     */
    public void showAlertDialog(final BaseAccount account, String content, final boolean needRebind) {
        String title = this.getContext().getResources().getString(R.string.notice);
        String okBtnStr = this.getContext().getResources().getString(R.string.button_ok);
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, content, okBtnStr);
        View okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(
                        getContext(), 1, account);
                param.isNeedRebindAccount = needRebind;
                WeituoLoginComponentManager.getInstance().showLoginComponent(param);
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }

    private void handleResourceStruct(StuffResourceStruct resStruct) {
        int type = resStruct.getType();
        // Only type 1 is handled; it re-enters the login frame. Other resource types do nothing.
        if (1 == type) {//重新登录
            gotoLoginFrame();
        }
    }

    private void handleTextStruct(StuffTextStruct resStruct) {
        int nStuffId = resStruct.getId();
        String strContent = resStruct.getContent();
        // Ids 3054 and 3055 are handled as password-changed replies, so the token of the affected
        // account is invalidated first. With no pending account the cached account is used. If it
        // has a binding record, the record is marked for rebinding and saved before the alert.
        // With a pending account, a binding login with flags 1 is rerun and the server text is
        // shown as its tip.
        if (nStuffId == 3054
                || nStuffId == 3055) {
            if (pendingAccount == null) {
                BaseAccount account = WeituoAccountManager.getInstance().restoreCachedAccount();
                TokenManager.getInstance().onPasswordChanged(account);
                BindingWTInfo info = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(
                        TradeProxy.getUserId(), account);
                if (info != null) {
                    info.setNeedRebind();
                    YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), false, false);
                    showAlertDialog(account, strContent, true);
                } else {
                    showAlertDialog(account, strContent, false);
                }
            } else {
                TokenManager.getInstance().onPasswordChanged(pendingAccount);
                SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
                paramObj.loginFlags = 1;
                paramObj.multiAccountTips = strContent;
                bindingAccountsManager.gotoBindingLogin(pendingAccount, false, 2940, paramObj, false);
            }
        } else if (nStuffId == 3044) {
            gotoRzrqFirstPage();
        } else {
            showFailDialogLater(strContent);
        }
    }

    /**
     * 在主线程显示登录失败提示对话框
     */
    private void showFailDialogLater(final String content) {
        // handleReceiveData already runs this on the UI thread, and the second post moves the
        // dialog to a later queue turn.
        post(new Runnable() {
            @Override
            public void run() {
                showLoginFailDialog(content);
            }
        });
    }

    /**
     * 显示登录失败提示对话框
     */
    private void showLoginFailDialog(final String strContent) {
        Resources resources = getResources();
        String title = resources.getString(R.string.logind_fail);
        String btnLeftStr = resources.getString(R.string.button_cancel);
        String btntrystr = resources.getString(R.string.btn_retry_str);
        String jiaoyiMimaText = resources.getString(R.string.logind_jiaoyimima);

        // Three buttons: cancel only closes. The middle button, labelled with the trade-password
        // text, opens the full type-1 login. Retry restarts the default-type login.
        final Dialog dialog = HXDialogFactory.createDialogFromInfo(HXDialogFactory.createDialogInfo(
                getContext(),
                title,
                strContent,
                btnLeftStr,
                jiaoyiMimaText,
                btntrystr));

        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        TextView viewForgetPassword = (TextView) dialog.findViewById(R.id.middle_btn);
        if (viewForgetPassword != null) {
            viewForgetPassword.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // pendingAccount is read at click time, not when the dialog was built.
                    gotoSimpleLogin(pendingAccount);
                }
            });
        }
        TextView okOButton = (TextView) dialog.findViewById(R.id.ok_btn);
        if (okOButton != null) {
            okOButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Retry goes back through startPendingLogin, so pendingAccount is set again
                    // only if the new attempt starts.
                    startPendingLogin(pendingAccount);
                }
            });
        }
        // With both flags off, only the three buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    final void startPendingLogin(BaseAccount account) {
        // If loginWithDefaultType returns false, pendingAccount keeps whatever value it had
        // before.
        if (bindingAccountsManager.loginWithDefaultType(account, loginStatusCallback, 1, 1, 2)) {
            pendingAccount = account;
        }
    }

    /**
     * True only when all three hold: a binding record exists for the current user, the device
     * reports fingerprint available, and an encrypted fingerprint password is stored. Unlike
     * onItemClick, the record's status is not checked here.
     */
    private boolean hasFingerprintPassword(BaseAccount baseAccount) {
        BindingWTInfo info = bindingAccountsManager.findBindingInfoForAccount(TradeProxy.getUserId(), baseAccount);
        boolean hasFingerprintPwd = (info != null && FingerprintUtil.getInstance().isFingerprintAvailable())
                && (info.encryptedFingerPrintPwd != null);
        return hasFingerprintPwd;
    }

    /**
     * 过滤出需要保持登录且尚未登录成功的账号
     */
    private List<BaseAccount> filterAccountsForLogin(List<BaseAccount> accounts) {
        List<BaseAccount> ret = new ArrayList<>();
        if (accounts == null || accounts.isEmpty()) {
            return ret;
        }
        for (BaseAccount account : accounts) {
            if (account != null && account.getLoginSuccessTime() == 0 && PublicKeep.needsKeepLogin(account)) {
                ret.add(account);
            }
        }
        return ret;
    }

    /**
     * 初始化开户列表
     */
    private void initKhListView() {
        List<AccountKH> allKHAccount = WeituoAccountManager.getInstance().getKHAccounts();
        WeituoYYBProxyBridgeManager.logInfo(TAG, "initKHListView:kh size " + allKHAccount.size());
        // The adapter gets the fresh list and is re-attached each time, so calling this again
        // redraws the rows.
        if (allKHAccount.size() > 0 ) {
            this.khListView.setVisibility(VISIBLE);
            this.khAccountAdapter.setKHAccounts(allKHAccount);
            this.khListView.setAdapter(khAccountAdapter);
        } else {
            this.khListView.setVisibility(GONE);
        }
    }

    /**
     * 滚动到最后一个需要保持登录的账号
     */
    private void autoLoginKeepAccount() {
        // The map is read through the two string keys below; the argument 0 is passed as is.
        Map<String, List<BaseAccount>> accountSets = YKBindingAccountsManager.getInstance().getBindingAccountsMap(0);
        List<BaseAccount> bindedAccounts = accountSets.get("KEY_HAS_BIND_ACCOUNT");
        List<BaseAccount> noBindedAccounts = accountSets.get("KEY_NO_BIND_ACCOUNT");
        List<BaseAccount> needLoginBindAccounts = filterAccountsForLogin(bindedAccounts);
        List<BaseAccount> needLoginNoBindAccounts = filterAccountsForLogin(noBindedAccounts);
        if (needLoginNoBindAccounts.isEmpty() && !needLoginBindAccounts.isEmpty()) {
            BaseAccount currentAccount = needLoginBindAccounts.get(needLoginBindAccounts.size() - 1);
            scrollToAccount(bindAccountAdapter.getModels(), currentAccount, true);
        } else if (!needLoginNoBindAccounts.isEmpty()) {
            BaseAccount currentAccount = needLoginNoBindAccounts.get(needLoginNoBindAccounts.size() - 1);
            scrollToAccount(noBindAccountAdapter.getModels(), currentAccount, false);
        }
    }

    /**
     * Linear search by isSameAccount gives the model index. The unbound list interleaves divider
     * rows, so its child index is doubled: model 2 sits at row 4. getChildAt may give null, which
     * scrollViewToView ignores.
     */
    private void scrollToAccount(List<BindListItemDataModel> models, BaseAccount account, boolean isBinded) {
        if (models == null) {
            return;
        }
        boolean found = false;
        int index = 0;
        for (BindListItemDataModel listItemDataModel : models) {
            BaseAccount baseAccount = listItemDataModel.account;
            if (baseAccount != null && baseAccount.isSameAccount(account)) {
                found = true;
                break;
            }
            index++;
        }
        if (found) {
            View targetView;
            if (isBinded) {
                targetView = bindListView.getChildAt(index);
            } else {
                targetView = noBindListView.getChildAt(index * 2);
            }
            scrollViewToView(scrollView, targetView);
        }
    }

    /**
     * Scrolls only when the target has no visible part on screen. The scroll runs 200 ms later and
     * goes to the target's top. The runnable uses the page's scrollView field rather than the
     * parameter.
     */
    private void scrollViewToView(final HXSlideScrollview scrollView, final View targetView) {
        if (targetView == null || scrollView == null) {
            return;
        }
        Rect scrollBounds = new Rect();
        boolean visibleAfterLayout = targetView.getGlobalVisibleRect(scrollBounds);
        if (!visibleAfterLayout) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WeiTuoLoginBindListPage.this.scrollView.smoothScrollTo(0, targetView.getTop());
                }
            }, 200);
        }
    }

    /**
     * 需要发送登录页埋点时自动弹出登录框并上报，否则仅标记下次发送
     */
    private void handleLoginComponentState() {
        // When the flag is false it is only set to true, so the next foreground does the auto-show
        // and report. onBackground also returns early while the flag is false.
        if (WeituoLoginComponentManager.getInstance().isSendLoginPageCbas()) {
            autoShowLoginComponent();
            reportNewQsCbas();
        } else {
            WeituoLoginComponentManager.getInstance().setNeedSendLoginPageCbas(true);
        }
    }

    /**
     * 开户状态上报埋点
     */
    private void reportNewQsCbas() {
        // Counts opening applications by status: empty, "1" or "4" count as applying, "0" as
        // success, "2" or "3" as failure; other values are not counted. Statuses "1", "0", "4"
        // give "newqs.apply2.succ1". The page event at the next line is always sent, the count
        // event only when some count is non-zero.
        updateCbasPageModel();
        TradeCBASUtil.sendStockOperateCbas(0, null, null);
        List<AccountKH> khAccounts = WeituoAccountManager.getInstance().getKHAccounts();
        int applyCount = 0;
        int successCount = 0;
        int failCount = 0;
        String obj = "";
        for (AccountKH account : khAccounts) {
            String status = account.getStatus();
            if (TextUtils.isEmpty(status) || TextUtils.equals(status, "1")
                    || TextUtils.equals(status, "4")) {
                applyCount++;
            } else if (TextUtils.equals(account.getStatus(), "0")) {
                successCount++;
            } else if (TextUtils.equals(status, "2")
                    || TextUtils.equals(status, "3")) {
                failCount++;
            }
        }
        if (applyCount > 0) {
            obj += String.format(".apply%s", applyCount);
        }
        if (successCount > 0) {
            obj += String.format(".succ%s", successCount);
        }
        if (failCount > 0) {
            obj += String.format(".fail%s", failCount);
        }
        if (!TextUtils.isEmpty(obj)) {
            reportCbasEvent("newqs" + obj);
        }
    }

    private void reportCbasEvent(String cbasObj) {
        TradeCBASUtil.sendStockOperateCbas(1, cbasObj, null);
    }

    final void trackCbasJump(String cbasObj, int toFrameId) {
        TradeCBASUtil.sendStockJumpCbas(cbasObj, toFrameId, null, false, "");
    }

    private void updateCbasPageModel() {
        // Reuses the default jump-page model or creates one, then stamps it with the current page
        // id before logging.
        CbasJumpPageModel pageModel = TradeCBASUtil.getDefaultJumpPageModel();
        if (pageModel == null) {
            pageModel = new CbasJumpPageModel();
        }
        pageModel.setmFrameId(String.valueOf(TradeProxy.getCurrentPageId()));
        if (pageModel.getmCbasObj() == null && !TextUtils.isEmpty(getCurrentPageCbasPrefix())) {
            pageModel.setmCbasObj("g_" + getCurrentPageCbasPrefix());
        }
        TradeCBASUtil.logPageModel(pageModel);
        TradeCBASUtil.logJumpModel(null);
    }

    private void initViews() {
        khListView = (HXNoScrollListView) findViewById(R.id.kaihu_list);
        noBindListView = (HXSlideListView) findViewById(R.id.nobindlist);
        // Rows of the unbound list contain a bind button, which NoBindAccountListAdapter wires up.
        noBindListView.setIsHasInnerButton(true);
        bindListView = (HXSlideListView) findViewById(R.id.bindlist);
        tipsText = (TextView) findViewById(R.id.weituo_bindpage_tips);
        addAccountButton = (TextView) findViewById(R.id.btn_addaccount);
        jumpAppView = (JumpAppView) findViewById(R.id.jump_view);
        scrollView = (HXSlideScrollview) findViewById(R.id.scrollViewFrame);
        addAccountButton.setOnClickListener(this);
        khAccountAdapter = new KHAccountListAdapter();
        bindAccountAdapter = new BindAccountListAdapter();
        bindListView.setOnHXSlideOnItemClickListener(this);
        bindListView.setAdapter(bindAccountAdapter);
        noBindAccountAdapter = new NoBindAccountListAdapter();
        noBindListView.setAdapter(noBindAccountAdapter);
        // Bound rows report taps to this page's onItemClick; unbound rows use a separate listener
        // that goes to onNoBindItemSelected.
        noBindListView.setOnHXSlideOnItemClickListener(new OnNoBindItemClickListener());
        quickTradeTipView = (TextView) findViewById(R.id.quick_trade_tip_view);
        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        tmpAccountAdapter = new TmpAccountRecycleViewAdapter();
        tmpAccountListView = (RecyclerView) findViewById(R.id.tmp_account_list);
        tmpAccountListView.setLayoutManager(new LinearLayoutManager(getContext()));
        tmpAccountListView.setAdapter(tmpAccountAdapter);
    }

    private void setTopTipsVisibility(int visiable) {
        tipsText.setVisibility(visiable);
    }

    /**
     * 根据登录方式更新埋点前缀
     */
    private void updateDialogPrefix() {
        // Fingerprint mode gives "jiaoyi_login_zwlist_dialog."; otherwise the result is
        // "jiaoyi_login_kjlist_dialog.".
        if (fingerprintMode) {
            loginTypeKey = "jiaoyi_login_zwlist";
        } else {
            loginTypeKey = "jiaoyi_login_kjlist";
        }
        dialogPrefix = loginTypeKey + "_dialog.";
    }

    /**
     * 初始化临时账户列表
     */
    private void initTmpAccountList() {
        List<BaseAccount> tmpAccount = WeituoTmpAccountInfoManager.getInstance().getAccounts();
        WeituoYYBProxyBridgeManager.logInfo(TAG, "initTmpAccountList:tmpAccount size " + tmpAccount.size());
        // The adapter is updated and notified only when accounts exist. An empty list just hides
        // the view and leaves the old rows in the adapter.
        if (tmpAccount.size() > 0) {
            tmpAccountListView.setVisibility(VISIBLE);
            tmpAccountAdapter.setAccounts(tmpAccount);
            tmpAccountAdapter.notifyDataSetChanged();
        } else {
            tmpAccountListView.setVisibility(GONE);
        }
    }

    /**
     * Splits the HS accounts into rows for accounts with an active binding for the current user
     * and rows for the rest, then sets the visibility of the lists and tips. This runs on each
     * foreground and on every account or binding refresh callback.
     */
    public void initData() {
        List<BaseAccount> hsAccounts = WeituoAccountManager.getInstance().getHsAccounts(true);

        fingerprintMode = bindingAccountsManager.isFingerprintBound();

        if (fingerprintMode) {
            tipsText.setText(R.string.fp_open_multiaccount_loginpage_tips);
        } else {
            tipsText.setText(R.string.open_multiaccount_loginpage_tips);
        }
        List<BaseAccount> bindAccount = bindingAccountsManager.filterActiveBoundAccounts(
                TradeProxy.getUserId(), hsAccounts);
        List<BindListItemDataModel> datas = new ArrayList<>();
        List<BindListItemDataModel> noBindDatas = new ArrayList<>();
        if (hsAccounts != null && hsAccounts.size() > 0) {//总账号数>0
            if (bindAccount != null) {
                // After removeAll, hsAccounts holds only the unbound accounts, which the second
                // loop turns into rows.
                hsAccounts.removeAll(bindAccount);
            }
            if (bindAccount.size() > 0) {//绑定账号数>0
                for (BaseAccount baseAccount : bindAccount) {
                    if (baseAccount != null) {
                        BindListItemDataModel dataModel = new BindListItemDataModel();
                        // Bound rows are marked checked and disabled, with the fingerprint flag
                        // off.
                        dataModel.checked = true;
                        dataModel.account = baseAccount;
                        dataModel.qsName = baseAccount.getQsNameOrInfo();
                        dataModel.qsId = baseAccount.getQsId();
                        dataModel.accountNatureType = baseAccount.getAccountNature();
                        dataModel.fingerPrintOpen = false;
                        dataModel.enabled = false;
                        datas.add(dataModel);
                    }

                }
                bindAccountAdapter.setModels(datas);
                bindListView.setVisibility(VISIBLE);
                bindListView.notifyAllDataChanged();
                hasBindAccounts = true;
                setTopTipsVisibility(VISIBLE);
            } else { //绑定账号数=0
                bindAccountAdapter.setModels(datas);//设置绑定用户数据源
                bindListView.setVisibility(GONE);//隐藏绑定列表
                bindListView.notifyAllDataChanged();//重新刷新绑定列表
                hasBindAccounts = false;
                setTopTipsVisibility(GONE);//隐藏提示语
            }
            WeituoYYBProxyBridgeManager.logInfo(TAG, "initData:bind account size " + datas.size());
            if (hsAccounts.size() > 0) {
                for (BaseAccount baseAccount : hsAccounts) {
                    if (baseAccount != null) {
                        BindListItemDataModel dataModel = new BindListItemDataModel();
                        dataModel.checked = false;
                        dataModel.account = baseAccount;
                        dataModel.qsName = baseAccount.getQsNameOrInfo();
                        dataModel.qsId = baseAccount.getQsId();
                        dataModel.accountNatureType = baseAccount.getAccountNature();
                        // Nature 9 is excluded. Otherwise the row is flagged when some bound
                        // account exists and the account's token login is valid. The flag makes
                        // the row's bind button call bindNoBindAccount instead of the normal login
                        // path.
                        dataModel.fingerPrintOpen = baseAccount.getAccountNature() != 9
                                && hasBindAccounts && baseAccount.isTokenLoginValid();
                        noBindDatas.add(dataModel);
                    }
                }
                setNoBindListVisible(true);//显示未绑定列表
                noBindAccountAdapter.setModels(noBindDatas);//刷新未绑定列表
                noBindListView.notifyAllDataChanged();//通知数据更新
            } else { //未绑定数为0
                noBindAccountAdapter.setModels(noBindDatas);
                setNoBindListVisible(false);//隐藏未绑定列表
            }
            WeituoYYBProxyBridgeManager.logInfo(TAG, "initData:nobind account size " + noBindDatas.size());
        } else { //总账号数=0
            setTopTipsVisibility(GONE);
            setNoBindListVisible(false);
            if (WeituoAccountManager.getInstance().getAllAccounts().size() == 0) {//没有任何账号
                WeituoYYBProxyBridgeManager.logInfo(TAG, "initData:no any account");
                gotoNoAccountPage();
            } else {//无沪深账号但有临时账号
                WeituoYYBProxyBridgeManager.logInfo(TAG, "initData:no hs but has tmp account");
            }
        }
        // Uses the adapter counts just set, so it must run after both lists are filled.
        updateJumpViewVisibility();
    }

    private void updateQuickTradeTip() {
        //支持跳转第三方券商且存在账号时显示快捷交易提示
        if (JumpToSupportThirdqsControl.getInstance().isCurrentLoginTypeValid()
                && WeituoAccountManager.getInstance().getDefaultHsAccounts().size() > 0) {
            quickTradeTipView.setVisibility(VISIBLE);
        } else {
            quickTradeTipView.setVisibility(GONE);
        }
    }

    /**
     * 是否自动弹出登录框
     */
    private boolean shouldAutoLogin() {
        if (!WeituoLoginComponentManager.getInstance().isAutoShowLoginComponent()) {
            WeituoLoginComponentManager.getInstance().setAutoShowLoginComponent(true);
            return false;
        }
        return !TradeProxy.isTempUser();
    }

    /**
     * 只有一个非SDK账号，或者需要弹出登录框时，直接弹出登录框
     */
    private void autoShowLoginComponent() {
        // The sole account is a candidate only when exactly one account exists and it is not an
        // SDK account.
        boolean shouldAutoLogin = shouldAutoLogin();
        BaseAccount firstAccount = null;
        if (shouldAutoLogin) {
            List<BaseAccount> allAccounts = WeituoAccountManager.getInstance().getAllAccounts();
            if (allAccounts != null && allAccounts.size() == 1) {//只存在一个账户且不为SDK账户，需要自动登录
                BaseAccount account = allAccounts.get(0);
                if (!(account instanceof AccountSDK)) {
                    firstAccount = allAccounts.get(0);
                }
            }
        }
        boolean showLoginComponent = WeituoLoginComponentManager.getInstance().isNeedShowLoginComponent();
        // A pending show request is consumed here. The cached account becomes the fallback even
        // when shouldAutoLogin was false.
        if (showLoginComponent) {//弹出绑定登录
            WeituoLoginComponentManager.getInstance().setNeedShowLoginComponent(false);
            if (firstAccount == null) {
                firstAccount = WeituoAccountManager.getInstance().restoreCachedAccount();
            }
        }
        // Accounts that need keep-login get no login component, because keep-login handles them
        // elsewhere.
        if (firstAccount != null && !PublicKeep.needsKeepLogin(firstAccount)) {
            selectedAccount = firstAccount;
            WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(getContext(), firstAccount);
            WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        }
    }

    /**
     * 未绑定账号少于两个或已绑定账号多于一个时隐藏跳转视图
     */
    private void updateJumpViewVisibility() {
        // The unbound count includes dividers, so two unbound accounts count as 3. The view is
        // hidden when at most one unbound account exists or more than one bound account exists.
        // This method never makes the view visible again.
        int bindCount = bindAccountAdapter.getCount();
        if (noBindAccountAdapter.getCount() < 2 || bindCount > 1) {
            if (jumpAppView != null) {
                jumpAppView.setVisibility(GONE);
            }
        }
    }

    private void setNoBindListVisible(boolean visible) {
        int visiable = visible ? VISIBLE : GONE;
        noBindListView.setVisibility(visiable);
    }

    /**
     * 跳转无账号页面
     */
    public void gotoNoAccountPage() {
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2601);
        action.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 跳转融资融券首页
     */
    public void gotoRzrqFirstPage() {
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2890);
        action.setParam(new EQParam(97, rzrqMode));
        action.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 跳转多账户管理页面
     */
    private void gotoAccountManage() {
        // Temporary users get event 4117 instead of the management page.
        if (!TradeProxy.isTempUser()) {
            TradeCBASUtil.sendJumpCbas("guanli", 2015, true);
            EQGotoFrameAction action = new EQGotoFrameAction(0, 2015);
            TradeProxy.runOnMainThread(action);
        } else {
            TradeProxy.notifyEvent4117();
        }
    }

    /**
     * 转移到登录页面
     */
    private void gotoLoginFrame() {
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2635);
        EQParam param = new EQParam(97, rzrqMode);
        action.setParam(param);
        action.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(action);
    }

    final void gotoTradeLoginFrame() {

        EQGotoFrameAction action = new EQGotoFrameAction(1, 2602);
        TradeProxy.runOnMainThread(action);
    }

    private void gotoDefaultLoginPage() {
        // Uses the latest account found with argument 96. With none the page stays. A margin
        // account goes to frame 2890, any other to 2635. It is called at the end of every full
        // onForeground.
        BaseAccount defaultAccount = WeituoAccountUtils.getLatestAccount(96);

        if (defaultAccount == null) {
            return;
        } else if (WeituoAccountUtils.isRzrqAccountType(defaultAccount)) {
            gotoRzrqFirstPage();
        } else {
            gotoLoginFrame();
        }
    }

    private void gotoSimpleLogin(BaseAccount selectedAccount) {
        Log.i("wt_login_", "WeiTuoLoginBindListPage gotoSimpleWeituoLogin()");
        // SDK accounts go to the SDK manager, with qsId and the account string under "qsName".
        // Other accounts are remembered and opened with login type 1.
        if (selectedAccount instanceof AccountSDK) {
            Map<String, Object> params = new HashMap<>();
            params.put("qsId", selectedAccount.getQsId());
            params.put("qsName", selectedAccount.getAccount());
            WeituoQsSDKManager.getInstance().loginSdk(params, null);
        } else {
            this.selectedAccount = selectedAccount;
            WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(getContext(),
                    1, selectedAccount);
            WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        }
    }

    /**
     * 跳转登录,如果是指纹，先指纹登录
     */
    private void gotoBindLogin(BaseAccount selectedAccount) {
        // Type 8 when a usable fingerprint password exists, else 2. The status callback is
        // registered after the component is shown.
        int loginType = 2;
        if (hasFingerprintPassword(selectedAccount)) {
            loginType = 8;
        }
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(getContext(), loginType, selectedAccount);
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        WeituoBindLoginComponentManager.getInstance().setProxyWeituoLoginStatusCallBack(loginStatusCallback);
    }

    final void loginBindAccount(BaseAccount selectedAccount) {
        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj paramObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        // Flags 4 and the final true argument differ from the password-changed path in
        // handleTextStruct, which uses flags 1 and false.
        paramObj.loginFlags = 4;
        bindingAccountsManager.gotoBindingLogin(selectedAccount, false, 2940, paramObj, true);

    }

    @Override
    public void onForeground() {
        // The offline dialog is shown on every foreground, even when a permission request holds
        // the page.
        WeituoOfflineManager.Companion.getInstance().showOfflineDialog(this.getContext());
        if (permissionPending) {
            return;
        }
        // Temporary users and users with no accounts get the no-account page and none of the setup
        // below.
        if (TradeProxy.isTempUser() || WeituoAccountManager.getInstance().getAllAccounts().size() == 0) {
            WeituoYYBProxyBridgeManager.logInfo(TAG, "onForeground:gotoNoAccountPage");
            gotoNoAccountPage();
        } else {
            WeiTuoUtil.setPageType(2);
            initTheme();
            // Lists are built in this order. initData must follow the other list setup because
            // updateJumpViewVisibility reads its adapter counts.
            initKhListView();
            initTmpAccountList();
            WeituoAccountManager.getInstance().addListener(this);
            initData();
            if (jumpAppView != null) {
                jumpAppView.onForeground();
            }
            if (yunyingText != null) {
                yunyingText.setPageStatus(false);
                yunyingText.onForeground();
            }
            if (yunyingNotice != null) {
                yunyingNotice.setPageStatus(false);
                yunyingNotice.onForeground();
            }

            updateDialogPrefix();
            updateQuickTradeTip();

            handleLoginComponentState();
            // The stored binding key for the user is cleared on each foreground. bindNoBindAccount
            // puts a new one before starting a binding login.
            bindingAccountsManager.removeBindingKey(TradeProxy.getUserId());

            // If an account is already logged in, the page only scrolls to pending keep-login
            // rows. Otherwise keep-login starts for the cached account unless that account
            // requires phone binding.
            if (WeituoAccountUtils.hasLoggedInAccount()) {
                autoLoginKeepAccount();
            } else {
                BaseAccount expectedAccount = WeituoAccountManager.getInstance().restoreCachedAccount();
                if (!WeiTuoUtil.isPhoneBindRequiredForAccount(expectedAccount)) {
                    PublicKeep.startKeepLogin(expectedAccount, loginStatusCallback);
                }
            }

            WeituoKHBackDataManager.getInstance().setRefreshKHListListener(this);
            WeituoBindLoginComponentManager.getInstance().setRefreshBindListView(WeiTuoLoginBindListPage.this);
            WeituoLoginComponentManager.getInstance().setEventListener(WeiTuoLoginBindListPage.this);
            WeituoTmpAccountInfoManager.getInstance().setListener(WeiTuoLoginBindListPage.this);
            WeituoBindPhoneManager.getInstance().addCallBack(WeiTuoLoginBindListPage.this);

            // 支持SDK跳转登录
            BaseAccount sdkAccount = WeituoQsSDKManager.getInstance().getAccount();
            if (sdkAccount != null) {
                WeituoQsSDKManager.getInstance().setAccount(null);
                BindingWTInfo info = bindingAccountsManager.findBindingInfoForAccount(TradeProxy.getUserId(), sdkAccount);
                if (!hasFingerprintPassword(sdkAccount) && (info == null || info.encryptedPwd == null)) {//没有绑定密码，需要登录
                    gotoSimpleLogin(sdkAccount);
                } else {
                    gotoBindLogin(sdkAccount);
                }
            }
            // This check, the SDK hand-over above and gotoDefaultLoginPage below are independent,
            // so more than one can fire in one foreground pass.
            if (WeituoAccountUtils.isSdkAccountSelected()) {
                gotoSimpleLogin(WeituoAccountManager.getInstance().restoreCachedAccount());
            }
            gotoDefaultLoginPage();
        }
    }

    @Override
    public void onLoginSuccess(StuffBaseStruct resStruct, boolean isRzrq, TransLoginInfo loginInfo) {
        // A margin login goes to frame 2890, any other to the login frame 2635.
        if (isRzrq) {
            gotoRzrqFirstPage();
        } else {
            gotoLoginFrame();
        }
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
        // Row views read skin colours when they are bound, so both slide lists are redrawn to pick
        // up the new theme.
        if (bindListView != null) {
            bindListView.notifyAllDataChanged();
        }
        if (noBindListView != null) {
            noBindListView.notifyAllDataChanged();
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        int normalText = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        addAccountButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.blue_textcolor));
        addAccountButton.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        tipsText.setTextColor(normalText);
        tipsText.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        quickTradeTipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.quick_login_tip_textcolor));
        quickTradeTipView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.quick_login_tip_bg));
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return WeituoNaviStatusControl.getInstance().buildTitleBar(0, 0);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onClick(View v) {
        if (addAccountButton == v) {
            gotoAccountManage();//管理账户
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onBackground() {
        // While the login-page cbas flag is off, or a permission request is running, the method
        // returns at once. Listeners registered in onForeground then stay in place.
        if (!WeituoLoginComponentManager.getInstance().isSendLoginPageCbas()) {
            return;
        }
        permissionPending = RuntimePermissionUtil.isRequesting();
        if (permissionPending) {
            return;
        }
        Log.i("wt_login_", "WeiTuoLoginBindListPage onBackground()");
        if (yunyingText != null) {
            yunyingText.onBackground();
        }

        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }

        // Undoes each registration made in onForeground and resets the shared login state.
        WeituoAccountManager.getInstance().removeListener(this);
        WeituoLoginManager.getInstance().resetLoginState();
        WeituoLoginComponentManager.getInstance().completeLoginDialog();
        WeituoLoginComponentManager.getInstance().clearEventListener();
        WeituoBindLoginComponentManager.getInstance().releaseRefreshViewListener();
        WeituoKHBackDataManager.getInstance().setRefreshKHListListener(null);
        WeituoTmpAccountInfoManager.getInstance().clearListener();
        WeituoBindPhoneManager.getInstance().clearCallBacks();

    }

    @Override
    public void onRemove() {
        // jumpAppView is dropped after removal, so later null checks skip it.
        if (jumpAppView != null) {
            jumpAppView.onRemove();
            jumpAppView = null;
        }
        if (yunyingText != null) {
            yunyingText.onRemove();
        }
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        // Clears the retry target so no later failure dialog reuses it.
        pendingAccount = null;
        WeiTuoUtil.clearLoginInfo();
        WeituoLoginComponentManager.getInstance().releaseLoginView();
    }

    @Override
    public void onPageFinishInflate() {
        if (jumpAppView != null) {
            jumpAppView.onPageFinishInflate();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            // Value type 239 opens the login component for the first account-opening application
            // and remembers it as the selection.
            if (eqParam.getValueType() == 239) {
                List<AccountKH> accounts = WeituoAccountManager.getInstance().getKHAccounts();
                if (accounts.size() > 0) {
                    selectedAccount = accounts.get(0);
                    WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(getContext(),
                            accounts.get(0));
                    WeituoLoginComponentManager.getInstance().showLoginComponent(param);
                }
            }
            // Example: a type-97 param with Boolean false leaves rzrqMode false; a type-239 param
            // leaves it true. A null param leaves it unchanged.
            rzrqMode = true;
            if (eqParam.getValueType() == 97) {
                if (eqParam.getValue() instanceof Boolean) {
                    rzrqMode = (Boolean) eqParam.getValue();
                }
            }
        }
    }

    @Override
    public void onAddAccount(boolean isAddSDKAccount) {
    }

    @Override
    public void onSlide(View view, int status) {

        // Any slide on a different row closes the previously opened one.
        if (openedSlideView != null && openedSlideView != view) {
            openedSlideView.goToDefault();
        }

        // Status 2 counts as opened. The field is not cleared when a row closes again.
        if (status == 2) {
            TradeCBASUtil.sendFunctionPointCbas("movetoleft");
            openedSlideView = (SlideView) view;
        }
    }

    @Override
    @ClickLimit(1000)
    public void onItemClick(int index) {
        // Out-of-range indexes are ignored. Accounts that need keep-login take that path; the rest
        // open the login component with a type from their binding record.
        if (bindAccountAdapter.getCount() > index) {
            BindListItemDataModel dataModel = (BindListItemDataModel) bindAccountAdapter.getItem(index);
            selectedAccount = dataModel.account;

            if (PublicKeep.needsKeepLogin(selectedAccount)) {
                PublicKeep.doKeepLogin(dataModel.account, loginStatusCallback, 2, 0);
            } else {
                int loginType = 2;
                BaseAccount account = dataModel.account;
                boolean isRZRQ = ((account instanceof AccountRZRQStepOne) || (account instanceof AccountRZRQStepTwo));
                String cbasKey = isRZRQ ? "rzrq.kj" : "agu.kj";
                //如果存在指纹，则需要先指纹登录；否则按绑定密码状态选择登录方式
                BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(
                        TradeProxy.getUserId(), account);
                // A valid record with a fingerprint password and an available sensor gives 8 ("zw"
                // key). Without a stored password it gives 1, and with one it stays 2. No record
                // or an invalid one gives 1. Example: valid record, password stored, no
                // fingerprint gives type 2 and "agu.kj".
                if (bindingInfo != null && bindingInfo.isStatusValid()) {
                    //指纹密码不为空且设备支持指纹登录
                    if (bindingInfo.encryptedFingerPrintPwd != null
                            && FingerprintUtil.getInstance().isFingerprintAvailable()) {
                        loginType = 8;
                        cbasKey = isRZRQ ? "rzrq.zw" : "agu.zw";
                    } else if (bindingInfo.encryptedPwd == null) {//密码为空
                        loginType = 1;
                    }
                } else {
                    loginType = 1;
                }
                TradeCBASUtil.logBindPhoneCbas(cbasKey, 1, null, true);
                WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(getContext(), loginType, account);
                WeituoLoginComponentManager.getInstance().showLoginComponent(param);
                WeituoBindLoginComponentManager.getInstance().setProxyWeituoLoginStatusCallBack(loginStatusCallback);
            }
        }
    }

    public class OnNoBindItemClickListener implements OnHXSlideOnItemClickListener {

        OnNoBindItemClickListener() {
        }

        @ClickLimit(value = 1000)
        @Override
        public void onItemClick(int index) {
            onNoBindItemSelected(index);
        }
    }

    /**
     * Fingerprint mode needs an enrolled fingerprint and a secure lock screen; otherwise a type-1
     * exceptional-state dialog with a binding listener is shown. Password mode opens the
     * protect-password dialog. A bound key is stored for the user before the binding login, and an
     * unbound one goes to frame 2602.
     */
    private void bindNoBindAccount(final BaseAccount selectedAccount) {
        if (selectedAccount == null) {
            return;
        }

        if (fingerprintMode) {
            if (FingerprintUtil.getInstance().isFingerprintEnrolled() && FingerprintUtil.getInstance().isLockScreenSecure()) {
                BaseFingerprintCheckListener listener = new BaseFingerprintCheckListener() {
                    @Override
                    public void onFingerprintCheckSuccess(CheckFingerprintDialog checkFingerprintDialog) {
                        loginBindAccount(selectedAccount);
                    }
                };
                bindingAccountsManager.showFingerprintCheckWithoutButton(getContext(), listener, dialogPrefix);
            } else {
                FingerprintUtil.getInstance().showExceptionalStateDialog(1, getContext(), R.string.fp_no_fingerprint_to_bind, true, createFingerprintBindListener(selectedAccount));
            }
        } else {
            bindingAccountsManager.showProtectPasswordDialogWithExtra(getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                @Override
                public void onPasswordBound(String encryptedKey) {
                    bindingAccountsManager.putBindingKey(TradeProxy.getUserId(), encryptedKey);
                    loginBindAccount(selectedAccount);
                }

                @Override
                public void onPasswordUnbound() {
                    gotoTradeLoginFrame();
                }

                @Override
                public void onProtectStateChanged(boolean opened) {

                }

            }, "", dialogPrefix, false);
        }
    }

    private OnFingerprintExceptionalStateDialogClickListener createFingerprintBindListener(final BaseAccount selectedAccount) {
        return new FingerprintExceptionListener(this, selectedAccount);
    }

    /**
     * position is an adapter row that includes dividers; getItem maps it to the model. The cbas
     * event is logged before any branch. A null account that skips keep-login does nothing.
     */
    private void onNoBindItemSelected(int position) {
        if (noBindAccountAdapter.getCount() > position) {
            BindListItemDataModel dataModel = (BindListItemDataModel) noBindAccountAdapter.getItem(position);
            BaseAccount account = dataModel.account;
            boolean isRZRQ = ((account instanceof AccountRZRQStepOne) || (account instanceof AccountRZRQStepTwo));
            String cbasKey = isRZRQ ? "rzrq.jypwd" :
                    account instanceof AccountSDK ? "sdk.jypwd" : "agu.jypwd";
            TradeCBASUtil.logBindPhoneCbas(cbasKey, 1, null, true);
            if (PublicKeep.needsKeepLogin(account)) {
                PublicKeep.doKeepLogin(dataModel.account, loginStatusCallback, 2, 0);
            } else if (account != null) {
                gotoSimpleLogin(dataModel.account);
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onTmpAccountListChanged() {
        initTmpAccountList();
    }

    @Override
    public void onBindSuccess(BaseAccount account) {
        BaseAccount account1 = selectedAccount;
        if (account1 != null) {
            if (PublicKeep.needsKeepLogin(account1)) {
                PublicKeep.startKeepLogin(selectedAccount, loginStatusCallback);
            } else {
                WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(getContext(), selectedAccount);
                WeituoLoginComponentManager.getInstance().showLoginComponent(param);
            }
        }
    }

    @Override
    public void onSelectedLoginedAccount() {

    }

    @Override
    public void onWeituoAccountListChange() {

    }

    @Override
    public void onWeituoAccountListArrive(final boolean isEmpty) {
        // initData touches views, so it is posted to run on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    @Override
    public void refreshBindListView() {
        // Unlike onWeituoAccountListArrive, this runs initData directly on the caller's thread.
        initData();
    }

    @Override
    public void refreshKHList() {
        initKhListView();
    }

    /**
     * One row per model and no dividers. getView3 reads models through the page's
     * bindAccountAdapter field, which is this instance.
     */
    public class BindAccountListAdapter implements HXListViewAdapter {
        private List<BindListItemDataModel> models;

        @Override
        public int getCount() {
            return models != null ? models.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return models == null ? null : models.get(position);
        }

        @Override
        public View getView3(int position, View convertView) {
            if (convertView == null) {
                // Inflated without a parent; the cast below needs the layout root to be a
                // BindAccountSlideView.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_bind_account_swipe_list_item,
                        null);
            }
            BindListItemDataModel concept = (BindListItemDataModel) bindAccountAdapter.getItem(position);

            BindAccountSlideView slideView = (BindAccountSlideView) convertView;
            if (slideView != null) {
                slideView.initData(concept);
                slideView.setOnSlideListener(WeiTuoLoginBindListPage.this);
                slideView.initTheme();
                slideView.setCanBeOpened(false);
            }
            return convertView;
        }

        public List<BindListItemDataModel> getModels() {
            return models;
        }

        void setModels(List<BindListItemDataModel> models) {
            this.models = models;
        }
    }

    /**
     * 未绑定账号列表，偶数位置为账号，奇数位置为分割线
     */
    public class NoBindAccountListAdapter implements HXListViewAdapter {
        private List<BindListItemDataModel> models;

        @Override
        public int getCount() {
            return models != null ? getDataCount() : 0;
        }

        /**
         * n models give 2n−1 rows when n is at least 2, with a divider between each pair; 0 or 1
         * model gives n rows. Example: 3 models give 5 rows.
         */
        private int getDataCount() {
            int count = models.size();
            if (count >= 2) {
                count += count - 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return models == null ? null : models.get(toDataPosition(position));
        }

        /**
         * Rows 0 and 1 both map to model 0. After that, position/2 sends even rows to their model
         * and odd divider rows to the model before them: row 3 gives 1.
         */
        private int toDataPosition(int adapterPosition) {
            if (adapterPosition < 2) {
                return 0;
            }
            return adapterPosition / 2;
        }

        @Override
        public View getView3(final int position, View convertView) {
            // Even rows show an account, odd rows a divider.
            if (position % 2 == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.view_bind_account_swipe_list_item, null);
                }
                final BindListItemDataModel item = (BindListItemDataModel) noBindAccountAdapter
                        .getItem(position);

                BindAccountSlideView slideView = (BindAccountSlideView) convertView;
                slideView.initData(item);
                slideView.setOnSlideListener(WeiTuoLoginBindListPage.this);
                slideView.initTheme();
                slideView.setCanBeOpened(false);
                Button bindButton = slideView.getBindButton();
                if (bindButton != null) {
                    bindButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flagged rows bind directly; others take the same path as tapping the
                            // row.
                            if (item.fingerPrintOpen) {
                                bindNoBindAccount(item.account);
                            } else {
                                onNoBindItemSelected(position);
                            }
                        }
                    });
                }
                // The row's own top line is hidden because divider rows already separate items.
                convertView.findViewById(R.id.bind_item_top_line).setVisibility(GONE);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.component_chicang_list_item_divider, null);
                    // Height is set only when the divider is first inflated; the colour is
                    // reapplied each time so theme changes show.
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
                    convertView.setLayoutParams(
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
                }
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
            }
            return convertView;
        }

        public List<BindListItemDataModel> getModels() {
            return models;
        }

        void setModels(List<BindListItemDataModel> models) {
            this.models = models;
        }
    }

    /**
     * 临时账户列表
     */
    public class TmpAccountRecycleViewAdapter extends RecyclerView.Adapter {
        private List<BaseAccount> accounts;

        public class TmpAccountViewHolder extends RecyclerView.ViewHolder {
            private ImageView logoView;
            private TextView qsNameView;
            private ImageView rzrqIcon;
            private TextView accountTypeView;
            private DigitalTextView valueView;
            private TextView loginTipsView;
            private Button bindButton;
            private View lineView;

            TmpAccountViewHolder(View itemView) {
                super(itemView);
                logoView = (ImageView) itemView.findViewById(R.id.qs_img);
                qsNameView = (TextView) itemView.findViewById(R.id.qs_name);
                rzrqIcon = (ImageView) itemView.findViewById(R.id.rzrq_icon);
                accountTypeView = (TextView) itemView.findViewById(R.id.account_type);
                valueView = (DigitalTextView) itemView.findViewById(R.id.txt_account_value);
                loginTipsView = (TextView) itemView.findViewById(R.id.login_tips);
                bindButton = (Button) itemView.findViewById(R.id.bindbtn);
                lineView = itemView.findViewById(R.id.line0);
            }
        }

        public TmpAccountRecycleViewAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TmpAccountViewHolder viewHolder = new TmpAccountViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.view_tmp_account_list_item,
                            viewGroup, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final BaseAccount account;
            if (accounts != null) {
                account = accounts.get(i);
                TmpAccountViewHolder holder = (TmpAccountViewHolder) viewHolder;
                if (account != null) {
                    holder.itemView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
                    holder.accountTypeView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.text_light_color));
                    holder.valueView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.text_light_color));
                    holder.qsNameView.setTextColor(
                            HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                    Bitmap tonedLogo = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(),
                            account.getQsId(), null));
                    holder.logoView.setImageBitmap(tonedLogo);
                    holder.qsNameView.setText(account.getQsNameOrInfo());
                    holder.accountTypeView.setText(account.getAccountTypeName());
                    String value = account.getAccount();
                    // For step-two margin accounts with a non-empty account name, the name is
                    // shown instead of the account number.
                    if (account instanceof AccountRZRQStepTwo && !TextUtils.isEmpty(
                            ((AccountRZRQStepTwo) account).getAccountName())) {
                        value = ((AccountRZRQStepTwo) account).getAccountName();
                    }
                    holder.valueView.setText(" " + value);

                    // The last row hides its bottom line; the others show it in the divider
                    // colour.
                    if (i == accounts.size() - 1) {
                        holder.lineView.setVisibility(GONE);
                    } else {
                        holder.lineView.setVisibility(VISIBLE);
                        holder.lineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
                    }

                    int nature = account.getAccountNature();
                    // Natures 2 and 6 show the label_rong badge.
                    if (nature == 2 || nature == 6) {
                        holder.rzrqIcon.setBackground(
                                SkinManager.getInstance().getDrawable(R.drawable.label_rong));
                        holder.rzrqIcon.setVisibility(VISIBLE);
                    } else {
                        holder.rzrqIcon.setVisibility(GONE);
                    }
                    holder.loginTipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_orange_FF801A));
                    holder.bindButton.setBackground(
                            SkinManager.getInstance().getDrawable(R.drawable.weituo_login_red_btn_bg));
                    holder.bindButton
                            .setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
                    // The button and the whole row lead to the same type-7 login.
                    holder.bindButton.setOnClickListener(new OnClickListener() {
                        @ClickLimit(value = 1000)
                        @Override
                        public void onClick(View view) {
                            onTmpAccountClick(account);
                        }
                    });
                    // Depends on every account, not just this row: one broker name longer than
                    // MAX_SHORT_NAME_LENGTH hides the bind button on all rows.
                    if (allNamesShort()) {
                        holder.bindButton.setVisibility(VISIBLE);
                    } else {
                        holder.bindButton.setVisibility(GONE);
                    }
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        @ClickLimit(value = 1000)
                        public void onClick(View view) {
                            onTmpAccountClick(account);
                        }
                    });
                }
            }
        }


        @Override
        public int getItemCount() {
            return accounts != null ? accounts.size() : 0;
        }

        public List<BaseAccount> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<BaseAccount> models) {
            this.accounts = models;
        }

        /**
         * Empty names count as short, and a null list gives true.
         */
        private boolean allNamesShort() {
            if (accounts != null) {
                for (BaseAccount account : accounts) {
                    if (!TextUtils.isEmpty(account.getQsNameOrInfo()) && account.getQsNameOrInfo().length() > MAX_SHORT_NAME_LENGTH) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Logs the cbas key by account kind, remembers the account and opens the login component
         * with type 7.
         */
        private void onTmpAccountClick(BaseAccount account) {
            boolean isRZRQ = ((account instanceof AccountRZRQStepOne)
                    || (account instanceof AccountRZRQStepTwo));
            String cbasKey = isRZRQ ? "rzrq.jypwd" :
                    account instanceof AccountSDK ? "sdk.jypwd" : "agu.jypwd";
            TradeCBASUtil.logBindPhoneCbas(cbasKey, 1, null, true);
            selectedAccount = account;
            WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(getContext(),
                    7, account);
            WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        }
    }

    public static class KHAccountsViewHolder {
        ImageView logoView;
        TextView qsNameView;
        TextView realNameView;
        TextView queryResultView;
        View line0;
        TextView applyKaihuText;
        TextView kaihuSuccessText;
        ImageView applyKaihuImage;
        ImageView kaihuSuccessImage;
        View applyKaihuLine;
        View kaihuSuccessLine;
        TextView applyKaihuTime;
        TextView kaihuSuccessTime;
        LinearLayout changeKhLayout;
        TextView changeKhButton;
        TextView khLoginButton;
        View emptyView;

        KHAccountsViewHolder() {
        }
    }

    /**
     * 开户账号列表
     */
    public class KHAccountListAdapter extends BaseAdapter {
        List<AccountKH> khAccounts;
        /**
         * Prefix for the estimated success time while an application is pending.
         */
        static final String estimateFormat = "预计%s";

        public void setKHAccounts(List<AccountKH> khAccounts) {
            this.khAccounts = khAccounts;
        }

        @Override
        public int getCount() {
            // Assumes setKHAccounts was called first; initKhListView sets the accounts before
            // attaching the adapter.
            return khAccounts.size();
        }

        @Override
        public Object getItem(int position) {
            return khAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KHAccountsViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_kaihu_account_item, null);
                holder = new KHAccountsViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.qs_logo);
                holder.qsNameView = (TextView) convertView.findViewById(R.id.qs_name);
                holder.realNameView = (TextView) convertView.findViewById(R.id.real_name);
                holder.queryResultView = (TextView) convertView.findViewById(R.id.query_result);
                holder.line0 = convertView.findViewById(R.id.line0);
                holder.applyKaihuText = (TextView) convertView.findViewById(R.id.apply_kaihu_text);
                holder.applyKaihuImage = (ImageView) convertView.findViewById(R.id.apply_kaihu_image);
                holder.applyKaihuLine = convertView.findViewById(R.id.apply_kaihu_line);
                holder.applyKaihuTime = (TextView) convertView.findViewById(R.id.apply_kaihu_time);
                holder.kaihuSuccessText = (TextView) convertView.findViewById(R.id.kaihu_success_text);
                holder.kaihuSuccessImage = (ImageView) convertView.findViewById(R.id.kaihu_success_image);
                holder.kaihuSuccessLine = convertView.findViewById(R.id.kaihu_success_line);
                holder.kaihuSuccessTime = (TextView) convertView.findViewById(R.id.kaihu_success_time);
                holder.changeKhLayout = (LinearLayout) convertView.findViewById(R.id.change_kaihu_layout);
                holder.changeKhButton = (TextView) convertView.findViewById(R.id.change_kaihu_btn);
                holder.khLoginButton = (TextView) convertView.findViewById(R.id.kaihu_login_btn);
                holder.emptyView = convertView.findViewById(R.id.empty_view);
                convertView.setTag(holder);
            } else {
                holder = (KHAccountsViewHolder) convertView.getTag();
            }
            final AccountKH accountKH = khAccounts.get(position);
            holder.logoView.setImageBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), accountKH.getQsId(), null));
            holder.qsNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            //qsName为空时使用qsName2
            holder.qsNameView.setText(TextUtils.isEmpty(accountKH.getQsName()) ? accountKH.getQsName2() : accountKH.getQsName());
            holder.queryResultView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
            // Query taps use password type 4 without the fold option.
            holder.queryResultView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAccount = accountKH;
                    loginKHAccount(accountKH, 4, false);
                    reportCbasEvent("newqs.check");
                }
            });
            holder.line0.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));
            holder.applyKaihuText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            holder.applyKaihuTime.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            holder.applyKaihuTime.setText(formatDate(accountKH.getApplyTime()));
            holder.applyKaihuImage.setBackground(
                    SkinManager.getInstance().getDrawable(R.drawable.icon_checked));
            holder.applyKaihuLine
                    .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_buy_button_bg_color));
            holder.khLoginButton.setBackground(
                    SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            // The masked real name is shown only when another application from the same broker has
            // a different fake phone. The row's own entry has the same phone, so it never counts.
            if (hasDuplicateQs(accountKH)) {
                holder.realNameView.setText(AccountKH.maskName(accountKH.getRealName()));
                holder.realNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
                holder.realNameView.setVisibility(VISIBLE);
            } else {
                holder.realNameView.setVisibility(GONE);
            }

            // The spacer below a row is hidden on the last row.
            if (position == khAccounts.size() - 1) {
                holder.emptyView.setVisibility(GONE);
            } else {
                holder.emptyView.setVisibility(VISIBLE);
                holder.emptyView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.jiaoyi_global_bg));
            }
            updateKHStatus(holder, accountKH);
            convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mytrade_list_item_color));

            return convertView;
        }

        //对比 开户列表 是否有重复的资金账户
        private boolean hasDuplicateQs(AccountKH mAccountKH) {
            if (mAccountKH == null) {
                return false;
            }
            List<AccountKH> list = WeituoAccountManager.getInstance().getKHAccounts();
            for (AccountKH ac : list) {
                //相同的券商
                if (TextUtils.equals(ac.getQsId(), mAccountKH.getQsId())) {
                    //相同的fakephone就不算重复
                    if (!TextUtils.equals(ac.getFakePhone(), mAccountKH.getFakePhone())) {
                        return true;
                    }
                }
            }
            return false;
        }

        //按开户状态更新开户进度和按钮
        private void updateKHStatus(KHAccountsViewHolder holder, final AccountKH accountKH) {
            String status = accountKH.getStatus();
            String successTime = formatDate(accountKH.getSuccessTime());
            // Empty, "1" or "4" means the application is in progress. The success step shows the
            // estimated time, for example "预计" followed by the date, and the query entry stays
            // visible.
            if (TextUtils.isEmpty(status) || TextUtils.equals(status, "1") || TextUtils.equals(status, "4")) {
                int kaihuSuccessImageResId = HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_kaihu_success);
                int kaihuSuccessTextColor = HxThemeManager.getSkinColor(getContext(), R.color.delete_account_text_disable);
                int kaihuSuccessLineColor = HxThemeManager.getSkinColor(getContext(), R.color.login_split_color);
                int kaihuSuccessTimeColor = kaihuSuccessTextColor;
                String text = getResources().getString(R.string.kaihu_success);
                String kaihuLoginText = getResources().getString(R.string.login);
                setKHSuccessInfo(holder, kaihuSuccessImageResId, String.format(estimateFormat, successTime), kaihuSuccessTimeColor,
                        text, kaihuSuccessTextColor);
                int changeInfoVisibility = GONE;
                setKHActionState(holder, kaihuSuccessLineColor, changeInfoVisibility, kaihuLoginText, VISIBLE);
                holder.khLoginButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginKHAccount(accountKH, 4, true);
                        reportCbasEvent("newqs.login");
                    }
                });
            } else if (TextUtils.equals(status, "0")) {
                int kaihuSuccessImageResId = HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_checked);
                int applyKaihuTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
                int kaihuSuccessTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
                int kaihuSuccessLineColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_buy_button_bg_color);
                int kaihuSuccessTimeColor = applyKaihuTextColor;
                String text = getResources().getString(R.string.kaihu_success);
                String kaihuLoginText = getResources().getString(R.string.login);
                setKHSuccessInfo(holder, kaihuSuccessImageResId, successTime, kaihuSuccessTimeColor,
                        text, kaihuSuccessTextColor);
                int changeInfoVisibility = GONE;
                setKHActionState(holder, kaihuSuccessLineColor, changeInfoVisibility, kaihuLoginText, GONE);
                holder.khLoginButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginKHAccount(accountKH, 5, true);
                        reportCbasEvent("newqs.login");
                    }
                });
            } else if (TextUtils.equals(status, "2") || TextUtils.equals(status,
                    "3")) {
                int kaihuSuccessImageResId = HxThemeManager.resolveDayKey(getContext(), R.drawable.icon_kaihu_failure);
                int applyKaihuTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
                int kaihuSuccessTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
                int kaihuSuccessLineColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_buy_button_bg_color);
                int kaihuSuccessTimeColor = applyKaihuTextColor;
                final String text = getResources().getString(R.string.kaihu_fail);
                String kaihuLoginText = getResources().getString(R.string.change_kaihu_info_login);
                setKHSuccessInfo(holder, kaihuSuccessImageResId, successTime, kaihuSuccessTimeColor,
                        text, kaihuSuccessTextColor);
                int changeInfoVisibility = VISIBLE;
                setKHActionState(holder, kaihuSuccessLineColor,
                        changeInfoVisibility, kaihuLoginText, GONE);
                holder.changeKhButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.weituo_buy_button_bg_color));
                holder.changeKhButton.setBackground(SkinManager.getInstance().getDrawable(
                        R.drawable.weituo_kaihu_change_info_bg));
                holder.changeKhButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tips = getResources().getString(R.string.change_kh_info_tips);
                        ToastUtil.showTextToastOnMain(getContext(), tips, 2000);
                        loginKHAccount(accountKH, 4, false);
                        reportCbasEvent("newqs.modify");
                    }
                });
                holder.khLoginButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginKHAccount(accountKH, 4, true);
                        reportCbasEvent("newqs.relogin");
                    }
                });
            }
        }

        private void setKHSuccessInfo(KHAccountsViewHolder holder,
                                      int kaihuSuccessImageResId,
                                      String kaihuSuccessTimeText,
                                      int kaihuSuccessTimeColor,
                                      String kaihuSuccessText,
                                      int kaihuSuccessTextColor) {
            holder.kaihuSuccessImage.setBackground(
                    SkinManager.getInstance().getDrawable(kaihuSuccessImageResId));
            holder.kaihuSuccessTime.setText(kaihuSuccessTimeText);
            holder.kaihuSuccessTime.setTextColor(kaihuSuccessTimeColor);
            holder.kaihuSuccessText.setText(kaihuSuccessText);
            holder.kaihuSuccessText.setTextColor(kaihuSuccessTextColor);
        }

        private void setKHActionState(KHAccountsViewHolder holder, int kaihuSuccessLineColor,
                                      int changeInfoVisibility,
                                      String kaihuLoginText,
                                      int queryVisiable) {
            holder.kaihuSuccessLine.setBackgroundColor(kaihuSuccessLineColor);
            holder.changeKhLayout.setVisibility(changeInfoVisibility);
            holder.khLoginButton.setText(kaihuLoginText);
            holder.queryResultView.setVisibility(queryVisiable);
        }

        /**
         * Temporary users get event 4117. When phone binding is required, the plain account login
         * opens and the account is remembered. Otherwise pwdType sets the login type and needHk
         * sets needShowFold.
         */
        private void loginKHAccount(AccountKH accountKH, int pwdType, boolean needHk) {
            if (!TradeProxy.isTempUser()) {
                if (WeiTuoUtil.isPhoneBindRequiredForYybInfo(accountKH != null ? accountKH.getWeituoYYBInfo() : null)) {
                    selectedAccount = accountKH;
                    WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(getContext(), accountKH);
                    WeituoLoginComponentManager.getInstance().showLoginComponent(param);
                } else {
                    WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(getContext(), pwdType, accountKH);
                    param.needShowFold = needHk;
                    WeituoLoginComponentManager.getInstance().showLoginComponent(param);
                }
            } else {
                TradeProxy.notifyEvent4117();
            }
        }
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", dropping the time part. Null or empty input
     * gives "".
     */
    private String formatDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            return com.evtanix.util.DateUtil.transformDateFormat(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        return "";
    }
}
