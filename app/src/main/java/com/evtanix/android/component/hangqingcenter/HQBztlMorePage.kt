/*
 * Adds a bottom tab row to the common quote list page, built from the BztlConfigManager items for
 * the current top tab's "id" extension value. The bottom tabs are rebuilt by loadBottomTabs in two
 * cases: when the remote config changes, and when a top tab is selected. Choosing a bottom tab
 * stores that item's id in requestListId and refreshes the table. createRequestStr then asks for
 * that list id directly instead of using the parent's request. The items list and requestListId
 * are the state shared between these steps.
 */
package com.evtanix.android.component.hangqingcenter

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import com.evtanix.android.component.hangqingcenter.bztl.BztlConfigManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.qmuiteam.qmui.widget.QMUITabSegment

class HQBztlMorePage : HangQingCommonListPage {
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs!!)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs!!, defStyle)

    private lateinit var bottomTabSegment: QMUITabSegment

    /**
     * While null, requests fall back to the parent's format. selectBottomTab sets it, and
     * loadBottomTabs clears it when the top tab has no bottom items.
     */
    private var requestListId: String? = null

    override var currentTab: HQCommonListConfigModel.HQCommonListTab? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        bottomTabSegment = findViewById(com.evtanix.ifind.android.R.id.tabSegment_bottom)
        bottomTabSegment.setOptimizeSelectedTabCenter(true)
        setNeedHeaderrestoreButton(true)
        header?.setShowHeaderRightArrow(true)
        header?.setSortImage(R.drawable.sorttop, R.drawable.sortbottom)
        // The lateinit manager is assigned here, before fetchRemoteConfig or any loadBottomTabs
        // call reads it. The config-change callback posts the rebuild through GlobalHandler
        // instead of running it inside the callback.
        manager = BztlConfigManager()
        manager.callback = object : BztlConfigManager.Callback {
            override fun onConfigChanged() {
                GlobalHandler.post {
                    loadBottomTabs()
                }
            }
        }
        manager.fetchRemoteConfig()
    }

    /**
     * currentTab is set first because applyTabSortSettings and loadBottomTabs both read it. This
     * refreshTable runs before the bottom tabs are rebuilt, so it still uses the previous
     * requestListId.
     */
    override fun onTopTabSelected(tab: HQCommonListConfigModel.HQCommonListTab?) {
        currentTab = tab
        QueueManagement.removeClient(this)
        this.isScrolling = false
        this.applyTabSortSettings();
        refreshTable()

        // A null tab counts as not hidden, so the segment is shown.
        if (tab?.isBottomTabHidden ?: false) {
            bottomTabSegment.visibility = GONE
        } else {
            bottomTabSegment.visibility = VISIBLE
        }

        loadBottomTabs()
    }

    /**
     * initialNoSort resets the sort to (-1, -1, "") and clears the header's selected column.
     * updateDataAndHeader runs even when currentTab is null.
     */
    private fun applyTabSortSettings() {
        currentTab?.let {
            header?.apply {
                setDynamicSortable(it.isSortable)
                if (currentTab!!.initialNoSort) {
                    this@HQBztlMorePage.initSortData(-1, -1, "")
                    this@HQBztlMorePage.header.currentSelectColumn = -1
                }
            }
        }
        updateDataAndHeader()
    }

    /**
     * Builds one bottom tab with the given title, using two skin colors and the 14dp and 150dp
     * dimensions.
     */
    private fun createBottomTab(tabName: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(tabName)
        tab.U(
            SkinManager.getInstance().getColor(R.color.common_tab_bar_text_color),
            SkinManager.getInstance().getColor(R.color.common_main)
        )
        tab.V(resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14))
        tab.H(resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_150))
        return tab
    }


    private lateinit var manager: BztlConfigManager
    private val items: MutableList<BztlConfigManager.Item> = mutableListOf()

    private fun loadBottomTabs() {
        items.clear()
        // A tab without an "id" extension looks up the key "". A non-String value fails the cast.
        items.addAll(manager.getItemsById(currentTab?.getExtValue("id") as String? ?: ""))
        // Old tabs and listeners are removed before rebuilding, so repeated calls neither stack
        // listeners nor duplicate tabs.
        bottomTabSegment.reset()
        bottomTabSegment.clearOnTabSelectedListeners()
        // With no items, the previous tabs and listener stay removed and the default request list
        // id is used again.
        if (items.isEmpty()) {
            bottomTabSegment.notifyDataChanged()
            // The table is refreshed only if a bottom-tab list id was active. This avoids a
            // redundant request when there was none.
            if (requestListId != null) {
                requestListId = null
                QueueManagement.removeClient(this)
                refreshTable()
            }
            return
        }

        if (fitsInOneRow(items)) {
            bottomTabSegment.setMode(QMUITabSegment.MODE_FIXED)
        } else {
            bottomTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE)
        }

        for (item in items) {
            val tab = createBottomTab(item.name ?: "")
            bottomTabSegment.addTab(tab)
        }
        bottomTabSegment.notifyDataChanged()
        bottomTabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                selectBottomTab(index)
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        })
        // The listener is attached before selectTab(0), so the initial selection can reach
        // selectBottomTab.
        bottomTabSegment.selectTab(0)
    }


    private fun selectBottomTab(position: Int) {
        // Ignores indexes past the end of items, for example a stale index after the list was
        // rebuilt shorter.
        if (position >= items.size) {
            return
        }
        requestListId = items[position].id
        QueueManagement.removeClient(this)
        refreshTable()
    }

    // True when all tab titles plus their spacing fit within the screen width.
    private fun fitsInOneRow(list: List<BztlConfigManager.Item>?): Boolean {
        val spaceDp = resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_34)

        // A null or empty list counts as fitting, so the segment stays fixed.
        list?.let {
            if (it.isEmpty()) {
                return true
            }

            val minInvisibleSpaceDp = resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16) * 2;
            val screenWidthPx = HexinUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity())
            val paint = TextPaint()
            paint.textSize = resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14).toFloat()
            // Each title adds its text width plus the spacing, and both side margins are added
            // once. For example, three titles of 60px with 34px spacing and 16px margins give
            // 3×94+32=314px, which fits a 360px screen.
            val sumWidthPx = it.sumOf { item ->
                (spaceDp + paint.measureText(item.name)).toInt()
            } + minInvisibleSpaceDp

            return sumWidthPx <= screenWidthPx
        }

        return true
    }

    /**
     * The flag is set after the parent has configured the item. A null fixedItem is skipped.
     */
    override fun onSetTableItem(tableItem: DragableListViewItem) {
        super.onSetTableItem(tableItem)
        tableItem.fixedItem?.setNeedDrawSmallCode(true)
    }

    /**
     * Clears any sort before the parent issues its default request.
     */
    override fun defaultRequest() {
        initSortData(-1, -1, "")
        super.defaultRequest()
    }

    override fun createRequestStr(
        startRow: Int,
        rowcount: Int,
        requestInfo: String?,
        isDefault: Boolean
    ): String {
        if (requestListId == null) {
            return super.createRequestStr(startRow, rowcount, requestInfo, isDefault);
        }

        // For example, startRow 0 and rowcount 20 give "rowcount=20", "startrow=0" and
        // "reqlistid=" plus the id, each on its own line, followed by requestInfo.
        return "rowcount=${rowcount}\nstartrow=${startRow}\nreqlistid=${requestListId}\n${requestInfo}"
    }

    companion object
}
