/*
 * Shows a game-result web page inside a Browser view. parseRuntimeParam takes a URL passed as
 * value type 19, stores it in statusModel and loads it. onForeground shows or hides the page's own
 * title layout, hands back presses to the browser and puts a share button into the app title bar.
 * JavaScript callbacks are handled on a posted runnable, where only the joinGame action moves to
 * frame 2553. onRemove clears the title listener that onFinishInflate set.
 */
package com.evtanix.ifind.weituo.hhb;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hexinuilib.widget.title.TitleBarLayoutUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.common.NewsZXContentPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用浏览器展示比赛结果的页面
 */
public class HHBGameResultPage extends RelativeLayout implements Component, Browser.OnJSCallBackListener {

    /**
     * Robust hot-patch hook: each guarded method returns early when PatchProxy reports a patch as
     * supported, using the patch's result where there is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "HHBGameResultPage";
    private static final String SHARE_CONTENT_ACTION = "shareContent";
    /**
     * Matched case-insensitively against the action string in onJSCallBack.
     */
    private static final String JOIN_GAME_ACTION = "joinGame";

    /**
     * Set in onFinishInflate from the screen height, minus the status bar below API 19, minus the
     * navigation bar when there is one. Example: a 1920 screen with a 144 navigation bar gives
     * 1776 on API 19 and above.
     */
    private int browserHeight;

    private RelativeLayout titleLayout;
    private Browser browser;
    /**
     * Keeps the last URL passed in, even an empty one.
     */
    private NewsZXContentPage.StatusModel statusModel = new NewsZXContentPage.StatusModel();

    /**
     * Starts false, so onForeground hides titleLayout unless something sets this first.
     */
    private boolean titleVisible = false;

    public HHBGameResultPage(Context context) {
        super(context);
    }

    public HHBGameResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameResultPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = TradeProxy.getTitleBar(getContext());
        if (titleBar != null) {
            String title = getResources().getString(R.string.hhb_game_result);
            // The title text comes from resources, and the struct supplies the share button as the
            // right-hand view.
            titleBar.setTitleBarStruct(createTitleBarStruct(), title);
            TitleBarLayoutUtil.layoutMiddleContainerBetweenSides(titleBar);
        }
    }

    private TitleBarStruct createTitleBarStruct() {
        // Each call builds a new struct and a new share button, so every foreground gets a fresh
        // button.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93013, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        ImageView shareBtn = new ImageView(getContext());
        LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Right padding only, taken from a dimension resource, keeps the icon off the screen edge.
        shareBtn.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16), 0);
        shareBtn.setLayoutParams(leftLayoutParam);
        shareBtn.setImageResource(R.drawable.btn_share);
        shareBtn.setBackgroundColor(Color.TRANSPARENT);
        shareBtn.setClickable(true);
        shareBtn.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93016, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap on the share button goes to showShareDialog.
                showShareDialog();
            }
        });
        titleBarStruct.setRightView(shareBtn);
        return titleBarStruct;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
        titleLayout = (RelativeLayout) findViewById(R.id.hhb_game_result_title);
        // From API 19 on, the full screen height is used; older versions subtract the status bar
        // height.
        if (Build.VERSION.SDK_INT >= 19) {
            browserHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext());
        } else {
            browserHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) - UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
        }
        if (UIFrameworkConfig.hasNavBar()) {
            browserHeight -= UIFrameworkConfig.getNavigationBarHeight(getContext());
        }
        initBrowser();
        // The title callback does nothing with the title it gets, and onRemove sets this listener
        // back to null.
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageTitleLoad(final String title) {
            }
        });
    }

    @Override
    public void onPageFinishInflate() {

    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page's own title layout is shown or hidden from titleVisible on every foreground.
        if (titleVisible) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
        if (TradeProxy.getTitleBar(getContext()) != null) {
            // Passing the browser as the back-on-top listener lets it take the title bar's back
            // action.
            TradeProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(browser);
            TitleBarLayoutUtil.layoutMiddleContainerBetweenSides(TradeProxy.getTitleBar(getContext()));
        }
        // Runs after the back listener is set, so the share button and title are installed on the
        // same title bar.
        setupTitleBar();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.setPageTitleLoadListener(null);
        }
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93012, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null) {
            return;
        }
        // Value type 19 is the type HHBGameRecordPage.openRankPage uses for its rank URL. Network
        // work is stopped before the new page loads.
        if (param.getValueType() == 19) {
            TradeProxy.stopNetOperations();
            Object value = param.getValue();
            // Values that are not Strings are ignored, and the current page stays loaded.
            if (value instanceof String) {
                // The URL is kept in statusModel.url before loading, and it is stored even
                // when it is empty.
                statusModel.url = value.toString();
                //如果是空的，那就不用往下面执行了
                if (TextUtils.isEmpty(statusModel.url)) {
                    return;
                }
                // Loads the stored URL only when it is not empty.
                browser.loadCustomerUrl(statusModel.url);
            }

        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }


    private void initBrowser() {
    }

    public void showShareDialog() {
    }

    @Override
    public boolean onJSCallBack(WebView webview, final String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webview, action}, this, changeQuickRedirect, false, 93015, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93017, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null action does nothing. Only "joinGame", in any letter case, acts, and it
                // opens frame 2553, the same frame the record page's join button opens.
                if (action != null) {
                    if (JOIN_GAME_ACTION.equalsIgnoreCase(action)) {
                        TradeProxy.sendGotoFrame(new EQGotoFrameAction(1, 2553));
                    }
                }
            }
        });
        return false;
    }
}
