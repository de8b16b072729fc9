/*
 * Fragment that shows an F9 detail page rendered by Hummer from a JS bundle, and opens a native
 * stock detail page instead when rendering fails. onCreate reads the argument map into pageParams
 * and resolves the Hummer config (f9Type, businessName, loadUrl) through loadTemplateConfig. The
 * first onViewCreated calls initView, which goes through prepareAndRender; when no config matched
 * but a hexinCode is present, config is fetched remotely before renderHummer runs. renderHummer
 * builds the layout render, copies pageParams onto the Hummer JS object and loads from a URL or
 * from assets. The selected node key flows to F9JumpUtils through a notification callback and, on
 * iPad configuration changes, back into pageParams before the page is rebuilt.
 */
package com.evtanix.android.component.hummerpage

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.hummer.HummerJsException
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.HummerRenderInfo
import com.didi.hummer.context.HummerContext
import com.didi.hummer.module.notifycenter.NotifyCallback
import com.didi.hummer.module.notifycenter.NotifyCenter
import com.didi.hummer.render.style.HummerLayout
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.ui.framework.fragment.BaseFragment
import com.evtanix.commonservice.approvider.provider.HummerProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ELKLogUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.F9ConfigManager
import com.evtanix.ifind.market.detail.template.f9.module.F9HummerModel
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.zenvivo.event_capture_api.event.Action

/**
 * Routed by path ifind.id/11145; the frameId in SupportPage carries the same number, and cbasId
 * "f9" matches the event name sent in onResume.
 */
@RouterUri(path = ["ifind.id/11145"])
@SupportPage(cbasId = "f9", frameId = 11145, stackLevel = 32)
class F9MainPageNew : BaseFragment(R.layout.f9_main_new_layout) {

    /**
     * Assigned in initView, so it must not be touched before the first onViewCreated;
     * onConfigurationChanged relies on this having happened.
     */
    private lateinit var hummerLayout: HummerLayout

    private var layoutRender: HummerLayoutRender? = null

    /**
     * Kept so initView can remove the previous listener before adding a new one when it runs
     * again.
     */
    private var detachListener: View.OnAttachStateChangeListener? = null

    /**
     * Taken from layoutRender after it is built; it is the key under which the node-change
     * callback is handed to NotifyCenter.
     */
    private var hummerContext: HummerContext? = null

    /**
     * Cached so onCreateView returns the same view when the fragment's view is recreated, keeping
     * the rendered Hummer content.
     */
    private var rootView: View? = null

    /**
     * Mutable map from the "extra:general" argument; prepareAndRender and onConfigurationChanged
     * write back into it before rendering.
     */
    private var pageParams: HashMap<String, Any?>? = null

    // 当前命中的 Hummer 配置信息
    private var hummerModel: F9HummerModel? = null

    // 当前 F9 页面类型，默认 a_f9
    private var f9Type = "a_f9"

    // 当前 Hummer 业务名
    private var businessName = defaultPageName

    // 当前业务入口路径，默认 /local_F9AStock.js
    private var loadUrl = defaultLoadUrl

    // onViewCreated 是否第一次加载
    private var firstLoad: Boolean = true

    companion object {
        const val defaultPageName = "F9AStock"
        private const val defaultLoadUrl = "/local_F9AStock.js"

        private const val TAG = "F9MainPageNew"
        /**
         * Name of the JS value that receives pageType, showEmptyPage and every non-null page
         * param.
         */
        private const val hummerJsName = "Hummer"

        /**
         * Event the JS side posts when the selected node changes; its payload map carries
         * selectedNodeKeyName.
         */
        private const val selectedNodeChangeEvent = "f9_selected_node_change"
        private const val selectedNodeKeyName = "selectedNodeKey"

    }

    //监听当前选中节点的变化
    private fun registerEventCallBack() {
        hummerContext?.let {
            // The callback is bound to hummerContext, which unregisterEventCallBack later passes
            // to NotifyCenter.
            NotifyCenter.c(selectedNodeChangeEvent, object : NotifyCallback(it) {
                override fun onNotify(event: Any?) {
                    // Payloads that are not a LinkedTreeMap, or that lack the key, are ignored;
                    // any value is stored via toString.
                    if (event is LinkedTreeMap<*, *>) {
                        event[selectedNodeKeyName]?.toString()?.let { value ->
                            F9JumpUtils.setCurrentNodeKey(value)
                        }
                    }
                }
            })
        }
    }


    private fun renderHummer() {
        try {
            context?.let {
                val builder = HummerLayoutRender.Builder()
                    .setBusinessName(businessName)
                    .setLayout(hummerLayout)
                    .setContext(context)
                    .setHttpAdapter(AppProvider.getHummerHttpAdapter())
                layoutRender = builder.build()

                // Load type 2 switches to loading from a configured host; any other value loads
                // the bundled asset.
                var loadUrlFlagInt = HummerProvider.getLoadType("sp_key_hummer_load_type")
                val spHummerLoadPath =
                    SPConfig.readString(context, "sp_name_hummer", "sp_key_hummer_load_host")
                // The URL is the stored host followed by loadUrl, e.g. host H and the default path
                // give H/local_F9AStock.js; the render type below depends only on the flag.
                if (loadUrlFlagInt == 2 && !TextUtils.isEmpty(spHummerLoadPath)) {
                    layoutRender?.setUrl("$spHummerLoadPath$loadUrl")
                }

                hummerContext = layoutRender?.getContext()
                // Registration needs hummerContext, so it can only happen after the render is
                // built.
                registerEventCallBack()
                hummerContext?.let {
                    AppProvider.initHummerContext(it)
                    it.r()?.getJSValue(hummerJsName)?.set("pageType", "main")
                    // True when loadTemplateConfig found no config, telling the JS page to show
                    // its empty state.
                    it.r()?.getJSValue(hummerJsName)?.set("showEmptyPage", hummerModel == null)
                }
                // Params are set after pageType and showEmptyPage, so a param with one of those
                // names replaces them; entries with a null key or value are skipped.
                pageParams?.let {
                    for (key in it.entries) {
                        if (key.key != null && key.value != null) {
                            hummerContext?.r()?.getJSValue(hummerJsName)?.set(key.key, key.value)
                        }
                    }
                }

                layoutRender?.setRenderCallback(object : HummerLayoutRender.RenderCallback {
                    override fun onRenderSucceed(successInfo: HummerRenderInfo) {
                        ELKLogUtils.logHummerResult(
                            true, businessName, AppProvider.getHummerBusinessVersion(businessName),
                            successInfo.toString(), "renderSuccess", "$TAG onRenderSucceed"
                        )
                    }

                    override fun onRenderFailed(failedInfo: HummerRenderInfo) {
                        ELKLogUtils.logHummerResult(
                            false, businessName, AppProvider.getHummerBusinessVersion(businessName),
                            failedInfo.toString(), "renderError", "$TAG onRenderFailed"
                        )
                        // A render failure falls back to the native page, while a JS exception
                        // below is only logged.
                        fallbackToStock()
                    }

                    override fun onJsException(exception: HummerJsException) {
                        ELKLogUtils.logHummerResult(
                            false, businessName, AppProvider.getHummerBusinessVersion(businessName),
                            exception.toString(), "renderError", "$TAG onJsException"
                        )
                    }
                })
                if (loadUrlFlagInt == 2) {
                    layoutRender?.renderWithSpecifyType("url")
                } else {
                    layoutRender?.renderWithSpecifyType("file", "assets")
                }
            }
        } catch (e: Error) {
            ELKLogUtils.logHummerResult(
                false, businessName, AppProvider.getHummerBusinessVersion(businessName),
                e.message, "renderError", "$TAG catch Error"
            )
            fallbackToStock()
        } catch (e: Exception) {
            ELKLogUtils.logHummerResult(
                false, businessName, AppProvider.getHummerBusinessVersion(businessName),
                e.message, "renderError", "$TAG catch Exception"
            )
            fallbackToStock()
        }
    }

    //渲染失败时降级跳转
    private fun fallbackToStock() {
        // Only the default A-share type falls back; other types stay on the failed page.
        if (pageParams != null && f9Type == "a_f9") {
            val mStockInfo = EQBasicStockInfo()

            pageParams?.let {
                // Only String values are copied; a missing or non-String name or code leaves that
                // field unset.
                if (it["stockName"] != null && it["stockName"] is String) {
                    mStockInfo.mStockName = it["stockName"] as String
                }
                if (it["hexinCode"] != null && it["hexinCode"] is String) {
                    mStockInfo.mHexinCode = it["hexinCode"] as String
                }
            }

            // Posted rather than called directly, so the jump runs after the current render
            // callback or catch block returns.
            GlobalHandler.post {
                openStockDetail(mStockInfo)
            }
        }
    }

    private fun openStockDetail(mStockInfo: EQBasicStockInfo) {
        // Does nothing if the fragment has been detached by the time the posted task runs.
        val ctx = context ?: return
        F9JumpUtils.openF9Page(ctx, mStockInfo, null, null, true)
    }

    //加载对应的 Hummer 配置信息
    private fun loadTemplateConfig() {
        // An explicit non-empty f9Type wins; otherwise the type is looked up from market and
        // templateExt, each defaulting to an empty string when absent.
        if (pageParams?.get("f9Type") is String && !TextUtils.isEmpty(pageParams?.get("f9Type") as String)) {
            f9Type = pageParams?.get("f9Type") as String
        } else {
            val templateExt: Any? = pageParams?.get("templateExt") ?: ""
            val market: Any? = if (pageParams?.get("market") != null) pageParams?.get("market") else ""
            if (market is String && templateExt is String) {
                val provideStock = EQBasicStockInfo().apply {
                    this.mMarket = market
                    this.templateExt = templateExt
                }
                hummerModel = F9HummerConfig.instance.getModelByStock(provideStock)
                if (hummerModel != null && hummerModel?.key != null) {
                    f9Type = hummerModel?.key as String
                }
            }
        }
        // Runs in both branches, so hummerModel always ends up as the model for the final f9Type,
        // possibly null; businessName and loadUrl keep their defaults when it is null.
        hummerModel = F9HummerConfig.instance.getModelByType(f9Type)
        if (hummerModel != null) {
            hummerModel?.businessName?.let {
                businessName = it
            }
            hummerModel?.loadUrl?.let {
                loadUrl = it
            }
        }
    }

    //没有命中配置时先请求配置，再渲染
    private fun prepareAndRender() {
        // No config matched locally, so one is requested for this hexinCode; without a String
        // hexinCode the page renders with no config and shows its empty state.
        if (hummerModel == null && pageParams?.get("hexinCode") is String) {
            val stockInfo = EQBasicStockInfo()
            stockInfo.setmHexinCode(pageParams?.get("hexinCode") as String)
            F9HummerConfig.instance.getHummerConfigByRequest(stockInfo,
                object : F9HummerConfig.OnHummerConfigCallBack {
                    override fun onConfigLoaded(mStockInfo: EQBasicStockInfo?) {
                        mStockInfo?.let {
                            // The fetched stock's templateExt and market id are written back so
                            // loadTemplateConfig can resolve the type from them.
                            pageParams?.put("templateExt", it.templateExt)
                            pageParams?.put("market", it.marketId)
                            loadTemplateConfig()
                        }
                        // Rendering happens on the main thread even when the fetched stock is
                        // null, in which case no config is applied.
                        GlobalHandler.runOnMain {
                            renderHummer()
                        }
                    }
                })
            return
        }
        val extParam = if (pageParams?.get("templateExt") is String) {
            pageParams?.get("templateExt") as String
        } else {
            ""
        }
        if (hummerModel != null) {
            // Only a matched config rewrites templateExt, built from the model and the incoming
            // value, which is empty when not a String.
            pageParams?.put("templateExt", F9HummerConfig.instance.buildTemplateExt(hummerModel!!, extParam))
        }
        renderHummer()
    }

    private fun unregisterEventCallBack() {
        hummerContext?.let { NotifyCenter.f(it) }
    }

    private fun initView() {
        // Called again from onConfigurationChanged, so the old detach listener is removed first to
        // avoid stacking listeners.
        hummerLayout = requireView().findViewById(com.fennevex.R.id.hummer_container)
        detachListener?.let { hummerLayout.removeOnAttachStateChangeListener(it) }
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                // Leaving the window pauses the render and shows the status bar again, undoing
                // what onViewCreated hid.
                layoutRender?.onPause()
                val mStatusBarView = ModuleProxy.getStatusBarView(context)
                mStatusBarView?.visibility = View.VISIBLE
            }
        }
        detachListener = listener
        hummerLayout.addOnAttachStateChangeListener(listener)
        prepareAndRender()
    }


    private fun refreshTitle() {
        val mTitleBar = MiddlewareProxy.getTitleBar(context)
        val mTitleBarStruct = TitleBarStruct()
        // The native title bar is hidden because the Hummer page draws its own content.
        mTitleBarStruct.setTitleBarVisible(false)
        mTitleBar?.setTitleBarStruct(mTitleBarStruct, "")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only iPads rebuild the page on configuration change; other devices keep the current
        // render.
        if (AppProvider.isIpad(context)) {
            pageParams?.let {
                for (key in it.entries) {
                    if (key.key != null && key.value is String) {
                        // Only an existing String entry for selectedNodeKey is replaced, with the
                        // node last reported by the JS event, so the rebuilt page restores the
                        // selection.
                        if (key.key == selectedNodeKeyName) {
                            pageParams!![key.key] = F9JumpUtils.getCurrentNodeKey()
                        }
                    }
                }
            }
            // The old views and render are torn down before initView builds and renders a fresh
            // one.
            hummerLayout.removeAllViews()
            layoutRender?.onDestroy()
            initView()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked; keys are assumed to be Strings.
        arguments?.getSerializable("extra:general")?.let {
            if (it is HashMap<*, *>) {
                pageParams = it as HashMap<String, Any?>
                // Resolved this early so businessName is known before onResume sends its tracking
                // event.
                loadTemplateConfig()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView ?: run {
            // Node config is loaded only when the view is first created; later calls reuse
            // rootView.
            F9ConfigManager.getInstance().loadHummerNodeConfig()
            super.onCreateView(inflater, container, savedInstanceState).also {
                rootView = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventCallBack()
        // The callback is cleared before destroy so a late failure cannot trigger fallbackToStock
        // on a destroyed page.
        layoutRender?.setRenderCallback(null)
        layoutRender?.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Each resume sends a show event with the current business name, stock name and code from
        // pageParams.
        NewCBASBuilder().addParam("type", businessName)
            .addParam("name", pageParams?.get("stockName"))
            .addParam("secCode", pageParams?.get("hexinCode"))
            .send("f9", Action.SHOW)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firstLoad makes initView and the render run once; later view creations with the cached
        // rootView only resume the existing render.
        if (firstLoad) {
            firstLoad = !firstLoad
            initView()
        }
        layoutRender?.onResume()
        refreshTitle()
        val mStatusBarView = ModuleProxy.getStatusBarView(context)
        // The status bar is hidden while the page is shown and restored by the detach listener.
        mStatusBarView?.visibility = View.GONE
    }
}
