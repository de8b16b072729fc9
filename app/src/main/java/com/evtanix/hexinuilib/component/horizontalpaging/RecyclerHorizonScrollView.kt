/*
 * Hosts a CompactRecyclerView that scrolls its items in one horizontal row, with a sliding
 * indicator in a box below it that is shown only when the adapter holds more items than cols.
 * initView builds the child tree, then calls setUp with zero rows and columns, so the recycler
 * height is 0 until setUp is called again. setUp and setAdapter both pass cols to the adapter when
 * it is a HorizonScrollAdapter and both recompute indicator visibility. As a result, the adapter
 * and indicator pick up cols whichever of the two is called last. On a configuration change, the
 * optional OnConfigChange listener runs before every item is rebound.
 */
package com.evtanix.hexinuilib.component.horizontalpaging

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.recyclerview.CompactRecyclerView

class RecyclerHorizonScrollView : LinearLayout {
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var mSlidingIndicatorContainer: SlidingIndicatorLayout
    /**
     * Optional hook run from onConfigurationChanged; null means none is called.
     */
    private var onConfigChange: OnConfigChange? = null

    /**
     * Lets a caller act on a configuration change before the items are rebound.
     */
    interface OnConfigChange {
        fun onConfigChanged()

    }

    private var rows: Int = 0 // 行数
    private var cols = 0 // 列数
    private var totalHeight = 0 // 总高度
    private lateinit var compactRecyclerView: CompactRecyclerView
    val recycleView: RecyclerView
        get() = compactRecyclerView
    private lateinit var indicatorContainer: LinearLayout

    // region 构造函数
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        compactRecyclerView = CompactRecyclerView(getContext())
        indicatorContainer = LinearLayout(getContext())
        indicatorContainer.gravity = Gravity.CENTER
        addView(compactRecyclerView)
        addView(
            indicatorContainer, LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24),
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_24)
            )
        )
        // Must run before setUp, which uses the lateinit indicator field.
        addSlidingIndicator()
        setUp(rows, cols, 100)
    }
    // endregion

    // region 添加指示器
    private fun addSlidingIndicator() {
        this.mSlidingIndicatorContainer = LayoutInflater.from(getContext()).inflate(
            R.layout.sliding_indicator_layout,
            this,
            false
        ) as SlidingIndicatorLayout
        indicatorContainer.addView(this.mSlidingIndicatorContainer)
        mSlidingIndicatorContainer.bindView(compactRecyclerView)
    }
    // endregion

    private fun hasOverflowItems(): Boolean {
        // A missing adapter counts as zero items. Example: with cols 4, six items give true and
        // four give false. Before setUp is called with real values, cols is 0, so any single item
        // gives true.
        return (compactRecyclerView.adapter?.getItemCount() ?: 0) > cols
    }

    fun initAdapterColumns() {
        // Does nothing when no adapter is set or when the adapter is not a HorizonScrollAdapter.
        val adapter = compactRecyclerView.adapter as? HorizonScrollAdapter ?: return
        adapter.setColumnCount(cols)
    }

    fun initIndicator() {
        // The box is hidden whenever the item count is at most cols.
        if (!hasOverflowItems()) {
            indicatorContainer.setVisibility(GONE)
        } else {
            indicatorContainer.visibility = View.VISIBLE
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The listener runs first, and notifyDataSetChanged then rebinds all items.
        onConfigChange?.onConfigChanged()
        compactRecyclerView.adapter?.notifyDataSetChanged()
    }

    fun refreshDefaultTheme() {
        this.mSlidingIndicatorContainer.initTheme()
        initIndicator()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The adapter is assigned before indicator binding and the visibility check, because both
        // read it through the recycler.
        compactRecyclerView.adapter = adapter
        this.mSlidingIndicatorContainer.bindViewAdapter(compactRecyclerView)
        initIndicator()
        initAdapterColumns()
    }

    fun setOnConfigChange(onConfigChange: OnConfigChange?) {
        this.onConfigChange = onConfigChange
    }

    /**
     * Example: rows 1, cols 5 and rowsHeight 120 set a 120 px recycler height. rows is used only
     * for that height here. Each call replaces the layout manager with a new horizontal
     * LinearLayoutManager.
     */
    fun setUp(rows: Int, cols: Int, rowsHeight: Int) {
        this.rows = rows // 垂直 Item 数量
        this.cols = cols // 水平 Item 数量
        totalHeight = rowsHeight * rows
        val layoutParams = compactRecyclerView.getLayoutParams()
        layoutParams.height = totalHeight

        val layoutManager =
            LinearLayoutManager( context, LinearLayoutManager.HORIZONTAL, false)
        this.layoutManager = layoutManager

        compactRecyclerView.layoutManager = layoutManager
        this.mSlidingIndicatorContainer.setShowCountPerScreen(cols)

        initAdapterColumns()
        initIndicator()
    }
}
