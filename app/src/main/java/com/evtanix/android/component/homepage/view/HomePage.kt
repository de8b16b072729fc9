/*
 * Home screen page that lays out its content from a Hummer JSON configuration and switches to the
 * parent page's default configuration once Hummer rendering degrades. initView offsets the top
 * shadow and the root container below the status bar. It also creates a bottom drawer whose
 * expansion shows the shadow, and attaches a scroll listener that shrinks the drawer on the first
 * drag and then detaches itself. Lifecycle and parameter callbacks are forwarded to the drawer,
 * while foreground and background toggle the title bar, status bar view and status bar style. On
 * degrade the page sets a flag, posts an event, clears its container, reruns initView and
 * onForeground, and getConfig from then on returns the parent configuration.
 */
package com.evtanix.android.component.homepage.view

import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.firstpage.FirstPageUserChangeHandler
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.graytheme.GrayThemeHelper
import com.evtanix.android.component.homepage.bottomdrawer.view.BottomDrawerView
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.android.ui.frameworkjson.model.FlowGroupViewModel
import com.evtanix.android.ui.frameworkjson.page.VMDefaultPage
import com.evtanix.android.view.bottomsheet.BottomSheetBehavior
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.evtanix.util.SchemeDataManager
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action

import de.greenrobot.event.EventBus

/**
 * 首页，优先使用Hummer配置加载，降级后使用默认配置
 */
@PageInfoContent(pageInfoId = "Home")
class HomePage : VMDefaultPage(), HXCommonHummerViewProtocol {

    /**
     * Assigned in initView before the scroll listener is attached; that listener reads its
     * visibility.
     */
    private lateinit var clView: CoordinatorLayout
    /**
     * Nullable because the layout lookup may find nothing; every use goes through a safe call.
     */
    private var topShadowView: View? = null
    /**
     * Created only on the first initView; later runs, including rebuildView, reuse it and install
     * a new sheet callback.
     */
    private var bottomDrawerView: BottomDrawerView? = null
    /**
     * Built once and kept, so removeScrollListener can detach the same object that
     * addScrollListener attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var userChangeHandler: FirstPageUserChangeHandler? = null
    /**
     * Set only in commonHummerViewRenderDegrade and never cleared here. After a degrade, this
     * instance keeps using the parent configuration.
     */
    private var degraded = false
    override fun getDefaultLayoutResId(): Int {
        return com.evtanix.form.R.layout.home_page_vm_abstract
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25380, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.initView()
        topShadowView = containerView.findViewById(com.evtanix.form.R.id.top_shadow)
        topShadowView?.apply {
            val statusBarHeight = ScreenUtils.getStatusBarHeightFromSystem(this.context)
            val tabHeight = DimensHelper.getDimensionPixelSize(R.dimen.DP_24)
            // Example: a 72 px status bar plus a 24 dp tab height of 72 px at density 3 moves the
            // shadow down 144 px.
            translationY = (statusBarHeight + tabHeight).toFloat()
        }
        clView =
            containerView.findViewById<CoordinatorLayout>(com.evtanix.form.R.id.vl_container);// 获取最底层的view
        val layoutParams = clView.layoutParams
        // The margin is applied only for a RelativeLayout parent; otherwise the same params object
        // is set back unchanged.
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.topMargin =
                DimensHelper.getDimensionPixelSize(R.dimen.DP_44) + ScreenUtils.getStatusBarHeightFromSystem(context)
        }
        clView.layoutParams = layoutParams

        // The drawer is bound to the clView found on the first run; a rebuild does not bind it
        // again.
        if (bottomDrawerView == null) {
            bottomDrawerView = BottomDrawerView(clView)
        }
        bottomDrawerView?.apply {
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (PatchProxy.proxy(arrayOf<Any>(bottomSheet, Integer.valueOf(newState)), this, changeQuickRedirect, false, 25396, arrayOf<Class<*>>(View::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                        return
                    }
                    // 展开时显示顶部阴影
                    if (newState == 3) {
                        topShadowView?.visibility = View.VISIBLE
                    } else {
                        topShadowView?.visibility = View.GONE
                    }
                }

                // Apart from the patch hook, sliding has no effect.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (PatchProxy.proxy(arrayOf<Any>(bottomSheet, java.lang.Float.valueOf(slideOffset)), this, changeQuickRedirect, false, 25397, arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE), Void.TYPE).isSupported) {
                        return
                    }
                }

            })
        }
        MiddlewareProxy.refreshFirstpageUnread() //首页刷新消息
        userChangeHandler = FirstPageUserChangeHandler()
        // Posted rather than called directly, so setCanLoad runs on a later pass of GlobalHandler
        // after initView returns.
        GlobalHandler.post { enableSchemeData() }
        // Runs on every initView, including after a degrade rebuild, and re-attaches the same
        // listener object.
        addScrollListener()

    }

    override fun onForeground(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(type)), this, changeQuickRedirect, false, 25384, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onForeground(type)
        // Passes this page, which implements HXCommonHummerViewProtocol, on each foreground; the
        // page-view report and bar hiding below also repeat each time.
        setHummerCallback(this)
        // 进入首页上报埋点
        val newCBAS = NewCBASUtil.getInstance()
        newCBAS.sendEventById("ShouYe", Action.SHOW)
        HexinUtils.updateStatusBarStyle(true)

        if (MiddlewareProxy.getTitleBar(context) != null) {
            MiddlewareProxy.getTitleBar(context)!!.visibility = View.GONE
        }
        if (ModuleProxy.getStatusBarView(context) != null) {
            ModuleProxy.getStatusBarView(context)!!.visibility = View.GONE
        }
        GrayThemeHelper.refreshGrayFilter(containerView)
        bottomDrawerView?.onForeground()

    }

    override fun onBackground(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(type)), this, changeQuickRedirect, false, 25385, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onBackground(type)
        HexinUtils.updateStatusBarStyle(false)
        // The title bar is made visible again only when middleware was not yet initialized;
        // otherwise it stays as onForeground left it.
        if (!MiddlewareProxy.isInitialized()) {
            ModuleProxy.initHexin(context)
            if (MiddlewareProxy.getTitleBar(context) != null) {
                MiddlewareProxy.getTitleBar(context)!!.visibility = View.VISIBLE
            }
        }
        bottomDrawerView?.onBackground()


    }

    override fun onActivity() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25388, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onActivity()
        bottomDrawerView?.onActivity()
    }

    override fun onRemove() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25386, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRemove()
        // Detached here as well, because the one-shot listener may never have seen a drag.
        removeScrollListener()
        bottomDrawerView?.onRemove()
    }

    override fun setParam(param: EQParam?) {
        if (PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 25387, arrayOf<Class<*>>(EQParam::class.java), Void.TYPE).isSupported) {
            return
        }
        super.setParam(param)
        bottomDrawerView?.parseRuntimeParam(param)
    }


    override fun onTabClick(old: Int, newIndex: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(old), Integer.valueOf(newIndex)),
                this,
                changeQuickRedirect,
                false,
                25390,
                arrayOf<Class<*>>(
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 首个tab处于状态1时不执行切换逻辑
        if (!isFirstTabSelected()) {
            super.onTabClick(old, newIndex)
        }

    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val patchRedirect = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            25383,
            arrayOf<Class<*>>(),
            TitleBarStruct::class.java
        )
        if (patchRedirect.isSupported) {
            return patchRedirect.result as TitleBarStruct
        }
        // 首页不需要标题栏
        val struct = TitleBarStruct()
        struct.setTitleBarVisible(false)
        return struct

    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    private fun addScrollListener() {
        val patchRedirect = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            25381,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(recyclerView, Integer.valueOf(newState)),
                            this,
                            changeQuickRedirect,
                            false,
                            25395,
                            arrayOf<Class<*>>(
                                RecyclerView::class.java,
                                Integer.TYPE
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    super.onScrollStateChanged(recyclerView, newState)


                    // Only the start of a drag counts; settling and idle states are ignored.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While the container is hidden, a drag changes nothing and the listener
                        // stays attached for a later drag.
                        if (clView.visibility == View.VISIBLE) { // 首页可见
                            // The drawer peek height shrinks to 56 dp and updateTabIndicator
                            // receives 4. After that the listener removes itself, so this happens
                            // once per attach.
                            bottomDrawerView?.updatePeekHeight(
                                context.resources.getDimensionPixelSize(
                                    R.dimen.DP_56
                                )
                            )
                            bottomDrawerView?.updateTabIndicator(4)
                            removeScrollListener() // 第一次拖动触发底部抽屉变化后，后续不再进行监听
                        }
                    }
                }
            }
        }
        val groupViewModel = viewModelManager.getGroupViewModel()
        // For any other group view model the listener is created but never attached, so the drawer
        // does not react to scrolling.
        if (groupViewModel is FlowGroupViewModel) {
            scrollListener?.let {
                groupViewModel.recycleView.addOnScrollListener(it)
            }
        }
    }

    private fun removeScrollListener() {
        val patchRedirect = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            25382,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        val groupViewModel = viewModelManager.getGroupViewModel()
        if (groupViewModel is FlowGroupViewModel) {
            scrollListener?.let {
                groupViewModel.recycleView.removeOnScrollListener(it)
            }
        }
    }

    private fun isFirstTabSelected(): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25389, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
        if (patchRedirect.isSupported) {
            return (patchRedirect.result as Boolean)
        }
        return TabWidgetControl.getInstance().getTabState(0) == 1
    }


    /**
     * 清空容器并重新初始化界面
     */
    private fun rebuildView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25392, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Clears the old views before initView runs super.initView again, so content does not
        // stack.
        vmContainer.removeAllViews()
        initView()
    }


    override fun commonHummerViewOrientationChanged(newConfig: Configuration?) {
    }

    /**
     * Hummer渲染降级：标记为已降级，改用默认配置并重建界面
     */
    override fun commonHummerViewRenderDegrade() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25393, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The flag is set before the rebuild, so any getConfig call made while rebuilding returns
        // the parent configuration.
        degraded = true
        // getConfig posts the same event with false while not degraded, so receivers can tell
        // which configuration is in use.
        EventBus.getDefault().post(EventResult(136, 0, true));
        rebuildView()
        // Repeats the foreground work for the rebuilt views: callback registration, bar hiding,
        // the report event and the drawer's onForeground.
        onForeground(0)


    }

    override fun getConfig(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25391, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) {
            return (patchRedirect.result as String)
        }
        // Before a degrade each call returns the Hummer asset path and posts the false event
        // again. After a degrade the parent's value is returned with no event.
        return if (!degraded) {
            EventBus.getDefault().post(EventResult(136, 0, false));
            "json/homepage_hummer.json"
        } else {
            super.getConfig()
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static so GlobalHandler can run it without holding a reference to the page.
         */
        private fun enableSchemeData() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    null,
                    changeQuickRedirect,
                    true,
                    25394,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            SchemeDataManager.getInstance().setCanLoad(true)
        }
    }
}
