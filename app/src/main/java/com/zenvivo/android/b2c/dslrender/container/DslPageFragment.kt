/*
 * Renders one page of a DSL description as a tree of native components inside a root container.
 * newInstance sorts, filters and merges the raw DSL, parses it, and packs the results into the
 * arguments that onCreate reads back. onCreateView either reuses the root container and DSLContext
 * kept in DslPageFragmentViewModel, or builds a new container from the page's root node, with
 * createCard building child components depth-first. onResume and onConfigurationChanged compare
 * the stored native package version and user sort config with current provider values. On a
 * difference they rebuild through clearChildContainer, setDslSources and recreateRootView, and
 * lifecycle timings are reported once, at the first normal resume.
 */
package com.zenvivo.android.b2c.dslrender.container

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.zenvivo.android.b2c.dslrender.ComponentInvokerMap
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.apm.DslRenderApmMonitor
import com.zenvivo.android.b2c.dslrender.components.webComponent.WebComponent
import com.zenvivo.android.b2c.dslrender.container.root.IRootContainer
import com.zenvivo.android.b2c.dslrender.container.root.RootContainerFactory
import com.zenvivo.android.b2c.dslrender.events.DslPageViewModel
import com.zenvivo.android.b2c.dslrender.model.AppDSL
import com.zenvivo.android.b2c.dslrender.model.DslPageFragmentViewModel
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Create instances through newInstance, because onCreate calls requireArguments and expects the
 * bundle keys it writes.
 */
class DslPageFragment : Fragment() {

    /**
     * Overwritten from the arguments in onCreate; used to find this page in appDsl.pages and as
     * the key for per-page provider queries.
     */
    var pageId: String? = ""
    /**
     * Parsed page model; setDslSources replaces it and sets it to null when parsing fails, after
     * which recreateRootView does nothing.
     */
    private var appDsl: AppDSL? = null

    // 排序的userId，在onResume/onConfigurationChanged的时候做对比，如果有变化，重新创建rootcontainer
    private var userSortConfig: String? = null

    // app侧native包版本号，在onResume中做对比，发生升级了，重刷本地缓存，并重建页面
    private var nativePackageVersion: String? = null

    /**
     * Taken from DslPageFragmentViewModel when present, so components and their view pool outlive
     * a destroyed fragment view.
     */
    private var dslContext: DSLContext? = null

    /**
     * Also stored in DslPageFragmentViewModel so a later onCreateView can reattach it instead of
     * rebuilding.
     */
    private var rootContainer: IRootContainer? = null

    /**
     * Pushed into viewModel after the app-level data each time the page is built or rebuilt, so
     * set it before onCreateView or before a rebuild.
     */
    private var params: Map<String, String>? = null

    /**
     * Null before onCreate has run and after a failed reparse.
     */
    val appDslParams: Map<String, Any>?
        get() = appDsl?.i18n

    /**
     * Receives the DSL data entries and params as live data and is cleared by releasePools.
     */
    lateinit var viewModel: DslPageViewModel

    /**
     * Holds the DSLContext and root container across view recreation of the same fragment.
     */
    private lateinit var containerFragmentViewModel: DslPageFragmentViewModel

    /**
     * The processed DSL (sorted, filtered, web components merged); handed to web components and
     * included in error reports.
     */
    var renderDsl: String? = null

    /**
     * Raw DSL kept so a user config change re-sorts from the unfiltered source rather than from
     * already filtered output.
     */
    private var originDsl: String? = null

    /**
     * Kept so a root container created after the setter was called still receives the listener.
     */
    private var pageScrolledListener: IRootContainer.OnPageScrolledListener? = null

    /**
     * Millisecond durations keyed by the PERF_ constants; the create timing is written in
     * newInstance before the fragment is attached.
     */
    private val timings = ConcurrentHashMap<String, Long>()

    /**
     * Wall-clock time when onCreateView first returned; the baseline for the resume timing.
     */
    private var viewCreateTimeMillis: Long = 0

    /**
     * Cleared on the first onCreateView so the view timing covers only the first view.
     */
    private var firstViewPending = true

    /**
     * Set after the first report so timings are sent at most once per fragment instance.
     */
    private var resumeReported = false

    /**
     * Any timing not recorded yet is passed as null.
     */
    private fun reportPerformance() {
        DslRenderApmMonitor.reportDslRenderTimeCost(
            pageId,
            timings[PERF_CREATE_KEY],
            timings[PERF_ON_CREATE_KEY],
            timings[PERF_VIEW_KEY],
            timings[PERF_RESUME_KEY],
            nativePackageVersion
        )
    }

    // 外部设置的ScrollView
    private var customScrollView: View? = null

    // 对外可以获取的ScrollView
    val scrollView: View?
        get() = customScrollView ?: rootContainer?.scrollView

    /**
     * Once set, scrollView returns this view instead of the root container's own scroll view.
     */
    fun setScrollView(scrollView: View) {
        customScrollView = scrollView
    }

    // 自定义刷新头view保存
    private var customRefreshHeaderView: View? = null

    /**
     * Read only when the page is built or rebuilt, not pushed immediately.
     */
    fun setParams(params: Map<String, String>) {
        this.params = params
    }

    /**
     * Props are set before events because bindEvents is also given the props; click handling is
     * enabled only when at least one event is named "click", and completeBind runs last.
     */
    private fun bindNodeToView(viewNode: ViewNode, instance: DSLBase<out View>) {
        //赋值props
        viewNode.props?.let {
            instance.setProps(it)
        }

        //绑定事件
        viewNode.onEvent?.let {
            DSLBase.bindEvents(it, instance.eventContext, viewNode.props, instance.dslContext)
            it.firstOrNull { eventNode ->
                eventNode.eventName == "click"
            }?.let {
                instance.enableClick()
            }
        }

        //完成绑定
        instance.completeBind()
    }

    /**
     * Builds the component tree depth-first. It returns null when the user does not match, no
     * invoker exists for the type, or the invoker returns null, and the parent then just lacks
     * that child. For example, in a container with children A and B where A's type has no invoker,
     * an error is reported for A, B is still created, and childCreated runs once after both.
     */
    fun createCard(viewNode: ViewNode, parentComponent: IContainerComponent?): DSLBase<out View>? {
        //检查userMatcher是否需要渲染当前任务
        if (!DSLRenderProvider.matchUserId(viewNode.userIdMatch)) {
            Logger.d(TAG, "createCard: userId not in matcher: ${viewNode.userIdMatch}")
            //跳过组件创建
            return null
        }

        // 创建组件实例
        val invoker = ComponentInvokerMap.invokers[viewNode.type]
        // Missing invokers are reported to APM with the DSL version and render DSL; null instances
        // are only logged.
        if (invoker == null) {
            DslRenderApmMonitor.reportDslRenderError(
                "componentInvoke",
                pageId,
                "createInstanceFailed",
                "createCard: no suitable invoker for viewNode: ${viewNode.type}",
                appDsl?.version, renderDsl, viewNode.type
            )
            return null
        }
        val instance = invoker.createView(dslContext, viewNode.id)
        if (instance == null) {
            Logger.e(
                TAG,
                "invoker.createInstance return null,viewId=" + viewNode.id + ",viewType=" + invoker.getName()
            )
            return null
        }
        // Lifecycle-aware components get onCreate before props and events are bound.
        if (instance is ILifeCycle) {
            (instance as ILifeCycle).onCreate()
        }

        bindNodeToView(viewNode, instance)

        // 挂载至父组件
        parentComponent?.addChild(instance)

        // view节点样式绑定
        viewNode.style?.let {
            // Styles go through the invoker by node id after the instance is attached to its
            // parent.
            invoker.bindView(dslContext, viewNode.id, it)
        }

        // WebComponent需要额外绑定DSL数据
        if (instance is WebComponent) {
            // A web component gets the whole render DSL with page and node ids instead of having
            // its child nodes created here.
            bindWebComponent(instance, viewNode.id)
        } else if (instance is IContainerComponent) {
            // 容器节点的话，下挂创建子组件
            viewNode.children?.takeIf { it.isNotEmpty() }?.forEach {
                // Recursion with this container as parent; children the user does not match are
                // skipped at the top of createCard.
                createCard(it, instance)
            }
            //在父容器中递归创建完子节点后，通知容器所有子组件都被创建完成
            instance.childCreated()

            //容器不可见时，隐藏其所有子组件
            if (!instance.isVisible()) {
                // Runs after childCreated so every created child is covered.
                instance.setChildrenDslNodeVisible(false)
            }
        }
        return instance
    }

    /**
     * Callers check appDsl for null first; the result is null when pages is null or no page id
     * equals pageId.
     */
    private fun findViewNodeIds(): List<String>? {
        return appDsl!!.pages?.find { pageConfig ->
            pageConfig.id == pageId
        }?.treeIds
    }

    /**
     * Only the first tree id is used as the root, e.g. ids ["root","x"] look up the node with id
     * "root" in viewsTree. A missing id list is reported, while an empty list returns null without
     * a report.
     */
    private fun findRootViewNode(): ViewNode? {
        val ids = findViewNodeIds()
        if (ids == null) {
            DslRenderApmMonitor.reportDslRenderError(
                "componentInvoke",
                pageId,
                "createInstanceFailed",
                "createPage: no viewNodeIds of this page"
            )
            return null
        }
        if (ids.isEmpty()) {
            return null
        }
        val rootID = ids[0]
        return appDsl?.viewsTree?.firstOrNull {
            it.id == rootID
        }
    }

    /**
     * The model is set before loading so the load can use it.
     */
    private fun bindWebComponent(webComponent: WebComponent, viewNodeId: String?) {
        webComponent.dslModel = WebComponent.DSLModel(renderDsl, pageId, viewNodeId)
        webComponent.loadWebContent()
    }

    /**
     * When true, onDestroy keeps the pools and root container alive for reuse.
     */
    private fun interceptOnRemove(): Boolean {
        return findFragmentBeingSaved(this)
    }

    /**
     * Walks up the parent chain and is true if this fragment or any ancestor is being saved.
     */
    private fun findFragmentBeingSaved(fragment: Fragment?): Boolean {
        if (fragment != null) {
            if (isBeingSaved(fragment)) {
                return true
            }
            return findFragmentBeingSaved(fragment.parentFragment)
        }
        return false
    }

    /**
     * Reads AndroidX Fragment's private mBeingSaved field by reflection; any exception, such as a
     * missing field, gives false, so resources are released as usual.
     */
    private fun isBeingSaved(fragment: Fragment): Boolean {
        try {
            val declaredField = Fragment::class.java.getDeclaredField("mBeingSaved")
            declaredField.setAccessible(true)
            return declaredField.getBoolean(fragment)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 检查native包业务版本号发生变更后，需要重新创建页面
     */
    private fun isNativePackageVersionChanged(): Boolean {
        // A null stored version means there is no baseline to compare, so it never triggers a
        // rebuild; otherwise it is a plain inequality against the provider's current value.
        if (nativePackageVersion == null) {
            return false
        }
        val version = DSLRenderProvider.getDslRenderApi()?.getNativePackageBusinessVersion(pageId!!)
        return nativePackageVersion != version
    }

    /**
     * 检查用户排序配置是否有变更，变更后需要重建页面
     */
    private fun isUserConfigChanged(currentUserSortConfig: String?): Boolean {
        // Null and empty are treated as equal; otherwise it is a plain string comparison, e.g.
        // stored null vs current "" is no change, but stored "a" vs current null is a change.
        if (userSortConfig.isNullOrEmpty() && currentUserSortConfig.isNullOrEmpty()) {
            return false
        }
        return userSortConfig != currentUserSortConfig
    }

    /**
     * Used only for rebuilds: it reuses the existing rootContainer through reCreatePage and never
     * creates one, so with no container nothing is rendered.
     */
    private fun recreateRootView() {
        if (appDsl == null || pageId == null) {
            return
        }
        // Live data is filled before components are recreated so they can read it while binding.
        pushAppParamsToViewModel()
        pushCustomParamsToViewModel()
        val rootViewNode = findRootViewNode()
        if (rootViewNode != null) {
            rootContainer?.reCreatePage(rootViewNode, dslContext!!)
        }
    }

    /**
     * The first call needs an attached fragment (getContext()!!), and the new context is saved
     * back to the view model.
     */
    private fun initDslContext() {
        var context = containerFragmentViewModel.context
        if (context == null) {
            context = DSLContext(getContext()!!, this)
        }
        dslContext = context
        containerFragmentViewModel.context = context
    }

    private fun pushAppParamsToViewModel() {
        appDsl?.data?.entries?.forEach {
            // Values are stringified and null values are skipped, since return@forEach only moves
            // to the next entry.
            val value = it.value?.toString() ?: return@forEach
            viewModel.setLiveData(it.key, value)
        }
    }

    private fun pushCustomParamsToViewModel() {
        params?.entries?.forEach {
            viewModel.setLiveData(it.key, it.value)
        }
    }

    /**
     * Pooled views are destroyed before the pool is emptied, then all live data is cleared.
     */
    private fun releasePools() {
        dslContext?.viewPool?.destroyAll()
        dslContext?.viewPool?.clearViews()
        viewModel.clearAll()
    }

    /**
     * Removes every child fragment synchronously, even after state is saved, and then empties the
     * pools and the root's children. The root container itself stays for reCreatePage.
     */
    private fun clearChildContainer() {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.forEach {
            transaction.remove(it)
        }
        transaction.commitNowAllowingStateLoss()
        releasePools()
        rootContainer?.removeAllChildren()
    }

    private fun loadRootContainer(): IRootContainer? {
        return containerFragmentViewModel.rootContainer
    }

    private fun storeRootContainer(view: IRootContainer?) {
        containerFragmentViewModel.rootContainer = view
    }

    // 获取容器高度
    val containerHeight: Int
        get() {
            // 0 when there is no container, when it is not a View, or before layout.
            val container = rootContainer
            if (container is View) {
                return (container as View).height
            }
            return 0
        }

    // Card可见性变化通知
    fun notifyCardVisibleChange() {
        rootContainer?.onCardVisibleChange()
    }

    // 通知下拉刷新完成
    fun notifyRefreshOver() {
        rootContainer?.onRefreshOver()
    }

    /**
     * Only the user sort config is checked here, not the native package version; pageId!! relies
     * on onCreate having run.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.d(TAG, "onConfigurationChanged")
        // 对比新旧userId，如果变了，刷新页面
        val currentUserId = DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.getPageConfig(pageId!!)
        if (isUserConfigChanged(currentUserId)) {
            Logger.d(TAG, "onConfigurationChanged needRecreate, recreate view")
            recreatePageOnUserConfigChange(currentUserId)
        } else {
            Logger.d(TAG, "onConfigurationChanged no needRecreate")
        }
    }

    /**
     * The timing covers only the work in this method, and the native package version read here
     * becomes the baseline for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        pageId = requireArguments().getString(PAGE_ID_KEY)
        appDsl = requireArguments().getParcelable(APP_DSL_KEY)
        renderDsl = requireArguments().getString(RENDER_DSL_KEY)
        originDsl = requireArguments().getString(ORIGIN_DSL_KEY)
        Logger.d(TAG, "onCreate : pageId=" + pageId + ", appDsl=" + renderDsl);
        // Both view models are scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(DslPageViewModel::class.java)
        containerFragmentViewModel = ViewModelProviders.of(this).get(DslPageFragmentViewModel::class.java)
        userSortConfig = requireArguments().getString(SORT_USER_CONFIG_KEY)
        pageId?.let { nativePackageVersion = DSLRenderProvider.getDslRenderApi()?.getNativePackageBusinessVersion(it) }

        //性能上报
        timings[PERF_ON_CREATE_KEY] = System.currentTimeMillis() - startTime

    }


    /**
     * Builds a new root container when none is stored or the stored one is not a View; otherwise
     * it detaches the stored one from its old parent and returns it. Both paths record the first
     * view time, and only the build path stores the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.d(TAG, "onCreateView, pageID=" + pageId)
        val startTime = System.currentTimeMillis()

        rootContainer = loadRootContainer()
        // DSL上下文
        initDslContext()

        if (rootContainer == null || rootContainer !is View) {
            // With no model or page id, the view is null but it is still stored and timed.
            if (appDsl != null && pageId != null) {
                // App级别参数传递
                pushAppParamsToViewModel()
                // 外部传递的参数
                pushCustomParamsToViewModel()

                // 根view创建，后续传给RootContainer
                val rootViewNode = findRootViewNode()
                if (rootViewNode != null) {
                    // The factory picks the container type from the root node and needs a non-null
                    // parent ViewGroup.
                    rootContainer = RootContainerFactory.createRootContainer(
                        rootViewNode, inflater, container!!
                    )
                    var ret = false
                    rootContainer?.let {
                        // The order matters: lifecycle start, theme, root events, then the
                        // component tree through createPage and createCard.
                        it.onCreate()
                        it.setTheme(rootViewNode)
                        it.bindEvents(rootViewNode, dslContext!!)
                        it.createPage(rootViewNode, dslContext!!)

                        // Listener and header are applied here because their setters may have been
                        // called before any container existed.
                        pageScrolledListener?.let { listener ->
                            rootContainer?.setPageScrolledListener(listener)
                        }

                        customRefreshHeaderView?.let { headerView ->
                            rootContainer?.setCustomRefreshHeaderView(headerView)
                        }
                        ret = true
                    }
                    // ret stays false only when the factory returned null.
                    if (!ret) {
                        Logger.e(
                            TAG,
                            "rootContainer create failed,pageId=" + pageId + ",nodeType=" + rootViewNode.type
                        )
                    }
                }
            }
            recordFirstViewTime(startTime)
            // Stored even when null, so the next onCreateView takes the build path again.
            storeRootContainer(rootContainer)
            return rootContainer as? View
        } else {
            // 复用的rootContainer可能已有parent，需要先手动remove，
            // 否则会报 The specified child already has a parent 异常
            val parent = (rootContainer as View).parent
            if (parent is ViewGroup) {
                parent.removeView(rootContainer as View)
            }
            recordFirstViewTime(startTime)
            return rootContainer as? View
        }

    }

    /**
     * startTime is taken at the start of onCreateView, so the view timing is the duration of the
     * first onCreateView.
     */
    private fun recordFirstViewTime(startTime: Long) {
        if (firstViewPending) {
            firstViewPending = false
            viewCreateTimeMillis = System.currentTimeMillis()
            timings[PERF_VIEW_KEY] = viewCreateTimeMillis - startTime
        }
    }

    /**
     * 读取新的缓存DSL并重建页面
     */
    private fun recreatePageOnPackageUpgrade() {
        // Reached from onResume, which returned early without resuming the pool or container.
        Logger.d(TAG, "reCreatePageWhenNativePackageUpgrade")
        //异步线程读取DSL
        HexinThreadPool.execute3 {
            val dslRenderApi = DSLRenderProvider.getDslRenderApi()
            val newDsl = dslRenderApi?.getDslContent(pageId!!)
            // With no new DSL, it performs the skipped resume and leaves nativePackageVersion
            // unchanged, so the next onResume checks again.
            if (newDsl.isNullOrEmpty()) {
                Logger.w(
                    TAG,
                    "reCreatePageWhenNativePackageUpgrade,read file and return null,pageId = $pageId"
                )
                GlobalHandler.postToMain {
                    if (isResumed) {
                        dslContext?.viewPool?.resumeAll()
                        rootContainer?.onResume()
                    }
                }
            } else {
                //回到主线程用新的DSL重绘
                GlobalHandler.postToMain {
                    // The fragment may have been removed while the read ran.
                    if (!isAdded) {
                        return@postToMain
                    }
                    //关掉所有的子组件
                    clearChildContainer()
                    //重赋值数据源
                    setDslSources(userSortConfig, newDsl)
                    //重新创建页面
                    recreateRootView()
                    // Updated only after the rebuild, becoming the new baseline for
                    // isNativePackageVersionChanged.
                    nativePackageVersion =
                        DSLRenderProvider.getDslRenderApi()!!.getNativePackageBusinessVersion(pageId!!)
                }
            }
        }
    }

    /**
     * 触发重刷的主动作
     * @param newUserSortId String
     */
    private fun recreatePageOnUserConfigChange(newUserSortId: String?) {
        // Re-sorts from the raw originDsl so earlier filtering does not carry over.
        Logger.d(TAG, "reCreatePageWhenUserConfigChanged")
        //关掉所有的子组件
        clearChildContainer()
        //重赋值数据源
        setDslSources(newUserSortId, originDsl!!)
        //重新创建页面
        recreateRootView()
    }

    /**
     * 重新加载DSL后需要调用的方法，用于更新DSL数据
     * 先排序，然后解析得到AppDsl
     * @param newUserSortId String
     * @param newDsl String
     */
    private fun setDslSources(newUserSortId: String?, newDsl: String?) {
        // Config and raw DSL are stored first because buildRenderDsl reads userSortConfig. On a
        // parse failure appDsl becomes null, and after clearChildContainer the page stays empty.
        userSortConfig = newUserSortId
        originDsl = newDsl
        renderDsl = buildRenderDsl(newDsl!!, pageId!!, userSortConfig)
        try {
            appDsl = DslGsonHelper.parseAppDsl(renderDsl)
        } catch (throwable: Throwable) {
            DslRenderApmMonitor.reportDslRenderError(
                "dataParse",
                pageId,
                "jsonParseError",
                "newInstance json parse error : " + Log.getStackTraceString(throwable),
                null, renderDsl, null
            )
            appDsl = null
        }
    }

    /**
     * When the fragment or an ancestor is being saved, pools and container are kept for reuse
     * through the view models.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy, pageID=" + pageId)
        if (!interceptOnRemove()) {
            releasePools()
            rootContainer?.onDestroy()
        }
    }

    /**
     * Pauses the view pool before the container, mirroring the order used in onResume.
     */
    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "onPause, pageID=" + pageId)
        dslContext?.viewPool?.pauseAll()
        rootContainer?.onPause()
    }

    /**
     * The version check runs before the user config check, and either rebuild returns early, which
     * skips the normal resume and the timing report on that call.
     */
    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume, pageID=" + pageId)
        // 1.fragment可见时，对比版本，如果变了，刷新页面
        if (isNativePackageVersionChanged()) {
            recreatePageOnPackageUpgrade()
            return
        }

        // 2.对比新旧userId，如果变了，刷新页面
        val currentUserId = DSLRenderProvider.getDslRenderApi()?.appAbilityProvider?.getPageConfig(pageId!!)
        if (isUserConfigChanged(currentUserId)) {
            Logger.d(TAG, "needRecreate, recreate view")
            recreatePageOnUserConfigChange(currentUserId)
            return
        }
        Logger.d(TAG, "no needRecreate, dispatch onResume")

        dslContext?.viewPool?.resumeAll()
        rootContainer?.onResume()

        if (!resumeReported) {
            // Resume timing is now minus the first view time, so it spans from the end of
            // onCreateView to the first normal resume.
            timings[PERF_RESUME_KEY] = System.currentTimeMillis() - viewCreateTimeMillis
            reportPerformance()
            resumeReported = true
        }
    }


    /**
     * Applied at once when a container exists and kept for one created later.
     */
    fun setPageScrolledListener(listener: IRootContainer.OnPageScrolledListener) {
        pageScrolledListener = listener
        rootContainer?.setPageScrolledListener(listener)
    }

    // 设置定制下拉刷新头部view
    fun setCustomRefreshHeaderView(headerView: View) {
        // Saved for a container created later and forwarded to the current one.
        customRefreshHeaderView = headerView
        rootContainer?.setCustomRefreshHeaderView(headerView)
    }

    companion object {
        /**
         * Log tag passed to Logger in every log call.
         */
        private const val TAG = "RootPageFragment"

        private const val PAGE_ID_KEY = "pageId"

        /** 后台原始DSL */
        private const val ORIGIN_DSL_KEY = "originDSL"

        /** 前端处理后可直接使用的DSL */
        private const val RENDER_DSL_KEY = "renderDSL"

        private const val APP_DSL_KEY = "appDSLModel"

        /** 动态配置 */
        private const val SORT_CONFIG_KEY = "sortConfig"

        /** 用户配置 */
        private const val SORT_USER_CONFIG_KEY = "sortUserConfig"

        // 1.PageFragment初始化处理时间
        private const val PERF_CREATE_KEY = "t1"

        // 2.onCreate的耗时
        private const val PERF_ON_CREATE_KEY = "t2"

        // 3.根容器inflate直到第一个返回的view的耗时
        private const val PERF_VIEW_KEY = "t3"

        // 4.从onCreateView到onResume的耗时
        private const val PERF_RESUME_KEY = "t4"

        /**
         * Returns the input unchanged when the JSON fails to parse, when sortConfig has no array
         * for pageId, when the user config is empty, or when no selectFunctions are parsed. Only
         * the sorted case returns re-serialized JSON, which may be formatted differently from the
         * input.
         */
        private fun applySortConfig(
            originDsl: String,
            pageId: String,
            userSortConfig: String?
        ): String {
            val appDslJson: JSONObject
            try {
                appDslJson = JSONObject(originDsl)
            } catch (throwable: Throwable) {
                DslRenderApmMonitor.reportDslRenderError(
                    "dataParse",
                    pageId,
                    "jsonParseError",
                    "newInstance json parse error : " + Log.getStackTraceString(throwable),
                    null, originDsl, null
                )
                return originDsl
            }

            // 静态配置非空时，保存
            val sortConfig = appDslJson.optJSONObject(SORT_CONFIG_KEY)
            val sortConfigArray = sortConfig?.optJSONArray(pageId)
            if (sortConfigArray != null) {
                // The page's sort config is saved whenever an array exists, even when the original
                // string is returned.
                DslConfigProcessor.pages[pageId] = sortConfig.toString()
                // 动静配置结合，用于控制是否展示
                if (!userSortConfig.isNullOrEmpty()) {
                    // 在预制表中选择了功能
                    val useSortIds =
                        DslConfigProcessor.parseUserConfig(userSortConfig, "selectFunctions")
                    // 在预制表中没有选择的功能
                    val unUseSortIds =
                        DslConfigProcessor.parseUserConfig(userSortConfig, "unSelectFunctions")
                    if (useSortIds != null) {
                        Logger.d(
                            TAG, "userSortIds not null,do sort and filter, userSortIds=" + useSortIds
                                .joinToString(",")
                        )
                        // 有选择配置的情况下才需排序与扫描过滤
                        DslConfigProcessor.sortAndFilterJson(
                            appDslJson, useSortIds.toMutableList(), unUseSortIds
                        )
                        return appDslJson.toString()
                    }
                }
            }
            return originDsl
        }

        /**
         * Applies the sort config, then merges the web components when there is more than one.
         */
        private fun buildRenderDsl(
            originDsl: String,
            pageId: String,
            userSortConfig: String?
        ): String {
            // Sorting runs before the web component check so merging sees the filtered components.
            val processDsl = applySortConfig(originDsl, pageId, userSortConfig)
            return if (DslConfigProcessor.hasMultipleWebComponents(processDsl)) {
                DslConfigProcessor.mergeWebComponent(processDsl)
            } else {
                processDsl
            }
        }

        /**
         * Returns null when the render DSL fails to parse. A caller-supplied startTime lets the
         * create timing include earlier work, and the user sort config read here becomes the
         * baseline for change checks.
         */
        @JvmStatic
        fun newInstance(
            pageId: String,
            originDsl: String,
            startTime: Long? = null
        ): DslPageFragment? {
            val timeStart = startTime ?: System.currentTimeMillis()

            val dslRenderApi = DSLRenderProvider.getDslRenderApi()
            val currentUserSortId = dslRenderApi?.appAbilityProvider?.getPageConfig(pageId)

            // 后续处理的dsl
            val renderDsl = buildRenderDsl(originDsl, pageId, currentUserSortId)

            val appDSL = try {
                DslGsonHelper.parseAppDsl(renderDsl)
            } catch (throwable: Throwable) {
                DslRenderApmMonitor.reportDslRenderError(
                    "dataParse",
                    pageId,
                    "jsonParseError",
                    "newInstance json parse error : " + Log.getStackTraceString(throwable),
                    null, renderDsl, null
                )
                return null
            }

            // Passes both the parsed model and both DSL strings, so onCreate does no parsing.
            val bundle = Bundle().apply {
                putParcelable(APP_DSL_KEY, appDSL)
                putString(PAGE_ID_KEY, pageId)
                putString(SORT_USER_CONFIG_KEY, currentUserSortId)
                putString(RENDER_DSL_KEY, renderDsl)
                //保留最原始的DSL字符串，后续用于重渲染，不需要再转来转去
                putString(ORIGIN_DSL_KEY, originDsl)
            }

            return DslPageFragment().apply {
                arguments = bundle
                // The create timing runs from timeStart until the fragment is constructed.
                timings[PERF_CREATE_KEY] = System.currentTimeMillis() - timeStart
            }
        }
    }


}
