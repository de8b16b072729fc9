/*
 * Runs an in-app debug panel: a searchable dialog of labelled buttons whose handlers open small
 * dialogs that read and write preference flags, switch servers, toggle logging and start
 * diagnostic screens. initLayout builds itemContainer, fills it through refreshItems and shows it
 * through showDebugToolsDialog. showItems, the search watcher and the back button later rebuild
 * that same container. Each button carries its label as its tag and shares itemClickListener,
 * which switches on that text, so a label is both what the user sees and the dispatch key.
 * handleSecretCommand turns typed keywords into actions and posts some of them to messageHandler
 * on the main looper.
 */
package com.evtanix.android.component.search;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.ComponentActivity;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_debug_tools.service.whiteball.FloatingWhiteBallManager;
import com.evtanix.android.component.ChannelChange;
import com.evtanix.android.component.LogChangePrint;
import com.evtanix.android.component.WtmoduleToolView;
import com.evtanix.android.component.market.net.ConnectInfo;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.switchserver.SwitchAllServerView;
import com.evtanix.android.component.switchserver.SwitchHTTPORHTTPSView;
import com.evtanix.android.component.switchserver.SwitchHTTPServerView;
import com.evtanix.android.component.switchserver.SwitchServerView;
import com.evtanix.android.component.table_view.SelfCodeVerticalScrollSetting;
import com.evtanix.android.component.vangogh.task.Config;
import com.evtanix.android.component.vangogh.task.PermissionRequest;
import com.evtanix.android.component.vangogh.task.VanGogh;
import com.evtanix.android.component.webjs.JSPrintManager;
import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.android.debugtools.FloatEntryManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.util.ThemeLog;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.URLParse;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.commonservice.approvider.provider.LeakCanaryProvider;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.android.HXLoggerConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.android.burypoint.BuryPointToastManager;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.LogcatTools;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.HxURLIntentInstance;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.util.TabForwardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.main.Falcon;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps the Context that every dialog and resource lookup uses, plus the panel's
 * views. stringList is static, so the qs list saved by one instance is what hasQsList, containsQs
 * and clearSuggestions see from any caller. Methods that open with a PatchProxy guard skip the
 * rest of their body when a patch reports the call as handled.
 */
public class HxTool {
    /**
     * Each label constant is a tool button's text and, through the button's tag, the key
     * itemClickListener switches on. Many cases spell the text as an escaped literal instead of
     * naming a constant. If a constant's value is edited, its button falls to the default branch
     * and does nothing, unless the matching case is edited too.
     */
    private static final String basicInfo = "\u67e5\u770b\u57fa\u672c\u4fe1\u606f";
    private static final String hummerLogDialogLabel = "\u663e\u793ahummer\u65e5\u5fd7\u5f39\u7a97";
    private static final String klineCacheLabel = "\u53d1\u9001K\u7ebf\u7f13\u5b58";
    private static final String hummerAddressLabel = "\u52a0\u8f7dhummer\u5730\u5740";
    public static final String stockServer = "\u5207\u6362\u884c\u60c5\u670d\u52a1\u5668";
    private static final String hummerVersionsLabel = "\u67e5\u770b\u6240\u6709hummer\u8d44\u6e90\u7248\u672c\u53f7";
    public static final String hqDriverServer = "\u5207\u6362HTTP/HTTPS\u670d\u52a1\u5668";
    private static final String appVersionLabel = "\u67e5\u770b\u6240\u6709\u5c0f\u7a0b\u5e8f\u7248\u672c\u53f7";
    private static final String printLog = "\u6253\u5370\u65e5\u5fd7";
    private static final String SCROLL_SPEED_LABEL = "\u81ea\u9009\u6eda\u52a8\u901f\u5ea6\u9608\u503c\u8c03\u6574";
    private static final String deleteKlineCacheLabel = "\u5220\u9664K\u7ebf\u7f13\u5b58";
    private static final String mallUrlLabel = "\u540c\u987a\u5546\u57ce\u7f51\u9875\u5730\u5740(\u6b63\u5f0f\\\u6d4b\u8bd5)";
    private static final String switchChannelLabel = "\u5207\u6362\u6e20\u9053";
    private static final String multiActivityLabel = "\u591aACTIVITY\u63a7\u5236\u5f00\u5173";
    private static final String certifyInfo = "\u884c\u60c5\u8ba4\u8bc1\u4fe1\u606f";
    private static final String newPermissionLabel = "\u4f7f\u7528\u65b0\u6743\u9650\u6846\u67b6";
    private static final String superCallServerLabel = "\u5207\u6362SuperCall\u670d\u52a1\u5668";
    private static final String ttsLocalLogSwitchLabel = "\u5f00\u542f\u8bed\u97f3\u5408\u6210sdk\u672c\u5730\u65e5\u5fd7\u5f00\u5173";
    private static final String switchUrl = "\u624b\u52a8\u5207\u6362url\u6307\u5411";
    private static final String newUi = "\u65b0UI\u6846\u67b6";
    private static final String pushTokenTestLabel = "\u5207\u6362\u5230push token\u6d4b\u8bd5\u73af\u5883";
    private static final String leakCanarySwitchLabel = "LeakCanary\u5f00\u5173";
    private static final String speechPcmSaveSwitchLabel = "\u8bed\u8a00\u7b14\u8bb0PCM\u4fdd\u5b58\u5f00\u5173";
    private static final String supercallLongPressLabelSwitch = "supercall\u957f\u6309\u53d1\u9001\u538b\u6d4b\u4fe1\u606f\u5f00\u5173";
    private static final String supercallWithdrawLabelSwitch = "supercall\u5141\u8bb8\u64a4\u56de\u6d88\u606f\u5f00\u5173";
    private static final String cloudServer = "\u5207\u6362\u4e91\u641c\u670d\u52a1\u5668";
    private static final String DIRECT_CONNECT_BROKER_LABEL = "\u589e\u52a0\u652f\u6301\u4ea4\u6613\u76f4\u8fde\u5238\u5546";
    private static final String unsupportedDirectConnectLabel = "\u63a7\u5236\u4e0d\u652f\u6301\u4ea4\u6613\u76f4\u8fde\u7684\u8bf7\u6c42";
    private static final String directConnectLogLevelLabel = "\u4fee\u6539\u4ea4\u6613\u76f4\u8fdeso\u65e5\u5fd7\u8bb0\u5f55\u7684\u7ea7\u522b";
    private static final String antiCrashSwitchLabel = "\u9632\u5d29\u6e83\u63d2\u4ef6\u5f00\u5173";
    private static final String mainSiteServerSwitchLabel = "\u662f\u5426\u652f\u6301\u4e3b\u7ad9\u4e0b\u53d1\u5207\u6362\u670d\u52a1\u5668\u5f00\u5173";
    private static final String forceIpoWinDialogLabel = "\u5f3a\u5236\u663e\u793a\u65b0\u80a1\u4e2d\u7b7e\u63d0\u9192\u5f39\u6846\u5f00\u5173";
    private static final String updateLocalIpoFileLabel = "\u66f4\u65b0\u5ba2\u6237\u7aef\u672c\u5730\u65b0\u80a1\u6587\u4ef6";
    private static final String updateIpoInfoLabel = "\u66f4\u65b0\u5ba2\u6237\u7aef\u65b0\u80a1\u4fe1\u606f";
    private static final String x86UiSwitchLabel = "\u663e\u793aCPU X86 UI\u5f00\u5173";
    private static final String hotUpdateCheckTimeLabel = "\u4fee\u6539\u70ed\u66f4\u65b0\u68c0\u6d4b\u65f6\u957f";
    private static final String singleCallCookieDown = "\u6cd5\u5f8b\u6cd5\u89c4\u4f7f\u7528\u6b63\u5f0f\u73af\u5883cookie\u4e0b\u8f7d\u6587\u4ef6\u5f00\u5173";
    private static final String TAG = "HxTool";
    private static final String CACHE_DIR_LABEL = "\u67e5\u770b\u7f13\u5b58\u76ee\u5f55";
    /**
     * handleSecretCommand compares typed text with this constant. In test mode it posts message 1,
     * which opens the log menu through reloadLogDialog; outside test mode the text is not
     * consumed.
     */
    public static final String APP_KEY = "123HXIFIND";
    private static final String delayedQuoteSwitchLabel = "\u5f3a\u5236\u5207\u6362\u5ef6\u65f6\u884c\u60c5\u4ee3\u7801\u5f00\u5173";
    /**
     * handleSecretCommand compares against the literal "MAIDIAN", not this constant, so the two
     * have to be kept equal by hand.
     */
    public static final String maidianKey = "MAIDIAN";
    private static final String scanJumpWebLabel = "\u626b\u4e00\u626b\u8df3\u8f6c\u7f51\u9875";
    /**
     * Redirect field that PatchProxy reads on each guarded static or instance call. Nothing in
     * this class assigns it, so it stays null until code outside sets it, and then the guards keep
     * running the original bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * handleSecretCommand matches the literal "ZENVIVO" rather than this constant; in test mode
     * that keyword posts message 3, which runs refreshUi.
     */
    public static final String hexinTag = "ZENVIVO";
    private static final String testClientCloudLabel = "\u6d4b\u8bd5Client\u534f\u8bae";
    private static final String jqkaKey = "10JQKA";
    private static final String stockNewProtocolSwitch = "\u884c\u60c5\u65b0\u534f\u8bae\u5f00\u5173";
    /**
     * The setlog keyword is the only one matched case-insensitively, because handleSecretCommand
     * lower-cases the input before comparing it with the literal "setlog".
     */
    public static final String SETLOG_KEY = "setlog";
    private static final String WEBVIEW_DEBUG_LABEL = "WebView\u5f00\u542f\u8c03\u8bd5\u6a21\u5f0f\u5f00\u5173";
    public static final String SPEED = "speed";
    private static final String REGISTER_CHECK_LABEL = "\u8bbe\u7f6e\u9a8c\u8bc1\u624b\u673a\u53f7\u7801\u767b\u9646\u4ea4\u6613\u8d26\u53f7\u7684\u5f00\u5173";
    /**
     * OVOICE and CVOICE write true and false to is_open_voice in the _sp_voice file through
     * handleSecretCommand, and unlike the panel keywords they work in every mode.
     */
    public static final String OVOICE_TYPE = "OVOICE";
    private static final String testJumpLabel = "\u6d4b\u8bd5\u8df3\u8f6c";
    public static final String CVOICE_TYPE = "CVOICE";
    private static final String cancelAccountDomainLabel = "\u5207\u6362\u6ce8\u9500\u8d26\u6237\u7f51\u9875\u57df\u540d";
    /**
     * Cloud-search server type used as the read default in showSpecialServerSwitchDialog and
     * written by closeUiAutoTest. A stored value outside 1 to 3 is highlighted as this type.
     */
    public static final int DEFAULT_TYPE = 0;
    private static final String loginLimitInterceptLabel = "\u767b\u5f55\u9650\u5236\u7684\u63a5\u53e3\u62e6\u622a\u5f00\u5173";
    public static final int STATE_ALT = 2;
    private static final String isOpenNewServerLabel = "supercall\u4f7f\u7528\u65b0\u670d\u52a1\u5f00\u5173";
    public static final int LEVEL_ONE = 1;
    private static final String ipv6DnsStrategySwitch = "ipv6\u4e0eDNS\u7b56\u7565\u5f00\u5173";
    public static final int LEVEL_THREE = 3;
    private static final String ftSwitch = "\u4f7f\u7528\u524d\u7aef\u5c01\u88c5\u7684\u8fd0\u8425\u5546\u534f\u8bae\u5f00\u5173";
    private static final int MODE_ONE = 1;
    private static final String TRADE_OFFLINE_LABEL = "\u4ea4\u6613\u4e0b\u7ebf\u76f8\u5173\u5f00\u5173";
    private static final int MODE_TWO = 2;
    private static final String logToolLabel = "\u663e\u793a\u68b5\u9ad8\u65e5\u5fd7\u5de5\u5177";
    private static final int MODE_THREE = 3;
    private static final String WHITE_BALL_LABEL = "\u6253\u5f00\u6216\u8005\u5173\u95ed\u5c0f\u767d\u7403";
    public static final int STEP_TWO = 2;
    private static final String hummerOfflineTestLabel = "Hummer\u79bb\u7ebf\u5305\u6d4b\u8bd5\u5f00\u5173";
    public static final int STEP_ONE = 1;
    private static final String jsLogDialogLabel = "\u663e\u793ajs\u65e5\u5fd7\u5f39\u7a97";
    public static final int STEP_THREE = 3;
    private static final String loginRiskControlLabel = "\u767b\u5f55\u98ce\u63a7\u5f00\u5173";
    public static final int STEP_FOUR = 4;
    private static final String PROBABILITY_LABEL = "\u6982\u7387\u53d1\u5e03";
    /**
     * Its only use in this class is as the ratio showDebugToolsDialog passes to
     * adjustHeightByRatio for the panel's scroll area, so changing it resizes the panel.
     */
    public static final double SCROLL_SPEED_THRESHOLD = 0.9;
    private static final String TOOL_OTHER_SWITCH = "\u5176\u4ed6\u5f00\u5173";
    /**
     * Static qs list shared by every instance. The OK handler in enableDirectTradeBroker fills it,
     * hasQsList and containsQs read it, and clearSuggestions empties it and sets it back to null.
     */
    private static List<String> stringList;
    private static final String toolsOther = "\u5176\u4ed6\u5de5\u5177";
    public static final int timeoutMillis = 20000;
    private static final String otherServerLabel = "\u5207\u6362\u5176\u4ed6\u670d\u52a1\u5668";
    /**
     * The server dialogs pass the same names as literals to MiddlewareProxy.getUrlByName, so the
     * literal spellings there must match these values.
     */
    private static final String mediaServerOld = "media_server_old";
    private static final String switchServerLabel = "\u5207\u6362\u670d\u52a1\u5668";
    private static final String mediaServerNew = "media_server_new";
    private static final String toolLabel = "\u5de5\u5177";
    private static final String oneKeySwitchServerLabel = "\u4e00\u952e\u5207\u6362\u670d\u52a1\u5668";
    private static final String switchLabel = "\u5f00\u5173";

    // every tool item label
    private static final String[] ALL_LABELS = {oneKeySwitchServerLabel,
            stockServer, hqDriverServer,
            cloudServer, basicInfo,
            certifyInfo, printLog, PROBABILITY_LABEL,
            stockNewProtocolSwitch, speechPcmSaveSwitchLabel,
            supercallLongPressLabelSwitch,
            supercallWithdrawLabelSwitch, antiCrashSwitchLabel,
            delayedQuoteSwitchLabel,
            loginLimitInterceptLabel,
            mainSiteServerSwitchLabel,
            forceIpoWinDialogLabel,
            x86UiSwitchLabel, hotUpdateCheckTimeLabel,
            singleCallCookieDown,
            WEBVIEW_DEBUG_LABEL,
            REGISTER_CHECK_LABEL,
            isOpenNewServerLabel, ipv6DnsStrategySwitch,
            ftSwitch,
            TRADE_OFFLINE_LABEL, hummerOfflineTestLabel,
            scanJumpWebLabel, testClientCloudLabel,
            jsLogDialogLabel, logToolLabel,
            WHITE_BALL_LABEL, CACHE_DIR_LABEL,
            switchUrl, klineCacheLabel,
            deleteKlineCacheLabel, switchChannelLabel, testJumpLabel,
            DIRECT_CONNECT_BROKER_LABEL,
            unsupportedDirectConnectLabel,
            directConnectLogLevelLabel,
            updateLocalIpoFileLabel,
            updateIpoInfoLabel, superCallServerLabel,
            pushTokenTestLabel,
            cancelAccountDomainLabel,
            hummerLogDialogLabel, hummerAddressLabel,
            hummerVersionsLabel,
            appVersionLabel,
            mallUrlLabel,
            multiActivityLabel, SCROLL_SPEED_LABEL,
            newPermissionLabel, newUi, leakCanarySwitchLabel};
    // "other" sub-group headers
    private static final String[] OTHER_GROUP_LABELS = {otherServerLabel, toolsOther,
            TOOL_OTHER_SWITCH};
    // top-level group headers
    private static final String[] GROUP_LABELS = {switchServerLabel, toolLabel, switchLabel};
    // menu layout: group headers followed by their items
    private static final String[] MENU_LABELS = {switchServerLabel, oneKeySwitchServerLabel,
            stockServer, hqDriverServer,
            cloudServer, otherServerLabel, toolLabel,
            basicInfo, newUi, certifyInfo,
            toolsOther, switchLabel, PROBABILITY_LABEL, TOOL_OTHER_SWITCH};
    // items under "switch other server"
    private static final String[] OTHER_SERVER_LABELS = {superCallServerLabel,
            pushTokenTestLabel,
            cancelAccountDomainLabel};
    // items under "other tools"
    private static final String[] OTHER_TOOL_LABELS = {scanJumpWebLabel, testClientCloudLabel,
            printLog, jsLogDialogLabel,
            logToolLabel,
            WHITE_BALL_LABEL, CACHE_DIR_LABEL,
            switchUrl, klineCacheLabel,
            deleteKlineCacheLabel, switchChannelLabel, testJumpLabel,
            DIRECT_CONNECT_BROKER_LABEL,
            unsupportedDirectConnectLabel,
            directConnectLogLevelLabel,
            updateLocalIpoFileLabel,
            updateIpoInfoLabel, hummerLogDialogLabel,
            hummerVersionsLabel,
            appVersionLabel,
            mallUrlLabel,
            SCROLL_SPEED_LABEL, multiActivityLabel};

    /**
     * Holds the same escaped text as hummerVersionsLabel, so the button built from that label in
     * ALL_LABELS or OTHER_TOOL_LABELS reaches the case on this constant, which calls
     * requestBizVersionInfo.
     */
    private static final String HUMMER_VERSION_LABEL = "\u67e5\u770b\u6240\u6709hummer\u8d44\u6e90\u7248\u672c\u53f7";

    /**
     * Same text as hqDriverServer, which MENU_LABELS lists, so the main menu's button reaches the
     * case on this constant and opens showChangeHttpServerDialog.
     */
    public static final String HTTP_SERVER_LABEL = "\u5207\u6362HTTP/HTTPS\u670d\u52a1\u5668";

    /**
     * Same text as deleteKlineCacheLabel; the case on this constant clears the cached log files
     * through LogcatTools with HxTool's context.
     */
    private static final String DELETE_KLINE_CACHE_LABEL = "\u5220\u9664K\u7ebf\u7f13\u5b58";

    /**
     * Same text as directConnectLogLevelLabel, whose button reaches resetTradeLogLevel through the
     * case on this constant.
     */
    private static final String LOG_LEVEL_LABEL = "\u4fee\u6539\u4ea4\u6613\u76f4\u8fdeso\u65e5\u5fd7\u8bb0\u5f55\u7684\u7ea7\u522b";

    /**
     * Same text as testClientCloudLabel; its case opens showClientUrlDialog, which passes typed
     * text on to openClientUrl.
     */
    private static final String CLIENT_PROTOCOL_TEST_LABEL = "\u6d4b\u8bd5Client\u534f\u8bae";

    public static final int LEVEL_TWO = 2;

    /**
     * Same text as isOpenNewServerLabel; its case opens showNewServerSwitchDialog.
     */
    private static final String SUPERCALL_SWITCH_LABEL = "supercall\u4f7f\u7528\u65b0\u670d\u52a1\u5f00\u5173";

    /**
     * Same text as ftSwitch; its case opens showOperatorAgreementDialog, which stores the choice
     * through CodeSwitch.
     */
    private static final String OPERATOR_AGREEMENT_LABEL = "\u4f7f\u7528\u524d\u7aef\u5c01\u88c5\u7684\u8fd0\u8425\u5546\u534f\u8bae\u5f00\u5173";

    /**
     * Same text as logToolLabel; its case starts the log tool through initVanGogh.
     */
    private static final String LOG_TOOL_LABEL = "\u663e\u793a\u68b5\u9ad8\u65e5\u5fd7\u5de5\u5177";

    private static final int MODE_THREE_PRIVATE = 3;

    /**
     * Same text as hummerOfflineTestLabel; its case opens showHummerTestDialog.
     */
    private static final String HUMMER_OFFLINE_TEST_LABEL = "Hummer\u79bb\u7ebf\u5305\u6d4b\u8bd5\u5f00\u5173";

    /**
     * Same text as jsLogDialogLabel. Its case shares toggleJsLogDialog with the hummer log label,
     * so both items toggle one window.
     */
    private static final String JS_LOG_DIALOG_LABEL = "\u663e\u793ajs\u65e5\u5fd7\u5f39\u7a97";

    public static final int DEFAULT_LEVEL = 3;

    public static final double SCALE_FACTOR = 0.9;

    /**
     * Same text as TOOL_OTHER_SWITCH in MENU_LABELS; pressing that button shows
     * OTHER_SWITCHES_ITEMS as a sub-menu.
     */
    private static final String OTHER_SWITCHES_LABEL = "\u5176\u4ed6\u5f00\u5173";

    /**
     * Same text as toolsOther in MENU_LABELS; pressing that button shows OTHER_TOOL_LABELS as a
     * sub-menu.
     */
    private static final String OTHER_TOOLS_LABEL = "\u5176\u4ed6\u5de5\u5177";

    /**
     * Same text as otherServerLabel in MENU_LABELS; pressing that button shows TOOL_MENU_ITEMS as
     * a sub-menu.
     */
    private static final String OTHER_SERVERS_LABEL = "\u5207\u6362\u5176\u4ed6\u670d\u52a1\u5668";

    private static final String SWITCH_SERVER_LABEL = "\u5207\u6362\u670d\u52a1\u5668";

    /**
     * Same text as oneKeySwitchServerLabel, the first button under the server group; its case
     * opens showSwitchServerDialog.
     */
    private static final String ONE_KEY_SWITCH_SERVER_LABEL = "\u4e00\u952e\u5207\u6362\u670d\u52a1\u5668";

    /**
     * Shown by the OTHER_SERVERS_LABEL case. Its three entries carry the same escaped text as the
     * labels in OTHER_SERVER_LABELS, so each button reaches that label's case.
     */
    private static final String[] TOOL_MENU_ITEMS = {"\u5207\u6362SuperCall\u670d\u52a1\u5668",
            "\u5207\u6362\u5230push token\u6d4b\u8bd5\u73af\u5883",
            "\u5207\u6362\u6ce8\u9500\u8d26\u6237\u7f51\u9875\u57df\u540d"};

    /**
     * Shown by the OTHER_SWITCHES_LABEL case. Each entry repeats a label's escaped text, so its
     * button reaches the case for that label in itemClickListener exactly as a main-menu button
     * would.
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

    /**
     * Set by showDebugToolsDialog. The back button clears it, and that setText also runs the
     * search watcher, which sees empty text and rebuilds the main menu.
     */
    EditText searchEditText;

    /**
     * Created only by initLayout and shared by refreshItems, showItems and the search watcher,
     * which each clear and refill it. All of them need initLayout to have run first.
     * showDebugToolsDialog adds this view to its layout, so it must not already sit in another
     * parent.
     */
    private LinearLayout itemContainer;

    /**
     * Found in showDebugToolsDialog. refreshItems and showItems scroll it back to the top after
     * each rebuild and skip that while it is still null.
     */
    ScrollView scrollView;

    /**
     * Built once by jumpToTestPage and reused, so later calls show the same item list and the same
     * click listener.
     */
    private AlertDialog alertDialog;

    /**
     * Read only by updateToggleColors, to pick which of its two views is drawn red.
     */
    private boolean dialogShowing;

    /**
     * The main panel, null until showDebugToolsDialog runs. The scan, cache-directory and
     * probability cases and applyRedirectUrl dismiss it before opening other screens, and
     * refreshUi ties its dismissal to the floating entry.
     */
    private CustomDialog dialog = null;

    private HashMap<String, String> configMap = new HashMap<>();

    private boolean isFirst = true;

    /**
     * Bound to the main looper, so messages sent from any thread run their dialog work on the UI
     * thread. handleSecretCommand sends 1 and 3 and onDismissed sends 4; any other what value
     * falls to default and is ignored.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When a patch reports this call as supported, the patched code has already run and
            // the original body is skipped. The same guard opens the other hooked methods and
            // listeners in this class.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29797, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    reloadLogDialog();
                    break;
                case 3:
                    refreshUi();
                    break;
                case 4:
                    // Message 4 creates the panel when there is none, and showDebugToolsDialog
                    // also shows it. Otherwise it re-shows an existing panel only if that panel is
                    // hidden, so repeated messages never call show on a visible panel.
                    if (dialog == null) {
                        showDebugToolsDialog();
                    }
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
     * Runnable that calls SuperCallUtil.autoLogin when run; it carries its own PatchProxy guard
     * like the other listeners.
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
            // The tag must be a String; addToolButton and reloadLogDialog both tag views with the
            // label text. A String switch matches with equals, so a constant and an identical
            // literal reach the same case. A null tag throws NullPointerException here, and a
            // label with no case falls to default and does nothing.
            switch ((String) view.getTag()) {
                case LOG_LEVEL_LABEL:
                    resetTradeLogLevel();
                    break;
                case "WebView\u5f00\u542f\u8c03\u8bd5\u6a21\u5f0f\u5f00\u5173":
                    showWebViewDebugDialog();
                    break;
                case "\u6cd5\u5f8b\u6cd5\u89c4\u4f7f\u7528\u6b63\u5f0f\u73af\u5883cookie\u4e0b\u8f7d\u6587\u4ef6\u5f00\u5173":
                    showLawAndRegulationsCookieDialog();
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
                case JS_LOG_DIALOG_LABEL:
                // Both the JS log label and the hummer log label reach toggleJsLogDialog, so they
                // show and close one shared window.
                case "\u663e\u793ahummer\u65e5\u5fd7\u5f39\u7a97":
                    toggleJsLogDialog();
                    break;
                case "\u5f3a\u5236\u663e\u793a\u65b0\u80a1\u4e2d\u7b7e\u63d0\u9192\u5f39\u6846\u5f00\u5173":
                    forceNewStockTipDialog();
                    break;
                case "\u66f4\u65b0\u5ba2\u6237\u7aef\u65b0\u80a1\u4fe1\u606f":
                    // Calls requestTodayApplyStock and returns; nothing in this case reports the
                    // result to the user.
                    AutoApplyStockManager.getInstance().requestTodayApplyStock();
                    break;
                // Static call, so the white ball toggles the same way whether or not the panel has
                // been built.
                case WHITE_BALL_LABEL:
                    HxTool.toggleFloatingWhiteBall();
                    break;
                case "\u624b\u52a8\u5207\u6362url\u6307\u5411":
                    manualUrlSwitch();
                    break;
                case "\u66f4\u65b0\u5ba2\u6237\u7aef\u672c\u5730\u65b0\u80a1\u6587\u4ef6":
                    // Passes true to requestXinGu. The listener shows the success toast for 4000
                    // ms on every onRefresh call, whatever isNeedRefreshData holds.
                    WTModuleFileManager.getInstance().requestXinGu(true, new WTModuleFileManager.IXinGuDataReceiveListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRefresh(boolean isNeedRefreshData) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isNeedRefreshData ? (byte) 1 : (byte) 0)}, this,
                                    changeQuickRedirect, false, 29820, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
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
                    showTradeRequestDialog();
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
                    showHummerLoadTypeDialog();
                    break;
                case "\u53d1\u9001K\u7ebf\u7f13\u5b58":
                    // Builds an upload URL for the K-line logs from the configured server string
                    // and the current user, then starts the upload.
                    StringBuffer sb = new StringBuffer();
                    UserInfo userInfo = MiddlewareProxy.getUserInfo();
                    String userName = "";
                    // User name and id fall back to empty strings when there is no user info or
                    // the field is null, so both query keys are always present in the URL.
                    if (userInfo != null && MiddlewareProxy
                            .getUserInfo().getUserName() != null) {
                        userName = MiddlewareProxy.getUserInfo().getUserName();
                    }
                    String userId = "";
                    if (MiddlewareProxy.getUserInfo() != null && MiddlewareProxy
                            .getUserInfo().getUserId() != null) {
                        userId = MiddlewareProxy.getUserInfo().getUserId();
                    }
                    // The upload_log_url server string is used as the prefix exactly as returned,
                    // with platform= appended straight after it, so it must already end with its
                    // query separator. Example: user abc with id 42 gives prefix +
                    // platform=gphone&appver=<fixed>&username=abc&userid=42.
                    sb.append(MiddlewareProxy.getServerString(
                            "upload_log_url", com.evtanix.form.R.string.upload_log_url))
                            .append("platform=gphone").append("&appver=")
                            .append("AF037.08.211.1.1").append("&username=")
                            .append(userName).append("&userid=")
                            .append(userId);
                    // The built URL and the user name go to uploadKlineLogs, which runs with
                    // HxTool's context.
                    LogcatTools.getInstance().uploadKlineLogs(context, sb.toString(), userName);
                    break;
                case "\u5f3a\u5236\u5207\u6362\u5ef6\u65f6\u884c\u60c5\u4ee3\u7801\u5f00\u5173":
                    forceDelayedQuote();
                    break;
                case "\u4f7f\u7528\u65b0\u6743\u9650\u6846\u67b6":
                    showUseNewAuthDialog();
                    break;
                case "\u67e5\u770b\u57fa\u672c\u4fe1\u606f":
                    showAppInfoDialog();
                    break;
                case "\u767b\u5f55\u9650\u5236\u7684\u63a5\u53e3\u62e6\u622a\u5f00\u5173":
                    showRequestInterceptDialog();
                    break;
                case "\u626b\u4e00\u626b\u8df3\u8f6c\u7f51\u9875":
                    // The panel is dismissed first, so it is closed when the scan frame opens;
                    // this relies on the panel already existing.
                    dialog.dismiss();
                    // Frame id 11070 wrapped in an EQGotoFrameAction; executeAction runs it
                    // against the Activity found from the clicked view's context.
                    EQGotoFrameAction scanAction = new EQGotoFrameAction(0, 11070);
                    MiddlewareProxy.executeAction(
                            ActivityUtil.findActivity(view.getContext()), scanAction);
                    break;
                case "\u5207\u6362\u5230push token\u6d4b\u8bd5\u73af\u5883":
                    showPushTokenSwitchDialog();
                    break;
                case "\u5207\u6362\u6ce8\u9500\u8d26\u6237\u7f51\u9875\u57df\u540d":
                    showLogoutTestDialog();
                    break;
                case LOG_TOOL_LABEL:
                    initVanGogh();
                    break;
                case "\u67e5\u770b\u7f13\u5b58\u76ee\u5f55":
                    // Same pattern as the scan case: dismiss the panel, then open frame id 11067
                    // from the clicked view's Activity.
                    dialog.dismiss();
                    MiddlewareProxy.executeAction(
                            ActivityUtil.findActivity(view.getContext()),
                            new EQGotoFrameAction(0, 11067));
                    break;
                case HUMMER_VERSION_LABEL:
                    requestBizVersionInfo();
                    break;
                case "\u81ea\u9009\u6eda\u52a8\u901f\u5ea6\u9608\u503c\u8c03\u6574":
                    // The scroll setting dialog is built on MiddlewareProxy.getCurrentActivity,
                    // not on HxTool's context.
                    new SelfCodeVerticalScrollSetting().showSettingDialog(MiddlewareProxy.getCurrentActivity());
                    break;
                case "\u4fee\u6539\u70ed\u66f4\u65b0\u68c0\u6d4b\u65f6\u957f":
                    changeHotUpdateTimeout();
                    break;
                case "\u5f00\u542f\u8bed\u97f3\u5408\u6210sdk\u672c\u5730\u65e5\u5fd7\u5f00\u5173":
                    showSynthesizeLocalLogDialog();
                    break;
                case "\u662f\u5426\u652f\u6301\u4e3b\u7ad9\u4e0b\u53d1\u5207\u6362\u670d\u52a1\u5668\u5f00\u5173":
                    showSocketSwitchDialog();
                    break;
                // The sub-menu cases replace the container's buttons through showItems, which also
                // reveals the back button that restores the main menu.
                case OTHER_TOOLS_LABEL:
                    showItems(OTHER_TOOL_LABELS);
                    break;
                case OTHER_SWITCHES_LABEL:
                    showItems(OTHER_SWITCHES_ITEMS);
                    break;
                case "\u5207\u6362\u6e20\u9053":
                    showPushSwitchDialog();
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
                // The panel is dismissed before publishProbability opens its own dialog, so the
                // two are not stacked.
                case "\u6982\u7387\u53d1\u5e03":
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
                    showIpv6DnsSwitchDialog();
                    break;
                case HUMMER_OFFLINE_TEST_LABEL:
                    showHummerTestDialog();
                    break;
                case "\u5207\u6362\u4e91\u641c\u670d\u52a1\u5668":
                    showSpecialServerSwitchDialog();
                    break;
                case "supercall\u5141\u8bb8\u64a4\u56de\u6d88\u606f\u5f00\u5173":
                    allowSuperCallRecall();
                    break;
                case ONE_KEY_SWITCH_SERVER_LABEL:
                    showSwitchServerDialog();
                    break;
                case OTHER_SERVERS_LABEL:
                    showItems(TOOL_MENU_ITEMS);
                    break;
                case DELETE_KLINE_CACHE_LABEL:
                    // Clears the cached log files that the K-line upload case would otherwise
                    // send.
                    LogcatTools.getInstance().clearCacheFiles(context);
                    break;
                // This server dialog uses a wheel picker and routes through switchServer, unlike
                // the one-key dialog, which writes settings directly.
                case "\u5207\u6362\u884c\u60c5\u670d\u52a1\u5668":
                    showSwitchServerDialog2();
                    break;
                case "\u9632\u5d29\u6e83\u63d2\u4ef6\u5f00\u5173":
                    showCockroachDialog();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Every dialog in this class is built on this context, so it must be able to host dialogs;
     * many methods return early when it is null.
     */
    private Context context;

    /**
     * Only stores the context. initLayout must be called afterwards to build the container and
     * show the panel.
     */
    public HxTool(Context ctx) {
        context = ctx;
    }

    /**
     * Highlights the selected HTTP client option in red.
     */
    private void updateToggleColors(TextView tvOkHttp, TextView tvHttpClient) {
        if (PatchProxy.proxy(new Object[]{tvOkHttp, tvHttpClient}, this, changeQuickRedirect, false, 29757, new Class[]{TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // True highlights the OkHttp view and false the HttpClient view; the other view is reset
        // to black, so exactly one is red.
        if (dialogShowing) {
            tvOkHttp.setTextColor(Color.RED);
            tvHttpClient.setTextColor(Color.BLACK);
        } else {
            tvHttpClient.setTextColor(Color.RED);
            tvOkHttp.setTextColor(Color.BLACK);
        }
    }

    public static final String HXIFIND_CODE = "123HXIFIND";

    public static final String MAIDIAN_CODE = "MAIDIAN";

    public static final String ZENVIVO_CODE = "ZENVIVO";

    public static final int TYPE_ONE = 1;

    public static final int TYPE_THREE = 3;

    private static final String toolsLabel = "工具";

    private static final String leakCanaryLabel = "LeakCanary开关";

    private static final String logLevelLabel = "修改交易直连so日志记录的级别";

    /**
     * createToolButton gives labels in this array the grey forward-arrow style that marks sub-menu
     * entries; every other label gets the red background.
     */
    private static final String[] otherOptionLabels = {otherServerLabel, "其他工具",
            "其他开关"};

    private static final String JQKA_CODE = "10JQKA";

    /**
     * Found by showDebugToolsDialog and hidden there. showItems makes it visible without a null
     * check, so sub-menus and search results need the panel to have been built.
     */
    private Button backButton;

    /**
     * Filled once by jumpToTestPage from test_jump.json, with keys that are menu indexes as
     * strings; getConfigValue and onMenuItemClick read it.
     */
    private HashMap<String, String> JUMP_MAP = new HashMap<>();

    /**
     * Returns the SSID as WifiInfo reports it when Wi-Fi is connected, and an empty string when
     * Wi-Fi is off, not connected or has no connection info.
     */
    public static String getWifiSsid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29698, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the application context for the system service, so no Activity is held.
        WifiManager wifiManager = (WifiManager) HXCommonContext.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (isWifiConnected(wifiManager)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getSSID();
            }
        }
        return "";
    }

    /**
     * Body runs only when isTestMode is true; otherwise pressing the item does nothing. It shows a
     * WtmoduleToolView with a text field and checkboxes, and its OK button applies both.
     */
    private void enableDirectTradeBroker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isTestMode()) {
            LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Returns silently when the inflater service is unavailable, so the item then shows
            // nothing.
            if (inflater == null) {
                return;
            }
            final WtmoduleToolView toolView = (WtmoduleToolView) inflater.inflate(com.evtanix.ifind.android.R.layout.wtmodule_tool_layout, null);

            final Dialog confirmDialog = DialogFactory.createViewDialog(context,
                    context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_qs_wt_dialog_title),
                    toolView,
                    context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_cancel),
                    null,
                    context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_ok));
            // createViewDialog may return null, in which case nothing is shown and no listeners
            // are attached.
            if (confirmDialog == null) {
                return;
            }
            // Pads the tool view on all four sides by the dp_15 dimension.
            int margin = this.context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_15);
            toolView.setPadding(margin, margin, margin, margin);
            // ok_btn and cancel_btn are looked up in the layout DialogFactory builds, not in the
            // tool view.
            Button okBtn = (Button) confirmDialog.findViewById(com.fennevex.R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29837, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // The text is processed only when it differs from the value getMAddTextString
                    // reports. Unchanged text skips straight to the checkbox settings further
                    // down.
                    String content = toolView.getAddTextString();
                    if (!content.equals(toolView.getMAddTextString())) {
                        // Empty text clears both the static list and the module list, then returns
                        // early, so the checkbox settings below are not applied on this path.
                        if (TextUtils.isEmpty(content)) {
                            //清空suggestion
                            clearSuggestions();
                            WTModuleManager.getInstance().setQsList(new String[]{});
                            //提示去清空
                            HXToast.makeToast(MiddlewareProxy.getCurrentActivity2(), context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_qs_wt_dialog_cleared), 2000, 1).showUnlessBusy();
                            confirmDialog.dismiss();
                            return;
                        }
                        // Splits on commas: "12,34" gives two entries and "56" gives one.
                        // String.split drops trailing empty parts, so "12," gives only "12".
                        String[] qs = new String[1];
                        if (content.contains(",")) {
                            qs = content.split(",");
                        } else {
                            qs[0] = content;
                        }
                        //数字判断
                        for (String q : qs) {
                            // One non-numeric entry, such as ab in "12,ab", shows the
                            // illegal-input toast and closes the dialog without saving anything or
                            // applying the checkboxes.
                            if (!StringUtils.isNumeric(q)) {
                                HXToast.makeToast(MiddlewareProxy.getCurrentActivity2(), context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_qs_wt_dialog_illegal), 2000, 1).showUnlessBusy();
                                confirmDialog.dismiss();
                                return;
                            }
                        }
                        // The accepted list goes to WTModuleManager first, then replaces
                        // stringList, so hasQsList and containsQs agree with the module.
                        WTModuleManager.getInstance().setQsList(qs);
                        if (stringList == null) {
                            stringList = new ArrayList<>();
                        }
                        // clear followed by addAll leaves stringList holding exactly the new
                        // entries, in input order.
                        stringList.clear();
                        Collections.addAll(stringList, qs);
                        // notifyInit runs after the list is set. The raw text, commas included, is
                        // then persisted under weituo_conntection_qs.
                        WTModuleManager.getInstance().notifyInit(null);
                        SPConfig.writeString(context, "weituo_conntection", "weituo_conntection_qs", content);
                    }

                    // These checkbox reads run whenever the text was unchanged or valid. The close
                    // box is inverted: checked turns the JNI request off.
                    WTModuleManager.sReadyFlag = toolView.getCheckBoxStatus("debug");
                    TradeProxy.setJniRequest(!toolView.getCheckBoxStatus("close"));

                    // The recoder and log boxes only ever switch behaviour on; an unchecked box
                    // does not undo an earlier run.
                    if (toolView.getCheckBoxStatus("recoder")) {
                        TradeLogManager.getInstance().setRecordLogToCache(true);
                    }
                    if (toolView.getCheckBoxStatus("log")) {
                        TradeLogManager.getInstance().initWithContext(context);
                    }

                    confirmDialog.dismiss();
                }
            });
            Button cancelBtn = (Button) confirmDialog.findViewById(com.fennevex.R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29839, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Falcon.checkVersion hands a version string to showMiniProgramVersion, which shows it on the
     * main thread or toasts when it is empty.
     */
    private void setupFalconListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Falcon.checkVersion(s -> showMiniProgramVersion(s));
    }

    /**
     * Builds one menu button. addToolButton then tags it with the same label so the shared
     * listener can dispatch on it.
     */
    private Button createToolButton(String text, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 29706, new Class[]{String.class, View.OnClickListener.class}, Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        }
        Button button = new Button(context);
        button.setText(text);
        // Full-width button with DP_18 margins at the sides and DP_2 margins at top and bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        int verticalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_2);
        int horizontalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_18);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        button.setLayoutParams(params);
        // Membership in otherOptionLabels decides the style: a P3 background with an arrow for
        // sub-menu entries, red for everything else.
        if (ArrayUtils.contains(otherOptionLabels, text)) {
            button.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P3));
            Drawable drawable = SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.im_forward);
            // The bounds shift the arrow left by DP_5 and keep its intrinsic size. With a 30 px
            // icon and a DP_5 of 10 px, the bounds run from -10 to 20.
            drawable.setBounds(-context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_5), 0,
                    drawable.getIntrinsicWidth() - context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_5), drawable.getIntrinsicHeight());
            button.setCompoundDrawables(null, null, drawable, null);
        } else {
            button.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
        }

        // Text is white in both styles; the listener passed in is itemClickListener when called
        // from addToolButton.
        button.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Does nothing when the native web engine has not been created yet, so the item gives no
     * feedback in that case.
     */
    private void requestBizVersionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HxNativeWebEngineInitializaor.getInstance().getEngine() != null) {
            // The version text arrives in a callback and goes to showInfoDialogOnHandler, which
            // posts to the main thread and ignores empty text.
            HxNativeWebEngineInitializaor.getInstance().getEngine().getSyncAllBizVersionInfo((value) -> {
                showInfoDialogOnHandler(value);
            });
        }
    }

    /**
     * Returns the JUMP_MAP value for key, or an empty string when the key is absent. Values come
     * from optString, so they are never null.
     */
    private String getConfigValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 29751, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (JUMP_MAP.containsKey(key)) {
            return JUMP_MAP.get(key);
        }
        return "";
    }

    /**
     * 切换服务器
     */
    private void showSwitchServerDialog() {
        // Opens the one-key server dialog. Cancel only dismisses; OK applies every setting in the
        // handler below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // SwitchAllServerView supplies the chosen server index through getSelectedServer and the
        // flag through isChangeOtherServer that the OK handler reads.
        final SwitchAllServerView serverView = new SwitchAllServerView(context);
        String okButton = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canelButton = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog serverDialog = DialogFactory.createCustomViewDialog(context, "一键切换服务器", serverView, canelButton, okButton, false);
        Button okBtn = (Button) serverDialog.findViewById(com.fennevex.R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29800, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed first and the settings applied after, so nothing here
                // can cancel the switch once OK is pressed.
                serverDialog.dismiss();
                int type = 0;
                int addressType = 0;
                String mediaServerUrl = "";

                // When the flag is set, applyServerType writes the cloud-search, SuperCall, push,
                // agreement and logout settings for the same index. The switch below then writes
                // serverEnv and the SuperCall key again with the same mapping, plus the address
                // type and media URL. An index outside 0 to 3 changes nothing there but still
                // takes the default branch below.
                if (serverView.isChangeOtherServer()) {
                    applyServerType(serverView.getSelectedServer());
                }
                // Maps the selected server to the IM environment type and the saved address type:
                // 1 gives type 3 and address 2, 3 gives 1 and 3, 2 gives 0 and 1, and any other
                // value gives 2 and 0. Cases 1 and default turn HTTPS DNS on, and cases 2 and 3
                // turn it off. The default branch reads the old media server URL and the others
                // read the new one.
                switch (serverView.getSelectedServer()) {
                    case 1:
                        HttpOrHttpsSwitch.setUseHttpsDns(true);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(true);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 3;
                        addressType = 2;
                        break;
                    case 3:
                        HttpOrHttpsSwitch.setUseHttpsDns(false);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(false);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 1;
                        addressType = 3;
                        break;
                    case 2:
                        HttpOrHttpsSwitch.setUseHttpsDns(false);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(false);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_new");
                        type = 0;
                        addressType = 1;
                        break;
                    default:
                        HttpOrHttpsSwitch.setUseHttpsDns(true);
                        HttpOrHttpsSwitch.setUseHttpsWebDns(true);
                        mediaServerUrl = MiddlewareProxy.getUrlByName("media_server_old");
                        type = 2;
                        addressType = 0;
                        break;
                }
                /**
                 * 获取地址和上一次的比较
                 * 如果不一样，则清除登录信息，重新登陆
                 */
                int preType = SPConfig.readInt(context, "sp_address_http_index", "sp_address_http_index_type", 0);
                if (preType != addressType) {
                    PassportDataManager.INSTANCE.clearPassportCache(context);
                }
                // Written after the comparison, so the next switch compares against this choice.
                SPConfig.writeInt(context, "sp_address_http_index", "sp_address_http_index_type", addressType);

                //立即刷新MiddlewareProxy.refreshAuthorization
                MiddlewareProxy.refreshAuthorization();
                // serverEnv is set in memory and also persisted under sp_key_supercall_server, so
                // both agree after the switch.
                ImSdkInit.serverEnv = type;
                SPConfig.writeInt(context, "sp_file_extral_setting", "sp_key_supercall_server", type);
                //刷新前缀等
                MobileDataCache cache = MiddlewareProxy.getMobileDataCache();
                // The mobile data cache can be null; when it exists its prefixes are refreshed
                // after the server change.
                if (cache != null) {
                    cache.refreshPrefixes();
                }
                // The media server URL chosen in the switch is saved last: the old one for the
                // default branch, the new one for the other three.
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", mediaServerUrl);
            }
        });
        Button cancelBtn = (Button) serverDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29801, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                serverDialog.dismiss();
            }
        });
        serverDialog.show();
    }

    /**
     * Builds a centred header label for the main menu, sized from DP_12 and coloured from the
     * skin's color_T1.
     */
    private TextView createTitleTextView(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29705, new Class[]{String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        float textSize = context.getResources().getDimension(com.fennevex.R.dimen.DP_12);
        // Pixels, which matches getDimension's pixel result. Using sp here would scale the size
        // twice.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This repeats the MATCH_PARENT width passed to the constructor.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        titleTextView.setGravity(Gravity.CENTER);
        int verticalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        int horizontalMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_18);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        titleTextView.setLayoutParams(params);
        return titleTextView;
    }

    /**
     * Shows MiddlewareProxy.buildDebugInfo in a themed dialog. The OK button has a null listener,
     * so it only closes the dialog.
     */
    private final void showAppInfoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String message = MiddlewareProxy.buildDebugInfo();
        CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
        builder.setTitleRes(com.fennevex.R.string.app_info_title);
        builder.setMessage(message);
        builder.setPositiveButtonRes(com.fennevex.R.string.button_ok, null);
        CustomDialog customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Creates a new panel on every call and replaces the dialog field; messageHandler and
     * refreshUi call it only when dialog is null.
     */
    private void showDebugToolsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialog = new CustomDialog(context, com.fennevex.R.style.JiaoYiDialog);
        View contentView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.dialog_debug_tools, null);
        scrollView = contentView.findViewById(com.fennevex.R.id.content_scroll);
        LinearLayout contentLayout = contentView.findViewById(com.fennevex.R.id.content_layout);
        // Adds the shared itemContainer under content_layout. Android rejects adding a view that
        // already has a parent, so each call needs the fresh container from initLayout.
        contentLayout.addView(itemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button okButton = contentView.findViewById(com.fennevex.R.id.ok_btn);
        backButton = contentView.findViewById(com.fennevex.R.id.back_btn);
        // The back button stays hidden on the main menu; showItems reveals it for sub-menus and
        // search results.
        backButton.setVisibility(View.GONE);
        TextView titleText = contentView.findViewById(com.fennevex.R.id.tv_title);
        searchEditText = contentView.findViewById(com.evtanix.form.R.id.et_search);
        titleText.setText(context.getString(com.evtanix.ifind.android.R.string.hxtool_dialog_title));
        // Only afterTextChanged does work. Each edit rebuilds the container from scratch, so
        // results always reflect the full current text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29838, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String keyword = s.toString();
                boolean isEmptyText = TextUtils.isEmpty(keyword);
                itemContainer.removeAllViews();
                if (isEmptyText) {
                    refreshItems();
                } else {
                    // Search is a case-sensitive substring match over ALL_LABELS only. Typing
                    // hummer matches the three labels with lower-case hummer in their text but not
                    // hummerOfflineTestLabel, which starts with a capital H. An item listed only
                    // in a sub-menu array, such as ttsLocalLogSwitchLabel, cannot be found.
                    List<String> matchItems = new ArrayList<>();
                    for (String itemTitle : ALL_LABELS) {
                        if (itemTitle.contains(keyword)) {
                            matchItems.add(itemTitle);
                        }
                    }
                    // Results appear without group headers and with the back button visible,
                    // because showItems builds them.
                    showItems(matchItems.toArray(new String[matchItems.size()]));
                }


            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29849, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // OK only dismisses the panel; no setting is tied to it.
                dialog.dismiss();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29860, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // refreshItems restores the main menu. Clearing the box then runs the watcher with
                // empty text, which calls refreshItems a second time.
                refreshItems();
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
            }
        });
        // Adjusts the scroll area's height by the SCROLL_SPEED_THRESHOLD ratio, 0.9.
        dialog.adjustHeightByRatio(contentView, scrollView, true, (double) SCROLL_SPEED_THRESHOLD);
        // The panel gets a fixed DP_300 width and wrap_content height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_300), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, lp);
        dialog.show();
    }

    private static final String tradeLogLevelLabel = "修改交易直连so日志记录的级别";

    private static final String newPermissionFrameworkLabel = "使用新权限框架";

    private static final String ttsSdkLogSwitchLabel = "开启语音合成sdk本地日志开关";

    private static final String newUiFrameworkLabel = "新UI框架";

    private static final String mallWebUrlLabel = "同顺商城网页地址(正式\\测试)";

    // 主菜单的分组头部
    private static final String[] headerNames = new String[]{
        "切换服务器",
        "工具",
        "开关",
    };

    /**
     * Rebuilds the top-level menu in MENU_LABELS order, with the back button hidden.
     */
    private void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // backButton is null before the panel exists, so refreshItems also works when initLayout
        // calls it before the panel is built.
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        itemContainer.removeAllViews();

        // 分组头部显示为标题，其余显示为工具按钮
        for (String label : MENU_LABELS) {
            // Labels found in headerNames become plain title views with no listener. Every other
            // label in MENU_LABELS becomes a tagged button, including the entries that open
            // sub-menus.
            if (ArrayUtils.contains(headerNames, label)) {
                itemContainer.addView(createTitleTextView(label));
            } else {
                addToolButton(label);
            }
        }

        // Returns to the top so the first group is visible after the rebuild.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Writes HexinUtils.IS_DEBUG only in memory and persists nothing, so the choice lasts until
     * the process ends or other code changes the flag.
     */
    private void allowSuperCallRecall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // The two buttons set the flag to true and false; the dialog does not show the current
        // value.
        new CustomDialog.Builder(context).setTitleText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_back_message_switch_dialog_title)).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.IS_DEBUG = true;
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.IS_DEBUG = false;
            }
        }).create().show();
    }

    /**
     * True only when the static list exists and has at least one entry. Before any save, or after
     * clearSuggestions, it returns false.
     */
    public static boolean hasQsList() {
        boolean hasList = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29733, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<String> list = stringList;
        if (list != null && !list.isEmpty()) {
            hasList = true;
        }
        return hasList;
    }

    /**
     * Matches entries with String.equals. A null list, as after clearSuggestions, gives false.
     * Entries are stored as typed, so "012" and "12" do not match each other.
     */
    public static boolean containsQs(String qsid) {
        boolean contained = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 29734, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<String> list = stringList;
        if (list != null && list.contains(qsid)) {
            contained = true;
        }
        return contained;
    }

    /**
     * Returns when HXCommonContext has no context. The view is inflated from that context, while
     * the dialog itself is built on HxTool's context.
     */
    private void showChangeHttpServerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29723, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        // The layout holds two views found by id: one for the protocol choice and one for the
        // domain.
        View changeServer = ((LayoutInflater) HXCommonContext.getContext().getSystemService("layout_inflater")).inflate(com.evtanix.ifind.android.R.layout.change_http_https_server_view, null);
        final SwitchHTTPORHTTPSView switchHTTPORHTTPSView = (SwitchHTTPORHTTPSView) changeServer.findViewById(com.evtanix.ifind.android.R.id.change_http_https_view);
        final SwitchHTTPServerView switchHTTPServerView = (SwitchHTTPServerView) changeServer.findViewById(com.evtanix.ifind.android.R.id.change_http_server_view);
        String title = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.change_server_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, changeServer, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29824, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // OK saves the HTTP/HTTPS choice first and then the current domain, each only if
                // its view was found, then dismisses.
                SwitchHTTPORHTTPSView switchHTTPORHTTPSView2 = switchHTTPORHTTPSView;
                if (switchHTTPORHTTPSView2 != null) {
                    switchHTTPORHTTPSView2.save();
                }
                SwitchHTTPServerView switchHTTPServerView2 = switchHTTPServerView;
                if (switchHTTPServerView2 != null) {
                    switchHTTPServerView2.setCurrentDomain();
                }
                dialog.dismiss();
            }
        });
        // The HTTP/HTTPS view receives the dialog before it is shown.
        switchHTTPORHTTPSView.setParam(dialog);
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29825, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when the manager exists, Wi-Fi is enabled, the connectivity service is
     * available and the Wi-Fi NetworkInfo reports connected; every other case returns false.
     */
    private static boolean isWifiConnected(WifiManager wm) {
        boolean connected = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wm}, null, changeQuickRedirect, true, 29699, new Class[]{WifiManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (wm != null && wm.isWifiEnabled()) {
            // Uses the application context's connectivity service, the same as getWifiSsid does
            // for Wi-Fi.
            ConnectivityManager connectivityManager = (ConnectivityManager) HXCommonContext.getContext().getApplicationContext().getSystemService("connectivity");
            if (connectivityManager != null) {
                // A null NetworkInfo means the device has
                // no such network and is treated as not connected.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
                return connected;
            }
            return false;
        }
        return false;
    }

    /**
     * Input dialog for the hummer host. Cancel dismisses, and OK hands the typed text to
     * saveHummerHost.
     */
    private void showLoadHostDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29764, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        View dialogView = View.inflate(this.context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog dialog = new CustomDialog.Builder(context).setUseCustomContent(true).setCustomViewOnly(dialogView).create();
        TextView textView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        textView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_host_title));
        final EditText editText = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        // Pre-filled with the stored host, so reopening shows the last saved address.
        editText.setText(SPConfig.readString(this.context, "sp_name_hummer", "sp_key_hummer_load_host"));
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 29781, new Class[]{CustomDialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(v -> {
            saveHummerHost(editText, dialog, v);
        });
        dialog.show();
    }

    /**
     * Positive-button handler of showHummerLoadTypeDialog. It only opens the host input; the load
     * type changes to 2 when that input's OK is pressed, not here.
     */
    private void onLoadHostConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29783, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showLoadHostDialog();
    }

    /**
     * Lets the user turn logging on or off and optionally keep the choice in preferences.
     */
    private void printLogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29725, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getContext().getSystemService("layout_inflater");
        final LogChangePrint changePrint = (LogChangePrint) inflater.inflate(com.evtanix.ifind.android.R.layout.log_change_print, null);
        final HXSwitchButtonNew checkBox = (HXSwitchButtonNew) changePrint.findViewById(com.evtanix.ifind.android.R.id.need_keep);
        // The keep box starts checked whenever the key exists at all, whatever boolean is stored
        // under it.
        boolean isExist = SPUtils.containsKey("sp_name_log_switch", "sp_key_log_switch");
        if (isExist) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        String title = HXCommonContext.getContext().getResources().getString(com.evtanix.ifind.android.R.string.change_log_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, changePrint, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // ThemeLog.DEBUG follows the choice only when logging was already on. With logging
                // off and isPrint true, ThemeLog.DEBUG keeps its value and only Log.logEnabled
                // turns on.
                boolean isPrint = changePrint.isPrint;
                if (Log.logEnabled) {
                    ThemeLog.DEBUG = isPrint;
                }
                Log.logEnabled = isPrint;
                // Checked stores the choice; unchecked removes the key, so the box opens unchecked
                // next time.
                if (checkBox.isChecked()) {
                    SPUtils.putBoolean("sp_name_log_switch", "sp_key_log_switch", isPrint);
                } else {
                    SPUtils.removeKey("sp_name_log_switch", "sp_key_log_switch");
                }
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel applies the view's choice as well, and sets ThemeLog.DEBUG whatever the
                // previous log state was.
                boolean isPrint = changePrint.isPrint;
                Log.logEnabled = isPrint;
                ThemeLog.DEBUG = isPrint;
                if (checkBox.isChecked()) {
                    SPUtils.putBoolean("sp_name_log_switch", "sp_key_log_switch", isPrint);
                } else {
                    SPUtils.removeKey("sp_name_log_switch", "sp_key_log_switch");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Server picker that routes every choice through switchServer, so VIP checks and the remember
     * flag apply.
     */
    private void showSwitchServerDialog2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29721, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // wheel_layout's root is the SwitchServerView whose selection and remember flag are read
        // below.
        final SwitchServerView switchServer = (SwitchServerView) inflater.inflate(com.evtanix.ifind.android.R.layout.wheel_layout, null);
        String title = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.change_server_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, switchServer, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29821, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // OK reads the picker's ServerInfo and remember flag and hands both to
                // switchServer.
                ServerInfo serverInfo = switchServer.getSwitchServerInfo();
                HxTool.this.switchServer(serverInfo, switchServer.isNeedRemenberStatus());
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29822, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // Registered after show. A server change reported by the view dismisses the dialog,
        // removes this listener so it fires only once, and switches through the same path as OK.
        switchServer.addSwitchNewServerListen(new SwitchServerView.ISwitchNewServerListen() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServerChanged(ServerInfo newServerInfo) {
                if (PatchProxy.proxy(new Object[]{newServerInfo}, this, changeQuickRedirect, false, 29823, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                switchServer.removeSwitchNewServerListen();
                HxTool.this.switchServer(newServerInfo, switchServer.isNeedRemenberStatus());
            }
        });
    }

    /**
     * Sets HexinUtils.superCallTestEnabled in memory only; nothing is persisted and the dialog
     * does not show the current value.
     */
    private void showTestSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        new CustomDialog.Builder(context).setTitleText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_test_switch_dialog_title)).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.superCallTestEnabled = true;
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_enable), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HexinUtils.superCallTestEnabled = false;
            }
        }).create().show();
    }

    /**
     * Reuses the log-print layout as an on/off picker, with relabelled options and the log
     * dialog's title.
     */
    private void showCpuX86Ui() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29726, new Class[0], Void.TYPE).isSupported || HXCommonContext.getContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getContext().getSystemService("layout_inflater");
        final LogChangePrint changePrint = (LogChangePrint) inflater.inflate(com.evtanix.ifind.android.R.layout.log_change_print, null);
        // The remember row is hidden because this dialog always persists its value.
        changePrint.findViewById(com.evtanix.ifind.android.R.id.ll_remember_state).setVisibility(View.GONE);
        TextView ok = (TextView) changePrint.findViewById(com.evtanix.form.R.id.ok);
        TextView no = (TextView) changePrint.findViewById(com.evtanix.ifind.android.R.id.no);
        ok.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_cpi_x96_ui_switch_dialog_open));
        no.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_cpi_x96_ui_switch_dialog_close));
        String title = HXCommonContext.getContext().getResources().getString(com.evtanix.ifind.android.R.string.change_log_title);
        String sureButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_ok);
        String canCelButton = HXCommonContext.getContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(this.context, title, changePrint, canCelButton, sureButton, false);
        Button confirmButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29830, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both buttons store changePrint.isPrint under sp_key_lcpu_switch, so Cancel saves
                // the choice just as OK does.
                SPUtils.putBoolean("sp_name_log_switch", "sp_key_lcpu_switch", changePrint.isPrint);
                dialog.dismiss();
            }
        });
        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SPUtils.putBoolean("sp_name_log_switch", "sp_key_lcpu_switch", changePrint.isPrint);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The field starts empty. OK passes it to applyRedirectUrl, which opens non-empty input and
     * closes the panel.
     */
    private void showClientUrlDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29769, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        View dialogView = View.inflate(this.context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog dialog = new CustomDialog.Builder(context).setUseCustomContent(true).setCustomViewOnly(dialogView).create();
        TextView textView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        textView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.ifind_hxtool_client_url));
        final EditText editText = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 29771, new Class[]{CustomDialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(v -> {
            applyRedirectUrl(editText, dialog, v);
        });
        dialog.show();
    }

    /**
     * Pressing the LeakCanary switch only shows a toast here.
     */
    private void onLeakCanaryUnsupportedClick(DialogInterface dialog, int which) {
        // The stored switch is not written, so the dialog still shows the old state when it opens
        // again.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29773, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this.context, "release包不支持LeakCanary", Toast.LENGTH_SHORT).show();
    }

    private static final int TYPE_TWO = 2;

    private static final String initLayout = "查看所有hummer资源版本号";

    private static final String CARRIER_PROTOCOL_SWITCH_LABEL = "使用前端封装的运营商协议开关";

    private static final String SCAN_WEB_LABEL = "扫一扫跳转网页";

    /**
     * 读取跳转配置，并弹出功能选择列表
     */
    private void jumpToTestPage() {
        // Shows a fixed list of jump targets; the chosen index selects a configured target from
        // JUMP_MAP.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads only while JUMP_MAP is empty: first the updated copy of json/test_jump.json, then
        // the bundled asset. A failed or empty parse leaves the map empty, so the next call tries
        // again.
        if (JUMP_MAP.isEmpty()) {
            InputStream fileCache = FileUpdateCtrl.getInstance().getFileCache("json/test_jump.json");
            if (fileCache == null) {
                try {
                    fileCache = context.getAssets().open("fileupdate/json/test_jump.json");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String readText = FileUtil.readStreamAsString(fileCache);
            try {
                // Every top-level key is copied with optString, so non-string values are stored as
                // their string form.
                JSONObject object = new JSONObject(readText);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    JUMP_MAP.put(next, object.optString(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each item's number prefix equals its position, 0 to 61, and onMenuItemClick turns that
        // position into the JSON key. A new item therefore needs the next index and a matching key
        // in the file.
        String[] strings = {"0自选-资金",
                "1自选-新闻",
                "2自选-公告",
                "3自选-研报",
                "4自选-大事",
                "5更多-沪深股票",
                "6更多-深度资料",
                "7资讯-基金资讯",
                "8资讯-新闻直播",
                "9更多-策略组合",
                "10更多-观点发布",
                "11我的-supercall",
                "12行情-跳转到示例行情App",
                "13版本更新提示",
                "14更多-问财选股",
                "15更多-产业链中心",
                "16更多-数据中心",
                "17更多-图解财报",
                "18更多-K线训练营",
                "19更多-股权质押",
                "20----",
                "21更多-全球期指",
                "22更多-基金市场",
                "23更多-债券市场",
                "24更多-外汇市场",
                "25更多-国内市场",
                "26更多-交易",
                "27更多-事件驱动",
                "28更多-企业库",
                "29更多-查数据",
                "30更多-iFinD路演",
                "31更多-首席权威",
                "32更多-财经日历",
                "33更多-经济数据",
                "34更多-统计报表",
                "35更多-市场追踪",
                "36更多-研报中心",
                "37更多-公司公告",
                "38更多-法律法规",
                "39更多-AI语音同译",
                "40更多-AI扫描仪",
                "41更多-终端教学中心",
                "42更多-微信助手",
                "43更多-手工记账",
                "44我的-设置",
                "45市场",
                "46市场-一级tab(港股)",
                "47市场-二级tab(创业板)",
                "48自选",
                "49我的-收藏",
                "50更多-香港股票",
                "51全站搜索",
                "52更多-科创板",
                "53更多-龙虎榜",
                "54更多-沪深港通",
                "55更多-期现地图",
                "56更多-数据浏览器",
                "57更多-数据提醒",
                "58更多-组合管理",
                "59更多-舆情监控",
                "60更多-微信助手",
                "61跳转到资讯"
        };

        // Built once; the items and the listener stay fixed after the first call.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle("选择功能")
                    .setItems(strings, (dialog, which) -> onMenuItemClick(dialog, which))
                    .create();
        }

        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    
    /**
     * Shows the stored force-switch flag and lets the buttons write true or false through the
     * application context.
     */
    private void forceDelayedQuote() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29740, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        // Defaults to false when nothing is stored, which the message shows as not supported.
        boolean readBoolean = SPConfig.readBoolean(context, "sp_socket_lib_remote_server", "sp_key_force_switch_server", false);
        new CustomDialog.Builder(context)
                .setTitleText("强制切换延时行情代码开关")
                .setMessage(context.getResources().getString(R.string.hxtool_dialog_current_is) + (readBoolean ? context.getResources().getString(R.string.hxtool_dialog_support) : context.getResources().getString(R.string.hxtool_dialog_no_support)) + context.getResources().getString(R.string.hxtool_dialog_switch))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_support), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29850, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_force_switch_server", true);
                    }
                }).setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_no_support), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29848, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_force_switch_server", false);
                    }
                }).create().show();
    }

    /**
     * The stored value is 0, 1 or 2: positive writes 1, neutral writes 2 and negative writes 0.
     */
    private void forceNewStockTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29741, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        // Any stored value other than 1 or 2, the default 0 included, shows the no-force message.
        int readInt = SPConfig.readInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 0);
        String string = readInt == 1 ? context.getResources().getString(R.string.hxtool_force_zhongqian_message_1) : readInt == 2 ? context.getResources().getString(R.string.hxtool_force_zhongqian_message_2) : context.getResources().getString(R.string.hxtool_force_zhongqian_message_none);
        new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_title))
                .setMessage(string + "\n" + context.getResources().getString(R.string.hxtool_force_zhongqian_message_notice))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_positive), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29853, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 1);
                    }
                }).setNeutralButton(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_neutral), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29852, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 2);
                    }
                }).setNegativeButton(context.getResources().getString(R.string.hxtool_force_zhongqian_dialog_negative), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29851, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPConfig.writeInt(context, "sp_name_tool_switch", "sp_key_zhongqian_switch", 0);
                    }
                }).create().show();
    }

    
    /**
     * Makes sure the panel exists, then links it to the floating entry: dismissing the panel shows
     * the float view, expanding the entry shows the panel, and collapsing dismisses it.
     */
    private void refreshUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When dialog is null, showDebugToolsDialog creates and shows it, so dialog is set for the
        // lines below.
        if (dialog == null) {
            showDebugToolsDialog();
        }
        // setOnDismissListener replaces any earlier dismiss listener on the panel.
        dialog.setOnDismissListener(di -> {
            if (PatchProxy.proxy(new Object[]{di}, null, changeQuickRedirect, true, 29796, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            FloatEntryManager.Companion.getInstance().showFloatView();
        });

        FloatEntryManager.Companion companion = FloatEntryManager.Companion;
        companion.getInstance().setExpandListener(new FloatEntryManager.OnExpandListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExpand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29882, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onCollapse() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29883, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Overlay permission is requested last, after both listeners are in place.
        companion.getInstance().requestOverlayPermission();
    }

    /**
     * Shows the quote authentication view in a titled dialog and releases the view when the dialog
     * closes.
     */
    private final void showConnectInfoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown once the main activity has finished.
        if (com.evtanix.util.HexinUtils.isMainActivityFinished()) {
            return;
        }

        // Inflated from the application context, while the dialog is built on HxTool's context.
        ConnectInfo connectInfo = (ConnectInfo) LayoutInflater.from(HXCommonContext.getAppContext()).inflate(R.layout.component_connect_info, null, false);
        CustomDialog connectDialog = DialogFactory.createTitledDialogByView(context, "行情认证信息", connectInfo);

        connectInfo.findViewById(R.id.dialog_button_cancle)
                .setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29816, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        connectDialog.dismiss();
                    }
                });

        // onRemove runs from the dismiss listener, so it is called however the dialog closes, by
        // the cancel button or otherwise.
        connectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29817, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                connectInfo.onRemove();
                dialog.dismiss();
            }
        });

        connectDialog.show();
    }

    /**
     * The message shows the current protocol version and whether it is forced. The buttons call
     * setNewVersion, and tapping the message toggles the stored forced flag.
     */
    private void showNewProtocolSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29744, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }
        boolean isNewVersion = MiniDataHeadVersionSwitch.isNewVersion();
        boolean readBoolean = SPUtils.getBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", false);
        CustomDialog dialog = new CustomDialog.Builder(context).setTitleText("行情新协议开关").setMessage(context.getResources().getString(R.string.hxtool_current) + isNewVersion + context.getResources().getString(R.string.hxtool_left_brackets) + (readBoolean ? context.getResources().getString(R.string.hxtool_dialog_yes) : context.getResources().getString(R.string.hxtool_dialog_not_yes)) + context.getResources().getString(R.string.hxtool_right_brackets) + context.getResources().getString(R.string.hxtool_force_switch)).setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29859, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiniDataHeadVersionSwitch.setNewVersion(true);
            }
        }).setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29858, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MiniDataHeadVersionSwitch.setNewVersion(false);
            }
        }).create();
        dialog.show();
        TextView messageView = dialog.getMessageView();
        // 点击提示文字切换强制开关
        messageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The toggle's starting state comes from the stored forced flag. Each click flips the
            // stored forced flag and this field.
            boolean checked = readBoolean;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29861, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: with forced stored as true, the first tap writes false, formats the
                // negative tip with true, the value before the flip, and sets checked to false;
                // the next tap writes true.
                if (this.checked) {
                    SPUtils.putBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", false);
                    messageView.setText(String.format(HxTool.this.context.getResources().getString(R.string.hxtool_hangqing_new_protocal_negative_tips), Boolean.valueOf(this.checked)));
                    this.checked = false;
                    return;
                }
                SPUtils.putBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", true);
                messageView.setText(String.format(HxTool.this.context.getResources().getString(R.string.hxtool_hangqing_new_protocal_positive_tips), Boolean.valueOf(this.checked)));
                this.checked = true;
            }
        });
    }

    private static final String OPERATOR_PROTOCOL_LABEL = "使用前端封装的运营商协议开关";

    public static final int modeL = 1;

    public static final String zenvivoKey = "ZENVIVO";

    public static final String hxIfindKey = "123HXIFIND";

    private static final String LOGIN_RISK_CONTROL_LABEL = "登录风控开关";

    /**
     * Static, so it can be called without an instance. It hides the ball when showing and shows it
     * otherwise.
     */
    public static void toggleFloatingWhiteBall() {
        if (FloatingWhiteBallManager.getInstance().isShowing()) {
            FloatingWhiteBallManager.getInstance().hide();
        } else {
            FloatingWhiteBallManager.getInstance().show();
        }
    }

    private void showPushTokenSwitchDialog() {
        // Yes writes true and No writes false to the push-token test flag, and the dialog shows no
        // current value. applyServerType also writes this flag.
        if (context == null) return;
        new CustomDialog.Builder(context).setTitleText(context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_push_token_switch_dialog_title))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_dialog_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SPConfig.writeBoolean(context, "_sp_push_token",
                                        "_sp_push_token_test", true);
                            }
                        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SPConfig.writeBoolean(context, "_sp_push_token",
                                        "_sp_push_token_test", false);
                            }
                        })
                .create().show();
    }

    /**
     * 以信息弹窗显示内容，"|" 处换行
     */
    private void showInfoDialog(String msg) {
        // Must run on the main thread; showMiniProgramVersion posts it there.
        CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
        builder.setTitleRes(com.fennevex.R.string.app_info_title);
        builder.setMessage(msg.replace("|", "\n"));
        builder.setPositiveButtonRes(com.fennevex.R.string.button_ok, null);
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    private void showRecordPcmSwitchDialog() {
        if (context == null) {
            return;
        }
        // Defaults to not saving. The message shows the stored state, and the buttons write
        // through the application context.
        final boolean currentSetting = SPConfig.readBoolean(context, "sp_record_pcm_save", "sp_key_record_pcm_save", false);
        new CustomDialog.Builder(context).setTitleText(context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_dialog_title))
                .setMessage(context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_current) +
                        (currentSetting
                                ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_save)
                                : context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_no_save)))
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(context.getResources()
                                .getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_record_pcm_save", "sp_key_record_pcm_save", true);
                            }
                        })
                .setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_record_pcm_switch_no_save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_record_pcm_save", "sp_key_record_pcm_save", false);
                            }
                        })
                .create().show();
    }

    /**
     * A null or empty version shows a 2000 ms toast instead of a dialog; non-empty text goes to
     * showInfoDialog through GlobalHandler.runOnMain.
     */
    private void showMiniProgramVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            GlobalHandler.runOnMain(() -> showInfoDialog(version));
        } else {
            ToastUtil.showTextToastOnMain(context, "暂无小程序版本信息", 2000);
        }
    }

    //显示特殊服务器一键切换的弹窗
    private void showSpecialServerSwitchDialog() {
        // Offers four cloud-search servers mapped to types 0 to 3 in the order newTv, oldTv,
        // oldTv2, oldTv3. Tapping one saves its type and closes the dialog.
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(com.evtanix.ifind.android.R.layout.test_first_page_title_change,
                null);
        final CustomDialog specialDialog = DialogFactory.createTitledDialogByView(context, context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_title), view);
        TextView tip = (TextView) view.findViewById(com.evtanix.form.R.id.tv_tips);
        TextView newTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.newTitle);
        TextView oldTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle);
        TextView oldTv2 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle2);
        TextView oldTv3 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle3);

        tip.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_tips));
        newTv.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_release));
        oldTv.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_pre));
        oldTv2.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_test));
        oldTv3.setText(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_develop));
        tip.setVisibility(View.VISIBLE);

        oldTv2.setVisibility(View.VISIBLE);
        oldTv3.setVisibility(View.VISIBLE);
        newTv.setTextColor(0xFF999999);
        oldTv.setTextColor(0xFF999999);
        oldTv2.setTextColor(0xFF999999);
        oldTv3.setTextColor(0xFF999999);
        // The stored type picks the blue option. Any value other than 1, 2 or 3 highlights newTv,
        // type 0, and the rest stay grey.
        int serverType = SPConfig.readInt(HXCommonContext.getAppContext(), "sp_special_url_server", "sp_key_cloud_search_server_type", DEFAULT_TYPE);
        if (1 == serverType) {
            oldTv.setTextColor(0xFF007AFF);
        } else if (2 == serverType) {
            oldTv2.setTextColor(0xFF007AFF);
        }else if (3 == serverType) {
            oldTv3.setTextColor(0xFF007AFF);
        } else {
            newTv.setTextColor(0xFF007AFF);
        }

        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveCloudSearchServerType persists the type and also updates the live URL
                // parser.
                saveCloudSearchServerType(0);
                specialDialog.dismiss();
            }
        });
        oldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCloudSearchServerType(1);
                specialDialog.dismiss();
            }
        });
        oldTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCloudSearchServerType(2);
                specialDialog.dismiss();
            }
        });
        oldTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCloudSearchServerType(3);
                specialDialog.dismiss();
            }
        });


        // Cancel only dismisses. There is no OK button handler, because each option saves on tap.
        Button cancel_btn = (Button) specialDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialDialog.dismiss();
            }
        });

        specialDialog.show();
    }

    //显示超级电话服务器一键切换
    private void showSuperCallServerSwitchDialog() {
        // Each option applies on tap: newTv sets env 2 and the old media URL, oldTv sets 3, oldTv2
        // sets 0 with the new media URL, and oldTv3 sets 1. oldTv and oldTv3 leave the saved media
        // URL as it was.
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(com.evtanix.ifind.android.R.layout.test_first_page_title_change, null);
        String ok = HXCommonContext.getAppContext()
                .getResources().getString(com.fennevex.R.string.button_ok);
        String cancel = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_cancel);

        final CustomDialog supercallDialog = DialogFactory.createViewDialogWithFlag(context, context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_title),
                view, cancel, ok, false);

        Button ok_btn = (Button) supercallDialog.findViewById(com.fennevex.R.id.ok_btn);
        TextView newTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.newTitle);
        TextView oldTv = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle);
        TextView oldTv2 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle2);
        TextView oldTv3 = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.oldTitle3);
        newTv.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_release));
        oldTv.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_pre));
        oldTv2.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_test));
        oldTv3.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_server_switch_dialog_develop));
        oldTv2.setVisibility(View.VISIBLE);
        oldTv3.setVisibility(View.VISIBLE);

        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 2;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 2);
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex",
                        MiddlewareProxy.getUrlByName("media_server_old"));
            }
        });
        oldTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 3;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 3);
            }
        });
        oldTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 0;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 0);
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex",
                        MiddlewareProxy.getUrlByName("media_server_new"));
            }
        });
        oldTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSdkInit.serverEnv = 1;
                SPConfig.writeInt(context, "sp_file_extral_setting",
                        "sp_key_supercall_server", 1);
            }
        });

        // OK and Cancel both only dismiss, so Cancel does not undo an option already tapped.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supercallDialog.dismiss();
            }
        });

        Button cancel_btn = (Button) supercallDialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supercallDialog.dismiss();
            }
        });

        supercallDialog.show();
    }

    /**
     * Null or empty text shows nothing. Otherwise the dialog is built on the main thread, with
     * each | shown as a line break.
     */
    private void showInfoDialogOnHandler(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            GlobalHandler.runOnMain(new Runnable() {

                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
                    builder.setTitleRes(com.fennevex.R.string.app_info_title);
                    builder.setMessage(msg.replace("|", "\n"));
                    builder.setPositiveButtonRes(com.fennevex.R.string.button_ok, null);
                    CustomDialog dialog = builder.create();
                    dialog.show();
                }

            });

        }

    }

    private static final String pushTokenTestEnvLabel = "切换到push token测试环境";

    private static final String bindPhoneTradeSwitchLabel = "设置验证手机号码登陆交易账号的开关";

    private static final String loginLimitInterceptSwitchLabel = "登录限制的接口拦截开关";

    /**
     * Stores the host exactly as typed, an empty string included, and sets load type 2, the URL
     * mode that showHummerLoadTypeDialog reports.
     */
    private void saveHummerHost(final EditText inputEditText, final CustomDialog customDialog, final View view) {
        if (PatchProxy.proxy(new Object[]{inputEditText, customDialog, view}, this, changeQuickRedirect, false, 29780, new Class[]{EditText.class, CustomDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        String inputString = String.valueOf(inputEditText.getText());
        SPConfig.writeString(this.context, "sp_name_hummer", "sp_key_hummer_load_host", inputString);
        SPUtils.putInt("sp_name_hummer", "sp_key_hummer_load_type", 2);
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * The message shows whether the main-site server switch is supported, and the buttons write
     * the flag through the application context.
     */
    private void showSocketSwitchDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        // Defaults to supported when nothing is stored.
        final boolean isOpen = SPConfig.readBoolean(context, "sp_socket_lib_remote_server", "sp_key_socket_lib_remote_server_switch", true);
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_support_switch_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (isOpen ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_support) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_support)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_support), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29847, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_socket_lib_remote_server_switch", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_support), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29846, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_socket_lib_remote_server", "sp_key_socket_lib_remote_server_switch", false);
            }
        }).create().show();
    }

    /**
     * Prefills the current request string from TradeProxy; OK passes the edited text back
     * unchanged, with no validation.
     */
    private void showTradeRequestDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        View dialogView = View.inflate(context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog customDialog = new CustomDialog.Builder(this.context).setUseCustomContent(true).setCustomViewOnly(dialogView).create();
        TextView tipTextView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        tipTextView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_trade_request_tips));
        final EditText text = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        text.setText(TradeProxy.getTradeRequestString());
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29840, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29841, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is passed to TradeProxy as typed, including an empty string.
                TradeProxy.setRequestValue(String.valueOf(text.getText()));
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Stores the trade log level as typed text under sp_key_log_level.
     */
    private void resetTradeLogLevel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        View dialogView = View.inflate(context, com.evtanix.ifind.android.R.layout.ifind_layout_tool_add_qs, null);
        final CustomDialog customDialog = new CustomDialog.Builder(this.context).setUseCustomContent(true).setCustomViewOnly(dialogView).create();
        TextView tipTextView = (TextView) dialogView.findViewById(com.evtanix.ifind.android.R.id.textView_tip);
        tipTextView.setText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_trade_log_tips));
        final EditText text = (EditText) dialogView.findViewById(com.evtanix.ifind.android.R.id.edit_text);
        // Prefilled from the same key that OK writes, so the field shows the last saved value.
        text.setText(SPUtils.getString("sp_name_wtmodule", "sp_key_log_level"));
        dialogView.findViewById(com.evtanix.form.R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29842, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        dialogView.findViewById(com.evtanix.ifind.android.R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29843, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing checks that the text is a number; whatever is typed is saved.
                SPUtils.putString("sp_name_wtmodule", "sp_key_log_level", String.valueOf(text.getText()));
                CustomDialog customDialog2 = customDialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Shows view_url_redirect centred in a RelativeLayout. Both dialog buttons have null
     * listeners, so they only close it, and this method reads nothing back from the view.
     */
    private void manualUrlSwitch() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HXCommonContext.getAppContext() == null) {
            return;
        }
        View inflate = ((LayoutInflater) HXCommonContext.getAppContext().getSystemService("layout_inflater")).inflate(com.evtanix.ifind.android.R.layout.view_url_redirect, (ViewGroup) null);
        // The wrapper gives the inflated view a fixed global_240dp width and centres it.
        RelativeLayout frameLayout = new RelativeLayout(this.context);
        // The width is a fixed 240dp dimension.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(this.context.getResources().getDimensionPixelOffset(com.evtanix.ifind.market.R.dimen.global_240dp), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the inflated view in the container.
        relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        inflate.setLayoutParams(relativeLayout);
        frameLayout.addView(inflate);
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_url_select_dialog_title)).setUseCustomContent(true).setCustomViewOnly(frameLayout).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getString(com.fennevex.R.string.label_ok_key), null).setNegativeButton(this.context.getString(com.fennevex.R.string.button_cancel), null).create().show();
    }

    /**
     * Shows whether phone verification is needed for trade login and lets the buttons write the
     * flag.
     */
    private void showBindPhoneDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // Defaults to needed. openUiAutoTest writes false and closeUiAutoTest writes true to the
        // same key.
        final boolean support = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_bind_phone_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (support ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_bind_phone_dialog_need) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_bind_phone_dialog_no_need)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_need), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29865, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_no_need), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29864, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);
            }
        }).create().show();
    }

    /**
     * Positive writes 14400000 and negative writes 1 to the hot-update check time; the dialog
     * shows no current value.
     */
    private void changeHotUpdateTimeout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hot_update_dialog_title)).setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hot_update_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29855, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeInt(HXCommonContext.getAppContext(), "sp_name_hotupdate_check_time", "sp_key_hotupdate_check_time", 14400000);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hot_update_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29854, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeInt(HXCommonContext.getAppContext(), "sp_name_hotupdate_check_time", "sp_key_hotupdate_check_time", 1);
            }
        }).create().show();
    }

    /**
     * Empty input opens nothing, but both the main panel and the input dialog are dismissed either
     * way.
     */
    private void applyRedirectUrl(final EditText inputEditText, final CustomDialog customDialog, final View view) {
        if (PatchProxy.proxy(new Object[]{inputEditText, customDialog, view}, this, changeQuickRedirect, false, 29770, new Class[]{EditText.class, CustomDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        final String inputString = String.valueOf(inputEditText.getText());
        if (!TextUtils.isEmpty(inputString)) {
            HxURLIntentInstance.getInstance().openClientUrl(inputString);
        }
        // dialog here is the panel field, not the customDialog parameter.
        CustomDialog customDialog2 = dialog;
        if (customDialog2 != null) {
            customDialog2.dismiss();
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Lists the UserDebugTool menu items and dispatches each pick either to UserDebugTool or to
     * itemClickListener.
     */
    private void reloadLogDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CustomDialog.Builder(this.context, MiddlewareProxy.getThemeMode()).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_tool)).setItems(UserDebugTool.Companion.getMenuItems(), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29799, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The name is read from getMenuItems again at click time, so the array must keep
                // the order it had when the list was shown.
                String clickName = UserDebugTool.Companion.getMenuItems()[which];
                // Names UserDebugTool does not handle are wrapped in a throwaway View tagged with
                // the name and sent through itemClickListener, so a name equal to a panel label
                // runs that label's case.
                if (!UserDebugTool.Companion.handleMenuItem(HxTool.this.context, clickName)) {
                    View view = new View(HxTool.this.context);
                    view.setTag(clickName);
                    HxTool.this.itemClickListener.onClick(view);
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29798, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Tags the button with its label, the key itemClickListener switches on.
     */
    private void addToolButton(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 29701, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Button button = createToolButton(label, itemClickListener);
        button.setTag(label);
        this.itemContainer.addView(button);
    }

    /**
     * Turns the imported Log flag off, toggles HXLoggerConfig, then configures and starts VanGogh.
     */
    private void initVanGogh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.logEnabled = false;
        HXLoggerConfig.toggleLog();
        // The config names the device as model and user id joined by a dash; model ABC and user 42
        // give ABC-42. buildDebugInfo supplies the extra text.
        Config config = new Config(Build.MODEL + "-" + MiddlewareProxy.getUserId(), MiddlewareProxy.buildDebugInfo());
        config.setPermissionRequest(new PermissionRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void requestPermissionWithRationale(@NotNull String permission, @NotNull final PermissionRequest.Callback callback) {
                if (PatchProxy.proxy(new Object[]{permission, callback}, this, changeQuickRedirect, false, 29871, new Class[]{String.class, PermissionRequest.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without overlay permission, ask for it first and report back once the request returns
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(HXCommonContext.getAppContext())) {
                    callback.onResult();
                    return;
                }
                // If getHexin returns null the request is never started, and callback.onResult is
                // never called.
                Intent createOverlayPermissionIntent = HxDebugToolUtil.createOverlayPermissionIntent();
                ComponentActivity hexin = MiddlewareProxy.getHexin();
                if (hexin != null) {
                    hexin.startActivityForResult(createOverlayPermissionIntent, 3002);
                    PermissionRequestManager.getInstance().setFloatPermissionRequestCallback(() -> {
                        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 29872, new Class[]{PermissionRequest.Callback.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onResult();
                    });
                }
            }

            // requestPermission and requestPermissions are empty, so their callbacks are never
            // invoked.
            @Override
            public void requestPermission(@NotNull String permission, @NotNull PermissionRequest.Callback callback) {
            }

            @Override
            public void requestPermissions(@NotNull String[] permissions, @NotNull PermissionRequest.Callback callback) {
            }
        });
        // The config is set before start, so VanGogh starts with the permission handler above.
        VanGogh.Companion companion = VanGogh.Companion;
        companion.setConfig(config);
        companion.start(HXCommonContext.getAppContext());
    }

    /**
     * Shows UserControlToolView in a bare dialog that its own back action closes.
     */
    private void publishProbability() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog customDialog = new CustomDialog(this.context);
        // Feature 1 is Window.FEATURE_NO_TITLE, and Android requires it before setContentView.
        customDialog.requestWindowFeature(1);
        UserControlToolView userControlToolView = (UserControlToolView) LayoutInflater.from(this.context).inflate(com.evtanix.ifind.android.R.layout.usercontrol_info_tool_layout, (ViewGroup) null);
        userControlToolView.setBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                customDialog.dismiss();
            }
        });
        // DP_350 wide with wrap_content height; the view's back listener is the only close action
        // this code sets.
        customDialog.setContentView(userControlToolView, new ViewGroup.LayoutParams(this.context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_350), ViewGroup.LayoutParams.WRAP_CONTENT));
        customDialog.show();
    }

    private static final String TRADE_SO_LOG_LEVEL_LABEL = "修改交易直连so日志记录的级别";

    public static final int DEFAULT_SELECTION = 0;

    private static final String OPERATOR_PROTOCOL_SWITCH_LABEL = "使用前端封装的运营商协议开关";

    public static final int LOAD_TYPE_FILE = 3;

    private HashMap<String, String> menuItemMap = new HashMap<>();

    /**
     * Posted by switchServer after every switch attempt; it resets the SuperCall connection 8000
     * ms later.
     */
    Runnable superCallRefreshRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], void.class).isSupported) {
                return;
            }
            SuperCallUtil.resetConnection();
        }
    };

    /**
     * Shows whether hummer loads from a URL or a file, and lets the user pick.
     */
    private void showHummerLoadTypeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29763, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        // 2 = load from url, 3 = load from file
        int loadType = SPConfig.readInt(context, "sp_name_hummer", "sp_key_hummer_load_type", 3);
        // Any stored value other than 2 shows the file text, 3 included.
        String current = this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_file);
        if (loadType == 2) {
            current = this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_url);
        } else if (loadType == 3) {
            current = this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_file);
        }
        // The URL button opens the host input through onLoadHostConfirm; the file button writes
        // type 3 at once.
        new CustomDialog.Builder(this.context).setTitle("加载hummer地址")
                .setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + current)
                .setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_url),
                (dialog, which) -> onLoadHostConfirm(dialog, which))
                .setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_f9_load_file), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29782,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putInt("sp_name_hummer", "sp_key_hummer_load_type", 3);
        }).create().show();
    }

    /**
     * Switches the quote server, or redirects to a screen first when a VIP server needs a valid
     * user.
     */
    private void switchServer(ServerInfo serverInfo, boolean isNeedRemember) {
        if (PatchProxy.proxy(new Object[]{serverInfo, new Byte(isNeedRemember ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 29722, new Class[]{ServerInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A null serverInfo switches nothing, but the delayed SuperCall reset below is still
        // posted.
        if (serverInfo != null) {
            // 1: switch directly, 2: open frame 2800 first, 3: open login first
            int state;
            // Only VIP servers check the user: no user info or an MT user gives state 3, an
            // invalid user id gives 2, and anything else 1. Non-VIP servers always give 1.
            if (serverInfo.isVip()) {
                UserInfo info = MiddlewareProxy.getUserInfo();
                if (info == null || info.isMtUser()) {
                    state = 3;
                } else if (!com.evtanix.util.HexinUtils.isUserIdValid(MiddlewareProxy.getUserId())) {
                    state = 2;
                } else {
                    state = 1;
                }
            } else {
                state = 1;
            }
            if (state == 1) {
                MiddlewareProxy.switchServer(serverInfo);
                // Remember stores the server's IP and TCP port; otherwise both keys are removed so
                // no earlier choice is kept.
                if (isNeedRemember) {
                    SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", serverInfo.getIp());
                    SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", serverInfo.getTcpPort());
                } else {
                    SPUtils.removeKey("sp_name_change_server", "sp_key_change_server_ip");
                    SPUtils.removeKey("sp_name_change_server", "sp_key_change_server_port");
                }
            } else if (state == 2) {
                // State 2 opens frame 2800 instead of switching; the server is left unchanged.
                EQGotoFrameAction action = new EQGotoFrameAction(0, 2800);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
            } else {
                EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
            }
        }
        // new Handler() binds to the calling thread's looper, so this method must be called from a
        // thread that has one.
        new Handler().postDelayed(superCallRefreshRunnable, 8000L);
    }

    /**
     * Toggle dialog for the Hummer offline-package test switch, read and written through
     * HxNativeWebEngineInitializaor's webapp test flag.
     */
    private void showHummerTestDialog() {
        // Shows the current webapp test flag and lets the buttons set it through
        // HxNativeWebEngineInitializaor.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29759, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // The flag is read when the dialog opens and is not re-read while it is showing.
        boolean enabled = HxNativeWebEngineInitializaor.isWebappTest();
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_hummer_test_dialog_title))
                .setMessage(new StringBuilder()
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open)
                : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).toString())
                .setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29791,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            HxNativeWebEngineInitializaor.setWebappTest(true);
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29790,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            HxNativeWebEngineInitializaor.setWebappTest(false);
        }).create().show();
    }

    /**
     * Click handler for the tool menu. The chosen index selects a target from JUMP_MAP, which
     * is opened through TabForwardUtil.
     */
    private void onMenuItemClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29792,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The item index is turned into a string key. Indexes with no entry in JUMP_MAP are
        // ignored, so an item can be disabled by leaving it out of the map.
        if (JUMP_MAP.containsKey(String.valueOf(which))) {
            // The same string key is read again through getConfigValue, which returns the stored
            // value for a key known to be present.
            TabForwardUtil.jumpWithLoginCheck("5", getConfigValue(String.valueOf(which)), "Jump", null, true, true);
        }
    }

    /**
     * Default off; the buttons write the new-auth flag through SPUtils.
     */
    private void showUseNewAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29761, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // The message shows this stored value; the buttons write the same file and key.
        boolean enabled = SPUtils.getBoolean("sp_name_use_new_auth_backdoor", "sp_key_use_new_auth_backdoor", false);
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_use_new_auth_title))
                .setMessage(new StringBuilder()
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open)
                : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).toString())
                .setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29787,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_new_auth_backdoor", "sp_key_use_new_auth_backdoor", true);
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29786,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_new_auth_backdoor", "sp_key_use_new_auth_backdoor", false);
        }).create().show();
    }

    /**
     * Shows three IPv6 and DNS switches that apply as soon as they change.
     */
    private void showIpv6DnsSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29755, new Class[0], void.class).isSupported) {
            return;
        }
        boolean ipv6Support = Ipv6SupportUtils.isIpv6SwitchOn();
        boolean ipv6Plan = Ipv6SupportUtils.isIpv6FirstPlan();
        boolean thsDns = Ipv6SupportUtils.isIpv6DnsEnabled();
        // The summary text is formatted once with the three values read on opening and is not
        // updated when a switch changes.
        View view = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.layout_hxtool_ipv6_dns_switch_view, null);
        ((TextView) view.findViewById(com.evtanix.ifind.android.R.id.current_switch_function))
                .setText(String.format(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_ipv6_dns_switch_message), Boolean.valueOf(ipv6Support),
                Boolean.valueOf(ipv6Plan), Boolean.valueOf(thsDns)));
        HXSwitchButtonNew ipv6SupportSwitch = (HXSwitchButtonNew) view.findViewById(com.evtanix.ifind.android.R.id.ipv6_support_switch);
        HXSwitchButtonNew ipv6PlanSwitch = (HXSwitchButtonNew) view.findViewById(com.evtanix.ifind.android.R.id.ipv6_support_plan);
        HXSwitchButtonNew thsDnsSwitch = (HXSwitchButtonNew) view.findViewById(com.evtanix.ifind.android.R.id.ths_dns_switch);
        // Each switch is set before its listener is attached, so the initial state does not call
        // the setter; every later change applies at once.
        ipv6SupportSwitch.setChecked(ipv6Support);
        ipv6SupportSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchBtn, new Byte(checkState ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 29874, new Class[]{HXSwitchButtonNew.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                Ipv6SupportUtils.setIpv6SwitchOn(checkState);
            }
        });
        ipv6PlanSwitch.setChecked(ipv6Plan);
        ipv6PlanSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchBtn, new Byte(checkState ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 29875, new Class[]{HXSwitchButtonNew.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                Ipv6SupportUtils.setIpv6FirstPlan(checkState);
            }
        });
        thsDnsSwitch.setChecked(thsDns);
        thsDnsSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HXSwitchButtonNew switchBtn, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchBtn, new Byte(checkState ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 29876, new Class[]{HXSwitchButtonNew.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                Ipv6SupportUtils.setIpv6DnsEnabled(checkState);
            }
        });
        // The dialog is cancelable and has no buttons, so closing it undoes nothing; changes are
        // already applied.
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_ipv6_dns_switch_dialog_title))
                .setCancelable(true).setCustomView(view).create().show();
    }

    /**
     * Default off; the message shows the stored state, and the buttons write it through SPUtils.
     */
    private void showSynthesizeLocalLogDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29762, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        boolean enabled = SPUtils.getBoolean("sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", false);
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_use_synthesize_sdk_local_log))
                .setMessage(new StringBuilder()
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open)
                : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))
                .append(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).toString())
                .setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29785,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", true);
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 29784,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            SPUtils.putBoolean("sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", false);
        }).create().show();
    }

    /**
     * Positive stores the current login cookie for law and regulation downloads; negative clears
     * it.
     */
    private void showLawAndRegulationsCookieDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29743, new Class[0], void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        com.evtanix.util.Log.debug("HxTool", "changeLawAndRegualtionsCookie");
        new CustomDialog.Builder(context)
                .setTitle(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_title))
                .setMessage(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_message))
                .setPositiveButton(context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_positive),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29857,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Stores the current login cookie string, then shows a 2000 ms toast.
                SPConfig.writeString(HXCommonContext.getContext(), "sp_name_tool_switch", "sp_key_change_law_and_regualtions_cookie",
                        MiddlewareProxy.getLoginCookie());
                ToastUtil.showToast(HxTool.this.context,
                        HxTool.this.context.getResources()
                        .getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_positive_toast),
                        2000);
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_raw_and_regulation_dialog_negative),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29856,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Negative writes null under the same key.
                SPConfig.writeString(HXCommonContext.getContext(), "sp_name_tool_switch", "sp_key_change_law_and_regualtions_cookie", null);
            }
        }).create().show();
    }

    /**
     * Shows the WebView debug flag and lets the buttons write it.
     */
    private void showWebViewDebugDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29745, new Class[0], void.class).isSupported) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        // The file and key arguments are in this order here and in openUiAutoTest and
        // closeUiAutoTest, so all three use one value.
        boolean enabled = SPConfig.readBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false);
        new CustomDialog.Builder(this.context)
                .setTitle(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_webview_debug_dialog_title))
                .setMessage(new StringBuilder()
                .append(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is))
                .append(enabled
                ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_webview_debug_dialog_open_state)
                : this.context.getResources()
                .getString(com.evtanix.ifind.android.R.string.hxtool_webview_debug_dialog_no_open_state))
                .append(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).toString())
                .setMessageColor("#8e8e8e")
                .setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29863,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HxTool.this.context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 29862,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HxTool.this.context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false);
            }
        }).create().show();
    }

    private static final String PROBABILITY_RELEASE_LABEL = "概率发布";

    private static final String SWITCH_OTHER_SERVER_LABEL = "切换其他服务器";

    /**
     * The inverted guard runs the body only when no patch handles the call and context is set.
     */
    private void showParallelSwitchDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29765, new Class[0], Void.TYPE).isSupported && this.context != null) {
            boolean readBoolean = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_key_parallel", "sp_name_multiple_activity", false);
            CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.dialog_title_parallel_switch)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.dialog_message_parallel_switch_status) + (readBoolean ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close))).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29881, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_key_parallel", "sp_name_multiple_activity", true);
                }
            }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29880, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_key_parallel", "sp_name_multiple_activity", false);
                }
            }).create();
            create.show();
        }
    }

    /**
     * The flag is read through CodeSwitch with default false, and the buttons write it back with
     * refreshSwitchFlag.
     */
    private void showOperatorAgreementDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean i = CodeSwitch.getStoredSwitchFlag("operator_agreement_self", false);
        if (this.context == null) {
            return;
        }
        CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (i ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_postive) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_negative)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_postive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 29878, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CodeSwitch.refreshSwitchFlag("operator_agreement_self", true);
            }
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_opeator_aagreement_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 29877, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CodeSwitch.refreshSwitchFlag("operator_agreement_self", false);
            }
        }).create();
        create.show();
    }

    // Maps the chosen server type onto the search, supercall, push, agreement and logout settings
    private void applyServerType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29712, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Per index: 0 sets search type 0, env 2, the old media URL, push test off, agreement 2
        // and logout test off. 1 sets 1, env 3, push off, agreement 1 and logout off. 2 sets 2,
        // env 0, the new media URL, push on, agreement 0 and logout on. 3 sets 3, env 1, push off
        // and logout off. Any other value changes nothing.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        saveCloudSearchServerType(3);
                        ImSdkInit.serverEnv = 1;
                        SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 1);
                        SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", false);
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
                        return;
                    }
                    return;
                }
                saveCloudSearchServerType(2);
                ImSdkInit.serverEnv = 0;
                SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 0);
                Context context = this.context;
                SPConfig.writeString(context, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", MiddlewareProxy.getUrlByName("media_server_new"));
                SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", true);
                SPConfig.writeInt(this.context, "sp_name_agreement_server", "sp_key_agreement_server", 0);
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", true);
                return;
            }
            saveCloudSearchServerType(1);
            ImSdkInit.serverEnv = 3;
            SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 3);
            SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", false);
            SPConfig.writeInt(this.context, "sp_name_agreement_server", "sp_key_agreement_server", 1);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
            return;
        }
        saveCloudSearchServerType(0);
        ImSdkInit.serverEnv = 2;
        SPConfig.writeInt(this.context, "sp_file_extral_setting", "sp_key_supercall_server", 2);
        Context context2 = this.context;
        SPConfig.writeString(context2, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", MiddlewareProxy.getUrlByName("media_server_old"));
        SPConfig.writeBoolean(this.context, "_sp_push_token", "_sp_push_token_test", false);
        SPConfig.writeInt(this.context, "sp_name_agreement_server", "sp_key_agreement_server", 2);
        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
    }

    /**
     * Always enables both HTTPS DNS flags and stores the old media server URL, then sets the
     * address type and SuperCall env.
     */
    private void applyOldServerMode(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29747, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses MiddlewareProxy's application context rather than HxTool's context for every write.
        Context appContext = MiddlewareProxy.getAppContext();
        HttpOrHttpsSwitch.setUseHttpsDns(true);
        HttpOrHttpsSwitch.setUseHttpsWebDns(true);
        String urlByName = MiddlewareProxy.getUrlByName("media_server_old");
        int i = 0;
        int i2 = 2;
        // z true gives address type 2 and env 3; false gives address type 0 and env 2.
        if (z) {
            i = 2;
            i2 = 3;
        }
        // Unlike the one-key dialog, the address type is written without comparing it to the
        // previous one, so the passport cache is not cleared here.
        SPConfig.writeInt(appContext, "sp_address_http_index", "sp_address_http_index_type", i);
        MiddlewareProxy.refreshAuthorization();
        ImSdkInit.serverEnv = i2;
        SPConfig.writeInt(appContext, "sp_file_extral_setting", "sp_key_supercall_server", i2);
        SPConfig.writeString(appContext, "sp_super_call_talk_ip_ex", "sp_super_call_talk_ip_ex", urlByName);
    }

    /**
     * Persists the type, then applies it to the live URL parser when one exists; without a parser
     * only the stored value changes.
     */
    private void saveCloudSearchServerType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeInt(HXCommonContext.getAppContext(), "sp_special_url_server", "sp_key_cloud_search_server_type", i);
        URLParse urlParser = MiddlewareProxy.getUrlParser();
        if (urlParser != null) {
            urlParser.setSpecialUrlType(i);
        }
    }

    /**
     * Negative writes false and stops LeakCanary; positive only shows the toast.
     */
    private void showLeakCanarySwitchDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29768, new Class[0], Void.TYPE).isSupported && this.context != null) {
            // Default false; the message shows this stored value.
            boolean f = SPUtils.getBoolean("sp_name_leak_canary", "sp_key_leak_canary", false);
            CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_leak_canary_switch)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (f ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_open), (dialogInterface, i) -> onLeakCanaryUnsupportedClick(dialogInterface, i)).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_close), (dialogInterface, i) -> {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 29772, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPUtils.putBoolean("sp_name_leak_canary", "sp_key_leak_canary", false);
                LeakCanaryProvider.INSTANCE.stopLeakCanary();
            }).create();
            create.show();
        }
    }

    /**
     * Shows the SuperCall new-server flag and lets the buttons write it.
     */
    private void showNewServerSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Context context = this.context;
        if (context == null) {
            return;
        }
        // Default false; the buttons write through the application context.
        boolean a = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", false);
        CustomDialog create = new CustomDialog.Builder(context).setTitleText(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_title)).setMessage(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (a ? context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_positive) : context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_negative)) + context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_switch)).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29873, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", true);
            }
        }).setNegativeButton(context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_supercall_new_server_switch_dialog_negative), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29870, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", false);
            }
        }).create();
        create.show();
    }

    /**
     * Shows three UI-framework switches that apply at once, two state texts, a clear action and a
     * crash trigger.
     */
    private void showUiFrameSwitchDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View inflate = View.inflate(MiddlewareProxy.getAppContext(), com.evtanix.ifind.android.R.layout.dialog_hxtool_ui_frame_switch, null);
        final CustomDialog createTitledViewDialogWithLeftButton = DialogFactory.createTitledViewDialogWithLeftButton(this.context, "UI框架", inflate, "关闭");
        HXSwitchButtonNew hXSwitchButtonNew = (HXSwitchButtonNew) inflate.findViewById(com.evtanix.ifind.android.R.id.sb_gray_switch);
        HXSwitchButtonNew hXSwitchButtonNew2 = (HXSwitchButtonNew) inflate.findViewById(com.evtanix.ifind.android.R.id.sb_local_switch);
        HXSwitchButtonNew hXSwitchButtonNew3 = (HXSwitchButtonNew) inflate.findViewById(com.evtanix.ifind.android.R.id.sb_downgrade);
        final TextView textView = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_crash_flag_state);
        TextView textView2 = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_crash_flag_clear);
        final TextView textView3 = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_trigger_crash);
        TextView textView4 = (TextView) inflate.findViewById(com.evtanix.ifind.android.R.id.tv_final_switch_state);
        // The switches start from the current HexinUtils values, and each change calls its setter
        // at once.
        hXSwitchButtonNew.setChecked(HexinUtils.isNewUiFrame());
        hXSwitchButtonNew2.setChecked(HexinUtils.isNewUiFrameLocal());
        hXSwitchButtonNew3.setChecked(HexinUtils.isNewUiFrameDowngradeEnabled());
        // The two state texts are set on opening; only the crash-flag text updates, when the clear
        // action is pressed.
        textView.setText("" + HexinUtils.isDisabled());
        textView4.setText("" + HexinUtils.needsCompatMode());
        hXSwitchButtonNew.setOnChangedListener((hXSwitchButtonNew4, z) -> {
            if (PatchProxy.proxy(new Object[]{hXSwitchButtonNew4, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29779, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setNewUiFrame(z);
        });
        hXSwitchButtonNew2.setOnChangedListener((hXSwitchButtonNew4, z) -> {
            if (PatchProxy.proxy(new Object[]{hXSwitchButtonNew4, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29778, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setNewUiFrameLocal(z);
        });
        hXSwitchButtonNew3.setOnChangedListener((hXSwitchButtonNew4, z) -> {
            if (PatchProxy.proxy(new Object[]{hXSwitchButtonNew4, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29777, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.setNewUiFrameDowngradeEnabled(z);
        });
        textView2.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{textView, view}, null, changeQuickRedirect, true, 29776, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Resets the disabled flag and redraws its text from the value just written.
            HexinUtils.setDisabled(false);
            textView.setText("" + HexinUtils.isDisabled());
        });
        // The crash trigger is shown only in debuggable builds, but its listener is attached either
        // way.
        if (Log.debuggable) {
            textView3.setVisibility(View.VISIBLE);
        }
        // Throws IllegalArgumentException on each click unless a patch handles the call; nothing
        // here catches it.
        textView3.setOnClickListener(view -> {
            if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29775, new Class[]{View.class}, Void.TYPE).isSupported) {
                throw new IllegalArgumentException("trigger crash");
            }
        });
        // The left button is the dialog's only close action, and it just dismisses.
        createTitledViewDialogWithLeftButton.findViewById(com.fennevex.R.id.cancel_btn).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{createTitledViewDialogWithLeftButton, view}, null, changeQuickRedirect, true, 29774, new Class[]{CustomDialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            createTitledViewDialogWithLeftButton.dismiss();
        });
        createTitledViewDialogWithLeftButton.show();
    }

    /**
     * Default test; positive writes official true and negative writes false.
     */
    private void openMainSiteUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // Read once to build the message; the buttons write the same file and key.
        boolean isOfficial = SPUtils.getBoolean("simple_database", "sp_key_ths_market_official", false);
        CustomDialog create = new CustomDialog.Builder(this.context).setTitleText(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_tongshun_market_official_dialog_title)).setMessage(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_dialog_current_is) + (isOfficial ? this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_release) : this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_test)) + this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_right_brackets)).setPositiveButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_release), (dialogInterface, i) -> {
            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 29789, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SPUtils.putBoolean("simple_database", "sp_key_ths_market_official", true);
        }).setNegativeButton(this.context.getResources().getString(com.evtanix.ifind.android.R.string.hxtool_special_server_switch_dialog_test), (dialogInterface, i) -> {
            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 29788, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SPUtils.putBoolean("simple_database", "sp_key_ths_market_official", false);
        }).create();
        create.show();
    }

    /**
     * Calls showOrCloseWindow on JSPrintManager; both the JS and the hummer log labels end here.
     */
    private void toggleJsLogDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSPrintManager.getInstance().showOrCloseWindow();
    }

    public static final int TYPE_MAX = 3;

    /**
     * 修改交易直连so日志记录的级别
     */
    private static final String traceLevelLabel = "修改交易直连so日志记录的级别";

    /**
     * 显示hummer日志弹窗
     */
    private static final String hummerLogLabel = "显示hummer日志弹窗";

    /**
     * 查看所有hummer资源版本号
     */
    private static final String hummerVersionLabel = "查看所有hummer资源版本号";

    private static final String probabilityReleaseLabel = "概率发布";

    private boolean autoRefresh = true;

    /**
     * Edits the trade offline test switch and time in one view, saved together by the single
     * positive button.
     */
    private void toggleTradeOffline() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_hxtool_trade_limit_view, null);
        HXSwitchButtonNew switchButton = dialogView.findViewById(R.id.trade_usercontrol_switch);
        // The switch defaults to on when nothing is stored.
        switchButton.setChecked(SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_switch", true));
        final EditText timeInput = dialogView.findViewById(R.id.id_announce_time);
        // The time field shows the stored text and is saved as typed, with no format check.
        timeInput.setText(SPConfig.readString(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_time"));
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setUseCustomContent(true)
                .setCustomViewOnly(dialogView)
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_define), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_switch", switchButton.isChecked());
                        SPConfig.writeString(HXCommonContext.getAppContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_time", timeInput.getText().toString());
                    }
                });
        // Only a positive button exists; closing the dialog any other way saves nothing.
        builder.create().show();
    }

    /**
     * Rebuilds the container with one button per label, without headers. An empty array leaves
     * only the back button.
     */
    private void showItems(String[] labels) {
        itemContainer.removeAllViews();
        for (String label : labels) {
            addToolButton(label);
        }
        // backButton must already exist, so the panel must have been built before any sub-menu or
        // search result is shown.
        backButton.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Sets the static list to null after clearing it, so hasQsList and containsQs return false
     * until enableDirectTradeBroker saves a new list.
     */
    public static void clearSuggestions() {
        if (stringList != null) {
            stringList.clear();
            stringList = null;
        }
    }

    /**
     * Does nothing unless the util Log flag is on. It reverses openUiAutoTest: address type 0 and
     * env 2 through applyOldServerMode(false), cloud-search type 0, WebView debug off and phone
     * binding required.
     */
    public void closeUiAutoTest() {
        Log.debug(TAG, "closeUIAutoTestSwitch");
        if (com.evtanix.util.Log.logEnabled) {
            Log.debug(TAG, "closeUIAutoTestSwitch execute");
            applyOldServerMode(false);
            saveCloudSearchServerType(DEFAULT_TYPE);
            SPConfig.writeBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);
        }
    }

    /**
     * Builds the vertical container and fills it before showDebugToolsDialog adds it to the panel.
     * Call this before any method that uses itemContainer or backButton.
     */
    public void initLayout() {
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        refreshItems();
        showDebugToolsDialog();
    }

    /**
     * In test mode it sends message 4, which shows the panel again and creates it first if needed.
     */
    public void onDismissed() {
        autoRefresh = false;
        if (isTestMode()) {
            messageHandler.sendEmptyMessage(4);
        }
    }

    /**
     * 显示测试登出开关对话框
     */
    public void showLogoutTestDialog() {
        // Shows the account-logout test flag and lets the buttons write it; applyServerType also
        // writes this key.
        if (context == null) {
            return;
        }
        // A stored true appends the close text to the message and false the open text;
        // showRequestInterceptDialog uses the opposite pairing.
        boolean logout = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
        String changeStr = context.getResources().getString(R.string.hxtool_dialog_open);
        if (logout) {
            changeStr = context.getResources().getString(R.string.hxtool_dialog_close);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_change_account_logout_dialog_title))
                .setMessage(context.getResources().getString(R.string.hxtool_change_account_logout_dialog_message) + changeStr)
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", true);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false);
                    }
                });
        builder.create().show();
    }

    /**
     * 显示AI上传开关对话框
     */
    public void showAiUploadDialog() {
        // Writes switch_ai_upload in sp_code_config; the dialog shows no current value.
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_ai_upload_switch_dialog_title))
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_ai_upload", true);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_ai_upload", false);
                    }
                });
        builder.create().show();
    }

    /**
     * 显示异常捕获开关对话框
     */
    public void showCockroachDialog() {
        // Writes switch_cockroach in sp_code_config; the negative label comes from a resource id
        // rather than a string.
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_exception_handler_dialog_title))
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_cockroach", true);
                    }
                })
                .setNegativeButtonRes(R.string.hxtool_dialog_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_code_config", "switch_cockroach", false);
                    }
                });
        builder.create().show();
    }

    /**
     * 显示推送通道切换对话框
     */
    public void showPushSwitchDialog() {
        // OK stores the view's curChannel under sp_channel_id and dismisses; Cancel only
        // dismisses.
        if (HXCommonContext.getAppContext() == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final ChannelChange channelView = (ChannelChange) inflater.inflate(
                R.layout.push_open_change, null);
        String okStr = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_ok);
        String cancelStr = HXCommonContext.getAppContext().getResources().getString(com.fennevex.R.string.button_cancel);
        final CustomDialog dialog = DialogFactory.createViewDialogWithFlag(context, context.getResources().getString(R.string.hxtool_push_switch_dialog_title), channelView, cancelStr, okStr, false);

        Button okButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curChannel = channelView.curChannel;
                SPConfig.writeString(context, "sp_channel_type", "sp_channel_id", curChannel);
                dialog.dismiss();
            }
        });

        Button cancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示请求拦截开关对话框
     */
    public void showRequestInterceptDialog() {
        // Shows the request-intercept flag and lets the buttons write it.
        if (context == null) {
            return;
        }
        // Default false; a stored true appends the open text and false the close text.
        boolean logout = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_request_intercept", "sp_key_request_intercept", false);
        String changeStr = context.getResources().getString(R.string.hxtool_dialog_close);
        if (logout) {
            changeStr = context.getResources().getString(R.string.hxtool_dialog_open);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitleText(context.getResources().getString(R.string.hxtool_request_intercept_dialog_title))
                .setMessage(context.getResources().getString(R.string.hxtool_request_intercept_dialog_message) + changeStr)
                .setPositiveButton(context.getResources().getString(R.string.hxtool_dialog_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_request_intercept", "sp_key_request_intercept", true);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.hxtool_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_request_intercept", "sp_key_request_intercept", false);
                    }
                });
        builder.create().show();
    }

    /**
     * Runs only when the util Log flag is on: address type 2 and env 3 through
     * applyOldServerMode(true), cloud-search type 1, WebView debug on and phone binding not
     * required.
     */
    public void openUiAutoTest() {
        Log.debug(TAG, "openUIAutoTestSwitch");
        if (com.evtanix.util.Log.logEnabled) {
            Log.debug(TAG, "openUIAutoTestSwitch execute");
            applyOldServerMode(true);
            saveCloudSearchServerType(1);
            SPConfig.writeBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", true);
            SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);
        }
    }

    /**
     * Reads com.evtanix.util.Log.logEnabled, a different class from the imported Log whose flag
     * printLogs and initVanGogh write. Each call also logs an info line.
     */
    boolean isTestMode() {
        // 记录日志，按文件日志开关判断是否为测试环境
        android.util.Log.i("HxTool", "checkCurrentIsTest()," + com.evtanix.util.Log.logEnabled);
        return com.evtanix.util.Log.logEnabled;
    }

    /**
     * A null or empty command returns true, the same as a handled one, so callers cannot tell
     * "nothing typed" from "command consumed". Any CharSequence is read as its text, so an
     * EditText's Editable works as well as a String.
     */
    public boolean handleSecretCommand(CharSequence text) {
        String tag = text == null ? null : text.toString();
        if (tag == null || tag.length() < 1) {
            return true;
        }
        // APP_KEY, "MAIDIAN" and "ZENVIVO" are honoured only in test mode; outside it they return
        // false, so the text is treated as an ordinary search. "speed", "OVOICE" and "CVOICE" are
        // consumed in every mode.
        if (APP_KEY.equals(tag)) {
            if (isTestMode()) {
                // Dialog work is posted to messageHandler so it runs on the main thread.
                messageHandler.sendEmptyMessage(1);
                return true;
            }
            return false;
        } else if ("MAIDIAN".equals(tag)) {
            if (isTestMode()) {
                BuryPointToastManager.getInstance().checkOverlayPermission();
                return true;
            } else {
                return false;
            }
        } else if ("ZENVIVO".equals(tag)) {
            if (!isTestMode()) {
                return false;
            }
            messageHandler.sendEmptyMessage(3);
            return true;
        } else if ("setlog".equals(tag.toLowerCase())) {
            HXLoggerConfig.toggleLog();
            if (isTestMode()) {
                if (Log.logEnabled) {
                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.hexin_setlog_open), 2000);
                } else {
                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.hexin_setlog_close), 2000);
                }
            }
            return true;
        } else if ("speed".equals(tag)) {
            // speed toggles the speed log and is consumed in every mode, like the voice keywords
            // below.
            com.evtanix.util.Log.toggleSpeedLog();
            return true;
        } else if ("OVOICE".equals(tag)) {
            SPConfig.writeBoolean(context, "_sp_voice", "is_open_voice", true);
            return true;
        } else if ("CVOICE".equals(tag)) {
            SPConfig.writeBoolean(context, "_sp_voice", "is_open_voice", false);
            return true;
        } else {
            return false;
        }
    }
}
