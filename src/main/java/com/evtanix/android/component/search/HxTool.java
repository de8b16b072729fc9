package com.evtanix.android.component.search;
import com.meituan.robust.ChangeQuickRedirect;
import java.util.List;

/**
 * Holds the labels for a debug tool menu. The private string arrays below decide which labels
 * appear and under which header. Each label is both display text and identity, so editing one
 * constant's text changes every array entry that refers to it.
 */
public class HxTool {
    private static final String basicInfo = "\u67e5\u770b\u57fa\u672c\u4fe1\u606f";
    private static final String hummerLogDialogLabel = "\u663e\u793ahummer\u65e5\u5fd7\u5f39\u7a97";
    private static final String klineCacheLabel = "\u53d1\u9001K\u7ebf\u7f13\u5b58";
    private static final String hummerAddressLabel = "\u52a0\u8f7dhummer\u5730\u5740";
    /**
     * Public, unlike most labels, so code outside this class can refer to this menu entry by
     * constant.
     */
    public static final String stockServer = "\u5207\u6362\u884c\u60c5\u670d\u52a1\u5668";
    private static final String hummerVersionsLabel = "\u67e5\u770b\u6240\u6709hummer\u8d44\u6e90\u7248\u672c\u53f7";
    /**
     * Public for the same reason as stockServer. Keep the text stable, because outside code may
     * match on it.
     */
    public static final String hqDriverServer = "\u5207\u6362HTTP/HTTPS\u670d\u52a1\u5668";
    private static final String appVersionLabel = "\u67e5\u770b\u6240\u6709\u5c0f\u7a0b\u5e8f\u7248\u672c\u53f7";
    /**
     * Listed both in MENU_LABELS' neighbours via ALL_LABELS and in OTHER_TOOL_LABELS. Keep both
     * arrays in step when removing it.
     */
    private static final String printLog = "\u6253\u5370\u65e5\u5fd7";
    private static final String SCROLL_SPEED_LABEL = "\u81ea\u9009\u6eda\u52a8\u901f\u5ea6\u9608\u503c\u8c03\u6574";
    private static final String deleteKlineCacheLabel = "\u5220\u9664K\u7ebf\u7f13\u5b58";
    /**
     * The escaped backslash yields one literal backslash in the label, not an escape sequence.
     * Dropping one backslash would not compile, because the next character is a Unicode escape.
     */
    private static final String mallUrlLabel = "\u540c\u987a\u5546\u57ce\u7f51\u9875\u5730\u5740(\u6b63\u5f0f\\\u6d4b\u8bd5)";
    private static final String switchChannelLabel = "\u5207\u6362\u6e20\u9053";
    private static final String multiActivityLabel = "\u591aACTIVITY\u63a7\u5236\u5f00\u5173";
    private static final String certifyInfo = "\u884c\u60c5\u8ba4\u8bc1\u4fe1\u606f";
    private static final String newPermissionLabel = "\u4f7f\u7528\u65b0\u6743\u9650\u6846\u67b6";
    private static final String superCallServerLabel = "\u5207\u6362SuperCall\u670d\u52a1\u5668";
    private static final String ttsLocalLogSwitchLabel = "\u5f00\u542f\u8bed\u97f3\u5408\u6210sdk\u672c\u5730\u65e5\u5fd7\u5f00\u5173";
    private static final String switchUrl = "\u624b\u52a8\u5207\u6362url\u6307\u5411";
    /**
     * Listed in ALL_LABELS and MENU_LABELS, but not in OTHER_TOOL_LABELS, so it shows directly
     * under the tool header.
     */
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
    public static final String APP_KEY = "123HXIFIND";
    private static final String delayedQuoteSwitchLabel = "\u5f3a\u5236\u5207\u6362\u5ef6\u65f6\u884c\u60c5\u4ee3\u7801\u5f00\u5173";
    /**
     * Public key constant. Its exact spelling must match wherever it is looked up.
     */
    public static final String maidianKey = "MAIDIAN";
    private static final String scanJumpWebLabel = "\u626b\u4e00\u626b\u8df3\u8f6c\u7f51\u9875";
    /**
     * Robust hot-patch hook. It must stay public, static and non-final so patch code can assign it
     * at runtime.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String hexinTag = "ZENVIVO";
    private static final String testClientCloudLabel = "\u6d4b\u8bd5Client\u534f\u8bae";
    /**
     * Private here and fixed in case, unlike the public key constants around it.
     */
    private static final String jqkaKey = "10JQKA";
    private static final String stockNewProtocolSwitch = "\u884c\u60c5\u65b0\u534f\u8bae\u5f00\u5173";
    public static final String SETLOG_KEY = "setlog";
    private static final String WEBVIEW_DEBUG_LABEL = "WebView\u5f00\u542f\u8c03\u8bd5\u6a21\u5f0f\u5f00\u5173";
    public static final String SPEED = "speed";
    private static final String REGISTER_CHECK_LABEL = "\u8bbe\u7f6e\u9a8c\u8bc1\u624b\u673a\u53f7\u7801\u767b\u9646\u4ea4\u6613\u8d26\u53f7\u7684\u5f00\u5173";
    public static final String OVOICE_TYPE = "OVOICE";
    private static final String testJumpLabel = "\u6d4b\u8bd5\u8df3\u8f6c";
    public static final String CVOICE_TYPE = "CVOICE";
    private static final String cancelAccountDomainLabel = "\u5207\u6362\u6ce8\u9500\u8d26\u6237\u7f51\u9875\u57df\u540d";
    /**
     * Zero is the default type. Any new type constant needs a value other than 0.
     */
    public static final int DEFAULT_TYPE = 0;
    private static final String loginLimitInterceptLabel = "\u767b\u5f55\u9650\u5236\u7684\u63a5\u53e3\u62e6\u622a\u5f00\u5173";
    /**
     * Shares the value 2 with STEP_TWO and MODE_TWO. The constants are told apart only by the
     * context they are used in.
     */
    public static final int STATE_ALT = 2;
    private static final String isOpenNewServerLabel = "supercall\u4f7f\u7528\u65b0\u670d\u52a1\u5f00\u5173";
    public static final int LEVEL_ONE = 1;
    private static final String ipv6DnsStrategySwitch = "ipv6\u4e0eDNS\u7b56\u7565\u5f00\u5173";
    public static final int LEVEL_THREE = 3;
    private static final String ftSwitch = "\u4f7f\u7528\u524d\u7aef\u5c01\u88c5\u7684\u8fd0\u8425\u5546\u534f\u8bae\u5f00\u5173";
    /**
     * MODE_ONE to MODE_THREE are private and reuse the values 1 to 3. They overlap with LEVEL and
     * STEP values, so do not mix them in one switch.
     */
    private static final int MODE_ONE = 1;
    private static final String TRADE_OFFLINE_LABEL = "\u4ea4\u6613\u4e0b\u7ebf\u76f8\u5173\u5f00\u5173";
    private static final int MODE_TWO = 2;
    private static final String logToolLabel = "\u663e\u793a\u68b5\u9ad8\u65e5\u5fd7\u5de5\u5177";
    private static final int MODE_THREE = 3;
    private static final String WHITE_BALL_LABEL = "\u6253\u5f00\u6216\u8005\u5173\u95ed\u5c0f\u767d\u7403";
    public static final int STEP_TWO = 2;
    private static final String hummerOfflineTestLabel = "Hummer\u79bb\u7ebf\u5305\u6d4b\u8bd5\u5f00\u5173";
    /**
     * STEP_ONE to STEP_FOUR run 1, 2, 3, 4 in order. Renumbering them changes any comparison or
     * switch that relies on that order.
     */
    public static final int STEP_ONE = 1;
    private static final String jsLogDialogLabel = "\u663e\u793ajs\u65e5\u5fd7\u5f39\u7a97";
    public static final int STEP_THREE = 3;
    private static final String loginRiskControlLabel = "\u767b\u5f55\u98ce\u63a7\u5f00\u5173";
    public static final int STEP_FOUR = 4;
    private static final String PROBABILITY_LABEL = "\u6982\u7387\u53d1\u5e03";
    /**
     * Public ratio constant. Keep it a double, because an int constant here would truncate 0.9 to
     * 0.
     */
    public static final double SCROLL_SPEED_THRESHOLD = 0.9;
    /**
     * Header of the last "other" sub-group, which is listed in both OTHER_GROUP_LABELS and
     * MENU_LABELS.
     */
    private static final String TOOL_OTHER_SWITCH = "\u5176\u4ed6\u5f00\u5173";
    /**
     * Static and non-final, so it is shared by every caller in the process and is null until
     * something assigns it.
     */
    private static List<String> stringList;
    /**
     * Sub-group header whose items are listed in OTHER_TOOL_LABELS.
     */
    private static final String toolsOther = "\u5176\u4ed6\u5de5\u5177";
    /**
     * Milliseconds: 20000 is 20 seconds. It is public, so changing it affects every caller that
     * reads it.
     */
    public static final int timeoutMillis = 20000;
    /**
     * Sub-group header whose items are listed in OTHER_SERVER_LABELS.
     */
    private static final String otherServerLabel = "\u5207\u6362\u5176\u4ed6\u670d\u52a1\u5668";
    /**
     * Plain identifiers, not display text. The old and new keys must stay distinct.
     */
    private static final String mediaServerOld = "media_server_old";
    /**
     * First top-level header. MENU_LABELS starts with it, so the items that follow belong to it
     * until the next header.
     */
    private static final String switchServerLabel = "\u5207\u6362\u670d\u52a1\u5668";
    /**
     * Paired with mediaServerOld. Changing either string loses anything keyed under its previous
     * value.
     */
    private static final String mediaServerNew = "media_server_new";
    /**
     * Second top-level header. In MENU_LABELS it comes after otherServerLabel and before the basic
     * tool items.
     */
    private static final String toolLabel = "\u5de5\u5177";
    private static final String oneKeySwitchServerLabel = "\u4e00\u952e\u5207\u6362\u670d\u52a1\u5668";
    /**
     * Third top-level header. In MENU_LABELS it is followed by PROBABILITY_LABEL and
     * TOOL_OTHER_SWITCH.
     */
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
}
