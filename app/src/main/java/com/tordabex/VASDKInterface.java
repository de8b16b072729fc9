/*
 * Implements the VAInterface callbacks registered with VoiceAssistantSDK. It forwards registration
 * info and the robot URL to VoiceAssistantManager and incoming page messages to
 * VASdkManager.dispatchMessage, and reads status bar height and user agent from the middleware. It
 * also decides back-press behaviour. The page-load, error-page and URL-override hooks do nothing,
 * or return false.
 */
package com.tordabex;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.tordabex.hxrobot.HalfScreenModule;
import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.android.voiceassistant.VAInterface;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import org.json.JSONObject;

/**
 * sdk对外接口
 *
 */
public class VASDKInterface implements VAInterface {

    /**
     * Window in which a second back press on the primary view exits it.
     */
    private static final int BACK_PRESS_INTERVAL_MS = 2000;
    /**
     * Set only when a press takes the first, non-exiting branch; it starts at 0, so the first
     * press always counts as slow.
     */
    private long lastBackPressTime;

    @Override
    public void defaultBackPress() {
        // A secondary view in front is closed first; the primary view is checked only when no
        // secondary view is in the foreground.
        if (VoiceAssistantViewController.getInstance().isSecondaryOnForeground()) {
            HalfScreenModule.getInstance().close();
        } else if (VoiceAssistantViewController.getInstance().isPrimaryOnForeground()) {
            // Example: a press at t=5000 ms with lastBackPressTime 0 only performs the back action
            // and records 5000. A press at 6500 ms (1500 ms later) then also destroys the primary
            // view. The else branch also runs when the detain dialog cannot be shown, whatever the
            // interval.
            if ((System.currentTimeMillis() - lastBackPressTime) > BACK_PRESS_INTERVAL_MS &&
                    AppProvider.INSTANCE.canShowParallelDetainDialog(ActivityUtils.getTopActivity())) {
                MiddlewareProxy.performBackAction(ActivityUtils.getTopActivity());
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MiddlewareProxy.performBackAction(ActivityUtils.getTopActivity());
                // 快速点返回的时候退出听悟
                VoiceAssistantViewController.getInstance().destroyPrimaryView();
            }
        }
    }

    @Override
    public JSONObject getRegisterInfo() {
        return VoiceAssistantManager.getInstance().getRegisterInfo();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean refreshErrorPage() {
        return false;
    }


    @Override
    public int getStatusBarHeight() {
        // Both arguments use getCurrentActivity2, unlike VADataManager, which passes
        // getCurrentActivity first.
        return UIFrameworkConfig.getStatusBarHeight(MiddlewareProxy.getCurrentActivity2(),
                MiddlewareProxy.getCurrentActivity2());
    }

    @Override
    public String getUserAgent() {
        // Appends a fixed marker token to the host app's user agent.
        return com.evtanix.hexinuilib.proxy.ModuleProxy.getHexinUserAgent(MiddlewareProxy.getCurrentActivity2()) + " rnyuyinzhushou";
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url, WebView webView) {
        return false;
    }

    @Override
    public String onReceiveMessage(JSONObject message, WebView sdkContext) {
        // The returned string goes back to the SDK; it is empty for every operation except
        // smartOrder.
        return VASdkManager.getInstance().dispatchMessage(message, sdkContext);
    }

    @Override
    public String getVoiceAssistantUrl() {
        return VoiceAssistantManager.getInstance().getRobotUrl();
    }
}
