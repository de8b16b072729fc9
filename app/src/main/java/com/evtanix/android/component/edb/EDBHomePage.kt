/*
 * Builds a fragment page with a tab strip, a pager of EDBHomePageTabView children that cannot be
 * swiped, a search bar that jumps to another frame, and an optional prompt about a subscription.
 * In onCreate it picks three or four tabs from a code switch, reads the start tab from the
 * arguments and, when the switch is on, starts the view model. In onViewCreated it finds the views
 * and then builds the search bar, the tabs and the pager, in that order. tabTitles and tabKeys are
 * parallel arrays shared by every step that builds tabs or pages, and currentTab carries the
 * selected index across them.
 */
package com.evtanix.android.component.edb

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.systemconfig.MessageOrderViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 首页主框
 * 11130
 */
@SupportPage(cbasId = "EDB",frameId=11130)
@RouterUri(path = ["ifind.id/11130"])
class EDBHomePage : Fragment(R.layout.edb_home_page) {

    /**
     * Index into tabTitles; onCreate may set it from the arguments before any view exists, tab
     * clicks update it, and initViews selects it once the strip is bound.
     */
    private var currentTab = TAB_RECOMMEND

    /**
     * Its size sets how many tabs and pages are built; onCreate swaps both arrays for three-entry
     * versions when the switch is off, so the two must change together.
     */
    private var tabTitles = arrayOf("推荐","热门","收藏","订阅")

    private var tabKeys = arrayOf("tuijian", "remen", "shoucang", "dingyue")

    private lateinit var adapter: ContentAdapter
    private val searchStatId = "sousuo"
    /**
     * Created only when the order switch is on, so it stays null otherwise.
     */
    private var  messageOrderViewModel: MessageOrderViewModel? = null
    /**
     * Built on first use and then reused for every later prompt.
     */
    private var  orderDialog: CustomDialog? = null

    /**
     * The adapter holds this same list, so initFragments must fill it before the adapter is
     * created.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    private lateinit var tabSegment: QMUITabSegment //选项卡
    private lateinit var viewPager: FixedViewPager

    private lateinit var searchContainer: LinearLayout // 搜索容器

    private lateinit var editer: HXEditText // 搜索编辑框

    /**
     * The colour call is skipped when the fragment has no context, but reading resources still
     * needs an attached fragment.
     */
    private fun createTab(title: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        val context = context
        if (context != null) {
            tab.U(CompatibilityMethod.getColor(context, com.evtanix.form.R.color.common_Level_2_alpha_52_text_color), CompatibilityMethod.getColor(context, com.evtanix.form.R.color.common_Level_1_alpha_84_text_color))
        }
        tab.V(resources.getDimension(com.fennevex.R.dimen.DP_16).toInt())
        return tab
    }

    /**
     * requireContext throws if the fragment is detached when the search bar is tapped.
     */
    private fun openSearch() {
        CBASUtil.sendCbas(searchStatId)
        val action = EQGotoFrameAction(1, 7340)
        action.setParam(EQParam(189, 10))
        MiddlewareProxy.executeAction(ActivityUtil.findActivity(requireContext()), action)
    }

    /**
     * 设置搜索框点击监听
     */
    private fun initSearchBar() {
        // 让editer成为一个不可编辑的TextView
        searchContainer.setBackground(HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color), resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_3),0,0))
        // Without focus the field never takes input, so a tap on the field or on its container
        // only opens search.
        editer.setFocusable(false)
        searchContainer.setOnClickListener(View.OnClickListener {
            this.openSearch()
        })
        editer.setOnClickListener(View.OnClickListener {
            this.openSearch()
        })
    }

    /**
     * 初始化标签栏
     */
    private fun initTabs() {
        // Clearing first stops tabs from doubling when the view is created again.
        tabSegment.reset()
        for (title in tabTitles) {
            tabSegment.addTab(createTab(title))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        val context = context
        tabSegment.setIndicatorDrawable(if (context == null) null else ContextCompat.getDrawable(context, R.drawable.luyan_firstpage_tab_line_ex))
        tabSegment.setIndicatorWidthAdjustContent(true)
        // Only a change to a valid index is recorded and reported; with the switch off tabKeys has
        // three entries, so an index of 3 is ignored.
        tabSegment.setOnTabClickListener(QMUITabSegment.OnTabClickListener {  index ->
            if(index != currentTab && index >= 0 && index < tabKeys.size){
                currentTab = index
                CBASUtil.sendCbas(tabKeys[index])
            }
        })
    }

    /**
     * 初始化 创建viewpager的fragment列表，初始化viewpager，适配器等
     */
    private fun initViewPager() {
        initFragments()
        adapter = ContentAdapter(childFragmentManager, fragments)
        // A limit of 4 covers every page of at most four tabs, so none is destroyed when the user
        // moves between them.
        viewPager.offscreenPageLimit = 4
        viewPager.setAdapter(adapter)
        viewPager.setSlide(false)
    }

    /**
     * 生成tab对应的 fragment
     */
    private fun initFragments() {
        // Fresh fragment instances are made on each call; clearing keeps the list from growing
        // when the view is recreated.
        fragments.clear()
        for (i in 0..tabTitles.size - 1) {
            // The first two tabs get type 0 and the rest get 2, so four tabs give 0, 0, 2, 2.
            var typeStat = 2
            if(i == 0 || i == 1){
                typeStat = 0
            }
            val fragment = EDBHomePageTabView(i, typeStat)
            // Guards against tabKeys being shorter than tabTitles; such a page is left without a
            // cbasId.
            if(i < tabKeys.size){
                fragment.cbasId = tabKeys[i]
            }
            fragments.add(fragment)
        }
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        // The lateinit views must be bound before the init helpers, which read them.
        this.viewPager = requireView().findViewById(R.id.edb_fixedViewPager) as FixedViewPager

        this.tabSegment = requireView().findViewById(R.id.edb_tab) as QMUITabSegment

        this.searchContainer = requireView().findViewById(com.evtanix.evmelin.R.id.search_container) as LinearLayout

        this.editer = requireView().findViewById(com.evtanix.evmelin.R.id.search_editview) as HXEditText

        initSearchBar()

        initTabs()

        initViewPager()

        // Binding happens only after the tabs and the adapter exist, and selecting currentTab
        // afterwards applies a start tab that came from the arguments.
        tabSegment.setupWithViewPager(viewPager, false)
        tabSegment.selectTab(currentTab)
        tabSegment.notifyDataChanged()
    }

    /**
     * Serves pages by position from the list it is given; only the page on screen is resumed.
     */
    inner class ContentAdapter(fm: FragmentManager, var fragmentList: List<Fragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragmentManager: FragmentManager
        init {
            this.fragmentManager = fm
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * FragmentPagerAdapter asks for an item only when no fragment exists for that position
         * yet.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }
    }

    companion object {
        const val TAG = "EDBHomePage"
        const val TAB_RECOMMEND = 0
        const val TAB_HOT = 1
        const val TAB_FAVORITE = 2
        const val TAB_SUBSCRIBE = 3
        /**
         * Read once, when the companion is first used, with false as the default; it then stays
         * fixed for the process.
         */
        private val orderSwitchOn = CodeSwitch.getSwitchFlagWithDefault("switch_edb_order",false);
        const val EDB_INDEX = "edb_index"

        fun isOrderSwitchOn():Boolean{
            return orderSwitchOn
        }

    }

    /**
     * The observer is tied to this fragment's lifecycle, and request() starts the load that feeds
     * it.
     */
    private fun initViewModel(){
        if( isOrderSwitchOn()){
            messageOrderViewModel = ViewModelProviders.of(this).get(MessageOrderViewModel::class.java)
            messageOrderViewModel?.orderList?.observe(this, Observer {
                if(it != null){
                    for( list  in it){
                        // Only the first "edbNews" entry whose state is not "1" is checked, and
                        // the break runs whether or not the dialog is shown.
                        if("edbNews".equals(list.messageType) && (list.state == null || !"1".equals(list.state))){
                            // The cancel time is stored per user, by the dialog's negative button.
                            val cancelTime = SPUtils.getLong("sp_edb_time", "sp_edb_order_dialog_cancel_time" + AppProvider.getUserId());
                            //大于 cancelTime + 七天  且在首页展示  弹出弹框
                            if (ServerTimeProvider.getCurrentTimeMillis() > DateUtil.getStartOfDayMillis(cancelTime + 7 * 24 * 60 * 60 * 1000) && MiddlewareProxy.getCurrentFrameId() == 11130) {
                                showOrderDialog()
                            }
                            break
                        }
                    }
                }
            })
            messageOrderViewModel?.request();
        }
    }

    private fun showOrderDialog() {
        // The builder runs once, and the button listeners resolve the context only when they are
        // clicked.
        if (orderDialog == null) {
            val builder = CustomDialog.Builder(context)
            builder.setMessageRes(R.string.ifind_string_edb_order_notice)
            builder.setOutsideCancelable(false)
            // Saving the server time here starts the seven-day quiet period checked in
            // initViewModel.
            builder.setNegativeButtonRes(R.string.ifind_string_edb_order_dialog_no, DialogInterface.OnClickListener { dialog, _ ->
                MiddlewareProxy.sendCbasJump("sc.qx", -1)
                SPUtils.putLong(AppProvider.getApplication(), "sp_edb_time", "sp_edb_order_dialog_cancel_time" + AppProvider.getUserId(), ServerTimeProvider.getCurrentTimeMillis())
                dialog.dismiss()
            })
            // This path saves no cancel time, so a later emission can show the prompt again.
            builder.setPositiveButtonRes(R.string.ifind_string_edb_order_dialog_open, DialogInterface.OnClickListener { dialog, _ ->
                MiddlewareProxy.sendCbasJump("sc.qr", -1)
                val action = EQGotoFrameAction(1, 11104, false)
                MiddlewareProxy.executeAction(ActivityUtil.findActivity(requireContext()), action)
                dialog.dismiss()
            })
            orderDialog = builder.create()
        }
        // Hides the shared dialog first if it is already up, then shows it again.
        if (orderDialog != null && orderDialog!!.isShowing) {
            orderDialog!!.dismiss()
        }
        orderDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.debug(TAG, "lzl onCreate()$this")
        super.onCreate(savedInstanceState)
        // Trimming happens before the argument check, so with the switch off a requested tab of 3
        // is rejected and the page opens on the first tab.
        if(!isOrderSwitchOn()){
            tabTitles = arrayOf("推荐","热门","收藏")
            tabKeys = arrayOf("tuijian", "remen", "shoucang")
        }
        val arguments = arguments
        // A non-null argument that is not an Int makes this cast throw.
        val fromSetToTab = arguments?.getSerializable("extra:general") as Int?
        if (fromSetToTab != null && fromSetToTab >= 0 && fromSetToTab < tabTitles.size) {
            currentTab = fromSetToTab
        }
        // Starts in onCreate, before the views exist; the dialog does not depend on them.
        initViewModel();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.debug(TAG, "lzl onCreateView()$this")
        // The superclass inflates the layout passed to the Fragment constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.debug(TAG, "lzl onViewCreated()$this")
        super.onViewCreated(view, savedInstanceState)
        // Runs here because initViews needs requireView().
        initViews()
    }

    override fun onResume() {
        Log.debug(TAG, "lzl onResume()$this")
        super.onResume()
        // The title bar is set again on every resume, so it is restored on return to this page; a
        // null title bar is skipped.
        val titleBar = MiddlewareProxy.getTitleBar(getContext())
        val struct = TitleBarStruct()
        struct.setTitle("EDB")
        struct.setTitleBarType(2)
        titleBar?.setTitleBarStruct(struct, "EDB")
    }

    override fun onPause() {
        Log.debug(TAG, "lzl onPause()$this")
        super.onPause()
    }

    override fun onStop() {
        Log.debug(TAG, "lzl onStop()$this")
        super.onStop()
    }

    override fun onDestroyView() {
        Log.debug(TAG, "lzl onDestroyView()$this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.debug(TAG, "lzl onDestroy()$this")
        super.onDestroy()
    }

    override fun onStart() {
        Log.debug(TAG, "lzl onStart()$this")
        super.onStart()
    }

   }
