/*
 * Hosts the assistant's web page on top of the VoiceAssistantView base and bridges it to native
 * code. Page data such as the URL, registration info and outgoing message JSON come from a private
 * VADataManager, while messages the page sends in go to the VASdkManager singleton. onForeground
 * registers this view as that singleton's delegate and as a back-key listener, and onBackground
 * undoes both and sends the page an onHide lifecycle message, so the two are meant to run in
 * pairs. Optional listeners set by the host receive page-load, back, page-switch and close events.
 */
package com.tordabex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tordabex.IVASdkManager;
import com.tordabex.VADataManager;
import com.tordabex.VASdkManager;
import com.tordabex.VoiceAssistantView;
import com.tordabex.actions.AimeEventListener;
import com.tordabex.bean.VAMessageBean;
import com.tordabex.util.WebViewFileChooserHandler;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.voiceassistant.VAInterface;
import com.evtanix.android.voiceassistant.util.CommonUtils;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.KeyBackUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.json.JSONObject;

public class AimeAssistantView extends VoiceAssistantView implements VAInterface, IVASdkManager, KeyBackUtil.OnKeyBackListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the close request from closeAimeAnywhere; while null that call does nothing.
     */
    private AimeEventListener eventListener;
    /**
     * Set on each ACTION_DOWN in onInterceptTouchEvent; true means the gesture is kept from the
     * parents and left to the children.
     */
    private boolean touchInterceptEnabled = true;
    /**
     * When set, replaces the default middleware back action in defaultBackPress.
     */
    private KeyBackListener keyBackListener;
    private OnSwitchPageListener switchPageListener;
    /**
     * Told when the page starts, finishes or is reloaded from the error page; each notification is
     * skipped while this is null.
     */
    private AimeWebLoadingListener webLoadingListener;

    public interface AimeWebLoadingListener {
        void onPageFinished();

        void onPageReload();

        void onPageStarted();
    }

    public interface KeyBackListener {
        void onBack();
    }

    public interface OnSwitchPageListener {
        /**
         * isSubPage is true after switchToSubPage and false after switchToMainPage.
         */
        void onPageSwitched(boolean isSubPage);
    }


    /**
     * Holds the current VAMessageBean and timing records and builds the JSON sent to the page;
     * created with the view and never replaced.
     */
    private final VADataManager dataManager = new VADataManager();

    @Override
    public String getVoiceAssistantUrl() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 958, new Class[0], String.class);
        if (!proxyResult.isSupported) {
            return this.dataManager.getRobotUrl();
        }
        return (String) proxyResult.result;
    }

    @Override
    public String onReceiveMessage(JSONObject message, WebView webView) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, webView}, this, changeQuickRedirect2, false, 957, new Class[]{JSONObject.class, WebView.class}, String.class);
        if (!proxyResult.isSupported) {
            return VASdkManager.getInstance().dispatchMessage(message, webView);
        }
        return (String) proxyResult.result;
    }

    @Override
    public JSONObject getRegisterInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 955, new Class[0], JSONObject.class);
        if (!proxyResult.isSupported) {
            return this.dataManager.getRegisterInfo();
        }
        return (JSONObject) proxyResult.result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url, WebView webView) {
        return false;
    }

    @Override
    public int getStatusBarHeight() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 960, new Class[0], Integer.TYPE);
        if (!proxyResult.isSupported) {
            // The current activity is passed for both arguments.
            return UIFrameworkConfig.getStatusBarHeight(MiddlewareProxy.getCurrentActivity2(), MiddlewareProxy.getCurrentActivity2());
        }
        return ((Integer) proxyResult.result).intValue();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect2, false, 961, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.webLoadingListener != null) {
            this.webLoadingListener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect2, false, 962, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.webLoadingListener != null) {
            this.webLoadingListener.onPageFinished();
        }
    }

    @Override
    public boolean refreshErrorPage() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 963, new Class[0], Boolean.TYPE);
        if (!proxyResult.isSupported) {
            if (this.webLoadingListener != null) {
                this.webLoadingListener.onPageReload();
            }
            return true;
        }
        return ((Boolean) proxyResult.result).booleanValue();
    }

    @Override
    public void sendEvent(JSONObject eventData, int pageType) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{eventData, new Integer(pageType)}, this, changeQuickRedirect2, false, 965, new Class[]{JSONObject.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendEventToWebView(eventData, pageType);
    }

    /**
     * The data manager turns the bean into JSON, which is sent to the page type the bean carries.
     */
    public void sendMessageToWebView(VAMessageBean vaMessageBean) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{vaMessageBean}, this, changeQuickRedirect2, false, 964, new Class[]{VAMessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        sendEvent(this.dataManager.buildMessageJson(vaMessageBean), vaMessageBean.getPageType());
    }

    public void setAimeEventListener(AimeEventListener aimeEventListener) {
        this.eventListener = aimeEventListener;
    }

    public void setAimeWebLoadingListener(AimeWebLoadingListener aimeWebLoadingListener) {
        this.webLoadingListener = aimeWebLoadingListener;
    }

    @Override
    public void closeAimeAnywhere() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns early both when a patch handles the call and when no event listener is set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 966, new Class[0], Void.TYPE).isSupported || this.eventListener == null) {
            return;
        }
        this.eventListener.onEvent();
    }

    @Override
    public void onRemove() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base cleanup runs first, then any speech in progress is stopped, and only then is the
        // view destroyed.
        super.onRemove();
        CustomSessionProxy.stopSpeaking();
        onDestroy();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect2, false, 968, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getValue();
        // Only a VAMessageBean parameter is used; any other value leaves the view untouched.
        if (value instanceof VAMessageBean) {
            VAMessageBean bean = (VAMessageBean) value;
            VADataManager manager = this.dataManager;
            // The message is stored before initWithContainerType(1) runs, so the manager already
            // holds it during that call.
            manager.setCurrentMessage(bean);
            initWithContainerType(1);
        }
    }

    @Override
    public void switchToMainPage() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class switches pages before the listener is told, so the listener sees the new
        // state.
        super.switchToMainPage();
        if (this.switchPageListener != null) {
            this.switchPageListener.onPageSwitched(false);
        }
    }

    @Override
    public void switchToSubPage(Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect2, false, 970, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.switchToSubPage(bundle);
        if (this.switchPageListener != null) {
            this.switchPageListener.onPageSwitched(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect2, false, 967, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (!proxyResult.isSupported) {
            // The decision is taken once per gesture and kept for its
            // later events.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A down event above the DP_44 dimension lets the parents intercept this gesture;
                // if that dimension resolved to 132 px, a touch at y = 100 would clear the flag
                // and one at y = 200 would set it.
                if (ev.getY() < getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_44)) {
                    this.touchInterceptEnabled = false;
                } else {
                    this.touchInterceptEnabled = true;
                }
            }
            if (this.touchInterceptEnabled) {
                // Below the top band the parents are told not to intercept, and returning false
                // passes the events on to the children.
                requestDisallowInterceptTouchEvent(true);
                return false;
            }
            requestDisallowInterceptTouchEvent(false);
            // Inside the top band the parents may intercept again, and the base class decides for
            // this view.
            return super.onInterceptTouchEvent(ev);
        }
        return ((Boolean) proxyResult.result).booleanValue();
    }

    @Override
    public int getBackgroundColor() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 973, new Class[0], Integer.TYPE);
        if (!proxyResult.isSupported) {
            // The color is looked up from the current skin on each call, so it follows theme
            // changes.
            return SkinManager.getInstance().getColor(R.color.color_B1_fg);
        }
        return ((Integer) proxyResult.result).intValue();
    }

    @Override
    public String getUserAgent() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 956, new Class[0], String.class);
        if (!proxyResult.isSupported) {
            // The rnyuyinzhushou marker is appended to the app's user agent after a space.
            return com.evtanix.hexinuilib.proxy.ModuleProxy.getHexinUserAgent(MiddlewareProxy.getCurrentActivity2()) + " rnyuyinzhushou";
        }
        return (String) proxyResult.result;
    }

    /**
     * Stores the message without initializing the view, unlike parseRuntimeParam.
     */
    public void initVAMessageBean(VAMessageBean vaMessageBean) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{vaMessageBean}, this, changeQuickRedirect2, false, 953, new Class[]{VAMessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataManager.setCurrentMessage(vaMessageBean);
    }

    public void putRenderTimeCostInfo(String key, String timeValue) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{key, timeValue}, this, changeQuickRedirect2, false, 954, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The timing value is stored in the data manager under the given key.
        this.dataManager.recordTimestamp(key, timeValue);
    }

    @Override
    public void defaultBackPress() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A host back listener takes over the whole back action; the middleware back action runs
        // only when none is set.
        if (this.keyBackListener != null) {
            this.keyBackListener.onBack();
            return;
        }
        MiddlewareProxy.performBackAction(getContext());
    }

    @Override
    public void onBackground() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delegate and back listener are released first, then the page gets a pageLifeCycle
        // message of type onHide, and only after that does the base class run its own background
        // handling.
        VASdkManager.getInstance().setDelegate(null);
        KeyBackUtil.INSTANCE.removeListener(this);
        VAMessageBean bean = new VAMessageBean("pageLifeCycle");
        bean.setType("onHide");
        sendMessageToWebView(bean);
        super.onBackground();
    }

    @Override
    public void onForeground() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reverses onBackground: this view becomes the SDK delegate and back listener, and the
        // page is sent refreshSetting with an empty JSON object before the base foreground
        // handling runs.
        VASdkManager.getInstance().setDelegate(this);
        KeyBackUtil.INSTANCE.addListener(this);
        JSONObject settings = new JSONObject();
        CommonUtils.sendToWebView(getMainWebView(), "refreshSetting", settings);
        super.onForeground();
    }

    @Override
    public boolean onKeyBack() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 971, new Class[0], Boolean.TYPE);
        if (!proxyResult.isSupported) {
            // Runs the view's own back handling and always reports the key as consumed.
            onBackPressed();
            return true;
        }
        return ((Boolean) proxyResult.result).booleanValue();
    }

    public void setKeyBackListener(KeyBackListener keyBackListener) {
        this.keyBackListener = keyBackListener;
    }

    public void setOnSwitchPageListener(OnSwitchPageListener onSwitchPageListener) {
        this.switchPageListener = onSwitchPageListener;
    }

    @Override
    public void initView(int containerType) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(containerType)}, this, changeQuickRedirect2, false, 952, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the base initialization, then installs a chrome client on the main web view that
        // overrides only file selection and replaces any chrome client set earlier.
        super.initView(containerType);
        this.mMainWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect2, false, 974, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
                if (!proxyResult.isSupported) {
                    // With no callback there is nothing to deliver files to, so false leaves the
                    // request to the WebView's default handling.
                    if (filePathCallback == null) {
                        return false;
                    }
                    AimeAssistantView aimeAssistantView = AimeAssistantView.this;
                    // The new handler replaces any earlier one in the view's field and owns the
                    // callback; returning true tells the WebView that the handler will answer it.
                    aimeAssistantView.fileChooserHandler = new WebViewFileChooserHandler(filePathCallback);
                    AimeAssistantView.this.fileChooserHandler.openFileChooser(fileChooserParams.getAcceptTypes());
                    return true;
                }
                return ((Boolean) proxyResult.result).booleanValue();
            }
        });
    }

    public AimeAssistantView(Context context) {
        // Every constructor chains down to the four-argument one, passing -1 for a missing style
        // attribute or style resource.
        this(context, (AttributeSet) null);
    }

    public AimeAssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AimeAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public AimeAssistantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setStatusBarMode(boolean isOnForeground, Activity activity) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The boolean is passed to the patch proxy as a Byte holding 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isOnForeground ? (byte) 1 : (byte) 0), activity}, this, changeQuickRedirect2, false, 972, new Class[]{Boolean.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a night theme in the foreground gets light status bar mode; the day theme and every
        // background case get dark mode.
        if (isOnForeground && HxThemeManager.isNightTheme()) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        } else if (isOnForeground && HxThemeManager.isDayTheme()) {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        }
    }
}
