/*
 * Routes URLs that a WebView is about to load or fetch into native actions: dialing, mail and SMS
 * intents, stock-detail and research-report pages, adding and reading watchlist codes, an
 * indicator preference, launching or downloading other apps, system sharing and client page jumps.
 * handleUrl serves resource loads, while handlePayWithCallback, handleWebPay, handlePayUrl and
 * handleNativeUrl serve navigations. The navigation entry points map the URL with mapExpressUrl,
 * run it through the ordered predicate and handler chain in handleUrlLoading, and load whatever is
 * left into the WebView, optionally after getTargetUrl appends client parameters and syncs
 * cookies. gotoWebPage sends a URL through the same chain or opens it in a browser frame. Handlers
 * and setters write instance state (callbackName, isSupportClientCount, isSupportAliPay,
 * apilayMethodName) that the interface getters read back, while appVersion, userFor, userQsid and
 * networkDialog are static and shared by all instances.
 */
package com.evtanix.middleware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.UIControllerFactory;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl;
import com.evtanix.common.component.web.webjump.HXWebModel;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HxURLIntentUtil;
import com.evtanix.interfacemoudle.proxy.callback.HandleCallback;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;
import com.evtanix.interfacemoudle.proxy.callback.PayListener;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.evtanix.util.business.ExpressJumpHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 协议分发处理，返回值决定了是否由HxURLIntent处理还是交由外部处理
 */
public class HxURLIntent implements HxURLIntentInterface {

    /**
     * Static hook checked by PatchProxy.isSupport at the top of most methods, including the
     * download dialog's listener. When isSupport reports a redirect for a method's numeric id, the
     * value from PatchProxy.accessDispatch is returned in place of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HxURLIntent";

    /**
     * judgeClientPosition requires this exact prefix on any URL that carries the
     * clientPosition_first marker.
     */
    private static final String CLIENT_URL_PREFIX = "client://client.html?";

    /**
     * handleHexinAction matches this as a substring of the action, so any action whose name
     * contains it triggers MiddlewareProxy.refreshUserInfo.
     */
    private static final String REFRESH_PASSPORT_ACTION = "refresh_passport";

    /**
     * Also matched as a substring; it leads to a system share only when the eqhexin URL has a
     * query, because handleHexinAction needs params to read subject and content.
     */
    private static final String SOFTSHARE_ACTION = "softshare";

    private static final String CLIENT_POSITION_FIRST = "clientPosition_first";

    public static final String CHANGE_USER = "changeUser";

    /**
     * Keys read in handleJumpApplication; each value is the text after the key plus one character,
     * the '='.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String CLASS_NAME_KEY = "className";

    /**
     * 第三方支付sdk验证时url中携带的参数
     */
    private static final String SDK_WXPAY_PARAM = "op=SDKWXPAY";

    /**
     * 测试环境主机名
     */
    private final String testHost = "testm.stockapp.example";

    /**
     * replaceTestHost only rewrites URLs that contain this host, replacing its first occurrence
     * with the literal test host string.
     */
    private final String host = "i.stockapp.example";

    /**
     * 调用接口版本
     */
    public static String appVersion = "AF037.08.211.1.1";
    /**
     * 调用接口的for参数
     */
    public static String userFor = "";
    /**
     * 调用接口的qsid参数
     */
    public static String userQsid = "";

    /**
     * apiLay调用方法的名称
     */
    private String apilayMethodName;

    /*
     * 从url的callback参数中解析出的回调名
     * */
    public String callbackName;

    /*
     * 是否支持客户端统计
     * */
    private boolean isSupportClientCount = false;
    /*
     * 是否支持支付宝跳转
     * */
    private boolean isSupportAliPay = false;
    /*
     * 下载前的网络提示dialog
     */
    private static AlertDialog networkDialog;
    /**
     * Created lazily by the first mapExpressUrl call and reused for every later mapping done by
     * this instance.
     */
    private ExpressJumpHelper expressJumpHelper;

    static {//动态获取for参数和qsid参数。
        // Runs once when the class is loaded, so userFor and userQsid hold the configuration
        // values of that moment until something reassigns these public static fields.
        HangqingConfigManager config = new HangqingConfigManager(
                HXCommonContext.getContext());

        userFor = config.getConfigValue("for");
        userQsid = config.getConfigValue("qsid");
    }

    /**
     * 加载资源方法(android 原生获取css，js)
     *
     * @param view     WebView
     * @param context  上下文
     * @param url      资源路径
     *                <p><b>注意：要处理好非正常url</b></p>
     * @param callback 回调接口
     * @return 返回true表示自己处理. 否则由外部进行下一步逻辑
     */
    @Override
    public boolean handleUrl(WebView view, Context context, String url, HandleCallback callback) {
        // Resource-load entry point; true means the URL was consumed natively and the WebView
        // should not fetch it. It covers a smaller set of protocols than handleUrlLoading, with no
        // SMS, mail, research-report, app-jump or kaihu handling.
        if (PatchProxy.isSupport(new Object[]{view, context, url, callback}, this, changeQuickRedirect, false, 104979, new Class[]{WebView.class, Context.class, String.class, HandleCallback.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, context, url, callback}, this, changeQuickRedirect, false, 104979, new Class[]{WebView.class, Context.class, String.class, HandleCallback.class}, Boolean.TYPE)).booleanValue();
        }
        Log.info(TAG, "loadResource url: " + url);
        // A null url or context returns false at once, so the caller goes on with its default
        // loading.
        if (!(url == null || context == null)) {
            try {
                if (!judgeClientPosition(url)) {
                    Log.info(TAG, "loadResource judgeClientPosition false");
                    return true;
                }

                //判断是否是异动提醒, action=ymtz^stockcode=600519^webid=2205^
                if (isYDTXClientHtml(url)) {
                    // Checked before the generic webid test below because stock-detail URLs also
                    // contain client.html and webid. For example,
                    // client.html?action=ymtz^stockcode=600519^webid=2205^ opens the stock frame
                    // here and never reaches handleSMSAndPhoneByDefault.
                    handleYDTXMenuItem(url);
                    return true;
                }

                // The order of these checks decides the handler, because a URL that matches
                // several predicates goes to the first one that accepts it.
                if (HxURLIntentUtil.isClientPageUrl(url)) {
                    handleSMSAndPhoneByDefault(context, url);
                    return true;
                }

                //电话的处理
                if (isPhoneInvoked(url)) {
                    handlePhoneUrl(context, url);
                    return true;
                }
                //判断是否是联动板块/指数，action=linkage^sector=%E5%90%88%E6%88%90%E6%A0%B8^stockcode=801160^type=2^
                if (isEqHexinValid(url)) {
                    // The callback passed in sees the parsed action and params before the built-in
                    // actions run.
                    handleLinkMenuItem(url, context, callback);
                    return true;
                }

                //判断是否是带webid的客户端页面
                if (isWebIdClientHtml(url)) {
                    // Reached only by client.html URLs with a webid that none of the earlier, more
                    // specific checks claimed.
                    handleSMSAndPhoneByDefault(context, url);
                    return true;
                }
                if (isGoBack(url)) {
                    // view is not checked for null here; if goBack throws, the catch below turns
                    // the call into a false result.
                    view.goBack();
                    return true;
                }
                //触发直接添加自选股，eg:client.html?action=addselfstock^listname=0^market=16^stockcode=600519
                if (isAddselfstock(url)) {
                    handleAddSelfStockProtocol(url);
                    return true;
                }
                //获取自选股，eg:client.html?action=getselfstock
                if (isGetselfstock(url)) {
                    handleGetSelfStockProtocol(view, url);
                    return true;
                }
                if (isTellclientProtocol(url)) {
                    handleTellclientProtocol(url);
                    return true;
                }
                // HTTPStatManager decides the code: 1 records the callback name and consumes the
                // URL, 2 just consumes it, and any other value falls through to false.
                int status = statisticRedirectTimes(url);
                //外部调用的请求
                if (status == 1) {
                    sendYktGetParamReqAction(url);
                    return true;
                }
                //默认处理
                if (status == 2) {
                    return true;
                }
            } catch (Exception e) {
                // A throw from any handler above is printed and the method returns false, so the
                // WebView loads the resource itself.
                e.printStackTrace();
            }
            return false;
        } else {
            Log.debug("HxURLIntent", "HxURLIntent_onLoadResourceInBrower: view=" + view + ", url=" + url);
            return false;
        }
    }

    /**
     * 研报详情web跳转, 协议格式是: client://client.html?action=ymtz^url=...^webid=2804^ifmPageName=researchReportDetail
     *
     * @param url
     */
    private boolean isResearchReportUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104978, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104978, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (url == null || !url.contains("client://client.html?action=ymtz") || !url.contains("url=") || !url.contains("webid=2804") || !url.contains("ifmPageName=researchReportDetail"))
            return false;
        return true;

    }

    private boolean judgeClientPosition(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104988, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104988, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(CLIENT_POSITION_FIRST)) {
                return url.startsWith(CLIENT_URL_PREFIX);
            }
            return true;
        }
        return false;
    }

    /**
     * 电话
     *
     * @param url
     */
    public boolean isPhoneInvoked(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104973, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104973, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (url == null || url.indexOf("tel://") < 0) {
            return false;
        }
        return true;
    }

    public void handlePhoneUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 104992, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 104992, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        if (context == null || url == null || url.length() <= 6)
            return;
        String phone = url.substring(6).trim();
        // Strings that PhoneNumberUtils does not accept as a global number are dropped without
        // feedback. ACTION_DIAL only opens the dialer with the number filled in; it does not place
        // the call.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            } catch (Exception e) {
                // Failures such as a missing dialer app are printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 联动板块/指数, 协议中包含eqhexin
     *
     * @param url
     */
    public boolean isEqHexinValid(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104972, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104972, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Any URL containing eqhexin, in any position, is routed to handleLinkMenuItem by both
        // dispatch chains.
        if (url == null || url.indexOf("eqhexin") < 0) {
            return false;
        }
        return true;
    }

    /**
     * client://client.html?action=relatestock^stockcode=601222^market=177^
     *
     * @param url
     */
    public boolean isClientHtmlValid(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104970, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104970, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Accepts any URL that has a client.html action parameter, whatever the action is.
        if (url == null || !url.contains("client.html?action="))
            return false;
        return true;
    }

    /**
     * 是否为gphone链接
     *
     * @param url
     */
    @Override
    public boolean isInnerUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 105015, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 105015, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // loadUrlInWebView uses this allow-list check to decide whether a URL is rewritten through
        // getTargetUrl before loading.
        return MiddlewareProxy.isDomainAllowed(url);
    }

    private String replaceTestHost(String gphoneUrl) {
        if (PatchProxy.isSupport(new Object[]{gphoneUrl}, this, changeQuickRedirect, false, 104982, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{gphoneUrl}, this, changeQuickRedirect, false, 104982, new Class[]{String.class}, String.class);
        }
        // 环境为0且开启了替换开关时，替换为测试环境域名
        if (ImSdkInit.serverEnv == 0 && gphoneUrl != null && gphoneUrl.contains(host)) {
            if (SPConfig.readBoolean(MiddlewareProxy.getAppContext(), "sp_name_account_logout", "sp_key_logout_change_testurl", false)) {
                //替换域名
                String replaceUrl = gphoneUrl.replaceFirst("i.stockapp.example", "testm.stockapp.example");
                return replaceUrl;
            }
        }
        return gphoneUrl;
    }

    /**
     * 对url进行映射
     *
     * @param url
     * @return
     */
    private String mapExpressUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104980, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104980, new Class[]{String.class}, String.class);
        }
        // Whatever ExpressJumpHelper.replaceExpress returns becomes the URL that the dispatch
        // chains and loadUrlInWebView work with.
        if (expressJumpHelper == null) expressJumpHelper = new ExpressJumpHelper();
        return expressJumpHelper.replaceExpress(url);
    }

    /**
     * 根据key从参数串中提取相应的值
     *
     * @param key:参数名
     * @param url:形如key=value的参数串
     * @return
     */
    private String getParamValue(String key, String url) {
        if (PatchProxy.isSupport(new Object[]{key, url}, this, changeQuickRedirect, false, 104991, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, url}, this, changeQuickRedirect, false, 104991, new Class[]{String.class, String.class}, String.class);
        }
        // Skips the key and the '=' that follows it, so ("stockcode", "stockcode=600519") gives
        // 600519. Callers select pairs with startsWith, so a pair whose key merely begins with the
        // requested key is cut at the same offset.
        return url.substring(key.length() + 1);
    }

    /**
     * 处理eqhexin协议，解析出action和参数后分发
     *
     * @param url
     * @param context
     * @param callback
     */
    public void handleLinkMenuItem(String url, Context context, HandleCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, context, callback}, this, changeQuickRedirect, false, 105003, new Class[]{String.class, Context.class, HandleCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, context, callback}, this, changeQuickRedirect, false, 105003, new Class[]{String.class, Context.class, HandleCallback.class}, Void.TYPE);
            return;
        }
        try {
            // The whole URL is percent-decoded before parsing, so encoded characters in the query
            // become literal text before it is split on '&'.
            String decodeurl = java.net.URLDecoder.decode(url, "utf-8");
            URL urlBean = new URL(decodeurl);
            String path = urlBean.getPath();
            String query = urlBean.getQuery();
            String action = "";
            String[] params = null;
            if (path != null && !"".equals(path)) {
                // A path of /refresh_passport/x splits into "", refresh_passport and x, so index 1
                // holds the first path segment, which becomes the action.
                String[] urlParamArray = path.split("/");
                if (urlParamArray != null)
                    action = urlParamArray[1];
            }
            if (query != null && !"".equals(query)) {
                // Each element stays a raw key=value string; handleHexinAction splits it further.
                params = query.split("&");
            }
            // The external callback runs first, then the built-in actions, so both can react to
            // the same URL.
            if (callback != null)
                callback.handleResult(action, params, context);
            // Parse failures are logged and nothing is dispatched, neither to the callback nor to
            // handleHexinAction.
            handleHexinAction(action, params, context);
        } catch (MalformedURLException e) {
            Log.debug(TAG
                    , "Browser_handleHexinProtocal:MalformedURLException:" + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.debug(TAG, "Browser_handleHexinProtocal:Exception:" + e);
            e.printStackTrace();
        }
    }

    private void handleHexinAction(String action, String[] params, Context context) {
        if (PatchProxy.isSupport(new Object[]{action, params, context}, this, changeQuickRedirect, false, 105004, new Class[]{String.class, String[].class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, params, context}, this, changeQuickRedirect, false, 105004, new Class[]{String.class, String[].class, Context.class}, Void.TYPE);
            return;
        }
        // Both checks use indexOf, so a single action whose name contains both keywords would
        // refresh the user info and also share.
        if (action.indexOf(REFRESH_PASSPORT_ACTION) >= 0) {
            MiddlewareProxy.refreshUserInfo();
        }

        if (action.indexOf(SOFTSHARE_ACTION) >= 0 && params != null) {
            Map<String, String> keyValueMap = new HashMap<String, String>();
            for (int i = 0; i < params.length; i++) {
                // Only pairs that split into exactly two parts are kept. For example, subject=Hi
                // is stored, but content=a=b splits into three parts and is dropped, so values
                // that contain '=' are lost.
                String[] aParams = params[i].split("=");
                if (aParams.length == 2) {
                    keyValueMap.put(aParams[0], aParams[1]);
                }
            }

            // If subject or content is missing, shareBySystem receives a null and does nothing.
            shareBySystem(keyValueMap.get("subject"),
                    keyValueMap.get("content"),
                    context);
        }
    }

    /**
     * 触发后退操作
     *
     * @param url
     * @return
     */
    public boolean isGoBack(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104963, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104963, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // True when the URL contains client.html?action=goback. Both dispatch chains then call
        // goBack on the WebView instead of loading the URL.
        return !(url == null || !url.contains("client.html?action=goback"));
    }

    /**
     * 触发直接添加到自选股
     * eg:client.html?action=addselfstock^listname=0^market=16^stockcode=600519
     *
     * @param url
     * @return
     */
    public boolean isAddselfstock(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104967, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104967, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The action name must come right after client.html?, so action=addselfstock in a later
        // position is not matched.
        return !(url == null || !url.contains("client.html?action=addselfstock"));

    }

    /**
     * 触发获取自选股
     *
     * @param url
     * @return
     */

    public boolean isGetselfstock(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104968, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104968, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Same shape as isAddselfstock, but matched against the getselfstock action name.
        return !(url == null || !url.contains("client.html?action=getselfstock"));

    }

    /**
     * 处理自选添加协议，添加失败时提示
     * eg:client.html?action=addselfstock^listname=0^market=16^stockcode=600519
     *
     * @param url
     */
    private void handleAddSelfStockProtocol(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104998, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104998, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (url == null) {
            return;
        }
        // Parsing starts at action=, so the host and path are ignored. For example,
        // ...?action=addselfstock^listname=0^market=16^stockcode=600519 splits on '^' into four
        // key=value strings.
        String params[] = HexinUtils.split(url.substring(url.indexOf("action=")), "^");
        String stockcode = null;
        for (String kvstr : params) {
            if (kvstr.startsWith("stockcode")) {
                // If several stockcode pairs appear, the last one wins. If none appears, stockcode
                // stays null and is passed on as null.
                stockcode = getParamValue("stockcode", kvstr);

            }
        }
        // The stock name comes from MiddlewareProxy and the hexin code from
        // StockListCacheManager's cache, both keyed by the code taken from the URL.
        String stockName = MiddlewareProxy.getStockName(stockcode);
        String stockHexinCode = StockListCacheManager.getInstance().getHexinCode(stockcode);
        // The market field of the URL is not read; the info is built with a null market.
        boolean ret = MiddlewareProxy.addSelfStockIfAbsent(5233, new EQBasicStockInfo(stockName, stockcode, stockHexinCode, null), true);
        // A false result from addSelfStockIfAbsent shows the repeat-add tip toast for 2000 ms.
        if (!ret) {
            String tip = HXCommonContext.getContext().getResources().getString(R.string.tip_add_selfstock_repeat);
            HXToast.makeToast(HXCommonContext.getContext(), tip, 2000, 0).show();
        }
    }

    /**
     * 获取自选股，通过callback参数指定的js方法回传自选股代码
     *
     * @param view
     * @param url
     */
    private void handleGetSelfStockProtocol(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 105001, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 105001, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            // The JavaScript function name comes from the callback pair. Without one, callback
            // stays empty and the script runs as a bare parenthesised string.
            String[] params = HexinUtils.split(url.substring(url.indexOf("action=")), "^");
            String callback = "";
            for (String kvstr : params) {
                if (kvstr.startsWith("callback")) {
                    callback = getParamValue("callback", kvstr);
                }
            }
            String[] stockCodes = MiddlewareProxy.getSelfStockCodes();
            if (stockCodes != null && stockCodes.length > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String code : stockCodes) {
                    buffer.append(code);
                    buffer.append(",");
                }
                // Codes are joined with commas and the trailing comma is trimmed, so 600519 and
                // 000001 produce javascript:cb('600519,000001').
                view.loadUrl("javascript:" + callback + "('" + buffer.toString().substring(0, buffer.length() - 1) + "')");
            } else {
                // An empty or null watchlist still calls the function, with an empty string, so
                // the page always gets an answer.
                view.loadUrl("javascript:" + callback + "('')");
            }
        }
    }

    private boolean handleSMSAndPhoneByDefault(Context activity, String url) {
        if (PatchProxy.isSupport(new Object[]{activity, url}, this, changeQuickRedirect, false, 104996, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, url}, this, changeQuickRedirect, false, 104996, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // 跳转成功且当前页面不是主界面时，关闭当前页面
        if (ClientHtmlJump.jumpToPage(url) && !(activity instanceof AbstractHexin)) {
            ((Activity) activity).finish();
        }
        // The result is true whether or not the jump succeeded, and the shown callers ignore it.
        // Note that the cast to Activity above needs a Context that is an Activity whenever the
        // jump succeeds.
        return true;
    }


    /**
     * 短信操作
     *
     * @param view
     * @param action eg:"client.html?action=sms^type=system^receiver=...^content=..."
     */
    private void handleSmsProtocol(View view, String action) {
        if (PatchProxy.isSupport(new Object[]{view, action}, this, changeQuickRedirect, false, 104995, new Class[]{View.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, action}, this, changeQuickRedirect, false, 104995, new Class[]{View.class, String.class}, Void.TYPE);
            return;
        }
        try {
            // The full URL is split on '^', so the first piece (scheme, host and action=sms) does
            // not match any of the keys read below.
            String args[] = HexinUtils.split(action, "^");

            int length = args.length;
            String type = null;
            String phoneNum = null;
            String con = null;
            // For each key the last matching pair wins. Matching uses startsWith, so any piece
            // that begins with receiver, content or type is read as that key.
            for (int i = 0; i < length; i++) {
                if (args[i].startsWith("receiver")) {
                    phoneNum = getParamValue("receiver", args[i]);
                } else if (args[i].startsWith("content")) {
                    con = getParamValue("content", args[i]);
                } else if (args[i].startsWith("type")) {
                    type = getParamValue("type", args[i]);
                }
            }
            if (type != null && !"".equals(type) && !"ChinaMobile".equalsIgnoreCase(type)
                    && !"ChinaTelecom".equalsIgnoreCase(type) && !"ChinaUnicom".equalsIgnoreCase(type)) {
            }


            // The SMS is sent only when a receiver, a content and a view are all present.
            // Otherwise the protocol is consumed silently.
            if (phoneNum != null && con != null && view != null) {
                if (MiddlewareProxy.getRuntimeDataManager() != null) {
                    // The phone-number check flag is set on the runtime data manager before the
                    // SMS screen opens.
                    MiddlewareProxy.getRuntimeDataManager().setCheckPhoneNum(true);
                }
                HexinUtils.sendSms(view.getContext(), phoneNum, con);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * tellclient协议，根据param设置用户的指标类型
     *
     * @param url
     */
    private void handleTellclientProtocol(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104997, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104997, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (url == null) {
            return;
        }
        // Without a logged-in UserInfo nothing changes.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Substring tests checked in order give wr→1, kdj→2, rsi→3, macd→4; the first match wins.
        // A URL with none of these params leaves the index type unchanged.
        if (url.contains("param=wr")) {
            userInfo.setIndexType(1);
        } else if (url.contains("param=kdj")) {
            userInfo.setIndexType(2);
        } else if (url.contains("param=rsi")) {
            userInfo.setIndexType(3);
        } else if (url.contains("param=macd")) {
            userInfo.setIndexType(4);
        }
    }

    /***
     * 是否为mailto协议
     * @param url
     */
    public boolean isMailProtocol(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104975, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104975, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Matches mailto: anywhere in the URL. handleMailUrl assumes it is at the start when it
        // strips seven characters.
        return !(url == null || url.indexOf("mailto:") < 0);
    }

    /**
     * 是否包含client.html
     *
     * @param url
     */
    public boolean isClientHtml(String url) {

        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104971, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104971, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The broadest client check. handleUrlLoading uses it near the end as a catch-all, after
        // every more specific client.html predicate has been tried.
        if (url == null || !url.contains("client.html")) {
            return false;
        }
        return true;
    }

    private void sendYktGetParamReqAction(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104994, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104994, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Sets the flag that isNeedLogin returns, which marks that a client-statistics request was
        // seen.
        isSupportClientCount = true;
        String[] paramsUrls = HexinUtils.split(url, "callback=");
        if (paramsUrls != null) {
            // callbackName becomes the last piece of the split on callback=, which is the text
            // after the final marker when one is present, and getCurrentUrl later returns it.
            callbackName = paramsUrls[paramsUrls.length - 1];
        }
    }

    public int statisticRedirectTimes(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104976, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104976, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // A null URL gives 0, which both callers treat as "not handled here".
        if (url != null) return HTTPStatManager.handleClientStat(url);
        return 0;
    }

    private void startViewIntent(String url, final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{url, activity}, this, changeQuickRedirect, false, 105019, new Class[]{String.class, Activity.class}, Void.TYPE)) {
            // Unlike most methods, this one uses if/else instead of return, but the effect is the
            // same: the body is skipped when the call is redirected.
            PatchProxy.accessDispatch(new Object[]{url, activity}, this, changeQuickRedirect, false, 105019, new Class[]{String.class, Activity.class}, Void.TYPE);

        } else {
            try {
                // Hands non-http schemes to whatever app claims them. A missing handler or a
                // refused start is only logged, and the caller still reports the URL as handled.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.debug(TAG, "target activity not found : url = " + url);
            } catch (SecurityException e) {
                Log.debug(TAG, "Not allowed to start activity Intent" + url);
            }
        }
    }

    private void handleYDTXMenuItem(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 104999, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 104999, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The URL is normalised through HexinUtils.normalizeUrl, then parsed from action= onward
        // on '^'.
        String action2 = HexinUtils.normalizeUrl(action);
        String actionSub = action2.substring(action2.indexOf("action="));
        String[] params = HexinUtils.split(actionSub, "^");

        String stockcode = "";
        String stockName = "";
        String hexincode = "";
        String marketId = "";

        String template = "";
        String templateExt = "";
        String isJumpUnKnown = "";//是否承接路由框架
        HashMap<String, String> moreParams = new HashMap<String, String>();

        // The prefixes are matched with startsWith in separate if statements, so a single pair can
        // match more than one of them when one key begins with another.
        for (String kvstr : params) {
            if (kvstr.startsWith("stockcode")) {
                stockcode = getParamValue("stockcode", kvstr);
            }
            if (kvstr.startsWith("webid")) {
                getParamValue("webid", kvstr);
            }
            if (kvstr.startsWith("stockname")) {
                stockName = getParamValue("stockname", kvstr);
            }
            if (kvstr.startsWith("hexincode")) {
                hexincode = getParamValue("hexincode", kvstr);
            }
            if (kvstr.startsWith("marketid")) {
                marketId = getParamValue("marketid", kvstr);
            }
            // The '=' in template= keeps templateExt pairs out of this branch; without it,
            // templateExt=... would also overwrite template.
            if (kvstr.startsWith("template=")) {
                template = getParamValue("template", kvstr);
            }
            if (kvstr.startsWith("templateExt=")) {
                templateExt = getParamValue("templateExt", kvstr);
            }
            if (kvstr.startsWith("isJumpUnKnown")) {
                isJumpUnKnown = getParamValue("isJumpUnKnown", kvstr);
            }
            if (kvstr.startsWith("tabid")) {
                moreParams.put("tabid", getParamValue("tabid", kvstr));
            }
        }
        // The logical frame id is mapped through UIControllerFactory to the real id before the
        // goto action is built.
        int frameId = UIControllerFactory.getInstance().getRealFrameId(5233);
        EQGotoFrameAction frameAc = new EQGotoFrameAction(1, frameId, false);
        EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockcode, hexincode, marketId);
        basicStockInfo.template = template;
        basicStockInfo.templateExt = templateExt;
        // moreParams is attached only when a tabid was supplied, so the stock info keeps its own
        // default otherwise.
        if (!moreParams.isEmpty()) {
            basicStockInfo.setMoreParams(moreParams);
        }
        EQGotoParam param = new EQGotoParam(1, basicStockInfo);
        param.resetDefaults();
        param.setChengFenStock(true);
        frameAc.setParam(param);
        // setReplaceOld(false) leaves the current frame in place under the new one.
        frameAc.setReplaceOld(false);
        // Only the exact string "false" sends the action directly to the current Hexin. Any other
        // value, including an absent one, goes through openFrameAction.
        if ("false".equals(isJumpUnKnown)) {
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), frameAc);
        } else {
            MiddlewareProxy.openFrameAction(frameAc);
        }
    }

    private void handleKaihuUrl(String url, Activity activity, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{url, activity, webView}, this, changeQuickRedirect, false, 105018, new Class[]{String.class, Activity.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, activity, webView}, this, changeQuickRedirect, false, 105018, new Class[]{String.class, Activity.class, WebView.class}, Void.TYPE);
            return;
        }
        if (activity == null || url == null) {
            return;
        }
        String redirectURL = url;
        if (url.contains("?redirect=")) {//是否需要重定向
            String[] underUrl = url.split("\\?redirect=");
            if (underUrl.length == 2) {
                url = underUrl[0];
                redirectURL = underUrl[1];
            }
        }
        try {
            // The app URL is tried first. If no activity handles it, the WebView loads redirectURL
            // instead, which is the original URL when no redirect was given.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (webView != null) {
                webView.loadUrl(redirectURL);
            }
        }
    }

    private void handleResearchReport(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 105000, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 105000, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String decodeUrl = HexinUtils.normalizeUrl(url);
        // Parsing starts at action= and splits on '^'. The url and title pairs are read with
        // startsWith, and the last match for each wins.
        String[] params = HexinUtils.split(decodeUrl.substring(decodeUrl.indexOf("action=")), "^");
        String reportUrl = "";
        String reportTitle = "";
        for (String kvstr : params) {
            if (kvstr.startsWith("url")) {
                reportUrl = getParamValue("url", kvstr);
            }
            if (kvstr.startsWith("title")) {
                reportTitle = getParamValue("title", kvstr);
            }
        }
        HXWebModel webModel = new HXWebModel();
        // The page mode, title string and collection type are fixed values for the report web
        // page; the page title from the URL is used only as the share title.
        webModel.setPageMode(5);
        webModel.setTitleString("\u7814\u62a5");
        webModel.addUrlWeb(reportUrl);
        webModel.setCollectionType("3");
        webModel.setShareTitle(reportTitle);
        HXWebJumpCtrl.Companion.getInstance().jump(webModel);
    }

    public boolean gotoWebPage(String actionStr) {
        if (PatchProxy.isSupport(new Object[]{actionStr}, this, changeQuickRedirect, false, 105021, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actionStr}, this, changeQuickRedirect, false, 105021, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Uses the current activity and page id 2804.
        return gotoWebPage(actionStr, MiddlewareProxy.getCurrentActivity(), 2804);
    }

    public boolean gotoWebPage(String actionStr, Activity activity, int pageId) {
        if (PatchProxy.isSupport(new Object[]{actionStr, activity, new Integer(pageId)}, this, changeQuickRedirect, false, 105022, new Class[]{String.class, Activity.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actionStr, activity, new Integer(pageId)}, this, changeQuickRedirect, false, 105022, new Class[]{String.class, Activity.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Defaults to not closing the current page when the browser is opened.
        return gotoWebPage(actionStr, activity, pageId, false);
    }

    public boolean gotoWebPage(String actionStr, Activity activity, int pageId, Browser.OnBrowserRemoveListener listener) {
        if (PatchProxy.isSupport(new Object[]{actionStr, activity, new Integer(pageId), listener}, this, changeQuickRedirect, false, 105024, new Class[]{String.class, Activity.class, Integer.TYPE, Browser.OnBrowserRemoveListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actionStr, activity, new Integer(pageId), listener}, this, changeQuickRedirect, false, 105024, new Class[]{String.class, Activity.class, Integer.TYPE, Browser.OnBrowserRemoveListener.class}, Boolean.TYPE)).booleanValue();
        }
        // Shows the browser title and does not close the current page.
        return gotoWebPage(actionStr, activity, pageId, true, false, listener);
    }

    public boolean gotoWebPage(String actionStr, Activity activity, int pageId, boolean isNeedClose) {
        if (PatchProxy.isSupport(new Object[]{actionStr, activity, new Integer(pageId), new Byte(isNeedClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105023, new Class[]{String.class, Activity.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actionStr, activity, new Integer(pageId), new Byte(isNeedClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105023, new Class[]{String.class, Activity.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Shows the browser title and passes no remove listener.
        return gotoWebPage(actionStr, activity, pageId, true, isNeedClose, null);
    }

    public boolean gotoWebPage(String actionStr, Activity activity, int pageId, boolean showBrowserTitle, boolean isNeedClose, Browser.OnBrowserRemoveListener listener) {
        if (PatchProxy.isSupport(new Object[]{actionStr, activity, new Integer(pageId), new Byte(showBrowserTitle ? (byte) 1 : (byte) 0), new Byte(isNeedClose ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 105025, new Class[]{String.class, Activity.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Browser.OnBrowserRemoveListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actionStr, activity, new Integer(pageId), new Byte(showBrowserTitle ? (byte) 1 : (byte) 0), new Byte(isNeedClose ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 105025, new Class[]{String.class, Activity.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Browser.OnBrowserRemoveListener.class}, Boolean.TYPE)).booleanValue();
        }
        // Passes a null title and false for isNeedPauseCBASShare and newWebPage.
        return gotoWebPage(actionStr, activity, null, pageId, showBrowserTitle, false, false, isNeedClose, listener);
    }

    public boolean gotoWebPage(String actionStr, Activity activity, String title, int pageId, boolean showBrowserTitle, boolean isNeedPauseCBASShare, boolean newWebPage, boolean isNeedClose, Browser.OnBrowserRemoveListener listener) {
        if (PatchProxy.isSupport(new Object[]{actionStr, activity, title, new Integer(pageId), new Byte(showBrowserTitle ? (byte) 1 : (byte) 0), new Byte(isNeedPauseCBASShare ? (byte) 1 : (byte) 0), new Byte(newWebPage ? (byte) 1 : (byte) 0), new Byte(isNeedClose ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 105026, new Class[]{String.class, Activity.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Browser.OnBrowserRemoveListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actionStr, activity, title, new Integer(pageId), new Byte(showBrowserTitle ? (byte) 1 : (byte) 0), new Byte(isNeedPauseCBASShare ? (byte) 1 : (byte) 0), new Byte(newWebPage ? (byte) 1 : (byte) 0), new Byte(isNeedClose ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 105026, new Class[]{String.class, Activity.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Browser.OnBrowserRemoveListener.class}, Boolean.TYPE)).booleanValue();
        }
        // A null or empty action string returns false without logging.
        if (TextUtils.isEmpty(actionStr)) {
            return false;
        }
        // The string is logged before trimming, so the log shows the raw value.
        ElkLogUploadManager.uploadLog("AM_CLIENT_URL", actionStr);
        actionStr = actionStr.trim();
        String newUrl = mapExpressUrl(actionStr);
        // With an activity, the full handleUrlLoading chain runs first; anything it consumes ends
        // here with true.
        if (activity != null) {
            if (handleUrlLoading(null, newUrl, null, null, activity, null, title)) {
                return true;
            }
        } else if (isWebIdClientHtml(newUrl)) {
            return ClientHtmlJump.jumpToPage(newUrl);
        }
        // Everything else opens in a browser frame at pageId, which replaces the old frame.
        // isNeedClose and the optional remove listener travel in the browser entity.
        CommonBrowserEnity enity = CommonBrowserLayout.createCommonBrowserEnity(title, newUrl);
        enity.isNeedClose = isNeedClose;
        if (listener != null) {
            enity.onBrowserRemoveListener = listener;
        }
        EQGotoFrameAction frameAction = new EQGotoFrameAction(1, pageId);
        frameAction.setParam(new EQGotoParam(19, enity));
        frameAction.setReplaceOld(true);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), frameAction);
        return true;
    }

    public void loadUrlOrGotoBrowser(String url, PayListener listener, HandleCallback callBack, Activity act, Handler handler, boolean shouldgenerateGphoneUrl) {
        if (PatchProxy.isSupport(new Object[]{url, listener, callBack, act, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104990, new Class[]{String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, listener, callBack, act, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104990, new Class[]{String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // handlePayUrl passes a null view, so loadUrlInWebView returns false. As a result only
        // URLs consumed by the handleUrlLoading chain return here, and the rest open in frame 2710
        // with the URL as the parameter.
        if (handlePayUrl(null, url, listener, callBack, act, handler, shouldgenerateGphoneUrl)) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2710);
        action.setParam(new EQGotoParam(0, url));
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    public String appendClientParams(String generateGphoneUrl) {
        if (PatchProxy.isSupport(new Object[]{generateGphoneUrl}, this, changeQuickRedirect, false, 105006, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{generateGphoneUrl}, this, changeQuickRedirect, false, 105006, new Class[]{String.class}, String.class);
        }
        // Payment-page URLs get period=3 added before the other parameters.
        if (-1 != generateGphoneUrl.indexOf("jumptopay.php")) {//支付页面需要设置period的值
            generateGphoneUrl = HexinUtils.addUrlParam(generateGphoneUrl, "period=", "3");
        }

        // Only URLs containing stockapp.example/ are changed. Others are returned as they are,
        // without a cookie sync.
        if (generateGphoneUrl.indexOf("stockapp.example/") >= 0) {
            String gphoneUrl = HexinUtils.addUrlParam(generateGphoneUrl, "platform=",
                    "gphone");
            // News-page URLs get font=normal if font is missing, plus activity=0 when the
            // configured sp is one of the three listed carriers and activity is absent.
            if (gphoneUrl.indexOf("stockapp.example/getEqNewsPage.php") >= 0) {
                if (gphoneUrl.indexOf("font=") < 0) {
                    gphoneUrl = HexinUtils.addUrlParam(gphoneUrl, "font=",
                            "normal");
                }
                HangqingConfigManager config = new HangqingConfigManager(
                        HXCommonContext.getContext());
                String sp = config.getConfigValue("sp");
                if (sp != null && !"".equals(sp)
                        && ("ChinaMobile".equals(sp)
                        || "ChinaTelecom".equals(sp)
                        || "ChinaUnicom".equals(sp))) {
                    if (gphoneUrl.indexOf("activity=") < 0) {
                        gphoneUrl = HexinUtils.addUrlParam(gphoneUrl, "activity=", "0");
                    }
                }
            } else {
                // Other site URLs get appver, for and qsid from the static fields. Each is added
                // only if missing, so values already in the URL are kept.
                if (gphoneUrl.indexOf("appver=") < 0) {
                    gphoneUrl = HexinUtils.addUrlParam(gphoneUrl, "appver=",
                            appVersion);
                }
                if (gphoneUrl.indexOf("for=") < 0) {
                    gphoneUrl = HexinUtils.addUrlParam(gphoneUrl, "for=", userFor);
                }
                if (gphoneUrl.indexOf("qsid=") < 0) {
                    gphoneUrl = HexinUtils.addUrlParam(gphoneUrl, "qsid=", userQsid);
                }
            }

            // The result of MiddlewareProxy.syncCookies is returned in place of the built URL.
            return MiddlewareProxy.syncCookies(gphoneUrl);
        }

        return generateGphoneUrl;
    }

    /**
     * True when the URL is an ymtz stock-detail link of one of these shapes: client.html with
     * action=ymtz, stockcode and webid=2205; client.html? with action=ymtz, stockcode= and
     * webid=2351; or the same with marketid= and webid=2796. All tests are substring tests, so the
     * parameters can appear in any order.
     */
    public boolean isYDTXClientHtml(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104977, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104977, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        //eg: client.html?action=ymtz^stockcode=601222^webid=2205^
        return !((url == null || url.contains("client.html?action=ymtz^stockcode") == false || url.contains("webid=2205") == false) && (url == null || url.contains("client.html?action=ymtz") == false || url.contains("stockcode=") == false || url.contains("webid=2205") == false) && (url == null || url.contains("client.html?") == false || url.contains("action=ymtz") == false || url.contains("stockcode=") == false || url.contains("webid=2351") == false) && (url == null || url.contains("client.html?") == false || url.contains("action=ymtz") == false || url.contains("stockcode=") == false || url.contains("marketid=") == false || url.contains("webid=2796") == false));
    }

    public boolean isHttpUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 105028, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 105028, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        //是否为http链接
        if (url == null) {
            return false;
        }
        // A prefix test, so any URL starting with http is accepted, including https URLs.
        return url.startsWith("http") || url.startsWith("https");
    }

    private boolean isHttpScheme(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 105017, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 105017, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (url == null) {
            return false;
        }
        // Same test as isHttpUrl. handleUrlLoading uses it as the last step, to decide whether a
        // URL leaves the app through an ACTION_VIEW intent.
        return url.startsWith("http") || url.startsWith("https");
    }

    public boolean isJumpExplorer(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104985, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104985, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Both client.html and action=JumpExplorer must appear, in any order.
        if (url == null || url.contains("client.html") == false || url.contains("action=JumpExplorer") == false)
            return false;
        return true;
    }

    private boolean isKaihuUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 105016, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 105016, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (url == null) {
            return false;
        }
        return url.contains("ths://kaihu");
    }

    public boolean isSmsProtocol(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104974, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104974, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Requires the sms action directly after client.html?, matching the form documented on
        // handleSmsProtocol.
        return !(url == null || url.indexOf("client.html?action=sms") < 0);
    }

    public boolean isTellclientProtocol(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104969, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104969, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Requires the tellclient action directly after client.html?; the param value is read
        // later by handleTellclientProtocol.
        return !(url == null || url.contains("client.html?action=tellclient") == false);
    }

    public static boolean isWebIdClientHtml(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 104964, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 104964, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Any client.html URL containing webid matches. It is static, so gotoWebPage can use it
        // even when no activity is available.
        return !(url == null || !url.contains("client.html") || url.indexOf("webid") < 0);
    }

    public static boolean isJumpApplication(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 104965, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 104965, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Both Client.html and client.html capitalisations are accepted for the JumpApplication
        // action.
        return url != null && (url.contains("Client.html?action=JumpApplication")
                || url.contains("client.html?action=JumpApplication"));
    }

    public static boolean isClientJumpUrl(@Nullable String clientUrl) {
        if (PatchProxy.isSupport(new Object[]{clientUrl}, null, changeQuickRedirect, true, 105027, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{clientUrl}, null, changeQuickRedirect, true, 105027, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(clientUrl)) {
            return false;
        }
        // True for client URLs that carry a webid or that jump to an application or plugin. Null
        // or empty input gives false.
        return isWebIdClientHtml(clientUrl) || isJumpApplication(clientUrl) || isJumpPlugin(clientUrl);
    }

    public static boolean isJumpPlugin(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 104966, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 104966, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Accepts the same two capitalisations as isJumpApplication, for the JumpPlugin action.
        return url != null
                && (url.contains("Client.html?action=JumpPlugin") || url.contains("client.html?action=JumpPlugin"));
    }

    public void handleJumpApplication(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 105007, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 105007, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        if (context == null) {
            return;
        }
        String decodeurl = "";
        // If decoding fails, decodeurl stays empty and no keys are found, so the method goes on to
        // the not-installed branches with empty values.
        try {
            decodeurl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String[] params = HexinUtils.split(decodeurl, "^");
        String packageName = "";
        String className = "";
        String menuUrl = "";
        String menuTitle = "";
        for (String param : params) {
            // Keys are tested in a fixed order with startsWith and a length guard; the value
            // starts one character past the key. For example, packageName=com.a.b gives com.a.b.
            if (param.startsWith(PACKAGE_NAME_KEY) && param.length() > PACKAGE_NAME_KEY.length()) {
                packageName = param.substring(PACKAGE_NAME_KEY.length() + 1);
            } else if (param.startsWith(CLASS_NAME_KEY) && param.length() > CLASS_NAME_KEY.length()) {
                className = param.substring(CLASS_NAME_KEY.length() + 1);
            } else if (param.startsWith(URL_KEY) && param.length() > URL_KEY.length()) {
                menuUrl = param.substring(URL_KEY.length() + 1);
            } else if (param.startsWith(TITLE_KEY) && param.length() > TITLE_KEY.length()) {
                menuTitle = param.substring(TITLE_KEY.length() + 1);
            }
        }
        // An installed package whose version code is above 0 is launched through its launcher
        // intent; if there is no launcher intent, nothing happens.
        if (HexinUtils.getInstalledVersionCode(packageName, className, context) > 0) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else if (HexinUtils.hasSdcard()) {
            // A download URL that is empty or one character long cannot be used, so an error toast
            // is shown instead.
            if (menuUrl == null || menuUrl.length() <= 1) {
                String tip = context.getResources().getString(R.string.install_application_error);
                HXToast.makeToast(context, tip, 2000, 3).show();
            } else {
                String tip = context.getResources().getString(com.evtanix.ifind.android.R.string.update_application_info);
                HXToast.makeToast(context, tip, 2000, 1).show();

                // With a package name, the file is saved as packageName plus .apk. Without one,
                // setUrlParams derives the file name from the URL.
                if (!"".equals(packageName)) {
                    downloadApk(menuUrl, packageName + ".apk", menuTitle, "");
                } else {
                    setUrlParams(menuUrl, menuTitle, "");
                }
            }
        } else {
            // Without external storage, a notice dialog is shown and nothing is downloaded.
            showNoSdcardDialog(context);
        }
    }

    private void showNoSdcardDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 105008, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 105008, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context == null) {
            return;
        }
        // The dialog uses the current theme mode and has a single OK button with no listener.
        new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode())
                .setMessage(context.getResources().getString(R.string.needSdcard))
                .setTitle(context.getResources().getString(R.string.notice))
                .setPositiveButtonRes(R.string.label_ok_key, null).create().show();
    }

    public void downloadApk(String url, String fileName, String title, String imagepath) {
        if (PatchProxy.isSupport(new Object[]{url, fileName, title, imagepath}, this, changeQuickRedirect, false, 105013, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, fileName, title, imagepath}, this, changeQuickRedirect, false, 105013, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // When buildEQSiteInfoBean returns null, nothing is shown.
        EQSiteInfoBean siteInfo = EQSiteInfoBean.buildEQSiteInfoBean(url, fileName, title, imagepath);
        if (siteInfo != null) {
            confirmDownload(siteInfo);
        }
    }

    private EQSiteInfoBean buildSiteInfo(String url, String title, String imagepath) {
        if (PatchProxy.isSupport(new Object[]{url, title, imagepath}, this, changeQuickRedirect, false, 105009, new Class[]{String.class, String.class, String.class}, EQSiteInfoBean.class)) {
            return (EQSiteInfoBean) PatchProxy.accessDispatch(new Object[]{url, title, imagepath}, this, changeQuickRedirect, false, 105009, new Class[]{String.class, String.class, String.class}, EQSiteInfoBean.class);
        }
        // The file name comes from the URL, unlike downloadApk, which receives it from the caller.
        String fileName = HexinUtils.getFileName(url);
        EQSiteInfoBean siteInfoBean = EQSiteInfoBean.buildEQSiteInfoBean(url, fileName, title, imagepath);
        return siteInfoBean;
    }

    public void confirmDownload(EQSiteInfoBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 105010, new Class[]{EQSiteInfoBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 105010, new Class[]{EQSiteInfoBean.class}, Void.TYPE);
            return;
        }
        try {
            // The confirmation dialog is hosted on the current activity. Without one the request
            // is dropped, and any exception is printed.
            final Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity == null)
                return;
            final EQSiteInfoBean siteInfoBean = bean;
            showDownloadDialog(activity, siteInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDownloadDialog(Context context, final EQSiteInfoBean siteInfoBean) {
        if (PatchProxy.isSupport(new Object[]{context, siteInfoBean}, null, changeQuickRedirect, true, 105011, new Class[]{Context.class, EQSiteInfoBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, siteInfoBean}, null, changeQuickRedirect, true, 105011, new Class[]{Context.class, EQSiteInfoBean.class}, Void.TYPE);
            return;
        }
        // Network type 1 selects the Wi-Fi message and 2 the generic loading message. 0, and any
        // other value, keep the no-network message.
        final int netType = CommonUtils.getNetworkType(context);
        int message = R.string.dialog_loading_nonetwork;
        switch (netType) {
            case 0:
                break;
            case 1:
                message = R.string.dialog_loading_message_wifi;
                // wifi
                break;
            case 2:
                message = R.string.dialog_loading_message;

                break;

            default:
                break;
        }

        // networkDialog is static, so at most one download dialog is tracked. A visible one is
        // dismissed before the new one replaces it.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }

        networkDialog = new AlertDialog.Builder(context).setTitle(R.string.revise_notice)
                .setMessage(message).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 105029, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 105029, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }

                        // With no network, OK only closes the dialog. The captured netType is the
                        // value from when the dialog was built, not a fresh check.
                        if (netType == 0)
                            return;
                        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
                        // The site info is posted only while the UI manager's activity exists and
                        // is not finishing.
                        if (uiManager != null && uiManager.getActivity() != null && !uiManager.getActivity().isFinishing())
                            uiManager.sendSiteInfoMessage(siteInfoBean);
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

                    // Cancel does nothing beyond the dialog's default dismissal.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        networkDialog.show();
    }

    @Override
    public String getTargetUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 105005, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 105005, new Class[]{String.class}, String.class);
        }
        // A null URL stays null, so callers must handle a null result.
        if (url == null) {
            return null;
        }
        if (!CodeSwitch.getSwitchFlagWithDefault("web_platform_switch", false)) {
            android.util.Log.i(TAG, "generateGphoneUrl: url = " + url);
            if (MiddlewareProxy.isDomainAllowed(url)) {
                url = MiddlewareProxy.syncCookies(url);
            } else {
                String prefix = MiddlewareProxy.buildFullUrl("");
                android.util.Log.i(TAG, "generateGphoneUrl: pre = " + prefix);
                if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)
                        && (url.length() == prefix.length() || "/:?".indexOf(url.charAt(prefix.length())) >= 0)) {
                    url = MiddlewareProxy.syncCookies(url);
                }
            }
            return url;
        }
        // With the switch on, news URLs get a path suffix. For example, review 1 and a user who is
        // not an MT user give gphone/all_normal__AF037.08.211.1.1_1_1/ appended.
        if (url.indexOf("news.stockapp.example") >= 0) {
            int review = MiddlewareProxy.getFunctionManager().getInt("v2_review", 1);
            // userType is 0 for a logged-in MT user and 1 otherwise, including when there is no
            // user info.
            int userType = MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().isMtUser() ? 0 : 1;
            String suffix = "gphone/all_normal__" + appVersion + "_" + review + "_" + userType + "/";
            return url + suffix;
        }
        // All other URLs go through appendClientParams, which only changes stockapp.example URLs.
        return appendClientParams(url);
    }

    @Override
    public boolean isHandled() {
        // Returns the flag written by setPayEnabled.
        return isSupportAliPay;
    }

    @Override
    public String getUrlScheme() {
        // Returns whatever setApilayMethodName last stored, or null.
        return apilayMethodName;
    }

    @Override
    public void setUrlParams(String url, String title, String imagepath) {
        if (PatchProxy.isSupport(new Object[]{url, title, imagepath}, this, changeQuickRedirect, false, 105012, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, title, imagepath}, this, changeQuickRedirect, false, 105012, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Builds the download bean with a file name taken from the URL and asks for confirmation
        // on the current activity.
        EQSiteInfoBean siteInfo = buildSiteInfo(url, title, imagepath);
        if (siteInfo != null) {
            confirmDownload(siteInfo);
        }
    }

    @Override
    public void setPayEnabled(boolean isSupportAliPay) {
        // Stores the flag that isHandled reports.
        this.isSupportAliPay = isSupportAliPay;
    }

    @Override
    public String getCurrentUrl() {
        // Returns the callback name recorded by sendYktGetParamReqAction or setCallbackName.
        return callbackName;
    }

    @Override
    public boolean isNeedLogin() {
        // Returns the client-statistics flag, which sendYktGetParamReqAction sets and
        // setNeedRefresh can clear.
        return isSupportClientCount;
    }

    @Override
    public void setNeedRefresh(boolean isSupportClientCount) {
        // Overwrites the flag that sendYktGetParamReqAction sets to true.
        this.isSupportClientCount = isSupportClientCount;
    }

    public void setApilayMethodName(String apilayMethodName) {
        this.apilayMethodName = apilayMethodName;
    }

    public void setCallbackName(String methodName) {
        callbackName = methodName;
    }

    @Override
    public boolean handleNativeUrl(WebView view, String url, Activity activity, Handler handler, boolean shouldgenerateGphoneUrl) {
        if (PatchProxy.isSupport(new Object[]{view, url, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105020, new Class[]{WebView.class, String.class, Activity.class, Handler.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105020, new Class[]{WebView.class, String.class, Activity.class, Handler.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Same as handlePayUrl, with no pay listener and no handle callback.
        return handlePayUrl(view, url, null, null, activity, handler, shouldgenerateGphoneUrl);
    }

    @Override
    public boolean handlePayWithCallback(WebView view, String url, PayListener listener, HandleCallback callback, Activity activity, Handler handler, boolean shouldgenerateGphoneUrl, String title) {
        if (PatchProxy.isSupport(new Object[]{view, url, listener, callback, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0), title}, this, changeQuickRedirect, false, 104984, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, listener, callback, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0), title}, this, changeQuickRedirect, false, 104984, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike handleWebPay, this path skips replaceTestHost, passes the title down, and always
        // falls back to loading the URL in the WebView.
        if (url != null && activity != null) {
            ElkLogUploadManager.uploadLog("AM_CLIENT_URL", url);
            String newUrl = mapExpressUrl(url);
            if (handleUrlLoading(view, newUrl, listener, callback, activity, handler, title)) {
                return true;
            }
            // loadUrlInWebView returns false only for a null view, so with a WebView every URL
            // that reaches this line counts as handled.
            return loadUrlInWebView(view, shouldgenerateGphoneUrl ? getTargetUrl(newUrl) : newUrl);
        }
        Log.debug(TAG, "HxURLIntent_shouldOverrideUrlLoading: view=" + view + ", url=" + url);
        return false;
    }

    @Override
    public boolean handlePayUrl(WebView view, String url, PayListener listener, HandleCallback callback, Activity activity, Handler handler, boolean shouldgenerateGphoneUrl) {
        if (PatchProxy.isSupport(new Object[]{view, url, listener, callback, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104983, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, listener, callback, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104983, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Passes handleRedirectNormalBack as false, so URLs that are not consumed are loaded
        // through loadUrlInWebView.
        return handleWebPay(view, url, listener, callback, activity, handler, shouldgenerateGphoneUrl, false);
    }

    @Override
    public boolean handleWebPay(WebView view, String url, PayListener listener, HandleCallback callback, Activity activity, Handler handler, boolean shouldgenerateGphoneUrl, boolean handleRedirectNormalBack) {
        if (PatchProxy.isSupport(new Object[]{view, url, listener, callback, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0), new Byte(handleRedirectNormalBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104981, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, listener, callback, activity, handler, new Byte(shouldgenerateGphoneUrl ? (byte) 1 : (byte) 0), new Byte(handleRedirectNormalBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104981, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (url != null && activity != null) {
            ElkLogUploadManager.uploadLog("AM_CLIENT_URL", url);
            // replaceTestHost runs before mapExpressUrl, so the express mapping and every check
            // after it see the test host when the switch is active.
            String newUrl = mapExpressUrl(replaceTestHost(url));
            if (handleUrlLoading(view, newUrl, listener, callback, activity, handler)) {
                return true;
            }
            if (shouldgenerateGphoneUrl) {
                newUrl = getTargetUrl(newUrl);
            }
            // When handleRedirectNormalBack is set, false is returned without loading, and the
            // caller's WebView continues with the original request.
            if (!handleRedirectNormalBack) {
                return loadUrlInWebView(view, newUrl);
            }
            return false;
        }
        Log.debug(TAG, "HxURLIntent_shouldOverrideUrlLoading: view=" + view + ", url=" + url);
        return false;
    }

    /**
     * 是否为需要拦截处理的协议
     *
     * @param url
     */
    @Override
    public boolean isFinishUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 104989, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 104989, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // True for URLs the app intercepts instead of loading: tel, mailto, eqhexin,
        // jump-application and special URLs, the WeChat pay SDK marker, notify and getChanel
        // actions, anything containing client.html, and alipay or weixin schemes. Null gives
        // false.
        if (isPhoneInvoked(url)) {
            return true;
        }
        if (isMailProtocol(url)) {
            return true;
        }
        if (isEqHexinValid(url)) {
            return true;
        }
        if (HxURLIntentUtil.isJumpApplicationUrl(url)) {
            return true;
        }
        if (HxURLIntentUtil.isSpecialUrl(url)) {
            return true;
        }
        if (url != null && url.contains(SDK_WXPAY_PARAM)) {
            return true;
        }
        if (url != null && url.indexOf("action=notifyOpenOrClose") >= 0) {
            return true;
        }
        // Any client.html URL matches here, so the getChanel check after it adds only URLs with
        // that action that lack client.html.
        if (url != null && url.contains("client.html")) {
            return true;
        }
        if (url != null && url.indexOf("action=callbackFunction^function=getChanel") >= 0) {
            return true;
        }
        if (url != null && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
            return true;
        }
        return url != null && url.contains("weixin://");
    }

    private boolean loadUrlInWebView(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 105014, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 105014, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled = false;
        // A null view gives false. With a view the result is true even when the URL is null and
        // nothing is loaded.
        if (view != null) {
            if (url != null && isInnerUrl(url)) {
                // Allowed-domain URLs go through getTargetUrl here as well, so a URL that
                // handleWebPay already rewrote is processed a second time.
                view.loadUrl(getTargetUrl(url));
            } else if (url != null) {
                view.loadUrl(url);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * 调用系统分享
     *
     * @param subject 主题
     * @param content 分享内容
     * @param context
     */
    private void shareBySystem(String subject, String content, Context context) {
        if (PatchProxy.isSupport(new Object[]{subject, content, context}, this, changeQuickRedirect, false, 105002, new Class[]{String.class, String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subject, content, context}, this, changeQuickRedirect, false, 105002, new Class[]{String.class, String.class, Context.class}, Void.TYPE);
            return;
        }
        // Nothing is shared unless both subject and content are present. The chooser receives a
        // plain-text ACTION_SEND intent.
        if (subject != null && content != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(intent);
        }
    }

    public void handleMailUrl(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 104993, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, 104993, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // substring(7) removes the seven-character mailto: prefix. The compose intent gets empty
        // subject and body extras, and any start failure is printed.
        if (context != null && url != null && url.length() > 7) {
            try {
                String address = url.substring(7).trim();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean handleUrlLoading(WebView view, String url, PayListener listener, HandleCallback callback, Activity activity, Handler handler) {
        if (PatchProxy.isSupport(new Object[]{view, url, listener, callback, activity, handler}, this, changeQuickRedirect, false, 104986, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, listener, callback, activity, handler}, this, changeQuickRedirect, false, 104986, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class}, Boolean.TYPE)).booleanValue();
        }
        // Same chain as the seven-argument version, with a null title.
        return handleUrlLoading(view, url, listener, callback, activity, handler, null);
    }

    private boolean handleUrlLoading(WebView view, String url, PayListener listener, HandleCallback callback, Activity activity, Handler handler, String title) {
        if (PatchProxy.isSupport(new Object[]{view, url, listener, callback, activity, handler, title}, this, changeQuickRedirect, false, 104987, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, listener, callback, activity, handler, title}, this, changeQuickRedirect, false, 104987, new Class[]{WebView.class, String.class, PayListener.class, HandleCallback.class, Activity.class, Handler.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        Log.info(TAG, "urlLoading url: " + url);
        if (!judgeClientPosition(url)) {
            Log.info(TAG, "urlLoading judgeClientPosition false");
            return true;
        }
        if (isPhoneInvoked(url)) {
            handlePhoneUrl(activity, url);
            return true;
        }
        // The SMS check comes before the generic client.html branches, which would otherwise
        // consume SMS URLs without sending.
        if (isSmsProtocol(url)) {
            handleSmsProtocol(view, url);
            return true;
        }
        // Stock-detail and research-report checks must precede isWebIdClientHtml, because their
        // URLs also carry webid. For example, a report URL with webid=2804 would otherwise go to
        // handleSMSAndPhoneByDefault.
        if (isYDTXClientHtml(url)) {
            handleYDTXMenuItem(url);
            return true;
        }
        if (isResearchReportUrl(url)) {
            handleResearchReport(url);
            return true;
        }
        if (isWebIdClientHtml(url)) {
            handleSMSAndPhoneByDefault(activity, url);
            return true;
        }
        // Explorer jumps go straight to ClientHtmlJump, and its result is ignored.
        if (isJumpExplorer(url)) {
            ClientHtmlJump.jumpToPage(url);
            return true;
        }
        if (HxURLIntentUtil.isClientPageUrl(url)) {
            handleSMSAndPhoneByDefault(activity, url);
            return true;
        }
        if (isMailProtocol(url)) {
            handleMailUrl(activity, url);
            return true;
        }
        if (isEqHexinValid(url)) {
            handleLinkMenuItem(url, activity, callback);
            return true;
        }
        if (isGoBack(url)) {
            // Unlike handleUrl, a null view is tolerated here, and the goback URL is still
            // consumed.
            if (view != null) {
                view.goBack();
            }
            return true;
        }
        if (isAddselfstock(url)) {
            handleAddSelfStockProtocol(url);
            return true;
        }
        if (isGetselfstock(url)) {
            handleGetSelfStockProtocol(view, url);
            return true;
        }
        // The app-jump check uses HxURLIntentUtil's predicate, not the static isJumpApplication of
        // this class.
        if (HxURLIntentUtil.isJumpApplicationUrl(url)) {
            handleJumpApplication(activity, url);
            return true;
        }
        if (isTellclientProtocol(url)) {
            handleTellclientProtocol(url);
            return true;
        }
        // The statistics codes behave as in handleUrl: 1 records the callback, 2 consumes, and
        // anything else continues down the chain.
        int status = statisticRedirectTimes(url);
        if (status == 1) {
            sendYktGetParamReqAction(url);
            return true;
        }
        if (status == 2) {
            return true;
        }
        // Any remaining client.html URL is passed to ClientHtmlJump as a last client-side attempt.
        if (isClientHtml(url)) {
            ClientHtmlJump.jumpToPage(url);
            return true;
        }
        if (isKaihuUrl(url)) {
            handleKaihuUrl(url, activity, view);
            return true;
        }
        // 非http链接交给系统处理
        if (!isHttpScheme(url)) {
            // Every scheme that is not http, such as market: or custom app schemes, is handed to
            // the system and reported as handled, even if no app could open it.
            startViewIntent(url, activity);
            return true;
        }
        // Only http and https URLs that nothing above claimed return false, leaving the caller to
        // load them.
        return false;
    }
}
