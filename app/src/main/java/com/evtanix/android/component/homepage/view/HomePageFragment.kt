/*
 * Builds the home page screen as a view-model page fragment whose layout comes from a Hummer JSON
 * config until a render-degrade callback switches it to the parent's config. initView wires the
 * shared container: it offsets a top shadow and the content container below the status bar,
 * obtains a BottomDrawerView bound to that container, and attaches a one-shot scroll listener to
 * the feed list. The lifecycle hooks (setParam, onForeground, onBackground, onActivity, onRemove)
 * forward to the drawer after the parent runs, and foreground/stop toggle the global title bar and
 * status bar views. Most methods first consult the static changeQuickRedirect so that an installed
 * Robust patch can replace their body.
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
import com.evtanix.android.ui.frameworkjson.page.VMDefaultPageFragment
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.view.bottomsheet.BottomSheetBehavior
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPageViewModel
import com.evtanix.ifind.android.AbstractHexin
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.HexinUtils
import com.evtanix.util.SchemeDataManager
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action
import de.greenrobot.event.EventBus

/**
 * 首页页面
 */
@FragmentInfo(cbasId = "shouye")
@PageInfoContent(pageInfoId = "Home")
@RouterUri(path = ["ifind.id/2790"])
class HomePageFragment : VMDefaultPageFragment(), HXCommonHummerViewProtocol {
    /**
     * Starts false, so getConfig picks the Hummer config; only commonHummerViewRenderDegrade sets
     * it to true, and nothing here sets it back.
     */
    private var renderDegraded = false
    /**
     * Assigned in initView; the scroll listener reads its visibility, which is safe because the
     * listener is only attached at the end of initView.
     */
    private lateinit var containerLayout: CoordinatorLayout
    /**
     * Obtained through getVariable in initView; every drawer call below uses a safe call, so all
     * of them do nothing while this is null.
     */
    private var bottomDrawerView: BottomDrawerView? = null
    /**
     * Created once and kept, so the same instance that was added can later be passed to
     * removeOnScrollListener.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private lateinit var userChangeHandler: FirstPageUserChangeHandler
    /**
     * Shown only while the drawer reports state 3, hidden otherwise.
     */
    private var topShadowView: View? = null

    override fun getConfig(): String {
        // When a patch is installed, PatchProxy.proxy is given the arguments, receiver, this
        // method's id and its signature; if it reports the call as supported, its result replaces
        // the body. The same guard opens most methods below.
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25469,
                arrayOfNulls(0),
                String::class.java)

            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        var config = ""
        // Each call made while not degraded posts EventResult(136, 0, false) before returning the
        // Hummer path, so repeated calls post repeated events.
        if (!renderDegraded) {//优先走hummer渲染
            //false:渲染未降级
            EventBus.getDefault().post(EventResult(136, 0, false))
            config = "json/homepage_hummer.json"
        } else {//降级后使用父类配置
            // After degrading, the parent's config is used instead of the Hummer JSON file.
            config = super.getConfig()
        }
        return config
    }

    override fun getBottomVisible() = true

    override fun initView() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25457,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.initView()
        // The shadow is pushed down by DP_24 plus the system status bar height; for example, 72 px
        // plus 63 px places it 135 px from the top.
        topShadowView = getContainerView3().findViewById<View>(com.evtanix.form.R.id.top_shadow)
        topShadowView?.apply {
            translationY = (DimensHelper.getDimensionPixelSize(R.dimen.DP_24) + ScreenUtils.getStatusBarHeightFromSystem(context)).toFloat()
        }
        // The cast throws if the id is absent or the view is not a CoordinatorLayout, so the
        // layout from getLayoutRes must contain it.
        containerLayout = getContainerView3().findViewById<View>(com.evtanix.form.R.id.vl_container) as CoordinatorLayout

        // The top margin is DP_44 plus the status bar height and is applied only when the parent
        // is a RelativeLayout; reassigning layoutParams afterwards makes the view pick up the
        // mutated margin.
        val layoutParams = containerLayout.layoutParams
        (layoutParams as? RelativeLayout.LayoutParams)?.also {
            it.topMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_44) + ScreenUtils.getStatusBarHeightFromSystem(context)
        }
        containerLayout.layoutParams = layoutParams

        // The callback builds a new drawer around containerLayout when getVariable asks for one;
        // the result is cast to a nullable BottomDrawerView, so a null value is kept as null.
        bottomDrawerView = getVariable("BottomDrawerView", object : AbstractPageViewModel.VariableCallback {
            override fun create(): Any {
                if (changeQuickRedirect != null) {
                    val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        25474,
                        arrayOfNulls(0),
                        Any::class.java)

                    if (patchProxyResult.isSupported) {
                        return patchProxyResult.result
                    }
                }
                return BottomDrawerView(containerLayout)
            }
        }) as BottomDrawerView?
        bottomDrawerView?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (changeQuickRedirect != null) {
                    val patchProxyResult = PatchProxy.proxy(
                        arrayOf(bottomSheet, newState),
                        this,
                        changeQuickRedirect, false,
                        25475,
                        arrayOf(
                            View::class.java,
                            Int::class.javaPrimitiveType
                        ),
                        Void.TYPE)

                    if (patchProxyResult.isSupported) {
                        return
                    }
                }
                // Any state other than 3 uses GONE, so the shadow takes no layout space.
                if (newState == 3) {
                    topShadowView?.visibility = View.VISIBLE
                } else {
                    topShadowView?.visibility = View.GONE
                }
            }

            // Apart from the patch guard, slide progress is ignored.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (changeQuickRedirect != null) {
                    val patchProxyResult = PatchProxy.proxy(
                        arrayOf(bottomSheet, slideOffset),
                        this,
                        changeQuickRedirect,
                        false,
                        25476,
                        arrayOf(
                            View::class.java,
                            Float::class.javaPrimitiveType
                        ),
                        Void.TYPE)

                    if (patchProxyResult.isSupported) {
                        return
                    }
                }
            }

        })


        // MiddlewareProxy.refreshFirstpageUnread is called on every initView run, including the
        // rebuild done by resetView.
        MiddlewareProxy.refreshFirstpageUnread()
        userChangeHandler = FirstPageUserChangeHandler()

        // Posted rather than called directly, so the scheme-data flag is set after initView has
        // returned.
        GlobalHandler.post { ensureSchemeDataEnabled() }
        // Called after super.initView, so getViewModelManager is queried once the parent has set
        // up its views.
        addScrollListener()

    }


    private fun isTabWidgetActive(): Boolean {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25467,
                arrayOfNulls(0),
                Boolean::class.javaPrimitiveType)

            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
        }
        // The widget counts as active only when tab index 0 reports state 1.
        return TabWidgetControl.getInstance().getTabState(0) == 1
    }

    override fun onTabClick(oldIndex: Int, currentIndex: Int) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(oldIndex, currentIndex),
                this,
                changeQuickRedirect,
                false,
                25468,
                arrayOf(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        // While the tab widget is active, tab clicks are swallowed and the parent's handling is
        // skipped.
        if (!isTabWidgetActive()) {
            super.onTabClick(oldIndex, currentIndex)
        }
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25460,
                arrayOfNulls(0),
                TitleBarStruct::class.java)

            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as TitleBarStruct
            }
        }
        val titleBarStruct = TitleBarStruct()
        // The page draws its own top area, so the framework title bar is turned off.
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }

    public override fun getLayoutRes(): Int {
        return com.evtanix.form.R.layout.home_page_vm_abstract
    }

    override fun setParam(eqParam: EQParam?) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(eqParam),
                this,
                changeQuickRedirect,
                false,
                25465,
                arrayOf(EQParam::class.java),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.setParam(eqParam)
        // The parent handles the parameter first, then the drawer parses the same, possibly null,
        // value; before initView has created the drawer, this step is skipped.
        bottomDrawerView?.parseRuntimeParam(eqParam)
    }

    override fun onForeground(type: Int) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(type),
                this,
                changeQuickRedirect,
                false,
                25461,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onForeground(type)
        // Registers this fragment for Hummer view callbacks, which is how
        // commonHummerViewRenderDegrade and commonHummerViewOrientationChanged get invoked.
        setHummerCallback(this)

        NewCBASUtil.getInstance().sendEventById("ShouYe", Action.SHOW)

        HexinUtils.updateStatusBarStyle(true)

        // The global title bar and status bar views are hidden while this page is in front; onStop
        // restores the title bar.
        if (MiddlewareProxy.getTitleBar(context) != null) {
            MiddlewareProxy.getTitleBar(context)!!.visibility = View.GONE
        }
        if (ModuleProxy.getStatusBarView(context) != null) {
            ModuleProxy.getStatusBarView(context)!!.visibility = View.GONE
        }
        // The gray filter is applied to the root container each time the page comes to the
        // foreground.
        GrayThemeHelper.refreshGrayFilter(getContainerView3())
        bottomDrawerView?.onForeground()
    }

    override fun onBackground(type: Int) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(type),
                this,
                changeQuickRedirect,
                false,
                25462,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onBackground(type)
        // Reverts the status bar style set by onForeground before telling the drawer it went to
        // the background.
        HexinUtils.updateStatusBarStyle(false)
        bottomDrawerView?.onBackground()
    }

    override fun onStop() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25463,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onStop()
        // When the activity is an AbstractHexin reporting state 4, the reinit and title bar
        // restore are skipped; in every other case the title bar hidden by onForeground is made
        // visible again.
        val isHiddenStatus = activity is AbstractHexin && (activity as AbstractHexin).getActivityStateValue() == 4
        if (!isHiddenStatus) {
            ModuleProxy.initHexin(context)
            if (MiddlewareProxy.getTitleBar(context) != null) {
                MiddlewareProxy.getTitleBar(context)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onRemove() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25464,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onRemove()
        // The feed listener is detached before the drawer is told to release its own resources.
        removeScrollListener()
        bottomDrawerView?.onRemove()
    }

    override fun onActivity() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25466,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onActivity()
        bottomDrawerView?.onActivity()
    }

    /**
     * Orientation changes reported by the Hummer view are ignored.
     */
    override fun commonHummerViewOrientationChanged(newConfig: Configuration?) {

    }

    override fun commonHummerViewRenderDegrade() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25471,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        // The flag is set before resetView so that getConfig, if asked again during the rebuild,
        // returns the parent's config.
        renderDegraded = true
        EventBus.getDefault().post(EventResult(136, 0, true))
        resetView()
        // The rebuilt views never received the foreground setup (callbacks, status bar, gray
        // filter, drawer), so it is replayed with type 0.
        onForeground(0)
    }

    companion object {
        /**
         * Shared by all instances; null means no patch is installed and every guard falls through
         * to the normal body.
         */
        @JvmField var changeQuickRedirect : ChangeQuickRedirect? = null
    }

    private fun resetView() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25470,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Clears the view-model container and reruns initView, which reassigns the shadow, the
        // container, the drawer and the scroll listener.
        getVmContainer().removeAllViews()
        initView()
    }

    private fun addScrollListener() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25458,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        // The listener is built lazily on the first call and reused afterwards.
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (changeQuickRedirect != null) {
                        val patchProxyResult = PatchProxy.proxy(
                            arrayOf(recyclerView, newState),
                            this,
                            changeQuickRedirect,
                            false,
                            25473,
                            arrayOf(
                                RecyclerView::class.java,
                                Int::class.javaPrimitiveType
                            ),
                            Void.TYPE)

                        if (patchProxyResult.isSupported) {
                            return
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                    // On the first drag while the container is visible, the drawer's peek height
                    // becomes DP_56 and its indicator is set to 4, then the listener detaches
                    // itself, so this runs once per attachment.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && containerLayout.visibility == View.VISIBLE) {
                        bottomDrawerView?.updatePeekHeight(
                            context!!.resources.getDimensionPixelSize(R.dimen.DP_56))
                        bottomDrawerView?.updateTabIndicator(4)
                        removeScrollListener()
                    }
                }
            }
        }
        // The listener is attached only when the group view model is a FlowGroupViewModel; with
        // any other type or a null manager, nothing is attached.
        val groupvm = getViewModelManager()?.getGroupViewModel()
        if (groupvm is FlowGroupViewModel) {
            scrollListener?.let {
                groupvm.recycleView.addOnScrollListener(it)
            }
        }
    }

    private fun removeScrollListener() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25459,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Uses the same type check as addScrollListener, so it removes the listener only from a
        // FlowGroupViewModel's list.
        val groupvm = getViewModelManager()?.getGroupViewModel()
        if (groupvm is FlowGroupViewModel) {
            scrollListener?.let {
                groupvm.recycleView.removeOnScrollListener(it)
            }
        }
    }


    private fun ensureSchemeDataEnabled() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0),
                null as Any?,
                changeQuickRedirect,
                true,
                25472,
                arrayOfNulls(0),
                Void.TYPE)

            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Loading is switched on only if it is currently off; it is never switched off here.
        if (!SchemeDataManager.getInstance().isCanLoad()) {
            SchemeDataManager.getInstance().setCanLoad(true)
        }
    }
}
