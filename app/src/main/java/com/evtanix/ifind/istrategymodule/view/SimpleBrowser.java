/*
 * Hosts a web page inside the app's page framework. parseRuntimeParam reads either a
 * SimpleBrowserParams object or a JSON string or map into fields such as the url, the title, the
 * share text, display flags and an optional BrowserLifeCycle, and then loads the url into the
 * Browser found in onFinishInflate. getTitleStruct turns those fields into the title bar and wires
 * its share button to showWeixinDialog, while changeTitle updates the title view when the page
 * reports its own title. Foreground, background and removal calls go to both the Browser and the
 * lifecycle, and the lifecycle can block title changes, reshape the title bar or take over
 * loading. Most methods with a body first offer the call to PatchProxy and return at once, with
 * the proxy's result, when it reports the call as supported.
 */
package com.evtanix.ifind.istrategymodule.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.ui.util.StatusBarUtils;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both a component container and a component, and also receives status bar theme
 * changes; the container hooks toggle the status bar and multi-touch, while the component hooks
 * drive the Browser and the lifecycle.
 */
public class SimpleBrowser extends RelativeLayout implements ComponentContainerEx, Component, StatusBarChangeListener {

    private static final String TAG = "SimpleBrowser";

    /**
     * Lower bound that a "specialFontSize" value must exceed before it is applied to the browser.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * Static hook passed to each PatchProxy.proxy call made by this class; each anonymous inner
     * class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 页面标题
     */
    protected String title;

    /**
     * 页面链接
     */
    protected String url;
    /**
     * 分享标题和分享内容
     */
    protected String shareTitle, shareContent;

    /**
     * web页面的用于取代原生组件的容器
     */
    public Browser browser;
    /**
     * Created anew on every getTitleStruct call; changeTitle writes into the latest instance and
     * does nothing while it is still null.
     */
    protected TextView titleView;
    /**
     * 页面是否实现后退功能 true：实现后退功能
     */
    protected boolean selfDoBack = false;
    /**
     * 是否是沉浸式 true：沉浸式
     */
    private boolean immerse = false;
    /**
     * Fallback for getCBASId when the browser has no id of its own.
     */
    protected String cbasId = null;
    /**
     * When true, the status bar height is added to the url before loading, and the status bar view
     * is hidden while the container is in front.
     */
    private boolean supportHideStatus = false;
    /**
     * Hides the title bar in getTitleStruct; together with titleBarType 2 it also sets that title
     * bar type.
     */
    private boolean supportHideTitle = false;
    /**
     * Shown when title is null or empty.
     */
    private static final String defaultTitle = "网页";
    /**
     * A title equal to this is replaced by a blank, and the web page's own title is then allowed
     * to fill the title bar.
     */
    public static final String TYPE_DEFAULT = "Default";


    public SimpleBrowser(Context context) {
        this(context, null);
    }

    public SimpleBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the handler that changeTitle posts to always exists.
        handler = new Handler();
    }

    /**
     * Looks up the Browser, makes it focusable and registers a listener for page titles. The
     * listener forwards a title only while useWebViewDefaultTitle is true, which getTitleStruct
     * sets for TYPE_DEFAULT and setUseWebViewDefaultTitle can set directly.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The layout must contain a view with this id that is a Browser, or the cast fails.
        browser = (Browser) findViewById(R.id.browser);
        requestBrowserFocus();
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageTitleLoad(String pageTitle) {
                // The patch check runs first; the page title reaches changeTitle only when no
                // patch handled the call.
                if (!PatchProxy.proxy(new Object[]{pageTitle}, this, changeQuickRedirect, false, 69394, new Class[]{String.class}, Void.TYPE).isSupported && useWebViewDefaultTitle) {
                    changeTitle(pageTitle);
                }
            }
        });
    }

    /**
     * Filled only from the map or JSON input, where Double, Integer and numeric String forms are
     * all accepted.
     */
    private int titleBarType = -1;//默认值-1，表示没赋值
    private boolean useWebViewDefaultTitle;

    public Browser getBrowser() {
        return browser;
    }

    /**
     * The browser is resumed and focused first. This view is then made focusable and requests
     * focus itself, and onTouchEvent gives focus back to the browser whenever it has lost it.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only ever turns fitting on; a later call with immerse false leaves the earlier setting
        // in place.
        if (immerse) {
            setFitsSystemWindows(true);
        }
        if (browser != null) {
            browser.onForground();
            browser.requestFocus();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // The lifecycle is told last, after the browser and the focus have been set up.
        if (lifeCycle != null) {
            lifeCycle.onForeground();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
        if (lifeCycle != null) {
            lifeCycle.onBackground();
        }
    }

    /**
     * Made in the constructor without a Looper argument, so it is bound to the thread that built
     * the view, and changeTitle's posts run there.
     */
    protected Handler handler;

    /**
     * Zeroes the top inset in the caller's Rect before passing it up, so no padding is added for
     * the status bar while left, right and bottom are still honoured.
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 69377, new Class[]{Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }

    /**
     * Does the same as fitSystemWindows on API 20 and above, rebuilding the insets with a top of
     * 0. On older versions the insets are returned untouched and super is not called.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 69376, new Class[]{WindowInsets.class}, WindowInsets.class);
        if (result.isSupported) {
            return (WindowInsets) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                    insets.getSystemWindowInsetLeft(),
                    0,
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()));
        } else {
            return insets;
        }
    }

    /**
     * Asks for insets to be sent again on attach, so the two overrides above take effect; the API
     * level decides which request is used.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            requestApplyInsets();
        } else {
            requestFitSystemWindows();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Destroys the browser and ends the lifecycle. The lifecycle is then dropped, so later
     * foreground, background and title calls skip it, while the browser field still points at the
     * destroyed view.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.destroy();
        }
        if (lifeCycle != null) {
            lifeCycle.onRemove();
            lifeCycle = null;
        }
    }

    @Override
    public void onActivity() {

    }

    /**
     * Returns with no change when a lifecycle reports that the title must not change. Otherwise
     * the update is posted, so it runs later and is skipped if no title view exists by then; the
     * title field changes only together with the view.
     */
    public void changeTitle(final String newTitle) {
        if (PatchProxy.proxy(new Object[]{newTitle}, this, changeQuickRedirect, false, 69369, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lifeCycle != null && !lifeCycle.needChangeTitle()) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69393, new Class[0], Void.TYPE).isSupported && titleView != null) {
                    title = newTitle;
                    titleView.setText(title);
                }
            }
        });
    }

    /**
     * On down and up the browser takes focus back if it has lost it; every event, including these,
     * still goes to super, whose result is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 69370, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (browser != null && !browser.hasFocus()) {
                    browser.requestFocus();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 获取页面的标题模板
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69383, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct mStruct = new TitleBarStruct();

        if (TYPE_DEFAULT.equals(title)) {
            title = " ";
            titleView = TitleBarViewUtil.INSTANCE.createTitleText(getContext(), title);
            useWebViewDefaultTitle = true;
        } else if (title != null && !title.equals("")) {
            titleView = TitleBarViewUtil.INSTANCE.createTitleText(getContext(), title);
        } else {
            titleView = TitleBarViewUtil.INSTANCE.createTitleText(getContext(), defaultTitle);
        }
        mStruct.setMiddleView(titleView);
        // hasShareInfo means at least one share text is non-empty; the other one is turned from
        // null into "" so the share dialog gets no null.
        if (hasShareInfo) {
            if (shareTitle == null) {
                shareTitle = "";
            }
            if (shareContent == null) {
                shareContent = "";
            }
            mStruct.setRightImageViewRes(R.drawable.icon_share);
            mStruct.setRightImageViewClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69395, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PublicInterface.sendCbasJump("fx", -1);
                    showWeixinDialog();
                }
            });
        }
        // This flag can only add the close button here; it never hides it.
        if (showLeftCloseAndBack) {
            mStruct.setTitleBarLeftCloseVisible(true);
        }

        // The lifecycle may return a different struct. Visibility is set afterwards, so
        // supportHideTitle always has the last word on whether the title bar shows.
        if (lifeCycle != null) {
            mStruct = lifeCycle.getTitleStruct(mStruct);
        }
        mStruct.setTitleBarVisible(!supportHideTitle);
        // Type 2 is applied only when the title bar is hidden; otherwise titleBarType is ignored.
        if (supportHideTitle && titleBarType == 2) {//隐藏标题栏且标题栏类型为2时
            mStruct.setTitleBarType(2);
        }
        return mStruct;
    }

    /**
     * A non-empty id from the browser wins; otherwise the field is returned, which may be null.
     */
    @Override
    public String getCBASId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69380, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (browser != null && !(TextUtils.isEmpty(browser.getCbasId()))) {
            return browser.getCbasId();
        }
        return cbasId;
    }

    /**
     * 是否底部是否可以见
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getSpecialId() {
        return null;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * 是否是沉浸式
     */
    public boolean isImmerse() {
        return immerse;
    }

    /**
     * 设置是否显示沉浸式
     */
    public void setImmerse(boolean isImmerse) {
        this.immerse = isImmerse;
    }

    /**
     * Replaced each time a lifecycle class is named in the input, and set to null by onRemove.
     */
    private BrowserLifeCycle lifeCycle;
    protected boolean showLeftCloseAndBack = false;
    private boolean softInputModeSet = false;

    /**
     * Loads the class by name and creates it through its no-argument constructor, but only if it
     * is a BrowserLifeCycle; a class that is not returns null with no exception. Any failure
     * during loading or creation is printed and also gives null.
     */
    private BrowserLifeCycle createLifeCycle(@NonNull String classname) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classname}, this, changeQuickRedirect, false, 69387, new Class[]{String.class}, BrowserLifeCycle.class);
        if (result.isSupported) {
            return (BrowserLifeCycle) result.result;
        }
        BrowserLifeCycle lifeCycle = null;
        try {
            Class<?> clazz = Class.forName(classname);
            if (BrowserLifeCycle.class.isAssignableFrom(clazz)) {
                lifeCycle = (BrowserLifeCycle) clazz.newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lifeCycle;
    }

    /**
     * Parses the text as a JSON object and maps its "type" entry to a class name. Empty or
     * non-object text, or an unknown type, gives null.
     */
    private BrowserLifeCycle createLifeCycleFromJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 69388, new Class[]{String.class}, BrowserLifeCycle.class);
        if (result.isSupported) {
            return (BrowserLifeCycle) result.result;
        }
        BrowserLifeCycle lifecycle = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            String className = getLifeCycleClassName(type);

            if (!TextUtils.isEmpty(className)) {
                lifecycle = createLifeCycle(className);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lifecycle;
    }

    /**
     * Only "robot" maps to a class name. As a side effect it replaces title with the robot title
     * resource, overriding any title read earlier. Any other type, including the empty string
     * optString gives for a missing key, returns null.
     */
    private String getLifeCycleClassName(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 69389, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String classname = null;
        if ("robot".equals(type)) {
            title = getResources().getString(R.string.robot_title);
            classname = "com.evtanix.android.component.robot.RobotLifeCycleImp";
        }
        return classname;
    }

    /**
     * Both fields are set only from the map or JSON input; zoom is applied before loading, and
     * multi-touch is toggled by the container hooks.
     */
    private boolean supportMultiMotion = false;
    private boolean supportZoom = false;

    /**
     * Fills url only when it is still empty and a key is given, by asking the "market" module for
     * the result of event 3 with that key; an explicit url is never replaced.
     */
    private void loadUrlByKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 69390, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            url = (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, key));
        }
    }

    /**
     * Handles three kinds of input: a SimpleBrowserParams object, a value of type 171 holding a
     * String or Map, or anything else, in which case nothing is read but loading still goes ahead
     * with the current fields.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 69379, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        Object pageParam = param.getValue();
        boolean isSimpleBrowserParam = pageParam instanceof SimpleBrowserParams;

        // Fields set both here and in the block below end up with the values from the block below.
        if (isSimpleBrowserParam) {
            //页面间跳转参数
            SimpleBrowserParams simpleBrowserParams = ((SimpleBrowserParams) pageParam);
            shareTitle = simpleBrowserParams.getTitle();
            url = simpleBrowserParams.getUrl();
            shareTitle = simpleBrowserParams.getShareContent();
            title = simpleBrowserParams.getShareTitle();
            supportHideTitle = simpleBrowserParams.isHideTitleBar();
            supportHideStatus = simpleBrowserParams.isHideStatusBar();
            String lifeCycleClass = simpleBrowserParams.getLifeCycleListener();
            if (!TextUtils.isEmpty(lifeCycleClass)) {
                lifeCycle = createLifeCycle(lifeCycleClass);
                if (lifeCycle != null) {
                    lifeCycle.setParam(simpleBrowserParams.getLifeCycleParam());
                }
            }
            boolean isReloadWhenConfigChange = simpleBrowserParams.isReloadWhenConfigChange();
            if (browser != null) {
                browser.setReloadWhenConfigChange(isReloadWhenConfigChange);
            }
        }

        if (isSimpleBrowserParam) { //针对页面间直接传递SimpleBrowserParams对象
            // Value type 132 turns selfDoBack on, and any other type turns it off.
            if (132 == param.getValueType()) {
                selfDoBack = true;
            } else {
                selfDoBack = false;
            }
            url = ((SimpleBrowserParams) pageParam).getUrl();
            title = ((SimpleBrowserParams) pageParam).getTitle();
            shareTitle = ((SimpleBrowserParams) pageParam).getShareTitle();
            shareContent = ((SimpleBrowserParams) pageParam).getShareContent();
            cbasId = ((SimpleBrowserParams) pageParam).getCbasId();
            immerse = ((SimpleBrowserParams) pageParam).isImmerse();
            showLeftCloseAndBack = ((SimpleBrowserParams) pageParam).isShowLeftCloseAndBack();
            // Without a browser, the default go-back setting is dropped.
            if (browser != null) {
                browser.setmIsUseDefaultGoBack(((SimpleBrowserParams) pageParam).isUseDefaultGoBack());
            }
            String lifeCycleClass = ((SimpleBrowserParams) pageParam).getLifeCycleListener();
            if (!TextUtils.isEmpty(lifeCycleClass)) {
                lifeCycle = createLifeCycle(lifeCycleClass);
                if (lifeCycle != null) {
                    lifeCycle.setParam(((SimpleBrowserParams) pageParam).getLifeCycleParam());
                }
            }
        } else if (param.getValueType() == 171 && (param.getValue() instanceof String || param.getValue() instanceof Map)) {
            try {
                Map<String, Object> valueMap;

                String jsonStr = "";
                // Both forms end up as a JSON string and a map, so the later lookup of "type" sees
                // the same data as the map reads.
                if (param.getValue() instanceof Map) {
                    jsonStr = HexinUtils.getGson().toJson(param.getValue(), Map.class);
                    valueMap = (Map) param.getValue();
                } else {
                    jsonStr = (String) param.getValue();
                    valueMap = HexinUtils.getGson().fromJson(jsonStr, Map.class);
                }
                title = (String) valueMap.get("title");
                url = (String) valueMap.get("url");
                String key = (String) valueMap.get("urlKey");
                // The url is completed only when no key is present. When both are given, the raw
                // url is kept, and loadUrlByKey does nothing because url is no longer empty.
                if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(key)) {
                    url = AppProvider.instance.completeUrl(url, null);
                }
                loadUrlByKey(key);
                // A value of the wrong type, for example "isImmerse" given as a string, throws a
                // ClassCastException here. That silently stops the remaining entries from being
                // read but keeps the ones already read, and the lifecycle lookup by type still
                // runs.
                try {
                    if (valueMap.containsKey("specialFontSize")) {
                        // The value is turned into a string and parsed as a decimal, so a Gson
                        // number such as 14.0 is accepted and cut down to 14.
                        int specialFontSize = (int) Double.parseDouble(String.valueOf(valueMap.get("specialFontSize")));
                        if (specialFontSize > DEFAULT_VALUE && browser != null) {//大于0时才设置特殊字号
                            browser.setSpecialFontSize(specialFontSize);
                        }
                    }
                    if (valueMap.containsKey("isReloadWhenConfigChange")) {
                        boolean flag = (boolean) valueMap.get("isReloadWhenConfigChange");
                        if (browser != null) {
                            browser.setReloadWhenConfigChange(flag);
                        }
                    }

                    if (valueMap.containsKey("isShowLeftCloseAndBack")) {
                        showLeftCloseAndBack = (boolean) valueMap.get("isShowLeftCloseAndBack");
                    }
                    // A true "isShowLeftClose" turns the close button on; a false one never clears
                    // what "isShowLeftCloseAndBack" set.
                    if (valueMap.containsKey("isShowLeftClose")
                            && ((boolean) valueMap.get("isShowLeftClose") || showLeftCloseAndBack)) {
                        showLeftCloseAndBack = true;
                    }
                    if (valueMap.containsKey("shareTitle")) {
                        shareTitle = (String) valueMap.get("shareTitle");
                    }
                    if (valueMap.containsKey("shareContent")) {
                        shareContent = (String) valueMap.get("shareContent");
                    }
                    if (valueMap.containsKey("isImmerse")) {
                        immerse = (boolean) valueMap.get("isImmerse");
                    }
                    if (valueMap.containsKey("isSelfDoBack")) {
                        selfDoBack = (boolean) valueMap.get("isSelfDoBack");
                    }
                    if (valueMap.containsKey("isSetSoftInputMode")) {
                        softInputModeSet = (boolean) valueMap.get("isSetSoftInputMode");
                    }
                    if (valueMap.containsKey("cbasId")) {
                        cbasId = (String) valueMap.get("cbasId");
                    }
                    if (valueMap.containsKey("supportMultiMotion")) {
                        supportMultiMotion = (boolean) valueMap.get("supportMultiMotion");
                    }
                    if (valueMap.containsKey("supportZoom")) {
                        supportZoom = (boolean) valueMap.get("supportZoom");
                    }
                    if (valueMap.containsKey("supportHideStatus")) {
                        supportHideStatus = (boolean) valueMap.get("supportHideStatus");
                    }
                    if (valueMap.containsKey("supportHideTitle")) {
                        supportHideTitle = (boolean) valueMap.get("supportHideTitle");
                    }
                    // Gson turns JSON numbers into Double when it fills a Map, so 2 arrives as 2.0
                    // and becomes 2. A caller-built map may instead hold an Integer, or a String
                    // that is parsed only when HexinUtils.isNumeric2 accepts it.
                    if (valueMap.containsKey("titleBarType")) {
                        Object value = valueMap.get("titleBarType");
                        if (value instanceof Double) {
                            titleBarType = ((Double) value).intValue();
                        }
                        if (value instanceof Integer) {
                            titleBarType = (int) value;
                        }
                        if (value instanceof String && HexinUtils.isNumeric2((String) value)) {
                            titleBarType = Integer.parseInt((String) value);
                        }
                    }

                    // The parameters are passed on only when "lifeCycleParam" is itself a map; a
                    // lifecycle can be created without them.
                    if (valueMap.containsKey("lifeCycleListener")) {
                        String lifeCycleClass = (String) valueMap.get("lifeCycleListener");
                        if (!TextUtils.isEmpty(lifeCycleClass)) {
                            lifeCycle = createLifeCycle(lifeCycleClass);
                            if (lifeCycle != null && valueMap.get("lifeCycleParam") instanceof Map) {
                                lifeCycle.setParam((Map) valueMap.get("lifeCycleParam"));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after the map branch, so any lifecycle built from a "type" entry in the
                // same JSON replaces the one built from "lifeCycleListener"; when no type matches,
                // the earlier lifecycle is kept.
                BrowserLifeCycle jsonLifeCycle = createLifeCycleFromJson(jsonStr);
                if (jsonLifeCycle != null) {
                    lifeCycle = jsonLifeCycle;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // A lifecycle whose initLifeCycle returns true takes over: zoom, url loading and the
        // hasShareInfo update are all skipped.
        if (lifeCycle != null && lifeCycle.initLifeCycle(this)) {
            return;
        }
        if (supportZoom && browser != null) {
            browser.setSupportZoom();
        }
        if (browser != null && url != null) {
            // The url field itself is changed, so getUrl and sharing see the longer form. For
            // example, with a height of 24, "a?b=1" becomes "a?b=1&statusHeight=24" and "a"
            // becomes "a?&statusHeight=24"; a negative height is sent as 0.
            if (supportHideStatus) {
                // The Activity returned for event 81 of the "ifind" module is used in measuring
                // the status bar height.
                Activity ifindHomePage = (Activity) HxModuleManager.getInstance().getResult("ifind",
                        new ModuleEvent(81));
                int statusBarHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), ifindHomePage);
                statusBarHeight = Math.max(statusBarHeight, 0);
                url += url.contains("?") ? "&statusHeight=" + statusBarHeight : "?&statusHeight=" + statusBarHeight;
            }
            browser.loadCustomerUrl(PublicInterface.getUrlProperty(url));
        } else {
            // Nothing is loaded; the debug log tells which of the two was missing.
            if (browser == null) {
                Log.debug("Option", "browser");
            } else {
                Log.debug("Option", "url");
            }
        }
        // Computed last, after every input path, and read by getTitleStruct to decide whether to
        // show the share button.
        hasShareInfo = !TextUtils.isEmpty(shareTitle) || !TextUtils.isEmpty(shareContent);
    }

    private boolean hasShareInfo = false;

    /**
     * Opens the share dialog only when both url and shareTitle are non-null; the url serves both
     * as contentId and as urlFriendster, and shareContent becomes the description.
     */
    private void showWeixinDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (url != null && shareTitle != null) {
            WeiXinShare.reportBehavior("wx_onclick");
            ShareManager manager = new ShareManager(getContext());
            ShareModel model = new ShareModel();
            model.mediaType = 3;
            model.subtitle = "yunyingwei_webview";
            model.title = shareTitle;
            model.setBitmap(ShareUtil.getAppLogo(getContext()));

            model.description = shareContent;

            model.contentId = url;
            model.shareWay = 1;
            model.urlFriendster = model.contentId;
            Log.debug(TAG, "showWeixinDialog shareTitle:" + shareTitle);
            Log.debug(TAG, "showWeixinDialog shareContent:" + shareContent);
            Log.debug(TAG, "showWeixinDialog url:" + url);
            manager.setShareModel(model);
            manager.showDefaultShareDialog();
        }
    }

    public boolean isSupportHideStatus() {
        return supportHideStatus;
    }

    public boolean isSupportHideTitle() {
        return supportHideTitle;
    }

    /**
     * Hides the status bar view and sends event 4116 with TRUE to "ifind";
     * onComponentContainerBackground undoes both.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (supportHideStatus) {
            ModuleProxy.getStatusBarView(getContext()).setVisibility(GONE);
        }
        if (supportMultiMotion) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4116, Boolean.TRUE));
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "ifind" module's result for event 80 is unboxed as a boolean. The status bar is
        // shown again only when this is false, so it stays hidden while that state holds.
        boolean isPausing = (boolean) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(80));
        Log.info(TAG, "onComponentContainerBackground(), isPausing:" + isPausing);
        if (supportHideStatus && !isPausing) {
            ModuleProxy.getStatusBarView(getContext()).setVisibility(VISIBLE);
        }
        if (supportMultiMotion) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4116, Boolean.FALSE));
        }
    }

    /**
     * Returns true to mark the back press as handled only when selfDoBack is set: the web history
     * steps back if it can, otherwise PublicInterface.goBack leaves the page. A false result
     * leaves the back press to the caller.
     */
    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69385, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (selfDoBack) {
            if (browser.canGoBack()) {
                browser.goBack();
            } else {
                PublicInterface.goBack();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 69386, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isUseWebViewDefaultTitle() {
        return useWebViewDefaultTitle;
    }

    public void setUseWebViewDefaultTitle(boolean useWebViewDefaultTitle) {
        this.useWebViewDefaultTitle = useWebViewDefaultTitle;
    }

    /**
     * true keeps the keyboard hidden at first and resizes the window for it; false pans the window
     * instead. Nothing happens when there is no current activity or window.
     */
    public void setInputMethod(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69375, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = PublicInterface.getCurrentActivity();
        if (activity != null && activity.getWindow() != null) {
            if (flag) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    /**
     * Switches the status bar to light mode for any non-zero mode and off for 0, on the main
     * thread, applied to the activity that is current when the posted code runs.
     */
    @Override
    public void changeStatusBarThemeMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 69391, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.runOnMain(() -> {
            // This patch check uses no target object and the static flag, unlike the instance
            // checks elsewhere.
            if (PatchProxy.proxy(new Object[]{new Integer(mode)}, null, changeQuickRedirect, true, 69392, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StatusBarUtils.setStatusBarLightMode(AppProvider.instance.getCurrentActivity(), mode != 0);
        });
    }

    /**
     * Does nothing before inflation has found the browser; onFinishInflate calls it right after
     * the lookup.
     */
    public void requestBrowserFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.setFocusable(true);
            browser.setFocusableInTouchMode(true);
            browser.requestFocus();
        }
    }

    @Override 
    public void onPageFinishInflate() {
    }
}
