/*
 * Shows one comment's detail as a web page in a Browser, with four bottom buttons (collection,
 * comment, zan, share) whose state all comes from one shared DetailViewBean. The bean arrives
 * through parseRuntimeParam, gotoNextPage or gobackToPrePage, which refresh the buttons and load
 * its urlBrowser. The page then calls back through onJSCallBack with a protocol name and a JSON
 * payload; each branch updates the bean or collects navigation data and hands the UI work to the
 * handler as a message. The needReload flag decides whether a later onForeground reloads the page,
 * and the comment flows clear it. onRemove detaches the listeners and drops pending messages.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.DetailWebFontSettingService;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.BrowserProgressBarHandler;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonSettleExternalBase;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 路演大厅评论详情页面
 */
public class LuYanCommentDetailView extends LinearLayout implements ComponentContainer, Component, Browser.OnJSCallBackListener, ICycleJumpPageInterface, LuyanCommentDetailZanBtn.OnLuyanZanStateChangeListener, LuyanCommentDetailFollowedDialog.OnFollowedDialogRequestCompleteListener, LuyanCommentDetailCommentBtn.OnCommentClickListener {

    /**
     * Found in initBrowser during onFinishInflate; the same instance is passed to each button's
     * initData and to the font setting service.
     */
    private Browser browser;

    // 以下定义四个按钮
    private LuyanCommentDetailCollectionBtn collectionBtn;

    private LuyanCommentDetailCommentBtn commentBtn;

    /**
     * Its zan action reports back through onZanStateChange, which updates the bean's count and
     * re-initialises this button.
     */
    private LuyanCommentDetailZanBtn zanBtn;

    private LuyanCommentDetailShareBtn shareBtn;

    /**
     * When set, back navigation and road show report pages go through it instead of
     * PublicInterface; when null, report messages are dropped.
     */
    private ICycleActionListener actionListener;

    // 被设成了protect成员
    protected Browser.BrowserClientListener browserClientListener;

    /**
     * Null until a bean arrives through parseRuntimeParam, gotoNextPage or gobackToPrePage. JS
     * callbacks and button callbacks write into its fields, and every refresh method reads it.
     */
    private DetailViewBean detailBean;

    /** 广告类型，决定返回时的跳转方式 */
    public String advertType;

    // 处理浏览器进度条的类
    private BrowserProgressBarHandler progressBarHandler;

    // 加载时的蒙版
    protected View progressView;

    // 回到前台时是否重新加载页面
    private boolean needReload = false;

    // 页面加载完成的消息
    private final int msgProgressDone = 1;
    // 刷新收藏按钮
    private final int msgRefreshCollection = 2;
    /**
     * Sent after an authControl callback so every button picks up the new follow state.
     */
    private final int msgRefreshAll = 3;
    /**
     * Carries the placeholder text in msg.obj.
     */
    private final int msgGotoEdit = 4;
    /**
     * Carries a LuyanReportDataBean in msg.obj.
     */
    private final int msgGotoReport = 5;
    /**
     * Sent 200 ms after the browser reports the page finished.
     */
    private final int msgPageFinished = 6;

    /**
     * JS callbacks and the page client never touch the buttons directly; they post one of the
     * codes above here, and the switch does the UI work. onRemove clears everything still queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgProgressDone:
                    if (progressBarHandler != null) {
                        // The bar is pushed to full first, then hidden 300 ms later so the full
                        // state is shown briefly.
                        progressBarHandler.setHxWebViewProgressBar(100);

                        // Inside the anonymous Handler this resolves to the handler's own
                        // postDelayed, so removeCallbacksAndMessages in onRemove also cancels this
                        // pending dismiss.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBarHandler.dismissHxWebViewProgressBar();
                            }
                        }, 300);
                    } else {
                        // Fallback when no progress bar handler exists: hide the loading mask at
                        // once.
                        progressView.setVisibility(GONE);
                    }
                    // The service only exists after getTitleStruct has built the right title view,
                    // so this step is skipped before that.
                    if (fontSettingService != null) {
                        fontSettingService.initViews();
                    }
                    // Runs after shareData has updated the bean, so the buttons show the new
                    // agree, collection and visibility values.
                    refreshAllButtons();
                    break;
                case msgRefreshCollection:
                    refreshCollectionBtn();
                    break;
                case msgRefreshAll:
                    refreshAllButtons();
                    break;
                case msgGotoEdit:
                // Keeps the next onForeground from reloading the page when the user returns from
                // the edit page.
                needReload = false;
                 String placeholder = (String)msg.obj;
                 // A beginComment payload without a placeHolder key gives null here, and then no
                 // edit page is opened.
                 if(commentBtn!=null&&placeholder!=null){
                 commentBtn.gotoEditPage(placeholder, null);
                 }
                break;
                case msgGotoReport:
                 PublicInterface.reportBehavior("af_lybt_lydpxq");

                 // The jsCallBack branch is the only sender of this code and always puts a
                 // LuyanReportDataBean in obj.
                 LuyanReportDataBean bean = (LuyanReportDataBean)msg.obj;
                 if (actionListener != null) {
                 // bean.pageId 使用标题标识页面
                 actionListener. onGotoNextPage(bean);
                 }
                 break;
                // Same work as msgProgressDone without the progress bar step, so fonts and buttons
                // are refreshed even when no shareData callback arrives.
                case msgPageFinished:
                    if (fontSettingService != null) {
                        fontSettingService.initViews();
                    }
                    refreshAllButtons();
                    break;
            }
        }
    };

    private DetailWebFontSettingService fontSettingService;

    /**
     * Fields are only set in onFinishInflate, so a view built with this constructor and never
     * inflated has a null browser and null buttons.
     */
    public LuYanCommentDetailView(Context context) {
        super(context);
    }

    public LuYanCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initBrowser();
        collectionBtn = (LuyanCommentDetailCollectionBtn) findViewById(R.id.luyan_collection);
        commentBtn = (LuyanCommentDetailCommentBtn) findViewById(R.id.luyan_comment);
        zanBtn = (LuyanCommentDetailZanBtn) findViewById(R.id.luyan_zan);
        shareBtn = (LuyanCommentDetailShareBtn) findViewById(R.id.luyan_share);
        progressView = findViewById(R.id.detail_view_progress);
        // The mask shows from the start and stays until the first load completes through the
        // handler.
        progressView.setVisibility(VISIBLE);
        progressBarHandler = new BrowserProgressBarHandler(progressView);
        browser.addHxWebViewProgressBarListener(progressBarHandler);
    }

    /**
     * 初始化Browser组件及其设置
     */
    private void initBrowser() {
        // The browser's own back navigation and built-in progress bar are turned off; loading
        // progress is shown through progressBarHandler instead.
        browser = (Browser) findViewById(R.id.browser_view_detail);
        browser.setGoBackEnable(false);
        browser.setFocusable(true);
        browser.setFocusableInTouchMode(true);
        browser.requestFocus();
        browser.setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));
        // Kept in a field so onRemove can unregister the same instance.
        browserClientListener = new MyBrowserClient();
        browser.setBrowserClientListener(browserClientListener);
        browser.setIsNeedProgressBar(false);
        browser.setBackgroundColor(SkinManager.getInstance().getColor(R.color.personal_head_color));
        // Routes every JS call from the page to onJSCallBack.
        browser.registerJSCallBackListener(this);

    }

    @Override
    public int OnNotifyProcess(String s) {
        // Notifications are not handled; 0 is returned for every input.
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onForeground() {
        if (needReload) {
            if (null != progressView) {
                progressView.setVisibility(VISIBLE);
            }
            if (browser != null) {
                if (detailBean != null && detailBean.urlBrowser != null) {
                    browser.loadUrl(detailBean.urlBrowser);
                }
            }
        }
        if (browser != null) {
            // Forwarded on every foreground, whether or not a reload happened.
            browser.onForground();
        }
        needReload = true;
    }

    /**
     * 自定义BrowserClientListener
     */
    public class MyBrowserClient extends Browser.BrowserClientListener {

        MyBrowserClient() {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            progressView.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // 结束页面加载，修改handler的标识，更新UI
            Message msg = handler.obtainMessage(msgPageFinished);
            handler.sendMessageDelayed(msg, 200);

        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * 刷新收藏按钮UI、更新数据、显示的逻辑
     */
    private void refreshCollectionBtn() {
        if (detailBean != null) {
            if (collectionBtn != null) {
                // 处理可见性
                if (detailBean.isCollectionBtnVisible) {
                    collectionBtn.setVisibility(VISIBLE);
                } else {
                    collectionBtn.setVisibility(GONE);
                }
                // 已经获得数据
                if (detailBean.urlCollection != null && detailBean.urlCollectionCancel != null) {
                    collectionBtn.initData(detailBean.isCollection, detailBean.urlCollection, detailBean.urlCollectionCancel,
                            browser, detailBean.isFollowed, detailBean.urlFollowedComplete, this,
                            detailBean.collectionDialogContent);
                    collectionBtn.setMaidianStr(detailBean.maidian_collection);
                }
            }
        }
    }

    /**
     * 刷新评论按钮UI、更新数据、显示的逻辑
     */
    private void refreshCommentBtn() {
        if (detailBean != null && commentBtn != null) {
            // The frame count from PublicInterface is passed as it stands to the comment button.
            int ffnNum = PublicInterface.getFrameCount();
            // Overwrites the shared followedDialogContent with the comment text; refreshShareBtn
            // overwrites it again with the share text.
            detailBean.followedDialogContent = getContext().getResources().getString(
                    R.string.luyan_comment_detail_authority_dialog_content_pinglun);
            commentBtn.initData(browser, detailBean.isFollowed, detailBean.urlFollowedComplete, this,
                    detailBean.followedDialogContent, this, ffnNum, detailBean.commentTextHint, detailBean.commentTextTip);
            commentBtn.setMaidianStr(detailBean.maidian_comment);
        }
    }

    /**
     * 刷新分享按钮UI、更新数据、显示的逻辑
     */
    private void refreshShareBtn() {

        if (detailBean != null && shareBtn != null) {
            // Same shared field as in refreshCommentBtn; since refreshAllButtons runs share last,
            // the bean holds the share text afterwards.
            detailBean.followedDialogContent = getContext().getResources().getString(
                    R.string.luyan_comment_detail_authority_dialog_content_share);
            shareBtn.initData(browser, detailBean.isFollowed, detailBean.urlFollowedComplete, detailBean.followedDialogContent, this,
                    detailBean.shareUrl, detailBean.title);
            shareBtn.setMaidianStr(detailBean.maidian_share);
        }
    }

    /**
     * 刷新图标按钮，参数可变，数据更新
     */
    private void refreshAllButtons() {
        // With no bean there is nothing to show, so no button is touched.
        if (detailBean == null) {
            return;
        }
        // Order matters only for followedDialogContent, which ends up as the share text because
        // share runs last.
        refreshCollectionBtn();
        refreshCommentBtn();
        refreshZanBtn();
        refreshShareBtn();
    }

    /**
     * 刷新赞按钮UI、更新数据、显示的逻辑
     */
    private void refreshZanBtn() {
        if (detailBean != null && zanBtn != null) {
            // Passes the current agreeNum; onZanStateChange increments it before calling here.
            zanBtn.initData(detailBean.isAgree, detailBean.urlAgree, detailBean.agreeNum, this);
            zanBtn.setMaidianStr(detailBean.maidian_zan);
        }
    }

    /**
     * 加载浏览器地址
     */
    private void loadBrowserUrl() {
        // Nothing loads until a bean with a non-null urlBrowser has been set.
        if (detailBean != null && detailBean.urlBrowser != null) {
            // 更新
            browser.loadUrl(detailBean.urlBrowser);
        }
    }

    /**
     * JS回调
     */
    @Override
    public boolean onJSCallBack(WebView webView, String str) {
        String id = null;
        String placeHolder = null;

        // A null payload or a WebView that is not a Browser is ignored.
        if (str != null && webView instanceof Browser) {
            Browser b = (Browser) webView;
            try {
                String jsProtocolStr = b.getJsProtocolStr();
                if (jsProtocolStr != null) {
                    if (jsProtocolStr.equals("shareData")) {
                        JSONObject jsonobject = new JSONObject(str);
                        String idStr = jsonobject.optString("id", null);
                        String title = jsonobject.optString("title", null);
                        String isAgree = jsonobject.optString("isAgree", null);
                        String shareUrl = jsonobject.optString("url", null);
                        String agreeNum = jsonobject.optString("agreeNum", null);
                        String collected = jsonobject.optString("collected", null);
                        String isSelf = jsonobject.optString("isSelf", null);
                        // All six keys must be present; if any is missing the bean is left
                        // unchanged and no message is sent, though the call still returns true.
                        if (idStr != null && title != null && isAgree != null && shareUrl != null && agreeNum != null && collected != null) {
                            // isSelf 有可能为空
                            detailBean.id = idStr;
                            detailBean.title = title;
                            // Only the exact string "1" counts as agreed; "0", "true" or "" all
                            // give false. collected and isSelf follow the same rule.
                            if (isAgree.equals("1")) {
                                detailBean.isAgree = true;
                            } else {
                                detailBean.isAgree = false;
                            }
                            detailBean.shareUrl = shareUrl;
                            // agreeNum must be a decimal integer string such as "12"; anything
                            // else throws NumberFormatException and the previous count is kept.
                            try {
                                detailBean.agreeNum = Integer.parseInt(agreeNum);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (collected.equals("1")) {
                                detailBean.isCollection = true;
                            } else {
                                detailBean.isCollection = false;
                            }

                            // isSelf may be absent, which counts as not self.
                            if (isSelf != null && isSelf.equals("1")) {
                                detailBean.isSelf = true;
                            } else {
                                detailBean.isSelf = false;
                            }
                            // Type "1" always hides the collection button; type "2" hides it only
                            // for the user's own content; any other type keeps the previous
                            // visibility. Example: type "2" with isSelf "1" hides it, and type "2"
                            // with isSelf "0" shows it.
                            if (detailBean.type != null) {
                                // 类型为1时不显示收藏按钮
                                if (detailBean.type.equals("1")) {
                                    detailBean.isCollectionBtnVisible = false;
                                } else if (detailBean.type.equals("2")) {
                                    if (detailBean.isSelf) {
                                        detailBean.isCollectionBtnVisible = false;
                                    } else {
                                        detailBean.isCollectionBtnVisible = true;
                                    }
                                }
                            }
                            // Hands the progress, font and button refresh to the handler.
                            Message msg = handler.obtainMessage(msgProgressDone);
                            handler.sendMessage(msg);

                        }
                        return true;
                    } else if (jsProtocolStr.equals("authControl")) {
                        JSONObject jsonobject = new JSONObject(str);
                        // Missing keys default to empty strings here; only the exact text "true"
                        // marks the user as followed.
                        String isFollowed = jsonobject.optString("isFollowed", "");
                        String ifindId = jsonobject.optString("ifindId", "");
                        if (isFollowed != null && ifindId != null) {
                            if ("true".equals(isFollowed)) {
                                detailBean.isFollowed = true;
                                // Also records the follow in the shared PersonSettleExternalBase
                                // state.
                                markFollowed();
                            } else {
                                detailBean.isFollowed = false;
                            }
                            // urlFollowed is used as a format template with ifindId as its only
                            // argument, so a template with one %s gets the id put in that place.
                            detailBean.followedIfindId = ifindId;
                            // 更新完整的关注链接
                            detailBean.urlFollowedComplete = String
                                    .format(detailBean.urlFollowed, ifindId);
                        }
                        // Sent after every authControl payload that parses, so all buttons re-read
                        // isFollowed and urlFollowedComplete.
                        Message msg = handler.obtainMessage(msgRefreshAll);
                        handler.sendMessage(msg);
                        return true;

                    } else if (jsProtocolStr.equals("gotoComment")) {
                        // First pass: id, placeHolder and robot (default "0") are picked out, and
                        // any other key's value goes into url, so with several such keys the one
                        // the iterator yields last wins. A non-empty id opens the view detail page
                        // with those values; otherwise a second pass looks for pid, cid and
                        // placeHolder.
                        String jsonStr = str;
                        // 用于提取内容和内容对应的占位符文本
                        id = null;
                        String url = "";
                        String placeholder = null;
                        String robot = "0";
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        Iterator<String> itr = jsonobject.keys();
                        // 还有可能包含评论、占位符文本等
                        while (itr.hasNext()) {
                            String oldKey = String.valueOf(itr.next());
                            // 评论ID
                            if ("id".equals(oldKey)) {
                                // Values are read with getString, so a number or nested object in
                                // the JSON arrives in its text form.
                                id = jsonobject.getString(oldKey);
                                // 评论占位符，用于说明评论信息
                            } else if ("placeHolder".equals(oldKey)) {
                                placeholder = jsonobject.getString(oldKey);
                            } else if ("robot".equals(oldKey)) {
                                robot = jsonobject.getString(oldKey);
                                // 其余字段作为输入内容
                            } else {
                                url = jsonobject.getString(oldKey);
                            }
                        }

                        if (id != null && !id.equals("")) {
                            openViewDetailPage(id, placeholder, url, robot);
                        } else {
                            String pid = "";
                            String cid = "";
                            String commentPlaceholder = "";
                            Iterator<String> keyItr = jsonobject.keys();
                            while (keyItr.hasNext()) {
                                String key = String.valueOf(keyItr.next());
                                if ("pid".equals(key)) {
                                    pid = jsonobject.getString(key);
                                } else if ("placeHolder".equals(key)) {
                                    commentPlaceholder = jsonobject.getString(key);
                                } else if ("cid".equals(key)) {
                                    cid = jsonobject.getString(key);
                                }
                            }
                            // Both pid and cid must be non-empty; for example pid "7" with no cid
                            // opens nothing.
                            if (!"".equals(pid) && !"".equals(cid)) {
                                openCommentDetailPage(pid, cid, commentPlaceholder);
                            }
                        }

                        return true;

                    } else if (jsProtocolStr.equals("beginComment")) {
                        String jsonStr = str;
                        // 用于提取内容和内容对应的占位符文本
                        id = null;
                        String url = null;
                        placeHolder = null;

                        // 还有可能包含评论、占位符文本等
                        JSONObject jsonobject = new JSONObject(jsonStr);
                        Iterator<String> itr = jsonobject.keys();
                        String oldKey;
                        while (itr.hasNext()) {
                            oldKey = String.valueOf(itr.next());
                            // 评论ID
                            if ("id".equals(oldKey)) {
                                id = jsonobject.getString(oldKey);
                                // 评论占位符，用于说明评论信息
                            } else if ("placeHolder".equals(oldKey)) {
                                placeHolder = jsonobject.getString(oldKey);
                            } else if ("cid".equals(oldKey)) {
                                url = jsonobject.getString(oldKey);
                            } else {
                                // Extra keys are read with getString but not used.
                                String extra = jsonobject.getString(oldKey);
                            }
                        }
                        Message msg = handler.obtainMessage(msgGotoEdit);
                        msg.obj = placeHolder;
                        handler.sendMessage(msg);

                        return true;
                    } else if (jsProtocolStr.equals("jsCallBack")) {
                        // Only the type "roadShowComment" is handled, and only when both
                        // roadShowNum and roadShowTitle are present; anything else falls through
                        // to the final return.
                        JSONObject jsonobject = new JSONObject(str);
                        String type = jsonobject.optString("type", null);
                        if ("roadShowComment".equals(type)) {
                            String roadShowNum = jsonobject.optString("roadShowNum", null);
                            String roadShowTitle = jsonobject.optString("roadShowTitle", null);
                            if (roadShowNum != null && roadShowTitle != null) {
                                LuyanReportDataBean reportBean = new LuyanReportDataBean();
                                // 路演编号
                                reportBean.roadShowNum = roadShowNum;
                                // 页面名称
                                reportBean.pageId = roadShowTitle;
                                // Each report bean starts with a load count of 0.
                                reportBean.loadCount = 0;
                                Message msg = handler.obtainMessage(msgGotoReport);
                                msg.obj = reportBean;
                                handler.sendMessage(msg);

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onBackground() {

        if (browser != null) {
            // Lets the browser pause when this view goes to the background.
            browser.onBackGround();
        }
    }

    @Override
    public void onRemove() {
        if (null != browser) {
            // Unregisters the same listener instance installed in initBrowser, and this view as JS
            // listener, so the page no longer calls back here.
            browser.removeBrowserClientListener(browserClientListener);
            browser.removeJSCallBackListener(this);
        }
        if (handler != null) {
            // All pending messages and runnables are removed here, so none run after removal.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct s = new TitleBarStruct();
        View leftView = getLeftBtnView();
        View rightView = getRightBtnView();
        leftView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onInnerBack();
            }
        });
        s.setLeftView(leftView);
        s.setRightView(rightView);
        if (detailBean != null && detailBean.navigateTitle != null) {
            s.setTitle(detailBean.navigateTitle);
        }
        return s;
    }

    @Override
    public boolean gobackToPrePage(Object dataBean) {
        // Replaces the bean, refreshes the buttons and reloads the page; the return value is false
        // in every case.
        if (dataBean != null && dataBean instanceof DetailViewBean) {
            detailBean = (DetailViewBean) dataBean;
            refreshAllButtons();
            // 更新
            loadBrowserUrl();
        }

        return false;
    }

    @Override
    public void gotoNextPage(Object dataBean, boolean newPage) {

        // Same steps as gobackToPrePage, but the loading mask is shown at once instead of waiting
        // for onPageStarted.
        if (dataBean != null && dataBean instanceof DetailViewBean) {
            detailBean = (DetailViewBean) dataBean;

            refreshAllButtons();
            progressView.setVisibility(VISIBLE);
            // 更新
            loadBrowserUrl();
        }
    }

    @Override
    public boolean onInnerBack() {
        if (actionListener != null) {
            actionListener.onGoBackToPrePage();
        } else {
            if (detailBean == null || advertType == null) {
                PublicInterface.goBack();
            } else if (EQConstants.SELF_CODE_KEY.equals(advertType) || EQConstants.IFIND_SOURCE.equals(advertType)) {
                PublicInterface.goBackToDefault();
            } else {
                PublicInterface.goBack();
            }
        }
        return true;
    }

    /**
     * 获取返回按钮
     */
    private View getLeftBtnView() {
        // Only the image view is built here; the click listener is attached in getTitleStruct.
        View imageView = TitleBarViewUtil.instance.createTitleImage(getContext(),
                R.drawable.titlebar_back_normal_img);
        return imageView;
    }

    /**
     * 获取右侧信息
     */
    private View getRightBtnView() {
        // Inflated with no parent. The font service is tied to this image and to the browser, so
        // this must run after onFinishInflate has found the browser.
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.view_img_and_text, null);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        v.setVisibility(View.VISIBLE);
        img.setVisibility(View.VISIBLE);
        fontSettingService = new DetailWebFontSettingService(getContext(), img, browser);
        return v;
    }

    @Override
    public void onCommentClick(View v) {
        // Clears needReload so that coming back from the comment flow does not reload the page.
        needReload = false;
    }

    @Override
    public void onFollewedDialogRequestComplete(LuyanCommentDetailFollowedDialog dialog, boolean isFollowed) {
        // The new follow state is shared by the collection, comment and share buttons, so all of
        // them are refreshed.
        if (detailBean != null) {
            detailBean.isFollowed = isFollowed;
            refreshAllButtons();
        }
    }

    @Override
    public void onZanStateChange(View view, boolean newIsAgreeStatus) {
        // 仅在赞时进行处理
        if (newIsAgreeStatus) {
            if (detailBean != null) {
                detailBean.isAgree = true;
                detailBean.agreeNum++;
            }
            refreshZanBtn();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null && eqParam.getValue() != null) {
            if (eqParam.getValue() instanceof DetailViewBean) {
                detailBean = (DetailViewBean) eqParam.getValue();
                // The extra value is cast to String, and advertType keeps its old value when none
                // is given.
                if (eqParam.getValue(155) != null) {
                    advertType = (String) eqParam.getValue(155);
                }
                refreshAllButtons();
                loadBrowserUrl();
            } else if (eqParam.getValueType() == 112) {
                // 解析编辑内容并开始评论
                EditTextStruct struct = (EditTextStruct) eqParam.getValue();
                if (commentBtn != null && browser != null) {
                    commentBtn.beginComment(browser, struct);
                }
                needReload = false;

            }
        }

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void setActionListener(ICycleActionListener actionListener) {
        // Set by the owning page; null means onInnerBack falls back to PublicInterface navigation.
        this.actionListener = actionListener;
    }

    private void openViewDetailPage(final String id, String placeHolder, final String url, final String robot) {
        // Posted to the handler so it runs after the JS callback returns, and onRemove cancels it
        // if it is still queued. robot "1" selects the robot page URL template and any other value
        // the istrategy one; the template is filled with the id. The keybord entry carries the
        // value of the unmatched key from the gotoComment payload.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String detailPageUrl;
                if ("1".equals(robot)) {
                    detailPageUrl = PublicInterface.getPageUrl("robot_view_detail_url");
                } else {
                    detailPageUrl = PublicInterface.getPageUrl("istrategy_view_detail_url");
                }
                String realUrl = String.format(detailPageUrl, id);
                Map<String, Object> params = new HashMap<>();
                params.put("url", realUrl);
                params.put("postid", id);
                params.put("keybord", url);
                params.put("robot", robot);
                EQAction action = new EQGotoFrameAction(1, 10082, false);
                action.setParam(new EQParam(0, params));
                PublicInterface.dispatchAction(action);

            }
        });
    }

    private void openCommentDetailPage(final String pid, final String cid, final String placeHolder) {
        // Also posted to the handler. The page URL template is filled with pid and then cid, in
        // that order, and the placeholder travels as a parameter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String commentDetailPageUrl = PublicInterface.getPageUrl("istrategy_comment_detail");
                String realUrl = String.format(commentDetailPageUrl, pid, cid);
                Map<String, Object> params = new HashMap<>();
                params.put("url", realUrl);
                params.put("placeHolder", placeHolder);
                EQAction action = new EQGotoFrameAction(1, 10094, false);
                action.setParam(new EQParam(111, params));
                PublicInterface.dispatchAction(action);
            }
        });
    }

    private void markFollowed() {
        // Sets the follow flag in PersonSettleExternalBase; only the authControl callback calls
        // this, and only when isFollowed is "true".
        PersonSettleExternalBase.setIsFollow(true);
    }

}
