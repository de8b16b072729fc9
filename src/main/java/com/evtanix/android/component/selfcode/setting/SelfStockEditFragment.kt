/*
 * Shows the self-selected stock groups for editing: one tab per group, with a whole group first
 * and then the current custom groups, above a pager of list fragments. Each resume loads the
 * groups from the SelfCodeCustomGroupManager singleton, or asks it for them behind a loading page
 * when it has neither groups nor a group version. A failed request comes back through
 * customGroupReqFailed. Selecting a tab records the group's id in entryId so a reload picks the
 * same group again, and each tab's look is set by TabViewHolder.
 */
package com.evtanix.android.component.selfcode.setting

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener
import com.qmuiteam.qmui.widget.QMUITabSegment

class SelfStockEditFragment : Fragment(R.layout.fragment_self_stock_edit),OnSelfCodeTabChangedListener,
    SelfCodeCustomGroupManager.OnSelfCodeCustomGroupUrlsReqFailedListener {
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private lateinit var commonPage: CommonPage
    /**
     * Id of the group to select. It starts from the arguments' bankuaiModel in onCreate, changes
     * on each tab selection and is read back by loadGroups when tabs are rebuilt.
     */
    private var entryId: String? = null
    /**
     * Inflated once and reused on later onCreateView calls, so the views, adapter and tab listener
     * are set up only once per instance.
     */
    private lateinit var rootView: View
    /**
     * Shared backing list for both the pager adapter and the tabs. loadGroups refills it in place,
     * so getCount and the tab callbacks see the new groups.
     */
    private val groups = mutableListOf<SelfCodeGroupBean>()

    


    private fun initView() {
        tabSegment = rootView.findViewById(R.id.tab_segment)
        viewPager = rootView.findViewById(R.id.viewPager)
        commonPage = rootView.findViewById(R.id.commonPage)
        setupTabs()
    }



    private fun setupTabs() {
        viewPager.adapter = createAdapter(childFragmentManager)
        tabSegment.setupWithViewPager(viewPager, false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setReselectedCenter(true)
        tabSegment.setInterceptOnLayout(true)
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                HXLog.selfcodeLogger().i(TAG, "onTabSelected()\t" + index)
                // The analytics report is sent only for an index that lies inside groups.
                if (index >= 0 && index < groups.size) {
                    val name = groups[index].name
                    NewCBASBuilder().addParam("tabName", name)
                        .report("ziXuanSheZhi_bianJiZiXuan_tabClick")
                }
                updateTabState(tabSegment.getTab(index), index, selected = true)
            }

            override fun onTabUnselected(index: Int) {
                HXLog.selfcodeLogger().i(TAG, "onTabUnselected()\t" + index)
                updateTabState(tabSegment.getTab(index), index, selected = false)
            }

            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
    }

    private fun createAdapter(fm: FragmentManager): FragmentPagerAdapter {
        // With this behavior only the visible page is resumed, and the other pages are held at
        // STARTED.
        return object : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = groups.size

            override fun getItem(position: Int): Fragment {
                val fragment: Fragment = SelfStockEditListFragment()
                val args = Bundle()
                val banKuaiModel = BanKuaiModel().apply {
                    // Each page gets a BanKuaiModel whose entry is built from the group at its
                    // position.
                    entry = SelfCodeCustomGroupManager.convertToEntry(groups[position])
                }
                args.putSerializable("bankuaiModel", banKuaiModel)
                // Passes this fragment's come_from_not_self_code flag on to the page. It is null
                // when the argument is absent.
                args.putSerializable(
                    "come_from_not_self_code",
                    arguments?.get("come_from_not_self_code") as Boolean?
                )
                fragment.arguments = args
                return fragment
            }

            /**
             * The adapter tags page fragments by this id, so hashing the group id keeps a page
             * tied to its group after reordering. The position is used when the id is null.
             */
            override fun getItemId(position: Int): Long =
                groups[position].id?.hashCode()?.toLong() ?: position.toLong()

            /**
             * POSITION_NONE makes notifyDataSetChanged re-query every page, so added, removed or
             * reordered groups rebuild their fragments.
             */
            override fun getItemPosition(`object`: Any): Int = POSITION_NONE


        }
    }

    /**
     * Builds a tab with empty text and an inflated custom view. The view's tag holds its
     * TabViewHolder so updateTabState can rebind it later.
     */
    private fun createTab(bean: SelfCodeGroupBean): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab("")
        val view: View = View.inflate(context, R.layout.item_self_stock_edit_group_tab, null).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            tag = TabViewHolder(this).apply { this.bind(bean, false) }
        }
        tab.addCustomView(view)
        tab.Q(1)
        tab.V(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16))
        return tab

    }

    /**
     * A null tab is ignored. Otherwise the tab's first custom view is rebound to the group at
     * position in the selected or unselected style.
     */
    private fun updateTabState(tab: QMUITabSegment.Tab?, position: Int, selected: Boolean) {
        tab ?: return
        if (selected) {
            // Only selection records the id, so the unselect callback for the old tab cannot
            // overwrite it.
            entryId = groups[position].id
        }
        tab.customViews?.getOrNull(0)?.tag?.let { view ->
            (view as? TabViewHolder)?.bind(groups[position], selected)
        }
    }

    /**
     * 重新加载分组，所选分组应为之前选择的分组
     */
    private fun loadGroups() {
        val noCustomGroups = SelfCodeCustomGroupManager.getInstance().groupBeans.isNullOrEmpty()
        val hasCustomGroupVersion = SelfCodeCustomGroupManager.getInstance().hasGroupVersion()
        //无自选分组且没有分组版本时，才去请求接口获取分组信息
        if (noCustomGroups && !hasCustomGroupVersion) {
            requestGroups()
            return
        }
        // The id is read before rebuilding because selectTab in populateTabs fires onTabSelected,
        // which overwrites entryId.
        val selectedId = entryId
        hideCommonPage()
        groups.clear()
        // The whole group always sits at index 0, ahead of the custom groups.
        groups.add(SelfCodeCustomGroupManager.getInstance().wholeSelfCodeGroupBean)
        groups.addAll(SelfCodeCustomGroupManager.getInstance().titleListCustomNow)
        viewPager.adapter?.notifyDataSetChanged()
        // Kotlin equals on a nullable String treats two nulls as equal. If the saved id is no
        // longer among the groups, the index is -1 and falls back to 0, the whole group.
        val selectedIndex = groups.indexOfLast { it.id.equals(selectedId) }.takeIf { it >= 0 } ?: 0
        populateTabs(groups, selectedIndex)
    }

    private fun populateTabs(list: List<SelfCodeGroupBean>, selectIndex: Int) {
        // Clears the old tabs first, or each reload would append a duplicate set.
        tabSegment.reset()
        list.forEach { group ->
            tabSegment.addTab(createTab(group))
        }
        // Selecting the tab runs onTabSelected, which applies the bold selected style and sets
        // entryId.
        tabSegment.selectTab(selectIndex)
        tabSegment.notifyDataChanged()
    }

    /**
     * Shows the loading page and asks the manager to refresh custom groups. Passing this registers
     * the failure callback, and success is expected to arrive as a tab-change event that runs
     * loadGroups again.
     */
    private fun requestGroups() {
        showLoading()
        SelfCodeCustomGroupManager.getInstance().refreshGroups(this, SelfCodeTabbarConstants.SELF_GORUP_TYPE_CUSTOM)
    }

    private fun hideCommonPage() {
        commonPage.visibility = View.GONE
    }

    private fun showLoading() {
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
    }

    private fun showFailed() {
        commonPage.visibility = View.VISIBLE
        commonPage.failed()
    }

    /**
     * Reads the initially requested group from the arguments. A missing model leaves entryId null,
     * so the first load selects index 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val banKuaiModel = arguments?.getSerializable("bankuaiModel") as BanKuaiModel?
        entryId = banKuaiModel?.entryId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // super inflates the layout given to the Fragment constructor. The non-null assertion
        // depends on that layout id.
        if (!::rootView.isInitialized) {
            super.onCreateView(inflater, container, savedInstanceState)!!.also { rootView = it }
            initView()
        }
        return rootView
    }

    /**
     * Replaces the loading state with the failure page. The page stays visible until a later
     * loadGroups hides it.
     */
    override fun customGroupReqFailed() {
        showFailed()
    }

    override fun onResume() {
        super.onResume()
        // Groups are loaded on every resume; later changes arrive through
        // onSelfCodeTabChanged, which is registered only between onResume and onPause.
        loadGroups()
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this)
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed on pause so group changes made while this page is hidden do not
        // rebuild its tabs; they are reloaded on return in onResume.
        SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
    }

    /**
     * Any change reloads the whole tab set; the type argument is not used.
     */
    override fun onSelfCodeTabChanged(type: String?) {
        loadGroups()
    }

    override fun noNewData(type: String?) {
    }

    override fun onSetTab(index: Int, name: String?) {
    }

    /**
     * Caches the tab's name and icon views and restyles them for the selected and unselected
     * states.
     */
    class TabViewHolder(var itemView: View) {
        private val nameView: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_name)
        private val iconView: ImageView = itemView.findViewById(com.fennevex.R.id.iv_icon)

        /**
         * Sets the rounded background, text weight, text color and the default-group icon from the
         * group and the selected flag. It can be called again on the same view whenever the state
         * changes.
         */
        fun bind(bean: SelfCodeGroupBean, selected: Boolean) {
            //tab的背景
            itemView.background = HxDrawableUtil.Builder(0)
                .solidColor(
                    if (selected) SkinManager.getInstance().getColorWithAlpha(com.evtanix.form.R.color.color_P9, 0.1f)
                    else SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
                )
                .cornerRadius(itemView.context.resources.getDimension(com.fennevex.R.dimen.DP_4))
                .build()
            //名称
            nameView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            nameView.text = bean.name
            nameView.setTextColor(
                SkinManager.getInstance().getColor(
                    if (selected) com.evtanix.form.R.color.color_P9 else com.evtanix.form.R.color.color_T2
                )
            )
            //默认分组图标
            if (SelfCodeConfig.isDefaultGroup(bean.id)) {
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(
                    SkinManager.getInstance().getDrawable(if (selected) R.drawable.ifind_drawable_selfstock_edit_default_group
                    else R.drawable.ifind_drawable_selfstock_edit_default_group_unselected)
                )
            } else {
                iconView.visibility = View.GONE
            }

        }
    }

    /**
     * Log tag used by the tab selection callbacks.
     */
    companion object {
        const val TAG = "SelfStockEditFragment"
    }
}
