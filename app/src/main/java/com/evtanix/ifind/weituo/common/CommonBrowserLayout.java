/*
 * Hosts a Browser web view as a framework page and configures it either from a CommonBrowserEnity
 * or from a runtime parameter. parseCommonBrowserEntity applies, in order, title-bar hiding, title
 * rules, font zoom, URL loading, an optional account JavaScript bridge, layer type and cache mode.
 * parseRuntimeParam handles value type 19, which carries either a URL string or an entity. The
 * original title-bar height is kept in a static field shared by every instance, so one page can
 * hide the bar and another can restore it. browser is bound in onPageFinishInflate, and the parse
 * methods and onRemove dereference it, so that call must come first.
 */
package com.evtanix.ifind.weituo.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.SourceCallBack;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.model.RetrieveAccountBrowserEntity;

public class CommonBrowserLayout extends RelativeLayout implements Component ,ComponentContainer {

    /**
     * Unlike the attribute constructor, this one skips init, but init is empty, so both end in the
     * same state.
     */
    public CommonBrowserLayout(Context context) {
        super(context);
    }

    public CommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //do nothing
    }

    /**
     * 字体缩放状态 no 不缩放
     */
    public static final String FONTZOOM_NO = "no";
    /**
     * 选择状态 1 存入
     */
    public static final int CUNRU_SELECTED = 1;
    /**
     * 选择状态 2 取出
     */
    public static final int QUCHU_SELECTED = 2;
    /**
     * 该界面布局ID
     */
    protected int layoutId = -1;

    /**
     * 日志tag
     */
    private static final String TAG = "CommonBrowserLayout";

    /**
     * h5展示浏览器组件
     */
    protected Browser browser;

    /**
     * 如果标题布局隐藏，构造一次标题布局的高度，区别面板与网页的高度
     */
    private static int initialTitlebarHeight = Integer.MIN_VALUE;

    /**
     * 页面进入时，显示的title标题
     */
    private String title;

    // 默认标题 （自己写的不带标题的h5，或者其他组件web组件，以网页 或 组件 标题为标题）-------begin
    /**
     * url传过来要显示的标题
     */
    protected String entityTitle;
    /**
     * 保存默认标题，显示的title标题
     */
    protected String defaultTitle;

    /**
     * 资金 刷新时保持选择的标签
     */
    protected int selectPos = -1;
    protected int backupPos;

    /**
     * 是否需要从浏览器获取title，false:使用传入的标题
     */
    protected boolean needBrowserTitle;

    private boolean fromAssistant;
    //    默认标题 （自己写的不带标题的h5，或者其他组件web组件，以网页 或 组件 标题为标题）-------end
    private TextView titleView;

    /**
     * Its url is updated only when parseCommonBrowserEntity loads a URL; loads started from
     * parseRuntimeParam leave it unchanged.
     */
    protected NewsZXContentPage.StatusModel statusModel = new NewsZXContentPage.StatusModel();

    /**
     * Taken only from a runtime entity whose callback is non-null. onBackground reports
     * onSourceError to it, and onRemove reports onSourceReady once and then drops it.
     */
    private SourceCallBack sourceCallBack;

    /**
     * The last entity accepted by parseCommonBrowserEntity; updateTitleBarHeight does nothing but
     * log while it is null.
     */
    private CommonBrowserEnity entity;

    /**
     * True only when the entity's hide flag is exactly "1".
     */
    private boolean hideTitle;

    /**
     * 底部文字，可以响应事件
     */
    private View bottomView = null;

    /**
     * 显示调整字体的图标
     */
    private boolean showTextSizeButton = false;
    /**
     * Read by getTitleStruct. A runtime URL string clears it, and a runtime entity sets it to the
     * inverse of hideTitleStruct.
     */
    private boolean titleBarVisible = true;

    /**
     * 是否隐藏标题栏结构
     */
    private boolean hideTitleStruct = false;
    /**
     * 用于标识实际上隐藏了标题栏
     */
    private boolean titleBarHidden = false;

    /**
     * 更新titlebar高度
     *
     * @param caller 调动方法标识
     */
    private void updateTitleBarHeight(@NonNull String caller) {
        // Hiding stores the bar's current height in the static field and sets the height to 0.
        // Showing restores the stored height. Example: with a 48 px bar, the first hide records 48
        // and sets 0, and a later non-hiding page sets 48 again. If nothing was ever hidden, the
        // MIN_VALUE sentinel leaves the height untouched.
        if (entity != null){
            Log.info(TAG, caller + " webId "+ entity.webId);
            RelativeLayout titleBar = TradeProxy.getTitleBar(getContext());
            if (titleBar == null) {
                Log.error(TAG, "obtain title bar error and this titleBar = null");
                return;
            }
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (hideTitle) {
                // 首次隐藏时记录原始标题栏高度
                Log.info(TAG, caller + " mEntity.webId == ProtocalDef.FRAMEID_DYNAMIC_GROUP");
                // The height is recorded only on the first hide, so a second hide cannot store 0
                // as the original height.
                if (initialTitlebarHeight == Integer.MIN_VALUE) {
                    Log.info(TAG, caller + " set mInitialTitlebarHeight = " + params.height);
                    initialTitlebarHeight = params.height;
                }
                Log.info(TAG, caller + " titleBar.setLayoutParams(params)");
                params.height = 0;
                titleBar.setLayoutParams(params);
                titleBarHidden = true;
            } else {
                Log.info(TAG, caller + " mEntity.webId == ProtocalDef.ELSE");
                // 恢复记录的原始标题栏高度
                if (initialTitlebarHeight != Integer.MIN_VALUE) {
                    params.height = initialTitlebarHeight;
                    titleBar.setLayoutParams(params);
                }
                Log.info(TAG, caller + " params.height = " + params.height);
                titleBarHidden = false;
            }
        } else {
            Log.error(TAG, caller + " mEntity is null");
        }
    }



    /**
     * 设置皮肤
     */
    private void applySkin() {
        // bottomView is null when the layout has no R.id.bottom. When it is present, the title
        // text and arrow views are looked up and used without null checks.
        if (bottomView != null) {
            bottomView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.dragable_list_title_bg));
            TextView textView = (TextView) findViewById(R.id.browserlist_title);
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            ImageView imageView = (ImageView) findViewById(R.id.arrow_imgview);
            SkinManager.getInstance().setImageResource(imageView, R.drawable.blue_arrow);
        }
    }

    /**
     * The bridge is added only when both the client and the script object are non-null and
     * accountId is non-empty. accountId becomes the JavaScript interface name, and the quit
     * listener forwards to the client first and then to the script object.
     */
    private void addAccountInterface(final RetrieveAccountBrowserEntity enity) {
        if (WeiTuoUtil.allNotNull(enity.webViewClient,enity.javaScript) && !TextUtils.isEmpty(enity.accountId)) {
            browser.addJavascriptInterface(enity.javaScript, enity.accountId);
            enity.javaScript.setResultListener(enity.webViewClient);
            final Browser.OnBrowserQuiteListener quitListener = enity.webViewClient;
            final Browser.OnBrowserQuiteListener jsListener= enity.javaScript;
            browser.setOnBrowserQuiteListener(new Browser.OnBrowserQuiteListener() {
                @Override
                public void onBrowserQuit() {
                    quitListener.onBrowserQuit();
                    jsListener.onBrowserQuit();
                }
            });
            browser.setWebViewClient(enity.webViewClient);
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // When visible, this builds a centred, single-line, end-ellipsised title from the current
        // title, which may be null, and adds the text-size image only when fontZoom was "yes".
        // When hidden, the struct only carries visibility false.
        if (titleBarVisible) {
            TitleBarStruct struct = new TitleBarStruct();
            LinearLayout.LayoutParams layoutParams;

            // titleView is kept in a field so the received-title listener can update it later. The
            // cast assumes createTitleText returns a view with LinearLayout layout params.
            titleView = (TextView) HxViewUtil.createTitleText(getContext(), getTitle());
            layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(layoutParams);
            titleView.setGravity(Gravity.CENTER);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine(true);
            struct.setMiddleView(titleView);

            if (showTextSizeButton) {
                View rightView = HxViewUtil.createTitleBarImage(getContext(), R.drawable.textsize_setting_img);
                rightView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TradeProxy.bindViewContext(CommonBrowserLayout.this, getContext());
                    }
                });
                struct.setRightView(rightView);
            }

            return struct;
        } else {
            TitleBarStruct struct = new TitleBarStruct();


            struct.setTitleBarVisible(titleBarVisible);

            return struct;
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public boolean isFromAssistant() {
        return fromAssistant;
    }

    @Override
    public void onActivity() {


    }

    @Override
    public void onBackground() {
        // Mirrors onForeground. It removes the back listener, switches soft input to pan mode,
        // reports an error to any pending source callback, and forwards to the browser if it still
        // exists.
        TradeProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        setInputMethod(false);
        if (sourceCallBack != null) {
            sourceCallBack.onSourceError();
        }
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onForeground() {
        applySkin();
        // Registers the browser as the back-on-top listener even before the null check below, so
        // after onRemove this registers null.
        TradeProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(browser);

        if (browser!=null){
            browser.onForground();
        }
        // While in the foreground, the keyboard starts hidden and the window resizes for it;
        // onBackground switches back to pan.
        setInputMethod(true);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
        // The framework calls this instead of relying on inflation, so the parent's
        // onFinishInflate is invoked here.
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browserlist);
        browser.setOnReceivedTitleListener(new Browser.OnReceivedTitleListener() {

            @Override
            public void onReceivedTitle3(WebView view, String title) {
                // The page's own title is shown only when no title was set through setTitle and
                // getTitleStruct has already created titleView.
                if (TextUtils.isEmpty(CommonBrowserLayout.this.title) && titleView != null) {
                    titleView.setText(title);
                }
            }

        });
        bottomView = findViewById(R.id.bottom);
        if (bottomView!=null){
            bottomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the bottom view posts a frame jump on the main thread.
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 1564));
                }
            });
        }
    }

    @Override
    public void onRemove() {
        // After this, lifecycle methods skip the browser through their null checks. The source
        // callback is told it is ready and then released, so it is signalled only once.
        browser.destroy();
        browser = null;
        if (sourceCallBack != null) {
            sourceCallBack.onSourceReady();
            sourceCallBack = null;
        }
    }

    /**
     * Returns without changes for a null entity, or for an empty url unless isAllowUrlEmpty is
     * true. In that case the configuration is applied but no page is loaded.
     */
    public void parseCommonBrowserEntity(CommonBrowserEnity enity, boolean isAllowUrlEmpty) {
        if (enity == null
                || (TextUtils.isEmpty(enity.url) && !isAllowUrlEmpty)) {
            return;
        }

        entity = enity;
        Log.debug(TAG, "parseCommonBrowserEntity enity = " + enity.toString());

        // hideTitle and entity must both be set before updateTitleBarHeight, because that method
        // reads them.
        hideTitle = TextUtils.equals(enity.mHideTitle, "1");
        updateTitleBarHeight("parseCommonBrowserEntity");

        // 这个得放在 layoutId 之前 ，因为layoutId 可能会覆盖这个设置
        this.needBrowserTitle = enity.isNeedBrowerTitle;

        // 默认标题 （自己写的不带标题的h5，或者其他组件web组件，以网页 或 组件 标题为标题）-------begin
        this.selectPos = enity.selectPos;
        this.entityTitle = enity.title;

        // defaultTitle is set only when the browser title is not wanted; otherwise it keeps its
        // earlier value.
        if (!needBrowserTitle) {
            defaultTitle = this.entityTitle;
        }
        // 默认标题 （自己写的不带标题的h5，或者其他组件web组件，以网页 或 组件 标题为标题）-------end
        // 字体缩放

        if ("nobutlast".equals(enity.fontZoom)) {
            // "nobutlast" applies the stored news font size, which defaults to 1 when none is
            // saved, and "no" forces size 1. Any value other than these and "yes" leaves
            // showTextSizeButton as it was.
            showTextSizeButton = false;
            int fontSize = SPUtils.getInt(getContext(), "_sp_font_size", "news_font_size_ex", 1);
            browser.setFontSize(fontSize);
        } else if ("no".equals(enity.fontZoom)) {
            showTextSizeButton = false;
            browser.setFontSize(1);
        } else if ("yes".equals(enity.fontZoom)) {
            showTextSizeButton = true;
        }
        if (!TextUtils.isEmpty(enity.url)) {
            String url = enity.url;
            statusModel.url = url;
            browser.loadCustomerUrl(url);
        }
        // The account bridge is attached after loadCustomerUrl has been called for the page.
        if (enity instanceof RetrieveAccountBrowserEntity) {
            RetrieveAccountBrowserEntity retrieveAccountBrowserEntity = (RetrieveAccountBrowserEntity) enity;
            addAccountInterface(retrieveAccountBrowserEntity);
        }

        // -1 means no custom layout. Any other value forces needBrowserTitle to false, overriding
        // the entity flag read earlier.
        this.layoutId = enity.layoutId;
        if (this.layoutId != -1) {
            // 布局中没有title，不需要从网页中去取标题
            this.needBrowserTitle = false;
        }
        // layertype, checked next, can override this. For example, isHardwareAccelerated true with
        // layertype 1 ends in software rendering.
        if (enity.isHardwareAccelerated) {
            Log.info(TAG, "isHardwareAccelerated=true");
            browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // 针对不同的页面设置不同的layerType 1:软件 2:硬件
        if (1 == enity.layertype) {

            browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Log.debug(TAG, " setLayerType  LAYER_TYPE_SOFTWARE ");
        } else if (2 == enity.layertype) {
            browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Log.debug(TAG, " setLayerType  LAYER_TYPE_HARDWARE ");
        }
        hideTitleStruct = entity.hideTitleStruct;
        // The entity's cache mode is passed to the WebView settings as given.
        browser.getSettings().setCacheMode(enity.mCacheMode);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 19 is handled. Network operations are stopped before the value is
        // inspected, so even an empty URL string stops them before returning.
        if (null == param) {
            return;
        }

        //  param.getValue() 获取到正确的url
        if (param.getValueType() == 19) {
            TradeProxy.stopNetOperations();
            Object object = param.getValue();
            if (object instanceof String) {
                String urlString = object.toString();
                if (urlString == null || "".equals(urlString)) {
                    return;
                }
                // A bare URL string also turns the title struct off for the next getTitleStruct
                // call.
                browser.loadUrl(urlString);
                titleBarVisible = false;
            } else if (object instanceof CommonBrowserEnity) {
                CommonBrowserEnity enity = (CommonBrowserEnity) object;
                String url = enity.url;
                // An entity with an empty URL is ignored completely, so its callback, title and
                // visibility are not applied.
                if (url != null && !"".equals(url)) {

                    SourceCallBack tempSourceBack = enity.mSourceCallBack;
                    if (tempSourceBack != null) {
                        sourceCallBack = tempSourceBack;
                    }
                    titleBarVisible = !enity.hideTitleStruct;
                    browser.loadUrl(enity.url);
                    // This only stores the title. It is shown the next time getTitleStruct builds
                    // the bar, and once it is non-empty it suppresses titles received from the
                    // page.
                    setTitle(enity.title);
                }
            }
        }
    }

    public void setInputMethod(boolean flag) {
        // Does nothing when there is no current activity or it has no window.
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity != null && activity.getWindow() != null) {
            if (flag) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    /**
     * Always reports the bottom bar as hidden; lock, unlock and the other empty overrides above
     * have no effect.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
