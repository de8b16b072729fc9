/*
 * Sets up a full-screen base activity. On creation it keeps its own copy of the resource
 * Configuration and makes the status bar transparent unless a subclass turns that off. It also
 * locks phones to portrait while letting tablets follow the sensor, and registers with
 * ActivityContainerManager. On destruction it unregisters and drops its listener and
 * configuration. Configuration changes go to AppProvider, while setConfiguration stores a new copy
 * and notifyConfigurationListener wakes the single registered ConfigurationChangeListener.
 * Orientation and window size are plain values that only change through their setters.
 */
package com.evtanix.android.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.evtanix.android.activity.manager.ActivityContainerManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.util.StatusBarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 全屏沉浸式父类
 */
public class TranStatusParentActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int orientation;//屏幕横竖屏
    /**
     * Copy taken in onCreate or handed to setConfiguration; null before onCreate and again after
     * onDestroy.
     */
    private Configuration configuration;
    private int windowHeight;
    private int windowWidth;
    /**
     * Only one listener is held, so setting another replaces the first; onDestroy clears it so the
     * listener is not kept past the activity.
     */
    private ConfigurationChangeListener configurationChangeListener;


    /**
     * 通知需要响应屏幕变动的view
     */
    public void notifyConfigurationListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (configurationChangeListener != null) {
            configurationChangeListener.onConfigurationChanged();
        }
    }

    /**
     * Returns the stored copy, not the live resource configuration, so it stays as it was until
     * setConfiguration is called, and it is null after onDestroy.
     */
    public Configuration getConfiguration2() {
        return this.configuration;
    }


    /**
     * Goes to super.getResources() directly, so any override of getResources in a subclass is not
     * used here.
     */
    public Resources getActivityResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2359, new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        return super.getResources();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * 把变化后的configuration能保存在 activity 中
     *
     * @param configuration configuration
     */
    public void setConfiguration(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 2362, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new Configuration is built from the argument so later changes to the caller's object
        // do not reach the stored copy.
        this.configuration = new Configuration(configuration);
    }

    public void setConfigurationChangeListener(ConfigurationChangeListener configurationChangeListener) {
        this.configurationChangeListener = configurationChangeListener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2360, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The framework handles the change first, then AppProvider gets newConfig together with
        // this activity.
        super.onConfigurationChanged(newConfig);
        AppProvider.INSTANCE.doOnConfigurationChange(newConfig, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2357, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate must run before resources are read or the window is changed below.
        super.onCreate(savedInstanceState);
        this.configuration = new Configuration(getActivityResources().getConfiguration());
        // isStatusBarAdjustEnabled is true here; a subclass overrides it to keep the default
        // status bar.
        if (isStatusBarAdjustEnabled()) {
            StatusBarUtils.INSTANCE.setTransparentStatusBar(this);
        }
        //判断是否是平板，平板设为横竖屏，手机设为竖屏
        if (AppProvider.INSTANCE.isIpad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registered after setup; onDestroy removes it again, so each created instance is tracked
        // until it is destroyed.
        ActivityContainerManager.Companion.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ActivityContainerManager.Companion.getInstance().removeActivity(this);
        // Clearing the listener and configuration after removal lets anything they reference be
        // released with the activity.
        this.configurationChangeListener = null;
        this.configuration = null;
    }

    /**
     * Whether the activity is visible now (started and not yet stopped).
     */
    public boolean getActivityVisibility() {
        // True in STARTED and RESUMED, false before start and after stop.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    //是否需要 statusBar 样式适配
    public boolean isStatusBarAdjustEnabled() {
        return true;
    }
}
