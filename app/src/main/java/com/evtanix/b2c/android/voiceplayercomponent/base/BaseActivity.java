/*
 * Base activity for the voice player screens. Before creation it sets up a title-less,
 * translucent-status window and a theme-skin layout inflater. It keeps the font scale near 1,
 * keeps the screen on while resumed, and finishes itself when the local broadcast
 * BROAD_CAST_CLOSE_PLAYER arrives. Presenters register through registerPresenter, are bound at
 * once, and are released when the activity finishes or is destroyed. A static login flag is
 * refreshed on create and pause and compared on resume, so a login change is announced once as
 * BROAD_CAST_LOGIN_CHANGE.
 */
package com.evtanix.b2c.android.voiceplayercomponent.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solnedex.android.theme.skin.ThemeSkinInflaterFactory;
import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;
import com.evtanix.b2c.android.ui.util.StatusBarUtils;
import com.evtanix.b2c.android.voiceplayercomponent.ISettingsProvider;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.LocalBroadcastMgr;
import com.evtanix.b2c.android.voiceplayercomponent.utils.InitUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BaseActivity extends AppCompatActivity implements PresenterCollector {
    /**
     * Each method first asks PatchProxy with this redirect and its own numeric id. When the result
     * reports isSupported, the method returns at once, with the proxied result where it has one,
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every BaseActivity instance shares it: the login state last recorded in onCreate
     * or onPause, which onResume compares against the current one.
     */
    private static boolean loggedIn;
    private ThemeSkinPairsManager skinPairsManager;
    /**
     * A concurrent queue's iterator does not throw if the queue changes while it is being walked.
     * registerPresenter keeps the entries unique by equals.
     */
    private final ConcurrentLinkedQueue<Presenter> presenters = new ConcurrentLinkedQueue<>();
    private BroadcastReceiver closePlayerReceiver = new BroadcastReceiver() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 48564, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A finishing activity ignores the broadcast, so a repeated close broadcast does not
            // call finish a second time.
            if (isFinishing()) {
                return;
            }
            if ("BROAD_CAST_CLOSE_PLAYER".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * 初始化换肤Factory
     */
    private void initSkinFactory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same skinPairsManager is registered with ThemeSkinManager in onResume and removed
        // from it in onDestroy.
        skinPairsManager = new ThemeSkinPairsManager();
        ThemeSkinInflaterFactory factory = new ThemeSkinInflaterFactory(skinPairsManager);
        getLayoutInflater().setFactory(factory);
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Window features can only be requested before content is added, which is why onCreate
        // calls this before anything else.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void releasePresenters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing and then clearing means a later call finds nothing left to release. For
        // example, onPause while finishing followed by onDestroy releases each presenter only
        // once.
        if (presenters.size() > 0) {
            for (Presenter presenter : presenters) {
                presenter.release();
            }
            presenters.clear();
        }
    }

    @Override
    public void registerPresenter(Presenter presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 48561, new Class[]{Presenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new presenter is bound immediately, unlike in BaseFragment. One already present by
        // equals is neither added nor bound again.
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
            presenter.bind();
        }
    }

    /**
     * 是否使用默认主题
     */
    public boolean isDefaultTheme() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48554, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ISettingsProvider provider = VoicePlayerManager.instance().getSettingsProvider();
        // A missing settings provider counts as the default theme; otherwise only theme 0 does.
        // The result decides whether the status bar is set light.
        return provider == null || provider.getTheme() == 0;
    }

    /**
     * 更新状态栏颜色
     */
    public void updateStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getWindow(), isDefaultTheme());
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48563, new Class[0], Resources.class);
        if (proxyResult.isSupported) {
            return (Resources) proxyResult.result;
        }
        Resources resources = super.getResources();
        // The font scale is pinned near 1. For example, 1.15 differs by 0.15, which is more than
        // 0.1, so a default configuration is applied, while 1.05 is kept. The change is made in
        // place on the returned resources, and the check runs on every getResources call.
        if (Math.abs(resources.getConfiguration().fontScale - 1) > 0.1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 48562, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Math.abs(newConfig.fontScale - 1) > 0.1) {
            // Called only for its side effect of resetting an out-of-range font scale before the
            // superclass handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 48552, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setupWindow();
        // LayoutInflater accepts a factory only once, so the skin factory is set before
        // super.onCreate, where AppCompat would otherwise install its own.
        initSkinFactory();
        super.onCreate(savedInstanceState);
        getResources(); // 重置字体缩放
        InitUtils.initialize(this);

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(getWindow(), isDefaultTheme());

        // Recorded so that onResume can detect a login change made while this or another activity
        // was away.
        loggedIn = UserUtils.isLogin();

        // Unregistered again in onDestroy.
        LocalBroadcastMgr.getInstance(getApplicationContext()).registerReceiver(closePlayerReceiver, "BROAD_CAST_CLOSE_PLAYER");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LocalBroadcastMgr.getInstance(getApplicationContext()).unregisterReceiver(closePlayerReceiver);
        closePlayerReceiver = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        releasePresenters();

        // Removing the listener stops theme updates from reaching this destroyed activity's skin
        // pairs.
        if (null != skinPairsManager) {
            ThemeSkinManager.getInstance().removeUpdateListener(skinPairsManager);
            skinPairsManager.removeDetachedPairs();
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        loggedIn = UserUtils.isLogin();
        // The keep-screen-on flag lasts only from onResume to onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When finishing, presenters are released here rather than waiting for onDestroy. The
        // queue is then already empty when onDestroy runs.
        if (isFinishing()) {
            releasePresenters();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (null != skinPairsManager) {
            // Removing before adding leaves a single registration, however many times onResume
            // runs.
            ThemeSkinManager.getInstance().removeUpdateListener(skinPairsManager);
            ThemeSkinManager.getInstance().addUpdateListener(skinPairsManager);
        }

        // Example: loggedIn is false at pause and the user logs in elsewhere. On resume isLogin is
        // true, so the flag flips to true and one broadcast is sent. Activities resumed later see
        // the states match and send nothing.
        if (loggedIn != UserUtils.isLogin()) {
            loggedIn = !loggedIn;
            LocalBroadcastMgr.getInstance(getApplicationContext()).sendAction("BROAD_CAST_LOGIN_CHANGE");
        }
    }

    /**
     * Has the Viewer.getActivity signature, so a subclass that implements Viewer needs no
     * override.
     */
    public Activity getActivity() {
        return this;
    }
}
