/*
 * Maps business-area tags to loggers. Each named accessor passes one of the string constants to
 * loggerByName, which asks LoggerFactory for a logger under that exact name. setLoggerOpen and
 * setLogLevel set a single level on the factory as a whole. Every method except touchEventLogger
 * first calls Robust's PatchProxy.proxy with the shared static changeQuickRedirect field; when a
 * loaded patch reports isSupported, the method returns the patch's result instead of running its
 * own body. touchEventLogger skips that check but still goes through loggerByName, so a patch on
 * loggerByName reaches it along with every accessor that falls through. The class holds no logger
 * state of its own and cannot be instantiated.
 */
package com.evtanix.ifind.biz.hxlog.util;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.event.Level;

/**
 * 按业务模块划分的日志 Logger 入口。
 */
public class HXLog {

    /**
     * Each TAG_ constant is the exact name an accessor hands to LoggerFactory.getLogger, so
     * editing a value here renames the logger that every caller of that accessor writes to. Any
     * tag can also be passed straight to loggerByName without a dedicated accessor.
     */
    public static final String TAG_AM_SPEED = "AM_SPEED";//测速
    public static final String TAG_AM_ADS = "AM_ADS";//ADS广告位
    /**
     * Holds the same text as TAG_AM_ADS, so adsLogger and adsLogger2 ask the factory for a logger
     * under one identical name.
     */
    public static final String TAG_AM_ADS_2 = "AM_ADS";
    public static final String TAG_AM_TRADE = "AM_TRADE";
    public static final String TAG_AM_COMMUNICATION = "AM_COMMUNICATION";
    public static final String TAG_AM_LOGIN = "AM_LOGIN";//登录
    public static final String TAG_AM_NEWS = "AM_NEWS";
    public static final String TAG_AM_CURVE = "AM_CURVE";//曲线
    public static final String TAG_AM_ZONESTAT = "AM_ZONESTAT";
    public static final String TAG_AM_KLINESECTION = "AM_KLINESECTION";
    public static final String TAG_AM_MARKETTABLE = "AM_MARKETTABLE";//市场表格
    public static final String TAG_AM_SUBMARKET = "AM_SUBMARKET";//子市场
    public static final String TAG_AM_PUSH = "AM_PUSH";
    public static final String TAG_AM_CHARGE = "AM_CHARGE";
    public static final String TAG_AM_CBAS = "AM_CBAS";
    public static final String TAG_AM_SYN = "AM_SYN";//同步
    public static final String TAG_AM_SETTING = "AM_SETTING";//设置
    public static final String TAG_AM_HS_MM_SETTING = "AM_HS_MM_SETTING";
    public static final String TAG_AM_DATAARCHIVING = "AM_DATAARCHIVING";//数据归档
    public static final String TAG_AM_FRAME = "AM_FRAME";//框架
    public static final String TAG_AM_LOG = "AM_LOG";
    public static final String TAG_AM_DEBUGDIALOG = "AM_DEBUGDIALOG";
    public static final String TAG_AM_HQ_TABLE = "AM_HQ_TABLE";//行情表格
    public static final String TAG_AM_TABLE_HEAD = "AM_TABLE_HEAD";//表头
    public static final String TAG_AM_SHARE = "AM_SHARE";//分享
    public static final String TAG_AM_WEITUO = "AM_WEITUO";
    public static final String TAG_AM_XCS = "AM_XCS";
    public static final String TAG_AM_DRYK = "AM_DRYK";//当日盈亏
    public static final String TAG_AM_XCS_JS = "AM_XCS_JS";
    public static final String TAG_AM_XCS_CCMX = "AM_XCS_CCMX";
    public static final String TAG_AM_XCS_QCMX = "AM_XCS_QCMX";
    public static final String TAG_AM_XCS_DZD = "AM_XCS_DZD";
    public static final String TAG_AM_XCS_DYYK = "AM_XCS_DYYK";
    public static final String TAG_AM_XCS_T = "AM_XCS_T";
    public static final String TAG_AM_XCS_KBS = "AM_XCS_KBS";
    public static final String TAG_AM_WEITUO_YZZZ = "AM_WEITUO_YZZZ";
    public static final String TAG_AM_WEITUO_LOGIN = "AM_WEITUO_LOGIN";
    public static final String TAG_AM_WEITUO_CHAXUN = "AM_WEITUO_CHAXUN";
    public static final String TAG_AM_TRANSACTION = "AM_TRANSACTION";//交易
    public static final String TAG_AM_HANDICAP = "AM_HANDICAP";//盘口
    public static final String TAG_AM_WITHDRAWALS = "AM_WITHDRAWALS";//撤单
    public static final String TAG_AM_DEAL = "AM_DEAL";//成交
    public static final String TAG_AM_WTQUERY = "AM_WTQUERY";//委托查询
    public static final String TAG_AM_CHICANG = "AM_CHICANG";//持仓
    public static final String TAG_AM_TIME_CONSUME = "AM_TIME_CONSUME";
    public static final String TAG_AM_CHICANG_FENSHI = "AM_CHICANG_FENSHI";//持仓-分时
    public static final String TAG_AM_YZZZ = "AM_YZZZ";//银证转账
    public static final String TAG_AM_CAPITAL_PAGE = "AM_CAPITAL_PAGE";
    public static final String TAG_AM_FLASHTRADE = "AM_FLASHTRADE";//闪电交易
    public static final String TAG_AM_AUTO_ORDER = "AM_AUTO_ORDER";//自动下单
    public static final String TAG_AM_RISK_INFO = "AM_RISK_INFO";
    public static final String TAG_AM_SEARCHER = "AM_SEARCHER";//搜索
    public static final String TAG_AM_REALDATA = "AM_REALDATA";//实时数据
    public static final String TAG_AM_FENSHI = "AM_FENSHI";
    public static final String TAG_AM_FENSHI_FUND_TAB = "AM_FENSHI_FUND_TAB";
    public static final String TAG_AM_FENSHI_PANKOU_TAB = "AM_FENSHI_PANKOU_TAB";
    public static final String TAG_AM_WEAR = "AM_WEAR";
    public static final String TAG_AM_APPLINK = "AM_APPLINK";//applink
    public static final String TAG_AM_UPGRADE = "AM_UPGRADE";//版本升级
    public static final String TAG_AM_FIRSTPAGE = "AM_FIRSTPAGE";//首页
    public static final String TAG_AM_TOUCH_EVENT = "AM_TOUCH_EVENT";//触摸事件
    public static final String TAG_AM_PS = "AM_PS";
    public static final String TAG_AM_HAWKEYE = "AM_HAWKEYE";
    public static final String TAG_AM_WEBVIEW = "AM_WEBVIEW";//webview
    public static final String TAG_AM_PAY = "AM_PAY";//支付
    public static final String TAG_AM_WASHBACK = "AM_WASHBACK";
    public static final String TAG_AM_STOCK_WARNING = "AM_STOCK_WARNING";
    public static final String TAG_AM_STOCK_RANKING = "AM_STOCK_RANKING";
    public static final String TAG_AM_JS_BUNDLE = "AM_JS_BUNDLE";
    public static final String TAG_AM_SCREEN = "AM_SCREEN";
    public static final String TAG_AM_SIM = "AM_SIM";//sim卡状态
    /**
     * Differs from TAG_NEW_USER further down only by the AM_ prefix, so newUserModuleLogger and
     * newUserLogger request two different names.
     */
    public static final String TAG_AM_NEW_USER = "AM_NEW_USER";
    public static final String TAG_AM_SELFCODE = "AM_SELFCODE";//自选
    public static final String TAG_AM_DIALOGQUEUE = "AM_DIALOGQUEUE";
    public static final String TAG_AM_DIALOG_OPER = "AM_DIALOG_OPER";
    public static final String TAG_AM_TRADE_DATE = "AM_TRADE_DATE";
    public static final String TAG_AM_DP_BID = "AM_DP_BID";
    public static final String TAG_AM_FONT = "AM_FONT";//字体
    public static final String TAG_AM_TWO_WAY_ORDER = "AM_TWO_WAY_ORDER";
    public static final String TAG_AM_STOCK_LABEL = "AM_STOCK_LABEL";
    public static final String TAG_AM_NET = "AM_NET";//网络
    public static final String TAG_AM_DATA_REC = "AM_DATA_REC";//数据接收
    public static final String TAG_AM_DATA_REQ = "AM_DATA_REQ";//数据请求
    public static final String TAG_AM_ZIXUN = "AM_ZIXUN";//资讯
    public static final String TAG_AM_LOGOACTIVITY = "AM_LOGOACTIVITY";
    public static final String TAG_AM_GANGMEIGU = "AM_GANGMEIGU";//港美股
    public static final String TAG_AM_LOCATION = "AM_LOCATION";//定位
    public static final String TAG_AM_SWITCH = "AM_SWITCH";
    public static final String TAG_AM_THIRD_LOGIN = "AM_THIRD_LOGIN";
    public static final String TAG_AM_MINIDATAHEAD = "AM_MINIDATAHEAD";
    /**
     * From here on some tags drop the AM_ prefix (SS_, SG_, NET_ and others). loggerByName passes
     * each string on exactly as written and adds no prefix.
     */
    public static final String TAG_SS_DATA = "SS_DATA";
    public static final String TAG_SG_SYNC = "SG_SYNC";
    public static final String TAG_PLATFORM_TECH = "PLATFORM_TECH";
    public static final String TAG_START_TIME = "START_TIME";//启动时间
    public static final String TAG_THS_DNS = "THS_DNS";
    public static final String TAG_NET_INFO = "NET_INFO";
    public static final String TAG_NET_TIMEOUT = "NET_TIMEOUT";//网络超时
    public static final String TAG_NET_LONG_REQUEST = "NET_LONG_REQUEST";
    public static final String TAG_NET_CHANGE = "NET_CHANGE";
    public static final String TAG_NET_NO_ANSWER = "NET_NO_ANSWER";//网络无应答
    public static final String TAG_NET_CHANGE_SERVER = "NET_CHANGE_SERVER";
    public static final String TAG_NET_PUSH = "NET_PUSH";
    public static final String TAG_AM_HQ_MARKET = "AM_HQ_MARKET";//行情市场
    public static final String TAG_AM_HQ_SECTOR = "AM_HQ_SECTOR";//行情板块
    public static final String TAG_AM_ONLINE_COVERAGE = "AM_ONLINE_COVERAGE";
    public static final String TAG_AM_L2_DOWNGRADE = "AM_L2_DOWNGRADE";//l2降级
    public static final String TAG_AM_QS_CONFIG = "AM_QS_CONFIG";
    public static final String TAG_AM_TRADE_FUNC_CONFIG = "AM_TRADE_FUNC_CONFIG";
    public static final String TAG_AM_WT_IPO = "AM_WT_IPO";//IPO
    public static final String TAG_AM_HW_CAAS = "AM_HW_CAAS";
    public static final String TAG_AM_AUTH = "AM_AUTH";
    public static final String TAG_DEBUG_TOOLS = "DEBUG_TOOLS";
    public static final String TAG_NEW_USER = "NEW_USER";
    public static final String TAG_US_ETF = "US_ETF";
    public static final String TAG_AM_CALENDAR = "AM_CALENDAR";
    public static final String TAG_INPUT_BOX = "INPUT_BOX";
    public static final String TAG_AM_MY_NOTE = "AM_MY_NOTE";
    public static final String TAG_AM_MULTI_ACCOUNT_DATA = "AM_MULTI_ACCOUNT_DATA";
    public static final String TAG_HK_QS_SET_TAG = "HK_QS_SET_TAG";
    public static final String TAG_LAUNCH_SPLASH = "LAUNCH_SPLASH";
    public static final String TAG_AM_YYB = "AM_YYB";//营业部
    /**
     * Unlike its neighbours this tag is private, so outside code reaches the AM_VIDEO logger
     * through videoLogger or by passing the literal string to loggerByName.
     */
    private static final String TAG_AM_VIDEO = "AM_VIDEO";//视频
    public static final String TAG_GGT_STOCK = "GGT_STOCK";
    public static final String TAG_AM_SCAN = "AM_SCAN";//扫码
    public static final String TAG_AM_CONDITION_ORDER = "AM_CONDITION_ORDER";//条件单
    public static final String TAG_AM_MULTI_COMMAND = "AM_MULTI_COMMAND";
    public static final String TAG_AM_DEAL_PUSH = "AM_DEAL_PUSH";
    public static final String TAG_AM_LUA_UPDATE = "AM_LUA_UPDATE";//LUA升级
    public static final String TAG_HKUS_TRADE = "HKUS_TRADE";
    public static final String TAG_HK_HANGQING = "HK_HANGQING";
    public static final String TAG_AM_WLSX = "AM_WLSX";
    public static final String TAG_AM_WT_SETTING = "AM_WT_SETTING";//委托设置
    public static final String TAG_HKUS_COMPOSITE_TAB = "HKUS_COMPOSITE_TAB";
    public static final String TAG_AM_SECTOR = "AM_SECTOR";//板块
    public static final String TAG_AM_FULL_LINK_DATA = "AM_FULL_LINK_DATA";
    public static final String TAG_AM_WT_HOLDINGS_SELFCODE = "AM_WT_HOLDINGS_SELFCODE";//持仓加自选
    public static final String TAG_AM_HUMMER = "AM_HUMMER";
    public static final String TAG_AM_QUOTE = "AM_QUOTE";
    public static final String TAG_AM_GANG_GU_PAGE = "AM_GANG_GU_PAGE";//港股页面
    public static final String TAG_AM_PERMISSION = "AM_PERMISSION";
    public static final String TAG_AM_MULTIPLE_SUBS = "AM_MULTIPLE_SUBS";
    public static final String TAG_AM_PARALLEL = "AM_PARALLEL";
    public static final String TAG_AM_INDICATOR = "AM_INDICATOR";
    public static final String TAG_AM_DRAW_LINE = "AM_DRAW_LINE";

    // Robust 热修复注入点
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The private constructor keeps the class static-only, and all patch checks below pass null as
     * the instance for the same reason.
     */
    private HXLog() {}

    /**
     * Returns the AM_FIRSTPAGE logger. The proxy call passes an empty argument array and null as
     * the instance because the method is static and takes no parameters; 61971 is its method
     * number and Logger.class the return type the patch must match.
     */
    public static Logger firstPageLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61971, new Class[0],
                Logger.class);
        // isSupported is true only when a loaded patch handles this method. Its result is then
        // cast to Logger, so a patch that returned some other type would fail here with a
        // ClassCastException.
        if (result.isSupported) {
            return (Logger) result.result;
        }
        // Trace with no patch loaded: loggerByName("AM_FIRSTPAGE") runs its own proxy check under
        // 61904, finds nothing, and returns LoggerFactory.getLogger("AM_FIRSTPAGE").
        return loggerByName(TAG_AM_FIRSTPAGE);
    }

    /**
     * Returns the logger named AM_STOCK_RANKING. A patch registered for method number 61978
     * replaces the whole lookup, including the loggerByName step.
     */
    public static Logger stockRankingLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61978, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_STOCK_RANKING);
    }

    /**
     * Gives the NET_NO_ANSWER logger. It is one of seven NET_-prefixed names, and these are
     * requested without the AM_ prefix that AM_NET carries.
     */
    public static Logger netNoAnswerLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62010, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_NO_ANSWER);
    }

    /**
     * Looks up AM_FLASHTRADE through loggerByName. Even when method 61954 is unpatched, a patch on
     * loggerByName can still substitute the result.
     */
    public static Logger flashTradeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61954, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FLASHTRADE);
    }

    /**
     * Supplies the AM_STOCK_WARNING logger. Its name differs from stockRankingLogger's
     * AM_STOCK_RANKING, so the two are separate factory requests.
     */
    public static Logger stockWarningLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61977, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_STOCK_WARNING);
    }

    /**
     * Returns the NET_PUSH logger. This name is distinct from pushLogger's AM_PUSH and from
     * dealPushLogger's AM_DEAL_PUSH.
     */
    public static Logger netPushLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62012, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_PUSH);
    }

    /**
     * Returns the AM_FONT logger. Like the other accessors it calls the factory again on every
     * call instead of keeping a field here, so a hot path can hold the returned Logger itself.
     */
    public static Logger fontLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61988, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FONT);
    }

    /**
     * Returns the AM_SUBMARKET logger, or the Logger produced by a patch for method 61919 when one
     * is active.
     */
    public static Logger submarketLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61919, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SUBMARKET);
    }

    /**
     * Returns the NET_TIMEOUT logger under method number 62007. It is a separate name from
     * netNoAnswerLogger's NET_NO_ANSWER and netLongRequestLogger's NET_LONG_REQUEST.
     */
    public static Logger netTimeoutLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62007, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_TIMEOUT);
    }

    /**
     * Returns the AM_FRAME logger. Patch number 61927 lets the whole accessor be overridden
     * without touching loggerByName.
     */
    public static Logger frameLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61927, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FRAME);
    }

    /**
     * Returns the AM_SWITCH logger, going through the patch check for method 61998 first.
     */
    public static Logger switchLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61998, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SWITCH);
    }

    /**
     * Requests NEW_USER, not AM_NEW_USER; newUserModuleLogger is the accessor for the prefixed
     * name. A patch for method 62019 overrides this accessor alone.
     */
    public static Logger newUserLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62019, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NEW_USER);
    }

    /**
     * Returns the AM_FULL_LINK_DATA logger unless a patch for method 62038 supplies one.
     */
    public static Logger fullLinkDataLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62038, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FULL_LINK_DATA);
    }

    /**
     * Returns the AM_SYN logger. This is a different name from sgSyncLogger's SG_SYNC, so the two
     * never share a factory request.
     */
    public static Logger synLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61923, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SYN);
    }

    /**
     * Returns the PLATFORM_TECH logger, one of the unprefixed tags, after the patch check for
     * method 62003.
     */
    public static Logger platformTechLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62003, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_PLATFORM_TECH);
    }

    /**
     * Returns the AM_GANGMEIGU logger. It is a different name from gangGuPageLogger's
     * AM_GANG_GU_PAGE and from the HKUS_ and HK_ tags.
     */
    public static Logger gangMeiguLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61996, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_GANGMEIGU);
    }

    /**
     * Returns the AM_THIRD_LOGIN logger. It is requested separately from loginLogger's AM_LOGIN
     * and weituoLoginLogger's AM_WEITUO_LOGIN.
     */
    public static Logger thirdLoginLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61999, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_THIRD_LOGIN);
    }

    /**
     * Returns the SG_SYNC logger, with no AM_ prefix, unless method 62002 is patched.
     */
    public static Logger sgSyncLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62002, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_SG_SYNC);
    }

    /**
     * Returns the AM_GANG_GU_PAGE logger under patch method number 62039.
     */
    public static Logger gangGuPageLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62039, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_GANG_GU_PAGE);
    }

    /**
     * Returns the AM_TIME_CONSUME logger. It is unrelated by name to speedLogger's AM_SPEED and
     * startTimeLogger's START_TIME.
     */
    public static Logger timeConsumeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61949, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TIME_CONSUME);
    }

    /**
     * Returns the SS_DATA logger after the proxy check for method 62001.
     */
    public static Logger ssDataLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62001, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_SS_DATA);
    }

    /**
     * Returns the AM_HANDICAP logger. A patch on method 61947 replaces the result without
     * affecting the fenshi accessors.
     */
    public static Logger handicapLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61947, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HANDICAP);
    }

    /**
     * Returns the AM_TRADE logger. The name is distinct from AM_TRANSACTION, AM_TRADE_DATE and
     * AM_TRADE_FUNC_CONFIG, each of which has its own accessor.
     */
    public static Logger tradeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61911, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TRADE);
    }

    /**
     * Returns the START_TIME logger, which has no AM_ prefix, under patch method number 62004.
     */
    public static Logger startTimeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62004, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_START_TIME);
    }

    /**
     * Returns the AM_HAWKEYE logger unless a patch claims method 61973.
     */
    public static Logger hawkeyeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61973, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HAWKEYE);
    }

    /**
     * Returns the AM_TRADE_DATE logger. This is a separate factory name from tradeLogger's
     * AM_TRADE even though the text starts the same way.
     */
    public static Logger tradeDateLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61986, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TRADE_DATE);
    }

    /**
     * Returns the THS_DNS logger. Despite its network role the name does not start with NET_, so
     * it sits outside the NET_ group.
     */
    public static Logger thsDnsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62005, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_THS_DNS);
    }

    /**
     * Returns the AM_HQ_MARKET logger, which is checked against patch method 62032 first.
     */
    public static Logger hqMarketLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62032, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HQ_MARKET);
    }

    /**
     * Returns the AM_TRADE_FUNC_CONFIG logger. It is distinct from qsConfigLogger's AM_QS_CONFIG.
     */
    public static Logger tradeFuncConfigLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62016, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TRADE_FUNC_CONFIG);
    }

    /**
     * Returns the AM_ONLINE_COVERAGE logger, or the patched Logger for method 61934.
     */
    public static Logger onlineCoverageLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61934, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_ONLINE_COVERAGE);
    }

    /**
     * Returns the AM_HQ_SECTOR logger. The name differs from sectorLogger's AM_SECTOR, so the two
     * loggers are requested separately.
     */
    public static Logger hqSectorLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62033, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HQ_SECTOR);
    }

    /**
     * Returns the AM_TRANSACTION logger under patch number 61946.
     */
    public static Logger transactionLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61946, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TRANSACTION);
    }

    /**
     * Returns the AM_TABLE_HEAD logger. It is separate from hqTableLogger's AM_HQ_TABLE and
     * marketTableLogger's AM_MARKETTABLE.
     */
    public static Logger tableHeadLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61931, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TABLE_HEAD);
    }

    /**
     * Returns the AM_HQ_TABLE logger unless method 61930 is patched.
     */
    public static Logger hqTableLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61930, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HQ_TABLE);
    }

    /**
     * Returns the AM_TWO_WAY_ORDER logger. It is requested independently of autoOrderLogger and
     * conditionOrderLogger.
     */
    public static Logger twoWayOrderLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61989, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_TWO_WAY_ORDER);
    }

    /**
     * Returns the AM_DEAL_PUSH logger. This name is not the same as dealLogger's AM_DEAL or
     * pushLogger's AM_PUSH.
     */
    public static Logger dealPushLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62027, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DEAL_PUSH);
    }

    /**
     * Unlike the others this method's name has no Logger suffix, but it behaves the same way: it
     * returns the AM_HS_MM_SETTING logger unless method 61925 is patched. It is separate from
     * settingLogger's AM_SETTING.
     */
    public static Logger hs_mm_setting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61925, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HS_MM_SETTING);
    }

    /**
     * Returns the AM_UPGRADE logger, after the patch check for method 61970.
     */
    public static Logger upgradeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61970, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_UPGRADE);
    }

    /**
     * The single fallthrough for every named accessor. The tag goes into the argument array with
     * String.class as its declared type, so a patch sees the requested name and can replace the
     * lookup for any tag. With no patch, type reaches LoggerFactory.getLogger unchanged; what a
     * null or empty name produces depends on the factory.
     */
    public static Logger loggerByName(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 61904,
                new Class[]{String.class}, Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        // This is the only line in the class that calls LoggerFactory.getLogger, so changing how
        // loggers are obtained here changes the result of every accessor at once.
        return LoggerFactory.getLogger(type);
    }

    /**
     * Returns the AM_HUMMER logger, or the Logger from a patch for method 62041.
     */
    public static Logger hummerLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62041, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HUMMER);
    }

    /**
     * Returns the US_ETF logger, one of the unprefixed tags, under method number 61908.
     */
    public static Logger usEtfLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61908, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_US_ETF);
    }

    /**
     * Sets a single level on LoggerFactory rather than on one Logger, so it covers every tag this
     * class hands out. The level goes into the proxy as an argument typed Level.class with a
     * void.class return, so a patch can swallow the call entirely by reporting isSupported.
     */
    public static void setLogLevel(@NonNull Level level) {
        if (PatchProxy.proxy(new Object[]{level}, null, changeQuickRedirect, true, 61906, new Class[]{Level.class},
                void.class).isSupported) {
            return;
        }
        // Reached only when no patch handled the call. setLoggerOpen also lands here, through its
        // own call to this method.
        LoggerFactory.setLevel(level);
    }

    public static Logger hwCaasLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62013, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_HW_CAAS);
    }

    public static Logger videoLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62024, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_VIDEO);
    }

    // 打开时输出全部等级，关闭时不输出
    public static void setLoggerOpen(boolean open) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays boolean.class for matching against the patch.
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                61905, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Worked case: setLoggerOpen(false) finds no patch, chooses Level.NULL and calls
        // setLogLevel. That method runs its own proxy check under 61906 before calling
        // LoggerFactory.setLevel(Level.NULL). The two checks are independent, so a patch on either
        // method alone can intercept the change.
        if (open) {
            setLogLevel(Level.VERBOSE);
        } else {
            // Nothing here remembers an earlier level. After closing, a later setLoggerOpen(true)
            // sets VERBOSE no matter what setLogLevel was given before.
            setLogLevel(Level.NULL);
        }
    }

    /**
     * Returns the AM_INDICATOR logger unless method 62046 is patched. It is separate from
     * drawLineLogger's AM_DRAW_LINE.
     */
    public static Logger indicatorLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62046, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_INDICATOR);
    }

    /**
     * Returns the AM_WASHBACK logger after the proxy check for method 61976.
     */
    public static Logger washbackLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61976, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WASHBACK);
    }

    /**
     * Returns the AM_JS_BUNDLE logger. It is a different name from xcsJsLogger's AM_XCS_JS.
     */
    public static Logger jsBundleLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61979, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_JS_BUNDLE);
    }

    /**
     * Returns the AM_WEAR logger, or the patched Logger for method 61968.
     */
    public static Logger wearLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61968, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WEAR);
    }

    /**
     * Returns the AM_KLINESECTION logger under patch method number 61917.
     */
    public static Logger klineSectionLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61917, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_KLINESECTION);
    }

    /**
     * Logger of touch-event handling (the HK/US nested browser's down/move/up steps).
     */
    public static Logger touchEventLogger() {
        // This is the one accessor without a PatchProxy check of its own. A patch can change its
        // result only by handling loggerByName, which this return still passes through.
        return loggerByName(TAG_AM_TOUCH_EVENT);
    }

    /**
     * Returns the AM_WEBVIEW logger unless a patch claims method 61974.
     */
    public static Logger webviewLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61974, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WEBVIEW);
    }

    /**
     * Returns the AM_LOCATION logger, checked against patch method 61997 first.
     */
    public static Logger locationLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61997, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_LOCATION);
    }

    /**
     * Returns the AM_WEITUO logger. The AM_WEITUO_ sub-tags served by the three accessors below
     * are requested as their own separate names, not through this one.
     */
    public static Logger weituoLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61933, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WEITUO);
    }

    /**
     * Returns the AM_LOG logger, a tag like any other, under patch method number 61928.
     */
    public static Logger logLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61928, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_LOG);
    }

    /**
     * Returns the AM_WEITUO_CHAXUN logger, which is separate from weituoLogger's AM_WEITUO and
     * wtQueryLogger's AM_WTQUERY.
     */
    public static Logger weituoChaxunLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61903, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WEITUO_CHAXUN);
    }

    /**
     * Returns the AM_LOGIN logger. It is distinct from weituoLoginLogger and thirdLoginLogger,
     * which have their own tags and patch numbers.
     */
    public static Logger loginLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61913, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_LOGIN);
    }

    /**
     * Returns the AM_WEITUO_LOGIN logger unless method 61945 is patched.
     */
    public static Logger weituoLoginLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61945, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WEITUO_LOGIN);
    }

    /**
     * Returns the AM_LOGOACTIVITY logger after the proxy check for method 61995.
     */
    public static Logger logoActivityLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61995, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_LOGOACTIVITY);
    }

    /**
     * Returns the AM_WEITUO_YZZZ logger. This name is not the same as yzzzLogger's AM_YZZZ, so the
     * two are requested separately.
     */
    public static Logger weituoYzzzLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61944, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WEITUO_YZZZ);
    }

    /**
     * Returns the AM_LUA_UPDATE logger, or the patch result for method 62028.
     */
    public static Logger luaUpdateLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62028, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_LUA_UPDATE);
    }

    /**
     * Returns the AM_WITHDRAWALS logger under patch method number 61948.
     */
    public static Logger withdrawalsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61948, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WITHDRAWALS);
    }

    /**
     * Returns the AM_MARKETTABLE logger. The tag has no underscore between its words, unlike
     * AM_HQ_TABLE.
     */
    public static Logger marketTableLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61918, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_MARKETTABLE);
    }

    /**
     * Returns the AM_WLSX logger unless a patch handles method 62034.
     */
    public static Logger wlsxLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62034, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WLSX);
    }

    /**
     * Returns the AM_MINIDATAHEAD logger, checked against patch method 62000.
     */
    public static Logger miniDataHeadLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62000, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_MINIDATAHEAD);
    }

    /**
     * Returns the AM_WTQUERY logger. It is a different name from weituoChaxunLogger's
     * AM_WEITUO_CHAXUN.
     */
    public static Logger wtQueryLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61956, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WTQUERY);
    }

    /**
     * Returns the AM_MULTIPLE_SUBS logger unless method 62044 is patched.
     */
    public static Logger multipleSubsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62044, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_MULTIPLE_SUBS);
    }

    /**
     * Returns the AM_WT_HOLDINGS_SELFCODE logger. It is requested separately from selfcodeLogger's
     * AM_SELFCODE and chicangLogger's AM_CHICANG.
     */
    public static Logger wtHoldingsSelfcodeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62040, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WT_HOLDINGS_SELFCODE);
    }

    /**
     * Returns the AM_ADS logger under method number 61909. Without patches, adsLogger2 requests
     * this same name because TAG_AM_ADS_2 has the same text.
     */
    public static Logger adsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61909, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_ADS);
    }

    /**
     * Returns the AM_MULTI_ACCOUNT_DATA logger after the proxy check for method 61962.
     */
    public static Logger multiAccountDataLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61962, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_MULTI_ACCOUNT_DATA);
    }

    /**
     * Returns the AM_WT_IPO logger. It is separate from wtSettingLogger's AM_WT_SETTING.
     */
    public static Logger wtIpoLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62014, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WT_IPO);
    }

    /**
     * Returns the AM_APPLINK logger unless a patch claims method 61969.
     */
    public static Logger applinkLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61969, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_APPLINK);
    }

    /**
     * Returns the AM_MULTI_COMMAND logger under patch method number 62026.
     */
    public static Logger multiCommandLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62026, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_MULTI_COMMAND);
    }

    /**
     * Returns the AM_WT_SETTING logger, a different name from settingLogger's AM_SETTING.
     */
    public static Logger wtSettingLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62035, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_WT_SETTING);
    }

    /**
     * Returns the AM_AUTH logger, or the patch result for method 62017.
     */
    public static Logger authLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62017, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_AUTH);
    }

    /**
     * Returns the AM_MY_NOTE logger after checking patch method 61961.
     */
    public static Logger myNoteLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61961, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_MY_NOTE);
    }

    /**
     * Returns the AM_XCS logger. Each AM_XCS_ sub-tag (JS, CCMX, QCMX, DZD, DYYK, T, KBS) has its
     * own accessor and is requested from the factory as a separate name.
     */
    public static Logger xcsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61935, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS);
    }

    /**
     * Returns the AM_AUTO_ORDER logger unless method 61957 is patched.
     */
    public static Logger autoOrderLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61957, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_AUTO_ORDER);
    }

    /**
     * Returns the AM_NET logger. It is distinct from every NET_-prefixed tag, which this accessor
     * does not cover.
     */
    public static Logger netLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61991, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_NET);
    }

    /**
     * Returns the AM_XCS_CCMX logger, a sibling of AM_XCS_QCMX, each under its own patch number
     * (61938 here).
     */
    public static Logger xcsCcmxLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61938, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_CCMX);
    }

    /**
     * Returns the AM_CALENDAR logger after the proxy check for method 62020.
     */
    public static Logger calendarLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62020, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CALENDAR);
    }

    /**
     * Returns the AM_NEWS logger. It is a separate name from zixunLogger's AM_ZIXUN.
     */
    public static Logger newsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61914, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_NEWS);
    }

    /**
     * Returns the AM_XCS_DYYK logger, or the patched Logger for method 61941.
     */
    public static Logger xcsDyykLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61941, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_DYYK);
    }

    /**
     * Returns the AM_CAPITAL_PAGE logger under patch method number 61953.
     */
    public static Logger capitalPageLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61953, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CAPITAL_PAGE);
    }

    /**
     * Passes TAG_AM_ADS_2, whose text equals TAG_AM_ADS, so with no patches it asks the factory
     * for the same name as adsLogger. The two can still differ, because each has its own patch
     * number: 61910 here against 61909.
     */
    public static Logger adsLogger2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61910, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_ADS_2);
    }

    /**
     * Returns the AM_XCS_DZD logger unless a patch handles method 61940.
     */
    public static Logger xcsDzdLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61940, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_DZD);
    }

    /**
     * Returns the AM_CBAS logger after the proxy check for method 61922.
     */
    public static Logger cbasLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61922, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CBAS);
    }

    /**
     * Requests AM_NEW_USER, the prefixed counterpart of newUserLogger's NEW_USER. Patch method
     * 61982 overrides only this accessor.
     */
    public static Logger newUserModuleLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61982, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_NEW_USER);
    }

    /**
     * Returns the AM_XCS_JS logger. The name differs from jsBundleLogger's AM_JS_BUNDLE.
     */
    public static Logger xcsJsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61937, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_JS);
    }

    /**
     * Returns the AM_CHARGE logger, separate from payLogger's AM_PAY.
     */
    public static Logger chargeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61921, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CHARGE);
    }

    /**
     * Returns the AM_PARALLEL logger unless method 62045 is patched.
     */
    public static Logger parallelLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62045, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_PARALLEL);
    }

    /**
     * Returns the AM_XCS_KBS logger under patch method number 61943.
     */
    public static Logger xcsKbsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61943, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_KBS);
    }

    /**
     * Returns the AM_CHICANG logger. chicangFenshiLogger's AM_CHICANG_FENSHI is a separate
     * request, not a child of this one.
     */
    public static Logger chicangLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61951, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CHICANG);
    }

    /**
     * Returns the AM_PAY logger, or the patch result for method 61975.
     */
    public static Logger payLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61975, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_PAY);
    }

    /**
     * Returns the AM_XCS_QCMX logger after the proxy check for method 61939.
     */
    public static Logger xcsQcmxLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61939, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_QCMX);
    }

    /**
     * Returns the AM_CHICANG_FENSHI logger. It is distinct from both chicangLogger and
     * fenshiLogger.
     */
    public static Logger chicangFenshiLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61950, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CHICANG_FENSHI);
    }

    /**
     * Returns the AM_PERMISSION logger unless a patch claims method 62043.
     */
    public static Logger permissionLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62043, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_PERMISSION);
    }

    /**
     * Returns the AM_XCS_T logger. It is the shortest XCS sub-tag, yet the factory still receives
     * it as a full name of its own.
     */
    public static Logger xcsTLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61942, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_XCS_T);
    }

    /**
     * Returns the AM_COMMUNICATION logger under patch method number 61912.
     */
    public static Logger communicationLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61912, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_COMMUNICATION);
    }

    /**
     * Returns the AM_PS logger after checking patch method 61972.
     */
    public static Logger psLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61972, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_PS);
    }

    /**
     * Returns the AM_YYB logger, or the patched Logger for method 61959.
     */
    public static Logger yybLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61959, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_YYB);
    }

    /**
     * Returns the AM_CONDITION_ORDER logger unless method 62031 is patched.
     */
    public static Logger conditionOrderLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62031, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CONDITION_ORDER);
    }

    /**
     * Returns the AM_PUSH logger. netPushLogger and dealPushLogger use different names.
     */
    public static Logger pushLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61920, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_PUSH);
    }

    /**
     * Returns the AM_YZZZ logger, separate from weituoYzzzLogger's AM_WEITUO_YZZZ.
     */
    public static Logger yzzzLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61952, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_YZZZ);
    }

    /**
     * Returns the AM_CURVE logger after the proxy check for method 61915.
     */
    public static Logger curveLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61915, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_CURVE);
    }

    /**
     * Returns the AM_QS_CONFIG logger. It is distinct from hkQsSetTagLogger's HK_QS_SET_TAG.
     */
    public static Logger qsConfigLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62015, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_QS_CONFIG);
    }

    /**
     * Returns the AM_ZIXUN logger unless a patch handles method 61994.
     */
    public static Logger zixunLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61994, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_ZIXUN);
    }

    /**
     * Returns the AM_DATAARCHIVING logger under patch method number 61926.
     */
    public static Logger dataArchivingLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61926, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DATAARCHIVING);
    }

    /**
     * Returns the AM_QUOTE logger, or the patch result for method 62042.
     */
    public static Logger quoteLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62042, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_QUOTE);
    }

    /**
     * Returns the AM_ZONESTAT logger after checking patch method 61916.
     */
    public static Logger zonestatLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61916, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_ZONESTAT);
    }

    /**
     * Returns the AM_DATA_REC logger. It is paired by name with dataReqLogger's AM_DATA_REQ, but
     * the two are separate factory requests.
     */
    public static Logger dataRecLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61992, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DATA_REC);
    }

    /**
     * Returns the AM_REALDATA logger unless method 61964 is patched.
     */
    public static Logger realDataLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61964, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_REALDATA);
    }

    /**
     * Returns the DEBUG_TOOLS logger, which is unprefixed and distinct from debugDialogLogger's
     * AM_DEBUGDIALOG.
     */
    public static Logger debugToolsLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62018, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_DEBUG_TOOLS);
    }

    /**
     * Returns the AM_DATA_REQ logger under patch method number 61993.
     */
    public static Logger dataReqLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61993, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DATA_REQ);
    }

    /**
     * Returns the AM_RISK_INFO logger after the proxy check for method 61958.
     */
    public static Logger riskInfoLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61958, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_RISK_INFO);
    }

    /**
     * Returns the GGT_STOCK logger, one of the tags without the AM_ prefix.
     */
    public static Logger ggtStockLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62025, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_GGT_STOCK);
    }

    /**
     * Returns the AM_DEAL logger. It is separate from dealPushLogger's AM_DEAL_PUSH.
     */
    public static Logger dealLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61955, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DEAL);
    }

    /**
     * Returns the AM_SCAN logger, or the patched Logger for method 61960.
     */
    public static Logger scanLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61960, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SCAN);
    }

    /**
     * Returns the HKUS_COMPOSITE_TAB logger. It shares the HKUS_ start with hkusTradeLogger but is
     * a different name.
     */
    public static Logger hkusCompositeTabLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62036, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_HKUS_COMPOSITE_TAB);
    }

    /**
     * Returns the AM_DEBUGDIALOG logger unless a patch claims method 61929.
     */
    public static Logger debugDialogLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61929, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DEBUGDIALOG);
    }

    /**
     * Returns the AM_SCREEN logger after checking patch method 61980.
     */
    public static Logger screenLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61980, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SCREEN);
    }

    /**
     * Returns the HKUS_TRADE logger, requested separately from tradeLogger's AM_TRADE.
     */
    public static Logger hkusTradeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62029, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_HKUS_TRADE);
    }

    /**
     * Returns the AM_DIALOGQUEUE logger. It is distinct from dialogOperLogger's AM_DIALOG_OPER.
     */
    public static Logger dialogQueueLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61984, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DIALOGQUEUE);
    }

    /**
     * Returns the AM_SEARCHER logger under patch method number 61963.
     */
    public static Logger searcherLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61963, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SEARCHER);
    }

    /**
     * Returns the HK_HANGQING logger, which is unprefixed, unless method 62030 is patched.
     */
    public static Logger hkHangqingLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62030, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_HK_HANGQING);
    }

    /**
     * Returns the AM_DIALOG_OPER logger after the proxy check for method 61985.
     */
    public static Logger dialogOperLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61985, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DIALOG_OPER);
    }

    /**
     * Returns the AM_SECTOR logger, a different name from hqSectorLogger's AM_HQ_SECTOR.
     */
    public static Logger sectorLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62037, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SECTOR);
    }

    /**
     * Returns the HK_QS_SET_TAG logger, or the patch result for method 62022.
     */
    public static Logger hkQsSetTagLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62022, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_HK_QS_SET_TAG);
    }

    /**
     * Returns the AM_DP_BID logger after checking patch method 61987.
     */
    public static Logger dpBidLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61987, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DP_BID);
    }

    /**
     * Returns the AM_SELFCODE logger. It is separate from wtHoldingsSelfcodeLogger's tag.
     */
    public static Logger selfcodeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61983, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SELFCODE);
    }

    /**
     * Returns the INPUT_BOX logger, one of the unprefixed tags, under method number 62021.
     */
    public static Logger inputBoxLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62021, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_INPUT_BOX);
    }

    /**
     * Returns the AM_DRAW_LINE logger unless method 62047 is patched.
     */
    public static Logger drawLineLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62047, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DRAW_LINE);
    }

    /**
     * Returns the AM_SETTING logger. It is separate from hs_mm_setting's AM_HS_MM_SETTING and
     * wtSettingLogger's AM_WT_SETTING.
     */
    public static Logger settingLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61924, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SETTING);
    }

    /**
     * Returns the LAUNCH_SPLASH logger after the proxy check for method 62023.
     */
    public static Logger launchSplashLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62023, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_LAUNCH_SPLASH);
    }

    /**
     * Returns the AM_DRYK logger, or the patched Logger for method 61936.
     */
    public static Logger drykLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61936, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_DRYK);
    }

    /**
     * Returns the AM_SHARE logger under patch method number 61932.
     */
    public static Logger shareLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61932, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SHARE);
    }

    /**
     * Returns the NET_CHANGE logger. It is distinct from netChangeServerLogger's NET_CHANGE_SERVER
     * even though one name starts with the other.
     */
    public static Logger netChangeLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62009, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_CHANGE);
    }

    /**
     * Returns the AM_FENSHI_FUND_TAB logger. It is requested separately from fenshiLogger's
     * AM_FENSHI.
     */
    public static Logger fenshiFundTabLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61966, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FENSHI_FUND_TAB);
    }

    /**
     * Returns the AM_SIM logger unless a patch handles method 61981.
     */
    public static Logger simLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61981, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SIM);
    }

    /**
     * Returns the NET_CHANGE_SERVER logger after checking patch method 62011.
     */
    public static Logger netChangeServerLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62011, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_CHANGE_SERVER);
    }

    /**
     * Returns the AM_FENSHI logger. The two AM_FENSHI_ tab tags have their own accessors and are
     * not derived from this one.
     */
    public static Logger fenshiLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61965, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FENSHI);
    }

    /**
     * Returns the AM_SPEED logger under patch method number 61907.
     */
    public static Logger speedLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61907, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_SPEED);
    }

    /**
     * Returns the NET_INFO logger, or the patch result for method 62006.
     */
    public static Logger netInfoLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62006, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_INFO);
    }

    /**
     * Returns the AM_FENSHI_PANKOU_TAB logger after the proxy check for method 61967.
     */
    public static Logger fenshiPankouTabLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61967, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_FENSHI_PANKOU_TAB);
    }

    /**
     * Returns the AM_STOCK_LABEL logger unless method 61990 is patched.
     */
    public static Logger stockLabelLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61990, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_AM_STOCK_LABEL);
    }

    /**
     * Returns the NET_LONG_REQUEST logger. It is the last of the seven NET_ accessors, each with
     * its own patch number (62008 here).
     */
    public static Logger netLongRequestLogger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62008, new Class[0],
                Logger.class);
        if (result.isSupported) {
            return (Logger) result.result;
        }
        return loggerByName(TAG_NET_LONG_REQUEST);
    }
}
