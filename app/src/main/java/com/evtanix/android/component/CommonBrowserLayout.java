/*
 * Hosts a Browser web view as an app page: it configures the view from a runtime parameter (a
 * plain URL string or a CommonBrowserEnity), loads the URL and builds the app title bar with
 * title, share, font-size or more buttons and a close button. onPageFinishInflate finds the child
 * views and registers the listeners, robot and web keyboard. parseRuntimeParam then loads the
 * page, onForeground and onBackground follow visibility, and onRemove destroys the browser and
 * unregisters everything. Web pages push data back through displayBanner, callback,
 * onAimeWebCallBack, the JS callback listener and keyboard requests; these are posted to the main
 * thread or the internal handler before views are touched. Fields such as statusModel, shareTitle,
 * shareKey and knowledgeBaseJson are written by those callbacks and read later when the user taps
 * share.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordabex.VoiceAssistantViewController;
import com.tordabex.fragment.AddAiKnowledgeBaseParam;
import com.tordabex.hxrobot.HXRobot;
import com.tordabex.manager.AiKnowledgeBaseManager;
import com.tordabex.manager.OnRelatedDatasetCallback;
import com.tordabex.util.AimeChatUtils;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.component.commentbar.CommentReplyPopupWindow;
import com.evtanix.android.component.commentbar.ZXCommentBarContainer;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.listener.HXWebInitShareInterface;
import com.evtanix.android.component.webjs.listener.IAimeSupport;
import com.evtanix.android.component.webjs.listener.OnWebKeyboardHandler;
import com.evtanix.android.component.webjs.listener.WebKeyboardCallback;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.Page;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.common.component.share.NewShareManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.dialog.FontSizeSwitchDialog;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonWebSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.WebKeyboardListener;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.market.detail.template.f9.util.F9ShareUtils;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.SourceCallBack;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.interfacemoudle.proxy.callback.browser.ShareBannerDisplay;
import com.evtanix.interfacemoudle.proxy.callback.browser.ShareBannerDisplayPlatforms;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebTitleButtonUpdateListener;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.gson.GsonUtil;
import com.fennevex.R;
import com.zenvivo.event_capture_api.event.Action;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many callback interfaces so the one instance can be registered as title-bar,
 * comment-bar, share, web-data, keyboard and AI-entrance listener all at once.
 */
public class CommonBrowserLayout extends RelativeLayout
        implements Component,
        ComponentContainerEx,
        WebTitleButtonUpdateListener,
        ZXCommentBarContainer.ICommentBarShowListener,
        HXWebInitShareInterface,
        ShareBannerDisplayPlatforms,
        ShareBannerDisplay,
        WebDataBackListener,
        Browser.RefreshTitleBarListener,
        OnWebKeyboardHandler,
        IAimeSupport,
        OnPageInfoController {

    public static final String TAG = "CommonBrowserLayout";

    public static final String FONTZOOM_NO = "no";

    /**
     * The message code the internal handler uses for data from the web; code 4 is used for robot
     * data.
     */
    public static final int EVENT_FROM_WEB = 3;
    public static final int QUCHU_SELECTED = 2;
    public static final int CUNRU_SELECTED = 1;

    public static final String MORE_OPERATE = "moreOperate";
    public static final String TYPE_RIGHT_VIEW_VOICE_ASSISTANT = "vaRightView";
    public static final String TYPE_VOICE_ASSISTANT_ENTRANCE = "vaRightViewEntrance";
    public static final String TYPE_RIGHT_VIEW_XJB = "xjbRightView";
    public static final String TYPE_RIGHT_VIEW_ZHENGU = "zhenguRightView";
    public static final String TYPE_RIGHT_VIEW_HANGQING_HS = "hsRightView";
    public static final String TYPE_RIGHT_VIEW_MENU = "menuRightView";
    public static final String TYPE_RIGHT_VIEW_STOCK_WARNING = "stockWarningRightView";
    /**
     * Assigned in onPageFinishInflate and set to null in onRemove; parseRuntimeParam, onInnerBack
     * and getShareUrl dereference it without a check, so they must run between those two calls.
     */
    protected Browser browser;

    /**
     * The URL last loaded through parseRuntimeParam; getTitleStruct checks its domain to decide
     * whether to force the close button.
     */
    private String url;
    /**
     * Set only when the parameter is an entity; useInitShareUrl reads it.
     */
    protected CommonBrowserEnity browserEnity;

    /**
     * Rebuilt on every getTitleStruct call; the received-title listener, setTitleView and
     * onForeground write text into the latest instance.
     */
    private TextView titleTextView; // 标题栏上面的控件
    private String title;

    /**
     * 标题栏分享按钮分享的title ,如果有则优先使用
     */
    private String shareTitle;
    /**
     * Optional footer view; if it is absent, both the footer click action and updateSkin are
     * skipped.
     */
    private View bottomView = null;

    /**
     * Copied from the entity; the value "client_jump" sets clientJump, and the value also becomes
     * the share imageCaption.
     */
    private String from;
    /**
     * 是否需要字体设置
     **/
    private boolean needFontSetting = false;

    /**
     * False for plain-string URLs or when the entity hides the title struct; getTitleStruct then
     * returns a hidden bar and refreshTitleBar pushes nothing.
     */
    private boolean showTitleBar = true;

    /**
     * 标题栏上面的按钮
     */
    private String titleFunctions = null;

    /**
     * 用于分享
     */
    private String shareKey = null;

    /**
     * True when the entity has an empty title, so that the title reported by the loaded page
     * replaces it.
     */
    protected boolean autoTitle = false;

    /**
     * 是否为客户端内跳
     */
    private boolean clientJump = false;
    /**
     * 分享按钮是否显示在标题栏
     */
    public boolean isShareInTitle = false;
    /**
     * When true, the share button sends a long screenshot of the browser instead of a link.
     */
    public boolean isShareSnapshot = false;
    /**
     * Reset at each page start; set when a JS optionConfig supplies a share title, which turns off
     * the pledge-title rewrite in shareContent.
     */
    private boolean titleFromJs = false; // 是否是js回调中的分享参数
    private String cbasId = null; // web 返回 cbas id
    private String shareCbasId = null; // web 分享cbas id
    private String newCbasId = null; // 新cbas id
    private String paramId = ""; // web 新分享cbas 携带的id
    /**
     * The last AI message from the web; it is kept so that runAimeCallback can replay it on every
     * onForeground.
     */
    private String aimeMessage;
    private ZXCommentBarContainer commentBarContainer;// 收藏栏
    /**
     * Created at inflate, told the URL after each page finishes, reset on each runtime parameter
     * and released in onRemove.
     */
    private HXRobot robot;

    private CommentReplyPopupWindow commentReplyPopup;
    private FontSizeSwitchDialog fontSizeDialog;
    //是否支持客户端展示评论栏，默认支持
    private boolean supportCommentBar = true;

    /**
     * Parsed from the recommendation in the AI message; returned to callers through
     * getPageInfoModel.
     */
    private PageInfoModel pageInfoModel = null;

    /**
     * When true, the title bar always shows the close button.
     */
    private boolean needClose = false;

    /**
     * Taken from the entity. onBackground reports onSourceError each time while it is set, and
     * onRemove reports onSourceReady once and then clears it.
     */
    private SourceCallBack sourceCallBack;

    public CommonBrowserLayout(Context context) {
        super(context);
    }

    public CommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These factories delegate to CommonBrowserUtil; parseRuntimeParam accepts the resulting
     * entity as the value of an EQParam with value type 19.
     */
    public static CommonBrowserEnity createCommonBrowserEnity(String title, String url) {
        return CommonBrowserUtil.createWithTitle(title, url);
    }

    public static CommonBrowserEnity createCommonBrowserEnity(String title, String url,
                                                              String fontZoom) {
        return CommonBrowserUtil.createWithFontZoom(title, url, fontZoom);
    }

    public static CommonBrowserEnity createCommonBrowserEnity(String title, String url,
                                                              SourceCallBack callBack) {
        return CommonBrowserUtil.createWithCallBack(title, url, callBack);
    }

    public static CommonBrowserEnity createCommonBrowserEnity(String url, int layouId) {
        return CommonBrowserUtil.createWithLayout(url, layouId);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Acts only when the current activity is a TabActivity. If the message asks to show the AI
     * entrance, the method parses the entry scene and the recommendation, stores the
     * recommendation as pageInfoModel and shows the entrance. Otherwise it only refreshes the
     * entrance. In any other activity it does nothing, and pageInfoModel keeps its old value.
     */
    private void openAimeChat(String msg) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        AimeChatUtils aimeChatUtils = AimeChatUtils.INSTANCE;
        boolean isShowAime = aimeChatUtils.parseShowAime(msg);
        if (activity instanceof TabActivity) {
            if (isShowAime) {
                String entryScene = aimeChatUtils.parseEntryScene(msg);
                String recommend = aimeChatUtils.parseRecommend(msg);
                pageInfoModel = PageInfoModel.Companion.parseFromJson(recommend);
                ((TabActivity) activity).showAimeEntrance(MiddlewareProxy.getAimeFrameId(), false, entryScene);
            } else {
                ((TabActivity) activity).updateAimeEntrance();
            }
        }
    }

    private void runAimeCallback() {
        // Copies the field into a local so the posted lambda uses the message as it was at call
        // time; an empty message posts nothing.
        String aimeMessage = this.aimeMessage;
        if (TextUtils.isEmpty(aimeMessage)) {
            return;
        }

        GlobalHandler.runOnMain(() -> openAimeChat(aimeMessage));
    }

    @Override
    public void onAimeWebCallBack(@Nullable WebView webview, @Nullable String callbackId, @Nullable String message) {
        // Stored before running so that the same message is replayed when the page returns to the
        // foreground.
        aimeMessage = message;
        runAimeCallback();
    }

    private void registerBrowserStatusListener() {
        // Page status events are hooked only when the custom client is a BrowserClient; with any
        // other client, neither the comment-bar hiding nor the robot URL switch happens.
        if (browser.getCustomWebViewClient() != null
                && browser.getCustomWebViewClient() instanceof Browser.BrowserClient) {
            ((Browser.BrowserClient) browser.getCustomWebViewClient())
                    .setBowserStatusListener(new Browser.OnBrowserStatusListener() {
                        @Override
                        public void onPageStarted2() {
                            // Clears the JS share-title flag so each new page must supply its own
                            // share title through JS.
                            titleFromJs = false;
                            // Hides the comment bar on the main thread at each page start; only a
                            // later displayBanner or showCommentBar makes it visible again.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (commentBarContainer != null) {
                                        commentBarContainer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onPageFinished2() {
                            // Gives the robot the finished page's URL, skipping empty URLs and the
                            // state after removal.
                            if (robot != null
                                    && browser != null
                                    && !TextUtils.isEmpty(browser.getUrl())) {
                                robot.switchUrl(browser.getUrl());
                            }
                        }
                    });
        }
    }

    private void registerJsCallback() {
        if (browser != null) {
            // Registers and removes the same listener instance, so removeJSCallBackListener finds
            // the one added here.
            browser.registerJSCallBackListener(jsCallBackListener);
        }
    }

    private void unregisterJsCallback() {
        if (browser != null) {
            browser.removeJSCallBackListener(jsCallBackListener);
        }
    }

    /**
     * Releases the keyboard and drops the key and theme callbacks; it is called only from
     * onRemove.
     */
    private void releaseKeyboard() {
        if (webKeyboard != null) {
            webKeyboard.release();
            webKeyboard = null;
        }

        if (webKeyboardCallback != null) {
            webKeyboardCallback = null;
        }

        if (themeCallBack != null) {
            themeCallBack = null;
        }
    }

    private void removeTitleRightView() {
        TitleBar titleBar =
                MiddlewareProxy.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.removeRight();
        }
    }

    /**
     * Sends the click analytics first: the old CBAS id with page id -1, then the new id with the
     * suffix "_navigationBar_share". These events go out even when the method returns before
     * showing the dialog because there is no activity, browser or URL.
     */
    private void shareContent() {
        if (!TextUtils.isEmpty(shareCbasId)) {
            CbasModel cbasModel = new CbasModel(
                    shareCbasId,
                    new CbasJumpPageModel(String.valueOf(-1)));
            cbasModel.isAppendPageCbas = false;
            MiddlewareProxy.sendCbasModel(cbasModel);
        }

        if (!TextUtils.isEmpty(newCbasId)) {
            new NewCBASBuilder()
                    .addParam("id", paramId)
                    .send(newCbasId + "_navigationBar_share", Action.CLICK, false);
        }

        if (MiddlewareProxy.getCurrentActivity2() == null || browser == null || TextUtils.isEmpty(browser.getUrl())) {
            return;
        }

        ShareManager shareManager = createShareManager();
        ShareModel shareModel = new ShareModel();
        WeiXinShare.reportBehavior("wx_onclick");
        shareModel.mediaType = 3;
        shareModel.subtitle = "";
        String pledgeOfStock = getContext().getResources()
                .getString(com.evtanix.ifind.android.R.string.ifind_pledge_of_stock);
        String pledgeShareTitle = getContext().getResources()
                .getString(com.evtanix.ifind.android.R.string.ifind_pledge_share_title);
        // Picks the title. For example, a shareTitle that contains the pledge-of-stock string but
        // not the pledge share title, and that did not come from JS, has that string replaced by
        // the pledge share title. Otherwise a non-empty shareTitle is used as is, and if it is
        // empty the page title is used.
        if (shareTitle != null && !titleFromJs && shareTitle.contains(pledgeOfStock) && !shareTitle.contains(pledgeShareTitle)) {
            shareModel.title = shareTitle.replace(pledgeOfStock, pledgeShareTitle);
        } else if (!TextUtils.isEmpty(shareTitle)) {
            shareModel.title = shareTitle;
        } else {
            shareModel.title = title;
        }

        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(MiddlewareProxy.getCurrentActivity2()));

        // The pledge description is chosen whenever shareTitle contains the pledge-of-stock
        // string, whether or not the title came from JS; otherwise the generic share text is used.
        if (shareTitle != null && shareTitle.contains(getContext().getResources()
                .getString(com.evtanix.ifind.android.R.string.ifind_pledge_of_stock))) {
            shareModel.description = getContext().getResources()
                    .getString(com.evtanix.ifind.android.R.string.ifind_pledge_share_content);
        } else {
            shareModel.description = getContext().getResources()
                    .getString(com.evtanix.ifind.android.R.string.ifind_share_title);

        }
        // The shared link is the initial share URL from the comment bar model (statusModel.shareUrl)
        // when the entity asks for it, otherwise the current page URL.
        shareModel.contentId = CommonBrowserUtil.appendPageShareFrom(getShareUrl());
        shareModel.shareWay = 5;
        shareModel.urlFriendster = "";
        shareModel.imageCaption = from;
        // Knowledge-base data is present only after the JS callback has reported it and the
        // related-dataset query has answered.
        if (knowledgeBaseJson != null) {
            shareModel.setKnowledgeBaseData(knowledgeBaseJson);
        }
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    private void changeShareButton() {
        if (browser != null) {
            browser.loadCustomerJS("javascript:changeWebViewButton(native_share)");
        }
    }

    /**
     * Shares the browser content as one long picture through F9ShareUtils.
     */
    private void shareSnapshot() {
        F9ShareUtils.INSTANCE.shareLongPicture(getContext(), browser);
    }

    /**
     * Creates the dialog lazily and reuses it; a second tap while it is open does not show it
     * again.
     */
    private void showFontSizeDialog() {
        if (fontSizeDialog == null) {
            fontSizeDialog = new FontSizeSwitchDialog(getContext());
        }

        if (!fontSizeDialog.isShowing()) {
            fontSizeDialog.show();
        }
    }

    /**
     * A plain substring test on the title-function string, so "tool_cast_screen" anywhere inside
     * it counts.
     */
    private boolean isCastScreen() {
        return null != titleFunctions && titleFunctions.contains("tool_cast_screen");
    }

    /**
     * 根据分享key 生成 分享对象
     */
    private ShareManager createShareManager() {
        ShareManager defaultManager = new NewShareManager(getContext());
        if (!TextUtils.isEmpty(shareKey)) {
            return new NewShareManager(getContext(), shareKey);
        } else {
            return defaultManager;
        }
    }

    /**
     * Does nothing before inflate or when the layout has no comment bar.
     */
    private void setCommentBarVisiable(boolean flag) {
        if (commentBarContainer != null) {
            commentBarContainer.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    /**
     * 设置键盘
     */
    private void setInputMethod(boolean isKeepNow) {
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null && activity.getWindow() != null) {
            if (isKeepNow) {
                activity.getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    /**
     * Must run before parseRuntimeParam, which uses browser without a null check.
     */
    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(com.evtanix.ifind.market.R.id.browserlist);
        browser.setOnReceivedTitleListener(new Browser.OnReceivedTitleListener() {
            @Override
            public void onReceivedTitle3(WebView view, String weburl) {
                // weburl is the title the page reports. It is applied only when autoTitle is on
                // and the page URL does not contain it, so a reported title that is just part of
                // the URL is ignored.
                String pageUrl = view.getUrl();
                if (autoTitle && weburl != null && !pageUrl.contains(weburl)) {
                    if (MiddlewareProxy.isDomainAllowed(pageUrl)) {
                        title = weburl;
                    } else {
                        title = ResFinder.getStringResource(view.getContext(),
                                com.evtanix.ifind.android.R.string.ifind_string_copyright_url);
                    }

                    if (titleTextView != null) {
                        titleTextView.setText(title);
                    }
                }
            }
        });

        bottomView = findViewById(com.fennevex.R.id.bottom);
        if (bottomView != null) {
            bottomView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    EQGotoFrameAction guba = new EQGotoFrameAction(1, 1564);
                    // Tapping the footer runs an EQGotoFrameAction(1, 1564) in the activity that
                    // hosts this view.
                    MiddlewareProxy.executeAction(
                            ActivityUtil.getActivity(getContext()),
                            guba);
                }
            });
        }
        // The comment bar starts hidden, with collection off; displayBanner or showCommentBar
        // reveal it later.
        commentBarContainer = (ZXCommentBarContainer) findViewById(com.evtanix.ifind.weituo.R.id.share_collect_banner);
        if (commentBarContainer != null) {
            commentBarContainer.setListener(this);
            commentBarContainer.setVisibility(GONE);
            commentBarContainer.setShowCollection(false);
            commentBarContainer.setCollectVisible(false);
        }
        registerBrowserStatusListener();
        // Registered through a static setter; onRemove sets it back to null unconditionally.
        NotifyWebHandleEvent.setWebDataBackListener(this);
        robot = new HXRobot();

        // The keyboard and JS listener are set up here and released in onRemove.
        initWebKeyboard();
        registerJsCallback();
    }
    
    /************************ component container begin *******************/
    @Override
    public void lock() {
    }

    @Override
    public void onRemove() {
        // Destroys the browser first; the later steps only null fields, notify callbacks and
        // unregister, and the JS listener removal is skipped because browser is already null by
        // then.
        if (browser != null) {
            browser.destroy();
            browser = null;
        }
        commentReplyPopup = null;
        if (sourceCallBack != null) {
            // Reports onSourceReady on removal and clears the callback so it is not notified
            // again.
            sourceCallBack.onSourceReady();
            sourceCallBack = null;
        }
        if (robot != null) {
            robot.onUserClose();
            robot = null;
        }
        NotifyWebHandleEvent.setWebDataBackListener(null);
        releaseKeyboard();
        unregisterJsCallback();
    }

    @Override
    public void unlock() {
    }

    /**
     * The same object is given to the comment bar in parseRuntimeParam. displayBanner and
     * setPlatforms fill it; refreshTitleBar reads url from it and getShareUrl reads shareUrl.
     */
    protected NewsZXContentPage.StatusModel statusModel = new NewsZXContentPage.StatusModel();

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null parameter returns before the robot reset and the show event.
        if (param == null) {
            return;
        }

        if (commentBarContainer != null) {
            commentBarContainer.setStatuaModel(statusModel);
        }

        // Only value type 19 loads anything. A String value loads that URL with no title bar. An
        // entity value copies its settings into fields and the browser and then loads entity.url.
        // An empty URL of either kind returns early, which skips the robot reset and the show
        // event below.
        if (param.getValueType() == 19) {
            AppNetOperationManager.getInstance().executeOperation();
            Object ov = param.getValue();
            if (ov instanceof String) {
                String urlStr = ov.toString();
                if (urlStr == null || "".equals(urlStr)) {
                    return;
                }
                url = urlStr;
                // The URL actually loaded is the one returned by syncCookies.
                browser.loadUrl(MiddlewareProxy.syncCookies(urlStr));
                // Plain-string pages get no title bar; only an entity can enable it.
                showTitleBar = false;
            } else if (ov instanceof CommonBrowserEnity) {
                CommonBrowserEnity entity = (CommonBrowserEnity) ov;
                browserEnity = entity;
                if (entity.url == null || "".equals(entity.url)) {
                    return;
                }
                // 设置资源检查钩子
                SourceCallBack cb = entity.mSourceCallBack;
                if (cb != null) {
                    sourceCallBack = cb;
                }
                // An empty entity title lets the page's reported title fill the title bar.
                if (TextUtils.isEmpty(entity.title)) {
                    autoTitle = true;
                } else {
                    autoTitle = false;
                }
                setTitle(entity.title);
                shareTitle = entity.shareTitle;
                from = entity.from;

                // clientJump is only ever set to true here; a later parameter without
                // "client_jump" leaves it true.
                if (from != null && from.equals("client_jump")) {
                    clientJump = true;
                }

                // layertype 1 switches the web view to software rendering.
                if (entity.layertype == 1) {
                    browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                isShareInTitle = entity.isTitleShare;
                isShareSnapshot = entity.isShareSnapshot;
                needFontSetting = entity.needFontSetting;
                titleFunctions = entity.titleFunctions;
                shareKey = entity.titleFunctions;

                cbasId = entity.cbasId;
                shareCbasId = entity.shareCbasId;
                newCbasId = entity.newCbasId;
                paramId = entity.paramId;
                if (!TextUtils.isEmpty(entity.loadFailText)) {
                    browser.setPageLoadFailText(entity.loadFailText);
                }
                showTitleBar = !entity.hideTitleStruct;
                if (commentBarContainer != null) {
                    commentBarContainer.setSupportThsMobileComment(entity.supportThsMobileComment);
                }
                supportCommentBar = entity.supportCommentBar;
                // The font size is taken from the current setting when font setting is requested
                // or titleFunctions mentions share_font_size; for example, needFontSetting false
                // with "[share_font_size]" still gives true.
                boolean useCurrentFontSize = needFontSetting;
                if (!TextUtils.isEmpty(titleFunctions)) {
                    useCurrentFontSize = needFontSetting || titleFunctions.contains("share_font_size"); // 是否是分享进来的需要字体
                }
                needClose = entity.isNeedClose;
                url = entity.url;
                if (entity.onBrowserRemoveListener != null) {
                    browser.setmOnBrowserRemoveListener(entity.onBrowserRemoveListener);
                }
                browser.setReloadWhenConfigChange(entity.isReloadWhenConfigChange);

                browser.setUseCurrentFontSize(useCurrentFontSize);
                browser.setTimeOut(entity.timeOut);
                browser.setDirectBack(entity.directBack);
                // Loads only after every browser setting above is applied, so the first load
                // already uses them.
                browser.loadUrl(MiddlewareProxy.syncCookies(entity.url));
            }
        }
        // Runs for any non-null parameter that does not return early, including value types other
        // than 19.
        if (robot != null) {
            robot.resetData();
        }

        // Sends the page-show event for the new CBAS id, tagged with paramId.
        if (!TextUtils.isEmpty(newCbasId)) {
            new NewCBASBuilder()
                    .addParam("id", paramId)
                    .send(newCbasId, Action.SHOW, false);
        }
    }

    /**
     * A snapshot share, when enabled, replaces the link share for the title-bar share buttons.
     */
    private void onShareClick() {
        if (isShareSnapshot) {
            shareSnapshot();
        } else {
            shareContent();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        // Failures in skin, focus and title restore are logged, so the comment bar, robot, title
        // listener and AI replay below still run.
        try {
            updateSkin();
            MiddlewareProxy.setMutiMotionEventEnable(getContext(), true);
            if (browser != null) {
                browser.onForground();
                browser.requestFocus();
            }
            // Writes back a title that may have been set while the view was in the background.
            if (titleTextView != null && !TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            setFocusable(true);
            setFocusableInTouchMode(true);
            this.requestFocus();
        } catch (Exception e) {
            Log.error("CommonBrowserLayout onForeground", e.getMessage());
            e.printStackTrace();
        }
        if (commentBarContainer != null) {
            commentBarContainer.onForeground();
        }
        if (robot != null) {
            robot.resumeDialog();
        }
        if (browser != null) {
            // The title-bar refresh listener is installed on every foreground.
            browser.setRefreshTitleBarListener(this);
        }
        // Replays the last AI message so the entrance matches this page again.
        runAimeCallback();
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onBackground() {
        try {
            MiddlewareProxy.setMutiMotionEventEnable(getContext(), false);
            if (MiddlewareProxy.getTitleBar(getContext()) != null) {
                MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
            }
            if (browser != null) {
                browser.onBackGround();
            }

            // Reported on every background as long as the callback is set; only onRemove clears
            // it.
            if (sourceCallBack != null) {
                sourceCallBack.onSourceError();
            }
        } catch (Exception e) {
            Log.error("CommonBrowserLayout onBackground", e.getMessage());
            e.printStackTrace();
        }
        if (commentBarContainer != null) {
            commentBarContainer.onBackground();
        }
        if (robot != null) {
            robot.cancelDialog();
        }
        if (commentReplyPopup != null) {
            commentReplyPopup.dismiss();
        }
        // A font dialog still open when the page leaves is reverted to the previous size and then
        // closed.
        if (fontSizeDialog != null && fontSizeDialog.isShowing()) {
            fontSizeDialog.revertFontSize();
            fontSizeDialog.dismiss();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        // Returns true only when the browser used the back press to leave full screen; in every
        // other case false is returned, so the container handles back.
        if (browser.exitFullScreenWhenBack()) {
            return true;
        }
        if (clientJump) {

        }
        return false;
    }

    /************************ component container end *******************/

    @Override
    public String getSpecialId() {
        return null;
    }

    @Override
    public void recevieQrData(int eventType) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String notifyJsInfo) {
        return 0;
    }

    @Override
    public void refreshTitleBar() {
        // Pushes the struct only when the title bar is enabled, the voice assistant's primary view
        // is not in front, the current page's container is a CommonBrowserLayout and a title bar
        // exists.
        if (showTitleBar) {
            if (!VoiceAssistantViewController.getInstance().isPrimaryOnForeground()
                    && isCurrentPage()
                    && MiddlewareProxy.getTitleBar(getContext()) != null) {
                MiddlewareProxy.getTitleBar(getContext())
                        .setTitleBarStruct(getTitleStruct(), statusModel.url);
            }
        }
        // Gives focus back to the web view whether or not the bar was updated.
        if (browser != null) {
            browser.requestFocus();
        }
    }


    /**
     * 创建系统title栏
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        // Every call builds a new title view and stores it in titleTextView.
        if (showTitleBar) {
            TitleBarStruct s = new TitleBarStruct();
            titleTextView = (TextView) TitleBarViewBuilder.buildEllipsizedTitleText(getContext(), getTitle());
            LinearLayout.LayoutParams lparam =
                    (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
            lparam.width = LayoutParams.MATCH_PARENT;
            titleTextView.setLayoutParams(lparam);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setSingleLine(true);
            s.setMiddleView(titleTextView);

            View rightView = null;

            // Priority order for the right side: share plus font icons, then share alone, then
            // font alone, then a more icon when titleFunctions is non-empty. The more icon calls
            // shareContent directly, so it never makes a snapshot.
            if (isShareInTitle && needFontSetting) {
                rightView =
                        TitleBarViewBuilder.buildDualIconLayout(getContext(),
                                com.evtanix.ifind.android.R.drawable.share_white,
                                com.evtanix.ifind.android.R.drawable.textsize_setting_img,
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both icons share one listener; the view id tells the
                                        // share icon from the font icon.
                                        if (v.getId() == R.id.title_bar_right1) {
                                            onShareClick();
                                        } else if (v.getId() == R.id.title_bar_right2) {
                                            showFontSizeDialog();
                                        }
                                    }
                                });
            } else if (isShareInTitle) {
                rightView =
                        TitleBarViewBuilder.buildIconView(getContext(), com.evtanix.ifind.android.R.drawable.share_white);
                rightView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onShareClick();
                    }

                });
            } else if (needFontSetting) {
                rightView =
                        TitleBarViewBuilder.buildIconView(getContext(),
                                com.evtanix.form.R.drawable.ifind_drawable_font_size_bright);
                rightView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showFontSizeDialog();
                    }
                });
            } else if (!TextUtils.isEmpty(titleFunctions)) {
                rightView =
                        TitleBarViewBuilder.buildIconView(getContext(),
                                com.evtanix.form.R.drawable.ifind_drawable_function_tool_more);
                rightView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareContent();
                    }
                });
            }

            if (rightView != null) {
                s.setRightView(rightView);
            }
            
            // Starts from the browser's own close-button flag; the check below can only turn it
            // on, never off.
            if (browser != null) {
            	s.setTitleBarLeftCloseVisible(browser.isShowCloseOnTitleBar());
            }
            
            boolean supportExtra = MiddlewareProxy.isDomainAllowed(url);
            // Forces the close button when the entity asks for it or the loaded URL is not on an
            // allowed domain.
            if (needClose || !supportExtra) {
                s.setTitleBarLeftCloseVisible(true);
            }
            
            return s;

        } else {
            TitleBarStruct s = new TitleBarStruct();
            s.setTitleBarVisible(false);
            return s;
        }
    }

    private boolean isCurrentPage() {
        Page page = MiddlewareProxy.getCurrentPage();
        if (page == null) {
            return false;
        }
        // Checks only the container's type, so any CommonBrowserLayout on top counts as current.
        return page.getComponentContainer() instanceof CommonBrowserLayout;
    }

    private boolean useInitShareUrl() {
        // False for plain-string pages, which have no entity.
        return browserEnity != null && browserEnity.shareUseInitShareUrl;
    }

    private String getShareUrl() {
        if (useInitShareUrl()) {
            // statusModel.shareUrl is filled from the shareUrl in displayBanner. It stays null until
            // the page has called displayBanner.
            return statusModel.shareUrl;
        }
        return browser.getUrl();
    }

    /**
     * Unlike setTitle, also updates the title view already on screen.
     */
    public void setTitleView(String title) {
        this.title = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setTitle(String title) {
        // Stores the title only; it appears when getTitleStruct or onForeground next runs.
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void displayBanner(final int flag, final String url, final String shareUrl, final String imageUrl,
                              final HashMap<String, String> extrasMap, final int shareActionType, boolean openCollect) {
        // Pages with the comment bar turned off drop banner data entirely, so statusModel.shareUrl
        // stays unset for them.
        if (!supportCommentBar) {
            return;
        }
        post(new Runnable() {
                 @Override
                 public void run() {
                     // Posted to this view's queue so the fields and the comment bar are updated
                     // on the UI thread. If extrasMap is null, code, label, message and tag keep
                     // their earlier values.
                     statusModel.displayMode = flag;
                     statusModel.url = url;
                     statusModel.shareUrl = shareUrl;
                     statusModel.imgUrl = imageUrl;
                     statusModel.shareType = shareActionType;
                     if (extrasMap != null) {
                         // Key mapping: content goes to code, thumbImageUrl to label, comments to
                         // message and entranceType to tag.
                         statusModel.code = extrasMap.get("content");
                         statusModel.label = extrasMap.get("thumbImageUrl");
                     }
                     if (extrasMap != null) {
                         statusModel.message = extrasMap.get("comments");
                         statusModel.tag = extrasMap.get("entranceType");
                     }
                     if (commentBarContainer != null) {
                         if (!TextUtils.isEmpty(statusModel.message)) {
                             commentBarContainer.updateScrolltextView(statusModel.message);
                         }
                         // The scrolling text is updated only for a non-empty comments value
                         // before the bar is shown according to the flag.
                         commentBarContainer.showViewByFlag(flag, shareActionType, openCollect);
                     }
                 }
             }
        );
    }

    @Override
    public void setPlatforms(String platforms) {
        // Written directly, unlike displayBanner, which posts its writes.
        statusModel.platforms = platforms;
    }

    @Override
    public void updateTitleButton(final String state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only "0" has an effect, removing the title bar's right view; any other value
                // does nothing.
                if (state.equals("0")) {
                    removeTitleRightView();
                }
            }
        });
    }

    public void initCommentBar(Map<Integer, Map<String, Object>> params) {
        // The comment bar gets an empty page bean together with the browser and the given
        // parameters.
        WebViewPageBean bean = new WebViewPageBean();
        if (commentBarContainer != null) {
            commentBarContainer.updateDataAndUI(bean,
                    browser, params);
        }
    }

    @Override
    public void setJSCallBackShareInfo(@NotNull String url,
                                       @NotNull String title,
                                       @NotNull String summary,
                                       @NotNull String imgUrl,
                                       int shareType) {

        // Forwards JS share info straight to the comment bar; before inflate, or with no bar in
        // the layout, it is dropped.
        if (commentBarContainer != null) {
            commentBarContainer.setShareInfo(url, title, summary, imgUrl, shareType);
        }
    }

    @Override
    public void showCommentBar() {
        // Shows the bar that onPageStarted2 hides at each page start.
        setCommentBarVisiable(true);
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds this layout. Code 4 carries robot data and EVENT_FROM_WEB carries comment and
     * reply-box data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ModelFromWeb modelFromWeb;
            switch (msg.what) {
                case 4:
                    modelFromWeb = (ModelFromWeb) msg.obj;
                    if (modelFromWeb != null && robot != null && browser != null) {
                        // robot and browser are set to null in onRemove, and this runs later from
                        // the queue. A message still pending after removal skips the robot.
                        robot.onWebData(msg.what, modelFromWeb, browser.getUrl());
                    }
                case EVENT_FROM_WEB:
                    modelFromWeb = (ModelFromWeb) msg.obj;
                    if (modelFromWeb == null) {
                        return;
                    }
                    // A "replyBox" request opens the reply popup under the title bar; any other
                    // request updates the comment bar.
                    if ("replyBox".equalsIgnoreCase(modelFromWeb.url)) {
                        if (commentReplyPopup == null) {
                            // Built once with the application context and reused; onRemove drops
                            // it.
                            commentReplyPopup = new CommentReplyPopupWindow(MiddlewareProxy.getAppContext());
                        }
                        commentReplyPopup.setParams(modelFromWeb.params);
                        commentReplyPopup.showAtTitleBar();
                    } else {
                        if (commentBarContainer != null) {
                            commentBarContainer.updateDataAndUI(modelFromWeb);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void callback(ModelFromWeb modelFromWeb) {
        Log.debug("WebRobot", "CommonBrowserLayout: callback called!");
        // When params has an optionConfig, its shareInfo.title becomes the share title. For
        // example, {"shareInfo":{"title":"T"}} sets shareTitle to "T" and marks it as coming from
        // JS. A missing shareInfo raises a NullPointerException, which is caught, and the title is
        // left unchanged.
        if (modelFromWeb != null && modelFromWeb.params != null) {
            if (modelFromWeb.params.containsKey("optionConfig")) {
                try {
                    JSONObject optionObject = new JSONObject(modelFromWeb.params.get("optionConfig"));
                    String title = optionObject.optJSONObject("shareInfo").optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        titleFromJs = true;
                        shareTitle = title;
                    }
                } catch (JSONException | NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
            // "showNewsRobotIn" is queued as message 4; every other url goes to the handler as
            // EVENT_FROM_WEB.
            switch (modelFromWeb.url) {
                case "showNewsRobotIn":
                    handler.obtainMessage(4, modelFromWeb).sendToTarget();
                    break;
                default:
                    handler.obtainMessage(EVENT_FROM_WEB, modelFromWeb).sendToTarget();
            }
        }
    }

    /**
     * 获取cbasId
     */
    @Override
    public String getCBASId() {
        // An id reported by the browser takes precedence over the one from the entity.
        if (browser != null && !TextUtils.isEmpty(browser.getCbasId())) {
            return browser.getCbasId();
        }

        return cbasId;
    }

    public CommonBrowserEnity getCommonBrowserEnity() {
        return browserEnity;
    }

    @Override
    @Nullable
    public PageInfoModel getPageInfoModel() {
        return pageInfoModel;
    }

    @Override
    public void showKeyboard(final int keyboardType, final String keyboardInfo) {
        // Posted to the main thread because the keyboard is a view object; the request is dropped
        // once the keyboard is released.
        GlobalHandler.runOnMain(() -> sendKeyboardInput(keyboardType, keyboardInfo));
    }

    private void sendKeyboardInput(int keyboardType, String keyboardInfo) {
        if (webKeyboard != null) {
            webKeyboard.showKeyboard(keyboardType, keyboardInfo);
        }
    }

    private boolean isFromAssistant = false;

    public boolean isFromAssistant() {
        return isFromAssistant;
    }

    private HexinCommonWebSoftKeyboard webKeyboard;

    private WebKeyboardCallback webKeyboardCallback;

    private void initWebKeyboard() {
        // A new keyboard is created when there is none or the current one lacks its listeners.
        if (webKeyboard == null || !webKeyboard.hasAllListeners()) {
            webKeyboard = new HexinCommonWebSoftKeyboard(getContext());
            webKeyboard.setWebKeyboardListener(new WebKeyboardListener() {
                @Override
                public void onKeyboardShow(int height) {
                    // Keyboard events reach the page only after registerWebKeyboardCallback;
                    // before that they are dropped.
                    if (webKeyboardCallback != null) {
                        webKeyboardCallback.onKeyboardShow(height);
                    }
                }

                @Override
                public void onKey(int primaryCode) {
                    if (webKeyboardCallback != null) {
                        if (primaryCode == -3) { // 隐藏
                            // The keyboard is hidden first and the same code is still forwarded to
                            // the page.
                            hideKeyboard();
                        }
                        webKeyboardCallback.onKey(primaryCode);
                    }
                }
            });
            // themeCallBack is a field initializer, so it is already set when this runs from
            // onPageFinishInflate.
            webKeyboard.setThemeCallback(themeCallBack);
        }
    }

    @Override
    public void registerWebKeyboardCallback(WebKeyboardCallback keyboardCallback) {
        this.webKeyboardCallback = keyboardCallback;
    }

    @Override
    public void hideKeyboard() {
        // Hiding is posted to the main thread and done by refreshing the keyboard.
        GlobalHandler.runOnMain(() -> hideSoftKeyboard());
    }

    private void hideSoftKeyboard() {
        if (webKeyboard != null) {
            webKeyboard.refresh();
        }
    }

    private void updateSkin() {
        // Runs only when the footer exists; it expects the footer's title and arrow views in the
        // same layout.
        if (bottomView != null) {
            bottomView.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.dragable_list_title_bg));

            ((TextView) findViewById(com.evtanix.ifind.android.R.id.browserlist_title))
                    .setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_text_dark_color));

            ((ImageView) findViewById(com.evtanix.ifind.android.R.id.arrow_imgview)).setImageResource(
                    ThemeManager.resolveDayColor(getContext(), com.evtanix.ifind.android.R.drawable.blue_arrow));
        }
    }

    /**
     * Only the key with id 100001 gets theme-based pressed and background colors; text is white
     * for every key.
     */
    HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack themeCallBack = new HexinCommonSoftKeyboard.HexinSoftKeyboardThemeCallBack() {
        @Override
        public int getKeyTextColor(int keyId) {
            return Color.WHITE;
        }

        @Override
        public int getKeyPressedColor(int keyId) {
            if (keyId == 100001) {
                return ThemeManager.resolveDayColor(
                        getContext(), com.evtanix.ifind.android.R.drawable.wt_red_button_background);
            }
            return Color.WHITE;
        }

        @Override
        public int getKeyBackgroundColor(int keyId) {
            if (keyId == 100001) {
                return ThemeManager.getSkinColor(
                        getContext(), R.color.lingzhanggu_select_textcolor);
            }
            return Color.WHITE;
        }
    };

    @Override
    public void sendWebStat(String url) {
        // Empty URLs are not reported.
        if (!TextUtils.isEmpty(url)) {
            HTTPStatManager.handleClientStat(url);
        }
    }

    /**
     * Filled by the JS listener after the related-dataset query answers; shareContent attaches it
     * to the share model.
     */
    private JSONObject knowledgeBaseJson;
    private boolean knowledgeAdded = false;
    //ai知识库
    private Browser.OnJSCallBackListener jsCallBackListener = new Browser.OnJSCallBackListener() {
        @Override
        public boolean onJSCallBack(WebView view, String data) {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("knowledgeBaseData")) {
                    AddAiKnowledgeBaseParam knowledgeBaseData = GsonUtil.fromJson(json.optString
                            ("knowledgeBaseData"), AddAiKnowledgeBaseParam.class);
                    if (knowledgeBaseData != null) {
                        // Asks whether the data is already in a related dataset; the answer
                        // decides between the add and cancel tags.
                        AiKnowledgeBaseManager.Companion.getInstance().queryRelatedDataset
                                (knowledgeBaseData, new OnRelatedDatasetCallback() {
                            @Override
                            public void onResult(boolean added) {
                                // The stored JSON and the flag are updated only when the query
                                // answers, and shareKey is rebuilt from them.
                                knowledgeBaseJson = json.optJSONObject("knowledgeBaseData");
                                knowledgeAdded = added;
                                if (knowledgeBaseJson != null) {
                                    shareKey = buildKnowledgeTags();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    };

    private String buildKnowledgeTags() {
        // For a bracketed list it appends one knowledge tag: "[a,b]" with added false gives
        // "[a,b,ai_knowledge_add]", and with added true gives "[a,b,ai_knowledge_cancel_add]". Any
        // other value, including null, is returned unchanged.
        if (!TextUtils.isEmpty(titleFunctions)
                && titleFunctions.startsWith("[") && titleFunctions.endsWith("]")) {
            String temp = titleFunctions.substring(1, titleFunctions.length() - 1);
            if (knowledgeAdded) {
                temp += ",ai_knowledge_cancel_add";
            } else {
                temp += ",ai_knowledge_add";
            }
            return "[" + temp + "]";
        } else {
            return titleFunctions;
        }
    }

}
