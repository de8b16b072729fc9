/*
 * Implements the DSL render SDK entry point, registered with the router as a singleton
 * IDslRenderApi under dsl_render_key, so all callers share its state. initSDK must run first: it
 * stores the context, the default engine, the ability provider and the render URL, and registers
 * component invokers. Both create methods check that flag first. The engine-based
 * createDslPageFragment reads pageId.json on a pool thread, switches to the main thread, and
 * passes the text to the dsl-based overload. That overload builds a DslPageFragment and reports it
 * through DslRenderCallBack. Every failure reaches the callback as CODE_FAILED with a null
 * fragment.
 */
package com.zenvivo.android.b2c.dslrender

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import com.facebook.soloader.SoLoader
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.hxutils.util.FileUtils
import com.zenvivo.android.b2c.dslcompiler.register.`DSLRegister$$dslRender`
import com.zenvivo.android.b2c.dslrender.apm.DslRenderApmMonitor
import com.zenvivo.android.b2c.dslrender.container.DslConfigProcessor
import com.zenvivo.android.b2c.dslrender.container.DslPageFragment
import com.zenvivo.android.b2c.dslrender_api.api.DslRenderCallBack
import com.zenvivo.android.b2c.dslrender_api.api.IAppAbilityProvider
import com.zenvivo.android.b2c.dslrender_api.api.IDslRenderApi
import com.zenvivo.android.b2c.dslrender_api.api.ResultCode
import com.sankuai.waimai.router.annotation.RouterService
import java.io.File

@RouterService(interfaces = [IDslRenderApi::class], key = ["dsl_render_key"], singleton = true)
class DslRenderImpl : IDslRenderApi {

    companion object {
        const val TAG = "DslRenderImpl"
        /**
         * Only msg carries the reason for the failure.
         */
        fun notifyFailure(callBack: DslRenderCallBack, msg: String) {
            callBack.onRenderResult(null, ResultCode.CODE_FAILED, msg)
        }
    }

    private var engine: HxNativeWebEngine? = null

    /**
     * Set only at the end of initSDK. A repeated initSDK call is ignored, so a later provider,
     * engine or URL is never applied.
     */
    private var hasInit = false

    override var appAbilityProvider: IAppAbilityProvider? = null
        private set

    override var context: Context? = null
        private set

    override var kamisRenderUrl: String? = null
        private set

    private fun checkInit(): Boolean {
        if (!hasInit) {
            Logger.e(TAG, "DslRenderImpl has not init!")
        }
        return hasInit
    }

    override fun initSDK(
        appContext: Application,
        engine: HxNativeWebEngine?,
        appAbilityProvider: IAppAbilityProvider?,
        logEnable: Boolean?,
        kamisRenderUrl: String,
    ) {
        if (!hasInit) {
            Logger.d(TAG, "initSDK")
            this@DslRenderImpl.appAbilityProvider = appAbilityProvider
            ComponentInvokerMap.registerInvokers(`DSLRegister$$dslRender`.invokers)

            context = appContext
            this.engine = engine
            this.kamisRenderUrl = kamisRenderUrl
            // Only an explicit true enables debug logging; null or false disables it.
            Logger.enableDebug = logEnable == true

            appAbilityProvider?.run {
                // SoLoader is initialized only when the provider reports a logged-in user at init
                // time. With a null provider or a logged-out user, initSDK does not initialize it.
                if (isLoggedIn) {
                    loadYogaEngine(appContext)
                }
            }
            hasInit = true
        }
    }

    private fun loadYogaEngine(context: Context?) {
        try {
            SoLoader.init(context, false)
        } catch (throwable: Throwable) {
            DslRenderApmMonitor.reportDslRenderError(
                "sdkInternal",
                null,
                "loadYogaEngineError",
                "loadYogaEngine exception,msg = ${Log.getStackTraceString(throwable)}"
            )
        }
    }

    @WorkerThread
    override fun getDslContent(pageId: String, nativeWebEngine: HxNativeWebEngine?): String? {
        // An engine passed to this call takes precedence over the one stored by initSDK. If both
        // are null the result is null, and no init check is made here.
        val realEngine = nativeWebEngine ?: engine
        return realEngine?.let {
            readDslContentFromLocalFile(pageId, it)
        }
    }

    override fun getNativePackageBusinessVersion(businessName: String): String? {
        return engine?.getBusinessVersion(businessName)
    }

    @WorkerThread
    fun readDslContentFromLocalFile(pageId: String, engine: HxNativeWebEngine): String? {
        // If no business is registered for pageId, the result is null rather than an exception.
        val business = engine.getBusinessInfo(pageId)
            ?: return null

        // For pageId home and resourcePath /res/biz, this reads /res/biz/home.json.
        val filePath = business.resourcePath + File.separator + "$pageId.json"
        Logger.d(TAG, "getDslContent filePath = $filePath")
        return FileUtils.readFileText(File(filePath))
    }

    override fun createDslPageFragment(
        pageId: String,
        dslRenderCallBack: DslRenderCallBack,
        params: Map<String, String>?,
        businessEngine: HxNativeWebEngine?
    ) {
        if (!checkInit()) {
            notifyFailure(dslRenderCallBack, "dslRender SDK not init! pageId=$pageId")
            DslRenderApmMonitor.reportDslRenderError(
                "sdkInternal",
                pageId,
                "sdkNotInit",
                "dslRender SDK not init!"
            )
            return
        }

        // The start time is taken before the background read, so the page timing includes file
        // loading.
        val startTime = System.currentTimeMillis()
        val realEngine = businessEngine ?: engine
        if (realEngine == null) {
            val errMsg = "hxNativeWebEngine is null! pageId = $pageId"
            notifyFailure(dslRenderCallBack, errMsg)
            DslRenderApmMonitor.reportDslRenderError(
                "offlinePackage",
                pageId,
                "fileNotExist",
                "hxNativeWebEngine is null!"
            )
            return
        }

        // The read runs on a pool thread because readDslContentFromLocalFile is a worker-thread
        // method. The callback always runs on the main thread through postToMain.
        HexinThreadPool.execute3 {
            val dsl = readDslContentFromLocalFile(pageId, realEngine)
            GlobalHandler.postToMain {
                // isEmpty covers both a null read and an empty file. In either case the business
                // for pageId is deleted through the same engine used for the read.
                if (TextUtils.isEmpty(dsl)) {
                    notifyFailure(dslRenderCallBack, "getDslContent empty! pageId=$pageId")
                    DslRenderApmMonitor.reportDslRenderError(
                        "offlinePackage",
                        pageId,
                        "fileNotExist",
                        "getDslContent empty!"
                    )
                    realEngine.deleteBusiness(pageId, null)
                } else {
                    // dsl is non-empty in this branch, so the !! cannot throw.
                    createDslPageFragment(pageId, dsl!!, dslRenderCallBack, params, startTime)
                }
            }
        }
    }

    override fun createDslPageFragment(
        pageId: String,
        dsl: String,
        dslRenderCallBack: DslRenderCallBack,
        params: Map<String, String>?,
        startTime: Long?
    ) {
        if (!checkInit()) {
            notifyFailure(dslRenderCallBack, "dslRender SDK not init! pageId=$pageId")
            DslRenderApmMonitor.reportDslRenderError(
                "sdkInternal",
                pageId,
                "sdkNotInit",
                "dslRender SDK not init!"
            )
            return
        }

        // Callers that pass no start time are timed from this point.
        val realStartTime = startTime ?: System.currentTimeMillis()

        Logger.d(TAG, "createDslPageFragment dsl = $dsl")
        val fragment = DslPageFragment.newInstance(pageId, dsl, realStartTime)
        // A null fragment comes from a failed JSON parse. The business is then deleted through the
        // engine stored by initSDK, and no APM error is reported on this path.
        if (fragment == null) {
            val errorMsg = "dsl jsonParse failed: pageId=$pageId, dsl = $dsl"
            notifyFailure(dslRenderCallBack, errorMsg)
            engine?.deleteBusiness(pageId, null)
            return
        }
        // A null map skips setParams entirely.
        params?.let {
            fragment.setParams(it)
        }
        Logger.d(TAG, "createDslPageFragment success and callBack")
        // Success passes an empty message string.
        dslRenderCallBack.onRenderResult(fragment, ResultCode.CODE_SUCCESS, "")
    }

    /**
     * Sort configuration comes from DslConfigProcessor for the given page name.
     */
    override fun getDslPageSortConfig(pageName: String): String? {
        return DslConfigProcessor.pageOf(pageName)
    }
}
