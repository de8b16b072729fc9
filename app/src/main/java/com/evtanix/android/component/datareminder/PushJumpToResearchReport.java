/*
 * Opens a pushed research report or news item in an in-app web view. A JSON string (showWebView,
 * parsed by parseWebViewBean) or a string map (showWebViewFromParams) becomes a NewsNodeItem.
 * buildWebViewBean turns that item into a one-page WebViewPageBean, and openWebView loads it
 * through a new HXWebViewProxy. The index argument picks the type code and the page title. The
 * shared webViewListener and the isRestarted, moreListener and handler fields carry request-more
 * state between the web view's callbacks and a posted task, and openWebView resets that state for
 * each page. For a non-null view, both back-click interfaces end in a middleware back action.
 */
package com.evtanix.android.component.datareminder;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.common.component.web.core.HXWebView;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.common.component.web.func.FunctionWebViewBack;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpToResearchReport implements FunctionWebViewBack.OnWebBackClickListener, HXWebView.OnHXWebViewBackClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type codes used by getTypeCode: indexes 1, 2, 3 and 5 map to these entries in order.
     */
    private static final String[] typeCodes = {"1", "2", "3", "5"};
    private Context context;
    /**
     * Assigned only at the end of the constructor. webViewListener dereferences it solely inside
     * onRequestMore, which runs after construction.
     */
    private Handler handler;
    /**
     * Chooses between reStart and stop in the next posted request-more task and flips after each
     * one. openWebView sets it back to false.
     */
    private boolean isRestarted;
    /**
     * Holds the most recent listener handed to onRequestMore. The posted task reads this field
     * when it runs, so a later call replaces the target of an earlier pending task.
     */
    private OnHXWebViewGetMoreListener moreListener;
    private String reportType;
    private final String pushType;
    private OnHXWebViewListener webViewListener;

    public PushJumpToResearchReport(Context c) {
        this.pushType = "researchPush";
        this.handler = null;
        this.reportType = "report";
        this.isRestarted = false;
        // Never asks to skip a page and ignores parameter changes; only onRequestMore does any
        // work.
        this.webViewListener = new OnHXWebViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldSkip(int index, WebViewPageBean webViewPageBean) {
                return false;
            }

            @Override
            public void onRequestMore(int index, OnHXWebViewGetMoreListener moreHXListener) {
                if (!PatchProxy.proxy(new Object[]{new Integer(index), moreHXListener}, this, changeQuickRedirect, false, 20444, new Class[]{Integer.TYPE, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                    PushJumpToResearchReport.this.moreListener = moreHXListener;
                    PushJumpToResearchReport.this.handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20445, new Class[0], Void.TYPE).isSupported) {
                                // Alternates per request. After openWebView, the first request
                                // calls stop (the flag goes from false to true). The second calls
                                // reStart (the flag goes back to false), the third calls stop
                                // again, and so on.
                                if (PushJumpToResearchReport.this.isRestarted) {
                                    PushJumpToResearchReport.this.moreListener.reStart();
                                } else {
                                    PushJumpToResearchReport.this.moreListener.stop();
                                }
                                PushJumpToResearchReport.this.isRestarted = !PushJumpToResearchReport.this.isRestarted;
                            }
                        }
                    });
                }
            }

            @Override
            public void onParamChanged(int index) {
            }
        };
        // new Handler() binds to the looper of the constructing thread. The object must therefore
        // be created on a thread that has a looper, such as the main thread; otherwise the
        // constructor throws.
        this.handler = new Handler();
        this.context = c;
    }

    /**
     * A null JSON string returns null. A malformed one leaves newsItem null, which
     * buildWebViewBean also turns into null, so showWebView opens nothing. Missing keys give null
     * strings and a 0 timestamp.
     */
    private WebViewPageBean parseWebViewBean(String json, String webTpyeCode, String webviewTitle, boolean isNeedDealBack) {
        NewsNodeItem newsItem;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, webTpyeCode, webviewTitle, new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20438, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        } else if (json == null) {
            return null;
        } else {
            String title = null;
            String url = null;
            String source = null;
            long timeStamp = 0;
            try {
                JSONObject jsb = new JSONObject(json);
                url = jsb.optString("url", null);
                title = jsb.optString("title", null);
                timeStamp = jsb.optLong("timeStamp", 0);
                source = jsb.optString("source", null);
                jsb.optString("shareUrl", null);
                newsItem = new NewsNodeItem(source, title, url, timeStamp);
            } catch (JSONException e) {
                e.printStackTrace();
                newsItem = null;
            }
            return buildWebViewBean(newsItem, webTpyeCode, webviewTitle, isNeedDealBack);
        }
    }

    /**
     * Builds a single page: one URL and one params map used at index 0. The map's integer keys
     * hold the back listener under 1 (only with isNeedDealBack), an empty map under 2, display
     * info under 7, a share map under 5, the type code under 4 and a second share map under 6. A
     * null item returns null.
     */
    private WebViewPageBean buildWebViewBean(NewsNodeItem newsNodeItem, String webTpyeCode, String webviewTitle, boolean isNeedDealBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newsNodeItem, webTpyeCode, webviewTitle, new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20439, new Class[]{NewsNodeItem.class, String.class, String.class, Boolean.TYPE}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        } else if (newsNodeItem == null) {
            return null;
        } else {
            WebViewPageBean webBean = new WebViewPageBean();
            List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            urlList.add(newsNodeItem.url);
            Map<Integer, Map<String, Object>> paramsMap = new HashMap<>();
            if (isNeedDealBack) {
                Map<String, Object> backMap = new HashMap<>();
                backMap.put("clickListener", this);
                paramsMap.put(1, backMap);
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("title", newsNodeItem.title);
            infoMap.put("date", newsNodeItem.getShortDate());
            infoMap.put("time", newsNodeItem.getHourMinute());
            infoMap.put("source", newsNodeItem.source);
            String shareUrl = newsNodeItem.url;
            // Only the key-5 share URL gets the suffix, e.g. abc?id=9 becomes abc?id=9&showTitle.
            // A null URL stays null rather than becoming null&showTitle, and the key-6 share map
            // keeps the plain URL.
            if (shareUrl != null) {
                shareUrl = shareUrl + "&showTitle";
            }
            Map<String, Object> shareWeibo = new HashMap<>();
            shareWeibo.put("shareTitle", newsNodeItem.title);
            shareWeibo.put("shareUrl", shareUrl);
            shareWeibo.put("shareUrlFrientster", null);
            shareWeibo.put("shareDescription", "");
            Map<String, Object> curNewsTypeMap = new HashMap<>();
            curNewsTypeMap.put("type", webTpyeCode);
            paramsMap.put(2, hashMap);
            paramsMap.put(7, infoMap);
            paramsMap.put(5, shareWeibo);
            paramsMap.put(4, curNewsTypeMap);
            Map<String, Object> shareWeb = new HashMap<>();
            shareWeb.put("shareTitle", newsNodeItem.title);
            shareWeb.put("shareUrl", newsNodeItem.url);
            paramsMap.put(6, shareWeb);
            arrayParams.add(paramsMap);
            webBean.setUrl_webs(urlList);
            webBean.setTitleString(webviewTitle);
            webBean.setArrayParams(arrayParams);
            webBean.setOnHXWebViewListener(this.webViewListener);
            webBean.setCurParamsIndex(0);
            return webBean;
        }
    }

    /**
     * Resetting isRestarted here makes each page's first request-more call stop. Frame id 5017 and
     * params index 0 are set on every bean, and the listener is set again. With isNeedDealBack
     * this object becomes the proxy's back listener and the page loads with mode 6. Otherwise it
     * loads with mode 1 and no back listener.
     */
    private void openWebView(WebViewPageBean webBean, boolean isNeedDealBack) {
        if (!PatchProxy.proxy(new Object[]{webBean, new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20437, new Class[]{WebViewPageBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.isRestarted = false;
            HXWebViewProxy webProxy = new HXWebViewProxy(this.context);
            webBean.setWebViewFrameId(5017);
            webBean.setCurParamsIndex(0);
            webBean.setOnHXWebViewListener(this.webViewListener);
            if (isNeedDealBack) {
                webProxy.setBackClickListener(this);
                webProxy.loadPage(webBean, 6);
                return;
            }
            webProxy.loadPage(webBean, 1);
        }
    }

    /**
     * A null map is ignored, and values under URL, TITLE, TIMESTAMP and SOURCE must be Strings.
     * The timestamp is parsed only when HexinUtils.isNumeric2 accepts it; otherwise it stays 0.
     * Only this path asks the bean to wait for the cookie callback.
     */
    public void showWebViewFromParams(HashMap<String, Object> params, int index, boolean isNeedDealBack) {
        if (!PatchProxy.proxy(new Object[]{params, new Integer(index), new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20435, new Class[]{HashMap.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && params != null) {
            String url = (String) params.get("URL");
            String title = (String) params.get("TITLE");
            String strTimeStamp = (String) params.get("TIMESTAMP");
            long timeStamp = 0;
            if (strTimeStamp != null && HexinUtils.isNumeric2(strTimeStamp)) {
                timeStamp = Long.parseLong(strTimeStamp);
            }
            String source = (String) params.get("SOURCE");
            // Unless a patch supplies the result, the item built here is never null, so
            // buildWebViewBean returns a bean for the next line to use.
            WebViewPageBean webBean = buildWebViewBean(new NewsNodeItem(source, title, url, timeStamp), getTypeCode(index), getTypeTitle(index), isNeedDealBack);
            webBean.setNeedWaitDoCookieCallBack(true);
            openWebView(webBean, isNeedDealBack);
        }
    }

    /**
     * Unlike the map path, a null bean from a null or malformed JSON string is skipped, and the
     * cookie-callback wait is not set.
     */
    public void showWebView(String json, int index, boolean isNeedDealBack) {
        if (!PatchProxy.proxy(new Object[]{json, new Integer(index), new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20436, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            WebViewPageBean webBean = parseWebViewBean(json, getTypeCode(index), getTypeTitle(index), isNeedDealBack);
            if (webBean != null) {
                openWebView(webBean, isNeedDealBack);
            }
        }
    }

    /**
     * Any index other than 1, 2, 3 or 5 gives an empty code; e.g. 5 gives "5" and 4 gives "".
     * Unlike the other methods, this one does not go through PatchProxy.
     */
    private String getTypeCode(int index) {
        switch (index) {
            case 1:
                return typeCodes[0];
            case 2:
                return typeCodes[1];
            case 3:
                return typeCodes[2];
            case 5:
                return typeCodes[3];
            default:
                return "";
        }
    }

    /**
     * Reads string resources through the context given to the constructor. Indexes 4 and 5 and
     * every unlisted value share top_name4, so index 4 gets that title together with an empty type
     * code.
     */
    private String getTypeTitle(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20440, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (index) {
            case 1:
                return this.context.getResources().getString(R.string.information);
            case 2:
                return this.context.getResources().getString(R.string.top_name2);
            case 3:
                return this.context.getResources().getString(R.string.top_name3);
            case 4:
                return this.context.getResources().getString(R.string.top_name4);
            case 5:
                return this.context.getResources().getString(R.string.top_name4);
            default:
                return this.context.getResources().getString(R.string.top_name4);
        }
    }

    /**
     * Returns true for any view, null included; a null view only skips the back action.
     */
    @Override
    public boolean onWebBackClick(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20443, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (view != null) {
            MiddlewareProxy.performBackAction(view.getContext());
        }
        return true;
    }

    /**
     * Performs the same back action for the HXWebView back-click interface, and skips it for a
     * null view.
     */
    @Override
    public void onBackClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20442, new Class[]{View.class}, Void.TYPE).isSupported && view != null) {
            MiddlewareProxy.performBackAction(view.getContext());
        }
    }

    /**
     * Performs the same reminder dispatch as PushJumpToNotice.jumpToReminderPage: frame 2913, with
     * the data_reminder_first URL under key 19 and jsstr under key 165. The back listener here is
     * this object, whose back handlers perform a middleware back action instead of re-dispatching.
     */
    private void jumpToReminder(String jsstr) {
        if (!PatchProxy.proxy(new Object[]{jsstr}, this, changeQuickRedirect, false, 20441, new Class[]{String.class}, Void.TYPE).isSupported) {
            EQGotoFrameAction gotoReminder = new EQGotoFrameAction(1, 2913);
            EQParam param = new EQGotoParam(19, MiddlewareProxy.getServerUrlCompat("data_reminder_first"));
            param.setValue(165, jsstr);
            gotoReminder.setParam(param);
            HashMap<String, Object> backMap = new HashMap<>();
            backMap.put("firstpage_jump_listener", this);
            FirstpageJumpManager.dispatchJump(gotoReminder, "auth", "sjtx", backMap);
        }
    }
}
