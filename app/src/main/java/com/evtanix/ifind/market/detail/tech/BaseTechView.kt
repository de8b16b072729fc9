/*
 * Shows a vertical list of technical-indicator setting rows and lets the user switch them on or
 * off, open their settings or introductions, and reorder them. The constructor stores orderType
 * and calls init, which runs initData to build allList: the rows made from TechConfigManager's
 * function list come first, then the subclass's ordered indicator ids. TechListAdapter reads
 * allList by position, and each element's kind (a MyTechItemBean with an itemType, or a plain Int
 * id) picks a divider, title, tab-segment or indicator row. Switch and tab changes are written
 * back through TechConfigManager. The sort popup replaces orderList and the matching tail of
 * allList, and resetView rebuilds everything through initData.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.hexinuilib.component.sortview.DragSortListView
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

import java.util.LinkedList

/**
 * Subclasses supply the default config type, the ordered id list, the mapping from a function-list
 * key to a row item, and the fenshi flag that picks the sort popup's title. The view is its own
 * click listener for the introduce, setting and sort-setting views of indicator and title rows.
 */
abstract class BaseTechView: LinearLayout, View.OnClickListener {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. A
     * MyTechItemBean whose itemType is -1 falls back to ITEM_TYPE_TECH.
     */
    val ITEM_TYPE_LINE: Int = 0
    val ITEM_TYPE_TAB: Int = 1
    val ITEM_TYPE_TITLE: Int = 2

    /**
     *  指标项类型，也是默认类型
     */
    val ITEM_TYPE_TECH: Int = 3

    /**
     * Config key used both to read the function list and to save the order. When it is empty,
     * getSystemList reads with getDefaultType instead, but updateOrder still receives the stored
     * value.
     */
    var orderType: String = ""
    /**
     * Row items built from the function list; they form the head of allList.
     */
    private var systemList: LinkedList<Any>? = null
    /**
     * Indicator ids in display order. allList ends with the same values, and the sort popup
     * replaces them in both places together.
     */
    private var orderList: LinkedList<Int>? = null

    /**
     * Backing data for TechListAdapter: systemList items followed by orderList items. Each
     * initData call replaces it with a new list.
     */
    var allList: ArrayList<Any>? = null

    var recyclerView: RecyclerView? = null
    var adapter: TechListAdapter? = null

    /**
     * Built on the first sort click and reused for every later one.
     */
    private var popupManager: PopupDialogManager? = null
    private var sortListView: DragSortListView? = null
    private var sortItemAdapter: MyTechSortItemAdapter? = null

    /**
     * orderType is assigned before init so that getSystemList sees it. Because init runs inside
     * this constructor, the abstract methods it reaches are called before a subclass's own
     * property initializers and constructor body have run.
     */
    constructor(context: Context, orderType: String) : super(context) {
        this.orderType = orderType
        init()
    }

    /**
     * Data is built before the adapter exists. The adapter reads allList on demand, so later
     * initData calls only need a notifyDataSetChanged.
     */
    fun init() {
        initData()
        recyclerView = RecyclerView(context)
        adapter = TechListAdapter()
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // One-pixel line in the main line color, drawn between rows as an item decoration.
        var divider = CommonDivider(
                resources.getDimensionPixelSize(R.dimen.line_width_1px),
                SkinManager.getInstance().getColor(R.color.common_main_line_color))
        recyclerView?.addItemDecoration(divider)

        addView(recyclerView)
    }

    /**
     * Rebuilds from scratch with the system part first and the order part second. Example: two
     * usable function keys and getOrderList returning [5, 3] give allList [itemA, itemB, 5, 3].
     */
    open fun initData() {
        orderList = getOrderList() as LinkedList<Int>?
        systemList = getSystemList() as LinkedList<Any>
        allList = ArrayList()
        if (systemList != null) {
            allList?.addAll(systemList!!)
        }
        if (orderList != null) {
            allList?.addAll(orderList!!)
        }
    }

    /**
     * Reached only from a tab row's introduce icon, and only when that row's display style equals
     * the default style. It first dispatches a CbasModel event, then opens a page with a
     * TechIntroduceModel that carries a title, an image and a BidIntroduceView.
     */
    private fun onIntroduceClick() {
        val cbasModel = CbasModel(1, "zbsm", null, null)
        HxModuleManager.getInstance()
                .dispatch("ifind", ModuleEvent(4233, cbasModel))

        val title = resources.getString(R.string.ifind_string_tech_fenshi_bidpoint)
        val imageResId = R.drawable.img_detail_explain_bid
        val view = BidIntroduceView(context)
        val model = TechIntroducePage.TechIntroduceModel(title, imageResId, null, view)

        // The model is wrapped in an EQGotoParam and executed against the activity found from this
        // view's context.
        val action = EQGotoFrameAction(1, 11084)
        action.param = EQGotoParam(0, model)
        ModuleProxy.executeAction(AppProvider.findActivityFrom(context), action)
    }

    /**
     * The introduce and setting views share one path. Their tag, set in onBindViewHolder, holds
     * the techId, which is sent inside an EQParam of a goto-frame action dispatched as a module
     * event. The sort-setting view of a title row opens the popup, and any other id is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        var jump = false
        if (R.id.item_introduce == id) {
            jump = true
        } else if (R.id.item_setting == id) {
            jump = true
        }
        if (jump) {
            // The tag is either techStruct.techId or, when that is null, the list element itself.
            var techKey = v!!.tag
            val action = EQGotoFrameAction(1, 11100)
            action.param = EQParam(0, techKey)
            HxModuleManager.getInstance().dispatch("ifind",
                    ModuleEvent(4097, action))
        } else {
            if (R.id.item_sort_setting == id) {
                showSortPopup()
            }
        }
    }

    /**
     * The first call builds the popup around a new sort list whose adapter receives orderList. The
     * popup's height is taken from this view's height at that moment. Later calls give the
     * existing adapter the current orderList and refresh it before showing.
     */
    private fun showSortPopup() {
        var titleId = if (isFenshi()) R.string.ifind_string_tech_fenshi_sort else R.string.ifind_string_tech_kline_sort
        if (popupManager == null) {
            popupManager = PopupDialogManager.Builder(context)
                    .setMiddleTextId(titleId)
                    .setLeftTextId(R.string.button_cancel)
                    .setContentView(getSortListView())
                    .setHeight(height)
                    .setPadding(0)
                    .setOnFunctionClickListener(object : PopupDialogManager.OnFunctionClickListener {
                        override fun onFunctionClick(key: Int, view: View) {
                            // Only function key 2 applies the new order; other keys do nothing
                            // here. Example: allList [A, B, 5, 3, 8] with the adapter holding [3,
                            // 8, 5] becomes [A, B], then [A, B, 3, 8, 5], and orderList becomes
                            // [3, 8, 5] before it is saved under orderType.
                            if (key == 2) {
                                if (orderList != null && allList != null) {
                                    allList?.removeAll(orderList!!)
                                }

                                orderList?.clear()
                                // If the adapter returns no ids, orderList stays empty and allList
                                // keeps only its system part.
                                sortItemAdapter?.getTechIds()?.let {
                                    orderList?.addAll(it)
                                }

                                orderList?.let { allList?.addAll(it) }
                                adapter?.notifyDataSetChanged()
                                TechConfigManager.instance.updateOrder(orderType, orderList)
                            }
                        }
                    })
                    .build()
        } else {
            sortItemAdapter?.setTechIds(orderList)
            sortItemAdapter?.notifyDataSetChanged()
        }
        popupManager?.show()
    }

    /**
     * Called only while the popup is first being built. It inflates the drag list detached, makes
     * it fill the popup, and creates sortItemAdapter over orderList, so that adapter exists from
     * here on.
     */
    private fun getSortListView(): View? {
        sortListView = LayoutInflater.from(context).inflate(R.layout.layout_drag_sort_list_view, null, false) as DragSortListView?
        sortListView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        sortListView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        sortItemAdapter = MyTechSortItemAdapter(context, orderList)
        sortListView?.adapter = sortItemAdapter
        sortListView?.setDivider(ColorDrawable(SkinManager.getInstance().getColor(R.color.common_main_line_color)))
        sortListView?.dividerHeight = resources.getDimensionPixelSize(R.dimen.line_width_1px)
        return sortListView
    }

    /**
     * A null result leaves allList with only the system rows and gives the sort adapter no ids.
     */
    abstract fun getOrderList(): List<Int>?

    private fun getSystemList(): List<Any> {
        // Returns a new LinkedList, which is why initData's cast to LinkedList succeeds.
        var newList = LinkedList<Any>()
        // An empty orderType falls back to the subclass's default config type.
        var technicalKey = if (TextUtils.isEmpty(orderType)) getDefaultType() else orderType
        val list = TechConfigManager.instance.getFunctionList(technicalKey)

        list?.let { list ->
            for (key in list) {
                // Each key is cast to String, and keys that getTechItem maps to null are skipped,
                // so they never get a row.
                val techItem = getTechItem(key as String) ?: continue
                newList.add(techItem)
            }
        }
        return newList
    }

    abstract fun getDefaultType(): String

    /**
     * Returning null leaves that key out of the list.
     */
    abstract fun getTechItem(key: String): Any?

    abstract fun isFenshi(): Boolean

    fun getString(strId: Int): String {
        return resources.getString(strId)
    }

    /**
     * check is a solid drawable in the common_main color and is passed with bodyDrawable to the
     * background call below. Text size and corner radius come from the DP_14 and DP_4 dimensions.
     */
    private fun createTab(res: Int, bodyDrawable: Drawable): QMUITabSegment.Tab {
        var tab = QMUITabSegment.Tab(resources.getString(res))

        var check: Drawable = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.common_main))
                .build()

        // 设定tab的颜色
        tab.U(SkinManager.getInstance().getColor(R.color.common_assist_text_color),
                SkinManager.getInstance().getColor(R.color.ifind_color_ffffff_ffffff))
        // 设置tab的背景样式（选中与未选中）
        tab.E(bodyDrawable, check)

        // 字体大小
        tab.V(resources.getDimensionPixelSize(R.dimen.DP_14))
        // 圆角弧度
        tab.N(context.resources.getDimension(R.dimen.DP_4))

        return tab
    }

    /**
     * A border is drawn only when showTabBorder is true and the tab is neither first nor last; a
     * null flag acts like false. Example: with three tabs and the flag set, only the middle tab
     * gets the stroke, and the outer two are transparent.
     */
    private fun createSegmentTab(resId: Int, headOrTail: Boolean, showTabBorder: Boolean?): QMUITabSegment.Tab {
        var body: Drawable

        if (showTabBorder == true && !headOrTail) {
            body = HxDrawableUtil.newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColor(R.color.transparent))
                    .stroke(1, SkinManager.getInstance().getColor(R.color.common_main_line_color))
                    .build()
        } else {
            body = HxDrawableUtil.newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColor(R.color.transparent))
                    .build()
        }

        return createTab(resId, body)
    }

    /**
     * Holds the plain divider view created in onCreateViewHolder; there is nothing to bind.
     */
    inner class LineViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)
    }

    /**
     * Uses the indicator-row layout, so both views come from item_name and item_sort_setting and
     * may be null if the layout lacks them.
     */
    inner class TitleViewHolder : RecyclerView.ViewHolder {
        val nameView: TextView?
        val settingView: TextView?

        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(R.id.item_name)
            settingView = itemView.findViewById(R.id.item_sort_setting)
        }
    }

    /**
     * The segment comes from the cfq_button view of the shared row layout.
     */
    inner class TabViewHolder : RecyclerView.ViewHolder {
        val nameView: TextView?
        val introduceView: ImageView?
        val segment: QMUITabSegment?

        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(R.id.item_name)
            introduceView = itemView.findViewById(R.id.item_introduce)
            segment = itemView.findViewById(R.id.cfq_button)
        }
    }

    /**
     * Each view is nullable, and onBindViewHolder configures only the ones that are present.
     */
    inner class TechViewHolder : RecyclerView.ViewHolder {
        val nameView: TextView?
        val introduceView: ImageView?
        val checkButton: SwitchButton?
        val settingView: ImageView?

        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(R.id.item_name)
            introduceView = itemView.findViewById(R.id.item_introduce)
            checkButton = itemView.findViewById(R.id.item_check_button)
            settingView = itemView.findViewById(R.id.item_setting)
        }
    }

    /**
     * Reads allList directly without copying or diffing, so every change to allList must be
     * followed by notifyDataSetChanged.
     */
    inner class TechListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Example: a MyTechItemBean with itemType 2 returns ITEM_TYPE_TITLE. A bean with itemType
         * -1, an Int id, or any other element all return ITEM_TYPE_TECH.
         */
        override fun getItemViewType(position: Int): Int {
            var item = allList?.get(position)
            if (item is MyTechItemBean) {
                if (item.itemType != -1) {
                    return item.itemType
                }
            }
            if (item is Int) {
                return ITEM_TYPE_TECH
            }
            return ITEM_TYPE_TECH
        }

        override fun getItemCount(): Int {
            return allList?.size ?: 0
        }

        /**
         * Any type code not listed here also gets a TechViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder
            if (viewType == ITEM_TYPE_TECH) {
                var view = LayoutInflater.from(context).inflate(R.layout.layout_tech_check_item, parent, false)
                viewHolder = TechViewHolder(view)
            } else if (viewType == ITEM_TYPE_TITLE) {
                // Inflating with a null parent drops the layout params from the XML, so a 36dp
                // height is set explicitly.
                var view = LayoutInflater.from(this@BaseTechView.context)
                        .inflate(R.layout.layout_tech_check_item, null, false)
                var height = this@BaseTechView.resources.getDimensionPixelSize(R.dimen.DP_36)
                var params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                view.layoutParams = params
                viewHolder = TitleViewHolder(view)
            } else if (viewType == ITEM_TYPE_LINE) {
                // Divider rows are a plain 10dp view in the card line color, with no layout file.
                var view = View(this@BaseTechView.context)
                var height = this@BaseTechView.resources.getDimensionPixelSize(R.dimen.DP_10)
                var params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                view.layoutParams = params
                view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_card_line_color))
                viewHolder = LineViewHolder(view)
            } else if (viewType == ITEM_TYPE_TAB) {
                var view: View
                view = LayoutInflater.from(this@BaseTechView.context).inflate(R.layout.layout_tech_check_item, parent, false)
                viewHolder = TabViewHolder(view)
            } else {
                var view: View
                view = LayoutInflater.from(this@BaseTechView.context).inflate(R.layout.layout_tech_check_item, parent, false)
                viewHolder = TechViewHolder(view)
            }
            return viewHolder
        }

        /**
         * Reads the element at the same position that getItemViewType used, so the holder's kind
         * matches the element's kind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item: Any? = allList?.get(position)
            if (holder is TechViewHolder) {
                val techStruct: MyTechStruct
                // A bean shows its itemName with isEnabled as the switch state. Otherwise the
                // element must be an Int id, and when TechConfigManager has no struct for it the
                // row is left unbound.
                if (item is MyTechItemBean) {
                    techStruct = MyTechStruct(item.itemName, item.isEnabled)
                } else {
                    techStruct = TechConfigManager.instance.getTechStruct(item as Int) ?: return
                }

                var techId = techStruct.techId ?: item
                holder.let {
                    if (it.introduceView != null) {
                        // The click listener and tag are set only when the view is shown. Hidden
                        // views are set to GONE and keep whatever listener they had before.
                        var visiable = if (techStruct.hasIntroduce) {
                            it.introduceView?.setOnClickListener(this@BaseTechView)
                            it.introduceView?.tag = techId
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        it.introduceView?.visibility = visiable
                    }

                    if (it.settingView != null) {
                        var visiable = if (techStruct.isCanSet) {
                            it.settingView?.setOnClickListener(this@BaseTechView)
                            it.settingView?.tag = techId
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        it.settingView?.visibility = visiable
                    }

                    // The previous binding's listener is cleared before setCheckedImmediately, so
                    // setting the state from the model does not write a setting for another item.
                    it.checkButton?.setOnCheckedChangeListener(null)

                    // 显示开关按钮
                    if (it.checkButton != null) {
                        var visiable = if (techStruct.isHasSwitch) {
                            it.checkButton?.setCheckedImmediately(techStruct.isOpen)
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        it.checkButton?.visibility = visiable
                    }

                    // The struct and element are captured for the listener, which outlives this
                    // call.
                    val theTechStruct = techStruct
                    val theItem = item
                    it.checkButton?.setOnCheckedChangeListener { button, checked ->
                        if (theTechStruct.isOpen != checked) {
                            theTechStruct.isOpen = checked
                            if (theItem is Int) {
                                TechConfigManager.instance.putTechStruct(theItem, theTechStruct)
                            } else if (theItem is MyTechItemBean) {
                                TechConfigManager.instance.putSetting(theItem.techKey, checked)
                            }
                        }
                    }

                    it.nameView?.text = techStruct.techName
                }

            } else if (holder is TitleViewHolder) {
                // Title rows bind only bean elements. Their setting view has the item_sort_setting
                // id, so a click goes through onClick to showSortPopup.
                if (item is MyTechItemBean) {
                    holder.also {
                        it.nameView?.text = item.itemName
                        it.nameView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                        if (item.isEnabled) {
                            it.settingView?.visibility = View.VISIBLE
                            it.settingView?.setOnClickListener(this@BaseTechView)
                        } else {
                            it.settingView?.visibility = View.GONE
                        }
                    }
                }
            } else if (holder is TabViewHolder) {
                if (item is MyTechItemBean) {

                    // config may be null, and each use below checks it, so a bean without a
                    // display config gets a segment with no tabs.
                    var config = item.displayConfig

                    holder.also {
                        it.nameView?.text = item.itemName
                        it.segment?.visibility = View.VISIBLE
                        it.segment?.setHasIndicator(false)
                        // The introduce listener is set whenever isCheckable is true, but it acts
                        // only for the default display style.
                        if (config?.isCheckable != null && config?.isCheckable!!) {
                            it.introduceView?.setOnClickListener {
                                if (config?.style == MyTechItemBean.getDefaultDisplayStyle()) {
                                    onIntroduceClick()
                                }
                            }
                            it.introduceView?.visibility = View.VISIBLE
                        } else {
                            it.introduceView?.visibility = View.GONE
                        }

                        val bodyDrawable:Drawable = HxDrawableUtil.newBuilder(0)
                                .solidColor(SkinManager.getInstance().getColor(R.color.transparent))
                                .stroke(1, SkinManager.getInstance().getColor(R.color.common_main_line_color))
                                .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                                .build()


                        // Height is 30dp and width is 65dp per tab. Example: three resIds give
                        // 195dp. Without resIds the width is left as it was.
                        var params = it.segment?.layoutParams
                        params?.height = this@BaseTechView.context.resources.getDimensionPixelSize(R.dimen.DP_30)
                        var resIds = config?.resIds

                        var count = resIds?.size
                        if (count != null && params != null) {
                            params?.width = count * this@BaseTechView.context.resources
                                    .getDimensionPixelSize(R.dimen.DP_65)
                        }
                        it.segment?.layoutParams = params


                        it.segment?.background = bodyDrawable




                        // A recycled segment still holds the tabs and listeners of the item it
                        // showed before, so both are cleared first.
                        it.segment?.clearOnTabSelectedListeners()
                        it.segment?.reset()

                        it.segment?.addOnTabSelectedListener(object: QMUITabSegment.OnTabSelectedListener {
                            override fun onTabSelected(index: Int) {
                                // keys line up with tab indices, and the bounds check skips tabs
                                // that have no key.
                                var cbasContent = config?.keys

                                cbasContent?.let {
                                    if (index >= 0 && index < it.size) {
                                        var cbasModel = CbasModel(1,
                                                it.get(index), null, null)
                                        cbasModel.isAppendPageCbas = false
                                        HxModuleManager.getInstance().dispatch("ifind",
                                                ModuleEvent(4233, cbasModel))
                                    }
                                }
                                // selectedIndex chooses how the choice is saved. The primary style
                                // stores a boolean that is true only for tab 1, the secondary
                                // style stores the tab index, and any other value only sends the
                                // event.
                                if (config?.selectedIndex != null && config?.selectedIndex == MyTechItemBean.getPrimaryDisplayStyle()) {
                                    TechConfigManager.instance.putSetting((item as MyTechItemBean).techKey, index == 1)
                                } else if (config?.selectedIndex!= null && config?.selectedIndex == MyTechItemBean.getSecondaryDisplayStyle()) {
                                    TechConfigManager.instance.putSetting((item as MyTechItemBean).techKey, index)
                                }
                            }

                            override fun onTabUnselected(index: Int) {

                            }

                            override fun onTabReselected(index: Int) {
                            }

                            override fun onDoubleTap(index: Int) {
                            }

                        })
                        // Tabs are appended on every bind after the segment has been cleared, so a
                        // recycled TabViewHolder only shows the tabs of the current item.
                        config?.resIds?.let { resIds ->
                            for (i in 0..resIds.size -1) {
                                // type is true for the first and last tab, so only inner tabs can
                                // get a border.
                                var type = i == 0 || i == resIds.size - 1
                                it.segment?.addTab(this@BaseTechView.createSegmentTab(resIds[i], type, config?.isDefaultChecked))
                            }
                        }


                        // For the primary style, an enabled item selects tab 1 and a disabled one
                        // selects tab 0. For the secondary style, numericValue is selected only if
                        // it is a valid tab index; otherwise no selectTab call is made.
                        if (config?.selectedIndex != null && config?.selectedIndex == MyTechItemBean.getPrimaryDisplayStyle()) {
                            if (item.isEnabled) {
                                it.segment?.selectTab(1)
                            } else {
                                it.segment?.selectTab(0)
                            }
                        } else if (config?.selectedIndex!= null && config?.selectedIndex == MyTechItemBean.getSecondaryDisplayStyle()) {
                            if (item.numericValue >= 0 &&
                                    item.numericValue < config?.resIds!!.size) {
                                it.segment?.selectTab(item.numericValue)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds allList from the current config and subclass data, then redraws every row.
     */
    fun resetView() {
        initData()
        adapter?.notifyDataSetChanged()
    }
}
