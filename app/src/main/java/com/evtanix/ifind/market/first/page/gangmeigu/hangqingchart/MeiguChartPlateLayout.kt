/*
 * Shows the same-industry section under a Hong Kong/US chart: a bold title, a "more" link and a
 * wrapping grid of cards fed by ChartPlateAdapter. Child views are found in onFinishInflate, so
 * the layout must come from XML with title, more_text and recyclerView ids. That must happen
 * before setTitleText, setCbasPre, resetRecycleView or initTheme is called. Rows arrive through
 * setData, which forwards them to whichever HkUsPlateAdapter is attached. resetRecycleView swaps
 * in a fresh adapter and carries over its state.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.plate.HkUsPlateAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.plate.IPlateLayout
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlateDataModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction

/**
 * 港美K线下边的同行业模块
 */

class MeiguChartPlateLayout : ConstraintLayout, IPlateLayout {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvTitle : TextView
    private lateinit var tvMore: TextView

    //点击更多时跳转的页面id，由外部传入
    private var gotoFrameId: Int? = null
    /**
     * Prefix for event ids. The "more" click sends "<prefix>_more", and the prefix is also copied
     * into each adapter.
     */
    private var cbasPre = ""

    lateinit var adapter: ChartPlateAdapter


    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * The lateinit views and adapter are set only here. Touching them on a view built in code
     * without inflation throws UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initViews()
    }

    private fun initViews() {
        initRecyclerView()
        initTitleView()
        initMoreView()
    }

    //点击更多，跳转到外部传入的页面id
    private fun initMoreView(){
        tvMore = findViewById(R.id.more_text)
        tvMore.setOnClickListener {
            // Clicks do nothing until setGotoFrameId has been called, and the event is sent only
            // when a page id exists.
            gotoFrameId?.let {
                NewCBASUtil.getInstance().sendEventById("${cbasPre}_more")
                val fl = EQGotoFrameAction(1, it)
                AppProvider.startPage(context, fl)
            }
        }
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView)
        // ROW with WRAP lays cards left to right and starts a new line when the width runs out.
        recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

        adapter = ChartPlateAdapter(context)
        recyclerView.adapter = adapter
    }

    private fun initTitleView() {
        tvTitle = findViewById(R.id.title)
        tvTitle.typeface = Typeface.DEFAULT_BOLD
    }


    /**
     * Rebuilds the adapter instead of notifying the old one, so all rows are re-created. The data,
     * isEnabled flag and event prefix are copied so the new adapter behaves like the old one.
     */
    fun resetRecycleView() {
        val oldData = adapter.getData()
        val oldEnable = adapter.isEnabled
        adapter = ChartPlateAdapter(context)
        adapter.setData(oldData)
        adapter.isEnabled = oldEnable
        adapter.cbasPrefix = cbasPre
        recyclerView.adapter = adapter

    }

    fun setTitleText(title: String) {
        tvTitle.text = title
    }

    fun setGotoFrameId(gotoFrameId: Int) {
        this.gotoFrameId = gotoFrameId
    }

    /**
     * Updates both the field and the current adapter, so an adapter built later by
     * resetRecycleView also receives the prefix.
     */
    fun setCbasPre(pre: String){
        cbasPre = pre
        adapter.cbasPrefix = pre
    }

    /**
     * Reads the adapter attached to recyclerView, not the field. If the attached adapter is not an
     * HkUsPlateAdapter, the list is dropped without notice.
     */
    override fun <PlateData : PlateDataModel> setData(dataList: List<PlateData>) {
        val adp = recyclerView.adapter
        when (adp) {
            is HkUsPlateAdapter<*, *> -> (adp as HkUsPlateAdapter<PlateData, *>).setData(dataList)
            else -> Unit
        }
    }

    /**
     * Colour refresh is left to the adapter. Call it after a theme change so cards repaint.
     */
    fun initTheme(){
        adapter.refreshColors()
    }
}
