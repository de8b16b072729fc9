/*
 * Renders a Hummer JavaScript page inside this layout, identified by a business name. setParam
 * stores the parameters and name, then builds a HummerLayoutRender bound to this view and copies
 * String parameters onto the JS value named by HUMMER. loadHummerJs then starts rendering, either
 * from a remote URL or from bundled assets. setParam must run first: until then hummerLayoutRender
 * is null and loadHummerJs renders nothing. Render results are logged through ELKLogUtils and
 * forwarded to renderCallback, and any failure ends in commonHummerViewRenderDegrade on the view
 * protocol.
 */
package com.evtanix.ifind.android.hxhummer.components

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.MainThread
import com.didi.hummer.HummerJsException
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.HummerRenderInfo
import com.didi.hummer.context.HummerContext
import com.didi.hummer.module.notifycenter.NotifyCallback
import com.didi.hummer.module.notifycenter.NotifyCenter
import com.didi.hummer.render.style.HummerLayout
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.commonservice.approvider.provider.HummerProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ELKLogUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.util.DimensUtils

class HXCommonHummerLayout : HummerLayout {

    /**
     * Only entries whose key and value are both Strings reach the JS side; all other entries are
     * ignored.
     */
    private var params: Map<*, *>? = null

    private var businessName: String? = null
    /**
     * 自适应横竖屏，默认为true，如有特殊的控件不需要此功能，可设置为false
     */
    var autoReloadWhenOrientationChanged = true

    /**
     * 是否支持多点触控，默认为true
     */
    var supportMultiTouch = true

    /**
     * Stays null until setParam succeeds, and each setParam call replaces it with a new renderer.
     */
    var hummerLayoutRender: HummerLayoutRender? = null
        private set
    private var hummerContext: HummerContext? = null
    private var viewProtocol: HXCommonHummerViewProtocol? = null

    /**
     * This property and setListener both write viewProtocol, and clearListener sets it back to
     * null.
     */
    var callback: HXCommonHummerViewProtocol?
        get() = viewProtocol
        set(callback) {
            viewProtocol = callback
        }

    var renderCallback: HummerLayoutRender.RenderCallback? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 采用Hummer渲染
     */
    private fun renderHummerLayout() {
        // A null or empty name throws here, before the try block, so the exception reaches the
        // caller of setParam instead of causing a degrade.
        if (TextUtils.isEmpty(businessName)) {
            throw IllegalArgumentException("businessName must not be null. you can deliver businessName by setParam()")
        }
        if (context == null) {
            ELKLogUtils.logHummerResult(false, businessName!!, AppProvider.getHummerBusinessVersion(businessName!!),
                "context is null.", "renderError", "HXCommonHummerLayout loadHummerJs")
            return
        }
        // Both Error and Exception thrown while building are caught, logged and turned into a
        // degrade call instead of being rethrown.
        try {
            hummerLayoutRender = HummerLayoutRender.Builder()
                .setBusinessName(businessName)
                .setLayout(this)
                .setContext(context!!)
                .setReloadOnFailure(true).setRenderCallback(object : HummerLayoutRender.RenderCallback {

                    override fun onRenderSucceed(successInfo: HummerRenderInfo) {
                        ELKLogUtils.logHummerResult(true, businessName, AppProvider.getHummerBusinessVersion(businessName!!),
                            successInfo.toString(), "renderSuccess", "HXCommonHummerLayout onRenderSucceed")
                        renderCallback?.let {
                            renderCallback!!.onRenderSucceed(successInfo)
                        }
                    }

                    override fun onJsException(exception: HummerJsException) {
                        ELKLogUtils.logHummerResult(false, businessName, AppProvider.getHummerBusinessVersion(businessName!!),
                            exception.toString(), "renderError", "HXCommonHummerLayout onJsException")
                        renderCallback?.let {
                            renderCallback!!.onJsException(exception)
                        }
                    }

                    // Only a failed render triggers the degrade call; a JS exception is just
                    // logged and forwarded.
                    override fun onRenderFailed(failedInfo: HummerRenderInfo) {
                        ELKLogUtils.logHummerResult(false, businessName, AppProvider.getHummerBusinessVersion(businessName!!),
                            failedInfo.toString(), "renderError", "HXCommonHummerLayout onRenderFailed")
                        callback?.let { callback?.commonHummerViewRenderDegrade() }
                        renderCallback?.let {
                            renderCallback!!.onRenderFailed(failedInfo)
                        }
                    }
                })
                .setHttpAdapter(AppProvider.getHummerHttpAdapter())
                .build()
            hummerContext = hummerLayoutRender?.getContext()
            hummerContext?.let {
                AppProvider.initHummerContext(it)
            }

            params?.let {
                for ((key, value) in params!!) {
                    if (key is String && value is String) {
                        // The HUMMER value is fetched again for each matching entry. For example,
                        // ("code", "300033") sets code = "300033" on it, while ("count", 5) is
                        // skipped because 5 is not a String.
                        val function = hummerContext?.r()?.getJSValue(HUMMER)
                        function?.let {
                            it.set(key, value)
                        }
                    }
                }
            }

            // The callback reads the current hummerContext field when it fires, not the one
            // captured here. It sends the measured height converted to dp, so 300 px at density 3
            // is sent as 100. Each setParam call registers another such callback.
            NotifyCenter.c(CHANGE_HEIGHT_EVENT, object : NotifyCallback(hummerContext) {
                override fun onNotify(args: Any?) {
                    val hummerContext = this@HXCommonHummerLayout.hummerContext
                    if (hummerContext != null) {
                        hummerContext.r()?.callFunction(CHANGE_HEIGHT_EVENT,
                            DimensUtils.px2dp(this@HXCommonHummerLayout.context, measuredHeight))
                    }
                }
            })
        } catch (e: Error) {
            ELKLogUtils.logHummerResult(false, businessName!!, AppProvider.getHummerBusinessVersion(businessName!!),
                e.message, "renderError", "HXCommonHummerLayout catch Error")
            viewProtocol?.commonHummerViewRenderDegrade()
        } catch (e: Exception) {
            ELKLogUtils.logHummerResult(false, businessName!!, AppProvider.getHummerBusinessVersion(businessName!!),
                e.message, "renderError", "HXCommonHummerLayout catch Exception")
            viewProtocol?.commonHummerViewRenderDegrade()
        }
    }

    fun clearListener() {
        viewProtocol = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When supportMultiTouch is false, any event with two or more pointers is reported as
        // handled and never reaches the children; single-pointer events pass through normally.
        if ((ev?.getPointerCount() ?: 0) > 1 && !supportMultiTouch) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 采用Hummer渲染
     */
    fun loadHummerJs() {
        try {
            // Type 2 means remote loading. With a non-empty host, the entry path is built as host
            // + "/local_" + businessName + ".js", so host "<host>" and name "quote" give
            // "<host>/local_quote.js".
            val type = HummerProvider.getLoadType("sp_key_hummer_load_type")
            // 项目运行的时候，读取预制sp值
            val host = SPConfig.readString(context, "sp_name_hummer", "sp_key_hummer_load_host")

            // 远程加载且host不为空时，设置入口路径
            if (type == 2 && !TextUtils.isEmpty(host)) {
                hummerLayoutRender?.let { hummerLayoutRender!!.setEntryPath("$host$LOCAL_PREFIX$businessName$JS_SUFFIX") }
            }

            // Type 2 with an empty host still renders by URL but without setting an entry path;
            // every other type loads from the assets folder.
            if (type == 2) {
                hummerLayoutRender?.let { hummerLayoutRender!!.renderWithSpecifyType("url") }
            } else {
                hummerLayoutRender?.let { hummerLayoutRender!!.renderWithSpecifyType("file", "assets") }
            }
        } catch (e: Error) {
            ELKLogUtils.logHummerResult(false, businessName!!, AppProvider.getHummerBusinessVersion(businessName!!),
                e.message, "renderError", "HXCommonHummerLayout catch Error")
            viewProtocol?.commonHummerViewRenderDegrade()
        } catch (e: Exception) {
            ELKLogUtils.logHummerResult(false, businessName!!, AppProvider.getHummerBusinessVersion(businessName!!),
                e.message, "renderError", "HXCommonHummerLayout catch Exception")
            viewProtocol?.commonHummerViewRenderDegrade()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // When auto reload is off, the protocol is told about the new configuration and nothing is
        // re-rendered.
        if (!autoReloadWhenOrientationChanged) {
            if (viewProtocol != null) {
                viewProtocol?.commonHummerViewOrientationChanged(newConfig)
            }
            return
        }
        // 只有当前设备是ipad时，才重新刷新一下
        if (AppProvider.isIpad(context)) {
            // The reload flag is set before loadHummerJs reuses the existing renderer.
            // renderHummerLayout does not run again here, so params are not copied again.
            hummerContext?.let {
                it.r()?.getJSValue(HUMMER)?.set(IS_RELOAD, true)
            }

            loadHummerJs()
        }
    }

    fun setListener(callback: HXCommonHummerViewProtocol) {
        viewProtocol = callback
    }

    /**
     * Each call builds a fresh renderer from the given map and name; passing null params skips the
     * parameter copy but still renders.
     */
    @MainThread
    fun setParam(param: Map<*, *>?, businessName: String?) {
        this.params = param
        this.businessName = businessName
        renderHummerLayout()
    }

    companion object {

        private const val TAG = "HXCommonHummerLayout"

        const val HUMMER = "Hummer"
        private const val CHANGE_HEIGHT_EVENT = "changeHummerLayoutHeight"

        /**
         * These two constants wrap businessName only when building the remote entry path in
         * loadHummerJs.
         */
        private const val LOCAL_PREFIX = "/local_"
        private const val JS_SUFFIX = ".js"

        /**
         * Only onConfigurationChanged sets this key, and only to true.
         */
        const val IS_RELOAD = "isReload"
    }
}
