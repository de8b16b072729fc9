/*
 * Shows a news article in a Browser web view inside a container page. After inflation it finds the
 * browser, registers itself as the browser's touch listener and adds a zero-sized StockInfoParse
 * child. That inner component receives runtime parameters, writes url, shareTitle and
 * showFontSetting into this page, and then loads the url. Menu items change a stored font index or
 * open a share dialog, and a long rightward horizontal swipe posts a back action. getTitleStruct
 * reads showFontSetting each time it runs, so the title bar depends on whether parameters arrived
 * before it was built.
 */
package com.evtanix.ifind.weituo.common;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.DetailWebFontSettingService;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewsZXContentPage extends LinearLayout implements ComponentContainer, View.OnTouchListener {


    public static final int NEWS_TYPE_ZX = 0x1;
    public static final int NEWS_TYPE_F10 = 0x2;
    public static final int NEWS_TYPE_MSGCENTER = 0x3;
    /**
     * FLAG_ONE marks that the latest move went right of the touch-down point; FLAG_TWO marks any
     * other move.
     */
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    /**
     * Robust's PatchProxy consults this field at the top of each method; when it reports
     * isSupported, the patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    /**
     * Written by StockInfoParse.parseRuntimeParam, then replaced by initData4 with the result of
     * TradeProxy.getUrlProperty; it is also sent as the share contentId.
     */
    private String url;

    /**
     * Read only by shareToWeixin, which puts it in the share model as the link even when it is
     * empty.
     */
    private String shareLink;
    private String shareTitle;
    /**
     * Cleared only by parameter type 59; getTitleStruct adds its font icon only when this is
     * false, so the default true gives a bare title bar.
     */
    private boolean showFontSetting = true;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88533, new Class[0], void.class).isSupported) {
            return;
        }
        // initView must run after inflation, because findViewById only finds the browser once the
        // children exist.
        initExtras();
        browser = (Browser) findViewById(R.id.browser);
        // onTouch always returns false, so the browser still scrolls and clicks normally while
        // this page watches for swipes.
        browser.setOnTouchListener(this);
        // The child has zero size, so it draws nothing; as an inner class, its parseRuntimeParam
        // writes straight into this page's fields.
        StockInfoParse stockInfoParse = new StockInfoParse(getContext());
        stockInfoParse.setHeight(0);
        stockInfoParse.setWidth(0);
        addView(stockInfoParse);
    }


    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 88534, new Class[]{MenuItem.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (item != null) {
            if (item.getItemId() == com.evtanix.ifind.weituo.R.id.action_zx_large_font) {
                // Reads the stored index (default 1), subtracts one and clamps it to 0..3; for
                // example a stored 0 gives -1, which is saved as 0.
                int i = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1) - 1;
                if (i < 0) {
                    i = 0;
                } else if (i > 3) {
                    i = 3;
                }
                SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", i);
                // Returning true marks the item as consumed; the share branch falls through to
                // return false.
                return true;
            } else if (item.getItemId() == com.evtanix.ifind.weituo.R.id.action_zx_min_font) {
                // Adds one and clamps to 0..3; for example a stored 3 gives 4, which is saved back
                // as 3.
                int i = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1) + 1;
                if (i > 3) {
                    i = 3;
                } else if (i < 0) {
                    i = 0;
                }
                SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", i);
                return true;
            } else if (item.getItemId() == com.evtanix.ifind.weituo.R.id.action_share) {
                WeiXinShare.reportBehavior("wx_onclick");
                ShareManager shareManager = new ShareManager(getContext());
                ShareModel model = new ShareModel();
                model.mediaType = 3;
                model.title = "";
                model.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
                model.description = shareTitle;
                model.contentId = url;
                model.shareWay = 1;
                // This link is written elsewhere under the same keys. The dialog opens only when
                // the read returns a non-empty link.
                model.urlFriendster = SPConfig.readString(getContext(), "_sp_f10_button", "f10_selected_url");
                shareManager.setShareModel(model);
                if (!TextUtils.isEmpty(model.urlFriendster)) {
                    shareManager.showDefaultShareDialog();
                }
                // The stored link is wiped after every share attempt, so a second tap with no new
                // write reads an empty link and shows no dialog.
                SPConfig.writeString(getContext(), "_sp_f10_button", "f10_selected_url", "");
            }
        }
        return false;
    }

    /**
     * Unlike the menu share, this path takes the link from shareLink and always opens the dialog.
     */
    private void shareToWeixin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88529, new Class[0], void.class).isSupported) {
            return;
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager manager = new ShareManager(getContext());
        ShareModel model = new ShareModel();
        model.mediaType = 3;
        model.title = "";
        model.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        model.description = shareTitle;
        model.contentId = url;
        model.shareWay = 1;
        model.urlFriendster = shareLink;
        manager.setShareModel(model);
        manager.showDefaultShareDialog();
        Log.info("showweixindialog", model.urlFriendster);
    }

    /**
     * downX and downY are set on touch-down and swipeDirection on each move; all three are read on
     * touch-up and are never reset between gestures.
     */
    private int swipeDirection;
    private float downX;
    private float downY;

    private static final String TAG = "NewsZXContentPage";

    public NewsZXContentPage(Context context) {
        super(context);
    }

    public NewsZXContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsZXContentPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88535, new Class[0], void.class).isSupported) {
            return;
        }
        // browser stays null until onFinishInflate has run, so the check covers lifecycle calls
        // that arrive earlier.
        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88532, new Class[0], void.class).isSupported) {
            return;
        }
        // super runs first so the inflated children exist before initView looks them up.
        super.onFinishInflate();
        initView();
    }

    /**
     * A non-static inner class, so it can assign the outer page's url, shareTitle and
     * showFontSetting.
     */
    public class StockInfoParse extends TextView implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StockInfoParse(Context context) {
            super(context);
        }

        @Override
        public void onPageFinishInflate() {
        }

        @Override
        public void parseRuntimeParam(EQParam eqParam) {
            if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 88541, new Class[]{EQParam.class}, void.class).isSupported) {
                return;
            }
            Log.debug("AM_NEWS", TAG + " parseRuntimeParam()");
            if (eqParam != null) {
                int type = eqParam.getValueType();
                switch (type) {
                    // For these types the value must be an EQWebViewListStruct, or the cast
                    // throws; 24 and 37 set both the url and the share title.
                    case 24:
                    case 37:
                        EQWebViewListStruct struct = (EQWebViewListStruct) eqParam.getValue();
                        if (struct != null) {
                            url = struct.getCurrentUrl();
                            shareTitle = struct.getSummaryInfo();
                        }
                        break;

                    // Sets the url only; shareTitle keeps whatever it held before.
                    case 41:
                        struct = (EQWebViewListStruct) eqParam.getValue();
                        if (struct != null) {
                            url = struct.getCurrentUrl();
                        }
                        break;

                    // Besides setting the url, this clears showFontSetting, which is what makes
                    // getTitleStruct add the font icon.
                    case 59:
                        struct = (EQWebViewListStruct) eqParam.getValue();
                        if (struct != null) {
                            url = struct.getCurrentUrl();
                            showFontSetting = false;
                        }
                        break;

                }
            }
            // Runs even for a null parameter or an unmatched type; it then loads whatever url is
            // already held, or nothing if that is empty.
            initData4();
        }

        @Override
        public int OnNotifyProcess(String value) {
            return 0;
        }

        @Override
        public void onActivity() {

        }

        @Override
        public void onForeground() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onRemove() {

        }


        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }


    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88536, new Class[0], void.class).isSupported) {
            return;
        }
        // Mirrors the foreground hook so the browser gets both lifecycle events.
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public boolean onInnerBack() {
        // The page never consumes a back press itself.
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88539, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        // The icon is sized from the global_30 and global_15 dimensions, with global_10 used as
        // both its right margin and its right padding.
        if (!showFontSetting) {
            ImageView fontView = new ImageView(getContext());
            int fontViewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.global_30);
            int fontViewHeight = getContext().getResources().getDimensionPixelSize(R.dimen.global_15);
            int fontViewPadding = getContext().getResources().getDimensionPixelSize(R.dimen.global_10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fontViewWidth, fontViewHeight);
            params.setMargins(0, 0, fontViewPadding, 0);
            fontView.setPadding(0, 0, fontViewPadding, 0);
            fontView.setLayoutParams(params);
            // The service is built with the icon and the browser and is not stored; whatever ties
            // them together happens inside it.
            new DetailWebFontSettingService(getContext(), fontView, browser);
            struct.setRightView(fontView);
        }
        return struct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        if (PatchProxy.proxy(new Object[]{actionBar}, this, changeQuickRedirect, false, 88540, new Class[]{ActionBar.class}, void.class).isSupported) {
            return;
        }
        // The actionBar argument is not used; the title is set on the current activity's action
        // bar instead.
        TradeProxy.getCurrentActivity().getActionBar().setTitle("资讯正文");
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    private void initExtras() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 88530, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.debug("AM_NEWS", TAG + " onTouch()");
        float x = event.getX();
        float y = event.getY();
        // Events other than down, up and move, such as cancel, leave the state untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture whose last move went right can trigger back, e.g. down at x=100,
                // up at x=500 with dy=50 on a 1080-wide screen gives 400 > 270, so back is posted.
                if (swipeDirection == FLAG_ONE) {
                    float dx = x - downX;
                    float dy = y - downY;
                    if (isHorizontalSwipe(dx, dy)) {
                        EQBackAction eqBackAction = new EQBackAction(1);
                        // The back action is posted to the main thread rather than run inside this
                        // touch callback.
                        TradeProxy.runOnMainThread(eqBackAction);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (x > downX) {
                    swipeDirection = FLAG_ONE;
                } else {
                    swipeDirection = FLAG_TWO;
                }
                break;
        }
        // Returning false keeps the event flowing to the browser even after a back is posted.
        return false;
    }

    // A mostly horizontal swipe to the right longer than a quarter of the screen width
    private boolean isHorizontalSwipe(final float dx, final float dy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dx), new Float(dy)}, this, changeQuickRedirect, false, 88531, new Class[]{float.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            int screenWidth = HexinUtils.getScreenWidth(TradeProxy.getCurrentActivity());
            // A screen width of zero or less gives false, so no swipe counts when the width is
            // unknown.
            if (screenWidth > 0) {
                return dx > screenWidth / 4.0;
            }
        }
        return false;
    }

    private void initData4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88537, new Class[0], void.class).isSupported) {
            return;
        }
        Log.debug("AM_NEWS", TAG + " initData() mUrl=" + url);
        if (!TextUtils.isEmpty(url)) {
            // url is overwritten with the processed form, so later shares use it, and a repeat
            // call processes the already processed url again.
            url = TradeProxy.getUrlProperty(url);
            browser.loadCustomerUrl(url);
        }
    }

    public void loadStrContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 88538, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.debug("AM_NEWS", TAG + " loadStrContent()");
        // Needs browser to be set, so it may only be called after onFinishInflate; the string is
        // loaded as UTF-8 HTML.
        browser.loadData(content, "text/html; charset=UTF-8", "UTF-8");
    }

    /**
     * Public mutable fields: fontSize starts at 3, collapsed and loaded at false, extra at an
     * empty string, errorCode at 0, and the rest at null.
     */
    public static class StatusModel {
        /**
         * The address the page shows; the browser layouts keep it to load and reload the page.
         */
        public String url;
        public String title;
        public String type;
        public String subtitle;
        public String date;
        public String summary;
        public String category;
        public String imageUrl;
        public String author;
        public String source;
        public String shareUrl;
        public int fontSize = 3;
        public boolean collapsed = false;
        public boolean loaded = false;
        public String extra = "";
        public int errorCode = 0;
    }


}
