/*
 * Builds and drives a plugin-based monitoring runtime. Builder collects an application, app id,
 * config objects and plugins, and fills in default upload configs and an ELK service. Constructing
 * HXMonitor at once registers it as the process-wide instance and queues plugin setup. Setup,
 * start, stop and destroy all run as tasks on one single-thread executor, so they execute in the
 * order they were requested and never overlap. Setup and start only go ahead while the strategy
 * named "main" exists and is open. Each guarded method first lets PatchProxy answer the call; when
 * it reports the call as supported, the patch's result replaces the body.
 */
package com.evtanix.android.monitor

import android.app.Application
import com.evtanix.android.monitor.baseinfo.BaseInfoInstance
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.elk.ElkServiceInst
import com.evtanix.android.monitor.elk.IElkService
import com.evtanix.android.monitor.elk.service.DefaultElkService
import com.evtanix.android.monitor.exceptionfile.ExceptionFileWriter
import com.evtanix.android.monitor.plugin.AbstractHXBasePlugin
import com.evtanix.android.monitor.strategy.StrategyService
import com.evtanix.android.monitor.supervisor.HXMonitorSupervisorConfig
import com.evtanix.android.monitor.supervisor.HXMonitorSupervisorPlugin
import com.evtanix.android.monitor.uploads.UploadServiceManager
import com.evtanix.android.monitor.uploads.config.UploadConfig
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.evtanix.android.monitor.utils.lifecycle.ProcessUILifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * plugins is the Builder's own CopyOnWriteArrayList, passed without copying, so the supervisor
 * inserted during setup also appears in that list; that list type allows reads while the executor
 * thread inserts.
 */
class HXMonitor(
    private val application: Application,
    private val appId: String,
    private val plugins: MutableList<AbstractHXBasePlugin>,
    private val mappedUploadConfig: UploadConfig,
    private val fileUploadConfig: UploadConfig,
    private val appConfig: IMonitorAppConfig,
    private val elkService: IElkService,
    private val defaultSwitch: String?
) {
    /**
     * One worker thread orders all lifecycle tasks; after destroyAllPlugins shuts it down, every
     * later start, stop or destroy request only logs an error.
     */
    private val initThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Construction itself starts the asynchronous init, so a built HXMonitor needs no separate
     * init call.
     */
    init {
        HXMonitorLogger.logDebug(TAG, "HXMonitor create")
        this.initMonitorAsynchronous()
    }

    /**
     * Runs on the executor thread. StrategyService must be initialised first because the "main"
     * strategy read right after decides whether anything else is set up. With that strategy
     * missing or closed, only an error is logged and no plugin is initialised, which later makes
     * startAllPluginsWithCallback report code 1.
     */
    private fun initPlugin() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41390, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        } else {
            HXMonitorLogger.logDebug(TAG, "HXMonitor initPlugin start!!")
            StrategyService.init(this.application, this.appId, this.defaultSwitch, this.appConfig)
            val iMonitorStrategy = StrategyService.getStrategy("main")
            if (iMonitorStrategy != null && iMonitorStrategy.isOpen) {
                BaseInfoInstance.init(this.appId, this.application, this.appConfig)
                // Argument order here is the file config first, then the mapped config.
                UploadServiceManager.init(this.fileUploadConfig, this.mappedUploadConfig, this.appConfig)
                ProcessUILifecycleOwner.getInstance().init(this.application)
                val pluginList = this.plugins
                val SuperVisorPlugin = HXMonitorSupervisorPlugin(HXMonitorSupervisorConfig())
                // the supervisor plugin is put ahead of all configured plugins
                pluginList.add(0, SuperVisorPlugin)
                // ExceptionFileWriter is initialised before any plugin's init runs.
                ExceptionFileWriter.init(this.application, this.appConfig, this.appId)
                // Plugins initialise in list order with the supervisor first; an exception thrown
                // by one plugin's init ends the loop and the task, leaving the plugins after it
                // uninitialised.
                val pluginIterator: Iterator<*> = this.plugins.iterator()
                while (pluginIterator.hasNext()) {
                    (pluginIterator.next() as AbstractHXBasePlugin).init(this.appId, this.application, this.appConfig)
                }
                HXMonitorLogger.logDebug(TAG, "HXMonitor init end!!")
            } else {
                HXMonitorLogger.logError(TAG, "HXMonitor init end-> strategy == null || !strategy.isOpen()")
            }
        }
    }

    /**
     * Runs on the constructing thread. The instance and ELK service are registered before the
     * process check, so getInstance and isInitialized report this object even where plugin setup
     * is skipped. Setup is only queued when HXMonitorTools.isPackageMatched accepts the
     * application, which the log message calls the main process.
     */
    private fun initMonitorAsynchronous() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41383, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        } else {
            HXMonitorLogger.logDebug(TAG, "HXMonitor initMonitorAsynchronous")
            instance = this
            ElkServiceInst.setService(this.elkService)
            if (!HXMonitorTools.isPackageMatched(this.application)) {
                HXMonitorLogger.logError(TAG, "HXMonitor init error! not in MainProcess")
            } else if (this.initThreadExecutor.isShutdown) {
                HXMonitorLogger.logError(TAG, "HXMonitor init initThreadExecutor isShutdown!!")
            } else {
                this.initThreadExecutor.execute {
                            // The queued task repeats the PatchProxy check with its own handle
                            // before it calls initPlugin.
                            if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41403, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                                return@execute
                            } else {
                                this@HXMonitor.initPlugin()
                            }
                        }
            }
        }
    }

    /**
     * Queues one task that calls destroy on every plugin in list order, then shuts the executor
     * down. Tasks queued earlier still run first, but any start, stop or destroy call afterwards
     * only logs an error. Destroy is called whether or not the strategy check let setup run.
     */
    fun destroyAllPlugins() {

        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41389, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        } else {
            if (this.initThreadExecutor.isShutdown) {
                HXMonitorLogger.logError(TAG, "destroyAllPlugins error! initThreadExecutor.isShutdown")
            } else {
                this.initThreadExecutor.execute {
                            if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41402, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                                return@execute
                            } else {
                                HXMonitorLogger.logDebug(TAG, "stopAllPlugins start")
                                var pluginIterator: Iterator<*> = this@HXMonitor.plugins.iterator()
                                while (pluginIterator.hasNext()) {
                                    val plugin = pluginIterator.next() as AbstractHXBasePlugin
                                    plugin.destroy()
                                }
                                HXMonitorLogger.logDebug(TAG, "stopAllPlugins end")
                            }
                        }
                // Shutdown is called right after queueing: the queued destroy task still runs, and
                // only new submissions are refused.
                this.initThreadExecutor.shutdown()
            }
        }
    }

    fun getApplication(): Application {

        return this.application
    }

    /**
     * Returns the first plugin whose runtime class name equals pluginClass's name exactly, so a
     * subclass instance does not match its base class; returns null when nothing matches. The
     * supervisor inserted during setup is searched as well.
     */
    fun <T : AbstractHXBasePlugin> getPlugin(pluginClass: Class<T>): T? {
        val patchRedisRult = PatchProxy.proxy(arrayOf<Any>(pluginClass), this, changeQuickRedirect, false, 41384, arrayOf<Class<*>>(Class::class.java), AbstractHXBasePlugin::class.java)
        if (patchRedisRult.isSupported) {
            return patchRedisRult.result as T?
        }
        else {
            val pluginName = pluginClass.name
            val pluginIterator: Iterator<*> = this.plugins.iterator()
            while (pluginIterator.hasNext()) {
                val plugin = pluginIterator.next() as T
                if (plugin.javaClass.name == pluginName) {
                    return plugin
                }
            }
            return null
        }
    }

    /**
     * Linear search on getModuleName that returns the first equal match or null; when two plugins
     * share a module name, the one earlier in list order wins, and once setup has run the
     * supervisor comes first.
     */
    fun getPluginByModule(module: String): AbstractHXBasePlugin? {

        val patchRedisRult = PatchProxy.proxy(arrayOf<Any?>(module), this, changeQuickRedirect, false, 41385, arrayOf<Class<*>>(String::class.java), AbstractHXBasePlugin::class.java)
        if (patchRedisRult.isSupported) {
            return patchRedisRult.result as AbstractHXBasePlugin?
        }else{
            val pluginIterator: Iterator<*> = this.plugins.iterator()
            while (pluginIterator.hasNext()) {
                val plugin = pluginIterator.next() as AbstractHXBasePlugin
                if (plugin.getModuleName() == module) {
                    return plugin
                }
            }
            return null
        }

    }

    /**
     * Returns the live list itself, so after setup it includes the supervisor at index 0.
     */
    fun getPlugins(): List<AbstractHXBasePlugin> {

        return this.plugins
    }

    /**
     * Same as startAllPluginsWithCallback with no callback.
     */
    fun startAllPlugins() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41386, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }else{
            this.startAllPluginsWithCallback(null as IMonitorOnStartCallback?)
        }
    }

    /**
     * Passes code 0 to the callback after the start loop finishes with the "main" strategy open.
     * Passes 1 when the executor is already shut down, or when the strategy is missing or closed.
     * The shut-down case is reported synchronously on the caller's thread; the other two arrive on
     * the executor thread.
     */
    fun startAllPluginsWithCallback(onStartCallback: IMonitorOnStartCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(onStartCallback), this, changeQuickRedirect, false, 41387, arrayOf<Class<*>>(IMonitorOnStartCallback::class.java), Void.TYPE).isSupported) {
            return
        }else{
            if (this.initThreadExecutor.isShutdown) {
                HXMonitorLogger.logError(TAG, "startAllPlugins error! initThreadExecutor.isShutdown")
                onStartCallback?.onStartResult(1)
            } else {
                HXMonitorLogger.logDebug(TAG, "startAllPlugins")
                this.initThreadExecutor.execute {
                            if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41404, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                                return@execute
                            }else{
                                HXMonitorLogger.logDebug(TAG, "startAllPlugins start")
                                // The strategy is read when the task runs, not when start was
                                // requested, so a strategy closed in between leads to code 1.
                                val iMonitorStrategy = StrategyService.getStrategy("main")
                                if (iMonitorStrategy != null && iMonitorStrategy.isOpen) {
                                    val pluginIterator: Iterator<*> = this@HXMonitor.plugins.iterator()
                                    while (pluginIterator.hasNext()) {
                                        val plugin = pluginIterator.next() as AbstractHXBasePlugin
                                        // Plugins flagged isAsyncInit are skipped here, and
                                        // nothing in this class starts them.
                                        if (!plugin.isAsyncInit) {
                                            plugin.start()
                                        }
                                    }
                                    HXMonitorLogger.logDebug(TAG, "startAllPlugins end")
                                    onStartCallback?.onStartResult(0)
                                } else {
                                    onStartCallback?.onStartResult(1)
                                }
                            }
                        }
            }
        }
    }

    /**
     * Queues stop for every plugin in list order with no strategy check, so it runs even when
     * setup was skipped.
     */
    fun stopAllPlugins() {

        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41388, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }else{
            if (this.initThreadExecutor.isShutdown) {
                HXMonitorLogger.logError(TAG, "stopAllPlugins error! initThreadExecutor.isShutdown")
            } else {
                HXMonitorLogger.logDebug(TAG, "stopAllPlugins")
                this.initThreadExecutor.execute {
                            if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41405, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                                return@execute
                            }else{
                                HXMonitorLogger.logDebug(TAG, "stopAllPlugins start")
                                val pluginIterator: Iterator<*> = this@HXMonitor.plugins.iterator()
                                while (pluginIterator.hasNext()) {
                                    val plugin = pluginIterator.next() as AbstractHXBasePlugin
                                    plugin.stop()
                                }
                                HXMonitorLogger.logDebug(TAG, "stopAllPlugins end")
                            }
                        }
            }
        }
    }

    /**
     * Collects the parameters for HXMonitor. Setters return the Builder for chaining, and build
     * validates the values and fills in defaults. Added plugins go into a CopyOnWriteArrayList
     * that the built monitor goes on using.
     */
    class Builder(private val application: Application) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var appId: String? = null
        private var appConfig: IMonitorAppConfig? = null
        private var mappedUploadConfig: UploadConfig? = null
        private var fileUploadConfig: UploadConfig? = null
        private var elkService: IElkService? = null
        private val plugins = CopyOnWriteArrayList<AbstractHXBasePlugin>()
        /**
         * Handed to StrategyService.init as defaultSwitch; setDefaultSwitch may replace it or set
         * it to null.
         */
        private var defaultSwitch: String? = "default_apm_switch.json"

        fun getApplication(): Application {
            return this.application
        }

        fun setAppConfig(appConfig: IMonitorAppConfig): Builder {
            val patchRedisRult = PatchProxy.proxy(arrayOf<Any>(appConfig), this, changeQuickRedirect, false, 41392, arrayOf<Class<*>>(IMonitorAppConfig::class.java), Builder::class.java)
            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as Builder
            } else {
                this.appConfig = appConfig
                return this
            }
        }

        /**
         * Plugins keep their add order, which becomes their init, start, stop and destroy order
         * behind the supervisor.
         */
        fun addPlugin(plugin: AbstractHXBasePlugin): Builder {
            val patchRedisRult = PatchProxy.proxy(arrayOf<Any>(plugin), this, changeQuickRedirect, false, 41391, arrayOf<Class<*>>(AbstractHXBasePlugin::class.java), Builder::class.java)
            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as Builder
            } else {
                this.plugins.add(plugin)
                return this
            }
        }

        fun setAppId(appId: String): Builder {
            val patchRedisRult = PatchProxy.proxy(arrayOf<Any>(appId), this, changeQuickRedirect, false, 41393, arrayOf<Class<*>>(String::class.java), Builder::class.java)

            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as Builder
            } else {
                this.appId = appId
                return this
            }
        }

        /**
         * Unlike the other setters, this one and setElkService skip the PatchProxy check.
         */
        fun setDefaultSwitch(defaultSwitch: String?): Builder {

            this.defaultSwitch = defaultSwitch
            return this
        }

        /**
         * Null leaves the choice to build, which then creates a DefaultElkService.
         */
        fun setElkService(service: IElkService?): Builder {
            this.elkService = service
            return this
        }

        fun setFileUploadConfig(config: UploadConfig): Builder {
            val patchRedisRult = PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 41395, arrayOf<Class<*>>(UploadConfig::class.java), Builder::class.java)
            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as Builder
            } else {
                this.fileUploadConfig = config
                return this
            }
        }

        fun setMappedUploadConfig(config: UploadConfig): Builder {
            val patchRedisRult = PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 41394, arrayOf<Class<*>>(UploadConfig::class.java), Builder::class.java)
            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as Builder
            } else {
                this.mappedUploadConfig = config
                return this
            }
        }

        /**
         * appId and appConfig are required and throw IllegalArgumentException when unset. Upload
         * configs and the ELK service fall back to defaults built from the application and appId.
         * Each call constructs a new HXMonitor that starts initialising at once and replaces the
         * companion instance. Every monitor built from one Builder shares its plugin list.
         */
        fun build(): HXMonitor {

            val patchRedisRult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41396, emptyArray<Class<*>>(), HXMonitor::class.java)

            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as HXMonitor
            } else {
                val appId: String = this.appId ?: throw IllegalArgumentException("matrix init, appId is null")
                val appConfig: IMonitorAppConfig = this.appConfig ?: throw IllegalArgumentException("matrix init, appInfoConfig is null")
                if (this.mappedUploadConfig == null) {
                    val uploadInstance: UploadServiceManager = UploadServiceManager
                    this.mappedUploadConfig = uploadInstance.createPerformanceConfig(this.application, appId)
                }

                if (this.fileUploadConfig == null) {
                    val uploadInstance: UploadServiceManager = UploadServiceManager
                    this.fileUploadConfig = uploadInstance.createExceptionConfig(this.application, appId)
                }

                if (this.elkService == null) {
                    this.elkService = DefaultElkService(this.application, appConfig, appId)
                }

                // These assertions hold because each field was filled just above when it was null.
                val mappedUploadConfig: UploadConfig = this.mappedUploadConfig!!
                val fileUploadConfig: UploadConfig = this.fileUploadConfig!!
                val elkService: IElkService = this.elkService!!
                val defaultSwitch = this.defaultSwitch

                return HXMonitor(this.application, appId, this.plugins, mappedUploadConfig, fileUploadConfig, appConfig, elkService, defaultSwitch)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "Monitor.HXMonitor"

        /**
         * Volatile, so the value written on the constructing thread is seen by getInstance callers
         * on other threads; the most recently constructed HXMonitor is the one kept.
         */
        @Volatile
        private var instance: HXMonitor? = null

        fun setLogEnable(logEnable: Boolean) {
            // The Boolean reaches PatchProxy as a byte, 1 for true and 0 for false.
            if (PatchProxy.proxy(arrayOf<Any?>((if (logEnable) 1 else 0).toByte()), this, changeQuickRedirect, false, 41399, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }else{
                HXMonitorLogger.setEnabled(logEnable)
            }
        }

        fun setLogImp(imp: HXMonitorLogger.MonitorLogImp?) {

            if (PatchProxy.proxy(arrayOf<Any?>(imp), this, changeQuickRedirect, false, 41398, arrayOf<Class<*>>(HXMonitorLogger.MonitorLogImp::class.java), Void.TYPE).isSupported) {
                return
            }else{
                HXMonitorLogger.setLogImpl(imp)
            }
        }

        fun setTestEnv(testEnv: Boolean) {

            if (PatchProxy.proxy(arrayOf<Any?>((if (testEnv) 1 else 0).toByte()), this, changeQuickRedirect, false, 41400, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }else{
                // Forwards the flag to HXMonitorUrlManager's test mode.
                HXMonitorUrlManager.getInstance().setTestMode(testEnv)
            }
        }

        /**
         * True once any HXMonitor has been constructed, even if the process check or the "main"
         * strategy kept plugins from being set up.
         */
        fun isInitialized(): Boolean {
            val patchRedisRult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41401, emptyArray<Class<*>>(), Boolean::class.javaPrimitiveType)

            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as Boolean
            }else{
                return instance != null
            }
        }

        fun getInstance(): HXMonitor? {
            val patchRedisRult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 41397, emptyArray<Class<*>>(), HXMonitor::class.java)

            if (patchRedisRult.isSupported) {
                return patchRedisRult.result as HXMonitor?
            }else{
                return instance
            }
        }
    }
}
