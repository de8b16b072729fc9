package com.evtanix.android.component.search;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.table_view.SelfCodeVerticalScrollSetting;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.log.LogcatTools;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.util.HashMap;
import java.util.List;

/**
 * Debug tool panel with server switches and developer toggles.
 */
public class HxTool {
    private static final String HUMMER_VERSION_LABEL = "\u67e5\u770b\u6240\u6709hummer\u8d44\u6e90\u7248\u672c\u53f7";
    public static final String HTTP_SERVER_LABEL = "\u5207\u6362HTTP/HTTPS\u670d\u52a1\u5668";
    private static final String DELETE_KLINE_CACHE_LABEL = "\u5220\u9664K\u7ebf\u7f13\u5b58";
    private static final String LOG_LEVEL_LABEL = "\u4fee\u6539\u4ea4\u6613\u76f4\u8fdeso\u65e5\u5fd7\u8bb0\u5f55\u7684\u7ea7\u522b";
    private static final String TAG = "HxTool";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CLIENT_PROTOCOL_TEST_LABEL = "\u6d4b\u8bd5Client\u534f\u8bae";
    public static final String SPEED = "speed";
    public static final int DEFAULT_TYPE = 0;
    public static final int LEVEL_TWO = 2;
    private static final String SUPERCALL_SWITCH_LABEL = "supercall\u4f7f\u7528\u65b0\u670d\u52a1\u5f00\u5173";
    private static final String ipv6DnsStrategySwitch = "ipv6\u4e0eDNS\u7b56\u7565\u5f00\u5173";
    public static final int LEVEL_THREE = 3;
    private static final String OPERATOR_AGREEMENT_LABEL = "\u4f7f\u7528\u524d\u7aef\u5c01\u88c5\u7684\u8fd0\u8425\u5546\u534f\u8bae\u5f00\u5173";
    private static final String TRADE_OFFLINE_LABEL = "\u4ea4\u6613\u4e0b\u7ebf\u76f8\u5173\u5f00\u5173";
    private static final String LOG_TOOL_LABEL = "\u663e\u793a\u68b5\u9ad8\u65e5\u5fd7\u5de5\u5177";
    private static final int MODE_THREE_PRIVATE = 3;
    private static final String WHITE_BALL_LABEL = "\u6253\u5f00\u6216\u8005\u5173\u95ed\u5c0f\u767d\u7403";
    private static final String HUMMER_OFFLINE_TEST_LABEL = "Hummer\u79bb\u7ebf\u5305\u6d4b\u8bd5\u5f00\u5173";
    private static final String JS_LOG_DIALOG_LABEL = "\u663e\u793ajs\u65e5\u5fd7\u5f39\u7a97";
    public static final int DEFAULT_LEVEL = 3;
    public static final double SCALE_FACTOR = 0.9;
    private static final String OTHER_SWITCHES_LABEL = "\u5176\u4ed6\u5f00\u5173";
    private static List<String> stringList;
    private static final String OTHER_TOOLS_LABEL = "\u5176\u4ed6\u5de5\u5177";
    private static final String OTHER_SERVERS_LABEL = "\u5207\u6362\u5176\u4ed6\u670d\u52a1\u5668";
    private static final String SWITCH_SERVER_LABEL = "\u5207\u6362\u670d\u52a1\u5668";
    private static final String ONE_KEY_SWITCH_SERVER_LABEL = "\u4e00\u952e\u5207\u6362\u670d\u52a1\u5668";

    /**
     * Each entry here is also used as a view tag and must have a matching case in
     * itemClickListener, or tapping it does nothing.
     */
    private static final String[] TOOL_MENU_ITEMS = {"\u5207\u6362SuperCall\u670d\u52a1\u5668",
            "\u5207\u6362\u5230push token\u6d4b\u8bd5\u73af\u5883",
            "\u5207\u6362\u6ce8\u9500\u8d26\u6237\u7f51\u9875\u57df\u540d"};

    /**
     * Each entry here is used as a view tag and must equal a case label in itemClickListener
     * exactly. Several entries share text with the label constants above, so changing one without
     * the other breaks dispatch.
     */
    private static final String[] OTHER_SWITCHES_ITEMS = {"\u8bed\u8a00\u7b14\u8bb0PCM\u4fdd\u5b58\u5f00\u5173",
            "supercall\u957f\u6309\u53d1\u9001\u538b\u6d4b\u4fe1\u606f\u5f00\u5173",
            "supercall\u5141\u8bb8\u64a4\u56de\u6d88\u606f\u5f00\u5173", "\u9632\u5d29\u6e83\u63d2\u4ef6\u5f00\u5173",
            "\u5f3a\u5236\u5207\u6362\u5ef6\u65f6\u884c\u60c5\u4ee3\u7801\u5f00\u5173",
            "\u767b\u5f55\u9650\u5236\u7684\u63a5\u53e3\u62e6\u622a\u5f00\u5173",
            "\u662f\u5426\u652f\u6301\u4e3b\u7ad9\u4e0b\u53d1\u5207\u6362\u670d\u52a1\u5668\u5f00\u5173",
            "\u5f3a\u5236\u663e\u793a\u65b0\u80a1\u4e2d\u7b7e\u63d0\u9192\u5f39\u6846\u5f00\u5173",
            "\u663e\u793aCPU X86 UI\u5f00\u5173", "\u4fee\u6539\u70ed\u66f4\u65b0\u68c0\u6d4b\u65f6\u957f",
            "\u6cd5\u5f8b\u6cd5\u89c4\u4f7f\u7528\u6b63\u5f0f\u73af\u5883cookie\u4e0b\u8f7d\u6587\u4ef6\u5f00\u5173",
            "WebView\u5f00\u542f\u8c03\u8bd5\u6a21\u5f0f\u5f00\u5173",
            "\u8bbe\u7f6e\u9a8c\u8bc1\u624b\u673a\u53f7\u7801\u767b\u9646\u4ea4\u6613\u8d26\u53f7\u7684\u5f00\u5173",
            "supercall\u4f7f\u7528\u65b0\u670d\u52a1\u5f00\u5173",
            "\u4f7f\u7528\u524d\u7aef\u5c01\u88c5\u7684\u8fd0\u8425\u5546\u534f\u8bae\u5f00\u5173",
            "Hummer\u79bb\u7ebf\u5305\u6d4b\u8bd5\u5f00\u5173", "\u4ea4\u6613\u4e0b\u7ebf\u76f8\u5173\u5f00\u5173",
            "\u884c\u60c5\u65b0\u534f\u8bae\u5f00\u5173", "ipv6\u4e0eDNS\u7b56\u7565\u5f00\u5173",
            "\u52a0\u8f7dhummer\u5730\u5740", "\u4f7f\u7528\u65b0\u6743\u9650\u6846\u67b6",
            "\u5f00\u542f\u8bed\u97f3\u5408\u6210sdk\u672c\u5730\u65e5\u5fd7\u5f00\u5173", "LeakCanary\u5f00\u5173"};

    private Button toolButton;

    EditText searchEditText;

    private LinearLayout itemContainer;

    ScrollView scrollView;

    private AlertDialog alertDialog;

    private boolean dialogShowing;

    /**
     * Null until the first code 4 message or another path creates it; the click cases that call
     * dismiss depend on it being set by then.
     */
    private CustomDialog dialog = null;

    private HashMap<String, String> configMap = new HashMap<>();

    /**
     * Starts true for a new instance.
     */
    private boolean isFirst = true;

    /**
     * Bound to the main looper, so every message is handled on the UI thread and may touch views
     * and dialogs directly.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // Every method first offers the call to PatchProxy; when a patch reports the call as
            // supported, the patched code has already run and the original body must be skipped.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29797, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Message codes: 1 reloads the log dialog, 3 refreshes the panel, 4 shows the panel
            // dialog; any other code is ignored.
            switch (msg.what) {
                case 1:
                    reloadLogDialog();
                    break;
                case 3:
                    refreshUi();
                    break;
                case 4:
                    // The dialog is built lazily on the first code 4 message. createDialog must
                    // assign dialog, or the isShowing check below throws.
                    if (dialog == null) {
                        createDialog();
                    }
                    // Guards against calling show twice when several code 4 messages arrive while
                    // the dialog is already on screen.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Runs the SuperCall auto login when posted; it does nothing until some code schedules it.
     */
    Runnable restartTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuperCallUtil.autoLogin();
        }
    };

    /**
     * Shared click handler for all tool items, dispatched by the view's tag.
     */
    private View.OnClickListener itemClickListener
            = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29819, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dispatch is by exact string equality on the view tag, so each tag must match a case
            // label character for character. A view with no tag makes the switch throw a
            // NullPointerException, and an unknown tag falls through to default and does nothing.
            switch ((String) view.getTag()) {
                case LOG_LEVEL_LABEL:
                    resetTradeLogLevel();
                    break;
                case "WebView\u5f00\u542f\u8c03\u8bd5\u6a21\u5f0f\u5f00\u5173":
                    showWebviewDebugDialog();
                    break;
                case "\u6cd5\u5f8b\u6cd5\u89c4\u4f7f\u7528\u6b63\u5f0f\u73af\u5883cookie\u4e0b\u8f7d\u6587\u4ef6\u5f00\u5173":
                    showLawCookieDialog();
                    break;
                case "LeakCanary\u5f00\u5173":
                    showLeakCanarySwitchDialog();
                    break;
                case CLIENT_PROTOCOL_TEST_LABEL:
                    showClientUrlDialog();
                    break;
                case "\u65b0UI\u6846\u67b6":
                    showUiFrameSwitchDialog();
                    break;
                // Two labels share one handler, so both menu entries toggle the same log dialog.
                case JS_LOG_DIALOG_LABEL:
                case "\u663e\u793ahummer\u65e5\u5fd7\u5f39\u7a97":
                    toggleJsLogDialog();
                    break;
                case "\u5f3a\u5236\u663e\u793a\u65b0\u80a1\u4e2d\u7b7e\u63d0\u9192\u5f39\u6846\u5f00\u5173":
                    forceNewStockTipDialog();
                    break;
                case "\u66f4\u65b0\u5ba2\u6237\u7aef\u65b0\u80a1\u4fe1\u606f":
                    AutoApplyStockManager.getInstance().requestTodayApplyStock();
                    break;
                case WHITE_BALL_LABEL:
                    HxTool.toggleFloatingWhiteBall();
                    break;
                case "\u624b\u52a8\u5207\u6362url\u6307\u5411":
                    manualUrlSwitch();
                    break;
                case "\u66f4\u65b0\u5ba2\u6237\u7aef\u672c\u5730\u65b0\u80a1\u6587\u4ef6":
                    // The first argument is passed as true. The listener shows the success toast
                    // whatever value isNeedRefreshData has.
                    WTModuleFileManager.getInstance().updateXinGuFile(true, new WTModuleFileManager.IXinGuDataReceiveListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onReceive(boolean isNeedRefreshData) {
                            // A boolean cannot be put into the Object array as a primitive, so it
                            // is boxed as a Byte, 1 for true and 0 for false, while the Class
                            // array still declares boolean.
                            if (PatchProxy.proxy(new Object[]{new Byte(isNeedRefreshData ? (byte) 1 : (byte) 0)}, this,
                                    changeQuickRedirect, false, 29820, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // showTextToastOnMain is used because the callback may arrive off the
                            // UI thread. The toast duration is given as 4000.
                            ToastUtil.showTextToastOnMain(context,
                                    context.getString(com.evtanix.ifind.android.R.string.hxtool_update_succeeded), 4000);
                        }
                    });
                    break;
                case "\u589e\u52a0\u652f\u6301\u4ea4\u6613\u76f4\u8fde\u5238\u5546":
                    enableDirectTradeBroker();
                    break;
                case "\u663e\u793aCPU X86 UI\u5f00\u5173":
                    showCpuX86Ui();
                    break;
                case "\u591aACTIVITY\u63a7\u5236\u5f00\u5173":
                    showParallelSwitchDialog();
                    break;
                case "\u5207\u6362SuperCall\u670d\u52a1\u5668":
                    showSuperCallServerSwitchDialog();
                    break;
                case "\u8bed\u8a00\u7b14\u8bb0PCM\u4fdd\u5b58\u5f00\u5173":
                    showRecordPcmSwitchDialog();
                    break;
                case "\u63a7\u5236\u4e0d\u652f\u6301\u4ea4\u6613\u76f4\u8fde\u7684\u8bf7\u6c42":
                    controlUnsupportedDirectTradeRequests();
                    break;
                case "\u67e5\u770b\u6240\u6709\u5c0f\u7a0b\u5e8f\u7248\u672c\u53f7":
                    setupFalconListener();
                    break;
                case "\u884c\u60c5\u65b0\u534f\u8bae\u5f00\u5173":
                    showNewProtocolSwitchDialog();
                    break;
                case "\u8bbe\u7f6e\u9a8c\u8bc1\u624b\u673a\u53f7\u7801\u767b\u9646\u4ea4\u6613\u8d26\u53f7\u7684\u5f00\u5173":
                    showBindPhoneDialog();
                    break;
                case OPERATOR_AGREEMENT_LABEL:
                    showOperatorAgreementDialog();
                    break;
                case "\u540c\u987a\u5546\u57ce\u7f51\u9875\u5730\u5740(\u6b63\u5f0f\\\u6d4b\u8bd5)":
                    openMainSiteUrl();
                    break;
                case "\u52a0\u8f7dhummer\u5730\u5740":
                    loadHummerAddress();
                    break;
                case "\u53d1\u9001K\u7ebf\u7f13\u5b58":
                    StringBuffer sb = new StringBuffer();
                    UserInfo userInfo = MiddlewareProxy.getUserInfo();
                    String userName = "";
                    // User name and id start as empty strings and are only replaced when the user
                    // info and the field are both non-null, so the query never contains the text
                    // "null".
                    if (userInfo != null && MiddlewareProxy
                            .getUserInfo().getUserName() != null) {
                        userName = MiddlewareProxy.getUserInfo().getUserName();
                    }
                    String userId = "";
                    if (MiddlewareProxy.getUserInfo() != null && MiddlewareProxy
                            .getUserInfo().getUserId() != null) {
                        userId = MiddlewareProxy.getUserInfo().getUserId();
                    }
                    // The query is appended straight after the configured upload URL, so that URL
                    // must already end where parameters can follow. With no logged in user the
                    // tail is "platform=gphone&appver=AF037.08.211.1.1&username=&userid=".
                    sb.append(MiddlewareProxy.getServerString(
                            "upload_log_url", com.evtanix.form.R.string.upload_log_url))
                            .append("platform=gphone").append("&appver=")
                            .append("AF037.08.211.1.1").append("&username=")
                            .append(userName).append("&userid=")
                            .append(userId);
                    // The user name is passed again apart from the URL so the upload can tag the
                    // log files with it.
                    LogcatTools.getInstance().uploadKlineLogs(context, sb.toString(), userName);
                    break;
                case "\u5f3a\u5236\u5207\u6362\u5ef6\u65f6\u884c\u60c5\u4ee3\u7801\u5f00\u5173":
                    forceDelayedQuote();
                    break;
                case "\u4f7f\u7528\u65b0\u6743\u9650\u6846\u67b6":
                    showNewAuthDialog();
                    break;
                case "\u67e5\u770b\u57fa\u672c\u4fe1\u606f":
                    showAppInfoDialog();
                    break;
                case "\u767b\u5f55\u9650\u5236\u7684\u63a5\u53e3\u62e6\u622a\u5f00\u5173":
                    toggleLoginInterception();
                    break;
                case "\u626b\u4e00\u626b\u8df3\u8f6c\u7f51\u9875":
                    // The panel dialog is dismissed before moving to the new frame. This
                    // dereferences dialog, so the panel must have been created before this item
                    // can be tapped.
                    dialog.dismiss();
                    EQGotoFrameAction scanAction = new EQGotoFrameAction(0, 11070);
                    MiddlewareProxy.executeAction(
                            ActivityUtil.findActivity(view.getContext()), scanAction);
                    break;
                case "\u5207\u6362\u5230push token\u6d4b\u8bd5\u73af\u5883":
                    showPushTokenSwitchDialog();
                    break;
                case "\u5207\u6362\u6ce8\u9500\u8d26\u6237\u7f51\u9875\u57df\u540d":
                    switchAccountDomain();
                    break;
                case LOG_TOOL_LABEL:
                    initVanGogh();
                    break;
                case "\u67e5\u770b\u7f13\u5b58\u76ee\u5f55":
                    // Same order as the scan item: close the panel first, then open frame 11067
                    // from the activity that hosts the clicked view.
                    dialog.dismiss();
                    MiddlewareProxy.executeAction(
                            ActivityUtil.findActivity(view.getContext()),
                            new EQGotoFrameAction(0, 11067));
                    break;
                case HUMMER_VERSION_LABEL:
                    requestBizVersionInfo();
                    break;
                case "\u81ea\u9009\u6eda\u52a8\u901f\u5ea6\u9608\u503c\u8c03\u6574":
                    new SelfCodeVerticalScrollSetting().showSettingDialog(MiddlewareProxy.getCurrentActivity());
                    break;
                case "\u4fee\u6539\u70ed\u66f4\u65b0\u68c0\u6d4b\u65f6\u957f":
                    changeHotUpdateTimeout();
                    break;
                case "\u5f00\u542f\u8bed\u97f3\u5408\u6210sdk\u672c\u5730\u65e5\u5fd7\u5f00\u5173":
                    showSynthesizeLogDialog();
                    break;
                case "\u662f\u5426\u652f\u6301\u4e3b\u7ad9\u4e0b\u53d1\u5207\u6362\u670d\u52a1\u5668\u5f00\u5173":
                    showSocketSwitchDialog();
                    break;
                case OTHER_TOOLS_LABEL:
                    // These three cases open a second-level list built from an array; the chosen
                    // entries come back into this same listener through their tags.
                    showItems(debugOptionLabels);
                    break;
                case OTHER_SWITCHES_LABEL:
                    showItems(OTHER_SWITCHES_ITEMS);
                    break;
                case "\u5207\u6362\u6e20\u9053":
                    switchChannel();
                    break;
                case HTTP_SERVER_LABEL:
                    showChangeHttpServerDialog();
                    break;
                case "\u884c\u60c5\u8ba4\u8bc1\u4fe1\u606f":
                    showConnectInfoDialog();
                    break;
                case "supercall\u957f\u6309\u53d1\u9001\u538b\u6d4b\u4fe1\u606f\u5f00\u5173":
                    showTestSwitchDialog();
                    break;
                case "\u6253\u5370\u65e5\u5fd7":
                    printLogs();
                    break;
                case TRADE_OFFLINE_LABEL:
                    toggleTradeOffline();
                    break;
                case "\u6982\u7387\u53d1\u5e03":
                    // The panel is closed before publishProbability runs, so its result is not
                    // hidden behind the dialog.
                    dialog.dismiss();
                    publishProbability();
                    break;
                case "\u6d4b\u8bd5\u8df3\u8f6c":
                    jumpToTestPage();
                    break;
                case SUPERCALL_SWITCH_LABEL:
                    showNewServerSwitchDialog();
                    break;
                case ipv6DnsStrategySwitch:
                    showIpv6DnsDialog();
                    break;
                case HUMMER_OFFLINE_TEST_LABEL:
                    showHummerTestDialog();
                    break;
                case "\u5207\u6362\u4e91\u641c\u670d\u52a1\u5668":
                    showCloudSearchServerDialog();
                    break;
                case "supercall\u5141\u8bb8\u64a4\u56de\u6d88\u606f\u5f00\u5173":
                    allowSuperCallRecall();
                    break;
                case ONE_KEY_SWITCH_SERVER_LABEL:
                    showOneKeySwitchServerDialog();
                    break;
                case OTHER_SERVERS_LABEL:
                    showItems(TOOL_MENU_ITEMS);
                    break;
                case DELETE_KLINE_CACHE_LABEL:
                    // Uses the context given to the constructor, not the clicked view's context.
                    LogcatTools.getInstance().clearCacheFiles(context);
                    break;
                case "\u5207\u6362\u884c\u60c5\u670d\u52a1\u5668":
                    showQuoteServerSwitchDialog();
                    break;
                case "\u9632\u5d29\u6e83\u63d2\u4ef6\u5f00\u5173":
                    toggleCrashPlugin();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Set once in the constructor and used for toasts and cache clearing; holding an Activity here
     * keeps it alive as long as this object.
     */
    private Context context;

    public HxTool(Context ctx) {
        context = ctx;
    }

    /**
     * Highlights the selected HTTP client option in red.
     */
    private void updateToggleColors(TextView tvOkHttp, TextView tvHttpClient) {
        // Same PatchProxy guard as the other methods; a supported patch replaces the whole body.
        if (PatchProxy.proxy(new Object[]{tvOkHttp, tvHttpClient}, this, changeQuickRedirect, false, 29757, new Class[]{TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // dialogShowing selects the option: true marks the OkHttp view red and the HttpClient view
        // black, false does the reverse, so exactly one option is always red.
        if (dialogShowing) {
            tvOkHttp.setTextColor(Color.RED);
            tvHttpClient.setTextColor(Color.BLACK);
        } else {
            tvHttpClient.setTextColor(Color.RED);
            tvOkHttp.setTextColor(Color.BLACK);
        }
    }

}
