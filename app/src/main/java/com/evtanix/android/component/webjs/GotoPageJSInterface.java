/*
 * Handles the gotoPage message sent from a web page. onEventAction parses the JSON message for
 * pageId and a params object (urls, navTitle, stockCode), then posts a switch on pageId to the
 * WebView's queue. Ids 2633 and 2651 first pass the app login page, then the trade-login and
 * trade-state checks, and end in the trade menu opened by gotoWeituoFirstPage or gotoWeituoLogin,
 * sometimes after a relogin through logoutMoniToShiPan. Id 5233 opens a stock frame for stockCode,
 * 2707 opens a web page built by getWebViewPageBean from the parsed lists, and any other id goes
 * to the Browser's JS callback listeners. Most methods first ask Robust's PatchProxy and return
 * early when a patch handles the call.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * gotoPage 协议：按 pageId 跳转到对应页面
 * <p>
 * 1，新股新债申购页面
 * 2，一箭三雕页面
 * 3，法律法规详情
 * 其余交给 Browser 的 JS 回调处理
 */

public class GotoPageJSInterface extends PrinterJavaScriptInterface {

    private static final String TAG = "GotoPageJSInterface";
    /**
     * Shared by every PatchProxy.proxy check in this class; the Robust loader sets it when a patch
     * for the class is applied, and while it is unset the checks report unsupported and the normal
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 辅助方法
     *
     * @param urls   网页列表条目url
     * @param titles 网页列表条目名称
     * @param title  导航标题
     * @return 网页页面参数
     */
    private WebViewPageBean getWebViewPageBean(List<String> urls, List<String> titles, String title) {
        // When a patch handles this call, its bean is returned and nothing below is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urls, titles, title}, this, changeQuickRedirect, false,
                37706, new Class[]{List.class, List.class, String.class}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        // arrayParams always holds exactly one map: key 7 maps to a map with the navigation title
        // under "title", and key 2 maps to an empty map.
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
        Map<Integer, Map<String, Object>> dataParam = new HashMap<Integer, Map<String, Object>>();
        Map<String, Object> listItem = new HashMap<String, Object>();
        listItem.put("title", title);
        dataParam.put(7, listItem);
        Map<String, Object> firstMap = new HashMap<String, Object>();
        dataParam.put(2, firstMap);
        arrayParams.add(dataParam);
        webViewPageBean.setUrl_webs(urls);
        webViewPageBean.setTitle_webs(titles);
        // The title string starts empty here; the 2707 branch overwrites it with navTitle right
        // after this returns.
        webViewPageBean.setTitleString("");
        webViewPageBean.setArrayParams(arrayParams);
        return webViewPageBean;
    }

    /**
     * 跳转到新股申购查询页面
     *
     * @param pageId 新股:2633，新债:2651
     */
    private void gotoNewStockApplyQuery(final int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 37708,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The listener runs once the login page reports back; a failed login ends the flow and
        // opens nothing.
        MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginResult(boolean isSuccess, Object extraParam) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), extraParam}, this,
                        changeQuickRedirect, false, 37716, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                    return;
                }
                if (!isSuccess) {
                    return;
                }
                // Three outcomes: an account key and trade state 0 open the menu at once; an
                // account key with any other state triggers the relogin; no account key goes to
                // gotoWeituoLogin.
                if (isTradeLogin()) {
                    if (isShiPan()) {
                        gotoWeituoFirstPage(pageId);
                    } else {
                        logoutMoniToShiPan(pageId);
                    }
                } else {
                    gotoWeituoLogin(pageId);
                }
            }
        });
    }

    /**
     * 一箭三雕
     *
     * @param stockCode 股票代码
     */
    private void gotoThreeToOne(String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 37707,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String stockName = MiddlewareProxy.getStockName(stockCode);
        String pinYin = StockInfoManager.getInstance().getHexinCode(stockCode);
        String marketId = MiddlewareProxy.getMarketId(stockCode);
        // Frame 5233 matches the pageId that the JS dispatch routes to this method.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, pinYin, marketId);
        EQRunTimeParam param = new EQGotoParam(1, info);
        param.resetDefaults();
        gotoFrameAction.setParam(param);
        gotoFrameAction.setReplaceOld(true);
        MiddlewareProxy.openFrameAction(gotoFrameAction);
    }

    /**
     * 根据页面id选择新股或新债的委托菜单并跳转
     */

    private void gotoWeituoFirstPage(int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 37710,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Menu choice: pageId 2651 gives menuid 19, while 2633 or any other id keeps 5.
        int menuid = 5;
        if (pageId == 2651) {
            menuid = 19;
        }
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(HXCommonContext.getContext(), menuid
                , null, 1, "");
    }

    /**
     * 跳转至登录页面
     *
     * @param pageId 哪个申购
     */
    private void gotoWeituoLogin(int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 37709,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Uses the same pageId-to-menuid mapping as gotoWeituoFirstPage, so both paths open the
        // same menu for a given pageId.
        int menuid = 5;
        if (pageId == 2651) {
            menuid = 19;
        }
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(HXCommonContext.getContext(), menuid
                , null, 1, "");
    }


    /**
     * 判断是否“实盘”状态，true for "实盘"
     */
    private boolean isShiPan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37712, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //0是实盘
        return TradeMethod.getTradeState() == 0 ? true : false;

    }

    /**
     * 判断是否登录状态，true for "登录"
     */
    private boolean isTradeLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37713, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String accountKey = TradeMethod.getTradeAccountKey();
        // A null key and an empty key both count as not logged in; a key made only of spaces
        // counts as logged in, since TextUtils.isEmpty checks only length.
        return accountKey == null || TextUtils.isEmpty(accountKey) ? false : true;
    }

    /**
     * 当处于“模拟”状态下，需要注销以切换到“实盘”
     *
     * @param pageId 哪个申购
     */
    private void logoutMoniToShiPan(final int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 37711,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The trade state is reset before the relogin request below.
        WeiTuoUtil.resetTradeState();
        // If reLoginWithSwitchType returns false, the flow falls back to gotoWeituoLogin at once;
        // if it returns true, navigation waits for onWeituoLoginSuccess. The failure and dismiss
        // callbacks are empty, so a failed or cancelled relogin opens nothing.
        if (!WeituoReloginManager.reLoginWithSwitchType(false, false, new WeituoLoginStatusCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWeituoLoginFaild(String arg0, String arg1, TransLoginInfo arg2) {
            }

            @Override
            public void onWeituoLoginSuccess(String arg0, String arg1, TransLoginInfo arg2) {
                if (PatchProxy.proxy(new Object[]{arg0, arg1, arg2}, this, changeQuickRedirect, false, 37717,
                        new Class[]{String.class, String.class, TransLoginInfo.class}, void.class).isSupported) {
                    return;
                }
                // Navigation is posted through GlobalHandler instead of running inside the login
                // callback.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37718, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        gotoWeituoFirstPage(pageId);
                    }
                });
            }

            @Override
            public void handleReceiveData(StuffBaseStruct arg0, TransLoginInfo arg1) {
            }

            @Override
            public void onWeituoDialogDismiss() {
            }
        }, 1, false)) {
            gotoWeituoLogin(pageId);
        }
    }

    @Override
    public void onEventAction(final WebView webView, String methodName, final String message) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, message}, this, changeQuickRedirect, false, 37705,
                new Class[]{WebView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.info(TAG, "GotoPageJSInterface onEventAction message=" + message);
        // The parent handler gets every message, even null or blank ones, because it runs before
        // the checks below.
        super.onEventAction(webView, methodName, message);
        List urls = new ArrayList();
        List titles = new ArrayList();
        // A null WebView or a null or blank message stops here, after only the log and the parent
        // call.
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        int id = -1;
        String navTitle = "";
        String stockCode = "";
        JSONObject json;
        try {
            json = new JSONObject(message);
            // pageId is read before "params", so if getJSONObject throws because "params" is
            // missing, id stays set and dispatch goes on with empty lists and empty navTitle and
            // stockCode. A message that is not JSON leaves id at -1.
            id = json.optInt("pageId", -1);
            navTitle = "";
            JSONObject object = json.getJSONObject("params");
            // Each urls entry adds its url and title at the same index, and optString gives "" for
            // a missing key. An entry that is not an object throws, which keeps the entries added
            // so far and skips reading navTitle and stockCode.
            JSONArray array = object.optJSONArray("urls");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        urls.add(item.optString("url"));
                        titles.add(item.optString("title"));
                    }
                }
            }
            navTitle = object.optString("navTitle");
            stockCode = object.optString("stockCode");  // 一箭三雕
        } catch (JSONException e) {
            e.printStackTrace();
            stockCode = "";
        }
        if (id == -1) {
            //响应不了任何id的跳转，可以直接退出了
            return;
        }

        // Parsed values are copied into finals so the Runnable below can capture them.
        final int pageIdFinal = id;
        final String stockCodeFinal = stockCode;
        final String finalNavTitle = navTitle;
        // View.post runs the dispatch on the UI thread, after this call has returned to the web
        // page.
        webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37715, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                switch (pageIdFinal) {
                    case 2651://新债
                    case 2633://新股
                        //跳转新股申购查询页面
                        gotoNewStockApplyQuery(pageIdFinal);
                        break;
                    case 5233:
                        //一箭三雕
                        gotoThreeToOne(stockCodeFinal);
                        break;
                    case 2707:// 法律法规
                        //打开法律法规详情
                        HXWebViewProxy hxWebViewProxy = new HXWebViewProxy(MiddlewareProxy.getAppContext());
                        // The two lists gathered from the urls array feed the bean in index order,
                        // so url i is paired with title i.
                        WebViewPageBean info = getWebViewPageBean(urls, titles, finalNavTitle);
                        info.setBottomVisible(false);
                        info.setTitleString(finalNavTitle);
                        info.setUpdateCookieOnForeground(true);
                        info.setFrom("law");
                        hxWebViewProxy.loadPage(info, 4);
                        break;
                    default:
                        // For a WebView that is not a Browser, an unknown pageId is dropped
                        // without any callback.
                        if (webView instanceof Browser){
                            Browser browser = (Browser) webView;
                            // The protocol string is set before notifying, so the listeners
                            // receive this message tagged as gotoPage.
                            browser.setJsProtocolStr("gotoPage");
                            if (browser.notifyAllJSCallBackListeners(message)) {
                                return;
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onEventAction(WebView paramWebView, String paramString1, String paramString2, String paramString3) {
        if (PatchProxy.proxy(new Object[]{paramWebView, paramString1, paramString2, paramString3}, this,
                changeQuickRedirect, false, 37714,
                new Class[]{WebView.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Forwards to the three-argument handler with the third string as the message; the second
        // string is not used.
        onEventAction(paramWebView, paramString1, paramString3);
    }
}
