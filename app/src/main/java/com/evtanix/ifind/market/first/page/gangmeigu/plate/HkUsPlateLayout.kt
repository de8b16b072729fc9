/*
 * A ConstraintLayout that renders one plate section: a title, an optional expand arrow, a "more"
 * link, a period tab strip, a RecyclerView of plate items and an empty-state text. Callers
 * configure it through configRecyclerView, the deploy methods, initTabSegment, setPeriodEnable and
 * setAdapter, then push rows with setData. refreshStatusView decides what is visible from
 * expanded, periodEnable, isEmptyViewEnable and the adapter's item count. periodIndex is shared by
 * tab clicks, currentPeriod, getPeriodCbas and jumpToMore, which sends CBAS models built from
 * cbasPreStr and then starts a page chosen by plateId.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam

class HkUsPlateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, IPlateLayout,
    HkUsTabSegment.OnItemClickListener {
    /**
     * Only decides whether initTheme repaints the expand arrow; deployExpand sets it.
     */
    private var expandVisible: Boolean = false
    private var canScroll: Boolean = false
    /**
     * Read together with expanded in toggleExpand, so a more group hidden by
     * deployMoreGroup(false) stays hidden after expanding.
     */
    private var moreGroupVisible: Boolean = false
    private var expanded: Boolean = false
    private var maxShowColumn = 3
    private var cbasPreStr: String = ""
    /**
     * Stays null until initTabSegment receives a non-empty list. periodIndex is never
     * range-checked on write, so every reader checks bounds itself.
     */
    private var periodList: ArrayList<PlatePeriodBean>? = null
    private var periodIndex: Int = 0
    var platePeriodChangeListener: OnPlatePeriodChangeListener? = null
    var plateName: String? = null
    var plateId: Int? = null
    /**
     * Stays -1 until setGoToFrameParams; only the US industry/concept jump reads these two ids.
     */
    private var gotoFrameId = NOT_SET
    private var gotoCtrlId = NOT_SET
    /**
     * Can only change once periodList is non-empty, because setPeriodEnable returns early
     * otherwise.
     */
    private var periodEnable = false
    var isEmptyViewEnable = false

    var stockModel: List<PlateDataModel>? = null


    /**
     * Returns null when no periods are set or the index is out of range, e.g. a list of 3 with
     * periodIndex 3 gives null.
     */
    val currentPeriod: PlatePeriodBean?
        get() {
            periodList ?: return null
            if (periodIndex in periodList!!.indices) {
                return periodList!![periodIndex]
            } else {
                return null
            }
        }

    /**
     * Lazy lookups resolve on first use, which is initTheme inside onFinishInflate, after the
     * child views exist.
     */
    private val expandFlagView: ImageView by lazy {
        findViewById(R.id.expand_flag)
    }
    private val plateTitleView: TextView by lazy {
        findViewById(R.id.plate_title)
    }
    private val moreTextView: TextView by lazy {
        findViewById(R.id.more_text)
    }
    private val moreFlagView: ImageView by lazy {
        findViewById(R.id.more_flag)
    }
    private val moreGroup: Group by lazy {
        findViewById(R.id.more_group)
    }
    private val emptyTv: TextView by lazy {
        findViewById(R.id.empty_tv)
    }
    val plateRecycleView: RecyclerView by lazy {
        findViewById(R.id.plate_recyclerview)
    }
    val tabSegment: HkUsTabSegment by lazy {
        findViewById(R.id.tab_segment)
    }

    /**
     * Starts expanded, so the list is shown and the arrow points down until the first toggle.
     */
    init {
        moreGroupVisible = true
        expanded = true
        maxShowColumn = 3
        gotoFrameId = NOT_SET
        gotoCtrlId = NOT_SET
    }

    /**
     * Flips expanded, swaps the arrow drawable and hides the more group when collapsed.
     * refreshStatusView then hides the list, unless the empty-state branch applies.
     */
    private fun toggleExpand() {
        expanded = !expanded
        val drawableId = when (expanded) {
            true -> R.drawable.account_icon_arrowdown_new
            false -> R.drawable.arrow_right
        }
        expandFlagView.setImageDrawable(SkinManager.getInstance().getDrawable(drawableId))
        moreGroup.visibility = if (expanded && moreGroupVisible) VISIBLE else GONE
        refreshStatusView()
    }

    /**
     * The old-version id is always sent. The new-version id is sent only when non-empty, with the
     * selected period name or null. Navigation then depends on plateId: 1 opens a fixed frame with
     * a config map, 2029/2030 open gotoFrameId/gotoCtrlId, and any other id only sends the models.
     */
    private fun jumpToMore() {
        val oldId = NewCBASUtil.getInstance().parseCbasId(cbasPreStr, CBASVersionType.OLD)
        CBASUtil.sendCbasModel(CbasModel(oldId))
        val newId = NewCBASUtil.getInstance().parseCbasId(cbasPreStr, CBASVersionType.NEW)
        if (!TextUtils.isEmpty(newId)) {
            var period: String? = null
            if (periodList!= null && periodIndex < periodList!!.size) {
                period = periodList!![periodIndex].getPeriodName()
            }
            NewCBASBuilder().addParam("type", period).send(newId)
        }
        if (plateId == GANGGU_MORE_PAGEID) {
            val action = EQGotoFrameAction(1, 5335)
            // Reuses an existing param if the action already has one, otherwise creates one before
            // values are set on it.
            action.param = action.param ?: EQParam(12, null)
            action.param.setValue(174, context.resources.getString(R.string.hk_hygn_title))
            val config = HashMap<String, Any>(4).apply {
                put("showFixColumnTitle", true)
                put("index", 0)
                put("isSupportTabChange", false)
                put("config", "json/ganggu_industry_plate_more.json")
            }
            action.param.setValue(config)
            action.param.valueType = 12
            AppProvider.getInstance().startPage(context, action)
        } else if (plateId == MEIGU_INDUSTRY_ID || plateId == MEIGU_CONCEPT_ID) {
            val action = EQGotoFrameAction(1, gotoFrameId)
            val param = EQGotoParam(42, gotoCtrlId)
            // Period extras are attached only when periods exist and are enabled, so the target
            // page gets either all four keys or none.
            if (periodList != null && periodEnable) {
                param.putExtraKeyValue(PARAM_PERIOD_LIST, periodList)
                param.putExtraKeyValue(PARAM_PERIOD_INDEX, periodIndex)
                param.putExtraKeyValue(PARAM_ID, plateId)
                param.putExtraKeyValue(PLATE_NAME, plateName)
            }
            action.param = param
            AppProvider.getInstance().startPage(context, action)
        }
    }

    private fun bindClickListeners() {
        moreTextView.setOnClickListener(this)
        moreFlagView.setOnClickListener(this)
        expandFlagView.setOnClickListener(this)
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        plateRecycleView.addItemDecoration(itemDecoration)
    }


    /**
     * rowCount 1 gives a horizontal list, and above 1 a grid with rowCount spans that scrolls
     * vertically unless canScroll is true. Zero or a negative value leaves the current layout
     * manager in place. A maxShowColumn below 1 falls back to 3.
     */
    fun configRecyclerView(rowCount: Int, maxShowColumn: Int, canScroll: Boolean) {
        if (rowCount == 1) {
            plateRecycleView.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        } else if (rowCount > 1) {
            plateRecycleView.layoutManager = GridLayoutManager(context, rowCount, if (!canScroll) {
                GridLayoutManager.VERTICAL
            } else {
                GridLayoutManager.HORIZONTAL
            }, false)
        }
        this.maxShowColumn = if (maxShowColumn < 1) 3 else maxShowColumn
        this.canScroll = canScroll
    }

    fun deployExpand(flag: Boolean) {
        expandVisible = flag
        expandFlagView.visibility = if (flag) VISIBLE else GONE
    }

    /**
     * Records the flag so that toggleExpand and initTheme honour it later.
     */
    fun deployMoreGroup(flag: Boolean) {
        moreGroupVisible = flag
        moreGroup.visibility = if (flag) VISIBLE else GONE
    }

    /**
     * A null or empty list changes nothing, not even tab visibility. defaultPeriodIndex is stored
     * unchecked. The strip becomes visible here, but the next refreshStatusView hides it again
     * unless periodEnable is true.
     */
    @JvmOverloads
    fun initTabSegment(dataList: ArrayList<PlatePeriodBean>?, defaultPeriodIndex: Int = 0) {
        dataList?.let {
            if (it.isEmpty()) {
                return
            }
            periodList = dataList
            periodIndex = defaultPeriodIndex
            tabSegment.apply {
                visibility = View.VISIBLE
                initDefaultTheme()
                setDefaultConfig()
                setOnItemClickListener(this@HkUsPlateLayout)
                setAdapter(object : HkUsTabSegment.Adapter {
                    override fun getCount(): Int {
                        return dataList.size
                    }

                    override fun getItem(position: Int): String {
                        return dataList[position].getPeriodName()
                    }
                })
            }
        }
    }

    /**
     * Repaints only the parts turned on by the deploy flags; the title and tab strip are always
     * repainted.
     */
    fun initTheme() {
        if (expandVisible) {
            val drawableId = when (expanded) {
                true -> R.drawable.account_icon_arrowdown_new
                false -> R.drawable.arrow_right
            }
            expandFlagView.setImageDrawable(SkinManager.getInstance().getDrawable(drawableId))
        }
        if (moreGroupVisible){
            moreTextView.setTextColor(
                SkinManager.getInstance().getColor(R.color.common_assist_text_color))
            moreFlagView.setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_lable_more))
        }
        plateTitleView.setTextColor(
            SkinManager.getInstance().getColor(R.color.common_main_text_color))
        tabSegment.initDefaultTheme()
    }

    override fun onClick(view: View?) {
        if (view == moreFlagView || view == moreTextView) {
            jumpToMore()
        } else if (view == expandFlagView) {
            toggleExpand()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initTheme()
        bindClickListeners()
    }

    /**
     * The index is updated before the listener runs, so the listener already sees the new period
     * through currentPeriod or getPeriodCbas.
     */
    override fun onSegmentItemClick(from: Int, to: Int) {
        periodIndex = to
        platePeriodChangeListener?.onPlatePeriodChange(plateName, from, to)
    }

    /**
     * The empty state wins over every other flag. For example, with isEmptyViewEnable true and no
     * adapter, the count is 0, so the list and tabs hide and the empty text shows, even when
     * collapsed.
     */
    fun refreshStatusView() {
        if (isEmptyViewEnable && (plateRecycleView.adapter?.itemCount ?: 0) <= 0) {
            plateRecycleView.visibility = View.GONE
            tabSegment.visibility = View.GONE
            emptyTv.visibility = View.VISIBLE
        } else {
            plateRecycleView.visibility = if (expanded) VISIBLE else GONE
            tabSegment.visibility = if (periodEnable) VISIBLE else GONE
            emptyTv.visibility = View.GONE
        }
    }

    fun <PlateData : PlateDataModel, ViewHolder : RecyclerView.ViewHolder> setAdapter(
        adapter: HkUsPlateAdapter<PlateData, ViewHolder>
    ) {
        plateRecycleView.adapter = adapter
    }

    fun setCbasPreStr(cbasPreStr: String) {
        this.cbasPreStr = cbasPreStr
    }

    /**
     * The cast checks only the adapter class, because generics are erased. With any other adapter
     * the rows are still kept in stockModel and the status is refreshed, but nothing is displayed.
     */
    override fun <PlateData : PlateDataModel> setData(model: List<PlateData>) {
        val adapter = plateRecycleView.adapter
        val plateAdapter = adapter as? HkUsPlateAdapter<PlateData, *>
        stockModel = model
        plateAdapter?.setData(model)
        refreshStatusView()
    }

    fun setGoToFrameParams(frameId: Int, ctrlId: Int) {
        this.gotoFrameId = frameId
        this.gotoCtrlId = ctrlId
    }

    /**
     * Ignored while no periods are set, so periodEnable cannot show an empty tab strip.
     */
    fun setPeriodEnable(isPeriodEnable: Boolean) {
        if (periodList == null || periodList!!.isEmpty()) return
        periodEnable = isPeriodEnable
        refreshStatusView()
    }

    /**
     * Same bounds rule as currentPeriod; returns null when there is no valid selection.
     */
    fun getPeriodCbas(): String? {
        if (periodList != null && periodIndex in periodList!!.indices) {
            return periodList!![periodIndex].getCbasPeriod()
        }
        return null
    }

    fun setTitle(title: String) {
        plateTitleView.text = title
    }

    /**
     * Sets the more group and arrow visibility directly, without updating moreGroupVisible or
     * expandVisible, so later theme or toggle calls may disagree with it.
     */
    fun setTitleVisible(isVisible: Boolean) {
        plateTitleView.visibility = if (isVisible) VISIBLE else View.GONE
        moreGroup.visibility = if (isVisible) VISIBLE else View.GONE
        expandFlagView.visibility = if (!isVisible) View.GONE else VISIBLE
    }

    /**
     * The plate ids are matched against plateId in jumpToMore. The string keys name the extras
     * that the US plate target page receives.
     */
    companion object {
        const val GANGGU_MORE_PAGEID = 1
        const val MEIGU_INDUSTRY_ID = 2029
        const val MEIGU_CONCEPT_ID = 2030
        const val PARAM_ID = "paramId"
        const val PARAM_PERIOD_INDEX = "paramIndex"
        const val PARAM_PERIOD_LIST = "paramPeriodList"
        const val PLATE_NAME = "paramName"
        private const val NOT_SET: Int = -1
    }
}
