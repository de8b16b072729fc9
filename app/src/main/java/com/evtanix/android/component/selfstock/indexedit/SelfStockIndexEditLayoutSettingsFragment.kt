/*
 * Lets the user choose how the self-stock index bar is laid out, single or multiple, through a tab
 * strip and a preview image. The chosen position is kept in currentIndex, which starts from the
 * show type held by SelfCodeIndexRequestManager. Selecting a tab first updates currentIndex and
 * the preview. It then writes the matching show type back to the manager, pushes it into the
 * shared IndexManagerViewModel and sends a click event. Each method first offers its call to
 * PatchProxy and skips its own body when the result reports isSupported.
 */
package com.evtanix.android.component.selfstock.indexedit

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.indexedit.viewmodel.IndexManagerViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evtanix.form.R as FormR
import com.fennevex.R as GraphR

/**
 * Tabs are built in listData order, so a tab's position is also its index into listData and its
 * LAYOUT_TYPE value.
 */
class SelfStockIndexEditLayoutSettingsFragment : Fragment(R.layout.fragment_self_stock_index_edit_layout_settings) {

    /**
     * One tab entry: title is the tab label and the tabName event value, and showType is the
     * string stored when the tab is chosen.
     */
    class LayoutSettingModel(var title: String?, var showType: String?) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * These values double as tab positions, so 0 and 1 must stay in line with the order in
         * which fillLayoutSettings adds entries.
         */
        const val LAYOUT_TYPE_SINGLE = 0
        const val LAYOUT_TYPE_MULTI = 1
        const val LAYOUT_TYPE_NONE = 2

        const val SHOW_TYPE_SINGLE = "single"
        const val SHOW_TYPE_MULTI = "multi"
        const val SHOW_TYPE_NONE = "none"

        /**
         * Shared slot passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var tabLayout: TabLayout
    private lateinit var indexLayoutIV: ImageView

    /**
     * Stays null until onCreate runs; writes through the safe calls are skipped while it is null.
     */
    private var viewModel: IndexManagerViewModel? = null
    /**
     * Filled by fillLayoutSettings with two entries, and every index into it is range-checked
     * first.
     */
    private val listData = ArrayList<LayoutSettingModel>()

    /**
     * Read once when the fragment is constructed, so a show type stored later is only picked up by
     * refreshSelectedTab in onResume.
     */
    private var currentIndex = toLayoutType(SelfCodeIndexRequestManager.getInstance().getShowType())

    /**
     * Maps a stored show type to a tab position, for example "multi" gives 1; any unknown string
     * falls back to the multi position.
     */
    private fun toLayoutType(showType: String): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(showType), this, changeQuickRedirect, false, 32697, arrayOf<Class<*>>(String::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // "none" is shown with the single layout
        return when (showType) {
            SHOW_TYPE_SINGLE -> LAYOUT_TYPE_SINGLE
            SHOW_TYPE_MULTI -> LAYOUT_TYPE_MULTI
            SHOW_TYPE_NONE -> LAYOUT_TYPE_SINGLE
            else -> LAYOUT_TYPE_MULTI
        }
    }

    /**
     * Picks the preview drawable from currentIndex, using tablet artwork when AppProvider reports
     * a pad; any value other than 0 or 1 gets the none image.
     */
    private fun getLayoutIconRes(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32700, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        val isIPad = AppProvider.isIpad(context)
        return when (currentIndex) {
            LAYOUT_TYPE_SINGLE -> if (isIPad) FormR.drawable.index_edit_layout_single_pad else FormR.drawable.index_edit_layout_single
            LAYOUT_TYPE_MULTI -> if (isIPad) FormR.drawable.index_edit_layout_mutil_pad else FormR.drawable.index_edit_layout_mutil
            LAYOUT_TYPE_NONE -> if (isIPad) FormR.drawable.index_edit_layout_none_pad else FormR.drawable.index_edit_layout_none
            else -> if (isIPad) FormR.drawable.index_edit_layout_none_pad else FormR.drawable.index_edit_layout_none
        }
    }

    /**
     * The order of the two adds fixes the tab positions that toLayoutType and the LAYOUT_TYPE
     * constants rely on.
     */
    private fun fillLayoutSettings() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32701, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        listData.clear()
        listData.add(
            LayoutSettingModel(
                resources.getString(R.string.ifind_string_single_index_layout),
                SHOW_TYPE_SINGLE
            )
        )
        listData.add(
            LayoutSettingModel(
                resources.getString(R.string.ifind_string_mutil_index_layout),
                SHOW_TYPE_MULTI
            )
        )
    }

    private fun initTabLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32698, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The indicator is removed because each tab shows its selection through the background,
        // text style and check icon set in configureTab.
        tabLayout.setSelectedTabIndicator(null)
        if (AppProvider.isIpad(context)) {
            // Tablet tabs get a fixed width in configureTab, so the strip scrolls instead of
            // stretching.
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        fillLayoutSettings()
        addTabs(listData)
        // The listener is registered after the tabs are built, so selecting the initial tab inside
        // addTabs fires no callback and nothing is written back to the manager at startup.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 32705, arrayOf<Class<*>>(TabLayout.Tab::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Must run before the lookup below, because it sets currentIndex to the tapped
                // position that the next lines read.
                updateTabState(tab, true)
                if (currentIndex in listData.indices) {
                    val currentLayoutSetting = listData[currentIndex]
                    SelfCodeIndexRequestManager.getInstance().setShowType(currentLayoutSetting.showType)
                    viewModel?.liveData?.value = currentLayoutSetting.showType
                    NewCBASBuilder().addParam("tabName", currentLayoutSetting.title)
                        .send("ziXuanSheZhi_bianJiZhiShuLan_tabClick")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 32704, arrayOf<Class<*>>(TabLayout.Tab::class.java), Void.TYPE).isSupported) {
                    return
                }
                updateTabState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

    }

    /**
     * Restyles one tab. On selection it also records the tab's position as currentIndex and swaps
     * the preview image; unselecting leaves currentIndex alone.
     */
    private fun updateTabState(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab, isSelected), this, changeQuickRedirect, false, 32699, arrayOf<Class<*>>(
                TabLayout.Tab::class.java, Boolean::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        tab?.let { selectedTab ->
            val selectIndex = selectedTab.position
            if (isSelected) {
                currentIndex = selectIndex
                SkinManager.getInstance().setImageResource(indexLayoutIV, getLayoutIconRes())
            }
            if (selectIndex in listData.indices) {
                configureTab(listData[selectIndex], selectIndex, isSelected)
            }
        }
    }

    /**
     * Creates or restyles one tab per entry and marks as selected only the entry whose position
     * equals currentIndex; a null list adds nothing.
     */
    private fun addTabs(list: List<LayoutSettingModel>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 32702, arrayOf<Class<*>>(
                MutableList::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        if (list == null) {
            return
        }
        for (i in list.indices) {
            val isSelected = i == currentIndex
            configureTab(list[i], i, isSelected)
        }
    }

    /**
     * Reuses the tab already at pos or creates a new one, and inflates its custom view only the
     * first time, so a repeat call on an existing tab only restyles it.
     */
    private fun configureTab(tabInfo: LayoutSettingModel, pos: Int, isSelected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(tabInfo, pos, isSelected), this, changeQuickRedirect, false, 32703, arrayOf<Class<*>>(
                LayoutSettingModel::class.java, Int::class.java, Boolean::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        var needAddTab = false
        var tab: TabLayout.Tab? = tabLayout.getTabAt(pos)
        if (tab == null) {
            tab = tabLayout.newTab()
            needAddTab = true
        }
        var view: LinearLayout?
        if (tab.customView == null) {
            view = layoutInflater.inflate(
                FormR.layout.ifind_layout_tab_item_check,
                tab.view,
                false
            ) as LinearLayout?
            if (AppProvider.isIpad(context)) {
                val lp = view?.layoutParams
                lp?.width = resources.getDimensionPixelSize(GraphR.dimen.DP_200)
                view?.layoutParams = lp
            }
            tab.customView = view
        } else {
            view = tab.customView as LinearLayout?
        }
        val tabTv: TextView? = view?.findViewById(FormR.id.ifind_id_tab_name)
        val tabImg: ImageView? = view?.findViewById(FormR.id.ifind_id_tab_img)

        // A selected tab gets a tinted fill at 10 percent alpha and the others a flat fill; the
        // corner radius falls back to 0 when there is no context.
        view?.background =
            HxDrawableUtil.Builder(0).solidColor(if (isSelected) SkinManager.getInstance()
                .getColorWithAlpha(FormR.color.color_P9, 0.1f) else SkinManager.getInstance()
                .getColor(FormR.color.color_E1)).cornerRadius(
                (context?.resources?.getDimension(GraphR.dimen.DP_4) ?: 0f)
            )
                .build()
        tabTv?.typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        tabTv?.text = tabInfo.title
        tabTv?.setTextColor(
            SkinManager.getInstance().getColor(
                when {
                    isSelected -> FormR.color.color_P9
                    else -> FormR.color.color_T2
                }
            )
        )
        tabTv?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context?.resources?.getDimension(GraphR.dimen.DP_14) ?: 0f
        )
        if (isSelected) {
            tabImg?.visibility = View.VISIBLE
            tabImg?.background =
                SkinManager.getInstance().getDrawable(FormR.drawable.ifind_select_check_icon)
        } else {
            tabImg?.visibility = View.GONE
        }

        // New tabs are appended, so the loop in addTabs, running from 0 upward, gives each tab its
        // list index as position; select() makes the stored choice the active tab.
        if (needAddTab) {
            tabLayout.addTab(tab)
            if (isSelected) {
                tab.select()
            }
        }
    }

    /**
     * Re-syncs the tabs with the manager on resume. Selecting a tab goes through the listener,
     * which writes that tab's show type back, so a stored "none" maps to position 0 and is
     * rewritten as "single".
     */
    private fun refreshSelectedTab() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32696, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val showType = SelfCodeIndexRequestManager.getInstance().getShowType()
        val index = toLayoutType(showType)
        // Equal positions need no action; on the first resume they match unless the stored show
        // type changed after construction.
        if (index != currentIndex) {
            tabLayout.getTabAt(index)?.select()
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 32693, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Obtained here so it exists before onViewCreated publishes the initial show type into it.
        viewModel = IndexManagerViewModel.forFragmentOrParent(this)
    }

    @Override
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32695, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        refreshSelectedTab()
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 32694, arrayOf<Class<*>>(
                View::class.java, Bundle::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Both views must be bound before initTabLayout, which reads tabLayout, and before any
        // selection updates indexLayoutIV.
        tabLayout = requireView().findViewById(GraphR.id.tabLayout)
        indexLayoutIV = requireView().findViewById(R.id.layout_iv)
        initTabLayout()
        SkinManager.getInstance().setImageResource(indexLayoutIV, getLayoutIconRes())
        // Publishes the starting show type to observers without touching the manager, since the
        // listener did not fire while the tabs were built.
        if (currentIndex in listData.indices) {
            val currentLayoutSetting = listData[currentIndex]
            viewModel?.liveData?.value = currentLayoutSetting.showType
        }
    }

}
