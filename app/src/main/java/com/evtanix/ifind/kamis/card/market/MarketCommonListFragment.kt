/*
 * Displays a card with an optional title, a row of tabs built from a JSON config, a "more" link
 * and a table whose content arrives through callbacks. parseConfig stores the tab array and title
 * in the fragment-scoped view model, and onViewCreated reads them to build the tabs, then the
 * title and "more" link, then installs the data and event callbacks. Incoming data updates the
 * table view model's LiveData, and table events are forwarded to HxBondManager. The selected tab
 * index lives in countLiveData, which setupTab, initMoreLayout and openMorePage all read. The tab
 * listener that writes that index is attached only while the fragment is resumed.
 */
package com.evtanix.ifind.kamis.card.market

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.kamis.card.market.viewmodel.KAmieTableViewModel
import com.evtanix.ifind.kamis.card.market.viewmodel.MarketCommonListViewModel
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONArray
import org.json.JSONObject

open class MarketCommonListFragment : Fragment() {

    val viewModel: MarketCommonListViewModel by viewModels()
    /**
     * Assigned in onCreate, so it is ready before onViewCreated installs the event callback on it.
     */
    lateinit var tableViewModel: KAmieTableViewModel
    /**
     * Stays null until onViewCreated runs initDataCallback.
     */
    var dataCallback: DataCallback? = null
    /**
     * Assigned at the start of initTabs, before its early return, so it is set even with zero or
     * one tab; onResume and onPause depend on that.
     */
    private lateinit var mTabLayout: TabLayout
    private lateinit var moreLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tableViewModel = KAmieTableViewModel.obtain(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.evtanix.ifind.android.R.layout.layout_market_common_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initTabs assigns mTabLayout and styles the stored tab, then
        // initMoreLayout reads the same stored index to decide on the "more" link.
        initTabs(viewModel.jsonArray)
        initMoreLayout()
        initDataCallback()
        initEventCallback()
    }

    private fun initEventCallback() {
        tableViewModel.eventCallBack = object : HXHMConvenientTable.OnEventCallBack {
            override fun call(eventKey: String, params: Any?) {
                // Every table event is forwarded to the bond manager
                HxBondManager.getInstance()
                    .dispatchEventJson(viewModel.textLiveData.value as String?, BondEventModel().apply {
                        eventName = eventKey
                        eventData = params
                    })
            }
        }
    }

    private fun initDataCallback() {
        dataCallback = object : DataCallback {
            override fun onDataReceive(data: Any?) {
                handleData(data)
            }

            override fun onDataError(errorCode: Int, errorMsg: String?) {
                // Only codes 1, 3 and 4 switch the table to the network-error state; any other
                // code leaves the table as it is.
                if (errorCode == 1 || errorCode == 3 || errorCode == 4) {
                    tableViewModel.titleData.value = "tableViewStateNetError"
                }
            }
        }
    }

    /**
     * Dispatches on the runtime type: a list replaces the rows, a map may update countData, and a
     * BondEventModel or any other type changes nothing. For example, a map holding notifyTableMode
     * = 2 sets countData to 2, while a Long or String value under that key is ignored.
     */
    open fun handleData(data: Any?) {
        if (data is ArrayList<*>) {
            // Replace the table rows with the received list
            val tableData = tableViewModel.tableData.value
            tableData?.apply {
                if (list == null) {
                    list = ArrayList()
                }
            }
            tableData?.list?.clear()
            // Only the first element is type-checked; an empty list, or one whose first element is
            // another type, leaves the table with no rows.
            if (data.isNotEmpty() && data[0] is HMTableDataListValueModel) {
                tableData?.list?.addAll(data as ArrayList<HMTableDataListValueModel>)
            }
            // Setting the same instance again still notifies observers, because LiveData
            // dispatches on every setValue. If tableData.value was null, it is simply set to null
            // again.
            tableViewModel.tableData.value = tableData
        } else if (data is HashMap<*, *>) {
            val status = data["notifyTableMode"]
            if (status is Int) {
                tableViewModel.countData.value = status
            }
        } else if (data is BondEventModel) {

        }
    }


    /**
     * Stored as a field so that onResume and onPause add and remove the same instance.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.apply {
                val customV = customView
                val nameTv: TextView? = customV?.findViewById(R.id.ifind_id_tab_name)
                val last = viewModel.countLiveData.value
                // Restyling is skipped when the tab is already the stored one. For example, with a
                // stored index of 2, selecting tab 2 again keeps its style, while selecting tab 0
                // applies the selected style.
                if (last == null || position != last) {
                    applySelectedStyle(customV, nameTv)
                }
                // Enables the table and stores the new index before the title and "more" link are
                // rebuilt, so that link follows the tab just chosen.
                tableViewModel.enabled = true
                viewModel.countLiveData.value = position
                initMoreLayout()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.apply {
                val customV = customView
                val nameTv: TextView? = customV?.findViewById(R.id.ifind_id_tab_name)
                applyUnselectedStyle(customV, nameTv)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }


    override fun onResume() {
        super.onResume()
        // Because the listener is added only here, the tab.select() calls made in setupTab during
        // onViewCreated do not reach it.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onPause() {
        super.onPause()
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener)
    }

    private fun initTabs(tabs: JSONArray?) {
        mTabLayout = requireView().findViewById(com.evtanix.ifind.android.R.id.id_market_common_tab_layout)
        val tabContainerLayout: RelativeLayout =
            requireView().findViewById(com.evtanix.ifind.android.R.id.id_tab_layout_container)
        // The tab bar is only shown when there is more than one tab
        if (tabs == null || tabs.length() <= 1) {
            // Returns before any tab is created, so countLiveData keeps whatever value it already
            // had.
            tabContainerLayout.visibility = View.GONE
            return
        }
        tabContainerLayout.visibility = View.VISIBLE
        val len = tabs.length()
        if (len > 0) {
            for (index in 0 until len) {
                // optJSONObject yields null for an entry that is not an object, and setupTab then
                // sets a null title for that tab.
                val tab = tabs.optJSONObject(index)
                setupTab(tab, index)
            }
        }
    }

    /**
     * Runs once from onViewCreated and again after each tab selection; it reassigns moreLayout and
     * its click listener every time.
     */
    private fun initMoreLayout() {
        val titleLayout: RelativeLayout =
            requireView().findViewById(com.evtanix.ifind.market.R.id.id_market_card_title_contaner)
        moreLayout = requireView().findViewById(com.evtanix.ifind.market.R.id.id_card_more)
        val title = viewModel.text
        // The title row is hidden only when text is null, for example when parseConfig never ran
        // or got a null config.
        if (title != null) {
            titleLayout.visibility = View.VISIBLE
            val titleTv: TextView =
                titleLayout.findViewById(com.evtanix.ifind.market.R.id.id_card_title)
            titleTv.text = title
        } else {
            titleLayout.visibility = View.GONE
        }
        // Only the selected tab's "more" entry decides the link; index 0 is used before any tab
        // has been selected, and an index that is out of range hides the "more" entry.
        val tabIndex = viewModel.countLiveData.value ?: 0
        val tab = viewModel.jsonArray?.optJSONObject(tabIndex)
        if (tab?.optJSONObject("more") == null) {
            moreLayout.visibility = View.GONE
        } else {
            moreLayout.visibility = View.VISIBLE
            moreLayout.setOnClickListener {
                openMorePage()
            }
        }
    }

    /**
     * Reuses the tab at pos and its custom view when they already exist, so the text and style can
     * be reapplied without duplicating tabs. For example, with three tabs and a stored index of 1,
     * only position 1 gets the selected style and is selected.
     */
    private fun setupTab(tabInfo: JSONObject?, pos: Int) {
        val tabIndex = viewModel.countLiveData.value ?: 0
        var tab = mTabLayout.getTabAt(pos)
        var isNew = false
        if (tab == null) {
            isNew = true
            tab = mTabLayout.newTab()
        }
        val customView: LinearLayout
        if (tab.customView == null) {
            customView = android.view.View.inflate(
                context,
                com.evtanix.ifind.android.R.layout.ifind_trade_detail_tab_item,
                null
            ) as LinearLayout
            tab.customView = customView
        } else {
            customView = tab.customView as LinearLayout
        }
        val name: TextView = customView.findViewById(R.id.ifind_id_tab_name)
        name.text = tabInfo?.optString("title")

        // The dimension resource is already in pixels, so the size is applied with COMPLEX_UNIT_PX
        // and no further scaling.
        name.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            requireContext().resources.getDimension(com.fennevex.R.dimen.DP_14)
        )

        if (tabIndex == pos) {
            applySelectedStyle(customView, name)
            tab.select()
        } else {
            applyUnselectedStyle(customView, name)
        }
        // Only newly created tabs are added; because setupTab is called for indices in order, each
        // tab ends up at its config position.
        if (isNew)
            mTabLayout.addTab(tab)
    }

    /**
     * Selected look: a rounded background in the P9 color at 10% alpha, with bold text in P9.
     */
    private fun applySelectedStyle(customV: View?, nameTv: TextView?) {
        customV?.background = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.color_P9, 0.1f))
            .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()
        nameTv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        nameTv?.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))
    }

    /**
     * Unselected look: a rounded background in the common table color, with normal-weight text in
     * T2.
     */
    private fun applyUnselectedStyle(customV: View?, nameTv: TextView?) {
        customV?.background = HxDrawableUtil.newBuilder(0)
            .solidColor(
                SkinManager.getInstance()
                    .getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color)
            )
            .cornerRadius(requireContext().resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()
        nameTv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        nameTv?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
    }

    /**
     * Reads the stored tab's "more" object; when that object is absent, nothing happens.
     */
    open fun openMorePage() {
        val tabIndex: Int = viewModel.countLiveData.value ?: 0
        val tab = viewModel.jsonArray?.getJSONObject(tabIndex)
        val more = tab?.optJSONObject("more")
        more?.apply {
            // optInt returns 0 when pageId is missing, so the action is then built with page id 0.
            val action = EQGotoFrameAction(1, optInt("pageId"))
            val param = EQParam()
            param.value = parseMoreParams(this)
            action.param = param
            MiddlewareProxy.executeAction(requireActivity(), action)
        }
    }

    /**
     * Gson turns JSON numbers into Double when it fills a raw Map. For example, params {"id": 5}
     * gives the map entry id = 5.0.
     */
    open fun parseMoreParams(more: JSONObject): Map<*, *> {
        val params = more.optJSONObject("params")
        // When "params" is absent, Gson parses a null string and returns null, so an empty map is
        // returned instead.
        return Gson().fromJson(params?.toString(), MutableMap::class.java) ?: mutableMapOf<Any?, Any?>()
    }

    /**
     * Must run before onViewCreated for the tabs and title to appear. A null config sets both
     * fields to null. Malformed JSON makes the JSONObject constructor throw, so the exception is
     * printed and both fields keep their previous values.
     */
    open fun parseConfig(config: String?) {
        try {
            val obj = config?.let { JSONObject(it) }
            viewModel.jsonArray = obj?.optJSONArray("tabs")
            viewModel.text = obj?.optString("title")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
