/*
 * Base for monitoring plugins. init stores the application, config and name once, then fetches the
 * strategy for getModuleName from StrategyService. Only when that strategy exists and is open does
 * init register with ProcessUILifecycleOwner and call onInit. The volatile state field drives the
 * life cycle: start moves 0 or 4 to 2, stop moves 2 to 4, and destroy stops a started plugin
 * before setting 8. Each public step first offers the call to a Robust redirect and returns if it
 * is taken. start, stop and destroy each log and do nothing while isSupport is false.
 */
package com.evtanix.android.monitor.plugin;

import android.app.Application;

import androidx.annotation.NonNull;

import com.evtanix.android.monitor.config.IMonitorAppConfig;
import com.evtanix.android.monitor.strategy.IMonitorStrategy;
import com.evtanix.android.monitor.strategy.StrategyService;
import com.evtanix.android.monitor.strategy.bean.StrategyConfigListBean;
import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.evtanix.android.monitor.utils.lifecycle.IAppForeground;
import com.evtanix.android.monitor.utils.lifecycle.ProcessUILifecycleOwner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.InvalidParameterException;

/**
 * 基础插件提供一些通用操作
 */
public abstract class AbstractHXBasePlugin implements IPlugin, IAppForeground {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Monitor.Plugin";
    /**
     * 为了方便使用这里将其设置为protect权限并提供了getApplication获取方法
     */
    protected Application application;
    protected IMonitorAppConfig appConfig;
    protected String pluginName;
    /**
     * Assigned in init. It stays null before init, or when StrategyService has nothing for the
     * module, and either case makes isSupport false.
     */
    private IMonitorStrategy strategy;
    /**
     * 记录插件状态信息：0 未初始化，2 已启动，4 已停止，8 已销毁
     */
    private volatile int state = 0;


    @Override
    public void init(String pluginName, Application application, IMonitorAppConfig appConfig) {
        if (PatchProxy.proxy(new Object[]{pluginName, application, appConfig}, this, changeQuickRedirect, false, 41773, new Class[]{String.class, Application.class, IMonitorAppConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // application is set before the isSupport check, so a second init throws here even for an
        // unsupported plugin. A null application throws on the next check instead.
        if (this.application != null) {
            throw new InvalidParameterException("plugin duplicate init, application != null");
        }
        if (application == null) {
            throw new InvalidParameterException("plugin init error, app == null");
        }
        this.application = application;
        this.appConfig = appConfig;
        this.pluginName = pluginName;
        // The strategy must be fetched before isSupport runs, because isSupport reads it.
        // getModuleName comes from the subclass.
        this.strategy = StrategyService.INSTANCE.getStrategy(getModuleName());
        if (!isSupport()) {
            return;
        }
        // Only supported plugins get foreground callbacks, and onInit runs after registration. An
        // unsupported plugin returns silently, leaving its state at 0.
        ProcessUILifecycleOwner
                .getInstance()
                .addListener(this);
        onInit();
    }

    @Override
    public boolean isSupport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41774, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is re-evaluated on every call, so it follows strategy.isOpen at the moment of the
        // call.
        return strategy != null && strategy.isOpen();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isSupport()) {
            HXMonitorLogger.logDebug(TAG, "[destroy] %s fail, plugin not isSupport", getClass().getSimpleName());
            return;
        }
        // stop runs first so that onStop precedes onDestroy, and it leaves the state at 4 before
        // the destroyed check.
        if (isStarted()) {
            stop();
        }

        // A second destroy ends here. State 8 is terminal: start and stop both refuse it.
        if (isDestroyed()) {
            HXMonitorLogger.logDebug(TAG, "[destroy] %s fail, plugin already destroyed", getClass().getSimpleName());
            return;
        }
        // The state changes before unregistering and onDestroy, so isDestroyed is already true
        // inside onDestroy.
        state = 8;
        ProcessUILifecycleOwner
                .getInstance()
                .removeListener(this);
        onDestroy();
    }

    public IMonitorStrategy getStrategy() {
        return strategy;
    }

    /**
     * 前、后台切换
     *
     * @param isTopForeground true 前台 false 后台
     */
    @Override
    public void onForeground(boolean isTopForeground) {

    }

    @Override
    public Application getApplication() {
        return application;
    }

    public boolean isDestroyed() {
        return state == 8;
    }

    public boolean isStarted() {
        return state == 2;
    }

    public boolean isStopped() {
        return state == 4;
    }


    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isSupport()) {
            HXMonitorLogger.logDebug(TAG, "[start] %s plugin is not support", getClass().getSimpleName());
            return;
        }

        // A stopped plugin (state 4) passes these checks, so a plugin can be started again after
        // stop.
        if (isStarted()) {
            HXMonitorLogger.logDebug(TAG, "[start] %s fail, plugin already started", getClass().getSimpleName());
            return;
        }

        if (isDestroyed()) {
            HXMonitorLogger.logDebug(TAG, "[start] %s fail, plugin already destroyed", getClass().getSimpleName());
            return;
        }

        // Set before onStart, so isStarted is already true while the subclass starts.
        state = 2;
        onStart();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isSupport()) {
            HXMonitorLogger.logDebug(TAG, "[stop] %s plugin is not support", getClass().getSimpleName());
            return;
        }

        if (isDestroyed()) {
            HXMonitorLogger.logDebug(TAG, "[stop] %s fail, plugin already started", getClass().getSimpleName());
            return;
        }

        // Stopping a plugin at state 0 or 4 only logs.
        if (!isStarted()) {
            HXMonitorLogger.logDebug(TAG, "[stop] %s fail, plugin is never start", getClass().getSimpleName());
            return;
        }

        // Set before onStop. This is also the path destroy uses for a started plugin.
        state = 4;
        onStop();
    }

    /**
     * 子类需要初始化操作时重写该方法，插件已确认支持
     */
    public abstract void onInit();


    /**
     * 销毁工作
     */
    public abstract void onDestroy();


    /**
     * 子类重写判断是否需要异步子线程完成初始化操作
     *
     * @return 默认false
     */
    public boolean isAsyncInit() {
        return false;
    }

    public abstract boolean filterEvent(int event);


    public abstract IMonitorStrategy createStrategy(@NonNull StrategyConfigListBean configListBean);

    public abstract void onStart();

    public abstract void onStop();
}
