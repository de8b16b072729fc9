/*
 * Holds one incoming scheme URL and turns it into an in-app navigation once loading is allowed.
 * setDataUri stores the URL and setCanLoad(true) permits processing; whichever happens last
 * triggers parseUrl, so an early URL waits in dataUrl. parseUrl strips the scheme prefix, splits
 * the rest into key=value pairs and, for the normal page, pulls out a URL-decoded json value. It
 * then hands the map to dispatchData, which picks a target by the page key. The canLoad flag is
 * static and survives reset, while dataUrl belongs to the current singleton.
 */
package com.evtanix.util;

import android.net.Uri;
import android.text.TextUtils;

import com.tordabex.ActionsHelper;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.news.AnnouncementJumpModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.push.PushParseUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 处理外部scheme跳转数据
 */
public class SchemeDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and cleared by reset; a later getInstance then builds a fresh
     * instance with no pending URL.
     */
    private static SchemeDataManager instance;
    /**
     * Because this flag is static, its value carries over across reset and new instances.
     * dispatchData also checks it, so a direct call does nothing while it is false.
     */
    private static boolean canLoad; //是否可加载数据
    /**
     * Raw string form of the last non-null Uri given to setDataUri. It stays set after a dispatch
     * and is cleared only by reset, or when parseUrl finds no scheme prefix in it.
     */
    private String dataUrl; //存放待处理的url
    private static final String SCHEME_PREFIX = "ifindamihexin://"; //跳转协议前缀
    private static final String LOG_TAG = "SchemeDataManager";
    /**
     * Title passed to openPageWithTitle when the news page opens a web view.
     */
    private static String defaultTabName = "资讯";
    /**
     * Page value that makes parseUrl extract the json parameter.
     */
    private static String normalPage = "normal";

    private SchemeDataManager(){

    }

    public static SchemeDataManager getInstance(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 111066, new Class[0], SchemeDataManager.class);
        if (proxy.isSupported) {
            return (SchemeDataManager)proxy.result;
        } else if (instance == null) {
            // Double-checked under the class lock, so two threads racing on first use do not
            // construct two instances.
            synchronized(SchemeDataManager.class) {
                if (instance == null) {
                    instance = new SchemeDataManager();
                }
            }
        }

        return instance;
    }

    private boolean isSchemeUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 111071, new Class[]{String.class}, Boolean.TYPE);
        // Matches the prefix anywhere in the string, not only at the start; a null URL never
        // counts as a scheme URL.
        return (boolean)(proxy.isSupported ? (Boolean)proxy.result : url != null && url.contains("ifindamihexin://"));
    }

    private Map<String, String> parseParams(String[] paramArrayStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramArrayStr}, this, changeQuickRedirect, false, 111070, new Class[]{String[].class}, Map.class);
        if (proxy.isSupported) {
            return (Map)proxy.result;
        } else {
            Map<String, String> map = null;
            // Returns null only for a null or empty array. parseUrl always passes the result of
            // String.split, which has at least one element, so the map it gets is non-null, though
            // possibly empty.
            if (paramArrayStr != null && paramArrayStr.length > 0) {
                map = new HashMap<>();
                int length = paramArrayStr.length;

                for(int index = 0; index < length; ++index) {
                    String param = paramArrayStr[index];
                    // Only pairs with exactly one '=' and a non-empty value are kept. "page=news"
                    // is stored, while "a=b=c" splits into three parts and "a=" into one part
                    // (String.split drops the trailing empty string), so both are skipped. A
                    // repeated key keeps its last value.
                    String[] pair = param.split("=");
                    if (pair.length == 2) {
                        map.put(pair[0], pair[1]);
                    }
                }
            }

            return map;
        }
    }

    /**
     * 解析跳转数据
     */
    private void parseUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111068, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            android.util.Log.d("SchemeDataManager", "parseUrl");
            if (isSchemeUrl(dataUrl)) {
                android.util.Log.d("SchemeDataManager", "parseUrl_2");
                // replaceAll takes a regex, but the prefix holds no regex metacharacters, so each
                // literal occurrence is removed.
                String schemeData = dataUrl.replaceAll("ifindamihexin://", "");
                android.util.Log.d("SchemeDataManager", "parseUrl dataUrl = " + schemeData);
                // Splitting on & breaks any value that itself contains & or =, which is why the
                // json value is recovered separately below.
                Map<String, String> map = parseParams(schemeData.split("&"));
                if (map != null && map.containsKey("page") && normalPage.equals(map.get("page"))) {
                    android.util.Log.d("SchemeDataManager", "parseUrl_3");
                    // The json value is everything after the first "json=", so it must be the last
                    // parameter. For "page=normal&json=x=1&y=2", parseParams skipped the
                    // three-part "json=x=1", but the substring "x=1&y=2" is recovered whole here.
                    int index = schemeData.indexOf("json=");
                    if (index >= 0) {
                        android.util.Log.d("SchemeDataManager", "parseUrl_4");
                        String json = null;
                        // Skips the five characters of "json=" itself.
                        index += 5;

                        try {
                            json = URLDecoder.decode(schemeData.substring(index), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // Falls back to the platform-default decoding if UTF-8 is reported as
                            // unsupported.
                            json = URLDecoder.decode(schemeData.substring(index));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            // A malformed percent escape, such as a lone "%", keeps the undecoded
                            // text instead of losing the value.
                            json = schemeData.substring(index);
                        }

                        android.util.Log.d("SchemeDataManager", "parseUrl_5 json:" + json);
                        // An empty result leaves whatever parseParams stored under json, if
                        // anything.
                        if (!TextUtils.isEmpty(json)) {
                            map.put("json", json);
                        }
                    }
                }

                // Called for every scheme URL, not only the normal page; dispatchData itself
                // ignores maps without a page key, and does nothing while canLoad is false.
                dispatchData(map);
            } else {
                android.util.Log.d("SchemeDataManager", "parseUrl_6");
                dataUrl = null;
            }
        }
    }

    /**
     * 重置
     */
    public void reset() {
        dataUrl = null;
        // Only the singleton and the pending URL are dropped. canLoad is static and keeps its
        // value, so a new instance may parse at once on setDataUri.
        instance = null;
    }

    public boolean isCanLoad() {
        return canLoad;
    }

    /**
     * 设置是否可加载数据
     *
     * @param canLoad 是否可加载数据
     */
    public void setCanLoad(boolean canLoad) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(canLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 111069, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (!proxy.isSupported) {
            android.util.Log.d("SchemeDataManager", "setCanLoad canLoad = " + canLoad);
            SchemeDataManager.canLoad = canLoad;
            // Turning loading on processes any URL already stored; turning it off only blocks
            // later processing.
            if (canLoad) {
                parseUrl();
            }

        }
    }

    public static void dispatchData(Map<String, String> dataMap) {
        // These are the news page's defaults, used when the map lacks webFunctionType or
        // collectionType or holds a non-integer value. They are changed only by the parsing below.
        int webFunctionType = 4;
        int collectionType = 1;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataMap}, (Object)null, changeQuickRedirect, true, 111072, new Class[]{Map.class}, Void.TYPE);
        if (!proxy.isSupported) {
            // Does nothing unless loading is allowed and a page key is present; the static canLoad
            // check also guards direct calls from outside this class.
            if (dataMap != null && SchemeDataManager.canLoad && dataMap.containsKey("page")) {
                String page = dataMap.get("page");
                Log.info(LOG_TAG, "notifyData(), page:" + page);
                if (page != null) {
                    int pageType;
                    // Page names map to an internal case number; an unrecognized page gets -1 and
                    // falls to the default branch, which does nothing.
                    switch (page) {
                        case "normal":
                            pageType = 0;
                            break;
                        case "notice":
                            pageType = 1;
                            break;
                        case "webrobot":
                            pageType = 2;
                            break;
                        case "news":
                            pageType = 3;
                            break;
                        case "economiccalendar":
                            pageType = 4;
                            break;
                        default:
                            pageType = -1;
                            break;
                    }

                    switch (pageType) {
                        case 0: {
                            // A json value is present only when parseUrl extracted it, or when
                            // parseParams kept a two-part json pair.
                            String json = dataMap.get("json");
                            if (!TextUtils.isEmpty(json)) {
                                TabForwardUtil.parsePushJson(json);
                            }
                            break;
                        }
                        case 1: {
                            String noticeUrl = dataMap.get("url");
                            String title = dataMap.get("title");
                            // Title and url are decoded best-effort: on a decoding failure the raw
                            // value is kept and processing continues.
                            if (!TextUtils.isEmpty(title)) {
                                try {
                                    title = URLDecoder.decode(title, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Without a url nothing is opened, even if a title is given.
                            if (!TextUtils.isEmpty(noticeUrl)) {
                                try {
                                    noticeUrl = URLDecoder.decode(noticeUrl, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.debug(LOG_TAG, "notifyData() URLDecoder.decode() failed");
                                }

                                final AnnouncementJumpModel model = new AnnouncementJumpModel();
                                model.setMobileDetail(noticeUrl);
                                // The decoded title value is what is stored as the announcement
                                // id.
                                model.setAnnouncementId(title);
                                String permissionType = dataMap.get("permissionType");
                                // With a permissionType, the jump is moved into the callback
                                // handed to PushParseUtil.checkAuthStatus; without one it happens
                                // at once. The webrobot, news and economiccalendar pages use the
                                // same gate.
                                if (!TextUtils.isEmpty(permissionType)) {
                                    PushParseUtil.checkAuthStatus(permissionType, () -> {
                                        if (PatchProxy.proxy(new Object[]{model}, (Object)null, SchemeDataManager.changeQuickRedirect, true, 111073, new Class[]{AnnouncementJumpModel.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        SelfCodeAnncDetailProxy.jumpToAnncDetailPage(MiddlewareProxy.getHexin(), new EQParam(12, model));
                                    });
                                } else {
                                    SelfCodeAnncDetailProxy.jumpToAnncDetailPage(MiddlewareProxy.getHexin(), new EQParam(12, model));
                                }
                            }
                            break;
                        }
                        case 2: {
                            String permissionType = dataMap.get("permissionType");
                            if (!TextUtils.isEmpty(permissionType)) {
                                PushParseUtil.checkAuthStatus(permissionType, ActionsHelper::startVoiceAssistantDefault);
                            } else {
                                ActionsHelper.startVoiceAssistantDefault();
                            }
                            break;
                        }
                        case 3: {
                            String newsUrl = dataMap.get("url");
                            if (!TextUtils.isEmpty(newsUrl)) {
                                Log.info(LOG_TAG, "notifyData(), before url:" + newsUrl);

                                try {
                                    newsUrl = URLDecoder.decode(newsUrl, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.debug(LOG_TAG, "notifyData() URLDecoder.decode() failed");
                                }

                                final String url = newsUrl;
                                Log.info(LOG_TAG, "notifyData(), after url:" + url);
                                // The web view proxy is created before the permission check, so
                                // both the callback and the direct path use the same instance.
                                final HXWebViewProxy webViewProxy = new HXWebViewProxy(MiddlewareProxy.getAppContext());
                                if (dataMap.containsKey("webFunctionType") && dataMap.get("webFunctionType") != null) {
                                    String value = dataMap.get("webFunctionType");
                                    Objects.requireNonNull(value);
                                    try {
                                        // A non-integer value such as "abc" leaves the default of
                                        // 4 in place.
                                        webFunctionType = Integer.parseInt(value);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Copied into a final because the lambda below can capture only
                                // effectively final locals, and webFunctionType may be reassigned
                                // above.
                                final int webFunctionValue = webFunctionType;
                                if (dataMap.containsKey("collectionType") && dataMap.get("collectionType") != null) {
                                    String value = dataMap.get("collectionType");
                                    Objects.requireNonNull(value);
                                    try {
                                        // A non-integer value leaves the default of 1 in place.
                                        collectionType = Integer.parseInt(value);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final int collectionValue = collectionType;
                                String permissionType = dataMap.get("permissionType");
                                if (!TextUtils.isEmpty(permissionType)) {
                                    PushParseUtil.checkAuthStatus(permissionType, () -> {
                                        if (PatchProxy.proxy(new Object[]{webViewProxy, url, new Integer(webFunctionValue), new Integer(collectionValue)}, (Object)null, SchemeDataManager.changeQuickRedirect, true, 111075, new Class[]{HXWebViewProxy.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        webViewProxy.openPageWithTitle(defaultTabName, (String)null, url, webFunctionValue, true, collectionValue);
                                    });
                                } else {
                                    webViewProxy.openPageWithTitle(defaultTabName, (String)null, url, webFunctionValue, true, collectionValue);
                                }
                            }
                            break;
                        }
                        case 4: {
                            // The action is built once, before the permission check. It is
                            // executed against UIFrameUtils.getCurrentHexin(), which is looked up
                            // only when the action actually runs.
                            final EQAction action = new EQGotoFrameAction(1, 11055);
                            String permissionType = dataMap.get("permissionType");
                            if (!TextUtils.isEmpty(permissionType)) {
                                PushParseUtil.checkAuthStatus(permissionType, () -> {
                                    if (PatchProxy.proxy(new Object[]{action}, (Object)null, SchemeDataManager.changeQuickRedirect, true, 111074, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                                });
                            } else {
                                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 设置跳转的url
     *
     * @param dataUrl 跳转的url
     */
    public void setDataUri(Uri dataUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataUrl}, this, changeQuickRedirect, false, 111067, new Class[]{Uri.class}, Void.TYPE);
        if (!proxy.isSupported) {
            android.util.Log.d("SchemeDataManager", "setDataUri_1");
            // A null Uri is ignored and leaves any previously stored URL in place.
            if (dataUrl != null) {
                this.dataUrl = dataUrl.toString();
                android.util.Log.d("SchemeDataManager", "setDataUri url = " + this.dataUrl);
                // If loading is not yet allowed, the URL waits in dataUrl until setCanLoad(true).
                if (canLoad) {
                    parseUrl();
                }
            }

        }
    }
}
