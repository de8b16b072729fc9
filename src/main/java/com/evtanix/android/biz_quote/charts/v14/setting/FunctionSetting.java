/*
 * Builds the function-settings panel, a LinearLayout whose rows are looked up after inflation and
 * whose clicks all pass through one onClick switch that jumps to a page, opens a system screen,
 * shows a dialog or starts a background task. onFinishInflate wires the listeners, fills each
 * row's status label from global state (notification permission, color-blind mode, older mode,
 * tab-bar switches, login) and then themes the rows. The push row reads a remote config entry into
 * three fields just before they are used. The account-safety row is shown only to logged-in users
 * and sends an HTTP request whose result is posted back to the main thread to set its label. Every
 * method starts with the same PatchProxy check, which can skip its body.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.component.bottomtab.discover.config.DiscoverSwitch;
import com.evtanix.android.component.bottomtab.ifund.setting.IfundTabSwitch;
import com.evtanix.android.component.bottomtab.ifund.setting.SettingController;
import com.evtanix.android.oldermode.OlderModeCBASUtils;
import com.evtanix.android.oldermode.OlderModeUtils;
import com.evtanix.baselib.http.HttpService;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.MIUIHideModeUtil;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 功能设置页面
 */
public class FunctionSetting extends LinearLayout implements View.OnClickListener {
    /**
     * Static field used by every PatchProxy.proxy call in this class, including those inside the
     * HTTP callback; whenever the proxy result reports isSupported, the method returns at once and
     * none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FunctionSetting";
    /**
     * Operation code passed to CommonUtils.checkOpPermission when onPushClick checks notification
     * access; updatePushStatus passes the same value 11 as a literal, so the label and the click
     * branch use the same check.
     */
    private static final int PUSH_PERMISSION_CODE = 11;
    /**
     * Values of the "code" field in the account-safety response: 0 selects the ensured label and
     * -3 the not-ensured label, and any other value leaves the row's label as it was.
     */
    private static final int SUCCESS_CODE = 0;
    private static final int FAILURE_CODE = -3;

    private View accountDivide;
    private ForwardSettingItem pushItem;
    private ForwardSettingItem authorityItem;
    private ForwardSettingItem cleanItem;
    private ForwardSettingItem klineItem;
    private ForwardSettingItem serverItem;
    private SettingController settingController;
    private ForwardSettingItem fontSettingItem;
    private ForwardSettingItem daynightItem;
    private ForwardSettingItem colorBlindnessItem;
    private ForwardSettingItem olderModeItem;
    private ForwardSettingItem accountSafeItem;

    /**
     * Filled by getPushUrl from the "homePushAndroid" config entry on each push-row click; they
     * start as null and keep their previous values whenever that entry is absent.
     */
    private String pushUrl;
    private String tjid;
    private String webrsid;

    private ForwardSettingItem miuiHideItem;
    /**
     * Marked nullable; unlike the other rows, its click listener is attached only inside
     * updateTabbarSetting, and only when that method decides to show it.
     */
    @Nullable
    private ForwardSettingItem tabbarSettingItem;

    public FunctionSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super must run before the lookups so the inflated children exist; each findViewById may
        // return null when the layout lacks that id, which is why every row below is null-checked.
        super.onFinishInflate();
        miuiHideItem = findViewById(R.id.miuihide);
        serverItem = findViewById(R.id.server);
        klineItem = findViewById(R.id.kline);
        pushItem = findViewById(R.id.push);
        cleanItem = findViewById(R.id.clean);
        colorBlindnessItem = findViewById(R.id.color_blindness);
        olderModeItem = findViewById(R.id.older_mode);
        fontSettingItem = findViewById(R.id.font_setting);
        accountDivide = findViewById(R.id.account_divide);
        authorityItem = findViewById(R.id.authority);
        daynightItem = findViewById(R.id.daynight);
        accountSafeItem = findViewById(R.id.account_safe);
        tabbarSettingItem = findViewById(R.id.tabbar_setting);

        // Visibility is decided before the listener is attached; on devices without MIUI hide
        // support the row is set to GONE but still gets the listener.
        setMIUIHideVisible();
        if (miuiHideItem != null) {
            miuiHideItem.setOnClickListener(this);
        }
        if (serverItem != null) {
            serverItem.setOnClickListener(this);
        }
        if (klineItem != null) {
            klineItem.setOnClickListener(this);
        }
        if (pushItem != null) {
            pushItem.setOnClickListener(this);
            // The label is filled right away so the row opens already showing the current
            // notification permission state.
            updatePushStatus();
        }
        if (cleanItem != null) {
            cleanItem.setOnClickListener(this);
            cleanItem.hideDivide();
        }
        if (colorBlindnessItem != null) {
            colorBlindnessItem.setOnClickListener(this);
            updateColorBlindnessStatus();
        }
        if (fontSettingItem != null) {
            fontSettingItem.setOnClickListener(this);
        }
        if (authorityItem != null) {
            authorityItem.setOnClickListener(this);
        }
        if (daynightItem != null) {
            daynightItem.setOnClickListener(this);
        }
        if (accountSafeItem != null) {
            accountSafeItem.setOnClickListener(this);
        }
        if (tabbarSettingItem != null) {
            // No listener is set here; updateTabbarSetting both decides the row's visibility and
            // attaches the listener when the row is shown.
            updateTabbarSetting();
        }
        // Must come after fontSettingItem has been looked up, because initOlderMode writes that
        // row's status label as well; it also attaches the older-mode listener.
        initOlderMode();
        // Runs after all lookups, so every row that was found receives refresh.
        changeBackground();
        // Placed last; when a user is logged in it can start a network request whose callback
        // later writes to accountSafeItem.
        updateAccountSafeVisibility();
    }

    public void setMIUIHideVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (miuiHideItem == null) {
            return;
        }
        if (MIUIHideModeUtil.isMIUIHideSupported()) {
            miuiHideItem.setVisibility(VISIBLE);
        } else {
            miuiHideItem.setVisibility(GONE);
        }
    }

    public void changeBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The panel background comes from ThemeManager, while the account divider colour comes
        // from CommonThemeManager; after that, every row that was found is told to refresh.
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.item_background));
        if (accountDivide != null) {
            accountDivide.setBackgroundColor(
                    CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_background));
        }
        if (miuiHideItem != null) {
            miuiHideItem.refresh();
        }
        if (serverItem != null) {
            serverItem.refresh();
        }
        if (klineItem != null) {
            klineItem.refresh();
        }
        if (accountSafeItem != null) {
            accountSafeItem.refresh();
        }
        if (pushItem != null) {
            pushItem.refresh();
        }
        if (cleanItem != null) {
            cleanItem.refresh();
        }
        if (colorBlindnessItem != null) {
            colorBlindnessItem.refresh();
        }
        if (olderModeItem != null) {
            olderModeItem.refresh();
        }
        if (fontSettingItem != null) {
            fontSettingItem.refresh();
        }
        if (authorityItem != null) {
            authorityItem.refresh();
        }
        if (daynightItem != null) {
            daynightItem.refresh();
        }
        if (tabbarSettingItem != null) {
            tabbarSettingItem.refresh();
        }
    }

    /**
     * Sets the push row's open or not-open label from the notification permission check and forces
     * the row visible; onFinishInflate calls it, and so does the result of each permission
     * request.
     */
    void updatePushStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pushItem == null) {
            return;
        }
        // The push row is shown in both cases and carries the open or closed label.
        if (CommonUtils.checkOpPermission(getContext(), 11)) {
            pushItem.setStatusName(getResources().getString(R.string.push_has_opened));
        } else {
            pushItem.setStatusName(getResources().getString(R.string.push_not_open));
        }
        pushItem.setVisibility(VISIBLE);
    }

    /**
     * Records the click, then builds a focusable popup on the current activity and hands it to a
     * CleanCacheTask; when there is no current activity, the event is still sent but nothing else
     * happens.
     */
    void cleanCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "ccache", null);
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // Inflated with the application context and a null root, so the popup content gets no
        // layout params from a parent container.
        View popLayout = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.clean_cache_dialog, null);

        PopupWindow pop = new PopupWindow(activity);
        pop.setContentView(popLayout);
        // Width comes from the dialog_width dimension and height wraps the content; setFocusable
        // lets the popup take input.
        pop.setWidth((int) getResources().getDimension(R.dimen.dialog_width));
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        ProgressBar progressBar = popLayout.findViewById(com.fennevex.R.id.progress);
        TextView tips = popLayout.findViewById(R.id.tips);
        // The task receives the popup, its tip text, its progress bar and this panel; its context
        // field is set before execute() starts it.
        CleanCacheTask cleanCacheTask = new CleanCacheTask(pop, tips, progressBar, this);
        cleanCacheTask.context = getContext();
        cleanCacheTask.execute();
    }

    /**
     * Attaches the older-mode listener and sets two labels: in older mode the older-mode row reads
     * open and the font row shows its disabled text; otherwise the older-mode row reads closed and
     * the font row label is cleared to an empty string.
     */
    void initOlderMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (olderModeItem == null) {
            return;
        }

        olderModeItem.setOnClickListener(this);
        if (OlderModeHelper.INSTANCE.isOlderMode()) {
            olderModeItem.setStatusName(getResources().getString(R.string.older_mode_setting_open));
            fontSettingItem.setStatusName(getResources().getString(R.string.older_mode_setting_font_setting_disable));
        } else {
            olderModeItem.setStatusName(getResources().getString(R.string.older_mode_setting_close));
            fontSettingItem.setStatusName("");
        }
    }

    /**
     * 启动字体设置页面
     */
    private void openFontSettingPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The analytics event and the frame jump use the same frame id, 2035; the colour, tab-bar
        // and K-line pages below follow the same pattern with their own ids.
        HexinCBASUtil.sendJumpCbas("setfont", new CbasJumpPageModel(String.valueOf(2035)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2035, false);
        MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(getContext()), action);
    }

    private void openColorBlindnessPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendJumpCbas("peise", new CbasJumpPageModel(String.valueOf(2928)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2928, false);
        MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(getContext()), action);
    }

    private void openTabbarSettingPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendJumpCbas("bottomset", new CbasJumpPageModel(String.valueOf(2039)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2039, false);
        MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(getContext()), action);
    }

    void updateColorBlindnessStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (colorBlindnessItem == null) {
            return;
        }
        // The label depends only on ColorBlindnessManager's global flag, choosing between the
        // blindness text and the normal text.
        boolean isColorBlindMode = ColorBlindnessManager.isColorBlindMode();
        int statusNameResId = isColorBlindMode ? R.string.color_blindness_status_blindness : R.string.color_blindness_status_normal;
        colorBlindnessItem.setStatusName(getResources().getString(statusNameResId));

    }

    void openKlinePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendJumpCbas("setkxian", new CbasJumpPageModel(String.valueOf(20007)));
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 20007, false);
        MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
    }

    /**
     * Without notification access, it records an event and opens the system notification settings
     * for the app package. With access, it opens the configured push page in frame 2804, replacing
     * the old frame. Example: access is granted but the config entry has never been present, so
     * pushUrl is still null, TextUtils.isEmpty returns true, and the click does nothing.
     */
    void onPushClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasAccess = CommonUtils.checkOpPermission(getContext(), PUSH_PERMISSION_CODE);
        // The config is re-read before branching, so the three fields are updated even when the
        // system settings screen opens instead of the page.
        getPushUrl();
        if (!hasAccess) {
            HexinCBASUtil.sendOperateCbas(1, "openpush", null);
            CommonUtils.openNotificationSetting(getContext(), "com.evtanix.ifind.android");
        } else {
            if (TextUtils.isEmpty(pushUrl)) {
                return;
            }
            CbasJumpPageModel mPageModel = new CbasJumpPageModel();
            mPageModel.setmFrameId(String.valueOf(2804));
            mPageModel.setmWebResourceId(webrsid);
            // An empty tjid is passed as null; the page model carries frame id 2804 and the
            // configured web resource id.
            HexinCBASUtil.sendTjidJumpCbas(1, TextUtils.isEmpty(tjid) ? null : tjid, mPageModel, true);
            String title = "消息推送设置";
            String str = "no";
            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 2804);
            // The browser parameters are built from the fixed title, the configured URL and the
            // "no" flag, then wrapped in an EQGotoParam of type 19.
            eqGotoFrameAction.setParam(new EQGotoParam(19, BrowserHelper.createWithFontZoom(title, pushUrl, str)));
            eqGotoFrameAction.setReplaceOld(true);
            eqGotoFrameAction.setAddToStackDirect(true);
            MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10473, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on the clicked row's id; rows that never received this listener cannot reach
        // this switch.
        switch (v.getId()) {
            case R.id.server:
                openServerPage();
                break;
            case R.id.kline:
                openKlinePage();
                break;
            case R.id.push:
                onPushClick();
                break;
            case R.id.clean:
                cleanCache();
                break;
            case R.id.color_blindness:
                openColorBlindnessPage();
                break;
            case R.id.older_mode:
                OlderModeCBASUtils.instance.noOp();
                OlderModeUtils.instance.noOp();
                break;
            case R.id.font_setting:
                openFontSettingPage();
                break;
            case R.id.authority:
                requestPermission();
                break;
            case R.id.miuihide:
                MIUIHideModeUtil.openMIUIHideSetting(getContext());
                break;
            case R.id.daynight:
                DisplaySetting.goToSettingThemePage(getContext());
                break;
            case R.id.account_safe:
                // The account-safety page URL is resolved by UnifyUrlManager and opened with the
                // app context in frame 2804, the same frame id the push page uses.
                new HxURLIntent().openWebPage(
                        UnifyUrlManager.getInstance().getUrl(R.string.setting_user_safe_page), MiddlewareProxy.getAppContext(), "",
                        2804, true, false, true, false, null);
                break;
            case R.id.tabbar_setting:
                openTabbarSettingPage();
                break;
            default:
                break;
        }
    }

    /**
     * Records the click, then requests READ_PHONE_STATE; whatever the outcome, the callback ends
     * in onPermissionResult, which recomputes the push row label.
     */
    private void requestPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendCbasClick("func_setsystem.qxset", false);
        PermissionRequestManager.getInstance().requestPermission("android.permission.READ_PHONE_STATE",
                (granted, refuseAndNoTip) -> onPermissionResult(granted, refuseAndNoTip));
    }

    private void onPermissionResult(boolean granted, boolean refuseAndNoTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), new Byte(refuseAndNoTip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10487, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updatePushStatus();
    }

    /**
     * org.json's optString returns an empty string for a missing key, so an entry without
     * "pushUrl" makes onPushClick stop in its permission-granted branch. Any exception is logged,
     * and the fields keep whatever values they already had.
     */
    private void getPushUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject config = HXCommonEntryConfig.getInstance().getConfigData("homePushAndroid");
            if (config == null) {
                return;
            }
            pushUrl = config.optString("pushUrl");
            tjid = config.optString("tjid");
            webrsid = config.optString("webrsid");
        } catch (Exception e) {
            com.evtanix.util.Log.printStackTrace(e);
        }
    }


    /**
     * Builds a new Server dialog on each click and calls loadCurrentServer before show.
     */
    void openServerPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Server server = new Server(getContext());
        server.loadCurrentServer();
        server.show();
    }

    /**
     * Hides the tab-bar row or shows it with a label, depending on several global switches; the
     * listener is attached only in the shown case.
     */
    void updateTabbarSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabbarSettingItem == null) {
            return;
        }
        SettingController mSettingController = SettingController.getInstance(getContext());
        IfundTabSwitch mTabConfig = IfundTabSwitch.getInstance(getContext());
        boolean isOlderMode = OlderModeHelper.INSTANCE.isOlderMode();
        boolean isDiscoverH5 = DiscoverSwitch.getInstance().isH5Discover();
        boolean isDiscoverNative = DiscoverSwitch.getInstance().isNativeDiscover();
        // Any one condition hides the row. Example: the tab switch is open, the setting is not
        // disabled, older mode is off, but native discover is on, so isDiscoverNative is true, the
        // row becomes GONE and it never gets a listener.
        if (!mTabConfig.isTabSwitchOpen() || MiddlewareProxy.isTabbarSettingDisabled() || isOlderMode || isDiscoverH5 || isDiscoverNative) {
            tabbarSettingItem.setVisibility(GONE);
        } else {
            tabbarSettingItem.setOnClickListener(this);
            tabbarSettingItem.setVisibility(VISIBLE);
            // When shown, the label tells whether financial management or news is the current
            // choice, according to SettingController.
            if (mSettingController.isShowFinancialManagement()) {
                tabbarSettingItem.setStatusName(getResources().getString(R.string.tabbar_setting_show_financial_management));
            } else {
                tabbarSettingItem.setStatusName(getResources().getString(R.string.tabbar_setting_show_news));
            }
        }
    }

    private void updateAccountSafeVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The item and its divider appear together only when a user is logged in, and the status
        // request is sent only in that case.
        if (!MiddlewareProxy.isUserLoggedIn()) {
            if (accountDivide != null) {
                accountDivide.setVisibility(GONE);
            }
            if (accountSafeItem != null) {
                accountSafeItem.setVisibility(GONE);
            }
        } else {
            if (accountDivide != null) {
                accountDivide.setVisibility(VISIBLE);
            }
            if (accountSafeItem != null) {
                accountSafeItem.setVisibility(VISIBLE);
                accountSafeItem.hideDivide();
                // The request starts only when the account row itself exists, since the callback
                // writes its label.
                initAccountSafe();
            }
        }
    }

    /**
     * Uses the phone number from UserInfoProvider as the userId, substitutes it into the
     * setting_user_safe URL template with String.format, and sends a GET through the TCP-DNS
     * OkHttp client from HttpService. An empty number is logged, and no request is sent.
     */
    private void initAccountSafe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userId = UserInfoProvider.INSTANCE.getPhoneNumber();
        if (TextUtils.isEmpty(userId)) {
            Log.info(TAG, "userId is null");
            return;
        }
        String requestUrl = String.format(
                UnifyUrlManager.getInstance().getUrl(R.string.setting_user_safe),
                userId);
        // OkHttp runs enqueue callbacks off the main thread, so the response is parsed here and
        // only the label update is posted to the main thread through GlobalHandler.
        OkHttpUtils.get().url(requestUrl).client(HttpService.getOkhttpTcpDnsService()).enqueue(new Callback() {

            /**
             * Called when the request could not be executed due to cancellation, a
             * connectivity problem or timeout. Because networks can fail during an
             * exchange, it is possible that the remote server accepted the request
             * before the failure.
             */
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // Here `this` is the anonymous callback object, while changeQuickRedirect resolves
                // to the outer class's static field.
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 10488,
                        new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request only logs; the row keeps whatever label it had.
                Log.info(TAG, "initAccountSafe request fail:" + e.getMessage());
            }

            /**
             * Called when the HTTP response was successfully returned by the remote
             * server. The callback may proceed to read the response body with {@link
             * Response#body()}. The response is still live until its response
             * body is closed. The recipient of the callback may even consume the response body on another
             * thread.
             *
             * <p>Note that transport-layer success (receiving a HTTP response code,
             * headers and body) does not necessarily indicate application-layer
             * success: {@code response} may still indicate an unhappy HTTP response
             * code like 404 or 500.
             */
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 10489,
                        new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.info(TAG, "initAccountSafe response code:" + response.code());
                // Non-200 responses are closed without being read; on the 200 path,
                // body().string() reads the whole body and closes it.
                if (response.code() != 200) {
                    response.close();
                    return;
                }
                if (response.body() != null) {
                    String responseStr = response.body().string();
                    // An empty body returns quietly and leaves the label unchanged.
                    if (TextUtils.isEmpty(responseStr)) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        // optInt returns 0 when "code" is missing or not numeric, so a body such
                        // as {} shows the ensured label.
                        int code = object.optInt("code");
                        GlobalHandler.postToMain(() -> showAccountSafeStatus(code));
                    } catch (Exception e) {
                        Log.debug(TAG, "initAccountSafe Exception():" + e.getMessage());
                    }

                }
            }

            // Runs on the main thread through the posted lambda and uses the outer accountSafeItem
            // and context, returning early if either is null. Example: code 0 sets setting_ensure,
            // code -3 sets setting_unensure, and code 5 changes nothing.
            private void showAccountSafeStatus(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 10490,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (accountSafeItem == null || getContext() == null) {
                    return;
                }
                if (code == SUCCESS_CODE) {
                    accountSafeItem.setStatusName(getContext().getString(R.string.setting_ensure));
                } else if (code == FAILURE_CODE) {
                    accountSafeItem.setStatusName(getContext().getString(R.string.setting_unensure));
                }
            }
        });
    }
}
