/*
 * Hosts a holdings-tracking table with a search entry and a switch that narrows the table to its
 * filtered request type. setParam can preset the switch state; the first onForeground applies it
 * to the table and the switch, and every onForeground refreshes the table while onBackground stops
 * its requests. After each data load the table calls back into the page, which updates the time
 * label and chooses between the list and the no-data view. Setup registers the page as an auth
 * listener, onRemove unregisters it, and an auth success refreshes the table again.
 */
package com.evtanix.ifind.market.detail.positiontracking.page

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.view.PositionTrackingDraggableTable
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.zenvivo.event_capture_api.event.Action

/**
 * 机构持股追踪首页
 */
class PositionTrackingHomePage : AbstractPage(), AuthProcessListener {

    /**
     * Switch state shared by setParam, the switch listener and onForeground; it picks both the
     * table's request type and the label passed to setCbas.
     */
    private var onlySelfCode = false

    /**
     * Makes the table setup in onForeground run once. Later foregrounds then keep the table's
     * current sort and the user's switch choice.
     */
    private var needsInit = true

    private lateinit var searchContainer: LinearLayout

    private lateinit var editer: HXEditText

    private lateinit var switchButton: SwitchButton

    private lateinit var updateTimeTV: TextView

    private lateinit var listContainer: LinearLayout

    private lateinit var commonPage: CommonPage

    private lateinit var draggableListView: PositionTrackingDraggableTable

    override fun getLayoutResId() = R.layout.position_tracking_home_page_view

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        if (needsInit) {
            // The request type follows onlySelfCode, which setParam may have changed before the
            // first foreground.
            draggableListView.initSortData(SORT_TYPE, 0, getRequestType(onlySelfCode), PositionTrackingDraggableTable.SHOW_TYPE_SORTABLE)
            switchButton.isChecked = onlySelfCode
            draggableListView.setCbas(getCbasLabel(onlySelfCode))
            needsInit = false
        }
        NewCBASUtil.getInstance().sendEventById("chiCangZhuiZong", Action.SHOW)
        draggableListView.onForeground()
        // Runs on every foreground, not just the first, so data is reloaded after returning from
        // the background.
        draggableListView.refreshTable()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Requests are stopped before the table is told it is in the background.
        draggableListView.stopRequest()
        draggableListView.onBackground()
    }

    override fun onRemove() {
        super.onRemove()
        // Removes the listener from both registries, because setupTable added it to only one of
        // them.
        AuthProcessListenerManager.instance.removeListener(this)
        CommunicationService.getInstance()?.removeAuthProcessListener(this)
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // The callback touches views, so the refresh is posted to the main thread.
        GlobalHandler.runOnMain {
            draggableListView.onForeground()
            draggableListView.refreshTable()
        }
    }

    /**
     * Only a HashMap value holding a Boolean under IS_CHECK_KEY changes onlySelfCode; any other
     * param leaves it unchanged. Since needsInit is cleared on the first foreground, a value set
     * later reaches the table only through the switch.
     */
    override fun setParam(param: EQParam?) {
        if (param?.value != null && param.value is HashMap<*, *>) {
            val value = (param.value as HashMap<*, *>)[IS_CHECK_KEY]
            if (value is Boolean) {
                onlySelfCode = value
            }
        }
    }

    private fun init(view: View) {
        searchContainer = view.findViewById(R.id.search_container)
        editer = view.findViewById(R.id.search_editview)
        switchButton = view.findViewById(R.id.only_self_code_check)
        updateTimeTV = view.findViewById(R.id.update_time_tv)
        listContainer = view.findViewById(R.id.list_container)
        commonPage = view.findViewById(R.id.id_commonpage)
        // Page type 21 is passed as given; it configures the CommonPage that shows the no-data
        // state.
        commonPage.setPageType(21)
        setupSearchBar()
        setupTable()
        bindSwitchListener()
    }

    private fun setupTable() {
        // Inflated without a parent, then attached to listContainer below.
        draggableListView = View.inflate(context, R.layout.component_position_tracking_list_view, null) as PositionTrackingDraggableTable
        draggableListView.afterReceiveDataListener = (object : PositionTrackingDraggableTable.OnAfterReceiveDataListener {
            override fun onAfterReceive(struct: StuffBaseStruct?, row: Int, dataStr: String) {
                this@PositionTrackingHomePage.onAfterReceiveData(struct, row, dataStr)
            }

        })
        listContainer.addView(draggableListView)
        // When getInstance() yields null, the page registers with AuthProcessListenerManager
        // instead.
        CommunicationService.getInstance()?.addAuthProcessListener(this) ?: AuthProcessListenerManager.instance.addListener(this)
    }

    private fun setupSearchBar() {
        searchContainer.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_content_divide_bg) , this.context.resources.getDimensionPixelSize(R.dimen.DP_3), 0, 0)
        // The edit field cannot take focus, so a tap opens the search page rather than the
        // keyboard.
        editer.isFocusable = false
        searchContainer.setOnClickListener {
            openSearch()
        }
        editer.setOnClickListener {
            NewCBASUtil.getInstance().sendEventById("chiCangZhuiZong_searchbox_search", Action.CLICK)
            openSearch()
        }
    }

    private fun openSearch() {
        CBASUtil.sendCbasToFrame(CBAS_SEARCH_TAG, 7340)
        // Opens frame 7340 with extras that hide search tabs, hot and image search, and restrict
        // results to position tracking; setReplaceOld(true) is set on the action.
        AppProvider.getInstance().startPage(context, EQGotoFrameAction(1, 7340).apply {
            param = EQGotoParam(189, 1)
            param.putExtraKeyValue("jumpSearchHideTab", true)
            param.putExtraKeyValue("jumpSearchHideHotSearch", true)
            param.putExtraKeyValue("limitSearchType", "limitSearchPositionTracking")
            param.putExtraKeyValue("jumpSearchJumpType", "jumpToPositionTracking")
            param.putExtraKeyValue("jumpSearchHideImgSearch", true)
            setReplaceOld(true)
        })
    }

    private fun bindSwitchListener() {
        // Each toggle reports the click, stores the new state, switches the table's request type
        // and sends the matching label to both the table and the frame.
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            NewCBASBuilder().addParam("type", if (isChecked) "开启" else "关闭").send("chiCangZhuiZong_filterswitch_zhikanZixuan", Action.CLICK)
            onlySelfCode = isChecked
            draggableListView.changeRequestType(getRequestType(isChecked))
            val cbasLabel = getCbasLabel(onlySelfCode)
            draggableListView.setCbas(cbasLabel)
            CBASUtil.sendCbasToFrame(cbasLabel, -1)
        }
    }

    private fun onAfterReceiveData(struct: StuffBaseStruct?, row: Int, dataStr: String?) {
        updateUpdateTime(dataStr)
        updateEmptyState(row)
    }

    /**
     * A null or empty date hides the label instead of formatting an empty string.
     */
    private fun updateUpdateTime(dataStr: String?) {
        if (!TextUtils.isEmpty(dataStr)) {
            updateTimeTV.text = String.format(resources.getString(R.string.ifind_string_position_update_time_str), dataStr)
            updateTimeTV.visibility = View.VISIBLE
        } else {
            updateTimeTV.visibility = View.GONE
        }
    }

    private fun updateEmptyState(row: Int) {
        // The no-data view is shown only when the switch is on. For example, the switch on with
        // row 0 hides the list and calls nodata(); the switch off with row 0 calls complete() and
        // keeps the list visible.
        if (switchButton.isChecked && row <= 0) {
            listContainer.visibility = View.GONE
            commonPage.nodata()
        } else {
            commonPage.complete()
            listContainer.visibility = View.VISIBLE
        }
    }

    /**
     * On maps to REQUEST_TYPE_SORT and off maps to REQUEST_TYPE_NONE. The same value is used at
     * first setup and on every toggle.
     */
    private fun getRequestType(isChecked: Boolean): Int {
        return if (isChecked) {
            PositionTrackingDraggableTable.REQUEST_TYPE_SORT
        } else {
            PositionTrackingDraggableTable.REQUEST_TYPE_NONE
        }
    }

    private fun getCbasLabel(isChecked: Boolean): String {
        return if (isChecked) {
            CBAS_ZIXUAN_ON
        } else {
            CBAS_ZIXUAN_OFF
        }
    }

    companion object {

        /**
         * Passed as the first argument to initSortData on the first foreground.
         */
        const val SORT_TYPE = 19

        const val IS_CHECK_KEY = "isCheck"

        const val CBAS_ZIXUAN_OFF = "zixuanoff"

        const val CBAS_ZIXUAN_ON = "zixuanon"

        const val CBAS_SEARCH_TAG = "sousuo"

        const val TAG = "PositionTrackingHomePage"
    }
}
