/*
 * Central registry through which the video and live code finds its host-supplied ISettingsService
 * and IUserActionService. The host registers one service of each kind per key, and a lookup
 * returns the service registered under that key or falls back to a shared default. Registering a
 * non-null service also makes it the new default. If nothing has been registered, a lazily built
 * DefaultSettingsService or DefaultUserActionService is used, and their methods return fixed
 * values or do nothing.
 */
package com.evtanix.b2c.android.common_video_lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.stock.StockSubscriber;

import java.util.HashMap;
import java.util.List;

public final class MediaLibManager {

    /**
     * default callback
     */
    private ISettingsService defaultSettingsService;

    /**
     * Fallback returned for unregistered keys: either the last non-null service registered or a
     * lazily created default. The settings field above follows the same rule.
     */
    private IUserActionService defaultUserActionService;

    private static MediaLibManager instance;

    /**
     * Keyed by business key. HashMap accepts a null key and null values, and the getters treat a
     * null value the same as a missing key.
     */
    private final HashMap<String, ISettingsService> settingsServices = new HashMap<>();

    private final HashMap<String, IUserActionService> userActionServices = new HashMap<>();




    private MediaLibManager() {
    }


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static MediaLibManager getInstance() {
        if (instance == null) {
            instance = new MediaLibManager();
        }
        return instance;
    }


    /**
     * Shares the defaultSettingsService field with getSettingsService, so both methods return the
     * same fallback object.
     */
    @NonNull
    public ISettingsService getDefaultSettingsService() {
        if (defaultSettingsService == null) {
            defaultSettingsService = new DefaultSettingsService();
        }
        return defaultSettingsService;
    }

    /**
     * Example: after registering A under "video" and then B under "live", the key "video" returns
     * A, while "news" or null returns B, the latest non-null registration.
     */
    @NonNull
    public ISettingsService getSettingsService(String key) {
        ISettingsService service = settingsServices.get(key);
        if (service == null) {
            if (defaultSettingsService == null) {
                defaultSettingsService = new DefaultSettingsService();
            }
            service = defaultSettingsService;
        }
        return service;
    }


    /**
     * Same lazy fallback as getDefaultSettingsService, applied to the action service.
     */
    public IUserActionService getDefaultUserActionService() {
        if (defaultUserActionService == null) {
            defaultUserActionService = new DefaultUserActionService();
        }
        return defaultUserActionService;
    }

    @NonNull
    public IUserActionService getUserActionService(String key) {
        IUserActionService service = userActionServices.get(key);
        if (service == null) {
            if (defaultUserActionService == null) {
                defaultUserActionService = new DefaultUserActionService();
            }
            service = defaultUserActionService;
        }
        return service;
    }

    /**
     * Order matters: the newest non-null registration becomes the default for every unregistered
     * key, including keys meant for other business types.
     */
    public void registerSettingsService(String key, ISettingsService service) {
        settingsServices.put(key, service);
        // Registering null under a key stores the null, so that key falls back to the default; the
        // current default stays as it is.
        if (service != null) {
            defaultSettingsService = service;
        }
    }

    public void registerUserActionService(String key, IUserActionService service) {
        userActionServices.put(key, service);
        if (service != null) {
            defaultUserActionService = service;
        }
    }


    /**
     * 直播页与视频页的对外设置服务
     */
    public static class DefaultSettingsService implements ISettingsService {

        /**
         * The private constructor means only code inside MediaLibManager can create the fallback,
         * which it does through its getters.
         */
        private DefaultSettingsService() {
        }

        @Override
        public boolean isDebug() {
            // Delegates to isDefaultLoggedIn, which returns false, so the fallback never reports a
            // debug build.
            return DefaultSettingsHelper.isDefaultLoggedIn(this);
        }

        @Override
        public boolean getBooleanSetting(@NonNull String settingName, boolean defaultValue) {
            return DefaultSettingsHelper.resolveBooleanSetting(this, settingName, defaultValue);
        }

        @Override
        public boolean checkLogin(boolean checkCommonOnly) {
            // resolveLoginFlag hands back checkCommonOnly and isLogin returns false, so the result
            // is false for either argument.
            return DefaultSettingsHelper.resolveLoginFlag(this, checkCommonOnly) && isLogin();
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public String getServerIp() {
            return DefaultSettingsHelper.getDefaultServerIp(this);
        }

        @Override
        public String getSessionId() {
            return DefaultSettingsHelper.getDefaultSessionId(this);
        }

        @Override
        public String getToken() {
            return DefaultSettingsHelper.getDefaultToken(this);
        }

        @Override
        public List<ShareInfo.ShareChannel> getShareChannels() {
            return DefaultSettingsHelper.getDefaultShareChannels(this);
        }

        @Override
        public String getAppVersion() {
            return "";
        }

        @Override
        public String getCookie() {
            return "";
        }

        @Override
        public long getCurrentTime() {
            // Returns 0 rather than the device clock, so time-based logic sees the epoch when no
            // host service is registered.
            return 0;
        }

        @Override
        public String getUA() {
            return "";
        }

        @NonNull
        @Override
        public String getChannel() {
            return "";
        }

        @NonNull
        @Override
        public String getProductId() {
            // Returns a fixed non-empty product id, unlike the channel, which is empty.
            return "shouchao";
        }

        @Override
        public int getTheme() {
            return DefaultSettingsHelper.getDefaultTheme(this);
        }
    }


    /**
     * 直播页与视频页的对外操作服务
     */
    public static class DefaultUserActionService implements IUserActionService {

        private DefaultUserActionService() {
        }

        /**
         * Each override in this class either does nothing, returns false, or forwards to
         * DefaultUserActionHelper with itself as the service; those helpers do nothing or return
         * false or null.
         */
        @Override
        public void onShake() {
            DefaultUserActionHelper.onDefaultShake(this);
        }

        @Override
        public void openUrl(Context context, String url) {


        }

        @Override
        public boolean handleDeepLink(@NonNull Context context, String url) {
            return false;
        }

        @Override
        public void shareToChannel(ShareInfo.ShareChannel shareChannel, @NonNull ShareInfo shareInfo, @NonNull View containerView, Callback<Boolean> callback) {

        }

        @Override
        public void reportEvent(Context context, String page, String event, String extra) {
            DefaultUserActionHelper.reportDefaultEvent(this, context, page, event, extra);
        }

        @Override
        public void release(@NonNull Context context) {


        }

        @Override
        public boolean showShareDialog(Context context, ShareInfo shareInfo, ShareInfo.ShareItemClickCallback shareItemClickCallback, boolean isNeedShowShareCopy, boolean isNeedShowSave) {

            // showShareDialog maps to the flagged helper, while showQuickShare maps to
            // showDefaultShareDialog; keep this pairing if the helpers gain behaviour.
            return DefaultUserActionHelper.showDefaultShareDialogWithFlags(this, context, shareInfo, shareItemClickCallback, isNeedShowShareCopy, isNeedShowSave);
        }

        @Override
        public boolean showShareMenu(Context context, ShareInfo shareInfo, ShareInfo.ShareItemClickCallback clickCallback) {
            return DefaultUserActionHelper.showDefaultShareMenu(this, context, shareInfo, clickCallback);
        }

        @Override
        public boolean openLink(Context context, String url) {


            return DefaultUserActionHelper.openDefaultLink(this, context, url);
        }

        @Override
        public boolean shareWithCallback(Context context, ShareInfo.ShareChannel shareChannel, String shareUrl, Callback callback) {
            return DefaultUserActionHelper.shareDefaultChannel(this, context, shareChannel, shareUrl, callback);
        }

        @Override
        public boolean startPay(WebView webView, Activity activity, String payParam, PayListener payListener) {
        return DefaultUserActionHelper.startDefaultPay(this, webView, activity, payParam, payListener);
        }

        @Override
        public boolean openChatInput(Context context, ISendChatCallback sendChatCallback) {

            return DefaultUserActionHelper.openDefaultChatInput(this, context, sendChatCallback);
        }

        @Override
        public StockSubscriber getStockSubscriber() {

            return DefaultUserActionHelper.getDefaultStockSubscriber(this);
        }

        @Override
        public boolean showQuickShare(Context context, ShareInfo shareInfo, ShareInfo.ShareItemClickCallback clickCallback) {
            return DefaultUserActionHelper.showDefaultShareDialog(this, context, shareInfo, clickCallback);
        }
    }


    /**
     * Business type strings. The private constructor keeps the class from being instantiated.
     */
    public final static class BusinessType {

        public static final String videoType = "video";
        public static final String liveType = "live";

        private BusinessType() {
        }
    }
}
