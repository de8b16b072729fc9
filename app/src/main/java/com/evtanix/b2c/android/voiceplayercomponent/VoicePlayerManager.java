/*
 * A process-wide singleton that holds the voice player service and three host-supplied objects: a
 * jump callback, a user-action callback and a settings provider. An init overload creates the
 * service once with the application context and initializes the synthesis SDK, so
 * getVoicePlayerService returns null until init has run. isPlayerRunning and
 * onConfigurationChanged check for a missing service and skip the work. The three host objects are
 * plain fields that stay null until their setters are called.
 */
package com.evtanix.b2c.android.voiceplayercomponent;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayerServiceImpl;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.utils.InitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.customSynthesize.library.CustomSynthesizeSdk;

@Keep
public final class VoicePlayerManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VoicePlayerManager";

    /**
     * Created lazily by the first init call and never replaced afterwards.
     */
    private VoicePlayerServiceImpl mService;
    private static VoicePlayerManager sInstance;

    private OnJumpCallback mJumpCallback;
    private OnUserActionCallback mUserActionCallback;
    private ISettingsProvider mSettingsProvider;

    /**
     * Double-checked lazy creation: the unsynchronized null check skips locking once the instance
     * exists, and the check inside the lock stops two threads from each creating one.
     */
    public static VoicePlayerManager instance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48547, new Class[0], VoicePlayerManager.class);
        if (result.isSupported) {
            return (VoicePlayerManager) result.result;
        }
        if (sInstance == null) {
            synchronized (VoicePlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new VoicePlayerManager();
                }
            }
        }
        return sInstance;
    }

    public OnJumpCallback getOnJumpCallback() {
        return mJumpCallback;
    }

    public OnUserActionCallback getOnUserActionCallback() {
        return mUserActionCallback;
    }

    public ISettingsProvider getSettingsProvider() {
        return mSettingsProvider;
    }


    public VoicePlayerService getVoicePlayerService() {
        return mService;
    }

    /**
     * 初始化方法
     */
    public void init(@NonNull Context context, String appId, String secret) {
        if (PatchProxy.proxy(new Object[]{context, appId, secret}, this, changeQuickRedirect, false, 48548, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //sdk初始化
        InitUtils.initialize(context);
        // Only the first init creates the service; later init calls still rerun
        // InitUtils.initialize and the SDK initialization.
        if (mService == null) {
            mService = new VoicePlayerServiceImpl(context.getApplicationContext());
        }
        VoiceLog.get().i(TAG, "init(): voice sdk version ： {} ",
                CustomSynthesizeSdk.getVersion());

        // The application context is passed so the SDK does not hold on to an Activity context.
        CustomSynthesizeSdk.init(context.getApplicationContext(), appId, secret);
    }

    /**
     * Same flow as the three-argument init, but the SDK is initialized with the extra appSecret
     * and url.
     */
    public void init(@NonNull Context context, String appId, String secret, String appSecret, String url) {
        if (PatchProxy.proxy(new Object[]{context, appId, secret, appSecret, url}, this, changeQuickRedirect, false, 48549, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //sdk初始化
        InitUtils.initialize(context);
        if (mService == null) {
            mService = new VoicePlayerServiceImpl(context.getApplicationContext());
        }
        VoiceLog.get().i(TAG, "init(): voice sdk version ： {} ",
                CustomSynthesizeSdk.getVersion());
        CustomSynthesizeSdk.initWithSdkInfo(context.getApplicationContext(), appId, secret, appSecret, url);
        // Turns on SDK debug mode on every call to this overload.
        CustomSynthesizeSdk.setDebugMode(true);
    }

    /**
     * 判断播放器是否正在播放
     *
     * @return true:正在播放; false:未播放
     */
    public boolean isPlayerRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48551, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With no service created yet, the player reports not running rather than failing.
        VoicePlayerServiceImpl voicePlayerService = mService;
        return voicePlayerService != null && voicePlayerService.isVoicePlaying();
    }

    /**
     * 横竖屏切换时，调用此方法
     *
     * @param newConfig newConfig
     */
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 48550, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing service is logged and the configuration change is ignored.
        VoicePlayerServiceImpl voicePlayerService = mService;
        if (voicePlayerService == null) {
            VoiceLog.get().i(TAG, "onConfigurationChanged(): service is null.");
            return;
        }
        voicePlayerService.onConfigurationChanged(newConfig);
    }

    /**
     * Stored as given; null clears the callback.
     */
    public void setOnJumpCallback(OnJumpCallback jumpCallback) {
        this.mJumpCallback = jumpCallback;
    }

    public void setOnUserActionCallback(OnUserActionCallback userActionCallback) {
        this.mUserActionCallback = userActionCallback;
    }

    public void setSettingsProvider(ISettingsProvider provider) {
        this.mSettingsProvider = provider;
    }

}
