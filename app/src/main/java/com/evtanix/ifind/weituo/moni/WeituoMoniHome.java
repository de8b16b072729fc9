/*
 * Backs a simulated-trading home page as a scrolling component that picks a branch id, asks a
 * WeituoMoniDataCtrl to load that account, and renders the results it posts back. onFinishInflate
 * registers the user-change listener and looks up child views, and the host must inject
 * parentView, loginLayout, niuRenLayout and the game view through the setters before onForeground
 * runs. onForeground either shows a one-time login tip or refreshes the page and calls request().
 * The controller's Handler routes each result to re-login, name/logo, rank/capital, toast or
 * dialog handling. onBackground drops a one-shot branch id, and onRemove unregisters listeners and
 * releases the controller.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshScrollView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.ifind.weituo.moni.niuren.WeituoNiuRenLayout;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.ifind.weituo.yyb.YYBDetailClient;

import java.util.List;
import java.util.Map;

/**
 * 模拟炒股主页
 */

public class WeituoMoniHome extends ScrollView implements View.OnClickListener
        , View.OnTouchListener
        , Component
        , ComponentContainer
        , UserChangeListener
        , ViewWeituoMoniCapital.IMoniLoginStateListener {

    /**
     * Message codes read by the Handler given to dataCtrl; that switch also handles the literal
     * codes 1 and 2, so a new code must not reuse 1 through 5.
     */
    public static final int HANDLER_EVENT_KEY_REFRESH_VIEW = 4;
    public static final int HANDLER_EVENT_KEY_SHOW_TOAST  = 3;
    public static final int HANDLER_EVENT_KEY_SHOW_DIALOG =5;
    private TextView moniRankText;
    private MoniHHBGameShow moniHhbGameShow;
    private TextView divisionNameText;
    private ViewWeituoMoniCapital capitalView;
    private TextView changeAccountTypeText;
    private View changeAccountZone;
    private ImageView logoImage;
    private LinearLayout loginLayout;
    private View parentView;

    private WeituoMoniDataCtrl dataCtrl;
    private WeituoNiuRenLayout niuRenLayout;
    /**
     * Compared with an account's yybId in setDefaultMoniView to pick the second title and logo
     * variant.
     */
    private static final String moniYybId = "27515";
    /**
     * Jump request taken from parseRuntimeParam; 0 means no jump, and jumpToPendingPage resets it
     * to 0 after one use.
     */
    private int pendingJumpCode = 0;
    private String pendingJumpUrl = "";
    /**
     * Branch id passed in at runtime; while set, it overrides the current account in
     * getRequestYYBId.
     */
    private String pendingYybId;
    /**
     * Set by onForeground so that the next onBackground clears pendingYybId, which limits the
     * override to one foreground visit.
     */
    private boolean pendingYybIdRequested = false;

    /**
     * Set when the login tip's OK button is pressed, so the dismiss listener knows not to re-run
     * onForeground.
     */
    private boolean loginTipClicked = false;

    {
        // Runs for all three constructors, so dataCtrl always exists; the Handler delivers results
        // on the looper of the thread that builds the view.
        dataCtrl = new WeituoMoniDataCtrl(new Handler(Looper.myLooper()) {

            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Runs before the switch, so the pull-to-refresh spinner stops for every message
                // code, including toasts and unknown codes.
                finishRefresh();
                switch (msg.what) {
                    case 1: {
                        // The account object is passed to the login flow; the response arrives
                        // later through the listener from createLoginStatListener.
                        MoniAccount account = (MoniAccount) msg.obj;
                        queryMoniAccount(account);
                        break;
                    }
                    case 2:
                        MoniAccount account = (MoniAccount) msg.obj;
                        // Results for a branch other than the one getRequestYYBId now resolves are
                        // ignored, so a stale reply cannot overwrite the header.
                        if (isCurrentAccount(account)) {
                            setDefaultMoniView(account);
                        }
                        break;
                    case HANDLER_EVENT_KEY_REFRESH_VIEW:
                        // 处理排名和资金
                        MoniAccount moniAccount = (MoniAccount) msg.obj;
                        // Same guard as case 2: rank and capital are drawn only for the branch
                        // currently requested.
                        if (isCurrentAccount(moniAccount)) {
                            updateMoniView(moniAccount);
                        }
                        break;

                    case HANDLER_EVENT_KEY_SHOW_TOAST:
                        // A String payload is shown as the toast text; any other payload falls
                        // back to the generic data-error text, both for 2000 ms.
                        if (msg.obj instanceof String) {
                            ToastUtil.showToast(getContext(), (String) msg.obj, 2000);
                        } else {
                            ToastUtil.showToast(getContext(), getResources().getString(R.string.data_error_tips), 2000);
                        }
                        break;
                    case HANDLER_EVENT_KEY_SHOW_DIALOG:
                        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
                        // If runtime data is missing or reports no valid mobile, the two-button
                        // bind-mobile dialog is shown; otherwise only a one-button notice appears.
                        if (runtimeDataManager != null&&runtimeDataManager.isHasInputRightMobile()) {
                            showDialog(getResources().getString(R.string.mobile_bind_title), getResources().getString(R.string.mobile_bind_content));
                        } else {
                            createBindMobileDialog(getContext().getResources().getString(R.string.mobile_bind_title));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public WeituoMoniHome(Context context) {
        super(context);
    }

    /**
     * Views found here are dereferenced later without null checks in applyThemeColors,
     * setDefaultMoniView and updateMoniView, so inflation must finish before those run. The
     * listener added here is removed in onRemove.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TradeProxy.addUserChangeListener(this);
        logoImage = (ImageView) findViewById(R.id.moni_logo_image);
        divisionNameText = (TextView) findViewById(R.id.division_name_text);
        moniRankText = (TextView) findViewById(R.id.moni_rank_text);
        changeAccountTypeText = (TextView) findViewById(R.id.tv_moni_change_account_access_type);
        changeAccountZone = findViewById(R.id.img_click_zone);
        changeAccountZone.setOnClickListener(this);
        capitalView = (ViewWeituoMoniCapital) findViewById(R.id.view_weituo_moni_home_capital);

    }

    /**
     * Returns false when there is no user info. Otherwise it returns the negation of
     * isMoniUserInfo, which opens the login page as a side effect for an Mt user.
     */
    private boolean isRealUserLogin() {
        final UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        return !isMoniUserInfo(userInfo);
    }

    /**
     * Re-applies skin colors on each foreground so a theme change made while away is picked up;
     * the split layout is only recolored when present and visible.
     */
    private void applyThemeColors() {
        moniRankText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        divisionNameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account));
        ((TextView) findViewById(R.id.tv_moni_change_account_access)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account));
        changeAccountTypeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account_type));
        findViewById(R.id.v_split_operate).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider));

        // Also forwards the foreground event to the capital view, so it is tied to onForeground
        // calling this method.
        capitalView.onForeground();

        final View splitLayout = findViewById(R.id.splitlayout);
        if (splitLayout != null && splitLayout.getVisibility() == View.VISIBLE) {
            splitLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            splitLayout.findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            splitLayout.findViewById(R.id.line_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }

    }

    /**
     * Returns false only for a non-null user that is not an Mt user; in every other case it opens
     * the login page and returns true.
     */
    private boolean isMoniUserInfo(final UserInfo userInfo) {
        if (userInfo != null && !userInfo.isMtUser()) {
            return false;
        } else {
            TradeProxy.gotoLoginPage();
        }
        return true;
    }


    public int OnNotifyProcess(String notifyProcess) {
        return 0;
    }


    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 0 is read; any other type, or a null param, leaves the pending fields
        // unchanged.
        if (eqParam == null || eqParam.getValueType() != 0) {
            return;
        }
        if (eqParam.getValue() instanceof String) {
            String yybId = (String) eqParam.getValue();
            if (TextUtils.isEmpty(yybId)) {
                return;
            }
            // Whitespace is trimmed, so " 123 " becomes pendingYybId "123", and an all-blank
            // string is ignored.
            String trimValue = yybId.trim();
            if (TextUtils.isEmpty(trimValue)) {
                return;
            }
            pendingYybId = trimValue;
        } else if (eqParam.getValue() instanceof Integer) {
            // An Integer value is stored as the jump code, with the page URL taken from the "url"
            // extra for jumpToPendingPage.
            pendingJumpCode = (int) eqParam.getValue();
            pendingJumpUrl = (String) eqParam.getExtraValue("url");
        }
    }


    //暂不实现
    public void onSidChanged(String sid, String peiziid) {

    }


    public void onComponentContainerForeground() {

    }

    /**
     * The game view is shown only when the account's qsid equals "300033" and is hidden for any
     * other qsid. Its callback rewrites the rank text from holdings looked up by the account's
     * yybId.
     */
    private void refreshHhbGame(final MoniAccount moniAccount) {
        if (moniAccount == null) {
            return;
        }
        final String currentYybId = moniAccount.qsid;
        if (TextUtils.equals(currentYybId, "300033")) {
            if (moniHhbGameShow != null) {
                moniHhbGameShow.setMoniAccount(moniAccount);
                moniHhbGameShow.show(new MoniHHBGameShow.DataCallback() {
                    @Override
                    public void onDataChanged() {
                        //组装排名数据
                       MoniHoldingsObj model = MoniAccountManager.getInstance().getHoldings(moniAccount.yybId);
                        if (model != null) {
                            moniRankText.setText(String.format(getResources().getString(R.string.moni_first_rank_text), model.rank));
                        }
                    }
                });

            }
        } else {
            if (moniHhbGameShow != null) {
                moniHhbGameShow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the title bar through the shared navigation control with fixed arguments 2 and 0.
     */
    public TitleBarStruct getTitleStruct() {
        return WeituoNaviStatusControl.getInstance().buildTitleBar(2, 0);
    }

    /**
     * Cached data is cleared only when a previous, non-empty name changes to a different one, so a
     * first login from an empty name keeps the caches.
     */
    public void onNameChanged(String preUserName, String userName) {
        if (!TextUtils.isEmpty(preUserName) && !preUserName.equals(userName)) {
            MoniSYLManager.getInstance().clear();
            MoniHHBDataManager.getInstance().clearCache();
        }
    }

    /**
     * Teardown mirrors onFinishInflate and onForeground: unregister, forward removal to child
     * views, release the controller, and clear the login-state listener.
     */
    public void onRemove() {
        TradeProxy.removeUserChangeListener(this);
        if (moniHhbGameShow != null) {
            moniHhbGameShow.onRemove();
        }
        if (capitalView != null) {
            capitalView.onRemove();
        }
        dataCtrl.release();
        WeituoLoginMoniManager.getInstance().clearStatListener();

    }

    public void lock() {

    }

    public void unlock() {

    }

    public void onPageFinishInflate() {

    }

    /**
     * Clears the controller's foreground flag and forwards background to the game view.
     */
    public void onBackground() {

        if (moniHhbGameShow != null) {
            moniHhbGameShow.onBackground();
        }
        dataCtrl.setOnForeground(false);
        // Example: parseRuntimeParam sets "X", onForeground loads branch "X" and sets the flag,
        // and this clears "X", so the next visit falls back to the current account.
        if (pendingYybIdRequested) {
            pendingYybId = null;
            pendingYybIdRequested = false;
        }
    }

    public void onForeground() {

        // The tip preference defaults to true and is set to false in showLoginTip, so a temporary
        // user sees the tip at most once.
        boolean showMoniLoginTip = SPUtils.getBoolean("sp_name_moni", "sp_key_login_tip", true);
        if (TradeProxy.isTempUser() && showMoniLoginTip) {

            showLoginTip();
        } else {
            // When the latest account for type 119 is a simulated one and jumpByLabel(2, 16)
            // reports a jump, the method returns early. In that case the page is not refreshed,
            // the flag stays unset and the pending jump is kept.
            if (MoniChaoguUtil.isMoniAccount(WeituoAccountUtils.getLatestAccount(119))
                    && JumpToSupportThirdqsControl.getInstance().jumpByLabel(2,16)) {
                return;
            }
            if (loginLayout != null) {
                loginLayout.setVisibility(GONE);
            }
            // parentView is used without a null check, so setParentView must be called before the
            // first foreground.
            parentView.setVisibility(VISIBLE);
            if (niuRenLayout != null) {
                niuRenLayout.onForeground(pendingYybId);
            }
            applyThemeColors();
            if (capitalView != null) {
                capitalView.setMoniLoginStateListener(this);
            }
            if (moniHhbGameShow != null) {
                moniHhbGameShow.onForeground();
            }
            // Starts the load; its results come back through the controller's Handler.
            request();
        }
        // Set on both branches (except the early return), including the login-tip branch.
        pendingYybIdRequested = true;
        if (pendingJumpCode != 0) {
            jumpToPendingPage();
        }
    }


    /**
     * Looks up the pull-to-refresh view from the root view by id, so it works only while this view
     * is attached under a layout that holds that id.
     */
    private void finishRefresh() {
        PullToRefreshBase pullToRefreshScrollView = (PullToRefreshScrollView) getRootView().findViewById(R.id.moni_id_scrollview);
        if (pullToRefreshScrollView != null) {
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes ACTION_DOWN when no non-Mt user is logged in; because isRealUserLogin may open
        // the login page, a touch can trigger navigation.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !isRealUserLogin()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == changeAccountZone) {
            // 点击切换账户
            TradeCBASUtil.sendPageJumpCbas("qiehuan", new CbasJumpPageModel(String.valueOf(2946)));
            final EQAction eqAction = new EQGotoFrameAction(1, 2946);
            // The navigation action is run through TradeProxy on the main thread.
            TradeProxy.runOnMainThread(eqAction);
        }
    }


    /**
     * Callback for branch-detail requests: it stores the returned list in the shared bridge
     * manager and then starts initYybData.
     */
    public class YYBListener implements YYBDetailClient.YYBDetailRequestListener {
        private YYBListener() {
        }

        @Override
        public void onResult(List<WeituoYYBInfo> infoList) {
            final WeituoYYBProxyBridgeManager manager = WeituoYYBProxyBridgeManager.getInstance();
            manager.updateYYBInfoList(infoList);
            initYybData();
        }
    }

    /**
     * Starts a branch-detail request; the result is handled in YYBListener.onResult.
     */
    private void loadYybList() {
        final WeituoYYBProxyBridgeManager manager = WeituoYYBProxyBridgeManager.getInstance();
        manager.requestDetail(new YYBListener());
    }

    /**
     * Same flow as request(), except that when the nature for ids "56"/"555" is missing, it
     * uploads a new info object built with those ids instead of the current branch info.
     */
    private void initYybData() {

        dataCtrl.setOnForeground(true);
        final UpdateYybNatureClient.UploadYybNatureListener uploadYybNatureListener = createYybNatureListener();
        if (TextUtils.isEmpty(WTModuleManager.getInstance().getYybNatureByWtId("56", "555"))) {
            WeituoYYBInfo moniYybInfo = new WeituoYYBInfo();
            moniYybInfo.qsId = "56";
            moniYybInfo.accountType = "555";
            WTModuleManager.getInstance().uploadYybNature(moniYybInfo, uploadYybNatureListener, true);
        } else {


            dataCtrl.loadAccount(getRequestYYBId());
        }
    }

    /**
     * If the nature for ids "56"/"555" is not yet known, it is uploaded first and the account
     * loads in the upload callback; otherwise the account loads at once.
     */
    public void request() {
        dataCtrl.setOnForeground(true);
        final UpdateYybNatureClient.UploadYybNatureListener uploadYybNatureListener = createYybNatureListener();
        if (TextUtils.isEmpty(WTModuleManager.getInstance().getYybNatureByWtId("56", "555"))) {
            WTModuleManager.getInstance().uploadYybNature(WTModuleManager.getInstance().getCurrentYybInfo(), uploadYybNatureListener, true);
        } else {
            dataCtrl.loadAccount(getRequestYYBId());
        }
    }

    /**
     * Only a successful upload triggers the account load; on error or time-out this listener sends
     * nothing to the Handler.
     */
    private UpdateYybNatureClient.UploadYybNatureListener createYybNatureListener() {
        return new UpdateYybNatureClient.UploadYybNatureListener() {
            @Override
            public void onDataReceived(Map<String, String> datas) {
                dataCtrl.loadAccount(getRequestYYBId());
            }

            @Override
            public void onError() {
            }

            @Override
            public void onTimeOut() {
            }
        };
    }

    /**
     * 切换账户入口
     *
     * @param smallYyb
     */
    public void setSmallYYWValue(String smallYyb) {
        // A null, empty or blank value restores the default entry text; any other value is shown
        // as given.
        if (TextUtils.isEmpty(smallYyb) || TextUtils.isEmpty(smallYyb.trim())) {
            changeAccountTypeText.setText(getResources().getString(R.string.moni_change_account_access_type));
            return;
        } else if (!TextUtils.isEmpty(smallYyb) && !TextUtils.isEmpty(smallYyb.trim())) {
            changeAccountTypeText.setText(smallYyb);
        }
    }

    /**
     * 根据营业部设置名称和图标
     *
     * @param moniAccount
     */
    private void setDefaultMoniView(MoniAccount moniAccount) {
        // yybId "1" (also the fallback in getRequestYYBId) gets the first title and icon,
        // moniYybId gets the second, and any other id shows the account's own yybName.
        if (moniAccount == null)
            return;
        String yybId = moniAccount.yybId;
        if ("1".equals(yybId)) {
            divisionNameText.setText(getResources().getString(R.string.weituo_login_moni_title_text));
            logoImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_change_a));
        } else if (moniYybId.equals(yybId)) {
            divisionNameText.setText(getResources().getString(R.string.moni_first_divison_trace));
            logoImage.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.moni_logo_image));
        } else {
            //其他营业部
            divisionNameText.setText(moniAccount.yybName);
            logoImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_competition));
        }
    }


    /**
     * 处理传入参数指定的页面跳转
     */
    private void jumpToPendingPage() {
        // Only code 2804 opens a page: frame 2804 with a type-19 browser param built from
        // pendingJumpUrl and an empty title. Any other code is dropped.
        if (pendingJumpCode == 2804) {
            final EQAction eqAction = new EQGotoFrameAction(1, 2804);
            EQGotoParam eqGotoParam = new EQGotoParam(19, CommonBrowserUtil.createWithTitle("", pendingJumpUrl));
            eqAction.setParam(eqGotoParam);
            TradeProxy.runOnMainThread(eqAction);
        }
        // Both fields are reset whether or not a jump ran, so a jump fires at most once per
        // parseRuntimeParam.
        pendingJumpCode = 0;
        pendingJumpUrl = "";
    }


    /**
     * 弹出登录提示框
     */
    private void showLoginTip() {
        // The preference is written before the dialog is built, so the tip is not offered again
        // even if dialog creation returns null.
        SPUtils.putBoolean("sp_name_moni", "sp_key_login_tip", false);
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                CustomDialog dialog = createLoginTipDialog();
                if (dialog != null) {
                    reportCbas("logintip.show");
                    dialog.show();
                }
            }
        });
    }

    /**
     * 模拟账户登录状态的监听
     *
     * @return
     */
    private WeituoLoginMoniManager.MoniWeituoLoginStatListener createLoginStatListener() {
        // Codes: 2 shows the result title as a toast; 3 builds an account from the result and logs
        // in again with a fresh listener; 4 reloads the requested branch; 5 resets data and jumps
        // on the global handler; 6 opens the bind-mobile dialog.
        return new WeituoLoginMoniManager.MoniWeituoLoginStatListener() {
            @Override
            public void onLoginStatus(int what, ParseResult result) {
                switch (what) {
                    case 2:
                        // 通知toast
                        ToastUtil.showToast(getContext(), result.title, 2000);
                        break;
                    case 3:
                        final MoniAccount moniAccount = WeituoLoginMoniManager.getInstance().buildAccountFromResult(result);
                        queryMoniAccount(moniAccount);
                        break;
                    case 4: {
                        final String yybId = getRequestYYBId();
                        dataCtrl.loadAccount(yybId);
                        break;
                    }
                    case 5:
                        GlobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dataCtrl.resetData();
                                JumpToSupportThirdqsControl.getInstance().jumpByLabel(2,16);
                            }
                        });
                        break;
                    case 6:
                        createBindMobileDialog(getContext().getResources().getString(R.string.mobile_bind_title));
                        break;
                    default:
                        break;
                }
            }

            // 通知对话框
            @Override
            public void onNotice(final String title, final String text) {
                // Notices are shown as a one-button dialog through showDialog, which posts to this
                // view's queue.
                showDialog(title, text);
            }
        };
    }

    /**
     * A new status listener is created on each call and passed to the shared login manager, whose
     * listener is cleared in onRemove.
     */
    private void queryMoniAccount(final MoniAccount moniAccount) {
        final WeituoLoginMoniManager.MoniWeituoLoginStatListener statListener = createLoginStatListener();
        WeituoLoginMoniManager.getInstance().loginMoniAccount(moniAccount, statListener);
    }


    /**
     * Priority: pendingYybId first, then the current account's yybId, then "1". Example: with no
     * pending id and a current account of yybId "27515", the result is "27515".
     */
    private String getRequestYYBId() {
        // 判断是否处于模拟炒股选中的营业部
        final String yybId = pendingYybId;
        String accountYybId = "1";
        if (TextUtils.isEmpty(yybId)) {
            final MoniAccount moniAccount = MoniAccountManager.getInstance().resolveCurrentAccount();
            if (moniAccount != null) {
                accountYybId = moniAccount.yybId;
            }
        } else {
            accountYybId = yybId;
        }

        return accountYybId;
    }


    /**
     * Matches an account against the branch that would be requested now; a null account never
     * matches.
     */
    private boolean isCurrentAccount(final MoniAccount account) {
        if (account == null) {
            return false;
        }
        String accountYybId = getRequestYYBId();
        if (!TextUtils.equals(accountYybId, account.yybId)) {
            return false;
        }
        return true;
    }

    /**
     * Name and logo update first, then the game view; rank and capital change only when holdings
     * exist for the account.
     */
    private void updateMoniView(MoniAccount account) {
        setDefaultMoniView(account);
        refreshHhbGame(account);
        // 排名和资金数据
        final MoniHoldingsObj model = WeituoMoniDataCtrl.getHoldingsObj(account);
        if (model != null) {
            moniRankText.setText(String.format(getResources().getString(R.string.moni_first_rank_text), model.rank));
            capitalView.setTextViewData(model, account);
        }
    }

    /**
     * 创建登录提示框
     *
     * @return
     */
    private CustomDialog createLoginTipDialog() {
        // Returns null without a context or resources; showLoginTip then skips showing the dialog.
        if (getContext() == null)
            return null;
        final Resources res = getResources();
        if (res == null)
            return null;
        final String title = res.getString(R.string.tip_str);
        final String tip = res.getString(R.string.moni_login_tip);
        final String positiveBtnStr = res.getString(R.string.moni_login_btn);
        final String negativeBtnStr = res.getString(R.string.moni_not_login_btn);
        final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), title, tip, negativeBtnStr, positiveBtnStr);
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportCbas("logintip.login");
                    // Set before dismiss(), because dismiss fires the dismiss listener, which must
                    // see that login was chosen.
                    loginTipClicked = true;
                    startLogin();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Any close other than OK, including cancel, reports "logintip.close" and
                    // re-runs onForeground. The preference is already false by then, so the
                    // refresh branch runs.
                    if (!loginTipClicked) {
                        reportCbas("logintip.close");
                        onForeground();
                    }
                }
            });
        }
        return dialog;
    }

    private void reportCbas(String pos) {
        // Sends an analytics event with type 1 and the given position tag.
        TradeCBASUtil.sendCbasWithTid(1, pos, true, null, null);
    }

    /**
     * “立即登录”
     */
    private void startLogin() {
        // Marks the login as special in the manager before opening the login page.
        WeituoAguMoniManager.getInstance().setSpecialLogin(true);
        TradeProxy.gotoLoginPage();
    }

    @Override
    public boolean hasLoginMoni() {
        // Asks the controller whether its loaded account matches the branch that getRequestYYBId
        // resolves now.
        return dataCtrl != null && dataCtrl.isCurrentAccount(getRequestYYBId());
    }

    /**
     * Injected by the host; onForeground hides this layout when it is set.
     */
    public void setLoginLayout(LinearLayout loginlayout) {
        this.loginLayout = loginlayout;
    }

    /**
     * Injected by the host; every use checks for null, so the page works without a game view.
     */
    public void setMoniHHBGameShow(MoniHHBGameShow moniHHBGameShow) {
        this.moniHhbGameShow = moniHHBGameShow;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onReceiveSid(String sid) {

    }

    /**
     * Posted to this view's queue so that background callbacks can call it; the second argument is
     * the dialog body text, not a Context.
     */
    public void showDialog(final String title, final String context) {
        post(new Runnable() {
            @Override
            public void run() {
                final String ok = getResources().getString(R.string.button_ok);
                final Dialog dialog = HXDialogFactory.createOneButtonDialog(getContext(), title, context, ok);
                Button btn = dialog.findViewById(R.id.ok_btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * @param niuRenLayout
     */
    public void setNiuRenLayout(WeituoNiuRenLayout niuRenLayout) {
        // Injected by the host; onForeground passes pendingYybId to it only when it is set.
        this.niuRenLayout = niuRenLayout;
    }

    public void createBindMobileDialog(final String dialogTitle) {
        post(new Runnable() {
            @Override
            public void run() {
                // Casts the view's context to Activity, so the view must be hosted by an Activity;
                // no dialog is built once it is finishing.
                if (!((Activity) getContext()).isFinishing()) {
                    final String content = getResources().getString(R.string.bind_mobile_benifits_weituo);
                    final String cancel = getResources().getString(R.string.button_cancel);
                    final String ok = getResources().getString(R.string.button_ok);
                    Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), dialogTitle, content, cancel, ok);
                    View btn = dialog.findViewById(R.id.ok_btn);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK cancels the dialog and then opens the bind-mobile page; cancel
                            // only closes it.
                            dialog.cancel();
                            WeituoJumpUtil.goToBindMobile(getContext());
                        }
                    });

                    btn = dialog.findViewById(R.id.cancel_btn);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * Constructor used for XML inflation; the instance initializer has already created dataCtrl
     * when this body runs.
     */
    public WeituoMoniHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoMoniHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
