/*
 * Shows the stocks of one self-selected group as an editable list where rows can be checked,
 * dragged, moved to the front or pinned, then deleted or copied into another group. The inner
 * adapter renders rows and receives drag callbacks, while the list view's multiple-choice state is
 * the single record of which rows are checked. Every reordering builds a new list copy, shifts the
 * checked flags the same way and hands the copy back to the adapter. Its notifyDataSetChanged then
 * refreshes the empty-state views. Deletions are pushed to the group manager at once, while order
 * changes are only flagged in hasChanged and synced or uploaded when the fragment pauses.
 */
package com.evtanix.android.component.selfcode.setting

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog
import com.evtanix.android.component.hangqing.selfstock.view.SelfstockSettingItemView
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpClient
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean
import com.evtanix.android.component.selfcode.editgroup.EditSelfGroupDialog
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCBASHelper
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.MarkCheckBox
import com.evtanix.hexinuilib.component.sortview.DragSortListView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.HexinUtils

/**
 * 自选股设置的列表页面
 */
class SelfStockEditListFragment : SelfStockGroupContentFragment() {

    companion object {
        const val TAG = "SelfStockEditListFragment"
    }

    private lateinit var ivAddStock: ImageView
    private lateinit var tvAddStock: TextView
    private lateinit var tvHeaderStickyTop: TextView
    private lateinit var mcbSelectAll: MarkCheckBox
    private lateinit var tvSelectAll: TextView
    private lateinit var tvAdd2Group: TextView
    private lateinit var tvDelete: TextView
    private lateinit var tvSelectedCount: TextView
    private lateinit var listView: DragSortListView
    private lateinit var failedLayout: View
    private lateinit var tvNoStock: TextView

    private lateinit var adapter: SelfcodeSettingAdapter

    /**
     * Set by moveItem, toggleTop and deleteSelected; onPause syncs the order only when this is
     * true.
     */
    private var hasChanged = false
    /**
     * Row count seen at the last data refresh or pause, so notifyDataSetChanged can tell a change
     * in size from a plain reorder; zero means no earlier count, which skips the reset.
     */
    private var lastCount = 0
    /**
     * Mirrors the select-all checkbox so its change listener can tell a real toggle from a
     * programmatic isChecked write that matches the current state.
     */
    private var allSelected = false

    /**
     * Cleared whenever a deletion starts; onPause copies it into a set for the upload and then
     * clears it again.
     */
    private val deletedCodes = mutableListOf<String>()

    inner class SelfcodeSettingAdapter : BaseAdapter(), DragSortListView.DragSortListener {

        // Null until the first setItems; getCount then reports 0 and getItems hands out a fresh
        // empty list.
        private var items: List<SelfCodeGroupItemBean>? = null

        fun getItems(): List<SelfCodeGroupItemBean> {
            return items ?: mutableListOf()
        }

        fun setItems(items: List<SelfCodeGroupItemBean>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun getItem(position: Int): SelfCodeGroupItemBean? {
            // Positions at or past the count yield null, so callers such as the delete and
            // add-to-group loops must skip null rows.
            return if (position >= count) {
                null
            } else {
                items?.get(position)
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(position, convertView, parent)
        }

        private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = if (convertView == null) {
                LayoutInflater.from(context).inflate(
                    com.evtanix.ifind.android.R.layout.view_selfstock_setting,
                    parent,
                    false
                ) as SelfstockSettingItemView
            } else {
                convertView as SelfstockSettingItemView
            }
            // The tag holds the row index as a string and is rewritten on every bind, because
            // recycled views move between positions.
            view.tag = "" + position
            view.setSelfCodeGroupItemBean(getItem(position))
            // The divider is hidden only on the first row, so no line sits above the list.
            view.findViewById<View>(com.fennevex.R.id.view_divider).visibility = if (position == 0) View.GONE else View.VISIBLE
            bindMoveToTop(position, view)
            bindStickyTop(position, view)
            // Row checkboxes drive the list view's own checked state. Unchecking any row while
            // everything was selected also clears the select-all box, so that box never claims all
            // rows are checked when one is not.
            view.setSupportSelection(true) { _, isChecked ->
                listView.setItemChecked(position, isChecked)
                refreshState(countCheckedItems())
                if (!isChecked && allSelected) {
                    allSelected = false
                    mcbSelectAll.isChecked = false
                }
            }
            return view
        }

        private fun bindMoveToTop(position: Int, convertView: View) {
            val layout = convertView.findViewById<LinearLayout>(R.id.layout_selfcode_totop)
            layout.setOnClickListener {
                // Moving is refused offline with toast type 8, and the list stays as it was.
                if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
                    StockGroupToastDialog(context, 8).showToast()
                    return@setOnClickListener
                }
                // 不在首位的个股，移到最前
                if (position != 0) {
                    NewCBASBuilder()
                        .addParam("stock", getItem(position)?.itemCode)
                        .addParam("itemName", getItem(position)?.itemName)
                        .addParam("marketId", getItem(position)?.marketId)
                        .addParam("secCode", getItem(position)?.thsCode)
                        .send("ziXuanSheZhi_bianJiZiXuan_yiDaoZuiQian")
                    moveItem(position, 0, true)
                }
            }
        }

        private fun bindStickyTop(position: Int, convertView: View) {
            val layout = convertView.findViewById<LinearLayout>(com.evtanix.ifind.android.R.id.layout_selfcode_sticky_top)
            // The pin control, like its column header in initView, appears only when
            // SelfCodeConfig reports debug enabled.
            layout.visibility = if (SelfCodeConfig.isDebugEnabled()) View.VISIBLE else View.GONE
            layout.setOnClickListener {
                if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
                    StockGroupToastDialog(context, 8).showToast()
                    return@setOnClickListener
                }
                toggleTop(position)
            }
        }

        // Called by the drag-sort list to remove a row. The cast needs items to be a mutable list,
        // as the copies built by moveItem, toggleTop and deleteSelected are.
        override fun remove(witch: Int) {
            (items as MutableList<SelfCodeGroupItemBean>).removeAt(witch)
            notifyDataSetChanged()
        }

        override fun drop(from: Int, to: Int) {
            // A drop while offline shows the toast and returns before moveItem, so the rows keep
            // their old order.
            if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
                StockGroupToastDialog(requireContext(), 8).showToast()
                return
            }
            NewCBASBuilder()
                .addParam("stock", getItem(from)?.itemCode)
                .addParam("itemName", getItem(from)?.itemName)
                .addParam("secCode", getItem(from)?.thsCode)
                .addParam("marketId", getItem(from)?.marketId)
                .addParam("position", to)
                .send("ziXuanSheZhi_bianJiZiXuan_tiaoZhengShunXu")
            moveItem(from, to, false)
        }

        // Intermediate drag positions are ignored; only the final drop reorders the data.
        override fun drag(from: Int, to: Int) {}

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            // A change in row count, for example after a delete, can leave stale checked
            // positions, so choices are cleared and the select-all box reset. Setting that box to
            // false also runs its listener, which unchecks everything if allSelected was true. A
            // pure reorder keeps the count and the checks.
            if (lastCount != count && lastCount != 0) {
                listView.clearChoices()
                mcbSelectAll.isChecked = false
            }
            lastCount = adapter.count
            updateListVisibility()
        }
    }

    /**
     * Moves a row on a copy of the list. With stickyTop false (a drop), the row takes the pinned
     * flag of the row currently at the target. For example, with [A*, B*, C, D] (star = pinned),
     * dropping D from 3 to 1 makes D pinned and gives [A*, D*, B*, C].
     */
    private fun moveItem(from: Int, to: Int, stickyTop: Boolean) {
        hasChanged = true
        val list = mutableListOf<SelfCodeGroupItemBean>().apply {
            addAll(adapter.getItems())
        }
        val bean = list[from]
        var toT = to
        if (stickyTop && !bean.isStickyTop) {
            // 未置顶时，移到第一个非置顶项的位置
            toT = list.size - 1
            for (i in list.indices) {
                if (!list[i].isStickyTop) {
                    toT = i
                    break
                }
            }
            bean.isStickyTop = false
        } else {
            bean.isStickyTop = list[toT].isStickyTop
        }
        // Removing first and then inserting at the target index gives the usual move semantics for
        // list indices.
        list.add(toT, list.removeAt(from))
        if (stickyTop) {
            StockGroupToastDialog(context, 9).showToast()
        }
        // Checked flags are shifted before setItems so each check stays with its stock rather than
        // its old position; the count is unchanged, so no reset happens.
        moveCheckedState(from, toT)
        adapter.setItems(list)
    }

    /**
     * Sole entry point for refreshing the toolbar from a checked count: count label, select-all
     * box and both action buttons, which are enabled only when at least one row is checked.
     */
    private fun refreshState(size: Int) {
        updateSelectedCountText(size)
        updateSelectAllState(size)
        updateAdd2GroupButton(size > 0)
        updateDeleteButton(size > 0)
    }

    private fun updateListVisibility() {
        // Runs after every data change; an empty group hides the list, shows the no-stock text and
        // disables select-all.
        if (adapter.count > 0) {
            listView.visibility = View.VISIBLE
            tvNoStock.visibility = View.GONE
            setSelectAllEnabled(true)
        } else {
            listView.visibility = View.GONE
            tvNoStock.visibility = View.VISIBLE
            setSelectAllEnabled(false)
        }
    }

    private fun updateDeleteButton(active: Boolean) {
        tvDelete.isEnabled = active
        // The corner radius falls back to 0 when the fragment has no context. A new drawable is
        // built on each call, giving a filled button when active and a grey one when disabled.
        val radius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f
        val drawable = GradientDrawable()
        if (active) {
            tvDelete.setTextColor(SkinManager.getInstance().getColor(R.color.color_T5))
            drawable.setColor(SkinManager.getInstance().getColor(R.color.color_P9))
        } else {
            tvDelete.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
            drawable.setColor(SkinManager.getInstance().getColor(R.color.color_E1))
        }
        drawable.cornerRadius = radius
        tvDelete.background = drawable
    }

    private fun updateAdd2GroupButton(enabled: Boolean) {
        tvAdd2Group.isEnabled = enabled
        val radius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f
        // Unlike the delete button, this one is drawn as a 1-pixel outline whose color follows the
        // enabled state.
        val drawable = GradientDrawable()
        if (enabled) {
            tvAdd2Group.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9))
            drawable.cornerRadius = radius
            drawable.setStroke(1, SkinManager.getInstance().getColor(R.color.color_P9))
        } else {
            tvAdd2Group.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
            drawable.cornerRadius = radius
            drawable.setStroke(1, SkinManager.getInstance().getColor(R.color.color_T4))
        }
        tvAdd2Group.background = drawable
    }

    private fun updateSelectAllState(size: Int) {
        mcbSelectAll.isEnabled = adapter.count > 0
        tvSelectAll.isEnabled = adapter.count > 0
        if (adapter.count > 0) {
            tvSelectAll.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            // Only ever sets select-all, when every row is checked; clearing it is left to the row
            // callback and notifyDataSetChanged. Here isChecked is written before allSelected, so
            // the checkbox listener still sees allSelected false, checks all rows (already
            // checked) and sets the flag itself.
            if (adapter.count == size) {
                mcbSelectAll.isChecked = true
                allSelected = true
            }
        } else {
            tvSelectAll.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
        }
    }

    private fun setSelectAllEnabled(enable: Boolean) {
        mcbSelectAll.isEnabled = enable
        tvSelectAll.isEnabled = enable
        if (enable) {
            tvSelectAll.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        } else {
            tvSelectAll.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
        }
    }

    private fun updateSelectedCountText(size: Int) {
        if (size > 0) {
            tvSelectedCount.visibility = View.VISIBLE
            val string = resources.getString(com.evtanix.ifind.android.R.string.ifind_selfStock_edit_several_stocks_have_been_selected)
            // The resource string is a format pattern that takes the count, e.g. 3 checked rows
            // gives the pattern filled with 3.
            val text = String.format(string, size)
            tvSelectedCount.text = text
        } else {
            tvSelectedCount.visibility = View.GONE
        }
    }

    /**
     * Sets the list view's checked flag for each row. It does not call refreshState, so the count
     * label and buttons update only through other paths.
     */
    private fun setAllItemsChecked(status: Boolean) {
        val itemCount = adapter.count
        for (i in 0 until itemCount) {
            listView.setItemChecked(i, status)
        }
    }

    private fun showDeleteConfirm() {
        // The "sc", "sc.qx" and "sc.qr" click behaviors record opening, cancelling and confirming
        // the dialog. The dialog cannot be dismissed by tapping outside, so one of its two buttons
        // must be pressed.
        MiddlewareProxy.saveClickBehavior("sc", -1)
        val dialog = CustomDialog.Builder(context)
            .setSimpleStyle(true)
            .setMessage(com.evtanix.ifind.android.R.string.ifind_string_delete_self_code_notice_main)
            .setCancelable(false)
            .setContentPaddingTop(context?.resources?.getDimension(com.fennevex.R.dimen.DP_16) ?: 0F)
            .setContentPaddingBottom(context?.resources?.getDimension(com.fennevex.R.dimen.DP_16) ?: 0F)
            .setNegativeButton(com.fennevex.R.string.button_cancel) { dialog, _ ->
                MiddlewareProxy.saveClickBehavior("sc.qx", -1)
                dialog.dismiss()
            }
            .setPositiveButton(com.evtanix.ifind.android.R.string.ifind_string_button_confirm) { dialog, _ ->
                MiddlewareProxy.saveClickBehavior("sc.qr", -1)
                deleteSelected()
                dialog.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * Pins or unpins a row on a list copy. Pinning moves it to index 0. Unpinning moves it to the
     * slot just before the first unpinned row, since removing it first shifts that row down by
     * one. For example, [A*, B*, C, D] unpinning A finds C at 2, targets 1 and gives [B*, A, C,
     * D].
     */
    private fun toggleTop(position: Int) {
        hasChanged = true
        val list = mutableListOf<SelfCodeGroupItemBean>().apply {
            addAll(adapter.getItems())
        }
        // Out-of-range positions return before any flag or order changes, though hasChanged is
        // already set.
        if (position < 0 || position >= list.size) {
            return
        }
        val bean = list[position]
        var toIndex = 0
        if (bean.isStickyTop) {
            // 如果已置顶，进行重新排序
            toIndex = list.size - 1
            for (i in list.indices) {
                if (!list[i].isStickyTop) {
                    // When the first row is itself unpinned the target is clamped to 0 rather than
                    // -1. If no row is unpinned the target stays at the last index.
                    toIndex = if (i > 0) (i - 1) else 0
                    break
                }
            }
            bean.isStickyTop = false
        } else {
            bean.isStickyTop = true
        }
        list.add(toIndex, list.removeAt(position))
        moveCheckedState(position, toIndex)
        adapter.setItems(list)
    }

    private fun addToGroup() {
        val checks = listView.checkedItemPositions
        val data = mutableListOf<EQBasicStockInfo>()
        // checkedItemPositions may hold false entries, so each key is checked again along with a
        // non-null row. Walking the keys backwards gives the chosen stocks in descending row
        // order.
        if (checks != null && checks.size() > 0) {
            for (i in (checks.size() - 1) downTo 0) {
                val key = checks.keyAt(i)
                val data1 = adapter.getItem(key)
                if (checks[key] && data1 != null) {
                    val info = EQBasicStockInfo().apply {
                        mStockName = data1.itemName
                        mStockCode = data1.itemCode
                        mHexinCode = data1.thsCode
                        mMarket = data1.marketId
                    }
                    data.add(info)
                }
            }
        }
        // The stock list is built first, and the dialog opens only if the fragment still has a
        // context. It is given the analytics event name and this group's entryId; an empty
        // selection is still passed on.
        val context = context ?: return
        val dialog = EditSelfGroupDialog(context, "ziXuanSheZhi_bianJiZiXuan_tianJiaZhiFenZu", data, entryId)
        dialog.showIfAllowed()
    }

    /**
     * Moves checked flags with the same remove-then-insert step as the data list. Only indices 0
     * until the count are copied, missing keys read as false, and the results are written back
     * into the array returned by the list view. Nothing happens when that array is null or has no
     * entries.
     */
    private fun moveCheckedState(from: Int, to: Int) {
        val checks = listView.checkedItemPositions
        val itemCount = adapter.count
        if (checks != null && checks.size() > 0) {
            val checkList = mutableListOf<Boolean>()
            if (itemCount > 0) {
                for (i in 0 until itemCount) {
                    checkList.add(checks[i])
                }
            }
            checkList.add(to, checkList.removeAt(from))
            if (itemCount > 0) {
                for (i in 0 until itemCount) {
                    checks.put(i, checkList[i])
                }
            }
        }
    }

    private fun deleteSelected() {
        // Deletion is refused offline before anything else is touched, so the list and the checks
        // stay as they are.
        if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
            StockGroupToastDialog(context, 8).showToast()
            return
        }
        var stocks = StringBuilder()
        var secCode = StringBuilder()
        var itemName = StringBuilder()
        var marketId = StringBuilder()
        hasChanged = true
        val checks = listView.checkedItemPositions
        if (checks != null && checks.size() > 0) {
            val list = mutableListOf<SelfCodeGroupItemBean>()
            list.addAll(adapter.getItems())
            val size = checks.size()
            deletedCodes.clear()
            var toUpload = false
            // Walking the checked keys backwards mirrors addToGroup. Each selected bean is removed
            // from the copy by equality, and getItem reads the adapter's still-unchanged list, so
            // the keys stay valid during the loop.
            for (i in (size - 1) downTo 0) {
                val key = checks.keyAt(i)
                val data = adapter.getItem(key)
                if (checks[key] && data != null) {
                    list.remove(data)
                    // Custom groups collect comma-joined fields for one batch delete. Both stocks
                    // and secCode take the thsCode value, so the group delete call gets thsCodes.
                    // Other groups delete each stock one at a time through MiddlewareProxy and
                    // leave the builders empty.
                    if (isCustomGroup) {
                        if (stocks.isNotEmpty()) {
                            stocks.append(",")
                        }
                        stocks.append(data.thsCode)
                        if (secCode.isNotEmpty()) {
                            secCode.append(",")
                        }
                        secCode.append(data.thsCode)
                        if (itemName.isNotEmpty()) {
                            itemName.append(",")
                        }
                        itemName.append(data.itemName)
                        if (marketId.isNotEmpty()) {
                            marketId.append(",")
                        }
                        marketId.append(data.marketId)
                    } else {
                        MiddlewareProxy.deleteSelfCode(EQBasicStockInfo(data.itemName, data.itemCode, data.thsCode, data.marketId))
                    }
                    toUpload = true
                }
            }
            // The event and the manager call run only if at least one row was really removed.
            // Custom groups delete by the joined codes; other groups merge and sync the remaining
            // list under entryName.
            if (toUpload) {
                val params = NewCBASBuilder().apply {
                    addParam("stock", stocks)
                    addParam("itemName", itemName)
                    addParam("secCode", secCode)
                    addParam("marketId", marketId)
                }
                params.send("ziXuanSheZhi_bianJiZiXuan_delete")
                if (isCustomGroup) {
                    SelfCodeCustomGroupManager.getInstance().deleteStockFromGroup(entryId, stocks.toString(), true, true, this)
                } else {
                    SelfCodeCustomGroupManager.getInstance().mergeAndSyncItems(list, entryName, isCustomGroupNeedSync)
                }
            }
            // The smaller list makes notifyDataSetChanged clear choices when the previous count
            // was non-zero. Choices are cleared again here and the toolbar is reset to zero
            // selected.
            adapter.setItems(list)
            listView.clearChoices()
            refreshState(0)
        }
    }

    private fun countCheckedItems(): Int {
        // Counts only true entries, because the checked array may keep keys whose value is false;
        // a null array counts as none.
        val checks = listView.checkedItemPositions ?: return 0
        var total = 0
        for (i in 0 until checks.size()) {
            val checked = checks[checks.keyAt(i)]
            if (checked) {
                total++
            }
        }
        return total
    }

    /**
     * Joins item codes with "|" and, while every market id passes isValidMarketId, appends the
     * joined market ids after a comma. For example, codes A and B with markets m1 and m2 give
     * "A|B,m1|m2" if both ids are valid, and just "A|B" once one is not. Null or empty input
     * returns an empty string. Pairs with both fields non-empty are added to selfList along the
     * way.
     */
    private fun buildSelfCodeString(list: List<SelfCodeGroupItemBean>?, selfList: MutableList<Pair<String, String>>): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        val first = list[0]
        val marketBuilder = StringBuilder()
        val codeBuilder = StringBuilder()
        codeBuilder.append(first.itemCode)
        marketBuilder.append(first.marketId)
        if (!TextUtils.isEmpty(first.itemCode) && !TextUtils.isEmpty(first.marketId)) {
            selfList.add(Pair(first.itemCode, first.marketId))
        }
        var isMetaDataVaild = HexinUtils.isValidMarketId(first.marketId)
        for (i in 1 until list.size) {
            val bean = list[i]
            codeBuilder.append("|")
            codeBuilder.append(bean.itemCode)
            if (isMetaDataVaild && HexinUtils.isValidMarketId(bean.marketId)) {
                marketBuilder.append("|")
                marketBuilder.append(bean.marketId)
            } else {
                // After the first invalid market id no further ids are appended, and the market
                // part is dropped entirely at the end.
                isMetaDataVaild = false
            }
            if (!TextUtils.isEmpty(bean.itemCode) && !TextUtils.isEmpty(bean.marketId)) {
                selfList.add(Pair(bean.itemCode, bean.marketId))
            }
        }
        if (isMetaDataVaild && marketBuilder.isNotEmpty()) {
            codeBuilder.append(",")
            codeBuilder.append(marketBuilder)
        }
        return codeBuilder.toString()
    }

    private val isCustomGroupNeedSync: Boolean
        get() = SelfCodeCustomGroupManager.getInstance().isAllGroupName(entryName)

    private fun jumpToAddStock() {
        // Without a group model the jump is abandoned silently.
        val bkModel = this.banKuaiModel ?: return
        // The analytics name is built from the model's cbas value as
        // "zixuan_fz<cbas>_edit.tianjia".
        val entryCBAS = String.format("zixuan_fz%s_edit", bkModel.cbas)
        val cbasName = StringBuilder(entryCBAS).append(".").append("tianjia")
        val model = CbasJumpPageModel("2289")
        HexinCBASUtil.sendGotoCbasWithPage(1, cbasName.toString(), model, false)
        val action = EQGotoFrameAction(1, 2299)
        SelfCodeCBASHelper.getInstance().reportBehavior("tianjiazixuan", 2289)
        NewCBASUtil.getInstance().sendEventById("ziXuanSheZhi_bianJiZiXuan_tianJiaZiXuan")
        action.setGotoFrameId(2289)
        action.setNeedRequest(false)
        // The extras carry the group name and id to the add-stock page. "come_from_not_self_code"
        // is forwarded from this fragment's arguments and is null when there are none.
        val param = EQParam(190, null)
        param.putExtraKeyValue("selfcode_group_name", bkModel.entryName)
        param.putExtraKeyValue("selfcode_group_id", bkModel.entryId)
        param.putExtraKeyValue("group_history_search_code_order", false)
        param.putExtraKeyValue("come_from_not_self_code", arguments?.getBoolean("come_from_not_self_code"))
        // Only non-custom groups also get group_item_click_history set to false.
        if (bkModel.isEntryZDY) {
            param.putExtraKeyValue("selfcode_group_is_custom", true)
        } else {
            param.putExtraKeyValue("selfcode_group_is_custom", false)
            param.putExtraKeyValue("group_item_click_history", false)
        }
        action.setParam(param)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    override fun showGroupItems(list: List<SelfCodeGroupItemBean>?) {
        // A successful load hides the retry layout, and a null list is shown as empty, which
        // brings up the no-stock text.
        failedLayout.visibility = View.GONE
        adapter.setItems(list ?: mutableListOf())
    }

    override fun onDataRequestFailed() {
        // The retry layout stays visible until a later load succeeds; tapping it calls loadData
        // again.
        failedLayout.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.evtanix.ifind.android.R.layout.fragment_self_stock_edit_list, container, false)
    }

    override fun onPause() {
        super.onPause()
        val hasChanged1 = hasChanged
        // Recording the count here means a list of another size arriving after resume clears stale
        // checks in notifyDataSetChanged.
        lastCount = adapter.count
        val bkModel = this.banKuaiModel
        if (hasChanged1 && bkModel != null) {
            // The main self-selected group merges and syncs the current order, then uploads the
            // code and market pairs from buildSelfCodeString with the pending deleted codes. Other
            // groups only send the adjusted item order for entryId.
            if (bkModel.isZiXuan) {
                // 我的自选：同步排序，并上传删除记录
                val self = mutableListOf<Pair<String, String>>()
                buildSelfCodeString(adapter.getItems(), self)
                SelfCodeCustomGroupManager.getInstance().mergeAndSyncItems(adapter.getItems(), entryName, isCustomGroupNeedSync)
                val operation = mutableSetOf<String>().apply {
                    addAll(deletedCodes)
                }
                deletedCodes.clear()
                val version = AddSelfHeadManager.getLocalVersion()
                val userId = MiddlewareProxy.getUserId()
                val addSelfHeadSelfCodeRequest = AddSelfHeadUpClient(version, userId, "DEL_SelfcodeSetting")
                addSelfHeadSelfCodeRequest.uploadAddedAndDeleted(self, operation)
            } else {
                // 调整顺序
                SelfCodeCustomGroupManager.getInstance().adjustItemOrder(entryId, adapter.getItems(), this)
            }
        }
        // The listener removed depends on the group kind: custom groups drop the tab-switch
        // listener, others the tab-change listener.
        if (isCustomGroup) {
            SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(this)
        } else {
            SelfCodeCustomGroupManager.getInstance().removeTabChangeListener(this)
        }
    }

    override fun onSelfCodeTabChanged(type: String?) {
        super.onSelfCodeTabChanged(type)
        // Switching tabs closes any open dialogs from the add-group manager so they do not stay
        // over another tab.
        SelfCodeAddGroupManager.getInstance().dismissAllDialogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Every lateinit view is bound here, so none of the fragment's methods may run before
        // onViewCreated.
        ivAddStock = requireView().findViewById(com.evtanix.ifind.android.R.id.iv_add_stock)
        tvAddStock = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_add_stock)
        tvHeaderStickyTop = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_header_sticky_top)
        mcbSelectAll = requireView().findViewById(com.evtanix.ifind.android.R.id.mcb_select_all)
        tvSelectAll = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_select_all)
        tvAdd2Group = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_add2group)
        tvDelete = requireView().findViewById(com.fennevex.R.id.tv_delete)
        tvSelectedCount = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_selected_count)
        listView = requireView().findViewById(com.evtanix.ifind.android.R.id.dragSortListView)
        failedLayout = requireView().findViewById(com.evtanix.ifind.android.R.id.selfcode_request_failed_layout)
        tvNoStock = requireView().findViewById(com.evtanix.ifind.android.R.id.tv_no_stock)

        tvHeaderStickyTop.visibility = if (SelfCodeConfig.isDebugEnabled()) View.VISIBLE else View.GONE

        ivAddStock.setOnClickListener {
            jumpToAddStock()
        }
        tvAddStock.setOnClickListener {
            jumpToAddStock()
        }
        failedLayout.setOnClickListener {
            loadData()
        }
        mcbSelectAll.background = SkinManager.getInstance().getDrawable(R.drawable.btn_check)
        mcbSelectAll.setOnCheckedChangeListener { _, isChecked ->
            NewCBASUtil.getInstance().sendEventById("ziXuanSheZhi_bianJiZiXuan_all")
            // Acts only when the checkbox disagrees with allSelected, so programmatic writes that
            // match the current state fall through to the warning log. Here the rows' checked
            // flags change, but the toolbar is not refreshed.
            if (!allSelected && isChecked) {
                setAllItemsChecked(true)
                allSelected = true
            } else if (!isChecked && allSelected) {
                setAllItemsChecked(false)
                allSelected = false
            } else {
                HXLog.selfcodeLogger().w(TAG, "select all stocks exception path")
            }
        }
        tvSelectAll.setOnClickListener {
            // Tapping the label toggles the checkbox against allSelected, which then runs the
            // listener above.
            mcbSelectAll.isChecked = !allSelected
        }
        tvAdd2Group.setOnClickListener {
            addToGroup()
        }
        tvDelete.setOnClickListener {
            showDeleteConfirm()
        }

        // 配置 list
        adapter = SelfcodeSettingAdapter()
        listView.setAdapter(adapter)
        listView.setItemsCanFocus(false)
        // Multiple-choice mode is what makes checkedItemPositions track row checks for counting,
        // moving, deleting and grouping.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
        listView.setDividerHeight(0)
        listView.setFloatViewBackGroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg))
        listView.setOnItemClickListener { _, _, _, _ ->
            refreshState(countCheckedItems())
        }
        // Starts with zero selected: count label hidden and both action buttons disabled until
        // rows are checked.
        refreshState(0)
    }
}
