/*
 * Shows one URL, given through runtime parameters, in a browser page whose title bar is set by the
 * same parameters. parseRuntimeParam reads TITLE, URL and NO_TITLE from a map. It then loads the
 * URL at once, or, when the cookie switch is on and CommonDataManager has not marked cookie
 * handling done, waits for a data-change listener to see DO_COOKIE_OVER. onPageFinishInflate
 * registers the page for JS callbacks. onJSCallBack opens the URL from a JSON payload through a
 * VIEW intent. onRemove unregisters both listeners and destroys the browser.
 */
package com.evtanix.common.component.web.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class WebViewAnnouncePage extends SimpleBrowser implements Browser.OnJSCallBackListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "WebViewAnnouncePage";

    /**
     * These are the defaults when the runtime map lacks TITLE, URL or NO_TITLE. noTitle starts
     * true, which getTitleStruct treats as showing the title.
     */
    private String title = "公告";
    private String url = "";
    private boolean noTitle = true;

    /**
     * Each runnable posted by onJSCallBack synchronises on this object, so callback payloads are
     * processed one at a time.
     */
    private final Object lock = new Object();

    /**
     * Set only while a URL load is waiting for cookie handling to finish. onRemove unregisters it
     * if the page goes away first.
     */
    private CommonDataManager.IOnDataChangeListener cookieListener;

    public WebViewAnnouncePage(Context context) {
        super(context);
    }

    public WebViewAnnouncePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50443, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        // The middle title shows the current title text when noTitle is true, that is, when
        // NO_TITLE is "1" or was never given. Any other NO_TITLE value, such as "0", hides it.
        if (noTitle) {
            struct.setTitleBarMiddleVisible(true);
            struct.setTitle(title);
        } else {
            struct.setTitleBarMiddleVisible(false);
        }
        return struct;
    }


    @Override
    public boolean onJSCallBack(WebView webView, final String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, data}, this, changeQuickRedirect, false, 50444, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null WebView is answered with false and nothing is posted.
        if (webView == null) {
            return false;
        }
        Log.d(TAG, "onJSCallBack_1");
        Log.d(TAG, "onJSCallBack_2:" + data);
        String jsProtocol = browser.getJsProtocolStr();
        // Only the jsCallBack protocol is handled. For any other protocol the method returns false
        // without posting work.
        if (!"jsCallBack".equals(jsProtocol)) {
            return false;
        }
        // The work is posted to this view's message queue and true is returned at once. Parse or
        // launch errors therefore happen later and show only in the printed stack trace, never in
        // the return value.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                synchronized (lock) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // The payload must be a JSON object. Its url field, or an empty string
                            // when the field is missing, becomes the intent data.
                            JSONObject object = new JSONObject(data);
                            String url = object.optString("url");
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            // BROWSABLE together with a cleared component and selector leaves the
                            // choice of target to the system's resolution of the URI. NEW_TASK is
                            // required because the activity is started from the application
                            // context, not from an activity.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            MiddlewareProxy.getAppContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Super runs before browser is used to register this listener.
        super.onPageFinishInflate();
        browser.registerJSCallBackListener(this);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Browser browser = this.browser;
        if (browser != null) {
            browser.removeJSCallBackListener(this);
            // 销毁webview
            this.browser.destroy();
        }
        // A cookie listener that is still waiting is removed, so it cannot load a URL into the
        // destroyed browser after the page is gone.
        if (cookieListener != null) {
            CommonDataManager.removeDataChangeListener(cookieListener);
            cookieListener = null;
        }
        // Super cleanup runs last, after this page has released its own listeners.
        super.onRemove();
    }

    /**
     * 设置参数
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 50442, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param changes nothing and loads nothing.
        if (param == null) {
            return;
        }
        Log.d(TAG, "parseRuntimeParam_1");
        Object value = param.getValue();
        // Only Map values are read, and they are used as a string-keyed ArrayMap.
        if (value instanceof Map) {
            Log.d(TAG, "parseRuntimeParam_2");
            SimpleArrayMap<String, String> map = (ArrayMap<String, String>) value;
            // Each key overrides its field only when present. A missing key keeps whatever value
            // the field already had from an earlier call or its default.
            if (map.containsKey("TITLE")) {
                title = map.get("TITLE");
                Log.d(TAG, "parseRuntimeParam_3 title:" + title);
            }
            if (map.containsKey("URL")) {
                url = map.get("URL");
                Log.d(TAG, "parseRuntimeParam_4 url:" + url);
            }
            if (map.containsKey("NO_TITLE")) {
                String isNoTitle = map.get("NO_TITLE");
                noTitle = "1".equals(isNoTitle);
            }
            // An empty URL, from the default or from an empty URL entry, loads nothing.
            if (!TextUtils.isEmpty(url)) {
                Log.d(TAG, "parseRuntimeParam_5");
                // The switch counts as on when it is not configured. When it is off, the URL loads
                // at once without waiting for cookies.
                if (CodeSwitch.getSwitchFlagWithDefault("switch_push_zixuan_announce_cookie", true)) {
                    Log.d(TAG, "parseRuntimeParam_6");
                    // The flag reads as FALSE when it is absent, so an unset flag counts as cookie
                    // handling not finished.
                    if (CommonDataManager.getData(CommonDataManager.DO_COOKIE_OVER, Boolean.FALSE).booleanValue()) {
                        //cookie已经处理完毕
                        Log.d(TAG, "parseRuntimeParam_7");
                        browser.loadUrl(url);
                    } else {
                        //需要等待cookie处理完毕才能加载网页
                        Log.d(TAG, "parseRuntimeParam_8");
                        // Asks the network operation manager, when one is available, to run its
                        // operation before the listener starts waiting.
                        AppNetOperationManagerInterface netOperationManager = ModuleProxy.getNetOperationManager();
                        if (netOperationManager != null) {
                            netOperationManager.executeOperation();
                        }
                        cookieListener = new CommonDataManager.IOnDataChangeListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onDataChanged(String key, Object oldValue, Object newValue) {
                                if (PatchProxy.proxy(new Object[]{key, oldValue, newValue}, this, changeQuickRedirect, false, 50446, new Class[]{String.class, Object.class, Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Log.d(TAG, "parseRuntimeParam_9");
                                // The callback fires for every key change. Only a DO_COOKIE_OVER
                                // change goes on, whatever its new value; changes to other keys
                                // leave the listener waiting.
                                if (CommonDataManager.DO_COOKIE_OVER.equals(key)) {
                                    Log.d(TAG, "parseRuntimeParam_10");
                                    MiddlewareProxy.cancelProgressDialog();
                                    // The url field is overwritten with the syncCookies result
                                    // before loading, so later reads of url see that value.
                                    url = MiddlewareProxy.syncCookies(url);
                                    Log.d(TAG, "parseRuntimeParam_11 url:" + url);
                                    browser.loadUrl(url);
                                    // The listener removes itself, so each wait leads to exactly
                                    // one load.
                                    CommonDataManager.removeDataChangeListener(this);
                                }
                            }
                        };
                        // Registered only after the listener is fully built. From here until
                        // DO_COOKIE_OVER changes, the page shows nothing for this URL.
                        CommonDataManager.addDataChangeListener(cookieListener);
                    }

                } else {
                    browser.loadUrl(url);
                }
            }
        }
    }
}
