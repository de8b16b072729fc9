/*
 * Handles the initShare web protocol. Every onEventAction overload funnels into the two-argument
 * form. That form first passes the raw message to the Browser's JS callback listeners and then
 * parses it as JSON. Summary, download and collection fields go to a SelfWebView grandparent,
 * title, url and summary go to an HXWebInitShareInterface parent, and the url is stored through
 * WXUtil. The message is then parsed again for the banner flags, platforms and extraData map. When
 * both title and url are non-empty, a ShareBannerDisplay is looked up among up to three ancestors
 * of the WebView, falling back to its Context, and asked to show the share banner.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.v14.SelfWebView;
import com.evtanix.android.component.webjs.listener.HXWebInitShareInterface;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.browser.ShareBannerDisplay;
import com.evtanix.interfacemoudle.proxy.callback.browser.ShareBannerDisplayPlatforms;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initshare 协议
 */
// 不同参数的 onEventAction 都分派到 onEventAction(WebView, String) 处理
public class InitShare extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of ancestors pickShareBannerDisplay checks above the WebView, not counting the
     * WebView itself.
     */
    private static final int MAX_TOP_LEVEL = 3;
    /**
     * Initial capacity of the extraData map; the map still grows when the page sends more keys
     * than this.
     */
    private static final int EXTRA_DATA_MAX_SIZE = 4;

    /**
     * Placeholder summary text that is swapped for an empty string before it reaches
     * HXWebInitShareInterface.
     */
    private static final String STRING_NO_CONTENT = "暂无摘要信息";

    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String SHOWFLAG = "showFlag";
    private static final String EXTRAFLAG = "extraFlag";
    private static final String THUMBIMAGEURL = "thumbImageUrl";
    private static final String CONTENT = "content";
    private static final String EXTRADATA = "extraData";
    private static final String ACTION_KEY = "actionKey";
    private static final String SHARE_PLATFORMS = "platforms";

    /* 分享内容的key */
    private static final String EXTRADATA_SHARECONTENT = "shareContent";

    private boolean isZXEmpty(String title, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 37819, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True when either value is null or empty, so the banner is shown only when the page
        // supplied both a title and a url.
        return TextUtils.isEmpty(title) || TextUtils.isEmpty(url);
    }

    private ShareBannerDisplay pickShareBannerDisplay(View baseView, int recursiveLevel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{baseView, new Integer(recursiveLevel)}, this, changeQuickRedirect, false, 37820, new Class[]{View.class, Integer.TYPE}, ShareBannerDisplay.class);
        if (patchProxyResult.isSupported) {
            return (ShareBannerDisplay) patchProxyResult.result;
        }
        // Checks ancestors only, never baseView itself: with recursiveLevel 3 it tests the parent,
        // grandparent and great-grandparent. It returns null as soon as the chain ends, and at
        // once when the level is zero or negative.
        if (baseView != null && recursiveLevel > 0) {
            ViewParent viewParent = baseView.getParent();
            int i = 0;
            while (i < recursiveLevel) {
                if (viewParent instanceof ShareBannerDisplay) {
                    return (ShareBannerDisplay) viewParent;
                }
                if (viewParent == null) {
                    return null;
                }
                i++;
                viewParent = viewParent.getParent();
            }
        }
        return null;
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37815, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        onEventAction(webView, message);
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37816, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        onEventAction(webView, message);
    }

    @Override
    public void onEventAction(WebView webView, String onlineId, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, onlineId, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37817, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, onlineId, callbackId, handlerName, message);
        onEventAction(webView, message);
    }

    /**
     * Only this overload carries the protocol logic; callback ids and handler names play no part
     * in it.
     */
    public void onEventAction(WebView webView, String content) {
        if (PatchProxy.proxy(new Object[]{webView, content}, this, changeQuickRedirect, false, 37818, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("HXJSInterface", "protocol name: initShare");
        Log.i("HXJSInterface", "InitShare onEventAction message=" + content);
        // The raw message reaches the Browser listeners before any parsing, so they receive it
        // even when it is not valid JSON.
        if (webView instanceof Browser) {
            ((Browser) webView).notifyAllJSCallBackListeners(content);
        }
        if (webView != null && content != null) {
            String title = null;
            String url = null;
            String scanUrl = null;
            String downloadtwo = null;
            String fileName = null;
            String abstractinfo = null;//摘要信息
            String id = null;//id
            String isCollected = null;//收藏状态
            int contentHeight = 0;//实际文本内容高度
            boolean isUnified = false;//是否新型分享面板
            // If parsing fails, every field keeps its default: the strings stay null,
            // contentHeight stays 0 and isUnified stays false, and the steps below still run with
            // those values.
            try {
                JSONObject obj = new JSONObject(content);
                abstractinfo = obj.optString(CONTENT);
                scanUrl = obj.optString("download");
                downloadtwo = obj.optString("downloadtwo");
                fileName = obj.optString("fileName");
                url = obj.optString("url");
                id = obj.optString("informationId");
                isCollected = obj.optString("isCollected");
                title = obj.optString("title");
                isUnified = obj.optBoolean("isUnified", false);
                contentHeight = obj.optInt("contentHeight", 0);
                Log.i("AM_SHARE", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 进行下载操作设置
            ViewParent viewParent = webView.getParent() != null ? webView.getParent().getParent() : null;
            // The download settings go to the WebView's grandparent, while the share info below
            // goes to its direct parent.
            if (viewParent instanceof SelfWebView) {
                ((SelfWebView) viewParent).setAnnounceContentAndDownLoadUrl(abstractinfo,
                        scanUrl, downloadtwo, fileName, id, isCollected);
            }
            ViewParent viewParent2 = webView.getParent();
            if (viewParent2 instanceof HXWebInitShareInterface) {
                // Only the placeholder summary is turned into an empty string; any other value,
                // including null after a failed parse, is passed through as is.
                String content0 = STRING_NO_CONTENT.equals(abstractinfo) ? "" : abstractinfo;
                ((HXWebInitShareInterface) viewParent2).setJSCallBackShareInfo(url, title,
                        content0, "", contentHeight);
            }
            // Runs for every non-null message, before the second parse, so the stored url is null
            // when the JSON was invalid.
            WXUtil.setUrl(url);
            JSONObject jsonObject = null;
            // Parsed a second time; if this fails the method stops here, after the download and
            // share info above have already been passed on.
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

            if (jsonObject == null) {
                Log.d("AM_SHARE", "InitShare_onEventAction(): return cause jsonobject is null.");
                return;
            }
            url = jsonObject.optString(URL);
            title = jsonObject.optString(TITLE);
            String actionKey = jsonObject.optString(ACTION_KEY);
            String platforms = jsonObject.optString(SHARE_PLATFORMS);

            int showFlag = 0;
            int extraFlag = 0;
            // Defaults depend on the panel type: the old panel uses 0 for both flags, the unified
            // panel 4 for showFlag and 3 for extraFlag. For example, a unified message without
            // either key gives showFlag 4 and extraFlag 3.
            if (!isUnified) {
                showFlag = jsonObject.optInt(SHOWFLAG);
                extraFlag = jsonObject.optInt(EXTRAFLAG);
            } else {
                /* 新分享面板的默认 showFlag 和 extraFlag */
                int newShowFlag = jsonObject.optInt(SHOWFLAG, 4);
                int newExtraFlag = jsonObject.optInt(EXTRAFLAG, 3);
                showFlag = newShowFlag;
                extraFlag = newExtraFlag;
            }
            // An explicit extraFlag without showFlag forces showFlag to 0 in either panel, e.g.
            // {"isUnified":true,"extraFlag":2} yields showFlag 0 and extraFlag 2.
            if (jsonObject.has(EXTRAFLAG) && !jsonObject.has(SHOWFLAG)) {
                showFlag = 0;    // 一键隐藏
            }
            JSONObject extraData = jsonObject.optJSONObject(EXTRADATA);
            // Stays null when the page sends no extraData object, and displayBanner then receives
            // null.
            HashMap<String, String> data = null;
            if (extraData != null) {

                Iterator<String> keys = extraData.keys();
                data = new HashMap<>(EXTRA_DATA_MAX_SIZE);
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The shareContent key is special. An object value is flattened into content
                    // and thumbImageUrl entries, with the app's share title string as content when
                    // its own content is empty. A string value is kept under shareContent, and any
                    // other type is logged and dropped.
                    if (EXTRADATA_SHARECONTENT.equals(key)) {
                        Object valueObject = extraData.opt(key);
                        if (valueObject instanceof JSONObject) {
                            JSONObject jsonValue = (JSONObject) valueObject;
                            int shareActionType = jsonValue.optInt("shareActionType", 0);
                            String shareContentText = jsonValue.optString("content");
                            String shareThumbImageUrl = jsonValue.optString("thumbImageUrl");
                            if (TextUtils.isEmpty(shareContentText)) {
                                shareContentText = HXCommonContext.getAppContext().getString(R.string.ifind_share_title);
                            }
                            data.put("content", shareContentText);
                            data.put(THUMBIMAGEURL, shareThumbImageUrl);
                        } else if (valueObject instanceof String) {
                            String value = (String) valueObject;
                            data.put(key, value);
                        } else {
                            Log.warn("AM_SHARE", "InitShare_onEventAction(): jsonObject is empty.");
                        }
                    } else {
                        // Other keys are copied as strings, so a number 5 becomes "5" and a nested
                        // object becomes its JSON text.
                        data.put(key, extraData.optString(key));
                    }
                }
                //分享-分享入口
                data.put("entranceType", extraData.optString("entranceType", "pinglunMenu"));
            }
            // With an empty title or url no banner is shown, although the parent callbacks and
            // WXUtil above have already run.
            if (!isZXEmpty(title, url)) {
                ShareBannerDisplay bannerDisplay = pickShareBannerDisplay(webView, MAX_TOP_LEVEL);
                if (bannerDisplay != null) {
                    // Platforms reach only displays that implement ShareBannerDisplayPlatforms,
                    // and they are set before displayBanner runs.
                    if (bannerDisplay instanceof ShareBannerDisplayPlatforms) {
                        ((ShareBannerDisplayPlatforms) bannerDisplay).setPlatforms(platforms);
                    }
                    //如果使用定义好的接口处理,使用自定义布局遮蔽布局
                    bannerDisplay.displayBanner(showFlag, title, url, actionKey, data,
                            extraFlag, isUnified);
                } else {

                    // The Context is used only when it implements ShareBannerDisplay.
                    if (webView.getContext() instanceof ShareBannerDisplay) {
                        // Same order as for an ancestor display: platforms first, then
                        // displayBanner. If the Context is not a ShareBannerDisplay, nothing is
                        // shown.
                        if (webView.getContext() instanceof ShareBannerDisplayPlatforms) {
                            ((ShareBannerDisplayPlatforms) webView.getContext()).setPlatforms(platforms);
                        }

                        ((ShareBannerDisplay) webView.getContext()).displayBanner(showFlag, title, url, actionKey, data,
                                extraFlag, isUnified);
                    }
                }
            }
        }
    }
}
