/*
 * Shows a WebView page under its own title layout that starts fully transparent and fades in as
 * the page scrolls, while the page drives the title-bar buttons and the status-bar look through
 * messages. onFinishInflate binds the Browser and TitleLayout and registers every listener;
 * parseRuntimeParam then loads the URL and title and stores the colors.
 * onComponentContainerForeground adds a status-bar spacer to the window and starts the scroll
 * listener, and onComponentContainerBackground undoes this; onRemove unregisters what
 * onFinishInflate registered. Web messages reach callback, which stores button descriptions and
 * posts refreshButtons to the main thread, where the button colors follow the same scroll state
 * (scrollRatio, scrollAlpha, scrollInRange) that updateScrollAlpha keeps. Each method with a
 * PatchProxy check returns early when that call reports isSupported.
 */
package com.evtanix.android.component.qdc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.util.WebViewFileChooserHandler;
import com.evtanix.android.component.browser.BrowserReferenceInterface;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.data.InsurancePojo;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.b2c.android.ui.util.StatusBarUtils;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.framework.listener.NavigationViewVisibilityListener;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.recycle.view.listener.OnScrollChangedListener;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarChangeListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面顶部添加透明titlebar的webview的设置
 */
public class NewTranparentWebViewLayout extends RelativeLayout implements Component, ComponentContainer,
        WebDataBackListener, BrowserReferenceInterface, StatusBarChangeListener {

    /**
     * Handed to every PatchProxy.proxy call made by this class's own methods; each anonymous
     * listener below declares its own field of the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "NewTranparentWebViewLay";
    /**
     * 映射表中描述按钮的属性
     */
    private static final String ID_KEY = "id";
    private static final String IMAGE_URL_KEY = "imageUrl";
    private static final String FONT_SIZE_KEY = "fontSize";
    private static final String TEXT_KEY = "text";
    private static final String COLOR_KEY = "color";
    private static final String RIGHT_VIEW_TYPE_KEY = "rightViewType";
    private static final String COLOR_OPACITY_KEY = "colorOpacity";

    /**
     * callback matches "setTitleBarMenu" against the incoming action and the button click handlers
     * send it back to the page; "setStatusBarTranslucent" is not an action here but the key read
     * inside the extraParams JSON. menuBtn1 always fills the right slot and menuBtn2 the middle
     * slot.
     */
    private static final String TITLE_BAR_MENU_ACTION = "setTitleBarMenu";
    private static final String STATUS_BAR_TRANSLUCENT_ACTION = "setStatusBarTranslucent";
    private static final String MENU_BTN1_ID = "menuBtn1";
    private static final String MENU_BTN2_ID = "menuBtn2";

    private static final String TRUE_VALUE = "true";
    private static final String EXTRA_PARAMS_KEY = "extraParams";
    private static final String DATA_KEY = "data";
    private static final String IMAGE_FUNCTION_VIEW = "imageFunctionView";
    private static final String TEXT_FUNCTION_VIEW = "textFunctionView";

    /**
     * Compared with noTitleBarFlag in parseRuntimeParam: 1 hides titleLayout and SHOW_TITLE_BAR
     * (0) shows it, while any other value leaves its visibility as it was.
     */
    public static final int NO_TITLE_BAR = 1;

    private static final int BUTTON_INDEX_1 = 0;
    private static final int BUTTON_INDEX_2 = 1;

    /**
     * applyStatusBarDarkMode passes true to setStatusBarLightMode only when statusBarMode equals
     * this "0"; any other non-empty mode passes false.
     */
    public static final String DAY_MODE = "0";

    public static final int FULL_SCREEN = 1;
    public static final int SHOW_TITLE_BAR = 0;

    private String statusBarColor;

    /**
     * Callers may not be on the main thread, so the status bar change is posted to it;
     * applyStatusBarThemeMode also sets insuranceApplied as a side effect.
     */
    @Override
    public void changeStatusBarThemeMode(final int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 28669, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.runOnMain(() -> applyStatusBarThemeMode(mode));
    }

    /**
     * Copied from the runtime model by readModelColors; when null or empty, applyStatusBarDarkMode
     * leaves the status bar mode untouched.
     */
    private String statusBarMode; // 状态栏文字颜色模式 0:暗  1:亮
    /**
     * Set once this layout has changed the status bar mode, so that onComponentContainerBackground
     * knows to switch light mode off again on leaving.
     */
    private boolean statusBarSetByLayout;

    private Browser browser;
    private TitleLayout titleLayout;

    /**
     * Null until the first setTitleBarMenu message; then one map per JSON object in its data
     * array, holding every key with its value as a string. Each new message replaces the whole
     * list.
     */
    private ArrayList<HashMap<String, String>> buttons;
    /**
     * The right-slot view from the latest menuBtn1 entry, either TitleLayout's right image or its
     * right text; it stays set after later messages that omit menuBtn1.
     */
    private View rightButtonView;
    /**
     * Colors parsed by parseButtonColor from hex strings without "#"; each becomes -1 when its
     * string fails to parse. The *Opacity values are the start colors blended toward backColor and
     * titleColor as the page scrolls.
     */
    private int backColor;
    private int titleColor;
    private int titleBarColor;
    private int backColorOpacity;
    private int titleColorOpacity;
    /**
     * Copied from the model's notitleBar and read once at the end of parseRuntimeParam to set
     * titleLayout's visibility.
     */
    private int noTitleBarFlag;

    /**
     * Replaced on every file chooser request, so it only ever holds the callback of the latest
     * request.
     */
    protected WebViewFileChooserHandler fileChooserHandler;

    /**
     * Set by userChangeListener after a user change; onForeground consumes it by reloading and
     * clearing it, but only while shouldReloadAfterLogin is also true.
     */
    private boolean needsReload;

    /**
     * Taken from the runtime MDataModel; false unless that model sets it, and gates both the
     * flagging in userChangeListener and the reload in onForeground.
     */
    private boolean shouldReloadAfterLogin;

    /**
     * Set by themeChangeListener; the next onForeground reloads the page and clears it, unless a
     * login reload runs instead, in which case it stays set for a later return.
     */
    private boolean themeChanged;

    private View middleButtonView;

    private static final int TITLE_BAR_VISIBLE_FLAG = 0;
    private static final int TITLE_BAR_HIDDEN_FLAG = 1;

    private static final String COLOR_PATTERN = "#";

    private int fullScreenFlag;
    private static final int MAX_ALPHA = 255;

    private static final float SCROLL_FADE_RANGE = 300.0f; // 背景从完全透明到不透明时滑动的范围

    /**
     * Scroll state written only by updateScrollAlpha and read by the color updaters and
     * refreshButtons. scrollRatio runs 0 to 1 while the scroll stays within SCROLL_FADE_RANGE;
     * past it, scrollRatio keeps its last in-range value and scrollInRange turns false.
     */
    private float scrollRatio = 0.0f; // 滑动进度
    private float scrollAlpha; // 滑动进度与透明度相关透明度
    private boolean scrollInRange = true; // 值为true时，滑动进度在 0-300 范围内

    /**
     * Becomes true once applyInsuranceSetting or applyStatusBarThemeMode has run and is never
     * cleared; from then on onForeground reapplies insurancePojo and the browser's background
     * callback restores the title color.
     */
    private boolean insuranceApplied = false;
    private InsurancePojo insurancePojo;
    private boolean hideTitle;

    /**
     * Registered on the browser in onFinishInflate and removed in onRemove; when the browser goes
     * to background after an insurance setting, it restores the title colors that setting changed.
     */
    private Browser.OnViewLifeCycleListener viewLifeCycleListener = new Browser.OnViewLifeCycleListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBackground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28674, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (insuranceApplied) {
                recoverTitleColor();
            }
        }

        @Override
        public void onForeground() {

        }
    };

    public NewTranparentWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTranparentWebViewLayout(Context context) {
        super(context);
    }

    /**
     * Forwards the foreground event to the browser, reapplies any stored insurance setting, takes
     * focus, and then reloads at most once: a pending login reload wins over a pending theme
     * reload.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
        }
        if (insuranceApplied) {
            setInsuranceSetting(insurancePojo);
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (browser == null) {
            return;
        }
        // Both flags are needed: needsReload alone means the user changed, shouldReloadAfterLogin
        // says this page wants to reload for it. Clearing the flag before reload keeps later
        // foregrounds from reloading again.
        if (needsReload && shouldReloadAfterLogin) {
            needsReload = false;
            browser.reload();
        } else {
            if (themeChanged) {
                themeChanged = false;
                browser.reload();
            }
        }
    }

    /**
     * Only forwards the event; the scroll listener and status bar spacer are handled by
     * onComponentContainerBackground instead.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    /**
     * 设置状态栏背景色
     * @param color
     */
    private void setStatusBarBackground(int color) {
        // Colors the status bar view with id status_textView found from the root view, which is
        // not the spacer created by createStatusBarView; a hidden or missing view is left
        // unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 28665, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View statusBar = getRootView().findViewById(R.id.status_textView);
        if (statusBar != null && statusBar.getVisibility() == View.VISIBLE) {
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * Recolors the framework TitleBar returned by MiddlewareProxy, not this layout's titleLayout:
     * the background takes backColor and the left, middle and right texts take frontColor. Returns
     * quietly when no title bar is found.
     */
    private void applyTitleBarColors(int frontColor, int backColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(frontColor), new Integer(backColor)}, this, changeQuickRedirect, false, 28663, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        if (titleBar == null) {
            return;
        }

        titleBar.setBackgroundColor(backColor);
        setTitleBarTextColor(titleBar, frontColor);
    }

    /**
     * Reads extraParams as a JSON string and, when it holds a setStatusBarTranslucent value,
     * applies it on the main thread; a malformed extraParams string throws JSONException out to
     * callback.
     */
    private void handleStatusBarTranslucent(ModelFromWeb modelFromWeb) throws JSONException {
        if (PatchProxy.proxy(new Object[]{modelFromWeb}, this, changeQuickRedirect, false, 28660, new Class[]{ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        // 通过findViewById，找到状态栏颜色的View，设置透明度
        String extraParamsStr = modelFromWeb.params.get(EXTRA_PARAMS_KEY);
        if (extraParamsStr != null) {
            JSONObject extraParamsObj = new JSONObject(modelFromWeb.params.get(EXTRA_PARAMS_KEY));
            String statusbarAlpha = extraParamsObj.optString(STATUS_BAR_TRANSLUCENT_ACTION);
            // optString returns an empty string when the key is absent, so an absent key and an
            // empty value both leave the status bar untouched.
            if (!"".equals(statusbarAlpha)) {
                GlobalHandler.runOnMain(() -> setStatusBarTranslucent(statusbarAlpha));
            }
        }
    }

    /**
     * Delegates to the browser; reached from viewLifeCycleListener only after an insurance setting
     * was applied.
     */
    private void recoverTitleColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28667, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (browser != null) {
            browser.recoverTitleColor();
        }
    }

    /**
     * Called at the end of applyInsuranceSetting so the layout, not some child view, holds focus
     * after the title and status bar change.
     */
    private void requestFocusOnLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    /*
     * 给右按钮设置点击事件
     */
    private void setupButtonClicks() {
        // Builds the button views from buttons through setButton, then attaches click handlers to
        // the right and middle containers only when the matching view was created. Returns at once
        // before any setTitleBarMenu message has arrived.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (buttons == null) {
            return;
        }
        int buttonSize = buttons.size();
        for (int i = 0; i < buttonSize; i++) {
            setButton(buttons.get(i));
        }

        // The listener goes on the right_layout container rather than the view itself, so taps
        // anywhere in that area count. Each click first makes this browser the active web
        // interface, then reports menuBtn1 to the page.
        if (rightButtonView != null) {
            findViewById(com.evtanix.ifind.android.R.id.right_layout).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28680, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setInterfaceForWeb();

                    //向web端反馈数据
                    NotifyWebHandleEvent.backDataToWeb(TITLE_BAR_MENU_ACTION, MENU_BTN1_ID);
                }
            });
        }

        if (middleButtonView != null) {
            findViewById(com.evtanix.ifind.android.R.id.mid_layout).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28681, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setInterfaceForWeb();

                    //向web端反馈数据
                    NotifyWebHandleEvent.backDataToWeb(TITLE_BAR_MENU_ACTION, MENU_BTN2_ID);
                }
            });
        }
    }

    /**
     * Applies the status bar mode from the runtime model; the statusBarSetByLayout flag set here
     * makes onComponentContainerBackground switch light mode back off on leaving.
     */
    private void applyStatusBarDarkMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置状态栏模式
        if(!TextUtils.isEmpty(statusBarMode)){
            StatusBarUtils.setStatusBarLightMode((Activity) getContext(), DAY_MODE.equals(statusBarMode));
            statusBarSetByLayout = true;
        }
    }

    /**
     * Only views that are TextViews are recolored; a missing view or one of another type is
     * skipped, so the left, middle and right slots can each be text or not independently.
     */
    private void setTitleBarTextColor(TitleBar titleBar, int frontColor) {
        if (PatchProxy.proxy(new Object[]{titleBar, new Integer(frontColor)}, this, changeQuickRedirect, false, 28664, new Class[]{TitleBar.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBar == null) {
            return;
        }
        View leftTextView = titleBar.findViewById(com.evtanix.form.R.id.titlebar_left_layout);
        if (leftTextView instanceof TextView) {
            ((TextView) leftTextView).setTextColor(frontColor);
        }
        View midTextView = titleBar.findViewById(R.id.title_bar_middle);
        if (midTextView instanceof TextView) {
            ((TextView) midTextView).setTextColor(frontColor);
        }
        View rightTextView = titleBar.findViewById(R.id.title_bar_right2);
        if (rightTextView instanceof TextView) {
            ((TextView) rightTextView).setTextColor(frontColor);
        }
    }

    /**
     * 更新titleLayout的paddingTop
     */
    private void applyTitleBarPadding() {
        // Pushes titleLayout's content down by the status bar height, because createStatusBarView
        // later places a transparent spacer of that same height over the top of the window.
        // Nothing changes when there is no current activity.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            titleLayout.setPadding(0, UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getContext(), activity), 0, 0);
        }
    }

    // 显示标题栏
    private void showTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(true);
    }

    // 隐藏标题栏
    private void hideTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
    }

    /**
     * Within the fade range the back icon blends from backColorOpacity to backColor by progress;
     * beyond it the icon is fully backColor and the title is set to titleColor at alpha
     * scrollAlpha, which is 255 there.
     */
    private void updateTitleBarColors(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 28645, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        if (scrollInRange) {
            titleLayout.setBackImageColor(blendRgb(backColorOpacity, backColor, progress));
        } else {
            titleLayout.setBackImageColor(blendRgb(backColorOpacity, backColor, 1f));
            titleLayout.setTitleColor(blendArgb(titleColorOpacity, titleColor, 1f, (int) scrollAlpha));
        }
    }

    /**
     * Within the fade range the button colors follow progress; beyond it they are held at progress
     * 1, their full "color" value, so a fast fling past the range does not leave them
     * half-blended.
     */
    private void updateButtonColors(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 28644, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (scrollInRange) {
            updateButtonColorFilters(progress);
        } else {
            // 按钮按正常主题颜色显示
            updateButtonColorFilters(1f);
        }
    }

    /**
     * Returns the decor view of the current activity's window, the top of the whole view tree, so
     * the status bar spacer can sit above the app's own layouts; null when no window is available.
     */
    private ViewGroup getHostView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28637, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        Window topWindow = MiddlewareProxy.getActivityWindow(MiddlewareProxy.getCurrentActivity2());
        if (topWindow != null) {
            return (ViewGroup) topWindow.getDecorView();
        }
        return null;
    }

    /**
     * The right view blends menuBtn1's colorOpacity toward its color and the middle view does the
     * same with menuBtn2; a TextView gets a text color and an ImageView a color filter. A missing
     * color gives -1 through getButtonColor.
     */
    private void updateButtonColorFilters(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 28646, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rightButtonView == null) {
            return;
        }
        if (rightButtonView instanceof TextView) {
            ((TextView) rightButtonView).setTextColor(blendRgb(getButtonColor(BUTTON_INDEX_1, COLOR_OPACITY_KEY), getButtonColor(BUTTON_INDEX_1, COLOR_KEY), progress));
        }
        if (rightButtonView instanceof ImageView) {
            //将需要更改的Drawable更改颜色
            ((ImageView) rightButtonView).setColorFilter(blendRgb(getButtonColor(BUTTON_INDEX_1, COLOR_OPACITY_KEY), getButtonColor(BUTTON_INDEX_1, COLOR_KEY), progress));
        }

        // Because of the early return above, the middle button is only recolored when a right
        // button exists.
        if (middleButtonView == null) {
            return;
        }

        if (middleButtonView instanceof TextView) {
            ((TextView) middleButtonView).setTextColor(blendRgb(getButtonColor(BUTTON_INDEX_2, COLOR_OPACITY_KEY), getButtonColor(BUTTON_INDEX_2, COLOR_KEY), progress));
        }
        if (middleButtonView instanceof ImageView) {
            ((ImageView) middleButtonView).setColorFilter(blendRgb(getButtonColor(BUTTON_INDEX_2, COLOR_OPACITY_KEY), getButtonColor(BUTTON_INDEX_2, COLOR_KEY), progress));
        }
    }

    /**
     * Turns the scroll offset t into fade state. For t = 150: scrollRatio = 150 / 300 = 0.5 and
     * scrollAlpha = 150 * 255 / 300 = 127.5, cast to 127 below. For t = 450, scrollInRange becomes
     * false and scrollAlpha 255, while scrollRatio keeps its last value.
     */
    private void updateScrollAlpha(int t) {
        if (PatchProxy.proxy(new Object[]{new Integer(t)}, this, changeQuickRedirect, false, 28641, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (t <= SCROLL_FADE_RANGE) {
            scrollInRange = true;
            scrollRatio = t / SCROLL_FADE_RANGE;
            scrollAlpha = t * MAX_ALPHA / SCROLL_FADE_RANGE;
        } else {
            scrollInRange = false;
            scrollAlpha = MAX_ALPHA;
        }
        // mutate() gives the background drawable its own state so that changing its alpha does not
        // also change other views that share the same drawable resource.
        titleLayout.getBackground().mutate().setAlpha((int) scrollAlpha); // 0 完全透明  255 完全不透明
        titleLayout.setTitleColor(blendArgb(titleColorOpacity, titleColor, scrollRatio, (int) scrollAlpha));
        updateTitleBarColors(scrollRatio);
        if (buttons != null) {
            updateButtonColors(scrollRatio);
        }

    }

    /**
     * 解析通过urs里的json传回的颜色值
     */
    private int parseButtonColor(String colorString) {
        // Prefixes "#" and parses with Color.parseColor, so "FF0000" gives opaque red. A null
        // string, one with the wrong length or non-hex digits throws IllegalArgumentException
        // (NumberFormatException is one), which is logged and yields -1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorString}, this, changeQuickRedirect, false, 28655, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int buttonColor = -1;
        try {
            buttonColor = Color.parseColor(COLOR_PATTERN + colorString);
        } catch (IllegalArgumentException ex) {
            Log.printStackTrace(ex);
            android.util.Log.d(LOG_TAG, "getButtonColor: This color with titleInfo iS illegal");
        }
        return buttonColor;
    }


    /**
     * 当页面中有多个webview需要设置
     */
    private void setInterfaceForWeb() {
        // The web event interface is shared; when the current one is not this browser's, it is
        // switched to this browser so the button reply that follows reaches this page.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NotifyWebHandleEvent.getInterface() != NotifyWebHandleEvent.getInterface(this.browser)) {
            //页面有多个网页
            NotifyWebHandleEvent.setInterfaceWhenMapContainsWebView(this.browser);
        }
    }

    /**
     * Creates a transparent spacer as tall as the status bar, with the id
     * status_textView_landing_page; setStatusBarTranslucent and onComponentContainerBackground
     * find it again by that id in the host view.
     */
    private TextView createStatusBarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28652, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        TextView statusBar = new TextView(activity);
        int height = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getContext(), activity);
        statusBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        statusBar.setId(com.evtanix.ifind.android.R.id.status_textView_landing_page);
        statusBar.setBackgroundColor(Color.argb(0,0,0,0));
        return statusBar;
    }

    /**
     * Blends each RGB channel linearly from start to end and takes the alpha from currentAlpha
     * instead of either color. Example: start black, end white, progress 0.5, alpha 127 gives red
     * = 0 + (int)(255 * 0.5) = 127, so argb(127, 127, 127, 127).
     */
    private int blendArgb(int start, int end, float progress, int currentAlpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Float(progress), new Integer(currentAlpha)}, this, changeQuickRedirect, false, 28643, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Color.argb(currentAlpha, Color.red(start) + (int) ((Color.red(end) - Color.red(start)) * progress), Color.green(start) + (int) ((Color.green(end) - Color.green(start)) * progress), Color.blue(start) + (int) ((Color.blue(end) - Color.blue(start)) * progress));
    }

    private int getButtonColor(int position, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), key}, this, changeQuickRedirect, false, 28647, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // position selects menuBtn1 or menuBtn2, and the entry is looked up by its id. A missing
        // entry or key falls back to -1, which is white.
        int buttonColor = -1;
        HashMap<String, String> button = findButton(position == BUTTON_INDEX_1 ? MENU_BTN1_ID : MENU_BTN2_ID);
        if (button != null) {
            try {
                buttonColor = Color.parseColor(COLOR_PATTERN + button.get(key));
            } catch (IllegalArgumentException ex) {
                Log.printStackTrace(ex);
                android.util.Log.d(LOG_TAG, "getButtonColor: This color with " + button.get(ID_KEY) + "IS illegal");
            }
        }
        return buttonColor;
    }

    /**
     * Scans the whole list, so when two entries share the id the last one wins; returns null when
     * none matches. Callers only reach it once buttons is non-null, after a setTitleBarMenu
     * message.
     */
    private HashMap<String, String> findButton(String id) {
        HashMap<String, String> found = null;
        for (HashMap<String, String> button : buttons) {
            if (button != null && id.equals(button.get(ID_KEY))) {
                found = button;
            }
        }
        return found;
    }

    /**
     * Same per-channel blend as blendArgb but always fully opaque. Example: start 0x000000, end
     * 0xFF8000, progress 0.25 gives red 63, green 32 and blue 0.
     */
    private int blendRgb(int start, int end, float progress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Float(progress)}, this, changeQuickRedirect, false, 28642, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Color.rgb(Color.red(start) + (int) ((Color.red(end) - Color.red(start)) * progress), Color.green(start) + (int) ((Color.green(end) - Color.green(start)) * progress), Color.blue(start) + (int) ((Color.blue(end) - Color.blue(start)) * progress));
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    /**
     * Accepts either an MDataModel or a JSON string with url, title and titleBar. Whatever the
     * form, it then paints titleLayout's background at alpha 0 and chooses its visibility from
     * noTitleBarFlag. Needs onFinishInflate to have run first, because it uses browser and
     * titleLayout without null checks.
     */
    @Override
    public void parseRuntimeParam(EQParam e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 28653, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (e == null) {
            return;
        }
        Object value = e.getValue();
        if (value instanceof MDataModel) {
            MDataModel mDataModel = (MDataModel) value;
            shouldReloadAfterLogin = mDataModel.shouldReloadAfterLogin;
            // Loads the URL before the colors are stored; the title layout is recolored after this
            // branch, and also when the value is of neither supported type.
            browser.loadCustomerUrl(mDataModel.url); // 设置页面地址
            titleLayout.setTitle(mDataModel.title);
            readModelColors(mDataModel);
        } else {
            if (value instanceof String) {
                // 将url从value中取出
                try {
                    String json = (String) e.getValue();

                    // Gson parses JSON numbers in an untyped Map as Double, so the check below
                    // accepts any Number.
                    Map<String, Object> obj = HexinUtils.getGson().fromJson(json, Map.class);
                    MDataModel mDataModel = new MDataModel();
                    if (obj.get("url") instanceof String) {
                        mDataModel.url = (String) obj.get("url"); // 设置页面地址
                        browser.loadCustomerUrl(mDataModel.url);
                    }
                    if (obj.get("title") instanceof String) {
                        mDataModel.title = (String) obj.get("title"); // 设置页面标题
                        titleLayout.setTitle(mDataModel.title);
                    }
                    // The JSON form hides the title bar unless it supplies titleBar; for example
                    // {"titleBar":0} shows it.
                    mDataModel.notitleBar = NO_TITLE_BAR;

                    if (obj.get("titleBar") instanceof Number) {
                        mDataModel.notitleBar = ((Number) obj.get("titleBar")).intValue(); // 设置标题栏显示方式
                    }

                    readModelColors(mDataModel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The layout always starts fully transparent with the title at its start color, matching a
        // scroll of 0; onComponentContainerForeground then syncs it to the browser's real scroll
        // position.
        titleLayout.setBackgroundColor(titleBarColor);

        titleLayout.getBackground().mutate().setAlpha(0);
        titleLayout.setTitleColor(blendArgb(titleColorOpacity, titleColor, 0f, 0));

        if (noTitleBarFlag == NO_TITLE_BAR) {
            titleLayout.setVisibility(View.GONE);
        } else {
            if (noTitleBarFlag == SHOW_TITLE_BAR) {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Parses and stores the model's colors and flags; each unparseable color string becomes -1
     * through parseButtonColor.
     */
    private void readModelColors(MDataModel mDataModel) {
        if (PatchProxy.proxy(new Object[]{mDataModel}, this, changeQuickRedirect, false, 28654, new Class[]{MDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        //将颜色值解析存储
        backColor = parseButtonColor(mDataModel.mBackColor);
        backColorOpacity = parseButtonColor(mDataModel.mBackColorOpacity);
        titleBarColor = parseButtonColor(mDataModel.mTitleBarColor);
        titleColor = parseButtonColor(mDataModel.mTitleColor);
        titleColorOpacity = parseButtonColor(mDataModel.mTitleColorOpacity);
        noTitleBarFlag = mDataModel.notitleBar;
        statusBarMode = mDataModel.statusBarDarkMode;
        statusBarColor = mDataModel.statusBarColor;
        fullScreenFlag = mDataModel.fullScreen;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    /**
     * On entry it hides the app bottom bar and the framework title bar, adds the status bar spacer
     * to the window, syncs the fade to the current scroll and follows every scroll from then on.
     * When no host view exists it returns after hiding only the bottom bar.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28639, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View bottomBar = UIFrameUtils.getBottomBar(getContext());
        bottomBar.setVisibility(View.GONE);

        ViewGroup hostView = getHostView();
        if (hostView == null) {
            return;
        }

        // A new spacer is added on every call; onComponentContainerBackground removes it by id, so
        // the two calls are expected to alternate.
        hostView.addView(createStatusBarView());

        TitleBar titleBar = MiddlewareProxy.getTitleBar(getContext());
        titleBar.setVisibility(View.GONE);
        // Applied once before the listener is attached so that a page reopened already scrolled
        // shows the right opacity at once instead of waiting for the next scroll.
        updateScrollAlpha(browser.getScrollY());
        browser.setOnScrollChangedListener(new OnScrollChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollviewChanged(int l, int t, int oldl, int oldt, int speedX) {
                if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt), new Integer(speedX)}, this, changeQuickRedirect, false, 28679, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                updateScrollAlpha(t);
            }
        });

        applyStatusBarDarkMode();
    }

    /**
     * Reverses onComponentContainerForeground: restores the bottom bar unless it is hidden
     * globally, stops the scroll callbacks, removes the spacer and turns status bar light mode off
     * if this layout had set it.
     */
    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NavigationViewVisibilityListener.isBottomBarHidden()) {
            View bottomBar = UIFrameUtils.getBottomBar(getContext());
            bottomBar.setVisibility(View.VISIBLE);
        }

        browser.removeScrollChangedListener();

        ViewGroup hostView = getHostView();
        if (hostView == null) {
            return;
        }
        View statusBarView = hostView.findViewById(com.evtanix.ifind.android.R.id.status_textView_landing_page);
        if (statusBarView != null) {
            hostView.removeView(statusBarView);
        }

        if (statusBarSetByLayout) {
            StatusBarUtils.setStatusBarLightMode((Activity) getContext(), false);
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Binds the views and registers this layout as the shared web data receiver and as user and
     * theme listener. onRemove must later undo each registration. The back icon navigates the
     * WebView history rather than closing the page.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28636, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg));
        browser = (Browser) findViewById(com.evtanix.ifind.android.R.id.landing_web);
        // This registration is what routes messages from the page into callback below.
        NotifyWebHandleEvent.setWebDataBackListener(this);
        titleLayout = (TitleLayout) findViewById(com.evtanix.ifind.android.R.id.landing_title);
        applyTitleBarPadding();
        titleLayout.getImageBack().setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28677, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (browser == null) {
                    return;
                }
                browser.goBack();
            }
        });
        browser.addOnViewLifeCycleListener(viewLifeCycleListener);
        UserInfoManager.Companion.getInstance().addUserChangeListener(userChangeListener);
        HxThemeManager.addThemeChangeListener(themeChangeListener);
        // Returning true tells the WebView that filePathCallback will be answered by the handler;
        // with no callback the method returns false and leaves the request to the WebView.
        browser.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 28678, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (filePathCallback == null) {
                    return false;
                }
                fileChooserHandler = new WebViewFileChooserHandler(filePathCallback);
                fileChooserHandler.openFileChooser(fileChooserParams.getAcceptTypes());
                return true;
            }
        });
    }

    /**
     * Only marks the page for reload after a user change; the reload itself waits for onForeground
     * so a background page does not reload. No reload is marked when isMtUser is true.
     */
    private UserChangeListener userChangeListener = new UserChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onNameChanged(String oldUser, String newUser) {
            if (PatchProxy.proxy(new Object[]{oldUser, newUser}, this, changeQuickRedirect, false, 28675, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (shouldReloadAfterLogin && !UserInfoManager.Companion.getInstance().isMtUser()) {
                needsReload = true;
            }
        }

        @Override
        public void onSidChanged(String oldSid, String newSid) {

        }

        @Override
        public void onReceiveSid(String originSid) {

        }
    };

    /**
     * Only sets a flag; the page reloads on the next onForeground so a theme change while hidden
     * costs a single reload.
     */
    private OnThemeChangeListener themeChangeListener = new OnThemeChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void notifyThemeChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28676, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            themeChanged = true;
        }
    };

    /**
     * Clears the button click handlers and removes each listener registered in onFinishInflate, so
     * this layout is not kept alive by the browser or the shared managers after removal.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28658, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View rightLayout = findViewById(com.evtanix.ifind.android.R.id.right_layout);
        View midLayout = findViewById(com.evtanix.ifind.android.R.id.mid_layout);
        if (rightLayout != null) {
            rightLayout.setOnClickListener(null);
        }
        if (midLayout != null) {
            midLayout.setOnClickListener(null);
        }
        if (browser != null) {
            browser.removeOnViewLifeCycleListener(viewLifeCycleListener);
            browser.removeScrollChangedListener();
            browser.onRemove();
        }
        UserInfoManager.Companion.getInstance().removeUserChangeListener(userChangeListener);
        HxThemeManager.removeThemeChangeListener(themeChangeListener);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    /**
     * 处理想要获取到url时的两个回传action
     */
    @Override
    public void callback(ModelFromWeb callback) {
        // Handles only the setTitleBarMenu action: the data array becomes new button maps and the
        // extraParams status bar setting is applied. Other actions and a null callback are
        // ignored.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28659, new Class[]{ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callback == null) {
            return;
        }
        String action = callback.url;
        if (TITLE_BAR_MENU_ACTION.equals(action)) {
            //解析传回的url，将右侧按钮对象保存下来
            buttons = new ArrayList<>();
            try {
                // With no data entry, buttons is still reset to an empty list but no refresh is
                // posted, so views from an earlier message stay on screen.
                String data = callback.params.get(DATA_KEY);
                if (data != null) {
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object, and
                        // such an entry is skipped.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null) {
                            continue;
                        }
                        Iterator<String> iterator = jsonObject.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, jsonObject.optString(key));
                        }
                        buttons.add(map);
                    }

                    // View updates must run on the main thread, while this callback may arrive on
                    // another, so the refresh is posted.
                    GlobalHandler.runOnMain(() -> refreshButtons());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // setStatusBarTranslucent需要使用主线程，耗时操作单独提出
            try {
                // Kept in its own try so that a malformed data array does not stop the status bar
                // setting, and the reverse.
                handleStatusBarTranslucent(callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the buttons and then colors them and the title for the current scroll, so buttons
     * added while the page is already scrolled get their colors right away.
     */
    private void refreshButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupButtonClicks();
        //页面刚显示时，也需要根据scrollRatio处理一次颜色变化
        updateTitleBarColors(scrollRatio);
        updateButtonColors(scrollRatio);
    }


    /**
     * 页面刚显示时需要设置一次按钮
     * @param buttonSetting    按钮属性映射表
     */
    private void setButton(HashMap<String, String> buttonSetting) {
        // Places an entry by its id, menuBtn1 on the right and menuBtn2 in the middle, as an image
        // when rightViewType is imageFunctionView or as text when it is textFunctionView. Entries
        // with any other id or type change nothing.
        if (PatchProxy.proxy(new Object[]{buttonSetting}, this, changeQuickRedirect, false, 28650, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (buttonSetting == null) {
            return;
        }
        if (MENU_BTN1_ID.equals(buttonSetting.get(ID_KEY))) {
            if (IMAGE_FUNCTION_VIEW.equals(buttonSetting.get(RIGHT_VIEW_TYPE_KEY))) {
                //加载图片
                titleLayout.setRightImage(buttonSetting.get(IMAGE_URL_KEY));
                rightButtonView = titleLayout.getRightImage();
            }
            if (TEXT_FUNCTION_VIEW.equals(buttonSetting.get(RIGHT_VIEW_TYPE_KEY))) {
                //加载文字
                titleLayout.setRightText(buttonSetting.get(TEXT_KEY), buttonSetting.get(FONT_SIZE_KEY));
                rightButtonView = titleLayout.getRightText();
            }
        }
        if (MENU_BTN2_ID.equals(buttonSetting.get(ID_KEY))) {
            if (IMAGE_FUNCTION_VIEW.equals(buttonSetting.get(RIGHT_VIEW_TYPE_KEY))) {
                //加载图片
                titleLayout.setMiddleImage(buttonSetting.get(IMAGE_URL_KEY));
                middleButtonView = titleLayout.getMiddleImage();
            }
            if (TEXT_FUNCTION_VIEW.equals(buttonSetting.get(RIGHT_VIEW_TYPE_KEY))) {
                //加载文字
                titleLayout.setMiddleText(buttonSetting.get(TEXT_KEY), buttonSetting.get(FONT_SIZE_KEY));
                middleButtonView = titleLayout.getMiddleText();
            }
        }

    }

    /**
     * Posted to GlobalHandler rather than applied here, so the title and status bar work happens
     * there.
     */
    @Override
    public void setInsuranceSetting(final InsurancePojo insurancePojo) {
        if (PatchProxy.proxy(new Object[]{insurancePojo}, this, changeQuickRedirect, false, 28666, new Class[]{InsurancePojo.class}, Void.TYPE).isSupported) {
            return;
        }
        
        GlobalHandler.post(() -> applyInsuranceSetting(insurancePojo));
    }

    /**
     * Sets the spacer created by createStatusBarView to half-transparent black when the value is
     * "true" and fully transparent otherwise; nothing happens when the host or the spacer is
     * missing.
     */
    private void setStatusBarTranslucent(String statusBarTranslucent) {
        if (PatchProxy.proxy(new Object[]{statusBarTranslucent}, this, changeQuickRedirect, false, 28672, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup hostView = getHostView();
        
        if (hostView == null) {
            return;
        }
        TextView statusBar = hostView.findViewById(com.evtanix.ifind.android.R.id.status_textView_landing_page);
        if(statusBar != null){
            // Color.argb with alpha 127 and black channels for "true", alpha 0 for any other
            // value.
            int alpha = Color.argb(TRUE_VALUE.equals(statusBarTranslucent)? 127 : 0,0,0,0);
            statusBar.setBackgroundColor(alpha);
        }
    }

    /**
     * Mode 0 turns status bar light mode off and any other mode turns it on, on the current
     * activity; insuranceApplied is set as well, so later background and foreground events also
     * restore or reapply the title colors.
     */
    private void applyStatusBarThemeMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 28670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        insuranceApplied = true;
        boolean isLightMode = mode != 0;
        StatusBarUtils.setStatusBarLightMode(MiddlewareProxy.getCurrentActivity(), isLightMode);
    }

    /**
     * Records the setting, even when it is null, so onForeground can apply it again. Each group is
     * applied only when its key field is non-empty: title visibility, title bar colors, status bar
     * background and status bar font style.
     */
    private void applyInsuranceSetting(InsurancePojo insurancePojo) {
        if (PatchProxy.proxy(new Object[]{insurancePojo}, this, changeQuickRedirect, false, 28671, new Class[]{InsurancePojo.class}, Void.TYPE).isSupported) {
            return;
        }
        insuranceApplied = true;
        this.insurancePojo = insurancePojo;

        if(insurancePojo == null){
            return;
        }

        hideTitle = "true".equals(insurancePojo.getIsHideTitle());
        if (!TextUtils.isEmpty(insurancePojo.getIsHideTitle())) {
            hideTitle = "true".equals(insurancePojo.getIsHideTitle());
            if (hideTitle) {
                // 隐藏titlebar
                hideTitleBar();
            } else {
                showTitleBar();
            }
        }
        // The front and background colors fall back to the arguments given to parseColorOrDefault
        // when unparseable; the parsed background alpha goes through alphaFromPercent and is
        // merged in by withAlpha before both reach the framework TitleBar.
        if (!TextUtils.isEmpty(insurancePojo.getTitleBarBackgroundColor())) {
            // 设置背景色、按钮颜色
            int backgroundColor = StatusBarUtils.parseColorOrDefault(insurancePojo.getTitleBarBackgroundColor(), 1);
            int frontColor = StatusBarUtils.parseColorOrDefault(insurancePojo.getTitleBarFontColor(), 2);
            int backgroundAlpha = StatusBarUtils.parseAlpha(insurancePojo.getTitleBarBackgroundAlpha());

            backgroundColor = StatusBarUtils.withAlpha(backgroundColor, StatusBarUtils.alphaFromPercent(backgroundAlpha));
            applyTitleBarColors(frontColor, backgroundColor);
        }
        // 沉浸式状态栏
        if (!TextUtils.isEmpty(insurancePojo.getStatusBarBackgroundColor())) {
            // Merged the same way as the title bar background, then handed to
            // setStatusBarBackground, which only paints a visible status_textView view.
            int statusBarColor = StatusBarUtils.parseColorOrDefault(insurancePojo.getStatusBarBackgroundColor(), 1);

            int alpha = StatusBarUtils.parseAlpha(insurancePojo.getStatusBarBackgroundAlpha());

            statusBarColor = StatusBarUtils.withAlpha(statusBarColor, StatusBarUtils.alphaFromPercent(alpha));
            setStatusBarBackground(statusBarColor);
        }

        // 设置状态栏模式
        if (!TextUtils.isEmpty(insurancePojo.getStatusBarFontStyle())) {
            // A font style of "0" turns light mode on; any other non-empty value turns it off.
            boolean isLightStatusBar = "0".equals(insurancePojo.getStatusBarFontStyle()); // 暗为黑色，亮为白色
            StatusBarUtils.setStatusBarLightMode(MiddlewareProxy.getCurrentActivity(), isLightStatusBar);
        }
        // Focus is taken last, after every view change above has been made.
        requestFocusOnLayout();
    }
}
