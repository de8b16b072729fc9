/*
 * Hosts a position-tracking page: a search bar that opens a restricted search frame, a switch that
 * limits the table to self-selected codes, an update-time label and a draggable table placed into
 * listContainer. The table reports each data load through a callback that refreshes the time label
 * and toggles between the list and the CommonPage empty state. Foreground and background callbacks
 * start and stop table requests, and an auth-success callback refreshes the table only while the
 * page is in front. A Boolean passed through setParam before the first foreground sets the
 * switch's starting state.
 */
package com.evtanix.ifind.market.detail.positiontracking.page

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action

@FragmentInfo(title = "持仓追踪", cbasId = "chicangzhuizong")
@RouterUri(path = ["ifind.id/11113"])
class PositionTrackingHomePageFragment : AbstractPageFragment(), AuthProcessListener {
    private lateinit var searchContainer: LinearLayout
    private lateinit var searchEditView: HXEditText
    private lateinit var switchButton: SwitchButton
    private lateinit var updateTimeTV: TextView
    private lateinit var listContainer: LinearLayout
    private lateinit var commonPage: CommonPage

    private lateinit var draggableListView: PositionTrackingDraggableTable
    /**
     * Set by setParam or by the switch; it chooses the table request type and the event name
     * passed to setCbas.
     */
    private var onlySelfCode = false
    /**
     * Stays true until the first onForeground, so sort setup and the switch sync run only once per
     * fragment.
     */
    private var needsInitSort = true
    /**
     * Read by onAuthSuccess, which can fire while the page is hidden; only onForeground sets it
     * true.
     */
    private var pageInForeground = false

    companion object {
        const val PAGE_TAG = "PositionTrackingHomePage"
        const val KEY_IS_CHECK = "isCheck"
        const val DEFAULT_SORT_TYPE = 19
        const val CBAS_ZIXUAN_OFF = "zixuanoff"
        const val CBAS_ZIXUAN_ON = "zixuanon"
        const val CBAS_SOUSUO = "sousuo"
    }

    /**
     * Sends the search event, then opens a frame whose extras hide tabs, hot search and image
     * search and limit the search to position tracking; isReplaceOld is set on the action.
     */
    private fun openSearch() {
        CBASUtil.sendCbasToFrame(CBAS_SOUSUO, 7340)
        AppProvider.startPage(
            getContext(),
            EQGotoFrameAction(1, 7340).apply {
                param = EQGotoParam(189, 1)
                this.param.putExtraKeyValue("jumpSearchHideTab", true)
                this.param.putExtraKeyValue("jumpSearchHideHotSearch", true)
                this.param.putExtraKeyValue("limitSearchType", "limitSearchPositionTracking")
                this.param.putExtraKeyValue("jumpSearchJumpType", "jumpToPositionTracking")
                this.param.putExtraKeyValue("jumpSearchHideImgSearch", true)
                isReplaceOld = true
            }
        )
    }

    /**
     * Must run after init has bound listContainer, because the inflated table is added to it here.
     */
    private fun initDraggableTable() {
        draggableListView = View.inflate(
            context,
            R.layout.component_position_tracking_list_view,
            null
        ) as PositionTrackingDraggableTable
        // Every data callback from the table is routed to handleAfterReceiveData.
        draggableListView.afterReceiveDataListener = (object :
            PositionTrackingDraggableTable.OnAfterReceiveDataListener {
            override fun onAfterReceive(findResult: StuffBaseStruct?, row: Int, updateTime: String) {
                handleAfterReceiveData(findResult, row, updateTime)
            }
        })
        listContainer.addView(draggableListView)

        // Register with the communication service when available, otherwise with the listener manager
        CommunicationService.getInstance()?.addAuthProcessListener(this)
            ?: AuthProcessListenerManager.instance.addListener(this)
    }

    private fun bindSearchClicks() {
        searchContainer.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_content_divide_bg),
            context.resources.getDimensionPixelSize(R.dimen.DP_3),
            0,
            0
        )
        // Not focusable, so tapping it cannot start text input; the tap goes to the click listener
        // instead.
        searchEditView.isFocusable = false
        searchEditView.setOnClickListener {
            NewCBASUtil.getInstance().sendEventById("chiCangZhuiZong_searchbox_search", Action.CLICK)
            openSearch()
        }
        // A tap on the surrounding container opens the same search but sends no searchbox click
        // event.
        searchContainer.setOnClickListener { openSearch() }
    }

    private fun bindSwitchButton() {
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            NewCBASBuilder()
                .addParam("type", if (isChecked) "开启" else "关闭")
                .send(
                    "chiCangZhuiZong_filterswitch_zhikanZixuan",
                    Action.CLICK
                )
            // The field is updated first, so the request type and the event name are both derived
            // from the new state.
            onlySelfCode = isChecked
            draggableListView.changeRequestType(getRequestType(isChecked))
            val cbasName = getCbasName(onlySelfCode)
            draggableListView.setCbas(cbasName)
            CBASUtil.sendCbasToFrame(cbasName, -1)
        }
    }

    /**
     * For example, true gives REQUEST_TYPE_SORT and false gives REQUEST_TYPE_NONE.
     */
    private fun getRequestType(isCheck: Boolean): Int =
        if (isCheck) PositionTrackingDraggableTable.REQUEST_TYPE_SORT else PositionTrackingDraggableTable.REQUEST_TYPE_NONE

    private fun getCbasName(isCheck: Boolean): String =
        if (isCheck) CBAS_ZIXUAN_ON else CBAS_ZIXUAN_OFF

    private fun handleAfterReceiveData(
        findResult: StuffBaseStruct?,
        row: Int,
        updateTime: String
    ) {
        updateUpdateTime(updateTime)
        updateListVisibility(row)
    }

    private fun updateListVisibility(row: Int) {
        // The empty state appears only when the switch is on and the row count is zero or less;
        // with the switch off, zero rows still shows the list.
        if (switchButton.isChecked && row <= 0) {
            listContainer.visibility = View.GONE
            commonPage.nodata()
        } else {
            commonPage.complete()
            listContainer.visibility = View.VISIBLE
        }
    }

    private fun updateUpdateTime(updateTime: String) {
        // An empty time string hides the label instead of showing the format text with nothing
        // filled in.
        if (TextUtils.isEmpty(updateTime)) {
            updateTimeTV.visibility = View.GONE
            return
        }
        updateTime.let {
            // The received time is inserted into the localized format string.
            val formatted = String.format(
                resources.getString(R.string.ifind_string_position_update_time_str),
                it
            )
            updateTimeTV.text = formatted
            updateTimeTV.visibility = View.VISIBLE
        }
    }

    override fun onContentViewCreated(contentView: View) {
        init(contentView)
    }

    private fun init(contentView: View) {
        searchContainer = contentView.findViewById(R.id.search_container)
        searchEditView = contentView.findViewById(R.id.search_editview)
        switchButton = contentView.findViewById(R.id.only_self_code_check)
        updateTimeTV = contentView.findViewById(R.id.update_time_tv)
        listContainer = contentView.findViewById(R.id.list_container)
        commonPage = contentView.findViewById(R.id.id_commonpage)
        commonPage.setPageType(21)
        // The order matters: bindSwitchButton and the lifecycle callbacks use draggableListView,
        // which is assigned in initDraggableTable.
        bindSearchClicks()
        initDraggableTable()
        bindSwitchButton()
    }

    override fun getLayoutResId(): Int {
        return R.layout.position_tracking_home_page_view
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // The callback may arrive off the main thread, so the work is posted to it; a hidden page
        // returns early so a backgrounded table is not restarted.
        GlobalHandler.runOnMain {
            if (!pageInForeground) return@runOnMain
            draggableListView.onForeground()
            draggableListView.refreshTable()
        }
    }

    override fun onBackground(displayMode: Int) {
        super.onBackground(displayMode)
        pageInForeground = false
        // Requests are stopped before the table is told it is in the background.
        draggableListView.stopRequest()
        draggableListView.onBackground()
    }

    override fun onForeground(displayMode: Int) {
        super.onForeground(displayMode)
        pageInForeground = true
        // On the first showing only, the table gets DEFAULT_SORT_TYPE, 0 and a request type taken
        // from onlySelfCode. The switch is then set to match, so a value from setParam appears
        // checked.
        if (needsInitSort) {
            draggableListView.initSortData(
                DEFAULT_SORT_TYPE,
                0,
                getRequestType(onlySelfCode),
                PositionTrackingDraggableTable.SHOW_TYPE_SORTABLE
            )
            switchButton.isChecked = onlySelfCode
            draggableListView.setCbas(getCbasName(onlySelfCode))
            needsInitSort = false
        }

        // Every time the page returns to the front, a show event is sent and the table is resumed
        // and refreshed.
        NewCBASUtil.getInstance().sendEventById("chiCangZhuiZong", Action.SHOW)
        draggableListView.onForeground()
        draggableListView.refreshTable()
    }

    override fun onRemove() {
        super.onRemove()
        // initDraggableTable registered this fragment with either CommunicationService or the
        // listener manager, so removal is tried on both.
        AuthProcessListenerManager.instance.removeListener(this)
        CommunicationService.getInstance()?.removeAuthProcessListener(this)
    }

    /**
     * Only a HashMap holding a Boolean under KEY_IS_CHECK changes onlySelfCode; anything else
     * leaves it as it is. The value reaches the table and switch only through the first
     * onForeground.
     */
    override fun setParam(param: EQParam?) {
        val paramValue = param?.value
        if (paramValue is HashMap<*, *>) {
            val value = paramValue[KEY_IS_CHECK]
            if (value is Boolean) {
                onlySelfCode = value
            }
        }
    }
}
