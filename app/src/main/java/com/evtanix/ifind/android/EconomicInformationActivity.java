/*
 * Shows an economic data page from a server-configured URL in a Browser web view and lets the page
 * drive navigation and sharing through JavaScript callbacks. onCreate builds the URL once and
 * registers the activity as callback listener, onResume loads it, and onDestroy unregisters and
 * destroys the view. Each callback is routed by the browser's current protocol string: "gotoPage"
 * closes the page, "jsCallBack" shares, and any other message is parsed as JSON into the title,
 * description and URL a later share uses. Landscape is shown full screen, and leaving the page is
 * blocked there with a toast.
 */
package com.evtanix.ifind.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class EconomicInformationActivity extends Activity implements Browser.OnJSCallBackListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EconomicInformation";

    /**
     * Set in onCreate; onResume and onDestroy use it without a null check, so they rely on
     * onCreate having found R.id.browser.
     */
    private Browser browser;
    private String webUrl = "";
    /**
     * The share fields start empty and are overwritten only by parseJsMessage, so a share uses
     * whatever was parsed most recently.
     */
    private String jumpUrl = "";
    private String shareTitle = "";
    private String shareDescription = "";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 60183, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Landscape sets the fullscreen flag and portrait clears it; any other orientation value
        // leaves the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60181, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.economic_information_layout);
        webUrl = MiddlewareProxy.getServerUrlCompat("economic_data_url");
        // The configured URL acts as a format pattern whose specifiers receive the platform
        // parameters; a URL with no specifier passes through unchanged, since String.format
        // ignores extra arguments.
        webUrl = String.format(webUrl, MiddlewareProxy.buildPlatformParams());
        Log.d(TAG, "webUrl = " + webUrl);
        browser = (Browser) findViewById(R.id.browser);
        browser.registerJSCallBackListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Loading here rather than in onCreate reloads the page on every return to the activity.
        browser.loadCustomerUrl(webUrl);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The listener is removed first, then the web view is destroyed; the field still holds the
        // destroyed view afterwards.
        browser.removeJSCallBackListener(this);
        browser.destroy();
    }

    @Override
    public boolean onJSCallBack(WebView view, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, message}, this, changeQuickRedirect, false, 60184, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.d(TAG, "onJSCallBack message = " + message);
        // A null view or message returns false; every other message returns true, whichever branch
        // handles it.
        if (view != null && message != null) {
            //返回上一层
            if ("gotoPage".equals(browser.getJsProtocolStr())) {
                // Clearing the protocol string keeps the next callback from being read as another
                // gotoPage; in landscape the page stays open and only the toast is shown.
                browser.setJsProtocolStr("");
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ToastUtil.showResToastOnMain(getBaseContext(), R.string.notice_back_to_portrait, 2000);
                } else {
                    finish();
                }
                return true;
            }
            //点击分享按钮分享对应的文章信息
            if ("jsCallBack".equals(browser.getJsProtocolStr())) {
                // Uses the values from the last parsed message, then clears the protocol string;
                // if no message was parsed yet, title and URL are empty and shareContent returns
                // without showing the dialog.
                shareContent(shareTitle, shareDescription, jumpUrl);
                browser.setJsProtocolStr("");
                return true;
            }
            //解析文章内容，获取分享信息
            parseJsMessage(message);
            // A message that is not valid JSON only prints a stack trace inside parseJsMessage and
            // still returns true.
            return true;
        } else {
            return false;
        }
    }

    private void parseJsMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 60186, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null, empty or whitespace-only messages leave all three share fields untouched.
        if (message == null || "".equals(message.trim())) {
            return;
        }
        try {
            //解析文章内容
            JSONObject object = new JSONObject(message);
            // optString falls back to the current value, so a message carrying only "title"
            // updates the title and keeps the earlier description and URL.
            shareDescription = object.optString("content", shareDescription);
            jumpUrl = object.optString("url", jumpUrl);
            shareTitle = object.optString("title", shareTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 60185, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the back key in landscape is consumed; other keys, and back in portrait, go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ToastUtil.showResToastOnMain(getBaseContext(), R.string.notice_back_to_portrait, 2000);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void shareContent(String shareTitle, String shareDescription, String shareUrl) {
        if (PatchProxy.proxy(new Object[]{shareTitle, shareDescription, shareUrl}, this, changeQuickRedirect, false, 60187, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CbasModel model = new CbasModel("jingjishuju.fx", new CbasJumpPageModel(String.valueOf(-1)));
        model.isAppendPageCbas = false;
        // The click is reported even when the share is then dropped for a null or empty url or title.
        MiddlewareProxy.sendCbasModel(model);

        // Title and URL must both be non-null and non-empty; the description may be empty.
        if (shareUrl == null || shareTitle == null || shareUrl.isEmpty() || shareTitle.isEmpty()) {
            return;
        }
        // A URL without "?" gets one appended, e.g. "a/b" becomes "a/b?", while "a/b?x=1" is kept;
        // the result is used as both contentId and urlFriendster.
        if (!shareUrl.contains("?")) {
            shareUrl = shareUrl + "?";
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(this);
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.subtitle = "";
        shareModel.title = shareTitle;
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getBaseContext()));
        shareModel.description = shareDescription;
        shareModel.contentId = shareUrl;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = shareUrl;

        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();

        // The listener is attached after the dialog is shown; for each share type clicked it sends
        // a report and returns false.
        shareManager.setShareClickListener(new IOnShareClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onShareClick(String shareType) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 60190, new Class[]{String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                reportShareEvent(shareType);
                return false;
            }
        });

    }

    /**
     * 上报点击分享按钮的事件
     */
    private void reportShareEvent(String shareType) {
        if (PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 60188, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Four share types map to behavior names, e.g. "share_qq" to "af_economicdata_share_qq";
        // any other type reports nothing, and a null type throws NullPointerException at the
        // String switch.
        String behaviorType = null;
        switch (shareType) {
            case "share_wechat":
                behaviorType = "af_economicdata_share_wechat";
                break;
            case "share_wechat_friend":
                behaviorType = "af_economicdata_share_moments";
                break;
            case "share_qq":
                behaviorType = "af_economicdata_share_qq";
                break;
            case "share_supercall":
                behaviorType = "af_economicdata_share_supercall";
                break;
        }
        if (behaviorType != null) {
            MiddlewareProxy.reportBehavior(behaviorType);
        }
    }
}
