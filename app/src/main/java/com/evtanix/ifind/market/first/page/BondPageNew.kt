/*
 * Hosts the bond market page as a Hummer view inside the base quote page, building the Hummer
 * layout only the first time the component container comes to the foreground. Building the page
 * creates the layout with fixed props, stores its context in a companion field and then loads the
 * JS. Later background, foreground and remove callbacks pass pause, resume or reload, and destroy
 * to the render. Auth changes and tab clicks reach the JS by calling named functions on the render
 * context. A tab asked for before the layout exists waits in pendingSelectTab and is sent as a
 * prop when the layout is built.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.context.HummerContext
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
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
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONObject

@PageInfoContent(pageInfoId = "Bonds_Trends")
class BondPageNew : BaseHangQingPage2, HXCommonHummerViewProtocol {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        private const val TAG = "BondPageNew"
        private const val KEY_PAGE_LEVEL = "pageLevel"
        private const val PAGE_LEVEL_FIRST = "first"
        private const val KEY_SELECT_TAB = "selectTab"
        private const val KEY_HIDE_HOME_TABS = "hideHomeTabs"
        private const val CBAS_ID_ZHAIQUAN = "marketZhaiQuan"
        const val HOME_BUSINESS_NAME = "BondComprehensivePage"
        // Kept in the companion, so all instances share it and the page initialized last
        // overwrites it; orientation changes mark the reload through this context.
        private var currentHummerContext: HummerContext? = null
    }

    private var hummerLayout: HXCommonHummerLayout? = null
    private var hummerLayoutRender: HummerLayoutRender? = null
    /**
     * Set only by ensureHummerInitialized; setSelectTab uses it to choose between calling the JS
     * and storing the tab for createHummerLayout.
     */
    private var hummerInitialized = false
    /**
     * Read only while the layout is built, so a value set here after initialization is never used.
     */
    private var pendingSelectTab: String? = null
    /**
     * Built at most once, and only when the context is a LifecycleOwner; while it is null no
     * new-style auth request is made.
     */
    private var authObserver: ObserverModel<AuthResult>? = null
    /**
     * Last orientation seen; onForeground on tablets compares the current configuration with it to
     * catch a rotation that happened while the page was hidden.
     */
    private var orientation = resources.configuration.orientation
    /**
     * Width in dp at construction, or 0 without a context; compared by AppProvider.needReload and
     * replaced by getParallelWidth when a reload happens.
     */
    var mWidth: Int = context?.resources?.configuration?.screenWidthDp ?: 0

    /**
     * 根据权限刷新页面
     */
    private fun refreshOnAuthResult(authResult: AuthResult) {
        // The result is not inspected; any auth result just asks the JS side to run authRefresh.
        hummerLayoutRender?.getContext()?.r()?.callFunction("authRefresh")
    }

    /**
     * 根据权限刷新页面
     */
    private val refreshOnAuth: (ITask, TaskStatusType) -> Unit = { task, status ->
        hummerLayoutRender?.getContext()?.r()?.callFunction("authRefresh")
    }

    /**
     * 创建hummerLayout
     */
    private fun createHummerLayout() {
        // Removes any earlier layout (null on the first build) so a rebuild does not add a second
        // layout beside the old one.
        removeView(hummerLayout)
        hummerLayout = HXCommonHummerLayout(context)
        // The layout does not reload itself on rotation; commonHummerViewOrientationChanged does
        // that instead.
        hummerLayout?.autoReloadWhenOrientationChanged = false
        // This page receives the orientation-change and render-failure callbacks.
        hummerLayout?.setListener(this)

        val props = mutableMapOf<String, String>()
        props[KEY_PAGE_LEVEL] = PAGE_LEVEL_FIRST
        // 首次传入 selectTab（如：xyz，tycd，pjsc）
        if (!TextUtils.isEmpty(pendingSelectTab)) {
            // TextUtils.isEmpty already rules out null, so the empty fallback only satisfies the
            // non-null map type.
            props[KEY_SELECT_TAB] = pendingSelectTab ?: ""
        }
        // 传入是否隐藏框架的 Tab，值：true/false
        props[KEY_HIDE_HOME_TABS] = "true"

        hummerLayout?.setParam(props, HOME_BUSINESS_NAME)
        // Read after setParam; every later JS call goes through this render and does nothing while
        // it is null.
        hummerLayoutRender = hummerLayout?.hummerLayoutRender

        // Full width, with the height following the Hummer content.
        val param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        hummerLayout?.setLayoutParams(param)
        addView(hummerLayout)
    }

    /**
     * 注册权限监听
     */
    private fun registerAuthObserver() {
        // The switch chooses between the ObserverModel auth path and the older HXAuthorManager
        // status listener.
        if (SwitchProvider.useNewAuth()) {
            // The null check stops repeated foregrounds from building a second observer; inside
            // apply the receiver is the context, hence the cast.
            context.takeIf { authObserver == null && it is LifecycleOwner }?.apply {
                authObserver = ObserverModel.Builder<AuthResult>()
                    .setObserver {
                        refreshOnAuthResult(it)
                    }.setOwner(this as LifecycleOwner)
                    .build()
            }
            //注册登录状态的监听
            authObserver?.apply {
                // Runs on every call once the observer exists, so each container foreground asks
                // for auth again.
                AuthProvider.requestAuth(AuthType.SESSION_ID, this)
            }
        } else {
            HXAuthorManager.getInstance().setStatusListener(refreshOnAuth)
        }
    }

    /**
     * 加载hummer配置文件
     */
    private fun loadHummerJs() {
        hummerLayout?.loadHummerJs()
    }

    /**
     * 初始化hummerLayout
     */
    private fun initHummer() {
        // Order matters: createHummerLayout assigns hummerLayoutRender, which is then stored
        // before the JS is loaded.
        createHummerLayout()
        currentHummerContext = hummerLayoutRender?.getContext()
        loadHummerJs()
    }

    /**
     * 首次进入页面时初始化hummerLayout
     */
    private fun ensureHummerInitialized() {
        if (!hummerInitialized) {
            initHummer()
            // Set after initHummer returns, so a throw during setup leaves the flag false.
            hummerInitialized = true
        }
    }

    /**
     * 屏幕方向改变时，重新加载hummer配置文件
     */
    override fun commonHummerViewOrientationChanged(newConfig: Configuration?) {
        // With a null config the current resources orientation is used.
        orientation = newConfig?.orientation ?: resources.configuration.orientation
        // Flags the JS global Hummer as a reload before loading the JS again.
        currentHummerContext?.r()?.getJSValue("Hummer")?.set("isReload", true)
        loadHummerJs()
    }

    /**
     * hummerLayout 渲染失败
     */
    override fun commonHummerViewRenderDegrade() {
        // Only logs the failure; no fallback view is shown.
        ElkLogUploadManager.logDebug("AM_BOND", "bond hummer page view render failed.")
    }

    /**
     * 获取卡片描述
     */
    override fun getCardDescription(): JSONObject? {
        return JSONObject().apply {
            put("dataId", "everywhere_bondMarcoNewsList")
        }
    }

    /**
     * 页面退入后台，hummer 生命周期传递
     */
    override fun onBackground() {
        super.onBackground()
        hummerLayoutRender?.onPause()
    }

    /**
     * 进入组件，hummerLayout 初始化
     */
    override fun onComponentContainerForeground() {
        // Runs on every container foreground: the layout is built once, while auth registration
        // repeats.
        ensureHummerInitialized()
        registerAuthObserver()
    }

    /**
     * 页面退入前台，hummer 生命周期传递
     */
    override fun onForeground() {
        super.onForeground()
        // 屏幕方向变化时通知配置变更
        AppProvider.let {
            // Tablets only: if the stored orientation was portrait and the configuration now says
            // landscape, onConfigurationChanged(null) runs and landscape is stored.
            if (it.isIpad(context)) {
                resources.configuration.orientation.takeIf { orientation ->
                    orientation != this@BondPageNew.orientation
                }?.let { orientation ->
                    onConfigurationChanged(null)
                    this@BondPageNew.orientation = orientation
                }
            }
            //页面初始化时获取到的宽度 与 前台页面的宽度不一致时，重新加载 hummer 配置文件
            if (it.needReload(mWidth)) {
                mWidth = it.getParallelWidth()
                loadHummerJs()
            } else {
                hummerLayoutRender?.onResume()
            }
        }
        /**
         * cbas 加点 id:marketZhaiQuan
         */
        NewCBASUtil.getInstance().sendEventById(CBAS_ID_ZHAIQUAN, Action.SHOW)
    }

    /**
     * 页面移除，hummer 生命周期传递
     */
    override fun onRemove() {
        super.onRemove()
        // The older auth listener is cleared whichever auth path was used during registration.
        HXAuthorManager.getInstance().clearStatusListener()
        hummerLayoutRender?.onDestroy()
        hummerLayout?.clearListener()
    }

    /**
     * 点击 tab
     */
    override fun onTabClick(old: Int, newIndex: Int) {
        super.onTabClick(old, newIndex)
        // Any tab click asks the JS list to scroll back to the top.
        hummerLayoutRender?.getContext()?.r()?.callFunction("homeListScrollToTop")
    }

    /**
     * 解析运行时参数
     */
    override fun parseRuntimeParam(param: EQParam?) {
        super.parseRuntimeParam(param)
    }

    /**
     * 传 selectTab（如：tycd，pjsc，xyz）
     * tycd：同业存单
     * pjsc：票据市场
     * xyz：信用债
     */
    fun setSelectTab(tabName: String?) {
        // Before initialization setSelectTab("pjsc") only stores the key, and createHummerLayout
        // later sends it as selectTab=pjsc; afterwards it calls the JS selectTab function with
        // {selectTab: "pjsc"}, and a null name is sent as an empty string.
        if (hummerInitialized) {
            val props = mutableMapOf<String, String>()
            props[KEY_SELECT_TAB] = tabName ?: ""
            hummerLayoutRender?.getContext()?.r()?.callFunction("selectTab", props)
        } else {
            pendingSelectTab = tabName
        }
    }


}
