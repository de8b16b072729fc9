/*
 * Shows a stock's overlap candidates as one RecyclerView list of group headers, stock rows and
 * expand ("more") rows, and tracks which stock is chosen for overlap. Group data comes in through
 * setGroupInfoList and is flattened two ways: stockList holds every stock of every group and
 * drives selection and click navigation, while dataList holds the rows actually shown and drives
 * the adapter. Quote updates from setStockData and updateUpAndDown patch the groups and rebuild
 * both lists. Those rebuilds, refreshes and selection callbacks are posted through GlobalHandler,
 * so list swaps and listener calls happen after the call returns. The host should call
 * setStockInfo and setDialogType before loading groups, because selection and overlap checks read
 * them.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.core.Stock
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapGroupInfo
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapHelper
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListItemEventListener
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapMode
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.event_capture_api.event.Action

/**
 * Selection state lives in selectedItem and in each stock's isSelected flag, and the methods below
 * keep the two in step.
 */
class OverlapListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only PAN_KOU_TAB lets a tap on the selected row clear the overlap and shows group title
     * labels.
     */
    private var overlapMode: OverlapMode = OverlapMode.PAN_KOU_TAB
    private var groupInfoList: MutableList<OverlapGroupInfo> = mutableListOf()
    /**
     * Latest quote per stock code from setStockData; later pushes overwrite entries by code and
     * never remove them.
     */
    private val stockInfoMap: MutableMap<String, OverlapStockInfo> = mutableMapOf()
    private var stockList: MutableList<OverlapStockInfo> = mutableListOf()
    /**
     * Rows currently shown; callers can read it, but only updateDataList replaces it.
     */
    var dataList: MutableList<OverlapStockInfo> = mutableListOf()
        private set
    private var selectedItem: OverlapStockInfo? = null
    private var stockInfo: EQBasicStockInfo = EQBasicStockInfo()
    /**
     * Stock read from SettingConfig for the current stock and chart kind; updateSelection marks
     * the stock equal to it as selected.
     */
    private var defaultSelection: EQBasicStockInfo? = null
    private var dialogType: DialogType = DialogType.DAY_1_LINE_CHART
    private var itemEventListener: OverlapListItemEventListener? = null
    /**
     * When non-null, this replaces dialogType.isFenshi in isFenshiMode.
     */
    private var fenshiOverride: Boolean? = null

    override fun getItemCount(): Int = dataList.size

    /**
     * Maps the row's type to a view type: 1 is a group header, 3 a more row, and anything else, or
     * a missing row, a stock row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItemAt(position)?.type ?: VIEW_TYPE_ITEM_ALT) {
            1 -> VIEW_TYPE_GROUP_ALT
            3 -> VIEW_TYPE_DEFAULT
            else -> VIEW_TYPE_ITEM_ALT
        }
    }

    /**
     * A more row's expand toggle rebuilds dataList at once with that row as moreData, so its group
     * can show a different set of rows.
     */
    private val expandChangeListener = object : OnExpandChangeListener {
        override fun onExpandChanged(data: OverlapStockInfo?) {
            updateDataList(groupInfoList, data, false)
        }
    }

    /**
     * Receives row events from the view holders, acts on them here first, then passes them to the
     * host's listener.
     */
    private val itemListener: OverlapListItemEventListener = object : OverlapListItemEventListener {
        override fun onTitleLabelClick(titleLabel: OverlapTitleLabel, itemData: OverlapStockInfo) {
            jumpForTitleLabel(titleLabel)
            itemEventListener?.onTitleLabelClick(titleLabel, itemData)
        }

        // Example: stockList [A, B(invalid), C, A] is deduplicated by market and code to [A, B,
        // C]. Valid stocks give [A, C], so a tap on C jumps with index 1, not 2.
        override fun onItemClick(itemData: OverlapStockInfo) {
            val list = arrayListOf<OverlapStockInfo>()
            var index = 0
            var validIndex = 0
            // Only valid stocks are passed on, so the index counts valid stocks only
            this@OverlapListAdapter.stockList.distinctBy { Stock.Key.of(it.marketId, it.stockCode) }
                .forEach { stockInfo ->
                    if (stockInfo.isValid) {
                        list.add(stockInfo)
                        if (stockInfo == itemData) {
                            index = validIndex
                        }
                        validIndex++
                    }
                }
            reportItemClick(itemData)
            CurveNeedProxyUtil.curveNeedProxyApi.CommonToolsKt_jumpToFenshiWithCodeList(index, list)
            itemEventListener?.onItemClick(itemData)
        }

        // In this adapter onItemDelete means the row's overlap toggle. Tapping the selected stock
        // clears the overlap, in PAN_KOU_TAB mode only. Tapping another stock selects it only if
        // OverlapHelper accepts it as an overlap.
        override fun onItemDelete(itemData: OverlapStockInfo?) {

            itemData?.let {
                if (it == selectedItem) {
                    if (getOverlapMode() == OverlapMode.PAN_KOU_TAB) {
                        it.isSelected = false
                        selectedItem = null
                        // A null argument tells the host that no stock is overlapped now.
                        itemEventListener?.onItemDelete(null)
                        OverlapHelper.cancelOverlapInMode(stockInfo, OverlapMode.PAN_KOU_TAB)
                        postRefresh()
                    }
                } else {
                    if (isOverlapAllowed(it)){
                        if (selectItem(it)) {
                            postRefresh()
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks OverlapHelper to register the row's stock as an overlap on the current stock; selection
     * goes ahead only when this returns true.
     */
    private fun isOverlapAllowed(item: OverlapStockInfo):Boolean{
           return OverlapHelper.addOverlap(stockInfo, EQBasicStockInfo(item.mStockName,item.mStockCode,item.mMarket),5, overlapMode, context, isFenshiMode)
    }

    /**
     * Clears every stock's flag, sets the flag on the matching one, and posts the change to the
     * host. It returns false and does nothing when the item is already selected. Passing null
     * deselects all stocks.
     */
    private fun selectItem(itemData: OverlapStockInfo?): Boolean {
        var selected = false
        if (itemData != selectedItem) {
            stockList.forEach {
                it.isSelected = false
                if (it == itemData) {
                    it.isSelected = true
                }
            }
            selectedItem = itemData
            selected = true

            postSelectionChanged(itemData)
        }

        return selected
    }

    /**
     * Only OverlapJumpTitleLabel labels do anything here: they log the click against the current
     * stock and open the label's URL.
     */
    private fun jumpForTitleLabel(titleLabel: OverlapTitleLabel) {
        if (titleLabel is OverlapJumpTitleLabel) {
            UnifiedCbasDataUploader.logEvent(
                "mob_newfenshi_pankou_qigufenxi", Action.CLICK, mutableMapOf(
                    "marketId" to stockInfo.marketId,
                    "stock" to stockInfo.stockCode
                )
            )
            CurveNeedProxyUtil.curveNeedProxyApi.ClientHtmlJump_jumpToUrl(titleLabel.getUrl(), "", 2804)
        }

    }

    /**
     * Unknown view types fall back to a stock row, matching getItemViewType's default.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM_ALT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.pankou_relative_list_item, parent, false
                )
                ItemViewHolder(view)
            }
            VIEW_TYPE_GROUP_ALT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.pankou_relative_list_group, parent, false
                )
                GroupViewHolder(view)
            }
            VIEW_TYPE_DEFAULT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.pankou_relative_list_more, parent, false
                )
                MoreViewHolder(view, parent.context)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.pankou_relative_list_item, parent, false
                )
                ItemViewHolder(view)
            }
        }
    }

    /**
     * Positions beyond dataList bind nothing and leave the holder's old content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getItemAt(position)
            ?: return
        when (holder) {
            is GroupViewHolder -> holder.bind(data = itemData, mode = overlapMode, eventListener = itemListener)
            is MoreViewHolder -> holder.bind(itemData, expandChangeListener)
            is ItemViewHolder -> holder.bind(
                data = itemData,
                isOverlapEnable = isNotDay5Line(),
                overlapMode = overlapMode,
                dialogType = dialogType,
                listener = itemListener
            )
        }

    }

    private fun reportItemClick(itemData: OverlapStockInfo) {
        UnifiedCbasDataUploader.logEvent(
            "mob_newfenshi_pankou_jump", Action.CLICK,
            mutableMapOf(
                "marketId" to itemData.marketId,
                "stock" to itemData.stockCode,
                "tabName" to dialogType.cbasPrefix,
                "status" to itemData.cbasStatus.key
            )
        )
    }

    /**
     * A position at or past itemCount is logged and gives null instead of throwing.
     */
    fun getItemAt(position: Int):OverlapStockInfo?{
        return if (position < itemCount) {
            dataList[position]
        } else {
            HXLog.fenshiLogger().e(TAG, "getItem index out of bound, index $position, count $itemCount")
            null
        }
    }

    fun getOverlapMode(): OverlapMode = overlapMode

    /**
     * Reloads the saved overlap stock for the current stock and mode, applies it to stockList,
     * then redraws.
     */
    fun updateDefaultSelection() {
        defaultSelection = SettingConfig.getOverlapStock(stockInfo, isFenshiMode)
        updateSelection()
        postRefresh()
    }

    fun setOverlapMode(t: OverlapMode) {
        overlapMode = t
    }

    fun setFenshiOverride(value: Boolean?) {
        fenshiOverride = value
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo) {
        this.stockInfo = stockInfo
    }

    fun setItemEventListener(itemEventListener: OverlapListItemEventListener?) {
        this.itemEventListener = itemEventListener
    }

    /**
     * The stock list is built synchronously here so that updateSelection sees the new stocks. The
     * rows are not rebuilt, so dataList changes only on a later updateDataList.
     */
    fun setGroupInfoList(groupInfoList: MutableList<OverlapGroupInfo>) {
        this.groupInfoList = groupInfoList
        buildStockList(this.groupInfoList, false)
        updateSelection()
    }

    /**
     * Switching to another chart kind drops the current selection. The 5-day chart only redraws,
     * since selection is not used there, while other kinds reload their saved default.
     */
    fun setDialogType(dialogType: DialogType) {
        if (dialogType != this.dialogType) {
            selectedItem = null
        }
        this.dialogType = dialogType

        if (dialogType == DialogType.DAY_5_LINE_CHART) {
            postRefresh()
        } else {
            updateDefaultSelection()
        }
    }

    private fun isNotDay5Line(): Boolean = dialogType != DialogType.DAY_5_LINE_CHART

    /**
     * The three arrays are parallel. If any is null or their lengths differ, for example 3 codes
     * with 2 change values, the whole update is ignored.
     */
    fun setStockData(codeArray: Array<String>?, zdfArray: Array<String>?, colorArray: IntArray?) {
        if (codeArray == null || zdfArray == null || colorArray == null ||
            codeArray.size != zdfArray.size || codeArray.size != colorArray.size
        ) {
            return
        }
        for (index in codeArray.indices) {
            val stockInfo = OverlapStockInfo(codeArray[index], zdfArray[index], colorArray[index])
            stockInfoMap[codeArray[index]] = stockInfo
        }

        refreshWithStockMap()
    }

    /**
     * A null or empty map is ignored. Otherwise each group applies the counts, and both lists are
     * rebuilt and swapped in later.
     */
    fun updateUpAndDown(upAndDownMap:Map<String,Int>?) {
        if(upAndDownMap == null || upAndDownMap.isEmpty()){
            return
        }
        groupInfoList.forEach {
            it.updateUpNumFromMap(upAndDownMap)
        }
        buildStockList(groupInfoList, true)
        updateDataList(groupInfoList, null, true)
    }

    /**
     * Gathers every group's stocks into a new list and also hands it to
     * HQAimeManager_updatePankouData right away. With isAsync the new list replaces stockList only
     * when the posted task runs, so code that reads stockList before then still sees the old list.
     */
    private fun buildStockList(groupInfoList: MutableList<OverlapGroupInfo>, isAsync: Boolean) {
        val list = mutableListOf<OverlapStockInfo>()
        for (groupInfo in groupInfoList) {
            groupInfo.copyStocksTo(list)
        }
        if (isAsync) {
            GlobalHandler.post {
                stockList = list
            }
        } else {
            stockList = list
        }
        CurveNeedProxyUtil.curveNeedProxyApi.HQAimeManager_updatePankouData(list, stockInfo)
    }

    /**
     * Fenshi-mode flag used for the overlap and saved-selection calls; the override wins over the
     * chart kind.
     */
    private val isFenshiMode
        get() = fenshiOverride ?: dialogType.isFenshi

    /**
     * Merges the stored quotes into the groups, then rebuilds both lists.
     */
    private fun refreshWithStockMap() {
        groupInfoList.forEach {
            it.updateZdfFromMap(stockInfoMap)
        }

        buildStockList(groupInfoList, true)
        updateDataList(groupInfoList, null, true)
    }

    /**
     * Does nothing on the 5-day chart. If several stocks equal defaultSelection, the last one
     * found is selected. When the list is not empty, the host is told the result again even if
     * selectItem saw no change.
     */
    private fun updateSelection(){
        if (isNotDay5Line()) {
            var finalSelector: OverlapStockInfo? = null
            for (stock in stockList) {
                val select = stock == defaultSelection
                stock.isSelected = select
                if (select) {
                    finalSelector = stock
                }
            }

            selectItem(finalSelector)

            if (stockList.isNotEmpty()) {
                postSelectionChanged(finalSelector)
            }
        }
    }

    /**
     * Clears only the local selection and redraws; the host listener and OverlapHelper are not
     * told.
     */
    fun clearSelection() {
        if (selectedItem != null) {
            selectedItem?.isSelected = false
            selectedItem = null
            postRefresh()
        }
    }

    /**
     * Concatenates each group's display rows, where moreData tells the group whose more row was
     * toggled. The returned list is built now, but with isAsync dataList and the redraw change
     * only when the posted task runs.
     */
    fun updateDataList(
        groupInfoList: MutableList<OverlapGroupInfo>,
        moreData: OverlapStockInfo?,
        isAsync: Boolean
    ): List<OverlapStockInfo> {
        val list = mutableListOf<OverlapStockInfo>()
        for (groupInfo in groupInfoList) {
            list.addAll(groupInfo.getDisplayList(moreData))
        }
        if (isAsync) {
            GlobalHandler.post {
                dataList = list
                notifyDataSetChanged()
            }
        } else {
            dataList = list
            notifyDataSetChanged()
        }

        return list
    }

    private fun postRefresh() {
        GlobalHandler.post {
            notifyDataSetChanged()
        }
    }

    /**
     * Selection changes reach the host through onItemDelete, with null meaning nothing is
     * selected.
     */
    private fun postSelectionChanged(itemData: OverlapStockInfo?) {
        GlobalHandler.post {
            itemEventListener?.onItemDelete(itemData)
        }
    }

    companion object {
        private const val TAG = "OverlapListAdapter"
        const val MAX_DISPLAY_COUNT = 6
        private const val VIEW_TYPE_DEFAULT = 3
        const val VIEW_TYPE_GROUP_ALT = 1
        const val VIEW_TYPE_ITEM_ALT = 2
        /**
         * Public names for the same numbers as the alt constants, so callers can check row kinds.
         */
        const val VIEW_TYPE_GROUP = VIEW_TYPE_GROUP_ALT
        const val VIEW_TYPE_ITEM = VIEW_TYPE_ITEM_ALT
        const val VIEW_TYPE_MORE = VIEW_TYPE_DEFAULT
    }

    class GroupViewHolder(private val groupView: View) : RecyclerView.ViewHolder(groupView) {

        private val mGroupLeftSpace: View by lazy {
            groupView.findViewById(R.id.group_left_space)
        }
        private val mGroupTv: TextView by lazy {
            groupView.findViewById(R.id.group_tv)
        }
        private val mTitleLabel: ImageView by lazy {
            groupView.findViewById(R.id.iv_title_label)
        }

        fun bind(data: OverlapStockInfo, mode: OverlapMode, eventListener: OverlapListItemEventListener) {
            mGroupTv.text = data.groupName.orEmpty()
            // Odd group indexes show a left spacer, so groups 1, 3, 5 are indented and 0, 2, 4 are
            // not.
            mGroupLeftSpace.visibility = if (data.groupItemIndex % 2 != 0) View.VISIBLE else View.GONE
            bindTitleLabel(data, mode, eventListener)
        }

        private fun bindTitleLabel(itemData: OverlapStockInfo, mode: OverlapMode, listener: OverlapListItemEventListener) {
            // In other modes the label view is left as it is.
            if (mode == OverlapMode.PAN_KOU_TAB) {
                val titleLabel = itemData.titleLabel
                // A null listener removes any click handler left from the view's earlier binding.
                mTitleLabel.setOnClickListener(titleLabel?.let { itemLabel ->
                    View.OnClickListener {
                        listener.onTitleLabelClick(itemLabel, itemData)
                    }
                })

                val drawable: Drawable? = titleLabel?.imageId
                    ?.let { ContextCompat.getDrawable(mTitleLabel.context, it) }
                mTitleLabel.setImageDrawable(drawable)
                // INVISIBLE, not GONE, so the header keeps the same layout with or without a
                // label.
                mTitleLabel.visibility = if (titleLabel != null) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    class MoreViewHolder(private val moreView: View, private val context: Context) : RecyclerView.ViewHolder(moreView) {
        private val moreTv: TextView by lazy {
            moreView.findViewById(R.id.more_tv)
        }
        private val moreIv: ImageView by lazy {
            moreView.findViewById(R.id.more_iv)
        }

        fun bind(
            data: OverlapStockInfo, listener: OnExpandChangeListener
        ) {

            moreIv.setImageResource(
                CommonThemeManager.getDrawableRes(context, R.drawable.icon_list_open_new)
            )
            updateExpandState(data)

            // The click flips the data's state, updates this row at once, then rebuilds the
            // adapter rows through the listener.
            moreView.setOnClickListener {
                data.apply {
                    toggleExpand()
                    updateExpandState(data)
                    listener.onExpandChanged(data)
                }
            }
        }

        private fun updateExpandState(data: OverlapStockInfo?) {

            if (data?.isMoreExpand == true) {
                moreTv.text = context.resources.getString(R.string.expandable_view_hide)
                // When the list is expanded the arrow is turned 180 degrees to point the other
                // way.
                moreIv.rotation = 180f
            } else {
                moreTv.text = context.resources.getString(R.string.expandable_view_show)

                moreIv.rotation = 0f
            }
        }

    }

    /**
     * Holds only views that are OverlapListItemView; for any other view bind does nothing.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var listItemView: OverlapListItemView? = null

        init {
            if (itemView is OverlapListItemView) {
                listItemView = itemView
            }
        }

        fun bind(
            data: OverlapStockInfo,
            isOverlapEnable: Boolean,
            overlapMode: OverlapMode,
            dialogType: DialogType,
            listener: OverlapListItemEventListener
        ) {
            listItemView?.update(data, isOverlapEnable, overlapMode, dialogType, listener)
        }
    }
    /**
     * Told after a more row changes its expand state, with that row's data.
     */
    interface OnExpandChangeListener {
        fun onExpandChanged(data: OverlapStockInfo?)
    }
}
