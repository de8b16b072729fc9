/*
 * A LinearLayout bar under a web news page combines three children: a hint text that opens a
 * comment-input popup, a scrolling text that switches between content and comments, and a
 * share/collect area. updateDataAndUI(pageBean, browser, map) has to supply a Browser first. It
 * registers this view and the ShareAndCollect child as JS callback listeners. From then on,
 * onJSCallBack parses JSON messages of the form {type, dataContent} from the page and hands each
 * to a handler method that posts its view work to the shared Handler. Replies go back through
 * browser.loadUrl("javascript:...") and, when a code switch or supportThsMobileComment allows it,
 * through NotifyWebHandleEvent. Most methods first ask PatchProxy for a replacement and, when it
 * reports isSupported, return that result instead of running their own body.
 */
package com.evtanix.android.component.commentbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.text.ScrollTextView;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Component hooks lock, unlock, onActivity, onPageFinishInflate and parseRuntimeParam do
 * nothing here. Lifecycle work happens only in onBackground, onForeground and onRemove, while the
 * other interfaces route taps, popup dismissal and page messages into this view.
 */
public class ZXCommentBarContainer extends LinearLayout
        implements Component, View.OnClickListener, ScrollTextView.OnItemClickListener, PopupWindow.OnDismissListener,
        Browser.OnJSCallBackListener {

    private static final String     TAG                        = "ZXCommentBar";
    /** 新增JS交互，获取评论数量 */
    public static final String      METHOD_COMMENT_COUNT       = "getCommentCount";
    /** 新增复制评论功能 */
    public static final String      METHOD_COPY_COMMENTS       = "copyComment";
    /** 新增评论点击自动滚动交互 */
    public static final String      METHOD_SCROLL_COMMENTS     = "scrollToControl";
    /** 通知 native 评论内容滚动 */
    public static final String      METHOD_SCROLL_TO_COMMENTS  = "scrollToComments";
    /** 通知 native 正文内容滚动 */
    public static final String      MEDTHOD_SCROLLBACK_TO_NEWS = "scrollBackToNews";
    /** 根据后台配置决定是否显示评论 bar */
    public static final String      METHOD_SHOW_BOTTOM_BAR     = "showNewsBottomBar";
    /**
     * Both incoming and outgoing messages use these names as the value of the "type" key.
     */
    public static final String      METHOD_PAGE_JUMP           = "pageJump";
    public static final String      METHOD_SEND_COMMENTS       = "newsCallInputBox";
    /**
     * These two keys frame every message in both directions, for example
     * {"type":"getCommentCount","dataContent":{"comment":12}}. onJSCallBack reads dataContent with
     * optString, so a nested object arrives at the handlers as its JSON text.
     */
    public static final String      JS_PROTOCOL_TYPE           = "type";
    public static final String      JS_PROTOCOL_DATA_INFO      = "dataContent";
    public static final int         SOFTKEY_PARAM              = 5;

    /** 未登陆状态拦截评论功能 */
    public static final String      METHOD_LOGIN               = "loginAccount";
    /** 发送评论 */
    public static final String      METHOD_ROBOT_ZX_SEND_COMMENTS  = "sendComments";

    /**
     * Static redirect handed to every PatchProxy.proxy call of this class; the inner and anonymous
     * classes each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView                editView;
    private ScrollTextView          commandView;
    private ShareAndCollect         shareAndCollect;
    private CommentPopupWindow      popupWindow;
    /**
     * The Handler is bound to the looper of the thread that built this view. Each JS handler posts
     * its view changes here instead of touching the views on the callback's thread.
     */
    private Handler                 handler                    = new Handler();
    /**
     * ViewLayoutHelper.updateShareVisibility reads this value. When it is false, the collect
     * button's visibility is left as it was for flags 0 to 2.
     */
    private boolean                 showCollection             = true;
    /**
     * This flag gates sendRobotZXNewsComments. It also gates notifyRobotZXNewsWebScrollState,
     * where the code switch can enable that path as well.
     */
    public boolean                  supportThsMobileComment    = false;
    private Browser                 browser;

    /** 记录当前页面的seq */
    private String                  seq                        = "";
    /** 决定 sharebutton 和 collectbutton出现的时机 */
    private ViewLayoutHelper        layoutHelper               = null;
    /**
     * removeLayoutListener detaches this listener from the activity's decor view and then clears
     * it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set through setStatuaModel. It supplies imgUrl when a comment is sent and receives the
     * comment count on an "updateComments" update; when it is null, both steps are skipped.
     */
    private NewsZXContentPage.StatusModel statusModel;
    /**
     * Called only from handleShowBottomBar, on the handler thread, when the page asks for the bar
     * to be shown.
     */
    private ICommentBarShowListener listener;


    public ZXCommentBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // bindViews has to run before applyTheme, which dereferences editView. It also has to run
        // before ViewLayoutHelper is built, because the helper copies the view references at
        // construction and would otherwise keep nulls.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        applyTheme();

        layoutHelper = new ViewLayoutHelper(shareAndCollect, editView, commandView, this);

        if (shareAndCollect != null) {
            Log.verbose(TAG, "mShareAndCollect != null");
            // Each collect toggle is mirrored into the page as javascript:setCollected('<value>').
            // It is skipped when no browser has been supplied yet or the browser is destroyed.
            shareAndCollect.setOnCallJSCollectedChange(new ShareAndCollect.OnCallJSCollectedChange() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCollectedChanged(String isCollected) {
                    if (PatchProxy.proxy(new Object[]{isCollected}, this, changeQuickRedirect, false, 19952, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.verbose(TAG, "callCollectedChange :" + isCollected);
                    if (browser != null && !browser.isDestroy()) {
                        Log.verbose(TAG, "browser load js");
                        browser.loadUrl("javascript:setCollected('" + isCollected + "')");
                    }
                }
            });
        }

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * The resource id is first mapped to its day-theme counterpart and then looked up in the
     * current skin. Bounds are set to the drawable's minimum size so the drawable can be placed
     * directly, which a drawable with empty bounds would not allow.
     */
    private Drawable getThemeDrawable(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 19922, new Class[]{Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        Drawable drawable = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), resId));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /** 初始化ScrollTextView */
    private void setupScrollText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two entries line up by index with drawablesId. onItemClick uses the position to pick
        // the scroll direction: 0 maps to state 2 and any other position to state 1.
        String commandText[] = { "  ", getResources().getString(R.string.zx_zhengwen) };
        commandView.setText(commandText);
        int drawablesId[] = new int[] { R.drawable.news, R.drawable.article };
        commandView.setDrawable(drawablesId);
        commandView.setOnItemClickListener(this);
        // The same call is used later by updateDataAndUI and handleScrollControl to advance the
        // item when the page reports a different status.
        commandView.startScrollWithNonRepeat();
    }

    private void applyTheme(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // applyTheme runs again in onForeground, so a skin change made while the page was in the
        // background is picked up on return.
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_color_252429_f5f5f5));
        editView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_999999));
    }


    private void bindViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids come from another module's R class. editView is dereferenced immediately, so the
        // inflated layout has to contain zx_edit_tv.
        editView = (TextView) findViewById(com.evtanix.ifind.weituo.R.id.zx_edit_tv);
        editView.setOnClickListener(this);

        commandView = (ScrollTextView) findViewById(com.evtanix.ifind.weituo.R.id.zx_command_tv);
        shareAndCollect = (ShareAndCollect) findViewById(com.evtanix.ifind.weituo.R.id.zx_shareandcollect);
        // Runs last because setupScrollText uses commandView, which is assigned just above.
        setupScrollText();
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Nothing happens unless the context is an Activity and a listener is stored. The SDK check
     * picks removeOnGlobalLayoutListener, which exists from API 16, and falls back to the older
     * removeGlobalOnLayoutListener below that.
     */
    private void removeLayoutListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity) context;
        }
        if(activity != null){
            final View decorView = activity.getWindow().getDecorView();
            if(decorView != null && layoutListener != null){
                if (android.os.Build.VERSION.SDK_INT > 15) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
                // Clearing the field makes a second call a no-op.
                layoutListener = null;
            }
        }
    }

    /**
     * Empties any draft in the popup's comment box, then restores the default text color and the
     * hint. sendComments calls it after sending, and updateDataAndUI calls it when a new page bean
     * arrives.
     */
    private void resetEditHint(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            final ZXCommentBox commentBox = popupWindow.getCommentBox();
            if(commentBox !=null){
                //重置ZXCommentBox的内容
                Editable editable = commentBox.getEditable();
                editable.clear();
            }
        }
        editView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_999999));
        editView.setText(getResources().getString(com.evtanix.ifind.weituo.R.string.zx_say_something));
    }


    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //对话框消失
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if (shareAndCollect != null) {
            shareAndCollect.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareAndCollect != null) {
            shareAndCollect.onForeground();
        }
        //更新皮肤
        applyTheme();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes both listeners that updateDataAndUI registered, so the browser no longer
        // delivers messages to this view or to its share area after removal.
        if (browser != null) {
            browser.removeJSCallBackListener(this);
            browser.removeJSCallBackListener(shareAndCollect);
        }
        if (shareAndCollect != null) {
            shareAndCollect.onRemove();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19938, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only editView gets this listener in bindViews, but the id check keeps taps from other
        // views from opening the popup.
        if (v.getId() == com.evtanix.ifind.weituo.R.id.zx_edit_tv) {
            // When user info is missing, ensureLoggedIn opens the login screen and returns false,
            // so the popup is not shown and no click event is sent.
            if (ensureLoggedIn()) {
                // The popup is anchored to the page title bar found in the root view. If that bar
                // is absent, showAt returns without showing anything.
                View attachView = getRootView().findViewById(com.fennevex.R.id.page_title_bar);
                NewCBASBuilder builder = new NewCBASBuilder();
                builder.addParam("news", seq).send("ziXunDetail_btmFunc_comment", Action.CLICK, false);
                showPopupWindow(attachView);
            }
        }
    }

    /**
     * Returns true only when MiddlewareProxy reports that user info is present; otherwise it
     * starts the login flow as a side effect.
     */
    private boolean ensureLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19939, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(getContext());
            return false;
        }
        return true;
    }

    private void showPopupWindow(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 19940, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup is built once and reused, so text typed earlier is still there when the box
        // reopens. The comment box is given this container as its context.
        if (popupWindow == null) {
            popupWindow = new CommentPopupWindow(getContext(), R.layout.pouwin_zx_command);
            popupWindow.setOnDismissListener(this);
            popupWindow.getCommentBox().setContext(this);
        }
        popupWindow.showAt(parent);
    }


    /**
     * Every tap sends a click event first. Position 0 then sends state 2 and any other position
     * sends state 1, for example a tap on the second item sends control 1. Each state goes to both
     * the scrollToControl path and the NotifyWebHandleEvent path.
     */
    @Override
    public void onItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19942, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NewCBASBuilder cbasBuilder = new NewCBASBuilder();
        cbasBuilder.addParam("news", seq).send("ziXunDetail_btmFunc_msgBrd", Action.CLICK, false);
        if (position != 0) {
            notifyWebScrollState(1);
            notifyRobotZXNewsWebScrollState(1);
        } else {
            notifyWebScrollState(2);
            notifyRobotZXNewsWebScrollState(2);
        }
    }


    /**
     * This is only registered as the listener of popupWindow, so popupWindow is already assigned
     * whenever it runs. Text that is not blank is shown as a colored draft label followed by the
     * HTML-escaped content: "a<b" is displayed as the label plus "a<b" instead of being read as
     * markup. Text such as "   " brings back the hint.
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String editTextHint = getResources().getString(com.evtanix.ifind.weituo.R.string.zx_say_something);
        ZXCommentBox commentBox = popupWindow.getCommentBox();
        if (commentBox != null) {
            String content = commentBox.getEditable().toString();
            if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {
                int colorStr = ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_color_fd4332_e93030);
                // getSkinColor returns an int, which is inserted into the font tag as its decimal
                // text.
                String color = "<font color='" + colorStr + "'> " + getResources().getString(R.string.zx_draft) + "</font>";
                editView.setText(Html.fromHtml(color + TextUtils.htmlEncode(content)));
            } else {
                editView.setText(editTextHint);
            }
        }
    }

    /** 评论输入弹框 */
    public class CommentPopupWindow extends PopupWindow {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ZXCommentBox commentBox;

        public CommentPopupWindow(Context context, int rootLayout) {
            super(context);
            View rootView = createContentView(context, rootLayout);
            // Width is the full screen width and height wraps the content, so the sizes from
            // setupPopup decide the window size.
            setupPopup(rootView, HexinUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT);
            if (rootView instanceof ZXCommentBox) {
                commentBox = (ZXCommentBox) rootView;
                commentBox.setPopupWindow(this);
            }
        }

        private View createContentView(Context context, int rootLayout) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(rootLayout)}, this, changeQuickRedirect, false, 19960, new Class[]{Context.class, Integer.TYPE}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating with a null root drops the root's XML layout parameters; setupPopup
                // supplies the size instead.
                return inflater.inflate(rootLayout, null);
            }
        }

        public ZXCommentBox getCommentBox() {
            return commentBox;
        }

        /** 初始化PopupWindow */
        private void setupPopup(View contentView, int width, int height) {
            if (PatchProxy.proxy(new Object[]{contentView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 19961, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // ADJUST_RESIZE makes the popup resize when the soft keyboard opens rather than being
            // covered by it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setWidth(width);
            setHeight(height);
            setContentView(contentView);
            // Focusable lets the box's text field take keyboard input. A non-null transparent
            // background is set because PopupWindow dismisses on outside touches only when it has
            // a background on older platform versions.
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            setOutsideTouchable(true);
            setTouchable(true);
            setAnimationStyle(R.style.PopupNoAnimation);
        }

        /**
         * 打开对话框
         *
         * @param view
         */
        public void showAt(final View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19962, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view == null) {
                return;
            }
            // Drops the popup below the anchor (the title bar) and then asks the comment box to
            // open the system keyboard.
            showAsDropDown(view);
            commentBox.showOrHideSystemInput(true);
        }
    }

    /** 显示主界面 */
    public void updateDataAndUI(WebViewPageBean pageBean, Browser browser, Map<Integer, Map<String, Object>> paramsMap) {
        if (PatchProxy.proxy(new Object[]{pageBean, browser, paramsMap}, this, changeQuickRedirect, false, 19923, new Class[]{WebViewPageBean.class, Browser.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (browser == null) {
            return;
        }
        this.browser = browser;
        browser.registerJSCallBackListener(this);
        this.browser.registerJSCallBackListener(shareAndCollect);
        if (pageBean != null) {
            // Compares loopers so the reset runs immediately on the main thread and is posted from
            // any other thread, because resetEditHint touches views.
            if(Looper.myLooper() == Looper.getMainLooper()){
                resetEditHint();
            }else{
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19953, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        resetEditHint();
                    }
                });
            }
        }

        if (paramsMap != null) {
            shareAndCollect.updateParam(paramsMap);
        }
        // Hands the same browser to the share area, which the collect callback from
        // onFinishInflate does not cover.
        if (shareAndCollect != null) {
            shareAndCollect.setmBrowser(browser);
        }
    }

    /**
     * fromWeb.url carries a command name. "updateComments" clears the draft, restores the hint and
     * copies params["comments"] into statusModel.message and the scrolling text.
     * "updateShareCount" updates the share count label. Any other value is treated as a status
     * name for the scrolling text, which advances only if it is not already in that status.
     */
    public void updateDataAndUI(WebDataBackListener.ModelFromWeb fromWeb) {
        if (PatchProxy.proxy(new Object[]{fromWeb}, this, changeQuickRedirect, false, 19924, new Class[]{WebDataBackListener.ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }

        if (fromWeb != null) {
            if ("updateComments".equals(fromWeb.url)) {
                String editTextHint = getResources().getString(com.evtanix.ifind.weituo.R.string.zx_say_something);
                if (popupWindow != null) {
                    final ZXCommentBox commentBox = popupWindow.getCommentBox();
                    if (commentBox != null) {
                        //重置ZXCommentBox的内容
                        Editable editable = commentBox.getEditable();
                        editable.clear();
                    }
                }
                //重置主界面的EditView的内容
                editView.setText(editTextHint);

                //更新评论数量
                HashMap<String, String> params = fromWeb.params;
                // The count is applied only when the params contain "comments" and statusModel has
                // been set; otherwise the scrolling text keeps its old count.
                if (params != null && params.containsKey("comments")) {
                    if(statusModel != null){
                        statusModel.message = fromWeb.params.get("comments");
                        commandView.updateComments(statusModel.message);
                    }
                }

            }else if("updateShareCount".equals(fromWeb.url)){
                //更新分享数量
                HashMap<String, String> params = fromWeb.params;
                if (params != null && params.containsKey("shareCount")) {
                    String  shareCount = fromWeb.params.get("shareCount");
                    Log.info("sharecount","ZXCommentBarContainer updateDataAndUI shareCount = "+shareCount);
                    // getShareSum can return null, in which case the share count is dropped.
                    if(shareAndCollect!=null && shareAndCollect.getShareSum()!=null){
                        shareAndCollect.getShareSum().updateComments(shareCount);
                    }
                }
            }else{
                // For example, url "scrollToComments" while the text shows another status advances
                // it once; a repeated "scrollToComments" changes nothing.
                if (!commandView.isCurrentStatus(fromWeb.url)) {
                    commandView.startScrollWithNonRepeat();
                }
            }
        }
    }

    public void updateScrolltextView(String comments) {
        if (PatchProxy.proxy(new Object[]{comments}, this, changeQuickRedirect, false, 19948, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        commandView.updateComments(comments);
    }

    /** 处理收藏状态的变化 */
    public void changeCollectBtnStatus(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19949, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        shareAndCollect.setCollectBtnChecked(isChecked);
    }

    /**
     * A "comment" value that is missing or not numeric falls back to -1 and is ignored, while
     * {"comment":12} posts updateComments("12"). Every path returns false, so onJSCallBack goes on
     * to its other checks, none of which match this type, and ends up returning false.
     */
    private boolean handleCommentCount(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19928, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        try {
            JSONObject protocolData_obj = new JSONObject(message);
            int comment_count = protocolData_obj.optInt("comment", -1);
            if (comment_count != -1) {
                final int commentCount = comment_count;
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19956, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        commandView.updateComments(commentCount + "");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Non-empty "content" is copied to the clipboard on the handler thread, and an empty or
     * missing value is ignored. Every path returns false, as in handleCommentCount.
     */
    private boolean handleCopyComment(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19929, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        try {
            JSONObject protocolData_obj = new JSONObject(message);
            final String copy = protocolData_obj.optString("content", "");
            if (!TextUtils.isEmpty(copy)) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19957, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ClipUtils.copyToClipboard(getContext(), copy);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A "control" value of 1 maps to "scrollToNEWS", and any other value except the -1 default
     * maps to "scrollToComments"; for example, control 0 gives "scrollToComments". The scrolling
     * text advances only when its current status differs. Every path returns false.
     */
    private boolean handleScrollControl(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19930, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        try {
            JSONObject protocolData_obj = new JSONObject(message);
            final int controlFlag = protocolData_obj.optInt("control", -1);
            if (controlFlag != -1) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19958, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        String status = (controlFlag == 1) ? "scrollToNEWS" : "scrollToComments";
                        if (!commandView.isCurrentStatus(status)) {
                            commandView.startScrollWithNonRepeat();
                        }
                    }
                });
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other handlers, this one returns true on every path, including null input and
     * parse errors, so the message always counts as consumed. Only "isShow": true does anything,
     * by posting listener.showCommentBar; false does not hide the bar.
     */
    private boolean handleShowBottomBar(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19931, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            boolean isShow = jsonObject.optBoolean("isShow", false);
            if (isShow) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19959, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if(listener != null){
                            listener.showCommentBar();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A non-empty "url" builds SimpleBrowserParams from the url and title (optString gives "" for
     * a missing title), posts the frame action to the handler and returns true. An empty url or a
     * parse error returns false, so onJSCallBack keeps looking for a handler.
     */
    private boolean handlePageJump(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19927, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            final String url = jsonObject.optString("url");
            String title = jsonObject.optString("title");

            boolean ret = true;
            if (!TextUtils.isEmpty(url)) {
                SimpleBrowserParams params = new SimpleBrowserParams(url, title);
                final EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 5000, false);
                frameAction.setParam(new EQParam(101, params));
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19955, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), frameAction);
                    }
                });
            } else {
                ret = false;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通知网页滚动到指定位置
     *
     * @param state 滚动控制值
     */
    public void notifyWebScrollState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 19932, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JS_PROTOCOL_TYPE, METHOD_SCROLL_COMMENTS);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("control", state);

                jsonObject.put(JS_PROTOCOL_DATA_INFO, jsonObject2);
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result != null) {
                browser.loadUrl("javascript:" + METHOD_SCROLL_COMMENTS + "('" + result + "')");
            }
        }

    }

    /**
     * Returns unless the code switch or supportThsMobileComment is on. State 1 sends the client
     * event "news_to_comments" and then scrollBackToNews. State 2 sends "comments_to_news" and
     * then scrollToComments. Any other state sends nothing.
     */
    public void notifyRobotZXNewsWebScrollState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 19944, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!CodeSwitch.getSwitchFlagWithDefault("switch_code_support_ths_scroll_web", false) && !supportThsMobileComment) {
            return;
        }
        if (state == 1) {
            NotifyNativeEventToWeb.sendClientEventToWeb("news_to_comments", 2, null);
            NotifyWebHandleEvent.notifyWebHandle(MEDTHOD_SCROLLBACK_TO_NEWS, null, false);
        } else if (state == 2) {
            NotifyNativeEventToWeb.sendClientEventToWeb("comments_to_news", 2, null);
            NotifyWebHandleEvent.notifyWebHandle(METHOD_SCROLL_TO_COMMENTS, null, false);
        }
    }


    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Input that is not JSON leaves type empty and returns false, and so does a message without
     * dataContent. Types are tried in a fixed order, and true is returned only when a handler
     * returned true. "loginAccount" always returns true after posting the login action, whatever
     * its dataContent holds.
     */
    @Override
    public boolean onJSCallBack(WebView webView, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 19926, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Log.verbose(TAG, "onJSCallBack message = " + message);
        if (message == null) {
            return false;
        }
        // protocolData defaults to null so a missing dataContent key fails the emptiness check
        // below.
        String type = "", protocolData = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            type = jsonObject.optString(JS_PROTOCOL_TYPE, "");
            protocolData = jsonObject.optString(JS_PROTOCOL_DATA_INFO, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(protocolData)) {
            //参数缺失，放弃处理
            return false;
        }

        if (METHOD_COMMENT_COUNT.equals(type) && handleCommentCount(protocolData)) {
            return true;
        }
        if (METHOD_COPY_COMMENTS.equals(type) && handleCopyComment(protocolData)) {
            return true;
        }
        if (METHOD_SCROLL_COMMENTS.equals(type) && handleScrollControl(protocolData)) {
            return true;
        }
        if (METHOD_SHOW_BOTTOM_BAR.equals(type) && handleShowBottomBar(protocolData)) {
            return true;
        }
        if (METHOD_PAGE_JUMP.equals(type) && handlePageJump(protocolData)) {
            return true;
        }
        if (METHOD_LOGIN.equals(type)) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19954, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);

                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                }
            });
            return true;
        }
        return false;
    }

    /** 调用js发送评论 */
    public void sendComments(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String result = content;
        if (browser != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JS_PROTOCOL_TYPE, METHOD_SEND_COMMENTS);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("content", result);
                jsonObject2.put("status", 1);

                jsonObject.put(JS_PROTOCOL_DATA_INFO, jsonObject2);
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result != null) {
                // 作为转义后的JS字符串传入，避免评论内容中的引号破坏脚本
                browser.loadUrl("javascript:" + METHOD_SEND_COMMENTS + "(" + JSONObject.quote(result) + ")");
            }
        }

        // This receives the raw comment content whether or not a browser is set.
        sendRobotZXNewsComments(content);
        //重置
        resetEditHint();
    }

    /** 给WEB发送评论消息 */
    public void sendRobotZXNewsComments(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 19945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (statusModel != null && supportThsMobileComment) {
            NotifyWebHandleEvent.notifyWebHandle(METHOD_ROBOT_ZX_SEND_COMMENTS,
                    new String[] { statusModel.imgUrl, content, MiddlewareProxy.getUserId() }, true);
        }
    }


    /**
     * Stores the model for comment counts and sending, and passes it on to the share area.
     * shareAndCollect is dereferenced here, so this has to be called after inflation.
     */
    public void setStatuaModel(NewsZXContentPage.StatusModel statuaModel) {
        if (PatchProxy.proxy(new Object[]{statuaModel}, this, changeQuickRedirect, false, 19937, new Class[]{NewsZXContentPage.StatusModel.class}, Void.TYPE).isSupported) {
            return;
        }
        statusModel = statuaModel;
        shareAndCollect.setStatusModel(statuaModel);
    }

    /**
     * Only when AppProvider reports an iPad, and only if a popup already exists: the old popup is
     * dismissed, so onDismiss shows its draft on editView, and a new popup is inflated for the new
     * configuration and given the same listener and context. On other devices the popup is kept as
     * it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 19941, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);

        //手动销毁再重新创建
        if (AppProvider.instance.isIpad(getContext())) {
            if (popupWindow != null) {
                popupWindow.dismiss();

                popupWindow = new CommentPopupWindow(getContext(), R.layout.pouwin_zx_command);
                popupWindow.setOnDismissListener(this);
                popupWindow.getCommentBox().setContext(this);
            }
        }
    }

    /** 设置是否显示收藏按钮 */
    public void setShowCollection(boolean showCollection) {
        if (PatchProxy.proxy(new Object[]{new Byte(showCollection ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19951, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shareAndCollect != null) {
            shareAndCollect.setShowCollection(showCollection);
        }
        this.showCollection = showCollection;
    }

    /**
     * Returns false until onFinishInflate has built the helper; otherwise the result is that of
     * layoutByFlag, which also shows or hides this whole bar.
     */
    public boolean showViewByFlag(int flag, int extraFlag, boolean isUnified) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), new Integer(extraFlag), new Byte(isUnified ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19933, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if(layoutHelper != null){
            return layoutHelper.layoutByFlag(flag, extraFlag, isUnified);
        }else{
            return false;
        }
    }

    /**
     * Forwards to the share area when it exists; contentHeight is passed through unchanged.
     */
    public void setShareInfo(String shareUrl, String shareTitle, String shareDescription, String shareUrlFrientster, int contentHeight) {
        if (PatchProxy.proxy(new Object[]{shareUrl, shareTitle, shareDescription, shareUrlFrientster, new Integer(contentHeight)}, this, changeQuickRedirect, false, 19947, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
            if (shareAndCollect != null) {
                shareAndCollect.setShareInfo(shareUrl, shareTitle, shareDescription, shareUrlFrientster, contentHeight);
            }
    }

    /**
     * Read later by sendRobotZXNewsComments and notifyRobotZXNewsWebScrollState; setting it does
     * not resend anything.
     */
    public void setSupportThsMobileComment(boolean supportThsMobileComment) {
        this.supportThsMobileComment = supportThsMobileComment;
    }

    /**
     * The listener is called from handleShowBottomBar through the handler, so it runs on the
     * handler's thread.
     */
    public void setListener(ICommentBarShowListener listener) {
        this.listener = listener;
    }

    /**
     * The value is attached to later click events only.
     */
    public void setSeq(String seq) {
        this.seq = seq;
    }

    /** 显示隐藏收藏按钮 */
    public void setCollectVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19950, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shareAndCollect != null) {
            shareAndCollect.setCollectVisible(visible);
        }
    }

    /** 处于不同显示阶段 */
    public class ViewLayoutHelper{

        public static ChangeQuickRedirect changeQuickRedirect;

        /** 需要调整的View：评论框，命令框，右侧分享和收藏区域 */
        private ScrollTextView commandView;
        private TextView       editView;
        private ShareAndCollect shareAndCollect;
        private LinearLayout    parentLayout;

        ViewLayoutHelper(ShareAndCollect shareAndCollect, TextView editButton,
                         ScrollTextView commandButton, LinearLayout parent) {
            this.commandView = commandButton;
            this.editView = editButton;
            this.parentLayout = parent;
            this.shareAndCollect = shareAndCollect;
        }

        /**
         * 计算布局
         *
         * @param flag
         */
        public boolean layoutByFlag(int flag, int extraFlag, boolean isUnified) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), new Integer(extraFlag), new Byte(isUnified ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19963, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (isUnified && flag == 4) {    // 统一判定收藏不显示按钮
                return false;
            }
            boolean visible = updateLayoutParams(flag, extraFlag);
            if(visible){
                parentLayout.setVisibility(View.VISIBLE);
            }else{
                parentLayout.setVisibility(View.GONE);
            }
            return visible;
        }

        /**
         * extraFlag 0 shows the share area alone at full width; 1 shows the edit view next to an
         * 85dp share area; 2 shows the scrolling text next to a weighted share area; any other
         * value shows all three. Only case 0 takes the return value of updateShareVisibility, so
         * in the other cases the bar stays visible even when flag 3 hides the share area.
         */
        private boolean updateLayoutParams(int flag, int extraFlag) {
            // 设置三大button布局参数
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag), new Integer(extraFlag)}, this, changeQuickRedirect, false, 19964, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            boolean result = true;
            switch (extraFlag) {
                case 0:
                    //表示清空原先的布局
                    editView.setVisibility(View.GONE);
                    commandView.setVisibility(View.GONE);
                    // The casts assume this helper's views sit directly in a LinearLayout, since
                    // LayoutParams here is LinearLayout.LayoutParams.
                    LayoutParams layoutParams = (LayoutParams) shareAndCollect.getLayoutParams();
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.weight = 1;
                    shareAndCollect.setLayoutParams(layoutParams);

                    result = updateShareVisibility(flag);
                    break;
                case 1:
                    LayoutParams layoutParams1 = (LayoutParams) shareAndCollect.getLayoutParams();
                    layoutParams1.width = getResources().getDimensionPixelSize(R.dimen.global_85dp);
                    layoutParams1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    layoutParams1.weight = 1;
                    shareAndCollect.setLayoutParams(layoutParams1);

                    LayoutParams layoutParams2 = (LayoutParams) editView.getLayoutParams();
                    layoutParams2.width = getResources().getDimensionPixelSize(R.dimen.global_190dp);
                    layoutParams2.weight = 1;
                    layoutParams2.gravity = Gravity.CENTER;
                    editView.setLayoutParams(layoutParams2);

                    editView.setVisibility(View.VISIBLE);
                    commandView.setVisibility(View.GONE);
                    updateShareVisibility(flag);
                    break;
                case 2:
                    LayoutParams layoutParams0 = (LayoutParams) shareAndCollect.getLayoutParams();
                    // Both widths are 0 and the scrolling text has weight 1, so the weights split
                    // the space. With flag 0, which shows both share and collect, the share area
                    // gets 2 of 3 parts; with any other flag each side gets half.
                    if (flag == 0) {
                        layoutParams0.weight = 2;
                    }else{
                        layoutParams0.weight = 1;
                    }
                    layoutParams0.width = 0;
                    shareAndCollect.setLayoutParams(layoutParams0);

                    LayoutParams layoutParams3 = (LayoutParams) commandView.getLayoutParams();
                    layoutParams3.weight = 1;
                    layoutParams3.width = 0;
                    layoutParams3.gravity = Gravity.CENTER;
                    // The left margin is reset because the default case sets a 12dp margin on this
                    // view, and that margin would otherwise carry over into this layout.
                    layoutParams3.leftMargin = 0;
                    commandView.setLayoutParams(layoutParams3);
                    editView.setVisibility(View.GONE);
                    commandView.setVisibility(View.VISIBLE);
                    updateShareVisibility(flag);
                    break;
                default:
                    LayoutParams shareParams = (LayoutParams) shareAndCollect.getLayoutParams();
                    shareParams.width = LayoutParams.WRAP_CONTENT;
                    shareParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    shareParams.weight = 1;
                    shareAndCollect.setLayoutParams(shareParams);

                    LayoutParams editParams = (LayoutParams) editView.getLayoutParams();
                    editParams.width = getResources().getDimensionPixelSize(R.dimen.global_190dp);
                    editParams.gravity = Gravity.CENTER;
                    // Gives 12dp between the edit view and its neighbour, and the scrolling text
                    // below gets the same margin.
                    editParams.leftMargin = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_12dp);
                    editView.setLayoutParams(editParams);

                    LayoutParams scrollParams = (LayoutParams) commandView.getLayoutParams();
                    scrollParams.width = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_75);
                    scrollParams.gravity = Gravity.CENTER;
                    scrollParams.leftMargin = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_12dp);
                    commandView.setLayoutParams(scrollParams);
                    editView.setVisibility(View.VISIBLE);
                    commandView.setVisibility(View.VISIBLE);

                    updateShareVisibility(flag);
                    break;
            }
            return result;
        }

        /**
         * Flags 0, 1 and 2 make the share area visible and show or hide the share button. The
         * collect button is changed only when showCollection is true. Flag 3 hides the whole area
         * and returns false, and any other flag, such as 4, changes nothing and returns true.
         */
        private boolean updateShareVisibility(int flag) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 19965, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            boolean result = true;
            switch (flag) {
                case 0:
                    //分享收藏都显示
                    shareAndCollect.setVisibility(View.VISIBLE);
                    shareAndCollect.getShareButton().setVisibility(View.VISIBLE);
                    if (showCollection) {
                        shareAndCollect.getCollectButton().setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:    //只显示收藏
                    shareAndCollect.setVisibility(View.VISIBLE);
                    shareAndCollect.getShareButton().setVisibility(View.GONE);
                    if (showCollection) {
                        shareAndCollect.getCollectButton().setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:    //只显示分享
                    shareAndCollect.setVisibility(View.VISIBLE);
                    shareAndCollect.getShareButton().setVisibility(View.VISIBLE);
                    if (showCollection) {
                        shareAndCollect.getCollectButton().setVisibility(View.GONE);
                    }
                    break;
                case 3:    //隐藏根布局 所有view 都不显示
                    shareAndCollect.setVisibility(View.GONE);
                    result = false;
                    break;
                default:
                    break;
            }
            return result;
        }
    }

    /**
     * Implemented by the page that hosts the bar, so the page can display a bar that it kept
     * hidden by default.
     */
    public interface ICommentBarShowListener{
        /** 强制显示评论bar */
        public void showCommentBar();
    }

}
