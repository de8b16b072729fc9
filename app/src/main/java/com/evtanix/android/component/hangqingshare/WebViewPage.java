/*
 * Hosts a web page that can be shared and closed with a right swipe, filling its browser from
 * runtime parameters. After inflation, initViews wires the browser and share button and adds a
 * hidden StockInfoParse child. That child receives the Component callbacks: parseRuntimeParam
 * stores valueType, url and shareUrl in the outer page and then loads the url, while onForeground
 * and onBackground pass through to the browser. onTouch watches touches on the browser and runs a
 * back action for a long horizontal right swipe. The share button builds a ShareModel from the
 * stored urls.
 */
package com.evtanix.android.component.hangqingshare;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

public class WebViewPage extends RelativeLayout implements ComponentContainer, View.OnTouchListener, View.OnClickListener {
    public static final int NEWS_TYPE_ZX = 1;
    public static final int NEWS_TYPE_F10 = 2;
    public static final int NEWS_TYPE_MSGCENTER = 3;
    private static final int NEWS_TYPE_ZX_DEFAULT = 1;
    private static final int NEWS_TYPE_F10_DEFAULT = 2;
    private static final String TAG = "NewsZXContentPage";
    private String url;
    private String shareUrl;
    private Browser browser;
    /**
     * Touch-down coordinates, kept until ACTION_UP to measure how far the finger travelled.
     */
    private float downX;
    private float downY;
    /**
     * Stays 0 until the first move, then 1 if the latest move ended right of the down point, else
     * 2.
     */
    private int swipeDirection;
    /**
     * Set by parseRuntimeParam and read by getTitleStruct; value 61 switches the title to one
     * built from the user name.
     */
    private int valueType;
    private String title;

    private TextView shareButton;

    public WebViewPage(Context context) {
        super(context);
    }

    public WebViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Clears the URL held by WXUtil each time the page is inflated.
        initWeixin();
        // browser must be assigned here before parseRuntimeParam or the foreground callbacks run,
        // since loadUrl and those callbacks use it.
        browser = (Browser) findViewById(R.id.browser);
        browser.setOnTouchListener(this);
        shareButton = (TextView) findViewById(com.evtanix.ifind.android.R.id.share);
        shareButton.setOnClickListener(this);
        // A zero-size child added only so the container can reach this page's Component callbacks;
        // it shows nothing.
        WebViewPage.StockInfoParse cpst = new WebViewPage.StockInfoParse(getContext());
        cpst.setHeight(0);
        cpst.setWidth(0);
        addView(cpst);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        String titleText = "分享";
        // When no UserInfo is available, the default title text is kept even for type 61.
        if (valueType == 61) {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                titleText = userInfo.getUserName() + "的自选股指数";
            }
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setMiddleView(TitleBarViewBuilder.buildTitleText(getContext(), titleText));
        return titleBarStruct;
    }

    private void loadUrl() {
        Log.verbose("AM_NEWS", "NewsZXContentPage initData() mUrl=" + url);
        // Cookies are synced for the url before it is loaded; the browser receives the synced URL,
        // not the raw one.
        String synUrl = MiddlewareProxy.syncCookies(url);
        browser.loadCustomerUrl(synUrl);
    }

    /**
     * 加载内容
     */
    public void loadStrContent(String strContent) {
        Log.verbose("AM_NEWS", "NewsZXContentPage loadStrContent()");
        // Renders the HTML string directly and leaves url and shareUrl unchanged, so sharing still
        // uses the last loaded URL.
        browser.loadData(strContent, "text/html; charset=UTF-8", "UTF-8");
    }

    private void initWeixin() {
        WXUtil.setUrl("");
    }

    // A mostly horizontal swipe counts once it exceeds a quarter of the screen width
    private boolean isSwipeRight(float xDiff, float yDiff) {
        if (Math.abs(xDiff) > Math.abs(yDiff)) {
            int screenWidth = HexinUtils.getScreenWidth();
            return screenWidth > 0 && xDiff > screenWidth / 4.0;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.verbose("AM_NEWS", "NewsZXContentPage onTouch()");
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the last ACTION_MOVE decides the direction, so a swipe that reverses at the
                // end counts as direction 2.
                if (x > downX) {
                    swipeDirection = 1;
                } else {
                    swipeDirection = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                float xDiff = x - downX;
                float yDiff = y - downY;
                // Example: with a 1080 px wide screen the threshold is 270 px; a release 300 px
                // right and 40 px down runs EQBackAction(1), while 200 px right does nothing.
                if (swipeDirection == 1 && isSwipeRight(xDiff, yDiff)) {
                    EQBackAction action = new EQBackAction(1);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                }
                break;
            default:
                break;

        }
        // Returning false leaves every touch unconsumed, so the browser still scrolls and handles
        // taps.
        return false;
    }

    /*************************************************ComponentContainer********************************************************/
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /*************************************************StockInfoParse********************************************************/
    public class StockInfoParse extends TextView implements Component {
        public StockInfoParse(Context context) {
            super(context);
        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }

        @Override
        public void onBackground() {
            // The null check covers calls that arrive before initViews has assigned browser.
            if (browser != null) {
                browser.onBackGround();
            }
        }

        @Override
        public void onForeground() {
            if (browser != null) {
                browser.onForground();
            }
        }

        @Override
        public void onRemove() {

        }

        @Override
        public void parseRuntimeParam(EQParam eqParam) {
            Log.verbose("AM_NEWS", "NewsZXContentPage parseRuntimeParam()");
            if (eqParam != null) {
                // valueType is stored before the switch, so any type, even one with no branch,
                // still affects getTitleStruct.
                valueType = eqParam.getValueType();
                switch (eqParam.getValueType()) {
                    // Types 24 and 37 also take the title from the struct's summary info; type 41
                    // sets only the urls.
                    case 24:
                    case 37: {
                        EQWebViewListStruct struct = (EQWebViewListStruct) eqParam.getValue();
                        if (struct != null) {
                            url = struct.getCurrentUrl();
                            shareUrl = url;
                            title = struct.getSummaryInfo();
                        }
                    }
                    break;
                    case 41: {
                        EQWebViewListStruct struct = (EQWebViewListStruct) eqParam.getValue();
                        if (struct != null) {
                            url = struct.getCurrentUrl();
                            shareUrl = url;
                        }
                    }
                    break;
                    // Type 60 has no break and continues into the 61 branch, which assigns the
                    // same string value again.
                    case 60: {
                        url = (String) eqParam.getValue();
                        shareUrl = url;
                    }
                    case 61: {
                        url = (String) eqParam.getValue();
                        shareUrl = url;
                    }
                    break;
                    default:
                        break;
                }
            }
            // Runs even when eqParam is null or the type matched no branch, reloading whatever url
            // already holds.
            loadUrl();
        }

        @Override
        public int OnNotifyProcess(String url) {
            return 0;
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public void onActivity() {
        }
    }

    @Override
    public void onClick(View v) {
        shareContent();
    }

    private void shareContent() {
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = "  ";
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        shareModel.description = "行情分析";
        // shareUrl is set from the loaded url by types 24, 37, 41, 60 and 61. For other types it
        // keeps an earlier value or stays null.
        shareModel.contentId = shareUrl;
        // String concatenation with a null url gives "shareimage_null"; for url "abc" the tag is
        // "shareimage_abc".
        shareModel.shareTagValue = "shareimage_" + url;
        shareModel.shareWay = 8;
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();

        UserBehaviorAnalysis userBehaviorAnalysis = MiddlewareProxy.getBehaviorAnalysis();
        // The share click is recorded only when a behavior-analysis instance is available; the
        // dialog is shown either way.
        if (userBehaviorAnalysis != null) userBehaviorAnalysis.recordEvent("share_zx", 1, UserBehaviorAnalysis.currentTimeSeconds());
    }

}
