/*
 * Keeps two integer bit masks of feature flags, one for video and one for live, and answers
 * per-bit queries against them. Each query reads its mask through getVideoConfig or getLiveConfig.
 * Those first honour a debug override, then start a throttled request and return the mask last
 * stored in preferences, falling back to a channel-based default. Results from
 * FeatureConfigHttpClient reach preferences only through the result callbacks. The init methods
 * set the channel, URLs and context that every request shares, and each one fires both requests.
 */
package com.evtanix.b2c.android.common_video_lib.feature_config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.common_video_lib.debug.DebugManager;
import com.evtanix.b2c.android.common_video_lib.network.AbsHttpClient;
import com.evtanix.b2c.android.common_video_lib.network.HttpClient;
import com.evtanix.b2c.android.common_video_lib.utils.SpUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.TimeUnit;

/**
 * 视频库功能开关逻辑配置管理器
 */

public class FeatureConfigManager {

    private static final String TAG = "FeatureConfigManager";
    /**
     * Equals 2^30 - 1, so bits 0 through 29 are set and every per-bit query below, which reads
     * bits 0 to 15, returns true.
     */
    private static final int ALL_FEATURE_BITS = 1073741823;
    /**
     * With no bits set, every per-bit query returns false.
     */
    private static final int NO_FEATURE_BITS = 0b00000000000000000000000000000000;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by getInstance. The init methods store the application context here rather
     * than the caller's context.
     */
    @SuppressLint("StaticFieldLeak")
    private static FeatureConfigManager instance;

    /**
     * Request type for live; the video request passes the literal 1 in the same argument position.
     */
    private static final int LIVE_REQUEST_TYPE = 2;
    /**
     * Bit positions used by the shifts below, each equal to its own index. The ALT_ constants
     * repeat 0 to 11 with the same values, so video queries that use them read the same bits.
     */
    public static final int FLAG_BIT_0 = 0;
    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_3 = 3;
    public static final int FLAG_BIT_4 = 4;
    public static final int FLAG_BIT_5 = 5;
    public static final int LIVE_BIT_INDEX_6 = 6;
    public static final int VIDEO_BIT_INDEX_7 = 7;
    public static final int BIT_INDEX_8 = 8;
    public static final int BIT_INDEX_9 = 9;
    public static final int BIT_INDEX_10 = 10;
    public static final int BIT_INDEX_11 = 11;
    public static final int FLAG_BIT_12 = 12;
    public static final int FLAG_BIT_13 = 13;
    public static final int FLAG_BIT_14 = 14;
    public static final int FLAG_BIT_15 = 15;

    public static final int ALT_FLAG_BIT_0 = 0;
    public static final int ALT_FLAG_BIT_1 = 1;
    public static final int ALT_FLAG_BIT_2 = 2;
    public static final int ALT_FLAG_BIT_3 = 3;
    public static final int ALT_FLAG_BIT_4 = 4;
    public static final int ALT_FLAG_BIT_5 = 5;
    public static final int ALT_FLAG_BIT_6 = 6;
    public static final int ALT_FLAG_BIT_7 = 7;
    public static final int ALT_FLAG_BIT_8 = 8;
    public static final int ALT_FLAG_BIT_9 = 9;
    public static final int ALT_FLAG_BIT_10 = 10;
    public static final int ALT_FLAG_BIT_11 = 11;



    /**
     * Set under the instance lock in requestVideoConfig and cleared in onVideoConfigResult, so a
     * second video request cannot start while one is pending.
     */
    private boolean videoRequesting = false;
    private boolean liveRequesting = false;
    private String channelName = "";
    private String videoUrl = "";
    private String liveUrl = "";
    /**
     * Starts from the app instance held by Utils; ensureInitialized retries this lookup while it
     * is still null.
     */
    private Context appContext = Utils.getApp();

    private FeatureConfigManager() {
    }

    /**
     * 获取实例
     */
    public static synchronized FeatureConfigManager getInstance() {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new FeatureConfigManager();
        }
        return instance;
    }

    /**
     * Only the one channel literal compared here gets all flags; any other value, including the
     * empty default, gets none. String.valueOf turns a null channel into "null", so equals cannot
     * throw.
     */
    private int getDefaultVideoConfig() {
        if (!String.valueOf(channelName).equals("shouchao")) {
            return NO_FEATURE_BITS;
        }
        return ALL_FEATURE_BITS;
    }

    /**
     * Same rule as getDefaultVideoConfig, applied to the live mask.
     */
    private int getDefaultLiveConfig() {
        if (!String.valueOf(channelName).equals("shouchao")) {
            return NO_FEATURE_BITS;
        }
        return ALL_FEATURE_BITS;
    }

    /**
     * Builds a dash-joined device name that is sent with each request. Spaces become dashes:
     * manufacturer "Acme Corp" and model "X 1" give "Acme-Corp-X-1".
     */
    private String getDeviceModelName() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim().replace(" ", "-");
        }
        String manufacturer = Build.MANUFACTURER.trim().replace(" ", "-");
        return manufacturer + "-" + model;
    }

    /**
     * 请求配置接口。
     * 距上一次请求满 2 分钟且当前没有进行中的请求时才会再次请求。
     */
    private synchronized void requestVideoConfig() {
        // Without a context nothing can be read from or written to preferences, so no request is
        // made.
        if (appContext == null) {
            return;
        }

        // Defaults to 0 when nothing has been stored, so the very first call always passes the
        // interval check below.
        long lastRequestTime = (long) SpUtils.get(appContext, "VIDEO_LAST_REQUEST_CHANNEL_FEATURE_CONFIG", 0L);
        // Example: a stored time of 1,000,000 ms and a current time of 1,090,000 ms give 90,000,
        // which is under 120,000, so the method returns. At 1,120,000 ms or later the request
        // proceeds.
        if (System.currentTimeMillis() - lastRequestTime < TimeUnit.MINUTES.toMillis(2)) {
            return; // 请求间隔 2 分钟
        }

        // The timestamp alone cannot stop a second request, because it is written only when a
        // result arrives; this flag covers the pending period.
        if (videoRequesting) {
            return;
        }

        videoRequesting = true;

        // Type 1 selects the video config. The request carries the OS release, the device name and
        // the channel alongside the URL.
        AbsHttpClient client = new FeatureConfigHttpClient(1, videoUrl, Build.VERSION.RELEASE, getDeviceModelName(), channelName);
        VLog.getLogger().d(TAG, "Request config url = " + client.getUrl());
        // Results reach preferences only through this callback. getVideoConfig reads preferences
        // after this method returns.
        client.setCallback((HttpClient.RequestCallback<Integer>) result -> onVideoConfigResult(result));
        client.get();
    }

    private void onVideoConfigResult(Integer result) {
        // The timestamp is written before the null check, so even a null result holds off the next
        // video request for two minutes. The live callback writes it only on success.
        SpUtils.put(appContext, "VIDEO_LAST_REQUEST_CHANNEL_FEATURE_CONFIG", System.currentTimeMillis());
        videoRequesting = false;
        VLog.getLogger().d(TAG, "Request config result = " + result);
        // A null result keeps the previously stored mask or, if there is none, the channel
        // default.
        if (result != null) {
            SpUtils.put(appContext, "CHANNEL_FEATURE_CONFIG_VIDEO", result);
        }
    }

    /**
     * Mirrors requestVideoConfig, using the live URL, the live timestamp key and liveRequesting.
     */
    private synchronized void requestLiveConfig() {
        if (appContext == null) {
            return;
        }

        long lastRequestTime = (long) SpUtils.get(appContext, "LIVE_LAST_REQUEST_CHANNEL_FEATURE_CONFIG", 0L);
        if (System.currentTimeMillis() - lastRequestTime < TimeUnit.MINUTES.toMillis(2)) {
            return; // 请求间隔 2 分钟
        }

        if (liveRequesting) {
            return;
        }

        liveRequesting = true;

        // Uses type 2 where the video request uses 1.
        AbsHttpClient client = new FeatureConfigHttpClient(LIVE_REQUEST_TYPE, liveUrl, Build.VERSION.RELEASE, getDeviceModelName(), channelName);
        VLog.getLogger().d(TAG, "Request config url = " + client.getUrl());
        client.setCallback((HttpClient.RequestCallback<Integer>) result -> onLiveConfigResult(result));
        client.get();
    }

    private void onLiveConfigResult(Integer result) {
        // The flag is cleared for every result. After a null result the timestamp below stays
        // unchanged, so the next live read retries at once.
        liveRequesting = false;
        VLog.getLogger().d(TAG, "Request config result = " + result);
        if (result != null) {
            SpUtils.put(appContext, "LIVE_LAST_REQUEST_CHANNEL_FEATURE_CONFIG", System.currentTimeMillis());
            SpUtils.put(appContext, "CHANNEL_FEATURE_CONFIG_LIVE", result);
        }
    }

    /**
     * 获取 Video 功能配置Bit flags
     *
     * @return Video 功能配置Bit flags
     */
    private int getVideoConfig() {
        // 开发阶段，使用模拟数据
        if(DebugManager.getInstance().isVideoLocalTestEnabled() ){
            // Debug flags are returned as they are, with no request made and no stored value read.
            return DebugManager.getInstance().getVideoFeatureFlags();
        }

        // Restores the context and turns a null URL or channel into an empty string before the
        // steps below use them.
        ensureInitialized();
        // 上下文环境为空时返回默认配置
        if (appContext == null) {
            return getDefaultVideoConfig();
        }
        // Makes no request when the last stored request time is under two minutes old or a request
        // is pending.
        requestVideoConfig();
        // The cast expects the Integer that onVideoConfigResult stores. When nothing is stored,
        // the default for the current channel is returned.
        return (int) SpUtils.get(appContext, "CHANNEL_FEATURE_CONFIG_VIDEO", getDefaultVideoConfig());
    }

    /**
     * 获取 Live 功能配置Bit flags
     *
     * @return Live 功能配置Bit flags
     */
    private int getLiveConfig() {
        // 开发阶段，使用模拟数据
        if(DebugManager.getInstance().isLiveLocalTestEnabled() ){
            return DebugManager.getInstance().getLiveFeatureFlags();
        }

        ensureInitialized();
        // 上下文环境为空时返回默认配置
        if (appContext == null) {
            return getDefaultLiveConfig();
        }
        requestLiveConfig();
        // Reads the key that only onLiveConfigResult writes. The fallback depends on channelName
        // at the time of the read.
        return (int) SpUtils.get(appContext, "CHANNEL_FEATURE_CONFIG_LIVE", getDefaultLiveConfig());
    }

    /**
     * Called on every config read and init, so later steps never see a null URL or channel.
     * appContext can still be null if Utils holds no app.
     */
    private void ensureInitialized() {
        if (appContext == null) {
            appContext = Utils.getApp();
        }
        if (videoUrl == null) {
            videoUrl = "";
        }
        if (liveUrl == null) {
            liveUrl = "";
        }
        if (channelName == null) {
            channelName = "";
        }
    }

    /**
     * Both init methods share channelName and appContext, so the later call sets the channel for
     * both masks. Each fires both requests, and a URL that is still empty is sent as an empty
     * string.
     */
    public void initVideoConfig(@NonNull Context context, @NonNull String channel, @NonNull String url) {
        channelName = channel;
        videoUrl = url;
        appContext = context.getApplicationContext();
        ensureInitialized();
        requestVideoConfig();
        requestLiveConfig();
    }

    /**
     * Same as initVideoConfig, but it sets liveUrl.
     */
    public void initLiveConfig(@NonNull Context context, @NonNull String channel, @NonNull String url) {
        channelName = channel;
        liveUrl = url;
        appContext = context.getApplicationContext();
        ensureInitialized();
        requestVideoConfig();
        requestLiveConfig();
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit0(){
        // Shifts bit n down to position 0 and masks it. A mask of 10 (binary 1010) gives true for
        // bit 1 and false for bits 0 and 2. Each call rereads the mask and may start a request.
        return ( (getVideoConfig() >> ALT_FLAG_BIT_0) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit1(){
        return ( (getVideoConfig()>>ALT_FLAG_BIT_1) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit2(){
        return ( (getVideoConfig()>>ALT_FLAG_BIT_2) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit3(){
        return ( (getVideoConfig()>>ALT_FLAG_BIT_3) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit4(){
        return ( (getVideoConfig()>>ALT_FLAG_BIT_4) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit5(){
        return ( (getVideoConfig()>>ALT_FLAG_BIT_5) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit6(){
        // Reads bit 6 of the video mask, even though the constant's name says live.
        return ( (getVideoConfig()>>LIVE_BIT_INDEX_6) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit7(){
        return ( (getVideoConfig()>>VIDEO_BIT_INDEX_7) & 1 ) == 1;
    }


    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit9(){
        // Bit 9 is declared before bit 8. Order has no effect, because each query reads only its
        // own bit.
        return ( (getVideoConfig()>>BIT_INDEX_9) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit8(){
        return ( (getVideoConfig()>>BIT_INDEX_8) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit10(){
        return ( (getVideoConfig()>>BIT_INDEX_10) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit11(){
        return ( (getVideoConfig()>>BIT_INDEX_11) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit12(){
        // Bits 12 to 15 are queried only for video; the live queries stop at bit 11.
        return ( (getVideoConfig()>>FLAG_BIT_12) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit13(){
        return ( (getVideoConfig()>>FLAG_BIT_13) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit14(){
        return ( (getVideoConfig()>>FLAG_BIT_14) & 1 ) == 1;
    }

    /**
     * 判断 Video 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isVideoFeatureBit15(){
        return ( (getVideoConfig()>>FLAG_BIT_15) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit0() {
        // Reads the live mask, so a debug override or stored value for video has no effect here.
        return ((getLiveConfig() >> FLAG_BIT_0) & 1) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit1() {
        return ((getLiveConfig() >> FLAG_BIT_1) & 1) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit2(){
        return ( (getLiveConfig() >> FLAG_BIT_2) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit3(){
        return ( (getLiveConfig() >> FLAG_BIT_3) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit4(){
        return ( (getLiveConfig() >> FLAG_BIT_4) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit5(){
        return ( (getLiveConfig() >> FLAG_BIT_5) & 1 ) == 1;
    }


    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit6(){
        return ( (getLiveConfig() >> LIVE_BIT_INDEX_6) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit7(){
        // Reads bit 7 of the live mask, using the same constant as the video bit 7 query.
        return ( (getLiveConfig()>>VIDEO_BIT_INDEX_7) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit8(){
        return ( (getLiveConfig() >> BIT_INDEX_8) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit9(){
        return ( (getLiveConfig()>>BIT_INDEX_9) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit10(){
        return ( (getLiveConfig() >> BIT_INDEX_10) & 1 ) == 1;
    }

    /**
     * 判断 Live 是否支持配置功能
     *
     * @return true 表示支持
     */
    public boolean isLiveFeatureBit11(){
        // This is the highest live bit queried. Under the all-bits default it is set like the
        // others.
        return ( (getLiveConfig() >> BIT_INDEX_11) & 1 ) == 1;
    }



}
