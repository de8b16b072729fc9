/*
 * Renders a home-page card with a tab strip and up to three ranked hot-event rows, each row
 * carrying wrapping tag labels. Tab titles come from the model's sub view models, and
 * selectedIndex ties everything together: beforeRequest copies the selected sub-model's net
 * settings into the shared model, and click strings and the more-link depend on it too. Switching
 * tabs clears hotList and reissues the request. refreshView parses the reply into
 * HeatListResponseModel and feeds the first three entries to fixed ItemViewHolders. Concept and
 * company labels route to different frames when tapped, and all other labels stay inert.
 */
package com.evtanix.android.component.homepage.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.homepage.model.HeatListResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.CellViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.model.NewBaseResponseModel
import com.qmuiteam.qmui.widget.QMUITabSegment

import org.json.JSONObject

class HomePageHotListViewItem : BaseTitleViewItem(), QMUITabSegment.OnTabSelectedListener {

    private lateinit var llContainer: LinearLayout

    private lateinit var tabSegment: CommonStyleQMUITabSegment

    /**
     * Current tab position, seeded from the "defaultIndex" ext value; it also picks the sub-model,
     * the click-string suffix and the startDate query value.
     */
    private var selectedIndex = 0

    private val tabTitles: MutableList<String> = mutableListOf()

    /**
     * Holds the last non-empty list received; refreshView checks whether it is empty to decide if
     * a failed reply should show the retry view.
     */
    var hotList: MutableList<HeatListResponseModel.Data> = mutableListOf()

    /**
     * Filled with exactly three holders in initContainerView, so a reply longer than three shows
     * only its first three entries.
     */
    private val itemViewHolders: MutableList<ItemViewHolder> = mutableListOf()

    @SuppressLint("InflateParams")
    override fun initContainerView(): ViewGroup {
        setContentView(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_home_page_hot_events_list, null))
        llContainer = getContentView()!!.findViewById(R.id.ll_container)
        tabSegment = getContentView()!!.findViewById(R.id.qmui_tab_segment)
        // "defaultIndex" must be present and numeric, or the cast throws; a value of 1.0 becomes
        // tab 1.
        selectedIndex = (mModel.jsonModel.getExtValue("defaultIndex") as Double).toInt()
        // Runs after selectedIndex is read because initTab hands that index to the segment as the
        // initial selection.
        initTab()
        // Three identical rows are inflated up front and reused for every reply instead of being
        // rebuilt per item.
        var itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_event_view, null)
        itemViewHolders.add(ItemViewHolder(itemView))
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_event_view, null)
        itemViewHolders.add(ItemViewHolder(itemView))
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_event_view, null)
        itemViewHolders.add(ItemViewHolder(itemView))
        itemViewHolders.forEach {
            llContainer.addView(it.root)
        }
        // The loading view stays until refreshView swaps in content, no-data or retry.
        this.showLoadingView()
        return getContentView() as ViewGroup
    }

    override fun addCommonPage() {
        (getContentView() as LinearLayout).addView(getCommonPage())
    }


    private fun initTab() {
        tabSegment.reset()
        mModel?.jsonModel?.subViewModel?.forEach {
            // A null title becomes an empty string so tab positions stay aligned with subViewModel
            // indices.
            tabTitles.add(it.title ?: "")
        }
        tabSegment.initTab(tabTitles)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setmSelectedIndex(selectedIndex)
        tabSegment.notifyDataChanged()
        tabSegment.addOnTabSelectedListener(this)
    }


    override fun onTabReselected(index: Int) {
    }

    override fun onDoubleTap(index: Int) {
    }

    override fun onTabUnselected(index: Int) {
    }

    override fun onTabSelected(index: Int) {
        // Tapping the already selected tab does nothing: no event is sent and no request is made.
        if (selectedIndex != index) {
            selectedIndex = index
            // Sent after selectedIndex changes, so the click string carries the newly selected
            // tab's suffix.
            MiddlewareProxy.sendCbasJump(buildClickStr(), -1)
            //切换 tab ，重新请求数据
            if (mModel is CellViewModel) {
                // Clearing hotList first means a failed reply for the new tab shows the retry view
                // instead of leaving the old tab's rows. Outside a CellViewModel only the index
                // changes.
                showLoadingView()
                hotList.clear()
                (mModel as CellViewModel).initNetWorks()
            }
        }
    }

    override fun beforeRequest(): Boolean {
        // Each request goes to the endpoint of the selected tab; if the index is out of range the
        // previously copied net stays in place.
        currentSubModel()?.let {
            mModel?.jsonModel?.net = it.net
        }
        return super.beforeRequest()
    }

    override fun onClickMore() {
        mModel.moreAction?.let { action ->
            action.param = action.param ?: EQParam(171, null)
            action.param.valueType = 171
            val obj = JSONObject()
            // The URL gets the tab index appended, so tab 2 yields "...&startDate=2". The action
            // is modified before super.onClickMore runs.
            obj.put("url", MiddlewareProxy.resolveServerUrl("event_driven_url") + "&startDate=${selectedIndex}")
            action.param.value = obj.toString()
        }
        super.onClickMore()
    }

    private fun currentSubModel(): JsonViewModel? {
        // Bounds check: with three sub-models, index 3 returns null rather than throwing.
        if ((mModel?.jsonModel?.subViewModel?.size ?: 0) > selectedIndex) {
            return mModel.jsonModel.subViewModel?.get(selectedIndex)
        }
        return null;
    }

    private fun buildClickStr(): String {
        // Joins the card's "clickStr" with the current tab's "clickStr", treating a missing value
        // as empty; "a" and "b" give "ab". Values must be strings or absent, or the cast throws.
        val clickStr = mModel?.jsonModel?.ext?.get("clickStr") as String? ?: ""
        return clickStr + (currentSubModel()?.ext?.get("clickStr") as String? ?: "")
    }

    override fun getNeedHiddenViewWhenAbnormal(): View? {
        // The rows are hidden whenever the base class shows an abnormal state.
        return llContainer
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        tabSegment.notifyThemeChanged()
    }

    override fun refreshView() {
        super.refreshView()
        // Other data types leave the views untouched.
        if (mModel.data is SimpleHttpDataModel) {
            var responseModel: NewBaseResponseModel<*>? = null
            try {
                val baseDataModel = mModel.data as SimpleHttpDataModel
                // A parse failure is caught and leaves responseModel null, which sends control to
                // the failure branch below.
                responseModel = HexinUtils.getGson().fromJson(baseDataModel.result, HeatListResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (responseModel != null && responseModel.requestSuccess()) {
                val list: MutableList<HeatListResponseModel.Data>? = responseModel.data as MutableList<HeatListResponseModel.Data>?
                if (list?.isNotEmpty() == true) {
                    hotList = list
                    showContentView()
                    // The size lets each holder find the last row. With two items, holder 0 keeps
                    // its divider, holder 1 hides it, and holder 2 is bound with null and becomes
                    // GONE.
                    val size = list.size
                    itemViewHolders.forEachIndexed { index, itemViewHolder ->
                        if (list.size > index) {
                            itemViewHolder.bind(index, list[index], size)
                        } else {
                            itemViewHolder.bind(index, null, size)
                        }
                    }
                } else {
                    showNoDataView()
                }
            } else {
                // A failed refresh keeps rows already on screen; the retry view appears only when
                // nothing has been shown yet or a tab switch cleared the list.
                if (hotList.isEmpty()) {
                    showRetryView()
                }
            }
        }

    }

    /**
     * Inner class so row clicks can use the outer buildClickStr, which depends on the current tab.
     */
    inner class ItemViewHolder(itemView: View) {

        private val indexView: ImageView
        private val heatView: TextView
        private val titleView: TextView
        private val labelsView: RecyclerView
        private val dividerView: View

        var root: View = itemView

        private val labelAdapter: ItemLabelAdapter

        init {
            indexView = root.findViewById(R.id.iv_index)
            heatView = root.findViewById(R.id.tv_heat)
            titleView = root.findViewById(R.id.tv_title)
            labelsView = root.findViewById(R.id.recyclerView)
            dividerView = root.findViewById(R.id.divide_view)
            labelAdapter = ItemLabelAdapter()
            // labels wrap onto new rows and the label list itself never scrolls
            val manager = object : FlexboxLayoutManager(root.context, FlexDirection.ROW, FlexWrap.WRAP) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // STRETCH gives labels in one flex row the same height.
            manager.alignItems = AlignItems.STRETCH
            labelsView.layoutManager = manager
            labelsView.adapter = labelAdapter
        }

        @SuppressLint("SetTextI18n")
        fun bind(index: Int, data: HeatListResponseModel.Data?, dataSize: Int) {
            if (data == null) {
                root.visibility = View.GONE
                return
            }
            val indexDrawableId: Int
            // Positions 0 and 1 have their own badges and every later position shares the third;
            // with three holders only positions 0 to 2 occur.
            if (index == 0) {
                indexDrawableId = R.drawable.ifind_drawable_hot_events_list_index_1
            } else if (index == 1) {
                indexDrawableId = R.drawable.ifind_drawable_hot_events_list_index_2
            } else {
                indexDrawableId = R.drawable.ifind_drawable_hot_events_list_index_3
            }
            indexView.background = SkinManager.getInstance().getDrawable(indexDrawableId)
            root.visibility = View.VISIBLE
            // Heat value followed by the localized suffix string, with no separator.
            heatView.text = "${data.heat}${root.context.resources.getString(R.string.ifind_string_heat_degree)}"
            titleView.text = data.title
            // An entry whose seq is already recorded under this key is drawn grey; otherwise it
            // uses the themed main text colour. The click handler below records it under the same
            // key.
            if (MiddlewareProxy.isTypeTwo(data.seq, "事件驱动")) {
                titleView.setTextColor(Color.rgb(151, 151, 151))
            } else {
                titleView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            }

            // The divider is invisible rather than gone on the last row, so the row keeps its
            // height.
            if (index == dataSize - 1) {
                dividerView.visibility = View.INVISIBLE
            } else {
                dividerView.visibility = View.VISIBLE
            }
            // The listener is replaced on every bind, so it always captures the current data and
            // position.
            titleView.setOnClickListener { view ->
                val cbasModel = CbasModel(1, "${buildClickStr()}.${index + 1}", CbasJumpPageModel().apply {
                    setmFrameId("11075")
                    setExtraTargid(data.seq.toString())
                }, null)
                MiddlewareProxy.sendCbasModel(cbasModel)
                val seq = data.seq
                if (seq != null) {
                    try {
                        // Failures while recording are only logged, so the tap still navigates.
                        MiddlewareProxy.saveRecordPart(seq, "事件驱动", 0L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Greys the title at once, matching what the next bind will show for a recorded
                // seq.
                titleView.setTextColor(Color.rgb(151, 151, 151))
                val currentActivity = ActivityUtil.findActivity(view.context)
                // Opens frame 11075 with the entry URL wrapped in a JSON param of type 171.
                var action: EQAction = EQGotoFrameAction(1, 11075)
                val obj = JSONObject()
                obj.put("url", data.url)
                action.param = EQParam(171, obj.toString())
                MiddlewareProxy.executeAction(currentActivity, action)
            }
            // A null or empty label list hides the label view instead of showing an empty flex
            // area.
            if ((data.labels?.size ?: 0) > 0) {
                labelsView.visibility = View.VISIBLE
                labelAdapter.list = data.labels
                labelAdapter.notifyDataSetChanged()
            } else {
                labelsView.visibility = View.GONE
            }
        }
    }

    /**
     * A null list gives zero items, and an out-of-range position is skipped rather than throwing.
     */
    class ItemLabelAdapter : RecyclerView.Adapter<ItemLabelViewHolder>() {

        var list: List<HeatListResponseModel.Label>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemLabelViewHolder {
            return ItemLabelViewHolder.create(parent.context)
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: ItemLabelViewHolder, position: Int) {
            if (list != null && position < list!!.size) {
                holder.bindLabel(list!![position])
            }
        }

    }


    /**
     * Builds its views in code: a FrameLayout with 4dp padding wraps a centered TextView that is
     * 18dp tall, has 6dp side padding and uses 12dp text.
     */
    class ItemLabelViewHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun create(context: Context): ItemLabelViewHolder {
                return ItemLabelViewHolder(FrameLayout(context))
            }
        }

        private val labelView = TextView(itemView.context)


        init {
            labelView.setPadding(itemView.context.resources.getDimensionPixelOffset(R.dimen.DP_6), 0, itemView.context.resources.getDimensionPixelOffset(R.dimen.DP_6), 0)
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // a second time.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.DP_12))
            labelView.gravity = Gravity.CENTER
            itemView.addView(labelView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemView.context.resources.getDimensionPixelOffset(R.dimen.DP_18)))
            val padding = itemView.context.resources.getDimensionPixelOffset(R.dimen.DP_4)
            itemView.setPadding(padding, padding, padding, padding)
        }


        fun bindLabel(label: HeatListResponseModel.Label?) {
            // A null label leaves whatever text and style the recycled holder showed before.
            if (label != null) {
                labelView.text = label.name
                // Labels that are neither concept nor company get the plain text colour, no
                // background and no click listener.
                if (label.isConcept) {
                    labelView.setTextColor(SkinManager.getInstance().getColor(R.color.common_2679CB_3098FE))
                    labelView.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_B3C0CC_E0F0FF), labelView.context.resources.getDimensionPixelSize(R.dimen.DP_2), 0, 0)
                    labelView.setOnClickListener { view ->
                        onConceptClick(label, view)
                    }
                } else if (label.isCompany) {
                    labelView.setTextColor(SkinManager.getInstance().getColor(R.color.common_CB6D19_FE8920))
                    labelView.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_CCC2B9_FFF3E8), labelView.context.resources.getDimensionPixelSize(R.dimen.DP_2), 0, 0)
                    labelView.setOnClickListener { view ->
                        onCompanyClick(label, view)
                    }
                } else {
                    labelView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                    labelView.background = null
                    labelView.setOnClickListener(null)
                    labelView.isClickable = false
                }

            }
        }

        private fun onCompanyClick(label: HeatListResponseModel.Label, view: View) {
            // Opens frame 5233 with stock info built from the label's name, hqCode, code and
            // market.
            var action: EQAction = EQGotoFrameAction(1, 5233, false)
            val info = EQBasicStockInfo(label.name, label.hqCode)
            info.mHexinCode = label.code
            info.mMarket = label.market
            action.param = EQGotoParam(1, info)
            MiddlewareProxy.executeAction(ActivityUtil.findActivity(view.context), action)
        }

        private fun onConceptClick(label: HeatListResponseModel.Label, view: View) {
            val currentActivity = ActivityUtil.findActivity(view.context)
            var action: EQAction = EQGotoFrameAction(1, 5055)
            val obj = JSONObject()
            obj.put("url", label.url)
            // Both hide flags travel in the same JSON param as the URL, with param type 171.
            obj.put("supportHideStatus", true)
            obj.put("supportHideTitle", true)
            action.param = EQParam(171, obj.toString())
            MiddlewareProxy.executeAction(currentActivity, action)
        }

    }
}
