/*
 * Hosts a Hummer script layout in a FrameLayout and drives it from the component container's
 * lifecycle. The first container foreground builds the layout once, loads the script and registers
 * for auth updates. onForeground then either resumes the render or reloads the script when the
 * width or the iPad orientation has changed. onBackground pauses the render and onRemove tears it
 * down. Script calls go through the render's context: the container size on every global layout,
 * and an auth refresh whenever auth results or task status arrive. The companion's hummerContext
 * is one slot shared by every instance.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.page

import android.app.ActionBar
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.context.HummerContext
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.approvider.provider.SwitchProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.hxhummer.components.HXCommonHummerLayout
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.jgb.task.ITask
import com.evtanix.ifind.jgb.task.TaskStatusType
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainerEx
import com.evtanix.ifind.tool.util.DimensUtils
import com.zenvivo.event_capture_api.event.Action

class BondHummerPage : FrameLayout,
    Component,
    ComponentContainerEx,
    ITabClick,
    HXCommonHummerViewProtocol {


    companion object {
        private const val pageName = "BondComprehensivePage"

        /**
         * Held in the companion, so a later instance's init overwrites it. onRemove clears it only
         * when it still matches this page's render context.
         */
        private var hummerContext: HummerContext? = null

        // Passes the container size in dp to the Hummer script
        private fun sendContainerSize(page: BondHummerPage) {
            // Height goes in before width, and both are sent as dp strings converted from the
            // measured pixel sizes.
            val map = LinkedHashMap<String, String>()
            map["height"] = DimensUtils.px2dp(page.context, page.measuredHeight).toString()
            map["width"] = DimensUtils.px2dp(page.context, page.measuredWidth).toString()
            // The safe calls skip this until addLayout has created a render.
            page.layoutRender?.getContext()?.r()?.callFunction("HXHummerContainerSize", map)
        }

        private fun refreshAuth(page: BondHummerPage, authResult: AuthResult?) {
            // The result itself is not forwarded; the script only receives the authRefresh call.
            page.layoutRender?.getContext()?.r()?.callFunction("authRefresh")
        }

        private fun refreshAuthFromTask(
            page: BondHummerPage,
            task: ITask?,
            type: TaskStatusType
        ) {
            page.layoutRender?.getContext()?.r()?.callFunction("authRefresh")
        }
    }

    private var hummerLayout: HXCommonHummerLayout? = null

    private var layoutRender: HummerLayoutRender? = null

    private var loaded = false

    private var hummerParam: Map<String, String>? = null

    private var authObserver: ObserverModel<AuthResult>? = null

    /**
     * Snapshots taken at construction, later compared in onForeground to decide whether to reload.
     */
    private var orientation = resources.configuration.orientation
    private var screenWidthDp = this.context?.resources?.configuration?.screenWidthDp ?: 0

    constructor(context: Context) : super(context) {
        // Fires on every layout pass. Before the first foreground there is no render yet, so
        // nothing is sent.
        viewTreeObserver.addOnGlobalLayoutListener {
            sendContainerSize(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewTreeObserver.addOnGlobalLayoutListener {
            sendContainerSize(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        viewTreeObserver.addOnGlobalLayoutListener {
            sendContainerSize(this)
        }
    }

    override fun onPageFinishInflate() {

    }

    private fun addLayout() {
        // Removes any earlier layout so that only one Hummer layout stays attached.
        removeView(hummerLayout)

        hummerLayout = HXCommonHummerLayout(context)
        // Orientation changes are instead handled by commonHummerViewOrientationChanged, which
        // flags a reload and loads the script again.
        hummerLayout?.autoReloadWhenOrientationChanged = false
        hummerLayout?.setListener(this)
        // The params are read only here, so setHummerParam must run before the first foreground to
        // take effect.
        hummerLayout?.setParam(hummerParam, pageName)
        layoutRender = hummerLayout?.hummerLayoutRender
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        hummerLayout?.layoutParams = layoutParams

        addView(hummerLayout)
    }

    private fun registerAuthListener() {
        if (SwitchProvider.useNewAuth()) {
            // The observer is built once, and only when the context is a LifecycleOwner. Otherwise
            // no auth request is made. Later calls request again with the same observer.
            if (authObserver == null && context is LifecycleOwner) {
                authObserver = ObserverModel.Builder<AuthResult>()
                    .setObserver { data ->
                        refreshAuth(this, data)
                    }.setOwner(context as LifecycleOwner)
                    .build()
            }

            authObserver?.also {
                AuthProvider.requestAuth(AuthType.SESSION_ID, it)
            }
        } else {
            // Each call replaces the status listener; onRemove clears it.
            HXAuthorManager.getInstance().setStatusListener { task, type ->
                refreshAuthFromTask(this, task, type)
            }
        }
    }

    private fun loadScript() {
        hummerLayout?.loadHummerJs()
    }

    private fun initHummer() {
        addLayout()
        // Read after addLayout so that it refers to the new render's context.
        hummerContext = layoutRender?.getContext()


        loadScript()
    }

    private fun initOnce() {
        // Together with loaded = true below, this makes initHummer run at most once per instance.
        if (loaded) return

        initHummer()

        loaded = true
    }

    override fun onComponentContainerForeground() {
        // Runs before auth registration, so any refresh call already has a render to reach.
        initOnce()
        registerAuthListener()
    }

    override fun onForeground() {
        // 横竖屏切换或分屏切换重新加载hummer页面
        if (AppProvider.isIpad(context)) {
            // The stored orientation is updated only after onConfigurationChanged runs, so the
            // next foreground compares against the new value.
            val orientation = resources.configuration.orientation
            if (orientation != this.orientation) {
                onConfigurationChanged(null)
                this.orientation = orientation
            }
        }

        if (AppProvider.needReload(screenWidthDp)) {
            // The width is refreshed, and the script is reloaded instead of resumed.
            screenWidthDp = AppProvider.getParallelWidth()
            loadScript()
        } else {
            layoutRender?.onResume()
        }
        // A show event is sent on every foreground.
        NewCBASUtil.getInstance().sendEventById("marketZhaiQuan", Action.SHOW);
    }

    override fun onComponentContainerBackground() {

    }

    override fun onBackground() {
        layoutRender?.onPause()
    }

    override fun onRemove() {
        HXAuthorManager.getInstance().clearStatusListener()
        // Clears the shared slot only when it belongs to this page's render.
        if (hummerContext === layoutRender?.getContext()) hummerContext = null
        layoutRender?.onDestroy()
        hummerLayout?.clearListener()
    }

    override fun onInnerBack(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun getTitleStruct(): TitleBarStruct {
        // No title bar is shown for this page.
        return TitleBarStruct().apply { setTitleBarVisible(false) }
    }

    override fun onActivity() {

    }

    override fun getSpecialId(): String? {
        return null
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {

    }

    override fun parseRuntimeParam(fe: EQParam?) {

    }

    override fun getCBASId(): String? {
        return null
    }

    override fun unlock() {

    }

    override fun lock() {

    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun onTabClick(oldIndex: Int, newIndex: Int) {

    }

    fun setHummerParam(hummerParam: Map<String, String>) {
        this.hummerParam = hummerParam
    }

    override fun OnNotifyProcess(process: String?): Int {
        return 0
    }

    override fun commonHummerViewOrientationChanged(newConfig: Configuration?) {
        // With a null config, falls back to the current resources orientation.
        orientation = newConfig?.orientation ?: resources.configuration.orientation
        // Sets the script's global Hummer.isReload through the companion-held context before the
        // script is loaded again.
        hummerContext?.r()?.getJSValue("Hummer")?.set("isReload", true)
        loadScript()
    }

    override fun commonHummerViewRenderDegrade() {
        // Only logs the failure; no other view replaces the layout.
        ElkLogUploadManager.logDebug("AM_BOND", "bond hummer page view render failed.")
    }
}
