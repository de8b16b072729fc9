/*
 * Hosts a web-based viewpoint detail page: a Browser view, a bottom button group for praise,
 * follow and share, a reply box, an IStrategyComment editor, and a title bar with a font-size
 * icon. onFinishInflate sets up the views and must run first, because nearly every other method
 * uses the fields it sets. parseRuntimeParam then takes an EQParam whose value type picks a mode.
 * It can pre-fill the comment editor, switch to a comment-detail page, or, by default, record url,
 * postId and advertType for a viewpoint. onForeground loads that url unless a comment was just
 * started or the runtime flag says not to. Each finished page load schedules the font service's
 * setup 300 ms later.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.DetailWebFontSettingService;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch;
import com.evtanix.ifind.istrategymodule.component.StrategyButtomButtonGroup;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.BrowserProgressBarHandler;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonHeadContainer;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonSettleExternalBase;
import com.evtanix.ifind.istrategymodule.component.view.BitmapTextService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.proxy.RuntimeDataManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * istrategy观点详情页面组件。
 */
public class IStrategyViewDetailContainer extends LinearLayout implements ComponentContainer, Component, View.OnClickListener,
        Browser.OnJSCallBackListener, onBackActionOnTopListener {

    /**
     * Static patch redirect passed to every PatchProxy.proxy call in this class. When the returned
     * result reports isSupported, the method returns at once, with that result where it has one,
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean isFirstShow = true;
    /**
     * Set only by the default branch of parseRuntimeParam. Until then onForeground never reloads
     * the page and MyHandler skips the font setup.
     */
    protected boolean isParamLoaded = false;
    /**
     * True from beginComment until the next onForeground, so coming back from the comment editor
     * does not reload the page.
     */
    protected boolean isCommenting = false;

    //加载页面地址
    protected String url,postId,robot;
    protected String praiseNum;
    /**
     * Created only in showAdvertIcon and bound to the title-bar image and the browser. It stays
     * null until the default parameter branch runs.
     */
    private DetailWebFontSettingService fontSettingService;
    protected BitmapTextService bitmapTextService;
    protected Browser.BrowserClientListener browserClientListener;
    private BrowserProgressBarHandler progressBarHandler;
    protected Browser browser;
    /**
     * Comes from the default parameter map. When it equals SELF_CODE_KEY or IFIND_SOURCE, the
     * container registers itself as back-action listener and onInnerBack consumes back presses.
     */
    protected String advertType;
    protected View progressView;
    /**
     * Title-bar right view inflated in showAdvertIcon. It is hidden again when the page reports
     * that its viewpoint was deleted.
     */
    protected View rightView;
    protected View titleMiddleView;
    protected TextView titleTextView;

    protected String shareUrl;
    protected TitleBarStruct titleBarStruct;
    protected IStrategyComment comment;
    protected TextView replyTextView;
    protected TextView hintTextView;
    /**
     * A new MyHandler is assigned on each finished page load.
     */
    protected MyHandler handler;

    protected StrategyButtomButtonGroup buttomButtonGroup;
    protected TextView praiseTextView;
    /**
     * The only message the handler is sent; onRemove removes any pending ones.
     */
    private static final int MSG_REFRESH_FONT = 1;

    public IStrategyViewDetailContainer(Context context) {
        super(context);
    }

    public IStrategyViewDetailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires onFinishInflate to have run, since buttomButtonGroup is assigned there; the same
     * holds for the other setters below.
     */
    public void setIfindId(String ifindNumber) {
        if (PatchProxy.proxy(new Object[]{ifindNumber}, this, changeQuickRedirect, false, 67205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        buttomButtonGroup.setIfindId(ifindNumber);
    }

    /**
     * 设置关注状态，已关注时通知个人主页
     */
    public void setIsFollowed(String isFollowed) {
        if (PatchProxy.proxy(new Object[]{isFollowed}, this, changeQuickRedirect, false, 67204, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        buttomButtonGroup.setIsFollowed(isFollowed);
        // Only the exact string "true" counts. Any other value, including null, updates the button
        // group but skips the personal-page notification.
        if ("true".equals(isFollowed)) {
            notifyPersonalFirstPageFollowedSuccess();
        }
    }

    /**
     * 设置赞数和分享信息
     */
    public void setPraise(String praiseNum, String shareUrl, String title,String postid) {
        if (PatchProxy.proxy(new Object[]{praiseNum, shareUrl, title,postid}, this, changeQuickRedirect, false, 67211, new Class[]{String.class, String.class, String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.praiseNum = praiseNum;
        praiseTextView.setText(praiseNum);
        invalidate();
        // 分享地址
        this.shareUrl = shareUrl;
        // The share url and title are written straight into the button group's public fields.
        buttomButtonGroup.shareUrl = shareUrl;
        buttomButtonGroup.title = title;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67212, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }

        // The title bar is forced visible on each call. Its middle and right views are filled in
        // by parseRuntimeParam and showAdvertIcon.
        titleBarStruct.setTitleBarVisible(true);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onActivity() {

    }

    /**
     * 开始评论
     */
    public void beginComment(WebView target, String defaultStr, String send) {
        if (PatchProxy.proxy(new Object[]{target, defaultStr, send}, this, changeQuickRedirect, false, 67206, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks commenting so the next onForeground skips the reload. A null target falls back to
        // this page's browser.
        isCommenting = true;
        if (target == null) {
            target = browser;
        }
        comment.beginComment(target, defaultStr, send);
    }

    /**
     * 开始评论
     */
    public void beginComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        beginComment(browser, "请输入评论内容", "评论");
    }

    /**
     * 通知页面关注成功
     */
    public void notifyBrowserFollowedSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the notifyAttention JavaScript function inside the loaded document.
        browser.loadUrl("javascript:notifyAttention()");
    }

    /**
     * 通知个人主页的关注icon
     */
    public void notifyPersonalFirstPageFollowedSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets static follow state on two personal-home classes rather than on an instance.
        PersonSettleExternalBase.setIsFollow(true);
        PersonHeadContainer.updateFollowState(true);
    }

    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached as the registered back-action listener and leaves for the default page, whatever
        // advertType is.
        PublicInterface.goBackToDefault();

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters this container as back-action listener. onForeground registers it again
        // through updateAdvertState when advertType qualifies.
        PublicInterface.setBackActionListener(getContext(), null);
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67200, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Only the reply text view gets this listener, in onFinishInflate. Its comment starts with
        // empty default text and the reply-button label as send text.
        if (id == R.id.reply_textview) {
            //回复按钮的cbas统计代码
            PublicInterface.reportBehavior("af_twzq_xq_hf");
            beginComment(browser, "", getResources().getString(R.string.personal_istrategy_replybtn));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        browser = findViewById(R.id.browser_view_detail);
        browser.setFocusable(true);
        browser.setFocusableInTouchMode(true);
        browser.requestFocus();
        browserClientListener = new MyBrowserClient();
        browser.setBrowserClientListener(browserClientListener);
        progressView = findViewById(R.id.detail_view_progress);
        progressView.setVisibility(VISIBLE);
        // The browser's own progress bar is turned off and progressView is shown instead, driven
        // by BrowserProgressBarHandler. onRemove turns the built-in bar back on.
        browser.setIsNeedProgressBar(false);
        progressBarHandler = new BrowserProgressBarHandler(progressView);
        browser.addHxWebViewProgressBarListener(progressBarHandler);

        browser.registerJSCallBackListener(this);
        buttomButtonGroup = (StrategyButtomButtonGroup) findViewById(R.id.strategy_detail_buttom_group);

        praiseTextView = (TextView) findViewById(R.id.strategy_detail_collection_textview);
        titleBarStruct = new TitleBarStruct();
        // The middle title view is inflated without a parent. It appears only once
        // parseRuntimeParam sets it on titleBarStruct.
        titleMiddleView = LayoutInflater.from(getContext()).inflate(R.layout.view_personalhome_title_middle, null);
        // titleTextView lives inside that detached middle view, so its text shows only after the
        // view is on the title bar.
        titleTextView = titleMiddleView.findViewById(R.id.titleTV);
        replyTextView = findViewById(R.id.reply_textview);
        replyTextView.setOnClickListener(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Needs PublicInterface to have a current activity at inflate time.
        PublicInterface.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int relativeHeigth = getContext().getResources().getDimensionPixelSize(R.dimen.personal_web_bottom_heigth);
        // The fixed height is the screen height minus the bottom dimension. For example, a 1920 px
        // screen and a 144 px dimension give 1776 px, at full width.
        int logicHeigth = outMetrics.heightPixels - relativeHeigth;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, logicHeigth));
        comment = (IStrategyComment) findViewById(R.id.strategy_comment);
        comment.setUrlName("istrategy_comment_ask");
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isFirstShow = false;
        // A reload needs a url from parseRuntimeParam and no comment in progress, and
        // RuntimeDataManager can still veto it. The default parameter branch never loads the page
        // itself, so this is where its page is first loaded.
        if (isParamLoaded && !isCommenting) {
            // 是否重复加载
            if (!RuntimeDataManager.getInstance().isViewDetailNotRefresh()) {
                // 重新加载页面
                browser.loadCustomerUrl(url);
            }
        }

        // Dispatched on every foreground, after the flag check above. isCommenting is also reset
        // here, so only one foreground after beginComment is skipped.
        ModuleEvent updateNotNotify = new ModuleEvent(4135,
                "execute_view_detail_not_refresh");
        updateNotNotify.putExtra("execute_runtimedata_data", false);
        HxModuleManager.getInstance().dispatch("ifind", updateNotNotify);
        isCommenting = false;
        updateAdvertState();
        if (browser != null) {
            browser.onForground();
        }
    }

    private void updateAdvertState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only these two advert types register the back listener. For any other type onInnerBack
        // returns false and back handling is left to the caller.
        if (EQConstants.SELF_CODE_KEY.equals(advertType) || EQConstants.IFIND_SOURCE.equals(advertType)) {
            PublicInterface.setBackActionListener(getContext(), this);
        }
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67213, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Same two types as updateAdvertState; returning true tells the caller the back press was
        // consumed.
        if (EQConstants.SELF_CODE_KEY.equals(advertType) || EQConstants.IFIND_SOURCE.equals(advertType)) {
            PublicInterface.goBackToDefault();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJSCallBack(WebView webView, String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 67199, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Log.i("IStrategyViewDetailCont", s);
        String actionType = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing type gives an empty string, and malformed JSON leaves actionType null. In
            // both cases nothing is done.
            actionType = jsonObject.optString("type", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("viewpoint_deleted".equals(actionType)) {
            // Posted to the main looper so the views are hidden on the UI thread, whatever thread
            // delivers the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67219, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The null check covers a deletion reported before showAdvertIcon has created
                    // rightView.
                    if (rightView != null) {
                        rightView.setVisibility(GONE);
                    }
                    if (buttomButtonGroup != null) {
                        buttomButtonGroup.setVisibility(GONE);
                    }
                }
            });
        }
        // Always false, including the deleted case.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 67207, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the JS callback and client listener registrations made in onFinishInflate.
        browser.removeJSCallBackListener(this);
        browser.setIsNeedProgressBar(true);
        browser.removeBrowserClientListener(browserClientListener);
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_FONT);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 67217, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * The remaining Component and ComponentContainer callbacks are no-ops with fixed returns: no
     * menu handling, bottom bar not visible, notify result 0.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String string) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * 解析runtime参数
     *
     * @param params 发送的数据
     */
    @Override
    public void parseRuntimeParam(EQParam params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 67208, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param or a null value leaves the page unchanged.
        if (params == null) {
            return;
        }

        if (params.getValue() != null) {
            // Types 109 and 110 both expect an IStrategySearch.IStrategyResultItem and put its
            // name into the comment, with "@" or "$" before it.
            if (params.getValueType() == 109) {//股名股票代号action
                String name = ((IStrategySearch.IStrategyResultItem) params.getValue()).getName();
                comment.setText("@" + name);
            } else if (params.getValueType() == 110) {
                // 话题相关
                String topicName = ((IStrategySearch.IStrategyResultItem) params.getValue()).getName();
                comment.setText("$" + topicName);
            } else if (params.getValueType() == 111) {
                // Type 111 expects a String map with url and placeHolder. It loads a
                // comment-detail page at once, hides the button group and shows the reply box with
                // placeHolder as its hint.
                Map<String, String> userinfor = new HashMap<String, String>();
                userinfor = (Map<String, String>) params.getValue();
                String url = userinfor.get("url");
                String placeHolder = userinfor.get("placeHolder");
                // 修改帧号
                comment.setFrameId(10094);

                // This local url shadows the field, so the field keeps its value from the default
                // branch, and onForeground reloads that url. The frame id set just before is
                // 10094, the same number as the ifind.id/10094 route.
                url = PublicInterface.getUrlProperty(url);
                browser.loadCustomerUrl(url);
                // 切换为评论模式
                buttomButtonGroup.setVisibility(GONE);
                replyTextView.setVisibility(VISIBLE);
                replyTextView.setHint(placeHolder);
                titleTextView.setText(getResources().getString(R.string.strategy_comment_detail));

                titleBarStruct.setMiddleView(titleMiddleView);
                // Asks PageProvider to redraw the title bar with the new middle view. The default
                // branch sets the middle view without this call.
                PageProvider.INSTANCE.refreshTitleBar();
            } else if (params.getValueType() == 112) {
                // 输入框初始化
                EditTextStruct editTextStruct =
                        (EditTextStruct) params.getValue();
                // Type 112 passes an EditTextStruct straight to the comment editor.
                comment.handleEditParam(editTextStruct);
            } else {
                // Any other type, including 136, expects a String map with url, postid, advertType
                // and robot. This is the only branch that sets isParamLoaded, so only it enables
                // reloads and font setup.
                isParamLoaded = true;
                Map<String, String> userinfor = new HashMap<String, String>();
                userinfor = (Map<String, String>) params.getValue();
                url = userinfor.get("url");
                postId = userinfor.get("postid");
                advertType = userinfor.get("advertType");
                robot = userinfor.get("robot");
                // For robot "1" or type 136, the collection and comment entries are made
                // INVISIBLE, so they keep their space, and the group's own visibility is left as
                // it was. Otherwise the whole group is made visible.
                if ("1".equals(robot) || params.getValueType() == 136) {
                    // 如果是机器人过来的先隐藏相关按钮
                    LinearLayout collectionLayout = (LinearLayout) buttomButtonGroup.findViewById(R.id.strategy_detail_collection);
                    LinearLayout commentLayout = (LinearLayout) buttomButtonGroup.findViewById(R.id.strategy_detail_pinglun);

                    collectionLayout.setVisibility(INVISIBLE);
                    commentLayout.setVisibility(INVISIBLE);
                } else {
                    buttomButtonGroup.setVisibility(VISIBLE);

                }
                // The post id is shared with the button group and the comment editor. The frame id
                // set below is 10082, the same number as the ifind.id/10082 route.
                buttomButtonGroup.postid = postId;
                buttomButtonGroup.getPraise();
                comment.setPostId(postId);
                // 修改帧号
                comment.setFrameId(10082);
                url = PublicInterface.getUrlProperty(url);
                // The progress view is shown ahead of the load that onForeground starts.
                progressView.setVisibility(VISIBLE);
                titleTextView.setText(getResources().getString(R.string.strategy_view_detail));
                titleBarStruct.setMiddleView(titleMiddleView);
                //字体大小调整view
                showAdvertIcon(advertType);

                // Registers the back listener now, as well as on each foreground, for the
                // qualifying advert types.
                updateAdvertState();
                //进入详情页面的cbas统计
                PublicInterface.reportBehavior("af_iclgd_" + postId);
            }
        }
    }

    /**
     * Ignores its advertType argument. On every call it inflates a new right view, builds a new
     * DetailWebFontSettingService on its image and the browser, and puts that view on the title
     * bar.
     */
    private void showAdvertIcon(String advertType) {
        if (PatchProxy.proxy(new Object[]{advertType}, this, changeQuickRedirect, false, 67209, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        rightView = LayoutInflater.from(getContext()).inflate(R.layout.view_img_and_text, null);
        ImageView imageView1 = rightView.findViewById(R.id.img);
        rightView.setVisibility(View.VISIBLE);
        imageView1.setVisibility(View.VISIBLE);
        fontSettingService = new DetailWebFontSettingService(getContext(), imageView1, browser);
        titleBarStruct.setRightView(rightView);
    }

    /**
     * Browser client that shows progressView when a page starts. When a page finishes, it sends
     * MSG_REFRESH_FONT through a new MyHandler, delayed by 300 ms.
     */
    public class MyBrowserClient extends Browser.BrowserClientListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyBrowserClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 67221, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(webView, s);
            // The no-argument Handler constructor binds to the looper of the thread running this
            // callback.
            handler = new MyHandler();
            handler.sendEmptyMessageDelayed(MSG_REFRESH_FONT, 300);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 67220, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(webView, s, bitmap);
            // Shown again on each page start, including reloads from onForeground.
            progressView.setVisibility(VISIBLE);
        }
    }

    /**
     * Handles every message the same way, without checking msg.what: if params are loaded and the
     * font service exists, it runs initViews.
     */
    public class MyHandler extends android.os.Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67222, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (isParamLoaded && fontSettingService != null) {
                fontSettingService.initViews();
            }
        }
    }
}
