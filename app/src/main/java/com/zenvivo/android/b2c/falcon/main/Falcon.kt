/*
 * Acts as the public entry point of the mini-app runtime. init sets up the Hummer engine, the
 * native property library, FalconVersionManager, invoker registration and FalconSDK, then stores
 * the config and raises initialized. launchAppWithParam picks an activity class, either a pooled
 * process from FalconLaunchManager or one of the two in-process FalconActivity classes, then
 * builds and starts the intent. For a new process it also trims old processes shortly afterwards.
 * closeActivity, refresh and setTheme act on whichever activity FalconAppContext.sharedInstance
 * holds, and do nothing when none is held.
 */
package com.zenvivo.android.b2c.falcon.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.didi.hummer.Hummer
import com.didi.hummer.HummerConfig
import com.evtanix.android.service.push.GetPropJni
import com.evtanix.hxutils.GlobalHandler
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.FalconSDKConfig
import com.zenvivo.android.b2c.falcon.api.`FalconInvokerRegister$$falcon_core`
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity0
import com.zenvivo.android.b2c.falcon.main.launch.FalconLaunchManager
import com.zenvivo.android.b2c.falcon.main.launch.ProcessInfo
import com.zenvivo.android.b2c.falcon.page.FontSize
import com.zenvivo.android.b2c.falcon.page.content.FalconHummerContent
import com.zenvivo.android.b2c.falcon.util.FalconJumpOutRecorder
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.zenvivo.android.b2c.falcon.version.FalconVersionManager
import com.zenvivo.android.b2c.falcon.version.callback.CallBack

object Falcon {

    private const val TAG = "Falcon"

    private const val NO_PROCESS_MESSAGE = "can't find available process!"

    // 是否初始化
    @JvmStatic
    var initialized = false
        /**
         * Only init sets this, and only to true, after every setup call has returned without
         * throwing.
         */
        private set

    /**
     * Set by init and replaced by setFontSize. It stays null before init.
     */
    var appConfig: FalconAppConfig? = null

    @JvmStatic
    var mainActivityClass: Class<out Activity>? = null

    @JvmStatic
    fun closeActivity() {
        FalconAppContext.sharedInstance.activity?.finish()
    }

    @JvmStatic
    fun checkVersion(callBack: CallBack<String?>?) {
        FalconVersionManager.fetchRemote(callBack)
    }

    /**
     * The order matters for initialized: appConfig and initialized are assigned last, so an
     * exception in any earlier step leaves initialized false and appConfig unchanged.
     */
    @JvmStatic
    fun init(context: Application, appConfig: FalconAppConfig) {

        // hummer初始化
        Hummer.init(
            context,
            HummerConfig.Builder()
                .setJSLogger { level, msg -> FalconLog.getHummerLogger().i("Hummer", msg) }
                .builder()
        )

        //注册sprop
        GetPropJni.loadLibrary(context)

        //falcon
        FalconVersionManager.init(context, appConfig)
        // The JS logger ignores level and writes every Hummer message at info level.
        `FalconInvokerRegister$$falcon_core`.register()
        FalconSDK.init(context, appConfig)
        Falcon.appConfig = appConfig
        initialized = true
    }

    // 是否有另一个Activity覆盖在当前Activity上
    @JvmStatic
    val isJumpOut: Boolean
        get() = FalconJumpOutRecorder.isTopActivityVisible()

    @JvmStatic
    val isJumpOutPending: Boolean
        get() = FalconJumpOutRecorder.isCurrentActivityTop()

    private fun isCurrentApp(appId: String): Boolean {
        return FalconAppContext.sharedInstance.config?.let { TextUtils.equals(it.appId, appId); } ?: false
    }

    @JvmStatic
    fun showHummerCard(
        hummerContent: FalconHummerContent,
        appid: String,
        pageName: String,
        context: Context?
    ) {
        FalconCardViewHelper.loadPackage(hummerContent, appid, pageName, context)
    }

    /**
     * With the defaults (no new process, singleTask true) this opens FalconActivity in the current
     * process with the LIGHT theme.
     */
    @JvmStatic
    fun launchApp(context: Context, appId: String): Boolean {
        val param = LaunchParam()
        return launchAppWithParam(context, appId, param)
    }

    @JvmStatic
    fun openUrl(context: Context, appId: String, url: String, newProcess: Boolean?): Boolean {
        return false
    }

    /**
     * Returns false only when no activity class could be chosen. True means the intent was handed
     * to startActivity.
     */
    @JvmStatic
    fun launchAppWithParam(context: Context, appId: String, param: LaunchParam): Boolean {
        var klass: Class<*>? = null
        val newProcess = param.newProcess
        // In new-process mode the class comes from the process pool. The chosen process is
        // recorded and tagged with appId before launch.
        if (newProcess) {
            val launchManager = FalconLaunchManager.getInstance()
            val available: ProcessInfo? = launchManager?.getAvailableProcess(context, appId)
            if (available != null) {
                FalconLaunchManager.getInstance()?.recordLaunch(available)
                available.extraTag = appId
                klass = available.activityClass
            }
        } else {
            // In the same process, singleTask picks FalconActivity, otherwise FalconActivity0.
            klass = if (param.singleTask) FalconActivity::class.java else FalconActivity0::class.java
        }

        // Reachable only in new-process mode, when the manager is null or has no available
        // process.
        if (klass == null) {
            FalconLog.getMainLogger().e(TAG, NO_PROCESS_MESSAGE)
            return false
        }

        val intent = Intent(context, klass)
        intent.putExtra("app_id", appId)
        intent.putExtra("theme", param.theme)
        intent.putExtra("stockColorTheme", param.stockColorTheme)
        intent.putExtra("debug_url", param.debugUrl)
        intent.putExtra("jump_path", param.jumpPath)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)

        // Attach data is passed only to a separate process.
        if (newProcess) {
            intent.putExtra("sdk_attach_data", FalconSDK.config.attachData)
        }

        // 单任务模式下打开其他应用或指定跳转路径时清空任务栈
        if ((!isCurrentApp(appId) || !TextUtils.isEmpty(param.jumpPath)) && !newProcess && param.singleTask) {
            // Example: while app "a" is shown, launching "b" with singleTask in the same process
            // clears the task. Relaunching "a" with no jumpPath takes the else branch and only
            // suppresses the animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        context.startActivity(intent)

        // Runs on the main thread 500 ms after the launch. It asks the manager to check and clear
        // its oldest process.
        if (newProcess) {
            GlobalHandler.postDelayedToMain(Runnable {
                val launchManager = FalconLaunchManager.getInstance()
                launchManager?.checkAndClearOldestProcess(context)
            }, 500)
        }

        return true
    }

    @JvmStatic
    fun refresh() {
        FalconAppContext.sharedInstance.activity?.reload()
    }

    @JvmStatic
    fun setTheme(theme: FalconTheme) {
        // Only DARK marks the SDK as dark. SYSTEM and LIGHT both pass false.
        FalconSDK.setIsDark(theme === FalconTheme.DARK)
        FalconAppContext.sharedInstance.activity?.applyTheme(theme)
    }

    @JvmStatic
    fun setFontSize(fontSize: FontSize?) {
        // Rebuilds appConfig from its builder with the new font size. When appConfig is null
        // (before init), or its builder is not a FalconAppConfig.Builder, nothing changes.
        val sdkConfig: FalconSDKConfig? = appConfig
        val builder = sdkConfig?.builder
        if (builder is FalconAppConfig.Builder) {
            appConfig = builder.withFontSize(fontSize).build()
        }
    }

    enum class FalconTheme {
        SYSTEM, LIGHT, DARK
    }

    /**
     * Defaults are a same-process, single-task launch with the LIGHT theme and no jump path or
     * debug URL.
     */
    data class LaunchParam(
        var newProcess: Boolean = false,
        var theme: FalconTheme = FalconTheme.LIGHT,
        var stockColorTheme: String? = null,
        var jumpPath: String? = null,
        var debugUrl: String? = null,
        var singleTask: Boolean = true
    )
}
