/*
 * Hooks into a SimpleBrowser's lifecycle and watches the URLs its pages load for in-app navigation
 * requests. initLifeCycle stores the browser, records its starting URL and registers a
 * RobotBrowserClient, which onRemove unregisters. The client intercepts URLs carrying the
 * gotoiFindPage action and extracts the page and data parameters. It looks the page up through
 * RobotInterfaceManager and reflectively creates the RobotGotoPageInterface class named there to
 * perform the jump. Going to the background also hides the soft keyboard and resets the browser
 * height.
 */
package com.evtanix.android.component.robot;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtanix.android.component.robot.callback.RobotGotoPageInterface;
import com.evtanix.android.component.robot.model.RobotPageModel;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotLifeCycleImp extends BrowserLifeCycle {

    private static final String TAG = "RobotLifeCycleImp";

    private SimpleBrowser simpleBrowser;

    private Browser browser;

    /**
     * Kept so onRemove unregisters the same listener instance that initBrowser registered; it
     * stays null when there is no underlying Browser.
     */
    private RobotBrowserClient robotBrowserClient;

    private String urlIndex;

    private void initBrowser(SimpleBrowser simpleBrowser) {
        this.simpleBrowser = simpleBrowser;
        browser = simpleBrowser.getBrowser();
        urlIndex = simpleBrowser.getUrl();
        if (browser != null) {
            robotBrowserClient = new RobotBrowserClient();
            browser.setBrowserClientListener(robotBrowserClient);
        }
    }

    /**
     * Any nonzero gap between the decor view's height and the visible frame's bottom counts as the
     * keyboard showing. For example, a height of 2000 and a visible bottom of 1200 leave 800, so
     * the result is true.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = MiddlewareProxy.getCurrentActivity2()
                .getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        MiddlewareProxy.getCurrentActivity2().getWindow()
                .getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom != 0;
    }

    @Override
    public boolean initLifeCycle(SimpleBrowser simpleBrowser) {
        super.initLifeCycle(simpleBrowser);
        // Fills simpleBrowser, browser and urlIndex, which onBackground, needChangeTitle and
        // onRemove read later.
        initBrowser(simpleBrowser);
        simpleBrowser.setImmerse(true);
        MiddlewareProxy.reportBehavior("af-AI-yyw");
        return false;
    }

    @Override
    public boolean needChangeTitle() {
        String urlWencaiXuangu = MarketUtil.getUrlByKey("wencai_xuangu_index_url");
        // True only when a starting URL was captured and it exactly equals the URL configured
        // under that market key.
        return !TextUtils.isEmpty(urlIndex) && urlIndex.equals(urlWencaiXuangu);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (isSoftShowing()) {
            MiddlewareProxy.hideSoftKeyboard();
        }

        // Resets the browser to match-parent height when leaving the foreground, creating
        // full match-parent params when none are set.
        ViewGroup.LayoutParams layoutParams = simpleBrowser.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        simpleBrowser.setLayoutParams(layoutParams);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (browser != null) {
            browser.removeBrowserClientListener(robotBrowserClient);
        }
    }

    public class RobotBrowserClient extends Browser.BrowserClientListener {

        /**
         * Marker searched for in intercepted URLs; everything after it is treated as the parameter
         * string.
         */
        private static final String GOTO_PAGE_URL_PREFIX = "client.html?action=gotoiFindPage&";

        private static final String PAGE_KEY = "page";

        private static final String DATA_KEY = "data";

        private static final String PAGE_PARAM = PAGE_KEY + "=";

        private static final String DATA_PARAM = DATA_KEY + "=";

        private RobotBrowserClient() {
        }

        /**
         * Parameters are found by search rather than by splitting, so data runs to the end of the
         * string even if it contains & or =. The offset 5 is the length of both "page=" and
         * "data=". For "page=stock&data={"a":1}": indexPage is 0, indexData is 11 and pageEnd is
         * 10, giving page "stock" and data {"a":1}.
         */
        private Map<String, String> parseUrlParams(String url) {
            Map<String, String> params = new HashMap<>();

            int indexPage = url.indexOf(PAGE_PARAM);
            int indexData = url.indexOf(DATA_PARAM);
            if (indexPage >= 0) {
                // page runs up to the separator before data, or to the end when data does not follow
                int pageEnd = indexData > indexPage ? indexData - 1 : url.length();
                params.put(PAGE_KEY, url.substring(indexPage + 5, pageEnd));
            }

            if (indexData >= 0) {
                params.put(DATA_KEY, url.substring(indexData + 5));
            }

            return params;
        }

        private boolean isGotoPageUrl(String url) {
            return !TextUtils.isEmpty(url) && url.contains(GOTO_PAGE_URL_PREFIX);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.info(TAG, "shouldOverrideUrlLoading: url = " + url);
            if (isGotoPageUrl(url)) {
                // Decoding comes before the prefix and parameters are located, so percent-encoded
                // JSON in data reaches gotoPage as plain text; the superclass also receives the
                // decoded URL.
                url = HexinUtils.decodeUrl(url);
                int prefixIndex = url.indexOf(GOTO_PAGE_URL_PREFIX);
                String iFindUrl = url.substring(prefixIndex + GOTO_PAGE_URL_PREFIX.length());
                Log.info(TAG, "shouldOverrideUrlLoading: data = " + iFindUrl);
                Map<String, String> params = parseUrlParams(iFindUrl);

                // An explicit page parameter wins, and data, when present, is passed through
                // unchanged.
                if (params.containsKey(PAGE_KEY)) {
                    String page = params.get(PAGE_KEY);
                    Log.info(TAG, "shouldOverrideUrlLoading: page = " + page);

                    String json = null;
                    if (params.containsKey(DATA_KEY)) {
                        json = params.get(DATA_KEY);
                    }
                    Log.info(TAG, "shouldOverrideUrlLoading: json = " + json);

                    gotoPage(page, json);
                } else {
                    // Without page, the target is the "type" field of the data JSON; invalid JSON
                    // gives null and a missing field gives an empty string, and neither navigates.
                    if (params.containsKey(DATA_KEY)) {
                        String jsonStr = params.get(DATA_KEY);
                        String page = parseType(jsonStr);
                        if (!TextUtils.isEmpty(page)) {
                            gotoPage(page, jsonStr);
                        }
                    }
                }
            }
            // The request is not consumed here: the superclass's result is returned whether or not
            // gotoPage ran.
            return super.shouldOverrideUrlLoading(view, url);
        }

        private String parseType(String json) {
            String type = null;
            try {
                JSONObject object = new JSONObject(json);
                type = object.optString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return type;
        }

        /**
         * Does nothing when the page is unknown or its class cannot be created; otherwise the
         * handler gets the configured pageId, the raw JSON and this lifecycle's context.
         */
        private void gotoPage(String page, String json) {
            Log.info(TAG, "gotoPage: page = " + page);
            Log.info(TAG, "gotoPage: json = " + json);
            RobotPageModel pageModel = RobotInterfaceManager.getInstance()
                    .getPageModel(RobotLifeCycleImp.this.getContext(), page);
            if (pageModel != null) {
                RobotGotoPageInterface gotoPageInterface = createGotoPageInterface(pageModel.getClassName());
                if (gotoPageInterface != null) {
                    gotoPageInterface.gotoPage(page, pageModel.getPageId(), json, RobotLifeCycleImp.this.getContext());
                }
            }
        }

        /**
         * The class must implement RobotGotoPageInterface and have an accessible no-argument
         * constructor for newInstance; a missing, unassignable, abstract or inaccessible class
         * yields null. Each jump creates a new instance.
         */
        private RobotGotoPageInterface createGotoPageInterface(String className) {
            RobotGotoPageInterface gotoPageInterface = null;

            if (!TextUtils.isEmpty(className)) {
                try {
                    Class<?> cls = Class.forName(className);
                    if (RobotGotoPageInterface.class.isAssignableFrom(cls)) {
                        gotoPageInterface = (RobotGotoPageInterface) cls.newInstance();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return gotoPageInterface;
        }
    }
}
