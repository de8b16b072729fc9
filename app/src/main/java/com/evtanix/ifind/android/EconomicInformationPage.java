/*
 * Shows an economic-data web page in a Browser and handles the messages its JavaScript sends back.
 * onPageFinishInflate must run first: it builds the page URL, creates the main-thread handler and
 * registers this view as the browser's JS listener. Each onForeground reloads that URL and allows
 * sensor rotation, and onBackground locks the activity back to portrait. Plain JSON messages from
 * the page store a share title, content and url in fields, and a later "jsCallBack" protocol opens
 * the share dialog from whatever those fields hold. A "gotoPage" protocol or the back key leaves
 * the page only in portrait; in landscape both show a toast instead.
 */
package com.evtanix.ifind.android;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.floatview.FloatWindowController;

import org.json.JSONException;
import org.json.JSONObject;

public class EconomicInformationPage extends LinearLayout implements ComponentContainer, Component, Browser.OnJSCallBackListener {
    private static final String TAG = "EconomicInformation";
    /**
     * Looked up in onPageFinishInflate and null before it, which onBackground and onForeground
     * check before use.
     */
    private Browser browser;
    /**
     * Empty until onPageFinishInflate fills it, then loaded again on every onForeground.
     */
    private String webUrl = "";
    /**
     * Share requests are posted through this main-looper handler, so openShare runs on the UI
     * thread whatever thread delivers the JS callback.
     */
    private Handler mainHandler;
    /**
     * The three share fields start empty, are overwritten only by parseMessage, and are read when
     * a "jsCallBack" protocol arrives; while url or title is still empty, no dialog opens.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareContent = "";

    public EconomicInformationPage(Context context) {
        super(context);
    }

    public EconomicInformationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EconomicInformationPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
        // Created here, so onJSCallBack needs this method to have run before the page can post a
        // share.
        mainHandler = new Handler(Looper.getMainLooper());
        webUrl = MiddlewareProxy.getServerUrlCompat("economic_data_url");
        // The configured value is used as a format template that is filled with the platform
        // params; a template without a placeholder keeps its text, because String.format ignores
        // extra arguments.
        webUrl = String.format(webUrl, MiddlewareProxy.buildPlatformParams());
        Log.d(TAG, "webUrl = " + webUrl);
        browser = (Browser)findViewById(R.id.browser);
        // Registration routes page messages to onJSCallBack; onRemove undoes it before destroying
        // the browser.
        browser.registerJSCallBackListener(this);
        // Browser history back is turned off; back is handled instead by onInnerBack and the
        // "gotoPage" protocol.
        browser.setGoBackEnable(false);
    }

    @Override
    public void onBackground() {
        View frameView = MiddlewareProxy.getStatusBarView(getContext());
        frameView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.title_area_bk));
        // Portrait is restored on leaving, so rotation stays unlocked only while this page is in
        // front.
        MiddlewareProxy.getCurrentActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onForeground() {
        View frameView = MiddlewareProxy.getStatusBarView(getContext());
        frameView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_main));
        MiddlewareProxy.getCurrentActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (browser != null) {
            // The URL is reloaded on each return to the foreground, so the web page starts over
            // rather than resuming.
            browser.loadCustomerUrl(webUrl);
            browser.onForground();
        }
    }

    @Override
    public void onRemove() {
        browser.removeJSCallBackListener(this);
        browser.destroy();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Portrait shows the status bar and restores the float window, and landscape hides both;
        // any other orientation value changes nothing.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ModuleProxy.getStatusBarView(getContext()).setVisibility(View.VISIBLE);  //状态栏显示
            FloatWindowController.getInstance().restoreFromPage();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ModuleProxy.getStatusBarView(getContext()).setVisibility(View.GONE);    //隐藏状态栏
            FloatWindowController.getInstance().hideForPage();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String dataString) {
        return 0;
    }

    @Override
    public void onComponentContainerForeground() {}

    @Override
    public void onComponentContainerBackground() {}

    @Override
    public boolean onInnerBack() {
        // Returning true consumes the back key in landscape and shows a rotate-first toast; in
        // portrait, false lets the frame go back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ToastUtil.showResToastOnMain(getContext(), R.string.notice_back_to_portrait, 2000);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {}

    @Override
    public void lock() {}

    @Override
    public void unlock() {}

    @Override
    public void parseRuntimeParam(EQParam p) {}

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {}

    @Override
    public boolean onJSCallBack(WebView view, String message) {
        Log.d(TAG, "onJSCallBack message = " + message);
        // With a null view or message the callback returns false and does nothing.
        if (view != null && message != null) {
            // The protocol is read from the browser, not from the message, and it is cleared after
            // either protocol is handled so that a later plain message is not taken for it.
            if ("gotoPage".equals(browser.getJsProtocolStr())) {
                //横屏时提示先切回竖屏，竖屏时执行返回
                browser.setJsProtocolStr("");
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ToastUtil.showResToastOnMain(getContext(), R.string.notice_back_to_portrait, 2000);
                } else {
                    MiddlewareProxy.performBackAction(view.getContext());
                }
                return true;
            } else if ("jsCallBack".equals(browser.getJsProtocolStr())) {
                // The post runs with the fields as they are when it executes, so a share uses data
                // from earlier plain messages, not from this one.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openShare(shareTitle, shareContent, shareUrl);
                    }
                });
                browser.setJsProtocolStr("");
                return true;
            } else {
                // Any other message is treated as share data and reported as handled, even when it
                // is not valid JSON.
                parseMessage(message);
                return true;
            }
        }
        return false;
    }

    private void parseMessage(String message) {
        // A blank or whitespace-only message leaves all three share fields unchanged.
        if (message == null || "".equals(message.trim())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Each key falls back to the field's current value, so a message such as {"title":"A"}
            // changes only shareTitle.
            shareContent = jsonObject.optString("content", shareContent);
            shareUrl = jsonObject.optString("url", shareUrl);
            shareTitle = jsonObject.optString("title", shareTitle);
        } catch (JSONException e) {
            // Only the constructor throws here, so on invalid JSON all three fields keep their
            // earlier values.
            e.printStackTrace();
        }
    }

    /**
     * Maps a share-platform id to a behaviour action id; an unknown platform reports nothing.
     */
    private void trackShareEvent(String type) {
        String actionID = null;
        switch (type) {
            case "share_wechat_friend":
                actionID = "af_economicdata_share_moments";
                break;
            case "share_wechat":
                actionID = "af_economicdata_share_wechat";
                break;
            case "share_qq":
                actionID = "af_economicdata_share_qq";
                break;
            case "share_supercall":
                actionID = "af_economicdata_share_supercall";
                break;
            default:
                break;
        }
        if (actionID != null) {
            MiddlewareProxy.reportBehavior(actionID);
        }
    }

    private void openShare(final String title, String content, String url) {
        // The click is reported before the null or empty check, so it is sent even when no share
        // dialog opens.
        CbasModel cbasModel = new CbasModel("jingjishuju.fx");
        cbasModel.isAppendPageCbas = false;
        MiddlewareProxy.sendCbasModel(cbasModel);

        if (url == null || title == null || url.isEmpty() || title.isEmpty()) {
            return;
        }
        // A url with no "?" gets one appended, for example "a/b" becomes "a/b?", while "a/b?c=1"
        // is kept as it is.
        if (!url.contains("?")) {
            url += "?";
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(getContext());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.imageUrl = "";
        shareModel.title = title;
        // With imageUrl empty, the thumbnail comes from this default bitmap.
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));
        shareModel.description = content;
        shareModel.url = url;
        shareModel.shareWay = 5;
        // contentId is set to the url after the "?" has been appended.
        shareModel.contentId = url;
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
        // The listener reports each platform the user picks through trackShareEvent.
        shareManager.setShareClickListener(new IOnShareClickListener() {
            @Override
            public boolean onShareClick(String platform) {
                trackShareEvent(platform);
                return false;
            }
        });

    }
}
