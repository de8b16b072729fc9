/*
 * Shows one news article in an embedded Browser and wraps it with sharing, font-size and
 * swipe-back handling. After inflation, initViews clears the URL kept in WXUtil, listens to
 * touches on the browser and adds a zero-size StockInfoParse child. That child's parseRuntimeParam
 * copies the URL, title and share-button choice from the runtime parameter, and initData then
 * expands the URL and loads it. getTitleStruct builds the title bar from the share-button choice,
 * and both share paths read url and shareTitle as these steps leave them. A rightward swipe longer
 * than a quarter of the screen runs a back action, and menu items step a stored font size within 0
 * to 3.
 */
package com.evtanix.android.component;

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

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.webjs.QRData;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.util.DetailWebFontSettingService;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.android.wxapi.WXUtil;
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
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class NewsZXContentPage extends LinearLayout implements ComponentContainer, View.OnTouchListener {
    public static final int EVENT_FROM_WEB = 0;
    public static final String EXRAT_DATA_COMMENTS = "comments";
    private static final String logTag = "NewsZXContentPage";
    private static final int loadTypeF10 = 2;
    private static final int loadTypeZx = 1;
    public static final int NEWS_TYPE_F10 = 2;
    public static final int NEWS_TYPE_MSGCENTER = 3;
    public static final int NEWS_TYPE_ZX = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initViews from the inflated layout. The foreground and background hooks skip their
     * call while it is still null.
     */
    private com.evtanix.hexinuilib.component.webview.Browser browser;
    /**
     * Touch point of the latest ACTION_DOWN; onTouch measures the ACTION_UP position against it.
     */
    private float downX;
    private float downY;
    /**
     * Filled only by parameter types 24 and 37. Both share paths send it as the share description.
     */
    private String shareTitle;
    /**
     * Read again from WXUtil each time the share icon is tapped. Sharing happens only when it is
     * non-empty, and it is sent as the friendster URL.
     */
    private String shareUrl;
    /**
     * Starts at 0. Each ACTION_MOVE sets it to 1 when the touch is right of downX and to 2
     * otherwise. ACTION_DOWN and ACTION_UP never reset it.
     */
    private int swipeDirection;
    /**
     * Raw URL from the runtime parameter, replaced in initData by the full URL that was loaded.
     * Shares send it as contentId.
     */
    private String url;
    /**
     * Cleared by parameter type 59; getTitleStruct then shows only the font control instead of the
     * share and font icons.
     */
    private boolean useShareButton = true;

    public NewsZXContentPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public NewsZXContentPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsZXContentPage(Context context) {
        super(context);
    }

    /**
     * Runs from onFinishInflate, so the browser is looked up only after the layout's children
     * exist. The WXUtil URL is cleared first; the share icon later reads it back and skips sharing
     * while it is empty.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18511, new Class[0], Void.TYPE).isSupported) {
            resetWeixinState();
            this.browser = (com.evtanix.hexinuilib.component.webview.Browser) findViewById(R.id.browser);
            this.browser.setOnTouchListener(this);
            // Zero width and height keep this child invisible in the layout while it stays the
            // Component whose parseRuntimeParam feeds url and shareTitle into this page.
            TextView stockInfoParse = new StockInfoParse(getContext());
            stockInfoParse.setHeight(0);
            stockInfoParse.setWidth(0);
            addView(stockInfoParse);
        }
    }

    /**
     * Every lifecycle hook is empty and OnNotifyProcess returns 0; only parseRuntimeParam does any
     * work.
     */
    public class StockInfoParse extends TextView implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void lock() {
        }

        public void onActivity() {
        }

        public void onBackground() {
        }

        public void onForeground() {
        }

        public void onPageFinishInflate() {
        }

        public void onRemove() {
        }

        public void unlock() {
        }

        public StockInfoParse(Context context) {
            super(context);
        }

        public void parseRuntimeParam(EQParam param) {
            if (!PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 18522, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                Log.debug("AM_NEWS", "NewsZXContentPage parseRuntimeParam()");
                if (param != null) {
                    EQWebViewListStruct struct;
                    // Types 24 and 37 set url and shareTitle, 41 sets url only, and 59 sets url
                    // and hides the share icon. A null struct or any other type changes nothing.
                    switch (param.getValueType()) {
                        case 24:
                            struct = (EQWebViewListStruct) param.getValue();
                            if (struct != null) {
                                NewsZXContentPage.this.url = struct.getCurrentUrl();
                                NewsZXContentPage.this.shareTitle = struct.getTitle();
                                break;
                            }
                            break;

                        case 37:
                            struct = (EQWebViewListStruct) param.getValue();
                            if (struct != null) {
                                NewsZXContentPage.this.url = struct.getCurrentUrl();
                                NewsZXContentPage.this.shareTitle = struct.getTitle();
                                break;
                            }
                            break;

                        case 41:
                            struct = (EQWebViewListStruct) param.getValue();
                            if (struct != null) {
                                NewsZXContentPage.this.url = struct.getCurrentUrl();
                                break;
                            }
                            break;

                        case 59:
                            struct = (EQWebViewListStruct) param.getValue();
                            if (struct != null) {
                                NewsZXContentPage.this.url = struct.getCurrentUrl();
                                NewsZXContentPage.this.useShareButton = false;
                                break;
                            }
                            break;
                    }
                }
                // Reached on every call, including a null param or an unmatched type, so whatever
                // url already holds is built and loaded again.
                NewsZXContentPage.this.initData();
            }
        }

        public int OnNotifyProcess(String str) {
            return 0;
        }
    }

    private void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18516, new Class[0], Void.TYPE).isSupported) {
            Log.debug("AM_NEWS", "NewsZXContentPage initData() mUrl=" + this.url);
            // A null or empty url loads nothing. The built URL is written back, so later shares
            // send the expanded form.
            if (!TextUtils.isEmpty(this.url)) {
                String builtUrl = MiddlewareProxy.buildFullUrl(this.url);
                this.url = builtUrl;
                this.browser.loadCustomerUrl(builtUrl);
            }
        }
    }

    private void resetWeixinState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18512, new Class[0], Void.TYPE).isSupported) {
            WXUtil.setUrl("");
        }
    }

    /**
     * True only for a mostly horizontal, rightward move longer than a quarter of the screen width.
     * With width 1080 the threshold is 270: dx 300, dy 50 passes; dx 300, dy 320 fails as mostly
     * vertical; dx -300 fails as leftward. A width of 0 or less always fails.
     */
    private boolean isHorizontalSwipe(float dx, float dy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dx), new Float(dy)}, this, changeQuickRedirect, false, 18509, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            int screenWidth = HexinUtils.getScreenWidth();
            if (screenWidth > 0 && dx > screenWidth / 4.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called only from the share icon, after shareUrl has been checked as non-empty. The model
     * carries an empty title, the default bitmap, shareTitle as description, url as content id and
     * shareUrl as the friendster URL. The share_zx event is recorded only when an analysis object
     * exists.
     */
    private void shareToWeixin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18507, new Class[0], Void.TYPE).isSupported) {
            WeiXinShare.reportBehavior("wx_onclick");
            ShareManager shareManager = new ShareManager(getContext());
            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;
            shareModel.title = "";
            shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
            shareModel.description = this.shareTitle;
            shareModel.contentId = this.url;
            shareModel.shareWay = 1;
            shareModel.urlFriendster = this.shareUrl;
            shareManager.setShareModel(shareModel);
            shareManager.showDefaultShareDialog();
            Log.info("showweixindialog", shareModel.urlFriendster);
            UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
            if (analysis != null) {
                analysis.recordEvent("share_zx", 1, UserBehaviorAnalysis.currentTimeSeconds());
            }
        }
    }

    /**
     * Forwards page visibility to the browser; before inflation there is no browser and nothing
     * happens.
     */
    public void onComponentContainerForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18514, new Class[0], Void.TYPE).isSupported) {
            com.evtanix.hexinuilib.component.webview.Browser browser = this.browser;
            if (browser != null) {
                browser.onForground();
            }
        }
    }

    /**
     * Background counterpart of onComponentContainerForeground, with the same null guard.
     */
    public void onComponentContainerBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18515, new Class[0], Void.TYPE).isSupported) {
            com.evtanix.hexinuilib.component.webview.Browser browser = this.browser;
            if (browser != null) {
                browser.onBackGround();
            }
        }
    }

    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18518, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // With the share icon enabled, the right side holds two icons served by one click listener
        // that tells them apart by view id. Otherwise it holds a single image wired to the
        // browser's font settings.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        if (this.useShareButton) {
            titleBarStruct.setRightView(TitleBarViewBuilder.buildTwoIconView(getContext(), com.evtanix.ifind.weituo.R.drawable.weixin_share_crop, com.evtanix.ifind.android.R.drawable.textsize_setting_img_crop, new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18520, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (view.getId() == com.fennevex.R.id.title_bar_right1) {
                            // The URL is fetched fresh on each tap. A null or empty value skips
                            // the dialog, but the share event below is still recorded.
                            NewsZXContentPage.this.shareUrl = WXUtil.getUrl();
                            if (!(NewsZXContentPage.this.shareUrl == null || NewsZXContentPage.this.shareUrl.equals(""))) {
                                NewsZXContentPage.this.shareToWeixin();
                            }
                            MiddlewareProxy.getBehaviorAnalysis().recordEvent("newsContent.weiXinShare", 1, UserBehaviorAnalysis.currentTimeSeconds());
                        } else if (view.getId() == com.fennevex.R.id.title_bar_right2) {
                            MiddlewareProxy.showFontSettingDialog(NewsZXContentPage.this, NewsZXContentPage.this.getContext());
                            MiddlewareProxy.getBehaviorAnalysis().recordEvent("newsContent.fontSetting", 1, UserBehaviorAnalysis.currentTimeSeconds());
                        }
                    }
                }
            }));
        } else {
            // Font-only control sized global_30 by global_15, with global_10 as both right margin
            // and right padding. The DetailWebFontSettingService is not stored; it receives the
            // image view and the browser when it is built.
            ImageView imageView = new ImageView(getContext());
            int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.global_30);
            int dimensionPixelSize2 = getContext().getResources().getDimensionPixelSize(R.dimen.global_15);
            int dimensionPixelSize3 = getContext().getResources().getDimensionPixelSize(R.dimen.global_10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize2);
            layoutParams.setMargins(0, 0, dimensionPixelSize3, 0);
            imageView.setPadding(0, 0, dimensionPixelSize3, 0);
            imageView.setLayoutParams(layoutParams);
            new DetailWebFontSettingService(getContext(), imageView, this.browser);
            titleBarStruct.setRightView(imageView);
        }
        return titleBarStruct;
    }

    public void creatCustomTitleView(ActionBar actionBar) {
        // The actionBar argument is not used. The title goes on the current activity's action bar,
        // and nothing happens if either the activity or its bar is missing.
        if (!PatchProxy.proxy(new Object[]{actionBar}, this, changeQuickRedirect, false, 18519, new Class[]{ActionBar.class}, Void.TYPE).isSupported && MiddlewareProxy.getCurrentActivity() != null && MiddlewareProxy.getCurrentActivity().getActionBar() != null) {
            MiddlewareProxy.getCurrentActivity().getActionBar().setTitle("资讯正文");
        }
    }

    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18510, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initViews();
        }
    }

    public boolean onInnerBack() {
        return false;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        int i;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 18513, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Items 6372 and 6373 step the stored news font size down or up by one, clamped to 0..3,
        // using 1 when nothing is stored; both return true. A stored 0 stepped down stays 0, a
        // stored 3 stepped up stays 3, and with nothing stored the result is 0 or 2.
        if (menuItem != null) {
            if (menuItem.getItemId() == 6372) {
                int fontSize = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1) - 1;
                if (fontSize < 0) {
                    i = 0;
                } else {
                    i = fontSize > 3 ? 3 : fontSize;
                }
                SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", i);
                return true;
            } else if (menuItem.getItemId() == 6373) {
                int fontSize = SPConfig.readInt(getContext(), "_sp_font_size", "news_font_size_ex", 1) + 1;
                SPConfig.writeInt(getContext(), "_sp_font_size", "news_font_size_ex", fontSize > 3 ? 3 : fontSize < 0 ? 0 : fontSize);
                return true;
            } else if (menuItem.getItemId() == 6645) {
                // The share URL comes from the stored f10_selected_url. The dialog opens only when
                // that value is non-empty, and the stored value is cleared either way, so each
                // stored URL is offered once. This branch still ends at return false.
                WeiXinShare.reportBehavior("wx_onclick");
                ShareManager shareManager = new ShareManager(getContext());
                ShareModel shareModel = new ShareModel();
                shareModel.mediaType = 3;
                shareModel.title = "";
                shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
                shareModel.description = this.shareTitle;
                shareModel.contentId = this.url;
                shareModel.shareWay = 1;
                shareModel.urlFriendster = SPConfig.readString(getContext(), "_sp_f10_button", "f10_selected_url");
                shareManager.setShareModel(shareModel);
                if (!TextUtils.isEmpty(shareModel.urlFriendster)) {
                    shareManager.showDefaultShareDialog();
                }
                SPConfig.writeString(getContext(), "_sp_f10_button", "f10_selected_url", "");
                UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
                if (analysis != null) {
                    analysis.recordEvent("share_zx", 1, UserBehaviorAnalysis.currentTimeSeconds());
                }
            }
        }
        return false;
    }

    public void loadStrContent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18517, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("AM_NEWS", "NewsZXContentPage loadStrContent()");
        // Loads an HTML string directly as UTF-8 instead of a URL; the browser must already be set
        // by initViews.
        this.browser.loadData(str, "text/html; charset=UTF-8", "UTF-8");
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Always returns false, so the browser still receives every event and scrolls normally;
        // this listener only watches for a swipe back.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 18508, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.debug("AM_NEWS", "NewsZXContentPage onTouch()");
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Only the last move decides the direction, so a gesture that ends moving left will not go
        // back.
        if (action != MotionEvent.ACTION_DOWN) {
            // ACTION_UP triggers a back action only when the latest move went right.
            // isHorizontalSwipe then checks the full distance from the DOWN point, so a tap after
            // an earlier right swipe still fails the length test.
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (x > this.downX) {
                        this.swipeDirection = 1;
                    } else {
                        this.swipeDirection = 2;
                    }
                }
            } else if (this.swipeDirection == 1 && isHorizontalSwipe(x - this.downX, y - this.downY)) {
                // 向右滑动足够距离时返回上一页
                EQBackAction backAction = new EQBackAction(1);
                // The back action runs against the activity resolved from this view's context.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
            }
        } else {
            // ACTION_DOWN only records the start point; the direction keeps its value from the
            // previous gesture until the next move.
            this.downX = x;
            this.downY = y;
        }
        return false;
    }

    /**
     * Plain data holder with public fields. shareType defaults to 3, description to empty, and
     * showShare and checked to false.
     */
    public static class StatusModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String status;
        public String pageType;
        public String title;
        public String loadPage;
        public String statusType;
        public String shareUrl;
        public String url;
        public String imgUrl;
        public String message;
        public HashMap<String, String> params;
        public int type;
        public QRData qrData;
        public String code;
        public String resID;
        public int shareType = 3;
        public boolean showShare = false;
        public boolean checked = false;
        public String description = "";
        public int count = 0;
        int flags = 0;
        public int displayMode;
        public String label;
        public String tag;
        public String platforms;

        public String getShareUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18521, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Returns shareUrl and falls back to url when shareUrl is null or empty; if both are
            // unset the result is null.
            if (!TextUtils.isEmpty(shareUrl)) {
                return shareUrl;
            }
            return url;
        }
    }
}
