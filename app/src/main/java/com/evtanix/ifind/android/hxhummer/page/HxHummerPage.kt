/*
 * Hosts a Hummer layout in a routed fragment and configures it from a map passed in the arguments
 * under "extra:general". onCreate reads the business name and the multi-touch flag from that map.
 * onCreateView keeps the first inflated view and returns it on every later call. onViewCreated
 * therefore runs initView only once, but hides the title bar and status bar every time. The
 * renderer captured in initView receives the pause, resume and destroy callbacks, while the status
 * bar is shown when the page pauses and hidden when it resumes.
 */
package com.evtanix.ifind.android.hxhummer.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.hummer.HummerLayoutRender
import com.evtanix.android.ui.framework.fragment.BaseFragment
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.hxhummer.components.HXCommonHummerLayout
import com.evtanix.ifind.hxhummer.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/18888"])
@SupportPage(
    cbasId = "commonHummerPage",
    frameId = 18888,
    stackLevel = 32,
)
class HxHummerPage : BaseFragment(R.layout.common_hummer_layout) {
    companion object {
        private const val TAG = "HxHummerPage"
        const val supportMultiTouchKey = "supportMultiTouch"
        private const val businessNameKey = "businessName"
        private const val trueValue = "1"
    }

    /** 业务层传递过来的参数 */
    private var params: Map<*, *>? = null
    /** hummer 文件夹名称（必填项） */
    private var businessName: String? = null
    /** 首次加载内容 */
    private var firstLoad = true

    /** 多点触控能力 */
    private var supportMultiTouch = true

    /** Hummer 渲染View */
    private lateinit var hummerLayout: HXCommonHummerLayout
    /** Hummer 渲染器 */
    private var hummerLayoutRender: HummerLayoutRender? = null

    /** 复用布局使用 */
    private var cachedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments?.getSerializable("extra:general")
        if (extras is Map<*, *>) {
            params = extras
            // businessName stays null unless the value is a String, and initView then loads
            // nothing.
            if (params!!.containsKey(businessNameKey) && params!![businessNameKey] is String) {
                businessName = params!![businessNameKey] as String
            }

            if (params!!.containsKey(supportMultiTouchKey) && params!![supportMultiTouchKey] is String) {
                // Any String other than "1" disables multi-touch, so "0" or "true" gives false. A
                // missing key or a non-String value keeps the default of true.
                supportMultiTouch = params!![supportMultiTouchKey] == trueValue
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reusing the cached view means a recreated view hierarchy gets the same Hummer container
        // back, with its content already loaded.
        var view = cachedView
        if(view == null){
            view = super.onCreateView(inflater, container, savedInstanceState)
            cachedView = view
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // firstLoad pairs with the cached view, so initView does not configure or load the reused
        // container a second time.
        if (firstLoad) {
            firstLoad = false
            initView()
        }
        refreshTitle()
        hideStatusBar()
    }

    private fun initView() {
        // requireView throws if there is no view yet, so this must run after onCreateView has
        // returned one.
        hummerLayout = requireView().findViewById(R.id.hummer_container)
        hummerLayout.supportMultiTouch = supportMultiTouch
        // Without a business name, hummerLayoutRender stays null and the lifecycle forwards below
        // do nothing.
        if (businessName != null) {
            hummerLayout.setParam(params, businessName!!)
            // The renderer is read after setParam and kept here so onPause, onResume and onDestroy
            // can reach it.
            hummerLayoutRender = hummerLayout.hummerLayoutRender
            hummerLayout.loadHummerJs()
        }
    }

    /**
     * 刷新标题栏
     */
    private fun refreshTitle() {
        val titleBar = AppProvider.getTitleBar(requireContext())
        // 隐藏标题栏
        val struct = TitleBarStruct()
        // An empty struct with only visibility set to false is passed in, and nothing happens if
        // no title bar is returned.
        struct.setTitleBarVisible(false)
        (titleBar as TitleBar?)?.setTitleBarStruct(struct,"")
    }

    private fun hideStatusBar(){
        AppProvider.getStatusBar(context)?.visibility = View.GONE
    }

    private fun showStatusBar(){
        AppProvider.getStatusBar(context)?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // hummerLayout is lateinit and set only in initView, so its listener is cleared only
        // once it has been initialized.
        if (::hummerLayout.isInitialized) hummerLayout.clearListener()
        hummerLayoutRender?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The status bar is restored while this page is not in front, and onResume hides it again.
        showStatusBar()
        hummerLayoutRender?.onPause()
    }

    override fun onResume() {
        super.onResume()
        hideStatusBar()
        hummerLayoutRender?.onResume()
    }

}
